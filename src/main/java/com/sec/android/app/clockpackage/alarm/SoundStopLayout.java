/*
 * Stops the parent screen's player whenever a touch event passes through this layout, before any
 * child sees it. setParentActivity must first be given an AlarmDetail, or the call in
 * onInterceptTouchEvent throws.
 */
package com.sec.android.app.clockpackage.alarm;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class SoundStopLayout extends LinearLayout {
    private final boolean DEBUG = true; 
    private Activity mParent;

    public SoundStopLayout(Context context) {
        super(context);
    }

    public SoundStopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        if (DEBUG) {
            Log.d("SoundStopLayout", "..onInterceptTouchEvent..");
        }
        ((AlarmDetail) mParent).stopPlayer();
        // Returning the default result leaves the touch unconsumed for the children.
        return super.onInterceptTouchEvent(ev);
    }

    public void setParentActivity(Activity ac) {
        mParent = ac;
    }
}
