package settings;

import android.content.Context;
import android.preference.PreferenceManager;

/** Sidebar and eye protection settings in the default preferences. */
public final class SidebarPrefs {

    public static boolean isEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_sidebar_enable", false);
    }

    public static void setEnabled(Context context, boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_sidebar_enable", enabled).apply();
    }

    public static void setProtectionEnabled(Context context, boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_protection_enable", enabled).apply();
    }

    /** "HH:mm", as the end time picker stores it. */
    public static String getEndTime(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_protection_end_time", "07:00");
    }
}
