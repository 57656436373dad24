/* Plain stand-in for the second wave (Z02) live-wallpaper renderer: its engine fills the screen with one colour. */
package com.welrovan.theme.store.livewallpaper.wavez;

import com.welrovan.theme.store.livewallpaper.PlainColorWallpaperService;

public class XperiaZ02WallpaperServices extends PlainColorWallpaperService {
    public XperiaZ02WallpaperServices() {
        super(0xFF2E7D32);
    }
}
