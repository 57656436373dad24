package com.p.launcher;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Moves and scales an icon of a CellLayout (see TransitionUpdateListener kind 1). Mode 0
 * (preview) holds the icon at its final offset and pulses its scale over and over; mode 1 (commit)
 * plays once from the initial offset and scale to the final ones.
 */
public final class CellLayout$ReorderPreviewAnimation {
    public static final int MODE_PREVIEW = 0;
    public static final int MODE_COMMIT = 1;

    public final View child;
    public final int mode;
    public final boolean repeating;
    public final float initDeltaX, initDeltaY, finalDeltaX, finalDeltaY;
    public final float initScale, finalScale;
    final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);

    public CellLayout$ReorderPreviewAnimation(View child, int mode, float deltaX, float deltaY, float finalScale) {
        this.child = child;
        this.mode = mode;
        // Only the preview repeats. Reverse mode runs it there and back without end.
        this.repeating = mode == MODE_PREVIEW;
        // The preview goes from the cell out to the delta and back; the commit goes from the delta
        // into the cell.
        this.initDeltaX = mode == MODE_PREVIEW ? 0f : deltaX;
        this.initDeltaY = mode == MODE_PREVIEW ? 0f : deltaY;
        this.finalDeltaX = mode == MODE_PREVIEW ? deltaX : 0f;
        this.finalDeltaY = mode == MODE_PREVIEW ? deltaY : 0f;
        // The start scale is read when the animation is built, so a scale left by an earlier
        // animation becomes the start.
        this.initScale = child.getScaleX();
        this.finalScale = finalScale;
        if (repeating) {
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setRepeatCount(ValueAnimator.INFINITE);
        }
        // Durations are in ms: 350 for each preview swing, 200 for the commit.
        animator.setDuration(mode == MODE_PREVIEW ? 350 : 200);
        animator.addUpdateListener(new TransitionUpdateListener(this, 1));
    }

    public void animate() {
        animator.start();
    }

    /** Stops the animation and puts the icon back in its cell at its normal size. */
    public void finish() {
        // Cancelling first stops further updates from undoing the reset below.
        animator.cancel();
        child.setTranslationX(0f);
        child.setTranslationY(0f);
        child.setScaleX(1f);
        child.setScaleY(1f);
    }
}
