/*
 * Builds a vertical list with one sample photo for each category in EndPoints.CATEGORIES, and
 * opens CategoryDetailsActivity with the tapped row's map. Each fetch clears the list, takes a new
 * fetch number and sends one Pexels search request per category. A reply that belongs to the
 * current fetch adds a row when it has photos and bumps a shared counter. The reply that brings
 * the counter to the category count refreshes the adapter and the views. With no network, a
 * no-internet panel with a retry button replaces the list, and both retry and pull-to-refresh
 * rerun the same check-then-fetch path.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.VolleyError;
import com.example.wallcraft.R;
import com.example.wallcraft.activity.CategoryDetailsActivity;
import com.example.wallcraft.adapter.CategoryAdapter;
import com.example.wallcraft.admob.AdManager;
import com.example.wallcraft.api.PexelsApiHelper;
import com.example.wallcraft.utils.EndPoints;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryFragment extends Fragment implements CategoryAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressBar progressBar;
    private CategoryAdapter adapter;
    /**
     * Each row maps the keys id, name, category, type, url and medium_url to strings. The adapter
     * holds this same list, so it is changed in place and then followed by a notify.
     */
    private ArrayList<HashMap<String, String>> categoryList;
    private LinearLayout adContainerView;
    // Counts fetches, so that replies to an earlier one can be told apart and dropped.
    private int latestFetch;

    private Button buttonRetry;
    private TextView textNoInternet, noInternet;
    private ImageView wifi_off;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_category, container, false);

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
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        categoryList = new ArrayList<>();
        // The adapter is given this exact list instance, which is why fetchData clears and appends
        // to it instead of replacing it.
        adapter = new CategoryAdapter(getContext(), categoryList);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);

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
     * spinning while the no-internet panel is shown.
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
        // The centre progress bar is shown only when no swipe gesture is already running. The next
        // line then turns the swipe spinner on for every fetch, including the first load and
        // retries.
        if (!swipeRefreshLayout.isRefreshing()) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        swipeRefreshLayout.setRefreshing(true);


        // Every reply appends, so without this clear a refresh would duplicate rows. Replies to an
        // earlier fetch that is still in flight are dropped for the same reason.
        categoryList.clear();
        adapter.notifyDataSetChanged();
        // Example: the first fetch gets 1. A refresh while its replies are still pending makes
        // latestFetch 2, so the old callbacks see 1 != 2 and return without adding rows or
        // counting. The counter sits in a one-element array because the anonymous callbacks can
        // only capture effectively final locals, and they still need to increment it.
        final int fetch = ++latestFetch;
        // Counts finished requests so the UI is updated once every category has responded
        final int[] categoriesProcessed = {0};
        // The fetch finishes when the number of replies of any kind equals this array's length.
        // With five categories, the fifth success, parse failure or error ends it.
        String[] categories = EndPoints.CATEGORIES;

        for (final String category : categories) {
            String url = EndPoints.getSearchUrl(category, 1, 1);

            // requireContext throws if the fragment is not attached when a fetch starts.
            PexelsApiHelper.fetchFromPexels(requireContext(), url, new PexelsApiHelper.PexelsResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (fetch != latestFetch) {
                        return;
                    }
                    try {
                        JSONArray photos = response.getJSONArray("photos");
                        // A category whose reply has no photos adds no row but is still counted,
                        // so the list can be shorter than the category array. Rows follow the
                        // order in which replies arrive, not the array order.
                        if (photos.length() > 0) {
                            JSONObject photo = photos.getJSONObject(0);
                            String id = String.valueOf(photo.getInt("id"));
                            String photographer = photo.getString("photographer");
                            JSONObject src = photo.getJSONObject("src");
                            String imageUrl = src.getString("large");
                            String originalUrl = src.getString("original");

                            HashMap<String, String> categoryItem = new HashMap<>();
                            categoryItem.put("id", id);
                            // The "name" key holds the photographer, and the category itself goes
                            // under "category".
                            categoryItem.put("name", photographer);
                            categoryItem.put("category", category);
                            categoryItem.put("type", "image");
                            // "url" gets the original-size image and "medium_url" the large one.
                            categoryItem.put("url", originalUrl);
                            categoryItem.put("medium_url", imageUrl);

                            categoryList.add(categoryItem);
                        }
                        categoriesProcessed[0]++;

                        // The total is reached exactly once per fetch, so the adapter is notified
                        // and the list shown only on the last reply.
                        if (categoriesProcessed[0] == categories.length) {
                            adapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);
                            swipeRefreshLayout.setRefreshing(false);
                            buttonRetry.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                            noInternet.setVisibility(View.GONE);
                            textNoInternet.setVisibility(View.GONE);
                            wifi_off.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that fails to parse is still counted, so one malformed reply
                        // cannot leave the spinner running. If it is the last, the rows from the
                        // other categories are shown.
                        categoriesProcessed[0]++;
                        if (categoriesProcessed[0] == categories.length) {
                            adapter.notifyDataSetChanged();
                            progressBar.setVisibility(View.GONE);
                            swipeRefreshLayout.setRefreshing(false);
                            recyclerView.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onError(VolleyError error) {
                    if (fetch != latestFetch) {
                        return;
                    }
                    categoriesProcessed[0]++;
                    // Only the reply that completes the count shows the dialog, with the rows of
                    // the categories that did load. Earlier errors are counted silently.
                    if (categoriesProcessed[0] == categories.length) {
                        adapter.notifyDataSetChanged();
                        recyclerView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        // The spinner is already stopped by this point. isAdded is checked first
                        // because requireActivity throws when the fragment is detached, and the
                        // short-circuit skips that call.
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
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(HashMap<String, String> categoryItem) {
        // Both branches open the same screen, and the interstitial is shown after startActivity
        // only when one is already loaded.
        if (AdManager.isInterstitialAdLoaded()) {
            Intent intent = new Intent(getContext(), CategoryDetailsActivity.class);
            intent.putExtra("categoryItem", categoryItem);
            startActivity(intent);
            AdManager.showInterstitialAd(getContext());
        } else {
            Intent intent = new Intent(getContext(), CategoryDetailsActivity.class);
            intent.putExtra("categoryItem", categoryItem);
            startActivity(intent);
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) requireContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which counts as
        // offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
