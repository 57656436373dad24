package com.google.android.material.motion;

import android.animation.ValueAnimator;
import android.view.View;

import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.p.launcher.view.RulerView;

public final class b implements ValueAnimator.AnimatorUpdateListener {
    public final int a;
    public final View b;

    public b(int kind, View view) {
        this.a = kind;
        this.b = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The kind picks the cast. 0 means ClippableRoundedCornerLayout, and any other value means
        // RulerView.
        switch (this.a) {
            case 0:
                // The back helper's corner animation: the layout takes the animated radius.
                ((ClippableRoundedCornerLayout) this.b).updateCornerRadius((Float) valueAnimator.getAnimatedValue());
                return;
            default:
                RulerView.applyAnimatedValue((RulerView) this.b, valueAnimator);
                return;
        }
    }
}
