/*
 * Shows the mine_about string as a plain TextActivity screen.
 */
package com.lilac.jaguar;

import com.bawnag.rainforest.R;

public class AboutActivity extends TextActivity {
    public AboutActivity() {
        super(R.string.mine_about);
    }
}
