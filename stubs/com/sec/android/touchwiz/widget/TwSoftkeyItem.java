// Stand-in for TouchWiz's TwSoftkeyItem (Samsung UI framework, not served): a soft-key bar button,
// here a plain Button.
package com.sec.android.touchwiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class TwSoftkeyItem extends Button {

    public TwSoftkeyItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
