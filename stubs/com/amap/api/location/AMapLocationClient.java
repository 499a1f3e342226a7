// Stand-in for AMap's location client (a device and a server, not to be had here). It "locates"
// the phone in the city that the setting weather.city names (a Java system property) and reports
// it to its listener on the main thread; with no city set, locating fails with a non-zero code.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    /**
     * The option is ignored, so each start reports once; the real client follows the option's mode
     * and once-only flag.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** Stops locating: a location not yet reported is dropped. */
    public void stopLocation() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Starts locating. */
    public void startLocation() {
        String city = System.getProperty("weather.city");
        boolean located = city != null && !city.isEmpty();
        handler.post(() -> listener.onLocationChanged(new AMapLocation(located ? city : null, located ? 0 : 1)));
    }
}
