/*
 * Draws one draggable alarm handle on a cover screen. It turns a touch, or a hover when
 * hover-to-action or touch exploration is on, into a dismiss or snooze trigger on its
 * ClearCoverSlidingTab parent. A press inside the handle area moves the state from NORMAL to
 * ACTIVE and grabs the parent, and moves then scale a moving circle by the finger's distance from
 * the target centre. Once that ratio passes a threshold the handle dispatches the trigger and
 * becomes TRIGGERED, while lifting or cancelling while still ACTIVE returns to NORMAL. Every state
 * change goes through setHandleState, which redraws the views, while a Handler message loop cycles
 * the arrow frames while the handle is NORMAL and visible.
 */
package com.sec.android.app.clockpackage;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.secutil.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * setParent must be called before the first arrow frame runs, 300 ms after construction, and
 * before any event arrives, because the handler and handleEvent both dereference mParent without a
 * null check.
 */
public class ClearCoverImageHandle extends FrameLayout {
    private final String TAG = "ClearCoverImageHandle";
    private boolean useExternalArrowImage = false;
    private boolean enableArrowAnimation = true;

    /**
     * 1 selects the dismiss images and the leftArrow view, and any other value selects the snooze
     * images. The arrow loop animates only types 1 and 2, and the value is also passed to the
     * parent as the grab state and trigger id.
     */
    private int mHandleType = 0;

    private final int CHANGE_ARROW_MSG = 100;
    /**
     * Interval in milliseconds between arrow frames; with four frames one full cycle takes 1200
     * ms.
     */
    private final int CHANGE_ARROW_DELAY = 300;

    private final float SCALE_ANI_NORMAL = (float) 1.0;
    /**
     * End scale of the target circle's grow animation on a mini cover; the normal cover ends at
     * 1.0.
     */
    private final float SCALE_ANI_MINI = (float) 2.6;

    private int mArrowLeftAnimation[] = {
            R.drawable.clear_alarm_x_arrow_right_01,
            R.drawable.clear_alarm_x_arrow_right_02,
            R.drawable.clear_alarm_x_arrow_right_03,
            R.drawable.clear_alarm_x_arrow_right_04
    };
    private int mArrowSnoozeAnimation[] = {
            R.drawable.clear_alarm_zz_arrow_left_01,
            R.drawable.clear_alarm_zz_arrow_left_02,
            R.drawable.clear_alarm_zz_arrow_left_03,
            R.drawable.clear_alarm_zz_arrow_left_04
    };

    private int mArrowRightAnimation[] = {
            R.drawable.clear_alarm_x_arrow_left_01,
            R.drawable.clear_alarm_x_arrow_left_02,
            R.drawable.clear_alarm_x_arrow_left_03,
            R.drawable.clear_alarm_x_arrow_left_04
    };

    /**
     * Shared by both frame arrays, which hold four entries each; the handler resets it to 0 when
     * it reaches the array length, before reading, so every read sees 0..3.
     */
    private int mArrowAnimationIndex = 0;

    public enum HandleState {
        NORMAL, ACTIVE, DEACTIVE, TRIGGERED
    };

    public void setHandleType(int type) {
        mHandleType = type;
    }

    public int getHandleType() {
        return mHandleType;
    }

    private Context mContext = null;
    private ClearCoverSlidingTab mParent = null;

    /**
     * Only setHandleState writes this, so each change redraws through updateHandle.
     */
    private HandleState mHandleState = HandleState.NORMAL;

    private ImageView mHandleImageView;
    private ImageView mCenterRightArrow;
    private ImageView mArrow;
    private ImageView mMovingCircle;
    private ImageView mTargetCircle;

    public ClearCoverImageHandle(Context context, int type) {
        super(context);
        mContext = context;

        mHandleType = type;
        init();
    }

    private void init() {
        LayoutInflater.from(mContext).inflate(R.layout.clearcover_image_handle, this, true);

        mTargetCircle = (ImageView) findViewById(R.id.targetCircle);
        mMovingCircle = (ImageView) findViewById(R.id.movingCircle);
        mHandleImageView = (ImageView) findViewById(R.id.handleImageView);
        mCenterRightArrow = (ImageView) findViewById(R.id.centerRightArrow);

        // Type 1 is laid out on the leftArrow view with bottom padding when snoozing; every other
        // type uses rightArrow with top padding.
        if (mHandleType == 1) {
            mTargetCircle.setImageResource(R.drawable.clear_alarm_x_circle_big);
            mMovingCircle.setImageResource(R.drawable.clear_alarm_x_circle_big);
            mHandleImageView.setImageResource(R.drawable.alarm_btn_dismiss);

            mArrow = (ImageView) findViewById(R.id.leftArrow);
            if (Cover.mIsSnooze) {
                if (ClockUtils.is360Xhdpi(mContext)) {
                    mArrow.setPadding(0, 0, 0, 50);
                } else {
                    mArrow.setPadding(0, 0, 0, 100);
                }
            }
        } else {
            mTargetCircle.setImageResource(R.drawable.clear_alarm_zz_circle_big);
            mMovingCircle.setImageResource(R.drawable.clear_alarm_zz_circle_big);
            mHandleImageView.setImageResource(R.drawable.alarm_btn_snooze);

            mArrow = (ImageView) findViewById(R.id.rightArrow);
            if (Cover.mIsSnooze) {
                if (ClockUtils.is360Xhdpi(mContext)) {
                    mArrow.setPadding(0, 50, 0, 0);
                } else {
                    mArrow.setPadding(0, 100, 0, 0);
                }
            }
        }
        mArrow.setVisibility(View.VISIBLE);

        // The centre arrow appears only when not snoozing; the handler draws frames into it only
        // under its own cover checks.
        if (!Cover.mIsSnooze) {
            mCenterRightArrow.setVisibility(View.VISIBLE);
        }

        // Applies the NORMAL visuals and, since the state starts NORMAL, queues the first arrow
        // frame.
        updateHandle();
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        Log.secD(TAG, "onFinishInflate");
    }

    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the arrow loop, which onDetachedFromWindow stops by removing pending frames.
        if (!useExternalArrowImage)
            updateArrowHandle();
    }

    protected void onDetachedFromWindow() {
        mHandler.removeMessages(CHANGE_ARROW_MSG);
        super.onDetachedFromWindow();
    }

    /**
     * Shared by touch and hover input: hover enter, move and exit fall into the same cases as
     * down, move and up. Returns true only when the event changed the grab, so the caller reports
     * it as consumed.
     */
    private boolean handleEvent(MotionEvent event) {
        boolean retValue = false;
        int action = event.getAction();

        switch (action) {
        case MotionEvent.ACTION_POINTER_DOWN:
        case MotionEvent.ACTION_HOVER_ENTER:
        case MotionEvent.ACTION_DOWN:
            // When the system setting easy_interaction is non-zero, any press fires the trigger at
            // once, before and independent of the grab check below.
            if (shouldAcceptByTapping()) {
                mParent.dispatchTriggerEvent(mHandleType);
            }
            if (mHandleState == HandleState.NORMAL) {
                // A press outside the handle rectangle is ignored and leaves the state NORMAL.
                if (isInTabCircle(event)) {
                    setHandleState(HandleState.ACTIVE);
                    mParent.vibrate(30L);
                    mParent.setGrabbedState(mHandleType);
                    retValue = true;
                }
            }
            break;
        case MotionEvent.ACTION_HOVER_MOVE:
        case MotionEvent.ACTION_MOVE:
            // Moves count only while ACTIVE; after a trigger the state is TRIGGERED, so later
            // moves and the lift are ignored here.
            if (mHandleState == HandleState.ACTIVE) {
                processMoveEvent(event);
                retValue = true;
            }
            break;
        case MotionEvent.ACTION_POINTER_UP:
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_HOVER_EXIT:
        case MotionEvent.ACTION_CANCEL:
            // Releasing before the threshold returns to NORMAL and clears the grab, which also
            // restarts the arrow loop through updateHandle.
            if (mHandleState == HandleState.ACTIVE) {
                setHandleState(HandleState.NORMAL);
                mParent.setGrabbedState(0);
                retValue = true;
            }
            break;
        }
        return retValue;
    }

    /**
     * Claims every touch from the child image views so all input reaches this view's onTouchEvent.
     */
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    public boolean onTouchEvent(MotionEvent event) {
        Log.secD(TAG, "onTouchEvent : event : " + event);
        boolean result = handleEvent(event);
        return result;
    }

    public boolean onHoverEvent(MotionEvent event) {
        Log.secD(TAG, "onHoverEvent : event : " + event);
        AccessibilityManager accessibilityManager =
                (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        // Hover events drive the handle only when the parent enables hover-to-action or touch
        // exploration is on; otherwise the default hover handling runs.
        if (!mParent.mUseHoverToAction && !accessibilityManager.isTouchExplorationEnabled()) {
            return super.onHoverEvent(event);
        }
        boolean result = handleEvent(event);
        return result;
    }

    public boolean onInterceptHoverEvent(MotionEvent event) {
        AccessibilityManager accessibilityManager =
                (AccessibilityManager) getContext().getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager.isTouchExplorationEnabled()) {
            // Temporarily relabels a hover enter as a down for the intercept call, then restores
            // the original action so the event passed on is unchanged.
            final int action = event.getAction();
            if (action == MotionEvent.ACTION_HOVER_ENTER) {
                event.setAction(MotionEvent.ACTION_DOWN);
            }
            onInterceptTouchEvent(event);
            event.setAction(action);
        }
        return super.onInterceptHoverEvent(event);
    }

    public void setParent(ClearCoverSlidingTab w) {
        mParent = w;
    }

    public HandleState getHandleState() {
        return mHandleState;
    }

    public void setHandleState(HandleState state) {
        mHandleState = state;
        updateHandle();
    }


    /**
     * Releases the drawables of the five views without changing state; a later updateHandle
     * restores only the handle image, and the arrow loop refills the arrow views.
     */
    public void clearDrawable() {
        if (mTargetCircle != null)
            mTargetCircle.setImageDrawable(null);
        if (mMovingCircle != null)
            mMovingCircle.setImageDrawable(null);
        if (mHandleImageView != null)
            mHandleImageView.setImageDrawable(null);
        if (mArrow != null)
            mArrow.setImageDrawable(null);
        if (mCenterRightArrow != null)
            mCenterRightArrow.setImageDrawable(null);
    }

    private final int MAKE_TARGET_DURATION = 500;

    /**
     * TRIGGERED has no case, so the views keep whatever they showed while ACTIVE; only NORMAL
     * restarts the arrow loop at the end.
     */
    public void updateHandle() {
        Log.secD(TAG, "updateIncomingCallImageWidget state : " + mHandleState);
        switch (mHandleState) {
        case NORMAL:
            // Drops the grow animation held by setFillAfter in ACTIVE before hiding the circle.
            mTargetCircle.clearAnimation();
            mTargetCircle.setVisibility(View.INVISIBLE);
            mMovingCircle.setVisibility(View.INVISIBLE);
            mArrow.setVisibility(View.VISIBLE);
            mHandleImageView.setImageDrawable(null);
            mHandleImageView.setBackground(null);
            mHandleImageView.setBackgroundResource(0);
            if (mHandleType == 1)
                mHandleImageView.setImageResource(R.drawable.alarm_btn_dismiss);
            else
                mHandleImageView.setImageResource(R.drawable.alarm_btn_snooze);
            break;
        case ACTIVE:
            AnimationSet makeTargetAniSet = new AnimationSet(true);

            ScaleAnimation scaleAni;
            // On a mini cover the circle grows from 0.2 to 2.6 about its own centre. Otherwise it
            // grows from 0.5 to 1.0 about the absolute point (width/2, width/2), so a 300 px wide
            // circle pivots at (150,150).
            if (Cover.mIsMiniCover)
                scaleAni = new ScaleAnimation(0.2f, SCALE_ANI_MINI, 0.2f, SCALE_ANI_MINI,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            else
                scaleAni = new ScaleAnimation(0.5f, SCALE_ANI_NORMAL, 0.5f, SCALE_ANI_NORMAL,
                        (mTargetCircle.getWidth() / 2), (mTargetCircle.getWidth() / 2));
            makeTargetAniSet.addAnimation(scaleAni);

            AlphaAnimation alphaAni = new AlphaAnimation(0.0f, (float) 1.0);
            makeTargetAniSet.addAnimation(alphaAni);

            makeTargetAniSet.setDuration(MAKE_TARGET_DURATION);
            makeTargetAniSet.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                    android.R.anim.decelerate_interpolator));
            // Keeps the circle at its final scale and opacity after the 500 ms run instead of
            // snapping back.
            makeTargetAniSet.setFillAfter(true);
            mTargetCircle.setVisibility(View.VISIBLE);
            mTargetCircle.startAnimation(makeTargetAniSet);

            mArrow.setVisibility(View.VISIBLE);
            mHandleImageView.setImageDrawable(null);
            mHandleImageView.setBackground(null);
            mHandleImageView.setBackgroundResource(0);
            if (mHandleType == 1)
                mHandleImageView.setImageResource(R.drawable.alarm_btn_dismiss_press);
            else
                mHandleImageView.setImageResource(R.drawable.alarm_btn_snooze_press);
            break;
        // Hides the target circle, moving circle and arrow; the hidden arrow also stops the arrow
        // loop at its next visibility check.
        case DEACTIVE:
            mTargetCircle.setVisibility(View.INVISIBLE);
            mMovingCircle.setVisibility(View.INVISIBLE);
            mArrow.setVisibility(View.INVISIBLE);
            mHandleImageView.setImageDrawable(null);
            mHandleImageView.setBackground(null);
            mHandleImageView.setBackgroundResource(0);
            if (mHandleType == 1)
                mHandleImageView.setImageResource(R.drawable.alarm_btn_dismiss_dim);
            else
                mHandleImageView.setImageResource(R.drawable.alarm_btn_snooze_dim);
            break;
        }

        if (!useExternalArrowImage)
            updateArrowHandle();
    }

    public void enableArrowAnimation(boolean enable) {
        enableArrowAnimation = enable;
    }

    /**
     * Bound to the looper of the thread that constructs the view. Each CHANGE_ARROW_MSG draws one
     * frame and re-posts itself. No new message is sent once the parent or arrow is not visible,
     * animation is disabled, or the type is neither 1 nor 2, and the loop ends there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case CHANGE_ARROW_MSG:

                if (mParent.getVisibility() != View.VISIBLE || mArrow.getVisibility() != View.VISIBLE)
                    return;
                if (!enableArrowAnimation) {
                    return;
                }
                switch (mHandleType) {
                case 1:
                    // The wrap check runs before the read: index 4 becomes 0, giving frames
                    // 0,1,2,3,0 at 300 ms steps.
                    if (mArrowAnimationIndex == mArrowLeftAnimation.length)
                        mArrowAnimationIndex = 0;
                    if (!ClockUtils.isTablet(mContext)) {
                        // The centre arrow mirrors the same frame index only on non-tablets and
                        // outside mini covers, and only when the timer cover is shown or not
                        // snoozing.
                        if ((Cover.mType == Cover.TIMER && !Cover.mIsMiniCover) || (!Cover.mIsSnooze && !Cover.mIsMiniCover)) {
                            mCenterRightArrow.setImageResource(mArrowRightAnimation[mArrowAnimationIndex]);
                        }
                    }
                    mArrow.setImageResource(mArrowLeftAnimation[mArrowAnimationIndex++]);
                    mHandler.sendEmptyMessageDelayed(CHANGE_ARROW_MSG, CHANGE_ARROW_DELAY);
                    break;
                case 2:
                    if (mArrowAnimationIndex == mArrowSnoozeAnimation.length)
                        mArrowAnimationIndex = 0;
                    mArrow.setImageResource(mArrowSnoozeAnimation[mArrowAnimationIndex++]);
                    mHandler.sendEmptyMessageDelayed(CHANGE_ARROW_MSG, CHANGE_ARROW_DELAY);
                    break;
                }
                break;
            }
        }
    };

    public void updateArrowHandle() {
        switch (mHandleState) {
        case NORMAL:
            // The hasMessages check keeps repeated state changes from starting a second loop that
            // would double the frame rate.
            if (!mHandler.hasMessages(CHANGE_ARROW_MSG) && enableArrowAnimation) {
                mHandler.sendEmptyMessageDelayed(CHANGE_ARROW_MSG, CHANGE_ARROW_DELAY);
            }
            break;
        }
    }

    public void processMoveEvent(MotionEvent motion) {
        float eventX = motion.getX();
        float eventY = motion.getY();
        if (isThresholdReached(eventX, eventY)) {
            mParent.dispatchTriggerEvent(mHandleType);
            // Moving to TRIGGERED stops further moves from dispatching again; the grab is cleared
            // 500 ms later on the same handler.
            setHandleState(HandleState.TRIGGERED);
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    mParent.setGrabbedState(0);
                }
            }, 500);
        } else {
            // Below the threshold the moving circle is rescaled to the current proximity ratio.
            updateMovingCircle(eventX, eventY);
        }
    }

    private void updateMovingCircle(float eventX, float eventY) {
        if (mHandleState == HandleState.ACTIVE) {
            Log.secD(TAG, "updateMovingCircle X = " + eventX + "Y = " + eventY);
            // On phones the touch point is shifted up to match the handle layout
            float circleY = ClockUtils.isTablet(mContext) ? eventY : eventY - 135;
            if (mMovingCircle.getVisibility() != View.VISIBLE)
                mMovingCircle.setVisibility(View.VISIBLE);
            double scale;
            scale = getTargetProximityRatio(eventX, circleY);
            // Scale equals the proximity ratio, so on a normal cover the circle reaches 0.9 of its
            // size just as the threshold triggers.
            mMovingCircle.setScaleX((float) scale);
            mMovingCircle.setScaleY((float) scale);
        }
    }

    /**
     * Tests the press against a rectangle centred on the target circle, sized to the handle image
     * and stretched 135 px further down. With a 400x400 target and a 100x100 handle the rectangle
     * is (150,150)-(250,335), so a press at (200,300) grabs and one at (200,340) does not.
     */
    public boolean isInTabCircle(MotionEvent event) {
        float eventX = event.getX();
        float eventY = event.getY();
        Log.secE(TAG, "isInTabCircle event x = " + eventX + ", y = " + eventY);
        int targetRadius_x = mTargetCircle.getMeasuredWidth() / 2;
        int targetRadius_y = mTargetCircle.getMeasuredHeight() / 2;

        int tabRadius_x = mHandleImageView.getMeasuredWidth() / 2;
        int tabRadius_y = mHandleImageView.getMeasuredHeight() / 2;

        Rect onPlane = new Rect(targetRadius_x - tabRadius_x, targetRadius_y - tabRadius_y,
                targetRadius_x + tabRadius_x, targetRadius_y + tabRadius_y + (int) (135));
        return onPlane.contains((int) eventX, (int) eventY);
    }

    public boolean isThresholdReached(float eventX, float eventY) {
        // Applies the same 135 px upward shift on phones as updateMovingCircle, so the threshold
        // and the circle scale use one measure; mini covers need ratio 2.5, others 0.9.
        double ratio = getTargetProximityRatio(eventX, ClockUtils.isTablet(mContext) ? eventY : eventY - 135);
        double mReachedRatio = Cover.mIsMiniCover ? 2.5 : 0.9f;
        return ratio >= mReachedRatio;
    }

    /**
     * Returns the distance from the target centre divided by a reach radius of width/3.4 minus 80,
     * or minus 170 on a mini cover. For a 680 px wide target the radius is 120, so a point 108 px
     * away gives 0.9; on a mini cover it is 30, and 2.5 needs 75 px. The radius is positive only
     * for widths above 272, or above 578 on a mini cover.
     */
    public double getTargetProximityRatio(float eventX, float eventY) {
        int targetCenterX = mTargetCircle.getMeasuredWidth() / 2;
        int targetCenterY = mTargetCircle.getMeasuredHeight() / 2;
        double mReachedRatio = Cover.mIsMiniCover ? (double) (mTargetCircle.getMeasuredWidth() / 3.4 - 170)
                : (double) (mTargetCircle.getMeasuredWidth() / 3.4 - 80);

        double x = (double) Math.abs(eventX - targetCenterX);
        double y = (double) Math.abs(eventY - targetCenterY);
        double distance = (double) Math.sqrt((double) x * (double) x + (double) y * (double) y);
        return distance / mReachedRatio;
    }

    public void setHandleImageResource(int resource) {
        mHandleImageView.setImageResource(resource);
    }

    /**
     * Puts the description on the handle image and makes it clickable so accessibility focuses
     * that image; the frame itself keeps no description because super is not called.
     */
    @Override
    public void setContentDescription(CharSequence contentDescription) {
        mHandleImageView.setContentDescription(contentDescription);
        mHandleImageView.setClickable(true);
    }

    /**
     * Reads the setting on each press; an absent value defaults to 0, so tapping alone does not
     * trigger.
     */
    private boolean shouldAcceptByTapping() {
        final boolean shouldByTap =
                Settings.System.getInt(mContext.getContentResolver(), "easy_interaction", 0) != 0;
        return shouldByTap;
    }
}
