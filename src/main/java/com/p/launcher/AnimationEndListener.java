/*
 * Animator end listener shared by two owners, with its action picked by kind. The target is cast
 * according to kind, so it must be a Workspace for kind 0 and an InterruptibleInOutAnimator for
 * any other kind.
 */
package com.p.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Kind 0 hides the workspace's animating view (the drop bar) at the end; kind 1 does nothing. */
final class AnimationEndListener extends AnimatorListenerAdapter {
    /**
     * Any value other than 0 falls into the default branch.
     */
    public final int kind;
    final Object target;

    public AnimationEndListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            case 0:
                // The adapter's default end handling runs before the view is hidden through the
                // static Workspace accessor.
                super.onAnimationEnd(animation);
                Workspace.getAnimatingView((Workspace) this.target).setVisibility(View.GONE);
                return;
            default:
                ((InterruptibleInOutAnimator) this.target).getClass();
                return;
        }
    }
}
