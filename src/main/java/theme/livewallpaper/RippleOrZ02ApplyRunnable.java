/*
 * Applies a live wallpaper by kind. Kind 0 passes the background and mask paths in a single
 * ArgumentUtils call, with no separate setLiveWallpaper here. Any other kind sets the wave
 * background first and then selects the wave service.
 */
package theme.livewallpaper;

import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ02WallpaperServices;

import wallpaper.ArgumentUtils;

/**
 * Applies a downloaded live wallpaper: kind 0 the water ripple, 1 the second wave.
 */
public final class RippleOrZ02ApplyRunnable implements Runnable {
    public final WallpaperListAdapter adapter;
    public final WallpaperListItem item;
    public final int kind;

    public RippleOrZ02ApplyRunnable(WallpaperListAdapter adapter, WallpaperListItem item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            // maskPath is used only in this branch.
            ArgumentUtils.applyWaterRippleWallpaper(adapter.context, item.backgroundPath, item.maskPath);
        } else {
            ArgumentUtils.setXperiaZ02Background(adapter.context, item.backgroundPath);
            ArgumentUtils.setLiveWallpaper(adapter.context, XperiaZ02WallpaperServices.class);
        }
    }
}
