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

import androidx.appcompat.widget.m_2;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import base.BaseFragment;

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

import weather.LocationAction;
import weather.LocationListener;
import weather.WeatherManager;
import weather.WeatherSearchListener;

/**
 * Shows the current weather and up to four forecast rows. It asks for location through
 * PermissionDialog before loading.
 */
public final class WeatherFragment extends BaseFragment implements PermissionListener, z3.c_2.a_2 {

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

        // Weather loads only when the fine-location check passes. Otherwise the dialog explains
        // the reason first.
        if (z3.c_2.a(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            loadWeather();
        } else {
            // Explain why location is needed before asking for it
            Bundle bundle = new Bundle();
            bundle.putString("desc", "天气功能无法正常使用，需要您的授予位置信息权限");
            PermissionDialog permissionDialog = new PermissionDialog();
            permissionDialog.setStyle(0, R.style.theme_transparent);
            permissionDialog.setArguments(bundle);
            // The dialog reports the user's choice back to this fragment as its
            // PermissionListener.
            permissionDialog.permissionListener = this;
            FragmentManager fragmentManager = getParentFragmentManager();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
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

        Context context = getContext();
        // Without a context nothing is requested and the callback never runs, so the views keep
        // their current content.
        if (context == null) {
            return;
        }
        WeatherManager.Companion companion = WeatherManager.Companion;
        WeatherManager weatherManager = (WeatherManager) ((kotlin.Lazy) WeatherManager.instance).getValue();

        final class WeatherCallback extends kotlin.jvm.internal.Lambda implements Function1 {

            WeatherCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object o) {
                m1.c_2 weatherInfo = (m1.c_2) o;
                // Any exception here stops the remaining views from being filled, and the callback
                // still returns Unit.INSTANCE. This includes a null from findCachedView once the view is
                // gone.
                try {

                    // A null result leaves every view unchanged. Null is passed when neither
                    // location permission is present.
                    if (weatherInfo != null) {
                        TextView tvWeatherTemperature = (TextView) findCachedView(R.id.tv_weather_temperature);
                        tvWeatherTemperature.setText(weatherInfo.b.i.get(0).i + "°");

                        TextView textView = (TextView) findCachedView(R.id.tv_weather_sun);
                        textView.setText(((m1.a_2) weatherInfo.a().k().get(0)).l());

                        TextView tvWeatherLocation = (TextView) findCachedView(R.id.tv_weather_location);
                        tvWeatherLocation.setText(weatherInfo.b().a());
                        TextView tvWeatherData = (TextView) findCachedView(R.id.tv_weather_data);
                        String reportTime = weatherInfo.a().j();
                        // Drops the first ten characters of the report time. Text shorter than ten
                        // characters throws, and the catch below swallows it.
                        String substring = reportTime.substring(10);
                        tvWeatherData.setText(substring + "发布");

                        TextView tvWeatherWindLevel = (TextView) findCachedView(R.id.tv_weather_wind_level);
                        tvWeatherWindLevel.setText(((m1.a_2) weatherInfo.a().k().get(0)).n() + "级");

                        TextView tvWeatherWindDirt = (TextView) findCachedView(R.id.tv_weather_wind_dirt);
                        tvWeatherWindDirt.setText(((m1.a_2) weatherInfo.a().k().get(0)).m() + "风");

                        if (new Random().nextBoolean()) {
                            TextView tvWeatherAir = (TextView) findCachedView(R.id.tv_weather_air);
                            tvWeatherAir.setText("优");
                        } else {
                            TextView tvWeatherAir = (TextView) findCachedView(R.id.tv_weather_air);
                            tvWeatherAir.setText("良好");
                        }

                        // Rows cascade: a missing day hides its own row and every later one. With
                        // two days, rows 1 and 2 show, and rows 3 and 4 are hidden by both later
                        // else branches. With no days, all four rows are hidden here.
                        if (weatherInfo.a().k().size() >= 1) {
                            LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.ll_1);
                            linearLayout.setVisibility(View.VISIBLE);
                            m1.a_2 localDayWeatherForecast = (m1.a_2) weatherInfo.a().k().get(0);

                            TextView tv11 = (TextView) findCachedView(R.id.tv_1_1);
                            String date = localDayWeatherForecast.j();
                            // Keeps everything after the fifth character. For a year-month-day
                            // value with a four-digit year, that leaves month and day.
                            String substring2 = date.substring(5);
                            tv11.setText(substring2);

                            TextView tv2 = (TextView) findCachedView(R.id.tv_1_2);
                            tv2.setText(localDayWeatherForecast.o() + "°");

                            ImageView tv3 = (ImageView) findCachedView(R.id.tv_1_3);
                            Resources resources = WeatherFragment.this.getResources();
                            String dayWeather = localDayWeatherForecast.l();
                            // The icon is chosen from the same description text that tv_1_5 shows.
                            Drawable background = resources.getDrawable(mapWeatherIcon(WeatherFragment.this, dayWeather));
                            tv3.setBackground(background);

                            TextView tv4 = (TextView) findCachedView(R.id.tv_1_4);
                            tv4.setText(localDayWeatherForecast.k() + "°");

                            TextView tv5 = (TextView) findCachedView(R.id.tv_1_5);
                            tv5.setText(localDayWeatherForecast.l());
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

                        if (weatherInfo.a().k().size() >= 2) {
                            LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.ll_2);
                            linearLayout.setVisibility(View.VISIBLE);
                            m1.a_2 localDayWeatherForecast = (m1.a_2) weatherInfo.a().k().get(1);

                            TextView tv11 = (TextView) findCachedView(R.id.tv_2_1);
                            String date = localDayWeatherForecast.j();
                            String substring2 = date.substring(5);
                            tv11.setText(substring2);

                            TextView tv2 = (TextView) findCachedView(R.id.tv_2_2);
                            tv2.setText(localDayWeatherForecast.o() + "°");

                            ImageView tv3 = (ImageView) findCachedView(R.id.tv_2_3);
                            Resources resources = WeatherFragment.this.getResources();
                            String dayWeather = localDayWeatherForecast.l();
                            Drawable background = resources.getDrawable(mapWeatherIcon(WeatherFragment.this, dayWeather));
                            tv3.setBackground(background);

                            TextView tv4 = (TextView) findCachedView(R.id.tv_2_4);
                            tv4.setText(localDayWeatherForecast.k() + "°");

                            TextView tv5 = (TextView) findCachedView(R.id.tv_2_5);
                            tv5.setText(localDayWeatherForecast.l());
                        } else {
                            LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.ll_2);
                            linearLayout.setVisibility(View.GONE);
                            linearLayout = (LinearLayout) findCachedView(R.id.ll_3);
                            linearLayout.setVisibility(View.GONE);
                            linearLayout = (LinearLayout) findCachedView(R.id.ll_4);
                            linearLayout.setVisibility(View.GONE);
                        }



                        if (weatherInfo.a().k().size() >= 3) {
                            LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.ll_3);
                            linearLayout.setVisibility(View.VISIBLE);
                            m1.a_2 localDayWeatherForecast = (m1.a_2) weatherInfo.a().k().get(2);

                            TextView tv11 = (TextView) findCachedView(R.id.tv_3_1);
                            String date = localDayWeatherForecast.j();
                            String substring2 = date.substring(5);
                            tv11.setText(substring2);

                            TextView tv2 = (TextView) findCachedView(R.id.tv_3_2);
                            tv2.setText(localDayWeatherForecast.o() + "°");

                            ImageView tv3 = (ImageView) findCachedView(R.id.tv_3_3);
                            Resources resources = WeatherFragment.this.getResources();
                            String dayWeather = localDayWeatherForecast.l();
                            Drawable background = resources.getDrawable(mapWeatherIcon(WeatherFragment.this, dayWeather));
                            tv3.setBackground(background);

                            TextView tv4 = (TextView) findCachedView(R.id.tv_3_4);
                            tv4.setText(localDayWeatherForecast.k() + "°");

                            TextView tv5 = (TextView) findCachedView(R.id.tv_3_5);
                            tv5.setText(localDayWeatherForecast.l());
                        } else {
                            LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.ll_3);
                            linearLayout.setVisibility(View.GONE);
                            linearLayout = (LinearLayout) findCachedView(R.id.ll_4);
                            linearLayout.setVisibility(View.GONE);
                        }


                        if (weatherInfo.a().k().size() >= 4) {
                            LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.ll_4);
                            linearLayout.setVisibility(View.VISIBLE);
                            m1.a_2 localDayWeatherForecast = (m1.a_2) weatherInfo.a().k().get(3);
                            // Only the fourth row has a weekday label. A day number outside the
                            // known set shows empty text.
                            TextView tv0 = (TextView) findCachedView(R.id.tv_4_0);
                            tv0.setText(weekdayName(WeatherFragment.this, localDayWeatherForecast.p()));

                            TextView tv11 = (TextView) findCachedView(R.id.tv_4_1);
                            String date = localDayWeatherForecast.j();
                            String substring2 = date.substring(5);
                            tv11.setText(substring2);

                            TextView tv2 = (TextView) findCachedView(R.id.tv_4_2);
                            tv2.setText(localDayWeatherForecast.o() + "°");

                            ImageView tv3 = (ImageView) findCachedView(R.id.tv_4_3);
                            Resources resources = WeatherFragment.this.getResources();
                            String dayWeather = localDayWeatherForecast.l();
                            Drawable background = resources.getDrawable(mapWeatherIcon(WeatherFragment.this, dayWeather));
                            tv3.setBackground(background);

                            TextView tv4 = (TextView) findCachedView(R.id.tv_4_4);
                            tv4.setText(localDayWeatherForecast.k() + "°");

                            TextView tv5 = (TextView) findCachedView(R.id.tv_4_5);
                            tv5.setText(localDayWeatherForecast.l());
                        } else {
                            LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.ll_4);
                            linearLayout.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                }
                return Unit.INSTANCE;
            }
        }
        Function1<m1.c_2, Unit> callback = new WeatherCallback();
        Objects.requireNonNull(weatherManager);

        // When both permission results are non-zero, the callback gets null at once and the screen
        // stays as it was.
        if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            callback.invoke(null);
        } else {
            // LocationAction wraps the callback and is passed to LocationListener below. Results
            // from the location client reach the views only through it.
            LocationAction locationAction = new LocationAction(callback, context);

            String distinctId = "";
            if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_FINE_LOCATION") == 0 || ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
                m_2 amapWeatherClient = new m_2(context);
                com.amap.api.location.a_2 option = new com.amap.api.location.a_2();
                option.k = com.amap.api.location.a_2.a_3.Hight_Accuracy;
                option.p = true;
                option.o = true;

                amapWeatherClient.h(option);
                amapWeatherClient.g(new LocationListener(locationAction));

                amapWeatherClient.j();
                amapWeatherClient.i();
                return;
            }

            if (TextUtils.isEmpty(distinctId)) {
                callback.invoke(null);
            } else {
                m1.f_2 request = new m1.f_2(distinctId, 2);
                m1.e_2 locator = new m1.e_2(context);
                WeatherSearchListener resultCallback = new WeatherSearchListener(callback);

                i1.a_2 location = locator.a;
                if (location != null) {
                    location.b(resultCallback);
                }

                i1.a_2 location1 = locator.a;
                if (location1 != null) {
                    location1.c(request);
                }

                i1.a_2 location2 = locator.a;
                if (location2 != null) {
                    location2.a();
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        z3.c_2.b(requestCode, permissions, grantResults, (Object)this);
    }

    @Override
    public void requestLocationPermission() {
        // Only fine location is requested here. loadWeather proceeds when either fine or coarse
        // location is granted.
        String[] locationPermission = new String[] {"android.permission.ACCESS_FINE_LOCATION"};
        a4.e_2 permissionHelper = new a4.e_2(this);
        String positiveText = permissionHelper.b().getString(android.R.string.ok);
        String negativeText = permissionHelper.b().getString(android.R.string.cancel);
        z3.c_2.c(new pub.devrel.easypermissions.a_2(permissionHelper, locationPermission, 1, "", positiveText, negativeText, -1, null));
    }

    @Override
    public void onRationaleDenied() {

    }

    @Override
    public void m(int requestCode, List<String> list) {
        // The weather is reloaded for every request code passed in.
        loadWeather();
    }

    @Override
    public void i(int requestCode, List<String> perms) {
    }

    // Looks a view up in the fragment's root view and remembers it
    public View findCachedView(int id) {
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
        // Only views that are found get stored, so a missing id is searched for again on every
        // call.
        if (found != null) {
            cache.put(id, found);
        }
        return found;
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    // Unknown descriptions fall back to the cloud icon
    public static final int mapWeatherIcon(WeatherFragment fragment, String weather) {
        // The case labels are the String.hashCode values of the strings compared below. For
        // example, "晴" is the single char U+6674, which hashes to 26228. The equals check
        // separates other strings that share a hash. A null description throws here.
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
        // Objects.equals handles a null day number without throwing. Null or any value other than
        // "1" to "7" returns "".
        return Objects.equals(week, "1") ? "周一" : (Objects.equals(week, "2") ? "周二" : (Objects.equals(week, "3") ? "周三" : (Objects.equals(week, "4") ? "周四" : (Objects.equals(week, "5") ? "周五" : (Objects.equals(week, "6") ? "周六" : (Objects.equals(week, "7") ? "周日" : ""))))));
    }
}
