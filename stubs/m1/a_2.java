// Stand-in for one day of AMap's weather forecast (not served here), read from the data file.
package m1;

public class a_2 {
    /** Temperature now. */
    public String i;
    String date, week, weather, dayTemp, nightTemp, windDirection, windPower;

    public String j() {
        return date;
    }

    public String k() {
        return nightTemp;
    }

    public String l() {
        return weather;
    }

    public String m() {
        return windDirection;
    }

    public String n() {
        return windPower;
    }

    public String o() {
        return dayTemp;
    }

    /** The weekday, "1" (Monday) to "7". */
    public String p() {
        return week;
    }
}
