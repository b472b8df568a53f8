/*
 * Drives the main screen under Robolectric through AppTest's helpers. The title in the top bar and
 * the bottom navigation must follow the pager's page in both directions. A missing image-read
 * permission must be requested at start and its answer shown as a toast. The search and settings
 * icons must start their activities only while a network is up.
 */
package com.example.wallcraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.example.wallcraft.activity.SearchActivity;
import com.example.wallcraft.activity.SettingsActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTest {

    /**
     * Takes the title as the last child of the top bar's RelativeLayout. A view added after the
     * title in that layout would make these checks read the wrong view, and the cast throws if
     * that last child is not a TextView.
     */
    private static TextView title(MainActivity activity) {
        RelativeLayout topBar = activity.findViewById(R.id.mainRelativeLayout);
        return (TextView) topBar.getChildAt(topBar.getChildCount() - 1);
    }

    @Test
    public void startShowsWallpapersAndBottomBarFollowsPager() {
        MainActivity activity = launch(MainActivity.class);
        ViewPager2 viewPager = activity.findViewById(R.id.viewPager);
        BottomNavigationView bottomNavigation = activity.findViewById(R.id.bottomNavigationView);
        assertEquals("WallCraft", title(activity).getText().toString());
        assertEquals(0, viewPager.getCurrentItem());
        // The pages hold views of that id too: the main screen's own container sits below the pager.
        ViewGroup adContainerView = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.main)).getChildAt(2);
        // Guards the child index 2: if the order inside R.id.main changes, this fails here, before
        // assertBanner reads the wrong container.
        assertEquals(R.id.adContainerView, adContainerView.getId());
        assertBanner(adContainerView);

        // Selecting the second tab must move the pager to index 1 and retitle the bar. The next
        // block checks the reverse direction, from pager to tab.
        bottomNavigation.setSelectedItemId(R.id.nav_category);
        assertEquals(1, viewPager.getCurrentItem());
        assertEquals("Category", title(activity).getText().toString());

        // The pager is moved directly, not by a tab, so the selected tab and the title must follow
        // the pager on their own.
        viewPager.setCurrentItem(2);
        assertEquals(R.id.nav_favorite, bottomNavigation.getSelectedItemId());
        assertEquals("Favorite", title(activity).getText().toString());
    }

    @Test
    public void missingPermissionIsRequestedAndItsAnswerShown() {
        // READ_MEDIA_IMAGES is denied on the application's shadow before launch, so MainActivity
        // finds it missing while starting.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity activity = launch(MainActivity.class);
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // The request code the activity used is fed back below, because only that code is
        // answered, as the requestCode + 1 call shows.
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        String[] permissions = {Manifest.permission.READ_MEDIA_IMAGES};

        activity.onRequestPermissionsResult(requestCode, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permissions granted", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(requestCode, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permissions denied", ShadowToast.getTextOfLatestToast());
        // Clearing the toasts first lets the null check prove that the mismatched code showed no
        // toast at all, rather than only a different text.
        ShadowToast.reset();
        activity.onRequestPermissionsResult(requestCode + 1, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowToast.getLatestToast());

        // Once the permission is granted, a fresh launch must ask for nothing. The shadow of the
        // new activity is read, so the earlier request does not count here.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity again = launch(MainActivity.class);
        assertNull(shadowOf(again).getLastRequestedPermission());
    }

    @Test
    public void topBarIconsOpenSearchAndSettingsOnlyWithNetwork() {
        MainActivity activity = launch(MainActivity.class);
        // While online, each icon starts its own activity, and these are checked in click order.
        activity.findViewById(R.id.searchIcon).performClick();
        nextStarted(activity, SearchActivity.class);
        activity.findViewById(R.id.profileIcon).performClick();
        nextStarted(activity, SettingsActivity.class);

        // Offline, both icons are tapped but only the latest toast is read, so the text checked is
        // the profile icon's. The null intent shows that no further activity was started.
        goOffline();
        activity.findViewById(R.id.searchIcon).performClick();
        activity.findViewById(R.id.profileIcon).performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
