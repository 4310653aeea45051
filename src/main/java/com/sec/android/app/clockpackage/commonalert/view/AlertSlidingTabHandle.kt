package com.sec.android.app.clockpackage.commonalert.view

import android.content.Context
import android.os.Message
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import com.sec.android.app.clockpackage.commonalert.R
import kotlin.math.hypot
import kotlin.math.min

/**
 * The one handle of an AlertSlidingTab. The user presses it (state 1), drags it away from its
 * centre and lets go; once the drag reaches the target circle the tab triggers. States: 0 idle,
 * 1 grabbed, 2 triggered, 3 inactive.
 */
abstract class AlertSlidingTabHandle(context: Context) : FrameLayout(context) {
    var mContext: Context? = context
    private var handleType = 0
    var mCurrentState = 0
    var mDiameter = 0
    var mTabBg: View? = null
    var mClearTargetCircle: ImageView? = null
    var mAnimationTargetCircle: ImageView? = null
    var mTargetCircle: ImageView? = null
    var mRepeatHandleAnimation: Animation? = null
    /** Where the finger went down, the centre that drag distances are measured from. */
    private var mDownX = 0f
    private var mDownY = 0f

    constructor(context: Context, handleType: Int, diameter: Int) : this(context) {
        this.handleType = handleType
        mDiameter = diameter
    }

    open fun getMHandleType(): Int = handleType

    open fun setMHandleType(mHandleType: Int) {
        handleType = mHandleType
    }

    open fun getTabBg(): View? = mTabBg

    open fun getDismissHandle(): View? = null

    open fun handleMessage(message: Message?): Boolean = false

    abstract fun isHandleSelected(x: Float, y: Float): Boolean

    abstract fun isThresholdReached(x: Float, y: Float): Boolean

    abstract fun updateMovingCircle(x: Float, y: Float)

    open fun getTargetProximityRatio(x: Float, y: Float, isNeedTempPos: Boolean): Double =
        getTargetProximityRatio(x, y, 0, mDiameter, isNeedTempPos)

    /**
     * Drag distance from the handle centre (or from the down point when isNeedTempPos) over the
     * radius of the target circle, which is twice the handle: diameter plus offset pixels.
     */
    fun getTargetProximityRatio(x: Float, y: Float, offset: Int, diameter: Int, isNeedTempPos: Boolean): Double {
        val radius = (diameter + offset).toDouble()
        if (radius <= 0) return 0.0
        val cx = if (isNeedTempPos) mDownX else width / 2f
        val cy = if (isNeedTempPos) mDownY else height / 2f
        return hypot((x - cx).toDouble(), (y - cy).toDouble()) / radius
    }

    /** Whether (x, y) lies in the handle circle, diameter plus offset pixels wide; a hit records the down point. */
    fun isInCircle(x: Float, y: Float, isNeedTempPos: Boolean, offset: Int, isTarget: Boolean, diameter: Int): Boolean {
        val cx = if (isNeedTempPos) mDownX else width / 2f
        val cy = if (isNeedTempPos) mDownY else height / 2f
        val radius = (diameter + offset) / (if (isTarget) 1.0 else 2.0)
        val inside = hypot((x - cx).toDouble(), (y - cy).toDouble()) <= radius
        if (inside && !isTarget) {
            mDownX = x
            mDownY = y
        }
        return inside
    }

    /** The clear circle grows with the drag, from nothing to the full target at ratio 1. */
    fun setClearTargetCircle(view: ImageView?, ratio: Double) {
        view ?: return
        val scale = min(ratio, 1.0).toFloat()
        view.visibility = VISIBLE
        view.scaleX = scale
        view.scaleY = scale
    }

    fun setDismissHandleBg(alertTag: String?) {
        val isDismiss = alertTag == AlertSlidingTab.TIMER_CAMERA_COVER_DISMISS ||
            alertTag == AlertSlidingTab.ALARM_CAMERA_COVER_ALERT_DISMISS
        mTabBg?.setBackgroundResource(
            if (isDismiss) R.drawable.alert_dismiss_handle_bg else R.drawable.alert_snooze_handle_bg
        )
    }

    /** The idle pulse: the animation circle grows and fades out, over and over. */
    fun makeHandleAnimation() {
        mRepeatHandleAnimation = AnimationSet(true).apply {
            addAnimation(ScaleAnimation(1f, 1.3f, 1f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f))
            addAnimation(AlphaAnimation(1f, 0f))
            duration = 1000
            animations.forEach { it.repeatCount = Animation.INFINITE }
        }
    }

    fun setEnable() {
        isEnabled = true
        isFocusable = true
    }

    open fun setState(newState: Int, alertTag: String?) {
        mCurrentState = newState
        when (newState) {
            0 -> {
                mTargetCircle?.visibility = INVISIBLE
                mClearTargetCircle?.visibility = INVISIBLE
                mRepeatHandleAnimation?.let { mAnimationTargetCircle?.startAnimation(it) }
            }
            1 -> {
                mAnimationTargetCircle?.clearAnimation()
                mTargetCircle?.visibility = VISIBLE
            }
            else -> {
                mAnimationTargetCircle?.clearAnimation()
                mTargetCircle?.visibility = INVISIBLE
            }
        }
    }

    open fun clearCircleAnimation() {
        mAnimationTargetCircle?.clearAnimation()
        mClearTargetCircle?.visibility = INVISIBLE
    }

    open fun setTabHandleAlarmItemDetails(alarmBgCategory: Int, alarmBgId: Int, isVideo: Boolean) {}

    open fun invalidateCircle() {
        mTargetCircle?.invalidate()
        mClearTargetCircle?.invalidate()
    }
}
