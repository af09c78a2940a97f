/*
 * Lists the products of one category, taken from the "cat_id" extra, and narrows them as the user
 * types in a search box. onCreate reads every matching row from Sqlitedatabase into
 * productModelArrayList, and only when rows exist does it wrap that list in a ProductAdapter for
 * the vertical RecyclerView. Each text change runs filter over the full list and hands the matches
 * to the adapter, so deleting characters brings earlier items back.
 */
package com.valleza.azillianhealthcare.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.valleza.azillianhealthcare.Adapter.ProductAdapter;
import com.valleza.azillianhealthcare.Model.ProductListItemModel;
import com.valleza.azillianhealthcare.R;
import com.valleza.azillianhealthcare.Utils.Sqlitedatabase;

import java.util.ArrayList;
import java.util.List;

public class SubCategoryActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    String cat_id;
    ProductAdapter productAdapter;
    ArrayList<ProductListItemModel> productModelArrayList = new ArrayList<>();
    SearchView product_search;
    Sqlitedatabase sqlitedatabase;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_category);
        // Together with the two focus calls below, keeps the keyboard closed when the screen opens
        // instead of focusing the search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        ImageView imgBack =(ImageView)findViewById(R.id.img_back);
        product_search=(SearchView)findViewById(R.id.product_search);
        product_search.setFocusable(false);
        product_search.clearFocus();
        sqlitedatabase = new Sqlitedatabase(this);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SubCategoryActivity.this.finish();
            }
        });
        product_search.setFocusable(false);
        recyclerView=(RecyclerView)findViewById(R.id.rv_sub_cat);
        recyclerView.setHasFixedSize(true);
        Intent in = getIntent();
        cat_id = in.getStringExtra("cat_id");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The cursor holds one row per product in the category; each row is copied into a model so
        // that the cursor can be closed right after.
        Cursor product_result = sqlitedatabase.display_productrecord(cat_id);

        if(product_result.getCount()>0) {
            if(product_result.moveToFirst()){
                while (!product_result.isAfterLast()){
                    ProductListItemModel productListItemModel = new ProductListItemModel();
                    productListItemModel.setId(product_result.getString(product_result.getColumnIndex(Sqlitedatabase.product_main_id)));
                    productListItemModel.setCategoryId(product_result.getString(product_result.getColumnIndex( Sqlitedatabase.product_cat_id)));
                    productListItemModel.setComposition(product_result.getString(product_result.getColumnIndex( Sqlitedatabase.product_composition)));
                    productListItemModel.setProductName(product_result.getString(product_result.getColumnIndex( Sqlitedatabase.product_name)));
                    productListItemModel.setProductFrontImage(product_result.getString(product_result.getColumnIndex( Sqlitedatabase.product_image_path)));
                    productModelArrayList.add(productListItemModel);
                    product_result.moveToNext();
                }
            }
            // Created only when at least one row was read, so productAdapter stays null for an
            // empty category.
            productAdapter=new ProductAdapter(this,productModelArrayList);
            recyclerView.setAdapter(productAdapter);
        }
        product_result.close();
        product_search.setQueryHint("Search Product Composition");
        // Shows the search field already open with its hint instead of a collapsed search icon.
        product_search.onActionViewExpanded();
        product_search.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; filtering
                // already happens on each keystroke.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                List<ProductListItemModel> productmodels = filter(productModelArrayList,newText);
                // no adapter exists when the category has no products
                if (productAdapter != null) {
                    productAdapter.setFilter(productmodels);
                }
                return false;
            }
        });

    }
    /**
     * Case-insensitive substring match on composition only, never the product name. The query
     * "para" keeps "Paracetamol 500mg" but drops "Ibuprofen". An empty query matches every item,
     * because contains("") is true. A new list is returned, so the source list is never changed.
     */
    private List<ProductListItemModel> filter(List<ProductListItemModel> products,String query){
        query = query.toLowerCase();
        final List<ProductListItemModel> filteredPmodelList= new ArrayList<>();
        for(ProductListItemModel data : products){
            final String text = data.getComposition().toLowerCase();
            if(text.contains(query)){
                filteredPmodelList.add(data);
            }
        }
        return filteredPmodelList;
    }
}
