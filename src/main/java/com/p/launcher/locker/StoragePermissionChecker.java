package com.p.launcher.locker;

import android.Manifest;
import android.app.Activity;

/** Whether the app may use the shared storage: 0 (PERMISSION_GRANTED) when it may. */
public final class StoragePermissionChecker {

    /** Under scoped storage the app only needs to read the shared files. */
    public static int checkStoragePermission(Activity activity) {
        // Returns PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1).
        return activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * The older storage model needs the write permission; the result is the same 0 or -1.
     */
    public static int checkLegacyStoragePermission(Activity activity) {
        return activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }
}
