// Stand-in for AMap's weather forecast of one city (not served here): its report time and days.
package com.amap.api.services.weather;

import java.util.ArrayList;
import java.util.List;

/**
 * Lacks the real class's province, city and adcode getters.
 */
public class LocalWeatherForecast {
    private final List<LocalDayWeatherForecast> days = new ArrayList<>();
    private String reportTime;

    /** The days of the query's city in the data file's lines, or null when it has none. */
    static LocalWeatherForecastResult read(List<String> lines, WeatherSearchQuery query) {
        LocalWeatherForecast forecast = new LocalWeatherForecast();
        for (String line : lines) {
            String[] f = line.split(",");
            if (line.trim().isEmpty() || line.startsWith("#") || !f[0].trim().equals(query.getCity())) {
                continue;
            }
            LocalDayWeatherForecast day = new LocalDayWeatherForecast();
            forecast.reportTime = f[1].trim();
            day.date = f[2].trim();
            day.week = f[3].trim();
            day.dayWeather = f[4].trim();
            day.dayTemp = f[5].trim();
            day.nightTemp = f[6].trim();
            day.dayWindDirection = f[7].trim();
            day.dayWindPower = f[8].trim();
            forecast.days.add(day);
        }
        return forecast.days.isEmpty() ? null : new LocalWeatherForecastResult(forecast, query);
    }

    /** The report time, "yyyy-MM-dd HH:mm:ss". */
    public String getReportTime() {
        return reportTime;
    }

    public List<LocalDayWeatherForecast> getWeatherForecast() {
        return days;
    }
}
