/*
 * Shows one full-size image, named by the imageUrl extra, and lets the user set it as wallpaper,
 * download it, or mark it as a favorite. Glide loads the URL into the image view, and the
 * wallpaper action reads the bitmap back out of that view, so it only works once the load has
 * finished. A download waits for a rewarded ad whenever the shared AdManager has one ready. That
 * ad is requested in onCreate and again each time the wallpaper dialog closes. Favorites are
 * stored by URL through FavoriteImagesDatabaseHelper, and the heart icon follows that store on
 * start and after each toggle.
 */
package com.example.wallcraft.activity;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.wallcraft.R;
import com.example.wallcraft.admob.AdManager;
import com.example.wallcraft.database.FavoriteImagesDatabaseHelper;
import com.example.wallcraft.dialog.WallpaperOptionsDialog;
import com.example.wallcraft.utils.WallpaperUtils;
import com.google.android.gms.ads.rewarded.RewardItem;

public class ImageDetailsActivity extends AppCompatActivity {

    private ImageView imageView;
    private String imageUrl;  // Variable to store the current image URL
    private ImageView favoriteIcon;  // Reference to the favorite icon

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_details);

        // load rewarded ad
        AdManager.loadRewardedAd(this);

        // Set the status bar color to transparent and lay the content out behind it
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, android.R.color.transparent));

        imageView = findViewById(R.id.image_view_details);
        ProgressBar progressBar = findViewById(R.id.progress_bar);

        // Initialize the buttons
        RelativeLayout btnApplyWallpaper = findViewById(R.id.button_set_wallpaper);
        RelativeLayout btnDownloadWallpaper = findViewById(R.id.button_download);
        RelativeLayout btnAddfavorite = findViewById(R.id.button_set_favorite);
        favoriteIcon = findViewById(R.id.image_favorite);

        // The same string is the download source and the favorites key, so a stored favorite
        // matches only when this screen is opened with exactly the same URL.
        imageUrl = getIntent().getStringExtra("imageUrl");  // Assign the current image URL

        // Both listener methods return false, which leaves Glide to put the image, or its failure
        // handling, into the view as usual; they only hide the spinner, which otherwise stays
        // visible.
        Glide.with(this)
                .load(imageUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);

        // A tap does nothing until the image is in the view as a bitmap.
        btnApplyWallpaper.setOnClickListener(v -> {
                    applyWallpaper();
                }
        );

        // When no rewarded ad is ready, the download starts at once without an ad.
        btnDownloadWallpaper.setOnClickListener(v -> showRewardedAdBeforeDownload());

        // Add to favorite when the button is clicked
        btnAddfavorite.setOnClickListener(v -> toggleImageFavoriteStatus());

        // Check if the image is already a favorite and set initial icon state
        updateFavoriteIcon();
    }

    /**
     * Uses the bitmap Glide already placed in the view rather than fetching the URL again; a null
     * drawable, or one that is not a BitmapDrawable, ends the call silently.
     */
    private void applyWallpaper() {
        if (imageView.getDrawable() instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
            showWallpaperOptionsDialog(bitmap);
        }
    }

    private void showWallpaperOptionsDialog(Bitmap bitmap) {
        // The dialog receives the bitmap as decoded for the view, not the file behind the URL.
        WallpaperOptionsDialog dialog = new WallpaperOptionsDialog(this, bitmap);

        // A fresh rewarded ad is requested each time the dialog closes, ready for a later
        // download.
        dialog.setOnDismissListener(dialogInterface -> {
            // Reload rewarded ad after dialog is dismissed
            AdManager.loadRewardedAd(this);
        });

        dialog.show();
    }

    /**
     * Hands the transfer to the system DownloadManager, which runs outside this screen and posts a
     * notification when done. The file goes to the public Pictures folder under a name made from a
     * fixed prefix and the current time in milliseconds, so repeat downloads of one image get
     * distinct names; the suffix is always .jpg.
     */
    private void downloadWallpaper() {
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(imageUrl);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "WallDrop_" + System.currentTimeMillis() + ".jpg");

        downloadManager.enqueue(request);
        // The toast only confirms that the request was queued; completion is reported by the
        // system notification.
        Toast.makeText(this, "Wallpaper downloading...", Toast.LENGTH_SHORT).show();
    }

    // Toggle favorite status when clicked
    private void toggleImageFavoriteStatus() {
        // Each call opens a new helper, and the stored state, not the icon, decides whether this
        // tap adds or removes the URL.
        FavoriteImagesDatabaseHelper dbHelper = new FavoriteImagesDatabaseHelper(this);

        if (dbHelper.isFavorite(imageUrl)) {
            // If the image is already a favorite, remove it
            dbHelper.removeFavoriteImage(imageUrl);
            favoriteIcon.setImageResource(R.drawable.favorite); // Change to empty heart
            Toast.makeText(this, "Image removed from favorites!", Toast.LENGTH_SHORT).show();
        } else {
            // If the image is not a favorite, add it
            dbHelper.addFavoriteImage(imageUrl);
            favoriteIcon.setImageResource(R.drawable.favorite_filled); // Change to filled heart
            Toast.makeText(this, "Image added to favorites!", Toast.LENGTH_SHORT).show();
        }
    }

    // Update the favorite icon based on whether the image is a favorite
    private void updateFavoriteIcon() {
        // Called only from onCreate, so a favorite change made elsewhere while this screen is open
        // shows only after the screen is created again.
        FavoriteImagesDatabaseHelper dbHelper = new FavoriteImagesDatabaseHelper(this);

        if (dbHelper.isFavorite(imageUrl)) {
            favoriteIcon.setImageResource(R.drawable.favorite_filled); // Change to filled heart
        } else {
            favoriteIcon.setImageResource(R.drawable.favorite); // Change to empty heart
        }
    }

    /**
     * The download is tied to the reward callback: if the ad is shown but no reward is earned,
     * nothing is downloaded.
     */
    private void showRewardedAdBeforeDownload() {
        if (AdManager.isRewardedAdLoaded()) {
            AdManager.showRewardedAd(ImageDetailsActivity.this, new AdManager.OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    downloadWallpaper();
                }
            });
        } else {
            downloadWallpaper();
        }
    }

    private void showRewardedAdBeforeApply() {
        if (AdManager.isRewardedAdLoaded()) {
            AdManager.showRewardedAd(ImageDetailsActivity.this, new AdManager.OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    if (imageView.getDrawable() instanceof BitmapDrawable) {
                        Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                        WallpaperUtils.setWallpaper(ImageDetailsActivity.this, bitmap, WallpaperUtils.FLAG_BOTH); // Set both wallpapers
                    }
                }
            });
        } else {
            if (imageView.getDrawable() instanceof BitmapDrawable) {
                Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                WallpaperUtils.setWallpaper(ImageDetailsActivity.this, bitmap, WallpaperUtils.FLAG_BOTH); // Set both wallpapers
            }
        }
    }
}
