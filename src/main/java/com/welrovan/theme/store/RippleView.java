package com.welrovan.theme.store;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.theme.listeners.CompletionCallback;
import app.theme.listeners.RippleGestureListener;

/**
 * Touch layer over a store tab: a tap or a long press spreads a ripple from the finger and reports
 * the click to tabCallback.
 */
public class RippleView extends View {
    public CompletionCallback tabCallback;
    public final GestureDetector gestureDetector;
    public final Paint ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float rippleX, rippleY, rippleRadius;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new RippleGestureListener(this));
        ripplePaint.setColor(0x33000000);
    }

    /** Takes only the size its tab gives it, so it never widens the tab. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only an EXACTLY spec gives a size; AT_MOST and UNSPECIFIED measure as 0 in that
        // direction.
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : 0,
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The listener claims single taps; a long press is reported by the listener itself.
        if (gestureDetector.onTouchEvent(event) && event.getActionMasked() == MotionEvent.ACTION_UP) {
            animateRipple(event);
            notifyClick(false);
        }
        // Always claiming the event keeps the rest of each gesture coming to this view and the
        // detector.
        return true;
    }

    public final void animateRipple(MotionEvent event) {
        rippleX = event.getX();
        rippleY = event.getY();
        // The radius grows from 0 to the view's diagonal and back to 0 over 400 ms; a 300×400 view
        // peaks at 500. Once it is back at 0, onDraw draws nothing.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, (float) Math.hypot(getWidth(), getHeight()), 0f);
        animator.setDuration(400);
        animator.addUpdateListener(a -> {
            rippleRadius = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public final void notifyClick(boolean longPress) {
        if (tabCallback != null) {
            tabCallback.onComplete();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (rippleRadius > 0) {
            canvas.drawCircle(rippleX, rippleY, rippleRadius, ripplePaint);
        }
    }
}
