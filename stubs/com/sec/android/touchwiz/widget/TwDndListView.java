/*
 * Stand-in for the TouchWiz drag-and-drop list: a ListView where, in drag mode, a row pressed and
 * released over another row is moved there through the TwDndController.
 */
package com.sec.android.touchwiz.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class TwDndListView extends ListView {
    private TwDndController mController;
    private boolean mDndMode;
    private int mGrabHandleResId;
    private int mDragFrom = INVALID_POSITION;

    public TwDndListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDndController(TwDndController controller) {
        mController = controller;
    }

    public void setDndMode(boolean dndMode) {
        mDndMode = dndMode;
    }

    public void setDragGrabHandleDrawable(int resId) {
        mGrabHandleResId = resId;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDndMode || mController == null) {
            return super.onTouchEvent(ev);
        }
        int position = pointToPosition((int) ev.getX(), (int) ev.getY()) - getHeaderViewsCount();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragFrom = position >= 0 && mController.allowDrag(position) ? position : INVALID_POSITION;
                break;
            case MotionEvent.ACTION_UP:
                if (mDragFrom != INVALID_POSITION && position >= 0 && position != mDragFrom
                        && mController.allowDrop(mDragFrom, position)) {
                    mController.dropDone(mDragFrom, position);
                }
                mDragFrom = INVALID_POSITION;
                break;
            case MotionEvent.ACTION_CANCEL:
                mDragFrom = INVALID_POSITION;
                break;
        }
        return mDragFrom != INVALID_POSITION || super.onTouchEvent(ev);
    }
}
