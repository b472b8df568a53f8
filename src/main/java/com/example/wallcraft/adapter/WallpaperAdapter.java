/*
 * Binds photo rows, each a map of strings, to grid cells that load the row's medium_url with
 * Glide. Taps are reported by adapter position, so the owner looks the row up in its own list. The
 * cell layout is fixed at construction: the public constructor uses item_wallpaper, and subclasses
 * pass another layout through the protected one.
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

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Grid cells of photo rows, each showing the row's "medium_url". A tap hands on the position.
 */
public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.ViewHolder> {

    private final Context context;
    private final ArrayList<HashMap<String, String>> wallpaperList;
    /**
     * The layout resource inflated for each cell. Its root has to be an ImageView, because
     * onBindViewHolder casts itemView to one.
     */
    private final int itemLayout;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public WallpaperAdapter(Context context, ArrayList<HashMap<String, String>> wallpaperList) {
        // Delegates with the default cell layout, so only subclasses choose a different one.
        this(context, wallpaperList, R.layout.item_wallpaper);
    }

    protected WallpaperAdapter(Context context, ArrayList<HashMap<String, String>> wallpaperList, int itemLayout) {
        this.context = context;
        this.wallpaperList = wallpaperList;
        this.itemLayout = itemLayout;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(itemLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(context).load(wallpaperList.get(position).get("medium_url")).into((ImageView) holder.itemView);
        // Hands on the position at tap time rather than the bound one, so the index matches the
        // owner's list even after cells have moved.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return wallpaperList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
