/*
 * Keeps every FreeStyle widget's settings in the one "freestyle_widget" preferences file, under
 * keys made of a setting prefix and the widget id; for example, "count_12" holds widget 12's app
 * count. Each setter writes with apply, and each getter has a fixed default for a missing key: no
 * apps, style -1, 8 apps, sizes of 100 and names off.
 */
package freestyle.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import com.liblauncher.freestyle.util.FreeStyleAppInfo;

import java.util.ArrayList;
import java.util.List;

/** Each FreeStyle widget's settings, kept per widget id. */
public final class WidgetPrefs {
    static final String NAME = "freestyle_widget";

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Stored as "slot=package/activity" entries separated by ';'. */
    public static void saveApps(Context context, int appWidgetId, List<FreeStyleAppInfo> apps) {
        StringBuilder value = new StringBuilder();
        for (FreeStyleAppInfo app : apps) {
            // Each app becomes one entry; for example, slot 3 gives "3=" followed by its flattened
            // component name and ';'.
            value.append(app.id).append('=').append(app.appInfo.componentName.flattenToString()).append(';');
        }
        prefs(context).edit().putString("apps_" + appWidgetId, value.toString()).apply();
    }

    public static ArrayList<FreeStyleAppInfo> getApps(Context context, int appWidgetId) {
        ArrayList<FreeStyleAppInfo> apps = new ArrayList<>();
        // A missing key gives no entries, and the trailing ';' leaves nothing after the last
        // entry. Pieces with no '=' or with '=' first are skipped by the eq > 0 check.
        for (String entry : prefs(context).getString("apps_" + appWidgetId, "").split(";")) {
            int eq = entry.indexOf('=');
            if (eq > 0) {
                // The text before the first '=' is the slot id and the rest is the component name.
                apps.add(new FreeStyleAppInfo(Integer.parseInt(entry.substring(0, eq)),
                        ComponentName.unflattenFromString(entry.substring(eq + 1))));
            }
        }
        return apps;
    }

    public static void saveStyle(Context context, int appWidgetId, int style) {
        prefs(context).edit().putInt("style_" + appWidgetId, style).apply();
    }

    /** -1 while the widget has not been set up. */
    public static int getStyle(Context context, int appWidgetId) {
        return prefs(context).getInt("style_" + appWidgetId, -1);
    }

    public static void saveAppCount(Context context, int appWidgetId, int count) {
        prefs(context).edit().putInt("count_" + appWidgetId, count).apply();
    }

    public static int getAppCount(Context context, int appWidgetId) {
        // The default of 8 matches the itemCount that AppListSource starts with.
        return prefs(context).getInt("count_" + appWidgetId, 8);
    }

    /** Sizes are percentages, 80 to 120. */
    public static void saveIconSize(Context context, int appWidgetId, int percent) {
        // The value is stored as given; callers keep it within the 80 to 120 range.
        prefs(context).edit().putInt("icon_size_" + appWidgetId, percent).apply();
    }

    public static int getIconSize(Context context, int appWidgetId) {
        // 100 draws icons at their normal size when nothing has been saved.
        return prefs(context).getInt("icon_size_" + appWidgetId, 100);
    }

    public static void saveViewSize(Context context, int appWidgetId, int percent) {
        prefs(context).edit().putInt("view_size_" + appWidgetId, percent).apply();
    }

    public static int getViewSize(Context context, int appWidgetId) {
        return prefs(context).getInt("view_size_" + appWidgetId, 100);
    }

    /** The switch shows the app names under the icons. */
    public static void saveSwitchChecked(Context context, int appWidgetId, boolean checked) {
        prefs(context).edit().putBoolean("switch_" + appWidgetId, checked).apply();
    }

    public static boolean isSwitchChecked(Context context, int appWidgetId) {
        return prefs(context).getBoolean("switch_" + appWidgetId, false);
    }
}
