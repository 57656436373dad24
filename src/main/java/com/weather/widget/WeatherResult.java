package com.weather.widget;

/**
 * What ResultWrapper.parseWeather makes of the server's answer: the weather, or the server's error
 * message for a place it does not know (then only error is set). Being a WeatherInfo, it is what
 * message 105 carries to the screen's handler.
 */
public class WeatherResult extends WeatherInfo {
    /**
     * This is null for a good answer; loadWeather and showWeather test it.
     */
    public String error;
}
