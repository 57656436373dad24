package com.p.launcher;

import android.animation.ValueAnimator;

/**
 * Fades a value between 0 and 1; a fade in or out that starts while the other runs goes on from
 * the value reached, so it can be interrupted without a jump.
 */
public class InterruptibleInOutAnimator {
    private final ValueAnimator mAnimator;
    private final long mOriginalDuration;

    public InterruptibleInOutAnimator(long duration) {
        mAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(duration);
        mOriginalDuration = duration;
    }

    private void animate(float to) {
        // When nothing is running, the fade starts from the opposite end, so animateIn from rest
        // goes 0 to 1.
        float from = mAnimator.isRunning() ? (Float) mAnimator.getAnimatedValue() : 1f - to;
        mAnimator.cancel();
        mAnimator.setFloatValues(from, to);
        // The time scales with the distance left. Fading out from 0.25 takes a quarter of the full
        // duration.
        mAnimator.setDuration((long) (mOriginalDuration * Math.abs(to - from)));
        mAnimator.start();
    }

    public void animateIn() {
        animate(1f);
    }

    public void animateOut() {
        animate(0f);
    }

    public ValueAnimator getAnimator() {
        return mAnimator;
    }
}
