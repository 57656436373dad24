package com.welrovan.auto.wallpaper.util;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public final class ScrimUtil {
    /** Darkens towards the bottom, where the chrome's text sits, so that it reads on any artwork. */
    public static Drawable createScrim() {
        // Alpha steps 0, 0x44, 0xAA, evenly spaced down the height.
        return new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x00000000, 0x44000000, 0xAA000000});
    }
}
