// Stand-in for one day of AMap's weather forecast (not served here), read from the data file.
package com.amap.api.services.weather;

/**
 * Lacks the real class's night weather and night wind getters.
 */
public class LocalDayWeatherForecast {
    String date, week, dayWeather, dayTemp, nightTemp, dayWindDirection, dayWindPower;

    public String getDate() {
        return date;
    }

    /** The weekday, "1" (Monday) to "7". */
    public String getWeek() {
        return week;
    }

    public String getDayWeather() {
        return dayWeather;
    }

    public String getDayTemp() {
        return dayTemp;
    }

    public String getNightTemp() {
        return nightTemp;
    }

    public String getDayWindDirection() {
        return dayWindDirection;
    }

    public String getDayWindPower() {
        return dayWindPower;
    }
}
