package compat;

import android.content.pm.LauncherApps;
import android.os.UserHandle;

import java.util.List;

public final class LauncherAppsHelper {
    /** The launchable activities of all packages for the user. */
    public static List getActivityList(LauncherApps launcherApps, UserHandle user) {
        // The raw list holds LauncherActivityInfo entries.
        return launcherApps.getActivityList(null, user);
    }
}
