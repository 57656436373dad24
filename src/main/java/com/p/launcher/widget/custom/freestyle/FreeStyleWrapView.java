package com.p.launcher.widget.custom.freestyle;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The frame (id freestyle_view) that the home screen hosts a FreeStyle widget in. */
public final class FreeStyleWrapView extends FrameLayout {
    public FreeStyleWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FreeStyleWidget getFreeStyleWidgetView() {
        // The FreeStyleWidget must be the first child, or the cast fails. An empty frame gives
        // null.
        return (FreeStyleWidget) getChildAt(0);
    }
}
