package com.weather.widget;

import android.graphics.Color;

import androidx.palette.graphics.Palette;

import app.decode.WallpaperImageCache;

/**
 * Colours a LiuDigtalClock (the cache's helper) after the wallpaper's palette: its light vibrant
 * colour, else its light muted one, else white, so the text stays light over the wallpaper.
 */
public final class PaletteUpdateTask implements Runnable {
    public final WallpaperImageCache cache;
    public final Palette palette;

    public PaletteUpdateTask(WallpaperImageCache cache, Palette palette) {
        this.cache = cache;
        this.palette = palette;
    }

    @Override
    public void run() {
        // The cast holds only for a cache made with a LiuDigtalClock as its helper.
        LiuDigtalClock clock = (LiuDigtalClock) cache.helper;
        // This sets the text colours, so it must run on the main thread, which is why it is
        // posted.
        int color = palette.getLightVibrantColor(palette.getLightMutedColor(Color.WHITE));
        clock.timeView.setTextColor(color);
        clock.dateView.setTextColor(color);
    }
}
