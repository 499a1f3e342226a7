/*
 * Robolectric tests of the weather tab, fed through two system properties: weather.city names the
 * place, and weather.data points at a file of comma-separated days that open writes to a temporary
 * folder. They check the main panel from the first day, one row for each further day up to the
 * fourth, the icon for each weather word, an unchanged screen when the place has no data or none
 * is set, and the load that follows a permission granted from the dialog.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bawnag.rainforest.R;
import com.lilac.jaguar.AppScreens;
import com.lilac.jaguar.MainActivity;

import dialog.PermissionDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WeatherFragmentTest {
    /**
     * Each row is city, publish time, date, weekday number, weather, high, low, wind direction and
     * wind level, as the asserts below read them.
     */
    private static final String[] DAYS = {
        "杭州,2026-12-14 08:00:00,2026-12-14,1,晴,12,3,东北,3",
        "杭州,2026-12-14 08:00:00,2026-12-15,2,多云,11,4,东,2",
        "杭州,2026-12-14 08:00:00,2026-12-16,3,小雨,9,5,北,4",
        "杭州,2026-12-14 08:00:00,2026-12-17,4,阴,8,2,西,3",
        "杭州,2026-12-14 08:00:00,2026-12-18,5,晴,8,2,西,3",
    };

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private WeatherFragment weather;

    /**
     * Clearing the properties keeps one test's place and file from leaking into the next.
     */
    @After
    public void clearSettings() {
        System.clearProperty("weather.city");
        System.clearProperty("weather.data");
    }

    /** Sets the place and a data file of the first days, grants location if asked, opens the tab. */
    private MainActivity open(String city, int days, boolean granted) throws Exception {
        File data = folder.newFile();
        // Only the first days lines go into the file, so days sets how many forecast rows exist.
        Files.write(data.toPath(), List.of(DAYS).subList(0, days), StandardCharsets.UTF_8);
        System.setProperty("weather.city", city);
        System.setProperty("weather.data", data.getPath());
        if (granted) {
            // Without the grant, the tab must ask first; the last test covers that path.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        MainActivity activity = AppScreens.launch(true);
        weather = AppScreens.tab(activity, R.id.tab_weather);
        return activity;
    }

    private String text(int id) {
        return ((TextView) weather.requireView().findViewById(id)).getText().toString();
    }

    private int icon(int id) {
        return shadowOf(((ImageView) weather.requireView().findViewById(id)).getBackground()).getCreatedFromResId();
    }

    private int visibility(int id) {
        return weather.requireView().findViewById(id).getVisibility();
    }

    @Test
    public void showsTheLocatedCitysWeatherAndOneRowADay() throws Exception {
        open("杭州", 3, true);
        assertEquals("12°", text(R.id.tv_weather_temperature));
        assertEquals("晴", text(R.id.tv_weather_sun));
        assertEquals("杭州", text(R.id.tv_weather_location));
        // Only the time part of the publish field shows, with its leading space.
        assertEquals(" 08:00:00发布", text(R.id.tv_weather_data));
        assertEquals("3级", text(R.id.tv_weather_wind_level));
        assertEquals("东北风", text(R.id.tv_weather_wind_dirt));
        assertTrue(List.of("优", "良好").contains(text(R.id.tv_weather_air)));
        // The second day's row drops the year from the date and shows the high and then the low.
        assertEquals("12-15 11° 4° 多云", text(R.id.tv_2_1) + " " + text(R.id.tv_2_2) + " " + text(R.id.tv_2_4) + " " + text(R.id.tv_2_5));
        assertEquals(R.mipmap.icon_weather_qing, icon(R.id.tv_1_3));
        assertEquals(R.mipmap.icon_weather_duoyun, icon(R.id.tv_2_3));
        assertEquals(R.mipmap.icon_weather_xiaoyu, icon(R.id.tv_3_3));
        // Three days fill rows one to three, and the fourth row is hidden.
        assertEquals(View.VISIBLE, visibility(R.id.ll_3));
        assertEquals(View.GONE, visibility(R.id.ll_4));
    }

    @Test
    public void theFourthRowShowsItsWeekdayAndNoFifthDayShows() throws Exception {
        open("杭州", 5, true);
        assertEquals(View.VISIBLE, visibility(R.id.ll_4));
        // Weekday number 4 in the data shows as 周四.
        assertEquals("周四", text(R.id.tv_4_0));
        assertEquals("12-17", text(R.id.tv_4_1));
        // The fourth day's weather word maps to icon_weather_cloud.
        assertEquals(R.mipmap.icon_weather_cloud, icon(R.id.tv_4_3));
    }

    @Test
    public void noForecastOrNoPlaceLeavesTheScreenAsItWas() throws Exception {
        // The file holds only 杭州 rows, so 上海 finds no forecast: the location stays empty and ll_4
        // keeps its layout visibility.
        open("上海", 3, true);
        assertEquals("", text(R.id.tv_weather_location));
        assertEquals(View.VISIBLE, visibility(R.id.ll_4));
        // With no place set at all, a reload must also leave the screen untouched.
        System.clearProperty("weather.city");
        weather.loadWeather();
        AppScreens.idle();
        assertEquals("", text(R.id.tv_weather_location));
    }

    @Test
    public void withoutPermissionTheWeatherLoadsOnceGranted() throws Exception {
        // With no grant, the tab shows PermissionDialog instead of loading.
        MainActivity activity = open("杭州", 1, false);
        assertEquals("", text(R.id.tv_weather_location));
        PermissionDialog dialog = (PermissionDialog) activity.getSupportFragmentManager().findFragmentByTag("locationPermissionDialogFragment");
        // The confirm button leads to a permission request that the shadow activity records.
        dialog.requireView().findViewById(R.id.tv_auth_permission).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // The result is handed to the activity by hand, since no system permission dialog runs
        // under Robolectric.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        AppScreens.idle();
        assertEquals("杭州", text(R.id.tv_weather_location));
        // One day of data leaves the second row hidden.
        assertEquals(View.GONE, visibility(R.id.ll_2));
    }
}
