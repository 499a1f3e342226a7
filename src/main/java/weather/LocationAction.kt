package weather

import android.content.Context
import m1.c_2
import m1.e_2
import m1.f_2

/** Searches the forecast of the located city; a failed location gives the callback null. */
class LocationAction(private val callback: (c_2?) -> Unit, private val context: Context) {
    fun onLocation(city: String?) {
        if (city == null) {
            callback(null)
            return
        }
        val query = f_2(city, 2)
        val search = e_2(context)
        search.a.b(WeatherSearchListener(callback))
        search.a.c(query)
        search.a.a()
    }
}
