package com.android.billingclient.api;

import com.welrovan.theme.store.livewallpaper.particle.ParticleWallpaperServices;

import theme.livewallpaper.WallpaperListItem;
import theme.livewallpaper.WallpaperListAdapter;
import wallpaper.ArgumentUtils;

/**
 * Runnable whose action is chosen by kind. Kind 3: the downloaded particle wallpaper (a: the
 * wallpaper list, b: its item) is remembered by name and becomes the live wallpaper.
 */
public final class x_2 implements Runnable {
    public final Object a;
    public final Object b;
    public final int kind;

    public x_2(Object a, Object b, int kind, boolean unused) {
        this.a = a;
        this.b = b;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Other kinds do nothing.
        if (kind == 3) {
            WallpaperListAdapter adapter = (WallpaperListAdapter) a;
            WallpaperListItem item = (WallpaperListItem) b;
            // Mode 4 is MODE_MULTI_PROCESS. commit() writes synchronously, so the name is stored
            // before the calls below run.
            adapter.context.getApplicationContext().getSharedPreferences("live_wallpaper_shared_preferences", 4).edit().putString("particle_wallpaper_name", item.name).commit();
            ArgumentUtils.setParticleBackground(adapter.context, item.backgroundPath);
            ArgumentUtils.setLiveWallpaper(adapter.context, ParticleWallpaperServices.class);
        }
    }
}
