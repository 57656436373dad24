package com.p.launcher.locker;

import android.app.Activity;
import android.content.Context;

import androidx.core.app.ActivityCompat;

/** Runtime permission requests; the answer comes to the activity's onRequestPermissionsResult. */
public final class PermissionUtils {
    public static final int REQUEST_CODE = 1001;

    /** Asks for the permissions from the activity that the context is. */
    public static void requestPermissions(Context context, String[] permissions) {
        // The context must be an Activity, or this cast throws. The answer carries REQUEST_CODE
        // for matching.
        ActivityCompat.requestPermissions((Activity) context, permissions, REQUEST_CODE);
    }
}
