/*
 * Single shared holder of two viewport rectangles. setViewport updates the rectangle picked by
 * index (0 primary, any other secondary), records whether the user caused it, and posts the holder
 * itself as a sticky EventBus event.
 */
package com.welrovan.auto.wallpaper;

import android.graphics.RectF;

import org.greenrobot.eventbus.EventBus;

public class ArtDetailViewport {

    public static final ArtDetailViewport instance = new ArtDetailViewport();

    private ArtDetailViewport() {
        
    }

    public boolean fromUser;
    public volatile RectF primaryViewport = new RectF();
    public volatile RectF secondaryViewport = new RectF();

    public final void setViewport(int viewportIndex, float left, float top,
                            float right, float bottom, boolean fromUser) {
        this.fromUser = fromUser;
        RectF viewport = viewportIndex == 0 ? primaryViewport : secondaryViewport;
        viewport.set(left, top, right, bottom);
        EventBus.getDefault().postSticky(this);
    }
}
