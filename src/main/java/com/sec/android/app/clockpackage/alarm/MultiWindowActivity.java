/*
 * Activity base that tracks whether the window is in a multi-window mode and keeps its rectangle
 * on the display. A subclass sets mIsEnableMultiWindow and calls MWEnableMultiWindow, which gets a
 * MultiWindow instance and watches every layout pass of the decor view. When the view's size stops
 * or starts matching the display size, the cached mIsMultiWindow flips and MWdrawLayout and then
 * setScreen run. The MW accessors return false or null whenever support is disabled, and
 * onWindowStatusChanged records the last reported window state.
 */
package com.sec.android.app.clockpackage.alarm;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.sec.multiwindow.MultiWindow;
import android.util.secutil.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;

import com.sec.android.app.clockpackage.ClockActivity;

public class MultiWindowActivity extends ClockActivity  {

	/**
	 * Resets the multi-window fields to their disabled values.
	 */
	MultiWindowActivity() {
		mIsEnableMultiWindow = false;
		mMW = null;
		mIsMultiWindow = false;
		mIsEnableMultiWindow = false;
	}

	/**
	 * Does nothing unless mIsEnableMultiWindow is already true; each call registers one more
	 * layout listener, and this class never removes one.
	 */
	protected void MWEnableMultiWindow() {
		if (mIsEnableMultiWindow == true) {
			mMW = MultiWindow.createInstance(this); 
			if( mMW != null ) {
				final View deco= getWindow().getDecorView();
				ViewTreeObserver vto = deco.getViewTreeObserver();
				vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
					@Override
					public void onGlobalLayout() {
						int[] pos = {0,0};
						deco.getLocationOnScreen(pos);
									
						int wNewWidth  = deco.getWidth();
						int wNewHeight = deco.getHeight();
						Log.secD("MultiWindowActivity", "onGlobalLayout() - mMW.isMultiWindow() = " + mMW.isMultiWindow() );
						
						// Actual Screen Width
						Display display = getWindow().getWindowManager().getDefaultDisplay();
						int wScreenWidth  = display.getWidth();
						int wScreenHeight = display.getHeight();		
						
						// Any size mismatch counts as multi-window: a 720x1280 display with a
						// 720x640 decor view gives true.
						boolean isMWNow = false;
						if( wScreenWidth      == wNewWidth && 
								wScreenHeight == wNewHeight ) {
							isMWNow = false;
						}
						else {
							isMWNow = true;
						}

						Log.secD("MultiWindowActivity", "screenWidth = " + wScreenWidth + ",    newWidth = " + wNewWidth );
						Log.secD("MultiWindowActivity", "screenHeight = " + wScreenHeight + ",    newHeight = " + wNewHeight );
						// Work runs only when the state changes, so ordinary re-layouts cost just
						// the size comparison.
						if( isMWNow != mIsMultiWindow ) {
							mIsMultiWindow = isMWNow;
							MWdrawLayout();
							setScreen();
						}
					}
				});
			}
		}
	}

	/**
	 * Empty hook that subclasses override to rebuild their layout on a state change; it runs
	 * before setScreen.
	 */
	protected void MWdrawLayout() {

	}

	/**
	 * Maximized wins over minimized, which wins over pinned; if all three are false the previous
	 * state is kept.
	 */
	public void onWindowStatusChanged(boolean isMaximized, boolean isMinimized, boolean isPinup) {
		Log.secD("MultiWindowActivity", "onWindowStatusChanged is called : ");
		if (isMaximized) {
			mMultiWindowState = mMWState_Maximize;
		} else if (isMinimized) {
			mMultiWindowState = mMWState_Minimize;
		} else if (isPinup) {
			mMultiWindowState = mMWState_Pinup;
		}
	}

	/**
	 * Returns the flag computed at the last layout pass rather than asking MultiWindow.
	 */
	protected boolean MWIsMultiWindow() {
		if( mIsEnableMultiWindow == true ) {
			return mIsMultiWindow;
		}
		else {
			return false;
		}
	}

	/**
	 * Asks the MultiWindow object directly instead of using the cached flag.
	 */
	protected boolean MWIsMultiWindow_MW() {
		if( mIsEnableMultiWindow == true ) {
			return mMW.isMultiWindow();
		}
		else {
			return false;
		}
	}

	protected MultiWindow MWGetInstance() {
		if( mIsEnableMultiWindow == true ) {
			return mMW;
		}
		else {
			return null;
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

	}

	/**
	 * Clamps the multi-window rectangle to the display: an oversized side is cut to the display
	 * size, and a rectangle past any edge keeps its size but moves to the left or top edge,
	 * because width and height are read before left or top is reset. On a 720x1280 display, left
	 * -50 and right 350 give width 400, so the result is 0 to 400; left 500 and right 900 also
	 * become 0 to 400. The rectangle is applied only in multi-window mode and only if something
	 * changed.
	 */
	private void setScreen() {
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		int windowWidth = display.getWidth();
		int windowHeight = display.getHeight();
		boolean needsToResize = false;

		if (mMW != null) {
			Rect r = mMW.getRect();

			// if the rect is bigger than window  size
			if (r.width() > windowWidth) {
				r.right = windowWidth;
				r.left = 0;
				needsToResize = true;
			}

			if (r.height() > windowHeight) {
				r.bottom = windowHeight;
				r.top = 0;
				needsToResize = true;
			}

			// out of boundary
			if (r.left < 0) {
				r.right = r.width();
				r.left = 0;
				needsToResize = true;
			}

			if (r.top < 0) {
				r.bottom = r.height();
				r.top = 0;
				needsToResize = true;
			}

			if (r.right > windowWidth) {
				r.right = r.width();
				r.left = 0;
				needsToResize = true;
			}

			if (r.bottom > windowHeight) {
				r.bottom = r.height();
				r.top = 0;
				needsToResize = true;
			}

			// if rect really needs resizing in resizable zone. 
			if (mMW.isMultiWindow() && needsToResize) mMW.setRect(r);
		}
	}

	// Multiwindow mode
	protected boolean mIsMultiWindow = false;
	/**
	 * Values stored in mMultiWindowState; -1 means no status has been reported yet.
	 */
	private final int mMWState_Minimize 	= 1;
	private final int mMWState_Maximize 	= 2;
	private final int mMWState_Pinup 		= 3;
	private int mMultiWindowState			= -1;
	private MultiWindow mMW 				= null;
	/**
	 * Must be set before MWEnableMultiWindow is called; while false, all MW accessors report no
	 * multi-window.
	 */
	protected boolean mIsEnableMultiWindow 	= false;
}
