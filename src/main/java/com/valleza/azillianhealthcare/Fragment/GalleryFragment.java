/*
 * Shows a two-column staggered gallery of product images. On view creation it reads every product
 * image row, keeps only the paths that are neither null nor empty, and hands that list to
 * GalleryAdapter. The list field is cleared first, so recreating the view does not duplicate
 * paths. When the query returns no rows, no adapter is set and nothing is shown to the user.
 */
package com.valleza.azillianhealthcare.Fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valleza.azillianhealthcare.Activity.MainActivity;
import com.valleza.azillianhealthcare.Adapter.GalleryAdapter;
import com.valleza.azillianhealthcare.R;
import com.valleza.azillianhealthcare.Utils.Sqlitedatabase;

import java.util.ArrayList;

public class GalleryFragment extends Fragment {

    Sqlitedatabase sqlitedatabase;
    /**
     * The list is a field, so it is emptied each time the view is created.
     */
    ArrayList<String> arrayList = new ArrayList<>();
    RecyclerView rvGallery;
    private StaggeredGridLayoutManager staggeredGridLayoutManager;
    GalleryAdapter galleryAdapter;
    /**
     * Holds the path of the row being read, so after the loop it keeps the last path read.
     */
    String img_path;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery, container, false);

        MainActivity.back_pressed = 1;

        sqlitedatabase = new Sqlitedatabase(getActivity());
        rvGallery = (RecyclerView)view.findViewById(R.id.rvGallery);

        // Two vertical columns; the staggered layout lets items of different heights sit without
        // lining up rows.
        staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rvGallery.setLayoutManager(staggeredGridLayoutManager);

        // This returns every product image row.
        Cursor cursor = sqlitedatabase.display_product_images();
        arrayList.clear();

        if (cursor.getCount()>0){
            if (cursor.moveToFirst()){
                while (!cursor.isAfterLast()){
                    img_path = cursor.getString(cursor.getColumnIndex(Sqlitedatabase.product_image_path));
                    // Skipped rows shrink the list, so the gallery can hold fewer items than the
                    // cursor had rows.
                    if(!isEmpty(img_path)){
                        arrayList.add(img_path);
                    }
                    cursor.moveToNext();
                }
            }

            galleryAdapter = new GalleryAdapter(getActivity(), arrayList);
            rvGallery.setAdapter(galleryAdapter);
        }
        cursor.close();


        return view;
    }

    /**
     * True for null or a zero-length string. Whitespace is not trimmed, so " " counts as non-empty
     * and is kept.
     */
    public boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
