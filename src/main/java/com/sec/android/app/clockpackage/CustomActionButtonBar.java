/*
 * Horizontal bar that fills itself from the custom_action_buttonbar layout when built with
 * attributes, as happens during XML inflation; the single-argument constructor leaves it empty.
 */
package com.sec.android.app.clockpackage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public class CustomActionButtonBar extends LinearLayout {
    View.OnClickListener mOnClickListener = null;
    
    public CustomActionButtonBar(Context context) {
        super(context);
    }

    public CustomActionButtonBar(Context context, AttributeSet attr) {
        super(context, attr);

        initMenuButton(context);
    }

    private void initMenuButton(Context context) {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true adds the layout's views directly as children of this
        // bar.
        inflater.inflate(R.layout.custom_action_buttonbar, this, true);
    }
}
