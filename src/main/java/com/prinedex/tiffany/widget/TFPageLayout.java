/*
 * Shows one child view at a time as a page and animates the move between neighbouring pages by
 * transforming each child's canvas while it is drawn. A single integer scroll position drives
 * everything, with each multiple of SCROLL_UNIT being one page. Touch handling turns finger
 * movement into new positions, FlingRunnable animates positions over time by posting itself on
 * mHandler, and every position change updates which children are visible and redraws. Between
 * pages, the two neighbouring children and the fraction mRatio decide how drawChild slides,
 * rotates or zooms them. Listener callbacks report the start and end of each transition, and a
 * marker painter draws over the pages.
 */
package com.prinedex.tiffany.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * A ViewGroup which contains multiple pages and provides page transition effect.
 */
public class TFPageLayout extends FrameLayout implements View.OnTouchListener {

	private static final String TAG = TFPageLayout.class.getSimpleName();
	private static final boolean DEBUG_DRAG = false;
	private static final boolean DEBUG_TRANSITION = false;

	private static final boolean DEBUG = false;

	/**
	 * Fraction from 0 to 1 of the way from the left/top page to the right/bottom page; it is set
	 * only while between pages, e.g. position 250 gives left index 2 and ratio 0.5.
	 */
	private float mRatio = 0;
	/**
	 * When the position is exactly on a page only mMainView is set and the other two are null, and
	 * the reverse holds between pages; drawChild picks each child's transform by comparing against
	 * these.
	 */
	private View mMainView;
	private View mLeftTopView;
	private View mRightBottomView;

	public static final int HORIZONTAL = 0;
	public static final int VERTICAL = 1;
	private int mOrientation = HORIZONTAL;

	public static final int STYLE_PLAIN_SLIDE = 0;
	public static final int STYLE_PSEUDO_3D_WALL = 1;
	public static final int STYLE_ZOOM_SLIDE = 2;
	private int mTransitionStyle = STYLE_PLAIN_SLIDE;

	private static final int DEFAULT_TRANSITION_GAP = 10; // dp
	/**
	 * Extra pixels added to the slide distance so that neighbouring pages show a gap while moving.
	 */
	private int mTransitionGap;

	private Rect mRectPos = new Rect();

	/**
	 * Marks mMotionDownScrollPosition as stale after a programmatic page change, so doDrag
	 * re-anchors to the current position.
	 */
	private static final int INVALID_POSITION = Integer.MIN_VALUE;
	private static final int DEFAULT_ANIMATION_DURATION = 300; // millis

	/**
	 * setScrollPositionInt clamps this to 0..(childCount - 1) * SCROLL_UNIT.
	 */
	int mCurScrollPosition = 0; // a value that corresponds multiple of SCROLL_UNIT is same as a page index value
	boolean mTransitionActuallyStarted = false; // if true, must call mTransitionListener's transition start/end callback methods
	/**
	 * Page that the current transition started from; it is reported to both listener callbacks and
	 * refreshed by onEndTransition.
	 */
	private int mOriginalPageIndex;

	/** Handler for FlingRunnable */
	Handler mHandler = new Handler();

	/**
	 * Cleared on every ACTION_DOWN and fed every event in onTouch, so velocities cover only the
	 * current gesture.
	 */
	private VelocityTracker mVelocityTracker = VelocityTracker.obtain();
	private final float mMinFlingVelocity;

	private final int mTouchSlop;

	private float mMotionDownX;
	private float mMotionDownY;
	private int mMotionDownScrollPosition;

	/**
	 * REST is idle, DOWN is a finger down that has not passed the slop, DRAG follows the finger,
	 * and FLING means FlingRunnable is animating.
	 */
	private static final int TOUCH_MODE_REST = 0;
	private static final int TOUCH_MODE_DOWN = 1;
	private static final int TOUCH_MODE_DRAG = 2;
	private static final int TOUCH_MODE_FLING = 3;
	private int mTouchMode = TOUCH_MODE_REST;
	FlingRunnable mFlingRunnable;

	/**
	 * Scroll positions per page, e.g. page 3 starts at position 300.
	 */
	protected static final int SCROLL_UNIT = 100;
	private PageTransitionListener mTransitionListener = null;
	private PageMarkerPainter mPageMarkerPainter = mSimpleTextPageMarkerPainter;
	public static final PageMarkerPainter mSimpleTextPageMarkerPainter = new PageMarkerPainter() {

		@Override
		public void drawMarker(Canvas canvas, Rect rectPage, int orientation, int transitionStyle, int curPagePos, float exactCurPagePos, int pageCount) {
			// The marker text is 1-based, e.g. curPagePos 0 with 5 pages gives "1/5".
			StringBuilder sb = new StringBuilder();
			sb.append(curPagePos + 1);
			sb.append("/");
			sb.append(pageCount);

			Paint p = new Paint();
			p.setTextAlign(Paint.Align.CENTER);
			p.setColor(Color.WHITE);
			p.setFakeBoldText(true);
			p.setShadowLayer(3, 0, 0, Color.DKGRAY);

			float x, y;
			// Horizontal pages put the text centred 50px above the bottom edge; vertical pages put
			// it 50px left of the right edge, vertically centred.
			if (orientation == HORIZONTAL) {
				x = rectPage.exactCenterX();
				y = rectPage.bottom - 50;
			} else {
				x = rectPage.right - 50;
				y = rectPage.exactCenterY();
			}
			canvas.drawText(sb.toString(), x, y, p);
		}
	};

	/** Use this if you do not want to draw page marker. */
	public static final PageMarkerPainter mNullPageMarkerPainter = new PageMarkerPainter() {
		@Override
		public void drawMarker(Canvas canvas, Rect rectPage, int orientation, int transitionStyle, int curPagePos, float exactCurPagePos, int pageCount) {
			// nothing
		}
	};

	/**
	 * Interface definition for a callback to be invoked when page is transitioned.
	 */
	public interface PageTransitionListener {
		/**
		 * Notify that transition that targets a page is started.
		 * @param fromPageIndex The index of page that transition started from.
		 */
		public void onTransitionStart(int fromPageIndex);

		/**
		 * Notify that transition ended.
		 * @param fromPageIndex The index of page that transition started from.
		 * @param toPageIndex The index of page that transition ended to. It is same as fromPageIndex value
		 * if transition is canceled.
		 * @param transitionTargetView The view that transition ended to.
		 */
		public void onTransitionEnd(int fromPageIndex, int toPageIndex, View transitionTargetView);
	}

	/**
	 * Interface definition for a callback to be invoked for drawing page marker.
	 */
	public interface PageMarkerPainter {
		/**
		 * Draws page marker using canvas.
		 *
		 * @param canvas The current canvas to use for page marker painting.
		 * @param rectPage The position of current page.
		 * @param orientation The orientation of the page. Cab be either HORIZONTAL or VERTICAL.
		 * @param transitionStyle The transition style. Can be one of STYLE_PLAIN_SLIDE, STYLE_PSEUDO_3D_WALL or STYLE_ZOOM_SLIDE.
		 * @param curPagePos The current page index.
		 * @param exactCurPagePos The current exact page position.
		 * @param pageCount The number of pages in the layout.
		 */
		public void drawMarker(Canvas canvas, Rect rectPage, int orientation, int transitionStyle, int curPagePos, float exactCurPagePos, int pageCount);
	};

	public TFPageLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Converts the dp gap to pixels, e.g. density 2.0 gives 20px.
		mTransitionGap = (int) (DEFAULT_TRANSITION_GAP * context.getResources().getDisplayMetrics().density);
		mFlingRunnable = new FlingRunnable(getContext());
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mMinFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
	}

	public TFPageLayout(Context context) {
		// Chains to the three-argument constructor so the gap, scroller, touch slop and fling
		// threshold are all set up there.
		this(context, null);
	}

	public TFPageLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	public void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Reapplies visibility after layout so that only the pages involved in the current
		// position are shown.
		updatePagesVisibility();
	}

	private boolean isExactPagePosition(int scrollPosition) {
		// Integer division truncates, so only exact multiples round-trip: 300 gives true, 250
		// gives 200 and so false.
		return ((scrollPosition / SCROLL_UNIT) * SCROLL_UNIT) == scrollPosition;
	}

	private void updatePagesVisibility() {
		// On a page, only that child is made visible; getChildAt returns null when there are no
		// children, which the null check below covers.
		if (isExactPagePosition(mCurScrollPosition)) {
			int childIndex = mCurScrollPosition / SCROLL_UNIT;
			mMainView = getChildAt(childIndex);
			mLeftTopView = null;
			mRightBottomView = null;
			if (mMainView != null && mMainView.getVisibility() != VISIBLE)
				mMainView.setVisibility(VISIBLE);
			for (int i = 0; i < getChildCount(); ++i) {
				View v = getChildAt(i);
				// INVISIBLE rather than GONE keeps hidden pages measured and laid out, ready to be
				// shown during a transition.
				if (v != mMainView && v.getVisibility() == View.VISIBLE)
					v.setVisibility(INVISIBLE);
			}
		} else {
			// Between pages, the left index comes from truncation and the right index is the next
			// one, e.g. 250 gives 2 and 3; the loops shift the pair back inside the child range.
			int leftIndex = mCurScrollPosition / SCROLL_UNIT;
			int rightIndex = leftIndex + 1;
			while (leftIndex < 0) {
				++leftIndex;
				++rightIndex;
			}
			while (rightIndex >= getChildCount()) {
				--leftIndex;
				--rightIndex;
			}
			// Example: 250 / 100 - 2 = 0.5.
			mRatio = (float)mCurScrollPosition / (float)SCROLL_UNIT - leftIndex;

			mMainView = null;
			mLeftTopView = getChildAt(leftIndex);
			mRightBottomView = getChildAt(rightIndex);

			if (mLeftTopView.getVisibility() != VISIBLE) {
				mLeftTopView.setVisibility(VISIBLE);
			}
			if (mRightBottomView.getVisibility() != VISIBLE) {
				mRightBottomView.setVisibility(VISIBLE);
			}
			for (int i = 0; i < getChildCount(); ++i) {
				View v = getChildAt(i);
				if (v != mRightBottomView && v != mLeftTopView && v.getVisibility() == View.VISIBLE) {
					v.setVisibility(INVISIBLE);
				}
			}
		}
	}

	private static final float ZOOM_SLIDE_SCALE_MAX = 0.6f;

	/**
	 * The left/top page shrinks from 1.0 to 0.6 as progress goes from 0 to 1, and the right/bottom
	 * page grows from 0.6 to 1.0; at 0.5 both are 0.8.
	 */
	private float calcTransitionZoomScale(boolean leftTopView, float progressRatio) {
		// progressRatio means the progress during a whole transition.
		if (leftTopView) {
            return (1.f + ((ZOOM_SLIDE_SCALE_MAX - 1.f) * progressRatio));
        } else {
	        return (ZOOM_SLIDE_SCALE_MAX + ((1.f - ZOOM_SLIDE_SCALE_MAX) * progressRatio));
        }
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		// Children are drawn first so that the marker is painted on top of them.
		super.dispatchDraw(canvas);

		// draw marker
		if (getPageCount() > 0 && mPageMarkerPainter != null) {
			mRectPos.left = 0;
			mRectPos.right = getWidth();
			mRectPos.top = 0;
			mRectPos.bottom = getHeight();

			// Passes both the rounded page index and the exact fractional position, e.g. 250 gives
			// index 3 and 2.5.
			mPageMarkerPainter.drawMarker(canvas, mRectPos, mOrientation, mTransitionStyle, calcPageIndex(mCurScrollPosition), mCurScrollPosition / (float) SCROLL_UNIT, getPageCount());
		}
	}

	/**
	 * Scratch objects shared by all drawChild calls and overwritten for each child.
	 */
	private Matrix mMatrix = new Matrix();
	private Camera mCamera = new Camera();
	private Matrix mMatrixScale = new Matrix();

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		// The save/restore pair keeps one child's transform from leaking into the next child's
		// drawing.
		canvas.save();

		float width_half = getWidth() / 2;
		float height_half = getHeight() / 2;
		int ANGLE = 90; // degree
		// Translating, rotating and translating back makes the Y rotation pivot about a point
		// offset by half the width sideways and in depth, instead of about the view origin.
		float Z_translation = -width_half;

		if (mOrientation == HORIZONTAL) {

			switch (mTransitionStyle) {
			case STYLE_PSEUDO_3D_WALL:
				if (mMainView != child) {
					if (mLeftTopView != null && mLeftTopView == child) {
						canvas.translate(0, height_half);

						mCamera.save();
						mCamera.translate(width_half, height_half, Z_translation);
						// The left page turns from 0 to 90 degrees as mRatio goes from 0 to 1,
						// while the right page below turns from -90 to 0; at 0.5 they sit at 45
						// and -45.
						mCamera.rotateY(ANGLE * mRatio);
						mCamera.translate(-width_half, 0, -Z_translation);
						mCamera.getMatrix(mMatrix);
						mCamera.restore();

						canvas.concat(mMatrix);
					} else if (mRightBottomView != null && mRightBottomView == child) {
						canvas.translate(0, height_half);

						mCamera.save();
						mCamera.translate(width_half, height_half, Z_translation);
						mCamera.rotateY(ANGLE * mRatio - 90);
						mCamera.translate(-width_half, 0, -Z_translation);
						mCamera.getMatrix(mMatrix);
						mCamera.restore();

						canvas.concat(mMatrix);
					}
				}
				break;
			default:
				if (mMainView != child) {
					if (mLeftTopView != null && mLeftTopView == child) {
						mCamera.save();
						// The left page moves left by mRatio × (width + gap), and the right page
						// starts one width plus gap to the right and reaches 0 at ratio 1; e.g.
						// width 1000, gap 20 and ratio 0.25 place them at -255 and 765.
						mCamera.translate((getWidth() + mTransitionGap) * -1 * mRatio, 0, 0);
						mCamera.getMatrix(mMatrix);
						mCamera.restore();
						canvas.concat(mMatrix);


						if (mTransitionStyle == STYLE_ZOOM_SLIDE) {
							float scaleRatio = calcTransitionZoomScale(true, mRatio);

	    					// Scales about the child's centre, applied after the slide
	    					// translation.
	    					mMatrixScale.setScale(scaleRatio, scaleRatio
	    														, mLeftTopView.getWidth() / 2.f, mLeftTopView.getHeight() / 2.f);
	    					canvas.concat(mMatrixScale);
						}
					} else if (mRightBottomView != null && mRightBottomView == child) {
						mCamera.save();
						mCamera.translate((1.f - mRatio) * (getWidth() + mTransitionGap), 0, 0);
						mCamera.getMatrix(mMatrix);
						mCamera.restore();
						canvas.concat(mMatrix);

						if (mTransitionStyle == STYLE_ZOOM_SLIDE) {
							float scaleRatio = calcTransitionZoomScale(false, mRatio);
	    					mMatrixScale.setScale(scaleRatio, scaleRatio
	    														, mRightBottomView.getWidth() / 2.f, mRightBottomView.getHeight() / 2.f);
	    					canvas.concat(mMatrixScale);
						}
					}
				}
				break;
			}
		} else {
			int style = mTransitionStyle;
			if (mMainView != child) {
				// The left/top page is offset by mRatio × (height + gap) and the right/bottom page
				// by the remaining share with the opposite sign, so the two stay exactly one page
				// plus the gap apart.
				if (mLeftTopView != null && mLeftTopView == child) {
					mCamera.save();
					mCamera.translate(0, (getHeight() + mTransitionGap) * mRatio, 0);
					mCamera.getMatrix(mMatrix);
					mCamera.restore();
					canvas.concat(mMatrix);

					if (mTransitionStyle == STYLE_ZOOM_SLIDE) {
						float scaleRatio = calcTransitionZoomScale(true, mRatio);

						mMatrixScale.setScale(scaleRatio, scaleRatio
								, mLeftTopView.getWidth() / 2.f, mLeftTopView.getHeight() / 2.f);
						canvas.concat(mMatrixScale);
					}
				} else if (mRightBottomView != null && mRightBottomView == child) {
					mCamera.save();
					mCamera.translate(0, -1 * (1.f - mRatio) * (getHeight() + mTransitionGap), 0);
					mCamera.getMatrix(mMatrix);
					mCamera.restore();
					canvas.concat(mMatrix);

					if (mTransitionStyle == STYLE_ZOOM_SLIDE) {
							float scaleRatio = calcTransitionZoomScale(false, mRatio);
        					mMatrixScale.setScale(scaleRatio, scaleRatio
        														, mRightBottomView.getWidth() / 2.f, mRightBottomView.getHeight() / 2.f);
        					canvas.concat(mMatrixScale);
						}
				}
			}
		}

		// Draws the child through the transforms set above; the restore then undoes them before
		// the next child.
		boolean handle = super.drawChild(canvas, child, drawingTime);
		canvas.restore();

		return handle;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Velocity Tacking
		int action = event.getAction();
		// Velocity is computed only on ACTION_UP, in pixels per second because the units argument
		// is 1000 ms.
		if (action == MotionEvent.ACTION_DOWN) {
			mVelocityTracker.clear();
		}
		mVelocityTracker.addMovement(event);
		if (action == MotionEvent.ACTION_UP) {
			final int velocityTrackingSample = 1000; // millisecond
			mVelocityTracker.computeCurrentVelocity(velocityTrackingSample);
		}

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mMotionDownX = event.getX();
			mMotionDownY = event.getY();
			mMotionDownScrollPosition = mCurScrollPosition;

			// A touch during a running fling becomes a drag at once, so the user catches the
			// animation; the change of mode also stops FlingRunnable's next posted step.
			if (mTouchMode == TOUCH_MODE_FLING) {
				mTouchMode = TOUCH_MODE_DRAG;
			} else {
				mTouchMode = TOUCH_MODE_DOWN;
			}
			break;

		case MotionEvent.ACTION_UP:
			if (mTouchMode == TOUCH_MODE_DRAG) {
				final float velocity;
				if (mOrientation == HORIZONTAL) {
					velocity = Math.abs(mVelocityTracker.getXVelocity());
				} else {
					velocity = Math.abs(mVelocityTracker.getYVelocity());
				}

				// A fling needs at least the system minimum velocity; velocity is negated because
				// a leftward or upward finger (negative velocity) moves toward higher positions.
				if (velocity > mMinFlingVelocity) {
					int distance;
					if (mOrientation == HORIZONTAL) {
						distance = (int) (mVelocityTracker.getXVelocity() * -1);
					} else {
						distance = (int) (mVelocityTracker.getYVelocity() * -1);
					}

					final float FLING_VELOCITY_NORMAL = 500;
					// Example: an X velocity of -1200 gives distance 1200, which is capped to 500
					// in the same direction.
					if (velocity > FLING_VELOCITY_NORMAL) {
						int dir = distance > 0 ? 1 : -1;
						distance = (int) ((dir) * FLING_VELOCITY_NORMAL);
					}
					mFlingRunnable.startUsingVelocity(distance);
				} else {
					// drag has ended, don't start a fling gesture
					endDrag();
				}
			} else if (mTouchMode == TOUCH_MODE_DOWN) {
				// A tap without a drag snaps to the nearest page if the position is between pages;
				// otherwise the gesture simply ends.
				if (!isExactPagePosition(mCurScrollPosition)) {
					endDrag();
				} else {
					mTouchMode = TOUCH_MODE_REST;
				}
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (mTouchMode == TOUCH_MODE_DOWN) {
				startDragIfNeeded(event.getX(), event.getY());
			} else if (mTouchMode == TOUCH_MODE_DRAG) {
				doDrag(event.getX(), event.getY());
			}
			break;

		default:
			// Any other action, such as a cancel, snaps back to the nearest page.
			if (mTouchMode != TOUCH_MODE_REST) {
				endDrag();
			}
			break;
		}
		// Always consumes the event so that the rest of the gesture keeps arriving here.
		return true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			// Feeds the down into onTouch to record the start point, and intercepts at once only
			// if a fling was running and so switched to drag.
			onTouch(null, event);
			return mTouchMode == TOUCH_MODE_DRAG;
		} else {
			if (action == MotionEvent.ACTION_MOVE) {
				int distance;
				if (mOrientation == HORIZONTAL) {
					distance = (int) Math.abs(mMotionDownX - event.getX());
				} else {
					distance = (int) Math.abs(mMotionDownY - event.getY());
				}
				// Once a move passes the slop while still in DOWN mode, the gesture is taken from
				// the children; onTouchEvent then starts the drag from the same recorded down
				// point.
				boolean doDrag = distance > mTouchSlop;
				doDrag = doDrag && mTouchMode == TOUCH_MODE_DOWN;

				if (doDrag) {
					return true;
				}
			}
			// A tap with no drag still reaches onTouch so a between-pages position snaps, but
			// returning false lets the child receive the click.
			if (action == MotionEvent.ACTION_UP && mTouchMode == TOUCH_MODE_DOWN) {
				onTouch(null, event);
			}
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return onTouch(null, event);
	}

	private int getPageCount() {
		return getChildCount();
	}

	private int getMaxScrollRange() {
		int pages = getPageCount();
		// Example: 5 pages give 400, and 0 pages give 0.
		int range = pages == 0 ? 0 : (pages - 1) * SCROLL_UNIT;
		return range;
	}

	private void startDragIfNeeded(float posX, float posY) {
		int distance;
		if (this.mOrientation == HORIZONTAL) {
			distance = (int) Math.abs(mMotionDownX - posX);
		} else {
			distance = (int) Math.abs(mMotionDownY - posY);
		}
		boolean doDrag = distance > mTouchSlop;
		if (doDrag) {
			// activate drag
			mTouchMode = TOUCH_MODE_DRAG;
			doDrag(posX, posY);
		}
	}

	private void doDrag(float posX, float posY) {
		// Re-anchors a drag that follows a programmatic page change.
		if (mMotionDownScrollPosition == INVALID_POSITION) {
			mMotionDownScrollPosition = mCurScrollPosition;
		}

		// Example: width 1000, a 500px move left from position 200 gives 200 + 50 × 0.8 = 240.
		final float dragRatio = 0.8f; // 80%, dragging is somewhat heavy
		int newScrollPos;
		if (mOrientation == HORIZONTAL) {
			newScrollPos = (int) (mMotionDownScrollPosition + ((mMotionDownX - posX) * SCROLL_UNIT / getWidth()) * dragRatio);
		} else {
			newScrollPos = (int) (mMotionDownScrollPosition + ((mMotionDownY - posY) * SCROLL_UNIT / getHeight()) * dragRatio);
		}

		setScrollPositionInt(newScrollPos);
	}

	private void endDrag() {
		// pin to nearby page
		int nearbyPageIndex = (mCurScrollPosition + SCROLL_UNIT / 2) / SCROLL_UNIT * SCROLL_UNIT;

		mFlingRunnable.startUsingDistance(nearbyPageIndex - mCurScrollPosition, DEFAULT_ANIMATION_DURATION);
	}

	private int calcPageIndex(int currentPos) {
		// Rounds half up and caps at the last child, e.g. 249 gives 2 and 250 gives 3.
		int index = (currentPos + SCROLL_UNIT / 2) / SCROLL_UNIT;
		if (index >= getChildCount())
			index = getChildCount() - 1;
		return index;
	}

	private void setScrollPositionInt(int newScrollPosition) {
		if (newScrollPosition < 0) {
			newScrollPosition = 0;
		} else if (newScrollPosition > (getChildCount() - 1) * SCROLL_UNIT) {
			newScrollPosition = (getChildCount() - 1) * SCROLL_UNIT;
		}
		// An unchanged position returns early, so it causes no redraw and no notification.
		if (mCurScrollPosition == newScrollPosition)
			return;

		int prevScrollPosition = mCurScrollPosition;

		mCurScrollPosition = newScrollPosition;

		final boolean prevAtPage = isExactPagePosition(prevScrollPosition);
		final boolean currAtPage = isExactPagePosition(mCurScrollPosition);

		updatePagesVisibility();

		invalidate();

		// The start callback fires only when leaving an exact page, and only once per transition
		// because of the flag that onEndTransition clears.
		if (prevAtPage && !currAtPage) {
			if (!mTransitionActuallyStarted) {
				mTransitionActuallyStarted = true;
				fireTransitionStartNotification(mOriginalPageIndex);
			}
		}
	}

	private void fireTransitionStartNotification(final int curIndex) {
		if (mTransitionListener != null) {
			// Posted, so the listener runs after the current touch or animation step has returned.
			this.post(new Runnable() {
				@Override
				public void run() {
					mTransitionListener.onTransitionStart(curIndex);
				}
			});
		}
	}

	private void onEndTransition() {
		if (mTransitionActuallyStarted) {
			if (mTransitionListener != null) {
				// The end callback is sent only if a start was sent, reporting the original page,
				// the landing page and the landing child; the original page is then reset either
				// way.
				mTransitionListener.onTransitionEnd(mOriginalPageIndex, getCurrentPageIndex(), getChildAt(getCurrentPageIndex()));
			}
		}
		mOriginalPageIndex = getCurrentPageIndex();
		mTransitionActuallyStarted = false;
	}

	private class FlingRunnable implements Runnable {
		private TFScroller mScroller;
		/**
		 * True only from startUsingVelocity until the first step that has more to do, so run can
		 * tell a fling that finished on its very first step.
		 */
		private boolean mFirstRunByFling = false;

		public FlingRunnable(Context context) {
			mScroller = new TFScroller(context, new DecelerateInterpolator());
		}

		private void startCommon() {
			// Removing pending posts keeps a single animation loop running.
			mHandler.removeCallbacks(this);
		}

		public void startUsingVelocity(int initialVelocity) {
			startCommon();

			final int initialX = mCurScrollPosition;

			// Fling bounds are the page pair around the position, e.g. 250 with 5 pages gives
			// 200..300; at the last page 400 the pair becomes 300..400.
			int flingMinX = initialX / SCROLL_UNIT * SCROLL_UNIT;
			int flingMaxX = flingMinX + SCROLL_UNIT;
			if (flingMaxX > getMaxScrollRange())
				flingMaxX = getMaxScrollRange();
			if (flingMinX == getMaxScrollRange() && getMaxScrollRange() != 0)
				flingMinX = getMaxScrollRange() - SCROLL_UNIT;

			mScroller.fling(initialX, 0, initialVelocity, 0, flingMinX, flingMaxX , 0, 0, SCROLL_UNIT, 0, 0, 0);

			mTouchMode = TOUCH_MODE_FLING;
			mFirstRunByFling = true;

			// Runs the first step immediately instead of waiting for a post.
			run();
		}

		// animationDuration: duration of the scroll towards the target position
		public void startUsingDistance(int distance, int animationDuration) {
			if (distance == 0) {
				endFling();
			} else {
				startCommon();
				final int initialX = mCurScrollPosition;

				mScroller.startScroll(initialX, 0, distance, 0, animationDuration);

				mTouchMode = TOUCH_MODE_FLING;
				mFirstRunByFling = false;
				run();
			}
		}

		private void endFling() {
			// Switching to REST stops the run loop; the end notification is posted so it happens
			// after the current step.
			mTouchMode = TOUCH_MODE_REST;
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					onEndTransition();
				}
			});
		}

		@Override
		public void run() {
			// Does nothing unless the mode is still FLING, so a touch or endFling breaks the chain
			// of posts.
			if (mTouchMode == TOUCH_MODE_FLING) {
				int prevScrollPos = mCurScrollPosition;
				mScroller.computeScrollOffset();
				final int x = mScroller.getCurrX();
				final boolean more = !mScroller.isFinished();

				if (more) {
					setScrollPositionInt(x);
					mFirstRunByFling = false;

					mHandler.post(this);
				} else {
					// If a fling finished on its first step at a different page, the jump is
					// animated instead: the remaining distance x - prevScrollPos runs over 900 ms.
					if (mFirstRunByFling && calcPageIndex(x) != mOriginalPageIndex) {
						// calibrate
						startUsingDistance(x - prevScrollPos, DEFAULT_ANIMATION_DURATION * 3);
					} else {
						// Applies the final position before ending the transition.
						setScrollPositionInt(x);
						endFling();
					}
				}
			}
		}
	}

	public int getOrientation() {
		return mOrientation;
	}

	public void setOrientation(int orientation) {
		// Clamps any other value to HORIZONTAL or VERTICAL.
		if (orientation < HORIZONTAL) orientation = HORIZONTAL;
		else if (orientation > VERTICAL) orientation = VERTICAL;

		mOrientation = orientation;
	}

	public int getTransitionStyle() {
		return mTransitionStyle;
	}

	public void setTransitionStyle(int transitionStyle) {
		// The value is not checked; horizontally, anything other than the wall style takes the
		// default sliding branch, and the vertical orientation never uses the wall rotation.
		mTransitionStyle = transitionStyle;
	}

	public int getTransitionGap() {
		return mTransitionGap;
	}

	public void setTransitionGap(int transitionGap) {
		// Negative values become 0; the value is in pixels, not dp.
		if (transitionGap < 0) transitionGap = 0;
		mTransitionGap = transitionGap;
	}

	public PageMarkerPainter getPageMarkerPainter() {
		return mPageMarkerPainter;
	}

	public void setPageMarkerPainter(PageMarkerPainter markerPainter) {
		// Passing null turns markers off, because dispatchDraw skips painting when the painter is
		// null.
		mPageMarkerPainter = markerPainter;
	}

	public PageTransitionListener getPageTransitionListener() {
		return mTransitionListener;
	}

	public void setPageTransitionListener(PageTransitionListener lis) {
		mTransitionListener = lis;
	}

	public void setCurrentPageIndex(int pageIndex, boolean animation) {
		if (!animation) {
			// Jumps straight to the page and resets the original page, so no listener callbacks
			// fire.
			mCurScrollPosition = pageIndex * SCROLL_UNIT;
			updatePagesVisibility();
			mMotionDownScrollPosition = INVALID_POSITION;
			mOriginalPageIndex = pageIndex;
		} else {
			// A duration of 0 makes transitionToPage use its 900 ms default.
			transitionToPage(pageIndex, 0);
			mMotionDownScrollPosition = INVALID_POSITION;
		}
	}

	private void transitionToPage(int pageIndex, int animationDuration) {
		// Ignored unless idle, meaning no touch or animation is in progress, and also when there
		// are fewer than two pages; the target is clamped into range.
		if (mTouchMode == TOUCH_MODE_REST) {
			if (animationDuration < 1) {
				animationDuration = 900;
			}
			if (getPageCount() >= 2) {
				if (pageIndex >= getPageCount()) pageIndex = getPageCount() - 1;
				if (pageIndex < 0) pageIndex = 0;
				if (pageIndex != getCurrentPageIndex()) {
					// Records the starting page so that the callbacks report it.
					mOriginalPageIndex = calcPageIndex(mCurScrollPosition);
					int dest = pageIndex * SCROLL_UNIT;
					mFlingRunnable.startUsingDistance(dest - mCurScrollPosition, animationDuration);
				}
			}
		}
	}

	public int getCurrentPageIndex() {
		// The index is rounded, so mid-transition it reports whichever page is nearer.
		return calcPageIndex(mCurScrollPosition);
	}

}
