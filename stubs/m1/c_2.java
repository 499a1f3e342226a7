// Stand-in for AMap's weather search result (not served here): the forecast and the query.
package m1;

public class c_2 {
    public final Forecast b;
    private final f_2 query;

    c_2(Forecast forecast, f_2 query) {
        this.b = forecast;
        this.query = query;
    }

    public Forecast a() {
        return b;
    }

    public f_2 b() {
        return query;
    }
}
