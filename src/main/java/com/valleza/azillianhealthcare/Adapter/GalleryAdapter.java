/*
 * Binds a list of image file names to item_gallery rows, loading each from the app's picture
 * folder with Picasso. The row count follows the list, not the files present, so a name with no
 * file still gets a row.
 */
package com.valleza.azillianhealthcare.Adapter;

import android.content.Context;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.valleza.azillianhealthcare.R;

import java.io.File;
import java.util.ArrayList;

/**
 * One image per stored product image path, read from the folder ProductDetailActivity reads.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.ViewHolder> {
    Context context;
    ArrayList<String> arrayList;

    public GalleryAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rebuilt on every bind; it must match the folder MainActivity.saveImages writes, or no
        // image is found.
        File folder = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), ".AzillianHealthCare");
        // Picasso loads off the main thread and sets the drawable later; a recycled row's new
        // request replaces the one it had.
        Picasso.with(context)
                .load(new File(folder, arrayList.get(position)))
                .into(holder.img_gallery);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_gallery;

        public ViewHolder(View itemView) {
            super(itemView);
            img_gallery = (ImageView) itemView.findViewById(R.id.img_gallery);
        }
    }
}
