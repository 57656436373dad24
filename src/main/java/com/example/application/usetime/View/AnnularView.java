/*
 * Draws a grey full ring, a blue arc over it for progress out of 100, and the number as centred
 * text. setPercent resets the progress and starts a worker thread. That thread's redraw messages
 * reach a handler on the main looper, whose handleMessage calls invalidate so that onDraw runs on
 * the UI thread. The animating flag is shared between the two threads and is cleared on detach and
 * at the start of each setPercent.
 */
package com.example.application.usetime.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.ads.MultiActionRunnable;

/**
 * A ring that fills to progress percent, with the percentage in its middle. setPercent fills it
 * step by step on a worker thread (MultiActionRunnable kind 6), which asks for a redraw with message 16.
 */
public class AnnularView extends View implements Handler.Callback {
    public int maxProgress;
    public int progress;
    public long frameDelay;
    /**
     * Volatile so that a change made on the main thread is seen by the worker thread.
     */
    public volatile boolean animating;
    /**
     * Tied to the main looper, so invalidate in handleMessage runs on the UI thread even when the
     * worker sends the message.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), this);
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF bounds = new RectF();

    public AnnularView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** Fills the ring from 0 to percent. */
    public void setPercent(int percent) {
        animating = false;
        maxProgress = percent;
        progress = 0;
        frameDelay = 8;
        animating = true;
        new Thread(new MultiActionRunnable(this, 6)).start();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 16) {
            invalidate();
        }
        // Returns true for every message, so each one counts as handled, code 16 or not.
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        animating = false;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a tenth of the shorter side. For a 200x100 view the stroke is 10 and the
        // inset 5, so the square bounds run from 5 to 95.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        float inset = stroke / 2;
        bounds.set(inset, inset, Math.min(getWidth(), getHeight()) - inset, Math.min(getWidth(), getHeight()) - inset);
        // Centres the ring horizontally. For a width of 200 the shift is (200 - 95 - 5) / 2 = 50,
        // so the ring spans 55 to 145 with its centre at 100.
        bounds.offset((getWidth() - bounds.right - inset) / 2, 0);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xFFE0E0E0);
        canvas.drawArc(bounds, 0, 360, false, paint);
        paint.setColor(0xFF1E88E5);
        // Starts at twelve o'clock and sweeps clockwise, measured against 100 and not maxProgress.
        // For example, progress 25 gives a 90 degree arc.
        canvas.drawArc(bounds, -90, 360f * progress / 100, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xFF212121);
        paint.setTextSize(stroke * 1.5f);
        // drawText places text on its baseline. Subtracting half of ascent plus descent centres
        // the glyphs on centerY.
        canvas.drawText(progress + "%", bounds.centerX(), bounds.centerY() - (paint.ascent() + paint.descent()) / 2, paint);
    }
}
