/*
 * Animator listener that finishes hiding the scrubber's indicator: when the fade-and-shrink
 * animation from ScrubTouchListener.hideIndicator ends, the indicator view is made invisible so it
 * stops drawing.
 */
package app.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class HideListener extends AnimatorListenerAdapter {
    public final ScrubTouchListener data;

    public HideListener(ScrubTouchListener scrubTouchListener) {
        this.data = scrubTouchListener;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        this.data.scrubber.indicatorView.setVisibility(View.INVISIBLE);
    }
}
