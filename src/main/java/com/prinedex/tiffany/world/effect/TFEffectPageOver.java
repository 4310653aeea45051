package com.prinedex.tiffany.world.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Interpolator;

import com.prinedex.tiffany.world.TFEffect;
import com.prinedex.tiffany.world.TFOverlayWindow;
import com.prinedex.tiffany.world.TFOverlayWorld;
import com.prinedex.tiffany.world.TFPagePanel;
import com.prinedex.tiffany.world.TFSingleEffect3D;
import com.prinedex.tiffany.world.TFUtils;
import com.prinedex.tiffany.world.TFView;
import com.prinedex.tiffany.world.TFWorld;

/**
 * Page-turn effect that draws a TFPagePanel in a transparent overlay world above the app window.
 * The timeline runs from 1 to 0, or from 0 to 1 when reversed.
 */
public class TFEffectPageOver extends TFSingleEffect3D {
	private static final String TAG = "TFEffectPageOver";
	protected TFEffect.AnimationEventListener mAnimationEventListener;
	protected Interpolator mInterpolator;
	protected boolean mDragMode;
	protected boolean mCancelled;
	protected boolean mReverse;
	protected boolean mHasShadow;
	protected float mShadowRatio;
	protected float mShadowAlpha;
	protected int mDuration;
	protected int mDegree;
	protected Bitmap mBackImage;
	protected TFPagePanel mPage;

	public TFEffectPageOver(Context context) {
		super(context);
		// The world must be set before initializeParam() and show(), because both go through it.
		setWorld(createWorld(context));
		mPage = null;
		initializeParam();
		getWorld().show(new TFView(context));
	}
	
	protected TFWorld createWorld(Context context) {
		TFOverlayWindow owin = new TFOverlayWindow(context);
		// The overlay is shifted down by the status bar height plus the title bar height.
		DisplayMetrics dm = new DisplayMetrics();
		owin.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int misalignVertical = TFUtils.getStatusBarHeight(context)
				+ TFUtils.getTitleBarHeight((int)dm.density);
		
		owin.setPosition(0, misalignVertical);
		TFOverlayWorld world = new TFOverlayWorld(2, 2, 7, owin);
		world.setBackgroundColor(0, 0, 0, 0);
		world.setViewSizeChangeListener(new TFWorld.OnViewSizeChangeListener() {
			@Override
			public void onViewSizeChanged(int w, int h) {
				// Re-fit the camera on every view size change, so the overlay keeps covering the
				// full screen.
				getWorld().locateCameraAtFullScreen();
			}
		});
		return world;
	}
	
	@Override
	public TFOverlayWorld getWorld() {
		return (TFOverlayWorld)mWorld;
	}
	
	/**
	 * Initialize the effect parameters.
	 */
	public void initializeParam() {
		// All parameter setters need state 0. The drag controls (setDragAmount, flickDrag,
		// cancelDrag) need state 2.
		expectState(0);
		// Defaults: a duration of 0, a direction of 330 degrees and no interpolator.
		setParam(0, 330, null);
		setDragMode(false);
		setReverse(false);
		mCancelled = false;
	}
	
	/**
	 * Set the effect parameters.
	 * 
	 * @param duration 	effect time in milli-second unit
	 * @param degree 	effect direction in degree
	 * @param interpolator	interpolator object
	 */
	public void setParam(int duration, int degree, Interpolator interpolator) {
		expectState(0);
		mDuration = duration;
		mDegree = degree;
		mInterpolator = interpolator;
	}
	
	/**
	 * Set drag mode.
	 * 
	 * There are two modes for this effect. They are drag-mode and non-drag mode.
	 * Drag mode is for the users to drag the page, and non-drag mode is for showing
	 * default animation.
	 * 
	 * @param dragMode true is drag-mode and false is non-drag mode
	 */
	public void setDragMode(boolean dragMode) {
		expectState(0);
		mDragMode = dragMode;
	}
	
	/**
	 * Get current drag mode state
	 * @return drag mode state
	 */
	public boolean getDragMode() {
		return mDragMode;
	}
	
	/**
	 * Set reverse flag.
	 * 
	 * Reverse checker is used for reversing the page transitions.
	 * If it is true, then the page will move form off screen to on screen.
	 * In another case, if it is false, on-screen page will be off-screen.
	 * 
	 * @param reverse
	 */
	public void setReverse(boolean reverse) {
		expectState(0);
		mReverse = reverse;
	}
	
	/**
	 * Read only in OnPrepareEffect, so it must be set before then. It is not recycled here.
	 */
	public void setBackImage(Bitmap image) {
		mBackImage = image;
	}
	
	public TFPagePanel getPagePanel() {
		return mPage;
	}

	/**
	 * mPage exists from here until the finish cleanup nulls it. getDragAmount() needs it to be
	 * non-null.
	 */
	public void OnPrepareEffect() {
		// Create texture resource.
		prepareTextureBitmap(0);
		mPage = new TFPagePanel(1, 1);
		mWorld.queueEvent(new Runnable() {
			public void run() {
				// The front texture is recycled only if the upload succeeded. On failure it stays
				// in mTextureBitmap[0].
				if (mPage.setImageResource(0, mTextureBitmap[0])) {
					mTextureBitmap[0].recycle();
					mTextureBitmap[0] = null;
				}
				if (mBackImage != null) {
					mPage.setImageResource(1, mBackImage);
				}
			}
		});
	}
	
	public void OnStartEffect() {
		mCancelled = false;
		
		// Called when drawing rendered scene.
		mWorld.setPostDrawListener(new Runnable() {
			public void run() {
				// Put the start callback ahead of other pending handler messages, once a frame has
				// been drawn.
				mHandler.postAtFrontOfQueue(new Runnable() {
					public void run() {
						if (mAnimationEventListener != null) {
							mAnimationEventListener.onAnimationStart(0, mCancelled);
						}
					}
				});
			}
		});
		mWorld.queueEvent(new Runnable() {
			public void run() {
				mPage.attachTo(getWorld());
				if (mHasShadow) {
					mPage.setPageShadow(mShadowRatio, mShadowAlpha);
				}
				layoutModelOverView(mPage, mView[0]);
				mPage.setDirectionDegree(mDegree);
				
				// Place the page at its start position before choosing the finish listener and the
				// animated timeline.
				mPage.setTimeLine(startTime());
				if(mDragMode) {
					// In drag mode the start and end are equal, so the page holds still. It must
					// not finish until flickDrag or cancelDrag sets the listener.
					mPage.setEffectFinishListener(null);
				} else {
					mPage.setEffectFinishListener(mEffectFinish);
				}
				mPage.setTimeLine(startTime(), endTimeInDragMode(), mDuration, mInterpolator);
				Log.d(TAG, startTime() + " " + endTimeInDragMode());
			}
		});
	}
	
	public void OnStopEffect() {
		mWorld.queueEvent(new Runnable() {
			public void run() {
				// Keep the timeline at its current value, with the finish listener set again.
				mPage.setEffectFinishListener(mEffectFinish);
				mPage.setTimeLine(mPage.getTimeLine());
			}
		});
	}
	
	public void OnFinishEffect() {
		if(mAnimationEventListener != null) {
			mAnimationEventListener.onAnimationEnd(0, mCancelled);
		}
		// Cleared so the finish listener cannot fire a second time for this run.
		mPage.setEffectFinishListener(null);
		
		// The views are cleared and mPage is nulled on one handler turn. Detaching is queued to
		// the world thread on a later turn, using the captured page.
		mHandler.post(new Runnable() {
			public void run() {
				clearViews();
				final TFPagePanel page = mPage;
				mPage = null;
				mHandler.post(new Runnable() {
					public void run() {
						mWorld.queueEvent(new Runnable() {
							public void run() {
								page.detachFrom(mWorld);
							}
						});
					}
				});
			}
		});
	}
	
	public void setDragAmount(final float amount) {
		expectState(2);
		// Ignored unless in drag mode. The listener is removed so that manual positioning never
		// ends the effect.
		if(mDragMode) {
			mWorld.queueEvent(new Runnable() {
				public void run() {
					mPage.setEffectFinishListener(null);
					mPage.setTimeLine(amount);
				}
			});
		}
	}
	
	public float getDragAmount() {
		return mPage.getTimeLine();
	}
	
	public void flickDrag(final int duration) {
		expectState(2);
		if(mDragMode) {
			mWorld.queueEvent(new Runnable() {
				final int f_duration = duration;
				final Interpolator f_interpolator = null;
				public void run() {
					mPage.setEffectFinishListener(mEffectFinish);
					// Animate from the current position to the end. A null interpolator is passed.
					mPage.setTimeLine(mPage.getTimeLine(), endTime(), f_duration, f_interpolator);
				}
			});
		}
	}
	
	public void cancelDrag(final int duration) {
		expectState(2);
		if(mDragMode) {
			mWorld.queueEvent(new Runnable() {
				final int f_duration = duration;
				final Interpolator f_interpolator = null;
				public void run() {
					// Set on the world thread. OnFinishEffect reports it to onAnimationEnd.
					mCancelled = true;
					mPage.setEffectFinishListener(mEffectFinish);
					mPage.setTimeLine(mPage.getTimeLine(), startTime(), f_duration, f_interpolator);
				}
			});
		}
	}
	
	/**
	 * Set animation event listener for this effect.
	 * 
	 * @param listener OnAnimationEventListener object
	 */
	public void setAnimationEventListener(TFEffect.AnimationEventListener listener) {
		mAnimationEventListener = listener;
	}
	
	private float startTime() {
		return mReverse ? 0 : 1;
	}
	
	private float endTime() {
		return mReverse ? 1 : 0;
	}
	
	private float endTimeInDragMode() {
		// Drag mode: the end equals the start, for example 1 to 1 when not reversed.
		return mDragMode ? startTime() : endTime();
	}
	
	private void showView(int index) {
		Log.i(TAG, "Show View [" + index + "]");
		// Index 0 shows view 0. Any other index shows view 1 if it exists, and hides view 0.
		if(index == 0) {
			mView[0].setVisibility(View.VISIBLE);
			if(mView[1] != null) {
				mView[1].setVisibility(View.INVISIBLE);
			}
		} else {
			if(mView[1] != null) {
				mView[1].setVisibility(View.VISIBLE);
			}
			mView[0].setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Set page shadow mode.
	 * If putShadow is true, the shadow is dynamically generated.
	 * The created shadow is affected by shadowRatio and darkAlpha.
	 * 
	 * @param putShadow 
	 * @param shadowRatio ratio of the shadow
	 * @param darkAlpha alpha value of overlapped shadow
	 */
	public void setPageShadow(boolean putShadow, float shadowRatio, float darkAlpha) {
		// Read only when the effect starts. A change made during a running effect does not affect
		// the current page.
		mHasShadow = putShadow;
		mShadowRatio = shadowRatio;
		mShadowAlpha = darkAlpha;
	}
}
