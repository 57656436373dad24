package com.weather.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.welrovan.plauncher.R;

import app.callbacks.ActionRunnable;

/**
 * The digital clock with the weather of the current place: its icon (blinking for three seconds
 * when the weather arrives; ActionRunnable kind 2 stops it) and temperature.
 */
public class LiuDigtalClock7 extends LiuDigtalClock {
    public ImageView weatherIconIv;

    public LiuDigtalClock7(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.liu_digital_clock7);
        weatherIconIv = findViewById(R.id.weather_icon);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach asks for the weather again, and the icon blinks only once the answer has
        // been bound.
        WidgetWeatherActivity.loadWeather(this, WidgetWeatherActivity.currentLocation(getContext()), this::animateIcon);
    }

    /**
     * Runs on the main thread, after the weather icon has been set.
     */
    void animateIcon() {
        AnimationDrawable blink = new AnimationDrawable();
        // blank first, so that the stop after 3 s (in the fourth cycle's second half) leaves the icon
        blink.addFrame(new ColorDrawable(0), 400);
        // The second frame is the icon just bound.
        blink.addFrame(weatherIconIv.getDrawable(), 400);
        weatherIconIv.setImageDrawable(blink);
        blink.start();
        // 3000 ms is three 800 ms cycles plus 600 ms, which falls in the icon frame.
        postDelayed(new ActionRunnable(this, 2), 3000);
    }
}
