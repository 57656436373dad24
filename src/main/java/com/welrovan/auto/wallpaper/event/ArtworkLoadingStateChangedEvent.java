package com.welrovan.auto.wallpaper.event;

/**
 * Posted sticky while a source loads the next artwork, and when it ends (failed when it did not).
 */
public class ArtworkLoadingStateChangedEvent {
    public final boolean loading;
    /**
     * Only set together with loading false, and true only when the load threw an exception.
     */
    public final boolean failed;

    public ArtworkLoadingStateChangedEvent(boolean loading, boolean failed) {
        this.loading = loading;
        this.failed = failed;
    }
}
