package com.p.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class Workspace$38 extends AnimatorListenerAdapter {
    public final int kind;
    final Object target;

    public Workspace$38(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void onAnimationEnd(Animator animation) {
        switch (this.kind) {
            case 0:
                super.onAnimationEnd(animation);
                Workspace.getAnimatingView((Workspace) this.target).setVisibility(8);
                return;
            default:
                ((InterruptibleInOutAnimator) this.target).getClass();
                return;
        }
    }
}
