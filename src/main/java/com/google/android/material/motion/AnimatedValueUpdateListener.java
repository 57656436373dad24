/*
 * Forwards each frame of a ValueAnimator to one view, chosen by kind: kind 0 feeds the animated
 * Float to a rounded-corner layout, and any other kind passes the animator to RulerView. The view
 * must be of the class its kind casts to.
 */
package com.google.android.material.motion;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.p.launcher.view.RulerView;

public final class AnimatedValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final View view;

    public AnimatedValueUpdateListener(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (this.kind) {
            case 0:
                // The back helper's corner animation: the layout takes the animated radius.
                ((ClippableRoundedCornerLayout) this.view).updateCornerRadius((Float) valueAnimator.getAnimatedValue());
                return;
            default:
                RulerView.applyAnimatedValue((RulerView) this.view, valueAnimator);
                return;
        }
    }
}
