package menuanim;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;

/** How a floating action menu opens: its animator and the values the animator runs between. */
public final class MenuAnimConfig {
    public final AnimatorRef animator = new AnimatorRef();
    /**
     * By default the animator runs from 0 to 1, slowing toward the end.
     */
    public float fromValue = 0f;
    public float toValue = 1f;
    public TimeInterpolator interpolator = new DecelerateInterpolator();

    /** impl holds a CategoryTabListener of kind 9, whose delegate is the ValueAnimator. */
    public static final class AnimatorRef {
        public Object impl;
    }
}
