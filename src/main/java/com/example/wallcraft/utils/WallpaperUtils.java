/*
 * Applies a bitmap as the device wallpaper on the home screen, lock screen or both, chosen by an
 * int flag, and reports the outcome with a short toast. Each branch catches the IOException from
 * WallpaperManager itself, so callers never see it.
 */
package com.example.wallcraft.utils;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.Toast;

import java.io.IOException;

public class WallpaperUtils {

    /**
     * Values for the flag argument; 3 is handled as its own case, not by combining the bits of 1
     * and 2.
     */
    public static final int FLAG_HOME  = 1;
    public static final int FLAG_LOCK  = 2;
    public static final int FLAG_BOTH  = 3;

    public static void setWallpaper(Context context, Bitmap bitmap, int flag) {
        WallpaperManager wm = WallpaperManager.getInstance(context);

        // A flag other than 1, 2 or 3 matches no case, so nothing is set and no toast appears.
        switch (flag) {
            case FLAG_HOME:
                try {
                    // A null crop hint uses the whole bitmap, and true allows the wallpaper to be
                    // backed up.
                    wm.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                    Toast.makeText(context, "Wallpaper set to Home Screen", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Failed to set wallpaper", Toast.LENGTH_SHORT).show();
                }
                break;

            case FLAG_LOCK:
                try {
                    wm.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK);
                    Toast.makeText(context, "Wallpaper set to Lock Screen", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Failed to set wallpaper", Toast.LENGTH_SHORT).show();
                }
                break;

            case FLAG_BOTH:
                try {
                    wm.setBitmap(bitmap);
                    Toast.makeText(context, "Wallpaper set to Both Screens", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Failed to set wallpaper", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
