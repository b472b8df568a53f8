/*
 * Checks that the search screen puts a banner in its container and that a tap on a result, once an
 * interstitial has loaded, shows that ad, opens the photo's details, empties the interstitial slot
 * and then loads it again.
 */
package com.example.wallcraft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.example.wallcraft.activity.ImageDetailsActivity;
import com.example.wallcraft.activity.SearchActivity;
import com.example.wallcraft.admob.AdManager;

import org.junit.Test;

public class AdsTest extends AppTest {

    @Test
    public void bannerShowsAndALoadedInterstitialIsShownOnceOnATap() {
        SearchActivity activity = launch(SearchActivity.class);
        assertBanner(activity.findViewById(R.id.adContainerView));

        waitFor(AdManager::isInterstitialAdLoaded);
        tapFirstCell(activity.findViewById(R.id.recycler_view), 23);
        // The details screen receives the tapped photo's original-size URL in its imageUrl extra.
        assertEquals(photoUrl("1001"), nextStarted(activity, ImageDetailsActivity.class).getStringExtra("imageUrl"));
        // Showing the ad cleared the slot at once; the next wait shows that a new load started and
        // landed.
        assertFalse(AdManager.isInterstitialAdLoaded());
        waitFor(AdManager::isInterstitialAdLoaded);
    }
}
