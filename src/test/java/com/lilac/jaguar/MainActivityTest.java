/*
 * Follows a first start. With the flag false, HomeFragment fills the container and the agreement
 * dialog is showing. Tick then agree removes the dialog and keeps the activity open, and a second
 * activity built afterwards starts without it, since the acceptance was saved.
 */
package com.lilac.jaguar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.DialogFragment;

import com.bawnag.rainforest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.fragment.HomeFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void agreementShowsAtFirstStartOnlyUntilAgreed() {
        MainActivity first = AppScreens.launch(false);
        assertTrue(first.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof HomeFragment);
        DialogFragment agreement = (DialogFragment) first.getSupportFragmentManager().findFragmentByTag("agreement");
        assertTrue(agreement.getDialog().isShowing());
        // Order matters: agreeing before the tick is refused, as DialogsTest checks.
        agreement.requireView().findViewById(R.id.ll_agree_click).performClick();
        agreement.requireView().findViewById(R.id.ll_agree).performClick();
        AppScreens.idle();
        assertNull(first.getSupportFragmentManager().findFragmentByTag("agreement"));
        assertFalse(first.isFinishing());

        // Built directly, not through launch, so the flag saved by the tap is not overwritten.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNull(next.getSupportFragmentManager().findFragmentByTag("agreement"));
    }
}
