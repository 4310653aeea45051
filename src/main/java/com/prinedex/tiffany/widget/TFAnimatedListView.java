/*
 * Animates list rows when the adapter's data changes, as long as the adapter has stable ids.
 * Inserted rows slide or fade in, deleted rows slide or fade out, and rows that survive glide from
 * their old place to their new one. On each layoutChildren the ids from before and after the
 * change are compared by calculateItemPositionOffset, and every affected position gets an
 * ItemAnimationData plan in one of three sparse maps: visible, retained or deleted. Each plan
 * becomes a TranslateItemAnimation, or a custom-draw animation when a callback is set, and is
 * stored in ItemAnimator. ItemAnimator steps them once per frame by posting itself and
 * invalidating the list, while dispatchDraw and drawChild read the same maps to draw each row
 * offset. While mIsAnimating is set, move gestures and non-system keys are swallowed.
 */
package com.prinedex.tiffany.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * List view that plans and draws item animations during layout; all animation state lives in the
 * fields below and in mItemAnimator, and is reset by setAdapter.
 */
public class TFAnimatedListView extends TFListView {
    
    private static final String TAG = "TFAnimatedListView";
    /**
     * Log tag for the per-item planning messages that layoutChildren writes when DEBUG_ANIMATION
     * is true.
     */
    private static final String TAG_ANI = "TFAnimatedListView.ItemAnimation";
    
    /*
     * item animation type constants
     */
    public static final int ITEM_ANIMATION_NONE = 0;
    /**
     * Inserted rows enter from one list width to the right and deleted rows leave toward the
     * right; this is the default type.
     */
    public static final int ITEM_ANIMATION_HORIZONTAL_SLIDE = 1;
    /**
     * Inserted rows slide down from above by the height of their block of adjacent inserted rows;
     * deleted rows slide up by the height of the deleted rows.
     */
    public static final int ITEM_ANIMATION_VERTICAL_SLIDE = 2;
    /**
     * Like the vertical slide, but an inserted row's drop height only counts the inserted rows
     * directly above it, not those below.
     */
    public static final int ITEM_ANIMATION_VERTICAL_DROPDOWN = 3;
    /** @hide */
    public static final int ITEM_ANIMATION_FADE = 4;
    /**
     * Exclusive upper bound checked by setItemAnimationType; it is not itself an animation type.
     */
    public static final int ITEM_ANIMATION_MAX = 5;
    
    /*
     * Item animation default duration
     */
    private static final int ITEM_ANIMATION_DURATION = 300;
    
    /**
     * When true, layoutChildren logs every offset, HEIGHT and anchor it computes on a data change.
     */
    private boolean DEBUG_ANIMATION = true;
    
    /**
     * When set, inserted rows get TYPE_CUSTOM_DRAW animations that pass drawing to this callback
     * instead of translating the row; it is checked when the animation is planned in
     * layoutChildren.
     */
    private CustomItemInsertDrawCallback mCustomItemInsertDrawCallback;
    /**
     * Delete counterpart of mCustomItemInsertDrawCallback; when set, deleted rows are drawn
     * through drawDeleteItemAnimation.
     */
    private CustomItemDeleteDrawCallback mCustomItemDeleteDrawCallback;
    /**
     * Receives start and stop notices from ItemAnimator.start, run and forceFinish.
     */
    private ItemAnimationListener mItemAnimationListener;
    
    /**
     * First visible position saved just before super.layoutChildren, so the shift of the first
     * position caused by the change (fpo) can be measured afterwards.
     */
    private int mPrevFirstPosition;
    /**
     * True from ItemAnimator.start until a frame finds every animation finished or forceFinish
     * runs; the touch and key overrides block input while it is set.
     */
    private boolean mIsAnimating;
    /**
     * Views kept alive for animation after leaving the adapter; layoutChildren re-attaches any
     * that are detached, and addFloatingView keeps the newest at the end of the list.
     */
    private ArrayList<View> mFloatingViews = new ArrayList<View>();
    /**
     * Holds the running animations keyed by position and drives them frame by frame.
     */
    protected ItemAnimator mItemAnimator = new ItemAnimator();
    /**
     * Scratch rectangle shared by both custom-draw animation classes; each draw overwrites it with
     * the child's hit rect before handing it to the callback.
     */
    private Rect mTempRect = new Rect();
    
    // Item position offset related variables & functions
    private long [] mPrevIds = null;
    /**
     * Adapter ids by current position, rebuilt on each data-changed layout; mPrevIds holds the
     * snapshot from the previous layout, and the two are diffed to plan animations.
     */
    private long [] mCurIds = null;
    /**
     * For each current position, its index now minus its index in mPrevIds, or Integer.MAX_VALUE
     * if the id is new. For example, previous ids [a,b,c] and current ids [a,x,b,c] give [0, MAX,
     * 1, 1].
     */
    private int [] mIdsOffset = null;
    /**
     * Previous positions whose ids no longer appear, in ascending order; previous [a,b,c] and
     * current [a,c] give [1]. Reused and cleared by calculateItemPositionOffset.
     */
    private ArrayList<Integer> mDeleteItems = null;
    
    // For showing drawChild() above inserted/deleted view.
    private boolean mDrawDeleteViewFront = false;
    /**
     * These two flags choose whether inserted and deleted rows are drawn before the normal
     * children in dispatchDraw, and so below them, or after them and so on top.
     */
    private boolean mDrawInsertViewFront = false;
    
    /**
     * Interface definition for create animation of inserted item.
     * 
     */
    public interface CustomItemInsertDrawCallback {
        /**
         * Called once per frame with the canvas already moved to the row's top-left, hitRect moved
         * to (0,0) but keeping the row's size, and progress capped at 1.
         */
        public void drawInsertItemAnimation(Canvas canvas, int itemIndex, View child, Rect hitRect, float progress);
        /**
         * Override this to return the animation duration.
         * If the return value is zero or less, the item animation duration of the list is used.
         */
        public long getInsertAnimationDuration();
    }
    
    /**
     * Interface definition for create animation of deleted item.
     * 
     */
    public interface CustomItemDeleteDrawCallback {
        /**
         * Called like drawInsertItemAnimation, but for a deleted row whose view comes from the
         * recycler's retained views; itemIndex is the row's previous position.
         */
        public void drawDeleteItemAnimation(Canvas canvas, int itemIndex, View child, Rect hitRect, float progress);
        /**
         * Override this to return the animation duration.
         * If the return value is zero or less, the item animation duration of the list is used.
         */
        public long getDeleteAnimationDuration();
    }
    
    /**
     * Must be set before the data change that should use it, because the choice between custom and
     * built-in animation is made while layoutChildren plans the animations.
     */
    public void setCustomItemInsertDrawCallback(CustomItemInsertDrawCallback customItemInsertDrawCallback) {
        this.mCustomItemInsertDrawCallback = customItemInsertDrawCallback;
    }
    
    public CustomItemInsertDrawCallback getCustomItemInsertDrawCallback() {
        return mCustomItemInsertDrawCallback;
    }
    
    /**
     * Must be set before the data change that should use it; getCustomDeleteItemAnimation reads
     * the duration from this callback when the animation is created.
     */
    public void setCustomItemDeleteDrawCallback(CustomItemDeleteDrawCallback customItemDeleteDrawCallback) {
        this.mCustomItemDeleteDrawCallback = customItemDeleteDrawCallback;
    }
    
    public CustomItemDeleteDrawCallback getCustomItemDeleteDrawCallback() {
        return mCustomItemDeleteDrawCallback;
    }
    
    /**
     * OnItemAnimationStart fires only if animations are still running after the first frame;
     * OnItemAnimationStop fires when a frame finds everything finished or when forceFinish stops a
     * running animation.
     */
    public interface ItemAnimationListener {
        public void OnItemAnimationStart();
        public void OnItemAnimationStop();        
    }
    
    /**
     * Replaces any earlier listener; null stops the notices.
     */
    public void setItemAnimationListener(ItemAnimationListener l) {
        mItemAnimationListener = l;
    }
    
    public ItemAnimationListener getItemAnimationListener() {
        return mItemAnimationListener;
    }

    /**
     * Code-only constructor; chains to the two-argument form with no attributes.
     */
    public TFAnimatedListView(Context context) {
        this(context, null);
    }

    public TFAnimatedListView(Context context, AttributeSet attrs) {
        // Uses the default style value from TFResourceBroker as defStyle.
        this(context, attrs, TFResourceBroker.getInstance().getInt(3));
    }

    /**
     * No animation state is set here; field initialisers supply every default.
     */
    public TFAnimatedListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Enable the animation when data changes. Animations are only run when the adapter
     * has stable ids; those ids are used to track the views.
     * 
     * @param enableAnimation True to use animation, false otherwise.
     * 
     */
    public void setAnimationOnDataChangeEnabled(boolean enableAnimation) {
        // Takes effect on the next layoutChildren. While it is off, layoutChildren drops the id
        // snapshots, so turning it back on first records ids and only animates the change after
        // that.
        mShowAnimationOnDataChange = enableAnimation;
    }
    
    /**
     * @return If item animation enable, it return true
     */
    public boolean isAnimationOnDataChangeEnabled() {
        // Returns the flag as set, even if the current adapter lacks stable ids and nothing can
        // animate.
        return mShowAnimationOnDataChange;
    }
    
    /**
     * If someone wants to draw deleted item animation above other item,
     * set this parameter as true
     * 
     * @param drawOverEachItems True to draw deleted item animation above other item,
     * 
     */
    public void setDrawDeleteAnimationFront(boolean drawOverEachItems) {
        // Defaults to false, so deleted rows are drawn before super.dispatchDraw and are covered
        // by the normal children.
        mDrawDeleteViewFront = drawOverEachItems;
    }
    
    /**
     * @return See, {@link #setDrawDeleteAnimationFront(boolean)}
     */
    public boolean isDrawDeleteAnimationFront() {
        // Read only by dispatchDraw when choosing the drawing order.
        return mDrawDeleteViewFront;
    }
    
    /**
     * If someone wants to draw inserted item animation above other item,
     * set this parameter as true
     * 
     * @param drawOverEachItems True to draw inserted item animation above other item,
     * 
     */
    public void setDrawInsertAnimationFront(boolean drawOverEachItems) {
        // Defaults to false, so inserted rows are drawn under the rest of the list.
        mDrawInsertViewFront = drawOverEachItems;
    }
    
    /**
     * @return See, {@link #setDrawInsertAnimationFront(boolean)}
     */
    public boolean isDrawInsertAnimationFront() {
        // Read only by dispatchDraw when choosing the drawing order.
        return mDrawInsertViewFront;
    }
    
    /**
     * Set the specific type of item animation for data changes on this list
     * <p>
     * By default, the {@link #ITEM_ANIMATION_HORIZONTAL_SLIDE} will be set
     * <p>
     * <em>Note:</em> please use one of the type constants defined in this class
     * 
     * @param type One of the ITEM_ANIMATION_* constants below {@link #ITEM_ANIMATION_MAX}
     */
    public void setItemAnimationType(int type) {
        // Values outside 0..4 are ignored without error; for example 5 or -1 leaves the current
        // type unchanged.
        if (type >= ITEM_ANIMATION_NONE && type < ITEM_ANIMATION_MAX) {
            mDefaultAnimationType = type;
        }
    }

    /**
     * Return the item animation type for data changes on this list
     * @return One of the ITEM_ANIMATION_* constants
     */    
    public int getItemAnimationType() {
        // Read during layoutChildren planning and by the draw methods, which use it to decide on
        // fading.
        return mDefaultAnimationType;
    }
    
    /**
     * Set the minimum opacity value of ITEM_ANIMATION_FADE Animation.
     * The ITEM_ANIMATION_FADE animation is alpha value smooth change.
     * 
     * @param minAlpha The minimum opacity value of ITEM_ANIMATION_FADE Animation.
     */
    public void setAnimationMinAlpha(int minAlpha) {
        // Only checks the 0..255 range, not the current maximum, so the minimum can end up above
        // the maximum.
        if (minAlpha >= 0 && minAlpha <= 255) {
            mAnimationMinAlpha = minAlpha;
        }
    }
    
    /**
     * Set the maximum opacity value of ITEM_ANIMATION_FADE Animation.
     * The ITEM_ANIMATION_FADE animation is alpha value smooth change.
     * 
     * @param maxAlpha The maximum opacity value of ITEM_ANIMATION_FADE Animation.
     */
    public void setAnimationMaxAlpha(int maxAlpha) {
        // Rejects a maximum below the current minimum; to change both bounds at once,
        // setAnimationAlpha avoids the order problem.
        if (maxAlpha >= 0 && maxAlpha <= 255 && maxAlpha >= mAnimationMinAlpha) {
            mAnimationMaxAlpha = maxAlpha;
        }
    }
    
    /**
     * Set the minimum and maximum opacity value of ITEM_ANIMATION_FADE Animation.
     * The ITEM_ANIMATION_FADE animation is alpha value smooth change.
     * 
     * @param minAlpha The minimum opacity value of ITEM_ANIMATION_FADE Animation.
     * @param maxAlpha The maximum opacity value of ITEM_ANIMATION_FADE Animation.
     */
    public void setAnimationAlpha(int minAlpha, int maxAlpha) {
        // The pair is accepted only when max >= min, and each bound is still range checked on its
        // own; for example (-5, 100) sets only the maximum to 100.
        if (maxAlpha >= minAlpha) {
            if (minAlpha >= 0 && minAlpha <= 255) {
                mAnimationMinAlpha = minAlpha;
            }
            if (maxAlpha >= 0 && maxAlpha <= 255) {
                mAnimationMaxAlpha = maxAlpha;
            }
        }
    }
    
    /**
     * Set the duration time of item change animation
     * <p>
     * @param duration the millisecond duration of the animation
     * 
     */
    public void setItemAnimationDuration(int duration) {
        // Zero restores the 300 ms default, and any other value, negative ones included, is stored
        // unchanged.
        if (duration == 0) {
            mAnimationDuration = ITEM_ANIMATION_DURATION;
        } else {
            mAnimationDuration = duration;
        }
    }
    
    /**
     * @return Physical duration of animation.
     * See, {@link #setItemAnimationDuration(int)}
     */
    public int getItemAnimationDuration() {
        // Used as the fallback whenever an animation plan or a custom callback reports a duration
        // of zero or less.
        return mAnimationDuration;
    }
    
    /**
     * Get a clear indication of live Views
     * this isn't garantied to be the number of animating Views if isAnimationOnDataChangeEnabled() 
     * 
     * @return the number of live floating Views
     */
    @Override
    protected int getFloatingViewCount() {
        // Count of views held in mFloatingViews, whether or not they are attached right now.
        return mFloatingViews.size();
    }
    
    /**
     * Set the delay of insert animation.
     * 
     * @param delay The delay of insert animation.
     */  
    public void setInsertAnimationDelay(int delay) {
        // Negative values are ignored. The delay holds an inserted row's progress at 0 and then
        // fits the rest into the remaining duration, so the overall end time is the same.
        if(delay >= 0) {
            mInsertAnimationDelay = delay;
        }
    }
    
    /**
     * Get the delay of insert animation.
     * 
     * @return The delay of insert animation.
     */
    public int getInsertAnimationDelay() {
            // Copied into each inserted row's plan when layoutChildren runs.
            return mInsertAnimationDelay;
    }
    
    
    /**
     * Set the delay of delete animation.
     * 
     * @param delay The delay of delete animation.
     */
    public void setDeleteAnimationDelay(int delay) {
        // Negative values are ignored; applied to deleted rows planned by getDeleteAnimationData.
        if(delay >= 0) {
            mDeleteAnimationDelay = delay;
        }
    }
    
    /**
     * Get the delay of delete animation.
     * 
     * @return The delay of delete animation.
     */
    public int getDeleteAnimationDelay() {
            // Copied into each deleted row's plan when layoutChildren runs.
            return mDeleteAnimationDelay;
    }
    
    /**
     * Set the delay of translate animation.
     * 
     * @param delay The delay of translate animation.
     */    
    public void setTranslateAnimationDelay(int delay) {
        // Negative values are ignored; used for every row that only moves, both visible and
        // retained.
        if(delay >= 0) {
            mTranslateAnimationDelay = delay;
        }
    }
    
    /**
     * Get the delay of translate animation.
     * 
     * @return The delay of translate animation.
     */
    public int getTranslateAnimationDelay() {
            // Copied into translation and retained-row plans when layoutChildren runs.
            return mTranslateAnimationDelay;
    }
    
    /**
     * Set the animation duration time of insert Animation.
     * 
     * @param duration The animation duration time of insert Animation.
     */ 
    public void setInsertAnimationDuration(int duration) {
        // Zero or negative values are ignored; while it is 0, the default, inserted rows fall back
        // to the list duration in getTranslateItemAnimation.
        if(duration > 0) {
            mInsertAnimationDuration = duration;
        }
    }
    
    /**
     * Get the duration time of insert animation.
     * 
     * @return The duration time of insert animation.
     */
    public int getInsertAnimationDuration() {
            // Custom insert animations do not use this value; they take their length from the
            // callback.
            return mInsertAnimationDuration;
    }
    
    /**
     * Set the animation duration time of delete Animation.
     * 
     * @param duration The animation duration time of delete Animation.
     */ 
    public void setDeleteAnimationDuration(int duration) {
        // Zero or negative values are ignored; while it is 0, deleted rows use the list duration.
        if(duration > 0) {
            mDeleteAnimationDuration = duration;
        }
    }
    
    /**
     * Get the duration time of delete animation.
     * 
     * @return The duration time of delete animation.
     */
    public int getDeleteAnimationDuration() {
            // Custom delete animations take their length from the delete callback instead.
            return mDeleteAnimationDuration;
    }
    
    
    /**
     * Turn on drawing of animated items from a bitmap cache.
     * 
     * @param enable True, Animation will use cache.
     */
    public void setAnimationDrawingCacheEnable(boolean enable) {
            // When on, each TranslateItemAnimation copies its view into a bitmap when it is
            // created and draws that copy; fading then goes through the bitmap's Paint rather than
            // an alpha layer, and the bitmaps are recycled as animations are removed.
            mUseAnimationCache = enable;
    }
    
    /**
     * @return See {@link #setAnimationDrawingCacheEnable}
     */
    public boolean isAnimationDrawingCacheEnable() {
            // Read at planning time, at draw time and when ItemAnimator removes animations.
            return mUseAnimationCache;
    }
    
    
    /**
     * Subclasses should NOT override this method but
     *  {@link #onPostDrawChild(Canvas,View,long)} instead.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime)
    {
        // The adapter position is child index plus first visible position, the same key used for
        // the visible animations in ItemAnimator.
        final int index = indexOfChild(child);
        final int pos = index + getFirstVisiblePosition();

        final ItemAnimation itemAnimation = mItemAnimator.getItemAnimation(pos);

        boolean retVal = false;

        // Rows with an animation are drawn by it; the other path is the plain draw.
        if (null != itemAnimation) {
            
            // Inserted rows (offset MAX) are skipped because drawInsertView draws them separately
            // from dispatchDraw; drawing them here as well would draw them twice.
            if ((null != this.mIdsOffset) && (this.mIdsOffset[pos] == Integer.MAX_VALUE)) {                
                // skip drawing inserted view in order to draw another view for the animation
            } else {
                // Matrix-type drawing changes the canvas, so it is wrapped in save and
                // restoreToCount to keep the change from reaching the next child.
                if (itemAnimation.getType() == ItemAnimation.TYPE_MATRIX_MODIFICATION) {
                    final int saveCount = canvas.save();
                    
                    itemAnimation.draw(canvas, child);
                    onPostDrawChild(canvas, child, drawingTime);
                    
                    canvas.restoreToCount(saveCount);
                } else {
                    // Custom-draw animations save and restore the canvas themselves.
                    itemAnimation.draw(canvas, child);
                    onPostDrawChild(canvas, child, drawingTime);
                }
            }
        } else {
            // With no animation the row is drawn normally; only this path can return true from the
            // base class.
            retVal = super.drawChild(canvas, child, drawingTime);
            onPostDrawChild(canvas, child, drawingTime);
        }

        // Animated rows always report false, since their drawing goes through the animation
        // instead of the base drawChild.
        return retVal;
    }
    
    /** 
     * Draw retain view.
     */
    protected boolean drawRetainChild(Canvas canvas, int position, View child, long drawingTime)
    {
        // Draws a view retained from the previous layout at its old position, moved by its retain
        // animation; a position without a retain animation draws nothing.
        if (child != null) {
            final ItemAnimation itemAnimation = mItemAnimator.getRetainItemAnimation(position);
            
            if (null != itemAnimation) {            
                if (itemAnimation.getType() == ItemAnimation.TYPE_MATRIX_MODIFICATION) {
                    final int saveCount = canvas.save();
                    
                    // A cached translate animation draws its bitmap through a Paint, so one is
                    // created here if none exists yet.
                    if (mUseAnimationCache && itemAnimation instanceof TranslateItemAnimation) {
                        final TranslateItemAnimation ani = (TranslateItemAnimation) itemAnimation;
                        Paint p = ani.getPaint();
                        if (p == null) {
                            ani.setPaint(new Paint());
                        }
                    }
                    
                    itemAnimation.draw(canvas, child);
                    onPostDrawChild(canvas, child, drawingTime);
                    
                    canvas.restoreToCount(saveCount);
                    
                } else {
                    itemAnimation.draw(canvas, child);
                    onPostDrawChild(canvas, child, drawingTime);
                }
            }
        }
        // Always returns false; the result is not used by drawRetainView.
        return false;
    }

    /**
     * Subclasses should override this method for additional animation information.
     * 
     * @param canvas     The 2D graphics drawing API.
     * @param child     The View that was drawn
     * @param drawingTime     The time at which drawing was performed.
     */
    protected void onPostDrawChild(Canvas canvas, View child, long drawingTime) {}
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        
        // While animating, ACTION_MOVE is intercepted and consumed, so a drag cannot scroll the
        // rows while their offsets from the old layout are still playing; down, up and other
        // actions go to the base class.
        return mIsAnimating && (ev.getAction() == MotionEvent.ACTION_MOVE) ?
                true : super.onInterceptTouchEvent(ev);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Same rule as onInterceptTouchEvent: moves are consumed during animation and everything
        // else is passed on.
        return mIsAnimating && (ev.getAction() == MotionEvent.ACTION_MOVE) ?
                true : super.onTouchEvent(ev);
    }
    

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While animating, every key for which KeyEvent.isSystem is false is reported as handled,
        // so navigation keys cannot move the selection; system keys still reach the base class.
        return mIsAnimating && !event.isSystem() ?
                true : super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Mirrors onKeyDown so that down and up events are blocked or passed as a pair.
        return mIsAnimating && !event.isSystem() ?
                true : super.onKeyUp(keyCode, event);
    }

    /**
     * Drawing order: deleted and inserted rows that belong behind, then the normal children, then
     * the retained rows, then deleted and inserted rows that belong in front.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {        
        
        // Inserted and deleted rows are only drawn while data-change animation is on; retained
        // rows are drawn in any case.
        if (mShowAnimationOnDataChange) {            
            if (!mDrawDeleteViewFront) {
                drawDeleteView(canvas);
            } 
            
            if (!mDrawInsertViewFront) {
                drawInsertView(canvas);
            }
        }        
        
        // Normal children go through drawChild, which applies the visible-row animations.
        super.dispatchDraw(canvas);
        
        // Retained rows are drawn after the children, so old rows that move off screen appear
        // above the current rows.
        drawRetainView(canvas);
        
        if (mShowAnimationOnDataChange) {            
            if (mDrawDeleteViewFront) {
                drawDeleteView(canvas);
            }
            
            if (mDrawInsertViewFront) {
                drawInsertView(canvas);
            }
        }
    }
    
    /**
     * Visits every position the recycler keeps from the previous layout and draws the ones that
     * still have a view.
     */
    private void drawRetainView(Canvas canvas) {
        final long drawingTime = getDrawingTime();
        final Object [] retainList = mRecycler.getRetainViewPositions();
        
        if (retainList != null && retainList.length > 0) {            
            for (Object obj : retainList) {                
                // Each entry's string form is parsed as a previous adapter position, which is the
                // key for the retain animations.
                int position = Integer.parseInt(obj.toString());                    
                final View retainView = mRecycler.getShouldRetainView(position);

                if (retainView != null) {
                    drawRetainChild(canvas, position, retainView, drawingTime);
                }
            }
        }
    }
    
    /**
     * Draws only inserted rows (offset MAX) among the visible children, going from the bottom row
     * up, so upper inserted rows are drawn last and sit on top.
     */
    private void drawInsertView(Canvas canvas) {
        final int first = this.mFirstPosition;
        final int childCount = getChildCount();
        final int maxAlpha = mAnimationMaxAlpha;
        final int minAlpha = mAnimationMinAlpha;

        if (mIdsOffset != null) {
            // Positions are absolute adapter positions, so mIdsOffset must cover first +
            // childCount - 1; this holds because it is sized from the same adapter count.
            for (int i = first + childCount - 1; i >= first; i--) {
                if (mIdsOffset[i] != Integer.MAX_VALUE) continue;
                
                final ItemAnimation itemAnimation = mItemAnimator.getItemAnimation(i);
                if (itemAnimation != null) {                    
                    final View child = getChildAt(i - first);
                    final long drawingTime = getDrawingTime();
                    
                    if (child != null) {
                        
                        // A matrix-type animation here is treated as a TranslateItemAnimation,
                        // since its progress is read through that cast.
                        if (itemAnimation.getType() == ItemAnimation.TYPE_MATRIX_MODIFICATION) {                        
                            final int saveCount = canvas.save();
                        
                            // Fade-in alpha goes from min to max with progress; with min 55, max
                            // 255 and progress 0.5 it is 55 + 100 = 155.
                            final int alpha = minAlpha + (int)( (maxAlpha - minAlpha) * ((TranslateItemAnimation) itemAnimation).getProgress());

                            // With the bitmap cache, fading is done by setting the alpha on the
                            // Paint used to draw the bitmap, so no layer is needed.
                            if (mUseAnimationCache) {
                                if (itemAnimation instanceof TranslateItemAnimation) {
                                    final TranslateItemAnimation ani = (TranslateItemAnimation) itemAnimation;
                                    Paint p = ani.getPaint();
                                    if (p == null) {
                                        ani.setPaint(new Paint());
                                    }
                                    if (mDefaultAnimationType == ITEM_ANIMATION_FADE) {
                                        Paint pt =  ani.getPaint();
                                        if (pt != null) {
                                            pt.setAlpha(alpha);
                                            ani.setPaint(pt);
                                        }
                                    }
                                }
                            } else {                            
                                // Without the cache, fading pushes an alpha layer the size of the
                                // whole list; the restoreToCount below removes it along with the
                                // earlier save.
                                if (mDefaultAnimationType == ITEM_ANIMATION_FADE) {
                                    canvas.saveLayerAlpha(0, 0, this.getWidth(), this.getHeight(), alpha,
                                                               Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                                }
                                            
                            }
                            
                            itemAnimation.draw(canvas, child);
                            onPostDrawChild(canvas, child, drawingTime);
                        
                            // Restores to the count taken before any layer, which also pops the
                            // alpha layer.
                            canvas.restoreToCount(saveCount);
                            
                        } else {
                            // Custom-draw rows manage their own canvas state.
                            itemAnimation.draw(canvas, child);
                            onPostDrawChild(canvas, child, drawingTime);
                        }                                                  
                    }                    
                }                
            }
        }
    }
    
    /**
     * Draws each deleted row from the recycler's retained view at its previous position; it does
     * nothing until a data-change layout has filled mDeleteItems.
     */
    private void drawDeleteView(Canvas canvas) {
        if (mDeleteItems == null) {
            return;
        }
        
        final int maxAlpha = mAnimationMaxAlpha;
        final int minAlpha = mAnimationMinAlpha;
        
        // Walks the deleted positions from last to first, so the higher rows are drawn last.
        for (int i = mDeleteItems.size() - 1; i >= 0; i--) {                
            
            final int deletePos = mDeleteItems.get(i).intValue();
            final ItemAnimation itemAnimation = mItemAnimator.getDeleteItemAnimation(deletePos);

            if (itemAnimation != null) {
                // Deleted rows have no child view any more, so the view saved from the previous
                // layout is used; if it is gone the row is not drawn.
                final View child = this.mRecycler.getShouldRetainView(deletePos);
                final long drawingTime = getDrawingTime();

                if (child != null) {                    
                    if (itemAnimation.getType() == ItemAnimation.TYPE_MATRIX_MODIFICATION) {  
                        final int saveCount = canvas.save();
                        
                        // Fade-out alpha goes from max down to min; with min 55, max 255 and
                        // progress 0.25 it is 255 - 50 = 205.
                        final int alpha = maxAlpha - (int)((maxAlpha - minAlpha) * ((TranslateItemAnimation)itemAnimation).getProgress());
                        
                        // As in drawInsertView, the cached path fades through the bitmap Paint and
                        // the uncached path fades through an alpha layer.
                        if (mUseAnimationCache) {
                            if (itemAnimation instanceof TranslateItemAnimation) {
                                final TranslateItemAnimation ani = (TranslateItemAnimation) itemAnimation;
                                Paint p = ani.getPaint();
                                if (p == null) {
                                    ani.setPaint(new Paint());
                                }
                                if (mDefaultAnimationType == ITEM_ANIMATION_FADE) {
                                    Paint pt =  ani.getPaint();
                                    if (pt != null) {
                                        pt.setAlpha(alpha);
                                        ani.setPaint(pt);
                                    }
                                }
                            }
                        } else {

                            if (mDefaultAnimationType == ITEM_ANIMATION_FADE) {
                                canvas.saveLayerAlpha(0, 0, this.getWidth(), this.getHeight(), alpha,
                                                           Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                            }
                                        
                        }
                        
                        itemAnimation.draw(canvas, child);
                        onPostDrawChild(canvas, child, drawingTime);                    
                        

                        // Restores to the count saved before the layer, which removes both the
                        // layer and the translation.
                        canvas.restoreToCount(saveCount);

                    } else {
                        itemAnimation.draw(canvas, child);
                        onPostDrawChild(canvas, child, drawingTime);
                    }
                }                
            }
        }
    }
    
    /**
     * Moves one id in mCurIds from startPos to endPos and shifts the ids in between by one.
     * Because the next layout copies mCurIds into mPrevIds, a move done through here counts as
     * already made when the ids are compared. Out-of-range positions are ignored.
     */
    protected void changeItemId(int startPos, int endPos) {           
        if (mCurIds != null) {
            final int length = mCurIds.length;
            
            if (startPos >= 0 && startPos < length && endPos >= 0 && endPos < length) {                
                // Scratch buffer covering the inclusive range; for positions 1 and 3 it holds 3
                // ids.
                final long [] tempIds = new long[Math.abs(endPos - startPos) + 1];
                final int diff = endPos - startPos;

                // Moving down: with ids [a,b,c,d,e], start 1 and end 3, the buffer becomes [c,d,b]
                // and the array becomes [a,c,d,b,e].
                if (diff > 0) {
                    // move down endPos elements by 1 and make start elements is end.
                    for (int i = startPos; i < endPos; i++) {
                        tempIds[i - startPos] = mCurIds[i + 1];
                    }
                    
                    tempIds[endPos - startPos] = mCurIds[startPos];
                    
                    for (int i = startPos; i <= endPos; i++) {
                        mCurIds[i] = tempIds[i - startPos];
                    }
                } else {
                    // move up endPos elements by 1 and make start elements is end.
                    tempIds[0] = mCurIds[startPos];
                    
                    // Moving up: start 3 and end 1 on [a,b,c,d,e] give the buffer [d,b,c] and the
                    // array [a,d,b,c,e]; equal positions leave the array unchanged.
                    for (int i = endPos + 1; i <= startPos; i++) {
                        tempIds[i - endPos] = mCurIds[i - 1];
                    }
                    
                    for (int i = endPos; i <= startPos; i++) {
                        mCurIds[i] = tempIds[i - endPos];
                    }
                }
            }
        }
    }
    
    /**
     * Stops any running animation, which also recycles cached bitmaps, and drops all id snapshots,
     * so the new adapter's first layout only records ids and never compares them with the old
     * adapter's ids.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {        
        mItemAnimator.forceFinish();
        
        if (mPrevIds != null) {
            mPrevIds = null;
        }
        
        if (mCurIds != null) {
            mCurIds = null;
        }
        
        if (mIdsOffset != null) {
            mIdsOffset = null;
        }
        
        super.setAdapter(adapter);
    }
    
    @Override
    protected void layoutChildren() {
        // Read before super.layoutChildren so the value is the one that caused this layout.
        final boolean dataChanged = mDataChanged;
        
        // The old first position has to be saved before the base layout moves it.
        mPrevFirstPosition = mFirstPosition;
        
        super.layoutChildren();
        
        // The previous snapshot moves to mPrevIds; when the data did not change, both fields refer
        // to the same array and nothing is planned.
        mPrevIds = mCurIds;
        
        // Stable ids are required, because rows are matched across the change by id and not by
        // position.
        if (mShowAnimationOnDataChange && (mAdapter != null) && (mAdapter.hasStableIds())) {            
            // The snapshot is rebuilt after a data change or on the first layout, with one
            // getItemId call per adapter item.
            if (dataChanged || (mCurIds == null)) {
                int dataCount = mAdapter.getCount();

                mCurIds = new long[dataCount];
                for (int i = 0; i < dataCount; i++) {
                    mCurIds[i] = mAdapter.getItemId(i);
                }
            }
            
            final int first = getFirstVisiblePosition();
            final int childCount = getChildCount();
            final int prevFrist = mPrevFirstPosition;

            // Animations are planned only when an older snapshot exists to compare against; the
            // first layout after enabling or setAdapter only records ids.
            if (dataChanged && (mPrevIds != null)) {
                // Plans keyed by position: current positions for visible rows, previous positions
                // for retained and deleted rows.
                final SparseArray<ItemAnimationData> rawItemAnimations = new SparseArray<ItemAnimationData>();
                final SparseArray<ItemAnimationData> rawRetainItemAnimations = new SparseArray<ItemAnimationData>();
                final SparseArray<ItemAnimationData> rawDeleteItemAnimations = new SparseArray<ItemAnimationData>();
                final int insertDelay = this.mInsertAnimationDelay;
                final int deleteDelay = this.mDeleteAnimationDelay;
                final int translateDelay = this.mTranslateAnimationDelay;
                final int deleteDuration = this.mDeleteAnimationDuration; 
                final int insertDuration = this.mInsertAnimationDuration;
                int pos = 0;
                
                // Fills mIdsOffset and mDeleteItems, which every step below relies on;
                // mDeleteItems is never null after this call.
                calculateItemPositionOffset();
                
                // Shift of the first visible position; for example a previous first of 10 and a
                // new first of 12 give fpo 2.
                final int fpo = first - prevFrist;

                if (DEBUG_ANIMATION) Log.d(TAG_ANI, "firstPositionOffset is "+fpo);
                
                // Plans every visible row: inserted rows get an entry animation, and the others
                // get a vertical slide of HEIGHT.
                for (pos = first; pos < first + childCount; pos++) {
                    int offset = 0;
                    
                    // A new id: its plan comes from getInsertItemAnimationData according to the
                    // current type or the custom callback.
                    if (mIdsOffset[pos] == Integer.MAX_VALUE) {
                        rawItemAnimations.put(pos, getInsertItemAnimationData(pos, insertDelay, insertDuration));
                        if (DEBUG_ANIMATION) Log.d(TAG_ANI, "add insert animation at "+pos);
                    } else {                        
                        // Position change with the scroll shift taken out; a row that moved from 5
                        // to 7 (offset 2) while the first position moved by 1 gets offset 1.
                        offset = mIdsOffset[pos] - fpo;
                        
                        // The row starts HEIGHT pixels above its laid-out top and slides to it,
                        // because getItemAnimationData starts at -HEIGHT and moves by +HEIGHT.
                        int HEIGHT = 0;
                        
                        // The row moved down in the list relative to the window.
                        if (offset > 0) {
                            
                            if (fpo == 0) {
                                
                                // Stacked from the bottom: HEIGHT is reduced by the height plus
                                // divider of every inserted visible row at or below this one.
                                if (this.mStackFromBottom) {
                                    
                                    for (int pos2 = pos; pos2 < first + childCount; pos2++) {
                                        
                                        if (mIdsOffset[pos2] == Integer.MAX_VALUE) {
                                            HEIGHT -= (mDividerHeight + getChildAt(pos2 - first).getHeight());
                                        }                               
                                    }

                                } else {

                                    // The previous position is pos - offset; if its old view was
                                    // kept, HEIGHT is simply the new top minus the old top.
                                    final View pView = mRecycler.getShouldRetainView(pos - offset);
                                    
                                    if (pView != null) {
                                        HEIGHT += getChildAt(pos-first).getTop() - pView.getTop();
                                    } else {                                        
                                        
                                        // With no old view, HEIGHT2 decides the estimate: inside
                                        // the visible range, the heights of the inserted rows
                                        // above are added; outside it, the estimate uses this
                                        // row's height and the distance to an edge.
                                        final int HEIGHT2 = first - mIdsOffset[pos];               
                                        
                                        if ((HEIGHT2 >= 0) && (HEIGHT2 < childCount)) {
                                    
                                            for (int pos2 = first; pos2 < pos; pos2++) {
                                                if (mIdsOffset[pos2] == Integer.MAX_VALUE) {
                                                 
                                                    HEIGHT += (mDividerHeight + getChildAt(pos2 - first).getHeight());
                                                }                            
                                            }
                                            
                                        } else {
                                            View view = getChildAt(pos - first);
                                            
                                            // For example, with HEIGHT2 3, row height 100, list
                                            // height 1000 and row bottom 800, HEIGHT becomes -200
                                            // - 300 = -500.
                                            if (HEIGHT2 > 0) {
                                                HEIGHT -= getHeight() - view.getBottom();
                                                HEIGHT -= view.getHeight() * HEIGHT2;
                                            } else {
                                               HEIGHT += view.getTop();                                   
                                               HEIGHT += view.getHeight() * -HEIGHT2;
                                            }
                                        }
                                    }
                                }
                            }
                            
                        } else if (offset < 0) {                            
                                
                            if (fpo == 0) {
                                if (this.mStackFromBottom) {
                                    
                                    // Stacked from the bottom: HEIGHT grows by each deleted row
                                    // between this row and the last visible position, using the
                                    // retained views' heights.
                                    Iterator<Integer> it = mDeleteItems.iterator();
                                    
                                    while (it.hasNext()) {
                                        final int del = it.next().intValue();
                                        
                                        if (del <= getLastVisiblePosition() && del > pos) {                                
                                            final View delView = mRecycler.getShouldRetainView(del);
                                            
                                            if (delView != null) {
                                                HEIGHT += (mDividerHeight + delView.getHeight());
                                            }
                                        }
                                    }
                                    
                                } else {
                                    // As in the downward case, a kept old view gives the exact
                                    // top-to-top distance.
                                    final View pView = mRecycler.getShouldRetainView(pos - offset);
                                    
                                    if (pView != null) {
                                        HEIGHT += getChildAt(pos-first).getTop() - pView.getTop();
                                    } else {
                                        
                                        // Fallback: start from how far the first row's top moved,
                                        // then subtract the height plus divider of each deleted
                                        // row between first and the previous position.
                                        if (mDeleteItems != null) {                                            
                                        
                                            View prevFirstView = this.mRecycler.getShouldRetainView(prevFrist);
                                            View firstView = getChildAt(0);
                                            
                                            if ((prevFirstView != null) && (firstView != null)) {
                                                HEIGHT += (firstView.getTop() - prevFirstView.getTop());
                                            }

                                            final Iterator<Integer> it = mDeleteItems.iterator();  
                                            
                                            while (it.hasNext()) {
                                                final int del = it.next().intValue();
                                                
                                                if (del >= first && del < pos - offset) {
                                                    final View delView = mRecycler.getShouldRetainView(del);
                                                    if (delView != null) {
                                                        HEIGHT -= (mDividerHeight + delView.getHeight());
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }                                
                            } else {
                                // When the scroll position changed, HEIGHT is reduced by the
                                // inserted visible rows at or below this row.
                                for (int pos2 = pos; pos2 < first + childCount; pos2++) {
                                    if (mIdsOffset[pos2] == Integer.MAX_VALUE) {
                                       
                                        HEIGHT -= (mDividerHeight + getChildAt(pos2 - first).getHeight());
                                    }
                                }
                            }
                            
                        }
                        
                        // A zero HEIGHT makes getItemAnimationData return null; the null entry
                        // stored below is skipped when animations are built and can be replaced by
                        // the first-row shift at the fdy step.
                        if (DEBUG_ANIMATION) Log.d(TAG_ANI, "Item at "+pos+" has offset : "+offset+", HEIGHT : "+HEIGHT);

                        // raw data save
                        rawItemAnimations.put(pos, getItemAnimationData(0, HEIGHT, translateDelay));
                    }
                }
               
                // Old rows kept by the recycler whose ids now lie outside the visible range are
                // sent off toward the edge they left by.
                final Object [] retainList = mRecycler.getRetainViewPositions();
                
                if (retainList != null) {        
                    
                    for (Object obj : retainList) {
                        int retainView = Integer.parseInt(obj.toString());
                        
                        int HEIGHT = 0;
                    
                        // Searches for the retained row's new position by id; a previous id equal
                        // to Long.MIN_VALUE stops the search at once.
                        for (pos = 0; pos < mCurIds.length; pos++) {
                        
                            if (mPrevIds[retainView] == Long.MIN_VALUE) {
                                break;
                            }
                        
                            if (mPrevIds[retainView] == mCurIds[pos]) {
                                if (DEBUG_ANIMATION) Log.d(TAG_ANI, "retainView["+retainView+"] == mCurIds["+pos+"] : "+mCurIds[pos]+" " +
                                                                    "(retain view => "+retainView+" to "+pos+")");
                                final View retainChild = mRecycler.getShouldRetainView(retainView);
                                
                                // Without the old view there is nothing to animate, so the search
                                // stops.
                                if (retainChild == null) {
                                    break;                                    
                                }
                            
                                // The row now lies below the window: HEIGHT starts at the gap
                                // between its old bottom and the list bottom, and the heights of
                                // retained views looked up at pos minus each lower offset are
                                // added.
                                if (pos >= first + childCount) {                            
                                                    
                                    HEIGHT = getHeight() - retainChild.getBottom();
                                
                                    for (int pos2 = first + childCount; pos2 < mCurIds.length; pos2++) {
                                        View del = mRecycler.getShouldRetainView(pos - mIdsOffset[pos2]);
                                        
                                        if (del != null) {
                                            HEIGHT += del.getHeight();
                                        }
                                    }
       
                                    if (DEBUG_ANIMATION) Log.d(TAG_ANI, "retainPos : "+retainView+", item HEIGHT = "+HEIGHT);
                                    // A zero distance gives no plan, because
                                    // getRetainItemAnimationData returns null when both deltas are
                                    // zero.
                                    if (HEIGHT != 0) {
                                        rawRetainItemAnimations.put(retainView, getRetainItemAnimationData(0, 0, 0, HEIGHT, translateDelay));
                                    } 
                                                                
                                } else if (pos < first) {                            
                                    HEIGHT = -retainChild.getTop();
        
                                    for (int pos2 = pos; pos2 < first; pos2++) {
                                        View del = mRecycler.getShouldRetainView(pos - mIdsOffset[pos2]);
                                        if (del != null) {
                                            HEIGHT -= del.getHeight();
                                        }
                                    }

                                    if (DEBUG_ANIMATION) Log.d(TAG_ANI, "retainPos : "+retainView+", item HEIGHT = "+HEIGHT);
                                    if (HEIGHT != 0) {
                                        rawRetainItemAnimations.put(retainView, getRetainItemAnimationData(0, 0, 0, HEIGHT, translateDelay));
                                    }                               
                                }
                                // Only the first id match is used.
                                break;
                            }
                        }
                    
                        // After a scroll shift, a retained row above the new first position whose
                        // id is not visible any more is pushed up by the inserted visible rows
                        // from its position down.
                        if (fpo != 0) {
                            boolean bFound = false;
                            
                            for (int pos2 = first; pos2 < first + childCount; pos2++) {                                
                                    
                                if (mPrevIds[retainView] == mCurIds[pos2]) {
                                    bFound = true;
                                    break;                                
                                }
                            }
                            
                            if ((retainView < first) && !bFound) {                        
                                HEIGHT = 0;
                                
                                // The loop starts at retainView, which is below first here;
                                // mIdsOffset is indexed by adapter position, so that is still
                                // inside the array.
                                for (int pos2 = retainView; pos2 < first + childCount; pos2++) {
                                    if (mIdsOffset[pos2] == Integer.MAX_VALUE) {
                                        View del = getChildAt(pos2 - first);
                                                                            
                                        if (del != null) {
                                            HEIGHT -= (mDividerHeight + del.getHeight());
                                        }
                                    }
                                }

                                if (DEBUG_ANIMATION) Log.d(TAG_ANI, "firstPositionOffset : "+fpo+" retainPos : "+retainView+" item HEIGHT = "+HEIGHT);
                                if (HEIGHT != 0) {
                                    rawRetainItemAnimations.put(retainView, getRetainItemAnimationData(0, 0, 0, HEIGHT, translateDelay));
                                }
                            }
                        }
                    }   
                }
                                                              
                // Every deleted previous position gets a plan; without a custom callback the plan
                // is null when the recycler no longer holds the view.
                if (mDeleteItems != null && mDeleteItems.size() > 0) {                    
                    for (Integer deletePosition : mDeleteItems) {
                        int delPos = deletePosition.intValue();
                                                
                        rawDeleteItemAnimations.put(delPos, getDeleteAnimationData(delPos, deleteDelay, deleteDuration));  
                        if (DEBUG_ANIMATION) Log.d(TAG_ANI, "delete animation added at "+delPos);
                    }
                }
                
                // Stacked from the bottom, no anchor adjustment is made; both branches only log.
                if (mStackFromBottom) {
                    if (fpo == 0) {
                        if (DEBUG_ANIMATION) Log.d(TAG_ANI, "[stack bottom] no first position changed");
                    } else {
                        if (DEBUG_ANIMATION) Log.d(TAG_ANI, "[stack bottom] first position changed as "+fpo);
                    }
                  
                } else {                                        
                    // When the first position is unchanged, the only remaining movement is the
                    // first row's vertical shift, which is spread over the rows below.
                    if (fpo == 0) {                    
                        // when first view was not changed, There are 3 case
                        // 1. delete animated item at above firstView.
                        // 2. inserted invisible view add and this add, remove, need slide as how many higher its.
                        // 3. transition all view as one direction
                        View prevFirstView = this.mRecycler.getShouldRetainView(prevFrist);
                        View firstView = getChildAt(0);
        
                        if ((prevFirstView != null) && (firstView != null)) {                    
                            // For example, an old first top of 0 and a new first top of -40 give
                            // fdy -40, so rows without a plan slide up from 40 px lower.
                            final int fdy = firstView.getTop() - prevFirstView.getTop();
            
                            if (fdy != 0) {                                                          
                            
                                // Fills in every visible row that has no plan, or only a null one,
                                // with the fdy slide, so all rows move together.
                                for (int pos2 = first; pos2 < first + childCount; pos2++) {
                                    ItemAnimationData itemData = rawItemAnimations.get(pos2, null);
                
                                    if (itemData == null) {
                                        if (DEBUG_ANIMATION) Log.d(TAG_ANI, "no first position changed but offset Y slide as "+fdy+" at "+pos2);
                                        rawItemAnimations.put(pos2, getItemAnimationData(0, fdy, translateDelay));
                                    }
                                }                           
                                
                                // For the vertical types, deleted rows also move with fdy through
                                // anchorDeltaY, on top of their own exit slide.
                                for (int i = 0; i < rawDeleteItemAnimations.size(); i++) {
                                    final int pos2 = rawDeleteItemAnimations.keyAt(i);
                                    final ItemAnimationData itemData = rawDeleteItemAnimations.get(pos2);
                                    if (itemData != null) {                                    
                                        switch (mDefaultAnimationType) {
                                            case ITEM_ANIMATION_VERTICAL_SLIDE: /* fall down */
                                            case ITEM_ANIMATION_VERTICAL_DROPDOWN:
                                                if (DEBUG_ANIMATION) Log.d(TAG_ANI, "firstPositionOffset don't changed.\nanimation type ("+mDefaultAnimationType+") "
                                                                                   +"have anchor move Y as "+fdy);
                                                itemData.anchorDeltaY = fdy;
                                                break;
                                            default:
                                                break;
                                        }
                                    }                                    
                                }
                            }
                        }                                   
                    } else {
                        // The first position changed, so each visible row is matched to its old
                        // screen position through the retained views, or else estimated from row
                        // heights.
                        if (DEBUG_ANIMATION) Log.d(TAG_ANI, "first position offset changed as "+fpo);
                        /* find relative with equal id view and normal mode */
                        int prevDeltaY = 0;
                        
                        View prevFirstView = this.mRecycler.getShouldRetainView(prevFrist);
                        View firstView = getChildAt(0);
        
                        if ((prevFirstView != null) && (firstView != null)) {                    
                            // How far the view of the old first row sits from the new first row,
                            // used as the base for rows that were off screen.
                            prevDeltaY = prevFirstView.getTop() - firstView.getTop();
                        }
                        
                        // Only runs when the recycler reports retained positions; with none, no
                        // row gets a plan here.
                        for (int pos2 = first; pos2 < first + childCount; pos2++) {
                        
                            boolean bFound = false;
                            int deltaY = 0;
                            int id = 0;
                            
                            if (retainList != null) {                               
                                
                                for (Object obj : retainList) {                                    
                                    int retainView = Integer.parseInt(obj.toString());
                                    
                                    if (mPrevIds[retainView] == mCurIds[pos2]) {
                                        bFound = true;
                                        id = retainView;
                                        break;
                                    }
                                }
                            
                                if (bFound) {                            
                                    View retainChild = this.mRecycler.getShouldRetainView(id);
                                    View currentChild = getChildAt(pos2 - first);
                                    
                                    if ((retainChild != null) && (currentChild != null)) {
                                        // The row was on screen before, so its slide is just the
                                        // current top minus the old top.
                                        deltaY = currentChild.getTop() - retainChild.getTop();
                                        if (DEBUG_ANIMATION) Log.d(TAG_ANI, "Item "+pos2+" was on screen. slideOffsetY : "+deltaY);
                                        if (deltaY != 0) {
                                            rawItemAnimations.put(pos2, getItemAnimationData(0, deltaY, translateDelay));
                                        }
                                    }                        
                                } else {
                                    
                                    int offset = 0;

                                    for (int pos3 = 0; pos3 < mPrevIds.length; pos3++) {
                                        if (mPrevIds[pos3] == mCurIds[pos2]) {
                                            // Change of index within the window: now at 12 with
                                            // first 10 (index 2), before at 8 with previous first
                                            // 7 (index 1), gives offset 1.
                                            offset = pos2 - first - (pos3 - prevFrist);
                                            break;
                                        }                                
                                    }
                            
                                    if (offset != 0) {
                                        // Starts from the opposite of the first-row gap and adds
                                        // the heights of the first offset children when moving
                                        // down, or subtracts the heights of the last -offset
                                        // children when moving up.
                                        deltaY = -prevDeltaY;
                                        
                                        if (offset > 0) {                            
                                            for (int pos3 = 0; pos3 < Math.min(childCount, offset); pos3++) {
                                                    
                                                deltaY += (mDividerHeight + getChildAt(pos3).getHeight());
                                            }
                                            
                                        } else {
                                            for (int pos3 = 0; pos3 < Math.min(childCount, -offset); pos3++) {
                                                 
                                                deltaY -= (mDividerHeight + getChildAt(childCount - 1 - pos3).getHeight());
                                            }                                
                                        }
                                    
                                        if (DEBUG_ANIMATION) Log.d(TAG_ANI, "Item "+pos2+" was not on screen. HEIGHT : "+deltaY);
                                        if (deltaY != 0) {
                                            rawItemAnimations.put(pos2, getItemAnimationData(0, deltaY, translateDelay));
                                        }                                
                                    }
                                }   
                            }
                        }
                        
                        // Type-specific anchor moves that keep entering and leaving rows lined up
                        // with their neighbours; the horizontal and fade types need none.
                        switch (mDefaultAnimationType) {
                            case ITEM_ANIMATION_HORIZONTAL_SLIDE:       // left right
                            case ITEM_ANIMATION_FADE:                   // Fade
                                break;
                            case ITEM_ANIMATION_VERTICAL_SLIDE:         // slide
                            {
                                // Vertical slide, deleted rows: skips over consecutive deleted
                                // positions to the nearest surviving row above, then sets
                                // anchorDeltaY to how far that row's top moved between the old and
                                // new layout.
                                for (int i = 0; i < rawDeleteItemAnimations.size(); i++) {
                                    final int deletePos = rawDeleteItemAnimations.keyAt(i);
                                    final ItemAnimationData itemData = rawDeleteItemAnimations.get(deletePos, null);
                                    if (itemData == null) {
                                        continue;
                                    }

                                    final View deleteView = mRecycler.getShouldRetainView(deletePos);
                                    int BeforePos = deletePos - 1;

                                    for (int pos2 = deletePos - 1; pos2 >= first; pos2--) {
                                        if (rawDeleteItemAnimations.get(pos2, null) != null) {
                                            BeforePos--;
                                        } else {
                                            break;
                                        }
                                    }

                                    if (deleteView != null) {
                                        View beforeView = getChildAt(BeforePos - first);

                                        View prevBeforeChild = null;
                                        
                                        // Finds the anchor row's old view by id, scanning previous
                                        // positions from the old first visible position.
                                        for (int pos2 = prevFrist; pos2 < mPrevIds.length; pos2++) {
                                            
                                            if (mPrevIds[pos2] == mCurIds[BeforePos]) {                    
                                                prevBeforeChild = mRecycler.getShouldRetainView(pos2);
                                                break;
                                            }
                                        }
                                        
                                        if ((beforeView != null) && (prevBeforeChild != null)) {                                    
                                            final int HEIGHT2 = beforeView.getTop() - prevBeforeChild.getTop();
                                            itemData.anchorDeltaY = HEIGHT2;
                                        }
                                    }
                                    if (DEBUG_ANIMATION) Log.d(TAG_ANI, "[Type "+mDefaultAnimationType+"] Delete item at "+deletePos+" have offset Y to anchor View : "+itemData.anchorDeltaY);
                                }
                                
                                // Vertical slide, inserted rows when the list moved forward (fpo >
                                // 0): each inserted row is anchored to the surviving row above its
                                // block.
                                for (int i = 0; i < rawItemAnimations.size(); i++) {
                                    final int insertPos = rawItemAnimations.keyAt(i);
                                    if (mIdsOffset[insertPos] == Integer.MAX_VALUE) {                                
                                        final ItemAnimationData itemData = rawItemAnimations.get(insertPos, null);
                                        if (itemData == null) {
                                            continue;
                                        }
                                        // 1. Find current view
                                        // 2. Find valid screen position's top is visible -> check empty position.
                                        // 3. top is negative -> find nearest + visible position.
                                        if (fpo > 0) {                                                                          
                                            final View insertView = getChildAt(insertPos - first);                           
                                            if (insertView != null) {                                       
                                                int BeforePos = insertPos - 1;

                                                // Skips past adjacent inserted rows to reach the
                                                // surviving row above.
                                                for (int pos2 = insertPos - 1; pos2 >= first; pos2--) {
                                                    if (mIdsOffset[pos2] == Integer.MAX_VALUE) {
                                                        BeforePos--;
                                                    } else {
                                                        break;
                                                    }
                                                }
                                                                                
                                                // With anchor gap d, anchorY -d and anchorDeltaY d,
                                                // the anchor translation goes from -d at the start
                                                // to 0 at the end.
                                                if (BeforePos >= first) {
                                                    final View insertBeforeView = getChildAt(BeforePos + 1 - first);
                                                    View prevAnchorChild = null;                                
                                                    
                                                    for (int i2 = prevFrist; i2 < mPrevIds.length; i2++) {
                                                        if (mPrevIds[i2] == mCurIds[BeforePos]) {                    
                                                            prevAnchorChild = mRecycler.getShouldRetainView(i2);
                                                            break;
                                                        }
                                                    }
                                                
                                                    if ((prevAnchorChild != null) && (insertBeforeView != null)) {                                                
                                                        int d = insertBeforeView.getTop() - prevAnchorChild.getBottom();
                                                            
                                                        itemData.anchorY = -d;
                                                        itemData.anchorDeltaY = d;
                                                    }
                                                } else {
                                                    // No surviving row above in the window, so the row
                                                    // is anchored to the first child's top; a top of -30
                                                    // gives anchorDeltaY 30.
                                                    itemData.anchorDeltaY = -(getChildAt(0).getTop());
                                                }
                                            }
                                            if (DEBUG_ANIMATION) Log.d(TAG_ANI, "[Type "+mDefaultAnimationType+"] Inserted item at "+insertPos+" have offset Y to anchor View : "+itemData.anchorDeltaY);
                                        }
                                    }   
                                }   
                            }
                            break;

                            // Drop-down type: inserted rows get the same anchoring as the vertical
                            // slide, but deleted rows are anchored differently.
                            case ITEM_ANIMATION_VERTICAL_DROPDOWN:     // drop down
                            {
                                for (int i = 0; i < rawDeleteItemAnimations.size(); i++) {
                                    final int deletePos = rawDeleteItemAnimations.keyAt(i);
                                    final ItemAnimationData itemData = rawDeleteItemAnimations.get(deletePos, null);
                                    if (itemData == null) {
                                        continue;
                                    }

                                    final View deleteView = mRecycler.getShouldRetainView(deletePos);

                                    if (deleteView != null) {
                                        int BeforePos = deletePos - 1;

                                        for (int pos2 = deletePos - 1; pos2 >= first; pos2--) {
                                            if (rawDeleteItemAnimations.get(pos2, null) != null) {
                                                BeforePos--;
                                            } else {
                                                break;
                                            }
                                        }

                                        // No surviving row above in the window: the deleted row's
                                        // anchor moves by minus its old top, so it ends at the
                                        // list top.
                                        if (BeforePos < first) {
                                            itemData.anchorDeltaY = -(deleteView.getTop());
                                        } else {
                                            final View beforeView = getChildAt(BeforePos - first);
                                            final View deleteBaseView = this.mRecycler.getShouldRetainView(BeforePos + 1);

                                            if ((beforeView != null) && (deleteBaseView != null)) {                                    
                                                // Otherwise the anchor moves by the surviving row's
                                                // new bottom minus the old top of the retained view
                                                // just below it.
                                                final int HEIGHT2 = beforeView.getBottom() - deleteBaseView.getTop();
                                                itemData.anchorDeltaY = HEIGHT2;
                                            }
                                        }
                                    }                            
                                    if (DEBUG_ANIMATION) Log.d(TAG_ANI, "[Type "+mDefaultAnimationType+"] Delete item at "+deletePos+" have offset Y to anchor View : "+itemData.anchorDeltaY);
                                }
                                
                                // Inserted rows use the same anchor calculation as the vertical
                                // slide case.
                                for (int i = 0; i < rawItemAnimations.size(); i++) {
                                    final int insertPos = rawItemAnimations.keyAt(i);
                                    if (mIdsOffset[insertPos] == Integer.MAX_VALUE) {                                
                                        final ItemAnimationData itemData = rawItemAnimations.get(insertPos, null);
                                        if (itemData == null) {
                                            continue;
                                        }
                                        // 1. Find current view
                                        // 2. Find valid screen position's top is visible -> check empty position.
                                        // 3. top is negative -> find nearest + visible position.
                                        if (fpo > 0) {                                                                          
                                            final View insertView = getChildAt(insertPos - first);                           
                                            if (insertView != null) {                                       
                                                int BeforePos = insertPos - 1;

                                                for (int pos2 = insertPos - 1; pos2 >= first; pos2--) {
                                                    if (mIdsOffset[pos2] == Integer.MAX_VALUE) {
                                                        BeforePos--;
                                                    } else {
                                                        break;
                                                    }
                                                }
                                                                                
                                                if (BeforePos >= first) {
                                                    final View insertBeforeView = getChildAt(BeforePos + 1 - first);
                                                    View prevAnchorChild = null;                                
                                                    
                                                    for (int i2 = prevFrist; i2 < mPrevIds.length; i2++) {
                                                        if (mPrevIds[i2] == mCurIds[BeforePos]) {                    
                                                            prevAnchorChild = mRecycler.getShouldRetainView(i2);
                                                            break;
                                                        }
                                                    }
                                                
                                                    if ((prevAnchorChild != null) && (insertBeforeView != null)) {                                                
                                                        int d = insertBeforeView.getTop() - prevAnchorChild.getBottom();
                                                            
                                                        itemData.anchorY = -d;
                                                        itemData.anchorDeltaY = d;
                                                    }
                                                } else {
                                                    itemData.anchorDeltaY = -(getChildAt(0).getTop());
                                                }
                                            }
                                            if (DEBUG_ANIMATION) Log.d(TAG_ANI, "[Type "+mDefaultAnimationType+"] Inserted item at "+insertPos+" have offset Y to anchor View : "+itemData.anchorDeltaY);
                                        }
                                    }   
                                }   

                            }
                            break;
                            default:
                                break;
                        }                        
                    }  
                }
                
                // start animation for rawData.
                final long time = SystemClock.uptimeMillis();
                // Every animation built below shares one start time, so they all move in step.
                int rp = 0;
                
                // Visible rows: a matrix plan becomes a translate animation cached from the
                // current child, and a custom plan becomes a custom insert animation.
                for (rp = 0; rp < rawItemAnimations.size(); rp++) {                    
                    final int key = rawItemAnimations.keyAt(rp);
                    final ItemAnimationData itemData = rawItemAnimations.get(key, null);
                    
                    if (itemData == null) {
                        continue;
                    }
                    
                    switch (itemData.type) {
                        case ItemAnimation.TYPE_MATRIX_MODIFICATION :
                            mItemAnimator.putItemAnimation(key, getTranslateItemAnimation(itemData, time, getChildAt(key - first)));
                        break;
                            
                        case ItemAnimation.TYPE_CUSTOM_DRAW:
                            mItemAnimator.putItemAnimation(key, getCustomInsertItemAnimation(key, itemData, time));
                        break;
                            
                        default:
                        break;
                    }              
                }
                
                // Retained rows above the first position take their view from the recycler, and
                // the others take the current child at that position.
                for (rp = 0; rp < rawRetainItemAnimations.size(); rp++) {                    
                    final int key = rawRetainItemAnimations.keyAt(rp);
                    final ItemAnimationData itemData = rawRetainItemAnimations.get(key, null);
                    
                    if (itemData == null) {
                        continue;
                    }
                    
                    switch (itemData.type) {
                        case ItemAnimation.TYPE_MATRIX_MODIFICATION :
                            if (key < first) {
                                mItemAnimator.putRetainItemAnimation(key, getTranslateItemAnimation(itemData, time, mRecycler.getShouldRetainView(key)));
                            } else {
                                mItemAnimator.putRetainItemAnimation(key, getTranslateItemAnimation(itemData, time, getChildAt(key - first)));
                            }
                        break;
                            
                        case ItemAnimation.TYPE_CUSTOM_DRAW:
                            mItemAnimator.putRetainItemAnimation(key, getCustomInsertItemAnimation(key, itemData, time));
                        break;
                            
                        default:
                        break;
                    }              
                }
                
                // Deleted rows always take their view from the recycler, keyed by previous
                // position.
                for (rp = 0; rp < rawDeleteItemAnimations.size(); rp++) {                    
                    final int key = rawDeleteItemAnimations.keyAt(rp);
                    final ItemAnimationData itemData = rawDeleteItemAnimations.get(key, null);
                    
                    if (itemData == null) {
                        continue;
                    }
                    
                    switch (itemData.type) {
                        case ItemAnimation.TYPE_MATRIX_MODIFICATION :
                            mItemAnimator.putDeleteItemAnimation(key, getTranslateItemAnimation(itemData, time, mRecycler.getShouldRetainView(key)));
                        break;
                            
                        case ItemAnimation.TYPE_CUSTOM_DRAW:
                            mItemAnimator.putDeleteItemAnimation(key, getCustomDeleteItemAnimation(key, itemData, time));
                        break;
                            
                        default:
                        break;
                    }                    
                }

                // start runs the first frame right away and then keeps posting frames until
                // everything has finished.
                mItemAnimator.start();
            }
               
        } else {
            
            // Animation is off or ids are not stable: the snapshots are dropped so that a later
            // data change is not compared with stale ids.
            if (mPrevIds != null) {
                mPrevIds = null;
            }
            
            if (mCurIds != null) {
                mCurIds = null;
            }
            
            if (mIdsOffset != null) {
                mIdsOffset = null;
            }
        }
                
        // hack to re-add views which are in process of being removed. 
        // this will allow them to still be used in the animations
        for (View child : mFloatingViews) {
                // Floating views that were detached are added back at the end without requesting
                // another layout.
                if (child.getParent() == null) {
                    addViewInLayout(child, -1, null, true);
                }
        }
    }
    
    /**
     * Compute the position offset of each current id against the previous ids
     * and collect the previous positions whose ids were deleted.
     */
    private void calculateItemPositionOffset() {
        // Does nothing without a previous snapshot. Each comparison is a linear scan, so the cost
        // grows with the product of the two id counts.
        if (mPrevIds != null) {
            final int curLen = this.mCurIds.length;
            final int prevLen = this.mPrevIds.length;

            // Stacked from the bottom, both arrays are compared from their ends; previous [a,b,c]
            // and current [x,a,b,c] give offsets [MAX,0,0,0], so rows that keep their place from
            // the bottom are not moved.
            if (this.mStackFromBottom) {
                this.mIdsOffset = new int[curLen];
                for (int i = 0; i < curLen; i++) {
                    boolean bFound = false;
                    for (int j = 0; j < prevLen; j++) {
                        // An id of Long.MIN_VALUE on either side ends the search and counts as
                        // found, which leaves the offset at its default of 0.
                        if (this.mCurIds[curLen - 1 - i] == Long.MIN_VALUE  ||
                                this.mPrevIds[prevLen - 1 - j] == Long.MIN_VALUE) {
                            bFound = true;
                            break;
                        }
                        
                        if (this.mCurIds[curLen - 1 - i] == this.mPrevIds[prevLen - 1 - j]) {
                            this.mIdsOffset[curLen - 1 - i] = i - j;
                            bFound = true;
                            break;
                        }
                    }
                    if (!bFound) {
                        this.mIdsOffset[curLen - 1 - i] = Integer.MAX_VALUE;
                    }
                }
            } else {
                this.mIdsOffset = new int[curLen];
                // From the top, the first matching previous index is used, so with duplicate ids
                // the earliest previous position wins.
                for (int i = 0; i < curLen; i++) {
                    boolean bFound = false;
                    
                    for (int j = 0; j < prevLen; j++) {
                        if (this.mCurIds[i] == Long.MIN_VALUE  ||
                                this.mPrevIds[j] == Long.MIN_VALUE) {
                            bFound = true;
                            break;
                        }
                        
                        if (this.mCurIds[i] == this.mPrevIds[j]) {
                            this.mIdsOffset[i] = i - j;
                            bFound = true;
                            break;
                        }
                    }
                    if (!bFound) {
                        this.mIdsOffset[i] = Integer.MAX_VALUE;
                    }
                }
            }
            
            // The list is reused to avoid allocating one each time; it is cleared before it is
            // filled.
            if (this.mDeleteItems == null) {
                this.mDeleteItems = new ArrayList<Integer>();
            } else {
                this.mDeleteItems.clear();
            }

            // A previous id counts as deleted only if no current id matches it; Long.MIN_VALUE on
            // either side ends the search and counts as a match.
            for (int i = 0; i < prevLen; i++) {
                boolean bFound = false;
                
                for (int j = 0; j < curLen; j++) {
                    if (this.mPrevIds[i] == Long.MIN_VALUE  ||
                            this.mCurIds[j] == Long.MIN_VALUE) {
                        bFound = true;
                        break;
                    }
                    
                    if (this.mPrevIds[i] == this.mCurIds[j]) {
                        bFound = true;
                        break;
                    }
                }
                if (!bFound) {
                    this.mDeleteItems.add(new Integer(i));
                }
            }
        }
    }
    
    /**
     * Builds an inserted row's entry plan: a custom callback wins and gets only a duration, with
     * no delay; otherwise the plan follows mDefaultAnimationType.
     */
    private ItemAnimationData getInsertItemAnimationData(int pos, int delay, int duration) {
        
        ItemAnimationData ret = null;
        
        if (mCustomItemInsertDrawCallback != null) {
            ret = new ItemAnimationData();
            ret.type = ItemAnimation.TYPE_CUSTOM_DRAW;
            ret.duration = duration;
        } else {
            final int first = this.mFirstPosition;
            final int childCount = getChildCount();
            // Despite its name, HEIGHT holds the list width, which is how far the horizontal slide
            // travels.
            final int HEIGHT = this.getWidth();            
            
            ret = new ItemAnimationData();
            ret.delay = delay;
            ret.duration = duration;
            
            switch (mDefaultAnimationType) {            
                // With startX +w and deltaX -w, the drawn x offset is w·(1-progress); on a 480 px
                // list it is 240 at half progress.
                case ITEM_ANIMATION_HORIZONTAL_SLIDE:       // left right
                    ret.type = ItemAnimation.TYPE_MATRIX_MODIFICATION;
                    ret.startX = +HEIGHT;
                    ret.deltaX -= HEIGHT;
                    break;
                
                // The slide distance covers this row and the adjacent inserted rows above and
                // below; three 100 px rows with 2 px dividers give 304, so the row starts 304 px
                // higher.
                case ITEM_ANIMATION_VERTICAL_SLIDE:         // slide
                {
                    int slideHeight = getChildAt(pos - first).getHeight();
                    
                    for (int i = pos - 1; i >= first; i--) {
                        if (mIdsOffset[i] == Integer.MAX_VALUE) {
                            slideHeight += (mDividerHeight + getChildAt(i - first).getHeight());
                        } else {                            
                            break;
                        }
                    }
                    for (int i = pos + 1; i < first + childCount; i++) {
                        if (mIdsOffset[i] == Integer.MAX_VALUE) {
                            slideHeight += (mDividerHeight + getChildAt(i - first).getHeight());
                        } else {
                            break;
                        }
                    }
                    ret.type = ItemAnimation.TYPE_MATRIX_MODIFICATION;
                    ret.startY = -slideHeight;
                    ret.deltaY = slideHeight;
                }
                break;
            
                // Only this row and the inserted rows directly above it are counted, so rows in a
                // block drop by different distances.
                case ITEM_ANIMATION_VERTICAL_DROPDOWN:    // drop down
                {
                    int dropHeight = getChildAt(pos - first).getHeight();                    
                    
                    for (int i = pos - 1; i >= first; i--) {
                        if (mIdsOffset[i] == Integer.MAX_VALUE) {
                            dropHeight += (mDividerHeight + getChildAt(i - first).getHeight());
                        } else {
                            break;
                        }
                    }
                    ret.type = ItemAnimation.TYPE_MATRIX_MODIFICATION;
                    ret.startY = -dropHeight;
                    ret.deltaY = dropHeight;
                }
                break;
                
                // Fade has no translation; drawInsertView changes the alpha from progress.
                case ITEM_ANIMATION_FADE:    // fade in/out
                    ret.type = ItemAnimation.TYPE_MATRIX_MODIFICATION;
                    break;
                    
                // type stays at its default of 0, which equals TYPE_MATRIX_MODIFICATION, so a
                // zero-distance translate animation is still created and run.
                case ITEM_ANIMATION_NONE:
                default:
                    break;
            }
            
        }
                
        return ret;        
    }
    
    /**
     * Retained-row plan: returns null when both deltas are zero. With anchorDeltaY 120, the drawn
     * offset is 120·progress, so the old view moves 120 px away from its old place.
     */
    private ItemAnimationData getRetainItemAnimationData(int anchorX, int anchorDeltaX, int anchorY, int anchorDeltaY, int delay) {
        ItemAnimationData ret = null;
        
        if (anchorDeltaX != 0 || anchorDeltaY != 0) {        
            ret = new ItemAnimationData();
            ret.type = ItemAnimation.TYPE_MATRIX_MODIFICATION;
            ret.startX = -anchorX;
            ret.deltaX = anchorDeltaX;
            ret.startY = -anchorY;
            ret.deltaY = anchorDeltaY;
            ret.delay = delay;
        }
        return ret;
    }
    
    /**
     * Deleted-row plan: a custom callback gets only a duration; otherwise the plan is null when
     * the recycler no longer holds the view at that previous position.
     */
    private ItemAnimationData getDeleteAnimationData(int pos, int delay, int duration) {
        ItemAnimationData ret = null;
        
        if (mCustomItemDeleteDrawCallback != null) {
            ret = new ItemAnimationData();
            ret.type = ItemAnimation.TYPE_CUSTOM_DRAW;
            ret.duration = duration;
        } else {
            final View retainView = mRecycler.getShouldRetainView(pos);
            final int HEIGHT = this.getWidth();
            final int first = this.mFirstPosition;
            
            if (retainView != null) {            
                ret = new ItemAnimationData();
                ret.delay = delay;
                ret.duration = duration;
                
                switch (mDefaultAnimationType) {
                    case ITEM_ANIMATION_HORIZONTAL_SLIDE:       // left right
                        ret.type = ItemAnimation.TYPE_MATRIX_MODIFICATION;
                        // The drawn x offset is w·progress, so the row slides from its place to
                        // one list width to the right.
                        ret.deltaX = HEIGHT;  // 0 -> HEIGHT
                        break;
                    
                    case ITEM_ANIMATION_VERTICAL_SLIDE:         // slide
                    {   
                        // Adds the height plus divider of each deleted row in the window above and
                        // after this one, stopping on the first one whose view is gone; the row
                        // slides up by the total.
                        int slideHeight = retainView.getHeight();
                        
                        for (int i = pos - 1; i >= first; i--) {
                            // The int index is boxed, so contains compares it with the stored
                            // Integer positions by value.
                            if (mDeleteItems.contains(i)) {                            
                                final View view = mRecycler.getShouldRetainView(i);                                
                                if (view != null) {
                                    slideHeight += mDividerHeight + view.getHeight();                    
                                } else {
                                    break;
                                }
                            }
                        }
                        for (int i = pos + 1; i < mPrevIds.length; i++) {                           
                            if (mDeleteItems.contains(i)) {                            
                                final View view = mRecycler.getShouldRetainView(i);                                
                                if (view != null) {
                                    slideHeight += mDividerHeight + view.getHeight();                    
                                } else {
                                    break;
                                }
                            }
                        }
                        ret.type = ItemAnimation.TYPE_MATRIX_MODIFICATION;
                        ret.deltaY = -slideHeight;  // 0 -> -slideHeight
                    }
                    break;
                
                    case ITEM_ANIMATION_VERTICAL_DROPDOWN:     // drop down
                    {
                        int dropHeight = 0;
                        
                        // Drop-down only counts deleted rows above this one.
                        if (retainView != null) {                            
                            dropHeight = retainView.getHeight();
                            
                            for (int i = pos - 1; i >= first; i--) {
                                                                
                                if (mDeleteItems.contains(i)) {                            
                                    final View view = mRecycler.getShouldRetainView(i);
                                    
                                    if (view != null) {
                                        dropHeight += mDividerHeight + view.getHeight();                    
                                    } else {
                                        break;
                                    }
                                }
                            }
                        }
                        
                        ret.type = ItemAnimation.TYPE_MATRIX_MODIFICATION;
                        ret.deltaY = -dropHeight;  // 0 -> -dropHeight
                    } 
                    break;
                    
                    case ITEM_ANIMATION_FADE:    // fade in/out
                        ret.type = ItemAnimation.TYPE_MATRIX_MODIFICATION;                    
                        break;
                    
                    case ITEM_ANIMATION_NONE:
                    default:
                        break;                
                }                
            }
        }
        
        return ret;
    }
    
    /**
     * Plain slide plan: returns null when anchorDeltaY is 0. The drawn y offset is
     * -anchorDeltaY·(1-progress), so the row moves from anchorDeltaY above its spot down to it.
     */
    private ItemAnimationData getItemAnimationData(int anchorX, int anchorDeltaY, int delay) {
        ItemAnimationData ret = null;
        
        if (anchorDeltaY != 0) {
            ret = new ItemAnimationData();
            ret.type = ItemAnimation.TYPE_MATRIX_MODIFICATION;
            ret.startX = -anchorX;
            ret.deltaX = anchorX;
            ret.startY = -anchorDeltaY;
            ret.deltaY = anchorDeltaY;
            ret.delay = delay;
        }
        return ret;
    }
     
    /**
     * Turns a plan into a TranslateItemAnimation: a plan duration of 0 falls back to the list
     * duration, and a bitmap copy of the child is taken when caching is on and a child exists.
     */
    private ItemAnimation getTranslateItemAnimation(ItemAnimationData data, long startTime, View child) {
        
        TranslateItemAnimation ret = null;
        
        if (data != null) {           
            ret = new TranslateItemAnimation(false);

            ret.translate(data.startX, data.deltaX, data.startY, data.deltaY);
            if (data.duration == 0) {
                ret.start(startTime, mAnimationDuration);
            } else {
                ret.start(startTime, data.duration);
            }
            
            ret.move(data.anchorX, data.anchorDeltaX, data.anchorY, data.anchorDeltaY);
            ret.delay(data.delay);
            
            if (mUseAnimationCache && child != null) {
            
                ret.createDrawingCache(child);
            
            }
        }
        
        return ret;
    }
    /**
     * Custom insert animation keyed by the current position; a callback duration of zero or less
     * falls back to the list duration, and a startTime of 0 means now.
     */
    private ItemAnimation getCustomInsertItemAnimation(int pos, ItemAnimationData data, long startTime) {        
        CustomItemInsertItemAnimation ret = null;
    
        if (data != null) {
            ret = new CustomItemInsertItemAnimation();
            long duration = this.mCustomItemInsertDrawCallback.getInsertAnimationDuration();
            
            if (duration <= 0) {
                duration = this.mAnimationDuration;
            }
            
            ret.start((startTime == 0) ? SystemClock.uptimeMillis() : startTime, pos, (int) duration);
        }
        
        return ret;
    }
    /**
     * Custom delete animation keyed by the previous position, with the same duration and
     * start-time rules as the insert one.
     */
    private ItemAnimation getCustomDeleteItemAnimation(int pos, ItemAnimationData data, long startTime) {
        CustomItemDeleteItemAnimation ret = null;
    
        if (data != null) {
            ret = new CustomItemDeleteItemAnimation();
            long duration = this.mCustomItemDeleteDrawCallback.getDeleteAnimationDuration();
            
            if (duration <= 0) {
                duration = this.mAnimationDuration;
            }
            
            ret.start((startTime == 0) ? SystemClock.uptimeMillis() : startTime, pos, (int) duration);
        }
        
        return ret;
    }
    

    /**
     * Add a view which is removed from mItems but still needs animation
     * @param child View that needs to be kept around
     */
    protected void addFloatingView(View child) {
             // Attaches the view without requesting layout; removing it before adding keeps a
             // single entry per view, at the end of the list.
             addViewInLayout(child, -1, null, true);
             // we ensure that this View is at the "top of the list" in mFloatingViews
             mFloatingViews.remove(child);
             mFloatingViews.add(child);
    }

    /**
     * Remove a view which was kept around for animating but not needed anymore
     * @param child View that was being kept around but no longer needed
     */
    protected void removeFloatingView(View child) {
        // Detaches the view without requesting layout and stops layoutChildren from attaching it
        // again.
        removeViewInLayout(child);
        mFloatingViews.remove(child);
    }

    /**
     * An item animation is used for animating items whenever a view is modified by
     * the adapter's data set changing
     */
    public static abstract class ItemAnimation {

        /**
         * This ItemAnimation's Transformation will be applied to the Matrix as ontop of what
         * it already is. This will allow using {@link Matrix#setScale(float, float, float, float)} and 
         * other of those types of functions
         * Before drawing and restoreToCount() is executed after
         */
        public static final int TYPE_MATRIX_MODIFICATION = 0;
        
        /**
         * This ItemAnimation will use draw to perform its animation and will not 
         * use getTransformation above. The protected method which makes this occur is draw(Canvas, View)
         */
        public static final int TYPE_CUSTOM_DRAW = 1;

        /**
         * @return How this animation should be applied
         * @see {@link ItemAnimation#TYPE_MATRIX_MODIFICATION}, {@link ItemAnimation#TYPE_CUSTOM_DRAW}
         */
        public int getType() {
            // Selects how callers draw: TYPE_MATRIX_MODIFICATION draws are wrapped in canvas save
            // and restore, while TYPE_CUSTOM_DRAW draws handle that themselves.
            return mType;
        }

        /**
         * @return True, if the animation will retain on the view until finishing it.
         */
        public boolean getRetainOnFinish() {
            // When true, a finished animation is left in ItemAnimator's maps instead of being
            // removed by run.
            return mRetainOnFinish;
        }
        
        /**
         * @param curUpTime The time at which this animations matrix should be calculated based on the 
         *                  return value of {@link SystemClock#uptimeMillis()}
         */
        public abstract void computeAnimation(long curUpTime);

        /**
         * @return True if this animation is finished or will does not need to further be acted on
         */
        public abstract boolean isFinished();

        /**
         * This type of animation should be a {@link ItemAnimation#TYPE_MATRIX_MODIFICATION}. 
         * Applies the current matrix transformation to the matrix of the View being animated 
         * @param outTransform Adds this animations computed matrix to the current matrix in this transformation
         */
        public void getTransformation (Transformation outTransform) {
            // do nothing! (in case the type is wrong this is good so we don't have to override this)
        }

        /**
         * This type of animation should be a {@link ItemAnimation#TYPE_CUSTOM_DRAW}. 
         * This will draw the View being animated at the current state of the animation onto the Canvas.
         * It is up to the implementation to save & restore canvas's state. Otherwise the draw call will 
         * negatively affect the drawing of other items
         * @param canvas Draw on this canvas
         * @param view Holds all the drawing information. This should be interpreted in relation to how 
         *             it would normally be drawn
         */
        public void draw (Canvas canvas, View view) {
            // do nothing! (in case the type is wrong this is good so we don't have to override this)
        }

        /**
         * This classes constructor holds the functionality type and whether retaining.
         * @param type One of {@link #TYPE_MATRIX_MODIFICATION} or {@link #TYPE_CUSTOM_DRAW}
         * @param retainOnFinish True if the animation will retain on the view until finishing it.
         */
        protected ItemAnimation(int type, boolean retainOnFinish) {
            // Subclasses fix both values here; the field initialisers below are always overwritten
            // by this constructor.
            mType = type;
            mRetainOnFinish = retainOnFinish;
        }

        private int mType = TYPE_MATRIX_MODIFICATION;

        private boolean mRetainOnFinish = false;
    }

    /**
     * Keeps the visible, retained and deleted animations in separate maps and steps them all on
     * each frame by posting itself to the view until every one has finished.
     */
    protected class ItemAnimator implements Runnable {
        
        private static final String TAG = "TFAnimatedListView.ItemAnimator";
        
        /**
         * Keyed by current adapter position, as drawChild and drawInsertView look them up.
         */
        private SparseArray<ItemAnimation> mAnimations = new SparseArray<ItemAnimation>();
        /**
         * Keyed by previous adapter position, matching the recycler's retained views.
         */
        private SparseArray<ItemAnimation> mRetainAnimations = new SparseArray<ItemAnimation>();
        /**
         * Keyed by previous adapter position of the deleted row.
         */
        private SparseArray<ItemAnimation> mDeleteAnimations = new SparseArray<ItemAnimation>();
        /**
         * Reused per frame to collect finished animations, so the maps are not changed while they
         * are being walked.
         */
        ArrayList<ItemAnimation> mTempItemList = new ArrayList<ItemAnimation>();

        /**
         * Logs only the size of each map.
         */
        public void dump(String indent) {            
            Log.d(TAG, indent+"mAnimations item count : "+mAnimations.size());
            Log.d(TAG, indent+"mRetainAnimations item count : "+mRetainAnimations.size());
            Log.d(TAG, indent+"mDeleteAnimations item count : "+mDeleteAnimations.size());
        }
        
        public ItemAnimation getItemAnimation(int pos) {
            return mAnimations.get(pos, null);
        }

        public ItemAnimation getRetainItemAnimation(int pos) {
            return mRetainAnimations.get(pos, null);
        }
        
        public ItemAnimation getDeleteItemAnimation(int pos) {
            return mDeleteAnimations.get(pos, null);
        }
        
        public void putItemAnimation(int pos, ItemAnimation itemAnimation) {
            mAnimations.put(pos, itemAnimation);
        }
        
        public void putRetainItemAnimation(int pos, ItemAnimation itemAnimation) {
            mRetainAnimations.put(pos, itemAnimation);
        }
        
        public void putDeleteItemAnimation(int pos, ItemAnimation itemAnimation) {
            mDeleteAnimations.put(pos, itemAnimation);
        }
        
        /**
         * Finds the animation by identity, recycles its cached bitmap when caching is on, and
         * removes it; once no retained or deleted animations are left, the recycler's retained
         * views are cleared.
         */
        public void removeItemAnimation(ItemAnimation itemAnimation) {
            int i = mAnimations.indexOfValue(itemAnimation);
            
            if (i >= 0) {                
                
                if (mUseAnimationCache && itemAnimation instanceof TranslateItemAnimation) {
                    final TranslateItemAnimation ani = (TranslateItemAnimation) itemAnimation;
                    Bitmap b = ani.mCache;
                    if (b != null) {
                        b.recycle();
                        ani.mCache = null;
                    }
                }
                
                mAnimations.delete(mAnimations.keyAt(i));
            }
            
            if (mRetainAnimations.size() <= 0 && mDeleteAnimations.size() <= 0) {
                TFAnimatedListView.this.mRecycler.clearShouldRetainView();
            }
        }
        
        /**
         * Same as removeItemAnimation but for the retained map, with the same clearing of retained
         * views.
         */
        public void removeRetainItemAnimation(ItemAnimation itemAnimation) {
            int i = mRetainAnimations.indexOfValue(itemAnimation);
            
            if (i >= 0) {
            
                if (mUseAnimationCache && itemAnimation instanceof TranslateItemAnimation) {
                    final TranslateItemAnimation ani = (TranslateItemAnimation) itemAnimation;
                    Bitmap b = ani.mCache;
                    if (b != null) {
                        b.recycle();
                        ani.mCache = null;
                    }
                }
                
                mRetainAnimations.delete(mRetainAnimations.keyAt(i));
            }
            
            if (mRetainAnimations.size() <= 0 && mDeleteAnimations.size() <= 0) {
                TFAnimatedListView.this.mRecycler.clearShouldRetainView();
            }
        }
        
        /**
         * Same as removeItemAnimation but for the deleted map.
         */
        public void removeDeleteItemAnimation(ItemAnimation itemAnimation) {
            int i = mDeleteAnimations.indexOfValue(itemAnimation);
            
            if (i >= 0) {
                if (mUseAnimationCache && itemAnimation instanceof TranslateItemAnimation) {
                    final TranslateItemAnimation ani = (TranslateItemAnimation) itemAnimation;
                    Bitmap b = ani.mCache;
                    if (b != null) {
                        b.recycle();
                        ani.mCache = null;
                    }
                }
                
                mDeleteAnimations.delete(mDeleteAnimations.keyAt(i));
            }
            
            if (mRetainAnimations.size() <= 0 && mDeleteAnimations.size() <= 0) {
                TFAnimatedListView.this.mRecycler.clearShouldRetainView();
            }
        }
        
        /**
         * Removes by position rather than by instance; an empty position is a no-op apart from the
         * retained-view check.
         */
        public void removeItemAnimation(int pos) {
            if (mUseAnimationCache) {
                ItemAnimation itemAnimation = mAnimations.get(pos);
                if (itemAnimation != null) {
                    if (itemAnimation instanceof TranslateItemAnimation) {
                        final TranslateItemAnimation ani = (TranslateItemAnimation) itemAnimation;
                        Bitmap b = ani.mCache;
                        if (b != null) {
                            b.recycle();
                            ani.mCache = null;
                        }
                    }
                }
            }
            
            mAnimations.delete(pos);
            if (mRetainAnimations.size() <= 0 && mDeleteAnimations.size() <= 0) {
                TFAnimatedListView.this.mRecycler.clearShouldRetainView();
            }
        }
        
        /**
         * Removes by position, and unlike the instance-based removals it does not clear the
         * recycler's retained views.
         */
        public void removeRetainItemAnimation(int pos) {
            if (mUseAnimationCache) {
                ItemAnimation itemAnimation = mRetainAnimations.get(pos);
                if (itemAnimation != null) {
                    if (itemAnimation instanceof TranslateItemAnimation) {
                        final TranslateItemAnimation ani = (TranslateItemAnimation) itemAnimation;
                        Bitmap b = ani.mCache;
                        if (b != null) {
                            b.recycle();
                            ani.mCache = null;
                        }
                    }
                }
            }
            
            mRetainAnimations.delete(pos);
        }

        /**
         * Removes by position without clearing retained views.
         */
        public void removeDeleteItemAnimation(int pos) {
            if (mUseAnimationCache) {
                ItemAnimation itemAnimation = mDeleteAnimations.get(pos);
                if (itemAnimation != null) {
                    if (itemAnimation instanceof TranslateItemAnimation) {
                        final TranslateItemAnimation ani = (TranslateItemAnimation) itemAnimation;
                        Bitmap b = ani.mCache;
                        if (b != null) {
                            b.recycle();
                            ani.mCache = null;
                        }
                    }
                }
            }
            
            mDeleteAnimations.delete(pos);
        }
        
        /**
         * Recycles the bitmaps of retained and deleted animations and empties both maps; since
         * both are then empty, the retained views are always cleared.
         */
        public void removeRetainViewAnimation() {
            int i;
            
            if (TFAnimatedListView.this.mUseAnimationCache) {
                for (i = 0; i < mRetainAnimations.size(); i++) {
                    int key = mRetainAnimations.keyAt(i);
                    ItemAnimation itemAnimation = mRetainAnimations.get(key);
                    
                    if (itemAnimation != null) {
                        
                        if (itemAnimation instanceof TranslateItemAnimation) {
                            final TranslateItemAnimation ani = (TranslateItemAnimation) itemAnimation;
                            Bitmap b = ani.mCache;
                            if (b != null) {
                                b.recycle();
                                ani.mCache = null;
                            }
                        }
                    }
                }
                
                for (i = 0; i < mDeleteAnimations.size(); i++) {
                    int key = mDeleteAnimations.keyAt(i);
                    ItemAnimation itemAnimation = mDeleteAnimations.get(key);
                    
                    if (itemAnimation != null) {                        
                        if (itemAnimation instanceof TranslateItemAnimation) {
                            final TranslateItemAnimation ani = (TranslateItemAnimation) itemAnimation;
                            Bitmap b = ani.mCache;
                            if (b != null) {
                                b.recycle();
                                ani.mCache = null;
                            }
                        }
                    }
                }
            }
            
            mRetainAnimations.clear();
            mDeleteAnimations.clear();
            
            if (mRetainAnimations.size() <= 0 && mDeleteAnimations.size() <= 0) {
                TFAnimatedListView.this.mRecycler.clearShouldRetainView();
            }

        }
        
        /**
         * Recycles every cached bitmap and empties all three maps, which always clears the
         * recycler's retained views.
         */
        public void removeAll() {
            int i;
            
            if (TFAnimatedListView.this.mUseAnimationCache) {
                for (i = 0; i < mAnimations.size(); i++) {
                    int key = mAnimations.keyAt(i);
                    ItemAnimation itemAnimation = mAnimations.get(key);
                    
                    if (itemAnimation != null) {                        
                        if (itemAnimation instanceof TranslateItemAnimation) {
                            final TranslateItemAnimation ani = (TranslateItemAnimation) itemAnimation;
                            Bitmap b = ani.mCache;
                            if (b != null) {
                                b.recycle();
                                ani.mCache = null;
                            }
                        }
                    }
                }
                
                for (i = 0; i < mRetainAnimations.size(); i++) {
                    int key = mRetainAnimations.keyAt(i);
                    ItemAnimation itemAnimation = mRetainAnimations.get(key);
                    
                    if (itemAnimation != null) {
                        
                        if (itemAnimation instanceof TranslateItemAnimation) {
                            final TranslateItemAnimation ani = (TranslateItemAnimation) itemAnimation;
                            Bitmap b = ani.mCache;
                            if (b != null) {
                                b.recycle();
                                ani.mCache = null;
                            }
                        }
                    }
                }
                
                for (i = 0; i < mDeleteAnimations.size(); i++) {
                    int key = mDeleteAnimations.keyAt(i);
                    ItemAnimation itemAnimation = mDeleteAnimations.get(key);
                    
                    if (itemAnimation != null) {                        
                        if (itemAnimation instanceof TranslateItemAnimation) {
                            final TranslateItemAnimation ani = (TranslateItemAnimation) itemAnimation;
                            Bitmap b = ani.mCache;
                            if (b != null) {
                                b.recycle();
                                ani.mCache = null;
                            }
                        }
                    }
                }
            }
            
            mAnimations.clear();
            mRetainAnimations.clear();
            mDeleteAnimations.clear();
            
            if (mRetainAnimations.size() <= 0 && mDeleteAnimations.size() <= 0) {
                TFAnimatedListView.this.mRecycler.clearShouldRetainView();
            }
        }

        /**
         * Marks animating and drops any pending frame, then runs the first frame at once. The
         * start notice is sent only if that frame left something running; otherwise run has
         * already sent the stop notice.
         */
        public void start() {            
            mIsAnimating = true;
            
            removeCallbacks(this);
            run();
            
            if (mIsAnimating) {            
                if (TFAnimatedListView.this.mItemAnimationListener != null) {
                    TFAnimatedListView.this.mItemAnimationListener.OnItemAnimationStart();
                }
            }
        }

        @Override
        public void run() {
                        
            // All maps are stepped with the same timestamp so they stay in sync.
            final long curUpTime = SystemClock.uptimeMillis();
            boolean bAllFinished = true;      
            int anim_i = 0;
            int anim_cnt = 0;
            
            mTempItemList.clear();
            
            anim_cnt = mAnimations.size();
            
            // Walks from the highest key to the lowest; finished entries are only collected here
            // and removed after all three loops.
            for (anim_i = anim_cnt - 1; anim_i >= 0; anim_i--) {                
                final int position = mAnimations.keyAt(anim_i);
                ItemAnimation itemAnimation = mAnimations.get(position, null);

                assert itemAnimation != null;

                itemAnimation.computeAnimation(curUpTime);
                boolean bFinish = itemAnimation.isFinished();
                // Stays true when the maps are empty, so a frame with nothing to run ends the
                // animation.
                bAllFinished &= bFinish;
                    
                if (bFinish && !itemAnimation.getRetainOnFinish()) {                        
                    mTempItemList.add(itemAnimation);
                }
            }             
            
            // anim_cnt counts the animations that were present before this frame's removals.
            anim_cnt += mRetainAnimations.size();
            
            for (anim_i = mRetainAnimations.size() - 1; anim_i >= 0; anim_i--) {                
                final int position = mRetainAnimations.keyAt(anim_i);
                ItemAnimation itemAnimation = mRetainAnimations.get(position, null);

                assert itemAnimation != null;

                itemAnimation.computeAnimation(curUpTime);
                boolean bFinish = itemAnimation.isFinished();
                bAllFinished &= bFinish;
                    
                if (bFinish && !itemAnimation.getRetainOnFinish()) {                        
                    mTempItemList.add(itemAnimation);
                }
            }

            anim_cnt += mDeleteAnimations.size();
            
            for (anim_i = mDeleteAnimations.size() - 1; anim_i >= 0; anim_i--) {                
                final int position = mDeleteAnimations.keyAt(anim_i);
                ItemAnimation itemAnimation = mDeleteAnimations.get(position, null);

                assert itemAnimation != null;

                itemAnimation.computeAnimation(curUpTime);
                boolean bFinish = itemAnimation.isFinished();
                bAllFinished &= bFinish;
                    
                if (bFinish && !itemAnimation.getRetainOnFinish()) {                        
                    mTempItemList.add(itemAnimation);
                }
            }
            
            // Each finished instance is removed from all three maps; only the map that holds it
            // changes, but each call can clear the retained views.
            for (ItemAnimation aToDelete : mTempItemList) {
                removeItemAnimation(aToDelete);                        
                removeRetainItemAnimation(aToDelete);
                removeDeleteItemAnimation(aToDelete);                        
            }            

            // Nothing was scheduled at all, so the retained views are released at once.
            if (anim_cnt == 0) {
                TFAnimatedListView.this.mRecycler.clearShouldRetainView();
            }
            
            mTempItemList.clear();      
            
            // Asks for a redraw so dispatchDraw shows this frame's progress.
            TFAnimatedListView.this.invalidate();
            
            if (!bAllFinished) {
                // Schedules the next frame on the view's message queue until every animation
                // reports finished.
                TFAnimatedListView.this.post(this);
            } else {
                if (mIsAnimating) {
                    mIsAnimating = false;
                    if (TFAnimatedListView.this.mItemAnimationListener != null) {
                        TFAnimatedListView.this.mItemAnimationListener.OnItemAnimationStop();
                    }
                }
            }
        }
        
        /**
         * Drops every animation and pending frame right away and sends the stop notice only if an
         * animation was running.
         */
        public void forceFinish() {
            removeAll();
            
            removeCallbacks(this);
            
            if (mIsAnimating) {
                mIsAnimating = false;
                if (TFAnimatedListView.this.mItemAnimationListener != null) {
                    TFAnimatedListView.this.mItemAnimationListener.OnItemAnimationStop();
                }
            }
        }
        
    }
    
    /**
     * Plan for one row, built during layout before any animation exists; all fields start at 0,
     * which means a matrix-type animation, no translation and the list duration.
     */
    private class ItemAnimationData {
        int type;
        int startX;
        int startY;
        int deltaX;
        int deltaY;
        int anchorX;
        int anchorY;
        int anchorDeltaX;
        int anchorDeltaY;
        int delay;
        int duration;
        
        @Override
        public String toString() {
            // Used only for debug output.
            return new String("type : "+type
                            +", startX : "+startX+", startY : "+startY
                            +", deltaX : "+deltaX+", deltaY : "+deltaY
                            +", anchorX : "+anchorX+", anchorY : "+anchorY
                            +", anchorDeltaX : "+anchorDeltaX+", anchorDeltaY : "+anchorDeltaY
                            +", delay : "+delay
                            +", duration : "+duration);
        }
    }
    
    /**
     * Default type for inserted and deleted rows; custom callbacks take precedence over it.
     */
    private int mDefaultAnimationType = ITEM_ANIMATION_HORIZONTAL_SLIDE;
    /**
     * Both alpha bounds start at 255, so the fade type shows no visible fade until a range is set.
     */
    private int mAnimationMinAlpha = 255;
    private int mAnimationMaxAlpha = 255;
    /**
     * List-wide fallback duration in milliseconds for plans and callbacks that report none.
     */
    private int mAnimationDuration = ITEM_ANIMATION_DURATION;
    
    private int mInsertAnimationDelay = 0;
    private int mDeleteAnimationDelay = 0;
    private int mTranslateAnimationDelay = 0;
    
    /**
     * Zero means fall back to mAnimationDuration; the setters only accept positive values.
     */
    private int mInsertAnimationDuration = 0;
    private int mDeleteAnimationDuration = 0;
    
    /**
     * Off by default, so rows are drawn live with view.draw.
     */
    private boolean mUseAnimationCache = false;


    /**
     * Moves a row by dest - delta·(1-progress) plus anchor + anchorDelta·progressWithoutDelay,
     * with progress running from 0 to 1 over the duration.
     */
    public static class TranslateItemAnimation extends ItemAnimation {

        // dest position
        int mOffsetXDest = 0;
        /**
         * Destination offset, the sum of start and delta passed to translate; calling translate
         * again adds to it.
         */
        int mOffsetYDest = 0;   
        int mDelayTime = 0;
        /**
         * Progress after the delay, from 0 to 1; it drives the main translation and the fade
         * alpha.
         */
        float mProgress;

        /**
         * Progress over the full duration, ignoring the delay; it drives the anchor translation,
         * so anchors keep moving during the delay.
         */
        private float mProgressWithoutDelay;
        
        float mXSpeedFactor = 1.0f;
        float mYSpeedFactor = 1.0f;
        
        /**
         * Start time on the SystemClock.uptimeMillis clock, set by start.
         */
        long mStartTime;
        
        // applied translate
        int mDeltaX;
        int mDeltaY;
        /**
         * Set by start; 0 only until start is called.
         */
        int mDuration;

        // final transilation
        int mAnchorX;
        int mAnchorY;
        // will move such that the given anchor moves those many pixels
        int mAnchorDeltaX;
        int mAnchorDeltaY;

        Rect mTmpRect = new Rect();
        
        /**
         * Bitmap copy of the row; when present, draw uses it instead of view.draw, and
         * ItemAnimator recycles it on removal.
         */
        private Bitmap mCache;
        /**
         * Paint used to draw the bitmap; the list sets its alpha for the fade type.
         */
        private Paint mPaint;
   
        /**
         * Returns the accumulated y destination from translate.
         */
        public int getDestOffsetY() {
                return mOffsetYDest;
        }
        
        public int getDestOffsetX() {
            return mOffsetXDest;
    }
        
        /**
         *    
         * @param startOffsetX
         * @param deltaX
         * @param startOffsetY
         * @param deltaY
         */
        public void translate(int startOffsetX, int deltaX, int startOffsetY, int deltaY) {
                // The final offset is start plus delta; startX 480 and deltaX -480 give a
                // destination of 0.
                mOffsetXDest += startOffsetX;
                mOffsetXDest += deltaX;
                
                mDeltaX = deltaX;
                
                mOffsetYDest += startOffsetY;
                mOffsetYDest += deltaY;
                
                mDeltaY = deltaY;
        }
        
        /**
         * 
         * @param anchorX The position Where will this item animate to until animation finished
         * @param anchorDeltaX This animation will move X such that the anchorX and anchorY moves that much in the X direction
         */
        public void move(int anchorX, int anchorDeltaX, int anchorY, int anchorDeltaY) {
                // Anchor start and anchor travel are stored as given, for use in draw.
                mAnchorX = anchorX;
                mAnchorY = anchorY;
                mAnchorDeltaX = anchorDeltaX;
                mAnchorDeltaY = anchorDeltaY;
        }
        
        /**
         * Delay in milliseconds that holds progress at 0 inside the same total duration.
         */
        public void delay(int timeInMillisec) {
                mDelayTime = timeInMillisec;
          }
      
        /** @deprecated */
        @Deprecated
        public void setXSpeedFactor(float xFactor) {
            if (xFactor > 0.0f) {
                mXSpeedFactor = xFactor;
            }
        }
        
        /** @deprecated */
        @Deprecated
        public void setYSpeedFactor(float yFactor) {
            if (yFactor > 0.0f) {
                mYSpeedFactor = yFactor;
            }
        }

        /**
         * Before start has run, only a no-op animation counts as finished; afterwards it finishes
         * at start plus duration, with no extra time for the delay.
         */
        @Override
        public boolean isFinished() {
            final boolean nRet;
            
            if (mDuration == 0) {
                nRet = (mDelayTime == 0) && (mDeltaX == 0) && (mDeltaY == 0);
            } else {
                final long currentTime = SystemClock.uptimeMillis();
                nRet = (mStartTime + mDuration <= currentTime);
            }
            
            return nRet;
        }

        /**
         * With duration 300, delay 100 and 200 ms elapsed, progress is 100/200 = 0.5 and progress
         * without delay is 200/300 ≈ 0.67; before 100 ms the progress stays at 0.
         */
        @Override
        public void computeAnimation(long curUpTime) {
                
            final long elapsed = (curUpTime - mStartTime);
            
            if (mDelayTime > 0) {
            
                if (mDelayTime > elapsed) {
                    mProgress = 0.0f;
                } else {
                    mProgress = ((float) (elapsed - mDelayTime)) / ((float) (mDuration - mDelayTime));
                }
            } else {
                mProgress = ((float) elapsed) / ((float) mDuration);
            }
            
            mProgressWithoutDelay = ((float) elapsed) / ((float) mDuration);

            // Values are capped at 1 but not raised above 0 when the start time is ahead of
            // curUpTime.
            if (mProgress > 1.0f) 
                mProgress = 1.0f;
                
            if (mProgressWithoutDelay > 1.0f) {
                mProgressWithoutDelay = 1.0f;
            }
        }

        /** 
         * @deprecated
         */
        @Override
        @Deprecated
        public void getTransformation (Transformation outTransform) {
            // Puts the main translation into a matrix, without the anchor part that draw adds.
            outTransform.setTransformationType(Transformation.TYPE_MATRIX);
            final Matrix m = outTransform.getMatrix();
            
            m.reset();
            m.setTranslate((float) mOffsetXDest - ((float) mDeltaX) * (1.0f - mProgress), (float) mOffsetYDest - ((float) mDeltaY) * (1.0f - mProgress)); // For View Type    
        }

        public float getProgress() {
            return mProgress;
        }
        
        public float getProgressWithoutDelay() {
            return mProgressWithoutDelay;
        }
                
        /**
         * A duration of 0 falls back to the 300 ms constant.
         */
        public void start(long startTime, int duration) {
            mStartTime = startTime;
            if (duration == 0) {
                mDuration = ITEM_ANIMATION_DURATION;
            } else {
                mDuration = duration;
            }
        }
        
        public int getDuration() {
            return mDuration;
        }
        
        /**
         * Always a matrix-type animation; the list creates them with retainOnFinish false.
         */
        public TranslateItemAnimation(boolean retainOnFinish) {
            super (TYPE_MATRIX_MODIFICATION, retainOnFinish);
        }

        /**
         * Takes the row's hit rect in list coordinates, applies the main translation and the
         * anchor translation, and clips to the moved rect, then draws either the live view at its
         * own position or the bitmap at the rect's corner.
         */
        @Override
        public void draw(Canvas canvas, View view) {
            
            view.getHitRect(mTmpRect);
            
            if (mProgress > 1.0f) {
            
                mProgress = 1.0f;    
            
            }
            
            if (mProgressWithoutDelay > 1.0f) {
                
                mProgressWithoutDelay = 1.0f;    
                
            }
            
            canvas.save();
            canvas.translate( // For View Type
            (float) mOffsetXDest - ((float) mDeltaX) * (1.0f - mProgress), 
            (float) mOffsetYDest - ((float) mDeltaY) * (1.0f - mProgress)
            );
            canvas.translate( // for anchoring
                    (float)mAnchorX+mAnchorDeltaX*(float)mProgressWithoutDelay,
                    (float)mAnchorY+mAnchorDeltaY*(float)mProgressWithoutDelay
            );
            canvas.clipRect(mTmpRect);
            if (mCache == null) {
                // The live view draws in its own coordinates, so the canvas is moved to its left
                // and top minus its scroll.
                canvas.translate(view.getLeft()-view.getScrollX(), view.getTop()-view.getScrollY());
                view.draw(canvas);
            } else {
                canvas.drawBitmap(mCache, mTmpRect.left, mTmpRect.top, mPaint);
            }
            canvas.restore();
        }
        
        /**
         * Replaces any earlier copy. The view's drawing cache is turned on or rebuilt for the
         * capture, copied with Bitmap.createBitmap so destroying the view's cache keeps the copy,
         * and then its earlier cache setting is restored.
         */
        public void createDrawingCache(View view) {
            if (mCache != null) {
                mCache.recycle();
                mCache = null;
            }
            
            final boolean cacheEnable = view.isDrawingCacheEnabled();
            
            if (!cacheEnable) {
                view.setDrawingCacheEnabled(true);
            } else {
                view.destroyDrawingCache();
            }

            if (view instanceof TextView) {
                final TextView v = (TextView)view;
                // A TextView gets its pre-draw pass before the cache is built.
                v.onPreDraw();
            }
            
            view.buildDrawingCache();
            
            final Bitmap tempCache = view.getDrawingCache();
            
            if (tempCache != null) {
                mCache = Bitmap.createBitmap(tempCache);
            }
            
            view.destroyDrawingCache();
            
            if (!cacheEnable) {
                view.setDrawingCacheEnabled(false);
            }
        }

        /**
         * @return the mPaint
         */
        public Paint getPaint() {
            // Null until the list sets a paint in its draw paths.
            return mPaint;
        }

        /**
         * @param paint the mPaint to set
         */
        public void setPaint(Paint paint) {
            this.mPaint = paint;
        }
        
    }
    
    
    /** @hide */
    class CustomItemInsertItemAnimation extends ItemAnimation {

        /**
         * Progress is elapsed time over duration and is not capped here; draw caps it at 1.
         */
        @Override
        public void computeAnimation(long curUpTime) {

            this.mProgress = ((float) (curUpTime - mStartTime)) / ((float) mDuration);
        }

        /**
         * Finishes at start plus duration, checked against the current clock.
         */
        @Override
        public boolean isFinished() {
            final long currentTime = SystemClock.uptimeMillis();
            return (mStartTime + mDuration <= currentTime);
        }

        /**
         * Moves the canvas to the row's top-left and moves the shared rect to the origin; a hit
         * rect of (0,200,480,300) becomes a translation of (0,200) and a rect of (0,0,480,100).
         */
        @Override
        public void draw(Canvas canvas, View child) {
            
            assert TFAnimatedListView.this.mCustomItemInsertDrawCallback != null;
            
            child.getHitRect(TFAnimatedListView.this.mTempRect);
            
            if (this.mProgress > 1.0f) {
                
                this.mProgress = 1.0f;    
            
            }
            
            final int count = canvas.save();
            canvas.translate(TFAnimatedListView.this.mTempRect.left, TFAnimatedListView.this.mTempRect.top);
            TFAnimatedListView.this.mTempRect.offsetTo(0, 0);

            TFAnimatedListView.this.mCustomItemInsertDrawCallback.drawInsertItemAnimation(canvas, this.mItemIndex, child, TFAnimatedListView.this.mTempRect, this.mProgress);
            canvas.restoreToCount(count);
        }

        /**
         * Sets timing and the current adapter position handed to the callback and resets progress
         * to 0.
         */
        public void start(long startTime, int itemIndex, int duration) {
            this.mStartTime = startTime;
            this.mDuration = duration;
            this.mItemIndex = itemIndex;

            this.mProgress = 0.0f;
        }

        /**
         * Custom-draw type, removed once finished.
         */
        public CustomItemInsertItemAnimation() {
            super(TYPE_CUSTOM_DRAW, false);
        }

        /**
         * Timing fields use long so that the sum with start time stays on the uptime clock scale.
         */
        long mStartTime = 0;
        long mDuration = 0;
        int mItemIndex = 0;
        
        private float mProgress;
        
    }

    /** @hide */
    class CustomItemDeleteItemAnimation extends ItemAnimation {

        /**
         * Same timing rule as the insert version: elapsed over duration, capped in draw.
         */
        @Override
        public void computeAnimation(long curUpTime) {

            this.mProgress = ((float) (curUpTime - mStartTime)) / ((float) mDuration);
        }

        /**
         * Finishes at start plus duration, checked against the current clock.
         */
        @Override
        public boolean isFinished() {
            final long currentTime = SystemClock.uptimeMillis();
            return (mStartTime + mDuration <= currentTime);
        }

        /**
         * Same canvas set-up as the insert version; the view is the retained view of the deleted
         * row, and mItemIndex is its previous position.
         */
        @Override
        public void draw(Canvas canvas, View view) {

            assert TFAnimatedListView.this.mCustomItemDeleteDrawCallback != null;
            
            view.getHitRect(TFAnimatedListView.this.mTempRect);
            
            if (this.mProgress > 1.0f) {
            
                this.mProgress = 1.0f;    
            
            }
            
            final int count = canvas.save();
            canvas.translate(TFAnimatedListView.this.mTempRect.left, TFAnimatedListView.this.mTempRect.top);
            TFAnimatedListView.this.mTempRect.offsetTo(0, 0);

            TFAnimatedListView.this.mCustomItemDeleteDrawCallback.drawDeleteItemAnimation(canvas, this.mItemIndex, view, TFAnimatedListView.this.mTempRect, this.mProgress);
            canvas.restoreToCount(count);
        }

        /**
         * Sets timing and the deleted row's previous position and resets progress to 0.
         */
        public void start(long startTime, int itemIndex, int duration) {
            this.mStartTime = startTime;
            this.mDuration = duration;
            this.mItemIndex = itemIndex;

            this.mProgress = 0.0f;
        }

        /**
         * Custom-draw type, removed once finished.
         */
        public CustomItemDeleteItemAnimation() {
            super(TYPE_CUSTOM_DRAW, false);
        }

        /**
         * Stored as long, like the insert version.
         */
        long mStartTime = 0;
        long mDuration = 0;
        int mItemIndex = 0;
        private float mProgress;
    }

}
