package compat;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/** Device and ROM specifics for the overlay permission. */
public final class DeviceCompat {
    /** Drawing over other apps needs the user's grant from Android 6.0 on. */
    public static final boolean isSpecialPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    /** The MIUI version from "ro.miui.ui.version.name" ("V12" gives 12); -1 off MIUI. */
    public static int getMiuiVersion() {
        try {
            // Read by reflection, since SystemProperties is hidden from apps.
            String name = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class).invoke(null, "ro.miui.ui.version.name");
            // The leading letter is dropped. A missing, empty or non-numeric name throws and gives
            // -1.
            return Integer.parseInt(name.substring(1));
        } catch (Exception e) {
            return -1;
        }
    }

    /** Whether the "display pop-up windows" app op, which MIUI asks for, is allowed. */
    public static boolean isPopupPermissionGranted(Context context) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        // The op is looked up by name. An op disallowed for this uid and package gives false.
        return ops.checkOpNoThrow("android:system_alert_window", Process.myUid(),
                context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
