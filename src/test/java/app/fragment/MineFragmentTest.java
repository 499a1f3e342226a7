/*
 * Robolectric tests of the mine tab. Its header shows a name and a picture. Each row starts its
 * own screen with the right extras, and that screen, built from the same intent, shows the row's
 * label. A second test builds SimpleWebActivity alone and checks its title, its loaded URL and the
 * bundled page.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bawnag.rainforest.R;
import com.lilac.jaguar.AboutActivity;
import com.lilac.jaguar.AppScreens;
import com.lilac.jaguar.FeedBackActivity;
import com.lilac.jaguar.MainActivity;
import com.lilac.jaguar.SettingsRecommendActivity;
import com.lilac.jaguar.StartApp;
import com.lilac.jaguar.ui.SimpleWebActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    @Test
    public void eachRowOpensItsScreen() {
        MainActivity activity = AppScreens.launch(true);
        MineFragment mine = AppScreens.tab(activity, R.id.tab_mine);
        assertEquals("健康用户", ((TextView) mine.requireView().findViewById(R.id.tv_mine_username)).getText().toString());
        assertNotNull(((ImageView) mine.requireView().findViewById(R.id.iv_me_header)).getBackground());

        // The three arrays line up by index: row, expected label, and the activity that row must
        // open.
        int[] rows = {R.id.ll_about, R.id.ll_user, R.id.ll_priviate, R.id.ll_feedback, R.id.ll_gxhtj};
        String[] shown = {"关于我们", "用户协议", "隐私政策", "意见反馈", "个性化推荐设置"};
        Class<?>[] screens = {AboutActivity.class, SimpleWebActivity.class, SimpleWebActivity.class, FeedBackActivity.class, SettingsRecommendActivity.class};
        for (int n = 0; n < rows.length; n++) {
            mine.requireView().findViewById(rows[n]).performClick();
            // Each click leaves one started intent; taking it here keeps the next row's check from
            // reading this one.
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[n].getName(), opened.getComponent().getClassName());
            // Indexes 1 and 2 are the two web rows, which pass their page and title as extras.
            if (n == 1 || n == 2) {
                assertEquals(n == 1 ? "file:///android_asset/term_of_use.html" : "file:///android_asset/privacy_policy.html", opened.getStringExtra("url"));
                assertEquals(n == 1 ? "用户协议" : "隐私政策", opened.getStringExtra("title"));
            }
            // Building from the captured intent runs the screen with the same extras the row sent.
            Activity screen = Robolectric.buildActivity(screens[n].asSubclass(Activity.class), opened).setup().get();
            assertTrue(StartApp.texts(List.of(screen.getWindow().getDecorView())).contains(shown[n]));
        }
    }

    @Test
    public void simpleWebActivityLoadsItsUrlUnderItsTitle() throws Exception {
        Intent intent = new Intent().putExtra("url", "file:///android_asset/privacy_policy.html").putExtra("title", "隐私政策");
        SimpleWebActivity web = Robolectric.buildActivity(SimpleWebActivity.class, intent).setup().get();
        // The content frame's first child is the LinearLayout that SimpleWebActivity builds, with
        // the title first and the WebView second.
        LinearLayout page = (LinearLayout) ((android.view.ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("隐私政策", ((TextView) page.getChildAt(0)).getText().toString());
        // The shadow records the last URL passed to loadUrl.
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf((WebView) page.getChildAt(1)).getLastLoadedUrl());
        // the page ships with the app
        assertTrue(new String(web.getAssets().open("privacy_policy.html").readAllBytes(), "UTF-8").contains("隐私政策"));
    }
}
