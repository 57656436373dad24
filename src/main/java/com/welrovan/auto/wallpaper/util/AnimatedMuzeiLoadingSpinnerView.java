package com.welrovan.auto.wallpaper.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A spinning arc that turns once a second from startTime on, growing and shrinking as it goes.
 */
public class AnimatedMuzeiLoadingSpinnerView extends View {
    public long startTime;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();

    public AnimatedMuzeiLoadingSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFFFFFFFF);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The fraction of the current second since startTime, from 0 up to under 1; 2500 ms
        // elapsed gives 0.5.
        float t = (System.currentTimeMillis() - startTime) % 1000 / 1000f;
        float inset = paint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The sweep grows from 30 to 270 degrees at t 0.5 and shrinks back by the end of the turn.
        canvas.drawArc(oval, 360 * t, 30 + 240 * (float) Math.sin(Math.PI * t), false, paint);
        // Redraws only while shown, so a hidden spinner stops asking for frames.
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
