package com.weather.widget;

import android.view.View;

import app.callbacks.ActionRunnable;

/**
 * The screen's weather requests: each runs ActionRunnable kind 3 on a thread of its own, which
 * fetches and parses the weather of activity.cityKey and sends it to activity.handler as message 105.
 */
public final class WeatherLoader {
    public final WidgetWeatherActivity activity;

    public WeatherLoader(WidgetWeatherActivity activity) {
        this.activity = activity;
    }

    /**
     * While the screen opens, and when asked again from the error view, the progress view stands
     * in for the weather; a refresh by the button keeps the weather on show.
     */
    public void refresh() {
        WidgetWeatherActivity activity = this.activity;
        // A visible error view means no weather is on show, so the progress view replaces it, as
        // it does on the opening load.
        if (activity.requestMode == 0 || activity.errorView.getVisibility() == View.VISIBLE) {
            activity.weatherLayout.setVisibility(View.INVISIBLE);
            activity.errorView.setVisibility(View.INVISIBLE);
            activity.progressView.setVisibility(View.VISIBLE);
        }
        // Each call starts a new thread, so quick repeated refreshes run side by side.
        new Thread(new ActionRunnable(this, 3)).start();
    }
}
