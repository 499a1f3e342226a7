/*
 * Shows the current weather and a forecast of up to four days for the device's location. onResume
 * either loads the weather when fine location is already granted, or shows a PermissionDialog; a
 * grant reported through EasyPermissions leads back to loadWeather via onPermissionsGranted.
 * loadWeather builds a callback that writes a LocalWeatherForecastResult into the views, then
 * starts a one-shot AMap location request that carries that callback. Views come from
 * findCachedView, whose map is emptied when the view is destroyed; mapWeatherIcon and weekdayName
 * turn forecast strings into an icon resource and a weekday label.
 */
package app.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import base.BaseFragment;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.weather.LocalDayWeatherForecast;
import com.amap.api.services.weather.LocalWeatherForecastResult;
import com.amap.api.services.weather.WeatherSearch;
import com.amap.api.services.weather.WeatherSearchQuery;
import com.bawnag.rainforest.R;

import dialog.PermissionDialog;
import dialog.PermissionListener;

import kotlin.Unit;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import kotlin.jvm.functions.Function1;

import pub.devrel.easypermissions.EasyPermissions;

import weather.LocationAction;
import weather.LocationListener;
import weather.WeatherManager;
import weather.WeatherSearchListener;

/**
 * Acts as the listener of the PermissionDialog it shows and as the EasyPermissions callback target
 * for the request made in requestLocationPermission.
 */
public final class WeatherFragment extends BaseFragment implements PermissionListener, EasyPermissions.PermissionCallbacks {

    // Views looked up by id, kept until the fragment's view is destroyed
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views cached from the old view tree are dropped after super.onDestroyView() so that later lookups do
        // not return them.
        viewCache.clear();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only fine location is checked here, while loadWeather goes ahead when either fine or
        // coarse location is granted.
        if (EasyPermissions.hasPermissions(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            loadWeather();
        } else {
            // Explain why location is needed before asking for it
            Bundle bundle = new Bundle();
            // The message travels to the dialog as the "desc" string in its argument Bundle.
            bundle.putString("desc", "天气功能无法正常使用，需要您的授予位置信息权限");
            PermissionDialog permissionDialog = new PermissionDialog();
            permissionDialog.setStyle(0, R.style.theme_transparent);
            permissionDialog.setArguments(bundle);
            permissionDialog.permissionListener = this;
            FragmentManager fragmentManager = getParentFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The dialog is added by tag with no container, through the parent fragment manager,
            // so it is not placed inside this fragment's layout; commit() runs the transaction
            // later, not at once.
            transaction.add(permissionDialog, "locationPermissionDialogFragment");
            transaction.commit();
        }
        
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_weather;
    }

    // Locates the device, fetches the forecast and fills in up to four day rows
    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    public final void loadWeather() {

        // getContext() is null when the fragment is not attached, for example if a grant arrives
        // after detach; nothing is loaded then.
        Context context = getContext();
        if (context == null) {
            return;
        }
        WeatherManager weatherManager = WeatherManager.instance.getValue();

        // A hand-written Kotlin Function1, so Kotlin-style APIs such as LocationAction and
        // WeatherSearchListener can call it; super(1) gives the lambda an arity of one.
        final class WeatherCallback extends kotlin.jvm.internal.Lambda implements Function1 {

            WeatherCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                // The result may be null; the null check below then leaves every view as it was.
                LocalWeatherForecastResult weatherInfo = (LocalWeatherForecastResult) o;
                // Any exception here stops the remaining views from being filled, and the callback
                // still returns Unit.INSTANCE. This includes a null from findCachedView once the view is
                // gone.
                try {

                    if (weatherInfo != null) {
                        TextView tvWeatherTemperature = (TextView) findCachedView(R.id.tv_weather_temperature);
                        // Today's headline values all come from forecast entry 0. An empty
                        // forecast list throws here, before any view is written, so the catch
                        // leaves the whole screen unchanged.
                        tvWeatherTemperature.setText(weatherInfo.getForecastResult().getWeatherForecast().get(0).getDayTemp() + "°");

                        TextView textView = (TextView) findCachedView(R.id.tv_weather_sun);
                        textView.setText(weatherInfo.getForecastResult().getWeatherForecast().get(0).getDayWeather());

                        TextView tvWeatherLocation = (TextView) findCachedView(R.id.tv_weather_location);
                        // The location label is the city held by the query that produced this
                        // result.
                        tvWeatherLocation.setText(weatherInfo.getWeatherForecastQuery().getCity());
                        TextView tvWeatherData = (TextView) findCachedView(R.id.tv_weather_data);
                        String reportTime = weatherInfo.getForecastResult().getReportTime();
                        // Keeps the characters from index 10 onward. A report time shorter than 10
                        // characters throws StringIndexOutOfBoundsException, and the catch then
                        // skips every view after this point.
                        String substring = reportTime.substring(10);
                        tvWeatherData.setText(substring + "发布");

                        TextView tvWeatherWindLevel = (TextView) findCachedView(R.id.tv_weather_wind_level);
                        // Units are appended as text: a wind power of "3" is shown as "3级", and a
                        // direction of "东" is shown as "东风".
                        tvWeatherWindLevel.setText(weatherInfo.getForecastResult().getWeatherForecast().get(0).getDayWindPower() + "级");

                        TextView tvWeatherWindDirt = (TextView) findCachedView(R.id.tv_weather_wind_dirt);
                        tvWeatherWindDirt.setText(weatherInfo.getForecastResult().getWeatherForecast().get(0).getDayWindDirection() + "风");

                        // The air-quality label is not read from weatherInfo. A new Random picks
                        // one of two fixed labels on each call, so it can change on every reload.
                        if (new Random().nextBoolean()) {
                            TextView tvWeatherAir = (TextView) findCachedView(R.id.tv_weather_air);
                            tvWeatherAir.setText("优");
                        } else {
                            TextView tvWeatherAir = (TextView) findCachedView(R.id.tv_weather_air);
                            tvWeatherAir.setText("良好");
                        }

                        // Rows fill in a cascade keyed on the list size. Each row i is shown when
                        // the size is at least i; otherwise it and every later row are hidden.
                        // With two entries, rows 1 and 2 are filled, the third check hides rows 3
                        // and 4, and the fourth check hides row 4 again.
                        if (weatherInfo.getForecastResult().getWeatherForecast().size() >= 1) {
                            LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.ll_1);
                            linearLayout.setVisibility(View.VISIBLE);
                            LocalDayWeatherForecast localDayWeatherForecast = weatherInfo.getForecastResult().getWeatherForecast().get(0);

                            TextView tv11 = (TextView) findCachedView(R.id.tv_1_1);
                            String date = localDayWeatherForecast.getDate();
                            // Drops the first five characters of the forecast date; the same cut
                            // is used in all four rows.
                            String substring2 = date.substring(5);
                            tv11.setText(substring2);

                            TextView tv2 = (TextView) findCachedView(R.id.tv_1_2);
                            tv2.setText(localDayWeatherForecast.getDayTemp() + "°");

                            ImageView tv3 = (ImageView) findCachedView(R.id.tv_1_3);
                            Resources resources = WeatherFragment.this.getResources();
                            String dayWeather = localDayWeatherForecast.getDayWeather();
                            // The icon follows the day-weather text through mapWeatherIcon, so an
                            // unrecognised description shows the cloud icon.
                            Drawable background = resources.getDrawable(mapWeatherIcon(WeatherFragment.this, dayWeather));
                            tv3.setBackground(background);

                            TextView tv4 = (TextView) findCachedView(R.id.tv_1_4);
                            // Day and night temperatures sit side by side in each row, both shown
                            // with a trailing degree sign.
                            tv4.setText(localDayWeatherForecast.getNightTemp() + "°");

                            TextView tv5 = (TextView) findCachedView(R.id.tv_1_5);
                            tv5.setText(localDayWeatherForecast.getDayWeather());
                        } else {
                            LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.ll_1);
                            linearLayout.setVisibility(View.GONE);
                            linearLayout = (LinearLayout) findCachedView(R.id.ll_2);
                            linearLayout.setVisibility(View.GONE);
                            linearLayout = (LinearLayout) findCachedView(R.id.ll_3);
                            linearLayout.setVisibility(View.GONE);
                            linearLayout = (LinearLayout) findCachedView(R.id.ll_4);
                            linearLayout.setVisibility(View.GONE);
                        }

                        // Row 2 reads entry 1; when there is no entry 1, rows 2 to 4 are hidden.
                        if (weatherInfo.getForecastResult().getWeatherForecast().size() >= 2) {
                            LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.ll_2);
                            linearLayout.setVisibility(View.VISIBLE);
                            LocalDayWeatherForecast localDayWeatherForecast = weatherInfo.getForecastResult().getWeatherForecast().get(1);

                            TextView tv11 = (TextView) findCachedView(R.id.tv_2_1);
                            String date = localDayWeatherForecast.getDate();
                            String substring2 = date.substring(5);
                            tv11.setText(substring2);

                            TextView tv2 = (TextView) findCachedView(R.id.tv_2_2);
                            tv2.setText(localDayWeatherForecast.getDayTemp() + "°");

                            ImageView tv3 = (ImageView) findCachedView(R.id.tv_2_3);
                            Resources resources = WeatherFragment.this.getResources();
                            String dayWeather = localDayWeatherForecast.getDayWeather();
                            Drawable background = resources.getDrawable(mapWeatherIcon(WeatherFragment.this, dayWeather));
                            tv3.setBackground(background);

                            TextView tv4 = (TextView) findCachedView(R.id.tv_2_4);
                            tv4.setText(localDayWeatherForecast.getNightTemp() + "°");

                            TextView tv5 = (TextView) findCachedView(R.id.tv_2_5);
                            tv5.setText(localDayWeatherForecast.getDayWeather());
                        } else {
                            LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.ll_2);
                            linearLayout.setVisibility(View.GONE);
                            linearLayout = (LinearLayout) findCachedView(R.id.ll_3);
                            linearLayout.setVisibility(View.GONE);
                            linearLayout = (LinearLayout) findCachedView(R.id.ll_4);
                            linearLayout.setVisibility(View.GONE);
                        }



                        // Row 3 reads entry 2; when there is no entry 2, rows 3 and 4 are hidden.
                        if (weatherInfo.getForecastResult().getWeatherForecast().size() >= 3) {
                            LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.ll_3);
                            linearLayout.setVisibility(View.VISIBLE);
                            LocalDayWeatherForecast localDayWeatherForecast = weatherInfo.getForecastResult().getWeatherForecast().get(2);

                            TextView tv11 = (TextView) findCachedView(R.id.tv_3_1);
                            String date = localDayWeatherForecast.getDate();
                            String substring2 = date.substring(5);
                            tv11.setText(substring2);

                            TextView tv2 = (TextView) findCachedView(R.id.tv_3_2);
                            tv2.setText(localDayWeatherForecast.getDayTemp() + "°");

                            ImageView tv3 = (ImageView) findCachedView(R.id.tv_3_3);
                            Resources resources = WeatherFragment.this.getResources();
                            String dayWeather = localDayWeatherForecast.getDayWeather();
                            Drawable background = resources.getDrawable(mapWeatherIcon(WeatherFragment.this, dayWeather));
                            tv3.setBackground(background);

                            TextView tv4 = (TextView) findCachedView(R.id.tv_3_4);
                            tv4.setText(localDayWeatherForecast.getNightTemp() + "°");

                            TextView tv5 = (TextView) findCachedView(R.id.tv_3_5);
                            tv5.setText(localDayWeatherForecast.getDayWeather());
                        } else {
                            LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.ll_3);
                            linearLayout.setVisibility(View.GONE);
                            linearLayout = (LinearLayout) findCachedView(R.id.ll_4);
                            linearLayout.setVisibility(View.GONE);
                        }


                        if (weatherInfo.getForecastResult().getWeatherForecast().size() >= 4) {
                            LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.ll_4);
                            linearLayout.setVisibility(View.VISIBLE);
                            LocalDayWeatherForecast localDayWeatherForecast = weatherInfo.getForecastResult().getWeatherForecast().get(3);
                            TextView tv0 = (TextView) findCachedView(R.id.tv_4_0);
                            // Only row 4 sets a weekday label, from the entry's week number
                            // through weekdayName; an unmatched week gives an empty label.
                            tv0.setText(weekdayName(WeatherFragment.this, localDayWeatherForecast.getWeek()));

                            TextView tv11 = (TextView) findCachedView(R.id.tv_4_1);
                            String date = localDayWeatherForecast.getDate();
                            String substring2 = date.substring(5);
                            tv11.setText(substring2);

                            TextView tv2 = (TextView) findCachedView(R.id.tv_4_2);
                            tv2.setText(localDayWeatherForecast.getDayTemp() + "°");

                            ImageView tv3 = (ImageView) findCachedView(R.id.tv_4_3);
                            Resources resources = WeatherFragment.this.getResources();
                            String dayWeather = localDayWeatherForecast.getDayWeather();
                            Drawable background = resources.getDrawable(mapWeatherIcon(WeatherFragment.this, dayWeather));
                            tv3.setBackground(background);

                            TextView tv4 = (TextView) findCachedView(R.id.tv_4_4);
                            tv4.setText(localDayWeatherForecast.getNightTemp() + "°");

                            TextView tv5 = (TextView) findCachedView(R.id.tv_4_5);
                            tv5.setText(localDayWeatherForecast.getDayWeather());
                        } else {
                            // Reached when the list has three or fewer entries.
                            LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.ll_4);
                            linearLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                }
                // Always returns Unit.INSTANCE, whether the views were filled, left alone for a
                // null result, or partly filled before an exception.
                return Unit.INSTANCE;
            }
        }
        // The raw Function1 implementation is assigned to the typed variable without a check; its
        // invoke casts its argument to LocalWeatherForecastResult.
        Function1<LocalWeatherForecastResult, Unit> callback = new WeatherCallback();
        // Throws NullPointerException if the manager instance is null, before any location work
        // starts.
        Objects.requireNonNull(weatherManager);

        // 0 is PackageManager.PERMISSION_GRANTED. With neither fine nor coarse location granted,
        // the callback runs at once with null, which changes no view.
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            callback.invoke(null);
        } else {
            // The callback and context go to LocationAction, and the location listener below is
            // built around it.
            LocationAction locationAction = new LocationAction(callback, context);

            String city = "";
            if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0 || ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                // A new client is created on each load and is set up for a single high-accuracy
                // fix that includes address details.
                AMapLocationClient locationClient = new AMapLocationClient(context);
                AMapLocationClientOption option = new AMapLocationClientOption();
                option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                option.setNeedAddress(true);
                option.setOnceLocation(true);

                locationClient.setLocationOption(option);
                locationClient.setLocationListener(new LocationListener(locationAction));

                locationClient.stopLocation();
                // The fix arrives asynchronously through the listener, and loadWeather returns
                // here without calling the callback itself.
                locationClient.startLocation();
                return;
            }

            if (TextUtils.isEmpty(city)) {
                callback.invoke(null);
            } else {
                WeatherSearchQuery query = new WeatherSearchQuery(city, WeatherSearchQuery.WEATHER_TYPE_FORECAST);
                WeatherSearch weatherSearch = new WeatherSearch(context);
                WeatherSearchListener resultCallback = new WeatherSearchListener(callback);

                weatherSearch.setOnWeatherSearchListener(resultCallback);
                weatherSearch.setQuery(query);
                weatherSearch.searchWeatherAsyn();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to EasyPermissions, which reports back to onPermissionsGranted
        // or onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void requestLocationPermission() {
        String[] locationPermission = new String[] {"android.permission.ACCESS_FINE_LOCATION"};
        // Asks for fine location only, with request code 1 and an empty rationale; the outcome
        // comes back through onRequestPermissionsResult.
        EasyPermissions.requestPermissions(this, "", 1, locationPermission);
    }

    @Override
    public void onRationaleDenied() {

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // The request code is not checked, so any grant reported here reloads the weather.
        loadWeather();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
    }

    // Looks a view up in the fragment's root view and remembers it
    public View findCachedView(int id) {
        // Only successful lookups are stored, so a missing id is searched again each time. Null
        // comes back when there is no view, and the weather callback's casts and calls then throw
        // into its catch.
        Map<Integer, View> cache = viewCache;
        View cached = cache.get(id);
        if (cached != null) {
            return cached;
        }
        View root = getView();
        if (root == null) {
            return null;
        }
        View found = root.findViewById(id);
        if (found != null) {
            cache.put(id, found);
        }
        return found;
    }

    @Override
    public void clearViewCache() {
        // Empties the same map that onDestroyView clears, so later lookups search the view tree
        // again.
        viewCache.clear();
    }

    // Unknown descriptions fall back to the cloud icon
    public static final int mapWeatherIcon(WeatherFragment fragment, String weather) {
        // Switches on the string's hash code, and the equals check inside each case guards against
        // another string sharing that hash. For example, "多云" gives the duoyun icon and "阴" falls
        // through to the cloud icon. A null weather throws NullPointerException, which the weather
        // callback's catch absorbs.
        switch (weather.hashCode()) {
            case 26228:
                if (weather.equals("晴")) {
                    return R.mipmap.icon_weather_qing;
                }
                break;
            case 727223:
                if (weather.equals("多云")) {
                    return R.mipmap.icon_weather_duoyun;
                }
                break;
            case 769209:
                if (weather.equals("小雨")) {
                    return R.mipmap.icon_weather_xiaoyu;
                }
                break;
        }
        return R.mipmap.icon_weather_cloud;
    }

    // Maps the forecast's day number (1 = Monday) to its weekday label
    public static final String weekdayName(WeatherFragment fragment, String week) {
        // Compares with Objects.equals, so a null week gives "" and does not throw. For example,
        // "3" gives "周三", while "8" or "0" gives "".
        return Objects.equals(week, "1") ? "周一" : (Objects.equals(week, "2") ? "周二" : (Objects.equals(week, "3") ? "周三" : (Objects.equals(week, "4") ? "周四" : (Objects.equals(week, "5") ? "周五" : (Objects.equals(week, "6") ? "周六" : (Objects.equals(week, "7") ? "周日" : ""))))));
    }
}
