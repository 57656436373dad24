package com.welrovan.auto.wallpaper.event;

/**
 * Posted sticky with the size of the wallpaper, in pixels.
 */
public class WallpaperSizeChangedEvent {
    /**
     * The system's desired minimum size, or the screen's when the system reports none.
     */
    public final int width;
    public final int height;

    public WallpaperSizeChangedEvent(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
