/*
 * A frame layout that hands drawing and touch handling to its context, which must be a WCTMap.
 * Each onDraw pass calls drawCity with the canvas, and onTouchUp forwards the event to touchCity.
 */
package com.sec.android.app.clockpackage.worldclock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class CityNameDrawFrameLayout extends FrameLayout {
    Paint mPaint = new Paint();
    Context mContext;

    public CityNameDrawFrameLayout(Context context) {
        super(context);
        mContext = context;
    }

    public CityNameDrawFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Lets onDraw run; FrameLayout skips it by default. The three-argument constructor enables it too.
        setWillNotDraw(false);
        mContext = context;
    }

    public CityNameDrawFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        mContext = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
       ((WCTMap)mContext).drawCity(canvas);
    }

    /**
     * Always reports the event as handled after forwarding it. The cast throws ClassCastException
     * if the context is not a WCTMap.
     */
    public boolean onTouchUp(MotionEvent event) {
        ((WCTMap)mContext).touchCity(event);
        return true;
    }
}
