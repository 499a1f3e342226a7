// Stand-in for AMap's weather forecast of one city (not served here): its report time and days.
package m1;

import java.util.ArrayList;
import java.util.List;

public class Forecast {
    public final List<a_2> i = new ArrayList<>();
    String reportTime;

    public List<a_2> k() {
        return i;
    }

    /** The days of the query's city in the data file's lines, or null when it has none. */
    public static c_2 read(List<String> lines, f_2 query) {
        Forecast forecast = new Forecast();
        for (String line : lines) {
            String[] f = line.split(",");
            if (line.trim().isEmpty() || line.startsWith("#") || !f[0].trim().equals(query.a())) {
                continue;
            }
            a_2 day = new a_2();
            forecast.reportTime = f[1].trim();
            day.date = f[2].trim();
            day.week = f[3].trim();
            day.weather = f[4].trim();
            day.dayTemp = f[5].trim();
            day.nightTemp = f[6].trim();
            day.windDirection = f[7].trim();
            day.windPower = f[8].trim();
            day.i = f[9].trim();
            forecast.i.add(day);
        }
        return forecast.i.isEmpty() ? null : new c_2(forecast, query);
    }

    /** The report time, "yyyy-MM-dd HH:mm:ss". */
    public String j() {
        return reportTime;
    }
}
