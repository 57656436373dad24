/*
 * Quintic ease-out curve: t is shifted to t - 1 and (t - 1)^5 + 1 is returned, so 0 maps to 0 and
 * 1 maps to 1.
 */
package app.anim;

import android.graphics.Rect;
import android.view.animation.Interpolator;

import com.welrovan.select.view.PagedView;

public final class DecelerateQuintInterpolator implements Interpolator {

    @Override
    public final float getInterpolation(float t) {
        Rect rect = PagedView.TEMP_RECT;
        t -= 1;
        return t * t * t * t * t + 1;
    }
}
