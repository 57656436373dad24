package policy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * How often an app-open ad may show: at most once per app_open_interval seconds of the ad
 * configuration.
 */
public final class AdPolicy {
    public static boolean canShowAppOpen(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("damixgg_pref", 0);
        // With no record and an interval of 0 the check passes; an interval of 60 needs 60000 ms
        // since the last show.
        return System.currentTimeMillis() - prefs.getLong("last_app_open_show", 0L) >= prefs.getInt("app_open_interval", 0) * 1000L;
    }

    public static void recordAppOpenShown(Context context) {
        context.getSharedPreferences("damixgg_pref", 0).edit().putLong("last_app_open_show", System.currentTimeMillis()).apply();
    }
}
