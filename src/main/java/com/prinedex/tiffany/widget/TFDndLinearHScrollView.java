/*
 * A horizontal scroll view that holds its items in one inner linear layout and lets the user drag
 * one item to a new slot. startDrag takes a bitmap of the chosen child and hides the child. Each
 * touch move then calls doDrag, which moves the hidden child within the layout to the slot under
 * the finger, while dispatchDraw paints the bitmap under the finger. Near either edge a delayed
 * runnable keeps scrolling and calling doDrag. drop shows the child again, frees the bitmaps and
 * reports the original and final indexes to the controller, which must be set before startDrag.
 * The inner layout records each child's rect before and after every layout and slides children
 * that moved from the old place to the new one.
 */
package com.prinedex.tiffany.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class TFDndLinearHScrollView extends TFHorizontalScrollView {

  private static final String TAG = "TFDndHorizontalScrollView";
  /**
   * Marks "no item being dragged" and "no child under this x".
   */
  private static final int INVALID_POSITION = -1;

  private boolean mIsDragging = false;
  private TFAnimatedLinearLayout mMainLayout;
  private float mLastMotionX = 0f;
  private float mLastMotionY = 0f;
  /**
   * Fixed when the drag starts and passed unchanged to the controller on drop.
   */
  private int mDragItemOriginalPosition = INVALID_POSITION;
  /**
   * Index where the hidden dragged child sits in the layout right now; doDrag keeps it in step
   * with each move.
   */
  private int mDragItemDestinationPosition = INVALID_POSITION;
  /**
   * Offset of the finger from the item's left edge in content coordinates, so the bitmap keeps the
   * point where it was grabbed.
   */
  private int mDragItemTouchX = 0;
  private int mDragItemTouchY = 0;
  private View mDragItem;
  private TFDndController mDndController;

  private TFLinearHScrollListener mTFLinearHScrollListener;

  private float mDensityScale;

  /**
   * Bitmap taken from the child's drawing cache in startDrag; recycled on drop.
   */
  private Bitmap mDragItemCache = null;
  /**
   * Optional bitmap from setDragItemBitmap; dispatchDraw prefers it over the cache, and drop
   * recycles it too.
   */
  private Bitmap mUserDragItem = null;
  private Rect mTempRect = new Rect();

  /**
   * Edge zones are min(width / 3, 50 dp) wide; each auto-scroll step moves 10 dp, the first after
   * 400 ms and the rest every 50 ms.
   */
  private static final int DND_EDGE_HITTEST_NONE = 0;
  private static final int DND_EDGE_HITTEST_TOP = 1;
  private static final int DND_EDGE_HITTEST_BOTTOM = 2;
  private static final int DND_EDGE_AUTO_DRAG_SCROLL_DELTA = 10;
  private static final int DND_EDGE_AUTO_DRAG_AREA_MAX_HEIGHT = 50;
  private static final int DND_EDGE_AUTO_DRAG_DELAY_CONTINUOUS = 50;
  private static final int DND_EDGE_AUTO_DRAG_DELAY_INITIAL = 400;
  private EdgeAutoDragRunnable mEdgeAutoDragRunnable = new EdgeAutoDragRunnable();

  private Paint mPaintItemCache = new Paint();

  private Animation mAddAnimation;
  private Animation mRemoveAnimation;
  /**
   * Views waiting for removal; the runnable below takes them all out of the layout in one pass
   * once the last posted delay runs out.
   */
  private ArrayList<View> mRemoveViews = new ArrayList<View>();
  private Runnable mRemoveAniRunnable = new Runnable() {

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

  public interface TFLinearHScrollListener {
    public void OnDragAndDropStart();

    public void OnDragAndDropStop();
  }

  public TFDndLinearHScrollView(Context context) {
    super(context);
    init();
  }

  public TFDndLinearHScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public TFDndLinearHScrollView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public void setTFLinearHScrollListener(TFLinearHScrollListener listener) {
    mTFLinearHScrollListener = listener;
  }

  public TFLinearHScrollListener getTFLinearHScrollListener() {
    return mTFLinearHScrollListener;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    // Layout may change the scroll position. The inner layout is set to let this view start its
    // animations, so the change is passed to it here and moved children start from where they were
    // on screen.
    int oldScrollX = mScrollX;
    super.onLayout(changed, left, top, right, bottom);
    if (mMainLayout != null)
      mMainLayout.onAnimationLayout(mScrollX - oldScrollX, 0);
  }

  @Override
  protected void dispatchDraw(Canvas canvas) {
    super.dispatchDraw(canvas);

    if (mIsDragging) {
      if (mUserDragItem != null)
        canvas.drawBitmap(mUserDragItem, mScrollX + mLastMotionX - mDragItemTouchX, mScrollY, mPaintItemCache);
      else if (mDragItemCache != null)
        canvas.drawBitmap(mDragItemCache, mScrollX + mLastMotionX - mDragItemTouchX, mScrollY, mPaintItemCache);
    }
  }

  // The dragged item is drawn from its bitmap in dispatchDraw instead
  @Override
  protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
    return (child.equals(mDragItem)) ? true : super.drawChild(canvas, child, drawingTime);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    int action = ev.getAction();
    float x = ev.getX();

    // While dragging, every event is taken from the children, and lifting or cancelling ends the
    // drag at the current slot.
    if (mIsDragging) {
      if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
        drop(mDragItemDestinationPosition);

      mLastMotionX = x;
      return true;
    }

    // Saved even when not dragging, so that a startDrag called while a gesture is under way can
    // work out the grab offset from the latest touch.
    mLastMotionX = x;
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    int action = ev.getAction();
    float x = ev.getX();

    switch (action) {
      case MotionEvent.ACTION_DOWN:
        if (mIsDragging) {
          mLastMotionX = x;
          // A new touch that starts inside an edge zone arms auto-scroll after the initial delay.
          int hitTestResult = hittestAutoDragEdge((int) x);
          if (hitTestResult > DND_EDGE_HITTEST_NONE) {
            mEdgeAutoDragRunnable.setDirection(hitTestResult);
            postDelayed(mEdgeAutoDragRunnable, DND_EDGE_AUTO_DRAG_DELAY_INITIAL);
          }
          return true;
        }
        break;

      case MotionEvent.ACTION_MOVE:
        if (mIsDragging) {
          // doDrag works in content coordinates, so the scroll offset is added to the screen x.
          doDrag(mScrollX + (int) x);

          int hitTestResult = hittestAutoDragEdge((int) x);
          int lastHitTestResult = hittestAutoDragEdge((int) mLastMotionX);

          // The runnable is reposted only when the finger crosses into another zone; while the
          // finger stays inside a zone it keeps repeating on its own.
          if (hitTestResult != lastHitTestResult) {
            this.removeCallbacks(mEdgeAutoDragRunnable);
            if (hitTestResult > DND_EDGE_HITTEST_NONE) {
              mEdgeAutoDragRunnable.setDirection(hitTestResult);
              postDelayed(mEdgeAutoDragRunnable, DND_EDGE_AUTO_DRAG_DELAY_INITIAL);
            }
          }

          mLastMotionX = x;
          return true;
        }
        break;

      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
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

  public void setDragItemBitmap(Bitmap bitmap) {
    mUserDragItem = bitmap;
  }

  public boolean isDragging() {
    return mIsDragging;
  }

  public void startDrag(View v) {
    startDrag(mMainLayout.indexOfChild(v));
  }

  public void startDrag(int position) {
    if (mIsDragging) {
      Log.e(TAG, "drag(int) - already dragging item");
      return;
    }

    if (mDndController == null)
      throw new RuntimeException("setDndController() must be called before startDrag(int)");

    // The controller may refuse to let this index be dragged, in which case nothing changes.
    if (mDndController.allowDrag(position)) {
      View v = mMainLayout.getChildAt(position);

      mDragItem = v;
      v.setVisibility(View.INVISIBLE);
      Bitmap bitmap = null;
      // Drawing caching is turned on with a transparent background, and pressed and selected are
      // cleared, so the bitmap shows the item in its plain state. An existing cache built with a
      // coloured background is dropped so it is rebuilt.
      boolean willNotCacheDrawing = v.willNotCacheDrawing();
      v.setWillNotCacheDrawing(false);
      int color = v.getDrawingCacheBackgroundColor();
      v.setDrawingCacheBackgroundColor(0);
      v.setPressed(false);
      v.setSelected(false);
      if (color != 0)
        v.destroyDrawingCache();
      v.buildDrawingCache();
      bitmap = v.getDrawingCache();
      if (bitmap != null) {
        // The drag starts only if a cache bitmap was obtained; the view's own cache is destroyed
        // and its settings restored below in either case.
        mDragItemCache = Bitmap.createBitmap(bitmap);
        mIsDragging = true;
        mDragItemOriginalPosition = position;
        mDragItemDestinationPosition = position;

        Rect hitRect = mTempRect;
        v.getHitRect(hitRect);
        // Example: scroll 0, finger at 130, item left at 100 gives a grab offset of 30.
        mDragItemTouchX = mScrollX + (int) mLastMotionX - hitRect.left;
        mDragItemTouchY = mScrollY + (int) mLastMotionY - hitRect.top;
      }
      v.destroyDrawingCache();
      v.setWillNotCacheDrawing(willNotCacheDrawing);
      v.setDrawingCacheBackgroundColor(color);
      // Without a bitmap the child is shown again and the drag is abandoned before any listener
      // callback.
      if (!mIsDragging) {
        v.setVisibility(View.VISIBLE);
        mDragItem = null;
        return;
      }

      if (mTFLinearHScrollListener != null)
        mTFLinearHScrollListener.OnDragAndDropStart();

      // If the drag begins inside an edge zone, auto-scroll is armed at once.
      int hitTestResult = hittestAutoDragEdge((int) mLastMotionX);
      if (hitTestResult > DND_EDGE_HITTEST_NONE) {
        mEdgeAutoDragRunnable.setDirection(hitTestResult);
        postDelayed(mEdgeAutoDragRunnable, DND_EDGE_AUTO_DRAG_DELAY_INITIAL);
      }
      invalidate();
    }
  }

  private void doDrag(int x) {
    if (!mIsDragging) {
      Log.e(TAG, "doDrag(int) - no dragging item");
      return;
    }

    int newPosition = findDropDestinationPosition(x);
    // Between children, where no index is hit, the item stays where it is.
    if (newPosition != INVALID_POSITION && newPosition != mDragItemDestinationPosition) {
      final TFAnimatedLinearLayout mainLayout = mMainLayout;
      // The child at the destination index is the hidden dragged view. Moving it makes the layout
      // run again, and the layout slides its neighbours. Example: dragging from 2 over the middle
      // of child 4 removes index 2, inserts at 4 and sets the destination to 4.
      final View dragView = mainLayout.getChildAt(mDragItemDestinationPosition);
      mainLayout.removeViewAt(mDragItemDestinationPosition);
      mainLayout.addView(dragView, newPosition);
      mDragItemDestinationPosition = newPosition;
    }
    invalidate();
  }

  public void drop(int position) {
    if (!mIsDragging) {
      Log.e(TAG, "drop(int) - no dragging item");
      return;
    }
    // Cleared first, so the auto-scroll runnable stops and drawChild draws the child normally
    // again.
    mIsDragging = false;
    mDragItem.setVisibility(View.VISIBLE);
    mDragItem = null;

    if (mDragItemCache != null) {
      mDragItemCache.recycle();
      mDragItemCache = null;
    }

    if (mUserDragItem != null) {
      mUserDragItem.recycle();
      mUserDragItem = null;
    }

    // An explicit position replaces the slot reached by dragging only if the controller allows it.
    // The internal callers pass the current destination itself.
    if (position != INVALID_POSITION && mDndController.allowDrop(mDragItemOriginalPosition, position))
      mDragItemDestinationPosition = position;

    // By now the layout already holds the child at the slot it was last moved to by dragging.
    mDndController.dropDone(mDragItemOriginalPosition, mDragItemDestinationPosition);
    mDragItemOriginalPosition = INVALID_POSITION;
    mDragItemDestinationPosition = INVALID_POSITION;

    if (mTFLinearHScrollListener != null)
      mTFLinearHScrollListener.OnDragAndDropStop();

    invalidate();
  }

  // A child is hit only in the middle part of its width, leaving a fifth on each side
  private int findDropDestinationPosition(int x) {
    final TFAnimatedLinearLayout mainLayout = mMainLayout;
    int childCount = mainLayout.getChildCount();
    if (childCount > 0) {

        for (int i = 0; i < childCount; i++) {
          Rect childRect = mainLayout.getChildRect(i);
          // Example: a child from 100 to 200 has a margin of 20, so only 120 < x < 180 hits it.
          // The rects are the final laid-out ones, not the animated positions.
          int tHeight = childRect.width() / 5;
          if (childRect.left + tHeight < x && childRect.right - tHeight > x)
            return i;
        }
    }
    return INVALID_POSITION;
  }

  public void setDndController(TFDndController controller) {
    if (controller == null)
      mDndController = null;
    else
      mDndController = controller;
  }

  public void setDndAnimationDuration(int duration) {
    mMainLayout.setAnimationDuration(duration);
  }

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

  public void addItem(View child) {
    // An index of -1 appends at the end.
    addItem(child, -1);
  }

  public void addItem(View child, int index) {
    mMainLayout.addView(child, index);
    // The inner layout restarts this animation the first time it lays out the new child.
    if (mAddAnimation != null)
      child.startAnimation(mAddAnimation);
  }

  public void removeItem(View child) {
    long rmDuration = 0;
    final Animation rmAnimation = mRemoveAnimation;
    if (rmAnimation != null) {
      // The removal waits for the start offset plus the duration, or for no time if there is no
      // animation.
      rmDuration = rmAnimation.getStartOffset();
      rmDuration += rmAnimation.getDuration();
      child.startAnimation(rmAnimation);
    }

    // Hidden at once, but kept in the layout until the runnable runs.
    child.setVisibility(View.INVISIBLE);
    mRemoveViews.add(child);
    // Reposting resets the timer, so items removed close together leave in one batch after the
    // latest delay.
    mMainLayout.removeCallbacks(mRemoveAniRunnable);
    mMainLayout.postDelayed(mRemoveAniRunnable, rmDuration);
  }

  public void removeItem(int index) {
    removeItem(mMainLayout.getChildAt(index));
  }

  public void removeAllItems() {
    if (mRemoveAnimation != null) {
      int count = mMainLayout.getChildCount();
      for (int i = 0; i < count; i++) {
        View child = mMainLayout.getChildAt(i);
        child.startAnimation(mRemoveAnimation);
      }
    }
    mMainLayout.removeAllViews();
  }

  private int hittestAutoDragEdge(int x) {
    int width = getWidth();
    // Example: width 300 at density 2 gives min(100, 100) = 100, so x in [0, 100) returns TOP and
    // x in (200, 300) returns BOTTOM. x is in view coordinates, not content.
    int edgeAutoDragMaxWidth = (int) Math.min(width / 3, DND_EDGE_AUTO_DRAG_AREA_MAX_HEIGHT * mDensityScale);

    if (x >= 0 && x < edgeAutoDragMaxWidth)
      return DND_EDGE_HITTEST_TOP;

    if (x > width - edgeAutoDragMaxWidth && x < width)
      return DND_EDGE_HITTEST_BOTTOM;

    return DND_EDGE_HITTEST_NONE;
  }

  private void init() {
    Context context = this.getContext();
    final TFAnimatedLinearLayout mainLayout = new TFAnimatedLinearLayout(context);
    mMainLayout = mainLayout;
    // The layout wraps its content in width, which gives the scroll range, and fills the height.
    mainLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
      ViewGroup.LayoutParams.MATCH_PARENT));
    // Animations are then started from this view's onLayout, which adds the scroll offset.
    mainLayout.setAnimationFromParent(true);
    this.addView(mainLayout);
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    mDensityScale = metrics.density;
    this.setFillViewport(true);
  }

  private class EdgeAutoDragRunnable implements Runnable {

    private int mDirection;

    public void setDirection(int direction) {
      mDirection = direction;
    }

    public void run() {
      // The runnable ends on its own once the drag has stopped.
      if (mIsDragging) {
        int delta = 0;
        if (mDirection == DND_EDGE_HITTEST_TOP)
          delta = (int) (-DND_EDGE_AUTO_DRAG_SCROLL_DELTA * mDensityScale);
        else if (mDirection == DND_EDGE_HITTEST_BOTTOM)
          delta = (int) (DND_EDGE_AUTO_DRAG_SCROLL_DELTA * mDensityScale);

        if (delta != 0) {

            scrollBy(delta, 0);
            // The finger has not moved but the content under it has, so the target slot is found
            // again.
            doDrag(mScrollX + (int) mLastMotionX);

          // Repeats every 50 ms until the drag ends or a touch move takes it off the queue.
          postDelayed(this, DND_EDGE_AUTO_DRAG_DELAY_CONTINUOUS);
        }
      }
    }
  };

  private class TFAnimatedLinearLayout extends LinearLayout {

    /**
     * One animator for each child view, made the first time onAnimationLayout sees the child. The
     * remove overrides below drop the entries for views that leave.
     */
    private HashMap<View, ChildAnimator> mChildAnimators = new HashMap<View, ChildAnimator>();
    /**
     * Both arrays are indexed by child position and rebuilt on every layout that has children.
     */
    private Rect[] mChildRect;
    private Rect[] mPrevChildRect;
    private int mAnimationDuration = CHILD_ANIMATION_DURATION;
    private boolean mAnimationFromParent;

    public static final int CHILD_ANIMATION_DURATION = 300;

    public TFAnimatedLinearLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
    }

    public TFAnimatedLinearLayout(Context context) {
      this(context, null);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
      int childCount = this.getChildCount();

      if (childCount <= 0) {
        mChildAnimators.clear();
        super.onLayout(changed, l, t, r, b);
        return;
      }

      // Taken before super lays the children out, so they hold where each child was last placed,
      // including a mid-slide position set by an animator.
      Rect[] prevChildRect = new Rect[childCount];
      mPrevChildRect = prevChildRect;
      for (int i = 0; i < childCount; i++) {
        prevChildRect[i] = new Rect();
        View v = this.getChildAt(i);
        v.getHitRect(prevChildRect[i]);
      }

      super.onLayout(changed, l, t, r, b);

      Rect[] childRect = new Rect[childCount];
      mChildRect = childRect;
      for (int i = 0; i < childCount; i++) {
        childRect[i] = new Rect();
        View v = this.getChildAt(i);
        v.getHitRect(childRect[i]);
      }

      // When this view runs on its own, animations start here with no offset; otherwise the scroll
      // view calls onAnimationLayout.
      if (!mAnimationFromParent)
        onAnimationLayout(0, 0);

    }

    // Moves each child back to its previous position and animates it to the new one
    protected void onAnimationLayout(int offsetX, int offsetY) {
      int childCount = this.getChildCount();
      Rect[] prevChildRect = mPrevChildRect;
      Rect[] childRect = mChildRect;
      for (int i = 0; i < childCount; i++) {
        // Moves the old rects by the scroll change, so a child starts where it appeared on screen.
        prevChildRect[i].left += offsetX;
        prevChildRect[i].right += offsetX;
      }

      HashMap<View, ChildAnimator> animators = mChildAnimators;
      int animationDuration = mAnimationDuration;
      for (int i = 0; i < childCount; i++) {
        View v = this.getChildAt(i);
        ChildAnimator animator = animators.get(v);

        // A child seen for the first time gets an animator but no slide, and any animation already
        // set on it, such as an add animation, is started.
        if (animator == null) {
          animators.put(v, new ChildAnimator());
          if (v.getAnimation() != null)
            v.startAnimation(v.getAnimation());
        } else if (v.getVisibility() == View.VISIBLE && !prevChildRect[i].isEmpty() && !prevChildRect[i].equals(childRect[i])) {

          v.setAnimation(null);
          // The child is put back at its old rect and then slides to the new left and top.
          // Example: from left 200 to 100 over the set duration.
          v.layout(prevChildRect[i].left, prevChildRect[i].top, prevChildRect[i].right, prevChildRect[i].bottom);
          animator.start(v, childRect[i].left, childRect[i].top, animationDuration);
        }
      }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
      super.dispatchDraw(canvas);
    }

    @Override
    public void removeView(View view) {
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
      HashMap<View, ChildAnimator> childAnimators = mChildAnimators;
      int viewCount = start + count;
      for (int i = start; i < viewCount; i++)
        childAnimators.remove(getChildAt(i));
      super.removeViewsInLayout(start, count);
    }

    @Override
    public void removeViewAt(int index) {
      mChildAnimators.remove(getChildAt(index));
      super.removeViewAt(index);
    }

    @Override
    public void removeViews(int start, int count) {
      HashMap<View, ChildAnimator> childAnimators = mChildAnimators;
      int viewCount = start + count;
      for (int i = start; i < viewCount; i++)
        childAnimators.remove(getChildAt(i));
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

    public Rect getChildRect(int index) {
      // The final rect from the last layout, not where an animating child is drawn right now.
      return mChildRect[index];
    }

    public void setAnimationDuration(int duration) {
      mAnimationDuration = duration;
    }

    public int getAnimationDuration() {
      return mAnimationDuration;
    }

    public void setAnimationFromParent(boolean fromParent) {
      mAnimationFromParent = fromParent;
    }

    public boolean isAnimationFromParent() {
      return mAnimationFromParent;
    }

    private class ChildAnimator implements Runnable {

      public ChildAnimator() {
        mScroller = new TFScroller(TFAnimatedLinearLayout.this.getContext(), new DecelerateInterpolator());
      }

      private boolean mFinished = true;
      private TFScroller mScroller;
      private Rect mRect = new Rect();
      private View mTargetView;

      public void start(View v, int finalX, int finalY, int duration) {
        // Cancels any slide already running, so each view has at most one pending slide.
        stop();

        mFinished = false;
        mTargetView = v;

        Rect rect = mRect;
        v.getHitRect(rect);
        // Slides from the view's current rect to the target, slowing down near the end.
        mScroller.startScroll(rect.left, rect.top, finalX - rect.left, finalY - rect.top, duration);
        TFAnimatedLinearLayout.this.post(this);
      }

      public void stop() {
        TFAnimatedLinearLayout.this.removeCallbacks(this);
        mScroller.forceFinished(true);
        mFinished = true;
      }

      public boolean isFinished() {
        return mFinished;
      }

      public void run() {
        TFScroller scroller = mScroller;
        // Each frame lays the view out at the scroller's position without changing its size, and
        // reposts itself until the scroller is done.
        boolean more = scroller.computeScrollOffset();
        int x = scroller.getCurrX();
        int y = scroller.getCurrY();

        View v = mTargetView;
        if (more) {
          v.layout(x, y, x + v.getWidth(), y + v.getHeight());
          TFAnimatedLinearLayout.this.invalidate();

          TFAnimatedLinearLayout.this.post(this);
        } else {
          // Last frame: the view is placed at the final position.
          v.layout(x, y, x + v.getWidth(), y + v.getHeight());
          TFAnimatedLinearLayout.this.invalidate();
          mFinished = true;
        }
      }
    }
  }
}
