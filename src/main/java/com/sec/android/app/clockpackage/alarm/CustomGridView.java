package com.sec.android.app.clockpackage.alarm;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.secutil.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.sec.android.touchwiz.widget.TwGridView;

public class CustomGridView extends TwGridView {
	private final String TAG = "CustomGridView";
	private final boolean DEBUG = true;
	private boolean expanded = false;

	public CustomGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setBackgroundBitmap(Bitmap bm) {}

    public void setOrientation(int orient){
        Log.secD(TAG, "setOrientation as " + orient);
    }
	
	/**
	 * Cancels any touch in progress when the window loses focus.
	 */
    public void onWindowFocusChanged (boolean hasWindowFocus) {
        super.onWindowFocusChanged (hasWindowFocus);
        Log.secD (TAG, "onWindowFocusChanged : " + hasWindowFocus);
        // The synthetic cancel event also passes through onTouchEvent.
        if (hasWindowFocus == false) {

            long currentTime = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(currentTime, currentTime, MotionEvent.ACTION_CANCEL, -1, -1, 0);

            dispatchTouchEvent(event);
        }
    }
    
    /**
     * CPU boosters are acquired on ACTION_DOWN and released on ACTION_UP or ACTION_CANCEL. Each is used only when
     * both its table and its booster are non-null.
     */
    public boolean onTouchEvent(MotionEvent event){

        Log.secD(TAG, "onTouchEvent event = "+  event);
        
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL){
            if(Alarm.supportedCPUFreqTable != null && Alarm.cpuFreqBooster!= null ){
                Alarm.cpuFreqBooster.release();
        	    Log.secD(TAG, "cpuFreqBooster release ");
        	}
        	if (Alarm.supportedCPUCoreTable != null && Alarm.cpuCoreBooster != null){
                Alarm.cpuCoreBooster.release();
    	        Log.secD(TAG, "cpuCoreBooster release ");
        	}
        }else if(action == MotionEvent.ACTION_DOWN){
            if(Alarm.supportedCPUFreqTable != null && Alarm.cpuFreqBooster!= null ){
                Alarm.cpuFreqBooster.acquire();
        	    Log.secD(TAG, "cpuFreqBooster acquire");
        	}
        	if (Alarm.supportedCPUCoreTable != null && Alarm.cpuCoreBooster != null){
                Alarm.cpuCoreBooster.acquire();
    	        Log.secD(TAG, "cpuCoreBooster acquire");
        	}
        }
		return super.onTouchEvent(event);	
	
    }

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (isExpanded()) {
            // Calculate entire height by providing a very large height hint.
            // But do not use the highest 2 bits of this integer; those are
            // reserved for the MeasureSpec mode.
			int expandSpec = MeasureSpec.makeMeasureSpec(
                    Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
			ViewGroup.LayoutParams params = getLayoutParams();
			// Fixes the layout height to the full content height, so the grid shows every row
			// instead of scrolling inside its parent.
			params.height = getMeasuredHeight();
		} else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
}
