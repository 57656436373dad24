/*
 * Describes a one-by-one widget built from the switch_widget layout, using the system Bluetooth
 * status icon as both its preview and its icon.
 */
package com.p.launcher.switchwidget;

import com.p.launcher.widget.custom.FlipWidget;
import com.welrovan.plauncher.R;

/** The launcher's switch widget: a BasicWidget holding the Bluetooth switch, one cell. */
public class SwitchWidget extends FlipWidget {
    @Override
    public String getLabel() {
        return "Bluetooth switch";
    }

    @Override
    public int getPreviewImage() {
        return android.R.drawable.stat_sys_data_bluetooth;
    }

    @Override
    public int getIcon() {
        return android.R.drawable.stat_sys_data_bluetooth;
    }

    @Override
    public int getWidgetLayout() {
        return R.layout.switch_widget;
    }

    @Override
    public int getSpanX() {
        return 1;
    }

    @Override
    public int getSpanY() {
        return 1;
    }

    /**
     * Both the span and the minimum width are one cell.
     */
    @Override
    public int getMinSpanX() {
        return 1;
    }
}
