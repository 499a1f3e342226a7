// Stand-in for AMap's weather search (a server, not to be had here). Forecasts come from the text
// file that the setting weather.data names (a Java system property), one day a line:
//   city,reportTime,date,week,weather,dayTemperature,nightTemperature,windDirection,windPower
// Blank lines and lines starting with # are skipped. The result reaches the listener on the main
// thread: code 1000 with the query city's days in file order, or code 1 and null when the file
// can't be read or holds no day for that city.
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class WeatherSearch {
    /** The search's listener. */
    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int code);

        /** code is 1000 when the search found a forecast; result is then non-null. */
        void onWeatherForecastSearched(LocalWeatherForecastResult result, int code);
    }

    private OnWeatherSearchListener listener;
    private WeatherSearchQuery query;

    public WeatherSearch(Context context) {
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void searchWeatherAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            LocalWeatherForecastResult result = null;
            try {
                result = LocalWeatherForecast.read(Files.readAllLines(Paths.get(System.getProperty("weather.data", "")), StandardCharsets.UTF_8), query);
            } catch (IOException | RuntimeException e) {
                // no file: the search fails
            }
            // Only the forecast callback is ever called, whatever the query; the real search
            // answers live queries through onWeatherLiveSearched.
            listener.onWeatherForecastSearched(result, result == null ? 1 : 1000);
        });
    }
}
