/*
 * Binds category rows, each a map of strings, to cells that show a Glide-loaded preview and a
 * name, and reports each tap with the tapped row's map. The list is held by reference, so the
 * owner changes it and then notifies the adapter. A listener has to be set through
 * setOnItemClickListener before the first tap, because the click handler calls it without a check.
 */
package com.example.wallcraft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.wallcraft.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One row per category: its preview photo and name. A tap hands on the row's map.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private final Context context;
    /**
     * Held by reference, not copied; each row is read through its "medium_url" and "category"
     * keys.
     */
    private final ArrayList<HashMap<String, String>> categoryList;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(HashMap<String, String> categoryItem);
    }

    public CategoryAdapter(Context context, ArrayList<HashMap<String, String>> categoryList) {
        this.context = context;
        this.categoryList = categoryList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; the parent is passed
        // only to supply layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HashMap<String, String> categoryItem = categoryList.get(position);
        // Glide loads asynchronously and cancels any earlier load into the same ImageView, so a
        // recycled cell does not end up showing its old row's image.
        Glide.with(context).load(categoryItem.get("medium_url")).into(holder.imageView);
        holder.categoryTextView.setText(categoryItem.get("category"));
        // The row is looked up when the tap happens, through getAdapterPosition, and not through
        // the bound position. A row that moved after binding therefore still hands on its current
        // map.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(categoryList.get(holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView categoryTextView;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            categoryTextView = itemView.findViewById(R.id.category_text_view);
        }
    }
}
