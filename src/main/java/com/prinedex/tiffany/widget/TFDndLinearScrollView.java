package com.prinedex.tiffany.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class TFDndLinearScrollView extends TFScrollView {

	private static final String TAG = "TFDndLinearScrollView";

	private static final int INVALID_POSITION = -1;

	private TFAnimatedLinearLayout mMainLayout;

	private boolean mIsDragging = false;
	private View mDragItem;
	private float mLastMotionX = 0.0f;
	private float mLastMotionY = 0.0f;
	private int mDragItemOriginalPosition = INVALID_POSITION;
	private int mDragItemDestinationPosition = INVALID_POSITION;
	private int mDragItemTouchX = 0;
	private int mDragItemTouchY = 0;
	private Bitmap mDragItemCache = null;
	private Bitmap mUserDragItem = null;
	private Rect mTempRect = new Rect();
	private float mDensityScale;

	private TFDndController mDndController;
	
	private Animation mAddAnimation;
	private Animation mRemoveAnimation;
	
	private static final int DND_EDGE_HITTEST_NONE = 0;
	private static final int DND_EDGE_HITTEST_TOP = 1;
	private static final int DND_EDGE_HITTEST_BOTTOM = 2;
	private static final int DND_EDGE_AUTO_DRAG_DELAY_INITIAL = 400;
	private static final int DND_EDGE_AUTO_DRAG_DELAY_CONTINUOUS = 50;
	private static final int DND_EDGE_AUTO_DRAG_AREA_MAX_HEIGHT = 50;
	private static final int DND_EDGE_AUTO_DRAG_SCROLL_DELTA = 10;
	
	private EdgeAutoDragRunnable mEdgeAutoDragRunnable = new EdgeAutoDragRunnable();

	private Paint mPaintItemCache = new Paint();
	
	private ArrayList<View> mRemoveViews = new ArrayList<View>();
	private Runnable mRemoveAniRunnable = new Runnable() {
		@Override
		public void run() {
			if (mMainLayout != null) {
				for (View vRemove : mRemoveViews) {
					vRemove.setAnimation(null);
					mMainLayout.removeView(vRemove);
				}
			}
			mRemoveViews.clear();
		}
	};
	
	public TFDndLinearScrollView(Context context) {
		super(context);
		init();
	}

	public TFDndLinearScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public TFDndLinearScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {

		Context context = getContext();

		// Create the mainlayout
		mMainLayout = new TFAnimatedLinearLayout(context);
		mMainLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// With this set, the inner layout does not animate on its own layout pass. This view's
		// onLayout() starts the animations after computing the scroll change.
		mMainLayout.setAnimationFromParent(true);
		mMainLayout.setOrientation(getOrientation());
		addView(mMainLayout);

		mDensityScale = context.getResources().getDisplayMetrics().density;

		// Stretch the content to fill the viewport
		setFillViewport(true);
	}
	
	@Override
	public void setOrientation(int orientation) {
		super.setOrientation(orientation);
		if (mMainLayout != null) {
			mMainLayout.setOrientation(orientation);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// The scroll values are saved before super.onLayout(), which may move the scroll position.
		// The difference is passed on so the previous child rects are shifted by the same amount.
		int oldScrollX = mScrollX;
		int oldScrollY = mScrollY;
		
		super.onLayout(changed, l, t, r, b);
		
		if (mMainLayout != null) {
			// Notify the scroll position change
			if (getOrientation() == LinearLayout.HORIZONTAL) {
				mMainLayout.onAnimationLayout(mScrollX - oldScrollX, 0);
			} else {
				mMainLayout.onAnimationLayout(0, mScrollY - oldScrollY);
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);

		/** When the item is dragging, just pull it out from its parent view
		 *  and render it at the right location. */ 
		if (mIsDragging) {
			float drawX = 0.0f;
			float drawY = 0.0f;
			
			// Drawing position
			if (getOrientation() == LinearLayout.HORIZONTAL) {
				// Only the scrolling axis follows the finger. The other axis of the bitmap stays
				// at 0.
				drawX = mScrollX + mLastMotionX - mDragItemTouchX;
			} else {
				drawY = mScrollY + mLastMotionY - mDragItemTouchY;
			}

			// Draw the bitmap!
			if (mUserDragItem != null) {
				canvas.drawBitmap(mUserDragItem, drawX, drawY, mPaintItemCache);

			} else if (mDragItemCache != null) {
				canvas.drawBitmap(mDragItemCache, drawX, drawY, mPaintItemCache);
			}
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// Skip the mDragItem, it is rendered in dispatchDraw()
		return child.equals(mDragItem) ? true : super.drawChild(canvas, child, drawingTime);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercept = false;
		
		int action = ev.getAction();
		float x = ev.getX();
		float y = ev.getY();

		if (mIsDragging) {
			// While dragging, touches are intercepted so that onTouchEvent() receives every later
			// event. Up or cancel here drops at the current destination.
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				drop(mDragItemDestinationPosition);
			}
			intercept = true;
			
			mLastMotionX = x;
			mLastMotionY = y;
		} else {
			mLastMotionX = x;
			mLastMotionY = y;
			
			intercept = super.onInterceptTouchEvent(ev);
		}
		
		return intercept;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		float x = ev.getX();
		float y = ev.getY();
		
		int orientation = getOrientation();

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			if (mIsDragging) {
				// Reset(reuse) the members.
				mLastMotionX = x;
				mLastMotionY = y;
				
				float v = (orientation == LinearLayout.HORIZONTAL) ? x : y; 
				int hitTestResult = hittestAutoDragEdge((int) v, orientation);
				if (hitTestResult > DND_EDGE_HITTEST_NONE) {
					mEdgeAutoDragRunnable.setDirection(hitTestResult);
					postDelayed(mEdgeAutoDragRunnable, DND_EDGE_AUTO_DRAG_DELAY_INITIAL);
				}
				
				return true;
			}
			break;
			
		case MotionEvent.ACTION_MOVE:
			if (mIsDragging) {
				float v;
				float lastV;
				if (orientation == LinearLayout.HORIZONTAL) {
					doDrag(mScrollX + (int) x, 0);
					v = x;
					lastV = mLastMotionX;
				} else {
					doDrag(0, mScrollY + (int) y);
					v = y;
					lastV = mLastMotionY;
				}

				int hitTestResult = hittestAutoDragEdge((int) v, orientation);
				int lastHitTestResult = hittestAutoDragEdge((int) lastV, orientation);
				// The runnable is rescheduled only when the finger changes zone, so moving within
				// an edge zone does not restart the 400 ms delay on every move.
				if (hitTestResult != lastHitTestResult) {
					removeCallbacks(mEdgeAutoDragRunnable);
					if (hitTestResult > DND_EDGE_HITTEST_NONE) {
						mEdgeAutoDragRunnable.setDirection(hitTestResult);
						postDelayed(mEdgeAutoDragRunnable, DND_EDGE_AUTO_DRAG_DELAY_INITIAL);
					}
				}
				
				mLastMotionX = x;
				mLastMotionY = y;
				
				return true;
			}
			break;
			
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mIsDragging) {
				drop(mDragItemDestinationPosition);
				
				return true;
			}
			break;

		}
		
		return super.onTouchEvent(ev);
	}

	public View getDragView() {
		return mDragItem;
	}

	/**
	 * Sets the dragging item instead of creating auto-magically.
	 * 
	 * @param item
	 * 
	 * Call this function before startDrag().
	 */
	public void setDragItemBitmap(Bitmap item) {
		mUserDragItem = item;
	}

	/**
	 * Tells whether a dragging item exists.
	 * 
	 * @return
	 * 		true If an item is dragging.<br/>
	 * 		false Otherwise.
	 */
	public boolean isDragging() {
		return mIsDragging;
	}

	/**
	 * Starts dragging the item <code>view</code>.
	 * 
	 * @param view
	 * 		A child view to drag. The view must belong to this view.
	 * @throws RuntimeException
	 * 		If <code>setDndController()</code> was not called<br/>
	 * 		If the <code>view</code> does not belong to this view.
	 */
	public void startDrag(View view) {
		startDrag(mMainLayout.indexOfChild(view));
	}

	/**
	 * Starts dragging the item at <code>position</code>.
	 * 
	 * @param position
	 * 		An index to the child view to drag.
	 * @throws RuntimeException
	 * 		If <code>setDndController()</code> was not called<br/>
	 * 		If the <code>position</code> is out of range.
	 */
	public void startDrag(int position) {
		if (mIsDragging) {
			Log.e(TAG, "drag(int) - already dragging item");
			return;
		}
		
		// Asks the controller
		if (mDndController == null) {
			throw new RuntimeException("setDndController() must be called before startDrag(int)");
		} else if (!mDndController.allowDrag(position)) {
			return;
		}

		// Hide the item in its parent view
		View v = mMainLayout.getChildAt(position);
		mDragItem = v;
		// INVISIBLE rather than GONE keeps the item's slot in the layout while its bitmap is
		// dragged.
		v.setVisibility(View.INVISIBLE);
		
		// Tricky code to create a capture of the dragging item
		boolean wasEnabledWillNotCacheDrawing = v.willNotCacheDrawing();
		v.setWillNotCacheDrawing(false);
		
		int backupCacheBackgroundColor = v.getDrawingCacheBackgroundColor();
		// A background color of 0 gives a capture with a transparent background.
		v.setDrawingCacheBackgroundColor(0);
		
		// If the view is clicked or focused, the cache may include highlight.
		// Clears states!
		v.setPressed(false);
		v.setSelected(false);
		
		// A cache that already exists was built with the old background color, so it is thrown
		// away before rebuilding.
		if (backupCacheBackgroundColor != 0) {
			v.destroyDrawingCache();
		}
		
		v.buildDrawingCache();

		// Makes a clear capture to be dragged!
		Bitmap cache = v.getDrawingCache();
		if (cache != null) {
			// Copy for later uses
			mDragItemCache = Bitmap.createBitmap(cache);
			
			mIsDragging = true;
			mDragItemOriginalPosition = position;
			mDragItemDestinationPosition = position;

			Rect r = mTempRect;
			v.getHitRect(r);

			// This is the finger's offset inside the item in content coordinates, taken from the
			// last touch seen in onInterceptTouchEvent(). For example, scroll 200, touch 50 and
			// item left 230 give an offset of 20. dispatchDraw() subtracts it so the bitmap keeps
			// the same grip under the finger.
			mDragItemTouchX = mScrollX + (int) mLastMotionX - r.left;
			mDragItemTouchY = mScrollY + (int) mLastMotionY - r.top;
		}
		
		// restore
		v.destroyDrawingCache();
		v.setWillNotCacheDrawing(wasEnabledWillNotCacheDrawing);
		v.setDrawingCacheBackgroundColor(backupCacheBackgroundColor);

		if (!mIsDragging) {
			v.setVisibility(View.VISIBLE);
			mDragItem = null;
			return;
		}

		if(mTFDndListener != null)
			mTFDndListener.OnDragAndDropStart();
		
		int orientation = getOrientation();
		
		float v2 = (orientation == LinearLayout.HORIZONTAL) ? mLastMotionX : mLastMotionY; 
		int hitTestResult = hittestAutoDragEdge((int) v2, orientation);
		if (hitTestResult > DND_EDGE_HITTEST_NONE) {
			mEdgeAutoDragRunnable.setDirection(hitTestResult);
			postDelayed(mEdgeAutoDragRunnable, DND_EDGE_AUTO_DRAG_DELAY_INITIAL);
		}
		
		invalidate();
	}

	/**
	 * Drags the item as the touch location.
	 * 
	 * @param touchX
	 * @param touchY
	 * 
	 * <code>startDrag()</code> must be called before this function.
	 */
	private void doDrag(int touchX, int touchY) {
		if (!mIsDragging) {
			Log.e(TAG, "doDrag(int) - no dragging item");
			return;
		}

		// Drag the item index in the parent view
		int dest = findDropDestinationPosition(touchX, touchY);
		if (dest != INVALID_POSITION && dest != mDragItemDestinationPosition) {
			TFAnimatedLinearLayout mainLayout = mMainLayout;
			// The dragged view always sits at mDragItemDestinationPosition, because every accepted
			// move reinserts it there. Removing and re-adding it triggers a new layout, which
			// slides the other children.
			View dragView = mainLayout.getChildAt(mDragItemDestinationPosition);
			mainLayout.removeViewAt(mDragItemDestinationPosition);
			mainLayout.addView(dragView, dest);
			mDragItemDestinationPosition = dest;
		}

		invalidate();
	}

	/**
	 * Drop the dragging item.
	 * 
	 * @param position
	 */
	public void drop(int position) {
		if (!mIsDragging) {
			Log.e(TAG, "drop(int) - no dragging item");
			return;
		}

		// The flag is cleared first, which also stops EdgeAutoDragRunnable at its next run.
		mIsDragging = false;

		// Get the item in the original parent view and redraw it normal
		mDragItem.setVisibility(View.VISIBLE);
		mDragItem = null;
		if (mDragItemCache != null) {
			mDragItemCache.recycle();
			mDragItemCache = null;
		}
		// The caller's bitmap is recycled here, so setDragItemBitmap() must be called again before
		// each drag that should use one.
		if (mUserDragItem != null) {
			mUserDragItem.recycle();
			mUserDragItem = null;
		}

		// Asks again
		if (position != INVALID_POSITION
				&& mDndController.allowDrop(mDragItemOriginalPosition, position)) {
			// Use new position
			mDragItemDestinationPosition = position;
		}

		// Notifies the drop position
		mDndController.dropDone(mDragItemOriginalPosition, mDragItemDestinationPosition);

		mDragItemOriginalPosition = INVALID_POSITION;
		mDragItemDestinationPosition = INVALID_POSITION;

		if(mTFDndListener != null)
			mTFDndListener.OnDragAndDropStop();	

		invalidate();
	}

	/**
	 * Finds the drop position winth the coordinates.
	 * 
	 * @param x
	 * 		The position(of the mouse pointer) in the x-axis of the parent view coordinate. 
	 * @param y
	 * 		The position(of the mouse pointer) in the y-axis of the parent view coordinate. 
	 * 
	 * @return
	 * 		The index of the dropping position.
	 * 		INVALID_POSITION If no child view can accept the dragging item.
	 */
	private int findDropDestinationPosition(int x, int y) {
		TFAnimatedLinearLayout mainLayout = mMainLayout;
		int childCount = mainLayout.getChildCount();
		int position = INVALID_POSITION;

		if (childCount > 0) {
			int orientation = getOrientation();
			// Searches the item range. This is an exhaustive search at this
			// moment.
			for (int i = 0; i < childCount; i++) {
				Rect rect = mainLayout.getChildRect(i);

				if (orientation == LinearLayout.HORIZONTAL) {
					// Ratio for relaxing the hittest area.
					int relaxRatio = rect.width() / 5;

					if (((rect.left + relaxRatio) < x) && ((rect.right - relaxRatio) > x)) {
						position = i;
						break;
					}
				} else {
					// Ratio for relaxing the hittest area.
					int relaxRatio = rect.height() / 5;

					if (((rect.top + relaxRatio) < y) && ((rect.bottom - relaxRatio) > y)) {
						position = i;
						break;
					}
				}
			}
		}

		return position;
	}
	
	/**
	 * Sets the dndcontroller.
	 * 
	 * @param dndController
	 * 		If this is NULL, startDrag() throws a RuntimeException.
	 */
	public void setDndController(TFDndController dndController) {
		if (dndController == null) {
			mDndController = null;
		} else {
			mDndController = dndController;
		}
	}

	/**
	 * Sets the animation duration of dnd layout.
	 * 
	 * @param duration
	 */
	public void setDndAnimationDuration(int duration) {
		mMainLayout.setAnimationDuration(duration);
	}

	/**
	 * Returns the animation duration in milliseconds
	 */
	public int getDndAnimationDuration() {
		return mMainLayout.getAnimationDuration();
	}

	public void setAddAnimation(Animation animation) {
		mAddAnimation = animation;
	}
	
	public Animation getAddAnimation() {
		return mAddAnimation;
	}
	
	public void setRemoveAnimation(Animation animation) {
		mRemoveAnimation = animation;
	}
	
	public Animation getRemoveAnimation() {
		return mRemoveAnimation;
	}

	public void addItem(View view) {
		addItem(view, -1);
	}
	
	public void addItem(View view, int index) {

		mMainLayout.addView(view, index);
		
		if (mAddAnimation != null) {
			view.startAnimation(mAddAnimation);
		}
	}

	public void removeItem(View view) {
		long startOffset = 0;
		Animation ani = mRemoveAnimation;
		if (ani != null) {
			startOffset = ani.getStartOffset() + ani.getDuration();
			view.startAnimation(ani);
		}
		view.setVisibility(View.INVISIBLE);

		mRemoveViews.add(view);
		
		TFAnimatedLinearLayout layout = mMainLayout;
		// Removals are batched. Each call restarts the timer, so all pending views are removed
		// together once the delay of the latest call has passed. Without a remove animation the
		// delay is 0.
		layout.removeCallbacks(mRemoveAniRunnable);
		layout.postDelayed(mRemoveAniRunnable, startOffset);
	}

	public void removeItem(int index) {
		removeItem(mMainLayout.getChildAt(index));
	}

	public void removeAllItems() {
		Animation ani = mRemoveAnimation;
		if (ani != null) {
			int N = mMainLayout.getChildCount();
			for (int i = 0; i < N; i++) {
				mMainLayout.getChildAt(i).startAnimation(ani);
			}
		}

		mMainLayout.removeAllViews();
	}

	private int hittestAutoDragEdge(int p, int orientation) {
		int hitTest = DND_EDGE_HITTEST_NONE;

		int range = (orientation == LinearLayout.HORIZONTAL)
			? getWidth()
			: getHeight();

		// The edge zone is a third of the viewport or 50 dp, whichever is smaller. For example, a
		// height of 900 px at density 2 gives min(300, 100) = 100 px, so the top zone is 0..99 and
		// the bottom zone is 801..899.
		int edgeArea = (int) Math.min(range / 3, DND_EDGE_AUTO_DRAG_AREA_MAX_HEIGHT * mDensityScale);

		if (p >= 0 && p < edgeArea) {
			hitTest = DND_EDGE_HITTEST_TOP;
		} else if ((p > (range - edgeArea) && p < range)) {
			hitTest = DND_EDGE_HITTEST_BOTTOM;
		}

		return hitTest;
	}

	private class EdgeAutoDragRunnable implements Runnable {
		
		private int mDirection;
		
		public void setDirection(int direction) {
			mDirection = direction;
		}

		@Override
		public void run() {
			// Each run scrolls 10 dp, for example 20 px at density 2, and repeats every 50 ms
			// until the drag ends or the finger leaves the edge zone.
			if (mIsDragging) {
				int delta = 0;
				if (mDirection == DND_EDGE_HITTEST_TOP) {
					delta = (int) (-DND_EDGE_AUTO_DRAG_SCROLL_DELTA * mDensityScale);
				} else if (mDirection == DND_EDGE_HITTEST_BOTTOM) {
					delta = (int) (DND_EDGE_AUTO_DRAG_SCROLL_DELTA * mDensityScale);
				}

				if (delta == 0) {
					return;
				}

				int orientation = getOrientation();
				if (orientation == LinearLayout.HORIZONTAL) {
					scrollBy(delta, 0);
					// The drag is recomputed after scrolling because the content under a still
					// finger has moved.
					doDrag(mScrollX + (int) mLastMotionX, 0);
				} else {
					scrollBy(0, delta);
					doDrag(0, mScrollY + (int) mLastMotionY);
				}

				postDelayed(this, DND_EDGE_AUTO_DRAG_DELAY_CONTINUOUS);
			}
		}
	}
	
	/** Interface to know OnDragAndDropStart and OnDragAndDropStop */
	public interface TFDndListener {
		public void OnDragAndDropStart();
		public void OnDragAndDropStop();
	}

	private TFDndListener mTFDndListener;
	
	public void setTFDndListener(TFDndListener listener) {
		mTFDndListener = listener;
	}
	
	public TFDndListener getTFDndListener() {
		return mTFDndListener;
	}
	
	private class TFAnimatedLinearLayout extends LinearLayout {

		public static final int CHILD_ANIMATION_DURATION = 300;
		
		private class ChildAnimator implements Runnable {
			private View mTargetView;
			private Rect mRect = new Rect();
			private boolean mFinished = true;
			private TFScroller mScroller = new TFScroller(
					getContext(), new DecelerateInterpolator());

			public ChildAnimator() { }
			
			public void start(View target, int nextX, int nextY, int duration) {
				stop();
				
				mFinished = false;

				mTargetView = target;

				Rect r = mRect;
				target.getHitRect(r);
				
				// The scroller runs from the child's current hit rect to the target corner, and
				// run() is posted again each frame until the scroller finishes.
				mScroller.startScroll(r.left, r.top, nextX - r.left, nextY - r.top, duration);

				post(this);
			}
			
			public void stop() {
				removeCallbacks(this);
			
				mScroller.forceFinished(true);
				
				mFinished = true;
			}
			
			public boolean isFinished() {
				return mFinished;
			}
			
			@Override
			public void run() {
				TFScroller scroller = mScroller;
				boolean notFinished = scroller.computeScrollOffset();
				
				int x = scroller.getCurrX();
				int y = scroller.getCurrY();
				
				View target = mTargetView;
				
				if (notFinished) {
					// Only the position is animated. The width and height are kept.
					target.layout(x, y, x + target.getWidth(), y + target.getHeight());
					
					invalidate();
					
					post(this);
				} else {
					target.layout(x, y, x + target.getWidth(), y + target.getHeight());
					
					invalidate();

					mFinished = true;
				}
			}
		}

		private HashMap<View, ChildAnimator> mChildAnimators = new HashMap<View, ChildAnimator>();
		private int mAnimationDuration = CHILD_ANIMATION_DURATION;
		private boolean mAnimationFromParent;

		// References.
		private Rect[] mPrevChildRect;
		private Rect[] mChildRect;

		public TFAnimatedLinearLayout(Context context) {
			this(context, null);
		}

		public TFAnimatedLinearLayout(Context context, AttributeSet attrs) {
			super(context, attrs);
		}
		
		/**
		 * The rect arrays are indexed by child index and hold one entry per child at the last
		 * onLayout(). The child count must not have changed since then.
		 */
		protected void onAnimationLayout(int dx, int dy) {
			// Note:
			// mPrevChildRect[] points out the layout positions before the last onLayout().
			// mChildRect[] points out the layout positions after the last onLayout().
			
			// The previous rects from onLayout() have no offset value of the ScrollView's position.
			// Offset them here!
			
			int childIndex = 0;
			int childCount = getChildCount();
			
			Rect[] oldChildRect = mPrevChildRect;
			Rect[] newChildRect = mChildRect;
			
			for (childIndex = 0; childIndex < childCount; childIndex++) {
				oldChildRect[childIndex].left += dx;
				oldChildRect[childIndex].right += dx;
				oldChildRect[childIndex].top += dy;
				oldChildRect[childIndex].bottom += dy;
			}

			HashMap<View, ChildAnimator> animators = mChildAnimators;
			int duration = mAnimationDuration;
			
			for (childIndex = 0; childIndex < childCount; childIndex++) {
				View child = getChildAt(childIndex);

				ChildAnimator animator = animators.get(child);
				
				// A child seen for the first time only gets an animator, so it appears in place
				// without sliding. Any animation already set on it is restarted.
				if (animator == null) {
					// animator is not created yet
					// Creates an animator for the child.
					animators.put(child, new ChildAnimator());
					
					if (child.getAnimation() != null) {
						child.startAnimation(child.getAnimation());
					}
				} else if (child.getVisibility() == View.VISIBLE
						&& !oldChildRect[childIndex].isEmpty()
						&& !oldChildRect[childIndex].equals(newChildRect[childIndex])) {
					// Clip off the child from its parent view
					child.setAnimation(null);

					// Initialize the position to the previous location
					child.layout(oldChildRect[childIndex].left, oldChildRect[childIndex].top,
									oldChildRect[childIndex].right, oldChildRect[childIndex].bottom);

					// Start the child animation to the current location
					animator.start(child,
								newChildRect[childIndex].left,
								newChildRect[childIndex].top,
								duration);
				}
			}
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int childIndex;
			int childCount = getChildCount();
			if (childCount <= 0) {
				// No view in the mainlayout
				mChildAnimators.clear();
				super.onLayout(changed, l, t, r, b);
				
				return;
			}

			// Remember the position of each child before the layout
			Rect[] prevChildRect = new Rect[childCount];
			mPrevChildRect = prevChildRect;

			for (childIndex = 0; childIndex < childCount; childIndex++) {
				prevChildRect[childIndex] = new Rect();

				View child = getChildAt(childIndex);
				child.getHitRect(prevChildRect[childIndex]);
			}
			
			super.onLayout(changed, l, t, r, b);

			// Get new child rect
			Rect[] childRect = new Rect[childCount];
			mChildRect = childRect;
			
			for (childIndex = 0; childIndex < childCount; childIndex++) {
				childRect[childIndex] = new Rect();

				View child = getChildAt(childIndex);
				child.getHitRect(childRect[childIndex]);
			}
			
			// When not driven by the parent, animation starts right after this layout with no
			// scroll offset.
			if (!mAnimationFromParent) {
				onAnimationLayout(0, 0);
			}
		}

		@Override
		protected void dispatchDraw(Canvas canvas) {
			super.dispatchDraw(canvas);
		}
		
		@Override
		public void removeView(View view) {
			// Every remove path drops the child's animator, so the map never holds detached views.
			mChildAnimators.remove(view);
			super.removeView(view);
		}

		@Override
		public void removeViewInLayout(View view) {
			mChildAnimators.remove(view);
			super.removeViewInLayout(view);
		}

		@Override
		public void removeViewsInLayout(int start, int count) {
			HashMap<View, ChildAnimator> animators = mChildAnimators;
			int viewIndex = start;
			int endIndex = viewIndex + count;
			while (viewIndex < endIndex) {
				animators.remove(getChildAt(viewIndex));
				viewIndex++;
			}
			
			super.removeViewsInLayout(start, count);
		}

		@Override
		public void removeViewAt(int index) {
			mChildAnimators.remove(getChildAt(index));
			super.removeViewAt(index);
		}

		@Override
		public void removeViews(int start, int count) {
			HashMap<View, ChildAnimator> animators = mChildAnimators;
			int viewIndex = start;
			int endIndex = viewIndex + count;
			while (viewIndex < endIndex) {
				animators.remove(getChildAt(viewIndex));
				viewIndex++;
			}

			super.removeViews(start, count);
		}

		@Override
		public void removeAllViews() {
			mChildAnimators.clear();
			super.removeAllViews();
		}

		@Override
		public void removeAllViewsInLayout() {
			mChildAnimators.clear();
			super.removeAllViewsInLayout();
		}

		/**
		 * Gets the rectangle of the child. This relys on the position from onLayout().
		 * @param childIndex
		 */
		public Rect getChildRect(int childIndex) {
			// These are positions from the last onLayout(). They can lag behind views added or
			// removed since then, and only indexes below that layout's child count are valid.
			return mChildRect[childIndex];
		}

		/**
		 * @param duration
		 */
		public void setAnimationDuration(int duration) {
			mAnimationDuration = duration;
		}

		public int getAnimationDuration() {
			return mAnimationDuration;
		}

		/**
		 * @param fromParent
		 */
		public void setAnimationFromParent(boolean fromParent) {
			mAnimationFromParent = fromParent;
		}

		public boolean isAnimationFromParent() {
			return mAnimationFromParent;
		}
	}
}
