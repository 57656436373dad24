/*
 * Inflates its layout into itself and, on attach, builds the hand animation: an 800 ms upward
 * slide from 120 dp below, then a 400 ms press that scales the hand down and back. The two play in
 * sequence. The tap listener and the set listener get this view, and repeats are counted through
 * remainingRepeats. Detach sets the count to zero and cancels.
 */
package com.liblauncher.launcherguide;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import app.anim.VisibilityListener;

import com.welrovan.plauncher.R;

import guide.GuideViewCallback;

/**
 * The set-default guide's animation: in a drawn home-app chooser a hand moves up to this launcher's
 * row (foregroundView) and taps it, which selects the row. It runs once, then remainingRepeats times more.
 */
public class GuideSetDefaultView extends FrameLayout {
    public int remainingRepeats = 2;
    /**
     * A new set is built on each attach.
     */
    public AnimatorSet animatorSet;
    public View foregroundView;
    View handView;

    public GuideSetDefaultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.guide_set_default_view, this);
        foregroundView = findViewById(R.id.guide_foreground);
        handView = findViewById(R.id.guide_hand);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 120 dp in pixels: at density 2 the hand starts 240 px lower.
        ObjectAnimator move = ObjectAnimator.ofFloat(handView, View.TRANSLATION_Y, 120f * getResources().getDisplayMetrics().density, 0f);
        move.setDuration(800L);
        ObjectAnimator tap = ObjectAnimator.ofPropertyValuesHolder(handView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, 0.8f, 1f), PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, 0.8f, 1f));
        tap.setDuration(400L);
        tap.addListener(new VisibilityListener(this, 1));
        animatorSet = new AnimatorSet();
        animatorSet.playSequentially(move, tap);
        animatorSet.addListener(new GuideViewCallback(this));
        animatorSet.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Set to zero before cancel, so anything the cancel triggers finds no repeats left.
        remainingRepeats = 0;
        animatorSet.cancel();
        super.onDetachedFromWindow();
    }
}
