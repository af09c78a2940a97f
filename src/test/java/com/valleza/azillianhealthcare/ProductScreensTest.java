/*
 * Robolectric tests for the product list, product detail, favourite-doctor dialog and
 * TouchImageView gestures. Before each test, setUp writes three products into the app's SQLite
 * database. Each test then builds an activity from an Intent carrying the same extras the app
 * passes between screens, drives it by clicks or query text, and reads the result from views,
 * toasts, started intents or the database. The package-visible helpers rows, layOut, imageFolder
 * and storeImage are also used by ServerJobsTest and StartApp, so changing their sizes or paths
 * affects those classes as well.
 */
package com.valleza.azillianhealthcare;

import static com.valleza.azillianhealthcare.Waits.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valleza.azillianhealthcare.Activity.ProductDetailActivity;
import com.valleza.azillianhealthcare.Activity.SubCategoryActivity;
import com.valleza.azillianhealthcare.Utils.Sqlitedatabase;
import com.valleza.azillianhealthcare.Utils.TouchImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private Sqlitedatabase sqlitedatabase;

    @Before
    public void setUp() {
        // The arguments are product id, category id, name, composition and image file; the
        // detail-intent assertions below show this order. Two products sit in category "1" and one
        // in "2", so product 21 must never appear on the category "1" screen.
        sqlitedatabase = new Sqlitedatabase(context);
        sqlitedatabase.insert_products("11", "1", "Amoxiva", "Amoxicillin 500 mg", "p11.png");
        sqlitedatabase.insert_products("12", "1", "Azicure", "Azithromycin 250 mg", "p12.png");
        sqlitedatabase.insert_products("21", "2", "Paracil", "Paracetamol 650 mg", "p21.png");
    }

    @Test
    public void categoryListsItsProductsAndSearchFiltersOnComposition() {
        SubCategoryActivity activity = Robolectric.buildActivity(SubCategoryActivity.class,
                new Intent(context, SubCategoryActivity.class).putExtra("cat_id", "1")).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_sub_cat);
        SearchView search = (SearchView) activity.findViewById(R.id.product_search);
        // Each row reads as "name|composition", in the order the products were inserted.
        assertEquals(Arrays.asList("Amoxiva|Amoxicillin 500 mg", "Azicure|Azithromycin 250 mg"), rows(list));

        // Upper-case "AZITHRO" still matches "Azithromycin", so the search ignores case.
        search.setQuery("AZITHRO", false);
        assertEquals(Arrays.asList("Azicure|Azithromycin 250 mg"), rows(list));
        // "azicure" is Azicure's name but gives no rows, which shows the filter checks composition
        // only.
        search.setQuery("azicure", false);
        assertEquals(new ArrayList<String>(), rows(list));
        // An empty query brings back the whole category.
        search.setQuery("", false);
        assertEquals(2, rows(list).size());
    }

    @Test
    public void tapOnProductOpensItsDetail() {
        SubCategoryActivity activity = Robolectric.buildActivity(SubCategoryActivity.class,
                new Intent(context, SubCategoryActivity.class).putExtra("cat_id", "1")).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_sub_cat);
        ((SearchView) activity.findViewById(R.id.product_search)).setQuery("azithro", false);
        // Laying the list out creates the filtered row views, so child 0 is the Azicure row when
        // it is clicked.
        rows(list);
        list.getChildAt(0).performClick();

        // The click starts no activity in Robolectric; it only records the Intent, which is read
        // back here.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Azicure", intent.getStringExtra("Name"));
        assertEquals("1", intent.getStringExtra("cat_id"));
        assertEquals("12", intent.getStringExtra("product_id"));
        assertEquals("Azithromycin 250 mg", intent.getStringExtra("composition"));
        assertEquals("p12.png", intent.getStringExtra("product_img_path"));
    }

    @Test
    public void detailShowsNameAndImageFile() throws Exception {
        // The image has to be in the folder before the activity starts so that the detail screen
        // can find p11.png.
        storeImage("p11.png");

        ProductDetailActivity activity = detail("11", "Amoxiva");
        assertEquals("Amoxiva", ((TextView) activity.findViewById(R.id.txt_name)).getText().toString());
        TouchImageView image = (TouchImageView) activity.findViewById(R.id.ivTouchImageView);
        // The image may arrive through a callback posted to the main looper, so the test polls for
        // up to ten seconds until a drawable is set.
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void favouriteDialogStoresDoctorsAndFavourites() {
        ProductDetailActivity activity = detail("11", "Amoxiva");
        AlertDialog dialog = openFavouriteDialog(activity);
        // With the doctor field empty, the add button only shows a toast and leaves the dialog
        // open.
        dialog.findViewById(R.id.btn_add).performClick();
        assertEquals("Please Add Doctor", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        ((EditText) dialog.findViewById(R.id.edt_dr)).setText("Dr Rao");
        dialog.findViewById(R.id.btn_add).performClick();
        assertEquals("Successfully Added", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        // A first add stores one doctor and one favourite entry under key "1".
        assertEquals(1, sqlitedatabase.display_doctor().getCount());
        assertEquals(1, sqlitedatabase.display_doctorlist("1").getCount());

        // Adding the same doctor again for the same product is refused and the count stays at 1.
        dialog = openFavouriteDialog(activity);
        ((EditText) dialog.findViewById(R.id.edt_dr)).setText("Dr Rao");
        dialog.findViewById(R.id.btn_add).performClick();
        assertEquals("Doctor Already Added", ShadowToast.getTextOfLatestToast());
        assertEquals(1, sqlitedatabase.display_doctorlist("1").getCount());

        // Another product, the stored doctor chosen in the spinner.
        dialog = openFavouriteDialog(detail("12", "Azicure"));
        // On another product the spinner already holds the stored doctor, and adding it succeeds.
        // The duplicate check therefore covers product and doctor together, not the doctor alone.
        assertEquals("Dr Rao", ((Spinner) dialog.findViewById(R.id.spinner)).getSelectedItem());
        dialog.findViewById(R.id.btn_add).performClick();
        assertEquals("Successfully Added", ShadowToast.getTextOfLatestToast());
        assertEquals(2, sqlitedatabase.display_doctorlist("1").getCount());
    }

    @Test
    public void imagePansWithDragAndZoomsWithPinchUpToFourTimes() {
        // Null attributes are enough here because the view is sized by layout() instead of by
        // inflation.
        TouchImageView image = new TouchImageView(context, null);
        image.setImageDrawable(new BitmapDrawable(context.getResources(), Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
        image.layout(0, 0, 200, 200);
        // A 100 px bitmap in a 200 px view fits at scale 2 with no offset, since 100 × 2 = 200.
        assertArrayEquals(new float[]{2, 0, 0}, matrix(image), 0.01f);

        image.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        image.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 30, 50));
        image.onTouchEvent(touch(MotionEvent.ACTION_UP, 30, 50));
        // The drag from (10,10) to (30,50) moves the image by (20,40) and leaves the scale alone.
        assertArrayEquals(new float[]{2, 20, 40}, matrix(image), 0.01f);

        // Fingers 200, 300, then 450 px apart: the pinch starts, then zooms by 1.5.
        image.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 0, 100));
        // The second finger (pointer index 1, shifted into the action bits) lands 200 px from the
        // first and starts the pinch without zooming.
        image.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 0, 100, 200, 100));
        image.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 100, 300, 100));
        image.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 100, 450, 100));
        // The spread goes from 300 to 450 px, a ratio of 1.5, so the scale becomes 2 × 1.5 = 3.
        assertEquals(3, matrix(image)[0], 0.01f);
        image.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 0, 100, 4500, 100));
        // A spread of 4500 px would multiply the scale by 10 to 30, but it stops at 8, which is
        // four times the fitted scale of 2.
        assertEquals(8, matrix(image)[0], 0.01f);
    }

    /** Scale, x and y translation of the image. */
    private static float[] matrix(TouchImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return new float[]{values[Matrix.MSCALE_X], values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y]};
    }

    /** A touch event with one finger per x, y pair. */
    private static MotionEvent touch(int action, float... xy) {
        // Integer division ignores an odd trailing coordinate.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Ids follow the pair order, so pointer index 1 in ACTION_POINTER_DOWN refers to the
            // second x, y pair.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event time are 0. Meta state, button state, device, edge flags, source and
        // flags are 0, and x/y precision is 1.
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /**
     * Mirrors the extras the list sends. The category is fixed at "1", and the image name is built
     * from the id, for example "11" becomes "p11.png", the same name storeImage uses.
     */
    private ProductDetailActivity detail(String productId, String name) {
        Intent intent = new Intent(context, ProductDetailActivity.class)
                .putExtra("Name", name).putExtra("cat_id", "1").putExtra("product_id", productId)
                .putExtra("composition", "composition of " + name).putExtra("product_img_path", "p" + productId + ".png");
        return Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
    }

    private static AlertDialog openFavouriteDialog(ProductDetailActivity activity) {
        activity.findViewById(R.id.img_fav).performClick();
        // Running the main looper lets any show() posted by the click take effect before the
        // latest dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Fails the test at once if the heart click opened no dialog.
        assertNotNull(dialog);
        return dialog;
    }

    /** Lays the list out and reads each row's two lines. */
    static List<String> rows(RecyclerView list) {
        // A RecyclerView that has not been laid out has no child views, so without this every list
        // would read as empty.
        layOut(list);
        List<String> rows = new ArrayList<>();
        // Only rows that fit in the 800 px height become children; that is enough for the few rows
        // used here.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row is expected to carry android.R.id.text1 and text2, holding name and
            // composition.
            rows.add(((TextView) row.findViewById(android.R.id.text1)).getText() + "|"
                    + ((TextView) row.findViewById(android.R.id.text2)).getText());
        }
        return rows;
    }

    static void layOut(View view) {
        // Exact specs force the 480 × 800 size that StartApp's bitmap also uses.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /** The folder that the app keeps product images in. */
    static File imageFolder() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ".AzillianHealthCare");
    }

    /** Puts one of the stand-in server's images into that folder. */
    static void storeImage(String name) throws IOException {
        // The folder may not exist yet in a fresh environment.
        imageFolder().mkdirs();
        // The source path is relative to the working directory. Files.copy throws if the target
        // already exists, so each name can be stored once per run.
        Files.copy(new File("stubs/server/images/" + name).toPath(), new File(imageFolder(), name).toPath());
    }
}
