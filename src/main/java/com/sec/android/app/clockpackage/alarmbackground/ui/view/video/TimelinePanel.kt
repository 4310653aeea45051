/*
 * Turns raw touches on a video trimmer strip into drags of the left trim bar, the right trim bar
 * or the play head, and shows a snap popup when a seek gesture ends. dispatchTouchEvent hit-tests
 * the ACTION_DOWN point against three rectangles, which the update*TouchArea methods must fill
 * first, and stores the matching id in draggingBar. handleTrimTouch then acts on every event of
 * the gesture, using the TrimBarHandler passed in through setEventCallback and its trimmer view
 * for pixel/time conversion, trim positions and playback. draggingBar is reset to 0 when the
 * gesture ends.
 */
package com.sec.android.app.clockpackage.alarmbackground.ui.view.video

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import com.sec.android.app.clockpackage.common.util.ClockLog

import container.InterceptableParent

import com.sec.android.app.clockpackage.alarmbackground.ui.view.video.SnapTrimPopup
import trimmer.TimelineEventCallback
import trimmer.TrimBarHandler

import resources.ColorResources
import resources.DimenResources
import resources.DrawableResources
import resources.IdResources

import timeutil.TimeUtils

import kotlin.math.min

class TimelinePanel(context: Context?, attrs: AttributeSet?) : FrameLayout(context!!, attrs) {
    val logTag: String = "TimelinePanel"
    /**
     * Only ever used after a cast to TrimBarHandler in handleTrimTouch, so any other
     * TimelineEventCallback set here makes that cast throw a ClassCastException.
     */
    private var eventCallback: TimelineEventCallback? = null

    /**
     * LEFT TOUCH AREA
     * |------|        |-------|
     *     |     |     |    |
     *  outer  inner   inner outer
     */
    lateinit var leftTouchArea: Rect
    lateinit var rightTouchArea: Rect
    /**
     * All three rectangles are allocated in onFinishInflate. Calling an update*TouchArea method or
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

    fun setEventCallback(callback: TimelineEventCallback?) {
        eventCallback = callback
    }

    /**
     * The rectangle reaches further out (left) than in (right), and extends vertically by the seek
     * bar margin. Worked example with dimensions resolving to outer 16, inner 8, extend 10, and a
     * call of (40, 20, 60): left 24, right 68, top -10, bottom 70.
     */
    fun updateLeftTouchArea(hGapToSeekbar: Int, width: Int, height: Int) {
        val outerTouchArea = context.resources.getDimensionPixelSize(DimenResources.video_trimmer_trim_bar_extended_outer_touch_area)
        val innerTouchArea = context.resources.getDimensionPixelSize(DimenResources.video_trimmer_trim_bar_extended_inner_touch_area)
        val extendHeight = context.resources.getDimensionPixelSize(DimenResources.video_trimmer_seekbar_extended_touch_area)
        leftTouchArea.left = hGapToSeekbar - outerTouchArea
        leftTouchArea.right = hGapToSeekbar + width + innerTouchArea
        leftTouchArea.top = -extendHeight
        leftTouchArea.bottom = height + extendHeight
    }

    /**
     * Mirror of the left area: the outer margin is added on the right and the inner one on the
     * left. Its left edge is also the right edge of the middle area built in dispatchTouchEvent.
     */
    fun updateRightTouchArea(hGapToSeekbar: Int, width: Int, height: Int) {
        val outerTouchArea = context.resources.getDimensionPixelSize(DimenResources.video_trimmer_trim_bar_extended_outer_touch_area)
        val innerTouchArea = context.resources.getDimensionPixelSize(DimenResources.video_trimmer_trim_bar_extended_inner_touch_area)
        val extendHeight = context.resources.getDimensionPixelSize(DimenResources.video_trimmer_seekbar_extended_touch_area)
        rightTouchArea.left = hGapToSeekbar - innerTouchArea
        rightTouchArea.right = hGapToSeekbar + width + outerTouchArea
        rightTouchArea.top = -extendHeight
        rightTouchArea.bottom = height + extendHeight
    }

    /**
     * Only the vertical extension dimension is used here, applied both sideways and up/down. Its
     * top and bottom also bound the middle area.
     */
    fun updateSeekBarTouchArea(hGapToSeekbar: Int, width: Int, height: Int) {
        val extendHeight = context.resources.getDimensionPixelSize(DimenResources.video_trimmer_seekbar_extended_touch_area)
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
        eventCallback?.also {
            val trimBarHandler = it as TrimBarHandler
            val mView = trimBarHandler.mTrimmerView

            when (ev.action and MotionEvent.ACTION_MASK) {
                MotionEvent.ACTION_DOWN -> {
                    when (draggingBar) {
                        IdResources.left_trim_bar, IdResources.right_trim_bar -> {
                            mView.pausePlayback()
                            mView!!.mSnapTrimPopupAnchor!!.visibility = INVISIBLE
                            // The offset keeps the bar from jumping under the finger. With the bar
                            // at 100 and the touch at 106, the offset is -6, so a later move to x
                            // 130 gives mDragX 124.
                            if (draggingBar == IdResources.left_trim_bar) {
                                // when dragging left trim bar, use left side as start point
                                trimBarHandler.mTouchOffset = mView.mLeftTrimX - ev.x
                            } else {
                                // when dragging right trim bar, use right side as start point
                                trimBarHandler.mTouchOffset = mView.mRightTrimX - ev.x
                            }
                            // Pushes the current trim edges to the view as times. The end edge is
                            // read at the right bar's X minus one handle width.
                            mView!!.updateStartTrimPosition(mView.pixelToTime(mView.mLeftTrimX).toInt())
                            mView!!.updateEndTrimPosition(
                                TimeUtils.adjustTime(
                                    mView.pixelToTime(
                                        mView.mRightTrimX - mView.trimHandleWidth()
                                    ).toLong()
                                )
                            )
                        }
                        IdResources.trim_bar_view -> {
                            mView.pausePlayback()
                        }
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    when (draggingBar) {
                        IdResources.left_trim_bar -> {
                            // The 15000 span, converted to pixels, plus one handle width is the
                            // widest the range may get. The 1100 span plus a handle is the
                            // narrowest.
                            val timeToPiexl = mView.timeToPixel(15000) + mView.trimHandleWidth()
                            val minTrimTime = mView.timeToPixel(1100) + mView.trimHandleWidth()
                            val maxDraggingPiexl = mView.mRightTrimX - minTrimTime
                            val rightLimitPiexl = mView.mRightTrimX - timeToPiexl
                            // Worked example with timeToPixel(15000)=300, timeToPixel(1100)=22,
                            // handle 20 and right bar at 500: the drag is capped at 458. A drag to
                            // 100 is under the limit of 180, so the right bar is pulled to 420.
                            trimBarHandler.mDragX = ev.x + trimBarHandler.mTouchOffset
                            if (trimBarHandler.mDragX > maxDraggingPiexl) trimBarHandler.mDragX = maxDraggingPiexl
                            if (trimBarHandler.mDragX < 0) trimBarHandler.mDragX = 0f
                            // keep the trimmed range within the maximum length by moving the right trim bar
                            if (trimBarHandler.mDragX < rightLimitPiexl) {
                                mView.mRightTrimX = trimBarHandler.mDragX + timeToPiexl
                                trimBarHandler.updateRightTrimBar()
                            }
                            mView.mLeftTrimX = trimBarHandler.mDragX
                            trimBarHandler.updateLeftTrimBar()
                            // Seeks the player to the new left edge, so the frame shown follows
                            // the bar while dragging.
                            mView.mVideoPlayer!!.seekTo(mView.pixelToTime(mView.mLeftTrimX).toInt())

                            // update trim backgrounds
                            mView.mLeftTrimBackground!!.setImageResource(DrawableResources.ic_video_editor_trimmer_bg_left_w)
                            mView.mRightTrimBackground!!.setImageResource(DrawableResources.ic_video_editor_trimmer_bg_right_w)
                        }
                        IdResources.right_trim_bar -> {
                            // The lower clamp keeps the right bar at least the 1100 span plus one
                            // handle width right of the left bar. The upper clamp stops it at the
                            // trim area width plus a handle.
                            val timeToPiexl = mView.timeToPixel(1100) + mView.trimHandleWidth()
                            val minDraggingPiexl = mView.mLeftTrimX + timeToPiexl
                            trimBarHandler.mDragX = ev.x + trimBarHandler.mTouchOffset
                            if (trimBarHandler.mDragX < minDraggingPiexl) trimBarHandler.mDragX = minDraggingPiexl

                            val timeToPiexl2 = mView.timeToPixel(15000) + mView.trimHandleWidth()
                            val maxDraggingPiexl = mView.mTrimAreaWidth + mView.trimHandleWidth()
                            val rightLimitPiexl = mView.mLeftTrimX + timeToPiexl2
                            trimBarHandler.mDragX = min(trimBarHandler.mDragX.toDouble(), maxDraggingPiexl.toDouble()).toFloat()
                            mView.mRightTrimX = trimBarHandler.mDragX

                            // The seek uses the bar's X minus a handle width, the same edge
                            // convention as updateEndTrimPosition on DOWN.
                            mView.mVideoPlayer!!.seekTo(mView.pixelToTime(trimBarHandler.mDragX - mView.trimHandleWidth()).toInt())
                            // Past the 15000 span, the left bar is dragged along so the range
                            // keeps its maximum width. Both bars are then redrawn.
                            if (trimBarHandler.mDragX > rightLimitPiexl) {
                                mView.mLeftTrimX = (trimBarHandler.mDragX - timeToPiexl2)
                                trimBarHandler.updateLeftTrimBar()
                                trimBarHandler.updateRightTrimBar()
                            } else trimBarHandler.updateRightTrimBar()

                            // update trim backgrounds
                            mView.mLeftTrimBackground!!.setImageResource(DrawableResources.ic_video_editor_trimmer_bg_left_w)
                            mView.mRightTrimBackground!!.setImageResource(DrawableResources.ic_video_editor_trimmer_bg_right_w)
                        }
                        IdResources.trim_bar_view -> {
                            // The half play-head width is subtracted and added back, so the
                            // position passed on is the touch X minus one handle width. The true
                            // flag is used here during the move, and false on release.
                            val halfLength = mView.playHeadWidth() / 2
                            trimBarHandler.mDragX = (ev.x - halfLength)
                            trimBarHandler.updateSeekPosition(trimBarHandler.mDragX - mView.trimHandleWidth() + halfLength.toFloat(), true)
                        }
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    when (draggingBar) {
                        IdResources.left_trim_bar, IdResources.right_trim_bar -> {
                            // On release, the seek position comes from the finger's X itself, not
                            // from the clamped bar position. The anchor hidden on DOWN is shown
                            // again.
                            trimBarHandler.mDragX = ev.x
                            trimBarHandler.updateSeekPosition(trimBarHandler.mDragX - mView.trimHandleWidth(), false)
                            mView!!.mSnapTrimPopupAnchor!!.visibility = VISIBLE
                        }
                        IdResources.seek_bar, IdResources.trim_bar_view -> {
                            // Any popup still open is dismissed first, so that at most one is kept
                            // in mTrimmerView.
                            if (mView.mSnapTrimPopup != null && mView.mSnapTrimPopup!!.isShowing) {
                                mView.mSnapTrimPopup!!.dismiss()
                                mView.mSnapTrimPopup = null
                            }

                            val trimmingPeriod =
                                mView.mRightTrimX - mView.mLeftTrimX - mView.trimHandleWidth()
                            // The popup is offered only when the trimmed span, minus the handle,
                            // is wider than the 1100 span in pixels.
                            if (trimmingPeriod > mView.timeToPixel(1100)) {
                                mView.mSnapTrimPopup = SnapTrimPopup(mView.mContext, mView)
                                val snapTrimPopup = mView.mSnapTrimPopup
                                val halfWidthLength = snapTrimPopup!!.getDimensionPixelSize(DimenResources.snap_frame_width) / 2
                                // xOffset centres the popup frame over the anchor. yOffset lifts
                                // it above the anchor by the anchor height, the frame height and
                                // the bottom margin, since showAsDropDown would otherwise place it
                                // below.
                                val xOffset = -(halfWidthLength - mView.mSnapTrimPopupAnchor!!.measuredWidth / 2)
                                val yOffset = -(mView.mSnapTrimPopupAnchor!!.measuredHeight + snapTrimPopup.getDimensionPixelSize(DimenResources.snap_frame_height) + snapTrimPopup.getDimensionPixelSize(DimenResources.snap_frame_layout_bottom_margin))
                                ClockLog.log("SnapTrimPopup", "showPopup: x = $xOffset anchorView.getX() = ${mView.mSnapTrimPopupAnchor!!.x}")
                                snapTrimPopup.showAsDropDown(mView.mSnapTrimPopupAnchor, xOffset, yOffset)

                                // The popup's dismiss runnable is posted on the main looper, 3000
                                // ms after showing.
                                snapTrimPopup.mDismissHandler = Handler(Looper.getMainLooper())
                                snapTrimPopup.mDismissHandler!!.postDelayed(snapTrimPopup.mDismissRunnable, 3000L)
                                val sidePadding = mView.playHeadWidth().toFloat() / 2
                                val leftBound = mView.mLeftTrimX + mView.trimHandleWidth() - sidePadding
                                val rightBound = mView.mRightTrimX - sidePadding
                                val x: Float = mView.mSnapTrimPopupAnchor!!.x
                                // Each snap direction is enabled only if the anchor is strictly
                                // inside that side. For the left, the bound is the left bar's X
                                // plus a handle, minus half the play head; for the right, it is
                                // the right bar's X minus half the play head. An enabled button
                                // gets its colour tint through SRC_IN.
                                val isLeftEnabled = x > leftBound
                                val isRightEnabled = x < rightBound
                                ClockLog.log("SnapTrimPopup", "setSnapTrimEnabled: isLeftEnabled = $isLeftEnabled isRightEnabled = $isRightEnabled")
                                snapTrimPopup.mSnapLeftLayout!!.isEnabled = isLeftEnabled
                                snapTrimPopup.mSnapLeftIcon!!.isEnabled = isLeftEnabled
                                snapTrimPopup.mSnapLeftIcon!!.setColorFilter(
                                    snapTrimPopup.mContext!!.getColor(
                                        if (isLeftEnabled) ColorResources.video_trimmer_snap_button_color_enabled else ColorResources.video_trimmer_snap_button_color_disabled
                                    ), PorterDuff.Mode.SRC_IN)
                                snapTrimPopup.mSnapRightLayout!!.isEnabled = isRightEnabled
                                snapTrimPopup.mSnapRightIcon!!.isEnabled = isRightEnabled
                                snapTrimPopup.mSnapRightIcon!!.setColorFilter(
                                    snapTrimPopup.mContext!!.getColor(
                                        if (isRightEnabled) ColorResources.video_trimmer_snap_button_color_enabled else ColorResources.video_trimmer_snap_button_color_disabled
                                    ), PorterDuff.Mode.SRC_IN)
                            }
                        }
                    }
                }
            }
        }
    }

    fun logDragState(action: String) {
        val str = "<<<<<<<<<<<<<<<<<<<<< " + action + " mWhich Dragging: " + (if (draggingBar == IdResources.left_trim_bar) "left" else if (draggingBar == IdResources.right_trim_bar) "right" else if (draggingBar == IdResources.seek_bar) "seekbar" else "wrong")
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
                    seekBarTouchArea.contains(ev.x.toInt(), ev.y.toInt()) -> IdResources.seek_bar
                    leftTouchArea.contains(ev.x.toInt(), ev.y.toInt()) -> IdResources.left_trim_bar
                    rightTouchArea.contains(ev.x.toInt(), ev.y.toInt()) -> IdResources.right_trim_bar
                    middleArea.contains(ev.x.toInt(), ev.y.toInt()) -> IdResources.trim_bar_view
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
