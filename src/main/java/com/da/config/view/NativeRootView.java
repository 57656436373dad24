package com.da.config.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame that holds a native ad's view.
 */
public class NativeRootView extends FrameLayout {
    /**
     * This two-argument constructor is the one layout inflation calls.
     */
    public NativeRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
