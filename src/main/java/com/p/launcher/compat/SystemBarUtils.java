package com.p.launcher.compat;

import android.graphics.Color;
import android.view.Window;

/** The look of the system bars over a screen that is laid out behind them. */
public final class SystemBarUtils {

    /** Makes the status bar transparent, so that the screen shows through it. */
    public static void applySystemBarStyle(Window window) {
        // Only the colour is set here. The screen must already be laid out behind the bar to show
        // through it.
        window.setStatusBarColor(Color.TRANSPARENT);
    }
}
