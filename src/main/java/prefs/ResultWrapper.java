package prefs;

import android.content.Context;
import android.preference.PreferenceManager;

import org.greenrobot.eventbus.EventBus;

/** Shared static helpers: the app's event bus, the viscous-fluid curve and launcher settings. */
public final class ResultWrapper {
    /** The app-wide event bus, created by its first poster. */
    public static EventBus bus;

    /**
     * The viscous-fluid scroll curve, x stretched by 8 as SplineScroller.FLING_SCALE: exponential
     * approach below 1, exponential decay above. SplineScroller divides by viscousFluid(1).
     */
    public static float viscousFluid(float x) {
        x *= 8.0f;
        if (x < 1.0f) {
            x -= 1.0f - (float) Math.exp(-x);
        } else {
            float start = 0.36787944117f; // 1/e
            x = start + (1.0f - (float) Math.exp(1.0f - x)) * (1.0f - start);
        }
        return x;
    }

    /** Stores the style a basic widget shows, by widget id. */
    public static void setWidgetType(Context context, int widgetId, String type) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("widget_type_" + widgetId, type).apply();
    }

    /** A string setting, with the default given as a resource. */
    public static String getString(Context context, int defaultResId, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, context.getString(defaultResId));
    }
}
