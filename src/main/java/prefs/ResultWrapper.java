package prefs;

import android.content.Context;
import android.preference.PreferenceManager;

import com.weather.widget.WeatherResult;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/** Shared static helpers: the app's event bus, the viscous-fluid curve and launcher settings. */
public final class ResultWrapper {
    /** The app-wide event bus, created by its first poster. */
    public static EventBus bus;

    /**
     * The viscous-fluid scroll curve, x stretched by 8 as SplineScroller.FLING_SCALE: exponential
     * approach below 1, exponential decay above. SplineScroller divides by viscousFluid(1).
     */
    public static float viscousFluid(float x) {
        // Input from 0 to 1 becomes 0 to 8, so viscousFluid(1) is just under 1, about 0.9994,
        // which callers divide by.
        x *= 8.0f;
        if (x < 1.0f) {
            // x - (1 - e^-x), e.g. 0.5 gives 0.5 - 0.393 = 0.107.
            x -= 1.0f - (float) Math.exp(-x);
        } else {
            // At x = 1 both branches give 1/e, so the curve is continuous.
            float start = 0.36787944117f; // 1/e
            // Rises from 1/e toward 1 as x grows.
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
        // The default resource is looked up on every call, even when the key is set.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, context.getString(defaultResId));
    }

    /**
     * Reads the weather server's answer: {"name", "code", "temp", "high", "low" (degrees Celsius),
     * "condition", "icon", "humidity" (%), "wind" (km/h)}, or {"error": message} for a city key the
     * server does not know, which gives a result holding only the error.
     */
    public static WeatherResult parseWeather(String raw) throws JSONException {
        JSONObject json = new JSONObject(raw);
        WeatherResult result = new WeatherResult();
        // An error answer returns before any other key is read, so the other fields keep their
        // defaults.
        if (json.has("error")) {
            result.error = json.getString("error");
            return result;
        }
        // Each key is required; a missing one throws JSONException, so a partial answer gives no
        // result.
        result.locationName = json.getString("name");
        result.locationCode = json.getString("code");
        result.temperature = json.getDouble("temp");
        result.high = json.getDouble("high");
        result.low = json.getDouble("low");
        result.condition = json.getString("condition");
        result.icon = json.getInt("icon");
        result.humidity = json.getInt("humidity");
        result.wind = json.getDouble("wind");
        return result;
    }
}
