/*
 * Stand-in for a TouchWiz soft-key bar button: a plain Button.
 */
package com.sec.android.touchwiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class TwSoftkeyItem extends Button {
    public TwSoftkeyItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
