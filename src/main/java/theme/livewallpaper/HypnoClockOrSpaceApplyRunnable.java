/*
 * Depending on kind, sets either the clock background or the space wallpaper folder, then selects
 * the matching live wallpaper service through ArgumentUtils, with the data always set first.
 */
package theme.livewallpaper;

import com.welrovan.theme.store.livewallpaper.hypnoclock.Clock2WallpaperService;
import com.welrovan.theme.store.livewallpaper.space.SpaceWallpaperServices;

import wallpaper.ArgumentUtils;

/**
 * Applies a downloaded live wallpaper: kind 0 the hypnotic clock, 1 space.
 */
public final class HypnoClockOrSpaceApplyRunnable implements Runnable {
    public final WallpaperListAdapter adapter;
    public final WallpaperListItem item;
    public final int kind;

    public HypnoClockOrSpaceApplyRunnable(WallpaperListAdapter adapter, WallpaperListItem item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 0 means space.
        if (kind == 0) {
            ArgumentUtils.setHypnoClockBackground(adapter.context, item.backgroundPath);
            ArgumentUtils.setLiveWallpaper(adapter.context, Clock2WallpaperService.class);
        } else {
            // Space is given the item's wallpaperDir, whereas the clock is given backgroundPath.
            ArgumentUtils.setSpaceWallpaperPath(adapter.context, item.wallpaperDir);
            ArgumentUtils.setLiveWallpaper(adapter.context, SpaceWallpaperServices.class);
        }
    }
}
