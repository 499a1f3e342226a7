/*
 * Drives AgreementDialog and PermissionDialog through their buttons on a Robolectric MainActivity,
 * then checks what each path leaves behind: the saved agreed flag, whether the dialog fragment is
 * still attached, toasts, started intents, finishing and permission requests. Each agreement test
 * relaunches with the flag cleared, so the dialog comes up fresh. The permission test launches
 * already agreed, so the agreement dialog stays away.
 */
package dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bawnag.rainforest.R;
import com.lilac.jaguar.AppScreens;
import com.lilac.jaguar.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Set by agreement() or by launch, and read by agreed(); each launch replaces it.
     */
    private MainActivity activity;

    private AgreementDialog agreement() {
        activity = AppScreens.launch(false);
        return (AgreementDialog) activity.getSupportFragmentManager().findFragmentByTag("agreement");
    }

    private boolean agreed() {
        // Same preferences file and key that AppScreens.launch writes, so a false written at
        // launch stays false until an agree succeeds.
        return activity.getSharedPreferences("rainforest", 0).getBoolean("agreed", false);
    }

    private static void tap(AgreementDialog dialog, int id) {
        dialog.requireView().findViewById(id).performClick();
        AppScreens.idle();
    }

    @Test
    public void agreementLinksItsTermsAndIsAcceptedWithTheTick() {
        AgreementDialog dialog = agreement();
        assertEquals("欢迎使用雨林健康", ((TextView) dialog.requireView().findViewById(R.id.tv_agreement_title)).getText().toString());
        TextView links = dialog.requireView().findViewById(R.id.tv_ckyhxy);
        Spanned text = (Spanned) links.getText();
        // Each row gives the marked title in the text, then the url and title extras expected on
        // the intent its link starts.
        String[][] expected = {{"《用户协议》", "file:///android_asset/term_of_use.html", "用户协议"}, {"《隐私政策》", "file:///android_asset/privacy_policy.html", "隐私政策"}};
        for (String[] link : expected) {
            int at = text.toString().indexOf(link[0]);
            // Both titles are six characters, brackets included, so at to at + 6 covers one whole
            // title and the span must end exactly there. With no span, spans is empty and the test
            // fails on index 0.
            ClickableSpan[] spans = text.getSpans(at, at + 6, ClickableSpan.class);
            assertEquals(at + 6, text.getSpanEnd(spans[0]));
            assertEquals(0xFF46A2FF, text.getSpans(at, at + 6, ForegroundColorSpan.class)[0].getForegroundColor());
            // Calls the span directly instead of touching coordinates. getNextStartedActivity
            // removes the intent it returns, so each pass reads its own.
            spans[0].onClick(links);
            Intent opened = shadowOf(activity).getNextStartedActivity();
            assertEquals(link[1], opened.getStringExtra("url"));
            assertEquals(link[2], opened.getStringExtra("title"));
        }

        tap(dialog, R.id.ll_agree_click);
        // The tick is judged by the resource its background drawable was created from.
        assertEquals(R.mipmap.dialog_agree_select, shadowOf(((android.widget.ImageView) dialog.requireView().findViewById(R.id.iv_agree_click)).getBackground()).getCreatedFromResId());
        tap(dialog, R.id.ll_agree);
        assertTrue(agreed());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("agreement"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void agreeingNeedsTheTickOnEitherPage() {
        AgreementDialog dialog = agreement();
        tap(dialog, R.id.ll_agree_click);
        // A second tap turns the tick off again, so the agree below is refused.
        tap(dialog, R.id.ll_agree_click);
        tap(dialog, R.id.ll_agree);
        assertEquals("请确认同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertFalse(agreed());
        assertTrue(dialog.requireDialog().isShowing());

        // The refusal page has its own tick, which is off, so agreeing still is refused too.
        tap(dialog, R.id.tv_disagree);
        // Clears the first toast, so the check below can pass only on a new one.
        ShadowToast.reset();
        tap(dialog, R.id.tv_agree_still);
        assertEquals("请确认同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        assertFalse(agreed());
    }

    @Test
    public void theRefusalPageAgreesStillOrClosesTheApp() {
        AgreementDialog dialog = agreement();
        tap(dialog, R.id.tv_disagree);
        assertEquals(View.GONE, dialog.requireView().findViewById(R.id.ll_content).getVisibility());
        assertEquals(View.VISIBLE, dialog.requireView().findViewById(R.id.ll_refuse).getVisibility());
        // The tick on the refusal page is what lets agree still succeed.
        tap(dialog, R.id.ll_agree_click_stile);
        tap(dialog, R.id.tv_agree_still);
        assertTrue(agreed());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("agreement"));

        // launch(false) writes the flag back to false, so the dialog returns.
        dialog = agreement();
        tap(dialog, R.id.tv_disagree);
        tap(dialog, R.id.tv_disagree_again);
        assertTrue(activity.isFinishing());
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("agreement"));
    }

    @Test
    public void permissionDialogExplainsThenAsksOrCloses() {
        // Already agreed, so no agreement dialog covers the tab.
        activity = AppScreens.launch(true);
        AppScreens.tab(activity, R.id.tab_weather);
        PermissionDialog dialog = (PermissionDialog) activity.getSupportFragmentManager().findFragmentByTag("locationPermissionDialogFragment");
        assertEquals("天气功能无法正常使用，需要您的授予位置信息权限", ((TextView) dialog.requireView().findViewById(R.id.tv_auth_desc)).getText().toString());
        dialog.requireView().findViewById(R.id.iv_auth_close).performClick();
        AppScreens.idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("locationPermissionDialogFragment"));
        assertNull(shadowOf(activity).getLastRequestedPermission());

        AppScreens.tab(activity, R.id.tab_weather);
        dialog = (PermissionDialog) activity.getSupportFragmentManager().findFragmentByTag("locationPermissionDialogFragment");
        dialog.requireView().findViewById(R.id.tv_auth_permission).performClick();
        AppScreens.idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("locationPermissionDialogFragment"));
        assertArrayEquals(new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }
}
