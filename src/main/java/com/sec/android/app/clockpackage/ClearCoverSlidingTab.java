/*
 * Two-handle slide control for a clear cover screen. It places a left and a right
 * ClearCoverImageHandle along its bottom edge, gives each a reference back to itself, and passes
 * their events on to the outside. setGrabbedState tracks which handle is held, dims the other one
 * and tells the OnTriggerListener. dispatchTriggerEvent vibrates and reports which handle fired.
 * Static flags on Cover (snooze, mini cover, alarm type) decide where the left handle sits and
 * what accessibility text is set, and the per-handle setters route by the LEFT_HANDLE/RIGHT_HANDLE
 * codes and ignore any other value.
 */
package com.sec.android.app.clockpackage;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.secutil.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class ClearCoverSlidingTab extends FrameLayout {
    private final String TAG = "ClearCoverSlidingTab";
    /**
     * Durations in milliseconds passed to vibrate; of the two, only VIBRATE_SHORT is subject to
     * the touch-vibration switch.
     */
    public final long VIBRATE_SHORT = 30;
    public final long VIBRATE_LONG = 40;
    protected boolean mIsTracking;
    protected Context mContext;
    protected ClearCoverImageHandle mLeftHandle;
    protected ClearCoverImageHandle mRightHandle;
    /**
     * Last grab state: NO_HANDLE, LEFT_HANDLE or RIGHT_HANDLE. It starts at NO_HANDLE, so the
     * first grab of either handle counts as a change and notifies the listener.
     */
    protected int mGrabbedState = 0;
    protected OnTriggerListener mOnTriggerListener;
    protected Vibrator mVibrator;
    protected DisplayMetrics mDisplayMetrics;
    /**
     * Set in init from the view's tag, true only when the tag equals "useHoverToAction" at that
     * moment; public, so other code may also change it.
     */
    public boolean mUseHoverToAction = false;
    /**
     * Changed through setTouchVibationMode and read by vibrate.
     */
    public boolean mUseVibate = true;

    /**
     * Interface definition for a callback to be invoked when the user activates
     * a resource.
     */
    public interface OnTriggerListener {
        /**
         * Classification of the handles being triggered or dropped
         */
        final static int NO_HANDLE = 0;
        final static int LEFT_HANDLE = 1;
        final static int RIGHT_HANDLE = 2;

        /**
         * Called when the user grabs one of the handles
         *
         * @param v the view that was triggered
         * @param grabbedState the state to change to: one of {@link #NO_HANDLE},
         * {@link #LEFT_HANDLE}, {@link #RIGHT_HANDLE}
         */
        void onGrabbedStateChange(View v, int grabbedState);

        /**
         * Called when the handle has been triggered
         *
         * @param v the view that was triggered
         * @param whichHandle which handle was triggered
         */
        void onTrigger(View v, int whichHandle);
    }

    public ClearCoverSlidingTab(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ClearCoverSlidingTab(Context context, AttributeSet attrs) {
        super(context,attrs);
        mContext = context;
        init();
    }

    public ClearCoverSlidingTab(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
        mContext = context;
        init();
    }

    private int get_px(int dimensionDp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        int dimensionPx = (int) (dimensionDp * density + 0.5f);
        return dimensionPx;
    }

    /**
     * Every constructor calls this after the superclass constructor, so mLeftHandle and
     * mRightHandle exist before any other method of the view can run. The left handle is added
     * first, then the right one.
     */
    protected void init() {
        Log.secD(TAG, "init");
        mUseHoverToAction = "useHoverToAction".equals((String) getTag());
        FrameLayout.LayoutParams leftTrParams;

        // One side margin, used as the left inset of the left handle in the snooze/mini layout and
        // as the right inset of the right handle in every layout.
        int handle_px = getResources().getDimensionPixelSize(R.dimen.clear_cover_slidingtab_side_margin);

        // In snooze or mini cover mode the left handle goes to the bottom-left corner, mirroring
        // the right one; otherwise it is centred horizontally at the bottom.
        if (Cover.mIsSnooze || Cover.mIsMiniCover) {
            leftTrParams = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT);
            leftTrParams.setMargins(handle_px, 0, 0, 0);
        } else {
            leftTrParams = new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        }

        mLeftHandle = new ClearCoverImageHandle(mContext, OnTriggerListener.LEFT_HANDLE);
        // setParent gives the handle a reference back to this view.
        mLeftHandle.setParent(this);
        addView(mLeftHandle, leftTrParams);

        FrameLayout.LayoutParams rightTrParams = new FrameLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.BOTTOM);
        rightTrParams.setMargins(0, 0, handle_px, 0);
        mRightHandle = new ClearCoverImageHandle(mContext, OnTriggerListener.RIGHT_HANDLE);
        mRightHandle.setParent(this);
        addView(mRightHandle, rightTrParams);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only the two-corner layout is adjusted. The shift runs after each standard layout pass,
        // so it is applied to freshly computed positions and does not pile up across passes.
        if (Cover.mIsSnooze || Cover.mIsMiniCover) {
            updateLayout();
        }
    }

    /**
     * Pushes the handles apart horizontally by a share of the left handle's width, keeping their
     * size and top. Example: a 120 px wide left handle gives a padding of 40, or 31 when
     * ClockUtils.is360Xxxhdp is true (120 / 3.8 = 31.6, truncated). The left handle then moves
     * that far left and the right handle that far right.
     */
    protected void updateLayout() {
        int padding = 0;
        if (ClockUtils.is360Xxxhdp(mContext)) {
            padding =  (int) (mLeftHandle.getWidth() / 3.8f);
        } else {
            padding = mLeftHandle.getWidth() / 3;
        }
        int left = mLeftHandle.getLeft() - padding;
        int top = mLeftHandle.getTop();
        mLeftHandle.layout(left, top, left + mLeftHandle.getWidth(), top + mLeftHandle.getHeight());
        left = mRightHandle.getLeft() + padding;
        top = mRightHandle.getTop();
        mRightHandle.layout(left, top, left + mRightHandle.getWidth(), top + mRightHandle.getHeight());
    }

    @Override
    public void setVisibility(int visibility) {
        // Making the view visible first puts both handles back to NORMAL, so an earlier grabbed or
        // dimmed look does not reappear.
        if (visibility == View.VISIBLE) {
            reset();
        }
        super.setVisibility(visibility);
    }

    public void reset() {
        mLeftHandle.setHandleState(ClearCoverImageHandle.HandleState.NORMAL);
        mRightHandle.setHandleState(ClearCoverImageHandle.HandleState.NORMAL);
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

    public void setTouchVibationMode(boolean enable) {
        mUseVibate = enable;
    }

    /**
     * Vibrates with VIBRATE_LONG, which the touch-vibration switch does not suppress, then reports
     * the handle to the listener if one is set. whichHandle is passed through as given.
     */
    public void dispatchTriggerEvent(int whichHandle) {
        Log.secD(TAG, "dispatchTriggerEvent : whichHandle - " + whichHandle);
        vibrate(VIBRATE_LONG);
        if (mOnTriggerListener != null) {
            mOnTriggerListener.onTrigger(this, whichHandle);
        }
    }

    /**
     * Does nothing when the state is unchanged, so a repeated call with the same value neither
     * touches the handles nor notifies the listener again.
     */
    protected void setGrabbedState(int newState) {
        if (newState != mGrabbedState) {
            mGrabbedState = newState;
            switch (mGrabbedState) {
            // Releasing restores both handles to NORMAL.
            case OnTriggerListener.NO_HANDLE:
                mLeftHandle.setHandleState(ClearCoverImageHandle.HandleState.NORMAL);
                mRightHandle.setHandleState(ClearCoverImageHandle.HandleState.NORMAL);
                break;
            case OnTriggerListener.LEFT_HANDLE:
                // Grabbing one handle sets the other to DEACTIVE. The grabbed handle's spoken
                // description becomes the dismiss action plus a swipe hint chosen by cover state:
                // timer, alarm, or alarm in snooze mode.
                mRightHandle.setHandleState(ClearCoverImageHandle.HandleState.DEACTIVE);
                if (Cover.mType == Cover.TIMER) {
                    mLeftHandle.setContentDescription(getResources().getString(R.string.dismiss) + " " + getResources().getString(R.string.button) + ", " + getResources().getString(R.string.timer_alert_dismiss_swipe_comment));
                } else {
                    if (!Cover.mIsSnooze) {
                        mLeftHandle.setContentDescription(getResources().getString(R.string.dismiss) + " " + getResources().getString(R.string.button) + ", " + getResources().getString(R.string.alarm_alert_dismiss_swipe_comment));
                    } else {
                        mLeftHandle.setContentDescription(getResources().getString(R.string.dismiss) + " " + getResources().getString(R.string.button) + ", " + getResources().getString(R.string.alarm_alert_dismiss_right_swipe_comment));
                    }
                }
                break;
            case OnTriggerListener.RIGHT_HANDLE:
                mLeftHandle.setHandleState(ClearCoverImageHandle.HandleState.DEACTIVE);
                // The right handle always gets the snooze description, whatever the cover type.
                mRightHandle.setContentDescription(getResources().getString(R.string.snooze) + " " + getResources().getString(R.string.button) + ", " + getResources().getString(R.string.alarm_alert_snooze_left_swipe_comment));
                break;
            default:
                // Code should never reach here.
            }
            // The listener is told only on a real change, and only after the handles have been
            // updated.
            if (mOnTriggerListener != null) {
                mOnTriggerListener.onGrabbedStateChange(this, mGrabbedState);
            }
        }
    }

    /**
     * Synchronized so that concurrent callers share one Vibrator, fetched on first use. With
     * mUseVibate false, a 30 ms request is dropped, while 40 ms and any other duration still
     * vibrate.
     */
    synchronized public void vibrate(long duration) {
        if(mVibrator == null) {
            mVibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }

        // Short vibrations are skipped when touch vibration is disabled
        if (mUseVibate||duration != VIBRATE_SHORT) {
            mVibrator.vibrate(duration);
        }
    }

    // Provide a simple interface to set the image of a handle
    // parameter handle : 1  -  LEFT_HANDLE
    //                    2  -  RIGHT_HANDLE
    public void setHandleImageResource(int handle, int resId) {
        switch (handle) {
        case OnTriggerListener.LEFT_HANDLE:
            mLeftHandle.setHandleImageResource(resId);
            break;
        case OnTriggerListener.RIGHT_HANDLE:
            mRightHandle.setHandleImageResource(resId);
            break;
        default:
            // Code should never reach here.
        }
    }

    /**
     * The second argument is passed straight to the chosen handle as its View visibility value.
     */
    public void setVisibility(int handle, int resId) {
        switch (handle) {
        case OnTriggerListener.LEFT_HANDLE:
            mLeftHandle.setVisibility(resId);
            break;
        case OnTriggerListener.RIGHT_HANDLE:
            mRightHandle.setVisibility(resId);
            break;
        default:
            // Code should never reach here.
        }
    }

    public void enableArrowAnimation(int handle, boolean animate) {
        switch (handle) {
        case OnTriggerListener.LEFT_HANDLE:
            mLeftHandle.enableArrowAnimation(animate);
            break;
        case OnTriggerListener.RIGHT_HANDLE:
            mRightHandle.enableArrowAnimation(animate);
            break;
        default:
            // Code should never reach here.
        }
    }
    /**
     * The text is looked up through the context from the given string resource id.
     */
    public void setContentDescription(int handle, int id) {
        switch (handle) {
        case OnTriggerListener.LEFT_HANDLE:
            mLeftHandle.setContentDescription(mContext.getText(id));
            break;
        case OnTriggerListener.RIGHT_HANDLE:
            mRightHandle.setContentDescription(mContext.getText(id));
            break;
        default:
            // Code should never reach here.
        }
    }
    /**
     * Each handle is checked for null before it is asked to drop its drawables.
     */
    public void clearDrawable() {
        if (mLeftHandle != null)
            mLeftHandle.clearDrawable();
        if (mRightHandle != null)
            mRightHandle.clearDrawable();
    }
}
