/*
 * Stand-in for the TouchWiz adapter view type: the part its listeners use, the item at a
 * position. Stand-in lists (TwListItemAnimationView) are plain ListViews that implement it.
 */
package com.sec.android.touchwiz.widget;

import android.view.View;
import android.widget.Adapter;

public interface TwAdapterView<T extends Adapter> {

    Object getItemAtPosition(int position);

    interface OnItemClickListener {
        void onItemClick(TwAdapterView<?> parent, View view, int position, long id);
    }

    interface OnItemLongClickListener {
        boolean onItemLongClick(TwAdapterView<?> parent, View view, int position, long id);
    }
}
