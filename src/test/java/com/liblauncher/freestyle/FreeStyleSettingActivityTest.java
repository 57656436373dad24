/*
 * Checks the FreeStyle widget's settings screen, opened for widget id 9 as a new widget with style
 * 2. The bars drive the preview grid, and OK writes style, app count, icon size, view size and
 * switch state through WidgetPrefs under that id. Apps picked through the chooser for a preview
 * cell fill that cell and then the free ones, and they are saved with OK. Cancel returns
 * RESULT_CANCELED and saves nothing.
 */
package com.liblauncher.freestyle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.SeekBar;

import appicon.AppIconEntry;

import com.liblauncher.freestyle.util.FreeStyleAppInfo;
import com.welrovan.plauncher.R;

import freestyle.widget.WidgetPrefs;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
// FreeStyle draws its icons with AppItemAdapter's static canvas, which outlives a test's legacy canvases
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeStyleSettingActivityTest {

    /**
     * No looper idling follows setup, so the tests read the views just as onCreate and onResume
     * left them.
     */
    static FreeStyleSettingActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FreeStyleSettingActivity.class)
                .putExtra("appWidgetId", 9).putExtra("extra_is_create_setting", true).putExtra("widget_style", 2);
        return Robolectric.buildActivity(FreeStyleSettingActivity.class, intent).setup().get();
    }

    @Test
    public void barsUpdateThePreview() {
        FreeStyleSettingActivity activity = open();
        ((SeekBar) activity.findViewById(R.id.icon_size)).setProgress(30);
        // Progress 30 is expected to read as 110% and to scale the first preview cell by 1.1.
        assertEquals("110%", activity.iconSizeText.getText().toString());
        assertEquals(1.1f, activity.previewView.listView.getChildAt(0).getScaleX(), 0.001f);

        ((SeekBar) activity.findViewById(R.id.column_size)).setProgress(1);
        ((SeekBar) activity.findViewById(R.id.row_size)).setProgress(1);
        // With both the column bar and the row bar at progress 1, the adapter and the preview both
        // hold 9 cells.
        assertEquals(9, activity.appSource.getItemCount());
        assertEquals(9, activity.previewView.listView.getChildCount());
    }

    @Test
    public void okSavesTheSettingsAndReturnsOk() {
        FreeStyleSettingActivity activity = open();
        // Here the bars are set through the activity's fields rather than found by id.
        activity.iconSizeBar.setProgress(30);
        activity.viewSizeBar.setProgress(5);
        activity.findViewById(R.id.freestyle_switch).performClick();
        activity.findViewById(R.id.ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // Style 2 comes from the widget_style extra. The app count of 8 comes from the bars'
        // defaults, since this test never moves the column or row bars.
        assertEquals(2, WidgetPrefs.getStyle(activity, 9));
        assertEquals(8, WidgetPrefs.getAppCount(activity, 9));
        // The values read back match what the bars showed: progress 30 is saved as 110 and
        // view-size progress 5 as 85.
        assertEquals(110, WidgetPrefs.getIconSize(activity, 9));
        assertEquals(85, WidgetPrefs.getViewSize(activity, 9));
        assertTrue(WidgetPrefs.isSwitchChecked(activity, 9));
    }

    @Test
    public void appsPickedForACellFillItAndTheFreeCellsAndAreSavedOnOk() {
        ComponentName mail = new ComponentName("org.mail", "org.mail.Main");
        ComponentName maps = new ComponentName("org.maps", "org.maps.Main");
        for (ComponentName app : new ComponentName[] {mail, maps}) {
            // The two apps are registered in the static AppIconEntry.allEntries list with 48x48
            // bitmaps before the activity opens.
            AppIconEntry.allEntries.add(new AppIconEntry(app.getPackageName(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888), null, new Intent(), app));
        }
        FreeStyleSettingActivity activity = open();
        // Two apps are picked for cell 2. The first goes into the tapped cell and the second into
        // cell 0, the first free one.
        pick(activity, 2, mail, maps);
        assertEquals(mail, activity.previewView.listView.getChildAt(2).getTag());
        assertEquals(maps, activity.previewView.listView.getChildAt(0).getTag());
        // the chooser answers with the apps still checked: maps keeps its cell, mail leaves
        pick(activity, 5, maps);
        // The reply for cell 5 lists only maps. Mail is therefore dropped, and cell 2 is left with
        // no tag.
        assertNull(activity.previewView.listView.getChildAt(2).getTag());

        activity.findViewById(R.id.ok).performClick();
        ArrayList<FreeStyleAppInfo> saved = WidgetPrefs.getApps(activity, 9);
        // Only maps survives into the saved list, and its id 0 matches the preview cell it was
        // shown in.
        assertEquals(1, saved.size());
        assertEquals(maps, saved.get(0).appInfo.componentName);
        assertEquals(0, saved.get(0).id);
    }

    /** Taps a cell of the preview and answers the app chooser with the apps. */
    private static void pick(FreeStyleSettingActivity activity, int cell, ComponentName... apps) {
        // Tapping a preview cell is expected to start the app chooser for a result with request
        // code 4001.
        activity.previewView.listView.getChildAt(cell).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(4001, chooser.requestCode);
        // The chooser's reply carries the checked apps as a parcelable ArrayList under
        // intent_key_apps.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("intent_key_apps", new ArrayList<>(Arrays.asList(apps))));
    }

    @Test
    public void cancelLeavesWithoutSaving() {
        FreeStyleSettingActivity activity = open();
        activity.findViewById(R.id.freestyle_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // -1 means no style was ever saved for widget 9.
        assertEquals(-1, WidgetPrefs.getStyle(activity, 9));
    }
}
