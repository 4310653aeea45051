/*
 * One weather row of the InfoAlarm provider: city, units, today's weather and a four-day forecast,
 * filled by Controller.fetchWeatherRows.
 */
package com.sec.android.app.clockpackage.deskclock;

/**
 * Plain holder with public fields and no methods; whoever fills it sets them directly, and any
 * field left unset reads as null, 0 or 0L.
 */
public class AccuWeatherContainer {
    public int WeatherIndex;
    public String WeatherCityName;
    public String WeatherCityState;
    public String WeatherCityLocation;
    public String WeatherCityTime;
    /**
     * Units are strings, while the temperatures below are plain ints; nothing here ties a number
     * to its unit, so the two must be read together.
     */
    public String WeatherUnitsTemp;
    public String WeatherUnitsDist;
    public String WeatherUnitsSpeed;
    public String WeatherUnitsPres;
    public String WeatherUnitsPrec;
    public String WeatherTodayUrl;
    /**
     * Today has a single temperature, whereas each forecast day and night below carries a high and
     * a low.
     */
    public int WeatherTodayTemperature;
    public String WeatherTodayWeatherText;
    public int WeatherTodayWeatherIcon;
    public String WeatherTodayWeatherSunrise;
    public String WeatherTodayWeatherSunset;
    /**
     * Wind speed and direction are kept as text rather than numbers.
     */
    public String WeatherTodayWindSpeed;
    public String WeatherTodayWindDirection;
    public String WeatherForecastMainUrl;
    /**
     * Days 1 to 4 repeat one layout: URL, date, text, icon, high and low for the day, then text,
     * icon, high and low for the night, which has no URL or date of its own.
     */
    public String WeatherForecastDay1Url;
    public String WeatherForecastDay1Date;
    public String WeatherForecastDay1WeatherText;
    public int WeatherForecastDay1WeatherIcon;
    public int WeatherForecastDay1HighTemperature;
    public int WeatherForecastDay1LowTemperature;
    public String WeatherForecastNight1WeatherText;
    public int WeatherForecastNight1WeatherIcon;
    public int WeatherForecastNight1HighTemperature;
    public int WeatherForecastNight1LowTemperature;
    public String WeatherForecastDay2Url;
    public String WeatherForecastDay2Date;
    public String WeatherForecastDay2WeatherText;
    public int WeatherForecastDay2WeatherIcon;
    public int WeatherForecastDay2HighTemperature;
    public int WeatherForecastDay2LowTemperature;
    public String WeatherForecastNight2WeatherText;
    public int WeatherForecastNight2WeatherIcon;
    public int WeatherForecastNight2HighTemperature;
    public int WeatherForecastNight2LowTemperature;
    public String WeatherForecastDay3Url;
    public String WeatherForecastDay3Date;
    public String WeatherForecastDay3WeatherText;
    public int WeatherForecastDay3WeatherIcon;
    public int WeatherForecastDay3HighTemperature;
    public int WeatherForecastDay3LowTemperature;
    public String WeatherForecastNight3WeatherText;
    public int WeatherForecastNight3WeatherIcon;
    public int WeatherForecastNight3HighTemperature;
    public int WeatherForecastNight3LowTemperature;
    public String WeatherForecastDay4Url;
    public String WeatherForecastDay4Date;
    public String WeatherForecastDay4WeatherText;
    public int WeatherForecastDay4WeatherIcon;
    public int WeatherForecastDay4HighTemperature;
    public int WeatherForecastDay4LowTemperature;
    public String WeatherForecastNight4WeatherText;
    public int WeatherForecastNight4WeatherIcon;
    public int WeatherForecastNight4HighTemperature;
    public int WeatherForecastNight4LowTemperature;
    /**
     * The one long field, unlike the string WeatherCityTime above.
     */
    public long WeatherTime;
}
