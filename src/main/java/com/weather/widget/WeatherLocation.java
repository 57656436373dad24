package com.weather.widget;

import android.content.Context;

import com.welrovan.plauncher.R;

import prefs.ResultWrapper;

/**
 * The place whose weather the screen and the weather widgets show.
 */
public class WeatherLocation extends LocationInfo {

    /**
     * The name may be empty; the code is the key sent to the server.
     */
    public WeatherLocation(String name, String code) {
        super(name, code);
    }

    /**
     * The city of the settings: the default SharedPreferences value of "weather_city_key", else the
     * string resource of that name. Its name stays empty, so the server's name is shown.
     */
    public static WeatherLocation fromSettings(Context context) {
        // The string resource gives the default when the setting is absent.
        String key = ResultWrapper.getString(context, R.string.weather_city_key, "weather_city_key");
        return new WeatherLocation("", key);
    }
}
