/*
 * Wraps keys in the default shared preferences. Each getter reads afresh, and each setter writes
 * with apply, which updates memory at once and saves to disk in the background. Until set, the
 * sidebar, protection and schedule are all off, the window runs 22:00 to 07:00, and the tint is
 * the default colour.
 */
package settings;

import android.content.Context;
import android.preference.PreferenceManager;

/** Sidebar and eye protection settings in the default preferences. */
public final class SidebarPrefs {

    public static boolean isEnabled(Context context) {
        // Off until the user turns it on.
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
        // The default end of 07:00 falls before the default start of 22:00, so the default window
        // crosses midnight.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_protection_end_time", "07:00");
    }

    public static boolean isProtectionEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_protection_enable", false);
    }

    /** "HH:mm", as the start time picker stores it. */
    public static String getStartTime(Context context) {
        // Together with the default end of 07:00, this gives a nine-hour span from 22:00 to 07:00.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_protection_start_time", "22:00");
    }

    public static boolean isScheduleEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_protection_schedule", false);
    }

    public static void setScheduleEnabled(Context context, boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_protection_schedule", enabled).apply();
    }

    /** The eye-protection tint, a translucent amber until another is picked. */
    public static int getProtectionColor(Context context) {
        // 0x66FFA000 is ARGB: alpha 0x66 = 102 of 255, about 40% opacity, over red FF, green A0
        // and blue 00.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_protection_color", 0x66FFA000);
    }

    public static void setProtectionColor(Context context, int color) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("pref_protection_color", color).apply();
    }
}
