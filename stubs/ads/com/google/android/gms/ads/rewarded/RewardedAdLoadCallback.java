package com.google.android.gms.ads.rewarded;

/** Stand-in for the Google Mobile Ads SDK's rewarded load callback. */
public abstract class RewardedAdLoadCallback {
    public void onAdLoaded(RewardedAd rewardedAd) {
    }
}
