/*
 * The globe's time-zone bar: a row of labels from an adapter, one of them selected. Touching a
 * label selects it and tells the listener; setSelection moves the mark from code without telling.
 */
package com.sec.android.app.clockpackage.worldclock.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class Switcher extends HorizontalScrollView {

    public interface OnSwitchListener {
        void onSwitch(Switcher switcher);
    }

    private final LinearLayout mRow;
    private OnSwitchListener mListener;
    private int mSelectIndex;

    public Switcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRow = new LinearLayout(context);
        addView(mRow);
    }

    public void setOnSwitchListener(OnSwitchListener listener) {
        mListener = listener;
    }

    /** In landscape the labels share the width, in portrait they keep their own size and scroll. */
    public void setAdapter(ArrayAdapter<String> adapter, boolean isLand) {
        mRow.removeAllViews();
        setFillViewport(isLand);
        for (int i = 0; i < adapter.getCount(); i++) {
            final int index = i;
            View label = adapter.getView(i, null, mRow);
            label.setOnClickListener(v -> {
                setSelection(index);
                if (mListener != null) {
                    mListener.onSwitch(this);
                }
            });
            mRow.addView(label, new LinearLayout.LayoutParams(isLand ? 0 : LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, isLand ? 1f : 0f));
        }
        setSelection(mSelectIndex);
    }

    public int getSelectIndex() {
        return mSelectIndex;
    }

    public void setSelection(int index) {
        if (index < 0 || index >= mRow.getChildCount()) {
            return;
        }
        mSelectIndex = index;
        for (int i = 0; i < mRow.getChildCount(); i++) {
            mRow.getChildAt(i).setSelected(i == index);
        }
        View selected = mRow.getChildAt(index);
        smoothScrollTo(selected.getLeft() - (getWidth() - selected.getWidth()) / 2, 0);
    }
}
