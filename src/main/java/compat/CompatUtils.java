/*
 * Static helpers, each wrapping one platform call with fixed arguments.
 */
package compat;

import android.animation.ObjectAnimator;
import android.app.job.JobParameters;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.MutableInt;
import android.view.Window;
import android.webkit.WebSettings;

import com.welrovan.plauncher.R;
import com.p.launcher.dynamicui.ColorExtractionService;
import com.p.launcher.popup.ArrowPopup;

public abstract class CompatUtils {
    public static ObjectAnimator createAlphaAnimator(Paint paint, int[] values) {
        // ofArgb interpolates the given ints as packed ARGB colors while setting the Paint's alpha
        // property through setAlpha.
        return ObjectAnimator.ofArgb(paint, "alpha", values);
    }

    public static Drawable loadStarRatingDrawable(Resources resources) {
        // A null theme means theme attributes inside the drawable are not resolved.
        return resources.getDrawable(R.drawable.ic_star_rating, null);
    }

    public static Drawable getDrawableForDensity(Resources resources, int resId) {
        // Always asks for the XXHIGH (480 dpi) variant, whatever the device density.
        return resources.getDrawableForDensity(resId, DisplayMetrics.DENSITY_XXHIGH, null);
    }

    public static void drawHalfArc(Canvas canvas, float width, float height, Paint paint) {
        // Starts at 180 degrees (the leftmost point) and sweeps 90 degrees clockwise to the top;
        // useCenter true fills the wedge back to the center of the width by height oval.
        canvas.drawArc(0.0f, 0.0f, width, height, 180.0f, 90.0f, true, paint);
    }

    public static void clearTint(Drawable drawable) {
        drawable.setTintList(null);
    }

    public static void setMutableInt(MutableInt mutableInt, int value) {
        mutableInt.value = value;
    }

    public static void clearNavigationBarColor(Window window) {
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    public static void allowMixedContent(WebSettings webSettings) {
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
    }

    public static void finishJob(ColorExtractionService colorExtractionService, JobParameters jobParameters) {
        // false tells the scheduler not to reschedule the job.
        colorExtractionService.jobFinished(jobParameters, false);
    }

    public static void setClipToOutline(ArrowPopup arrowPopup) {
        arrowPopup.setClipToOutline(true);
    }
}
