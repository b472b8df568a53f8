/*
 * Reuses all of WallpaperAdapter's binding and position-based click handling, and changes only the
 * inflated cell layout to item_image through the protected constructor.
 */
package com.example.wallcraft.adapter;

import android.content.Context;

import com.example.wallcraft.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The photos of one category: the same cells and click as the Wallpapers grid, in item_image.
 */
public class CategoryDetailsAdapter extends WallpaperAdapter {

    public CategoryDetailsAdapter(Context context, ArrayList<HashMap<String, String>> imageList) {
        super(context, imageList, R.layout.item_image);
    }
}
