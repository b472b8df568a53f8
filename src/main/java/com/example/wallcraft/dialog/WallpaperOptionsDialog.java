/*
 * Offers a bottom sheet for applying the given bitmap as home screen, lock screen or both
 * wallpaper, plus a cancel button. onCreate inflates the layout, sends all four button clicks to
 * onClick and slides the container up. A choice plays a short press animation on its card, then
 * applies the wallpaper with the matching WallpaperUtils flag. If a rewarded ad is loaded, the
 * wallpaper is applied only inside the reward callback; with no ad loaded it is applied at once.
 * The sheet dismisses itself right after applying.
 */
package com.example.wallcraft.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.wallcraft.R;
import com.example.wallcraft.admob.AdManager;
import com.example.wallcraft.utils.WallpaperUtils;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.card.MaterialCardView;

public class WallpaperOptionsDialog extends BottomSheetDialog implements View.OnClickListener {

    /**
     * Kept for loading the animation and passed to AdManager and WallpaperUtils, which need a
     * Context outside the view tree.
     */
    private final Context context;
    private final Bitmap wallpaperBitmap;

    private MaterialCardView btnHomeScreen, btnLockScreen, btnBoth;
    private TextView tvHomeScreen, tvLockScreen, tvBoth;

    public WallpaperOptionsDialog(@NonNull Context context, Bitmap wallpaperBitmap) {
        super(context);
        this.context = context;
        this.wallpaperBitmap = wallpaperBitmap;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wallpaper_options);

        // These lookups only work after setContentView; before it they would return null.
        btnHomeScreen = findViewById(R.id.btnHomeScreen);
        btnLockScreen = findViewById(R.id.btnLockScreen);
        btnBoth = findViewById(R.id.btnBoth);

        btnHomeScreen.setOnClickListener(this);
        btnLockScreen.setOnClickListener(this);
        btnBoth.setOnClickListener(this);
        // Cancel has no field because only its listener is needed.
        findViewById(R.id.btnCancel).setOnClickListener(this);

        Animation slideUp = AnimationUtils.loadAnimation(context, R.anim.slide_up);
        findViewById(R.id.bottom_sheet_container).startAnimation(slideUp);
    }

    @Override
    public void onClick(View v) {
        // An id that matches none of the four branches is ignored.
        final int id = v.getId();
        if (id == R.id.btnHomeScreen) {
            showRewardedAdAndSetWallpaper(btnHomeScreen, WallpaperUtils.FLAG_HOME);
        } else if (id == R.id.btnLockScreen) {
            showRewardedAdAndSetWallpaper(btnLockScreen, WallpaperUtils.FLAG_LOCK);
        } else if (id == R.id.btnBoth) {
            showRewardedAdAndSetWallpaper(btnBoth, WallpaperUtils.FLAG_BOTH);
        } else if (id == R.id.btnCancel) {
            dismiss();
        }
    }

    /**
     * The card shrinks to 95% over 100 ms, and the ad or wallpaper work runs in that step's end
     * action while the card grows back over another 100 ms. If the ad closes without
     * onUserEarnedReward firing, no wallpaper is set and the sheet stays open.
     */
    private void showRewardedAdAndSetWallpaper(MaterialCardView cardView, int flag) {
        cardView.animate().scaleX(0.95f).scaleY(0.95f).setDuration(100)
                .withEndAction(() -> {
                    cardView.animate().scaleX(1f).scaleY(1f).setDuration(100).start();
                    if (AdManager.isRewardedAdLoaded()) {
                        AdManager.showRewardedAd(context, new AdManager.OnUserEarnedRewardListener() {
                            @Override
                            public void onUserEarnedReward(RewardItem rewardItem) {
                                WallpaperUtils.setWallpaper(context, wallpaperBitmap, flag);
                                dismiss();
                            }
                        });
                    } else {
                        WallpaperUtils.setWallpaper(context, wallpaperBitmap, flag);
                        dismiss();
                    }
                }).start();
    }
}
