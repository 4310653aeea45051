/*
 * Stand-in for the TouchWiz index bar beside a list: draws its index characters top to bottom
 * and, when one is touched, reports the list position for it (through the indexer when one is
 * set, else the character's own index).
 */
package com.sec.android.touchwiz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.SectionIndexer;

public class TwIndexScrollView extends FrameLayout {

    public interface OnIndexSelectedListener {
        void onIndexSelected(int positionOfData);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private SectionIndexer mIndexer;
    private Object[] mSections = new Object[0];
    private OnIndexSelectedListener mListener;
    private int mSubscrollLimit;
    private int mCurrentSection = -1;

    public TwIndexScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setIndexer(SectionIndexer indexer) {
        mIndexer = indexer;
        mSections = indexer.getSections();
        invalidate();
    }

    public void setSimpleIndexHandleChar(String[] chars) {
        mIndexer = null;
        mSections = chars;
        invalidate();
    }

    public void setSubscrollLimit(int limit) {
        mSubscrollLimit = limit;
    }

    public void setOnIndexSelectedListener(OnIndexSelectedListener listener) {
        mListener = listener;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (mIndexer != null) {
            mCurrentSection = mIndexer.getSectionForPosition(firstVisibleItem);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSections.length == 0) {
            return;
        }
        float step = (float) getHeight() / mSections.length;
        for (int i = 0; i < mSections.length; i++) {
            mPaint.setColor(i == mCurrentSection ? Color.BLUE : Color.DKGRAY);
            canvas.drawText(String.valueOf(mSections[i]), getWidth() / 2f, step * i + step / 2f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mSections.length == 0 || getHeight() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int section = (int) (event.getY() * mSections.length / getHeight());
            section = Math.max(0, Math.min(mSections.length - 1, section));
            if (section != mCurrentSection || action == MotionEvent.ACTION_DOWN) {
                mCurrentSection = section;
                invalidate();
                if (mListener != null) {
                    mListener.onIndexSelected(mIndexer != null ? mIndexer.getPositionForSection(section) : section);
                }
            }
        }
        return true;
    }
}
