// Stand-in for Material Components' MaterialColors (not resolvable here).
package com.google.android.material.color;

import android.util.TypedValue;
import android.view.View;

public final class MaterialColors {
    private MaterialColors() {
    }

    /** The colour that the attribute has in the view's theme. */
    public static int getColor(View view, int attr) {
        TypedValue value = new TypedValue();
        if (!view.getContext().getTheme().resolveAttribute(attr, value, true)) {
            throw new IllegalArgumentException("theme has no colour attribute " + attr);
        }
        return value.data;
    }
}
