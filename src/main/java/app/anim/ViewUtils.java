/*
 * Static one-line wrappers around framework and ConstraintLayout view calls. They turn outline
 * clipping on or off for image filter views and buttons, turn nested scrolling on or off, load the
 * seek_back drawable for a theme, remove an accessibility action and set a rounded outline.
 */
package app.anim;

import android.content.res.Resources;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.constraintlayout.utils.widget.ImageFilterButton;
import androidx.constraintlayout.utils.widget.ImageFilterView;

import com.welrovan.plauncher.R;

public abstract class ViewUtils {
    public static void disableButtonClip(ImageFilterButton imageFilterButton) {
        imageFilterButton.setClipToOutline(false);
    }

    public static void disableNestedScrolling(View view) {
        view.setNestedScrollingEnabled(false);
    }

    public static void disableViewClip(ImageFilterView imageFilterView) {
        imageFilterView.setClipToOutline(false);
    }

    public static void enableButtonClip(ImageFilterButton imageFilterButton) {
        imageFilterButton.setClipToOutline(true);
    }

    public static void enableNestedScrolling(View view) {
        view.setNestedScrollingEnabled(true);
    }

    public static void enableViewClip(ImageFilterView imageFilterView) {
        imageFilterView.setClipToOutline(true);
    }

    /**
     * Resolves the drawable against the given theme, so any theme attributes inside it are
     * applied.
     */
    public static Drawable getSeekBackDrawable(Resources resources, Resources.Theme theme) {
        return resources.getDrawable(R.drawable.seek_back, theme);
    }

    public static void removeAccessibilityAction(AccessibilityNodeInfo accessibilityNodeInfo, AccessibilityNodeInfo.AccessibilityAction accessibilityAction) {
        accessibilityNodeInfo.removeAction(accessibilityAction);
    }

    /**
     * The rounded rectangle starts at the origin and spans width by height pixels, with the given
     * radius on every corner.
     */
    public static void setRoundedOutline(Outline outline, int width, int height, float radius) {
        outline.setRoundRect(0, 0, width, height, radius);
    }
}
