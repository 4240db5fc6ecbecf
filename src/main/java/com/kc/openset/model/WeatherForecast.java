package com.kc.openset.model;

/**
 * One day of the weather endpoint's forecast list.
 */
public class WeatherForecast {
    /**
     * All fields keep the endpoint's text as it came, unparsed.
     */
    public String date;
    public String weather;
    public String temperature;
}
