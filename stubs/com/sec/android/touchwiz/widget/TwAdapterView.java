// Stand-in for TouchWiz's TwAdapterView (Samsung UI framework, not served): the item callbacks of
// an adapter view. TwListView and TwGridView implement it on top of the plain Android views.
package com.sec.android.touchwiz.widget;

import android.view.View;
import android.widget.Adapter;

public interface TwAdapterView<T extends Adapter> {

    interface OnItemClickListener {
        void onItemClick(TwAdapterView<?> parent, View view, int position, long id);
    }

    interface OnItemLongClickListener {
        boolean onItemLongClick(TwAdapterView<?> parent, View view, int position, long id);
    }
}
