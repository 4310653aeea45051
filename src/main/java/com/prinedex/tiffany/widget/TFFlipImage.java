/*
 * Shows adapter-supplied images as a split-flap display: each image is drawn as a top half and a
 * bottom half, and flipping folds the top half away and folds the new bottom half into place. Two
 * identical frames are stacked, a back one that holds the image revealed during a flip and a front
 * one that holds the current image; feedFrame loads images into both. Flip requests set a busy
 * flag and go through a Handler, which runs the two fold animations in sequence; the second
 * animation's end listener refeeds the frames and clears the flag. Adapter change notifications
 * reset the position to zero and rebuild both frames.
 */
package com.prinedex.tiffany.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class TFFlipImage extends FrameLayout {
    private static final String TAG = "TFFlipImage";

    /**
     * Total flip time in milliseconds; each of the two folds gets half, so 300 gives 150 ms per
     * fold.
     */
    private static final int FLIP_ANIMATION_DURATION = 300;
    /**
     * Message codes for AnimationHandler. FLIP_NEXT and FLIP_BEFORE are also stored in
     * mFlipDirectionBefore to record the last direction that was animated.
     */
    private static final int FLIP_NEXT = 0;
    private static final int FLIP_BEFORE = 1;
    private static final int FLIP_NEXT_WAITING = 2;
    private static final int FLIP_BEFORE_WAITING = 3;
    
    /**
     * Both frames give their halves these same ids, so every lookup goes through the specific
     * frame's findViewById to reach that frame's own half.
     */
    private static final int ID_TOP = 0x10000000;
    private static final int ID_BOTTOM = 0x20000000;
    
    protected ITFFlipImageAdapter mAdapter;

    private LinearLayout mFrontFrame;
    private LinearLayout mBackFrame;
    private AnimationHandler mAnimationHandler = new AnimationHandler();
    
    /**
     * Cached from the adapter in onDataChanged. A count of zero makes the flip methods do nothing.
     */
    private int mItemCount;
    private int mCurrentPosition;
    private int mAnimationDuration = FLIP_ANIMATION_DURATION;
    /**
     * Set when a flip starts and cleared by the second fold's end listener, on detach, or on a
     * data change. While it is set, new flip requests are queued rather than started.
     */
    private boolean mOnAnimation;
    /**
     * Starts at 0, which equals FLIP_NEXT. That matches the forward feed done by init, so the
     * first flipToPrev refeeds the frames backwards.
     */
    private int mFlipDirectionBefore;
    private Drawable mItemBackgroundDrawable;
    
    /**
     * Routes the adapter's change and invalidation callbacks to the same rebuild.
     */
    private DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            onDataChanged();
        }
        
        @Override
        public void onInvalidated() {
            onDataInvalidated();
        }
    };

    public TFFlipImage(Context context) {
        this(context, null);
    }
    
    public TFFlipImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        init();
    }

    public TFFlipImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    /**
     * Drops pending flip and waiting messages so none runs on a detached view. The flip they drop,
     * or whose animation the detach ends, never reaches its end listener, so the flag is cleared
     * here.
     */
    protected void onDetachedFromWindow() {
        mAnimationHandler.removeMessages(FLIP_NEXT);
        mAnimationHandler.removeMessages(FLIP_BEFORE);
        mAnimationHandler.removeMessages(FLIP_NEXT_WAITING);
        mAnimationHandler.removeMessages(FLIP_BEFORE_WAITING);
        mOnAnimation = false;
        
        super.onDetachedFromWindow();
    }

    /**
     * Discards any existing frames and builds fresh ones, so halves from a previous adapter or a
     * running animation are not reused. The stored background is applied before the frames are
     * added. The back frame is added first so the front frame draws on top of it. When called from
     * a constructor, mAdapter is still null, so feedFrame leaves the halves empty.
     */
    private void init() {
        int childCount = getChildCount();
        if (childCount > 0) {
            removeAllViews();
        }
        
        createFrontFrame();
        createBackFrame();
        
        if (mFrontFrame == null || mBackFrame == null) {
            Log.w(TAG, "basic frame inflate on initialize failed.");
        } else {
            setItemBackgroundDrawable(mItemBackgroundDrawable);
            feedFrame(false, true);
            
            addView(mBackFrame);
            addView(mFrontFrame);
        }
    }
    
    /**
     * Builds a vertical pair of halves centered in this view. createBackFrame builds the same
     * structure.
     */
    private void createFrontFrame() {
        Context context = getContext();
        FrameLayout.LayoutParams frontCommon = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        frontCommon.gravity = Gravity.CENTER;
        
        LinearLayout frontFrame = new LinearLayout(context);
        frontFrame.setLayoutParams(frontCommon);
        frontFrame.setOrientation(LinearLayout.VERTICAL);
        
        // The false and true flags choose which half of the shared image each view draws (see
        // HalfFrame.onDraw).
        HalfFrame frontFrameTop = new HalfFrame(context, false);
        frontFrameTop.setId(ID_TOP);
        HalfFrame frontFrameBottom = new HalfFrame(context, true);
        frontFrameBottom.setId(ID_BOTTOM);

        frontFrame.addView(frontFrameTop);
        frontFrame.addView(frontFrameBottom);

        mFrontFrame = frontFrame;
    }
    
    private void createBackFrame() {
        Context context = getContext();
        FrameLayout.LayoutParams backCommon = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        backCommon.gravity = Gravity.CENTER;
        
        LinearLayout backFrame = new LinearLayout(context);
        backFrame.setLayoutParams(backCommon);
        backFrame.setOrientation(LinearLayout.VERTICAL);
        
        HalfFrame backFrameTop = new HalfFrame(context, false);
        backFrameTop.setId(ID_TOP);
        HalfFrame backFrameBottom = new HalfFrame(context, true);
        backFrameBottom.setId(ID_BOTTOM);
        
        backFrame.addView(backFrameTop);
        backFrame.addView(backFrameBottom);
        
        mBackFrame = backFrame;
    }

    /**
     * Does nothing without an adapter. A position outside 0..mItemCount-1 falls back to 0 rather
     * than throwing; with 5 items, 7 becomes 0. The frames are refed forward from the new
     * position.
     */
    public void setItemPosition(int pos) {
        ITFFlipImageAdapter adapter = mAdapter;
        if (adapter != null) {
            if (pos < 0 || pos >= mItemCount) {
                mCurrentPosition = 0;
            } else {
                mCurrentPosition = pos;
            }
            
            feedFrame(false, true);
        }
    }
    
    public int getItemPosition() {
        return mCurrentPosition;
    }
    
    /**
     * Zero is allowed and gives folds with no duration.
     */
    public void setAnimationDuration(int time) {
        if (time < 0) {
            throw new IllegalArgumentException("Animation duration cannot be negative");
        }
        
        mAnimationDuration = time;
    }
    
    public int getAnimationDuration() {
        return mAnimationDuration;
    }
    
    public void setItemBackgroundResource(int resid) {
        setItemBackgroundDrawable(getResources().getDrawable(resid));
    }
    
    /**
     * Stored so that init can reapply it after a rebuild. Because the halves measure from the
     * background first, the background sets the size of the whole widget.
     */
    public void setItemBackgroundDrawable(Drawable drawable) {
        mItemBackgroundDrawable = drawable;
        
        HalfFrame frontTop = (HalfFrame)mFrontFrame.findViewById(ID_TOP);
        HalfFrame frontBottom = (HalfFrame) mFrontFrame.findViewById(ID_BOTTOM);
        
        HalfFrame backTop = (HalfFrame) mBackFrame.findViewById(ID_TOP);
        HalfFrame backBottom = (HalfFrame) mBackFrame.findViewById(ID_BOTTOM);
        
        if (frontTop == null
                || frontBottom == null
                || backTop == null
                || backBottom == null) {
            Log.w(TAG, "basic frame on setItemBackgroundDrawable() is null.");
        } else {
            frontTop.setFrameBackground(drawable);
            frontBottom.setFrameBackground(drawable);
            
            backTop.setFrameBackground(drawable);
            backBottom.setFrameBackground(drawable);
        }
    }
    
    /**
     * Loads the four halves around mCurrentPosition without changing it. The neighbour wraps at
     * both ends: with 5 items, going forward from 4 targets 0, and going back from 0 targets 4.
     * Nothing happens without an adapter or with no items.
     */
    private void feedFrame(boolean countBack, boolean hideBackFrame) {
        ITFFlipImageAdapter adapter = mAdapter;
        int count = mItemCount;
        int currentPosition = mCurrentPosition;
        if (adapter != null && count > 0) {
            LinearLayout frontFrame = mFrontFrame;
            LinearLayout backFrame = mBackFrame;
            if (frontFrame == null || backFrame == null) {
                Log.w(TAG, "basic frame on feed is null.");
            } else {
                HalfFrame frontTop = (HalfFrame) frontFrame.findViewById(ID_TOP);
                HalfFrame frontBottom = (HalfFrame) frontFrame.findViewById(ID_BOTTOM);
                HalfFrame backTop = (HalfFrame) backFrame.findViewById(ID_TOP);
                HalfFrame backBottom = (HalfFrame) backFrame.findViewById(ID_BOTTOM);
                if (frontTop == null
                        || frontBottom == null
                        || backTop == null
                        || backBottom == null) {
                    Log.w(TAG, "inner item on feed is null.");
                } else {
                    int targetPosition;
                    
                    if (countBack) {
                        if (currentPosition <= 0) {
                            targetPosition = count - 1;
                        } else {
                            targetPosition = currentPosition - 1;
                        }
                    } else {
                        if (currentPosition >= count - 1) {
                            targetPosition = 0;
                        } else {
                            targetPosition = currentPosition + 1;
                        }
                    }
                    
                    Drawable nextDrawable = adapter.getImage(targetPosition);
                    Drawable currentDrawable = adapter.getImage(currentPosition);
                     
                    // The back top holds the neighbour's top half, which is revealed when the
                    // front top folds away. The back bottom and both front halves hold the current
                    // image, so the widget looks unchanged until a flip runs.
                    backTop.setFrameImage(nextDrawable);
                    backBottom.setFrameImage(currentDrawable);
                    frontTop.setFrameImage(currentDrawable);
                    frontBottom.setFrameImage(currentDrawable);
                    
                    // Hidden between flips; the flip methods make it visible again before
                    // animating.
                    if (hideBackFrame) {
                        backFrame.setVisibility(View.GONE); 
                    } else {
                        backFrame.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
    
    /**
     * Advances to the next item, wrapping from the last item to 0, then schedules the fold
     * animation on the handler.
     */
    public void flipToNext() {
        int count = mItemCount;
        if (count > 0) {
            // A busy widget posts a waiting message. The handler calls this method again, and that
            // call re-posts the message for as long as the flag is still set, so the request is
            // retried until the current flip ends.
            if (mOnAnimation) {
                mAnimationHandler.sendMessage(mAnimationHandler.obtainMessage(FLIP_NEXT_WAITING));
            } else {
                mOnAnimation = true;
                
                // The frames were last fed backwards, so the back top holds the previous image.
                // They are refed forward from the old position before it changes, so the back top
                // gets current+1.
                if (mFlipDirectionBefore == FLIP_BEFORE) {
                    feedFrame(false, true);
                }
                
                // The position is advanced before the animation runs, so the animation reads the
                // new item from mCurrentPosition.
                if (mCurrentPosition >= count - 1) {
                    mCurrentPosition = 0;
                } else {
                    ++mCurrentPosition;
                }
                
                // The animation starts later on the handler, not inside this call. The handler
                // records FLIP_NEXT as the last direction.
                mAnimationHandler.sendMessage(mAnimationHandler.obtainMessage(FLIP_NEXT));
            }
        }
    }
    
    /**
     * Mirror of flipToNext: it steps back with wrap (0 goes to count-1), and it refeeds backwards
     * only when the last animated direction was forward.
     */
    public void flipToPrev() {
        int count = mItemCount;
        if (count > 0) {
            if (mOnAnimation) {
                mAnimationHandler.sendMessage(mAnimationHandler.obtainMessage(FLIP_BEFORE_WAITING));
            } else {
                mOnAnimation = true;
                
                if (mFlipDirectionBefore == FLIP_NEXT) {
                    feedFrame(true, true);
                }
                
                if (mCurrentPosition <= 0) {
                    mCurrentPosition = count - 1;
                } else {
                    --mCurrentPosition;
                }
                
                mAnimationHandler.sendMessage(mAnimationHandler.obtainMessage(FLIP_BEFORE));
            }
        }
    }
    
    public void flipToPosition(int pos) {
        // TODO: Implement method flipToPosition(int pos);
        try {
            throw new Exception("Sorry. Not yet implemented.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Runs the two folds for a forward flip. The front top folds away over the first half of the
     * duration, which uncovers the back top (the new image). After a delay of the same length, the
     * front bottom folds down into place showing the new image.
     */
    private void doFlipNextAnimation() {
        ITFFlipImageAdapter adapter = mAdapter;
        if (adapter != null) {
            LinearLayout frontFrame = mFrontFrame;
            
            LinearLayout backFrame = mBackFrame;
            // The back frame must show through while the front top folds away.
            backFrame.setVisibility(View.VISIBLE);
            
            final HalfFrame frontTop = (HalfFrame) frontFrame.findViewById(ID_TOP);
            final HalfFrame frontBottom = (HalfFrame) frontFrame.findViewById(ID_BOTTOM);
            if (frontTop == null || frontBottom == null) {
                Log.w(TAG, "Animation target views at doFlipNextAnimation() are null.");
            } else {
                // Integer halving: 300 gives 150 ms per fold, and 301 also gives 150.
                int halfDuration = 0;
                if (mAnimationDuration > 0) {
                    halfDuration = mAnimationDuration / 2;
                }
                
                // The pivot comes from the half's current size, so the half must already be laid
                // out for the hinge to sit on its bottom edge.
                FlipAnimation aniTop = new FlipAnimation(
                        frontTop, FlipAnimation.FOLD_TOP_TO_FRONT, halfDuration);
                if (aniTop != null) {
                    aniTop.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationEnd(Animation ani) {
                            // Left invisible after folding edge-on, so the back top stays
                            // uncovered until the end of the second fold.
                            frontTop.setVisibility(View.INVISIBLE);
                        }
                        
                        public void onAnimationRepeat(Animation ani) {
                        }
                        
                        public void onAnimationStart(Animation ani) {
                        }
                    });
                }

                // The start offset equals the first fold's length, so this fold begins as the top
                // fold ends.
                FlipAnimation aniBottom = new FlipAnimation(
                        frontBottom, FlipAnimation.FOLD_FRONT_TO_BOTTOM, halfDuration, halfDuration);
                if (aniBottom != null) {
                    // Read now, after mCurrentPosition has been advanced, so this is the incoming
                    // image.
                    final Drawable currentDrawable = adapter.getImage(mCurrentPosition);
                    
                    aniBottom.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationEnd(Animation ani) {
                            // Uses the new position to load current+1 into the back top for the
                            // next forward flip. The back frame is hidden and the front top is
                            // restored, so all four visible halves show the new image.
                            feedFrame(false, true);
                            
                            frontTop.setVisibility(View.VISIBLE);
                            
                            // The only place a completed forward flip clears the busy flag, which
                            // frees any queued waiting request.
                            mOnAnimation = false;
                        }
                        
                        public void onAnimationRepeat(Animation ani) {
                        }
                        
                        public void onAnimationStart(Animation ani) {
                            frontBottom.setFrameImage(currentDrawable);
                        }
                    });
                }
                
                if (aniTop != null) {
                    mAnimationHandler.post(aniTop);
                }
                
                if (aniBottom != null) {
                    mAnimationHandler.post(aniBottom);
                }
            }
        }
    }

    /**
     * Runs the same pair of folds as doFlipNextAnimation. Only the end listener differs: it
     * refeeds backwards, so the back top holds current-1 for the next backward flip.
     */
    private void doFlipBeforeAnimation() {
        ITFFlipImageAdapter adapter = mAdapter;
        if (adapter != null) {
            LinearLayout frontFrame = mFrontFrame;
            
            LinearLayout backFrame = mBackFrame;
            backFrame.setVisibility(View.VISIBLE);
            
            // animation
            final HalfFrame frontTop = (HalfFrame) frontFrame.findViewById(ID_TOP);
            final HalfFrame frontBottom = (HalfFrame) frontFrame.findViewById(ID_BOTTOM);

            if (frontTop == null || frontBottom == null) {
                Log.w(TAG, "Animation target views at doFlipNextAnimation() are null.");
            } else {
                int halfDuration = 0;
                if (mAnimationDuration > 0) {
                    halfDuration = mAnimationDuration / 2;
                }
                
                FlipAnimation aniTop = new FlipAnimation(
                        frontTop, FlipAnimation.FOLD_TOP_TO_FRONT, halfDuration);
                if (aniTop != null) {
                    aniTop.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationEnd(Animation ani) {
                            frontTop.setVisibility(View.INVISIBLE);
                        }
                        
                        public void onAnimationRepeat(Animation ani) {
                        }
                        
                        public void onAnimationStart(Animation ani) {
                        }
                    });
                }

                FlipAnimation aniBottom = new FlipAnimation(
                        frontBottom, FlipAnimation.FOLD_FRONT_TO_BOTTOM, halfDuration, halfDuration);
                if (aniBottom != null) {
                    final Drawable currentDrawable = adapter.getImage(mCurrentPosition);
                    
                    aniBottom.setAnimationListener(new Animation.AnimationListener() {
                        public void onAnimationEnd(Animation ani) {
                            // Loads current-1, with wrap, into the back top.
                            feedFrame(true, true);
                            
                            frontTop.setVisibility(View.VISIBLE);
                            
                            mOnAnimation = false;
                        }

                        public void onAnimationRepeat(Animation ani) {
                        }
                        
                        public void onAnimationStart(Animation ani) {
                            frontBottom.setFrameImage(currentDrawable);
                        }
                    });
                }
                
                mAnimationHandler.post(aniTop);
                mAnimationHandler.post(aniBottom);
            }
        }
    }

    /**
     * Rereads the count, resets to the first item and rebuilds both frames. A running flip is
     * abandoned because its views are discarded.
     */
    private void onDataChanged() {
        ITFFlipImageAdapter adapter = mAdapter;

        if (adapter != null) {
            mItemCount = adapter.getCount();
        } else {
            mItemCount = 0;
        }
        
        mCurrentPosition = 0; // 가장 첫번째 아이템에 대해 넘겨본다는 전체를 새로 하기때문에.
        // init() removes the animated halves, so a running flip never reaches its end listener.
        mOnAnimation = false;
        init();
    }
    
    /**
     * Invalidation is handled exactly like a change.
     */
    private void onDataInvalidated() {
        onDataChanged();
    }
    
    /**
     * The observer moves from the old adapter to the new one. The widget rebuilds even when the
     * adapter is null, leaving empty halves and a count of zero.
     */
    public void setAdapter(ITFFlipImageAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        
        mAdapter = adapter;
        
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        
        onDataChanged();
    }
    
    public ITFFlipImageAdapter getAdapter() {
        return mAdapter;
    }

    // inner use class
    private class AnimationHandler extends Handler {
        /**
         * Created with the no-argument constructor, so messages run on the thread that created the
         * view. The last direction is recorded after the animation is posted, which is in time for
         * the next flip call.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case FLIP_NEXT:
                doFlipNextAnimation();
                mFlipDirectionBefore = FLIP_NEXT;
                break;
            case FLIP_BEFORE:
                doFlipBeforeAnimation();
                mFlipDirectionBefore = FLIP_BEFORE;
                break;
            case FLIP_NEXT_WAITING:
                flipToNext();
                break;
            case FLIP_BEFORE_WAITING:
                flipToPrev();
                break;
            }
        }
    }
    
    /**
     * Draws one half of a composite image whose full height is twice this view's height. The top
     * half shows the upper half of that image and the bottom half shows the lower half, so a
     * stacked pair looks like one picture.
     */
    private class HalfFrame extends View {
        private Drawable mFrameBackgroundDrawable;
        private Drawable mFrameImageDrawable;
        private boolean mIsBottom;
        
        public HalfFrame(Context context, boolean isBottom) {
            super(context);

            mIsBottom = isBottom;
        }
        
        /**
         * Ignores the parent's measure specs whenever a drawable is set. The size comes from the
         * background, or else from the image: a 200x300 background gives 200x150. A negative
         * intrinsic height, meaning the drawable has no size, gives a height of 0.
         */
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            Drawable backDrawable = mFrameBackgroundDrawable;
            Drawable imageDrawable = mFrameImageDrawable;
            
            if (backDrawable == null && imageDrawable == null) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                int width = 0;
                int height = 0;
                
                if (backDrawable != null) {
                    width = backDrawable.getIntrinsicWidth();
                    height = backDrawable.getIntrinsicHeight();
                } else if (imageDrawable != null) {
                    width = imageDrawable.getIntrinsicWidth();
                    height = imageDrawable.getIntrinsicHeight();
                }
                
                if (height > 0) {
                    height /= 2;
                } else {
                    height = 0;
                }
                
                setMeasuredDimension(width, height);
            }
        }
        
        /**
         * Draws nothing until the view has a nonzero size.
         */
        public void onDraw(Canvas canvas) {
            int width = getWidth();
            int height = getHeight();
            
            if (width == 0 || height == 0) {
                // can't draw for exception case. 
            } else {
                // Shifting up by one half-height lets the bottom half draw in the same coordinates
                // as the top half and show only the lower portion of the image.
                if (mIsBottom) {
                    canvas.translate(0, -height);
                }
                
                Drawable backDrawable = mFrameBackgroundDrawable;
                if (backDrawable != null) {
                    // The background is drawn at its intrinsic size from the composite origin, so
                    // each half shows its own slice of it.
                    backDrawable.setBounds(0, 0, backDrawable.getIntrinsicWidth(), backDrawable.getIntrinsicHeight());
                    
                    backDrawable.draw(canvas);
                }
                
                Drawable imageDrawable = mFrameImageDrawable;
                if (imageDrawable != null) {
                    int intrinsicWidth = imageDrawable.getIntrinsicWidth();
                    int intrinsicHeight = imageDrawable.getIntrinsicHeight();
                    if (intrinsicWidth != 0 && intrinsicHeight != 0) {
                        int translateX = 0;
                        int validateWidth = width;
                        
                        // A narrower image is centered horizontally. A wider image is drawn with
                        // its bounds squeezed to the view width.
                        if (intrinsicWidth < width) {
                            translateX = (width - intrinsicWidth) / 2;
                            validateWidth = intrinsicWidth;
                        }
                        
                        // Centers the image on the seam between the halves. With height 150 and a
                        // 100-pixel-tall image, translateY is 100: the top half shows rows 0 to 50
                        // of the image at y 100 to 150, and the bottom half shows rows 50 to 100.
                        int translateY = intrinsicHeight / 2;
                        translateY = height - translateY;
                        
                        canvas.translate(translateX, translateY);
                        imageDrawable.setBounds(0, 0, validateWidth, intrinsicHeight);
                        imageDrawable.draw(canvas);
                    }
                }
            }
        }
        
        /**
         * Only stores the drawable; it takes effect on the next measure and draw.
         */
        public void setFrameBackground(Drawable drawable) {
            mFrameBackgroundDrawable = drawable;
        }
        
        /**
         * Redraws at once, which the animation start listeners rely on when they swap the bottom
         * image.
         */
        public void setFrameImage(Drawable drawable) {
            mFrameImageDrawable = drawable;
            invalidate();
        }
    }

    /**
     * Runnable wrapper so a prepared rotation can be posted to the handler and started on its
     * target view.
     */
    private class FlipAnimation implements Runnable {
        static final int FOLD_TOP_TO_FRONT = 0;
        static final int FOLD_FRONT_TO_BOTTOM = 1;
        static final int FOLD_LEFT_TO_FRONT = 2;
        static final int FOLD_FRONT_TO_RIGHT = 3;

        private TFFlipRotate3dAnimation mAnimation;
        private View mTargetView;
        
        /**
         * Takes the widget's whole animation duration, not half.
         */
        public FlipAnimation(View target, int direction) {
            this(target, direction, mAnimationDuration, 0);
        }
        
        public FlipAnimation(View target, int direction, int duration) {
            this(target, direction, duration, 0);
        }
        
        /**
         * Only the four FOLD_ constants produce a rotation. The hinge is placed on an edge of the
         * target using its size at construction time.
         */
        public FlipAnimation(View target, int direction, int duration, int delay) {
            mTargetView = target;
            
            if (direction == FOLD_TOP_TO_FRONT) {
                float centerY = target.getHeight();
                float centerX = target.getWidth();
                
                // Rotates 0 to -90 degrees about the x axis, hinged on the bottom edge at
                // (width/2, height), ending edge-on. Decelerating eases the fold out.
                mAnimation = new TFFlipRotate3dAnimation(0, -90, centerX / 2, centerY, 0.0f, false);
                mAnimation.setRotateAxis(TFFlipRotate3dAnimation.ROTATE_AXIS_X);
                mAnimation.setStartOffset(delay);
                mAnimation.setDuration(duration);
                mAnimation.setInterpolator(new DecelerateInterpolator());
            } else if (direction == FOLD_FRONT_TO_BOTTOM) {
                float centerX = target.getWidth();
                centerX /= 2;
                
                // Rotates from edge-on at 90 degrees back to flat, hinged on the top edge at
                // (width/2, 0), so this half meets the seam where the top fold ended.
                mAnimation = new TFFlipRotate3dAnimation(90, 0, centerX, 0.0f, 0.0f, false);
                mAnimation.setRotateAxis(TFFlipRotate3dAnimation.ROTATE_AXIS_X);
                mAnimation.setStartOffset(delay);
                mAnimation.setDuration(duration);
                mAnimation.setInterpolator(new AccelerateInterpolator());
            } else if (direction == FOLD_LEFT_TO_FRONT) {
                float centerY = target.getHeight();
                float centerX = target.getWidth();
                
                // No axis is set, so the default axis 0 (ROTATE_AXIS_Y) applies. The hinge is the
                // right edge at (width, height/2).
                mAnimation = new TFFlipRotate3dAnimation(0, 90, centerX, centerY / 2, 0.0f, false);
                mAnimation.setStartOffset(delay);
                mAnimation.setDuration(duration);
                mAnimation.setInterpolator(new DecelerateInterpolator());
            } else if (direction == FOLD_FRONT_TO_RIGHT) {
                float centerY = target.getHeight();
                
                // Also rotates about the y axis, from -90 degrees to flat, hinged on the left
                // edge.
                mAnimation = new TFFlipRotate3dAnimation(-90, 0, 0.0f, centerY / 2, 0.0f, false);
                mAnimation.setStartOffset(delay);
                mAnimation.setDuration(duration);
                mAnimation.setInterpolator(new AccelerateInterpolator());
            }
        }
        
        public void setAnimationListener(Animation.AnimationListener listener) {
            mAnimation.setAnimationListener(listener);
        }
        
        /**
         * Must run on the view's thread; posting to the handler ensures this.
         */
        public void run() {
            mTargetView.startAnimation(mAnimation);
        }
    }
    
    /**
     * Rotates the view about the x or y axis through a given pivot using a Camera, with an
     * optional depth movement along z.
     */
    private class TFFlipRotate3dAnimation extends Animation {
        public static final int ROTATE_AXIS_Y = 0;
        public static final int ROTATE_AXIS_X = 1;
        
        private final float mFromDegrees;
        private final float mToDegrees;
        private final float mCenterX;
        private final float mCenterY;
        private final float mDepthZ;
        private final boolean mReverse;
        private Camera mCamera;
        /**
         * The default of 0 means the y axis until setRotateAxis is called; values other than the
         * two constants are ignored.
         */
        private int mRotateAxis;
        
        public TFFlipRotate3dAnimation(float fromDegrees, float toDegrees,
                float centerX, float centerY, float depthZ, boolean reverse) {
            mFromDegrees = fromDegrees;
            mToDegrees = toDegrees;
            mCenterX = centerX;
            mCenterY = centerY;
            mDepthZ = depthZ;
            mReverse = reverse;
        }
        
        public void setRotateAxis(int axis) {
            if (axis == ROTATE_AXIS_Y || axis == ROTATE_AXIS_X) {
                mRotateAxis = axis;
            }
        }
        
        /**
         * The Camera is created here because the framework calls initialize before any
         * applyTransformation.
         */
        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            mCamera = new Camera();
        }
        
        /**
         * The angle moves linearly with the interpolated time: from 90 to 0 at time 0.25 gives
         * 67.5 degrees.
         */
        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final float fromDegrees = mFromDegrees;
            float degrees = fromDegrees + ((mToDegrees - fromDegrees) * interpolatedTime);
    
            final float centerX = mCenterX;
            final float centerY = mCenterY;
            final Camera camera = mCamera;
    
            final Matrix matrix = t.getMatrix();
    
            // Without reverse, the depth offset shrinks from mDepthZ to 0; with reverse, it grows
            // from 0. Every caller passes a depth of 0, so no offset is applied.
            camera.save();
            if (mReverse) {
                camera.translate(0.0f, 0.0f, mDepthZ * interpolatedTime);
            } else {
                camera.translate(0.0f, 0.0f, mDepthZ * (1.0f - interpolatedTime));
            }
            
            if (mRotateAxis == ROTATE_AXIS_Y) {
                camera.rotateY(degrees);
            } else if (mRotateAxis == ROTATE_AXIS_X) {
                camera.rotateX(degrees);
            }
    
            camera.getMatrix(matrix);
            camera.restore();
    
            // Moves the pivot to the origin before the camera rotation and back after it, so the
            // view turns about (centerX, centerY) rather than its top-left corner.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }

    /**
     * getImage is called only with positions 0 to getCount()-1, and the observer methods let the
     * widget rebuild when the data changes.
     */
    public static interface ITFFlipImageAdapter {
        public int getCount();
        public Drawable getImage(int position);
        
        public void registerDataSetObserver(DataSetObserver observer);
        public void unregisterDataSetObserver(DataSetObserver observer);
    }
    
    /**
     * Keeps the caller's list itself, so later edits to it show up after notifyDataSetChanged. An
     * out-of-range position makes ArrayList.get throw IndexOutOfBoundsException.
     */
    public static class ArrayTFFlipImageAdapter extends BaseTFFlipImageAdapter {
        private ArrayList<Drawable> mData;
        
        public ArrayTFFlipImageAdapter(ArrayList<Drawable> data) {
            mData = data;
        }

        public int getCount() {
            return mData.size();
        }

        public Drawable getImage(int position) {
            return mData.get(position);
        }
    }
    
    /**
     * Supplies observer bookkeeping through a DataSetObservable, leaving subclasses to supply only
     * the count and the images.
     */
    public abstract static class BaseTFFlipImageAdapter implements ITFFlipImageAdapter {
        private final DataSetObservable mDataSetObservable = new DataSetObservable();
        
        public void registerDataSetObserver(DataSetObserver observer) {
            mDataSetObservable.registerObserver(observer);
        }
        
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mDataSetObservable.unregisterObserver(observer);
        }
        
        /**
         * Each registered widget resets to position 0 and rebuilds its frames.
         */
        public void notifyDataSetChanged() {
            mDataSetObservable.notifyChanged();
        }
        
        public void notifyDataSetInvalidated() {
            mDataSetObservable.notifyInvalidated();
        }
    }

}
