/* Plain stand-in for the water ripple live-wallpaper renderer: its engine fills the screen with one colour. */
package com.welrovan.theme.store.livewallpaper.waterripple;

import com.welrovan.theme.store.livewallpaper.PlainColorWallpaperService;

public class WaterRippleWallpaperService extends PlainColorWallpaperService {
    public WaterRippleWallpaperService() {
        super(0xFF4FC3F7);
    }
}
