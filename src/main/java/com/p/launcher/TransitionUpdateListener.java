/*
 * Animator update listener shared by two owners, with its action picked by kind. Each branch reads
 * the animated value as a Float, so the animator must produce floats.
 */
package com.p.launcher;

import android.animation.ValueAnimator;

import com.p.launcher.dragndrop.DragLayer;

/** Kind 0 sets the drag layer's background alpha; kind 1 moves and scales a cell's icon for a reorder preview. */
final class TransitionUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    final Object target;

    public TransitionUpdateListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            case 0:
                float alpha = ((Float) animation.getAnimatedValue()).floatValue();
                ((DragLayer) this.target).setBackgroundAlpha(alpha);
                return;
            default:
                float value = ((Float) animation.getAnimatedValue()).floatValue();
                CellLayout$ReorderPreviewAnimation cellLayout$ReorderPreviewAnimation = (CellLayout$ReorderPreviewAnimation) this.target;
                // When mode is 0 and the preview repeats, translation progress is pinned to 1, so
                // the icon holds its final offset while only scale follows value; otherwise
                // progress equals value.
                float progress = (cellLayout$ReorderPreviewAnimation.mode != 0 || !cellLayout$ReorderPreviewAnimation.repeating) ? value : 1.0f;
                // Linear interpolation between the initial and final offsets: for initDeltaX 0,
                // finalDeltaX 10 and progress 0.25, the result is 0.75·0 + 0.25·10 = 2.5.
                float translationX = (((1.0f - progress) * cellLayout$ReorderPreviewAnimation.initDeltaX) + (cellLayout$ReorderPreviewAnimation.finalDeltaX * progress));
                float translationY = (((1.0f - progress) * cellLayout$ReorderPreviewAnimation.initDeltaY) + (cellLayout$ReorderPreviewAnimation.finalDeltaY * progress));
                cellLayout$ReorderPreviewAnimation.child.setTranslationX(translationX);
                cellLayout$ReorderPreviewAnimation.child.setTranslationY(translationY);
                // Scale always uses the raw value. For initScale 1, finalScale 0.9 and value 0.5,
                // the result is 0.5·1 + 0.5·0.9 = 0.95, applied to both axes.
                float scale = (((1.0f - value) * cellLayout$ReorderPreviewAnimation.initScale) + (cellLayout$ReorderPreviewAnimation.finalScale * value));
                cellLayout$ReorderPreviewAnimation.child.setScaleX(scale);
                cellLayout$ReorderPreviewAnimation.child.setScaleY(scale);
                return;
        }
    }
}
