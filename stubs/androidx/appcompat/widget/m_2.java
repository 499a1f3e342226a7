// Stand-in for AMap's location client (a device and a server, not to be had here). It "locates"
// the phone in the city that the setting weather.city names (a Java system property) and reports
// it to its listener on the main thread; with no city set, locating fails and null is reported.
package androidx.appcompat.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.OnLocatedListener;
import com.amap.api.location.a_2;

public class m_2 {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnLocatedListener listener;

    public m_2(Context context) {
    }

    public void h(a_2 option) {
    }

    public void g(OnLocatedListener listener) {
        this.listener = listener;
    }

    /** Stops locating: a location not yet reported is dropped. */
    public void j() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Starts locating. */
    public void i() {
        String city = System.getProperty("weather.city");
        handler.post(() -> listener.onLocated(city == null || city.isEmpty() ? null : city));
    }
}
