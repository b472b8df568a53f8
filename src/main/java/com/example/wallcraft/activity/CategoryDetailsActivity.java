package com.example.wallcraft.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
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
import com.example.wallcraft.adapter.CategoryDetailsAdapter;
import com.example.wallcraft.admob.AdManager;
import com.example.wallcraft.api.PexelsApiHelper;
import com.example.wallcraft.utils.EndPoints;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the first page of photos for one category in a two-column grid. A tap opens
 * ImageDetailsActivity with the full-size URL.
 */
public class CategoryDetailsActivity extends AppCompatActivity implements CategoryDetailsAdapter.OnItemClickListener {

    private RecyclerView recyclerView;
    private CategoryDetailsAdapter adapter;
    private TextView categoryNameTextView;
    private ProgressBar progressBar;
    private ArrayList<HashMap<String, String>> imageList;
    private LinearLayout adContainerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_details);
        setStatusBarColor();

        categoryNameTextView = findViewById(R.id.category_name_text_view);
        recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progress_bar);
        adContainerView = findViewById(R.id.adContainerView);

        // The container is registered before loadBannerAd, so the banner load starts with this
        // screen's container in place.
        AdManager.setAdContainerView(adContainerView);  // Use AdManager to set ad container view
        AdManager.loadBannerAd(this);
        AdManager.loadInterstitialAd(this);

        progressBar.setVisibility(View.GONE);

        // Get the category from intent
        HashMap<String, String> categoryItem = (HashMap<String, String>) getIntent().getSerializableExtra("categoryItem");
        // The launching intent must carry a "categoryItem" map with a non-null "category" of at
        // least one character, because substring(0, 1) below throws otherwise.
        String categoryName = categoryItem.get("category");

        // Capitalize first letter of category name
        categoryName = categoryName.substring(0, 1).toUpperCase() + categoryName.substring(1);
        // The capitalized form is both shown here and used as the search query. For example,
        // "nature" becomes "Nature".
        categoryNameTextView.setText(categoryName);

        // Initialize RecyclerView
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        // Initialize ArrayList and Adapter
        imageList = new ArrayList<>();
        adapter = new CategoryDetailsAdapter(this, imageList);
        recyclerView.setAdapter(adapter);

        // Set item click listener
        adapter.setOnItemClickListener(this);

        // Fetch category images from Pexels API
        fetchCategoryImages(categoryName);
    }

    private void setStatusBarColor() {
        // uiMode packs several fields, and the mask keeps only the night bits. Anything other than
        // NIGHT_YES, including NIGHT_UNDEFINED, gets the light bar.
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

    private void fetchCategoryImages(String categoryName) {
        progressBar.setVisibility(View.VISIBLE);

        // Only page 1 is requested, so a category never shows more than 80 photos.
        String url = EndPoints.getSearchUrl(categoryName, 1, 80);  // Fetch 80 images per page

        PexelsApiHelper.fetchFromPexels(this, url, new PexelsApiHelper.PexelsResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                try {
                    // A missing key or a wrong type throws JSONException and ends the loop. Photos
                    // parsed before that point stay in imageList, and the handler below shows them.
                    JSONArray photosArray = response.getJSONArray("photos");
                    for (int i = 0; i < photosArray.length(); i++) {
                        JSONObject photoObj = photosArray.getJSONObject(i);
                        String id = String.valueOf(photoObj.getInt("id"));
                        String name = photoObj.getString("photographer");
                        JSONObject srcObj = photoObj.getJSONObject("src");
                        String previewUrl = srcObj.getString("large"); // Preview image URL
                        String originalUrl = srcObj.getString("original"); // Original image URL

                        HashMap<String, String> item = new HashMap<>();
                        item.put("id", id);
                        item.put("name", name);
                        item.put("type", "image");
                        // "url" holds the original full-size file, and onItemClick passes this key
                        // on. The "large" preview goes under "medium_url".
                        item.put("url", originalUrl);
                        item.put("medium_url", previewUrl);

                        imageList.add(item); // Add each image's data to the list
                    }
                    // The grid is refreshed once after the whole batch, not once per item.
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);

                } catch (JSONException e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(VolleyError error) {
                error.printStackTrace();
                progressBar.setVisibility(View.GONE);

                // The list stays empty after an error, and no retry is offered. A screen that is
                // closing has no window left to show the dialog in.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(CategoryDetailsActivity.this);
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

    @Override
    public void onItemClick(int position) {
        // Handle item click here
        String url = imageList.get(position).get("url");

        // Both branches open the same screen with the same extra. The loaded ad only decides
        // whether showInterstitialAd runs after startActivity.
        if (AdManager.isInterstitialAdLoaded()) {
            // Open ImageDetailsActivity, then show the interstitial ad
            Intent intent = new Intent(this, ImageDetailsActivity.class);
            intent.putExtra("imageUrl", url);
            startActivity(intent);

            AdManager.showInterstitialAd(CategoryDetailsActivity.this);
        } else {
            // Directly proceed if the ad is not loaded
            Intent intent = new Intent(this, ImageDetailsActivity.class);
            intent.putExtra("imageUrl", url);
            startActivity(intent);
        }
    }

    /**
     * This is public and takes a single View, the shape a layout android:onClick binding requires.
     * Only the back arrow id is handled.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.arrow_back) {
            finish();
        }
    }

}
