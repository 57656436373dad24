/*
 * Static wrappers over platform calls added in Android R (API 30), kept together so callers can
 * guard them behind one SDK-level check.
 */
package androidx.window.embedding;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.ext.SdkExtensions;
import android.view.WindowManager;

import java.util.List;

public abstract class Api30Impl {
    public static int getRExtensionVersion() {
        return SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R);
    }

    public static List getHistoricalProcessExitReasons(ActivityManager activityManager) {
        // A null package selects the calling app's own package, and a pid of 0 with a max of 0
        // asks for every recorded exit reason.
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static void createWindowContext(Context displayContext) {
        displayContext.createWindowContext(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, null);
    }

    public static int getAdServicesExtensionVersion() {
        return SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES);
    }
}
