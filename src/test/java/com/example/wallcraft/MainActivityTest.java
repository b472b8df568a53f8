package com.example.wallcraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.example.wallcraft.activity.SearchActivity;
import com.example.wallcraft.activity.SettingsActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startPexels();
    }

    private static TextView title(MainActivity activity) {
        RelativeLayout topBar = activity.findViewById(R.id.mainRelativeLayout);
        return (TextView) topBar.getChildAt(topBar.getChildCount() - 1);
    }

    @Test
    public void startShowsWallpapersAndBottomBarFollowsPager() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager2 viewPager = activity.findViewById(R.id.viewPager);
        BottomNavigationView bottomNavigation = activity.findViewById(R.id.bottomNavigationView);
        assertEquals("WallCraft", title(activity).getText().toString());
        assertEquals(0, viewPager.getCurrentItem());
        // The pages hold views of that id too: the main screen's own container sits below the pager.
        ViewGroup adContainerView = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.main)).getChildAt(2);
        assertEquals(R.id.adContainerView, adContainerView.getId());
        assertTrue(adContainerView.getChildAt(0) instanceof AdView);

        bottomNavigation.setSelectedItemId(R.id.nav_category);
        assertEquals(1, viewPager.getCurrentItem());
        assertEquals("Category", title(activity).getText().toString());

        viewPager.setCurrentItem(2);
        assertEquals(R.id.nav_favorite, bottomNavigation.getSelectedItemId());
        assertEquals("Favorite", title(activity).getText().toString());
    }

    @Test
    public void missingPermissionIsRequestedAndItsAnswerShown() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        String[] permissions = {Manifest.permission.READ_MEDIA_IMAGES};

        activity.onRequestPermissionsResult(requestCode, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permissions granted", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(requestCode, permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permissions denied", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        activity.onRequestPermissionsResult(requestCode + 1, permissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowToast.getLatestToast());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity again = Robolectric.setupActivity(MainActivity.class);
        assertNull(shadowOf(again).getLastRequestedPermission());
    }

    @Test
    public void topBarIconsOpenSearchAndSettingsOnlyWithNetwork() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.searchIcon).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.profileIcon).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.searchIcon).performClick();
        activity.findViewById(R.id.profileIcon).performClick();
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
