package com.samsung.android.sdk.smartassistant.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.Log;
import android.view.View;

/**
 * ImageUtil class can be used to make bitmap object.<br>
 * 
 */
public class ImageUtil
{

	private static final String TAG = "ImageUtil";
	
	/**
	 * Convert view to bitmap
	 * 
	 * @param v    view to be operated
	 * 
	 * @return     bitmap object of view, or null if the view is already measured
	 * 
	 */
	public static Bitmap convertViewToBitmap(View v) {

		// Only an unmeasured view (height 0 or less) is rendered; an already measured view returns
		// null. measure(0, 0) passes UNSPECIFIED specs, so the view takes its preferred size.
		if(v.getMeasuredHeight() <= 0) {
			v.measure(0, 0);

			int width = v.getMeasuredWidth();
			int height = v.getMeasuredHeight();
			Log.d(TAG, "width : "+width + ", height : "+height);
			
			// ARGB_8888 uses 4 bytes per pixel; a 200x100 view needs 80,000 bytes. A zero width or
			// height makes createBitmap throw.
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

			Canvas c = new Canvas(bitmap);
			// Layout at the origin with the measured size must come before draw, or the view draws
			// at its old bounds.
			v.layout(0, 0, width, height);
			v.draw(c);

			return bitmap;
		}
		return null;
	  
	}
}
