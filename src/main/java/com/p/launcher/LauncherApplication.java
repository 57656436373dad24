package com.p.launcher;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Environment;

import rounded.corners.roundcorner.CornerOverlay;

/** The app's Application: keeps the app context and the root folder of the launcher's files. */
public class LauncherApplication extends Application {
    /**
     * Null until onCreate has run; after that it is the Application, which lives as long as the
     * process.
     */
    private static Context sContext;
    /** Where themes and other launcher files live: the shared storage root, or since Android 11
     *  (scoped storage) the app's own external folder. */
    public static String ROOT_PATH;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
        // Set once here. Code that reads it before Application.onCreate sees null.
        ROOT_PATH = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                ? getExternalFilesDir(null).getAbsolutePath()
                : Environment.getExternalStorageDirectory().getAbsolutePath();
        // the applied screen corners again, after a restart of the app
        CornerOverlay.create(this).update();
        // the eye-protection schedule's alarms, which a reboot clears
        com.welrovan.sidebar.EyeProtectionActivity.setAlarms(this);
    }

    /**
     * Returns null if called before onCreate.
     */
    public static Context getContext() {
        return sContext;
    }
}
