package com.p.launcher.widget.custom;

import android.content.Context;
import android.preference.PreferenceManager;

import com.welrovan.plauncher.R;

/** The settings of the launcher's own widgets, kept by widget id. */
public final class WidgetConfigUtils {
    public static int sInitToken;

    /** The type that ResultWrapper.setWidgetType stored for the widget; the first type until then. */
    public static String getWidgetType(Context context, int widgetId) {
        // Stored under widget_type_<id>, e.g. widget_type_7. Unset ids, -1 included, get the first
        // entry of basic_widget_types.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("widget_type_" + widgetId,
                context.getResources().getStringArray(R.array.basic_widget_types)[0]);
    }
}
