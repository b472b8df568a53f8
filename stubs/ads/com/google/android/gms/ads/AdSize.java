package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK's ad size: only the banner, in dp. */
public final class AdSize {

    /**
     * Holds only a 50 dp height; the SDK's BANNER is 320 by 50 dp.
     */
    public static final AdSize BANNER = new AdSize(50);

    final int height;

    private AdSize(int height) {
        this.height = height;
    }
}
