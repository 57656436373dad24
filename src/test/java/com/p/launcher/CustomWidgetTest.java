/*
 * Runs the launcher's own and installed widgets through the real launcher from LauncherTest.
 * addWidget adds a widget from the widget list under a chosen app-widget id. tapMenuItem
 * long-presses a widget, drops it where it lies and taps a popup entry. The tests restart the
 * launcher to check that each widget's type and picked apps are read back from storage. They also
 * check that a resize by cells stays above the widget's minimum, that the FreeStyle widget rebinds
 * after its settings, and that an installed widget's menu offers Clock and Remove.
 */
package com.p.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextClock;
import android.widget.TextView;

import appicon.AppIconEntry;

import com.liblauncher.freestyle.FreeStyleSettingActivity;
import com.p.launcher.flip.FlipWidgetView;
import com.p.launcher.widget.custom.BasicWidget;
import com.p.launcher.widget.custom.freestyle.FreeStyleWidget;
import com.p.launcher.widget.custom.freestyle.FreeStyleWrapView;
import com.welrovan.plauncher.R;

import freestyle.widget.WidgetPrefs;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
// FreeStyle draws its icons with AppItemAdapter's static canvas, which outlives a test's legacy canvases
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomWidgetTest {

    /** Picks the widget with that label in the launcher's widget list, which gets that id; returns it as stored, the newest widget item. */
    public static ItemInfo addWidget(Launcher launcher, String label, int appWidgetId) {
        // The shadow host hands out this id at the next allocation, so the new widget's stored
        // item gets it.
        shadowOf(launcher.mAppWidgetHost).setAppWidgetIdToAllocate(appWidgetId);
        launcher.findViewById(R.id.widget_button).performClick();
        AlertDialog list = (AlertDialog) ShadowDialog.getLatestDialog();
        // Every row whose label matches is clicked. If none matches, the newest widget item
        // already stored is returned instead, and get() throws when there is none.
        for (int i = 0; i < list.getListView().getCount(); i++) {
            if (label.equals(list.getListView().getItemAtPosition(i).toString())) shadowOf(list.getListView()).performItemClick(i);
        }
        LauncherTest.idle();
        // The newest widget is found as the one with the highest id.
        return LauncherTest.stored(launcher).stream().filter(item -> item instanceof LauncherAppWidgetInfo)
                .max(Comparator.comparingLong(item -> item.id)).get();
    }

    /** The view at the item's place on its page. */
    private static View viewAt(Launcher launcher, ItemInfo info) {
        // screenId is used as the workspace child index of the page, and cellX and cellY pick the
        // view that occupies that cell.
        return ((CellLayout) launcher.getWorkspace().getChildAt((int) info.screenId)).getChildAt(info.cellX, info.cellY);
    }

    private static String typeAt(Launcher launcher, ItemInfo info) {
        // The first child of the widget's host view is a BasicWidget, and its type field holds the
        // type picked in the menu.
        return ((BasicWidget) ((ViewGroup) viewAt(launcher, info)).getChildAt(0)).type;
    }

    @Test
    public void ownWidgetsAreListedAndKeepTheTypePickedInTheirMenu() {
        Launcher launcher = LauncherTest.start();
        // The flip clock gets id 21 and is expected to contain a FlipWidgetView.
        ItemInfo flip = addWidget(launcher, "Flip clock", 21);
        assertTrue(viewAt(launcher, flip).findViewById(R.id.flip_widget) instanceof FlipWidgetView);
        // the flip clock's Edit opens its own type picker
        tapMenuItem(launcher, viewAt(launcher, flip), "Edit");
        // Item 2 of the type picker is the one that later reads as "Clear".
        shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(2);
        ItemInfo weather = addWidget(launcher, "Walking weather", 22);
        // The weather widget starts as "Dark" until its menu picks "Light".
        assertEquals("Dark", typeAt(launcher, weather));
        tapMenuItem(launcher, viewAt(launcher, weather), "Light");

        // A new launcher reads the widgets back from storage, which shows that both picks were
        // saved.
        Launcher restarted = LauncherTest.start();
        assertEquals("Clear", typeAt(restarted, flip));
        assertEquals("Light", typeAt(restarted, weather));
    }

    @Test
    public void resizeFrameResizesAWidgetByCellsButNotBelowItsMinimum() {
        Launcher launcher = LauncherTest.start();
        ItemInfo flip = addWidget(launcher, "Flip clock", 24);
        View widget = viewAt(launcher, flip);
        launcher.getDragLayer().addResizeFrame(widget);
        LauncherTest.idle();
        // The drag distance is measured in cells of the widget's own page.
        int cell = ((CellLayout) widget.getParent()).cellWidth;
        dragRightEdge(launcher, -cell);
        // Dragging the right edge one cell to the left leaves the stored width at 3 cells.
        assertEquals(3, LauncherTest.stored(launcher).stream().filter(item -> item.id == flip.id).findFirst().get().spanX);
        // the flip clock is at least 2 cells wide
        dragRightEdge(launcher, -2 * cell);
        assertEquals(3, LauncherTest.stored(launcher).stream().filter(item -> item.id == flip.id).findFirst().get().spanX);
    }

    private static void dragRightEdge(Launcher launcher, int dx) {
        // addResizeFrame puts the frame on top, so it is the drag layer's last child.
        View frame = launcher.getDragLayer().getChildAt(launcher.getDragLayer().getChildCount() - 1);
        // The touch lands on the frame's right edge, 1 px inside, halfway down its height.
        int x = frame.getWidth() - 1, y = frame.getHeight() / 2;
        frame.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        // No MOVE event is sent, so the displacement is carried by the UP event alone.
        frame.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x + dx, y, 0));
        LauncherTest.idle();
    }

    @Test
    public void freeStyleWidgetIsPlacedAndBoundAgainAfterItsSettings() {
        Launcher launcher = LauncherTest.start();
        ItemInfo info = addWidget(launcher, "FreeStyle", 23);
        FreeStyleWidget widget = ((FreeStyleWrapView) viewAt(launcher, info).findViewById(R.id.freestyle_view)).getFreeStyleWidgetView();
        // -1 means the new FreeStyle widget has no style saved yet.
        assertEquals(-1, widget.style);
        tapMenuItem(launcher, viewAt(launcher, info), "Edit");
        ShadowActivity.IntentForResult settings = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(FreeStyleSettingActivity.class.getName(), settings.intent.getComponent().getClassName());
        // Writes the style that the settings screen would save, before its RESULT_OK is delivered.
        // Receiving that result makes the launcher bind the widget again, and it then reads style
        // 2.
        WidgetPrefs.saveStyle(launcher, 23, 2);
        shadowOf(launcher).receiveResult(settings.intent, Activity.RESULT_OK, null);
        assertEquals(2, widget.style);
    }

    @Test
    public void appPickedForAnEmptyFreeStyleCellIsKeptAfterARestart() {
        ComponentName mail = new ComponentName("org.mail", "org.mail.Main");
        AppIconEntry.allEntries.add(new AppIconEntry("Mail", Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888), null, new Intent(), mail));
        // Style 0 is saved for id 24 before any widget with that id exists.
        WidgetPrefs.saveStyle(RuntimeEnvironment.getApplication(), 24, 0);
        Launcher launcher = LauncherTest.start();
        ItemInfo info = addWidget(launcher, "FreeStyle", 24);
        ((FreeStyleWrapView) viewAt(launcher, info).findViewById(R.id.freestyle_view)).getFreeStyleWidgetView().listView.getChildAt(3).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(launcher).getNextStartedActivityForResult();
        // The reply puts mail into cell 3.
        shadowOf(launcher).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("intent_key_apps", new ArrayList<>(List.of(mail))));
        Launcher restarted = LauncherTest.start();
        View cell = ((FreeStyleWrapView) viewAt(restarted, info).findViewById(R.id.freestyle_view)).getFreeStyleWidgetView().listView.getChildAt(3);
        // After a restart the cell still holds mail, so the pick was stored.
        assertEquals(mail, cell.getTag());
    }

    /** Long-presses the widget, lets it go where it lies and taps the item of its menu with that title. */
    static void tapMenuItem(Launcher launcher, View widget, String title) {
        // The widget's tag is its stored item, which gives the cell to drop it back onto.
        LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) widget.getTag();
        // The drop point is the center of the widget's own cell, so the drag ends where it began
        // and the widget does not move.
        float[] at = LauncherTest.cellCenter(launcher, (CellLayout) widget.getParent(), info.cellX, info.cellY);
        // The long press starts a drag. MOVE and UP at the same point then drop the widget in
        // place, which opens its popup menu.
        launcher.onLongClick(widget);
        launcher.getDragLayer().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, at[0], at[1], 0));
        launcher.getDragLayer().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0], at[1], 0));
        LauncherTest.idle();
        // Each child of the newest popup window's content is taken as a TextView with one entry's
        // title, and every entry whose title matches is tapped.
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (title.equals(((TextView) items.getChildAt(i)).getText().toString())) items.getChildAt(i).performClick();
        }
        LauncherTest.idle();
    }

    @Test
    public void installedWidgetMenuRunsTheClockAndRemovesTheWidget() {
        // Allowing binding lets the installed provider be bound without asking for permission.
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).setAllowedToBindAppWidgets(true);
        AppWidgetProviderInfo provider = LauncherTest.installProvider();
        Launcher launcher = LauncherTest.start();
        Workspace workspace = launcher.getWorkspace();
        // The pending widget is expected to end up at cell (1, 0) of the current page.
        workspace.addPendingItem(new PendingAddItemInfo(provider, 2, 1));
        LauncherTest.idle();
        CellLayout page = workspace.getCurrentCellLayout();
        View widget = page.getChildAt(1, 0);
        LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) widget.getTag();

        // a widget showing a clock gets the clock's own action
        boolean[] clockClicked = {false};
        TextClock clock = new TextClock(launcher);
        // The listener records whether the Clock entry reached the clock inside the widget.
        clock.setOnClickListener(v -> clockClicked[0] = true);
        ((ViewGroup) widget).addView(clock);
        tapMenuItem(launcher, widget, "Clock");
        assertTrue(clockClicked[0]);
        // an installed widget's menu has no Edit: Remove and Clock
        assertEquals(2, ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildCount());
        // After the drag and the menu, the workspace is fully opaque again.
        assertEquals(1f, workspace.getAlpha(), 0.01f);

        tapMenuItem(launcher, widget, "Remove");
        // Remove clears the cell and deletes the item from storage.
        assertNull(page.getChildAt(1, 0));
        assertFalse(LauncherTest.stored(launcher).stream().anyMatch(item -> item.id == info.id));
    }
}
