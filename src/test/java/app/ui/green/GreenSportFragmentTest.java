/*
 * Robolectric tests of the sport tab's check-in tasks. A tap starts a ten-minute countdown and
 * raises the count, and only one task runs at a time. A begin time stored in StepData decides, on
 * opening or returning, whether a countdown resumes or has ended.
 */
package app.ui.green;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.bawnag.rainforest.R;
import com.lilac.jaguar.AppScreens;
import com.lilac.jaguar.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import data.StepData;

@RunWith(RobolectricTestRunner.class)
public class GreenSportFragmentTest {
    private MainActivity activity;
    private GreenSportFragment sport;

    @Before
    public void launch() {
        activity = AppScreens.launch(true);
    }

    @After
    public void leaveTheTab() {
        // The countdowns stop with the tab.
        AppScreens.tab(activity, R.id.tab_home);
    }

    private String text(int id) {
        return ((TextView) sport.requireView().findViewById(id)).getText().toString();
    }

    private void tap(int id) {
        sport.requireView().findViewById(id).performClick();
    }

    @Test
    public void aTappedTaskCountsDownTenMinutesAndRaisesTheCount() {
        sport = AppScreens.tab(activity, R.id.tab_sport);
        assertEquals("0", text(R.id.tv_sport_sign_times));
        tap(R.id.tv_walk_left);
        // A fresh countdown shows the full 600 s as 10:00.
        assertEquals("10:00", text(R.id.tv_walk_left));
        assertEquals("1", text(R.id.tv_sport_sign_times));
    }

    @Test
    public void noTaskStartsWhileACountdownRuns() {
        sport = AppScreens.tab(activity, R.id.tab_sport);
        tap(R.id.tv_walk_left);
        tap(R.id.tv_run_left);
        // The second task is refused: the count stays 1, and its button keeps the start text.
        assertEquals("当前有打卡任务未完成", ShadowToast.getTextOfLatestToast());
        assertEquals("1", text(R.id.tv_sport_sign_times));
        assertEquals("开始打卡", text(R.id.tv_run_left));
    }

    @Test
    public void aCountdownResumesFromItsStoredBeginTime() {
        // commit, not apply, so the value is on record before the tab opens. 200000 ms ago leaves
        // about 400000 of the 600000 ms, and the few ms spent since round up, so 399001 shows
        // 06:40.
        StepData.INSTANCE.getPreferences().edit().putLong("sportWalkBeginTime", System.currentTimeMillis() - 200000).commit();
        sport = AppScreens.tab(activity, R.id.tab_sport);
        assertEquals("06:40", text(R.id.tv_walk_left));
        tap(R.id.tv_drink_left);
        assertEquals("当前有打卡任务未完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEndedCountdownShowsTheStartTextAndFreesTheTasks() {
        // 660000 ms is eleven minutes, past the ten-minute length, so the task has ended.
        StepData.INSTANCE.getPreferences().edit().putLong("sportRunBeginTime", System.currentTimeMillis() - 660000).commit();
        sport = AppScreens.tab(activity, R.id.tab_sport);
        assertEquals("开始打卡", text(R.id.tv_run_left));
        tap(R.id.tv_step_left);
        assertEquals("10:00", text(R.id.tv_step_left));
        assertEquals("1", text(R.id.tv_sport_sign_times));
    }

    @Test
    public void aCountdownThatEndedInTheBackgroundFreesTheTasksOnReturn() {
        // Its own controller replaces the one from launch so that the test can pause, stop, start
        // and resume it; @After then leaves this activity's tab.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        activity = app.get();
        sport = AppScreens.tab(activity, R.id.tab_sport);
        tap(R.id.tv_walk_left);
        app.pause().stop();
        // Eleven minutes pass while the app is in the background.
        StepData.INSTANCE.getPreferences().edit().putLong("sportWalkBeginTime", System.currentTimeMillis() - 660000).commit();
        // Returning must re-read the begin time, find the countdown over and free the tasks.
        app.start().resume();
        AppScreens.idle();
        assertEquals("开始打卡", text(R.id.tv_walk_left));
        tap(R.id.tv_step_left);
        assertEquals("10:00", text(R.id.tv_step_left));
    }
}
