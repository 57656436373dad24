package com.p.launcher.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal ruler whose scale offset follows the animator that settles it
 * (AnimatedValueUpdateListener, any kind but 0).
 */
public class RulerView extends View {
    float offset;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void applyAnimatedValue(RulerView view, ValueAnimator animator) {
        // The animator must animate floats, or this cast fails. invalidate() redraws at the new
        // offset.
        view.offset = (Float) animator.getAnimatedValue();
        view.invalidate();
    }
}
