/*
 * Shows favorite image URLs as Glide-loaded grid cells and reports the tapped URL to the listener
 * given at construction. The URL list is held by reference. removeItem deletes from that same list
 * and tells RecyclerView which single position left, so the grid animates the removal without
 * rebinding the other cells. Stored favorites are not changed here.
 */
package com.example.wallcraft.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.wallcraft.R;

import java.util.List;

/**
 * Grid cells of favorite image URLs. A tap hands on the URL.
 */
public class FavoriteImageAdapter extends RecyclerView.Adapter<FavoriteImageAdapter.ViewHolder> {

    private final Context context;
    private final List<String> favoriteImages;
    private final OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(String imageUrl);
    }

    public FavoriteImageAdapter(Context context, List<String> favoriteImages, OnItemClickListener listener) {
        this.context = context;
        this.favoriteImages = favoriteImages;
        this.listener = listener;
    }

    /**
     * position must be a current index. For example, removing 1 from [a, b, c] leaves [a, c] and
     * moves c to index 1, which the click handler then reads through getAdapterPosition.
     */
    public void removeItem(int position) {
        favoriteImages.remove(position);
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_favorite_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The root view of item_favorite_image is itself the ImageView, hence the cast on
        // itemView.
        Glide.with(context).load(favoriteImages.get(position)).into((ImageView) holder.itemView);
        holder.itemView.setOnClickListener(v -> listener.onItemClick(favoriteImages.get(holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return favoriteImages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
