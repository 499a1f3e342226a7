// Stand-in for the location options of AMap's location SDK (not served here): the options that the
// app sets. The stand-in client reads none of them, so none is kept.
package com.amap.api.location;

public class AMapLocationClientOption {
    /**
     * The real enum also has Battery_Saving and Device_Sensors.
     */
    public enum AMapLocationMode { Hight_Accuracy }

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        return this;
    }
}
