/*
 * A LinearLayout that calls stopPlayer on its parent activity, cast to TimerDetail, for every
 * touch event reaching its intercept step. It then returns the normal intercept result, so
 * children still receive the touch. setParentActivity must be called with a TimerDetail before the
 * first touch.
 */
package com.sec.android.app.clockpackage.timer;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class TimerSoundStopLayout extends LinearLayout {
    private final String TAG = "TimerSoundStopLayout";
    private final boolean DEBUG = true;
    private Activity mParent;

    public TimerSoundStopLayout(Context context) {
        super(context);
    }

    public TimerSoundStopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (DEBUG)
            Log.d(TAG, "..onInterceptTouchEvent..");

        ((TimerDetail) mParent).stopPlayer();
        return super.onInterceptTouchEvent(ev);
    }

    public void setParentActivity(Activity ac) {
        mParent = ac;
    }
}
