/*
 * Robolectric tests of the home tab's step display. Shadow step counter and detector sensors are
 * registered before MainActivity starts, and send pushes one reading to every listener. The checks
 * cover the first-reading baseline, the derived distance, calories and time, the progress cap, a
 * baseline from an earlier day, and a counter that restarts.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bawnag.rainforest.R;
import com.lilac.jaguar.AppScreens;
import com.lilac.jaguar.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import data.StepData;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private final Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
    private final Sensor detector = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
    private ShadowSensorManager sensors;
    private MainActivity activity;
    private HomeFragment home;

    @Before
    public void openHomeTab() {
        // The sensors are added before launch, so they already exist when the tab opens.
        sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(counter);
        sensors.addSensor(detector);
        activity = AppScreens.launch(true);
        home = AppScreens.tab(activity, R.id.tab_home);
    }

    private void send(Sensor sensor, float value) {
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] {value}).setTimestamp(1).build());
    }

    private String text(int id) {
        return ((TextView) home.requireView().findViewById(id)).getText().toString();
    }

    private int progress() {
        return ((ProgressBar) home.requireView().findViewById(R.id.home_pb_sport)).getProgress();
    }

    @Test
    public void countsTodaysStepsFromTheFirstReading() {
        // The first reading becomes the baseline, so 5000 shows 0, and 8200 shows 8200 − 5000 =
        // 3200.
        send(counter, 5000);
        assertEquals("今日步数 0", text(R.id.home_tv_step));
        send(counter, 8200);
        assertEquals("今日步数 3200", text(R.id.home_tv_step));
        // These fit 1600 steps a kilometre, 32 a calorie and 10000 an hour; progress is the step
        // count itself.
        assertEquals("2公里", text(R.id.home_data_tv_km));
        assertEquals("100卡", text(R.id.home_data_tv_qk));
        assertEquals("0.32小时", text(R.id.home_data_tv_hours));
        assertEquals(3200, progress());
        send(detector, 1);
        // A detector event adds one to the last total: 8201 − 5000 = 3201.
        assertEquals("今日步数 3201", text(R.id.home_tv_step));

        AppScreens.tab(activity, R.id.tab_healthy);
        // Leaving the tab must unregister its sensor callback.
        assertFalse(sensors.hasListener(home.sensorCallback));
    }

    @Test
    public void progressStopsAt10000() {
        send(counter, 5000);
        send(counter, 16000);
        // 16000 − 5000 = 11000 steps, but the bar holds at its maximum.
        assertEquals("今日步数 11000", text(R.id.home_tv_step));
        assertEquals(10000, progress());
    }

    @Test
    public void aBaselineOfAnotherDayStartsTheCountAgain() {
        // A baseline stored for a day that is not today.
        StepData.INSTANCE.setBaseStep(100L);
        StepData.INSTANCE.setRecordDate(20000101);
        send(counter, 5000);
        assertEquals("今日步数 0", text(R.id.home_tv_step));
        // The stale baseline is cleared to 0 instead of being used, so 5000 − 100 never shows.
        assertEquals(0L, StepData.INSTANCE.getBaseStep());
        send(counter, 5100);
        send(counter, 5300);
        // After the reset the next reading, 5100, is the new baseline: 5300 − 5100 = 200.
        assertEquals("今日步数 200", text(R.id.home_tv_step));
    }

    @Test
    public void aRestartedCounterShowsNoNegativeSteps() {
        send(counter, 5000);
        send(counter, 6000);
        // 300 is below 6000, so StepSensorCallback reports a reset, and the tab shows 0 instead of
        // 300 − 5000.
        send(counter, 300);
        assertEquals("今日步数 0", text(R.id.home_tv_step));
        assertEquals("0公里", text(R.id.home_data_tv_km));
        assertEquals(0, progress());
    }
}
