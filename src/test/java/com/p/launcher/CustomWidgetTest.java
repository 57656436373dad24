package com.p.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextClock;
import android.widget.TextView;


import com.p.launcher.flip.FlipWidgetView;
import com.p.launcher.setting.QuickAction;
import com.p.launcher.setting.SearchStyleActivity;
import com.p.launcher.widget.custom.BasicWidget;
import com.p.launcher.widget.custom.FlipWidget;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CustomWidgetTest {

    /** The flip clock in a widget frame, as the workspace holds a widget. */
    static FrameLayout hostFlipWidget(Launcher launcher, int widgetId) {
        FrameLayout host = new FrameLayout(launcher);
        BasicWidget widget = (BasicWidget) LayoutInflater.from(launcher).inflate(new FlipWidget().getWidgetLayout(), host, false);
        widget.widgetId = widgetId;
        host.addView(widget);
        launcher.getDragLayer().addView(host);
        return host;
    }

    @Test
    public void typePickedInTheWidgetMenuIsShownAndKeptForTheWidgetId() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        Workspace workspace = launcher.getWorkspace();
        workspace.mQuickAction = new QuickAction(launcher);
        FrameLayout host = hostFlipWidget(launcher, 7);
        assertEquals("Dark", ((BasicWidget) host.getChildAt(0)).type);

        new Workspace$17(workspace, host).onTypeClick("Light");
        assertEquals("Light", ((BasicWidget) host.getChildAt(0)).type);
        assertEquals("Light", ((BasicWidget) hostFlipWidget(launcher, 7).getChildAt(0)).type);
        assertEquals("Dark", ((BasicWidget) hostFlipWidget(launcher, 8).getChildAt(0)).type);
    }

    @Test
    public void flipConfigPickIsSavedForTheWidgetId() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        FrameLayout host = hostFlipWidget(launcher, 9);
        ((FlipWidgetView) host.findViewById(R.id.flip_widget)).openFlipWidgetConfig();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(2);
        assertEquals("Clear", ((BasicWidget) host.getChildAt(0)).type);
        assertEquals("Clear", ((BasicWidget) hostFlipWidget(launcher, 9).getChildAt(0)).type);
    }

    /** Long-presses the widget, lets it go where it lies and taps the item of its menu with that title. */
    private static void tapMenuItem(Launcher launcher, View widget, String title) {
        LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) widget.getTag();
        float[] at = LauncherTest.cellCenter(launcher, (CellLayout) widget.getParent(), info.cellX, info.cellY);
        launcher.onLongClick(widget);
        launcher.getDragLayer().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, at[0], at[1], 0));
        launcher.getDragLayer().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at[0], at[1], 0));
        LauncherTest.idle();
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (title.equals(((TextView) items.getChildAt(i)).getText().toString())) items.getChildAt(i).performClick();
        }
        LauncherTest.idle();
    }

    @Test
    public void widgetMenuEditsRunsTheClockAndRemovesTheWidget() {
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).setAllowedToBindAppWidgets(true);
        AppWidgetProviderInfo provider = LauncherTest.installProvider();
        Launcher launcher = LauncherTest.start();
        Workspace workspace = launcher.getWorkspace();
        workspace.addPendingItem(new PendingAddItemInfo(provider, 2, 1));
        LauncherTest.idle();
        CellLayout page = workspace.getCurrentCellLayout();
        View widget = page.getChildAt(1, 0);
        LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) widget.getTag();

        // a widget that is neither flip nor FreeStyle edits the search bar style
        tapMenuItem(launcher, widget, "Edit");
        assertEquals(SearchStyleActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1f, workspace.getAlpha(), 0.01f);

        // a widget showing a clock gets the clock's own action
        boolean[] clockClicked = {false};
        TextClock clock = new TextClock(launcher);
        clock.setOnClickListener(v -> clockClicked[0] = true);
        ((ViewGroup) widget).addView(clock);
        tapMenuItem(launcher, widget, "Clock");
        assertTrue(clockClicked[0]);
        assertEquals(1f, workspace.getAlpha(), 0.01f);

        tapMenuItem(launcher, widget, "Remove");
        assertNull(page.getChildAt(1, 0));
        assertFalse(LauncherTest.stored(launcher).stream().anyMatch(item -> item.id == info.id));
    }
}
