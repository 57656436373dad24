package com.welrovan.auto.wallpaper.util;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

/**
 * Takes the pan and zoom gestures for the artwork that the wallpaper shows behind it. The viewport
 * is the part of the artwork in view, in artwork fractions (0..1 each way).
 */
public class PanScaleProxyView extends View {

    public interface OnViewportChangedListener {
        void onViewportChanged();
    }

    public interface OnOtherGestureListener {
        void onSingleTapUp();
    }

    /**
     * Starts as the whole artwork; zoom keeps the fitted aspect and applyViewport keeps the
     * bounds.
     */
    public final RectF currentViewport = new RectF(0, 0, 1, 1);
    /** The artwork's aspect over the view's. */
    public float relativeAspectRatio = 1f;
    /** The smallest viewport as a fraction of the whole fitted one (1/5: five times zoom). */
    public float zoomFactor = 1f;
    public boolean panScaleEnabled = true;
    public OnViewportChangedListener viewportListener;
    public OnOtherGestureListener gestureListener;

    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;

    public PanScaleProxyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (panScaleEnabled) {
                    // The focus in view fractions, so the point under the fingers stays in place.
                    zoom(detector.getScaleFactor(), detector.getFocusX() / getWidth(), detector.getFocusY() / getHeight());
                    applyViewport();
                }
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // gestureListener must be set before any tap reaches the view.
                gestureListener.onSingleTapUp();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (panScaleEnabled) {
                    // Finger distance in view pixels scaled to viewport fractions; 100 px across a
                    // 1000 px view at width 0.5 moves it 0.05.
                    currentViewport.offset(distanceX / getWidth() * currentViewport.width(),
                            distanceY / getHeight() * currentViewport.height());
                    applyViewport();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale result is taken first, so the || never keeps the gesture detector from seeing
        // an event.
        boolean handled = scaleDetector.onTouchEvent(event);
        return gestureDetector.onTouchEvent(event) || handled;
    }

    /** Scales the viewport by 1/scale about the focus (view fractions), within the zoom limits. */
    public void zoom(float scale, float focusX, float focusY) {
        // The fitted viewport is the part of the artwork that fills the view; ratio 2 (artwork
        // twice as wide) gives width 0.5 and height 1.
        float fullWidth = relativeAspectRatio > 1 ? 1 / relativeAspectRatio : 1;
        float fullHeight = relativeAspectRatio > 1 ? 1 : relativeAspectRatio;
        // Never narrower than fullWidth times zoomFactor, and never wider than fullWidth.
        float width = Math.max(fullWidth * zoomFactor, Math.min(fullWidth, currentViewport.width() / scale));
        float height = width * fullHeight / fullWidth;
        // Shifts by the focus's share of the size change, so the focus point keeps its place;
        // focus 0.5 keeps the centre.
        float left = currentViewport.left + focusX * (currentViewport.width() - width);
        float top = currentViewport.top + focusY * (currentViewport.height() - height);
        currentViewport.set(left, top, left + width, top + height);
    }

    /** Fits the whole viewport to a new relativeAspectRatio, about its centre. */
    public void updateZoom() {
        // Resets first so zoom starts from width 1 and clamps it down to the fitted width.
        currentViewport.set(0, 0, 1, 1);
        zoom(1, 0.5f, 0.5f);
    }

    /** Keeps the viewport inside the artwork and tells the listener. */
    public void applyViewport() {
        float width = currentViewport.width();
        float height = currentViewport.height();
        // Moves the viewport only; its size stays as zoom left it.
        float left = Math.max(0, Math.min(1 - width, currentViewport.left));
        float top = Math.max(0, Math.min(1 - height, currentViewport.top));
        currentViewport.set(left, top, left + width, top + height);
        // viewportListener must be set before any gesture or layout calls this.
        viewportListener.onViewportChanged();
    }
}
