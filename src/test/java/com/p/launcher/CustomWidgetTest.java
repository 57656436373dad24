package com.p.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.widget.FrameLayout;


import com.p.launcher.flip.FlipWidgetView;
import com.p.launcher.setting.QuickAction;
import com.p.launcher.widget.custom.BasicWidget;
import com.p.launcher.widget.custom.FlipWidget;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
}
