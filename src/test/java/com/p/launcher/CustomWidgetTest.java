package com.p.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.view.View;
import android.view.LayoutInflater;
import android.widget.FrameLayout;


import com.liblauncher.freestyle.FreeStyleSettingActivity;
import com.p.launcher.flip.FlipWidgetView;
import com.p.launcher.setting.QuickAction;
import com.p.launcher.setting.SearchStyleActivity;
import com.p.launcher.widget.custom.BasicWidget;
import com.p.launcher.widget.custom.FlipWidget;
import com.p.launcher.widget.custom.freestyle.FreeStyleWidget;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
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
        String name = provider.provider.getClassName();

        // a widget that is neither flip nor FreeStyle edits the search bar style
        new Workspace$15(workspace, name, widget, info, new View[1]).onActionClick(QuickAction.ACTION_EDIT);
        assertEquals(SearchStyleActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
        new Workspace$15(workspace, FreeStyleWidget.class.getName(), widget, info, new View[1]).onActionClick(QuickAction.ACTION_EDIT);
        ShadowActivity.IntentForResult settings = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(FreeStyleSettingActivity.class.getName(), settings.intent.getComponent().getClassName());
        assertEquals(4002, settings.requestCode);
        assertEquals(info.appWidgetId, settings.intent.getIntExtra("appWidgetId", -1));

        boolean[] clockClicked = {false};
        View clock = new View(launcher);
        clock.setOnClickListener(v -> clockClicked[0] = true);
        launcher.addBlurWorkspace();
        LauncherTest.idle();
        assertEquals(0.6f, workspace.getAlpha(), 0.01f);
        Workspace$15 menu = new Workspace$15(workspace, name, widget, info, new View[]{clock});
        menu.onActionClick(QuickAction.ACTION_CLOCK);
        menu.onDismiss();
        LauncherTest.idle();
        assertTrue(clockClicked[0]);
        assertEquals(1f, workspace.getAlpha(), 0.01f);

        new Workspace$15(workspace, name, widget, info, new View[1]).onActionClick(QuickAction.ACTION_REMOVE);
        assertNull(page.getChildAt(1, 0));
        assertFalse(LauncherTest.stored(launcher).stream().anyMatch(item -> item.id == info.id));
    }
}
