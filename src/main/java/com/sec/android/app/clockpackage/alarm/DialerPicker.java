/*
 * Draws a rotating picker bitmap on a circular dial and turns touch positions into hour or minute
 * steps. setMaxStep fixes how many steps make a full circle. setPosition turns a point into a
 * snapped angle through getDegree and maps that angle to a step. setPicker then picks and decodes
 * the bitmap that onDraw rotates about the view centre. setupbackground switches a 12-step dial
 * into a 24-hour mode with outer and inner rings, which changes both the step mapping and the
 * bitmap chosen.
 */
package com.sec.android.app.clockpackage.alarm;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.secutil.Log;
import android.view.View;

import com.sec.android.app.clockpackage.R;

public class DialerPicker extends View {

	public interface DialerListener {
		public abstract void onPositionChanged(float position);
	}

	private static final String TAG = "DialerView";
	private static final int INVALID = -1;
	/**
	 * Static, so the decoded bitmap is shared by every DialerPicker instance.
	 */
	private static Bitmap bitmap = null;

	private float width;
	private float height;
	private float angle = 0;
	private int unit;
	private int maxStep;
	private static final int innerRadius = 0;
	private static final int outerRadius = 1;	
	/**
	 * Distance in pixels from the centre above which a touch counts as the outer ring.
	 */
	private static float mediumRadius = 280.0f;
	private int outerLength;
	private int innerLength;	
	private int currentLength;
	private int hour24_bg = 0;
	private int pivotX = 0;
	private int pivotY = 0;
	
    private static final int TIME_24H = 0;
	private static final int before_midnight = 1;
	private static final int after_midnight = 2;
	
	/**
	 * Skips initialize, leaving maxStep and unit at zero until setMaxStep is called.
	 */
	public DialerPicker(Context context) {
		super(context);
	}

	public DialerPicker(Context context, AttributeSet attrs) {
		super(context, attrs);

		initialize();
	}

	public DialerPicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initialize();
	}

	/**
	 * Returns the angle of the point about the view centre in degrees, 0 at the top and growing
	 * clockwise, snapped to unit, and records which ring the point lies on. Example with a 600 by
	 * 600 view and unit 30: point (600,300) gives atan2(0,300)=0, plus 90 is 90, and 90/30 rounds
	 * to 3, so the result is 90.
	 */
	private float getDegree(float dx, float dy) {
		dx = (float) (dx - (width / 2));
		dy = (float) (dy - (height / 2));

		float distance = (float) Math.sqrt((dx * dx) + (dy * dy));

		float degree = 0f;

		if (distance < innerLength && distance > outerLength) {
			return -1f;
		}		
		if( distance > mediumRadius)
			currentLength = outerRadius;
    	else 
    		currentLength = innerRadius;
		
		degree = (float) (Math.atan2(dy, dx) * 180 / Math.PI);

		degree += 90;

		if (degree < 0)
			degree += 360;

		return Math.round(degree / unit) * unit;
	}

	public void initialize() {
		maxStep = 360;
		unit = 1;		
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		width = getMeasuredWidth();
		height = getMeasuredHeight();

		innerLength = (int) (((width / 2) / 3) * 2);
		outerLength = (int) (width / 2);
		
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.rotate(angle, width / 2, height / 2);
		if(bitmap!= null)
			canvas.drawBitmap(bitmap, pivotX+0, pivotY+1, null);
		super.onDraw(canvas);
		canvas.restore();		
	}
	
	/**
	 * With maxStep 12 in 24-hour mode on the outer ring, an angle of 90 gives step 3, which
	 * becomes 15, and 12 becomes 0; on the inner ring 0 becomes 12. Outside 24-hour mode a 12-step
	 * dial shows 0 as 12, while other dials wrap a full turn, such as 60 on a 60-step dial, to 0.
	 */
	public int setPosition(float dx, float dy) {
		angle = getDegree(dx, dy);
		int current = (int) angle / unit;
			
		if( (hour24_bg > 0) && (currentLength == outerRadius )) {
				if( current != 0 && current != 12 )
				    	current += 12;			    	
			    	else if( current == 12 ) 
			    		current = 0;			    		
		}else if ( (hour24_bg > 0 ) && (currentLength == innerRadius)) {
			if(current == 0) {
				current = 12;	
			}
		}else if ( maxStep == 12 && current == 0) {
			current = 12;
		}else if ( maxStep != 12 && current == maxStep) {
			current = 0;
		}
		setPicker(current);
		invalidate();
		return current;
	}
		
	public void setAngle(int step) {
		angle =  (float) step * unit;
		setPicker(step);
		invalidate();
	}
	
	public void setPicker(int step) {
		int pickerid = INVALID;		
        Log.d(TAG, " hour24_bg : " +  hour24_bg + " current : " + step);
		// before_midnight alternates bitmaps on the outer ring and after_midnight on the inner
		// ring, with steps divisible by 3 normal and the rest focused; the opposite ring always
		// uses one normal bitmap.
		if (hour24_bg > 0 ) {
			switch (hour24_bg) {
			case before_midnight:
				if (currentLength == outerRadius) {
	    			if( step % 3  == 0 )
	    				pickerid = R.drawable.picker_time12_normal;
	    			else
	    				pickerid = R.drawable.picker_time12_focused;
	    			pivotX = -5;
	    			pivotY = 8;
				} else {					
					pickerid = R.drawable.picker_time24_normal;
	    			pivotX = -5;
	    			pivotY = 6;
				}
				break;
				
			case after_midnight:
				if (currentLength == outerRadius) {
					pickerid = R.drawable.picker_time12_normal;
	    			pivotX = -5;
	    			pivotY = 8;
				} else {
	    			if( step % 3  == 0 )
	    				pickerid = R.drawable.picker_time24_normal;
	    			else
	    				pickerid = R.drawable.picker_time24_focused;
	    			pivotX = -5;
	    			pivotY = 6;
				}
				break;
			}
		}else {
    		// A 12-step dial always uses the normal bitmap; other dials mark only steps divisible
    		// by 5 as normal, such as 15 on a 60-step dial.
    		if( maxStep == 12 ) {
    			pickerid = R.drawable.picker_time12_normal;
    		} else {
    			if( step % 5  == 0 )
    				pickerid = R.drawable.picker_time12_normal;
    			else
    				pickerid = R.drawable.picker_time12_focused;
    		}
			pivotX = -5;
			pivotY = 8;
		}		
		if(pickerid != INVALID) {
			// Decodes a new bitmap from resources on every call that selects one.
			bitmap = BitmapFactory.decodeResource(getResources(), pickerid);
		}
    }

	/**
	 * 24-hour mode applies only when maxStep is 12 and ampm is 0. Step 0 or above 12 selects
	 * after_midnight on the outer ring, and steps 1 to 12 select before_midnight on the inner
	 * ring.
	 */
	public void setupbackground(int ampm, int step) {
    	if( maxStep == 12 && ampm == 0) {
    		if (step == 0 || step > 12 ) {
    	    	hour24_bg =  2;
    	    	currentLength = 1;
    		} else {
    	    	hour24_bg = 1;
    	    	currentLength = 0;
    	}
    	} else {
    		hour24_bg = 0;
    	}   		
    }

	public void enable() {
		Log.secD(TAG, "enable");
		setVisibility(View.VISIBLE);
		invalidate();
	}

	public void disable() {
		Log.secD(TAG, "disable");
		setVisibility(View.INVISIBLE);
		invalidate();
	}	

	public void setMaxStep(int n) {
		maxStep = n;
		// Integer division, so 12 gives 30 degrees per step and 60 gives 6; n must be non-zero.
		unit = 360 / maxStep;
	}

	public int getMaxStep() {
		return maxStep;
	}	
}
