/*
 * Static helpers that read a Color's red, green and blue components by index (0, 1, 2), set a
 * Configuration's color mode and turn off a PagedView's default focus highlight.
 */
package app.anim;

import android.content.res.Configuration;
import android.graphics.Color;

import com.welrovan.select.view.PagedView;

public abstract class ColorViewUtils {
    public static float getRed(Color c) {
        return c.getComponent(0);
    }

    public static float getBlue(Color c) {
        return c.getComponent(2);
    }

    public static float getGreen(Color c) {
        return c.getComponent(1);
    }

    public static void setColorMode(Configuration c, int colorMode) {
        c.colorMode = colorMode;
    }

    public static void disableFocusHighlight(PagedView view) {
        view.setDefaultFocusHighlightEnabled(false);
    }
}
