/*
 * Stand-in for the Google Mobile Ads SDK's interstitial ad: a load succeeds at once on the main
 * thread with a blank ad, and showing it dismisses it at once. It calls no server.
 */
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class InterstitialAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
        // Always succeeds here; the SDK can report a failed load instead.
        new Handler(Looper.getMainLooper()).post(() -> callback.onAdLoaded(new InterstitialAd()));
    }

    /**
     * Does nothing, unlike the SDK, which shows a full-screen ad.
     */
    public void show(Activity activity) {
    }
}
