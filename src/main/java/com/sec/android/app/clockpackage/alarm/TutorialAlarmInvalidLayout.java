/*
 * A LinearLayout that takes over every touch aimed at its children and asks the parent activity to
 * show an invalid-action toast.
 */
package com.sec.android.app.clockpackage.alarm;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.secutil.Log;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class TutorialAlarmInvalidLayout extends LinearLayout{
    private static final String TAG = "TutorialAlarmActivity";
    private static final boolean DEBUG = true;

    private Activity mParent;

    public TutorialAlarmInvalidLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TutorialAlarmInvalidLayout(Context context) {
        super(context);
    }

    /**
     * Returning true sends the rest of the gesture to this layout instead of its children;
     * setParentActivity must first pass a TutorialAlarmActivity.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (DEBUG) Log.secD(TAG, "============onInterceptTouchEvent..");
        ((TutorialAlarmActivity)mParent).showInvaliedActoionToast();
        return true;
    }

    public void setParentActivity(Activity ac){
        mParent = ac;
    }
}
