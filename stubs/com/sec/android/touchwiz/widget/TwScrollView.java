// Stand-in for TouchWiz's TwScrollView (Samsung UI framework, not served): a plain ScrollView.
package com.sec.android.touchwiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class TwScrollView extends ScrollView {

    public TwScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
