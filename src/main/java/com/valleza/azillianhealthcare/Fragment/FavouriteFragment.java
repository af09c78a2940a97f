/*
 * Builds the favourites screen: on view creation it reads every saved favourite row through the
 * Sqlitedatabase helper, turns each row into a DoctorListItemModel and shows them in a vertical
 * RecyclerView via DoctorListAdapter. Rows are reloaded from the cursor on every view creation, so
 * the screen matches the table at that moment. With no rows it shows a short toast and sets no
 * adapter. The cursor is closed on both paths.
 */
package com.valleza.azillianhealthcare.Fragment;

import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.valleza.azillianhealthcare.Activity.MainActivity;
import com.valleza.azillianhealthcare.Adapter.DoctorListAdapter;
import com.valleza.azillianhealthcare.Model.DoctorListItemModel;
import com.valleza.azillianhealthcare.R;
import com.valleza.azillianhealthcare.Utils.Sqlitedatabase;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

public class FavouriteFragment extends Fragment {

    RecyclerView recyclerView;
    Sqlitedatabase sqlitedatabase;
    /**
     * The list is a field, so it lives as long as the fragment instance; it is emptied each time
     * the view is created.
     */
    ArrayList<DoctorListItemModel> arrayList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourite, container, false);

        // Stores 1 in MainActivity's static back_pressed each time this view is built, as the
        // other fragments here also do.
        MainActivity.back_pressed = 1;

        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        sqlitedatabase = new Sqlitedatabase(getActivity());

        // Tells the RecyclerView that its own size does not depend on its items, so adapter
        // changes do not force a full relayout.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A transparent divider whose thickness comes from R.dimen.divider acts only as a gap
        // between rows.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(Color.TRANSPARENT)
                .sizeResId(R.dimen.divider)
                .build());

        // This returns every saved favourite.
        Cursor cursor = sqlitedatabase.display_doctor();
        arrayList.clear();

        if (cursor.getCount() > 0){

            if(cursor.moveToFirst()){
                while(!cursor.isAfterLast()){
                    // The stored main id is read as text and parsed to a long, so a null or
                    // non-numeric value makes Long.parseLong throw NumberFormatException. The
                    // other columns are passed in the constructor's order: name, category id,
                    // product id, product name, composition, image path.
                    DoctorListItemModel doctorListItemModel = new DoctorListItemModel(Long.parseLong(cursor.getString(cursor.getColumnIndex(Sqlitedatabase.doctor_main_id))),
                            cursor.getString(cursor.getColumnIndex(Sqlitedatabase.doctor_name)),
                            cursor.getString(cursor.getColumnIndex(Sqlitedatabase.doctor_cat_id)),
                            cursor.getString(cursor.getColumnIndex(Sqlitedatabase.doctor_product_id)),
                            cursor.getString(cursor.getColumnIndex(Sqlitedatabase.doctor_product_name)),
                            cursor.getString(cursor.getColumnIndex(Sqlitedatabase.doctor_product_composition)),
                            cursor.getString(cursor.getColumnIndex(Sqlitedatabase.doctor_product_image_path)));

                    arrayList.add(doctorListItemModel);
                    cursor.moveToNext();
                }
            }

            DoctorListAdapter doctorListAdapter = new DoctorListAdapter(arrayList, getActivity());
            recyclerView.setAdapter(doctorListAdapter);

        }else {
            Toast.makeText(getActivity(), "No Favourites Added", Toast.LENGTH_SHORT).show();
        }
        cursor.close();

        return view;
    }
}
