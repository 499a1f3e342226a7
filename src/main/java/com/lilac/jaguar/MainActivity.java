/*
 * Hosts the app's tabs. onCreate opens the shared preferences, hands them to StepData and wires
 * every id in TABS to onClick. On a first start only, it also shows home and, until agreed, the
 * agreement dialog. Each tap builds a new fragment for its tab and replaces whatever sits in
 * fl_container. The dialog answers through onAgree, which stores the agreed flag so the dialog is
 * not shown again, or through onDisagree, which closes the activity.
 */
package com.lilac.jaguar;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bawnag.rainforest.R;

import app.fragment.HealthyFragment;
import app.fragment.HomeFragment;
import app.fragment.MineFragment;
import app.fragment.WeatherFragment;
import app.ui.green.GreenBmiFragment;
import app.ui.green.GreenSportFragment;
import data.StepData;
import dialog.AgreementDialog;
import dialog.AgreementListener;

/**
 * The start: six tabs over one fragment container, home first, and the agreement shown until the
 * user has agreed once.
 */
public class MainActivity extends FragmentActivity implements AgreementListener, View.OnClickListener {
    /**
     * Only ids listed here get this activity as click listener, so a tab missing from the list
     * never reaches onClick.
     */
    private static final int[] TABS = {R.id.tab_home, R.id.tab_healthy, R.id.tab_weather, R.id.tab_mine, R.id.tab_bmi, R.id.tab_sport};

    private SharedPreferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = getSharedPreferences("rainforest", MODE_PRIVATE);
        // Must come before setContentView and any tab fragment, since reading StepData's lateinit
        // preferences while unset throws.
        StepData.INSTANCE.setPreferences(preferences);
        setContentView(R.layout.activity_main);
        for (int tab : TABS) {
            findViewById(tab).setOnClickListener(this);
        }
        // After recreation the fragment manager restores the shown tab and the dialog itself, so
        // doing this again would rebuild the tab and show a second dialog.
        if (savedInstanceState == null) {
            // The home view's id matches no branch in onClick and falls to the else case,
            // HomeFragment.
            onClick(findViewById(R.id.tab_home));
            if (!preferences.getBoolean("agreed", false)) {
                AgreementDialog dialog = new AgreementDialog();
                dialog.setStyle(AgreementDialog.STYLE_NORMAL, R.style.theme_transparent);
                dialog.agreementListener = this;
                dialog.show(getSupportFragmentManager(), "agreement");
            }
        }
    }

    @Override
    public void onClick(View tab) {
        Fragment screen;
        int id = tab.getId();
        if (id == R.id.tab_healthy) {
            screen = new HealthyFragment();
        } else if (id == R.id.tab_weather) {
            screen = new WeatherFragment();
        } else if (id == R.id.tab_mine) {
            screen = new MineFragment();
        } else if (id == R.id.tab_bmi) {
            screen = new GreenBmiFragment();
        } else if (id == R.id.tab_sport) {
            screen = new GreenSportFragment();
        } else {
            screen = new HomeFragment();
        }
        // Even a tap on the tab already shown builds a new fragment, so no tab keeps its state
        // across switches.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, screen).commit();
    }

    @Override
    public void onAgree() {
        // apply writes in the background; the flag is only read again by the check in onCreate on
        // a later fresh start.
        preferences.edit().putBoolean("agreed", true).apply();
    }

    @Override
    public void onDisagree() {
        // The flag stays false, so the agreement shows again on the next launch.
        finish();
    }
}
