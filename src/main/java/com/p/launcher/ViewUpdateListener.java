/*
 * Animator update listener shared by two owners, with its action picked by kind. The target is
 * cast by kind, so it must be a Workspace for kind 0 and an AppWidgetResizeFrame for any other
 * kind.
 */
package com.p.launcher;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/** Kind 0 blurs the workspace by the animated value; kind 1 lays out the widget resize frame again. */
final class ViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    final ViewGroup target;

    public ViewUpdateListener(ViewGroup group, int kind) {
        this.kind = kind;
        this.target = group;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            case 0:
                // The animator must produce Float values; each value goes to the workspace's
                // static applyAnimatedValue.
                float value = ((Float) animation.getAnimatedValue()).floatValue();
                Workspace.applyAnimatedValue((Workspace) this.target, value);
                return;
            default:
                ((AppWidgetResizeFrame) this.target).requestLayout();
                return;
        }
    }
}
