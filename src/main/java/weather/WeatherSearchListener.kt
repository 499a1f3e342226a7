package weather

import m1.ForecastListener
import m1.c_2

/** The weather search's listener: gives the callback the forecast, or null when the search failed. */
class WeatherSearchListener(private val callback: (c_2?) -> Unit) : ForecastListener {
    override fun onForecast(result: c_2?, code: Int) = callback(if (code == 1000) result else null)
}
