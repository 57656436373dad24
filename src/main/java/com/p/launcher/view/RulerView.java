package com.p.launcher.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal ruler: a mark every 10dp, a long one every tenth. Dragging moves the scale; on
 * release it slides to the nearest mark.
 */
public class RulerView extends View {
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    final float spacing;
    float offset;
    float lastX;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = 10f * getResources().getDisplayMetrics().density;
        paint.setColor(0xFF607D8B);
        paint.setStrokeWidth(spacing / 5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight();
        for (int i = (int) Math.floor(offset / spacing); i * spacing - offset <= getWidth(); i++) {
            float x = i * spacing - offset;
            canvas.drawLine(x, height, x, height * (i % 10 == 0 ? 0.3f : i % 5 == 0 ? 0.55f : 0.75f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                offset += lastX - event.getX();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                ValueAnimator settle = ValueAnimator.ofFloat(offset, Math.round(offset / spacing) * spacing);
                settle.addUpdateListener(animator -> applyAnimatedValue(this, animator));
                settle.start();
                break;
        }
        lastX = event.getX();
        return true;
    }

    public static void applyAnimatedValue(RulerView view, ValueAnimator animator) {
        view.offset = (Float) animator.getAnimatedValue();
        view.invalidate();
    }
}
