/* Plain stand-in for the gradient live-wallpaper renderer: its engine fills the screen with one colour. */
package com.welrovan.theme.store.livewallpaper.gradient;

import com.welrovan.theme.store.livewallpaper.PlainColorWallpaperService;

public class GradientWallpaperService extends PlainColorWallpaperService {
    public GradientWallpaperService() {
        super(0xFFE91E63);
    }
}
