package prefs;

import com.weather.widget.WeatherResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResultWrapper {

    /**
     * Reads the weather server's answer: {"name", "code", "temp", "high", "low" (degrees Celsius),
     * "condition", "icon", "humidity" (%), "wind" (km/h)}, or {"error": message} for a city key the
     * server does not know, which gives a result holding only the error.
     */
    public static WeatherResult parseWeather(String raw) throws JSONException {
        JSONObject json = new JSONObject(raw);
        WeatherResult result = new WeatherResult();
        if (json.has("error")) {
            result.error = json.getString("error");
            return result;
        }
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
