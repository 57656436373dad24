package com.p.launcher.widget.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.p.launcher.flip.FlipWidgetView;
import com.welrovan.plauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BasicWidgetTest {

    static BasicWidget attachFlipWidget(Activity activity, FrameLayout host, int widgetId) {
        BasicWidget widget = (BasicWidget) LayoutInflater.from(activity).inflate(new FlipWidget().getWidgetLayout(), host, false);
        widget.widgetId = widgetId;
        host.addView(widget);
        return widget;
    }

    @Test
    public void flipConfigPickIsSavedForTheWidgetIdAndShownAgain() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout host = new FrameLayout(activity);
        activity.setContentView(host);
        BasicWidget widget = attachFlipWidget(activity, host, 7);
        assertEquals("Dark", widget.type);

        ((FlipWidgetView) widget.findViewById(R.id.flip_widget)).openFlipWidgetConfig();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(1);
        assertEquals("Light", widget.type);

        host.removeAllViews();
        assertEquals("Light", attachFlipWidget(activity, host, 7).type);
        assertEquals("Dark", attachFlipWidget(activity, host, 8).type);
    }
}
