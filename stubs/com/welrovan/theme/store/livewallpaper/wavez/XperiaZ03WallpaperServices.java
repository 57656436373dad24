/* Plain stand-in for the third wave (Z03) live-wallpaper renderer: its engine fills the screen with one colour. */
package com.welrovan.theme.store.livewallpaper.wavez;

import com.welrovan.theme.store.livewallpaper.PlainColorWallpaperService;

public class XperiaZ03WallpaperServices extends PlainColorWallpaperService {
    public XperiaZ03WallpaperServices() {
        super(0xFFEF6C00);
    }
}
