/*
 * Makes a ViewPager page vertically instead of sideways. Every touch event has its X and Y swapped
 * before the base class handles it and swapped back afterwards, so the base class's horizontal
 * paging logic follows vertical swipes. The page transformer cancels the base sideways slide and
 * moves pages up and down. Over-scroll glow is turned off.
 */
package com.valleza.azillianhealthcare.Utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        this(context, null);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Sideways scrolling is always reported as impossible, because paging runs on the vertical
        // axis.
        return false;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // The vertical question is answered with the base horizontal check, because the base logic
        // tracks swapped coordinates.
        return super.canScrollHorizontally(direction);
    }


    private void init() {
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // flipXY changes the event in place, so the second call restores the original coordinates
        // for the caller and any later handlers.
        boolean intercepted = super.onInterceptTouchEvent(flipXY(ev));
        flipXY(ev);
        return intercepted;
    }

    public boolean onTouchEvent(MotionEvent ev) {
        boolean consumed = super.onTouchEvent(flipXY(ev));
        flipXY(ev);
        return consumed;
    }

    // Swaps the X and Y axes so horizontal paging logic handles vertical swipes
    private MotionEvent flipXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();

        // Each coordinate is scaled onto the other axis. On a 1000x2000 view, (200, 500) becomes x
        // = 500/2000*1000 = 250 and y = 200/1000*2000 = 400. Flipping again gives back (200, 500).
        float x = (ev.getY() / height) * width;
        float y = (ev.getX() / width) * height;

        ev.setLocation(x, y);

        return ev;
    }

    private static final class VerticalPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {

            int width = view.getWidth();
            int height = view.getHeight();

            // Pages more than one page away from the current one are hidden.
            if (position < -1) {
                view.setAlpha(0);
            } else if (position <= 1) {
                view.setAlpha(1);

                // The base pager slides a page by its width times its position, so width *
                // -position cancels that slide. height * position moves the page vertically
                // instead; at position 0.5 it shifts down half its height.
                float transitionX = width * -position;
                view.setTranslationX(transitionX);

                float transitionY = height * position;
                view.setTranslationY(transitionY);
            } else {
                view.setAlpha(0);
            }
        }
    }
}
