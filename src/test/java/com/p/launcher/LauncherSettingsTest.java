/*
 * Checks three settings paths on a real Launcher started through LauncherTest.start. The first is
 * the settings button opening SettingsActivity. The second is the pref_hide_apps string removing
 * and restoring a home-screen icon. The third is the two-finger swipe-up preference choosing what
 * the gesture starts. Preferences are written straight to the default shared preferences, and the
 * launcher is expected to react without a restart. Gestures are built as multi-pointer
 * MotionEvents and dispatched to the drag layer.
 */
package com.p.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import com.p.launcher.setting.SettingsActivity;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherSettingsTest {

    @Test
    public void overviewSettingsOpenTheSettingsWhichChooseTheFolderPreviewStyle() {
        Launcher launcher = LauncherTest.start();
        launcher.findViewById(R.id.settings_button).performClick();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        // Builds the settings activity from the exact intent the launcher started, so anything
        // that intent carries reaches the settings screen.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, next).setup().get();
        // the value that Workspace$FolderCreationAlarmListener takes for the rounded preview (LauncherTest draws a style)
        ((ListPreference) settings.findPreference("ui_folder_preview_style")).setValueIndex(2);
        // Index 2 of the list preference is expected to hold round_corner, and setValueIndex
        // persists it to the default preferences.
        assertEquals("round_corner", PreferenceManager.getDefaultSharedPreferences(launcher).getString("ui_folder_preview_style", null));
    }

    @Test
    public void hiddenAppIsLeftOffTheHomeScreenAndComesBackOnceUnhidden() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the launcher sees the hidden package as soon as it
        // starts.
        prefs.edit().putString("pref_hide_apps", pkg + ";").commit();
        Launcher launcher = LauncherTest.start();
        CellLayout page = launcher.getWorkspace().getCurrentCellLayout();
        // Without the hiding, cell (0, 0) of the first page holds this app's own icon, as the next
        // assertion shows.
        assertNull(page.getChildAt(0, 0));

        // Emptying the list brings the icon back with no restart, so the change to this key is
        // picked up while the launcher runs.
        prefs.edit().putString("pref_hide_apps", "").apply();
        assertEquals(pkg, ((ItemInfo) page.getChildAt(0, 0).getTag()).getTargetComponent().getPackageName());
        prefs.edit().putString("pref_hide_apps", pkg + ";").apply();
        assertNull(page.getChildAt(0, 0));
        // nor does a hidden package come back when it is installed again
        launcher.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:" + pkg)));
        // Lets the broadcast handling finish before the database is read.
        LauncherTest.idle();
        // The reloaded workspace holds no items at all, so the broadcast did not store a new icon
        // for the hidden package.
        assertTrue(LauncherTest.stored(launcher).isEmpty());
    }

    @Test
    public void twoFingersSwipedUpRunTheChosenAction() {
        Launcher launcher = LauncherTest.start();
        swipeUpWithTwoFingers(launcher);
        // With no gesture preference set, the swipe starts nothing.
        assertNull(shadowOf(launcher).getNextStartedActivity());

        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putString("pref_guesture_two_fingers_up", "13").apply();
        swipeUpWithTwoFingers(launcher);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HideAppsShowActivity.class.getName(), next.getComponent().getClassName());
    }

    private static void swipeUpWithTwoFingers(Launcher launcher) {
        // Both ends of the swipe are fractions of the workspace height, so it works on any screen
        // size. For a 1000-pixel workspace, the fingers go from y 800 up to y 300.
        int height = launcher.getWorkspace().getHeight();
        touch(launcher, MotionEvent.ACTION_DOWN, 1, height * 0.8f);
        // The second finger's down and up events carry pointer index 1 in the action's index bits,
        // which is how Android encodes non-primary pointers.
        touch(launcher, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, height * 0.8f);
        touch(launcher, MotionEvent.ACTION_MOVE, 2, height * 0.3f);
        touch(launcher, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, height * 0.3f);
        touch(launcher, MotionEvent.ACTION_UP, 1, height * 0.3f);
    }

    /** Hands the home screen a touch of that many fingers side by side at height y. */
    private static void touch(Launcher launcher, int action, int fingers, float y) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        // Each finger gets pointer id equal to its index and sits 100 pixels right of the previous
        // one from x 40. Two fingers therefore land at x 40 and x 140.
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 40 + 100 * i;
            coords[i].y = y;
        }
        // Down time and event time are 0, with no meta state, precision 1 and no flags. All
        // pointers share the given action.
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
