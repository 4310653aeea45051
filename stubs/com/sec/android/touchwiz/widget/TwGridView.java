// Stand-in for TouchWiz's TwGridView (Samsung UI framework, not served): a plain GridView.
package com.sec.android.touchwiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

public class TwGridView extends GridView implements TwAdapterView<ListAdapter> {

    public TwGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
