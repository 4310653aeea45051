/*
 * Draws a check box as only its button drawable, centered in the view; setButtonDrawable keeps a
 * reference so that onDraw can place the drawable.
 */
package com.sec.android.app.clockpackage.alarm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckBox;

public class CenterCheckBox extends CheckBox {
	private Drawable mButtonDrawableRef;
	
	public CenterCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setButtonDrawable(Drawable drawable) {
		mButtonDrawableRef  = drawable;
		super.setButtonDrawable(drawable);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// super.onDraw is not called, so no label is drawn and a null drawable draws nothing; a
		// 100-pixel view with a 40-pixel drawable gives left 30.
		if( mButtonDrawableRef  != null){
			int width = mButtonDrawableRef.getIntrinsicWidth();
			int height = mButtonDrawableRef.getIntrinsicHeight();
			int left = (getWidth() - width)/2;
			int top = (getHeight() - height)/2;
			mButtonDrawableRef.setBounds(left, top, left+width, top+height);
			mButtonDrawableRef.draw(canvas);
		}
	}
	
}
