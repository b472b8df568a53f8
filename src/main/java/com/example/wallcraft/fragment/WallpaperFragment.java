/*
 * Fetches one page of curated Pexels photos and shows it in a two-column grid; tapping a photo
 * opens ImageDetailsActivity with its original-size URL. Each fetch sends a single request. A
 * successful reply replaces the whole list, a parse failure keeps the rows added before the bad
 * entry, and a network error shows a try-again dialog. With no network, a no-internet panel with a
 * retry button replaces the grid, and both retry and pull-to-refresh rerun the same
 * check-then-fetch path.
 */
package com.example.wallcraft.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.example.wallcraft.R;
import com.example.wallcraft.activity.ImageDetailsActivity;
import com.example.wallcraft.adapter.WallpaperAdapter;
import com.example.wallcraft.admob.AdManager;
import com.example.wallcraft.api.PexelsApiHelper;
import com.example.wallcraft.utils.EndPoints;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WallpaperFragment extends Fragment implements WallpaperAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;
    private WallpaperAdapter adapter;
    /**
     * The adapter holds this same list, so rows are changed in place and followed by a notify.
     */
    private ArrayList<HashMap<String, String>> wallpaperList;
    private LinearLayout adContainerView;

    private Button buttonRetry;
    private TextView textNoInternet,noInternet;
    private ImageView wifi_off;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallpaper, container, false);

        recyclerView = view.findViewById(R.id.recyclerView);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        textNoInternet = view.findViewById(R.id.textNoInternet);
        noInternet = view.findViewById(R.id.noInternet);
        wifi_off = view.findViewById(R.id.wifi_off);
        buttonRetry = view.findViewById(R.id.buttonRetry);
        adContainerView = view.findViewById(R.id.adContainerView);
        progressBar = view.findViewById(R.id.progressBar);

        // Starts loading the interstitial that onItemClick shows if it is ready by the time of the
        // tap.
        AdManager.loadInterstitialAd(getContext());

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        wallpaperList = new ArrayList<>();
        adapter = new WallpaperAdapter(getContext(), wallpaperList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.primaryColor);
        // The first fetch runs before the refresh listener is attached, which is fine because
        // fetching does not depend on that listener.
        fetchDataIfInternetAvailable();

        swipeRefreshLayout.setColorSchemeResources(R.color.primaryColor);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                fetchDataIfInternetAvailable();
            }
        });
        buttonRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fetchDataIfInternetAvailable();
            }
        });
        return view;
    }

    /**
     * On the offline path the spinner is stopped, so a pull-to-refresh gesture does not keep
     * spinning behind the no-internet panel.
     */
    private void fetchDataIfInternetAvailable() {
        if (isNetworkAvailable()) {
            fetchData();
        } else {

            noInternet.setVisibility(View.VISIBLE);
            textNoInternet.setVisibility(View.VISIBLE);
            buttonRetry.setVisibility(View.VISIBLE);
            wifi_off.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);

        }
    }


    private void fetchData() {
        // The progress bar appears only when no swipe gesture is running. The next line then turns
        // the swipe spinner on in every case.
        if (!swipeRefreshLayout.isRefreshing()) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        swipeRefreshLayout.setRefreshing(true);

        // The whole grid comes from this single reply, so there is no per-request counting as in
        // the category list.
        String url = EndPoints.getCuratedUrl(1, 80);

        PexelsApiHelper.fetchFromPexels(requireContext(), url, new PexelsApiHelper.PexelsResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // The list is cleared only when a reply arrives, so the old rows stay visible
                // during the request.
                wallpaperList.clear();
                try {
                    JSONArray photos = response.getJSONArray("photos");
                    // Rows keep the reply's order. Each photo needs id, photographer, src.large
                    // and src.original, or the loop stops with a JSONException at that photo.
                    for (int i = 0; i < photos.length(); i++) {
                        JSONObject photo = photos.getJSONObject(i);
                        String id = String.valueOf(photo.getInt("id"));
                        String photographer = photo.getString("photographer");
                        JSONObject src = photo.getJSONObject("src");
                        String imageUrl = src.getString("large");
                        String originalUrl = src.getString("original");

                        HashMap<String, String> wallpaper = new HashMap<>();
                        wallpaper.put("id", id);
                        wallpaper.put("name", photographer);
                        // Every row is tagged "Curated", since all of them come from the curated
                        // request.
                        wallpaper.put("category", "Curated");
                        wallpaper.put("type", "image");
                        wallpaper.put("url", originalUrl);
                        wallpaper.put("medium_url", imageUrl);

                        wallpaperList.add(wallpaper);
                    }
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    buttonRetry.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    noInternet.setVisibility(View.GONE);
                    textNoInternet.setVisibility(View.GONE);
                    wifi_off.setVisibility(View.GONE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Example: if the third photo has no src object, the first two rows are
                    // already in the list and this notify shows them.
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Shown on every failed request, since there is only one request per fetch, unless
                // the page is detached or its screen is closing: then there is nowhere to show it.
                progressBar.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                // isAdded is checked first because requireActivity throws when the fragment is
                // detached.
                if (!isAdded() || requireActivity().isFinishing()) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                builder.setMessage("Please try again later.");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();

                error.printStackTrace();
            }
        });


    }

    @Override
    public void onItemClick(int position) {

        // Uses the original-size "url", not the "medium_url" shown in the grid. The position
        // matches the adapter's because both use this same list.
        String imageUrl = wallpaperList.get(position).get("url");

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

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline.
        return activeNetworkInfo!= null && activeNetworkInfo.isConnected();
    }

}
