// Stand-in for the listener of AMap's location client (not served here).
package com.amap.api.location;

public interface OnLocatedListener {
    /** The located city, or null when locating failed. */
    void onLocated(String city);
}
