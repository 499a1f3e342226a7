/*
 * Seeds the agreement flag, builds MainActivity through onResume and drains the main looper, so
 * dialogs and fragments queued at start-up exist before a test looks.
 */
package com.lilac.jaguar;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.bawnag.rainforest.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Opens the app's screens the way a user reaches them: the start activity, then a tab. */
public final class AppScreens {
    private AppScreens() {
    }

    /** Launches the start activity; agreed says whether the user accepted the agreement before. */
    public static MainActivity launch(boolean agreed) {
        // Stored before building, because setup() runs the start-up code that reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("rainforest", 0).edit().putBoolean("agreed", agreed).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Taps the tab and returns the screen that it shows. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T tab(MainActivity activity, int tab) {
        activity.findViewById(tab).performClick();
        idle();
        // Unchecked cast: a wrong T fails at the caller's assignment, and an empty container gives
        // null.
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.fl_container);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
