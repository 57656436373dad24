package com.example.search.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.facebook.ads.MultiActionRunnable;

/**
 * A cell that spreads a translucent circle from the touch point. Each frame draws the circle one
 * step wider and asks for the next frame through MultiActionRunnable kind 4 (invalidate), until FRAMES steps.
 */
public class RippleView extends LinearLayout {
    public static final int FRAMES = 12;
    public static final long FRAME_DELAY = 16L;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float centerX;
    public float centerY;
    /**
     * Starting at FRAMES means nothing is drawn until the first touch.
     */
    public int frame = FRAMES;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x40000000);
        // Lets this layout draw over its children.
        setWillNotDraw(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            centerX = event.getX();
            centerY = event.getY();
            // Every touch-down restarts the ripple from the new point.
            frame = 0;
            invalidate();
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (frame < FRAMES) {
            frame++;
            // The circle is drawn after the children so it lies over them. The radius grows to the
            // longer side: for a 300×100 cell, frame 6 gives 300 × 6 / 12 = 150.
            canvas.drawCircle(centerX, centerY, Math.max(getWidth(), getHeight()) * frame / (float) FRAMES, paint);
            // Each frame asks for the next one 16 ms later. The ripple stops once frame reaches
            // FRAMES, after about 12 × 16 = 192 ms.
            postDelayed(new MultiActionRunnable(this, 4), FRAME_DELAY);
        }
    }
}
