package common;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.umeng.analytics.MobclickAgent;
import com.welrovan.plauncher.R;

import java.lang.reflect.Field;
import java.net.NetworkInterface;
import java.util.Collection;
import java.util.Collections;

/**
 * Small shared helpers: collection checks, analytics events, the dialog theme, connectivity and
 * activity clean-up.
 */
public final class ArgumentUtils {

    public static boolean isNotEmpty(Collection collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static void logEvent(Context context, String event, String value) {
        MobclickAgent.onEvent(context, event, value);
    }

    public static void logEvent(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }

    /** The theme's materialAlertDialogTheme, or the DayNight alert theme when it has none. */
    public static int getDialogTheme(Context context) {
        TypedValue value = new TypedValue();
        // Passing true resolves references, so resourceId is the style itself.
        if (context.getTheme().resolveAttribute(R.attr.materialAlertDialogTheme, value, true)) {
            return value.resourceId;
        }
        return R.style.Theme_MaterialComponents_DayNight_Dialog_Alert;
    }

    /** Android 11 and later keep each app to its own folders of the shared storage. */
    public static boolean isScopedStorage(Context context) {
        // Both the device and the app's target must be Android 11 or later. An app with a lower
        // target still gets the old storage rules.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.R;
    }

    /** True when a network interface other than loopback is up and has an address. */
    public static boolean isNetworkAvailable() {
        try {
            // Any failure, including a null list of interfaces, ends in false.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Any active non-loopback interface counts, so true does not mean a server
                // answers.
                if (nif.isUp() && !nif.isLoopback() && nif.getInetAddresses().hasMoreElements()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Called last in onDestroy: the input method manager keeps the last focused view, which
     * would hold the destroyed activity; views of this activity are dropped from it.
     */
    public static void release(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        // Each field is tried on its own, so a missing field does not stop the others.
        for (String name : new String[]{"mCurRootView", "mServedView", "mNextServedView"}) {
            try {
                Field field = InputMethodManager.class.getDeclaredField(name);
                field.setAccessible(true);
                Object view = field.get(imm);
                // Only views of this activity are cleared. Views of other windows stay.
                if (view instanceof View && ((View) view).getContext() == activity) {
                    field.set(imm, null);
                }
            } catch (Exception ignored) {
                // The field is missing or hidden on this Android version.
            }
        }
    }
}
