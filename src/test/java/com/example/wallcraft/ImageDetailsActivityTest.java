/*
 * Drives ImageDetailsActivity against the local Pexels server. Each test opens one photo URL
 * through an intent extra, then waits until the bitmap is drawn and a rewarded ad is loaded before
 * it taps anything. The tests check the favorite icon against the stored state across fresh
 * screens, the wallpaper dialog's cancel button and its three targets through WallpaperManager's
 * shadow, and the request handed to DownloadManager.
 */
package com.example.wallcraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.example.wallcraft.activity.ImageDetailsActivity;
import com.example.wallcraft.admob.AdManager;
import com.example.wallcraft.dialog.WallpaperOptionsDialog;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** One image from the Pexels stand-in: load, favorite, apply and download. */
public class ImageDetailsActivityTest extends AppTest {

    private ImageDetailsActivity open(String url) {
        // The activity reads the URL from the imageUrl extra, the same key AdsTest finds on
        // intents started from the search grid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailsActivity.class).putExtra("imageUrl", url);
        return start(ImageDetailsActivity.class, intent).get();
    }

    /** Opens the image and waits until it shows and the rewarded ad is loaded. */
    private ImageDetailsActivity openLoaded(String url) {
        ImageDetailsActivity activity = open(url);
        ImageView image = activity.findViewById(R.id.image_view_details);
        // A BitmapDrawable means Glide has delivered the decoded image. The rewarded ad has to be
        // loaded as well, because setting a wallpaper and downloading both show it first.
        waitFor(() -> image.getDrawable() instanceof BitmapDrawable && AdManager.isRewardedAdLoaded());
        // The spinner has to be hidden once the image is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
        return activity;
    }

    private static int favoriteIcon(ImageDetailsActivity activity) {
        // getCreatedFromResId gives the resource the current drawable was created from, so the
        // test compares resource ids rather than pixels.
        return shadowOf(((ImageView) activity.findViewById(R.id.image_favorite)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void imageLoadsAndFavoriteTogglesTheStoredState() {
        ImageDetailsActivity activity = openLoaded(photoUrl("3001"));
        assertEquals(R.drawable.favorite, favoriteIcon(activity));

        activity.findViewById(R.id.button_set_favorite).performClick();
        assertEquals("Image added to favorites!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.favorite_filled, favoriteIcon(activity));
        // A second, fresh screen for the same URL shows the filled icon, so the state came from
        // storage and not from the first screen's memory.
        assertEquals(R.drawable.favorite_filled, favoriteIcon(open(photoUrl("3001"))));

        activity.findViewById(R.id.button_set_favorite).performClick();
        assertEquals("Image removed from favorites!", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.favorite, favoriteIcon(activity));
        assertEquals(R.drawable.favorite, favoriteIcon(open(photoUrl("3001"))));
    }

    @Test
    public void wallpaperOptionsSetHomeLockOrBothAfterTheRewardAndCancelSetsNothing() {
        ImageDetailsActivity activity = openLoaded(photoUrl("4001"));
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity);

        activity.findViewById(R.id.button_set_wallpaper).performClick();
        // Cancel closes the dialog without showing the ad or setting any wallpaper.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNull(shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_LOCK));

        int[] buttons = {R.id.btnHomeScreen, R.id.btnLockScreen, R.id.btnBoth};
        String[] toasts = {"Wallpaper set to Home Screen", "Wallpaper set to Lock Screen", "Wallpaper set to Both Screens"};
        // The flag to check for each button: Both is checked through FLAG_SYSTEM here, and
        // FLAG_LOCK is checked once after the loop.
        int[] set = {WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK, WallpaperManager.FLAG_SYSTEM};
        for (int i = 0; i < buttons.length; i++) {
            // Each option shows the rewarded ad and so uses it up, so every round waits for the
            // reload before tapping again.
            waitFor(AdManager::isRewardedAdLoaded);
            activity.findViewById(R.id.button_set_wallpaper).performClick();
            WallpaperOptionsDialog dialog = (WallpaperOptionsDialog) ShadowDialog.getLatestDialog();
            dialog.findViewById(buttons[i]).performClick();
            // Advances the main looper by 300 ms so that work posted by the tap runs before the
            // asserts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
            assertFalse(dialog.isShowing());
            assertNotNull(shadowOf(wallpaperManager).getBitmap(set[i]));
        }
        assertNotNull(shadowOf(wallpaperManager).getBitmap(WallpaperManager.FLAG_LOCK));
    }

    @Test
    public void downloadEnqueuesTheImageIntoPicturesAfterTheReward() {
        ImageDetailsActivity activity = openLoaded(photoUrl("5001"));
        activity.findViewById(R.id.button_download).performClick();
        // The tap showed the rewarded ad, which emptied its slot at once.
        assertFalse(AdManager.isRewardedAdLoaded());
        assertEquals("Wallpaper downloading...", ShadowToast.getTextOfLatestToast());

        DownloadManager downloadManager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download is enqueued for the tap.
        assertEquals(1, shadowOf(downloadManager).getRequestCount());
        DownloadManager.Request request = shadowOf(downloadManager).getRequest(0);
        assertEquals(Uri.parse(photoUrl("5001")), shadowOf(request).getUri());
        String destination = shadowOf(request).getDestination().getPath();
        // The destination is the public Pictures directory with a WallDrop_ file name, digits and
        // a .jpg extension. The digits are matched by pattern because the test does not fix their
        // value.
        assertTrue(destination, destination.matches(".*/Pictures/WallDrop_\\d+\\.jpg"));
    }
}
