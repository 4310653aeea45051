/*
 * Draws two circular drag handles at the bottom of a RelativeLayout. Each handle is a FrameLayout
 * holding a tab image, a stroked ring around it, a row of pulsing arrows and a hidden, larger
 * target ring. A touch that lands within a handle's ring starts tracking: that handle shows its
 * target, the other is dimmed, and move events go to the grabbed handle. The grabbed handle
 * cross-fades the two rings by distance and fires the listener's onTrigger once the finger nears
 * the target ring. Lifting or cancelling returns both handles to normal, while setSnooze and
 * onLayout decide which handles show and where each container finally sits.
 */
package com.sec.android.app.clockpackage.alarm;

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
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sec.android.app.clockpackage.R;

public class AlarmSlidingTab extends RelativeLayout {

    /**
     * Callbacks for the host. onGrabbedStateChange receives LEFT_HANDLE, RIGHT_HANDLE or 0
     * (HANDLE_STATE_NORMAL, used here as "nothing grabbed"), and onTrigger receives the type of
     * the handle that reached its target.
     */
    public interface OnTriggerListener {
	void onGrabbedStateChange(View v, int gripState);

	void onTrigger(View v, int whichHandle);
    }

    /**
     * Handle types, also sent as grab states, so they must differ from 0, which setGrabbedState
     * uses for "no handle grabbed".
     */
    private static final int LEFT_HANDLE = 1;
    private static final int RIGHT_HANDLE = 2;

    private final String LOG_TAG = "AlarmSlidingTab";
    private final long VIBRATE_SHORT = 30; // msec
    private final long VIBRATE_LONG = 40; // msec
    private DisplayMetrics mDisplayMetrics;
    private Vibrator mVibrator;
    /**
     * Set on an ACTION_DOWN over a handle and cleared when the gesture ends or a trigger fires;
     * while set, touches outside both rings are still intercepted and handled here.
     */
    private boolean mIsTracking;
    private OnTriggerListener mOnTriggerListener;
    private Handle mLeftHandle;
    private Handle mRightHandle;
    /**
     * Last grab state sent to the listener, so an unchanged state is not reported twice.
     */
    private int mGrabbedState = 0;
    /**
     * mIsSnooze picks the offsets in Handle.makeLayout; bMakeAlarmArrowView is kept as its inverse
     * by setSnooze and switches the arrow spacing and the left-arrow wave. Handles built in init
     * see it as false, so they use the non-alarm spacing until reInit.
     */
    private boolean mIsSnooze;
    private boolean bMakeAlarmArrowView = false;
    /**
     * Must be an Activity: init and isHandleSelected cast it to read the display metrics.
     */
    private Context mContext = null;
    private boolean mIsMulti;

    public AlarmSlidingTab(Context context) {
	super(context);
	mContext = context;
	init();
    }

    public AlarmSlidingTab(Context context, AttributeSet attrs) {
	super(context, attrs);

	mContext = context;
	init();
    }

    /**
     * mDisplayMetrics is filled before the handles are built because Handle.init, TabCircle and
     * makeArrowViews read its densityDpi; building a handle also adds its container to this view.
     */
    private void init() {
	mDisplayMetrics = new DisplayMetrics();
	((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);

	mLeftHandle = new Handle(mContext, this, LEFT_HANDLE);
	mRightHandle = new Handle(mContext, this, RIGHT_HANDLE);
    }

    public void setRightTabResources(int iconId, int targetId, int barId, int tabId) {

    }

    public void setLeftTabResources(int iconId, int targetId, int barId, int tabId) {

    }

    public void setLeftHintText(int resId) {
    }

    public void setRightHintText(int resId) {
    }

    public void setOnTriggerListener(OnTriggerListener listener) {
	mOnTriggerListener = listener;
    }

    /**
     * Vibrates for 40 ms, the same length as VIBRATE_LONG, then notifies the listener; with no
     * listener only the vibration happens.
     */
    private void dispatchTriggerEvent(int whichHandle) {
	vibrate(40);
	if (mOnTriggerListener != null) {
	    mOnTriggerListener.onTrigger(this, whichHandle);
	}

    }

    /**
     * Reports changes only: LEFT_HANDLE followed by LEFT_HANDLE calls nothing, while LEFT_HANDLE
     * followed by 0 calls onGrabbedStateChange once with 0.
     */
    private void setGrabbedState(int newState) {
	if (newState != mGrabbedState) {
	    mGrabbedState = newState;
	    if (mOnTriggerListener != null) {
		mOnTriggerListener.onGrabbedStateChange(this, mGrabbedState);
	    }
	}
    }

    /**
     * super.onLayout first places each container by its rules, then makeLayout shifts it, so every
     * pass starts from the rule position instead of adding to the previous shift.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
	super.onLayout(changed, l, t, r, b);

	mLeftHandle.makeLayout();
	mRightHandle.makeLayout();
    }

    /**
     * Hit-tests both handles on every event, which also recomputes each handle's mTopOffset. When
     * not tracking, a miss returns false so the event goes to the children. Otherwise the method
     * returns true, taking this and later events into onTouchEvent. On ACTION_DOWN a 30 ms
     * vibration plays, the touched handle shows its target, the other is disabled and the grab is
     * reported. If a point lies in both rings, the left handle wins.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
	boolean result = true;
	final int action = event.getAction();
	final float x = event.getX();
	final float y = event.getY();

	boolean isLeftHandle = mLeftHandle.isHandleSelected(x, y);
	boolean isRightHandle = mRightHandle.isHandleSelected(x, y);

	if (!mIsTracking && !(isLeftHandle || isRightHandle)) {
	    return false;
	}

	switch (action) {
	case MotionEvent.ACTION_DOWN:
	    vibrate(VIBRATE_SHORT);

	    mIsTracking = true;
	    if (isLeftHandle) {
		mLeftHandle.setState(Handle.HANDLE_STATE_SHOW_TARGET);
		mRightHandle.setState(Handle.HANDLE_STATE_DISABLE);
		setGrabbedState(LEFT_HANDLE);
	    } else if (isRightHandle) {
		mRightHandle.setState(Handle.HANDLE_STATE_SHOW_TARGET);
		mLeftHandle.setState(Handle.HANDLE_STATE_DISABLE);
		setGrabbedState(RIGHT_HANDLE);
	    }
	    break;

	}
	return result;
    }

    /**
     * While tracking, ACTION_MOVE goes to whichever handle is in SHOW_TARGET. UP, CANCEL and
     * POINTER_UP end the gesture, return both handles to normal (replaying the reverse animations)
     * and report grab state 0. After a trigger, mIsTracking is already false, so the later UP
     * skips this switch and the handles are reset by the 500 ms Runnable from processMoveEvent.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
	if (mIsTracking) {
	    final int action = event.getAction();
	    switch (action) {
	    case MotionEvent.ACTION_MOVE: {

		if (mLeftHandle.getState() == Handle.HANDLE_STATE_SHOW_TARGET) {
		    mLeftHandle.processMoveEvent(event);
		} else if (mRightHandle.getState() == Handle.HANDLE_STATE_SHOW_TARGET) {
		    mRightHandle.processMoveEvent(event);
		}
		return true;
	    }
	    case MotionEvent.ACTION_CANCEL:
	    case MotionEvent.ACTION_POINTER_UP:
	    case MotionEvent.ACTION_UP:
		mIsTracking = false;
		mLeftHandle.setState(Handle.HANDLE_STATE_NORMAL);
		mRightHandle.setState(Handle.HANDLE_STATE_NORMAL);
		setGrabbedState(Handle.HANDLE_STATE_NORMAL);
		return true;
	    }
	}

	return mIsTracking || super.onTouchEvent(event);
    }

    // For snooze and dismiss icon
    private class Handle {

	/**
	 * Ring drawn around the tab image and used as its hit area; the stroke is 3 px at medium
	 * density and 6 px at any other.
	 */
	public class TabCircle extends View {
	    private Paint mLinePaint;
	    private float mRadius;

	    public TabCircle(Context context, float radius) {
		super(context);
		init(radius);
	    }

	    /**
	     * Changes only the paint's alpha and does not redraw; processMoveEvent invalidates after
	     * calling it.
	     */
	    public void setAlpha(int alpha) {
		if (mLinePaint != null) {
		    mLinePaint.setAlpha(alpha);
		}
	    }

	    private void init(float radius) {
		mLinePaint = new Paint();
		mLinePaint.setAntiAlias(true);
		mLinePaint.setColor(mCircleColor);
		mLinePaint.setStyle(Paint.Style.STROKE);
		if (mDisplayMetrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
		    mLinePaint.setStrokeWidth(3);
		} else {
		    mLinePaint.setStrokeWidth(6);
		}

		mRadius = radius;
	    }

	    /**
	     * Takes the view's on-screen center, subtracts mTopOffset to bring it into the frame of
	     * the touch coordinates, and compares the distance with the radius. The hit area reaches
	     * 1.3 radii: with radius 100, a touch 120 px away gives 1.2 and counts, while 140 px gives
	     * 1.4 and does not.
	     */
	    public boolean isInCircle(float x, float y) {
		final int[] pos = new int[2];
		getLocationOnScreen(pos);

		final float centerX = pos[0] + getWidth() / 2;
		final float centerY = pos[1] + getHeight() / 2 - mTopOffset;
		final double dx = Math.abs(x - centerX);
		final double dy = Math.abs(y - centerY);

		final double tmp = Math.sqrt((dx * dx) + (dy * dy));
		double posLength = tmp / mRadius;
		if (Alarm.DEBUG_ENG) {
		    log("isInCircle - x : " + x + " y : " + y + " ratio : " + posLength);
		}
		return (posLength < 1.3);
	    }

	    @Override
	    public void onDraw(Canvas canvas) {
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, mRadius, mLinePaint);
	    }
	}

	/**
	 * Larger ring, hidden until its handle is grabbed. Its drawn radius is the given one minus
	 * four 3 px strokes, 12 px less, and trigger distances are measured against this reduced
	 * radius.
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
		mLinePaint.setStrokeWidth(3);
		mRadius = radius - (mLinePaint.getStrokeWidth() * 4);
	    }

	    public void setAlpha(int alpha) {
		if (mLinePaint != null) {
		    mLinePaint.setAlpha(alpha);
		}
	    }

	    /**
	     * True once the touch is at least 0.95 radii from the center; with radius 200 that is from
	     * 190 px out.
	     */
	    public boolean isThresholdReached(float x, float y) {
		boolean result = false;
		double snapDist = getTargetProximityRatio(x, y);
		if (snapDist >= 0.95) {
		    result = true;
		}
		return result;
	    }

	    /**
	     * Uses the same center mapping as TabCircle.isInCircle and returns distance divided by
	     * radius: 0 at the center, 1 on the ring, and more beyond it with no upper clamp.
	     */
	    public double getTargetProximityRatio(float x, float y) {
		int[] tmpPos = new int[2];
		getLocationOnScreen(tmpPos);

		final float curX = tmpPos[0] + getWidth() / 2;
		final float curY = tmpPos[1] + getHeight() / 2 - mTopOffset;
		final double dx = Math.abs(x - curX);
		final double dy = Math.abs(y - curY);
		final double distance = Math.sqrt((dx * dx) + (dy * dy));
		return distance / mRadius;
	    }

	    @Override
	    public void onDraw(Canvas canvas) {
		canvas.drawCircle(getWidth() / 2, getHeight() / 2, mRadius, mLinePaint);
	    }
	}

	/**
	 * Wave timing in ms: 150 ms between arrows of one wave and 900 ms before the next wave.
	 * ARROW_ANI_DURATION is each arrow's fade, and START_WAVE is a message code, not a time.
	 */
	private final int FIRST_WAVE_DELAY = 900;
	private final int SECOND_WAVE_DELAY = 150;
	private final int START_WAVE = 100;
	private final int ARROW_ANI_DURATION = 900;
	final int ARROW_COUNT = 3;

	private Context mContext;
	private FrameLayout mContainer;
	private ImageView mTab;
	private ViewGroup mParent;
	private int mHandleType;

	private LinearLayout mArrowContainer;
	private LinearLayout mLeftArrowContainer = null;

	private ImageView[] mArrowImageViews;
	private ImageView[] mLeftArrowImageViews = null;

	private TabCircle mTabCircle;
	private TargetCircle mTargetCircle;
	/**
	 * Stroke color for both rings; it must be set before the rings are built, as their init reads
	 * it. reInit does not set it again.
	 */
	private int mCircleColor;
	private int mCurrentState;
	/**
	 * Recomputed on each isHandleSelected call and used by both rings' hit tests.
	 */
	private int mTopOffset;

	// Animates the arrows one after another as a repeating wave
	private Handler mHandler = new Handler() {

	    // Each START_WAVE starts the fade on the first arrow, in wave order, that is not already
	    // animating, and schedules the next message 150 ms later, or 900 ms later after the last
	    // arrow. The left handle walks indices 0, 1, 2 and the right walks 2, 1, 0. For the left
	    // handle this fades arrow 0, then arrow 1 after 150 ms, then arrow 2, and the next wave
	    // starts 900 ms after that.
	    @Override
	    public void handleMessage(Message msg) {
		int index = 0;
		ImageView iv = null;

		switch (msg.what) {
		case START_WAVE:
		    for (int i = 0; i < ARROW_COUNT; i++) {
			if (mHandleType == LEFT_HANDLE) {
			    index = i;
			} else {
			    index = ARROW_COUNT - i - 1;
			}

			iv = mArrowImageViews[index];

			Animation ani = iv.getAnimation();
			if ((ani != null) && ani.hasStarted()) {
			    continue;
			} else {
			    if (ARROW_COUNT != (i + 1)) {
				sendEmptyMessageDelayed(START_WAVE, SECOND_WAVE_DELAY);

			    } else {
				sendEmptyMessageDelayed(START_WAVE, FIRST_WAVE_DELAY);
			    }
			    break;
			}
		    }

		    mTabCircle.setVisibility(View.VISIBLE);
		    iv.startAnimation(makeArrowAnimation());
		    break;

		default:
		    super.handleMessage(msg);
		    break;
		}
	    }

	};

	private Handler mLeftHandler = new Handler() {

	    // Same wave for the left-pointing arrows built by reInit, always walking indices 2, 1, 0.
	    // A message does nothing, and schedules nothing, unless bMakeAlarmArrowView is set and
	    // those arrows exist.
	    @Override
	    public void handleMessage(Message msg) {
		int index = 0;
		ImageView iv = null;

		if (bMakeAlarmArrowView && (mLeftArrowImageViews != null)) {

		    switch (msg.what) {
		    case START_WAVE:
			for (int i = 0; i < ARROW_COUNT; i++) {
			    index = ARROW_COUNT - i - 1;

			    iv = mLeftArrowImageViews[index];

			    Animation ani = iv.getAnimation();
			    if ((ani != null) && ani.hasStarted()) {
				continue;
			    } else {
				if (ARROW_COUNT != (i + 1)) {
				    sendEmptyMessageDelayed(START_WAVE, SECOND_WAVE_DELAY);
				} else {
				    sendEmptyMessageDelayed(START_WAVE, FIRST_WAVE_DELAY);
				}
				break;
			    }
			}
			mTabCircle.setVisibility(View.VISIBLE);
			iv.startAnimation(makeArrowAnimation());

			break;

		    default:
			super.handleMessage(msg);
			break;
		    }
		}
	    }

	};

	private final int MAKE_TARGET_DURATION = 400;
	private final int RESET_DURATION = 200;

	/**
	 * setState chooses the transition animation from the old state and the new one.
	 */
	public static final int HANDLE_STATE_NORMAL = 0;
	public static final int HANDLE_STATE_SHOW_TARGET = 1;
	public static final int HANDLE_STATE_DISABLE = 2;

	/**
	 * Building a handle adds its container to the parent at once.
	 */
	public Handle(Context context, ViewGroup parent, int handleType) {
	    mContext = context;
	    mHandleType = handleType;
	    mParent = parent;
	    init();
	}

	/**
	 * Children are added as tab image, tab ring, arrow row and target ring, so later ones draw on
	 * top. The container is a square, 4/5 of the shorter screen side, pinned to the parent's
	 * bottom and to its left or right by handle type; on 720x1280 it is 576 px. Its
	 * window-visibility hook starts the arrow wave when the window becomes visible and stops it
	 * otherwise.
	 */
	private void init() {
	    mCurrentState = HANDLE_STATE_NORMAL;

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
	    DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
	    final int rawWidth = Math.min(dm.widthPixels, dm.heightPixels) * 4 / 5;

	    LayoutParams lp = new LayoutParams(rawWidth, rawWidth);
	    lp.addRule(ALIGN_PARENT_BOTTOM);

	    FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);

	    mTab = new ImageView(mContext);
	    mContainer.addView(mTab, flp);

	    if (mHandleType == LEFT_HANDLE) {
		lp.addRule(ALIGN_PARENT_LEFT);
		mTab.setBackgroundResource(R.drawable.ic_jog_dismiss);
		mCircleColor = 0xFFA81A0F;
	    } else if (mHandleType == RIGHT_HANDLE) {
		lp.addRule(ALIGN_PARENT_RIGHT);
		mTab.setBackgroundResource(R.drawable.ic_jog_snooze);
		mCircleColor = 0xFFF6AE2F;
	    }

	    // Ring radii come from rawWidth. At extra-high density they are 3/20 and a third plus 30
	    // px; otherwise 9/55 and half minus 9 px. For 576 that gives 86 and 222, or 94 and 279,
	    // before TargetCircle subtracts 12.
	    if (mDisplayMetrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
		mTabCircle = new TabCircle(mContext, rawWidth * 3 / 20);
		mTargetCircle = new TargetCircle(mContext, rawWidth / 3 + 30);
	    } else {
		mTabCircle = new TabCircle(mContext, rawWidth * 9 / 55);
		mTargetCircle = new TargetCircle(mContext, rawWidth / 2 - 9);
	    }
	    mTabCircle.setVisibility(View.VISIBLE);

	    mContainer.addView(mTabCircle, flp);

	    makeArrowViews(mContainer, rawWidth);

	    mTargetCircle.setVisibility(View.INVISIBLE);
	    mContainer.addView(mTargetCircle, flp);

	    mContainer.setLayoutParams(lp);

	    mParent.addView(mContainer);

	}

	/**
	 * Rebuilds this handle as a left dismiss handle. The old container is removed, and the new one
	 * adds the left-pointing arrow row before the tab ring, uses radii of rawWidth/6 and
	 * rawWidth/2 at any density, and pins left. makeArrowViews now sees the flag set by setSnooze
	 * and uses the tighter spacing.
	 */
	private void reInit() {

	    mParent.removeView(mContainer);

	    mTab = null;
	    mContainer = null;

	    mLeftArrowContainer = null;
	    mLeftArrowImageViews = null;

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
	    DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
	    final int rawWidth = Math.min(dm.widthPixels, dm.heightPixels) * 4 / 5;

	    LayoutParams lp = new LayoutParams(rawWidth, rawWidth);
	    lp.addRule(ALIGN_PARENT_BOTTOM);

	    FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);

	    mTab = new ImageView(mContext);
	    mContainer.addView(mTab, flp);

	    lp.addRule(ALIGN_PARENT_LEFT);
	    mTab.setBackgroundResource(R.drawable.ic_jog_dismiss);
	    makeAlarmLeftArrowViews(mContainer, rawWidth);

	    mTabCircle = new TabCircle(mContext, rawWidth / 6);
	    mTabCircle.setVisibility(View.VISIBLE);
	    mContainer.addView(mTabCircle, flp);

	    makeArrowViews(mContainer, rawWidth);

	    mTargetCircle = new TargetCircle(mContext, rawWidth / 2);
	    mTargetCircle.setVisibility(View.INVISIBLE);
	    mContainer.addView(mTargetCircle, flp);

	    mContainer.setLayoutParams(lp);

	    mParent.addView(mContainer);

	}

	/**
	 * Builds three left arrows with alphas of about 255, 204 and 153 from index 0, and spacers
	 * between them. The row sits at the left and is vertically centered, with a margin of 11/180
	 * of rawWidth. For 576, spacers are 32x21 px and the margin is 35 px.
	 */
	private void makeAlarmLeftArrowViews(FrameLayout frame, int rawWidth) {
	    int gravity = 0;

	    mLeftArrowContainer = new LinearLayout(mContext);

	    mLeftArrowImageViews = new ImageView[ARROW_COUNT];
	    int paddingWidth = 0;
	    int margin = 0;

	    paddingWidth = 54;
	    margin = rawWidth * 11 / 180;
	    LinearLayout.LayoutParams padding = new LinearLayout.LayoutParams(rawWidth * 3 / paddingWidth, rawWidth * 3 / 80, 0);
	    int alpha = 255;
	    View v;
	    int resId = 0;

	    for (int i = 0; i < ARROW_COUNT; i++) {
		mLeftArrowImageViews[i] = new ImageView(mContext);
		alpha = (int) (255 * (1 - ((20 * i) / (float) 100)));
		resId = R.drawable.arrow_left;
		gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		mLeftArrowContainer.addView(mLeftArrowImageViews[i]);
		if (i != (ARROW_COUNT - 1)) {
		    v = new View(mContext);
		    mLeftArrowContainer.addView(v, padding);
		}

		mLeftArrowImageViews[i].setImageResource(resId);
		mLeftArrowImageViews[i].setAlpha(alpha);

	    }

	    FrameLayout.LayoutParams arrowFlp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);

	    frame.addView(mLeftArrowContainer, arrowFlp);

	    // The cast holds because FrameLayout.addView gave the row FrameLayout.LayoutParams, which
	    // extend MarginLayoutParams.
	    LinearLayout.MarginLayoutParams lparams = (LinearLayout.MarginLayoutParams) mLeftArrowContainer.getLayoutParams();

	    lparams.leftMargin = margin;

	    mLeftArrowContainer.setLayoutParams(lparams);

	}

	/**
	 * Builds the main arrow row. With the alarm arrow flag set, the spacer divisor is 54 and the
	 * margin 11/180; otherwise it is 80 and 11/70 at extra-high density, or 54 and 17/180
	 * elsewhere. The left handle gets right-pointing arrows with alphas of about 153, 204 and 255,
	 * gravity right and a right margin. The right handle reverses the alpha order and uses gravity
	 * left with a left margin, so the opaque arrow is at the row's outer end.
	 */
	private void makeArrowViews(FrameLayout frame, int rawWidth) {
	    int gravity = 0;

	    mArrowContainer = new LinearLayout(mContext);

	    mArrowImageViews = new ImageView[ARROW_COUNT];

	    int paddingWidth = 0;
	    int margin = 0;

	    if (mDisplayMetrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
		if (bMakeAlarmArrowView) {
		    paddingWidth = 54;
		    margin = rawWidth * 11 / 180;
		} else {
		    paddingWidth = 80;
		    margin = rawWidth * 11 / 70;
		}
	    } else {
		if (bMakeAlarmArrowView) {
		    paddingWidth = 54;
		    margin = rawWidth * 11 / 180;
		} else {
		    margin = rawWidth * 17 / 180;
		    paddingWidth = 54;
		}
	    }

	    LinearLayout.LayoutParams padding = new LinearLayout.LayoutParams(rawWidth * 3 / paddingWidth, rawWidth * 3 / 80, 0);
	    int alpha = 255;
	    View v;
	    int resId = 0;
	    for (int i = 0; i < ARROW_COUNT; i++) {
		mArrowImageViews[i] = new ImageView(mContext);

		if (mHandleType == LEFT_HANDLE) {
		    resId = R.drawable.arrow_right;

		    gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

		    alpha = (int) (255 * (1 - ((20 * (ARROW_COUNT - i - 1)) / (float) 100)));

		    if (i != 0) {
			v = new View(mContext);
			mArrowContainer.addView(v, padding);
		    }
		    mArrowContainer.addView(mArrowImageViews[i]);
		} else {
		    alpha = (int) (255 * (1 - ((20 * i) / (float) 100)));
		    resId = R.drawable.arrow_snooze;
		    gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		    mArrowContainer.addView(mArrowImageViews[i]);
		    if (i != (ARROW_COUNT - 1)) {
			v = new View(mContext);
			mArrowContainer.addView(v, padding);
		    }
		}

		mArrowImageViews[i].setImageResource(resId);
		mArrowImageViews[i].setAlpha(alpha);

	    }

	    FrameLayout.LayoutParams arrowFlp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);

	    frame.addView(mArrowContainer, arrowFlp);

	    LinearLayout.MarginLayoutParams lparams = (LinearLayout.MarginLayoutParams) mArrowContainer.getLayoutParams();
	    if (mHandleType == LEFT_HANDLE) {
		lparams.rightMargin = margin;
	    } else {
		lparams.leftMargin = margin;
	    }
	    mArrowContainer.setLayoutParams(lparams);
	}

	/**
	 * Does nothing unless the container and all its ancestors are visible. Queues a START_WAVE on
	 * each handler only if none is pending, so repeated calls from move events do not start
	 * parallel waves.
	 */
	private void showArrow() {
	    if (mContainer.isShown()) {

		if (mLeftArrowContainer != null) {
		    mLeftArrowContainer.setVisibility(View.VISIBLE);
		}

		mArrowContainer.setVisibility(View.VISIBLE);
		if (!mHandler.hasMessages(START_WAVE)) {
		    mHandler.sendEmptyMessage(START_WAVE);
		}

		if (!mLeftHandler.hasMessages(START_WAVE)) {
		    mLeftHandler.sendEmptyMessage(START_WAVE);
		}
	    }
	}

	/**
	 * Drops pending START_WAVE messages and clears running fades, so the next wave starts from its
	 * first arrow. The 500 ms reset Runnable from processMoveEvent is posted with what 0, so this
	 * call leaves it queued.
	 */
	private void hideArrow() {

	    mHandler.removeMessages(START_WAVE);
	    mLeftHandler.removeMessages(START_WAVE);

	    if (mLeftArrowContainer != null) {
		mLeftArrowContainer.setVisibility(View.INVISIBLE);
		if (mLeftArrowImageViews != null) {
		    for (ImageView view : mLeftArrowImageViews) {
			view.clearAnimation();
		    }
		}
	    }

	    mArrowContainer.setVisibility(View.INVISIBLE);
	    for (ImageView view : mArrowImageViews) {
		view.clearAnimation();
	    }

	}

	/**
	 * Fades from full to 60% opacity over 900 ms, accelerating. Without fillAfter the arrow snaps
	 * back to full when the fade ends, which gives the pulse.
	 */
	private AlphaAnimation makeArrowAnimation() {

	    AlphaAnimation alphaAni = new AlphaAnimation(1.0f, 0.6f);
	    alphaAni.setDuration(ARROW_ANI_DURATION);
	    Interpolator interpolator = AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_interpolator);
	    alphaAni.setInterpolator(interpolator);

	    return alphaAni;
	}

	/**
	 * Shifts the container from where super.onLayout put it. In snooze portrait, the left handle
	 * moves left and the right handle moves right by 37/128 (extra-high) or 39/128 of the width,
	 * and both move down a tenth of the height. In snooze landscape they move a quarter of the
	 * width and down 1/6 or 1/8. Otherwise both move right and down by 1/8 and 1/8 in portrait, or
	 * 9/16 and 2/8 in landscape. For a 576 px portrait snooze container at non-extra-high density,
	 * the shift is 175 px across and 57 px down.
	 */
	public void makeLayout() {

	    if (mIsSnooze) {
		int marginX = 0;
		if (mDisplayMetrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
		    marginX = mContainer.getWidth() * 37 / 128;
		} else {
		    marginX = mContainer.getWidth() * 39 / 128;
		}

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
		    if (mHandleType == LEFT_HANDLE) {

			final int leftX = mContainer.getLeft() - marginX;
			final int leftY = mContainer.getTop() + (mContainer.getHeight() / 10);

			mContainer.layout(leftX, leftY, leftX + mContainer.getWidth(), leftY + mContainer.getHeight());
		    } else if (mHandleType == RIGHT_HANDLE) {

			final int rightX = mContainer.getLeft() + marginX;
			final int rightY = mContainer.getTop() + (mContainer.getHeight() / 10);

			mContainer.layout(rightX, rightY, rightX + mContainer.getWidth(), rightY + mContainer.getHeight());
		    }
		}

		else // landscape
		{

		    if (mHandleType == LEFT_HANDLE) {
			final int leftX = mContainer.getLeft() - (mContainer.getWidth() * 5 / 20);
			int leftY;
			if (mDisplayMetrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
			    leftY = mContainer.getTop() + (mContainer.getHeight() / 6);
			} else {
			    leftY = mContainer.getTop() + (mContainer.getHeight() / 8);
			}

			mContainer.layout(leftX, leftY, leftX + mContainer.getWidth(), leftY + mContainer.getHeight());
		    } else if (mHandleType == RIGHT_HANDLE) {
			final int rightX = mContainer.getLeft() + (mContainer.getWidth() * 5 / 20);
			int rightY;

			if (mDisplayMetrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
			    rightY = mContainer.getTop() + (mContainer.getHeight() / 6);
			} else {
			    rightY = mContainer.getTop() + (mContainer.getHeight() / 8);
			}

			mContainer.layout(rightX, rightY, rightX + mContainer.getWidth(), rightY + mContainer.getHeight());
		    }

		}

	    } else {
		int leftX;
		int leftY;

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
		    leftX = mContainer.getLeft() + (mContainer.getWidth() / 8);
		    leftY = mContainer.getTop() + (mContainer.getHeight() / 8);
		} else {
		    leftX = mContainer.getLeft() + (mContainer.getWidth() * 9 / 16);
		    leftY = mContainer.getTop() + (mContainer.getHeight() * 2 / 8);
		}

		mContainer.layout(leftX, leftY, leftX + mContainer.getWidth(), leftY + mContainer.getHeight());
	    }
	}

	/**
	 * Stores the new state first, so getState reports it while animations run. SHOW_TARGET grows
	 * the target and DISABLE dims the handle. NORMAL undoes whichever of those came before; NORMAL
	 * after NORMAL, or any other value, only changes the stored state.
	 */
	public void setState(int nextState) {
	    int preState = mCurrentState;
	    mCurrentState = nextState;

	    switch (mCurrentState) {
	    case HANDLE_STATE_SHOW_TARGET:
		showTarget();

		break;
	    case HANDLE_STATE_DISABLE:
		setDisable();

		break;
	    case HANDLE_STATE_NORMAL:

		if (preState == HANDLE_STATE_SHOW_TARGET) {
		    reset();
		} else if (preState == HANDLE_STATE_DISABLE) {
		    setEnable();
		}
		break;
	    }
	}

	public int getState() {
	    return mCurrentState;
	}

	/**
	 * The target ring grows from half size and fades in over 400 ms, and fillAfter holds the end
	 * state. The paint alpha of 97 is the base that processMoveEvent brightens from.
	 */
	private void showTarget() {
	    AnimationSet as = new AnimationSet(true);

	    ScaleAnimation sa = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, mTargetCircle.getWidth() / 2, mTargetCircle.getWidth() / 2);
	    as.addAnimation(sa);

	    AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
	    as.addAnimation(aa);

	    as.setDuration(MAKE_TARGET_DURATION);

	    Interpolator i = AnimationUtils.loadInterpolator(mContext, android.R.anim.decelerate_interpolator);
	    as.setInterpolator(i);
	    as.setFillAfter(true);
	    mTargetCircle.startAnimation(as);
	    mTargetCircle.setAlpha(97);
	    mTargetCircle.setVisibility(View.VISIBLE);
	}

	/**
	 * clearAnimation drops the held grow animation so the shrink starts from full size. The shrink
	 * still plays after INVISIBLE because a ViewGroup draws an animating child. The tab ring gets
	 * full alpha back, since processMoveEvent may have faded it.
	 */
	private void reset() {
	    AnimationSet as = new AnimationSet(true);

	    ScaleAnimation sa = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, mTargetCircle.getWidth() / 2, mTargetCircle.getWidth() / 2);
	    as.addAnimation(sa);

	    AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
	    as.addAnimation(aa);

	    as.setDuration(MAKE_TARGET_DURATION);

	    Interpolator i = AnimationUtils.loadInterpolator(mContext, android.R.anim.accelerate_interpolator);
	    as.setInterpolator(i);
	    mTargetCircle.clearAnimation();
	    mTargetCircle.startAnimation(as);
	    mTargetCircle.setVisibility(View.INVISIBLE);

	    mTabCircle.setAlpha(255);
	    mTabCircle.setVisibility(View.VISIBLE);

	    showArrow();

	}

	/**
	 * Fades the tab image to 35% over 200 ms and holds it there, hides the tab ring and stops the
	 * arrows; setEnable plays the reverse.
	 */
	private void setDisable() {
	    AlphaAnimation aa = new AlphaAnimation(1.0f, 0.35f);
	    aa.setDuration(RESET_DURATION);
	    aa.setFillAfter(true);

	    mTab.startAnimation(aa);
	    mTabCircle.setVisibility(View.INVISIBLE);
	    hideArrow();
	}

	private void setEnable() {
	    AlphaAnimation aa = new AlphaAnimation(0.35f, 1.0f);
	    aa.setDuration(RESET_DURATION);
	    aa.setFillAfter(true);

	    mTab.startAnimation(aa);
	    mTabCircle.setVisibility(View.VISIBLE);
	    showArrow();
	}

	/**
	 * Acts only while this handle shows its target. At the threshold, the target ring goes fully
	 * opaque and the tab ring transparent, tracking ends, onTrigger fires, grab state 0 is
	 * reported, and both handles return to normal 500 ms later. Below the threshold, arrows run
	 * only while the finger is within 1.3 tab radii, and the rings cross-fade by ratio r: tab 255
	 * - 255r, target 97 + 158r. At r = 0.5 this gives 128 and 176, and because r stays below 0.95
	 * the tab alpha never drops below 13.
	 */
	public void processMoveEvent(MotionEvent event) {

	    if (mCurrentState == HANDLE_STATE_SHOW_TARGET) {
		final float x = event.getX();
		final float y = event.getY();
		if (mTargetCircle.isThresholdReached(x, y)) {
		    mTargetCircle.clearAnimation();
		    mTabCircle.clearAnimation();
		    mTargetCircle.setAlpha(255);
		    mTabCircle.setAlpha(0);

		    mIsTracking = false;
		    dispatchTriggerEvent(mHandleType);
		    setGrabbedState(Handle.HANDLE_STATE_NORMAL);

		    mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
			    mLeftHandle.setState(Handle.HANDLE_STATE_NORMAL);
			    mRightHandle.setState(Handle.HANDLE_STATE_NORMAL);
			}
		    }, 500);
		} else {
		    if (mTabCircle.isInCircle(x, y)) {
			showArrow();
		    } else {
			hideArrow();
		    }

		    double ratio = mTargetCircle.getTargetProximityRatio(x, y);

		    double pos = 1.0 * ratio * 255;
		    int tabCircleAlpha = 255 - (int) pos;
		    int targetCircleAlpha = 97 + (int) (1.0 * ratio * (255 - 97));
		    mTabCircle.setAlpha(tabCircleAlpha);
		    mTargetCircle.setAlpha(targetCircleAlpha);
		    mTabCircle.invalidate();

		}
	    }
	}

	/**
	 * Refreshes the display metrics, then sets mTopOffset to the display height minus this
	 * slider's measured height, with a floor of 0; Handle is not a View, so getMeasuredHeight is
	 * the outer view's. A 1280 px display and a 1180 px slider give 100.
	 */
	public boolean isHandleSelected(float x, float y) {
	    // Vertical offset between the screen and this view, used to map touch coordinates
	    ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
	    mTopOffset = mDisplayMetrics.heightPixels - getMeasuredHeight();
	    log("mTopOffset : " + mTopOffset);

	    if (mTopOffset < 0) {
		mTopOffset = 0;
	    }

	    return mTabCircle.isInCircle(x, y);
	}

    }

    /**
     * With false, the flags are set before reInit because makeArrowViews and mLeftHandler read
     * bMakeAlarmArrowView, and the right container is set to GONE. With true, only the flags
     * change, and they take effect on the next layout.
     */
    public void setSnooze(boolean isSnooze) {
	mIsSnooze = isSnooze;
	bMakeAlarmArrowView = !mIsSnooze;

	if (bMakeAlarmArrowView) {
	    mLeftHandle.reInit();
	}

	if (!mIsSnooze) {
	    // Gone RightHandle container
	    mRightHandle.mContainer.setVisibility(View.GONE);
	}

    }

    /** Lays the handles out again for a multi-window (true) or full window. */
    public void setMulti(boolean isMulti) {
	mIsMulti = isMulti;
	// requestLayout reruns onLayout, so each handle recomputes its offset.
	requestLayout();
    }

    /** Lets go of the activity once the screen is done with the slider. */
    public void resetContext() {
	// Each Handle keeps its own mContext field, which this does not clear.
	mOnTriggerListener = null;
	mContext = null;
    }

    /**
     * Dims both handles. activeHandle undims a handle coming from DISABLE and leaves a NORMAL one
     * unchanged.
     */
    public void inactiveHandle() {
	Log.e("SlidingTabDebug", "inactiveHandle");
	mLeftHandle.setState(Handle.HANDLE_STATE_DISABLE);
	mRightHandle.setState(Handle.HANDLE_STATE_DISABLE);
    }

    public void activeHandle() {
	mLeftHandle.setState(Handle.HANDLE_STATE_NORMAL);
	mRightHandle.setState(Handle.HANDLE_STATE_NORMAL);

    }

    /**
     * Looks up the Vibrator on first use and caches it. It uses getContext() rather than mContext,
     * so it does not depend on resetContext.
     */
    private synchronized void vibrate(long duration) {
	if (mVibrator == null) {
	    mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
	}
	mVibrator.vibrate(duration);
    }

    public void log(String msg) {
	Log.i(LOG_TAG, msg);
    }
}
