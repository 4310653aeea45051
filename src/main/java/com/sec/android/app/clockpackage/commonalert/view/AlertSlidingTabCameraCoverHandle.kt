/*
 * Builds the sliding-tab handle for the camera cover alert screen. It sets up one image handle per
 * alert tag (timer dismiss or restart, alarm dismiss or snooze) using fields inherited from
 * AlertSlidingTabHandle. The three-argument constructor stores the tag, then init() inflates the
 * layout, picks the icon, accessibility text and margins for that tag, and starts the repeating
 * circle animation. Touches go through isHandleSelected, updateMovingCircle and
 * isThresholdReached, which all measure against the mDiameter read in init(). mCurrentState starts
 * at 0, and updateMovingCircle only redraws the clear target circle while it equals 1.
 */
package com.sec.android.app.clockpackage.commonalert.view

import android.content.Context
import android.content.res.Resources
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.commonalert.R

class AlertSlidingTabCameraCoverHandle : AlertSlidingTabHandle {
    /**
     * Chooses the branch in init(); a tag that matches none of the four cases leaves the handle
     * icon as the layout defines it.
     */
    private var mAlertTag: String? = null
    private var mDismissHandleView: ImageView? = null

    /**
     * This constructor does not run init(), so the handle views are never looked up and
     * getDismissHandle returns null.
     */
    constructor(context: Context) : super(context)
    constructor(context: Context, handleType: Int, alertTag: String?)  : super(context){
        mContext = context
        setMHandleType(handleType)
        // The tag must be stored before init() because init() branches on it; setEnable() runs
        // last, after the views exist.
        this.mAlertTag = alertTag
        init()
        setEnable()
    }

    private fun init() {
        Log.secD(TAG, "Handle - init()")

        // Inflated with attachToRoot true, so the returned view is this handle itself and the
        // findViewById calls below search its new children.
        val view = LayoutInflater.from(mContext).inflate(
            R.layout.alert_sliding_tab_camera_cover,
            this,
            true
        )
        mCurrentState = 0
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The !! throws NullPointerException if mContext is null, so init() needs a context first.
        val resources = mContext?.resources!!

        // Truncated to whole pixels; isHandleSelected, isThresholdReached and updateMovingCircle
        // all pass this value as the diameter.
        mDiameter = resources.getDimension(R.dimen.camera_cover_dismiss_circle_size).toInt()
        layoutParams.gravity = Gravity.CENTER

        mTabBg = view.findViewById(R.id.tabCircle)
        mClearTargetCircle =
            view.findViewById(R.id.clearTargetCircle)
        mAnimationTargetCircle =
            view.findViewById(R.id.animTargetCircle)
        mTargetCircle = view.findViewById(R.id.targetCircle)
        mDismissHandleView = view.findViewById(R.id.handleImageView)

        // The dismiss branches keep the layout's icon and only move its end margin under RTL. The
        // snooze and restart branches swap the icon and call updateDismissHandleLayoutParam, which
        // resizes it and sets the margin for both directions.
        when (mAlertTag) {
            AlertSlidingTab.TIMER_CAMERA_COVER_DISMISS -> {
                mDismissHandleView?.visibility = VISIBLE
                mTabBg?.contentDescription = mContext?.resources?.getString(R.string.dismiss)
                setDismissHandleBg(AlertSlidingTab.TIMER_CAMERA_COVER_DISMISS)
                if (StateUtils.isRtl()) {
                    val marginLayoutParams = mDismissHandleView?.layoutParams as ViewGroup.MarginLayoutParams?
                    val marginEnd = resources.getDimensionPixelSize(R.dimen.b2_alert_buttons_end_margin_camera_cover_rtl)
                    marginLayoutParams?.marginEnd = marginEnd
                    mDismissHandleView?.layoutParams = marginLayoutParams
                }
            }
            AlertSlidingTab.ALARM_CAMERA_COVER_ALERT_SNOOZE -> {
                setDismissHandleBg(AlertSlidingTab.ALARM_CAMERA_COVER_ALERT_SNOOZE)
                mDismissHandleView?.visibility = VISIBLE
                mDismissHandleView?.setImageResource(R.drawable.ic_alert_camera_cover_snooze)
                updateDismissHandleLayoutParam(resources)
                mTabBg?.contentDescription = mContext?.resources?.getString(R.string.snooze)
            }
            AlertSlidingTab.ALARM_CAMERA_COVER_ALERT_DISMISS -> {
                mTabBg?.contentDescription = mContext?.resources?.getString(R.string.dismiss)
                mDismissHandleView?.visibility = VISIBLE
                setDismissHandleBg(AlertSlidingTab.ALARM_CAMERA_COVER_ALERT_DISMISS)
                if (StateUtils.isRtl()) {
                    val marginLayoutParams = mDismissHandleView?.layoutParams as ViewGroup.MarginLayoutParams?
                    val marginEnd = resources.getDimensionPixelSize(R.dimen.b2_alert_buttons_end_margin_camera_cover_rtl)
                    marginLayoutParams?.marginEnd = marginEnd
                    mDismissHandleView?.layoutParams = marginLayoutParams
                }
            }
            AlertSlidingTab.TIMER_CAMERA_COVER_RESTART -> {
                mDismissHandleView?.visibility = VISIBLE
                setDismissHandleBg(AlertSlidingTab.TIMER_CAMERA_COVER_RESTART)
                mTabBg?.contentDescription = mContext?.resources?.getString(R.string.restart)
                mDismissHandleView?.setImageResource(R.drawable.ic_camera_cover_restart)
                updateDismissHandleLayoutParam(resources)

            }
        }

        // Runs for every tag, including one that matches no branch.
        initSetViewAndAnimation(layoutParams)
    }

    private fun initSetViewAndAnimation(layoutParams: FrameLayout.LayoutParams) {
        // Both press circles start hidden and share one drawable.
        mClearTargetCircle?.visibility = INVISIBLE
        mClearTargetCircle?.setImageResource(R.drawable.alert_dismiss_handle_press_camera_cover)
        mAnimationTargetCircle?.setImageResource(R.drawable.alert_dismiss_handle_camera_cover_animation_circle)
        mTargetCircle?.setImageResource(R.drawable.alert_dismiss_handle_press_camera_cover)
        mTargetCircle?.visibility = INVISIBLE
        setLayoutParams(layoutParams)
        makeHandleAnimation()

        // Started after makeHandleAnimation(), as the last step of construction.
        mAnimationTargetCircle?.startAnimation(mRepeatHandleAnimation)
    }

    private fun updateDismissHandleLayoutParam(res: Resources) {
        // Width and height get the same dimension, so the snooze and restart icons are square.
        mDismissHandleView?.layoutParams?.height =
            res.getDimensionPixelSize(R.dimen.camera_cover_restart_snooze_icon_size)
        mDismissHandleView?.layoutParams?.width =
            res.getDimensionPixelSize(R.dimen.camera_cover_restart_snooze_icon_size)


        //Update margin layout parameter
        val marginLayoutParams = mDismissHandleView?.layoutParams as ViewGroup.MarginLayoutParams
        // The LTR margin is set first and the RTL branch below replaces it. The dimension is read
        // in pixels and stored as marginEnd.
        var marginEnd: Int =
            res.getDimensionPixelSize(R.dimen.b2_alert_buttons_end_margin_camera_cover_ltr)
        marginLayoutParams.marginEnd = marginEnd

        if (StateUtils.isRtl()) {
            marginEnd =
                res.getDimensionPixelSize(R.dimen.b2_alert_buttons_end_margin_camera_cover_rtl)
            marginLayoutParams.marginEnd = marginEnd
        }
        // Assigning the params back through the setter applies the changed size and margin;
        // editing the object alone does not request a new layout.
        mDismissHandleView?.layoutParams = marginLayoutParams
    }

    fun clearAnimationForHandles() {
        // Stops the repeating pulse; startAnimationForHandles restarts it.
        mAnimationTargetCircle?.clearAnimation()
    }

    override fun getDismissHandle(): View? {
        return mDismissHandleView
    }

    override fun handleMessage(message: Message?): Boolean {
        // A null message gives a null what and falls to else. Codes 100 and 101 are only logged
        // and reported as handled, and any other code returns false so other handlers can take it.
        when (message?.what) {
            100 -> {
                Log.secD(TAG, "case START_WAVE")
                return true
            }

            101 -> {
                Log.secD(TAG, "case STOP_THREAD")
                return true
            }

            else -> {
                return false
            }
        }
    }

    override fun isHandleSelected(x: Float, y: Float): Boolean {
        // Hit test for the start of a touch, using the same mDiameter as the threshold check.
        return isInCircle(x, y, false, 0, false, mDiameter)
    }

    override fun isThresholdReached(x: Float, y: Float): Boolean {
        // Returns true once the ratio reaches 0.95; for example, 0.94 keeps dragging and 0.95
        // counts as reached.
        return getTargetProximityRatio(x, y, 0, mDiameter, false) >= 0.95
    }

    fun setState(newState: Int) {
        super.setState(newState, AlertSlidingTab.SMART_WALLET_COVER_ALERT)
    }

    fun startAnimationForHandles() {
        // Does nothing when no animation exists, unlike the start call in initSetViewAndAnimation.
        mRepeatHandleAnimation?.let { mAnimationTargetCircle?.startAnimation(it) }
    }

    override fun updateMovingCircle(x: Float, y: Float) {
        AlarmLogger.logValue(mCurrentState, "updateMovingCircle : ", TAG)
        // State 1 is the only state that scales the clear target circle; in state 0, set by
        // init(), moves are logged but not drawn.
        if (mCurrentState == 1) {
            setClearTargetCircle(
                mClearTargetCircle,
                getTargetProximityRatio(x, y, 0, mDiameter, false)
            )
        }
    }

    companion object{
        private const val TAG = "AlertSlidingTabCameraCoverHandle"
    }
}
