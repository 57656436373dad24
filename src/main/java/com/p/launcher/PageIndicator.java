/*
 * Draws mCount dots centred in the view: the one at mActive is opaque white and the rest are
 * half-transparent. Each setActiveMarker makes it fully visible again and, with auto-hide on,
 * restarts the one-second fade timer.
 */
package com.p.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** A dot per workspace page, the current one filled; it can fade out once paging stops. */
public class PageIndicator extends View {
    private static final long AUTO_HIDE_DELAY = 1000;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mActive;
    private boolean mShouldAutoHide;
    private final Runnable mHide = () -> animate().alpha(0f);

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShouldAutoHide(boolean shouldAutoHide) {
        mShouldAutoHide = shouldAutoHide;
        // A pending fade is cancelled first, so repeated calls restart the delay instead of
        // stacking fades.
        removeCallbacks(mHide);
        if (shouldAutoHide) {
            postDelayed(mHide, AUTO_HIDE_DELAY);
        } else {
            animate().alpha(1f);
        }
    }

    public void setActiveMarker(int active, int count) {
        mActive = active;
        mCount = count;
        setAlpha(1f);
        setShouldAutoHide(mShouldAutoHide);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is a sixth of the height and dots sit four radii apart. At height 30, width
        // 200 and 3 dots: radius 5, step 20, and the first centre is at (200 - 40) / 2 = 80.
        float radius = getHeight() / 6f;
        float step = radius * 4;
        float x = (getWidth() - step * (mCount - 1)) / 2f;
        for (int i = 0; i < mCount; i++) {
            mPaint.setColor(i == mActive ? 0xFFFFFFFF : 0x80FFFFFF);
            canvas.drawCircle(x + i * step, getHeight() / 2f, radius, mPaint);
        }
    }
}
