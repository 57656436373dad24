/* Plain stand-in for the particle live-wallpaper renderer: its engine fills the screen with one colour. */
package com.welrovan.theme.store.livewallpaper.particle;

import com.welrovan.theme.store.livewallpaper.PlainColorWallpaperService;

public class ParticleWallpaperServices extends PlainColorWallpaperService {
    public ParticleWallpaperServices() {
        super(0xFF00838F);
    }
}
