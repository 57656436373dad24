/*
 * Listener for the workspace state transition animation. On start it lets the page indicator
 * auto-hide unless the new state is spring loaded. On end it clears the animation's mStateAnimator
 * reference. If the animation was not canceled, it also sets or clears each page's long-click
 * listener for overview and moves accessibility focus into the visible overview panel.
 */
package com.p.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;

final class StateTransitionListener extends AnimatorListenerAdapter {
    /**
     * Set in onAnimationCancel because a canceled Animator still calls onAnimationEnd afterwards;
     * the end work checks this flag to skip the state-specific steps.
     */
    boolean canceled = false;
    final WorkspaceStateTransitionAnimation target;
    final TransitionStates states;
    /**
     * Page count captured when the listener was built; the end loop uses this value, not the
     * workspace's live child count.
     */
    final int childCount;
    final boolean accessibilityEnabled;
    final ViewGroup overviewPanel;

    public StateTransitionListener(WorkspaceStateTransitionAnimation target, TransitionStates transitionStates, int childCount, boolean accessibilityEnabled, ViewGroup overviewPanel) {
        this.target = target;
        this.states = transitionStates;
        this.childCount = childCount;
        this.accessibilityEnabled = accessibilityEnabled;
        this.overviewPanel = overviewPanel;
    }

    public void onAnimationCancel(Animator animation) {
        this.canceled = true;
    }

    public void onAnimationStart(Animator animation) {
        ((PagedView) this.target.mWorkspace).mPageIndicator.setShouldAutoHide(!this.states.stateIsSpringLoaded);
    }

    public void onAnimationEnd(Animator animation) {
        // Cleared whether or not the animation was canceled.
        this.target.mStateAnimator = null;
        if (!this.canceled) {
            if (Utilities.IS_P_LAUNCHER) {
                for(int i = 0; i < childCount; ++i) {
                    final CellLayout cl = (CellLayout)this.target.mWorkspace.getChildAt(i);
                    // A null page is skipped, which covers an index in the captured count that no
                    // longer has a child.
                    if (cl != null) {
                        if (this.states.stateIsOverview) {
                            // In overview each page long-clicks through the launcher; in any other
                            // state the listener is removed.
                            cl.setOnLongClickListener(this.target.mLauncher);
                        } else {
                            cl.setOnLongClickListener((View.OnLongClickListener)null);
                        }
                    }
                }
            }
            if (this.accessibilityEnabled && this.overviewPanel.getVisibility() == View.VISIBLE) {
                // Focus goes to the first child of the overview panel, and then the workspace is
                // told its page index changed.
                View firstChild = this.overviewPanel.getChildAt(0);
                firstChild.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, (Bundle)null);
                this.target.mWorkspace.onWorkspacePageIndexChange();
            }
        }
    }
}
