/*
 * Provides an alarm-alert dismiss (or snooze) handle whose touch handling is delegated to an
 * inflated AlertGlowDismissSwipeView. The swipe view reports state changes, unlock and animation
 * callbacks, and this handle forwards them to a parent AlertSlidingTab when there is one. State
 * changes also fade the label text in and out. The overridden sliding-tab queries read the swipe
 * view's current state instead of raw coordinates. After release() drops the view references, the
 * safe calls turn later calls into no-ops.
 */
package com.sec.android.app.clockpackage.commonalert.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.commonalert.R

import kotlin.math.hypot

class AlertGlowDismissHandle : AlertSlidingTabHandle {

    /**
     * Handle type passed to the parent's dispatchTriggerEvent when the swipe view reports an
     * unlock.
     */
    private var mHandleType: Int = 0
    private var alertGlowDismissSwipeView: AlertGlowDismissSwipeView? = null
    private var mGlowTextView: TextView? = null
    /**
     * Set only when a fade finishes or is skipped, so a request for the same visibility during a
     * running fade still restarts it.
     */
    private var isTextVisible = false
    private var textFadeAnimator: ValueAnimator? = null

    override fun getTargetProximityRatio(x: Float, y: Float, isNeedTempPos: Boolean): Double {
        // For Dragging, the ratio is the drag distance over the unlock threshold: a drag of (30,
        // 40) gives 50, so a threshold of 100 gives 0.5. Dismissed returns 2.0, which is past any
        // ratio of 1, and every other state returns 0.
        return when (val state = this.alertGlowDismissSwipeView?.currentState) {
            is GlowDismissState.Dragging -> {
                val dist = hypot(state.dragX.toDouble(), state.dragY.toDouble())
                val radius = resources.getDimension(R.dimen.unlock_threshold)
                dist / radius
            }
            is GlowDismissState.Dismissed -> 2.0
            else -> 0.0
        }
    }

    override fun getDismissHandle(): View? {
        return mGlowTextView
    }

    override fun getTabBg(): View {
        // Falls back to a new empty ImageView so callers always get a non-null view, even after
        // release().
        return alertGlowDismissSwipeView ?: ImageView(context)
    }

    override fun getMHandleType(): Int {
        return this.mHandleType
    }

    override fun setMHandleType(mHandleType: Int) {
        this.mHandleType = mHandleType
    }

    @JvmOverloads
    constructor(context: Context, handleType: Int = 0, buttonType: String?) : super(context, handleType, 0) {
        this.mHandleType = handleType
        Log.secD(TAG, "AlertGlowDismissHandle init, handleType=$handleType")
        // Clears any children before inflating, so the inflated layout is the handle's only
        // content.
        removeAllViews()

        val inflater = LayoutInflater.from(context).inflate(R.layout.glow_dismiss_swipe_view, this, true)
        alertGlowDismissSwipeView = inflater.findViewById(R.id.glowDismissSwipeView)
        alertGlowDismissSwipeView?.initGlowViews(buttonType)

        mGlowTextView = inflater.findViewById(R.id.dismissTextView) as TextView?
        mGlowTextView?.apply {
            val label = context.getString(if (buttonType == AlertSlidingTab.ALARM_SUB_SCREEN_ALERT_SNOOZE) R.string.snooze else R.string.dismiss)
            text = label
            contentDescription = text
            val textSize = if (!ClockUtils.isAppRunningOnCoverScreen(context)) {
                resources.getDimension(R.dimen.alarm_dismiss_text_size)
            } else {
                resources.getDimension(R.dimen.alarm_dismiss_cover_text_size)
            }
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX; getDimension already returns pixels, so the
            // size is not scaled a second time.
            setTextSize(0, textSize)
        }

        Log.secD(TAG, "alertGlowDismissSwipeView found: ${alertGlowDismissSwipeView}")

        alertGlowDismissSwipeView?.onUnlockListener = {
            Log.secD(TAG, "Unlock triggered")
            (parent as? AlertSlidingTab)?.apply {
                dispatchTriggerEvent(this@AlertGlowDismissHandle.getMHandleType())
                setGrabbedState(0)
            }
        }

        alertGlowDismissSwipeView?.onStateChangeListener = { state ->
            handleTextVisibilityForState(state)
        }

        alertGlowDismissSwipeView?.onAnimationStartTranslation = { x -> (parent as? AlertSlidingTab)?.mOnAnimationListener?.startTranslation(x) }
        alertGlowDismissSwipeView?.onAnimationChangedScale = { s -> (parent as? AlertSlidingTab)?.mOnAnimationListener?.changedScale(s) }
        // Maps the swipe view's boolean to the grabbed-state ints 1 (grabbed) and 0 (not grabbed).
        alertGlowDismissSwipeView?.onGrabbedStateChange = { b -> (parent as? AlertSlidingTab)?.setGrabbedState(if (b) 1 else 0) }
    }

    private fun animateTextVisibility(show: Boolean) {
        if (isTextVisible == show && textFadeAnimator?.isRunning != true) return
        // When the system remove_animations setting is 1, the alpha jumps straight to its end
        // value and no animator runs.
        if (Settings.System.getInt(context.contentResolver, REMOVE_ANIMATIONS, 0) == 1) {
            mGlowTextView?.alpha = if (show) 1f else 0f
            isTextVisible = show
            return
        }
        // Cancels any running fade first, so two animators never write alpha at once.
        textFadeAnimator?.cancel()
        // The fade always starts from a full 0 or 1, not from the current alpha.
        textFadeAnimator = ValueAnimator.ofFloat(if (show) 0f else 1f, if (show) 1f else 0f).apply {
            duration = TEXT_FADE_DURATION
            addUpdateListener { mGlowTextView?.alpha = it.animatedValue as Float }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) { isTextVisible = show }
            })
            start()
        }
    }

    private fun handleTextVisibilityForState(state: GlowDismissState) {
        // The label is visible only while the handle is touched or dragged. A new touch also asks
        // the parent to vibrate.
        when (state) {
            is GlowDismissState.Idle -> animateTextVisibility(false)
            is GlowDismissState.Touched -> {
                (parent as? AlertSlidingTab)?.vibrate()
                animateTextVisibility(true)
            }
            is GlowDismissState.Dragging -> animateTextVisibility(true)
            is GlowDismissState.Releasing -> animateTextVisibility(false)
            is GlowDismissState.Dismissed -> animateTextVisibility(false)
        }
    }

    override fun isHandleSelected(x: Float, y: Float): Boolean {
        // Hit test is a circle centred on the swipe view, with radius half its width plus 16dp of
        // slop. At density 2 with width 200, the radius is 100 + 32 = 132 px.
        val view = alertGlowDismissSwipeView ?: return false
        val w = view.width.toFloat(); val h = view.height.toFloat()
        val left = view.left.toFloat(); val top = view.top.toFloat()
        val slop = 16f * resources.displayMetrics.density
        val dist = hypot((x - (left + w / 2f)).toDouble(), (y - (top + h / 2f)).toDouble())
        return dist <= ((w / 2f) + slop).toDouble()
    }

    override fun updateMovingCircle(x: Float, y: Float) {}

    override fun isThresholdReached(x: Float, y: Float): Boolean {
        // Ignores the coordinates; only the swipe view's own Dismissed state counts as reaching
        // the threshold.
        return alertGlowDismissSwipeView?.currentState == GlowDismissState.Dismissed
    }

    override fun clearCircleAnimation() { alertGlowDismissSwipeView?.resetToIdle() }

    override fun setState(newState: Int, alertTag: String?) {
        super.setState(newState, alertTag)
        Log.secD(TAG, "setState: $newState")
        // 0 resets the swipe view, and 1 shows the label. 2 and 3 hide the label and then release
        // the handle, so later state changes reach no views.
        when (newState) {
            0 -> alertGlowDismissSwipeView?.resetToIdle()
            1 -> animateTextVisibility(true)
            2, 3 -> { animateTextVisibility(false); release() }
        }
    }

    override fun setTabHandleAlarmItemDetails(alarmBgCategory: Int, alarmBgId: Int, isVideo: Boolean) {
        updateDismissButtonColor(isVideo)
    }

    fun updateDismissButtonColor(isVideo: Boolean) {
        alertGlowDismissSwipeView?.apply {
            updateAlertType(isVideo)
            updateDepthDrawableColor()
        }
    }

    override fun invalidateCircle() { alertGlowDismissSwipeView?.invalidate() }

    /**
     * Cancels the fade, then releases and drops the swipe view and text references and clears
     * mContext.
     */
    fun release() {
        textFadeAnimator?.cancel(); textFadeAnimator = null
        alertGlowDismissSwipeView?.release(); alertGlowDismissSwipeView = null
        mGlowTextView = null; mContext = null
    }

    companion object {
        private const val TAG = "AlertGlowDismissHandle"
        private const val TEXT_FADE_DURATION = 300L
        private const val REMOVE_ANIMATIONS = "remove_animations"
    }
}
