// Stand-in for AMap's live weather result (not served here): the stand-in searches forecasts only.
package com.amap.api.services.weather;

/**
 * Empty; the real one has getLiveResult.
 */
public class LocalWeatherLiveResult {
}
