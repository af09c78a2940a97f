/*
 * Binds ProductListItemModel rows to two-line platform rows, name in text1 and composition in
 * text2, and on tap starts ProductDetailActivity with the product's fields as extras. setFilter
 * swaps in a copied list so filtered results can replace the rows without touching the caller's
 * list.
 */
package com.valleza.azillianhealthcare.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valleza.azillianhealthcare.Activity.ProductDetailActivity;
import com.valleza.azillianhealthcare.Model.ProductListItemModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A row per product with its name and composition; a tap opens the product's detail screen.
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
    Context context;
    /**
     * Typed as List so setFilter can replace it with its own copy.
     */
    List<ProductListItemModel> arrayList;

    public ProductAdapter(Context context, ArrayList<ProductListItemModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ProductListItemModel product = arrayList.get(position);
        holder.tv_name.setText(product.getProductName());
        holder.tv_composition.setText(product.getComposition());
        // Each bind sets a new listener, replacing the one from the row's earlier product.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The product is looked up again by the holder's adapter position at tap time, so
                // the tap matches the row as it stands after setFilter rather than the position
                // captured at bind.
                ProductListItemModel product = arrayList.get(holder.getAdapterPosition());
                Intent intent = new Intent(context, ProductDetailActivity.class);
                // These extra keys are what ProductDetailActivity receives; renaming one here
                // needs the same name on the reading side.
                intent.putExtra("Name", product.getProductName());
                intent.putExtra("cat_id", product.getCategoryId());
                intent.putExtra("product_id", product.getId());
                intent.putExtra("composition", product.getComposition());
                intent.putExtra("product_img_path", product.getProductFrontImage());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Shows these rows instead; the list handed to the constructor is kept as it was.
     */
    public void setFilter(List<ProductListItemModel> products) {
        // Copying means later changes to the passed list do not reach the adapter;
        // notifyDataSetChanged redraws every row.
        arrayList = new ArrayList<>(products);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_composition;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(android.R.id.text1);
            tv_composition = (TextView) itemView.findViewById(android.R.id.text2);
        }
    }
}
