// Stand-in for a location of AMap's location SDK (not served here): the city and the error code.
package com.amap.api.location;

/**
 * Unlike the real class, not a Location.
 */
public class AMapLocation {
    private final String city;
    private final int errorCode;

    AMapLocation(String city, int errorCode) {
        this.city = city;
        this.errorCode = errorCode;
    }

    public String getCity() {
        return city;
    }

    /** 0 when locating succeeded. */
    public int getErrorCode() {
        return errorCode;
    }
}
