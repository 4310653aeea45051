/*
 * Stand-in for the app-widget members that the Samsung framework gives ListView (semSetAppWidget*),
 * which a widget's RemoteViews call by name: a plain ListView has none, so a widget layout that
 * uses them names this list. Snap scrolling snaps to one row; the current-position target
 * ("package/receiverClass") hears the shown row's position after each scroll, as
 * com.sec.android.app.clockpackage.APPWIDGET_CURRENT_POSITION with extra appwidgetCurrentPosition.
 * The page indicator is not drawn.
 */
package com.samsung.android.widget;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.RemotableViewMethod;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RemoteViews;

@RemoteViews.RemoteView
public class SemAppWidgetListView extends ListView implements AbsListView.OnScrollListener {
    private ComponentName mPositionTarget;
    private boolean mSnapScroll;

    public SemAppWidgetListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    @RemotableViewMethod
    public void semSetAppWidgetIndicator(boolean show) {
    }

    @RemotableViewMethod
    public void semSetAppWidgetIndicatorBottomPadding(int padding) {
    }

    @RemotableViewMethod
    public void semSetAppWidgetIndicatorWhere(int where) {
    }

    @RemotableViewMethod
    public void semSetAppWidgetSnapScroll(boolean snap) {
        mSnapScroll = snap;
    }

    @RemotableViewMethod
    public void semSetAppWidgetGetCurrentPosition(String target) {
        mPositionTarget = target == null ? null : ComponentName.unflattenFromString(target);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE || getChildCount() == 0) return;
        int position = getFirstVisiblePosition();
        if (mSnapScroll && getChildAt(0).getBottom() < getHeight() / 2 && position + 1 < getCount()) {
            position++;
            setSelection(position);
        }
        if (mPositionTarget != null) {
            getContext().sendBroadcast(new Intent("com.sec.android.app.clockpackage.APPWIDGET_CURRENT_POSITION")
                    .setComponent(mPositionTarget).putExtra("appwidgetCurrentPosition", position));
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
