package com.welrovan.auto.wallpaper.event;

/**
 * Posted sticky with the size of the artwork's image, in pixels.
 */
public class ArtworkSizeChangedEvent {
    /**
     * Read from the decoded bitmap, so these are the image's own pixels.
     */
    public final int width;
    public final int height;

    public ArtworkSizeChangedEvent(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
