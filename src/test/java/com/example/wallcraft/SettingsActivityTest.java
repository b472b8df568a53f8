/*
 * Checks that the darkMode flag in the MyPrefs preferences is applied when the app starts. The
 * settings checkbox must toggle it, saving the flag and switching AppCompat's default night mode
 * at once. The version, legal and help rows must fire the expected intents, and the back arrow
 * must finish the screen.
 */
package com.example.wallcraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.example.wallcraft.activity.SettingsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SettingsActivityTest extends AppTest {

    @Test
    public void darkModeIsSavedAndAppliedAndTheRowsOpenTheirPages() {
        // The flag is committed before MainActivity launches, so start-up reads true and must set
        // MODE_NIGHT_YES.
        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("darkMode", true).commit();
        launch(MainActivity.class);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        SettingsActivity activity = launch(SettingsActivity.class);
        CheckBox checkboxDarkMode = activity.findViewById(R.id.checkboxDarkMode);
        assertTrue(checkboxDarkMode.isChecked());
        // Each click flips both the stored flag and the night mode. The default given to
        // getBoolean is the opposite of the expected value, so a missing key fails the check.
        checkboxDarkMode.performClick();
        assertFalse(preferences.getBoolean("darkMode", true));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        checkboxDarkMode.performClick();
        assertTrue(preferences.getBoolean("darkMode", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        assertEquals("1.0", ((TextView) activity.findViewById(R.id.versionText)).getText().toString());
        // Privacy and terms open their string-resource URLs with ACTION_VIEW, and help composes
        // mail with ACTION_SENDTO to a mailto URI. Each getNextStartedActivity call takes the next
        // queued intent, in click order.
        activity.findViewById(R.id.privacyPolicySettings).performClick();
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(activity.getString(R.string.privacy_policy_url), privacy.getDataString());
        activity.findViewById(R.id.termsSettings).performClick();
        assertEquals(activity.getString(R.string.terms_page_url), shadowOf(activity).getNextStartedActivity().getDataString());
        activity.findViewById(R.id.helpSettings).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, help.getAction());
        assertEquals("mailto", help.getData().getScheme());

        // The back arrow must finish the activity.
        activity.findViewById(R.id.arrow_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
