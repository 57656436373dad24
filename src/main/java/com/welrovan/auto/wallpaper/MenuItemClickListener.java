/*
 * Maps a popup menu choice either to opening the source chooser or to sending a source command
 * looked up by menu item id.
 */
package com.welrovan.auto.wallpaper;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.welrovan.auto.wallpaper.sources.FeaturedArtSource;
import com.welrovan.plauncher.R;

/**
 * ArtDetailFragment's overflow menu: the source chooser, or one of the source's commands.
 */
public class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final ArtDetailFragment fragment;

    public MenuItemClickListener(ArtDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.action_choose_source) {
            // The chooser goes on the back stack, so back returns to the artwork detail.
            AutoWallpaperActivity.showChooseSource(fragment.getParentFragmentManager());
        } else {
            // The menu item id is translated to the source's command id through the fragment's
            // commandIds.
            FeaturedArtSource.sendAction(fragment.getContext(), fragment.commandIds.get(item.getItemId()));
        }
        // Every item counts as handled.
        return true;
    }
}
