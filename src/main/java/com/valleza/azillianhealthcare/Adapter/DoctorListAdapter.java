/*
 * Binds a caller-owned list of DoctorListItemModel to two-line platform rows, doctor name in text1
 * and product name in text2. The list is held by reference, so a caller that changes it must
 * notify the adapter.
 */
package com.valleza.azillianhealthcare.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valleza.azillianhealthcare.Model.DoctorListItemModel;

import java.util.ArrayList;

/**
 * A row per favourite doctor: the doctor's name and the product's name.
 */
public class DoctorListAdapter extends RecyclerView.Adapter<DoctorListAdapter.ViewHolder> {
    ArrayList<DoctorListItemModel> arrayList;
    Context context;

    public DoctorListAdapter(ArrayList<DoctorListItemModel> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot false leaves adding the row to RecyclerView.
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows follow list order, one per element.
        DoctorListItemModel doctor = arrayList.get(position);
        holder.tv_doctor_name.setText(doctor.getDoctor_name());
        holder.tv_product_name.setText(doctor.getPro_name());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_doctor_name, tv_product_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_doctor_name = (TextView) itemView.findViewById(android.R.id.text1);
            tv_product_name = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }
}
