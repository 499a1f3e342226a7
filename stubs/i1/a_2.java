// Stand-in for AMap's weather search (a server, not to be had here). Forecasts come from the text
// file that the setting weather.data names (a Java system property), one day a line:
//   city,reportTime,date,week,weather,dayTemperature,nightTemperature,windDirection,windPower,temperatureNow
// Blank lines and lines starting with # are skipped. The result reaches the listener on the main
// thread: code 1000 with the query city's days in file order, or code 1 and null when the file
// can't be read or holds no day for that city.
package i1;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import m1.ForecastListener;
import m1.f_2;

public class a_2 {
    private ForecastListener listener;
    private f_2 query;

    public void b(ForecastListener listener) {
        this.listener = listener;
    }

    public void c(f_2 query) {
        this.query = query;
    }

    public void a() {
        new Handler(Looper.getMainLooper()).post(() -> {
            m1.c_2 result = null;
            try {
                result = m1.Forecast.read(Files.readAllLines(Paths.get(System.getProperty("weather.data", "")), StandardCharsets.UTF_8), query);
            } catch (IOException | RuntimeException e) {
                // no file: the search fails
            }
            listener.onForecast(result, result == null ? 1 : 1000);
        });
    }
}
