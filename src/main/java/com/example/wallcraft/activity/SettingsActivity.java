/*
 * Lets the user switch dark mode and opens the help, privacy policy and terms links. onCreate sets
 * the checkbox from the saved flag before it attaches the listener, so that first setChecked
 * neither rewrites the preference nor changes the night mode. Each later toggle saves the flag and
 * applies the matching night mode to the whole app at once.
 */
package com.example.wallcraft.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.example.wallcraft.R;

/**
 * Dark mode, saved in "MyPrefs" under "darkMode" as MainActivity reads it, and the help, privacy
 * policy and terms links.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        SharedPreferences preferences = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        CheckBox checkboxDarkMode = findViewById(R.id.checkboxDarkMode);
        // A missing key reads as false, so dark mode is off until the user first turns it on.
        checkboxDarkMode.setChecked(preferences.getBoolean("darkMode", false));
        checkboxDarkMode.setOnCheckedChangeListener((buttonView, isChecked) -> {
            preferences.edit().putBoolean("darkMode", isChecked).apply();
            // setDefaultNightMode applies app-wide, and AppCompat recreates the started activities
            // so they pick up the new theme.
            AppCompatDelegate.setDefaultNightMode(isChecked
                    ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        });
    }

    /** Bound from the layout to the back arrow and the Application rows. */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.arrow_back) {
            // finish returns to the screen below rather than starting a new one.
            finish();
        } else if (id == R.id.helpSettings) {
            // ACTION_SENDTO with a mailto: URI narrows the choice of handlers to email apps.
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        } else if (id == R.id.privacyPolicySettings) {
            // Both link targets come from string resources, so they can change without touching
            // this code.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_url))));
        } else if (id == R.id.termsSettings) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.terms_page_url))));
        }
    }
}
