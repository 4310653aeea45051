/*
 * Extends an animated list view so that, while drag-and-drop mode is on, the user can press an
 * item's grab handle and drag it to a new position. onInterceptTouchEvent starts a drag by
 * snapshotting the pressed row into a bitmap. onTouchEvent then follows the finger to pick an
 * insertion slot and animates neighbours out of the way; on release it asks the controller whether
 * the drop is allowed and reports it through dropDone. dispatchDraw paints the floating image and
 * the handles, whose slide and fade come from a scroller-driven animator, while a posted runnable
 * scrolls the list when the finger rests near the top or bottom edge. The touch mode, original and
 * destination positions and touch coordinates are shared by all these paths and reset together
 * when a drag ends, the window loses focus or data changes mid-drag; setDndController must be
 * called before setDndMode.
 */
package com.prinedex.tiffany.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.PaintDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * 리스트에서 아이템의 이동(Drag&Drop)을 지원한다.
 * {@link #setDndMode(boolean)} 함수와,
 * {@link #setDndController(TFDndController)} 함수를 호출하여
 * 아이템 이동을 사용한다.
 */
public class TFDndListView extends TFAnimatedListView {
    private static final String TAG = "TFDndListView";
    private static final boolean DEBUG = false;
    private static final boolean DEBUG_TOUCH_EVENT = false;
    private static final boolean DEBUG_DND_ACTION = false;
	private static final boolean DEBUG_AUTO_DRAG = false;
	
	/**
	 * Drag state machine: REST when no drag; DOWN after a press on a grab handle is accepted; DRAG
	 * once the finger moves or edge auto-scroll begins. onTouchEvent takes over events only while
	 * the mode is not REST.
	 */
	private static final int DND_TOUCH_MODE_REST = -1;
	private static final int DND_TOUCH_MODE_DOWN = 0;
	private static final int DND_TOUCH_MODE_DRAG = 1;
	private static final int DND_TOUCH_MODE_EDGE_AUTO_DRAG = 2;
	
	/**
	 * Results of hittestAutoDragEdge; onTouchEvent treats any value above NONE as being inside an
	 * edge strip.
	 */
	private static final int DND_EDGE_HITTEST_NONE = 0;
	private static final int DND_EDGE_HITTEST_TOP = 1;
	private static final int DND_EDGE_HITTEST_BOTTOM = 2;
	
    /**
     * Edge auto-scroll timing in milliseconds: the first scroll waits 400 ms after entering a
     * strip, then repeats every 50 ms; each step moves 10 dip, so at density 2 a step is 20 px.
     */
    private static final int DND_EDGE_AUTO_DRAG_DELAY_INITIAL = 400;
    private static final int DND_EDGE_AUTO_DRAG_DELAY_CONTINUOUS = 50;
    private static final int DND_EDGE_AUTO_DRAG_SCROLL_DELTA = 10;
    private static final int DND_EDGE_AUTO_DRAG_AREA_MAX_HEIGHT = 60;	// dip
    
    private boolean mDndMode;
    private int mDndTouchMode = DND_TOUCH_MODE_REST;
    private TFDndController mDndController;
    
    /**
     * Adapter position of the row being dragged, or -1 when idle; drawChild skips this row so only
     * the floating image shows it.
     */
    private int mDragItemOriginalPosition = -1;
    /**
     * Insertion slot rather than an item: slot n means before item n, so it can be one past the
     * last visible position. Equal to the original position, or one more, means the item would
     * stay where it is.
     */
    private int mDragItemDestinationPosition = -1;
    
    /**
     * Recomputed by checkDropGranted whenever the destination slot changes during a drag.
     */
    private boolean mDropGranted = true;
    
    /**
     * Snapshot of the pressed row, built on ACTION_DOWN only when no user bitmap is set and
     * recycled before the next snapshot is taken.
     */
    private Bitmap mBmpDragItemCache;
    /**
     * Bitmap supplied through setDragItemBitmap; when set it is drawn instead of the snapshot.
     */
    private Bitmap mUserDragItem;
    private Paint mPaintDndHandle;
    private Paint mPaintItemCache;
    /**
     * Latest touch position during a drag, Integer.MIN_VALUE when idle.
     */
    private int mDndTouchX = Integer.MIN_VALUE;
    private int mDndTouchY = Integer.MIN_VALUE;
    /**
     * Distance from the pressed row's top-left corner to the touch point, so the floating image
     * keeps the grab point under the finger.
     */
    private int mDndDragItemTouchOffsetX;
    private int mDndDragItemTouchOffsetY;
    
    // Height of the edge area that triggers auto-drag (0: default).
    private int mEdgeHitTestHeight = 0;
    // Data for auto-drag on drag edge.
    private EdgeAutoDragRunnable mEdgeAutoDragRunnable = new EdgeAutoDragRunnable();
    
    private Rect mTempRect = new Rect();
    private final float mDensityScale;
    
    /**
     * Height of the dragged row measured at ACTION_DOWN; together with the divider height it is
     * the distance neighbours shift while making room.
     */
    private int mDragItemRectHeight;
    
    private TFDndListener mTFDndListener;
    /**
     * Set when a granted drop calls dropDone, so the layout pass after the controller's own data
     * change is not treated as an outside change that aborts the drag.
     */
    private boolean mActuallyDrop = false;
    
    /**
     * Ranges from 0 to 1: how far the grab handles have slid and faded in; written only by
     * DragGrabHandleAnimator.
     */
    private float mDragGrabHandleAnimationProgress;
    private Drawable mDragGrabHandleDrawable;
    private int mDragGrabHandlePosGravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
    private int mDragGrabHandlePaddingLeft;
    private int mDragGrabHandlePaddingTop;
    private int mDragGrabHandlePaddingRight;
    private int mDragGrabHandlePaddingBottom;
    
    private DragGrabHandleAnimator mDragGrabHandleAnimator;
    
    public void setDndListener(TFDndListener listener) {
        mTFDndListener = listener;
    }
    
    public TFDndListener getDndListener() {
        return mTFDndListener;
    }
    
    /** 드래그 되는 뷰를 반환한다. */
    public View getDragView() {
        View ret = null;
        // Valid only during a press or drag; the child index is the original position minus the
        // first visible position, so this yields null once the dragged row has scrolled off
        // screen.
        if (mDndMode && mDndTouchMode > DND_TOUCH_MODE_REST) {
            ret = getChildAt(mDragItemOriginalPosition-mFirstPosition);
        } 
        return ret;
    }

    /** 드래그 되는 뷰 대신에 표시될 Bitmap을 설정한다. */
    public void setDragItemBitmap(Bitmap item) {
        // Ignored outside an active press or drag; a TFDndListener can call it from its start
        // callback because onInterceptTouchEvent has already moved into DOWN mode by then.
        if (mDndMode && mDndTouchMode > DND_TOUCH_MODE_REST) {
            mUserDragItem = item;
        } 
    }

    /*
     * 리스트가 끝에서 스크롤하는 영역을 설정한다.
     */
    public void setEdgeHitTestAreaHeight(int height) {
        // Negative heights are ignored; zero restores the default computed in hittestAutoDragEdge.
        if (height >= 0) {
            mEdgeHitTestHeight = height;
        }
    }
    
    public int getEdgeHitTestAreaHeight() {
        return mEdgeHitTestHeight;
    }

    

    public TFDndListView(Context context) {
        this(context, null);
    }

    public TFDndListView(Context context, AttributeSet attrs) {
        this(context, attrs, TFResourceBroker.getInstance().getInt(3));
    }

    public TFDndListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Cached display density; converts the dip constants for the edge strip, scroll step and
        // default handle size into pixels.
        mDensityScale = getContext().getResources().getDisplayMetrics().density;
        // A default handle is installed at construction, so checkDndGrabHandle limits drags to the
        // handle area unless a null drawable is set later.
        mDragGrabHandleDrawable = makeDefaultGrabHandleDrawable();
        mDragGrabHandleAnimator = new DragGrabHandleAnimator(context);
    }


    public boolean isDndMode() {
        return mDndMode;
    }

    /**
     * 아이템 이동 기능의 활성화/비활성화를 전환한다.
     */
    public void setDndMode(boolean dndMode) {
        boolean prevDndMode = mDndMode;
        // Precondition: a controller must exist, checked before any state changes.
        if (mDndController == null) {
            throw new RuntimeException("setDndController() must be called before setDndMode()");
        }
        mDndMode = dndMode;
        if (dndMode) {
            mDragGrabHandleAnimator.show();
        }
        else {
        	mDragGrabHandleAnimator.hide();
        	// Turning the mode off drops neighbour animations, returns to REST and cancels pending
        	// auto-scroll, so a drag in progress is abandoned without calling the controller.
        	mItemAnimator.removeAll();
        	mDndTouchMode = DND_TOUCH_MODE_REST;
        	removeCallbacks(mEdgeAutoDragRunnable);
        }
        // The handle animation runs even when the mode does not change, but the hook and redraw
        // fire only on an actual change.
        if (mDndMode != prevDndMode) {
            onDndModeChanged(mDndMode);
            invalidate();
        }
    }
    
    /** 아이템 이동모드가 변경된 경우 호출된다. */
    protected void onDndModeChanged(boolean dndMode) {
        
    }

    /**
     * 아이템 이동 처리에 대한 인터페이스를 설정한다.
     */
    public void setDndController(TFDndController dndController) {
        if (dndController == null) {
            mDndController = null;
        } else if (getHeaderViewsCount() == 0 && getFooterViewsCount() == 0) {
            mDndController = dndController;
        } else {
            mDndController = new HeaderFooterDndController(dndController);
        }
    }
    
    /**
     * TouchDown 이벤트 처리 시 드래그 되는지 여부를 판단한다.
     * 
     * @param x x 좌표
     * @param y y 좌표
     * @return 드래그 가능인 경우 true. 드래그 불가능인 경우는 false.
     */
    private boolean checkStartDnd(int x, int y, int itemPosition) {
        // Decide whether the dragging is started with the given pointer position.
        boolean granted;
        // The handle check runs first, so the controller is asked only about presses that land on
        // a handle.
        if (checkDndGrabHandle(x, y, itemPosition) == false) {
            granted = false;
        }
        else {
            granted = mDndController.allowDrag(itemPosition);
        }
        return granted;
    }
    protected boolean checkDndGrabHandle(int x, int y, int itemPosition) {
        boolean hit;
        // With no handle drawable, a press anywhere on the row may start a drag.
        if (mDragGrabHandleDrawable == null) {
            hit = true;
        }
        else {
            // Rows that are not laid out yield a null rect and cannot start a drag.
            Rect childRect = getItemRectForPosition(itemPosition);
            if (childRect != null) {
                getDragGrabHandleHitRect(childRect, mTempRect);
                hit = mTempRect.contains(x, y);
            }
            else {
                hit = false;
            }
        }
        return hit;
    }
    
    /** 해당 위치의 아이템이 표시되고 있는 뷰의 캐시를 생성한다. */
    private Bitmap buildDragItemCache(int item) {
        Bitmap retBmp = null;
        
        // Only visible rows have a view to capture; for others null is returned and the drag
        // proceeds without a floating image.
        if ((item >= getFirstVisiblePosition()) && (item <= getLastVisiblePosition())) {
            View v = getChildAt(item-getFirstVisiblePosition());
            v.buildDrawingCache();
            Bitmap cache = v.getDrawingCache();
            if (cache != null) {
                // The drawing cache is copied before destroyDrawingCache releases it, so the
                // returned bitmap outlives the view's cache.
                retBmp = Bitmap.createBitmap(cache);
            }
            v.destroyDrawingCache();
        }
        
        return retBmp;
    }
    
    /** Drag Grab Handle Drawable을 설정한다. */
    public void setDragGrabHandleDrawable(int resId) {
        setDragGrabHandleDrawable(getContext().getResources().getDrawable(resId));
    }

    /** Drag Grab Handle Drawable을 설정한다. */
    public void setDragGrabHandleDrawable(Drawable drawable) {
        mDragGrabHandleDrawable = drawable;
    }
    
    /** Drag Grab Handle Drawable의 표시 위치를 설정한다. */
    public void setDragGrabHandlePositionGravity(int gravity) {
        mDragGrabHandlePosGravity = gravity;
    }
    
    /** 
     * Drag Grab Handle Drawable이 표시될 위치의 padding을 설정한다. 
     * padding을 음의 값으로 주는 경우는 현재 정의된 패딩을 유지한다.
     */
    public void setDragGrabHandlePadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        // Each side changes only when non-negative, so passing -1 keeps that side's current value.
        if (paddingLeft >= 0) mDragGrabHandlePaddingLeft = paddingLeft;
        if (paddingTop >= 0) mDragGrabHandlePaddingTop = paddingTop;
        if (paddingRight >= 0) mDragGrabHandlePaddingRight = paddingRight;
        if (paddingBottom >= 0) mDragGrabHandlePaddingBottom = paddingBottom;
    }

    /** Drag Grab Handle Drawable이 표시될 위치의 left padding을 얻는다. */
    public int getDragGrabHandlePaddingLeft() {
        return mDragGrabHandlePaddingLeft;
    }
    
    /** Drag Grab Handle Drawable이 표시될 위치의 top padding을 얻는다. */
    public int getDragGrabHandlePaddingTop() {
        return mDragGrabHandlePaddingTop;
    }

    /** Drag Grab Handle Drawable이 표시될 위치의 right padding을 얻는다. */
    public int getDragGrabHandlePaddingRight() {
        return mDragGrabHandlePaddingRight;
    }
    
    /** Drag Grab Handle Drawable이 표시될 위치의 bottom padding을 얻는다. */
    public int getDragGrabHandlePaddingBottom() {
        return mDragGrabHandlePaddingBottom;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // A drag needs at least two rows; with one row every event goes to normal list
            // handling.
            if (isDndMode() && getCount() > 1) {
                // The returned row is range-checked because a point over no row may give a value
                // outside 0 to getCount() - 1.
                int itemPosition = findMotionRow((int)event.getY());
                if ((itemPosition >= 0 && itemPosition < getCount()) &&
                        checkStartDnd((int)event.getX(), (int)event.getY(), itemPosition)) {
                    mDndTouchMode = DND_TOUCH_MODE_DOWN;
                    mDragItemOriginalPosition = itemPosition;
                    mDragItemDestinationPosition = mDragItemOriginalPosition;
                    // The row height is read once here and reused for the floating image and
                    // neighbour shifts for the whole drag.
                    mDragItemRectHeight = getItemRectForPosition(mDragItemOriginalPosition).height();
                    mDndTouchX = (int) event.getX();
                    mDndTouchY = (int) event.getY();
                    
                    // Any snapshot from the previous drag is freed before a new one replaces it.
                    if (mBmpDragItemCache != null) {
                        mBmpDragItemCache.recycle();
                    }
                    if (mUserDragItem == null) {
                        mBmpDragItemCache = buildDragItemCache(itemPosition);
                    }
                    
                    // The touch offset is needed only when there is an image to float.
                    if (mUserDragItem != null || mBmpDragItemCache != null) {
                        View childItem = getChildAt(itemPosition-getFirstVisiblePosition());
                        childItem.getHitRect(mTempRect);
                        mDndDragItemTouchOffsetX = mDndTouchX - mTempRect.left;
                        mDndDragItemTouchOffsetY = mDndTouchY - mTempRect.top;
                    }
                    invalidate();
                    // Keeps ancestors from taking the gesture, and returning true routes the rest
                    // of it, including this down event, to onTouchEvent.
                    requestDisallowInterceptTouchEvent(true);
                    if (mTFDndListener != null) {
                        // A bitmap left from an earlier drag is freed before the start callback,
                        // which may supply a new one through setDragItemBitmap.
                        if (mUserDragItem != null) {
                            mUserDragItem.recycle();
                            mUserDragItem = null;
                        }
                        mTFDndListener.OnDragAndDropStart();
                    }
                    return true;
                }
                else {
                    // A press that misses a handle or is refused resets the drag state and falls
                    // through to normal list handling such as scrolling.
                    mDndTouchMode = DND_TOUCH_MODE_REST;
                    mDragItemOriginalPosition = -1;
                    mDragItemDestinationPosition = mDragItemOriginalPosition;
                }
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    private Rect getItemRectForPosition(int item) {
        Rect rc;
        // Returns a new rect in this view's coordinates, or null for positions outside the adapter
        // or outside the visible range.
        if ((item >= 0 && item < getCount()) &&
                (item >= getFirstVisiblePosition() && item <= getLastVisiblePosition())) {
            View itemView = getChildAt(item-getFirstVisiblePosition());
            rc = new Rect();
            itemView.getHitRect(rc);
        }
        else {
            rc = null;
        }
        return rc;
    }

    /** y축 위치에 해당하는 아이템을 찾는다. */
    private int findDropDestinationPosition(int y) {
        // Compares y with each visible row's centre, shifted by the end offset of any translate
        // animation so rows already moving aside are judged where they will settle. Example: row
        // centres 40, 120 and 200 with no animations and y = 130 give first visible position + 2.
        int childCount = getChildCount();
        if (childCount > 0) {
            // without using a binary search, we do linear search.
            for (int i = 0; i < childCount; i++) {
                View v = getChildAt(i);
                v.getHitRect(mTempRect);
                int yPosAdjust = 0;
                ItemAnimation ia = mItemAnimator.getItemAnimation(mFirstPosition + i);
                if (ia != null && 
                    ia instanceof TranslateItemAnimation) {
                    yPosAdjust = ((TranslateItemAnimation)ia).getDestOffsetY();
                }
                if (y <= mTempRect.centerY() + yPosAdjust) {
                    return mFirstPosition + i;
                }
            }
            // Below every row's centre: the slot after the last visible row.
            return mFirstPosition + childCount;
        }    
        else {
            // -1 when there are no children.
            return -1;
        }
    }
    
    /**
     * 해당 위치에서 해당 위치까지의 아이템들에 대하여 y축 translate animation을 설정한다.
     * 애니메이션 사용을 사용자가 설정하였건 그렇지 않건 !!강제로!! 애니메이션 설정이 반영됨에 주의.
     */
    private void adjustItemsYPosOffset(int prevDestPosition, int newDestPosition) {
        // Each neighbour moves by the dragged row's height plus one divider, the gap the dragged
        // row leaves or takes.
        final int HEIGHT = mDragItemRectHeight + mDividerHeight;
        long time = SystemClock.uptimeMillis();
        // Moving the slot down from 3 to 6 shifts items 3, 4 and 5 by -HEIGHT to fill the gap
        // above; moving it back up from 6 to 4 shifts items 4 and 5 by +HEIGHT. Only rows between
        // the old and new slots are touched.
        if (newDestPosition > prevDestPosition) {
            for (int i = prevDestPosition; i < newDestPosition; i += 1) {
                ItemAnimation itemAnim = mItemAnimator.getItemAnimation(i);
                TranslateItemAnimation transAnim;
                if (itemAnim != null &&
                    itemAnim instanceof TranslateItemAnimation) {
                    transAnim = (TranslateItemAnimation) itemAnim;
                    transAnim.translate(0, 0, 0, -HEIGHT);
                    // An existing translate animation is retargeted and restarted with the full
                    // duration scaled by its current progress, so a row reversing mid-way takes
                    // proportionally less time.
                    transAnim.start(time, (int)(getItemAnimationDuration() * transAnim.getProgressWithoutDelay()));
                }
                else {
                    // A row without a translate animation gets a new one for the full duration.
                    transAnim = new TranslateItemAnimation(true);
                    transAnim.translate(0, 0, 0, -HEIGHT);
                    transAnim.start(time, getItemAnimationDuration());
                }
                mItemAnimator.putItemAnimation(i, transAnim);
            }
        }
        else if (newDestPosition < prevDestPosition) {
            for (int i = newDestPosition; i < prevDestPosition; i += 1) {
                ItemAnimation itemAnim = mItemAnimator.getItemAnimation(i);
                TranslateItemAnimation transAnim;
                if (itemAnim != null &&
                    itemAnim instanceof TranslateItemAnimation) {
                    transAnim = (TranslateItemAnimation) itemAnim;
                    transAnim.translate(0, 0, 0, HEIGHT);
                    transAnim.start(time, (int)(getItemAnimationDuration() * transAnim.getProgressWithoutDelay()));
                }
                else {
                    transAnim = new TranslateItemAnimation(true);
                    transAnim.translate(0, 0, 0, HEIGHT);
                    transAnim.start(time, getItemAnimationDuration());
                }
                mItemAnimator.putItemAnimation(i, transAnim);
            }
        }
    }

    /** 드래그 중 아이템을 목적지로 옮기려고 할 때 허용/불허를 판단한다. */
    private boolean checkDropGranted() {
        // Drops that leave the item in place are allowed without asking the controller.
        boolean actuallyMoved = isDifferentDropPosition();
        boolean dropGranted;
        if (actuallyMoved) {
            dropGranted = mDndController.allowDrop(mDragItemOriginalPosition, mDragItemDestinationPosition);
        }
        else {
            dropGranted = true;
        }
        return dropGranted;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled;
        
        if (isDndMode() && mDndTouchMode != DND_TOUCH_MODE_REST) {
            int action = event.getAction();
            // The down event reaches here after onInterceptTouchEvent accepted it; a press that
            // starts inside an edge strip arms auto-scroll after the initial delay.
            if (action == MotionEvent.ACTION_DOWN && mDndTouchMode == DND_TOUCH_MODE_DOWN) {
                int hitTestResult = hittestAutoDragEdge(mDndTouchY);
                if (hitTestResult > DND_EDGE_HITTEST_NONE) {
                    removeCallbacks(mEdgeAutoDragRunnable);
                    postDelayed(mEdgeAutoDragRunnable, DND_EDGE_AUTO_DRAG_DELAY_INITIAL);
                }
            }
            if (action == MotionEvent.ACTION_MOVE) {
                // Any move turns a press into a drag; on ACTION_UP only a drag reaches the
                // controller.
                mDndTouchMode = DND_TOUCH_MODE_DRAG;
                int prevDestPosition = mDragItemDestinationPosition;
                // The slot is found from the vertical centre of the floating image, not the
                // finger. Example: touch y 500, grab offset 30, row height 80 give 500 - 30 + 40 =
                // 510.
                mDragItemDestinationPosition = findDropDestinationPosition((int)event.getY() - mDndDragItemTouchOffsetY + mDragItemRectHeight / 2);

                int prevDndTouchY = mDndTouchY;
                mDndTouchX = (int) event.getX();
                mDndTouchY = (int) event.getY();
                
                // adjust translation animation
                boolean needToInvalidate = false;
                if (prevDestPosition != mDragItemDestinationPosition) {
                    needToInvalidate = true;
                    // Neighbour shifts, animation start and the drop check run only when the slot
                    // actually changes.
                    adjustItemsYPosOffset(prevDestPosition, mDragItemDestinationPosition);
                    mItemAnimator.start();
                    // Check if drop is granted
                    mDropGranted = checkDropGranted();
                }

                // Check if auto-drag-edge status has changed.
                int hitTestResult = hittestAutoDragEdge(mDndTouchY);
                // Comparing the strip at the old and new touch y restarts the timer only on
                // entering, leaving or switching strips; staying inside one keeps the running
                // repeat.
                int prevHitTestResult = hittestAutoDragEdge(prevDndTouchY); 
                if (hitTestResult != prevHitTestResult) {
                    removeCallbacks(mEdgeAutoDragRunnable);
                    if (hitTestResult > DND_EDGE_HITTEST_NONE) {
                        postDelayed(mEdgeAutoDragRunnable, DND_EDGE_AUTO_DRAG_DELAY_INITIAL);
                    }
                }

                // With a floating image every move must redraw it at the new y.
                if (needToInvalidate || (mBmpDragItemCache != null || mUserDragItem != null)) {
                    invalidate();
                }
            }
            else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // Only a real drag can drop; a press released without moving just clears
                // animations.
                if (mDndTouchMode == DND_TOUCH_MODE_DRAG || mDndTouchMode == DND_TOUCH_MODE_EDGE_AUTO_DRAG) {
                    boolean actuallyMoved = isDifferentDropPosition();
                    if (actuallyMoved) {
                        // The controller is asked again at release rather than relying on
                        // mDropGranted.
                        boolean dropGranted = mDndController.allowDrop(mDragItemOriginalPosition, mDragItemDestinationPosition);
                        mActuallyDrop = dropGranted;
                        if (dropGranted) {
                            // dropDone gets the slot, but changeItemId gets the final index after
                            // removal: slots below the original are one too high, so moving item 3
                            // to slot 6 gives index 5, while slot 1 stays 1.
                            mDndController.dropDone(mDragItemOriginalPosition, mDragItemDestinationPosition);
                        
                            // Change item order -> Change itemId.
                            changeItemId(
                                    mDragItemOriginalPosition, 
                                    (mDragItemDestinationPosition > mDragItemOriginalPosition) 
                                            ? (mDragItemDestinationPosition-1) : mDragItemDestinationPosition);
                        }
                    }
                    mItemAnimator.removeAll();
                }
                else {
                    // No actual drag.
                    mItemAnimator.removeAll();
                }
                // Every end of gesture, granted or not, resets the drag state to idle and cancels
                // any pending auto-scroll.
                mDndTouchMode = DND_TOUCH_MODE_REST;
                mDragItemOriginalPosition = -1;
                mDragItemDestinationPosition = mDragItemOriginalPosition;
                mDndTouchX = Integer.MIN_VALUE;
                mDndTouchY = Integer.MIN_VALUE;
                removeCallbacks(mEdgeAutoDragRunnable);    // in case there's a pending one.
                if (mTFDndListener != null) {
                    if (mUserDragItem != null) {
                        mUserDragItem.recycle();
                        mUserDragItem = null;
                    }
                    mTFDndListener.OnDragAndDropStop();
                }
                invalidate();
            }
            // All events are consumed during a press or drag, so the list does not scroll under
            // the finger.
            handled = true;
        }
        else {
            handled = super.onTouchEvent(event);
        }
        return handled;
    }
    
    /*
     * 드래그 중 윈도우 포커스를 잃으면 ACTION_CANCEL 이벤트를 보내 드래그를 종료한다.
     */
    @Override
    public void dispatchWindowFocusChanged(boolean hasFocus) {
        super.dispatchWindowFocusChanged(hasFocus);
        boolean dndMode = isDndMode();
        // A press that has not moved yet is not counted as dragging and gets no cancel.
        boolean dragging = (mDndTouchMode == DND_TOUCH_MODE_DRAG || mDndTouchMode == DND_TOUCH_MODE_EDGE_AUTO_DRAG);
        if (!hasFocus) {
            if (dndMode && dragging) {
                // The synthetic ACTION_CANCEL goes through normal dispatch to onTouchEvent, which
                // handles it the same way as ACTION_UP.
                MotionEvent e = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0);
                this.dispatchTouchEvent(e);
            }
        }
    }
    
    /** 아이템 이동 결과, 기존의 아이템과 다른 위치로 이동이 되었는지를 판단한다. */
    private boolean isDifferentDropPosition() {
        // Slots equal to the original or one past it both leave the item in place: with the item
        // at 3, slot 3 is just above it and slot 4 just below it.
        return mDragItemDestinationPosition != mDragItemOriginalPosition && 
                mDragItemDestinationPosition != mDragItemOriginalPosition + 1;
    }

    private void getDragGrabHandleHitRect(Rect childRect, Rect outGrabHandleRect) {
        if (mDragGrabHandleDrawable != null) {
            // Padding is applied to childRect in place, so callers pass a rect they can discard;
            // the handle is then placed at its intrinsic size inside the padded rect by gravity.
            // Nothing is written when no drawable is set.
            final int drawableWidth = mDragGrabHandleDrawable.getIntrinsicWidth();
            final int drawableHeight = mDragGrabHandleDrawable.getIntrinsicHeight();
            childRect.left += mDragGrabHandlePaddingLeft;
            childRect.top += mDragGrabHandlePaddingTop;
            childRect.right -= mDragGrabHandlePaddingRight;
            childRect.bottom -= mDragGrabHandlePaddingBottom;
            Gravity.apply(mDragGrabHandlePosGravity, drawableWidth, drawableHeight, 
                    childRect, outGrabHandleRect);
        }
    }
    
    private void drawChildDragGrabHandle(Canvas canvas, Rect childRect, boolean isDraggedItem) {
        if (mDragGrabHandleDrawable != null) {
            getDragGrabHandleHitRect(childRect, mTempRect);
            // Slide-in: at progress p a right-aligned handle is pushed (1 - p) of its width to the
            // right, a left-aligned one the same distance left; at p = 0.5 a 78 px handle is
            // offset 39 px, with alpha 127.
            if ((mDragGrabHandlePosGravity&Gravity.RIGHT) == Gravity.RIGHT) {
                mTempRect.offset((int)((1.0f-mDragGrabHandleAnimationProgress)*mTempRect.width()),0);
            }
            else if ((mDragGrabHandlePosGravity&Gravity.LEFT) == Gravity.LEFT) {
                mTempRect.offset((int)((mDragGrabHandleAnimationProgress-1.0f)*mTempRect.width()),0);
            }
            mDragGrabHandleDrawable.setAlpha((int)(255.0f * mDragGrabHandleAnimationProgress));
            mDragGrabHandleDrawable.setBounds(mTempRect);
            // Only the floating row's handle is drawn pressed.
            mDragGrabHandleDrawable.setState(isDraggedItem ? PRESSED_STATE_SET : EMPTY_STATE_SET);
            mDragGrabHandleDrawable.draw(canvas);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (isDndMode()) {
            // The dragged row's own view is not drawn in DND mode; dispatchDraw paints its image
            // at the finger instead.
            int index = this.indexOfChild(child);
            int pos = index + getFirstVisiblePosition();
            if (pos == mDragItemOriginalPosition) {
                return false;
            }
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    @Override
    protected void onPostDrawChild(Canvas canvas, View child, long drawingTime) {
        // Handles are drawn while the mode is on and also while the hide animation is still
        // running after it is turned off.
        if (isDndMode() || mDragGrabHandleAnimator.isAnimating()) {
            int index = this.indexOfChild(child);
            int pos = index + getFirstVisiblePosition();
            // Disabled adapter positions get no handle.
            if (getAdapter().isEnabled(pos)) {
                child.getHitRect(mTempRect);
                // 기존 애니메이션 추가된 아이템의 편차를 고려한 Hit Rect를 얻는다.
                ItemAnimation ia = mItemAnimator.getItemAnimation(pos);
                if (ia != null &&
                    ia.getType() == 0) {
                    TranslateItemAnimation ani = (TranslateItemAnimation) ia;
                    // The view's hit rect lacks the running shift, so the current offset is the
                    // end offset minus the part not yet travelled: end -80, delta -80 and progress
                    // 0.25 give -80 + 60 = -20.
                    int offsetX = (int)(ani.getDestOffsetX() - ani.mDeltaX*(1.0f-ani.getProgress()));
                    int offsetY = (int)(ani.getDestOffsetY() - ani.mDeltaY*(1.0f-ani.getProgress()));
                    mTempRect.offset(offsetX, offsetY);
                }
                
                drawChildDragGrabHandle(canvas, mTempRect, false);
            }
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Runs after the children so the floating image and its handle are drawn on top.
        super.dispatchDraw(canvas);
        if (isDndMode() || mDragGrabHandleAnimator.isAnimating()) {
            if (mPaintDndHandle == null) {
                mPaintDndHandle = new Paint();
                mPaintDndHandle.setColor(0xffffff00);
            }
            if (mBmpDragItemCache != null || mUserDragItem != null) {
                if (mPaintItemCache == null) {
                    mPaintItemCache = new Paint();
                }
                int draggedItemX = 0;
                // The image stays at x = 0 and follows only the finger's y, offset so the grab
                // point stays under the finger.
                int draggedItemY = mDndTouchY - mDndDragItemTouchOffsetY; 
                if (mUserDragItem != null) {
                    canvas.drawBitmap(mUserDragItem, draggedItemX, draggedItemY, mPaintItemCache);
                }
                else {                    
                    canvas.drawBitmap(mBmpDragItemCache, draggedItemX, draggedItemY, mPaintItemCache);
                }
                mTempRect.left = draggedItemX;
                mTempRect.top = draggedItemY;
                // The floating row's handle uses the stored row height and the full list width.
                mTempRect.bottom = mTempRect.top + mDragItemRectHeight;
                mTempRect.right = mTempRect.left + getWidth();
                drawChildDragGrabHandle(canvas, mTempRect, true);
            }
        }
    }
    
    @Override
    protected void layoutChildren() {
        // Abort path: in DND mode with stable ids, data changed during a press or drag that this
        // view's own drop did not cause. State is cleared, the mode is switched off directly
        // without the hide animation or onDndModeChanged, and a synthetic cancel is dispatched;
        // with the mode off, onTouchEvent passes it to normal list handling.
        if (mDndMode && !mActuallyDrop &&
            mDataChanged && mAdapter != null && mAdapter.hasStableIds() && mDndTouchMode > DND_TOUCH_MODE_REST) {
            // Drag&Drop 이 진행 중에 데이터가 변경된 상태.
            mDndTouchMode = DND_TOUCH_MODE_REST;
            mDragItemOriginalPosition = -1;
            mDragItemDestinationPosition = mDragItemOriginalPosition;
            mDndTouchX = Integer.MIN_VALUE;
            mDndTouchY = Integer.MIN_VALUE;
            removeCallbacks(mEdgeAutoDragRunnable);    // in case there's a pending one.
            if (mTFDndListener != null) {
                if (mUserDragItem != null) {
                    mUserDragItem.recycle();
                    mUserDragItem = null;
                }
                mTFDndListener.OnDragAndDropStop();
            }
            mDndMode = false;
            mItemAnimator.removeAll();

            MotionEvent cancel = MotionEvent.obtain(0,0,MotionEvent.ACTION_CANCEL,0,0,0);
            this.dispatchTouchEvent(cancel);
        }
        // Cleared on every layout, so the exemption covers only the first layout after a drop.
        mActuallyDrop = false;
        super.layoutChildren();
    }
    
    private int hittestAutoDragEdge(int y) {
        final int h = getHeight();
        final int autoDragAreaHeight;
        if (mEdgeHitTestHeight == 0) {
            // Default strip is a third of the height, at most 60 dip. Example: height 900 px at
            // density 2 gives min(300, 120) = 120, so top is y in [0, 120) and bottom is y in
            // (780, 900).
            autoDragAreaHeight = (int)Math.min(h / 3, DND_EDGE_AUTO_DRAG_AREA_MAX_HEIGHT * mDensityScale);
        }
        else {
            autoDragAreaHeight = mEdgeHitTestHeight;
        }
        // Points outside the view, such as a finger dragged above the top, report NONE and stop
        // auto-scroll.
        if (y >= 0 && y < autoDragAreaHeight) {
            return DND_EDGE_HITTEST_TOP;
        }
        else if (y > (h - autoDragAreaHeight) && y < h) {
            return DND_EDGE_HITTEST_BOTTOM;
        }
        else {
            return DND_EDGE_HITTEST_NONE;
        }
    }

    public Drawable makeDefaultGrabHandleDrawable() {
        // The default handle is a 39 dip rounded square, one colour normally and another when
        // pressed, inset by 9 dip horizontally and 11 dip vertically.
        PaintDrawable pdNormal = new PaintDrawable(0xff888888);
        pdNormal.setIntrinsicWidth((int)(39 * mDensityScale));
        pdNormal.setIntrinsicHeight((int)(39 * mDensityScale));
        pdNormal.setCornerRadius(4 * mDensityScale);
        PaintDrawable pdPressed = new PaintDrawable(0xff00ffff);
        pdPressed.setIntrinsicWidth((int)(39 * mDensityScale));
        pdPressed.setIntrinsicHeight((int)(39 * mDensityScale));
        pdPressed.setCornerRadius(4 * mDensityScale);
        StateListDrawable sd = new StateListDrawable();
        sd.addState(PRESSED_STATE_SET, pdPressed);
        // The pressed state is added first because StateListDrawable uses the first matching state
        // set, and the empty set matches every state.
        sd.addState(EMPTY_STATE_SET, pdNormal);
        InsetDrawable id = new InsetDrawable(
                sd, 
                (int)(9 * mDensityScale), 
                (int)(11 * mDensityScale), 
                (int)(9 * mDensityScale), 
                (int)(11 * mDensityScale));
        id.setVisible(true, true);
        return id;
    }

    ///////////////////////////////////////////////////////////////////////////
    // TFDndController 인터페이스를 HeaderView와 FooterView를 고려하도록 확장
    ///////////////////////////////////////////////////////////////////////////
    private class HeaderFooterDndController implements TFDndController {
        private static final String TAG = "TFHeaderFooterDndController";
        /**
         * List positions count headers; the wrapped controller sees data positions with the header
         * count subtracted.
         */
        private final TFDndController mWrappedController;
        HeaderFooterDndController(TFDndController wrappedController) {
            mWrappedController = wrappedController;
        }
        /**
         * With 2 headers, 5 data rows and 1 footer, getCount() is 8: drags are allowed from
         * positions 2 to 6, passed on as 0 to 4.
         */
        @Override
        public boolean allowDrag(int startPos) {
            // 전달되는 startPos에 대해 mWrappedController.allowDrag()를 호출하면 된다.
            // 단, TFDndListView의 헤더와 푸터에서 요청되는 경우를 제외한다.
            return (mWrappedController != null) 
                    ? ((startPos < getHeaderViewsCount()) 
                            ? false 
                            : ((startPos >= (getCount()-getFooterViewsCount())) 
                                    ? false 
                                    : mWrappedController.allowDrag(startPos - getHeaderViewsCount())))
                    : false;
        }
        /**
         * The destination is a slot, so the slot right after the last data row (getCount() minus
         * footers) is still allowed; in the example above slots 2 to 7 pass as data slots 0 to 5.
         * The start is not checked because allowDrag already limited it.
         */
        @Override
        public boolean allowDrop(int startPos, int destPos) {
            // 전달되는 startPos와 destPos에 대해 mWrappedController.allowDrop()를 호출하면 되며,
            // 단, TFDndListView의 헤더와 푸터에서 요청되는 경우를 제외한다. 
            return (mWrappedController != null) 
                    ? ((destPos < getHeaderViewsCount()) 
                            ? false 
                            : ((destPos > (getCount()-getFooterViewsCount())) 
                                    ? false 
                                    : mWrappedController.allowDrop(
                                            startPos - getHeaderViewsCount(), 
                                            destPos - getHeaderViewsCount()))) 
                    : false;
        }
        @Override
        public void dropDone(int startPos, int destPos) {
            // 이제 실제 dropDone이 호출되는 시점이므로, 여기서는 단지 wrapped TFDndController가 null 여부만 판단하고,
            // destPos가 TFDndListView의 헤더와 푸터에 해당하는 경우는 즉시 RuntimeException을 발생시킨다.
            // 결과적으로, 단순히 mWrappedController.dropDone()를 호출하면 되되, 사용자가 잘못
            // 처리하는 경우를 대비해, 예외를 발생시키도록 하는 것이다.
            if (mWrappedController != null) {
                // Same bounds as allowDrop; onTouchEvent calls dropDone only after allowDrop
                // returned true, so these throws catch an inconsistent call.
                if (destPos < getHeaderViewsCount()) {
                    throw new RuntimeException("Illigal state. dropDone(" + startPos + "," + destPos + ")");
                }
                else if (destPos > (getCount()-getFooterViewsCount())) {
                    throw new RuntimeException("Illigal state. dropDone(" + startPos + "," + destPos + ")");
                }
                mWrappedController.dropDone(
                        startPos - getHeaderViewsCount(), 
                        destPos - getHeaderViewsCount());
            }
        }
    }
    
    ///////////////////////////////////////////////////////////////////////////
    // AutoDragEdge 처리를 위한 Runnable-impl class
    ///////////////////////////////////////////////////////////////////////////
    private class EdgeAutoDragRunnable implements Runnable {
        @Override
        public void run() {
            // Works only while a press or drag is active; once the gesture ends the mode is REST
            // and the chain stops without reposting.
            if (mDndTouchMode == DND_TOUCH_MODE_DOWN ||
                mDndTouchMode == DND_TOUCH_MODE_DRAG) {
                int delta = 0;
                int hittestres = hittestAutoDragEdge(mDndTouchY);
                if (hittestres == DND_EDGE_HITTEST_TOP) {
                    // Positive delta at the top strip, negative at the bottom; the same value is
                    // passed as both arguments of trackMotionScroll.
                    delta = (int)(DND_EDGE_AUTO_DRAG_SCROLL_DELTA * mDensityScale);
                }
                else if (hittestres == DND_EDGE_HITTEST_BOTTOM) {
                    delta = (int)(-DND_EDGE_AUTO_DRAG_SCROLL_DELTA * mDensityScale);
                }
                if (delta != 0) {
                    mDndTouchMode = DND_TOUCH_MODE_DRAG;
                    // mBlockExcessScroll is forced on for this scroll only and restored
                    // afterwards, leaving the list's own setting unchanged.
                    boolean savedBlockExcessScroll = mBlockExcessScroll;
                    mBlockExcessScroll = true;
                    trackMotionScroll(delta, delta);
                    mBlockExcessScroll = savedBlockExcessScroll;
                    int prevDestPosition = mDragItemDestinationPosition;
                    // The slot comes from the touch y here, since the rows have moved under a
                    // finger that has not.
                    mDragItemDestinationPosition = findDropDestinationPosition(mDndTouchY);
                    if (mDragItemDestinationPosition != prevDestPosition) {
                        adjustItemsYPosOffset(prevDestPosition, mDragItemDestinationPosition);
                        mItemAnimator.start();
                        mDropGranted = checkDropGranted();
                        invalidate();
                    }
                    // Reposted only while still inside a strip; leaving it stops the chain until
                    // onTouchEvent arms it again.
                    postDelayed(this, DND_EDGE_AUTO_DRAG_DELAY_CONTINUOUS);
                }
            }
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // DragGrabHandle rendering을 위한 Animator-impl class
    ///////////////////////////////////////////////////////////////////////////
    class DragGrabHandleAnimator implements Runnable {
        /**
         * The scroller animates x over 0 to 100, so progress is currX / 100.
         */
        static final int SCROLL_MAX = 100;
        static final int ANIMATION_DURATION = 500;
        
        TFScroller mScroller;
        
        DragGrabHandleAnimator(Context context) {
            mScroller = new TFScroller(context, new DecelerateInterpolator());
        }
        
        /**
         * True until the scroller finishes; lets handles keep drawing during the hide animation
         * after the mode is off.
         */
        boolean isAnimating() {
            return !mScroller.isFinished();
        }
        
        void show() {
            // Progress is reset before starting, so a show that interrupts a hide restarts from
            // fully hidden.
            mDragGrabHandleAnimationProgress = 0.0f;
            mScroller.startScroll(0, 0, SCROLL_MAX, 0, ANIMATION_DURATION);
            // Calling run() directly applies the first frame; it then reposts itself until the
            // scroller finishes.
            run();
        }
        
        void hide() {
            mDragGrabHandleAnimationProgress = 1.0f;
            mScroller.startScroll(SCROLL_MAX, 0, -SCROLL_MAX, 0, ANIMATION_DURATION);
            run();
        }
        
        @Override
        public void run() {
            mScroller.computeScrollOffset();
            // Each frame redraws so onPostDrawChild and dispatchDraw pick up the new progress.
            mDragGrabHandleAnimationProgress = mScroller.getCurrX() / (float)SCROLL_MAX;
            invalidate();
            if (!mScroller.isFinished()) {
                post(this);
            }
        }
    }
    
    /**
     * Interface for the dnd callback
     */
    public interface TFDndListener {
        /**
         * Called when a press on a handle is accepted, after any earlier user bitmap has been
         * freed.
         */
        void OnDragAndDropStart();
        /**
         * Called when the gesture ends, when the window loses focus mid-drag, or when a data
         * change aborts the drag, in each case only if a listener is set.
         */
        void OnDragAndDropStop();
    }
}
