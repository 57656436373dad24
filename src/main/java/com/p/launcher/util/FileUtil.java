package com.p.launcher.util;

import android.app.Activity;
import android.os.Environment;

import java.io.File;

/** File helpers of the launcher. */
public class FileUtil {

    /**
     * Android 11 (scoped storage): copies the launcher's folder from the shared storage root to
     * the base path the launcher now uses; files already there are kept.
     */
    public static void migrateToAndroid11(Activity activity) {
        File oldDir = new File(Environment.getExternalStorageDirectory(), "launcher_p");
        File newDir = new File(OsUtil.getBasePath());
        // Paths are compared as absolute paths so the copy is skipped when the base path is
        // already the old folder.
        if (oldDir.exists() && !oldDir.getAbsoluteFile().equals(newDir.getAbsoluteFile())) {
            OsUtil.copyToFile(oldDir, newDir);
        }
    }
}
