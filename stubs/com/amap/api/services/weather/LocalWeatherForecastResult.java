// Stand-in for AMap's weather search result (not served here): the forecast and the query.
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
    private final LocalWeatherForecast forecast;
    private final WeatherSearchQuery query;

    LocalWeatherForecastResult(LocalWeatherForecast forecast, WeatherSearchQuery query) {
        this.forecast = forecast;
        this.query = query;
    }

    public LocalWeatherForecast getForecastResult() {
        return forecast;
    }

    public WeatherSearchQuery getWeatherForecastQuery() {
        return query;
    }
}
