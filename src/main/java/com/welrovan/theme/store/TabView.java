package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A page of the store's tab screens. The host activity calls these hooks itself (they are not
 * Android lifecycle calls); a page overrides the ones it needs.
 */
public abstract class TabView extends FrameLayout {

    public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called once from addPage, before the page's tab exists.
     */
    public void onCreate() {
    }

    public void onStart() {
    }

    public void onDestroy() {
    }

    /**
     * Called on every host onResume.
     */
    public void update() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
