package com.weather.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.plauncher.R;
import com.weather.widget.galaxystylewidget.GalaxyWeatherWidget;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import app.anim.ViewHandler;
import app.sidebar.click.ActionClickListener;
import app.sidebar.click.ActionClickListener2;
import app.sidebar.click.MultiActionClickListener;
import prefs.ResultWrapper;
import util.AppUtils;

/**
 * The weather screen: one place's weather, fetched from the weather server off the main thread
 * (weatherManager, which runs ActionRunnable kind 3) and shown by the handler (ViewHandler: message
 * 105 carries the weather, 404 swaps in the error view). Close, unit and refresh buttons sit at the
 * top; a tap on the error view asks again.
 */
public class WidgetWeatherActivity extends Activity implements View.OnClickListener {
    /** The icons by WeatherInfo.icon. */
    public static final int[] ICONS = {R.drawable.weather_clear, R.drawable.weather_clouds, R.drawable.weather_rain, R.drawable.weather_snow};
    /** The places asked for in this process; the first is the one shown. */
    public static ArrayList<WeatherLocation> cachedLocations = new ArrayList<>();
    /** The weather server's address for a city key (a format with one %s), see loadServerUrl. */
    public static String serverUrl;

    public Handler handler;
    public WeatherLoader weatherManager;
    public WeatherLocation location;
    public LocationInfo locationInfo;
    public String cityKey;
    /**
     * 0 while the screen opens: the progress view stands in for the weather. 1 for the refresh
     * button: the weather stays shown while the refresh icon spins.
     */
    public int requestMode;
    /** Set with a refresh by the button, whose icon spins until the answer comes. */
    public boolean isManualRefresh;
    /** "c" or "f", the setting "weather_unit". */
    public String unitSetting;
    /** The weather on show, kept for a change of unit. */
    public WeatherInfo weatherInfo;
    public View weatherLayout;
    public View weatherView;
    public View progressView;
    public View errorView;
    public View refreshIcon;
    public TextView unitView;
    public Animation refreshAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_activity);
        weatherLayout = findViewById(R.id.weather_layout);
        weatherView = findViewById(R.id.weather_view);
        progressView = findViewById(R.id.weather_progress);
        errorView = findViewById(R.id.weather_error);
        refreshIcon = findViewById(R.id.weather_refresh);
        unitView = findViewById(R.id.weather_unit);
        // It pivots at the view's centre so the icon spins in place, at 800 ms a turn, until
        // showWeather clears it.
        refreshAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        refreshAnimation.setDuration(800);
        refreshAnimation.setRepeatCount(Animation.INFINITE);
        // The setting is read before the label is set, so the button shows the saved unit from the
        // start.
        unitSetting = unitSetting(this);
        unitView.setText(unitLabel(resolveUnit(unitSetting)));
        // The handler, loader and listeners are made before requestLocation, which uses
        // weatherManager.
        handler = new ViewHandler(this, 1);
        weatherManager = new WeatherLoader(this);
        refreshIcon.setOnClickListener(new ActionClickListener(this, 1));
        errorView.setOnClickListener(new ActionClickListener2(this, 2));
        findViewById(R.id.weather_close).setOnClickListener(new MultiActionClickListener(this, 3));
        unitView.setOnClickListener(this);
        requestLocation();
    }

    /**
     * The unit button: switches between Celsius and Fahrenheit, keeps the choice in the settings
     * and shows the weather on show again in the new unit.
     */
    @Override
    public void onClick(View v) {
        // Any setting other than "f", null included, counts as Celsius and flips to "f"; only "f"
        // flips back to "c".
        unitSetting = resolveUnit(unitSetting) == 1 ? "c" : "f";
        // apply writes in the background, but the field already holds the new value for this
        // screen.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("weather_unit", unitSetting).apply();
        unitView.setText(unitLabel(resolveUnit(unitSetting)));
        // Before the first answer there is nothing to redraw, and the new unit applies when the
        // answer comes.
        if (weatherInfo != null) {
            bindWeather(weatherView, weatherInfo, resolveUnit(unitSetting));
        }
    }

    /** Finds the place to show (the first cached one, else the city of the settings) and asks for its weather. */
    public void requestLocation() {
        requestWeather(currentLocation(this), this);
    }

    /** Asks for the weather of location; the settings are read again, so a changed server address applies. */
    public void requestWeather(WeatherLocation location, Context context) {
        // The address is set before refresh starts the fetch thread, which reads serverUrl.
        loadServerUrl(context);
        // These are set before refresh, since the fetch thread reads cityKey.
        this.location = location;
        locationInfo = location;
        cityKey = location.code;
        weatherManager.refresh();
    }

    public static WeatherLocation currentLocation(Context context) {
        // The first call fixes the place for the process. A later change of the setting is not
        // picked up while the list holds a place.
        if (cachedLocations.isEmpty()) {
            cachedLocations.add(WeatherLocation.fromSettings(context));
        }
        return cachedLocations.get(0);
    }

    /**
     * The weather server's address: the default SharedPreferences value of "weather_server_url",
     * else the string resource of that name.
     */
    public static void loadServerUrl(Context context) {
        serverUrl = ResultWrapper.getString(context, R.string.weather_server_url, "weather_server_url");
    }

    public static String unitSetting(Context context) {
        return ResultWrapper.getString(context, R.string.weather_unit, "weather_unit");
    }

    /** 1 for Fahrenheit ("f"), 0 for Celsius. */
    public static int resolveUnit(String unitSetting) {
        // null or any other value means Celsius.
        return "f".equals(unitSetting) ? 1 : 0;
    }

    static String unitLabel(int unit) {
        return unit == 1 ? "°F" : "°C";
    }

    /** 14.6 °C reads "15°C" in Celsius and "58°F" in Fahrenheit. */
    static String formatTemperature(double celsius, int unit) {
        // 14.6 × 9 / 5 + 32 = 58.28, which rounds to 58. Math.round rounds halves up, so -0.5
        // gives 0 and 2.5 gives 3.
        return Math.round(unit == 1 ? celsius * 9 / 5 + 32 : celsius) + unitLabel(unit);
    }

    /**
     * The server's answer for the city key as it comes: the weather, or the error body the server
     * gives for a key it does not know. Runs off the main thread.
     */
    public static String fetchWeatherData(String cityKey) throws IOException {
        // serverUrl must be set first by loadServerUrl. The key is URL-encoded before it fills the
        // %s, so a space becomes "+", and a format without %s ignores the key.
        HttpURLConnection connection = (HttpURLConnection) new URL(String.format(serverUrl, URLEncoder.encode(cityKey, "UTF-8"))).openConnection();
        try {
            // For codes of 400 and above the body is read from the error stream, which is where
            // the server's error answer comes.
            return AppUtils.read(connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream());
        } finally {
            // The connection is released whether the read succeeds or throws.
            connection.disconnect();
        }
    }

    /**
     * Message 105's work. A result that holds the server's error is handed back to the handler as
     * 404, which shows the error view.
     */
    public static void showWeather(WidgetWeatherActivity activity, WeatherInfo info, View weatherView, int unit) {
        // The spin stops on an error too, since this runs before the error check.
        if (activity.isManualRefresh) {
            activity.isManualRefresh = false;
            activity.refreshIcon.clearAnimation();
        }
        if (info instanceof WeatherResult && ((WeatherResult) info).error != null) {
            // The weather on show and weatherInfo stay as they were.
            activity.handler.sendEmptyMessage(404);
            return;
        }
        // It is kept before binding, so a change of unit redraws this weather.
        activity.weatherInfo = info;
        bindWeather(weatherView, info, unit);
        // The weather is bound before it becomes visible, so old values never show.
        activity.progressView.setVisibility(View.INVISIBLE);
        activity.errorView.setVisibility(View.INVISIBLE);
        activity.weatherLayout.setVisibility(View.VISIBLE);
    }

    /** Fills whichever of the weather views the root holds (the screen's, or a widget's few). */
    public static void bindWeather(View root, WeatherInfo info, int unit) {
        ImageView icon = root.findViewById(R.id.weather_icon);
        if (icon != null) {
            // An icon outside 0 to 3 throws ArrayIndexOutOfBoundsException.
            icon.setImageResource(ICONS[info.icon]);
        }
        setText(root, R.id.weather_city, info.locationName);
        setText(root, R.id.weather_temp, formatTemperature(info.temperature, unit));
        setText(root, R.id.weather_condition, info.condition);
        // High comes first, then low, in the weather_range string.
        setText(root, R.id.weather_range, root.getContext().getString(R.string.weather_range, formatTemperature(info.high, unit), formatTemperature(info.low, unit)));
        setText(root, R.id.weather_details, root.getContext().getString(R.string.weather_details, info.humidity, info.wind));
    }

    private static void setText(View root, int id, CharSequence text) {
        // Views that a root lacks are skipped, so one method serves both the screen and the
        // widgets.
        TextView view = root.findViewById(id);
        if (view != null) {
            view.setText(text);
        }
    }

    /**
     * For the weather widgets: fetches the weather of location off the main thread, binds it into
     * the widget's views and then runs after (when given), both on the main thread. A failure or
     * the server's error leaves the widget as it is.
     */
    public static void loadWeather(View widget, LocationInfo location, Runnable after) {
        Context context = widget.getContext();
        // The address and unit are read on the calling thread, before the fetch thread starts.
        loadServerUrl(context);
        int unit = resolveUnit(unitSetting(context));
        new Thread(() -> {
            try {
                WeatherResult result = ResultWrapper.parseWeather(fetchWeatherData(location.code));
                // An error result, like a thrown exception, binds nothing and skips after.
                if (result.error == null) {
                    // post runs this on the main thread, where the views may be touched.
                    widget.post(() -> {
                        bindWeather(widget, result, unit);
                        if (after != null) {
                            after.run();
                        }
                    });
                }
            } catch (Exception e) {
                // Any failure is only logged, and the widget keeps what it showed.
                e.printStackTrace();
            }
        }).start();
    }

    /** A tap on the weather widget opens this screen. */
    public static void onWidgetClick(GalaxyWeatherWidget widget) {
        Context context = widget.getContext();
        // NEW_TASK lets the start succeed from a context that is not an activity.
        context.startActivity(new Intent(context, WidgetWeatherActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Makes location the place the screen shows. */
    public static void openLocation(WeatherLocation location) {
        // Neither WeatherLocation nor LocationInfo defines equals, so only this very object is
        // removed, and a copy with the same values stays in the list.
        cachedLocations.remove(location);
        cachedLocations.add(0, location);
    }
}
