/* Plain stand-in for the hypnotic clock live-wallpaper renderer: its engine fills the screen with one colour. */
package com.welrovan.theme.store.livewallpaper.hypnoclock;

import com.welrovan.theme.store.livewallpaper.PlainColorWallpaperService;

public class Clock2WallpaperService extends PlainColorWallpaperService {
    public Clock2WallpaperService() {
        super(0xFF6A1B9A);
    }
}
