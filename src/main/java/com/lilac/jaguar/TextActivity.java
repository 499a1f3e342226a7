/*
 * Base for plain-text screens: a subclass passes a string resource id to the constructor, and
 * onCreate shows that text in one TextView.
 */
package com.lilac.jaguar;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** A screen that shows one text: the one that the mine tab's row of the same name opens. */
public abstract class TextActivity extends Activity {
    /**
     * A string resource id, so setText looks the text up rather than printing the number.
     */
    private final int text;

    protected TextActivity(int text) {
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(text);
        setContentView(view);
    }
}
