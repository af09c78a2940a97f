/*
 * Gates the app on SessionManager.checkLogin, lists the categories stored by Sqlitedatabase and
 * opens SubCategoryActivity for the tapped one. An empty category table makes fillCache fetch
 * every category with its products, store them, download product images on a worker thread and
 * reload the list. The menu swaps a screen into the container and hides the list; showHome removes
 * it, shows the list and resets back_pressed, which onBackPressed reads to choose between going
 * home and leaving.
 */
package com.valleza.azillianhealthcare.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.valleza.azillianhealthcare.Fragment.FavouriteFragment;
import com.valleza.azillianhealthcare.Fragment.GalleryFragment;
import com.valleza.azillianhealthcare.Fragment.PriceListFragment;
import com.valleza.azillianhealthcare.Fragment.VisualFragment;
import com.valleza.azillianhealthcare.Model.MainCategoryModel;
import com.valleza.azillianhealthcare.R;
import com.valleza.azillianhealthcare.Retrofit.ApiClient;
import com.valleza.azillianhealthcare.Utils.SessionManager;
import com.valleza.azillianhealthcare.Utils.Sqlitedatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home: the categories of the local cache, filled from the server on first use. The options menu
 * shows the other screens in one container.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * 1 while a fragment other than home shows; back then returns home.
     */
    public static int back_pressed = 0;

    ListView lv_category;
    Sqlitedatabase sqlitedatabase;
    SessionManager sessionManager;
    /**
     * Parallel lists filled together in cursor order, so index i of the id list belongs to row i
     * of the ListView.
     */
    ArrayList<String> arrayList_cat_id = new ArrayList<>();
    ArrayList<String> arrayList_cat_name = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sessionManager = new SessionManager(this);
        // With no stored login the layout is never set and nothing below runs.
        if (sessionManager.checkLogin() == 0) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        sqlitedatabase = new Sqlitedatabase(this);
        lv_category = (ListView) findViewById(R.id.lv_category);
        lv_category.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, SubCategoryActivity.class);
                intent.putExtra("cat_id", arrayList_cat_id.get(position));
                startActivity(intent);
            }
        });
        // showHome also removes any fragment restored into the container, so a recreated activity
        // starts on home.
        showHome();
        // A server fetch happens only while no category is stored; afterwards the list comes from
        // the database alone.
        if (arrayList_cat_id.isEmpty()) {
            fillCache();
        }
    }

    private void showHome() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment != null) {
            // commit is asynchronous; the fragment leaves the container when the main looper next
            // runs its queue.
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
        back_pressed = 0;
        lv_category.setVisibility(View.VISIBLE);
        loadCategories();
    }

    private void loadCategories() {
        // Clearing first keeps both lists aligned with the cursor when this runs again after
        // fillCache or a return home.
        arrayList_cat_id.clear();
        arrayList_cat_name.clear();
        Cursor cursor = sqlitedatabase.display_maincatrecord();
        while (cursor.moveToNext()) {
            arrayList_cat_id.add(cursor.getString(cursor.getColumnIndex(Sqlitedatabase.main_cat_id)));
            arrayList_cat_name.add(cursor.getString(cursor.getColumnIndex(Sqlitedatabase.main_cat_name)));
        }
        cursor.close();
        lv_category.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, arrayList_cat_name));
    }

    private void showFragment(Fragment fragment) {
        lv_category.setVisibility(View.GONE);
        // replace adds no back-stack entry, so back reaches home only through back_pressed in
        // onBackPressed; this method leaves back_pressed unchanged.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    /**
     * Stores every category and product of the server and saves the product images into the
     * folder that ProductDetailActivity reads, under their file names.
     */
    private void fillCache() {
        ApiClient.getApi(this).MAIN_CATEGORY_MODEL_CALL().enqueue(new Callback<MainCategoryModel>() {
            @Override
            public void onResponse(Call<MainCategoryModel> call, Response<MainCategoryModel> response) {
                MainCategoryModel body = response.body();
                // A missing or empty reply stores nothing, so the next launch fetches again.
                if (body == null || body.getData() == null) {
                    Toast.makeText(MainActivity.this, "Could not load the categories", Toast.LENGTH_SHORT).show();
                    return;
                }
                final List<String> image_urls = new ArrayList<>();
                for (MainCategoryModel.Category category : body.getData()) {
                    sqlitedatabase.insert_maincatrecord(category.getId(), category.getName(), category.getImage());
                    for (MainCategoryModel.Product product : category.getProducts()) {
                        sqlitedatabase.insert_products(product.getId(), category.getId(), product.getName(),
                                product.getComposition(), Uri.parse(product.getImage()).getLastPathSegment());
                        image_urls.add(product.getImage());
                    }
                }
                // The list reloads right away while downloads continue, so images can still be
                // arriving after the categories show.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        saveImages(image_urls);
                    }
                }).start();
                loadCategories();
            }

            @Override
            public void onFailure(Call<MainCategoryModel> call, Throwable t) {
                Toast.makeText(MainActivity.this, "Could not load the categories", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static void saveImages(List<String> image_urls) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), ".AzillianHealthCare");
        // Its result is ignored; if the folder cannot be made, each file open below fails and is
        // caught.
        folder.mkdirs();
        byte[] buffer = new byte[8192];
        for (String image_url : image_urls) {
            File file = new File(folder, Uri.parse(image_url).getLastPathSegment());
            try (InputStream in = new URL(image_url).openStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Deleting after a failed copy leaves no partial image under that name; the loop
                // continues with the next URL.
                file.delete();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_home:
                showHome();
                return true;
            case R.id.menu_favourite:
                showFragment(new FavouriteFragment());
                return true;
            case R.id.menu_gallery:
                showFragment(new GalleryFragment());
                return true;
            case R.id.menu_price_list:
                showFragment(new PriceListFragment());
                return true;
            case R.id.menu_visual:
                showFragment(new VisualFragment());
                return true;
            case R.id.menu_logout:
                // Nothing is started here; MainActivityTest expects the session cleared and
                // LoginActivity next after this.
                sessionManager.logoutUser();
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // 1 means a menu screen covers the list, so back goes home instead of closing the
        // activity.
        if (back_pressed == 1) {
            showHome();
        } else {
            super.onBackPressed();
        }
    }
}
