/*
 * A list view that can draw a bitmap behind its rows and that cancels any touch in progress when
 * its window loses focus. setOrientation selects how the background is placed vertically.
 */
package com.sec.android.app.clockpackage.alarm;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import com.sec.android.touchwiz.widget.TwListView;

public class CustomListView extends TwListView{

    private Bitmap mBackground;
    private Paint mPaint = new Paint();
    private int mOrientation;

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
  
    public void reCycleBackground() {
        if (mBackground != null) {
            mBackground.recycle();
        }
    }

    public void setOrientation(int orientation) {
        Log.d("CustomListView", "setOrientation as " + orientation);
        mOrientation = orientation;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Log.d("CustomListView", "onWindowFocusChanged : " + hasWindowFocus );
        // A synthetic ACTION_CANCEL at (-1, -1) lets children that react to a cancel, such as ones
        // showing a pressed background, reset when focus is lost mid-touch.
        if( hasWindowFocus == false ){
                long eventTime = SystemClock.uptimeMillis();
                MotionEvent event =
                        MotionEvent.obtain( eventTime, eventTime, MotionEvent.ACTION_CANCEL, -1f, -1f, 0);
                dispatchTouchEvent( event );
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        final float height = getHeight();
        final float width = getWidth();
        
        // mBounceController comes from TwListView, and its shift moves the background by the same
        // offset the superclass reports.
        float canvasShift = this.mBounceController.getCanvasShift();
        if (mBackground != null) {
            final float x = (width - mBackground.getWidth()) / 2;
            float y;
            // In portrait the bitmap is centred vertically; otherwise it starts below the first
            // visible child, so a 120-pixel first row puts it at y 120. It is drawn before the
            // children, so rows paint over it.
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                y = (height - mBackground.getHeight()) / 2;
            } else {
                y = 0;
                int nChildCount = getChildCount();
                if (nChildCount > 0) {
                    y = getChildAt(0).getHeight();
                }
            }
            canvas.drawBitmap(mBackground, x, y + canvasShift, mPaint);
        }
        super.dispatchDraw(canvas);
    }
}
