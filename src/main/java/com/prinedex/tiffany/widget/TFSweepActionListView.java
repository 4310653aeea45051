/*
 * Lets each row of an animated list be swept sideways, sliding the row aside to reveal an action
 * bar that a SweepActionBarCallback paints and a SweepActionListener is told about. Touches pass
 * through onInterceptTouchEvent and onTouchEvent into HorizontalGestureDetector, whose scroll,
 * fling and release reports move a per-row SweepActionViewInfo through its STATUS_ values. Each
 * entry keeps a progress from 0 to 200 with 100 at rest; a TFScroller drives it in the automatic
 * phases, and the inherited item animator calls the entry's animation to advance it and to draw
 * the shifted row and the bar. When a bar finishes opening, its wrapper view becomes a floating
 * view of the list. Closing, key presses, long presses and data changes remove entries from
 * mSweepActionViewInfos.
 */
package com.prinedex.tiffany.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class TFSweepActionListView extends TFAnimatedListView {
	private static final String TAG = "TFSweepActionListView";
	private static final boolean DEBUG = false;
		
	/**
	 * Receives sweep lifecycle events. fireSweepActionListener posts these calls to the view's
	 * message queue; the only direct call is the cancel with index -1 from handleDataChanged.
	 */
	public interface SweepActionListener {
		void onSweepActionStarted(int itemIndex);
		void onSweepActionCanceled(int itemIndex);
		/**
		 * directionFired is one of the DIRECTION_ constants, taken from the entry's
		 * mEmergingDirection when the open finishes.
		 */
		void onSweepActionFired(int itemIndex, int directionFired);
	}
	
	/**
	 * Supplies each row's sweep rules and paints the bar. progressPercentage runs from -1 to 1: it
	 * is negative while the row moves right (a left-to-right sweep) and positive while it moves
	 * left.
	 */
	public interface SweepActionBarCallback {
		/**
		 * Passed as sweepState. TOUCH_DOWN means tracking before the horizontal lock,
		 * TOUCH_DRAGGING means tracking after it, and AUTO_FLING covers every other phase.
		 */
		public static int SWEEP_STATE_TOUCH_DOWN = 0;
		public static int SWEEP_STATE_TOUCH_DRAGGING = 1;
		public static int SWEEP_STATE_AUTO_FLING = 2;
		
		/**
		 * Returning null leaves the row with no sweep. It is asked on each touch-down on a row
		 * that has no entry, and on each openActionBar call.
		 */
		SweepActionBarInfo onDefineSweepAction(int itemIndex);
		void onDrawSweepActionBar(Context context, int itemIndex, float progressPercentage, int sweepState, Rect bounds, Canvas canvas);
		/**
		 * shouldShowSelector consults this only when the pressed row has an entry past
		 * STATUS_WAITING_SCROLL.
		 */
		boolean onListShouldDrawSelector(int itemIndex, float progressPercentage, int sweepState);
	}
	
	/**
	 * A childIdForLocationHint of 0 means no hint. Otherwise the view with that id inside the row
	 * is what slides, and it also sets the bar's bounds; if no such view is found, the whole row
	 * is used.
	 */
	public static class SweepActionBarInfo {
		public boolean allowLeftToRightSweep;
		public boolean allowRightToLeftSweep;
		public int childIdForLocationHint;
		
		/**
		 * Both directions are allowed and there is no location hint.
		 */
		public SweepActionBarInfo() {
			this(true, true, 0);
		}
		
		public SweepActionBarInfo(boolean allowLeftToRightSweep, boolean allowRightToLeftSweep) {
			this(allowLeftToRightSweep, allowRightToLeftSweep, 0);
		}

		public SweepActionBarInfo(boolean allowLeftToRightSweep, boolean allowRightToLeftSweep, int childIdForLocationHint) {
			this.allowLeftToRightSweep = allowLeftToRightSweep;
			this.allowRightToLeftSweep = allowRightToLeftSweep;
			this.childIdForLocationHint = childIdForLocationHint;
		}
		
	}
	
	/**
	 * Left-to-right sweeps drive progress toward 0; right-to-left sweeps drive it toward 200.
	 */
	public static final int DIRECTION_LEFT_TO_RIGHT = 0;
	public static final int DIRECTION_RIGHT_TO_LEFT = 1;
	
	private static final int INVALID_INDEX = -1;
	
	/**
	 * Internal selector for fireSweepActionListener, mapped to the three SweepActionListener
	 * methods.
	 */
	private static final int LISTENER_ACTION_STARTED = 0;
	private static final int LISTENER_ACTION_CANCELED = 1;
	private static final int LISTENER_ACTION_COMMITTED = 2;
		
	private static final int STATUS_NONE_IDLE = 0;  // 초기상태
	private static final int STATUS_WAITING_SCROLL = 1; // DOWN되었으나 리스트에 의한 scroll판정이 되기전 상태
	private static final int STATUS_SCROLL_TRACKING = 2; // Action Bar를 Swipe하여 손가락을 따라 움직이고 있는 상태
	private static final int STATUS_AUTO_EMERGING = 3; // Action Bar가 손에 의한 tracking이 아닌 자동으로 가시영역에 나타나는 중 (emerging)
	private static final int STATUS_VISIBLE_IDLE = 4; // Action Bar가 모두 가시영역에 드러난 상태.
	private static final int STATUS_AUTO_WITHDRAWING = 5; // Action Bar가 감춰지는 과정 (withdrawing)
	/**
	 * The fraction of the width, measured as |progress - 100| / 100, that a released drag must
	 * pass for the bar to finish opening instead of withdrawing.
	 */
	private static final float SCROLL_ACTION_THRESHOLD = 0.5f;
	/**
	 * Progress value of the resting position. Progress spans 0 to 2 * PROGRESS_COUNT, and
	 * (progress - 100) divided by this gives the -1..1 percentage passed to callbacks.
	 */
	private static final int PROGRESS_COUNT = 100;
		
	/**
	 * Durations in milliseconds for a full 100-step move. A release scales them by the distance
	 * left to travel, while showActionBarView and hideContextMenuView use them whole.
	 */
	private static final int CONTEXT_OPEN_ANIMATION_DURATION = 2000;
	private static final int CONTEXT_URGENT_CLOSE_ANIMATION_DURATION = 500;
	private static final int CONTEXT_CLOSE_ANIMATION_DURATION = 2000;
	
	/**
	 * One entry per row that has a sweep pending, moving or open, looked up by item index.
	 */
	private ArrayList<SweepActionViewInfo> mSweepActionViewInfos = new ArrayList<SweepActionViewInfo>();
	
	/**
	 * Scratch objects reused by the drawing and touch code; their contents matter only within a
	 * single call.
	 */
	private Transformation mTempTransformation = new Transformation();
	private Rect mTempRect = new Rect();
	private Rect mTempRect2 = new Rect();
	
	/**
	 * mTrackingHorizontalFlick is set on DOWN and means a horizontal gesture is still possible.
	 * mTrackingHorizontalFlickLocked is set once horizontal travel passes mTouchSlop before
	 * vertical travel does; from then on the list keeps every event of the gesture.
	 */
	private boolean mTrackingHorizontalFlick;
	private boolean mTrackingHorizontalFlickLocked;
	private int mMotionDownY;
	private int mMotionDownX;
	
	/**
	 * Adapter position under the DOWN as found by findExactMotionRow, or INVALID_INDEX. The
	 * gesture handlers look up their entry by this value.
	 */
	private int mMotionDownRow;
	private int mTouchSlop;
	private int mMinimumFlingVelocity;
	
	private TFSweepActionListView.HorizontalGestureDetector mGDetector;
	
	/**
	 * onInterceptTouchEvent sets this true on DOWN and onTouchEvent clears it on DOWN. It
	 * therefore stays true only when a descendant consumed the DOWN, and performItemClick then
	 * swallows the row click.
	 */
	private boolean mActionDownOnClickableDescendant;
	
	private SweepActionBarCallback mSweepActionBarCallback;
	private SweepActionListener mSweepActionListener;
	
	/**
	 * Holds the raw bar view while it floats over the list. It intercepts from the first event and
	 * consumes every event, so its child never receives a touch. A DOWN on it closes every bar
	 * with the short 500 ms animation.
	 */
	private class ContextMenuViewWrapper extends FrameLayout {
		public ContextMenuViewWrapper(Context context) {
			super(context);
		}
		
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Returning true for every action keeps touches on a floating bar from falling through
			// to the list's own onTouchEvent.
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				closeAllActionBar(true);
				// Swallow here, so as not to deliver to child!
			}			
			return true;
		}
		
		@Override
		public boolean onInterceptTouchEvent(MotionEvent event) {
			if(event.getAction() == MotionEvent.ACTION_DOWN) {
				closeAllActionBar(true);
			}
			return true; // always interrupt.
		}
	}
	
	/**
	 * Paints the bar while its wrapper floats over the list, handing the callback its own
	 * origin-based bounds and the entry's progress. During the moving phases the bar is painted by
	 * SweepActionItemAnimation.draw instead, because the wrapper is not floating then.
	 */
	class SweepActionBarView extends View {
		SweepActionViewInfo mSweepActionViewInfo;
		Rect mTempRect = new Rect();
		int mItemIndex;
		TFSweepActionListView mList;
		
		SweepActionBarView(Context ctx, int itemIndex, TFSweepActionListView list) {
			super(ctx);
			mItemIndex = itemIndex;
			mList = list;
		}
		
		@Override
		public void onDraw(Canvas canvas) {
			if(mList == null || mList.mSweepActionBarCallback == null) {
				return;
			}
			// Moving the hit rect to the origin gives the view's own width and height in local
			// coordinates.
			this.getHitRect(mTempRect);
			mTempRect.offsetTo(0, 0);	
			
			// Example: progress 200 gives 1.0, 100 gives 0, and 0 gives -1.0.
			float progressPercentage = ((float)(mSweepActionViewInfo.mAnimationProgress - 100)) / ((float) PROGRESS_COUNT);
			int sweepState = SweepActionBarCallback.SWEEP_STATE_AUTO_FLING;
			if(mSweepActionViewInfo.mStatus != STATUS_SCROLL_TRACKING) {
				sweepState = SweepActionBarCallback.SWEEP_STATE_AUTO_FLING;				
			} else if(mTrackingHorizontalFlickLocked) {
				sweepState = SweepActionBarCallback.SWEEP_STATE_TOUCH_DRAGGING;
			} else {
				sweepState = SweepActionBarCallback.SWEEP_STATE_TOUCH_DOWN;
			}
			
			mList.mSweepActionBarCallback.onDrawSweepActionBar(this.getContext(), mItemIndex, progressPercentage, sweepState, mTempRect, canvas);
		}
	}
	
	/**
	 * Per-row sweep state: status, progress, the wrapped bar view and the permissions copied from
	 * SweepActionBarInfo. It also holds a TranslateAnimation used as a lookup from progress to row
	 * offset, and the item animation that drives it.
	 */
	private class SweepActionViewInfo {
		int mItemIndex = INVALID_INDEX;
		int mStatus = STATUS_NONE_IDLE;
		View mActionBarView;
		/**
		 * The direction reported in onSweepActionFired; each scroll and fling updates it.
		 */
		int mEmergingDirection;
		/**
		 * Makes sure onSweepActionStarted is sent at most once per entry. onAnimationEnd reports a
		 * cancel only when this has been set.
		 */
		boolean mActionStartReported = false;
		boolean mAllowLeftToRightSweep = true;
		boolean mAllowRightToLeftSweep = true;
		int mChildIdForLocationHint;
		
		/**
		 * Ranges from 0 to 200 with 100 at rest; it is also used directly as the animation time in
		 * milliseconds when querying mAnimation.
		 */
		private int mAnimationProgress = PROGRESS_COUNT;
		private static final long ANIMATION_DURATION = 200;
		/**
		 * Moves horizontally from +1 to -1 times the width given to initializeAnimation. With a
		 * 200 ms linear run starting at time 0, querying it at time t = progress gives an offset
		 * of (1 - progress/100) * width. For example, progress 150 shifts the row left by half
		 * that width.
		 */
		Animation mAnimation = new TranslateAnimation(
		        Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, -1.0f,
		        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f
		    );
		
		SweepActionViewInfo(int itemIndex, int status, View actionBarView, int emergingDirection, boolean allowLeftToRightSweep, boolean allowRightToLeftSweep, int childIdForLocationHint) {
			this.mItemIndex = itemIndex;
			this.mStatus = status;
			this.mActionBarView = actionBarView;
			this.mEmergingDirection = emergingDirection;
			this.mAllowLeftToRightSweep = allowLeftToRightSweep;
			this.mAllowRightToLeftSweep = allowRightToLeftSweep;
			this.mChildIdForLocationHint = childIdForLocationHint;
			
			// Each entry gets its own item animation, and with it its own TFScroller.
			mSweepActionItemAnimation = new SweepActionItemAnimation();
		}
		
		void dump() {
			Log.d("SweepActionViewInfo", "\t----dump begin----");
			Log.d("SweepActionViewInfo", "\tmItemIndex : " + mItemIndex);
			Log.d("SweepActionViewInfo", "\tmStatus : " + mStatus);
			Log.d("SweepActionViewInfo", "\tmActionBarView : " + mActionBarView);
			Log.d("SweepActionViewInfo", "\tmEmergingDirection : " + mEmergingDirection);
			Log.d("SweepActionViewInfo", "\tmAllowLeftToRightSweep : " + mAllowLeftToRightSweep);
			Log.d("SweepActionViewInfo", "\tmAllowRightToLeftSweep : " + mAllowRightToLeftSweep);
			Log.d("SweepActionViewInfo", "\tmChildIdForLocationHint : " + mChildIdForLocationHint);
			Log.d("SweepActionViewInfo", "\tmAnimationProgress : " + mAnimationProgress);
			Log.d("SweepActionViewInfo", "\t----dump end----");
		}

		/**
		 * Must run before the entry is drawn, so that the relative translation resolves against
		 * the bar's width. Callers pass the size of mActionBarView, which has already been laid
		 * out.
		 */
		private void initializeAnimation(int childWidth, int childHeight) {
			mAnimation.initialize(childWidth, childHeight, TFSweepActionListView.this.getWidth(), TFSweepActionListView.this.getHeight());
			mAnimation.setDuration(ANIMATION_DURATION);
			mAnimation.setStartTime(0);
			mAnimation.setInterpolator(new LinearInterpolator());
		}
		
		/**
		 * Connects the entry to the inherited item animator. It advances progress from the
		 * scroller, reports when it is done, and paints the shifted row and the bar on each frame.
		 */
		class SweepActionItemAnimation extends TFAnimatedListView.ItemAnimation {
			
			/**
			 * The scroller's x coordinate carries the progress value; y stays 0.
			 */
			private TFScroller mScroller = new TFScroller(TFSweepActionListView.this.getContext(), new DecelerateInterpolator());

			public SweepActionItemAnimation() {
				super(1, false);
			}
			
			/**
			 * Aborting first drops any unfinished run, so a reversal starts cleanly from
			 * startProgress. For example, start(150, 100, 500) moves progress from 150 to 100 over
			 * 500 ms.
			 */
			public void start(int startProgress, int destProgress, int duration) {
				mScroller.abortAnimation();
				mAnimationProgress = startProgress;
				mScroller.startScroll(startProgress, 0, 
						              destProgress - startProgress, 0, duration);
			}
			
			@Override
			public void computeAnimation(long curUpTime) {
				// While the finger is tracking, onHorizontalScroll sets progress directly and the
				// scroller is ignored.
				if(mStatus == STATUS_SCROLL_TRACKING) {
					return;
				}
				if(mStatus == STATUS_AUTO_EMERGING || mStatus == STATUS_AUTO_WITHDRAWING) {
					/* transient cases */
					
					mScroller.computeScrollOffset();
					int newProgress = mScroller.getCurrX();
					if(newProgress != mAnimationProgress) {
						mAnimationProgress = newProgress;
						// Automatic moves begun by openActionBar have no scroll before them, so
						// the first change of progress reports the start here.
						if(mActionStartReported == false) {
							mActionStartReported = true;
							fireSweepActionListener(LISTENER_ACTION_STARTED, SweepActionViewInfo.this.mItemIndex, Integer.MAX_VALUE);
						}
					}
					// Posting runs onAnimationEnd after the current animator pass. If it is posted
					// more than once, the later runs find a status that onAnimationEnd no longer
					// handles, and they do nothing.
					if(mScroller.isFinished()) {
						TFSweepActionListView.this.post(new Runnable() {
							@Override
							public void run() {								
								SweepActionViewInfo.this.onAnimationEnd();
							}
						});
					}
				}
			}

			@Override
			public boolean isFinished() {
				// Never reports finished while tracking, so the animator keeps calling it until
				// the finger lifts.
				if(mStatus == STATUS_SCROLL_TRACKING) {					
					return false;
				} else {					
					return mScroller.isFinished();
				}
			}
			
			@Override
			public void draw(Canvas canvas, View child) {
				// Only the moving states paint here. At STATUS_VISIBLE_IDLE the floating
				// SweepActionBarView paints the bar.
				if(mStatus == STATUS_SCROLL_TRACKING ||
						mStatus == STATUS_AUTO_EMERGING ||
						mStatus == STATUS_AUTO_WITHDRAWING) {
				   /* Drawing Tasks */
				   View contextMenuView = getCurrentSweepActionView(SweepActionViewInfo.this);
				   View listItemView = getCurrentListItemView(SweepActionViewInfo.this);
					
				   if(listItemView != null) {
					   View childForLocationHint = null;
					   // With no hint child the whole row is translated. With one, the row is
					   // drawn in place minus the hint child's rect, and only the hint child is
					   // translated.
					   if(mChildIdForLocationHint != 0 ) {
						   childForLocationHint = listItemView.findViewById(mChildIdForLocationHint);
					   }
					   if(childForLocationHint == null) {
						   // The hit rect is in list coordinates. Translating by its corner and
						   // then moving it to the origin lets the clip and the transformation
						   // work in row-local coordinates.
						   listItemView.getHitRect(mTempRect);
						   canvas.save();
						   canvas.translate(mTempRect.left, mTempRect.top);
						   mTempRect.offsetTo(0, 0);
						   Animation animation = mAnimation;
						   // Progress is passed as the animation time, which gives the horizontal
						   // offset described at mAnimation.
						   animation.getTransformation(mAnimationProgress, mTempTransformation);
						   canvas.concat(mTempTransformation.getMatrix());
						   canvas.clipRect(mTempRect);
						   listItemView.draw(canvas);
						   canvas.restore();
					   } else {
						   listItemView.getHitRect(mTempRect);
						   canvas.save();
						   canvas.translate(mTempRect.left, mTempRect.top);
						   mTempRect.offsetTo(0, 0);
						   canvas.clipRect(mTempRect);							   
						   childForLocationHint.getHitRect(mTempRect2);
						   // DIFFERENCE cuts the hint child's area out of the row, so that the
						   // unshifted copy of the child is not drawn under the moving one.
						   canvas.clipRect(mTempRect2, Region.Op.DIFFERENCE);
						   listItemView.draw(canvas);
						   canvas.restore();
						    
						   // The hint child's hit rect is relative to the row;
						   // offsetDescendantRectToMyCoords converts it to list coordinates before
						   // the translation.
						   childForLocationHint.getHitRect(mTempRect);
						   offsetDescendantRectToMyCoords(listItemView, mTempRect);
						    
						   canvas.save();
						   canvas.translate(mTempRect.left, mTempRect.top);
						   mTempRect.offsetTo(0, 0);
						   Animation animation = mAnimation;
						   animation.getTransformation(mAnimationProgress, mTempTransformation);
						   canvas.concat(mTempTransformation.getMatrix());
						   canvas.clipRect(mTempRect);
							   
						   childForLocationHint.draw(canvas);
						   canvas.restore();
					   }
				   }
					
				   // The bar is painted after the row and clipped to the row's rect, or to the
				   // hint child's rect when one is found. mTempRect2 holds a copy of the
				   // origin-based bounds that the callback receives.
				   if(contextMenuView != null 
						   && listItemView != null
						   && mSweepActionBarCallback != null) {

					   listItemView.getHitRect(mTempRect);
					   if(mChildIdForLocationHint != 0 ) {
						   View childForLocationHint = listItemView.findViewById(mChildIdForLocationHint);
						   if(childForLocationHint != null) {
							   childForLocationHint.getHitRect(mTempRect);
							   
							   offsetDescendantRectToMyCoords(listItemView, mTempRect);
						   }
					   } 
					   canvas.save();
					   canvas.translate(mTempRect.left, mTempRect.top);
					   mTempRect.offsetTo(0, 0);
					   canvas.clipRect(mTempRect);
					   mTempRect2.set(mTempRect);
					   
					   // Uses the same -1..1 percentage and sweep state mapping as
					   // SweepActionBarView.onDraw.
					   float progressPercentage = ((float)(mAnimationProgress - 100)) / ((float) PROGRESS_COUNT);
					   int sweepState = SweepActionBarCallback.SWEEP_STATE_AUTO_FLING;
					   if(mStatus != STATUS_SCROLL_TRACKING) {
						   sweepState = SweepActionBarCallback.SWEEP_STATE_AUTO_FLING;							   
					   } else if(mTrackingHorizontalFlickLocked) {
						   sweepState = SweepActionBarCallback.SWEEP_STATE_TOUCH_DRAGGING;
					   } else {
						   sweepState = SweepActionBarCallback.SWEEP_STATE_TOUCH_DOWN;
					   }
					   mSweepActionBarCallback.onDrawSweepActionBar(getContext(), mItemIndex, progressPercentage, sweepState, mTempRect2, canvas);
					   
					   canvas.restore();
				   }				   
		    }
		}

		}
		
		/**
		 * When an emerge finishes, the bar becomes a floating view on top and the commit is
		 * reported with mEmergingDirection. When a withdraw finishes, the entry is cleared and
		 * removed from mSweepActionViewInfos, and a cancel is reported only if a start was
		 * reported. Any other status is ignored.
		 */
		private void onAnimationEnd() {
			if(mStatus == STATUS_AUTO_EMERGING) {
				mStatus = STATUS_VISIBLE_IDLE;
				addFloatingView(mActionBarView);
				mActionBarView.bringToFront();
				fireSweepActionListener(LISTENER_ACTION_COMMITTED, mItemIndex, mEmergingDirection);
			}else if(mStatus == STATUS_AUTO_WITHDRAWING) {
				int itemIndex = mItemIndex;
				mSweepActionItemAnimation.mScroller.abortAnimation();
				mStatus = STATUS_NONE_IDLE;
				mActionBarView = null;
				mItemIndex = INVALID_INDEX;
				mSweepActionViewInfos.remove(this);
				if(mActionStartReported) {
					fireSweepActionListener(LISTENER_ACTION_CANCELED, itemIndex, Integer.MAX_VALUE);
				}
			}
		}
		
		SweepActionItemAnimation mSweepActionItemAnimation;
	}
		
	@Override
	boolean shouldShowSelector() {
		if(mSweepActionBarCallback == null) {
			return super.shouldShowSelector();
		} else {
			boolean drawSelector;
			if (hasFocus() && !isInTouchMode()) {
				drawSelector = true;
			} else if (touchModeDrawsInPressedState()) {
	            // When touched, only draw selector over the pressed item
	            final int isPressedPosition = mMotionPosition - mFirstPosition;
	            // The pressed adapter position is turned into a child index; a value out of range
	            // means the pressed row is not on screen.
	            if (isPressedPosition >= 0 && isPressedPosition < getChildCount()) {
	            	if(getChildAt(isPressedPosition) == null) {
	            		drawSelector = false;
	            	} else {
	            		boolean childAtMotionPositionIsPressed = getChildAt(isPressedPosition).isPressed();
	            		drawSelector = childAtMotionPositionIsPressed;
	            		
	            		SweepActionViewInfo savi = this.findSweepActionViewInfo(mMotionPosition);
	            		if(savi == null || savi.mStatus == STATUS_WAITING_SCROLL) {
	            			// 아무일도 없었거나 (null) vs. 방금까지 Touch down되었을 뿐인 상태 (STATUS_WAITING_SCROLL)
	            			// 둘다 기본 selection 처리를 하면 그만임.
	            		} else {
	            			// Swipe처리가 된 경우 등, callback에게 알린다.
		            		float progressPercentage = ((float)(savi.mAnimationProgress - 100)) / ((float) PROGRESS_COUNT);
		            		int sweepState = SweepActionBarCallback.SWEEP_STATE_AUTO_FLING;
		            		if(savi.mStatus != STATUS_SCROLL_TRACKING) {
		            			sweepState = SweepActionBarCallback.SWEEP_STATE_AUTO_FLING;
		            		} else if(mTrackingHorizontalFlickLocked) {
		            			sweepState = SweepActionBarCallback.SWEEP_STATE_TOUCH_DRAGGING;
		            		} else {
		            			sweepState = SweepActionBarCallback.SWEEP_STATE_TOUCH_DOWN;
		            		}
		            		drawSelector = mSweepActionBarCallback.onListShouldDrawSelector(mMotionPosition, progressPercentage, sweepState);
	            		}
	            	}
            	} else {
            		drawSelector = false;
            	}
			} else {
				drawSelector = false;
			}
			return drawSelector;
		}
	}
	
	/**
	 * Turns a raw event stream into horizontal scroll, fling and release reports. It needs every
	 * event from DOWN onward, because DOWN resets the origin and the velocity tracker.
	 */
	static class HorizontalGestureDetector {
		private final int mTouchSlop;
		private final int mMinimumFlingVelocity;
		private final int mMaximumFlingVelocity;

		private float mDownX;
		private boolean mScrollStarted = false;
		
		interface OnHorizontalGestureListener {
			boolean onScroll(float distanceX);
			boolean onFling(float velocityX);
			boolean onTouchUpNonFling(boolean touchUpIsCanceled);
		}
		
		private OnHorizontalGestureListener mListener;
		private final VelocityTracker mVelocityTracker;
		
		HorizontalGestureDetector(Context ctx, OnHorizontalGestureListener l) {
			ViewConfiguration vc = ViewConfiguration.get(ctx);
			mTouchSlop = vc.getScaledTouchSlop();
			mMinimumFlingVelocity = vc.getScaledMinimumFlingVelocity();
			// Fling speed is capped at a seventh of the platform maximum, which also bounds the
			// speed that onHorizontalFlickDetected receives.
			mMaximumFlingVelocity = vc.getScaledMaximumFlingVelocity() / 7;
			mVelocityTracker = VelocityTracker.obtain();
			mListener = l;
			assert mListener != null;
		}
		
		boolean onTouchEvent(MotionEvent e) {
			boolean handled = false;
			int action = e.getAction();
			if(action == MotionEvent.ACTION_DOWN) {
				mVelocityTracker.clear();
				mDownX = e.getX();
				mScrollStarted = false;
			}
			mVelocityTracker.addMovement(e);

			if(action == MotionEvent.ACTION_MOVE) {
				// Once the slop is passed, every later move is reported, even if the finger comes
				// back inside it. distanceX is the total offset from the DOWN point, not a
				// per-event delta: DOWN at x=200 and a MOVE at x=150 report -50.
				if(mScrollStarted || Math.abs(e.getX() - mDownX) > mTouchSlop) {
					mScrollStarted = true;
					handled |= mListener.onScroll(e.getX() - mDownX);
				}
			}
			if(action == MotionEvent.ACTION_UP) {
				// Units of 1000 give pixels per second. A release faster than the minimum fling
				// speed is a fling; a slower release, or a cancel, counts as a plain release.
				mVelocityTracker.computeCurrentVelocity(1000, mMaximumFlingVelocity);
				float velX = mVelocityTracker.getXVelocity();
				if (Math.abs(velX) > mMinimumFlingVelocity) {
					handled |= mListener.onFling(velX);
				} else {
					handled |= mListener.onTouchUpNonFling(false);
				}
			}
			if(action == MotionEvent.ACTION_CANCEL) {
				handled |= mListener.onTouchUpNonFling(true);
			}
			return handled;
		}
	}
	
	/**
	 * Routes detector reports to the list's sweep handlers. A fling that comes before the
	 * horizontal lock is handled like a plain release, and each method returns true.
	 */
	private class HorizontalGestureListener implements HorizontalGestureDetector.OnHorizontalGestureListener {

		@Override
		public boolean onFling(float velX) {
			if(mTrackingHorizontalFlickLocked) {
				onHorizontalFlickDetected(velX);
			} else {
				onHorizontalScrollTouchUp();
			}
			return true;
		}

		@Override
		public boolean onScroll(float distanceX) {
			onHorizontalScroll(distanceX);
			return true;
		}

		@Override
		public boolean onTouchUpNonFling(boolean touchUpIsCanceled) {
			onHorizontalScrollTouchUp();
			return true;
		}
		
	}
	
	public TFSweepActionListView(Context context) {
		this(context, null);
	}
	
	public TFSweepActionListView(Context context, AttributeSet attrs) {
		this(context, attrs, TFResourceBroker.getInstance().getInt(3));
	}
	
	/**
	 * Reads the same touch slop and minimum fling speed as the detector. They are used for the
	 * lock test and for the fling speed floor.
	 */
	public TFSweepActionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The selector is drawn beneath the rows.
		setDrawSelectorOnTop(false);
		
		ViewConfiguration vc = ViewConfiguration.get(context);
		mTouchSlop = vc.getScaledTouchSlop();
		mMinimumFlingVelocity = vc.getScaledMinimumFlingVelocity();
		mGDetector = new HorizontalGestureDetector(context, new HorizontalGestureListener());
	}
	
	/**
	 * Without a callback no row can be swept, since makeSaviOnTouchDown and openActionBar both
	 * return early.
	 */
	public void setSweepActionBarCallback(SweepActionBarCallback callback) {
		mSweepActionBarCallback = callback;
	}

	public SweepActionBarCallback getSweepActionBarCallback() {
		return mSweepActionBarCallback;
	}

	public void setSweepActionListener(SweepActionListener l) {
		mSweepActionListener = l;
	}
	
	public SweepActionListener getSweepActionListener() {
		return mSweepActionListener;
	}
	
	/**
	 * Opens a row's bar from code with the full-length emerging animation. It returns false when
	 * the list has no size, the row is not on screen, the row already has an open, tracking or
	 * emerging entry, there is no callback or no definition, or the direction is not allowed. A
	 * withdrawing or waiting entry is reused.
	 */
	public boolean openActionBar(int itemIndex, int direction) {
		if(getWidth() == 0 || getHeight() == 0) {
			return false;
		}
		
		int posVisible = this.getFirstVisiblePosition();
		if(itemIndex < posVisible) {
			return false;
		}
		
		// Each entry in STATUS_VISIBLE_IDLE lowers the count by one before the visibility test.
		// For example, 8 children with one open bar allow offsets 0..6 past the first visible
		// position.
		int visibleListItemCount = getChildCount();
		for(SweepActionViewInfo savi : mSweepActionViewInfos) {
			if(savi.mStatus == STATUS_VISIBLE_IDLE) {
				visibleListItemCount--;
			}
		}
		if(itemIndex - posVisible >= visibleListItemCount) {
			return false; // item index not visible
		}
		
		SweepActionViewInfo savi = null;
		// The last entry with a matching index wins, as in findSweepActionViewInfo.
		for(SweepActionViewInfo s : mSweepActionViewInfos) {
			if(s.mItemIndex == itemIndex) {
				savi = s;
			}
		}
		
		if(savi != null && 
		   (savi.mStatus == STATUS_VISIBLE_IDLE || savi.mStatus == STATUS_SCROLL_TRACKING || savi.mStatus == STATUS_AUTO_EMERGING)) {
			return false;
		}
		
		if(mSweepActionBarCallback == null) {
			return false;
		}
		
		SweepActionBarInfo sabi = mSweepActionBarCallback.onDefineSweepAction(itemIndex);
		if(sabi == null) {
			return false;
		}
		
		if(direction == DIRECTION_LEFT_TO_RIGHT) {
			if(!sabi.allowLeftToRightSweep) {
				return false;
			}
		} else {
			if(!sabi.allowRightToLeftSweep) {
				return false;
			}
		}
		
		if(savi == null) {			
			 savi= new SweepActionViewInfo(itemIndex, STATUS_NONE_IDLE, null, direction, sabi.allowLeftToRightSweep, sabi.allowRightToLeftSweep, sabi.childIdForLocationHint);
		} else {			
			savi.mItemIndex = itemIndex;
			savi.mStatus = STATUS_NONE_IDLE;
			savi.mActionBarView = null;
			savi.mEmergingDirection = direction;
			savi.mAllowLeftToRightSweep = sabi.allowLeftToRightSweep;
			savi.mAllowRightToLeftSweep = sabi.allowRightToLeftSweep;
			savi.mChildIdForLocationHint = sabi.childIdForLocationHint;
		}

		// The raw bar view shares the entry so that its onDraw can read progress and status. The
		// wrapper is what later floats and absorbs touches.
		SweepActionBarView rawSweepActionView = new SweepActionBarView(this.getContext(), itemIndex, this);
		rawSweepActionView.mSweepActionViewInfo = savi;
		View wrappedActionBarView = makeSweepActionViewWrapper(rawSweepActionView);
		View itemView = getChildAt(itemIndex - getFirstVisiblePosition());
		if(itemView == null) {
			return false;
		}
		
		// The bounds default to the row's frame in list coordinates. When the hint child is found,
		// they become that child's size, moved into list coordinates.
		mTempRect2.left = itemView.getLeft();
		mTempRect2.top = itemView.getTop();
		mTempRect2.right = itemView.getRight();
		mTempRect2.bottom = itemView.getBottom();
		if(sabi.childIdForLocationHint != 0) {
			View childForLocationHint = itemView.findViewById(sabi.childIdForLocationHint);
			if(childForLocationHint != null) {
				mTempRect2.left = 0;
				mTempRect2.top = 0;
				mTempRect2.right = childForLocationHint.getWidth();
				mTempRect2.bottom = childForLocationHint.getHeight();
				this.offsetDescendantRectToMyCoords(childForLocationHint, mTempRect2);
			}
		}
		int width = mTempRect2.width();
		int height = mTempRect2.height();
		
		// The wrapper has no parent here, so it is measured and laid out by hand.
		// showActionBarView later reads its width and height.
		wrappedActionBarView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), 
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		wrappedActionBarView.layout(mTempRect2.left, mTempRect2.top,  
				mTempRect2.right, mTempRect2.bottom);
		savi.mActionBarView = wrappedActionBarView;
		
		showActionBarView(savi);

		return true;
	}
	
	/**
	 * Withdraws every entry that is open, tracking, emerging or waiting, using the 500 ms
	 * animation when animating and removing it at once otherwise. It loops over an array copy
	 * because non-animated hiding removes entries from the list during the loop. It returns true
	 * when at least one entry was affected.
	 */
	public boolean closeAllActionBar(boolean animation) {
		boolean retVal = false;
		for(SweepActionViewInfo savi : mSweepActionViewInfos.toArray(new SweepActionViewInfo[mSweepActionViewInfos.size()])) {
			if(savi.mStatus == STATUS_VISIBLE_IDLE ||
					savi.mStatus == STATUS_SCROLL_TRACKING ||
					savi.mStatus == STATUS_AUTO_EMERGING || 
					savi.mStatus == STATUS_WAITING_SCROLL) {
				hideContextMenuView(savi, animation, true);
				retVal |= true;
			}
		}
		// The immediate path starts no animation, so the list is invalidated to redraw its rows in
		// place.
		if((!animation) && retVal) {
			invalidate();
		}
		return retVal;
	}
	
	/**
	 * Waiting entries, which a touch-down creates, do not count as open.
	 */
	public boolean isActionBarOpen() {
		for(SweepActionViewInfo savi : mSweepActionViewInfos) {
			if(savi.mStatus == STATUS_VISIBLE_IDLE || 
			   savi.mStatus == STATUS_SCROLL_TRACKING || 
			   savi.mStatus == STATUS_AUTO_EMERGING) {
				return true;
			}
		}
		return false;
	}

	public boolean isActionBarClosing() {
		for(SweepActionViewInfo savi : mSweepActionViewInfos) {
			if(savi.mStatus==STATUS_AUTO_WITHDRAWING) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK ) {
			if(event.getAction() == KeyEvent.ACTION_DOWN || event.getAction() == KeyEvent.ACTION_MULTIPLE) {
				// consume
				if(isActionBarOpen()) {
					return true;					
				}
			} else if(event.getAction() == KeyEvent.ACTION_UP) {
				if(closeAllActionBar(true)) {
					return true;
				}
			}
		}
		if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER ||
           event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT ||
           event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT ||
           event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP ||
           event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN ||
           event.getKeyCode() == KeyEvent.KEYCODE_ENTER ) {
			// Force close.
			if(closeAllActionBar(true)) {
				return true;
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		boolean retVal = false;
		int action = event.getAction();
		
		if(action == MotionEvent.ACTION_DOWN ) {
			mActionDownOnClickableDescendant = true;
		}
		
		// No sweep tracking starts on a DOWN while mTouchMode is 4 or 5.
		if(action == MotionEvent.ACTION_DOWN && mTouchMode != 4 && mTouchMode != 5) {
			mTrackingHorizontalFlick = true; 
			mTrackingHorizontalFlickLocked = false;
			mMotionDownY = (int) event.getY();
			mMotionDownX = (int) event.getX();
			
			mMotionDownRow = findExactMotionRow(mMotionDownY);
			boolean touchDownOnContextMenu = false;
			if(mMotionDownRow != INVALID_INDEX) {
				for(SweepActionViewInfo cmi : mSweepActionViewInfos) {
					if(cmi.mItemIndex == mMotionDownRow) {
						touchDownOnContextMenu = true;
					}
				}
			}
			// A DOWN on a row without an entry closes all bars. On a row with an entry, parents
			// are asked not to intercept, and makeSaviOnTouchDown then withdraws that row's bar
			// quickly.
			if(touchDownOnContextMenu == false) {
				closeAllActionBar(true);
			} else {
				requestDisallowInterceptTouchEvent(true);
			}
			if(mMotionDownRow != INVALID_INDEX) {
				makeSaviOnTouchDown();
			}
		}
		if(mTrackingHorizontalFlickLocked || mTrackingHorizontalFlick) {
			// The detector is fed before the move checks below. On the move that sets the lock,
			// the entry is still waiting and onHorizontalScroll ignores that report, so tracking
			// follows from the next move.
			retVal = mGDetector.onTouchEvent(event);
		}
		
		if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if(mTrackingHorizontalFlick && mTrackingHorizontalFlickLocked == false && action == MotionEvent.ACTION_UP) {
				retVal = false;
			}		
			// Both flags are cleared on UP and CANCEL so that the next DOWN starts fresh.
			mTrackingHorizontalFlickLocked = false;
			mTrackingHorizontalFlick = false;
			if(mMotionDownRow != INVALID_INDEX) {
				if(mTrackingHorizontalFlick && mTrackingHorizontalFlickLocked == false) {
					SweepActionViewInfo savi = findSweepActionViewInfo(mMotionDownRow);
					if(savi != null) {
						hideContextMenuView(savi, false, false);
					}
				}
			}
		}
		if(action == MotionEvent.ACTION_MOVE) {
			int horizontalDistanceFromMotionDownX = (int) Math.abs(event.getX() - mMotionDownX);
			int verticalDistanceFromMotionDownY = (int) Math.abs(event.getY() - mMotionDownY);
			if(mTrackingHorizontalFlickLocked == false) {
				// Vertical travel is tested first, so a diagonal move past both slops is treated
				// as a list scroll.
				if(verticalDistanceFromMotionDownY > mTouchSlop) {
					mTrackingHorizontalFlick = false;
					closeAllActionBar(true);
				} else if(horizontalDistanceFromMotionDownX > mTouchSlop) {
					mTrackingHorizontalFlickLocked = true;
					if(mMotionDownRow != INVALID_INDEX) {
						View child = getChildAt(mMotionDownRow - getFirstVisiblePosition());
						if(child != null) {
							if(child.isPressed()) {
								child.setPressed(false);
							}
							if(mTouchMode == 1) {
								Log.d(TAG, "onTouchEvent.ACTION_MOVE. mTouchMode = TOUCH_MODE_SCROLL");
								mTouchMode = 3;
							}
							// The entry is looked up by the inherited mMotionPosition. Only a
							// waiting entry is promoted: it starts at rest progress 100 and is
							// registered with the item animator, so its draw runs on each frame.
							SweepActionViewInfo savi = this.findSweepActionViewInfo(mMotionPosition);
							if(savi != null && savi.mStatus == STATUS_WAITING_SCROLL) {
								savi.mStatus = STATUS_SCROLL_TRACKING;															
								savi.mAnimationProgress = PROGRESS_COUNT;
								savi.initializeAnimation(savi.mActionBarView.getWidth(), savi.mActionBarView.getHeight());
								mItemAnimator.putItemAnimation(savi.mItemIndex, savi.mSweepActionItemAnimation);
								mItemAnimator.start();
							}
						}
					}
				}
			}
		}
		// A locked gesture is always intercepted. Otherwise the inherited decision applies, unless
		// the detector handled the event.
		if(mTrackingHorizontalFlickLocked) {
			return true;
		} else {
			boolean superRetVal = super.onInterceptTouchEvent(event);
			return retVal?true:superRetVal;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean retVal = false;
		int action = event.getAction();
		
		if(action == MotionEvent.ACTION_DOWN ) {
			mActionDownOnClickableDescendant = false;
		}

		if(action == MotionEvent.ACTION_DOWN && mTouchMode != 4 && mTouchMode != 5) {
			mTrackingHorizontalFlick = true;
			mTrackingHorizontalFlickLocked = false;
			mMotionDownY = (int) event.getY();
			mMotionDownX = (int) event.getX();
			mMotionDownRow = findExactMotionRow(mMotionDownY);
		}
		if(mTrackingHorizontalFlickLocked || mTrackingHorizontalFlick) {
			retVal = mGDetector.onTouchEvent(event);
		}
		
		if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mTrackingHorizontalFlick = false;
			mTrackingHorizontalFlickLocked = false;
		}
		if(action == MotionEvent.ACTION_MOVE && mTrackingHorizontalFlick) {
			int horizontalDistanceFromMotionDownX = (int) Math.abs(event.getX() - mMotionDownX);
			int verticalDistanceFromMotionDownY = (int) Math.abs(event.getY() - mMotionDownY);
			if(mTrackingHorizontalFlickLocked == false) {
				SweepActionViewInfo savi = this.findSweepActionViewInfo(mMotionPosition);
				if(verticalDistanceFromMotionDownY > mTouchSlop) {
					/* no damping */
					mTrackingHorizontalFlick = false;
					closeAllActionBar(true);
				} else if(savi != null && horizontalDistanceFromMotionDownX > mTouchSlop) {
					mTrackingHorizontalFlickLocked = true;
					
					if(mMotionDownRow != INVALID_INDEX) {
						View child = getChildAt(mMotionDownRow - getFirstVisiblePosition());
						if(child != null && savi != null) {
							if(child.isPressed()) {
								child.setPressed(false);
							}
							if(mTouchMode == 1) {
								Log.d(TAG, "onTouchEvent.ACTION_MOVE. mTouchMode = TOUCH_MODE_SCROLL");
								mTouchMode = 3;
							}
							if(savi != null && savi.mStatus == STATUS_WAITING_SCROLL) {
								savi.mStatus = STATUS_SCROLL_TRACKING;															
								savi.mAnimationProgress = PROGRESS_COUNT;
								savi.initializeAnimation(savi.mActionBarView.getWidth(), savi.mActionBarView.getHeight());
								mItemAnimator.putItemAnimation(savi.mItemIndex, savi.mSweepActionItemAnimation);
								mItemAnimator.start();
							}
						}
					}					
				}
			}
		}
		if(mTrackingHorizontalFlickLocked) {
			return true;
		} else {
			boolean superRetVal = super.onTouchEvent(event);
			return retVal?true:superRetVal;
		}
	}
	
	/**
	 * Narrows the inherited findMotionRow to a row that is in the adapter, on screen, and whose
	 * frame really contains y. For example, a touch in the empty space below the last row yields
	 * INVALID_INDEX.
	 */
	private int findExactMotionRow(int y) {
		int retPosition = findMotionRow(y);	
		if((retPosition >= 0 && retPosition < getCount()) == false) {
			return INVALID_INDEX;
		}
		int childIndex = retPosition - getFirstVisiblePosition();
		if(childIndex < 0 || childIndex >= getChildCount()) {
			return INVALID_INDEX;
		}
		View child = this.getChildAt(childIndex);
		if(child != null) {
			child.getHitRect(mTempRect);
			// x is fixed just inside the left edge, so only the vertical position is tested.
			if(mTempRect.contains(mTempRect.left+1, y)) {
				return retPosition;
			} else {
				return INVALID_INDEX;
			}
		} else {
			return INVALID_INDEX;
		}
	}
	
	private View makeSweepActionViewWrapper(View rawContextMenuView) {
		ContextMenuViewWrapper wrapper = new ContextMenuViewWrapper(this.getContext());
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		wrapper.addView(rawContextMenuView, lp);				
		return wrapper;
	}
	
	/**
	 * Returns the last entry whose item index matches, or null.
	 */
	private SweepActionViewInfo findSweepActionViewInfo(int listItemPosition) {
		SweepActionViewInfo savi = null;
		for(SweepActionViewInfo s : mSweepActionViewInfos) {
			if(s.mItemIndex == listItemPosition) {
				savi = s;
			}
		}				
		return savi;
	}

	/**
	 * If the touched row already has an entry, it is withdrawn with the short animation. Otherwise
	 * the callback is asked for the row's rules; if any direction is allowed and the row is on
	 * screen, a waiting entry is added with a measured and laid-out bar, sized as in
	 * openActionBar. The entry is registered with the item animator only when a horizontal move
	 * promotes it.
	 */
	private void makeSaviOnTouchDown() {
		if(mSweepActionBarCallback == null) {
			return;
		}
		int position = mMotionDownRow;
		SweepActionViewInfo savi = findSweepActionViewInfo(position);
		if(savi != null) {
			hideContextMenuView(savi, true, true);
		} else if(mSweepActionBarCallback != null) {
			SweepActionBarInfo sabi = mSweepActionBarCallback.onDefineSweepAction(position);
			if(sabi == null) {
				return;
			}
			if(sabi.allowLeftToRightSweep || sabi.allowRightToLeftSweep) {
				
				// Direction defaults to right-to-left; onHorizontalScroll replaces it with the
				// direction of the drag.
				SweepActionViewInfo savi1 = new SweepActionViewInfo(position, STATUS_WAITING_SCROLL, null, DIRECTION_RIGHT_TO_LEFT, sabi.allowLeftToRightSweep, sabi.allowRightToLeftSweep, sabi.childIdForLocationHint);
	
				SweepActionBarView rawSweepActionView = new SweepActionBarView(this.getContext(), position, this);
				rawSweepActionView.mSweepActionViewInfo = savi1;
				View wrappedActionBarView = makeSweepActionViewWrapper(rawSweepActionView);
				View itemView = getChildAt(position - getFirstVisiblePosition());
				if(itemView != null) {
					mTempRect2.left = itemView.getLeft();
					mTempRect2.top = itemView.getTop();
					mTempRect2.right = itemView.getRight();
					mTempRect2.bottom = itemView.getBottom();
					if(sabi.childIdForLocationHint != 0) {
						View childForLocationHint = itemView.findViewById(sabi.childIdForLocationHint);
						if(childForLocationHint != null) {
							mTempRect2.left = 0;
							mTempRect2.top = 0;
							mTempRect2.right = childForLocationHint.getWidth();
							mTempRect2.bottom = childForLocationHint.getHeight();
							this.offsetDescendantRectToMyCoords(childForLocationHint, mTempRect2);
						}
					}
					int width = mTempRect2.width();
					int height = mTempRect2.height();
					
					wrappedActionBarView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), 
							MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
					wrappedActionBarView.layout(mTempRect2.left, mTempRect2.top,  
							mTempRect2.right, mTempRect2.bottom);
	
					savi1.mActionBarView = wrappedActionBarView;
					mSweepActionViewInfos.add(savi1);
					savi1.mAnimationProgress = PROGRESS_COUNT;
					
				}
			}
		}
	}
	
	/**
	 * Maps the total drag offset onto progress; waiting entries are skipped. A disallowed
	 * direction is flattened to 0, which keeps the row at rest. With width 400, a 100 px drag left
	 * gives 100*100/400 + 100 = 125, and a 100 px drag right gives 75.
	 */
	private void onHorizontalScroll(float distanceX) {
		int position = mMotionDownRow;
		SweepActionViewInfo savi = findSweepActionViewInfo(position);
		if(savi != null && savi.mStatus != STATUS_WAITING_SCROLL) {
			if(savi.mAllowLeftToRightSweep == false && distanceX > 0) {
				distanceX = 0;
			}
			if(savi.mAllowRightToLeftSweep == false && distanceX < 0) {
				distanceX = 0;
			}
			
			savi.mStatus = STATUS_SCROLL_TRACKING;
			// A zero offset counts as right-to-left.
			savi.mEmergingDirection = distanceX > 0?DIRECTION_LEFT_TO_RIGHT:DIRECTION_RIGHT_TO_LEFT;
			savi.mAnimationProgress = (int) ((float)-distanceX * PROGRESS_COUNT/ getWidth()) + PROGRESS_COUNT;
			
			if(distanceX != 0 && savi.mActionStartReported == false) {
				savi.mActionStartReported = true;
				fireSweepActionListener(LISTENER_ACTION_STARTED, savi.mItemIndex, Integer.MAX_VALUE);
			}
		}
	}
	
	/**
	 * Without a lock the entry is dropped at once with no callback. After a lock, the released
	 * progress either withdraws or finishes opening in the nearer direction, with a duration
	 * proportional to the distance left.
	 */
	private void onHorizontalScrollTouchUp() {
		int position = mMotionDownRow;
		SweepActionViewInfo savi = findSweepActionViewInfo(position);
		if(savi != null) {
			if(mTrackingHorizontalFlickLocked == false) {
				hideContextMenuView(savi, false, false);
			} else {
				int startProgress = savi.mAnimationProgress;
				int destProgress;
				int duration;
				// A release less than half the width away from rest goes back to 100; otherwise
				// the bar finishes opening. Example: 130 is 0.3 away and withdraws in 2000*30/100
				// = 600 ms. 160 opens to 200 in 2000*40/100 = 800 ms.
				if(Math.abs(startProgress - 100) / (float)PROGRESS_COUNT < SCROLL_ACTION_THRESHOLD ) {
					destProgress = PROGRESS_COUNT;
					savi.mStatus = STATUS_AUTO_WITHDRAWING;
					duration = CONTEXT_CLOSE_ANIMATION_DURATION * Math.abs(PROGRESS_COUNT-startProgress) / PROGRESS_COUNT;
				} else {
					// Past the threshold, progress above rest finishes at 200 and progress below
					// rest at 0. For example, 40 is 0.6 away and opens to 0 in 2000*40/100 = 800
					// ms.
					if(startProgress > PROGRESS_COUNT) {
						destProgress = 2 * PROGRESS_COUNT;
					} else {
						destProgress = 0;
					}
					savi.mStatus = STATUS_AUTO_EMERGING;
					duration = CONTEXT_OPEN_ANIMATION_DURATION * Math.abs(destProgress-startProgress) / PROGRESS_COUNT;
				}
				savi.mSweepActionItemAnimation.start(startProgress, destProgress, duration);
			}
		}
	}
	
	/**
	 * Sends a tracking entry to the end that the fling's direction allows, or back to rest when
	 * that direction is not allowed, timed to match the fling speed.
	 */
	private void onHorizontalFlickDetected(float velX) {
		// The speed is raised in magnitude to at least four times the minimum fling velocity and
		// keeps its sign, which bounds the duration computed below.
		if(Math.abs(velX) < mMinimumFlingVelocity * 4) {
			if(velX < 0) {
				velX = -1 * mMinimumFlingVelocity * 4;
			} else {
				velX = mMinimumFlingVelocity * 4;
			}
		} 

		int position = mMotionDownRow;
		SweepActionViewInfo savi = findSweepActionViewInfo(position);
		if(savi != null) {			
			savi.dump();
			if(savi.mStatus == STATUS_SCROLL_TRACKING) {
				int startProgress = savi.mAnimationProgress;
				int destProgress;
				if(velX > 0) {
					// A rightward fling targets 0 and a leftward one targets 200, matching the
					// sign used in onHorizontalScroll.
					destProgress = savi.mAllowLeftToRightSweep ? 0 : PROGRESS_COUNT;
				} else {
					destProgress = savi.mAllowRightToLeftSweep ? 2 * PROGRESS_COUNT : PROGRESS_COUNT;
				}
				// If progress already sits at the target, no animation runs and
				// onScrollFlingBumpedToLimit settles the entry directly.
				if(startProgress == destProgress) {
					onScrollFlingBumpedToLimit(savi);
					return;
				} else {
					savi.mStatus = STATUS_AUTO_EMERGING;	
					// A target of 100 means the fling went toward a side that is not allowed, so
					// the entry withdraws.
					if(destProgress == PROGRESS_COUNT) {
						savi.mStatus = STATUS_AUTO_WITHDRAWING;	
					}
					savi.mEmergingDirection = velX > 0 ? DIRECTION_LEFT_TO_RIGHT : DIRECTION_RIGHT_TO_LEFT;
					
					// Pixels left to travel divided by the fling speed. For example, at width 400
					// a move from 150 to 200 is 200 px, which takes 250 ms at -800 px/s.
					int distance = getWidth() * Math.abs(startProgress - destProgress) / PROGRESS_COUNT;
					int duration = (int) (distance * 1000 / Math.abs(velX));
					savi.mSweepActionItemAnimation.start(startProgress, destProgress, duration);
					mItemAnimator.run();
				}
			}
		}
	}

	/**
	 * Settles an entry whose progress already equals the fling target. Progress 0 or 200 commits
	 * the open bar and 100 withdraws it, both through onAnimationEnd without a post.
	 */
	private void onScrollFlingBumpedToLimit(SweepActionViewInfo savi) {
		assert savi.mAnimationProgress == 0  || savi.mAnimationProgress == PROGRESS_COUNT || savi.mAnimationProgress == 2 * PROGRESS_COUNT;
		if(savi.mAnimationProgress == 0 || savi.mAnimationProgress == 2 * PROGRESS_COUNT) {
			savi.mStatus = STATUS_AUTO_EMERGING;
		} else {
			savi.mStatus = STATUS_AUTO_WITHDRAWING;
		}
		savi.onAnimationEnd();
	}
	
	/**
	 * Without animation, it removes the floating bar, unregisters the item animation and drops the
	 * entry, with no listener callback. With animation, it marks the entry withdrawing and takes
	 * the bar off the floating layer, so the draw pass paints the bar again. It then runs progress
	 * back to 100 over 500 ms when fasterAnimation is set, or 2000 ms otherwise, and
	 * onAnimationEnd removes the entry at the end.
	 */
	private void hideContextMenuView(SweepActionViewInfo savi, boolean animate, boolean fasterAnimation) {
		if(!animate) {
			if(savi.mActionBarView!=null) {
				if(savi.mActionBarView.getParent() != null) {
					removeFloatingView(savi.mActionBarView);
				}
				savi.mActionBarView = null;
			}
			savi.mStatus = STATUS_NONE_IDLE;
			mItemAnimator.removeItemAnimation(savi.mSweepActionItemAnimation);
			mSweepActionViewInfos.remove(savi);
		} else {			
			boolean checkStatus = true;
			if(savi.mStatus == STATUS_AUTO_EMERGING) {
				checkStatus = false;
			}
			savi.mStatus = STATUS_AUTO_WITHDRAWING;
			if(savi.mActionBarView != null && savi.mActionBarView.getParent() != null) {
				removeFloatingView(savi.mActionBarView);
			}
			int startProgress = savi.mAnimationProgress;
			int destProgress = PROGRESS_COUNT;
			savi.mSweepActionItemAnimation.start(startProgress , destProgress, fasterAnimation ? CONTEXT_URGENT_CLOSE_ANIMATION_DURATION : CONTEXT_CLOSE_ANIMATION_DURATION);
			if(checkStatus) {
				mItemAnimator.putItemAnimation(savi.mItemIndex, savi.mSweepActionItemAnimation);
			}
			mItemAnimator.start();
		}
	}
	
	/**
	 * Adds the entry if its row has none, then runs progress from rest to 0 for left-to-right or
	 * to 200 otherwise, over the full 2000 ms, and registers the item animation. mActionBarView
	 * must already be laid out, since its size sets up the translation.
	 */
	private void showActionBarView(SweepActionViewInfo savi) {
		if(findSweepActionViewInfo(savi.mItemIndex) == null) {
			mSweepActionViewInfos.add(savi);
		}
		savi.mStatus = STATUS_AUTO_EMERGING;
		savi.mAnimationProgress = PROGRESS_COUNT;
		savi.initializeAnimation(savi.mActionBarView.getWidth(), savi.mActionBarView.getHeight());
		savi.mSweepActionItemAnimation.start(savi.mAnimationProgress, savi.mEmergingDirection == DIRECTION_LEFT_TO_RIGHT ? 0 : 2 * PROGRESS_COUNT, CONTEXT_OPEN_ANIMATION_DURATION);
		mItemAnimator.putItemAnimation(savi.mItemIndex, savi.mSweepActionItemAnimation);
		mItemAnimator.start();
	}
	
	/**
	 * Redraws the whole list, not only one row.
	 */
	void invalidateCurrentItemRect() {
		this.invalidate();
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return true;
	}
	
	/**
	 * Returns null once the entry is idle or cleared.
	 */
	private View getCurrentSweepActionView(SweepActionViewInfo savi) {
		if(savi.mStatus == STATUS_NONE_IDLE || savi.mItemIndex == INVALID_INDEX) {
			return null;
		}
		return savi.mActionBarView;
	}
	
	/**
	 * Returns the row's child view only while that row is on screen, else null, in which case draw
	 * paints nothing for it.
	 */
	private View getCurrentListItemView(SweepActionViewInfo savi) {
		if(savi.mStatus == STATUS_NONE_IDLE || savi.mItemIndex == INVALID_INDEX) {
			return null;
		}
		
		View view;
		int firstVisible = this.getFirstVisiblePosition();
		if(savi.mItemIndex >= firstVisible && savi.mItemIndex - firstVisible < this.getChildCount()) {
			view = getChildAt(savi.mItemIndex - firstVisible);
		} else {
			view = null;
		}		
		return view;
	}
	
	@Override
	public boolean performItemClick(View view, int position, long id) {
		if(isActionBarOpen()) {
			return true;
		}
		if(isActionBarClosing()) {
            for(SweepActionViewInfo savi : mSweepActionViewInfos) {
            	if(savi.mStatus == STATUS_AUTO_WITHDRAWING && savi.mItemIndex == position
            	   && (savi.mAllowLeftToRightSweep || savi.mAllowRightToLeftSweep)) {
            		return true;
            	}
            }
		}
		if(mActionDownOnClickableDescendant) {
			return true;
		}
		return super.performItemClick(view, position, id); 
	}

	@Override
	protected boolean performLongPress(View child, int longPressPosition, long longPressId) {
		boolean superRet = super.performLongPress(child, longPressPosition, longPressId);
		if(superRet) {
			SweepActionViewInfo savi = findSweepActionViewInfo(longPressPosition);
			if(savi != null) {
				hideContextMenuView(savi, false, false);
			}
		}
		return superRet;
	}
	
	@Override
	protected int computeVerticalScrollExtent() {
		int count = getChildCount();		
        for(SweepActionViewInfo savi : mSweepActionViewInfos) {
            if(savi.mActionBarView!=null && savi.mActionBarView.getParent() == this ) {
                count--;
            }
        }	    

		int retVal;
	    if (count > 0) {
	     if (isSmoothScrollbarEnabled()) {
	      int extent = count * 100;
	
	      View view = getChildAt(0);
	      final int top = view.getTop();
	      int height = view.getHeight();
	      if (height > 0) {
	       extent += (top * 100) / height;
	      }
	
	      view = getChildAt(count - 1);
	      final int bottom = view.getBottom();
	      height = view.getHeight();
	      if (height > 0) {
	       extent -= ((bottom - getHeight()) * 100) / height;
	      }
	
	      retVal = extent;
	      
	      // While mExcessScroll is nonzero, the thumb shrinks to the remaining fraction of the
	      // height, but never below 5%. For example, 200 px of excess in a 1000 px list scales 465
	      // to 372.
	      if (mExcessScroll != 0) {
			float ratio = (float)(getHeight() - Math.abs(mExcessScroll)) / getHeight();
			if(ratio < 0.05f) {
				ratio = 0.05f;
			}
			retVal = (int) (retVal * ratio);
		  }
	     } else {
	      retVal = 1;
	     }
	    } else {
	    	retVal = 0;
	    }
	    
	    return retVal;
	}
	
	/**
	 * Posts the matching SweepActionListener call to the view's message queue, capturing the
	 * listener at post time; nothing is posted when there is no listener. Only the commit call
	 * uses direction, and callers pass Integer.MAX_VALUE otherwise.
	 */
	private void fireSweepActionListener(int listenerAction, final int iItemIndex, final int direction) {
		if(mSweepActionListener != null) {
			final SweepActionListener l = mSweepActionListener;
			if(listenerAction == LISTENER_ACTION_STARTED) {				
				this.post(new Runnable() {
					
					@Override
					public void run() {
						l.onSweepActionStarted(iItemIndex);
					}
				});
			} else if(listenerAction == LISTENER_ACTION_CANCELED) {
				this.post(new Runnable() {
					
					@Override
					public void run() {
						l.onSweepActionCanceled(iItemIndex);
					}
				});
			} else if(listenerAction == LISTENER_ACTION_COMMITTED) {
				this.post(new Runnable() {
					
					@Override
					public void run() {
						l.onSweepActionFired(iItemIndex, direction);
					}
				});
			}
		}
	}

	@Override
	public void createContextMenu(ContextMenu menu) {
		if(!mTrackingHorizontalFlickLocked) {
			closeAllActionBar(true);
			super.createContextMenu(menu);
		}
	}
	
	/**
	 * Logs the list's counts, the item animator and every entry.
	 */
	public void dump() {
		Log.d(TAG, "==== dump begin ====");
		Log.d(TAG, "adapter getCount() : " + getCount());
		Log.d(TAG, "getChildCount() : " + getChildCount());
		Log.d(TAG, "getFloatingViewCount() : " + getFloatingViewCount());
		Log.d(TAG, "mItemAnimator : ");
		mItemAnimator.dump("    ");
		Log.d(TAG, "SAVI :" + mSweepActionViewInfos.size());
		for(SweepActionViewInfo savi : mSweepActionViewInfos) {
			savi.dump();
		}
		Log.d(TAG, "==== dump end ====");
	}
	
	@Override
	protected void handleDataChanged() {
		if(isActionBarOpen()) {
			closeAllActionBar(false);
			// Whichever touch handler receives this CANCEL clears the horizontal tracking flags.
			MotionEvent e = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, 0, 0, 0);
			dispatchTouchEvent(e);
			if(this.mSweepActionListener != null) {
				mSweepActionListener.onSweepActionCanceled(INVALID_INDEX);
			}
		}
		super.handleDataChanged();
	}
}
