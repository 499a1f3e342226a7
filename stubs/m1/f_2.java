// Stand-in for AMap's weather search query (not served here): the city and the kind of search.
package m1;

public class f_2 {
    private final String city;

    public f_2(String city, int type) {
        this.city = city;
    }

    public String a() {
        return city;
    }
}
