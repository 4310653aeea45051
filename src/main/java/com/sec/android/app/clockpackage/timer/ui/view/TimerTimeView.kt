/*
 * Sets its text either from milliseconds or from hour, minute and second. The finished variants
 * also raise mIsFinished. updateLayout asks the listener for the circle's width and caps the text
 * to it.
 */
package com.sec.android.app.clockpackage.timer.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import com.sec.android.app.clockpackage.timer.callback.TimerTimeViewListener
import com.sec.android.app.clockpackage.timer.util.TimerUtils

/**
 * The H:MM:SS text of a timer circle. A finished timer shows its overtime with a leading minus.
 */
class TimerTimeView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    /**
     * Without a listener, updateLayout reads a width of 0 and leaves maxWidth unchanged.
     */
    private var mTimerTimeViewListener: TimerTimeViewListener? = null
    private var mIsFinished = false
    private var mIsInFlexAnimation = false

    init {
        gravity = Gravity.CENTER
    }

    fun setTimerTimeViewListener(listener: TimerTimeViewListener?) {
        mTimerTimeViewListener = listener
    }

    fun setMIsInFlexAnimation(isInFlexAnimation: Boolean) {
        mIsInFlexAnimation = isInFlexAnimation
    }

    fun setTimeTextView(millis: Long) {
        mIsFinished = false
        text = TimerUtils.makeTimeString(millis)
    }

    /**
     * Shows a minus with a zero time, the moment of finishing; changeFinishTime later sets the
     * overtime itself.
     */
    fun setFinishTimeTextView() {
        mIsFinished = true
        text = "-" + TimerUtils.makeTimeString(0, 0, 0)
    }

    fun changeTime(hour: Int, minute: Int, second: Int) {
        mIsFinished = false
        text = TimerUtils.makeTimeString(hour, minute, second)
    }

    fun changeFinishTime(hour: Int, minute: Int, second: Int) {
        mIsFinished = true
        text = "-" + TimerUtils.makeTimeString(hour, minute, second)
    }

    fun setTimeViewPaddingForFlexMode() {
        setPadding(0, 0, 0, 0)
    }

    /**
     * Keeps the text inside the circle that the host reports.
     */
    fun updateLayout(isAnimationRequired: Boolean) {
        val circleWidth = mTimerTimeViewListener?.onGetCircleWidth() ?: 0
        // A width of 0, from a missing listener or an unmeasured circle, keeps the previous
        // maxWidth.
        if (circleWidth > 0) {
            maxWidth = circleWidth
        }
        // A layout pass without animation clears the flex-animation flag set by
        // setMIsInFlexAnimation.
        if (!isAnimationRequired) {
            mIsInFlexAnimation = false
        }
    }
}
