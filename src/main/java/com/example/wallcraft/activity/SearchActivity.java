/*
 * Shows a grid of images that starts as a page of curated photos and is replaced by search results
 * as the user types. fetchData fills searchList once at start, and that list stays as the base
 * that an empty search box brings back. Every text change calls filter, which sends a new search
 * request, and replies for text the box no longer holds are ignored, so only the latest query's
 * results reach the adapter. Tapping an image opens ImageDetailsActivity with the image URL, with
 * an interstitial ad shown when the shared AdManager has one ready.
 */
package com.example.wallcraft.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.example.wallcraft.R;
import com.example.wallcraft.adapter.SearchAdapter;
import com.example.wallcraft.admob.AdManager;
import com.example.wallcraft.api.PexelsApiHelper;
import com.example.wallcraft.model.SearchModel;
import com.example.wallcraft.utils.EndPoints;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchActivity extends AppCompatActivity implements SearchAdapter.OnItemClickListener {

    private EditText searchText;
    private RecyclerView recyclerView;
    /**
     * Holds the curated results from fetchData; search results never go into it, so it is what an
     * empty box restores.
     */
    private List<SearchModel> searchList;
    private SearchAdapter adapter;
    private ProgressBar progressBar;
    private TextView noDataText;
    private LinearLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setStatusBarColor();

        searchText = findViewById(R.id.search_text);
        recyclerView = findViewById(R.id.recycler_view);
        progressBar = findViewById(R.id.progress_bar);
        noDataText = findViewById(R.id.no_data_text);
        adContainerView = findViewById(R.id.adContainerView);

        // Binds the shared banner slot to this screen's container before loading, and preloads the
        // interstitial that onItemClick may show.
        AdManager.setAdContainerView(adContainerView);  // Use AdManager to set ad container view
        AdManager.loadBannerAd(this);
        AdManager.loadInterstitialAd(this);

        searchList = new ArrayList<>();
        adapter = new SearchAdapter(this, searchList);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

            // Runs after every edit, typed or deleted, so each keystroke starts its own request in
            // filter.
            @Override
            public void afterTextChanged(Editable editable) {
                filter(editable.toString());
            }
        });

        fetchData();
    }

    /**
     * Picks the status bar style from the night-mode setting at creation time; the mask keeps only
     * the night bits of uiMode.
     */
    private void setStatusBarColor() {
        int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
            setDarkStatusBar();
        } else {
            setLightStatusBar();
        }
    }

    private void setDarkStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(0); // Dark status bar with white icons
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.darkblueBlack)); // Dark status bar color
    }

    private void setLightStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); // Light status bar with dark icons
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white)); // Light status bar color
    }

    /**
     * Requests the first page of curated photos, 80 per page, and shows the spinner with both the
     * grid and the empty message hidden until a reply decides which one to show.
     */
    private void fetchData() {
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        noDataText.setVisibility(View.GONE);

        String url = EndPoints.getCuratedUrl(1, 80);

        PexelsApiHelper.fetchFromPexels(this, url, new PexelsApiHelper.PexelsResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // The list is cleared only once a reply has arrived, so a failed request
                    // leaves its earlier contents in place.
                    searchList.clear();
                    JSONArray photosArray = response.getJSONArray("photos");

                    for (int i = 0; i < photosArray.length(); i++) {
                        JSONObject photoObj = photosArray.getJSONObject(i);
                        String id = String.valueOf(photoObj.getInt("id"));
                        String name = photoObj.getString("photographer");
                        // Photos without an alt value get Wallpaper as their category text.
                        String category = photoObj.optString("alt", "Wallpaper");
                        // Only the original-size URL is kept; it is what onItemClick passes on to
                        // the detail screen.
                        String originalUrl = photoObj.getJSONObject("src").getString("original");

                        searchList.add(new SearchModel(id, name, category, "image", originalUrl));
                    }

                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);

                    // An empty photos array shows the empty message instead of a blank grid.
                    if (searchList.isEmpty()) {
                        noDataText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        noDataText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    // Photos parsed before the failure stay in searchList without the adapter
                    // being told, and they appear once an empty box passes searchList to
                    // filterList.
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // On failure the grid is hidden and the empty message stays hidden, so the dialog
                // is the only sign of the error.
                progressBar.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                AlertDialog.Builder builder = new AlertDialog.Builder(SearchActivity.this);
                builder.setMessage("Please try again later.");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.show();
            }
        });
    }

    private void filter(String text) {
        // An empty or spaces-only box needs no request, and the curated list goes back to the
        // adapter at once. Example: clearing "cat" shows the curated photos straight away, and the
        // late reply for "cat" is then dropped because it no longer matches the box.
        if (text.trim().isEmpty()) {
            adapter.filterList(searchList);
            noDataText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            return;
        }

        // While a request is out, the spinner is shown and both the grid and the empty message are
        // hidden.
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        noDataText.setVisibility(View.GONE);

        // The text goes into the query as typed, without trimming, encoded because getSearchUrl
        // appends it unchanged.
        String url = EndPoints.getSearchUrl(Uri.encode(text), 1, 80);

        PexelsApiHelper.fetchFromPexels(this, url, new PexelsApiHelper.PexelsResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // A reply to text that the box no longer holds is dropped, so that it replaces
                // neither newer results nor the curated list.
                if (!text.equals(searchText.getText().toString())) {
                    return;
                }
                try {
                    // Results go into a new list handed to filterList, leaving searchList
                    // untouched.
                    List<SearchModel> filteredList = new ArrayList<>();
                    JSONArray photosArray = response.getJSONArray("photos");

                    for (int i = 0; i < photosArray.length(); i++) {
                        JSONObject photoObj = photosArray.getJSONObject(i);
                        String id = String.valueOf(photoObj.getInt("id"));
                        String name = photoObj.getString("photographer");
                        String category = photoObj.optString("alt", "Wallpaper");
                        String originalUrl = photoObj.getJSONObject("src").getString("original");

                        filteredList.add(new SearchModel(id, name, category, "image", originalUrl));
                    }

                    adapter.filterList(filteredList);
                    progressBar.setVisibility(View.GONE);

                    if (filteredList.isEmpty()) {
                        noDataText.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        noDataText.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    progressBar.setVisibility(View.GONE);
                    noDataText.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(VolleyError error) {
                // Same check as in onSuccess. Example: typing "ca" then "cat" sends two requests;
                // if the "ca" request fails after "cat" was typed, "ca" no longer equals the box
                // and the error is ignored.
                if (!text.equals(searchText.getText().toString())) {
                    return;
                }
                // An empty list replaces any earlier results, so the grid cannot keep showing
                // matches for a different query.
                adapter.filterList(new ArrayList<>());
                progressBar.setVisibility(View.GONE);
                noDataText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onItemClick(SearchModel searchModel) {
        // Handle item click here
        String url = searchModel.getUrl();

        // Both branches start the details screen the same way; when an interstitial is loaded, it
        // is shown right after that start call.
        if (AdManager.isInterstitialAdLoaded()) {
            // Open ImageDetailsActivity, then show the interstitial ad
            Intent intent = new Intent(SearchActivity.this, ImageDetailsActivity.class);
            intent.putExtra("imageUrl", url);
            startActivity(intent);

            AdManager.showInterstitialAd(SearchActivity.this);
        } else {
            // Directly proceed if the ad is not loaded
            Intent intent = new Intent(SearchActivity.this, ImageDetailsActivity.class);
            intent.putExtra("imageUrl", url);
            startActivity(intent);
        }

    }
}
