/*
 * Shows the mine_feedback string as a plain TextActivity screen.
 */
package com.lilac.jaguar;

import com.bawnag.rainforest.R;

public class FeedBackActivity extends TextActivity {
    public FeedBackActivity() {
        super(R.string.mine_feedback);
    }
}
