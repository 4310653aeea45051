/*
 * A toggle button that draws only its button drawable, centered inside the view's padding, and can
 * hide or restore the background it was inflated with. The constructor keeps that background and
 * setBack swaps it in or out. setButtonDrawable records the drawable that onDraw positions.
 */
package com.sec.android.app.clockpackage.alarm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class CenterToggleButton extends ToggleButton {
	private Drawable mButtonDrawableRef;
	private final Drawable mBack;
	
	public CenterToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Captured once here, so setBack(true) restores the layout's background even after an
		// earlier setBack(false).
		mBack = getBackground();
	}

	/**
	 * Shows or hides the background the layout gave the button.
	 */
	public void setBack(boolean show) {
		setBackground(show ? mBack : null);
	}

	@Override
	public void setButtonDrawable(Drawable drawable) {
		mButtonDrawableRef  = drawable;
		super.setButtonDrawable(drawable);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// super.onDraw is skipped, so no text is drawn; with a null drawable only the background
		// appears.
		if( mButtonDrawableRef  != null){
			int width = mButtonDrawableRef.getIntrinsicWidth();
			int height = mButtonDrawableRef.getIntrinsicHeight();
			
			// center the drawable within the padded area
			int viewWidth = getWidth()-(getPaddingLeft() + getPaddingRight());
			int viewHeight = getHeight()-(getPaddingTop() + getPaddingBottom());
			
			// With width 100, left and right padding of 10 each and a 40-pixel drawable, the
			// padded width is 80, left is 20 and the bounds run from 30 to 70.
			int left = (viewWidth - width)/2;
			int top = (viewHeight - height)/2;
			mButtonDrawableRef.setBounds(getPaddingLeft()+left, getPaddingTop()+top, left+width + getPaddingLeft(), top+height + getPaddingTop());
			mButtonDrawableRef.draw(canvas);
		}
	}
	
}
