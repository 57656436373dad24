package com.welrovan.auto.wallpaper.event;

/**
 * Posted when the artwork detail screen starts (true) or stops (false).
 */
public class ArtDetailOpenedClosedEvent {
    /**
     * This is false on stop, so a listener can pair each open with a close.
     */
    public final boolean artDetailOpened;

    public ArtDetailOpenedClosedEvent(boolean artDetailOpened) {
        this.artDetailOpened = artDetailOpened;
    }
}
