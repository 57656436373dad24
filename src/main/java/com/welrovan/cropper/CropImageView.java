package com.welrovan.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welrovan.cropper.cropwindow.CropOverlayView;

/**
 * Shows a picture fitted into the view under a crop window (overlayView); getCroppedBitmap cuts
 * the window's part out of the picture at full resolution.
 */
public class CropImageView extends FrameLayout {
    public final ImageView imageView;
    public final CropOverlayView overlayView;
    public Bitmap bitmap;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Added after imageView, so it draws above the picture.
        overlayView = new CropOverlayView(context, null);
        addView(imageView);
        addView(overlayView);
    }

    public final void setSourceBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
        // Places the window now if the view has a size; otherwise onSizeChanged does it.
        placeWindow();
    }

    public final void setAspectRatio(int aspectX, int aspectY) {
        overlayView.aspectX = aspectX;
        overlayView.aspectY = aspectY;
        // Before the first placement there is no picture rect; placeWindow picks up the new ratio
        // then.
        if (overlayView.initialized) {
            overlayView.initCropWindow(overlayView.bitmapRect);
            overlayView.invalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeWindow();
    }

    /** Puts the crop window on the picture as it is fitted into the view. */
    public final void placeWindow() {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        // Must match FIT_CENTER; 4000x3000 in a 1000x1000 view gives scale 0.25, shown 1000x750 at
        // top 125.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        int width = Math.round(bitmap.getWidth() * scale), height = Math.round(bitmap.getHeight() * scale);
        int left = (getWidth() - width) / 2, top = (getHeight() - height) / 2;
        overlayView.initCropWindow(new Rect(left, top, left + width, top + height));
        overlayView.invalidate();
    }

    public final Bitmap getCroppedBitmap() {
        Rect shown = overlayView.bitmapRect;
        // Needs a bitmap and a placed window. Maps view pixels back to bitmap pixels: 4000 / 1000
        // gives 4.
        float scale = (float) bitmap.getWidth() / shown.width();
        int left = Math.max(0, Math.round((overlayView.cropRect.left - shown.left) * scale));
        int top = Math.max(0, Math.round((overlayView.cropRect.top - shown.top) * scale));
        // Clamped to the bitmap's edges against rounding, and kept at least 1 px each way because
        // createBitmap rejects zero sizes.
        int width = Math.min(bitmap.getWidth() - left, Math.round(overlayView.cropRect.width() * scale));
        int height = Math.min(bitmap.getHeight() - top, Math.round(overlayView.cropRect.height() * scale));
        return Bitmap.createBitmap(bitmap, left, top, Math.max(1, width), Math.max(1, height));
    }
}
