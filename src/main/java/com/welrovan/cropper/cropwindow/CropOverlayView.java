package com.welrovan.cropper.cropwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The crop window over the picture (aspectX : aspectY when fixAspectRatio): the part outside it
 * is dimmed and a finger moves it. guidelines: 0 none, 1 while touched, 2 always (lines at the
 * thirds).
 */
public class CropOverlayView extends View {
    /**
     * When false, the window starts as the whole picture.
     */
    public boolean fixAspectRatio = true;
    public boolean initialized;
    public int guidelines = 1;
    public int aspectX = 1, aspectY = 1;
    /** Where the picture shows, in this view's coordinates. */
    public Rect bitmapRect = new Rect();
    public final RectF cropRect = new RectF();
    public final Paint dimPaint = new Paint();
    public final Paint linePaint = new Paint();
    public float lastX, lastY;
    public boolean touching;

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0xAA000000);
        linePaint.setColor(0xFFFFFFFF);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(3);
    }

    /** The largest window of the aspect ratio (or the whole picture) centred on the picture. */
    public final void initCropWindow(Rect bitmapRect) {
        // Kept in view coordinates; every move is bounded by it.
        this.bitmapRect = bitmapRect;
        float width = bitmapRect.width(), height = bitmapRect.height();
        if (fixAspectRatio) {
            // Compares the aspects by cross-multiplying; 1000x750 at 1:1 is too wide, so the width
            // becomes 750.
            if (width * aspectY > height * aspectX) {
                width = height * aspectX / aspectY;
            } else {
                height = width * aspectY / aspectX;
            }
        }
        cropRect.set(bitmapRect.exactCenterX() - width / 2, bitmapRect.exactCenterY() - height / 2,
                bitmapRect.exactCenterX() + width / 2, bitmapRect.exactCenterY() + height / 2);
        initialized = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // There is no window to draw before initCropWindow.
        if (!initialized) {
            return;
        }
        // Full-width bands above and below, then left and right bands between them, so no area is
        // dimmed twice.
        canvas.drawRect(0, 0, getWidth(), cropRect.top, dimPaint);
        canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect, linePaint);
        if (guidelines == 2 || guidelines == 1 && touching) {
            for (int i = 1; i < 3; i++) {
                // i of 1 and 2 puts the lines at one and two thirds.
                float x = cropRect.left + cropRect.width() * i / 3, y = cropRect.top + cropRect.height() * i / 3;
                canvas.drawLine(x, cropRect.top, x, cropRect.bottom, linePaint);
                canvas.drawLine(cropRect.left, y, cropRect.right, y, linePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!initialized) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Clamped so the window stays on the picture; a touch only moves it, never resizes it.
            float dx = Math.max(bitmapRect.left - cropRect.left, Math.min(bitmapRect.right - cropRect.right, x - lastX));
            float dy = Math.max(bitmapRect.top - cropRect.top, Math.min(bitmapRect.bottom - cropRect.bottom, y - lastY));
            cropRect.offset(dx, dy);
        }
        // In mode 1 the guidelines show from down through move and hide on up or cancel.
        touching = event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE;
        // Updated on every event, including down, so the first move's delta starts at the touch
        // point.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }
}
