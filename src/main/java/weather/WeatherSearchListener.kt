/*
 * Turns the weather service's two kinds of answer into one nullable forecast for the callback that
 * LocationAction passes in.
 */
package weather

import com.amap.api.services.weather.LocalWeatherForecastResult
import com.amap.api.services.weather.LocalWeatherLiveResult
import com.amap.api.services.weather.WeatherSearch

/** The weather search's listener: gives the callback the forecast, or null when the search failed. */
class WeatherSearchListener(private val callback: (LocalWeatherForecastResult?) -> Unit) : WeatherSearch.OnWeatherSearchListener {
    /**
     * Only code 1000 passes the result on; any other code gives null even when a result came.
     */
    override fun onWeatherForecastSearched(result: LocalWeatherForecastResult?, code: Int) = callback(if (code == 1000) result else null)

    // Only forecasts are searched.
    override fun onWeatherLiveSearched(result: LocalWeatherLiveResult?, code: Int) {}
}
