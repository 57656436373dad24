/*
 * A press that reaches onStateChange while the ripple is idle calls start, which stamps startTime,
 * enters state 1 and posts the updater about one frame later; the rest of the animation runs from
 * that updater through changeState and the public fields. changeState(0), which stop also reaches,
 * cancels the pending updater and zeroes radius and backgroundAlpha. draw reads only
 * backgroundAlpha, radius and center, and maxRadius follows the bounds.
 */
package ripple;

import android.animation.TimeInterpolator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import app.callbacks.ActionRunnable;

/**
 * A touch ripple: a circle that spreads from the touch point, with (rippleType other than 1) a
 * background that fades in and out with it. Pressing starts it; ActionRunnable kind 9 (updater)
 * moves it frame by frame through its states: 1 spreading in, 2 a second spread, 4 spreading out,
 * 0 done.
 */
public class RippleEffectDrawable extends Drawable implements Animatable {
    public int rippleType;
    public final ActionRunnable updater = new ActionRunnable(this, 9);
    public long startTime;
    public int rippleDuration = 300;
    public int fadeDuration = 150;
    public final PointF center = new PointF();
    public int state;
    public TimeInterpolator inInterpolator = new DecelerateInterpolator();
    public TimeInterpolator outInterpolator = new AccelerateInterpolator();
    public float maxRadius;
    public int backgroundColor;
    public float backgroundAlpha;
    public float rippleProgress;
    private final int rippleColor;
    private float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RippleEffectDrawable(int rippleColor, int backgroundColor, int rippleType) {
        this.rippleColor = rippleColor;
        this.backgroundColor = backgroundColor;
        this.rippleType = rippleType;
    }

    public void setRipple(float x, float y, float radius) {
        center.set(x, y);
        this.radius = radius;
    }

    public void changeState(int state) {
        this.state = state;
        // State 0 ends the animation: removing the scheduled updater stops further frames, and
        // zeroing radius and backgroundAlpha leaves draw with nothing to paint.
        if (state == 0) {
            unscheduleSelf(updater);
            radius = 0;
            backgroundAlpha = 0;
        }
    }

    @Override
    public void start() {
        startTime = SystemClock.uptimeMillis();
        changeState(1);
        // The first frame comes about 16 ms after the start, one frame at 60 frames per second.
        scheduleSelf(updater, startTime + 16L);
    }

    @Override
    public void stop() {
        changeState(0);
        // Redraws at once so the cleared ripple leaves the screen.
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return state != 0;
    }

    @Override
    public void setHotspot(float x, float y) {
        center.set(x, y);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        for (int s : stateSet) {
            // Only a press that arrives while no ripple runs starts one; returning true tells the
            // framework that the drawable changed.
            if (s == android.R.attr.state_pressed && !isRunning()) {
                start();
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Half the diagonal of the bounds: 300 x 400 gives a hypot of 500 and a radius of 250, so
        // a circle from the middle reaches every corner.
        maxRadius = (float) Math.hypot(bounds.width(), bounds.height()) / 2;
    }

    @Override
    public void draw(Canvas canvas) {
        if (backgroundAlpha > 0) {
            paint.setColor(backgroundColor);
            // backgroundAlpha runs from 0 to 1 and is scaled to the paint's 0 to 255 range, so 0.5
            // gives 127.
            paint.setAlpha((int) (backgroundAlpha * 255));
            canvas.drawRect(getBounds(), paint);
        }
        if (radius > 0) {
            // setColor also sets the alpha from rippleColor, so the background's alpha does not
            // carry over to the circle.
            paint.setColor(rippleColor);
            canvas.drawCircle(center.x, center.y, radius, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
