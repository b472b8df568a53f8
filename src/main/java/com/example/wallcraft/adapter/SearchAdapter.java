/*
 * Shows search results as grid cells, each loading its SearchModel's url with Glide, and reports
 * the tapped model. filterList replaces the whole backing list and redraws everything, so the
 * caller builds the filtered list and the adapter never filters anything itself. The click handler
 * reads whichever list is current at tap time, so a tap after a swap hands on a model from the new
 * list.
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
import com.example.wallcraft.model.SearchModel;

import java.util.List;

/**
 * Grid cells of search results. filterList swaps the list shown; a tap hands on the model.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    private final Context context;
    /**
     * Not final, because filterList replaces it.
     */
    private List<SearchModel> searchList;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(SearchModel searchModel);
    }

    public SearchAdapter(Context context, List<SearchModel> searchList) {
        this.context = context;
        this.searchList = searchList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows the given list itself, so later changes to it show too. */
    public void filterList(List<SearchModel> filteredList) {
        searchList = filteredList;
        // The old and new lists may differ at any position, so every visible cell is rebound
        // rather than a specific range.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(context).load(searchList.get(position).getUrl()).into((ImageView) holder.itemView);
        // getAdapterPosition keeps the tapped index correct after swaps or moves made since this
        // cell was bound.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(searchList.get(holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return searchList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
