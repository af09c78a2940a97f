/*
 * Keeps one Matrix as the image transform: fitImage resets it to a centred fit when the image or
 * view size changes, pinches post-scale it around the focus point and one-finger drags
 * post-translate it. zoom tracks total scale relative to the fit so pinches stay within 1x to 4x.
 */
package com.valleza.azillianhealthcare.Utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its image to the view, zooms with a pinch (1x to 4x of the fitted size) and
 * pans with a one-finger drag.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_ZOOM = 4f;

    private final Matrix matrix = new Matrix();
    private final PointF last = new PointF();
    private final ScaleGestureDetector scaleDetector;
    private float zoom = 1f;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the accumulated zoom, then applies only the allowed ratio: at zoom 3.5 a
                // pinch factor of 1.5 gives min(4, 5.25) = 4, so the matrix scales by 4/3.5 ≈
                // 1.14.
                float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * detector.getScaleFactor()));
                float factor = newZoom / zoom;
                zoom = newZoom;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitImage();
    }

    /**
     * Shows the whole image centred in the view and forgets any zoom or pan.
     */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // matrix is still null when ImageView's own constructor sets an image.
        if (drawable == null || matrix == null) {
            return;
        }
        zoom = 1f;
        // CENTER keeps the aspect ratio: a 200x100 image in a 400x400 view scales by 2 to 400x200
        // and shifts 100 down. Before layout the view is 0x0, and onSizeChanged refits once it is
        // measured.
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees each event first so it can follow pinches across pointers.
        scaleDetector.onTouchEvent(event);
        int index = event.getActionIndex();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Carry on the drag from the finger that stays down.
                int remaining = index == 0 ? 1 : 0;
                last.set(event.getX(remaining), event.getY(remaining));
                break;
            case MotionEvent.ACTION_MOVE:
                // Pans by the move since the last point, only with one finger down and no pinch
                // running.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    setImageMatrix(matrix);
                    last.set(event.getX(), event.getY());
                }
                break;
        }
        // Returning true claims the gesture so the later move and up events arrive here.
        return true;
    }
}
