/*
 * Robolectric tests that drive the health and BMI tabs through MainActivity. Each check types a
 * height and a weight, taps calculate, and reads the BMI and band texts. Both tabs run the same
 * cases in one loop, so they must agree on formula, rounding, band edges and the prompts for bad
 * input.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bawnag.rainforest.R;
import com.lilac.jaguar.AppScreens;
import com.lilac.jaguar.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** HealthyFragment (the health tab) and GreenBmiFragment (the BMI tab). */
@RunWith(RobolectricTestRunner.class)
public class BmiFragmentsTest {

    /** Enters height and weight on the tab and taps calculate; returns the screen. */
    private static View calculate(MainActivity activity, int tab, String height, String weight) {
        Fragment screen = AppScreens.tab(activity, tab);
        View view = screen.requireView();
        ((EditText) view.findViewById(R.id.edt_height)).setText(height);
        ((EditText) view.findViewById(R.id.edt_weight)).setText(weight);
        // Both fields are filled before the tap, so the calculation reads these strings as typed,
        // spaces included.
        view.findViewById(R.id.tv_healthy_cul).performClick();
        return view;
    }

    private static String result(View view) {
        // Joins the value and the band with a space, so two empty texts read as a lone space.
        return ((TextView) view.findViewById(R.id.tv_bmi)).getText() + " " + ((TextView) view.findViewById(R.id.tv_bmi_status)).getText();
    }

    @Test
    public void bothTabsShowTheBmiAndItsBand() {
        MainActivity activity = AppScreens.launch(true);
        for (int tab : new int[] {R.id.tab_healthy, R.id.tab_bmi}) {
            // 65 / 1.7² = 65 / 2.89 ≈ 22.49, kept to two decimals.
            View view = calculate(activity, tab, "170", "65");
            assertEquals("22.49 正常", result(view));
            assertEquals("状态正常", ShadowToast.getTextOfLatestToast());
            // A computed result must hide csl_bmi_holder and show csl_bmi_reference.
            assertEquals(View.GONE, view.findViewById(R.id.csl_bmi_holder).getVisibility());
            assertEquals(View.VISIBLE, view.findViewById(R.id.csl_bmi_reference).getVisibility());
            // 55 / 1.8² ≈ 16.98, 75 / 1.7² ≈ 25.95 and 80 / 1.6² = 31.25 cover the three other
            // bands.
            assertEquals("16.98 偏瘦", result(calculate(activity, tab, "180", "55")));
            assertEquals("25.95 过重", result(calculate(activity, tab, "170", "75")));
            assertEquals("31.25 肥胖", result(calculate(activity, tab, "160", "80")));
        }
    }

    @Test
    public void eachBandIncludesItsUpperEdge() {
        MainActivity activity = AppScreens.launch(true);
        for (int tab : new int[] {R.id.tab_healthy, R.id.tab_bmi}) {
            // At 100 cm the BMI is the weight itself.
            assertEquals("18.40 偏瘦", result(calculate(activity, tab, "100", "18.4")));
            // 18.40 is the last value of the first band and 18.41 the first of the next; 23.9 and
            // 27.9 are the other upper edges.
            assertEquals("18.41 正常", result(calculate(activity, tab, "100", "18.41")));
            assertEquals("23.90 正常", result(calculate(activity, tab, "100", "23.9")));
            assertEquals("23.91 过重", result(calculate(activity, tab, "100", "23.91")));
            assertEquals("27.90 过重", result(calculate(activity, tab, "100", "27.9")));
            assertEquals("27.91 肥胖", result(calculate(activity, tab, "100", "27.91")));
        }
    }

    @Test
    public void anEmptyOrUnusableFieldIsAskedForAndNothingIsComputed() {
        MainActivity activity = AppScreens.launch(true);
        for (int tab : new int[] {R.id.tab_healthy, R.id.tab_bmi}) {
            // Spaces alone count as an empty height.
            View view = calculate(activity, tab, "  ", "65");
            assertEquals("请输入身高", ShadowToast.getTextOfLatestToast());
            // With no result, the holder stays shown and both texts stay empty.
            assertEquals(View.VISIBLE, view.findViewById(R.id.csl_bmi_holder).getVisibility());
            assertEquals(" ", result(view));
            calculate(activity, tab, "170", "");
            assertEquals("请输入体重", ShadowToast.getTextOfLatestToast());
            // A zero height or a lone point can't be computed from.
            assertEquals(" ", result(calculate(activity, tab, "0", "65")));
            assertEquals("请输入身高", ShadowToast.getTextOfLatestToast());
            // A lone point gets the same prompt as an empty height.
            calculate(activity, tab, ".", "65");
            assertEquals("请输入身高", ShadowToast.getTextOfLatestToast());
            // The weight gets the same check, with its own prompt.
            calculate(activity, tab, "170", ".");
            assertEquals("请输入体重", ShadowToast.getTextOfLatestToast());
        }
    }
}
