/*
 * Shows the mine_recommend string as a plain TextActivity screen.
 */
package com.lilac.jaguar;

import com.bawnag.rainforest.R;

public class SettingsRecommendActivity extends TextActivity {
    public SettingsRecommendActivity() {
        super(R.string.mine_recommend);
    }
}
