/*
 * Stand-in for the TouchWiz list that animates added rows: a ListView that takes TwAdapterView
 * listeners and fades in its last row on request.
 */
package com.sec.android.touchwiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ListAdapter;
import android.widget.ListView;

public class TwListItemAnimationView extends ListView implements TwAdapterView<ListAdapter> {

    public TwListItemAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnItemClickListener(final TwAdapterView.OnItemClickListener listener) {
        super.setOnItemClickListener((parent, view, position, id) ->
                listener.onItemClick(this, view, position, id));
    }

    public void setOnItemLongClickListener(final TwAdapterView.OnItemLongClickListener listener) {
        super.setOnItemLongClickListener((parent, view, position, id) ->
                listener.onItemLongClick(this, view, position, id));
    }

    public void userStartAnimationEffectForAddLastItem() {
        View last = getChildAt(getChildCount() - 1);
        if (last != null) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(300);
            last.startAnimation(fadeIn);
        }
    }
}
