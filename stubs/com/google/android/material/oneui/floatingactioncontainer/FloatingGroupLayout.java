// Stand-in for the One UI material library's FloatingGroupLayout (not served): a group of rows that
// floats at the bottom of a screen, laid out as a plain vertical LinearLayout.
package com.google.android.material.oneui.floatingactioncontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class FloatingGroupLayout extends LinearLayout {
    public FloatingGroupLayout(Context context) {
        this(context, null);
    }

    public FloatingGroupLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Ties the layout to a screen window (cover screen); a plain window needs nothing. */
    public void setActivity(android.app.Activity activity) {
    }
}
