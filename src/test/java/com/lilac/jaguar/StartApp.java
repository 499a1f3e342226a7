/*
 * Resolves the launcher activity from the package manager, builds it and drains the main looper,
 * then replays taps given by visible text and prints each step. A tap searches the activity window
 * and every showing dialog, and this list is rebuilt each time because taps open and close
 * dialogs. After each tap, a new permission request is answered once, and is granted only when
 * asked to. The run ends by printing the closed state or the shown texts, then the latest toast.
 */
package com.lilac.jaguar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app in Robolectric as Android would: the manifest's launcher activity, then taps each
 * text given in -Dtap (comma-separated), then prints the texts that the screen shows, dialogs too.
 * A permission that the app asks for is granted with -Dgrant=true, as a user would grant it.
 * README: mvn -q test -Dtest=StartApp [-Dtap=...] [-Dgrant=true]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Null when the manifest has no launcher activity, which the next line turns into a
        // NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(start, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String taps = System.getProperty("tap", "");
        ShadowActivity.PermissionsRequest answered = null;
        // "".split(",") gives one empty string, so without the isEmpty check an unset tap property
        // would try to tap an empty text.
        for (String tap : taps.isEmpty() ? new String[0] : taps.split(",")) {
            View view = find(windows(activity), tap);
            System.out.println("tap: " + tap + (view == null ? " (not on screen)" : ""));
            if (view != null) {
                view.performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Checked even when nothing was tapped. The shadow keeps returning the latest request
            // on later taps, so comparing with answered handles each request only once.
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            if (asked != null && asked != answered) {
                answered = asked;
                // Boolean.getBoolean is true only for a system property equal to true, ignoring
                // case; an absent or other value means not granted.
                boolean grant = Boolean.getBoolean("grant");
                System.out.println((grant ? "granted: " : "asked, not granted: ") + String.join(",", asked.requestedPermissions));
                if (grant) {
                    shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
                    // A zero-filled array reads as PERMISSION_GRANTED, which is 0, for every
                    // permission asked.
                    activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
        }
        System.out.println(activity.isFinishing() ? "app closed" : "screen: " + String.join(" | ", texts(windows(activity))));
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    static List<View> windows(Activity activity) {
        List<View> roots = new ArrayList<>();
        roots.add(activity.getWindow().getDecorView());
        // getShownDialogs also lists dialogs shown earlier and dismissed since, hence the
        // isShowing filter.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        return roots;
    }

    /** The texts of the shown text views, in layout order. */
    public static List<String> texts(List<View> roots) {
        List<String> texts = new ArrayList<>();
        List<View> views = new ArrayList<>(roots);
        for (int n = 0; n < views.size(); n++) {
            View view = views.get(n);
            if (view instanceof ViewGroup) {
                // Children are inserted right after their parent in reverse, so a root with
                // children A and B becomes root, A, B: depth-first layout order.
                for (int c = ((ViewGroup) view).getChildCount() - 1; c >= 0; c--) {
                    views.add(n + 1, ((ViewGroup) view).getChildAt(c));
                }
            } else if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    /** The shown view whose text, or whose only text child's text, is the given one. */
    static View find(List<View> roots, String text) {
        List<View> views = new ArrayList<>(roots);
        for (int n = 0; n < views.size(); n++) {
            View view = views.get(n);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int c = 0; c < group.getChildCount(); c++) {
                    views.add(group.getChildAt(c));
                }
                if (group.isShown() && group.hasOnClickListeners() && texts(List.of(group)).equals(List.of(text))) {
                    return group;
                }
            } else if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
                return view;
            }
        }
        return null;
    }
}
