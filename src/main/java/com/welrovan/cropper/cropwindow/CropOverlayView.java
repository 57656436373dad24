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
 * The crop window over the picture: the part outside it is dimmed; a finger moves it, or resizes
 * it from a corner (keeping aspectX : aspectY when fixAspectRatio). guidelines: 0 none, 1 while
 * touched, 2 always (lines at the thirds).
 */
public class CropOverlayView extends View {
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
    /** -1 moving the window, else the corner being dragged (0 top-left, 1 top-right, 2 bottom-right, 3 bottom-left). */
    public int corner = -1;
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
        this.bitmapRect = bitmapRect;
        float width = bitmapRect.width(), height = bitmapRect.height();
        if (fixAspectRatio) {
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
        if (!initialized) {
            return;
        }
        canvas.drawRect(0, 0, getWidth(), cropRect.top, dimPaint);
        canvas.drawRect(0, cropRect.bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, cropRect.top, cropRect.left, cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect.right, cropRect.top, getWidth(), cropRect.bottom, dimPaint);
        canvas.drawRect(cropRect, linePaint);
        if (guidelines == 2 || guidelines == 1 && touching) {
            for (int i = 1; i < 3; i++) {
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
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float reach = 48 * getResources().getDisplayMetrics().density;
                float[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                        {cropRect.right, cropRect.bottom}, {cropRect.left, cropRect.bottom}};
                corner = -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.hypot(x - corners[i][0], y - corners[i][1]) < reach) {
                        corner = i;
                    }
                }
                touching = true;
                break;
            case MotionEvent.ACTION_MOVE:
                if (corner < 0) {
                    float dx = Math.max(bitmapRect.left - cropRect.left, Math.min(bitmapRect.right - cropRect.right, x - lastX));
                    float dy = Math.max(bitmapRect.top - cropRect.top, Math.min(bitmapRect.bottom - cropRect.bottom, y - lastY));
                    cropRect.offset(dx, dy);
                } else {
                    resize(x, y);
                }
                break;
            default:
                touching = false;
        }
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /** Moves the dragged corner to x, y; the opposite corner stays. */
    public final void resize(float x, float y) {
        float anchorX = corner == 0 || corner == 3 ? cropRect.right : cropRect.left;
        float anchorY = corner < 2 ? cropRect.bottom : cropRect.top;
        float limitX = corner == 0 || corner == 3 ? bitmapRect.left : bitmapRect.right;
        float limitY = corner < 2 ? bitmapRect.top : bitmapRect.bottom;
        float width = Math.max(48, Math.min(Math.abs(x - anchorX), Math.abs(limitX - anchorX)));
        float height = Math.max(48, Math.min(Math.abs(y - anchorY), Math.abs(limitY - anchorY)));
        if (fixAspectRatio) {
            width = Math.min(width, height * aspectX / aspectY);
            height = width * aspectY / aspectX;
        }
        float left = corner == 0 || corner == 3 ? anchorX - width : anchorX;
        float top = corner < 2 ? anchorY - height : anchorY;
        cropRect.set(left, top, left + width, top + height);
    }
}
