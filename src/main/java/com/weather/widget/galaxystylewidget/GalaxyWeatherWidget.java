/*
 * Loads the current place's weather into an inflated row layout each time the view is attached to
 * a window, and passes taps to a shared multi-action click listener.
 */
package com.weather.widget.galaxystylewidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.welrovan.plauncher.R;
import com.weather.widget.WeatherLocation;
import com.weather.widget.WidgetWeatherActivity;

import app.sidebar.click.MultiActionClickListener2;

/**
 * The weather widget: the current place's weather; a tap opens the weather screen on that place.
 */
public class GalaxyWeatherWidget extends FrameLayout {
    /**
     * Set again on each attach, so it holds the place whose weather was last requested.
     */
    public WeatherLocation locationData;

    public GalaxyWeatherWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The row layout is inflated directly into this FrameLayout as its child.
        inflate(context, R.layout.weather_widget_row, this);
        setOnClickListener(new MultiActionClickListener2(this, 10));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Taken again on every attach, so a change of place since the last attach is picked up
        // when the view comes back on screen.
        locationData = WidgetWeatherActivity.currentLocation(getContext());
        WidgetWeatherActivity.loadWeather(this, locationData, null);
    }
}
