package com.welrovan.auto.wallpaper.event;

/**
 * Posted sticky while the wallpaper switches from one artwork to the next; currentId is the
 * viewport slot (0 primary, else secondary) that shows the current artwork.
 */
public class SwitchingPhotosStateChangedEvent {
    /**
     * Any nonzero value means the secondary slot; only 0 is the primary one.
     */
    public final int currentId;
    public final boolean switching;

    public SwitchingPhotosStateChangedEvent(int currentId, boolean switching) {
        this.currentId = currentId;
        this.switching = switching;
    }
}
