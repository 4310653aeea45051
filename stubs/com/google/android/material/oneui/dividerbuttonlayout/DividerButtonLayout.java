// Stand-in for the One UI material library's DividerButtonLayout (not served): a row of text buttons
// split by thin dividers, made from a menu resource, here a plain horizontal LinearLayout.
package com.google.android.material.oneui.dividerbuttonlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DividerButtonLayout extends LinearLayout {
    public DividerButtonLayout(Context context) {
        this(context, null);
    }

    public DividerButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }
}
