package searchdata;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * An installed app as the search screen lists it: intent starts its launcher activity.
 */
public final class AppInfoItem {
    public CharSequence title;
    public Drawable icon;
    public Intent intent;
    /**
     * When the package was installed or last updated; the recent apps are the newest ones.
     */
    public long updateTime;

    /**
     * Every launcher activity on the device, sorted by title.
     */
    public static ArrayList<AppInfoItem> loadApps(Context context) {
        PackageManager pm = context.getPackageManager();
        // Each item copies this intent, so every launch intent keeps ACTION_MAIN and
        // CATEGORY_LAUNCHER.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<AppInfoItem> apps = new ArrayList<>();
        for (ResolveInfo info : pm.queryIntentActivities(main, 0)) {
            ActivityInfo activity = info.activityInfo;
            AppInfoItem item = new AppInfoItem();
            item.title = info.loadLabel(pm);
            item.icon = info.loadIcon(pm);
            // 270532608 is FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_RESET_TASK_IF_NEEDED, as a
            // launcher starts apps.
            item.intent = new Intent(main).setComponent(new ComponentName(activity.packageName, activity.name))
                    .setFlags(270532608);
            // Stays 0 when the package is gone between the query and this lookup, so such an app
            // counts as the oldest.
            try {
                item.updateTime = pm.getPackageInfo(activity.packageName, 0).lastUpdateTime;
            } catch (PackageManager.NameNotFoundException e) {
            }
            apps.add(item);
        }
        // Labels compare ignoring case. Collections.sort is stable, so equal titles keep the
        // query's order.
        Collections.sort(apps, (a, b) -> a.title.toString().compareToIgnoreCase(b.title.toString()));
        return apps;
    }

    /**
     * The apps whose title contains the query, ignoring case; an empty query matches none.
     */
    public static ArrayList<AppInfoItem> search(List<AppInfoItem> apps, String query) {
        ArrayList<AppInfoItem> result = new ArrayList<>();
        // The query is trimmed and lowercased with the same locale as the titles, so "  Map "
        // matches "Street Maps".
        String word = query.trim().toLowerCase(Locale.getDefault());
        if (word.isEmpty()) {
            return result;
        }
        for (AppInfoItem item : apps) {
            // A plain substring match, not a word start: "ap" matches "Maps".
            if (item.title.toString().toLowerCase(Locale.getDefault()).contains(word)) {
                result.add(item);
            }
        }
        return result;
    }
}
