/*
 * Horizontally scrolling container whose single child is a ChildViewContainer. After every layout
 * pass and scroll change it reports the current scroll offset and total scroll range to a
 * FlingViewListener. A GestureDetector watches the touches that reach this view. When it sees a
 * fling, it arranges for the next intercept check to let the event go to the children instead of
 * being taken for scrolling.
 */
package com.sec.android.app.clockpackage.deskclock.shortcut;

import android.app.Activity;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class FlingView extends HorizontalScrollView{

    private Context mContext;
    private Activity mActivity;
    private ChildViewContainer mChildViewContainer;
    private GestureDetector mGestureDetector;
    /**
     * Cleared by a fling and set back on the next onInterceptTouchEvent call, so the skip lasts
     * for exactly one event.
     */
    private boolean mIsInterceptionTrue = true;
    private FlingViewListener mFlingViewListener;

    public FlingView(Context context, Activity activity, FlingViewListener l) {
        super(context);


        mContext = context;
        mActivity = activity;
        mFlingViewListener = l;


        setSmoothScrollingEnabled(true);
        setScrollbarFadingEnabled(true);
        setHorizontalScrollBarEnabled(false);

        setOverScrollMode(OVER_SCROLL_NEVER);

        mGestureDetector = new GestureDetector(mContext, new Gesture());


        init();
    }

    private void init(){
        // HorizontalScrollView allows only one direct child, so every item scrolls inside this
        // container.
        mChildViewContainer = new ChildViewContainer(mContext, mActivity);
        addView(mChildViewContainer);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (mFlingViewListener != null) {
            int currentX = this.computeHorizontalScrollOffset();
            // The listener receives only the left offset and the full content width, not the
            // visible width. With 300 px of content in a 100 px view, the right edge is reached at
            // offset 200.
            int maxScroll = this.computeHorizontalScrollRange();
            mFlingViewListener.leftRightEdge(currentX, maxScroll);
        }
    }

    /**
     * Called when the scroll position of this view changes. Subclasses should use
     * this method to respond to scrolling.
     *
     * @param l Current horizontal scroll origin.
     * @param t Current vertical scroll origin.
     * @param oldl Previous horizontal scroll origin.
     * @param oldt Previous vertical scroll origin.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (mFlingViewListener != null) {
            int currentX = this.computeHorizontalScrollOffset();
            int maxScroll = this.computeHorizontalScrollRange();
            mFlingViewListener.leftRightEdge(currentX, maxScroll);
        }
    }

    protected ChildViewContainer getChildViewContainer(){

        return mChildViewContainer;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // After a fling, let the next touch event pass through to the children once
        if(mIsInterceptionTrue == false){
            mIsInterceptionTrue = true;
            // The superclass result is discarded, but the call still runs so its drag tracking
            // stays current for the events that follow.
            super.onInterceptTouchEvent(ev);
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Sees only events that reach this view's own onTouchEvent. Its return value is ignored
        // and scrolling is left to the superclass.
        mGestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    private class Gesture extends GestureDetector.SimpleOnGestureListener{
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {



            mIsInterceptionTrue = false;
            return super.onFling(e1, e2, velocityX, velocityY);
        }


    }

    public interface FlingViewListener {
        public void leftRightEdge(float currentX, float maxScroll);
    }

}
