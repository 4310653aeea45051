/*
 * Animates a pre-dismiss button in and out of a container and builds the text saying when an
 * upcoming alarm will ring. The public show and hide calls choose an alarm or bedtime variant.
 * Each variant defers its work to the container's message queue and measures the container's
 * natural height with the button shown or gone. It then runs a height animation through
 * animateHeightChange and, where the button fades, an alpha animation through animateButtonAlpha.
 * A map keyed by container holds the running height animators, so a new call or cancelAnimations
 * stops the one already running; preDismissAlarmString picks a string resource by the day distance
 * between now and the alert time.
 */
package com.sec.android.app.clockpackage.alarm.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.text.format.DateUtils
import android.view.View
import android.view.animation.PathInterpolator
import com.sec.android.app.clockpackage.alarm.R
import java.util.Calendar

object PreDismissButtonHelper {
    private const val ANIMATION_FADE_DURATION = 200L
    private const val ANIMATION_HEIGHT_DURATION = 400L
    private const val FADE_START_DELAY = 100L

    /**
     * Holds one running height animator per container view; an entry is removed when its animator
     * ends or is replaced, so a view is held here only while it animates.
     */
    private val heightAnimators = mutableMapOf<View, ValueAnimator>()

    fun animateHeightChange(
        rootLayout: View,
        fromHeight: Int,
        toHeight: Int,
        duration: Long = ANIMATION_HEIGHT_DURATION,
        onAnimationEnd: (() -> Unit)? = null
    ) {
        // Stopping the previous animator first keeps two calls on one container from fighting over
        // its height; ValueAnimator.cancel also fires the old listener's onAnimationEnd, so a
        // superseded animation's completion callback still runs.
        heightAnimators.remove(rootLayout)?.cancel()
        // Equal heights start no animator, but the callback still runs at once, so callers get
        // completion either way.
        if (fromHeight == toHeight) {
            onAnimationEnd?.invoke()
            return
        }
        val animator =
            ValueAnimator.ofInt(fromHeight, toHeight).apply {
                this.duration = duration
                interpolator = PathInterpolator(0.4f, 0.6f, 0f, 1f)
                addUpdateListener {
                    // Writes a fixed pixel height into the layout params on each frame; when the
                    // animation ends, the container keeps toHeight as a fixed height.
                    rootLayout.layoutParams.height = it.animatedValue as Int
                    rootLayout.requestLayout()
                }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Drops the entry so the finished animator, and the view it refers to, are
                        // no longer held.
                        heightAnimators.remove(rootLayout)
                        onAnimationEnd?.invoke()
                    }
                })
            }
        heightAnimators[rootLayout] = animator
        animator.start()
    }

    fun animateButtonAlpha(
        target: View,
        fromAlpha: Float,
        toAlpha: Float,
        duration: Long = ANIMATION_FADE_DURATION,
        startDelay: Long = FADE_START_DELAY,
        onAnimationEnd: (() -> Unit)? = null
    ) {
        // Cancelling discards the earlier fade's end action, since a ViewPropertyAnimator end
        // action runs only when the animation finishes without being cancelled.
        target.animate().cancel()
        // Setting the start alpha explicitly makes an interrupted fade restart from fromAlpha
        // rather than from wherever it stopped.
        target.alpha = fromAlpha
        target
            .animate()
            .alpha(toAlpha)
            .setDuration(duration)
            .setStartDelay(startDelay)
            .withEndAction { onAnimationEnd?.invoke() }
            .start()
    }

    fun hidePreDismissButtonWithAnimation(
        rootLayout: View,
        preDismissButton: View?,
        isBedTimeAlarm: Boolean = false,
        onHideComplete: () -> Unit = {}
    ) {
        if (isBedTimeAlarm) {
            hidePreDismissButtonForBedTime(rootLayout, preDismissButton, onHideComplete)
        } else {
            hidePreDismissButtonForAlarm(rootLayout, preDismissButton, onHideComplete)
        }
    }

    private fun hidePreDismissButtonForAlarm(
        rootLayout: View,
        preDismissButton: View?,
        onHideComplete: () -> Unit = {}
    ) {
        // A null button means there is nothing to hide, and onHideComplete is not invoked.
        preDismissButton ?: return
        // A button that is already invisible or gone is forced to GONE without animating and
        // without calling onHideComplete.
        if (preDismissButton.visibility != View.VISIBLE) {
            preDismissButton.visibility = View.GONE
            return
        }
        // Deferred via post so the width and height read inside reflect the laid-out container.
        // Example: laid-out height 300 px and a measured height of 220 px with the button GONE, so
        // the container shrinks from 300 to 220 while the button fades.
        rootLayout.post {
            // Measure the layout without the button to get the target height, then show it again for the fade-out
            preDismissButton.visibility = View.GONE
            val expandedHeight = rootLayout.height
            val widthSpec = View.MeasureSpec.makeMeasureSpec(rootLayout.width, View.MeasureSpec.EXACTLY)
            // UNSPECIFIED lets the container report its content height at its exact current width,
            // instead of the height it is currently held to.
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            rootLayout.measure(widthSpec, heightSpec)
            val collapsedHeight = rootLayout.measuredHeight
            preDismissButton.visibility = View.VISIBLE
            preDismissButton.alpha = 1f
            // The fade starts with no delay so the button disappears while the height collapses;
            // the button becomes GONE only if the fade ends without being cancelled.
            animateButtonAlpha(preDismissButton, 1f, 0f, ANIMATION_FADE_DURATION, 0L) {
                preDismissButton.visibility = View.GONE
            }
            // onHideComplete is tied to the height animation, not the fade, so it fires once the
            // container reaches its collapsed height or that animator is cancelled.
            animateHeightChange(rootLayout, expandedHeight, collapsedHeight, ANIMATION_HEIGHT_DURATION) {
                onHideComplete()
            }
        }
    }

    private fun hidePreDismissButtonForBedTime(
        rootLayout: View,
        preDismissButton: View?,
        onHideComplete: () -> Unit = {}
    ) {
        preDismissButton ?: return
        if (preDismissButton.visibility != View.VISIBLE) {
            preDismissButton.visibility = View.GONE
            return
        }
        rootLayout.post {
            // Unlike the alarm variant, the button stays GONE from here on and is not faded; only
            // the container height animates.
            preDismissButton.visibility = View.GONE
            val expandedHeight = rootLayout.height
            val widthSpec = View.MeasureSpec.makeMeasureSpec(rootLayout.width, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            rootLayout.measure(widthSpec, heightSpec)
            val collapsedHeight = rootLayout.measuredHeight
            animateHeightChange(rootLayout, expandedHeight, collapsedHeight, ANIMATION_HEIGHT_DURATION) {
                onHideComplete()
            }
        }
    }

    fun showPreDismissButtonWithAnimation(
        rootLayout: View,
        preDismissButton: View?,
        isBedTimeAlarm: Boolean = false
    ) {
        if (isBedTimeAlarm) {
            showPreDismissButtonForBedTime(rootLayout, preDismissButton)
        } else {
            showPreDismissButtonForAlarm(rootLayout, preDismissButton)
        }
    }

    private fun showPreDismissButtonForAlarm(rootLayout: View, preDismissButton: View?) {
        // A button that is already fully visible is not animated again.
        if (preDismissButton == null || (preDismissButton.visibility == View.VISIBLE && preDismissButton.alpha == 1f)) return
        // The button is made visible at alpha 0 before measuring so the measured height includes
        // it. Example: current height 220 px and measured 300 px, so the container grows from 220
        // to 300 while the button fades in after a 100 ms delay.
        rootLayout.post {
            preDismissButton.visibility = View.VISIBLE
            preDismissButton.alpha = 0f

            val collapsedHeight = rootLayout.height
            val widthSpec = View.MeasureSpec.makeMeasureSpec(rootLayout.width, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            rootLayout.measure(widthSpec, heightSpec)
            val expandedHeight = rootLayout.measuredHeight

            animateHeightChange(rootLayout, collapsedHeight, expandedHeight)
            animateButtonAlpha(preDismissButton, 0f, 1f, ANIMATION_FADE_DURATION, FADE_START_DELAY)
        }
    }

    private fun showPreDismissButtonForBedTime(rootLayout: View, preDismissButton: View?) {
        // The bedtime variant skips any button that is already VISIBLE, even mid-fade with alpha
        // below 1, whereas the alarm variant runs again whenever alpha is not 1.
        if (preDismissButton == null || preDismissButton.visibility == View.VISIBLE) return
        rootLayout.post {
            preDismissButton.visibility = View.VISIBLE
            preDismissButton.alpha = 0f

            val collapsedHeight = rootLayout.height
            val widthSpec = View.MeasureSpec.makeMeasureSpec(rootLayout.width, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            rootLayout.measure(widthSpec, heightSpec)
            val expandedHeight = rootLayout.measuredHeight

            animateHeightChange(rootLayout, collapsedHeight, expandedHeight)
            animateButtonAlpha(preDismissButton, 0f, 1f, ANIMATION_FADE_DURATION, FADE_START_DELAY)
        }
    }

    fun cancelAnimations(preDismissButton: View?) {
        // The container is taken to be the button's direct parent; if that parent is not a View,
        // nothing is cancelled, including the button's fade.
        val rootLayout = preDismissButton?.parent as? View ?: return
        // Cancelling fires the height animator's end listener, so a callback passed to a hide call
        // still runs; the fade's end action does not.
        heightAnimators.remove(rootLayout)?.cancel()
        preDismissButton?.animate()?.cancel()
    }

    fun preDismissAlarmString(
        context: Context,
        alertTime: Long,
        isButton: Boolean,
        isBedTimeAlarm: Boolean,
        needCompactString: Boolean = false
    ): String {
        // Format resource with one argument, filled below with a day word, a weekday or a date;
        // the bedtime and button flags choose among four.
        val id =
            if (isBedTimeAlarm) {
                if (isButton) R.string.predismiss_button_text_bedtime
                else R.string.predismissed_alarm_text_bedtime
            } else if (isButton) R.string.predismiss_button_text
            else R.string.predismissed_alarm_text

        val now = Calendar.getInstance().apply { timeInMillis = System.currentTimeMillis() }
        val calendarTime = Calendar.getInstance().apply { timeInMillis = alertTime }
        // Distance in calendar days. When the alert falls in a later month or year, the current
        // month's length is added. Example: now 31 Dec, alert 1 Jan gives 1 - 31 + 31 = 1; now 30
        // Jan, alert 1 Feb gives 1 - 30 + 31 = 2.
        val dayOffset =
            calendarTime[Calendar.DAY_OF_MONTH] - now[Calendar.DAY_OF_MONTH] +
                if (
                    calendarTime[Calendar.MONTH] > now[Calendar.MONTH] ||
                        calendarTime[Calendar.YEAR] > now[Calendar.YEAR]
                )
                    now.getActualMaximum(Calendar.DAY_OF_MONTH)
                else 0

        return when {
            // Bedtime today uses dedicated strings that ignore needCompactString; other alarms use
            // the today word, alone in compact mode or inside the format string.
            dayOffset == 0 ->
                if (isBedTimeAlarm) {
                    if (isButton) context.getString(R.string.predismiss_button_text_today_bedtime)
                    else context.getString(R.string.predismissed_alarm_text_today_bedtime)
                } else {
                    val todayString = context.getString(R.string.today)
                    if (needCompactString) todayString else context.getString(id, todayString)
                }
            // For other alarms, tomorrow has dedicated strings and isButton takes precedence over
            // needCompactString; bedtime alarms put the tomorrow word into the format string, as
            // for other days.
            dayOffset == 1 ->
                when {
                    isBedTimeAlarm -> {
                        val tomorrowString = context.getString(R.string.tomorrow_small)
                        if (needCompactString) tomorrowString
                        else context.getString(id, tomorrowString)
                    }
                    isButton -> context.getString(R.string.predismiss_button_text_tomorrow)
                    needCompactString -> context.getString(R.string.tomorrow_small)
                    else -> context.getString(R.string.predismissed_alarm_text_tomorrow)
                }
            // A weekday name is used only within six days and when the alert's weekday number is
            // later than today's. Example: today Monday (2), alert Thursday (5), offset 3. A day
            // that wraps past Saturday falls through to the date.
            calendarTime[Calendar.DAY_OF_WEEK] > now[Calendar.DAY_OF_WEEK] && dayOffset <= 6 -> {
                val dayOfWeek =
                    DateUtils.formatDateTime(
                        context,
                        alertTime,
                        DateUtils.FORMAT_SHOW_WEEKDAY
                    )
                if (needCompactString) dayOfWeek else context.getString(id, dayOfWeek)
            }
            else -> {
                // All remaining cases show the date as formatted for the device locale.
                val shortDate =
                    DateUtils.formatDateTime(
                        context,
                        alertTime,
                        DateUtils.FORMAT_SHOW_DATE
                    )
                if (needCompactString) shortDate else context.getString(id, shortDate)
            }
        }
    }
}
