// Stand-in for the listener of AMap's weather search (not served here).
package m1;

public interface ForecastListener {
    /** code is 1000 when the search found a forecast; result is then non-null. */
    void onForecast(c_2 result, int code);
}
