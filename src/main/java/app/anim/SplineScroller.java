/*
 * Holds the lookup tables and per-instance fields for a scroll or fling animation. The static
 * initializers run in textual order: the first sets the spline constants and allocates two tables
 * of SPLINE_SAMPLES + 1 entries, the second fills them by bisection, and the third sets
 * FLING_SCALE and the viscous-fluid normalizer. The constructor marks an instance as finished with
 * no interpolator and leaves the position, bound, duration and velocity fields at their defaults.
 */
package app.anim;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.ViewConfiguration;

import prefs.ResultWrapper;

public final class SplineScroller {
    public static final float SPLINE_START;

    public static final float SPLINE_P1;

    public static final float SPLINE_P2;

    public static final int SPLINE_SAMPLES;

    /**
     * Position on the x-parameterised curve for each of the 101 evenly spaced alpha steps.
     */
    public static final float[] splinePositions;

    /**
     * Value on the y-parameterised curve for each alpha step, read at the same indices as
     * splinePositions.
     */
    public static final float[] splineValues;

    public static final float FLING_SCALE;

    public static float viscousFluidNormalize;

    static {
        Math.log(0.78);
        Math.log(0.9);

        SPLINE_START = 0.5f;

        SPLINE_P1 = 0.175f;

        SPLINE_P2 = 0.35000002f;

        SPLINE_SAMPLES = 100;

        splinePositions = new float[SPLINE_SAMPLES + 1];

        splineValues = new float[SPLINE_SAMPLES + 1];
    }

    // Fills both lookup tables by bisecting the cubic curves for each sample.
    static {
        // x_min and y_min are declared outside the sample loop, so each search starts from the
        // previous sample's lower bound; this relies on alpha only growing.
        float x_min = 0.0f;
        float y_min = 0.0f;
        for (int i = 0; i < SPLINE_SAMPLES; i++) {
            float alpha = (float) i / SPLINE_SAMPLES;
            float x_max = 1.0f;
            float tx;
            float oneMinusTx;
            float coefX;
            float cubeX;
            for (; ; ) {
                // Bisection midpoint: x_min + (x_max - x_min) / 2, so the first probe is 0.5 when
                // x_min is 0.
                tx = StringMathUtils.normalizeWithOffset(x_max, x_min, 2.0f, x_min);
                oneMinusTx = 1.0f - tx;
                coefX = tx * 3.0f * oneMinusTx;
                cubeX = tx * tx * tx;
                float value = (SPLINE_P2 * tx + SPLINE_P1 * oneMinusTx) * coefX + cubeX;

                // The search stops when the cubic is within 1E-5 of alpha; otherwise it halves the
                // interval on the side that still contains alpha.
                if (Math.abs(value - alpha) < 1E-5) break;
                if (value > alpha) {
                    x_max = tx;
                } else {
                    x_min = tx;
                }
            }
            // The t found for the P1/P2 curve is evaluated on the curve with inner controls
            // SPLINE_START and 1.
            splinePositions[i] = (oneMinusTx * SPLINE_START + tx) * coefX + cubeX;

            float y_max = 1.0f;
            float ty;
            float oneMinusTy;
            float coefY;
            float cubeY;
            for (; ; ) {
                ty = StringMathUtils.normalizeWithOffset(y_max, y_min, 2.0f, y_min);
                oneMinusTy = 1.0f - ty;
                coefY = ty * 3.0f * oneMinusTy;
                cubeY = ty * ty * ty;
                // This search inverts the SPLINE_START/1 curve, the reverse of the first loop.
                float value = (SPLINE_START * oneMinusTy + ty) * coefY + cubeY;

                if (Math.abs(value - alpha) < 1E-5) break;
                if (value > alpha) {
                    y_max = ty;
                } else {
                    y_min = ty;
                }
            }
            splineValues[i] = (ty * SPLINE_P2 + oneMinusTy * SPLINE_P1) * coefY + cubeY;
        }
        // The loop fills only indices 0 through 99, so the final entry of each table is set to 1.0
        // here.
        splineValues[SPLINE_SAMPLES] = splinePositions[SPLINE_SAMPLES] = 1.0f;
    }

    static {
        FLING_SCALE = 8f;
        viscousFluidNormalize = 1.0f;
        // Reciprocal of viscousFluid(1.0f), so multiplying that result by this field gives exactly
        // 1.
        viscousFluidNormalize = 1.0f / ResultWrapper.viscousFluid(1.0f);
    }

    public int mStartX;

    public int mStartY;

    public int mFinalX;

    public int mFinalY;

    public int mMinX;

    public int mMaxX;

    public int mDuration;

    public long mStartTime;

    public int mState;

    public float mCurrVelocity;

    public float mDistance;

    public float mFriction;

    public boolean mFinished;

    public TimeInterpolator mInterpolator;

    @SuppressWarnings("unused")
    public SplineScroller(Context context) {
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        ViewConfiguration.getScrollFriction();
        // A new scroller counts as finished until a scroll sets it up.
        mFinished = true;
        mInterpolator = null;

        float density = context.getResources().getDisplayMetrics().density;
        ViewConfiguration.getScrollFriction();
    }


}
