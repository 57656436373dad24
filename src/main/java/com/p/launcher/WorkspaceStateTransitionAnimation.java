/*
 * Runs one workspace state change as a single animator set. The workspace's X and Y scale go to
 * 0.7 in overview, 0.88 in spring-loaded and 1 otherwise. At the same time the drag layer's dim
 * goes from its current alpha to 1, or to 0 in the normal state. The overview panel fades on its
 * own animator alongside the set. Each call cancels the running set before it builds a new one,
 * and keeps the new set in mStateAnimator for the next call.
 */
package com.p.launcher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;

/**
 * Animates the workspace between its states: normal, spring-loaded (shrunk a little while an item
 * is dragged) and overview (shrunk, with the overview panel and a dimmed background).
 */
public class WorkspaceStateTransitionAnimation {
    final Launcher mLauncher;
    final Workspace mWorkspace;
    AnimatorSet mStateAnimator;

    public WorkspaceStateTransitionAnimation(Launcher launcher, Workspace workspace) {
        mLauncher = launcher;
        mWorkspace = workspace;
    }

    public void animateToState(int toState, boolean animated) {
        TransitionStates states = new TransitionStates(toState);
        float scale = states.stateIsOverview ? 0.7f : states.stateIsSpringLoaded ? 0.88f : 1f;
        // When the change is not animated, the duration is 0, so each animator jumps to its end
        // value.
        long duration = animated ? 300 : 0;
        ViewGroup overviewPanel = mLauncher.getOverviewPanel();
        if (mStateAnimator != null) {
            // Cancelling first stops two sets from driving the same scale and dim at once.
            mStateAnimator.cancel();
        }
        // Starting from the current alpha lets a change that cuts off another carry on from the
        // dim already reached.
        ValueAnimator background = ValueAnimator.ofFloat(mLauncher.getDragLayer().getBackgroundAlpha(), states.stateIsNormal ? 0f : 1f);
        background.addUpdateListener(new TransitionUpdateListener(mLauncher.getDragLayer(), 0));
        AnimatorSet animator = new AnimatorSet();
        animator.playTogether(ObjectAnimator.ofFloat(mWorkspace, View.SCALE_X, scale),
                ObjectAnimator.ofFloat(mWorkspace, View.SCALE_Y, scale), background);
        if (states.stateIsOverview) {
            overviewPanel.setVisibility(View.VISIBLE);
            overviewPanel.animate().alpha(1f).setDuration(duration);
        } else {
            // GONE is set only in the end action, so the panel stays visible while it fades out.
            overviewPanel.animate().alpha(0f).setDuration(duration).withEndAction(() -> overviewPanel.setVisibility(View.GONE));
        }
        AccessibilityManager am = (AccessibilityManager) mLauncher.getSystemService(android.content.Context.ACCESSIBILITY_SERVICE);
        animator.addListener(new StateTransitionListener(this, states, mWorkspace.getChildCount(), am.isEnabled(), overviewPanel));
        animator.setDuration(duration);
        mStateAnimator = animator;
        animator.start();
    }
}
