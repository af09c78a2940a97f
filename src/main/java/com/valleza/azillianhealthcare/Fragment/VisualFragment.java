/*
 * Prepares the visual screen. On view creation it inflates the layout, sets MainActivity's
 * back_pressed to 1 and opens a Sqlitedatabase helper. It then configures a vertical RecyclerView
 * and looks up a CustomViewPager in the same layout.
 */
package com.valleza.azillianhealthcare.Fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valleza.azillianhealthcare.Activity.MainActivity;
import com.valleza.azillianhealthcare.Adapter.VisualAdapter;
import com.valleza.azillianhealthcare.R;
import com.valleza.azillianhealthcare.Utils.CustomViewPager;
import com.valleza.azillianhealthcare.Utils.Sqlitedatabase;

public class VisualFragment extends Fragment {

    RecyclerView recyclerView;
    Sqlitedatabase sqlitedatabase;
    byte[] images;
    String image_uri;
    VisualAdapter visualAdapter;
    View view;
    CustomViewPager view_pager;

    @SuppressLint("StaticFieldLeak")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.visualfragment, container, false);

        MainActivity.back_pressed = 1;

        recyclerView = (RecyclerView)view.findViewById(R.id.recyclerView);
        sqlitedatabase = new Sqlitedatabase(getActivity());

        // Rows are laid out top to bottom, not reversed, and setHasFixedSize tells the view that
        // its size does not follow its item count.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        // The cast assumes R.id.view_pager in this layout is a CustomViewPager; any other view
        // type there throws ClassCastException.
        view_pager = (CustomViewPager)view.findViewById(R.id.view_pager);

        return view;
    }
}
