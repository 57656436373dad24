package com.welrovan.sidebar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrovan.theme.store.WallpaperEachCategoryActivity;

/** Refreshes a category's wallpaper grid when a new online wallpaper list arrives. */
public final class WallpaperReceiver extends BroadcastReceiver {
    public final Object owner;
    public final int kind;

    public WallpaperReceiver(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The adapter must be given the new list before notifyDataSetChanged, or it redraws the
        // old one.
        WallpaperEachCategoryActivity activity = (WallpaperEachCategoryActivity) owner;
        // reloadWallpapers makes a new list, which the grid's adapter is handed
        activity.reloadWallpapers();
        // One instance for the whole app, built on the application context so the static field
        // holds no activity. From API 26 apps may only use TYPE_APPLICATION_OVERLAY.
        activity.adapter.wallpapers = activity.wallpapers;
        activity.adapter.notifyDataSetChanged();
    }
}
