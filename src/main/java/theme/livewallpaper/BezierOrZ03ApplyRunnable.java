/*
 * Runs with an adapter, a wallpaper item and a kind. It first stores the item's background through
 * ArgumentUtils, then selects the matching live wallpaper service, so the service's data is in
 * place before it is chosen.
 */
package theme.livewallpaper;

import com.welrovan.theme.store.livewallpaper.bezierclock.BezierWallpaperService;
import com.welrovan.theme.store.livewallpaper.wavez.XperiaZ03WallpaperServices;

import wallpaper.ArgumentUtils;

/**
 * Applies a downloaded live wallpaper: kind 0 the bezier clock, 1 the third wave.
 */
public final class BezierOrZ03ApplyRunnable implements Runnable {
    public final WallpaperListAdapter adapter;
    public final WallpaperListItem item;
    public final int kind;

    public BezierOrZ03ApplyRunnable(WallpaperListAdapter adapter, WallpaperListItem item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 0 takes the else branch, not only 1.
        if (kind == 0) {
            // Mode 4 is Context.MODE_MULTI_PROCESS. commit writes synchronously, so the name is
            // saved before the background and service are set below.
            adapter.context.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", 4).edit()
                    .putString("bezier_clock_live_wallpaper_name", item.name).commit();
            ArgumentUtils.setBezierClockBackground(adapter.context, item.backgroundPath);
            ArgumentUtils.setLiveWallpaper(adapter.context, BezierWallpaperService.class);
        } else {
            ArgumentUtils.setXperiaZ03Background(adapter.context, item.backgroundPath);
            ArgumentUtils.setLiveWallpaper(adapter.context, XperiaZ03WallpaperServices.class);
        }
    }
}
