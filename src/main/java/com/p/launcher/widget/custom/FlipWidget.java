/*
 * Describes the flip clock to the launcher's widget list: its label, an image used as both preview
 * and icon, its layout, a default size of 4 by 2 cells, a minimum of 2 by 1, and resizing both
 * ways.
 */
package com.p.launcher.widget.custom;

import android.appwidget.AppWidgetProviderInfo;

import com.p.launcher.CustomAppWidget;
import com.welrovan.plauncher.R;

/** The flip clock: a BasicWidget holding a FlipWidgetView (id flip_widget). */
public class FlipWidget implements CustomAppWidget {
    @Override
    public String getLabel() {
        return "Flip clock";
    }

    @Override
    public int getPreviewImage() {
        return R.drawable.flip_widget_preview;
    }

    @Override
    public int getIcon() {
        return R.drawable.flip_widget_preview;
    }

    @Override
    public int getWidgetLayout() {
        return R.layout.flip_widget;
    }

    /**
     * SearchBarWidget.Info and FreeStyleWidget.Info extend this class and keep these spans unless
     * they override them; the search bar overrides only getSpanY, so its default size is 4 by 1.
     */
    @Override
    public int getSpanX() {
        return 4;
    }

    @Override
    public int getSpanY() {
        return 2;
    }

    @Override
    public int getMinSpanX() {
        return 2;
    }

    @Override
    public int getMinSpanY() {
        return 1;
    }

    @Override
    public int getResizeMode() {
        return AppWidgetProviderInfo.RESIZE_BOTH;
    }
}
