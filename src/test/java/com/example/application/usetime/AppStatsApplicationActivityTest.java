/*
 * Checks the app usage screen on Robolectric. The first test fakes yesterday's foreground and
 * background events for two packages in a fixed time zone, grants usage access, and reads the rows
 * the activity's list builds from those events. The second test denies usage access and follows
 * the dialog's positive button to the permission helper. The default time zone is saved when the
 * test object is built and restored after each test, because the first test changes it.
 */
package com.example.application.usetime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Looper;
import android.os.Process;
import android.widget.TextView;

import com.welrovan.plauncher.R;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowUsageStatsManager;

@RunWith(RobolectricTestRunner.class)
public class AppStatsApplicationActivityTest {
    /**
     * Captured when JUnit builds the instance, before any test body runs, so restoreZone can put
     * back the zone that the first test replaces with Asia/Shanghai.
     */
    final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /**
     * Sets the shadow AppOpsManager's mode for the usage-stats op for this process's uid and
     * package, so the activity's access check sees MODE_ALLOWED or MODE_IGNORED.
     */
    static void usageAccess(int mode) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), mode);
    }

    @Test
    public void yesterdaysAppsByLocalDayWithTimeAndLaunches() {
        // Fixing the zone makes local midnight, and so every timestamp below, the same on any
        // machine; Asia/Shanghai has no daylight saving, so yesterday is exactly 24 hours long.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        Calendar day = Calendar.getInstance();
        // Clearing hour, minute, second and millisecond gives today's local midnight; going back
        // one date then gives the start of yesterday.
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DATE, -1);
        long minute = 60000L, start = day.getTimeInMillis();
        ShadowUsageStatsManager usage = shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsageStatsManager.class));
        // mail 00:30-01:00 and 01:40-01:50, maps 01:10-01:20, local time
        long[][] sessions = {{30, 60}, {70, 80}, {100, 110}};
        String[] packages = {"com.example.mail", "com.example.maps", "com.example.mail"};
        // Event type 1 is MOVE_TO_FOREGROUND and 2 is MOVE_TO_BACKGROUND, so type - 1 picks a
        // session's start column and type picks its end; for maps (i = 1) the events fall at start
        // + 70 and start + 80 minutes.
        for (int i = 0; i < 3; i++) {
            for (int type = 1; type <= 2; type++) {
                usage.addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(packages[i]).setClass(packages[i] + ".Main")
                        .setEventType(type).setTimeStamp(start + sessions[i][type - 1] * minute).build());
            }
            // Each package also gets an aggregate entry of 10 minutes in the foreground, and mail
            // gets two. The mail row is still expected to read 40:00, the sum of its event
            // sessions (30 + 10 minutes).
            usage.addUsageStats(UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(packages[i])
                    .setFirstTimeStamp(start + 30 * minute).setLastTimeStamp(start + 110 * minute).setTotalTimeInForeground(10 * minute).build());
        }
        usageAccess(AppOpsManager.MODE_ALLOWED);
        // The static is set before setup() creates the activity, so the value is already in place
        // when onCreate runs.
        AppStatsApplicationActivity.sMode = 1;
        AppStatsApplicationActivity activity = Robolectric.buildActivity(AppStatsApplicationActivity.class).setup().get();

        // Mail and maps give two rows. Mail comes first with 40 minutes from two foreground
        // sessions, and maps follows with one 10-minute session.
        assertEquals(2, activity.listView.getChildCount());
        assertEquals("com.example.mail", ((TextView) activity.listView.getChildAt(0).findViewById(R.id.usage_item_name)).getText().toString());
        assertEquals("40:00, opened 2 times", ((TextView) activity.listView.getChildAt(0).findViewById(R.id.usage_item_detail)).getText().toString());
        assertEquals("10:00, opened 1 times", ((TextView) activity.listView.getChildAt(1).findViewById(R.id.usage_item_detail)).getText().toString());
    }

    @Test
    public void withoutUsageAccessTheDialogOpensThePermissionHelper() {
        // With MODE_IGNORED the activity is expected to show an alert dialog rather than the list.
        usageAccess(AppOpsManager.MODE_IGNORED);
        AppStatsApplicationActivity activity = Robolectric.buildActivity(AppStatsApplicationActivity.class).setup().get();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs whatever the button click posted to the main looper before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PermissionHelperActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
