/*
 * Puts one full-screen colour window on top through WindowManager and takes it off again. show
 * adds the window only when none is present and otherwise just recolours it; hide removes it and
 * clears the view, so both may be called repeatedly.
 */
package com.welrovan.sidebar;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.View;
import android.view.WindowManager;

/** The eye-protection tint: a window of one colour over the whole screen that lets touches through. */
public final class ScreenFilter {
    public final Context context;
    public final int windowType;
    public View view;

    public ScreenFilter(Context context, int windowType) {
        this.context = context;
        this.windowType = windowType;
    }

    public void show(int color) {
        if (view == null) {
            view = new View(context);
            // FLAG_NOT_TOUCHABLE passes every touch to the window below, and TRANSLUCENT lets the
            // colour's alpha decide how much of the screen shows through.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT, windowType, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                    PixelFormat.TRANSLUCENT);
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(view, params);
        }
        view.setBackgroundColor(color);
    }

    public void hide() {
        if (view != null) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).removeView(view);
            view = null;
        }
    }
}
