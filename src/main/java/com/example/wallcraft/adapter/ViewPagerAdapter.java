/*
 * Supplies the main screen's pages to a ViewPager2 and creates a new fragment whenever the pager
 * asks for a position. FragmentStateAdapter keeps and restores those fragments' saved state as
 * pages leave and return.
 */
package com.example.wallcraft.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.example.wallcraft.fragment.CategoryFragment;
import com.example.wallcraft.fragment.FavoriteFragment;
import com.example.wallcraft.fragment.WallpaperFragment;

/**
 * The main screen's three pages: 0 wallpapers, 1 categories, 2 favorites.
 */
public class ViewPagerAdapter extends FragmentStateAdapter {

    public ViewPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Any position other than 1 or 2, including 0, yields the wallpapers page.
        switch (position) {
            case 1:
                return new CategoryFragment();
            case 2:
                return new FavoriteFragment();
            default:
                return new WallpaperFragment();
        }
    }

    @Override
    public int getItemCount() {
        // Must stay in step with the cases above, where positions run from 0 to 2.
        return 3;
    }
}
