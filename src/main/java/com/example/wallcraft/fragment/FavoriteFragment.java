/*
 * Shows the favorite image URLs stored by FavoriteImagesDatabaseHelper in a two-column grid, and
 * shows an empty-state image and two texts when there are none. The list read in onViewCreated is
 * the same instance the adapter holds. refreshData clears it and refills it from the database on
 * every onResume and on pull-to-refresh. A removal listener on the helper drops the matching row
 * and rechecks the empty state. Tapping an image opens ImageDetailsActivity with its URL, showing
 * an interstitial first if one is loaded.
 */
package com.example.wallcraft.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.wallcraft.R;
import com.example.wallcraft.activity.ImageDetailsActivity;
import com.example.wallcraft.adapter.FavoriteImageAdapter;
import com.example.wallcraft.admob.AdManager;
import com.example.wallcraft.database.FavoriteImagesDatabaseHelper;

import java.util.List;

public class FavoriteFragment extends Fragment {

    private RecyclerView recyclerView;
    private FavoriteImageAdapter adapter;
    private List<String> favoriteImages;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView favorite_text,favorite_des;
    private LinearLayout adContainerView;
    private ImageView empty;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout; views are looked up in onViewCreated, once the returned view
        // exists.
        return inflater.inflate(R.layout.fragment_favorite, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view_favorite);
        adContainerView = view.findViewById(R.id.adContainerView);
        empty=view.findViewById(R.id.empty);
        favorite_text = view.findViewById(R.id.favorite_text);
        favorite_des = view.findViewById(R.id.favorite_des);

        AdManager.loadInterstitialAd(getContext());
        swipeRefreshLayout.setColorSchemeResources(R.color.primaryColor);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                refreshData();

            }
        });

        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        FavoriteImagesDatabaseHelper dbHelper = new FavoriteImagesDatabaseHelper(getContext());
        // This list object must stay the one given to the adapter, so later updates change it in
        // place rather than reassigning the field.
        favoriteImages = dbHelper.getAllFavoriteImages();
        adapter = new FavoriteImageAdapter(getContext(), favoriteImages, new FavoriteImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String imageUrl) {
                openImageDetails(imageUrl);
            }
        });
        recyclerView.setAdapter(adapter);

        // Must run after favoriteImages is assigned, since it reads that list.
        updateEmptyTextViewVisibility();


        dbHelper.setOnFavoriteImageRemovedListener(new FavoriteImagesDatabaseHelper.OnFavoriteImageRemovedListener() {
            @Override
            public void onFavoriteImageRemoved(String imageUrl) {
                // indexOf finds the first equal URL. A URL that is not in the list gives -1 and is
                // ignored.
                int position = favoriteImages.indexOf(imageUrl);
                if (position != -1) {
                    adapter.removeItem(position);
                    updateEmptyTextViewVisibility();
                }
            }
        });
    }

    /**
     * Every empty-state view follows the shared list's size, with no partial states.
     */
    private void updateEmptyTextViewVisibility() {
        if (favoriteImages.isEmpty()) {
            empty.setVisibility(View.VISIBLE);
            favorite_text.setVisibility(View.VISIBLE);
            favorite_des.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
            favorite_text.setVisibility(View.GONE);
            favorite_des.setVisibility(View.GONE);
        }
    }

    /**
     * The interstitial is shown after startActivity only when one is already loaded; otherwise the
     * screen just opens.
     */
    private void openImageDetails(String imageUrl) {
        if (AdManager.isInterstitialAdLoaded()) {
            Intent intent = new Intent(getContext(), ImageDetailsActivity.class);
            intent.putExtra("imageUrl", imageUrl);
            startActivity(intent);
            AdManager.showInterstitialAd(getContext());
        } else {
            Intent intent = new Intent(getContext(), ImageDetailsActivity.class);
            intent.putExtra("imageUrl", imageUrl);
            startActivity(intent);
        }
    }

    /**
     * The steps run in order: refill from the database, notify the adapter, then update the empty
     * state from the new contents. Stopping the spinner does nothing when this is called from
     * onResume with no gesture running.
     */
    private void refreshData() {
        FavoriteImagesDatabaseHelper dbHelper = new FavoriteImagesDatabaseHelper(getContext());
        favoriteImages.clear();
        favoriteImages.addAll(dbHelper.getAllFavoriteImages());
        adapter.notifyDataSetChanged();

        updateEmptyTextViewVisibility();

        swipeRefreshLayout.setRefreshing(false);
    }
    @Override
    public void onResume() {
        super.onResume();

        // onResume runs after onViewCreated, so the first display reads the database twice: once
        // at setup and once here.
        refreshData();
    }
}
