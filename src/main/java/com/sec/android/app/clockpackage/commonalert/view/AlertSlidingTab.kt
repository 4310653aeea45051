/*
 * Runs the drag gesture of an alert's slide control and reports it to the screen. onTouchEvent
 * moves the handle from idle (0) to grabbed (1) to triggered (2) and reports the drag as a scale
 * to the animation listener. When the drag reaches the threshold, the tab vibrates and calls the
 * trigger listener with the handle's type. Once triggered or made inactive, the tab ignores all
 * later touches; after release every call does nothing. The companion's type and mode are static
 * and shared by all tabs.
 */
package com.sec.android.app.clockpackage.commonalert.view

import android.content.Context
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

/**
 * The dismiss, snooze or restart control of the alarm and timer alert screens: one handle that the
 * user drags until it triggers. The layout's android:tag names the handle (one of the tags below).
 */
class AlertSlidingTab @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    interface OnTriggerListener {
        fun onTrigger(v: View, whichHandle: Int)
        fun onGrabbedStateChange(v: View, grabbedState: Int)
    }

    interface OnAnimationListener {
        fun startTranslation(translation: Float)
        fun changedScale(scale: Float)
    }

    @Suppress("ClassName")
    interface onAccessibilityFocusChangeListener {
        fun setTextVisibility(visibility: Boolean)
    }

    /** The camera and wallet covers drag a small handle out to a ring; every other alert has the glow dismiss button. */
    private var mHandle: AlertSlidingTabHandle? =
        (if (tag in COVER_HANDLE_TAGS) AlertSlidingTabCameraCoverHandle(context, HANDLE, tag as? String)
        else AlertGlowDismissHandle(context, HANDLE, tag as? String)).also { addView(it) }
    private var mOnTriggerListener: OnTriggerListener? = null
    var mOnAnimationListener: OnAnimationListener? = null
    private var mGrabbedState = 0
    private var mTriggered = false

    fun setOnTriggerListener(listener: OnTriggerListener?) {
        mOnTriggerListener = listener
    }

    fun setOnAnimationListener(listener: OnAnimationListener?) {
        mOnAnimationListener = listener
    }

    /**
     * Vibrates first, then hands the trigger to the listener; with no listener only the vibration
     * happens.
     */
    fun dispatchTriggerEvent(whichHandle: Int) {
        vibrate()
        mOnTriggerListener?.onTrigger(this, whichHandle)
    }

    /**
     * Listeners hear only real changes: a trigger reaches them as 1 then 0, once each, and a
     * repeated value is dropped.
     */
    fun setGrabbedState(newState: Int) {
        if (newState != mGrabbedState) {
            mGrabbedState = newState
            mOnTriggerListener?.onGrabbedStateChange(this, newState)
        }
    }

    fun vibrate() {
        // A device without a vibrator service skips the buzz; otherwise it plays one 40 ms pulse
        // at the default strength.
        val vibrator = context.getSystemService(Vibrator::class.java) ?: return
        vibrator.vibrate(VibrationEffect.createOneShot(VIBRATE_MS, VibrationEffect.DEFAULT_AMPLITUDE))
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val handle = mHandle ?: return false
        // mTriggered stays true after a trigger or inactiveHandle, so every later touch is
        // refused.
        if (mTriggered || !isEnabled) return false
        val x = event.x
        val y = event.y
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Returning false for a press off the handle leaves the gesture unclaimed, so no
                // MOVE or UP of it reaches this view.
                if (!handle.isHandleSelected(x, y)) return false
                handle.setState(1, tag as? String)
                setGrabbedState(1)
            }
            MotionEvent.ACTION_MOVE -> {
                if (handle.mCurrentState != 1) return false
                handle.updateMovingCircle(x, y)
                // The ratio is capped at 1, so a drag of 1.4 target radii reports scale 1 and half
                // a radius reports 0.5.
                mOnAnimationListener?.changedScale(handle.getTargetProximityRatio(x, y, false).coerceAtMost(1.0).toFloat())
                if (handle.isThresholdReached(x, y)) {
                    // This is set before the listener runs, so events that arrive during or after
                    // the trigger are ignored.
                    mTriggered = true
                    handle.setState(2, tag as? String)
                    dispatchTriggerEvent(handle.getMHandleType())
                    setGrabbedState(0)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Before a trigger, lifting or cancelling returns the handle to idle and ends the
                // grab.
                if (handle.mCurrentState != 1) return false
                handle.setState(0, tag as? String)
                setGrabbedState(0)
            }
        }
        // Claiming each event keeps the rest of the gesture coming to this view.
        return true
    }

    fun setDismissTextVisibility(visibility: Boolean) {
        mHandle?.getDismissHandle()?.visibility = if (visibility) VISIBLE else INVISIBLE
    }

    fun applyAlarmBg(alarmBgCategory: Int, alarmBgId: Int, isVideo: Boolean) {
        mHandle?.setTabHandleAlarmItemDetails(alarmBgCategory, alarmBgId, isVideo)
    }

    fun startAnimationOfHandles() {
        (mHandle as? AlertSlidingTabCameraCoverHandle)?.startAnimationForHandles()
    }

    fun clearAnimationOfHandles() {
        (mHandle as? AlertSlidingTabCameraCoverHandle)?.clearAnimationForHandles()
        // Cover handles also stop their own handle animations; every handle then drops its circle
        // animation.
        mHandle?.clearCircleAnimation()
    }

    /** The handle stops answering: the tab has done its job. */
    fun inactiveHandle() {
        mTriggered = true
        // In the base handle, state 3 hides the target circle and stops the pulse.
        mHandle?.setState(3, tag as? String)
    }

    fun resetContext() {
        mHandle?.mContext = null
    }

    /**
     * Afterwards mHandle is null and only the initializer sets it, so onTouchEvent returns false
     * and the tab cannot be reused.
     */
    fun release() {
        clearAnimationOfHandles()
        mOnTriggerListener = null
        mOnAnimationListener = null
        removeAllViews()
        mHandle = null
    }

    companion object {
        const val ALARM = 0
        const val TIMER = 1
        /** The one handle each tab has; listeners end the alert on it. */
        const val HANDLE = 1
        private const val VIBRATE_MS = 40L

        const val ALARM_CAMERA_COVER_ALERT_DISMISS = "alarm_camera_cover_alert_dismiss"
        const val ALARM_CAMERA_COVER_ALERT_SNOOZE = "alarm_camera_cover_alert_snooze"
        const val TIMER_CAMERA_COVER_DISMISS = "timer_camera_cover_dismiss"
        const val TIMER_CAMERA_COVER_RESTART = "timer_camera_cover_restart"
        const val SMART_WALLET_COVER_ALERT = "smart_wallet_cover_alert"
        const val ALARM_SUB_SCREEN_ALERT_SNOOZE = "alarm_sub_screen_alert_snooze"
        /**
         * The sub-screen snooze tag is left out, so that tag gets the glow handle.
         */
        private val COVER_HANDLE_TAGS = setOf(ALARM_CAMERA_COVER_ALERT_DISMISS, ALARM_CAMERA_COVER_ALERT_SNOOZE,
            TIMER_CAMERA_COVER_DISMISS, TIMER_CAMERA_COVER_RESTART, SMART_WALLET_COVER_ALERT)

        /** Whose alert the tabs belong to, ALARM or TIMER; shared by every tab. */
        @JvmField
        var mType = ALARM

        var type: Int
            get() = mType
            /**
             * The setter is renamed for Java so it does not clash with setType below; both write
             * the same shared mType.
             */
            @JvmName("changeType") set(value) {
                mType = value
            }

        /** 1 when the alert screen shows its own label next to the tab. */
        @JvmField
        var mode = 0

        @JvmStatic
        fun setType(alertType: Int) {
            mType = alertType
        }
    }
}
