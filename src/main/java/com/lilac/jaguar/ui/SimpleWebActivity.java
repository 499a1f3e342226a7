/*
 * Builds its page in code: a title TextView above a WebView, both filled from the starting
 * intent's extras.
 */
package com.lilac.jaguar.ui;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Shows the page at the "url" extra under the "title" extra. */
public class SimpleWebActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra("title"));
        WebView web = new WebView(this);
        web.loadUrl(getIntent().getStringExtra("url"));
        page.addView(title);
        // Height 0 with weight 1 gives the WebView all the height the title leaves.
        page.addView(web, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(page);
    }
}
