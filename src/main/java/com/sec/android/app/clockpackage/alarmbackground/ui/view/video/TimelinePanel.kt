/*
 * Turns raw touches on a video trimmer strip into drags of the left trim bar, the right trim bar
 * or the play head, and shows a snap popup when a seek gesture ends. dispatchTouchEvent hit-tests
 * the ACTION_DOWN point against three rectangles, which the fill*Rect methods must fill
 * first, and stores the matching id in draggingBar. handleTrimTouch then acts on every event of
 * the gesture through the TrimBarEventCallBack passed in through setEventCallback, which moves the
 * bars and the play head. draggingBar is reset to 0 when the
 * gesture ends.
 */
package com.sec.android.app.clockpackage.alarmbackground.ui.view.video

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout


import android.view.ViewParent as InterceptableParent

import com.sec.android.app.clockpackage.alarmbackground.R

class TimelinePanel(context: Context?, attrs: AttributeSet?) : FrameLayout(context!!, attrs) {
    val logTag: String = "TimelinePanel"
    /**
     * Gets every event of a gesture that began on a trim bar, the play head or the strip.
     */
    private var eventCallback: TrimBarEventCallBack? = null

    /**
     * LEFT TOUCH AREA
     * |------|        |-------|
     *     |     |     |    |
     *  outer  inner   inner outer
     */
    lateinit var leftTouchArea: Rect
    lateinit var rightTouchArea: Rect
    /**
     * All three rectangles are allocated in onFinishInflate. Calling a fill*Rect method or
     * dispatching a touch before that throws UninitializedPropertyAccessException.
     */
    lateinit var seekBarTouchArea: Rect

    /**
     * 0 means no gesture, so handleTrimTouch returns at once. -1 means the DOWN point hit no area;
     * it passes that check but matches no branch. Any other value is the id chosen on ACTION_DOWN.
     */
    var draggingBar: Int = 0
    /**
     * Set once a second pointer appears, and kept until an up-type event arrives with a single
     * pointer. While it is set, events skip the trim logic.
     */
    var ignoringMultiTouch = false

    fun setEventCallback(callback: TrimBarEventCallBack?) {
        eventCallback = callback
    }

    /**
     * The rectangle reaches further out (left) than in (right), and extends vertically by the seek
     * bar margin. Worked example with dimensions resolving to outer 16, inner 8, extend 10, and a
     * call of (40, 20, 60): left 24, right 68, top -10, bottom 70.
     */
    fun fillLeftThumbRect(hGapToSeekbar: Int, width: Int, height: Int) {
        val outerTouchArea = context.resources.getDimensionPixelSize(R.dimen.video_trimmer_trim_bar_extended_outer_touch_area)
        val innerTouchArea = context.resources.getDimensionPixelSize(R.dimen.video_trimmer_trim_bar_extended_inner_touch_area)
        val extendHeight = context.resources.getDimensionPixelSize(R.dimen.video_trimmer_seekbar_extended_touch_area)
        leftTouchArea.left = hGapToSeekbar - outerTouchArea
        leftTouchArea.right = hGapToSeekbar + width + innerTouchArea
        leftTouchArea.top = -extendHeight
        leftTouchArea.bottom = height + extendHeight
    }

    /**
     * Mirror of the left area: the outer margin is added on the right and the inner one on the
     * left. Its left edge is also the right edge of the middle area built in dispatchTouchEvent.
     */
    fun fillRightThumbRect(hGapToSeekbar: Int, width: Int, height: Int) {
        val outerTouchArea = context.resources.getDimensionPixelSize(R.dimen.video_trimmer_trim_bar_extended_outer_touch_area)
        val innerTouchArea = context.resources.getDimensionPixelSize(R.dimen.video_trimmer_trim_bar_extended_inner_touch_area)
        val extendHeight = context.resources.getDimensionPixelSize(R.dimen.video_trimmer_seekbar_extended_touch_area)
        rightTouchArea.left = hGapToSeekbar - innerTouchArea
        rightTouchArea.right = hGapToSeekbar + width + outerTouchArea
        rightTouchArea.top = -extendHeight
        rightTouchArea.bottom = height + extendHeight
    }

    /**
     * Only the vertical extension dimension is used here, applied both sideways and up/down. Its
     * top and bottom also bound the middle area.
     */
    fun fillSeekBarRect(hGapToSeekbar: Int, width: Int, height: Int) {
        val extendHeight = context.resources.getDimensionPixelSize(R.dimen.video_trimmer_seekbar_extended_touch_area)
        seekBarTouchArea.left = hGapToSeekbar - extendHeight
        seekBarTouchArea.right = hGapToSeekbar + width + extendHeight
        seekBarTouchArea.top = -extendHeight
        seekBarTouchArea.bottom = height + extendHeight
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        leftTouchArea = Rect()
        rightTouchArea = Rect()
        seekBarTouchArea = Rect()
    }

    /**
     * Called once per event of a gesture. DOWN pauses playback and anchors the drag, MOVE moves
     * bars or the play head, and UP/CANCEL settles the seek position or shows the snap popup.
     */
    fun handleTrimTouch(ev: MotionEvent) {
        if (draggingBar == 0) return
        eventCallback?.onTrimBarTouch(ev, draggingBar)
    }

    /** The trimmer (VideoTrimmerPanel.TrimTouchHandler) that moves bars and the play head for each event. */
    interface TrimBarEventCallBack {
        fun onTrimBarTouch(event: MotionEvent?, whichTargetOnTimeline: Int)
    }

    fun logDragState(action: String) {
        val str = "<<<<<<<<<<<<<<<<<<<<< " + action + " mWhich Dragging: " + (if (draggingBar == R.id.left_trim_bar) "left" else if (draggingBar == R.id.right_trim_bar) "right" else if (draggingBar == R.id.seek_bar) "seekbar" else "wrong")
        Log.i(logTag, str)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Climbs the view tree to the nearest InterceptableParent, so that this ancestor can be
        // told not to steal a drag.
        var parent = parent as View
        while (parent !is InterceptableParent) {
            parent = parent.parent as View
        }
        when (ev.action and ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A DOWN that already carries two or more pointers marks the gesture as
                // multi-touch. It goes only to the children and returns true without hit-testing.
                if (ev.pointerCount >= 2) {
                    Log.i(logTag, "ACTION_DOWN ignore multi touch")
                    ignoringMultiTouch = true
                    super.dispatchTouchEvent(ev)
                    return true
                }
                ignoringMultiTouch = false
                // The middle area spans from the left area's right edge to the right area's left
                // edge, at the seek bar's height.
                val middleArea = Rect(leftTouchArea.right, seekBarTouchArea.top, rightTouchArea.left, seekBarTouchArea.bottom)

                // The order of checks decides overlaps: the seek bar area wins over both trim
                // areas, and they win over the middle area.
                draggingBar = when {
                    seekBarTouchArea.contains(ev.x.toInt(), ev.y.toInt()) -> R.id.seek_bar
                    leftTouchArea.contains(ev.x.toInt(), ev.y.toInt()) -> R.id.left_trim_bar
                    rightTouchArea.contains(ev.x.toInt(), ev.y.toInt()) -> R.id.right_trim_bar
                    middleArea.contains(ev.x.toInt(), ev.y.toInt()) -> R.id.trim_bar_view
                    else -> -1
                }
                logDragState("ACTION_DOWN")
                // Only a hit on one of the areas blocks the ancestor from intercepting. A -1
                // gesture can still be taken by the ancestor.
                if (draggingBar != -1) (parent as InterceptableParent).requestDisallowInterceptTouchEvent(true)
                handleTrimTouch(ev)
            }
            MotionEvent.ACTION_MOVE -> {
                if (ignoringMultiTouch) {
                    super.dispatchTouchEvent(ev)
                    return true
                }
                // A second pointer that appears mid-gesture stops trim handling for the rest of
                // the gesture, but leaves draggingBar and the ancestor block as they were.
                if (ev.pointerCount >= 2) {
                    Log.i(logTag, "ACTION_MOVE ignore multi touch")
                    ignoringMultiTouch = true
                    super.dispatchTouchEvent(ev)
                    return true
                }
                logDragState("ACTION_MOVE")
                handleTrimTouch(ev)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                if (ignoringMultiTouch) {
                    // The flag is cleared only when a single pointer remains. An up-type event
                    // with more pointers keeps it set.
                    if (ev.pointerCount == 1) {
                        ignoringMultiTouch = false
                    }
                    super.dispatchTouchEvent(ev)
                    return true
                }
                logDragState("ACTION_UP")
                // Lifts the intercept block set on DOWN. The reset of draggingBar to 0 must come
                // after handleTrimTouch, which still needs the id.
                if (draggingBar != -1) (parent as InterceptableParent).requestDisallowInterceptTouchEvent(false)
                handleTrimTouch(ev)
                draggingBar = 0
                // Up-type events return here without being passed to the children.
                return true
            }
        }

        // DOWN and MOVE events also reach the children here. An exception thrown by them is logged
        // and reported as unhandled (false) instead of being passed on.
        return try {
            super.dispatchTouchEvent(ev)
            true
        } catch (e: Exception) {
            Log.e("VideoTrimmer", "dispatchTouchEvent: exception: ${e.message}")
            false
        }

    }
}
