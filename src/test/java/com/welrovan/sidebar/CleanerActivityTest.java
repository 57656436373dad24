/*
 * Tests the app cleaner list. install registers a MAIN/LAUNCHER activity whose sourceDir points to
 * a temporary file of a chosen length, so each app has a known size on disk. The screen loads on
 * its own loaderThread, and its looper and then the main looper are drained before rows are read.
 * The test checks the largest-first order, a row tap ticking it, Uninstall starting ACTION_DELETE
 * for the ticked package, the info button starting app details, and the sort by name.
 */
package com.welrovan.sidebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.welrovan.plauncher.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class CleanerActivityTest {
    /**
     * JUnit creates the folder before each test and deletes it afterwards, so the fake APKs never
     * outlive the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * setLength grows the empty file to the given number of bytes without writing any data. The
     * ResolveInfo is then answered for MAIN/LAUNCHER queries.
     */
    void install(String packageName, CharSequence label, long size) throws Exception {
        File apk = folder.newFile(packageName + ".apk");
        try (RandomAccessFile file = new RandomAccessFile(apk, "rw")) {
            file.setLength(size);
        }
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        info.nonLocalizedLabel = label;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        info.activityInfo.applicationInfo.sourceDir = apk.getPath();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), info);
    }

    /**
     * Reads the adapter's backing list directly, so order and ticks are checked without laying out
     * any row views.
     */
    static AppInfo row(CleanerActivity activity, int position) {
        return (AppInfo) activity.mAppsListItem.get(position);
    }

    /**
     * Zeta is small and Beta is big, so the size order and the name order put different apps
     * first, which lets one test tell the two sorts apart.
     */
    @Test
    public void listsAppsLargestFirstSortsByNameAndUninstallsTheTickedOnes() throws Exception {
        install("org.example.small", "Zeta", 1000);
        // a styled label, as apps may have
        android.text.SpannableString styled = new android.text.SpannableString("Beta");
        // Bold span over all 4 characters. The assertion below expects the plain text Beta back
        // from the row's label.
        styled.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), 0, 4, 0);
        install("org.example.big", styled, 900000);
        CleanerActivity activity = Robolectric.buildActivity(CleanerActivity.class).setup().get();
        // Drains the loader thread's queue first, then the main looper for whatever the loader
        // handed over to it.
        shadowOf(activity.loaderThread.getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("org.example.big", row(activity, 0).packageName);
        assertEquals("Beta", row(activity, 0).label);

        ListView list = activity.findViewById(R.id.app_list);
        // A ListView creates no row views until it is laid out; measuring and a 1000x2000 layout
        // make it build its first rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View first = list.getChildAt(0);
        assertTrue(((android.widget.TextView) first.findViewById(R.id.app_size)).getText().toString().contains("KB"));
        first.performClick();
        assertTrue(row(activity, 0).checked);
        activity.findViewById(R.id.uninstall).performClick();
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:org.example.big", uninstall.getDataString());

        // The info button is driven by a raw ACTION_DOWN at 0,0. The activity it starts carries
        // the details intent inside EXTRA_INTENT, so the test unwraps it.
        first.findViewById(R.id.app_info).dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(),
                SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        Intent details = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("package:org.example.big", details.getDataString());

        activity.findViewById(R.id.sort_name).performClick();
        assertEquals("Zeta", row(activity, 0).label);
    }
}
