/*
 * Adapts the location client's callback to LocationAction.
 */
package weather

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener

/** The location client's listener: hands each location's city on to the action, null when it failed. */
class LocationListener(private val locationAction: LocationAction) : AMapLocationListener {
    /**
     * Only a location with errorCode 0 passes its city on; a null location or any other code gives
     * null.
     */
    override fun onLocationChanged(location: AMapLocation?) =
        locationAction.onLocation(location?.takeIf { it.errorCode == 0 }?.city)
}
