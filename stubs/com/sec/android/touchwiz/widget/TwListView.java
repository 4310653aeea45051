// Stand-in for TouchWiz's TwListView (Samsung UI framework, not served): a plain ListView that takes
// TwAdapterView item listeners. Plain Android has no overscroll bounce, so the bounce shift is 0.
package com.sec.android.touchwiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

public class TwListView extends ListView implements TwAdapterView<ListAdapter> {

    protected final BounceController mBounceController = new BounceController();

    public TwListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(final TwAdapterView.OnItemClickListener listener) {
        super.setOnItemClickListener((parent, view, position, id) -> listener.onItemClick(this, view, position, id));
    }

    public void setOnItemLongClickListener(final TwAdapterView.OnItemLongClickListener listener) {
        super.setOnItemLongClickListener((parent, view, position, id) -> listener.onItemLongClick(this, view, position, id));
    }

    public static class BounceController {
        public float getCanvasShift() {
            return 0f;
        }
    }
}
