/*
 * Hosts a swipe-to-dismiss control: a single left-type handle made of a tab icon, a tab circle,
 * two rows of pulsing arrows and a larger target circle, all built in a FrameLayout that the
 * handle adds to this layout. A touch inside the tab circle is intercepted, starts tracking and
 * shows the target; each move is passed to the handle, which fades the tab circle out and the
 * target in by distance. Once the finger reaches 95% of the target radius it fires onTrigger and
 * resets itself half a second later. The outer class and its inner Handle share the tracking flag,
 * the display metrics and a vertical screen offset that hit testing computes and the circle
 * geometry reads.
 */
package com.sec.android.app.clockpackage.timer;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sec.android.app.clockpackage.R;

/**
 * Relative layout whose touch handling drives the handle's state machine and reports grab changes
 * and triggers to one OnTriggerListener.
 */
public class TimerSlidingTab extends RelativeLayout {

    /**
     * Grab-state values passed to onGrabbedStateChange; LEFT_HANDLE and RIGHT_HANDLE also pick a
     * handle's side, icon and colour.
     */
    private static final int NO_HANDLE = 0;

    private static final int LEFT_HANDLE = 1;

    private static final int RIGHT_HANDLE = 2;

    private final String LOG_TAG = "TimerSlidingTab";

    /**
     * Vibration lengths in milliseconds: the short one on grabbing, the long one on triggering.
     */
    private final long VIBRATE_SHORT = 30;

    private final long VIBRATE_LONG = 40;

    private Context mContext;

    private OnTriggerListener mOnTriggerListener;

    private Vibrator mVibrator;

    /**
     * True from a down event on the handle until release, cancel or trigger; while true every
     * event is routed to onTouchEvent.
     */
    private boolean mIsTracking;

    /**
     * Last grab state reported, so the listener hears only real changes.
     */
    private int mGrabbedState = NO_HANDLE;

    private Handle mLeftHandle;

    /**
     * Shared with Handle and its circles; it must be filled before the handle is built because
     * TabCircle reads its density.
     */
    private DisplayMetrics mDisplayMetrics;

    public TimerSlidingTab(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public TimerSlidingTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * The context is cast to Activity, so this view can only be created with an Activity context.
     */
    private void init() {
        // Filled before the Handle is constructed, since TabCircle.init reads densityDpi from it.
        mDisplayMetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        // The handle adds its own container to this layout during construction.
        mLeftHandle = new Handle(mContext, this, LEFT_HANDLE);

    }

    public void setRightTabResources(int iconId, int targetId, int barId, int tabId) {
    }

    public void setLeftTabResources(int iconId, int targetId, int barId, int tabId) {
    }

    public void setLeftHintText(int resId) {
    }

    public void setOnTriggerListener(OnTriggerListener listener) {
        mOnTriggerListener = listener;
    }

    /**
     * Vibrates even when no listener is set, then reports which handle fired.
     */
    private void dispatchTriggerEvent(int whichHandle) {
        vibrate(VIBRATE_LONG);
        if (mOnTriggerListener != null) {
            mOnTriggerListener.onTrigger(this, whichHandle);
        }
    }

    /**
     * Repeated states are dropped: after a trigger sets NO_HANDLE, a later release that sets
     * NO_HANDLE again does not notify twice.
     */
    private void setGrabbedState(int newState) {
        if (newState != mGrabbedState) {
            mGrabbedState = newState;
            if (mOnTriggerListener != null) {
                mOnTriggerListener.onGrabbedStateChange(this, mGrabbedState);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The handle's offset is applied after the normal pass, because makeLayout starts from the
        // position super.onLayout has just given the container.
        super.onLayout(changed, l, t, r, b);
        mLeftHandle.makeLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();

        // An inactive handle is never hit-tested, which also leaves mTopOffset unchanged for that
        // event.
        boolean isLeftHit = mLeftHandle.getState() != Handle.INACTIVE_STATE
                && mLeftHandle.isHandleSelected(x, y);

        // Returning true steals the gesture from children; only ACTION_DOWN changes state here,
        // and later events go to onTouchEvent.
        if (mIsTracking || isLeftHit) {
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    vibrate(VIBRATE_SHORT);
                    mIsTracking = true;
                    // A down that arrives while tracking but misses the tab circle keeps tracking
                    // without showing the target again.
                    if (isLeftHit) {
                        mLeftHandle.setState(Handle.ALMOST_EXPAND_STATE);
                        setGrabbedState(LEFT_HANDLE);
                    }
                    break;
            }
            // Events that neither hit nor belong to a tracked gesture fall through to the
            // children.
            return true;
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIsTracking) {
            final int action = event.getAction();
            switch (action) {

                // Any release ends the gesture without triggering; NORMAL coming from
                // ALMOST_EXPAND makes the handle run its reset animation.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_POINTER_UP:
                    mIsTracking = false;
                    mLeftHandle.setState(Handle.NORMAL_STATE);
                    setGrabbedState(NO_HANDLE);
                    break;
                case MotionEvent.ACTION_MOVE:

                    // The handle repeats this state check itself, so moves after a trigger (state
                    // back to NORMAL) are ignored.
                    if (mLeftHandle.getState() == Handle.ALMOST_EXPAND_STATE) {
                        mLeftHandle.processMoveEvent(event);
                    }

                    break;
            }
            return true;
        }
        // At this point mIsTracking is false, so this is the default touch handling.
        return mIsTracking || super.onTouchEvent(event);
    }

    /**
     * The Vibrator is looked up once, lazily, on first use.
     */
    private synchronized void vibrate(long duration) {

        if (mVibrator == null) {
            mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        mVibrator.vibrate(duration);
    }

    /**
     * Puts the handle in INACTIVE_STATE: the tab fades, the arrows stop and onInterceptTouchEvent
     * no longer hit-tests it.
     */
    public void inactiveHandle() {
        mLeftHandle.setState(Handle.INACTIVE_STATE);
    }

    /**
     * onTrigger receives LEFT_HANDLE or RIGHT_HANDLE; onGrabbedStateChange receives one of
     * NO_HANDLE, LEFT_HANDLE or RIGHT_HANDLE.
     */
    public interface OnTriggerListener {
        public void onTrigger(View v, int whichHandle);

        public void onGrabbedStateChange(View v, int grabbedState);
    }

    public void log(String msg) {
    }

    /**
     * One draggable control: builds its views, runs the arrow pulse, moves through NORMAL,
     * ALMOST_EXPAND and INACTIVE states and measures finger distance to its two circles.
     */
    private class Handle {
        private Context mContext;

        private FrameLayout mContainer;

        private ViewGroup mParent;

        private ImageView mTab;

        /**
         * One of NORMAL_STATE, ALMOST_EXPAND_STATE or INACTIVE_STATE; only setState changes it.
         */
        private int mCurrentState;

        private LinearLayout mArrowContainer;

        private ImageView[] mArrowImageViews;

        private TargetCircle mTargetCircle;

        private TabCircle mTabCircle;

        /**
         * Screen height minus this layout's measured height, clamped at zero; set in
         * isHandleSelected and subtracted from circle centres to map screen y onto touch y.
         */
        private int mTopOffset;

        /**
         * Wave timing in milliseconds: 150 between arrows, 900 after the last arrow; START_WAVE is
         * the message code, not a delay.
         */
        private final int FIRST_WAVE_DELAY = 900;

        private final int SECOND_WAVE_DELAY = 150;

        private final int START_WAVE = 100;

        private final int ARROW_ANI_DURATION = 900;

        final int ARROW_COUNT = 3;

        private int mCircleColor;

        private LinearLayout mLeftArrowContainer = null;

        private ImageView[] mLeftArrowImageViews = null;

        private int mHandleType = NO_HANDLE;

        public Handle(Context context, ViewGroup parent, int handleType) {

            mContext = context;
            mHandleType = handleType;
            mParent = parent;
            init();
        }

        private void init() {

            mCurrentState = Handle.NORMAL_STATE;

            // Starts the arrow pulse when the window becomes visible and stops it for any other
            // visibility, so no messages run while hidden.
            mContainer = new FrameLayout(mContext) {

                @Override
                protected void onWindowVisibilityChanged(int visibility) {
                    super.onWindowVisibilityChanged(visibility);

                    switch (visibility) {
                        case View.VISIBLE:
                            showArrow();
                            break;
                        default:
                            hideArrow();
                            break;
                    }

                }

            };

            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();
            // The shorter screen side sets the size, e.g. 1080x1920 gives 1080, so the container
            // is 864 square in either orientation.
            int mParentDiameter = displayMetrics.widthPixels < displayMetrics.heightPixels ? displayMetrics.widthPixels
                    : displayMetrics.heightPixels;
            int mDiameter = mParentDiameter * 4 / 5;
            RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(
                    mDiameter, mDiameter);
            // Anchored to the bottom; makeLayout later shifts it from there.
            containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);

            mTab = new ImageView(mContext);
            mContainer.addView(mTab, layoutParams);

            // Side, icon and stroke colour are set before the circles are created because their
            // paints copy mCircleColor in init.
            if (mHandleType == LEFT_HANDLE) {
                containerParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                mTab.setBackgroundResource(R.drawable.ic_jog_dismiss);
                mCircleColor = 0xFFA81A0F;
            } else if (mHandleType == RIGHT_HANDLE) {
                containerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                mTab.setBackgroundResource(R.drawable.ic_jog_snooze);
                mCircleColor = 0xFFF6AE2F;
            }

            // Children are added in drawing order: left arrows, tab circle, right arrows, then the
            // target circle on top.
            makeAlarmLeftArrowViews(mContainer, mDiameter);

            // For 864 the tab circle radius is 864*9/50 = 155 px.
            mTabCircle = new TabCircle(mContext, mDiameter * 9 / 50);
            mTabCircle.setVisibility(View.VISIBLE);
            mContainer.addView(mTabCircle, layoutParams);

            makeArrowViews(mContainer, mDiameter);

            // For 864 this passes 432, and TargetCircle pulls it in to 420.
            mTargetCircle = new TargetCircle(mContext, mDiameter / 2);
            mTargetCircle.setVisibility(View.INVISIBLE);
            mContainer.addView(mTargetCircle, layoutParams);

            mContainer.setLayoutParams(containerParams);

            mParent.addView(mContainer);

        }

        /**
         * Builds a second arrow row for every handle type, always with the left-arrow drawable,
         * anchored to the container's left edge.
         */
        private void makeAlarmLeftArrowViews(FrameLayout container, int diameter) {

            mLeftArrowContainer = new LinearLayout(mContext);
            mLeftArrowImageViews = new ImageView[ARROW_COUNT];
            int gravity = Gravity.LEFT;

            // Spacer size with weight 0; for 864 it is 48 by 32 px, placed between arrows but not
            // after the last.
            LinearLayout.LayoutParams paddingLayoutParam = new LinearLayout.LayoutParams(
                    diameter * 3 / 54, diameter * 3 / 80, 0);
            int alpha = 0;
            int arrowResID = 0;

            for (int i = 0; i < ARROW_COUNT; i++) {

                mLeftArrowImageViews[i] = new ImageView(mContext);

                // Alpha falls by ALPHA_MIN percent per step: 255, 204, 153, so the arrow at index
                // 0 (leftmost) is brightest.
                alpha = (int) (255f * (1f - ALPHA_MIN * i / 100f));

                arrowResID = R.drawable.arrow_left;
                gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;

                mLeftArrowContainer.addView(mLeftArrowImageViews[i]);

                if (i != ARROW_COUNT - 1)
                    mLeftArrowContainer.addView(new View(mContext),
                            paddingLayoutParam);
                mLeftArrowImageViews[i].setImageResource(arrowResID);
                mLeftArrowImageViews[i].setAlpha(alpha);
            }


            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
            container.addView(mLeftArrowContainer, layoutParams);

            MarginLayoutParams arrowContainerParams = (MarginLayoutParams) mLeftArrowContainer.getLayoutParams();

            // For 864 the left margin is 864*11/180 = 52 px.
            arrowContainerParams.leftMargin = diameter * 11 / 180;

            mLeftArrowContainer.setLayoutParams(arrowContainerParams);
        }

        // Alpha drop in percent between neighbouring arrows
        private static final int ALPHA_MIN = 20;

        /**
         * Builds the main arrow row; the drawable, alignment, spacer position and alpha order
         * depend on the handle type.
         */
        private void makeArrowViews(FrameLayout container, int diameter) {

            mArrowContainer = new LinearLayout(mContext);
            mArrowImageViews = new ImageView[ARROW_COUNT];
            int gravity = Gravity.LEFT;

            LinearLayout.LayoutParams paddingLayoutParam = new LinearLayout.LayoutParams(
                    diameter * 3 / 54, diameter * 3 / 80, 0);
            int alpha = 0;
            int arrowResID = 0;

            for (int i = 0; i < ARROW_COUNT; i++) {

                mArrowImageViews[i] = new ImageView(mContext);

                if (mHandleType == LEFT_HANDLE) {
                    arrowResID = R.drawable.arrow_right;
                    gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                    // Alpha is reversed for the left type: 153, 204, 255 from left to right,
                    // brightest at the right edge.
                    alpha = (int) (255f * (1f - ALPHA_MIN * (ARROW_COUNT - i - 1) / 100f));
                    // A spacer goes before every arrow except the first, so the row ends with an
                    // arrow at the right edge.
                    if (i != 0)
                        mArrowContainer.addView(new View(mContext), paddingLayoutParam);
                    mArrowContainer.addView(mArrowImageViews[i]);
                } else {
                    // The other type keeps the bright-first order 255, 204, 153 and puts spacers
                    // after each arrow except the last.
                    alpha = (int) (255f * (1f - ALPHA_MIN * i / 100f));
                    arrowResID = R.drawable.arrow_snooze;
                    gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                    mArrowContainer.addView(mArrowImageViews[i]);
                    if (i != ARROW_COUNT - 1)
                        mArrowContainer.addView(new View(mContext), paddingLayoutParam);
                }
                mArrowImageViews[i].setImageResource(arrowResID);
                mArrowImageViews[i].setAlpha(alpha);

            }

            // gravity holds the value from the last loop pass, which is the same for every pass.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
            container.addView(mArrowContainer, layoutParams);

            MarginLayoutParams arrowContainerParams = (MarginLayoutParams) mArrowContainer.getLayoutParams();
            // The margin is set on the aligned side, 52 px for an 864 container.
            if (mHandleType == LEFT_HANDLE) {
                arrowContainerParams.rightMargin = diameter * 11 / 180;
            } else {
                arrowContainerParams.leftMargin = diameter * 11 / 180;
            }
            mArrowContainer.setLayoutParams(arrowContainerParams);
        }

        // Fades the arrows one after another and schedules the next step of the wave
        private Handler mHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {

                // Each START_WAVE message animates one arrow and queues the next message.
                switch (msg.what) {
                    case START_WAVE:

                        ImageView imageView = null;
                        int arrowIndex = 0;
                        for (int i = 0; i < ARROW_COUNT; i++) {
                            // For the left type the wave runs from index 0, the arrow next to the
                            // centred tab, toward the right edge; the other type runs in reverse.
                            arrowIndex = mHandleType == LEFT_HANDLE ? i : ARROW_COUNT
                                    - i - 1;
                            imageView = mArrowImageViews[arrowIndex];
                            Animation ani = imageView.getAnimation();
                            // The first arrow without a started animation is chosen; a short delay
                            // follows unless it is the last arrow, which gets the long pause.
                            if (ani == null || !ani.hasStarted()) {
                                if (i != ARROW_COUNT - 1) {
                                    sendEmptyMessageDelayed(START_WAVE, SECOND_WAVE_DELAY);
                                } else {
                                    sendEmptyMessageDelayed(START_WAVE, FIRST_WAVE_DELAY);
                                }
                                // If no arrow qualifies, the loop ends with imageView on the last
                                // arrow checked and no further START_WAVE is queued.
                                break;
                            }
                        }

                        // The tab circle is made visible on every wave step.
                        mTabCircle.setVisibility(View.VISIBLE);
                        imageView.startAnimation(makeArrowAnimation());

                        break;
                    default:
                        super.handleMessage(msg);
                        break;
                }

            };
        };

        /**
         * Runs the same wave over the extra left row.
         */
        private Handler mLeftHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                // The null check skips the whole message, so nothing is rescheduled while the
                // views are missing.
                if (mLeftArrowImageViews != null) {
                    switch (msg.what) {
                        case START_WAVE:

                            ImageView imageView = null;
                            int arrowIndex = 0;
                            for (int i = 0; i < ARROW_COUNT; i++)
                            {
                                // Index runs 2, 1, 0: from the arrow nearest the centred tab
                                // toward the left edge.
                                arrowIndex = ARROW_COUNT - i - 1;
                                imageView = mLeftArrowImageViews[arrowIndex];
                                Animation ani = imageView.getAnimation();
                                if (ani == null || !ani.hasStarted()) {
                                    if (i != ARROW_COUNT - 1) {
                                        sendEmptyMessageDelayed(START_WAVE, SECOND_WAVE_DELAY);
                                    } else {
                                        sendEmptyMessageDelayed(START_WAVE, FIRST_WAVE_DELAY);
                                    }
                                    break;
                                }
                            }

                            mTabCircle.setVisibility(View.VISIBLE);
                            imageView.startAnimation(makeArrowAnimation());

                            break;
                        default:
                            super.handleMessage(msg);
                            break;
                    }
                }

            };
        };

        /**
         * Shows both rows and starts a wave on each handler only when the container and all its
         * ancestors are visible.
         */
        private void showArrow() {

            if (mContainer.isShown()) {
                if (mLeftArrowContainer != null) {
                    mLeftArrowContainer.setVisibility(View.VISIBLE);
                }

                mArrowContainer.setVisibility(View.VISIBLE);

                // The hasMessages check keeps repeated calls, which happen on every move inside
                // the tab circle, from starting parallel waves.
                if (!mHandler.hasMessages(START_WAVE))
                    mHandler.sendEmptyMessage(START_WAVE);

                if (!mLeftHandler.hasMessages(START_WAVE))
                    mLeftHandler.sendEmptyMessage(START_WAVE);
            }
        }

        /**
         * Removes only START_WAVE messages; Runnables posted to mHandler are left alone.
         */
        private void hideArrow() {
            mHandler.removeMessages(START_WAVE);
            mLeftHandler.removeMessages(START_WAVE);
            if (mLeftArrowContainer != null) {
                mLeftArrowContainer.setVisibility(View.INVISIBLE);
                if(mLeftArrowImageViews != null){
                    for(ImageView imageview : mLeftArrowImageViews){
                        imageview.clearAnimation();
                    }
                }
            }
                // Clearing the running animations is needed as well as hiding, or the wave could
                // pick up mid-animation later.
                mArrowContainer.setVisibility(View.INVISIBLE);
            for (ImageView imageview : mArrowImageViews) {
                imageview.clearAnimation();
            }
        }

        /**
         * Each pulse fades an arrow from full to 60% of its alpha over 900 ms; without fillAfter
         * the arrow returns to its own alpha afterwards.
         */
        private AlphaAnimation makeArrowAnimation() {
            AlphaAnimation alphaAni = new AlphaAnimation(1, 0.6f);
            alphaAni.setDuration(ARROW_ANI_DURATION);
            alphaAni.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                    android.R.anim.accelerate_interpolator));

            return alphaAni;
        }

        /**
         * Shifts the container from its laid-out spot by fractions of its own size, so it must run
         * after the parent has laid it out.
         */
        public void makeLayout() {

            if (mHandleType == LEFT_HANDLE) {
                int layoutX;
                int layoutY;
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Portrait: an 864 container at left 0 moves right and down by 108 px.
                    layoutX = mContainer.getLeft() + mContainer.getWidth() / 8;
                    layoutY = mContainer.getTop() + mContainer.getHeight() / 8;
                } else {
                    // Landscape: right by 9/16 (486 px for 864) and down by a quarter (216 px).
                    layoutX = mContainer.getLeft() + mContainer.getWidth() * 9 / 16;
                    layoutY = mContainer.getTop() + mContainer.getHeight() * 2 / 8;
                }

                // Calling layout directly keeps width and height and only moves the bounds.
                mContainer.layout(layoutX, layoutY, layoutX + mContainer.getWidth(), layoutY
                        + mContainer.getHeight());

            } else if (mHandleType == RIGHT_HANDLE) {
                int layoutX = mContainer.getLeft() + mContainer.getWidth() * 5 / 16;
                int layoutY = mContainer.getTop() + mContainer.getHeight() / 8;

                mContainer.layout(layoutX, layoutY, layoutX + mContainer.getWidth(), layoutY
                        + mContainer.getHeight());
            }

        }

        public static final int NORMAL_STATE = 0;

        public static final int ALMOST_EXPAND_STATE = 1;

        public static final int INACTIVE_STATE = 2;

        /**
         * Side effects depend on both the old and the new state: NORMAL does nothing when it comes
         * from NORMAL, while ALMOST_EXPAND and INACTIVE rerun their animations even when repeated.
         */
        public void setState(int state) {
            int preState = mCurrentState;
            mCurrentState = state;

            switch (mCurrentState) {
                case Handle.NORMAL_STATE:
                    // Leaving a drag shrinks the target away; leaving INACTIVE fades the tab back
                    // in.
                    if (preState == Handle.ALMOST_EXPAND_STATE) {
                        reset();
                    } else if (preState == Handle.INACTIVE_STATE) {
                        setEnable();
                    }

                    break;
                case Handle.ALMOST_EXPAND_STATE://circle moving
                    showTarget();
                    break;
                case Handle.INACTIVE_STATE:
                    setDisable();
                    break;

            }
        }

        /**
         * Read by the outer class to skip inactive hit tests and to gate move handling.
         */
        public int getState() {
            return mCurrentState;
        }

        private final int MAKE_TARGET_DURATION = 400;

        /**
         * Grows the target from half size to full while it fades in over 400 ms; fillAfter keeps
         * the final frame.
         */
        private void showTarget() {
            AnimationSet aniSet = new AnimationSet(true);

            // Both pivot coordinates use the width, which matches the centre only for a square
            // view.
            ScaleAnimation scaleAni = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                    mTargetCircle.getWidth() / 2, mTargetCircle.getWidth() / 2);
            aniSet.addAnimation(scaleAni);
            AlphaAnimation alphaAni = new AlphaAnimation(0f, 1f);
            aniSet.addAnimation(alphaAni);
            aniSet.setDuration(MAKE_TARGET_DURATION);
            aniSet.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                    android.R.anim.decelerate_interpolator));

            aniSet.setFillAfter(true);
            mTargetCircle.startAnimation(aniSet);

            // The stroke starts faint at alpha 97 of 255, and processMoveEvent raises it as the
            // finger gets closer.
            mTargetCircle.setAlpha(97);
            mTargetCircle.setVisibility(View.VISIBLE);
        }

        private final int RESET_DURATION = 200;

        /**
         * Reverses showTarget with accelerating easing, then restores the tab circle and restarts
         * the arrow wave.
         */
        private void reset() {
            AnimationSet aniSet = new AnimationSet(true);

            // Runs for MAKE_TARGET_DURATION (400 ms); RESET_DURATION only times the enable and
            // disable fades.
            ScaleAnimation scaleAni = new ScaleAnimation(1f, 0.5f, 1f, 0.5f,
                    mTargetCircle.getWidth() / 2, mTargetCircle.getWidth() / 2);
            aniSet.addAnimation(scaleAni);
            AlphaAnimation alphaAni = new AlphaAnimation(1f, 0f);
            aniSet.addAnimation(alphaAni);
            aniSet.setDuration(MAKE_TARGET_DURATION);
            aniSet.setInterpolator(AnimationUtils.loadInterpolator(mContext,
                    android.R.anim.accelerate_interpolator));

            // The showTarget animation has fillAfter, so it is cleared before the shrink starts.
            mTargetCircle.clearAnimation();
            mTargetCircle.startAnimation(aniSet);
            mTargetCircle.setVisibility(View.INVISIBLE);

            mTabCircle.setAlpha(255);
            mTabCircle.setVisibility(View.VISIBLE);

            showArrow();
        }

        private void setDisable() {
            // The tab fades to 35% and stays there through fillAfter until setEnable reverses it.
            AlphaAnimation tabAni = new AlphaAnimation(1f, 0.35f);
            tabAni.setDuration(RESET_DURATION);
            tabAni.setFillAfter(true);
            mTab.startAnimation(tabAni);
            mTabCircle.setVisibility(View.INVISIBLE);
            hideArrow();
        }

        private void setEnable() {
            AlphaAnimation tabAni = new AlphaAnimation(0.35f, 1f);
            tabAni.setDuration(RESET_DURATION);
            tabAni.setFillAfter(true);
            mTab.startAnimation(tabAni);
            mTabCircle.setVisibility(View.VISIBLE);
            showArrow();
        }

        /**
         * Called for every move while tracking: it either triggers or updates visibility and the
         * two alphas by distance.
         */
        public void processMoveEvent(MotionEvent motionEvent) {

            if (mCurrentState != Handle.ALMOST_EXPAND_STATE) {
                return;
            }

            final float x = motionEvent.getX();
            final float y = motionEvent.getY();
            // With radius 420 this fires once the finger is at least 399 px from the target
            // centre.
            if (mTargetCircle.isThresholdReached(x, y)) {
                mTargetCircle.clearAnimation();
                mTabCircle.clearAnimation();
                mTargetCircle.setAlpha(255);
                mTabCircle.setAlpha(0);

                // Tracking stops before dispatch, so the rest of the gesture goes back to normal
                // handling.
                mIsTracking = false;
                dispatchTriggerEvent(mHandleType);
                setGrabbedState(NO_HANDLE);
                // Posted as a Runnable, so it runs through its callback rather than handleMessage,
                // and hideArrow's removeMessages(START_WAVE) does not cancel it.
                mHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mLeftHandle.setState(Handle.NORMAL_STATE);
                    }
                }, 500);

            } else {
            	// Arrows stay visible only while the finger is inside the tab circle's hit area.
            	if(mTabCircle.isInCircle(x, y)){
            		showArrow();
            	}else{
            		hideArrow();
            	}

                // The ratio stays below 0.95 here, so both alphas stay in range.
                final double targetRatio = mTargetCircle.getTargetProximityRatio(x, y);
                mTabCircle.setAlpha(255 - (int) (255 * targetRatio));
                // For example a ratio of 0.5 gives the tab circle 128 and the target 97 + 79 =
                // 176.
                mTargetCircle.setAlpha(97 + (int) ((255 - 97) * targetRatio));
                mTabCircle.invalidate();

            }
        }

        /**
         * Refreshes the shared metrics so the offset follows rotation, then hit-tests the tab
         * circle with the new offset.
         */
        public boolean isHandleSelected(float x, float y) {

            ((Activity) mContext).getWindowManager().getDefaultDisplay()
                    .getMetrics(mDisplayMetrics);

            // E.g. a 1920 px screen and a layout measured at 1200 give 720; the clamp handles a
            // layout taller than the reported screen.
            mTopOffset = mDisplayMetrics.heightPixels - TimerSlidingTab.this.getMeasuredHeight();
            log("mTopOffset : " + mTopOffset);
            if (mTopOffset < 0) {
                mTopOffset = 0;
            }

            return mTabCircle.isInCircle(x, y);
        }

        /**
         * Outline drawn as the drag target; its radius turns finger distance into the proximity
         * ratio.
         */
        public class TargetCircle extends View {
            private Paint mLinePaint;

            private float mRadius;

            public TargetCircle(Context context, float radius) {
                super(context);
                init(radius);
            }

            private void init(float radius) {
                mLinePaint = new Paint();
                mLinePaint.setAntiAlias(true);
                mLinePaint.setColor(mCircleColor);

                mLinePaint.setStyle(Paint.Style.STROKE);
                mLinePaint.setStrokeWidth(3f);

                // The radius is pulled in by four stroke widths, 12 px, e.g. 432 becomes 420.
                mRadius = radius - mLinePaint.getStrokeWidth() * 4;
            }

            /**
             * Changes only the paint, so the caller must invalidate for a redraw; processMoveEvent
             * invalidates only the tab circle.
             */
            public void setAlpha(int alpha) {
                if (mLinePaint != null) {
                    mLinePaint.setAlpha(alpha);
                }
            }

            public boolean isThresholdReached(float x, float y) {
                return getTargetProximityRatio(x, y) >= .95;
            }

            /**
             * Distance from the touch to the circle centre divided by the radius; 0 at the centre,
             * 1 on the outline.
             */
            public double getTargetProximityRatio(float x, float y) {

                final int[] tmpPos = new int[2];
                // The centre is taken from the screen position; x gets no offset, so screen x and
                // touch x are treated as equal.
                this.getLocationOnScreen(tmpPos);
                float centerX = tmpPos[0] + this.getWidth() / 2;
                // Subtracting mTopOffset puts the screen y on the same scale as the layout's touch
                // y.
                float centerY = tmpPos[1] + this.getHeight() / 2 - mTopOffset;

                double absX = Math.abs((double) (x - centerX));
                double absY = Math.abs((double) (y - centerY));
                double length = Math.sqrt((absX * absX) + (absY * absY));
                return length / mRadius;
            }

            /**
             * Drawn at the view centre with the stroke paint, so the alpha set by setAlpha shows
             * on the next draw.
             */
            @Override
            public void onDraw(Canvas canvas) {
                canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, mRadius, mLinePaint);
            };
        }

        /**
         * Ring around the tab icon that serves as the grab hit area and fades as the drag moves
         * toward the target.
         */
        public class TabCircle extends View {
            private Paint mLinePaint;

            private float mRadius;

            public TabCircle(Context context, float radius) {
                super(context);
                init(radius);
            }

            public void setAlpha(int alpha) {
                if (mLinePaint != null) {
                    mLinePaint.setAlpha(alpha);
                }
            }

            /**
             * Reads the outer mDisplayMetrics, which init fills before the handle is created.
             */
            private void init(float radius) {
                mLinePaint = new Paint();
                mLinePaint.setAntiAlias(true);
                mLinePaint.setColor(mCircleColor);

                mLinePaint.setStyle(Paint.Style.STROKE);
                // The stroke is 3 px at the default 160 dpi density and 6 px at any other density.
                if (mDisplayMetrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT) {
                    mLinePaint.setStrokeWidth(3f);
                } else {
                    mLinePaint.setStrokeWidth(6f);
                }

                mRadius = radius;
            }

            /**
             * Uses the same centre and offset mapping as TargetCircle.getTargetProximityRatio, so
             * both use the mTopOffset from the latest hit test.
             */
            public boolean isInCircle(float x, float y) {

                final int[] tmpPos = new int[2];
                this.getLocationOnScreen(tmpPos);
                float centerX = tmpPos[0] + this.getWidth() / 2;
                float centerY = tmpPos[1] + this.getHeight() / 2 - mTopOffset;

                double absX = Math.abs((double) (x - centerX));
                double absY = Math.abs((double) (y - centerY));
                double length = Math.sqrt((absX * absX) + (absY * absY));
                final double ratio = length / mRadius;

                log("isInCircle - x : " + x + " y : " + y + " ratio : " + ratio);
                // The hit area reaches 1.3 times the drawn radius, e.g. 155 * 1.3 = 201.5 px.
                return ratio < 1.3;
            }

            @Override
            public void onDraw(Canvas canvas) {
                canvas.drawCircle(this.getWidth() / 2, this.getHeight() / 2, mRadius, mLinePaint);
            };
        }

    }

}
