/*
 * Robolectric tests of MainActivity: the login gate, the category list and its tap, each
 * options-menu screen with back handling, and logout. loggedIn stores a session and two categories
 * so onCreate reads the database without fetching; show clicks a menu item, runs the pending
 * commit and checks which fragment fills the container; recreateView detaches and reattaches it to
 * check the view rebuilds its content.
 */
package com.valleza.azillianhealthcare;

import static com.valleza.azillianhealthcare.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.valleza.azillianhealthcare.Activity.LoginActivity;
import com.valleza.azillianhealthcare.Activity.MainActivity;
import com.valleza.azillianhealthcare.Activity.SubCategoryActivity;
import com.valleza.azillianhealthcare.Fragment.FavouriteFragment;
import com.valleza.azillianhealthcare.Fragment.GalleryFragment;
import com.valleza.azillianhealthcare.Fragment.PriceListFragment;
import com.valleza.azillianhealthcare.Fragment.VisualFragment;
import com.valleza.azillianhealthcare.Utils.CustomViewPager;
import com.valleza.azillianhealthcare.Utils.SessionManager;
import com.valleza.azillianhealthcare.Utils.Sqlitedatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void withoutLoginOpensLoginAndFinishes() {
        // No session is stored in this test, so checkLogin returns 0 and onCreate redirects before
        // setting a layout.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeListsCategoriesAndTapOpensItsProducts() {
        MainActivity activity = loggedIn();
        ListView list = (ListView) activity.findViewById(R.id.lv_category);
        // Ids 2 and 1 are stored out of numeric order, so row position and category id differ.
        assertEquals(Arrays.asList("Analgesics", "Antibiotics"), Arrays.asList(list.getAdapter().getItem(0), list.getAdapter().getItem(1)));

        shadowOf(list).performItemClick(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubCategoryActivity.class.getName(), intent.getComponent().getClassName());
        // Row 1 is Antibiotics with id 1, showing the extra comes from the id list at that row.
        assertEquals("1", intent.getStringExtra("cat_id"));
    }

    @Test
    public void menuShowsEachScreenAndBackReturnsHome() throws Exception {
        Sqlitedatabase sqlitedatabase = new Sqlitedatabase(context);
        sqlitedatabase.insert_products("11", "1", "Amoxiva", "Amoxicillin 500 mg", "p11.png");
        sqlitedatabase.insert_products("12", "1", "Azicure", "Azithromycin 250 mg", "p12.png");
        // One favourite doctor tied to category 1 and product 11, shown by the favourites list.
        sqlitedatabase.insert_doctor("1", "Dr Rao", "1", "11", "Amoxicillin 500 mg", "Amoxiva", "p11.png");
        MainActivity activity = loggedIn();

        View favourites = show(activity, R.id.menu_favourite, FavouriteFragment.class);
        // Each row reads as doctor name, then |, then product name.
        assertEquals(Arrays.asList("Dr Rao|Amoxiva"), ProductScreensTest.rows((RecyclerView) favourites.findViewById(R.id.recyclerView)));
        // The list must be filled again when the fragment's view is rebuilt.
        favourites = recreateView(activity);
        assertEquals(Arrays.asList("Dr Rao|Amoxiva"), ProductScreensTest.rows((RecyclerView) favourites.findViewById(R.id.recyclerView)));
        // The menu screen has set back_pressed and the category list is hidden.
        assertEquals(1, MainActivity.back_pressed);
        assertEquals(View.GONE, activity.findViewById(R.id.lv_category).getVisibility());

        activity.onBackPressed();
        // Runs the remove committed by showHome before the container is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, MainActivity.back_pressed);
        assertEquals(null, activity.getSupportFragmentManager().findFragmentById(R.id.container));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lv_category).getVisibility());
        assertFalse(activity.isFinishing());

        // Only p11.png is on disk, yet the gallery lists two entries, one per stored product.
        ProductScreensTest.storeImage("p11.png");
        RecyclerView gallery = (RecyclerView) show(activity, R.id.menu_gallery, GalleryFragment.class).findViewById(R.id.rvGallery);
        assertEquals(2, gallery.getAdapter().getItemCount());
        gallery = (RecyclerView) recreateView(activity).findViewById(R.id.rvGallery);
        assertEquals(2, gallery.getAdapter().getItemCount());
        ProductScreensTest.layOut(gallery);
        ImageView first = (ImageView) gallery.getChildAt(0);
        // Picasso loads off the main thread, so the test waits until the first row gets its
        // drawable.
        waitFor(() -> first.getDrawable() != null);

        View priceList = show(activity, R.id.menu_price_list, PriceListFragment.class);
        // The WebView must have been handed a URL ending in PRICELIST.pdf.
        assertTrue(shadowOf((WebView) priceList.findViewById(R.id.webview)).getLastLoadedUrl().endsWith("PRICELIST.pdf"));

        View visual = show(activity, R.id.menu_visual, VisualFragment.class);
        assertTrue(visual.findViewById(R.id.view_pager) instanceof CustomViewPager);
        // No visual or photo images are stored for category 1 and product 11, so both queries are
        // empty.
        assertEquals(0, sqlitedatabase.display_visual_images("1", "11").getCount());
        assertEquals(0, sqlitedatabase.display_photo_images("1", "11").getCount());

        // Home from the menu resets back_pressed, so the next back closes the activity.
        shadowOf(activity).clickMenuItem(R.id.menu_home);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, MainActivity.back_pressed);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void logoutClearsSessionAndOpensLogin() {
        MainActivity activity = loggedIn();
        shadowOf(activity).clickMenuItem(R.id.menu_logout);
        // Logout must clear the stored session and lead to LoginActivity.
        assertFalse(new SessionManager(context).isLoggedIn());
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    /** Home with two stored categories, so nothing is fetched from the server. */
    private MainActivity loggedIn() {
        new SessionManager(context).createLoginSession("1", "Ravi Kumar", "9876543210", "token");
        Sqlitedatabase sqlitedatabase = new Sqlitedatabase(context);
        sqlitedatabase.insert_maincatrecord("2", "Analgesics", "cat2.png");
        sqlitedatabase.insert_maincatrecord("1", "Antibiotics", "cat1.png");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Detaches and attaches the shown fragment, as the back stack does, and returns its new view. */
    private static View recreateView(MainActivity activity) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // commitNow applies the detach and attach at once, so getView returns the rebuilt view.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).attach(fragment).commitNow();
        return fragment.getView();
    }

    private static View show(MainActivity activity, int menuItem, Class<? extends Fragment> screen) {
        shadowOf(activity).clickMenuItem(menuItem);
        // The menu's commit is asynchronous; idling the main looper applies it before the
        // container is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(screen, fragment.getClass());
        return fragment.getView();
    }
}
