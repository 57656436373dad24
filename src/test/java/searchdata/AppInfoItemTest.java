/*
 * Robolectric test of loading launcher apps and searching them by title. The install helper
 * registers a package in the shadow package manager with one exported activity that answers MAIN
 * with the LAUNCHER category. AppInfoItem.loadApps then finds it, with the activity's label as its
 * title and the package's update time. The test searches three installed apps with queries that
 * differ in case, spacing and match.
 */
package searchdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class AppInfoItemTest {

    /**
     * Installs an app whose launcher activity is PKG.Main, labelled label.
     */
    public static void install(String label, String pkg, long updateTime) {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // This value is read back as the item's updateTime.
        info.lastUpdateTime = updateTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".Main";
        activity.nonLocalizedLabel = label;
        activity.exported = true;
        // The activity shares the package's ApplicationInfo object.
        activity.applicationInfo = info.applicationInfo;
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).addOrUpdateActivity(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(new ComponentName(pkg, activity.name), filter);
    }

    @Test
    public void queryFindsInstalledAppsByTitle() {
        install("Camera", "org.camera", 3);
        install("Calculator", "org.calc", 1);
        install("Google Calendar", "org.calendar", 2);
        ArrayList<AppInfoItem> apps = AppInfoItem.loadApps(RuntimeEnvironment.getApplication());

        // The leading space and the upper case still match Calculator and Google Calendar, but not
        // Camera, whose title has no cal.
        ArrayList<AppInfoItem> found = AppInfoItem.search(apps, " CAL");
        assertEquals(2, found.size());
        assertEquals("Calculator", found.get(0).title.toString());
        assertEquals("Google Calendar", found.get(1).title.toString());
        // The item's intent targets the exact launcher activity, org.calc.Main.
        assertEquals(new ComponentName("org.calc", "org.calc.Main"), found.get(0).intent.getComponent());
        assertEquals(1, found.get(0).updateTime);
        assertEquals(1, AppInfoItem.search(apps, "camera").size());
        // A query made only of spaces finds nothing.
        assertTrue(AppInfoItem.search(apps, "  ").isEmpty());
        assertTrue(AppInfoItem.search(apps, "mail").isEmpty());
    }
}
