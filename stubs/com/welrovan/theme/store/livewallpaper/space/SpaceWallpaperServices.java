/* Plain stand-in for the space live-wallpaper renderer: its engine fills the screen with one colour. */
package com.welrovan.theme.store.livewallpaper.space;

import com.welrovan.theme.store.livewallpaper.PlainColorWallpaperService;

public class SpaceWallpaperServices extends PlainColorWallpaperService {
    public SpaceWallpaperServices() {
        super(0xFF0D1B2A);
    }
}
