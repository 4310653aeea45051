/*
 * Adds two reordering mechanisms to a ListView. In the touch path, an external caller first sets
 * the dragging flag. A press then replaces the touched row with a floating bitmap copy, nearby
 * rows slide with MoveAnimations as the copy passes them, the list auto-scrolls near its edges,
 * and on release the copy glides into its slot and the move is reported through onOrderChanged. In
 * the platform DragEvent path, a long press records a source position and onDrag forwards start,
 * location, exit and drop to an OnDndDragAndDropListener. The view registers itself as its own
 * scroll and recycler listener so it can act on those events first, then forwards them to any
 * listener a caller set.
 */
package com.sec.android.app.clockpackage.worldclock.common;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.worldclock.common.animation.AnimateDrawable;
import com.sec.android.app.clockpackage.worldclock.common.animation.MoveAnimation;

public class DndListView extends ListView implements AdapterView.OnItemLongClickListener, AbsListView.OnScrollListener,
        AbsListView.RecyclerListener, View.OnDragListener {
    private static final String TAG = "LibraryListView";

    /**
     * Used in getTop to read the divider height dimension.
     */
    private final Context mDndContext;
    /**
     * Source row of a platform drag, set by a long press; -1 means none. onDrag ignores location,
     * exit and drop events while it is negative.
     */
    private int mDragSrcPos = -1;
    /**
     * Floating snapshot of the dragged row, drawn over the children in dispatchDraw; null when no
     * drag visual is active.
     */
    private AnimateDrawable mDragDrawable;
    /**
     * Offset of the touch point inside the dragged row, so the snapshot keeps the same position
     * relative to the finger.
     */
    private int mOffsetXInDraggingItem;
    private int mOffsetYInDraggingItem;
    /**
     * True from release until 100 ms after the drop animation ends; onTouchEvent refuses all
     * touches while it is set.
     */
    private boolean mProcessingAnimation;
    private int mItemWidth;
    private int mItemHeight;
    /**
     * Visible range at the last scroll, compared in reverseScroll to tell which edge gained a new
     * row.
     */
    private int mFirstPos;
    private int mLastPos;
    /**
     * Destination of a platform drag; -1 while the pointer is past the last row or outside the
     * list.
     */
    private int mDragDestPos;
    /**
     * Static, so it is shared by every instance of this view. Set to -1 after a drop.
     */
    private static int mSrcDragPos = 0;
    /**
     * Slot the dragged row would currently land in; doAnimationForUpdate moves it one position per
     * step.
     */
    private int mDragPos;
    private int mDragX;
    private int mDragY;
    private int mUpperBound;
    private int mLowerBound;
    private boolean mDragging;
    /**
     * Listeners supplied by callers; the constructor gives the real slots to this view, which
     * forwards to these.
     */
    private OnScrollListener mOnScrollListener;
    private RecyclerListener mRecyclerListener;
    private boolean mChangeOrderMode = false;
    private boolean mIsChangedItemInChangeOrder = false;
    private OnMoveCompletedListener mOnMoveCompletedListener;
    private OnDndDragAndDropListener mDragAndDropListener;
    private OnDndDragListener mDragListener;

    protected static final int ANIMATION_TYPE_CREATE_FOLDER = 0;
    protected static final int ANIMATION_TYPE_PASTE = 1;
    protected static final int ANIMATION_TYPE_MULTI_DELETE = 2;

    /**
     * Callbacks for the platform DragEvent path, fed by onItemLongClick and onDrag.
     */
    public interface OnDndDragAndDropListener {
        void dragStarted(int position);

        void dragDragEnded();

        void dragLocation(int srcPos, int destPos, int x, int y);

        void dragDrop(int srcPos, int destPos);

        void dragDragExited();

        void dragEntered();
    }

    /**
     * Called when a touch drag begins on ACTION_DOWN and ends on ACTION_UP or CANCEL.
     */
    public interface OnDndDragListener {
        void startDrag();

        void endDrag();
    }

    public void setOnDndDragAndDropListener(OnDndDragAndDropListener listener) {
        mDragAndDropListener = listener;
    }

    public DndListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDndContext = context;
        init();
        // The super calls are needed because this class overrides both setters to only store the
        // caller's listener.
        super.setOnScrollListener(this);
        super.setRecyclerListener(this);
    }

    private void init() {
        mProcessingAnimation = false;
        setOnDragListener(this);
        setOnItemLongClickListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false drops the gesture, so touches arriving during the drop animation do
        // nothing.
        if (mProcessingAnimation) {
            return false;
        }
        // Touch dragging runs only after setDragging(true) has been called before the press;
        // otherwise normal ListView handling applies.
        if (mDragging) {

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (mDragListener != null) {
                        mDragListener.startDrag();
                    }

                    int x = Math.round(ev.getX());
                    int y = Math.round(ev.getY());
                    // pointToPosition returns -1 when the press is on no row, hence the check
                    // below.
                    int item = pointToPosition(x, y);

                    if (item > -1) {
                        // Child index is the adapter position minus the first visible position.
                        View dragItem = getChildAt(item - getFirstVisiblePosition());
                        setItemSize(dragItem.getWidth(), dragItem.getHeight());

                        setDragging(true);
                        setDragX(x);
                        setDragY(y);
                        setFirstPos(getFirstVisiblePosition());
                        setLastPos(getLastVisiblePosition());

                        setOffsetInDraggingItem((x - dragItem.getLeft()), y - dragItem.getTop());

                        // The row is rendered into its drawing cache and copied with createBitmap,
                        // so the cache can be switched off straight after.
                        dragItem.setDrawingCacheEnabled(true);
                        dragItem.buildDrawingCache(true);

                        Bitmap bitmap = Bitmap.createBitmap(dragItem.getDrawingCache());
                        dragItem.setDrawingCacheEnabled(false);
                        doAnimationForDrag(bitmap, x, y);
                        // Hides the real row so only the floating copy shows;
                        // clearChildViewsAnimation or doScroll make rows visible again.
                        dragItem.setVisibility(INVISIBLE);

                        setSrcDragPos(item);
                        setDragPos(item);

                        // Must follow setItemSize, because the scroll bounds depend on the item
                        // height.
                        adjustScrollBounds();
                        return true;
                    }
                    // Returning false on a down outside any row means the view receives no further
                    // events from that gesture.
                    return false;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Ends the drag and blocks touches until endProcessingAnimation clears the
                    // flag.
                    mProcessingAnimation = true;
                    mDragging = false;
                    doAnimationForDrop();
                    if (mDragListener != null) {
                        mDragListener.endDrag();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The target slot comes from the vertical centre of the floating copy, not
                    // from the raw finger position.
                    int pos = getItemForPosition(Math.round(ev.getX()), Math.round(ev.getY()));

                    mDragX = Math.round(ev.getX());
                    mDragY = Math.round(ev.getY());

                    dragDrawable(mDragX, mDragY);

                    doAnimationForUpdate(pos);

                    // Auto-scroll starts once the finger passes within half a row of the top or
                    // bottom edge.
                    if ((mDragY < mUpperBound) || (mDragY > mLowerBound)) {
                        scroll();
                    }

                    break;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    public void setProcessingAnimation(boolean processingAnimation) {
        mProcessingAnimation = processingAnimation;
    }

    public boolean getProcessingAnimation() {
        return mProcessingAnimation;
    }

    /**
     * Static, so the value is visible to every instance of this view.
     */
    public static void setSrcDragPos(int position) {
        mSrcDragPos = position;
    }

    public void setDragPos(int position) {
        mDragPos = position;
    }

    public void setDragging(boolean dragging) {
        mDragging = dragging;
    }

    public void setFirstPos(int pos) {
        mFirstPos = pos;
    }

    public void setLastPos(int pos) {
        mLastPos = pos;
    }

    public void setDragX(int x) {
        mDragX = x;
    }

    public void setDragY(int y) {
        mDragY = y;
    }

    public void setOffsetInDraggingItem(int dx, int dy) {
        mOffsetXInDraggingItem = dx;
        mOffsetYInDraggingItem = dy;
    }

    public void setItemSize(int w, int h) {
        mItemWidth = w;
        mItemHeight = h;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> av, View view, int pos, long id) {
        Log.d(TAG, "onItemLongClick");
        if (null != mDragAndDropListener) {
            mDragAndDropListener.dragStarted(pos);
        }
        view.setPressed(false);
        mDragDestPos = pos;
        mDragSrcPos = pos;
        return true;
    }

    /**
     * The snapshot is pinned to left 0 and follows only the y coordinate; x is not used. Example:
     * y 500, offset 30, height 120 gives a top of 470 and a bottom of 590. The pivot is updated so
     * any scaling stays centred on the new bounds.
     */
    private void dragDrawable(int x, int y) {
        int left = 0;
        int top = y - mOffsetYInDraggingItem;
        Rect bounds = new Rect(left, top, left + mItemWidth, top + mItemHeight);

        if (mDragDrawable != null && mDragDrawable.getProxy() != null) {
            mDragDrawable.getProxy().setBounds(bounds);
            ((MoveAnimation) mDragDrawable.getAnimation()).setPivot(bounds.centerX(), bounds.centerY());
            invalidate();
        }
    }

    /**
     * Places the snapshot at the row's exact spot and starts a 100 ms MoveAnimation with no
     * translation, a scale set and fill-after. When that ends, the listener changes the scale and
     * restarts the same animation. Only the snapshot rectangle is invalidated.
     */
    private void doAnimationForDrag(Bitmap bitmap, int x, int y) {

        int left = x - mOffsetXInDraggingItem;
        int top = y - mOffsetYInDraggingItem;

        final Rect rect = new Rect(left, top, left + mItemWidth, top + mItemHeight);

        mDragDrawable = new AnimateDrawable(new BitmapDrawable(bitmap));
        mDragDrawable.getProxy().setBounds(rect);

        final MoveAnimation dragAnimation = new MoveAnimation(0, 0, 0, 0);
        dragAnimation.setScale(1f, 1f, 1f, 1.1f);
        dragAnimation.setPivot(rect.centerX(), rect.centerY());

        dragAnimation.setDuration(100);
        dragAnimation.setFillAfter(true);
        dragAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dragAnimation.setScale(1f, 1f, 1f, 1.0f);
                dragAnimation.startNow();
                DndListView.this.invalidate(rect);
            }
        });

        mDragDrawable.setAnimation(dragAnimation);
        dragAnimation.startNow();
        DndListView.this.invalidate(rect);
    }

    /**
     * Slides the snapshot from its current top to the computed top of slot mDragPos over 300 ms,
     * then drops it. If no snapshot exists, only the short touch block is scheduled.
     */
    private void doAnimationForDrop() {
        if (mDragDrawable != null) {
            int left = 0;
            // Relative distance to travel. Example: a snapshot top of 470 and a slot top of 360
            // give -110, an upward move.
            int top = getTop(mDragPos) - mDragDrawable.getProxy().getBounds().top;
            Rect originalBounds = mDragDrawable.getProxy().getBounds();
            MoveAnimation moveAnimation = new MoveAnimation(0, left, 0, top);
            moveAnimation.setDuration(300);
            moveAnimation.setFillAfter(false);

            moveAnimation.setScale(1f, 1f, 1f, 1.0f);
            moveAnimation.setPivot(originalBounds.centerX(), originalBounds.centerY());

            moveAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mDragDrawable = null;
                    // A move is reported only for a slot inside the adapter that differs from the
                    // source. Otherwise the shifted rows are reset here; after a report, the rows
                    // keep their offsets until a data change triggers the observer registered in
                    // setAdapter.
                    if (mOnMoveCompletedListener != null && (mDragPos >= 0 && mDragPos < getCount())
                            && mSrcDragPos != mDragPos) {
                        mOnMoveCompletedListener.onOrderChanged(mSrcDragPos, mDragPos);
                    } else {
                        clearChildViewsAnimation();
                    }
                    mSrcDragPos = -1;
                    endProcessingAnimation();
                }
            });

            mDragDrawable.setAnimation(moveAnimation);

            moveAnimation.startNow();
            invalidate();
        } else {
            endProcessingAnimation();
        }
    }

    private void endProcessingAnimation() {
        // A Handler made here posts to the calling thread's looper; the 100 ms delay keeps touches
        // ignored briefly after the drop.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                mProcessingAnimation = false;
            }
        }, 100);
    }

    /**
     * Always 0, so every horizontal term in the move animations is zero.
     */
    private int getLeft(int position) {
        return 0;
    }

    /**
     * Estimates a row's top from the first visible child, assuming every row has mItemHeight plus
     * one divider. Example: first top -20, position 5, first visible 3, height 120, divider 2
     * gives -20 + 240 + 4 = 224. It needs at least one child on screen.
     */
    private int getTop(int position) {
        int listViewTop = getChildAt(0).getTop();
        int listViewHeight = position - getFirstVisiblePosition();
        int seperateLineHeight = (position - getFirstVisiblePosition())
                * Math.round(mDndContext.getResources().getDimension(R.dimen.listview_divider_height));
        return listViewTop + (listViewHeight * mItemHeight) + seperateLineHeight;
    }

    // Returns the position of the child under the vertical center of the dragged item.
    private int getItemForPosition(int eventX, int eventY) {

        int position;

        // Centre of the floating copy. Example: y 500, offset 30, height 120 gives 530.
        int centerYPos = eventY - mOffsetYInDraggingItem + (mItemHeight / 2);

        Rect rect = new Rect();
        for (position = 0; position < getChildCount(); position++) {
            View view = getChildAt(position);
            view.getHitRect(rect);
            int centerXPos = rect.width() / 2;

            if (rect.contains(centerXPos, centerYPos)) {
                break;
            }
        }

        // When the centre is over no child, such as a divider or padding, the current slot is
        // kept.
        if (position >= getChildCount()) {
            position = mDragPos;
        } else {
            position = position + getFirstVisiblePosition();
        }

        return position;
    }

    /**
     * Walks mDragPos one slot at a time toward pos, calling doAnimationForMove at each step, so
     * every row crossed gets its own animation. i keeps the start slot, which marks the direction.
     */
    private void doAnimationForUpdate(int pos) {
        int i = mDragPos;

        if (mDragPos < pos) {
            while (mDragPos < pos) {
                if (pos < getCount()) {
                    mDragPos++;
                    doAnimationForMove(i, pos);
                }
            }

        }

        if (mDragPos > pos) {
            while (mDragPos > pos) {
                mDragPos = mDragPos - 1;
                doAnimationForMove(i, pos);
            }

        }
    }

    /**
     * Picks which neighbour moves by comparing the direction with the source. Example: source 2
     * moving down makes mDragPos 3, and row 3 animates from 0 to getTop(2)-getTop(3), sliding up
     * one row into the gap. Moving back up makes mDragPos 2, and row 3 animates from that offset
     * back to 0. When a row's earlier animation is still running, it is reversed instead.
     */
    private void doAnimationForMove(int oldF, int newF) {
        if (mSrcDragPos >= mDragPos && oldF < newF) {
            if (!reverseAnimation(mDragPos - 1)) {
                Animation animation = createAnimation(getLeft(mDragPos) - getLeft(mDragPos - 1), 0, getTop(mDragPos)
                        - getTop(mDragPos - 1), 0);
                startAnimationByPosition(mDragPos - 1, animation);
            }
        } else if (mSrcDragPos < mDragPos && oldF < newF) {
            if (!reverseAnimation(mDragPos)) {
                Animation animation = createAnimation(0, getLeft(mDragPos - 1) - getLeft(mDragPos), 0, getTop(mDragPos
                        - 1)
                        - getTop(mDragPos));
                startAnimationByPosition(mDragPos, animation);
            }
        } else if (mSrcDragPos <= mDragPos && oldF > newF) {
            if (!reverseAnimation(mDragPos + 1)) {
                Animation animation = createAnimation(getLeft(mDragPos) - getLeft(mDragPos + 1), 0, getTop(mDragPos)
                        - getTop(mDragPos + 1), 0);
                startAnimationByPosition(mDragPos + 1, animation);
            }
        } else {
            if (!reverseAnimation(mDragPos)) {
                Animation animation = createAnimation(0, getLeft(mDragPos + 1) - getLeft(mDragPos), 0, getTop(mDragPos + 1)
                        - getTop(mDragPos));
                startAnimationByPosition(mDragPos, animation);
            }
        }
    }

    /**
     * Rows scrolled off screen have no child view and are skipped.
     */
    private void startAnimationByPosition(int pos, Animation animation) {
        View view = getChildAt(pos - getFirstVisiblePosition());
        if (view != null) {
            view.startAnimation(animation);
        }
    }

    /**
     * Returns true only when the row has a started, unfinished animation, which it then reverses.
     */
    private boolean reverseAnimation(int pos) {
        boolean hasAnimation = false;
        if (getChildAt(pos - getFirstVisiblePosition()) != null) {
            Animation a = getChildAt(pos - getFirstVisiblePosition()).getAnimation();
            if (a != null && a.hasStarted() && !a.hasEnded()) {
                ((MoveAnimation) a).reverseAnimation();
                hasAnimation = true;
            }
        }

        return hasAnimation;
    }

    public interface OnMoveCompletedListener {

        public void onOrderChanged(int from, int to);
    }

    public void setOnMoveCompletedListener(OnMoveCompletedListener onMoveCompletedListener) {
        Log.d(TAG, "setOnMoveCompletedListener");
        this.mOnMoveCompletedListener = onMoveCompletedListener;
    }

    /**
     * Only stores the caller's listener; the real slot keeps this view, which forwards in onScroll
     * and onScrollStateChanged.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mOnScrollListener = l;
    }

    /**
     * Children are drawn first, so the snapshot appears on top. While its animation runs, each
     * frame invalidates again to request the next one.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (mDragDrawable != null) {
            mDragDrawable.draw(canvas);
            if (mDragDrawable != null && mDragDrawable.hasStarted() && !mDragDrawable.hasEnded()) {
                invalidate();
            }
        }
    }

    /**
     * Restores every child, including the hidden source row, to visible and unshifted.
     */
    private void clearChildViewsAnimation() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            view.setVisibility(VISIBLE);
            view.clearAnimation();
        }
    }

    private Animation createAnimation(int fromX, int toX, int fromY, int toY) {
        return new MoveAnimation(fromX, toX, fromY, toY);
    }

    /**
     * Removing the pending runnable first keeps at most one scroll step queued.
     */
    private void scroll() {
        removeCallbacks(mScrollRunnable);
        post(mScrollRunnable);
    }

    /**
     * Scrolls one small step and returns true if it did, so mScrollRunnable reposts while
     * dragging. Past the bound by more than a quarter row it uses 12 px, otherwise 4. Example:
     * height 120 and lower bound 940 give 4 px at y 960 and 12 px at y 980. It stops when the last
     * or first row is fully shown.
     */
    private boolean doScroll() {
        boolean atEdge = false;

        int position = getLastVisiblePosition();
        int firstPos = getFirstVisiblePosition();
        int itemCount = getCount();

        if (mDragY > mLowerBound) {
            if (position == itemCount - 1
                    && (getChildAt(position - firstPos).getBottom() <= getHeight() - getListPaddingBottom())) {
                return atEdge;
            }
            atEdge = true;
            int speed;
            final int fastSpeed = 12;
            final int normalSpeed = 4;
            speed = mDragY > mLowerBound + (mItemHeight / 4) ? fastSpeed : normalSpeed;
            smoothScrollBy(speed, 16);

        } else if (mDragY < mUpperBound) {
            if (getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getListPaddingTop()) {
                return atEdge;
            }
            atEdge = true;
            int speed;
            final int fastSpeed = -12;
            final int normalSpeed = -4;
            speed = mDragY < mUpperBound - (mItemHeight / 4) ? fastSpeed : normalSpeed;
            smoothScrollBy(speed, 16);
        }

        // Recycled views can rebind to other positions while scrolling, so the row at the source
        // position is hidden again and all others are shown. This uses the visible range read
        // before the scroll.
        for (int i = 0; i <= position - firstPos; i++) {
            View view = getChildAt(i);
            if (mSrcDragPos == (i + firstPos)) {
                view.clearAnimation();
                view.setVisibility(View.INVISIBLE);
            } else {
                view.setVisibility(View.VISIBLE);
            }
        }

        return atEdge;
    }

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (doScroll() && mDragging) {
                scroll();
            }
        }
    };

    /**
     * Example: item height 120 and list height 1000 give bounds 60 and 940; past either one, the list
     * scrolls.
     */
    private void adjustScrollBounds() {
        mUpperBound = mItemHeight / 2;
        // getHeight is 0 before layout, so this must run after the view is measured.
        mLowerBound = getHeight() - (mItemHeight / 2);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // During a touch drag, newly exposed rows and the target slot must be corrected before the
        // caller hears of the scroll.
        if (mDragging) {
            reverseScroll(firstVisibleItem, firstVisibleItem + visibleItemCount - 1);
        }
        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * Content moved under a still finger, so the slot is recomputed. A row newly shown at the top
     * while dragging below the source, or at the bottom while dragging above it, gets a
     * zero-duration offset of one row. This keeps it in line with the rows already shifted.
     */
    private void reverseScroll(int firstVisibleItem, int lastVisibleItem) {
        final int oldFirstPos = mFirstPos;
        mFirstPos = firstVisibleItem;
        final int oldLastPos = mLastPos;
        mLastPos = lastVisibleItem;

        int pos = getItemForPosition(mDragX, mDragY);

        if (mSrcDragPos < mDragPos && firstVisibleItem < oldFirstPos) {
            Animation animation = createAnimation(0, 0, 0, -mItemHeight);
            animation.setDuration(0);
            startAnimationByPosition(firstVisibleItem, animation);
        } else if (mSrcDragPos > mDragPos && lastVisibleItem > oldLastPos) {
            Animation animation = createAnimation(0, 0, 0, mItemHeight);
            animation.setDuration(0);
            startAnimationByPosition(lastVisibleItem, animation);
        }

        if (mDragPos != pos) {
            doAnimationForUpdate(pos);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * A null adapter is ignored, so the current adapter stays in place. The observer clears row
     * offsets whenever the data changes, so rebound rows do not keep stale shifts.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (null == adapter) {
            return;
        }
        super.setAdapter(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                clearChildViewsAnimation();
                super.onChanged();
            }

            @Override
            public void onInvalidated() {
                clearChildViewsAnimation();
                super.onInvalidated();
            }
        });
    }

    /**
     * While auto-scrolling the same way the drag has moved from its source, a row leaving the
     * screen loses its offset and hidden state. This lets the recycled view be reused in its
     * normal state.
     */
    private void clearReverseScrollViewAnimation(View view) {
        if ((mSrcDragPos < mDragPos && mLowerBound < mDragY) || (mSrcDragPos > mDragPos && mUpperBound > mDragY)) {
            view.clearAnimation();
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMovedToScrapHeap(View view) {
        clearReverseScrollViewAnimation(view);

        if (mRecyclerListener != null) {
            mRecyclerListener.onMovedToScrapHeap(view);
        }
    }

    public void setDragListener(OnDndDragListener listener) {
        Log.d(TAG, "setDragListener");
        mDragListener = listener;
    }

    @Override
    public void setRecyclerListener(RecyclerListener listener) {
        Log.d(TAG, "setRecyclerListener");
        mRecyclerListener = listener;
    }

    /**
     * Turning the mode off also resets the changed-item flag.
     */
    public void setChangeOrderMode(boolean enable) {
        if (!enable) {
            mIsChangedItemInChangeOrder = false;
        }
        mChangeOrderMode = enable;
    }

    private boolean getChangeorderMode() {
        return mChangeOrderMode;
    }

    public void setIsChagnedItemInChangeOrder(boolean set) {
        mIsChangedItemInChangeOrder = set;
    }

    public boolean getIsChagnedItemInChangeOrder() {
        return mIsChangedItemInChangeOrder;
    }

    /**
     * Returns true for every event so the view keeps receiving the drag. ACTION_DRAG_ENDED resets
     * the source, so the next drag needs a new long press.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        Log.d(TAG, "onDrag");
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_ENTERED:
                if (mDragSrcPos < 0) {
                }
                break;
            case DragEvent.ACTION_DRAG_STARTED:
                if (mDragSrcPos >= 0) {
                    dragStart();
                }
                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                if (mDragSrcPos >= 0) {
                    dragLocation(event);
                }
                break;
            case DragEvent.ACTION_DRAG_EXITED:
                if (mDragSrcPos >= 0) {
                    dragExited();
                }
                break;
            case DragEvent.ACTION_DROP:
                if (mDragSrcPos >= 0) {
                    dragDrop();
                }
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                mDragSrcPos = -1;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * No row was measured by a touch, so the first visible child supplies the item size used by
     * the scroll bounds.
     */
    private void dragStart() {
        Log.d(TAG, "dragStart");

        View v = getChildAt(0);

        if (v != null) {
            setItemSize(v.getWidth(), v.getHeight());
        }
        if (null != mDragAndDropListener) {
            mDragAndDropListener.dragStarted(mDragSrcPos);
        }
        adjustScrollBounds();
    }

    private void dragExited() {
        Log.d(TAG, "dragExited");
        // Marks "no destination", so a drop after leaving reports -1.
        mDragDestPos = -1;
        if (null != mDragAndDropListener) {
            mDragAndDropListener.dragDragExited();
        }
    }

    private void dragDrop() {
        if (null != mDragAndDropListener) {
            mDragAndDropListener.dragDrop(mDragSrcPos, mDragDestPos);
        }
    }

    /**
     * Auto-scrolls near the edges at 32 px when past the bound by more than a quarter row,
     * otherwise 16. Example: lower bound 940 and height 120 give 32 px at y 1000. It then reports
     * a destination change only when the row under the pointer differs from the last one.
     */
    private void dragLocation(DragEvent event) {
        int speed;
        int item;
        // The scroll test uses the coordinates saved from the previous event, since they are
        // updated only below.
        if (canScrollVertically(-1) && mDragY < mUpperBound) {// up scroll
            if (getScrollY() != 0) {
                setScrollY(0);
            }
            speed = (mDragY < mUpperBound - (mItemHeight / 4)) ? 32 : 16;
            smoothScrollBy(-speed, 16);

        } else if (canScrollVertically(1) && mDragY > mLowerBound) {// down scroll
            speed = (mDragY > mLowerBound + (mItemHeight / 4)) ? 32 : 16;
            smoothScrollBy(speed, 16);

        }

        mDragX = Math.round(event.getX());
        mDragY = Math.round(event.getY());
        item = pointToPosition(mDragX, mDragY);
        if (item != ListView.INVALID_POSITION) {

            if (mDragDestPos != item) {
                if (null != mDragAndDropListener) {
                    mDragAndDropListener.dragLocation(mDragDestPos, item, mDragX, mDragY);
                }
            }
            mDragDestPos = item;

        } else {

            // Off any row: a pointer below the last visible row, or right of it within its height,
            // counts as past the end and gives destination -1.
            View lastItem = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
            Rect itemRec = new Rect();
            lastItem.getHitRect(itemRec);
            if (mDragY > itemRec.bottom
                    || (mDragX > itemRec.right && mDragY > itemRec.top && mDragY < itemRec.bottom)) {
                if (null != mDragAndDropListener) {
                    mDragAndDropListener.dragLocation(mDragDestPos, -1, mDragX, mDragY);
                }
                mDragDestPos = -1;
            }

        }
    }

    public AnimateDrawable getDragDrawable() {
        return mDragDrawable;
    }

}
