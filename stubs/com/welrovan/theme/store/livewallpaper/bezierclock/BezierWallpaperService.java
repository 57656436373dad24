/* Plain stand-in for the bezier clock live-wallpaper renderer: its engine fills the screen with one colour. */
package com.welrovan.theme.store.livewallpaper.bezierclock;

import com.welrovan.theme.store.livewallpaper.PlainColorWallpaperService;

public class BezierWallpaperService extends PlainColorWallpaperService {
    public BezierWallpaperService() {
        super(0xFF283593);
    }
}
