/*
 * MainActivity is the app's home screen: a three-page ViewPager2 whose current page is kept in
 * step with a bottom navigation bar and shown as a centered title. It also styles the status bar
 * to match the day or night configuration and applies the saved dark mode preference. It hands the
 * ad container to AdManager for a banner. Search and settings open only when a network connection
 * is active.
 */
package com.example.wallcraft;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.example.wallcraft.activity.SearchActivity;
import com.example.wallcraft.activity.SettingsActivity;
import com.example.wallcraft.adapter.ViewPagerAdapter;
import com.example.wallcraft.admob.AdManager;
import com.example.wallcraft.utils.PermissionUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity extends AppCompatActivity {

    private ViewPager2 viewPager;
    private BottomNavigationView bottomNavigationView;
    private TextView fragmentNameTextView;
    private LinearLayout adContainerView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        checkAndRequestPermissions();
        setStatusBarColor();
        applySavedDarkModeSetting();

        viewPager = findViewById(R.id.viewPager);
        bottomNavigationView = findViewById(R.id.bottomNavigationView);
        // The title view is built in code, not taken from the layout, and is only shown once it is
        // added to mainRelativeLayout below.
        fragmentNameTextView = new TextView(this);
        adContainerView=findViewById(R.id.adContainerView);
        AdManager.setAdContainerView(adContainerView);
        AdManager.loadBannerAd(this);

        Typeface typeface = ResourcesCompat.getFont(this, R.font.poppins_regular);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // CENTER_IN_PARENT together with MATCH_PARENT width and Gravity.CENTER keeps the text
        // centered both in its own bounds and vertically in the layout.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        fragmentNameTextView.setLayoutParams(params);
        fragmentNameTextView.setGravity(Gravity.CENTER);
        fragmentNameTextView.setTextSize(15);
        fragmentNameTextView.setTextColor(getResources().getColor(android.R.color.white));
        fragmentNameTextView.setTypeface(typeface);

        RelativeLayout mainRelativeLayout = findViewById(R.id.mainRelativeLayout);
        mainRelativeLayout.addView(fragmentNameTextView);

        // Set up ViewPager2 with adapter
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(this);
        // The pages come from ViewPagerAdapter; positions 0, 1 and 2 below must match its page
        // order.
        viewPager.setAdapter(viewPagerAdapter);

        // Handle ViewPager page change
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Update the fragment name TextView based on the current ViewPager position
                switch (position) {
                    case 0:
                        fragmentNameTextView.setText("WallCraft");
                        bottomNavigationView.setSelectedItemId(R.id.nav_wallpaper);
                        break;

                    case 1:
                        fragmentNameTextView.setText("Category");
                        bottomNavigationView.setSelectedItemId(R.id.nav_category);
                        break;

                    case 2:
                        fragmentNameTextView.setText("Favorite");
                        bottomNavigationView.setSelectedItemId(R.id.nav_favorite);
                        break;

                    // Positions above 2 leave both the title and the menu selection unchanged.
                    default:
                        break;
                }
            }
        });

        // Handle bottom navigation item selections
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int id = item.getItemId();

                if (id == R.id.nav_wallpaper) {
                    viewPager.setCurrentItem(0);
                    return true;
                } else if (id == R.id.nav_category) {
                    viewPager.setCurrentItem(1);
                    return true;
                } else if (id == R.id.nav_favorite) {
                    viewPager.setCurrentItem(2);
                    return true;
                }
                // Returning false for an unknown id tells the navigation view not to mark that
                // item as selected.
                return false;
            }
        });
    }

    /**
     * The request is made only when PermissionUtils reports a missing permission, so the dialog is
     * not shown again once access is granted.
     */
    private void checkAndRequestPermissions() {
        if (!PermissionUtils.hasRequiredPermissions(this)) {
            PermissionUtils.requestRequiredPermissions(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // PermissionUtils decides from the request code and results which callback runs, and each
        // callback only shows a short toast.
        PermissionUtils.handlePermissionResult(requestCode, permissions, grantResults, new PermissionUtils.PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                Toast.makeText(MainActivity.this, "Permissions granted", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPermissionDenied() {
                Toast.makeText(MainActivity.this, "Permissions denied", Toast.LENGTH_SHORT).show();
            }
        });

    }
    private void setStatusBarColor() {
        // Masking uiMode keeps only the night bits. For example, a night configuration gives
        // UI_MODE_NIGHT_YES and picks the dark bar, while NO or UNDEFINED both fall through to the
        // light bar.
        int nightModeFlags = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;

        if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES) {
            setDarkStatusBar();
        } else {
            setLightStatusBar();
        }
    }

    private void setDarkStatusBar() {
        // Clearing every flag removes LIGHT_STATUS_BAR, so the status bar icons are drawn light on
        // the dark background.
        getWindow().getDecorView().setSystemUiVisibility(0);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.darkblueBlack));
    }

    private void setLightStatusBar() {
        // LIGHT_STATUS_BAR switches the icons to dark so they stay visible on the white bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.white));
    }

    private void applySavedDarkModeSetting() {
        SharedPreferences preferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // A missing "darkMode" key reads as false, so light mode is used until a value is saved
        // under "MyPrefs".
        boolean isDarkModeEnabled = preferences.getBoolean("darkMode", false);

        if (isDarkModeEnabled) {
            // Apply Dark Mode
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            // Apply Light Mode
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    // function to check internet availability
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, and the null check is done
        // first so isConnected is never called on null.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The connectivity check runs before the id is tested, so without a network any view routed
     * here shows the toast. With a network, ids other than the two icons do nothing.
     */
    public void onClick(View view){
        if(isNetworkAvailable()){
            if (view.getId()==R.id.searchIcon){
                Intent searchIntent=new Intent(MainActivity.this, SearchActivity.class);
                startActivity(searchIntent);
            }else if(view.getId()==R.id.profileIcon){
                Intent settingsIntent=new Intent(MainActivity.this, SettingsActivity.class);
                startActivity(settingsIntent);
            }
        }else{
            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}
