/*
 * Holds at most one loaded interstitial and one loaded rewarded ad in static fields. The ad SDK's
 * load callbacks fill these fields asynchronously, and showing an ad empties them. Callers check
 * isInterstitialAdLoaded or isRewardedAdLoaded and call show only when it returns true. Each show
 * clears its field and starts the next load. The banner goes into the container last passed to
 * setAdContainerView, so each screen has to make that call before loadBannerAd.
 */
package com.example.wallcraft.admob;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/**
 * One place for the banner, interstitial and rewarded ads of every screen. A full-screen ad is
 * shown once; showing it starts loading the next one.
 */
public class AdManager {

    // Google's published test ad units.
    private static final String BANNER_AD_UNIT_ID = "ca-app-pub-3940256099942544/6300978111";
    private static final String INTERSTITIAL_AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    private static final String REWARDED_AD_UNIT_ID = "ca-app-pub-3940256099942544/5224354917";

    /**
     * Static, so it keeps the previous screen's container until a screen sets its own.
     */
    private static LinearLayout adContainerView;
    private static InterstitialAd interstitialAd;
    private static RewardedAd rewardedAd;

    public interface OnUserEarnedRewardListener {
        void onUserEarnedReward(RewardItem rewardItem);
    }

    /** The banner of the next loadBannerAd goes into this container. */
    public static void setAdContainerView(LinearLayout container) {
        adContainerView = container;
    }

    public static void loadBannerAd(Context context) {
        AdView adView = new AdView(context);
        adView.setAdUnitId(BANNER_AD_UNIT_ID);
        adView.setAdSize(AdSize.BANNER);
        // The container is cleared first, so repeated loads leave a single banner rather than a
        // stack of them.
        adContainerView.removeAllViews();
        adContainerView.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public static void loadInterstitialAd(Context context) {
        InterstitialAd.load(context, INTERSTITIAL_AD_UNIT_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                // Only success is handled. After a failed load the field stays null, and the ad
                // counts as not loaded until a later load call succeeds.
                interstitialAd = ad;
            }
        });
    }

    public static boolean isInterstitialAdLoaded() {
        return interstitialAd != null;
    }

    public static void showInterstitialAd(Context context) {
        interstitialAd.show((Activity) context);
        // Cleared right after show, so the same ad is never shown twice and isInterstitialAdLoaded
        // reports false until the reload lands.
        interstitialAd = null;
        loadInterstitialAd(context);
    }

    public static void loadRewardedAd(Context context) {
        RewardedAd.load(context, REWARDED_AD_UNIT_ID, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
            @Override
            public void onAdLoaded(RewardedAd ad) {
                rewardedAd = ad;
            }
        });
    }

    public static boolean isRewardedAdLoaded() {
        return rewardedAd != null;
    }

    public static void showRewardedAd(Context context, OnUserEarnedRewardListener listener) {
        // The ad is taken into a local and the field is cleared before show runs, so any check
        // made while the ad plays already sees no ad. The reward listener is called later by the
        // SDK, when the user earns the reward.
        RewardedAd ad = rewardedAd;
        rewardedAd = null;
        ad.show((Activity) context, listener::onUserEarnedReward);
        // Loading starts at once while this ad is still on screen; the new ad reaches the field
        // through the load callback.
        loadRewardedAd(context);
    }
}
