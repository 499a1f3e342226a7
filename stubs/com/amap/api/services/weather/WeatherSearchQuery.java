// Stand-in for AMap's weather search query (not served here): the city and the kind of search.
package com.amap.api.services.weather;

public class WeatherSearchQuery {
    public static final int WEATHER_TYPE_FORECAST = 2;

    private final String city;

    /**
     * Drops type, unlike the real query.
     */
    public WeatherSearchQuery(String city, int type) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }
}
