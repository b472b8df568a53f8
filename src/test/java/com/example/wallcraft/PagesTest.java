/*
 * Checks the main screen's pager pages, each found through the fragment manager. The wallpapers
 * grid loads, refreshes, opens a photo and uses up the loaded interstitial. Failed requests and a
 * lost network show their own views. The categories list keeps one row per category that has
 * photos, even across overlapping pulls. The favorites page picks up stored favorites after a
 * pause and resume, and a final case uses FavoriteImagesDatabaseHelper alone to check its removal
 * listener.
 */
package com.example.wallcraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.wallcraft.activity.CategoryDetailsActivity;
import com.example.wallcraft.activity.ImageDetailsActivity;
import com.example.wallcraft.admob.AdManager;
import com.example.wallcraft.database.FavoriteImagesDatabaseHelper;
import com.example.wallcraft.fragment.CategoryFragment;
import com.example.wallcraft.fragment.FavoriteFragment;
import com.example.wallcraft.fragment.WallpaperFragment;
import com.example.wallcraft.utils.EndPoints;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The main screen's three pages, as the pager shows them. */
public class PagesTest extends AppTest {

    /**
     * Waits until the pager has created a fragment of the given type, then returns that fragment's
     * root view; the first match wins. A missing page ends in AssertionError instead of a null
     * view.
     */
    private static View page(MainActivity activity, Class<? extends Fragment> type) {
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError();
    }

    @Test
    public void wallpapersPageShowsCuratedPhotosRefreshesAndOpensOne() throws Exception {
        MainActivity activity = launch(MainActivity.class);
        View page = page(activity, WallpaperFragment.class);
        RecyclerView grid = page.findViewById(R.id.recyclerView);
        SwipeRefreshLayout swipeRefreshLayout = page.findViewById(R.id.swipeRefreshLayout);
        // Both conditions matter: the count shows the curated page arrived, and the refreshing
        // flag shows the spinner was cleared after it.
        waitFor(() -> grid.getAdapter().getItemCount() == 23 && !swipeRefreshLayout.isRefreshing());

        // Retry and a pull each reload. After both, the count is still 23, so a reload replaces
        // the list rather than appending to it.
        page.findViewById(R.id.buttonRetry).performClick();
        waitFor(() -> !swipeRefreshLayout.isRefreshing());
        pull(page);
        waitFor(() -> !swipeRefreshLayout.isRefreshing());
        assertEquals(23, grid.getAdapter().getItemCount());

        // The interstitial must be loaded before the tap, and the tap must use it up, as the last
        // check sees it no longer loaded.
        waitFor(AdManager::isInterstitialAdLoaded);
        tapFirstCell(grid, 23);
        // The first cell is photo 1001, and the imageUrl extra must carry its URL.
        assertEquals(photoUrl("1001"), nextStarted(activity, ImageDetailsActivity.class).getStringExtra("imageUrl"));
        assertTrue(!AdManager.isInterstitialAdLoaded());
    }

    @Test
    public void wallpapersPageShowsOfflineViewsAndFailedRequests() throws Exception {
        withPexelsDown(() -> {
            // Old dialogs are cleared so that getLatestDialog can only be one raised by this
            // screen.
            ShadowDialog.reset();
            // Built directly so the controller is kept, letting the test pause, stop and destroy
            // the activity below.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            View page = page(controller.get(), WallpaperFragment.class);
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            // The failure dialog's text is read from the standard android.R.id.message view.
            TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
            assertEquals("Please try again later.", message.getText().toString());

            // A failure that comes after the user has left the screen is not shown.
            pull(page);
            controller.pause().stop().destroy();
            // No assertion follows, so this step checks only that handling the late reply after
            // destroy raises no error.
            waitForReplies();
        });

        // Offline at launch, the page must show all four no-internet views and hide the grid, and
        // a pull must not leave the spinner running.
        goOffline();
        View offline = page(launch(MainActivity.class), WallpaperFragment.class);
        for (int id : new int[]{R.id.noInternet, R.id.textNoInternet, R.id.wifi_off, R.id.buttonRetry}) {
            assertEquals(View.VISIBLE, offline.findViewById(id).getVisibility());
        }
        assertEquals(View.GONE, offline.findViewById(R.id.recyclerView).getVisibility());
        pull(offline);
        assertFalse(offline.<SwipeRefreshLayout>findViewById(R.id.swipeRefreshLayout).isRefreshing());
    }

    @Test
    public void categoriesPageShowsEachCategoryWithPhotosAndOpensOne() {
        MainActivity activity = launch(MainActivity.class);
        activity.<com.google.android.material.bottomnavigation.BottomNavigationView>findViewById(R.id.bottomNavigationView)
                .setSelectedItemId(R.id.nav_category);
        View page = page(activity, CategoryFragment.class);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The stand-in has photos of every category but Travel.
        waitFor(() -> list.getAdapter().getItemCount() == EndPoints.CATEGORIES.length - 1);
        // A second pull while the first is in flight: the first one's replies add no rows.
        pull(page);
        pull(page);
        // Every reply of both pulls is let in before counting, so a late reply from the first pull
        // would appear as extra rows.
        waitForReplies();
        assertEquals(EndPoints.CATEGORIES.length - 1, list.getAdapter().getItemCount());
        // The tapped row's name must be one of EndPoints.CATEGORIES. The same string must then
        // arrive under the category key of the categoryItem extra, which is a HashMap.
        tapFirstCell(list, EndPoints.CATEGORIES.length - 1);
        String name = ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.category_text_view)).getText().toString();
        assertTrue(Arrays.asList(EndPoints.CATEGORIES).contains(name));
        HashMap<?, ?> item = (HashMap<?, ?>) nextStarted(activity, CategoryDetailsActivity.class).getSerializableExtra("categoryItem");
        assertEquals(name, item.get("category"));
    }

    @Test
    public void favoritesPageShowsStoredFavoritesOnResumeAndOpensOne() {
        // A null intent is passed and the controller is kept, so pause and resume can be driven by
        // hand below.
        ActivityController<MainActivity> controller = start(MainActivity.class, null);
        MainActivity activity = controller.get();
        activity.<com.google.android.material.bottomnavigation.BottomNavigationView>findViewById(R.id.bottomNavigationView)
                .setSelectedItemId(R.id.nav_favorite);
        View page = page(activity, FavoriteFragment.class);
        // With nothing stored, the empty image and its text both show.
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.favorite_text).getVisibility());

        // The favorite is written straight to the database, and the page is checked only after the
        // pause and resume that follow.
        new FavoriteImagesDatabaseHelper(activity).addFavoriteImage(photoUrl("2001"));
        controller.pause().resume();
        assertEquals(View.GONE, page.findViewById(R.id.empty).getVisibility());
        // Exactly one cell is expected, and tapping it opens image details with the stored URL.
        tapFirstCell(page.findViewById(R.id.recycler_view_favorite), 1);
        assertEquals(photoUrl("2001"), nextStarted(activity, ImageDetailsActivity.class).getStringExtra("imageUrl"));
    }

    @Test
    public void removingAFavoriteTellsTheListenerOfThatHelper() {
        // A launched MainActivity only supplies the context. The listener must receive the removed
        // URL exactly once, and the table must be empty afterwards.
        FavoriteImagesDatabaseHelper helper = new FavoriteImagesDatabaseHelper(launch(MainActivity.class));
        List<String> removed = new ArrayList<>();
        helper.setOnFavoriteImageRemovedListener(removed::add);
        helper.addFavoriteImage(photoUrl("2001"));
        helper.removeFavoriteImage(photoUrl("2001"));
        assertEquals(List.of(photoUrl("2001")), removed);
        assertTrue(helper.getAllFavoriteImages().isEmpty());
    }
}
