/*
 * The step between location and weather: LocationListener calls onLocation with a city, and the
 * forecast search's answer reaches the callback through WeatherSearchListener.
 */
package weather

import android.content.Context
import com.amap.api.services.weather.LocalWeatherForecastResult
import com.amap.api.services.weather.WeatherSearch
import com.amap.api.services.weather.WeatherSearchQuery

/** Searches the forecast of the located city; a failed location gives the callback null. */
class LocationAction(private val callback: (LocalWeatherForecastResult?) -> Unit, private val context: Context) {
    fun onLocation(city: String?) {
        // No search runs for a failed location; the callback gets null at once.
        if (city == null) {
            callback(null)
            return
        }
        val query = WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_FORECAST)
        val search = WeatherSearch(context)
        // Set before searchWeatherAsyn, so the answer always has a listener to reach.
        search.setOnWeatherSearchListener(WeatherSearchListener(callback))
        search.setQuery(query)
        search.searchWeatherAsyn()
    }
}
