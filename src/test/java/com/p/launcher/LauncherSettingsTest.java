package com.p.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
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
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class LauncherSettingsTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void overviewSettingsOpenTheSettingsWhoseFolderStyleShapesTheFolderPreview() {
        Launcher launcher = LauncherTest.start();
        launcher.findViewById(R.id.settings_button).performClick();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(launcher).getNextStartedActivity()).setup().get();
        ((ListPreference) settings.findPreference("ui_folder_preview_style")).setValueIndex(2);

        Workspace workspace = launcher.getWorkspace();
        CellLayout page = workspace.getCurrentCellLayout();
        ShortcutInfo mail = LauncherModel.newShortcut("Mail", new ComponentName("com.mail", "com.mail.Main"));
        mail.container = ItemInfo.CONTAINER_DESKTOP;
        mail.cellX = 1;
        mail.screenId = mail.cellY = 0;
        workspace.addInScreen(launcher.createShortcut(mail), mail);
        float[] over = LauncherTest.cellCenter(launcher, page, 1, 0);
        workspace.startDrag(page.getChildAt(0, 0), over[0], over[1]);
        workspace.onDragOver(over[0], over[1]);
        LauncherTest.idle();
        // a rounded square: a point near its corner is inside, which a circle leaves out
        Path shape = Workspace.getFolderCreateBg(workspace).getClipPath();
        RectF bounds = new RectF();
        shape.computeBounds(bounds, true);
        Region region = new Region();
        region.setPath(shape, new Region(0, 0, 10000, 10000));
        assertTrue(region.contains((int) (bounds.left + bounds.width() / 10), (int) (bounds.top + bounds.height() / 10)));
        assertFalse(shape.isRect(null));
    }

    @Test
    public void hiddenAppIsLeftOffTheHomeScreenAndComesBackOnceUnhidden() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString("pref_hide_apps", pkg + ";").commit();
        Launcher launcher = LauncherTest.start();
        CellLayout page = launcher.getWorkspace().getCurrentCellLayout();
        assertNull(page.getChildAt(0, 0));

        prefs.edit().putString("pref_hide_apps", "").apply();
        assertEquals(pkg, ((ItemInfo) page.getChildAt(0, 0).getTag()).getTargetComponent().getPackageName());
        prefs.edit().putString("pref_hide_apps", pkg + ";").apply();
        assertNull(page.getChildAt(0, 0));
        assertTrue(LauncherTest.stored(launcher).isEmpty());
    }

    @Test
    public void twoFingersSwipedUpRunTheChosenAction() {
        Launcher launcher = LauncherTest.start();
        swipeUpWithTwoFingers(launcher);
        assertNull(shadowOf(launcher).getNextStartedActivity());

        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putString("pref_guesture_two_fingers_up", "13").apply();
        swipeUpWithTwoFingers(launcher);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        assertEquals(HideAppsShowActivity.class.getName(), next.getComponent().getClassName());
    }

    private static void swipeUpWithTwoFingers(Launcher launcher) {
        int height = launcher.getWorkspace().getHeight();
        touch(launcher, MotionEvent.ACTION_DOWN, 1, height * 0.8f);
        touch(launcher, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, height * 0.8f);
        touch(launcher, MotionEvent.ACTION_MOVE, 2, height * 0.3f);
        touch(launcher, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, height * 0.3f);
        touch(launcher, MotionEvent.ACTION_UP, 1, height * 0.3f);
    }

    /** Hands the home screen a touch of that many fingers side by side at height y. */
    private static void touch(Launcher launcher, int action, int fingers, float y) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 40 + 100 * i;
            coords[i].y = y;
        }
        launcher.getDragLayer().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }
}
