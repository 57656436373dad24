package com.weather.widget;

/**
 * One place's current weather as the weather server gives it. Temperatures are in degrees
 * Celsius; the screen converts them to the unit the user chose.
 */
public class WeatherInfo {
    public String locationName;
    public String locationCode;
    /**
     * Temperatures may be fractional; the screen rounds them to whole degrees.
     */
    public double temperature;
    public double high;
    public double low;
    public String condition;
    /** 0 clear, 1 clouds, 2 rain, 3 snow: the index into WidgetWeatherActivity.ICONS. */
    public int icon;
    /**
     * Humidity is shown together with wind through the weather_details string.
     */
    public int humidity;
    /** Wind speed in km/h. */
    public double wind;
}
