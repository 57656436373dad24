/* Plain stand-in for the first wave (Z01) live-wallpaper renderer: its engine fills the screen with one colour. */
package com.welrovan.theme.store.livewallpaper.wavez;

import com.welrovan.theme.store.livewallpaper.PlainColorWallpaperService;

public class XperiaZ01WallpaperServices extends PlainColorWallpaperService {
    public XperiaZ01WallpaperServices() {
        super(0xFF1565C0);
    }
}
