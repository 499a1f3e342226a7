package weather

import com.amap.api.location.OnLocatedListener

/** The location client's listener: hands each location on to the action. */
class LocationListener(private val locationAction: LocationAction) : OnLocatedListener {
    override fun onLocated(city: String?) = locationAction.onLocation(city)
}
