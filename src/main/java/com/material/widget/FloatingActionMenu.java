/*
 * A vertical column of views, aligned to the end, that adds its own round button when inflation
 * finishes and fades the other children in and out with one ValueAnimator. That animator is stored
 * inside animConfig, and each animated value goes through show, which turns the added button and
 * sets every other child's alpha and visibility. close cancels any running run and plays the
 * animator from animConfig.toValue back to fromValue. onFinishInflate must run before any
 * animation starts, because show reads menuButton.
 */
package com.material.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import app.decode.CategoryTabListener;
import app.freestyle.ClickActionHandler;

import com.welrovan.plauncher.R;

import menuanim.MenuAnimConfig;

/**
 * A column of floating action buttons under a round menu button: the menu button shows the others
 * (ClickActionHandler kind 1) and hides them again.
 */
public class FloatingActionMenu extends LinearLayout {
    public boolean opened;
    public final MenuAnimConfig animConfig = new MenuAnimConfig();
    public long animationDuration = 300;
    /** Milliseconds between the buttons as they come up. */
    public int animationDelay = 50;
    /**
     * Counted after the menu button is added, so it covers every child present at inflation; show
     * leaves alone any view added later.
     */
    public int buttonCount;
    public View menuButton;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END);
        // The animator is kept inside a CategoryTabListener built with 9. animator() reads it back
        // from that listener's delegate, so its casts hold only while impl is the object set here.
        animConfig.animator.impl = new CategoryTabListener(9);
        // Each animation frame hands its float to show, so the button turn and the fades follow
        // the same value.
        animator().addUpdateListener(animation -> show((Float) animation.getAnimatedValue()));
    }

    ValueAnimator animator() {
        return (ValueAnimator) ((CategoryTabListener) animConfig.animator.impl).delegate;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        FloatingActionButton button = new FloatingActionButton(getContext(), null);
        button.setText(R.string.freestyle_add);
        // The button is 56 dp in pixels; for example, a density of 2.0 gives 112 px for both width
        // and height.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        addView(button, new LayoutParams(size, size));
        button.setOnClickListener(new ClickActionHandler(this, 1));
        menuButton = button;
        buttonCount = getChildCount();
        // Applies the starting state at once, without animating, so the other buttons begin hidden
        // or shown as fromValue says.
        show(animConfig.fromValue);
    }

    /** Turns the menu button and fades the other buttons in, by the animated value. */
    void show(float value) {
        // A value of 0 leaves the button upright and a value of 1 turns it 45 degrees, with values
        // in between turning it part of the way.
        menuButton.setRotation(45 * value);
        for (int i = 0; i < buttonCount; i++) {
            View child = getChildAt(i);
            if (child != menuButton) {
                child.setAlpha(value);
                // At exactly 0 the child becomes INVISIBLE. It keeps its place in the column but
                // no longer takes taps, and any value above 0 shows it again.
                child.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
            }
        }
    }

    public void close() {
        opened = false;
        ValueAnimator animator = animator();
        // The animator is cancelled before its values are replaced, so a run that is still opening
        // the menu stops where it is.
        animator.cancel();
        animator.setFloatValues(animConfig.toValue, animConfig.fromValue);
        animator.setDuration(animationDuration);
        animator.setInterpolator(animConfig.interpolator);
        animator.start();
    }
}
