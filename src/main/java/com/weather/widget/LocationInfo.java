package com.weather.widget;

/**
 * A place the weather is asked for: its name as the user knows it (may be empty, the server's
 * name is shown then) and the city key the weather server files it under.
 */
public class LocationInfo {
    public String name;
    /**
     * This is URL-encoded into the server address by fetchWeatherData.
     */
    public String code;

    public LocationInfo(String name, String code) {
        this.name = name;
        this.code = code;
    }
}
