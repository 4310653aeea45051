package com.sec.android.app.clockpackage.timer.customviews

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import com.sec.android.app.clockpackage.timer.callback.TimerAnimationViewModelListener
import com.sec.android.app.clockpackage.timer.model.TimerData
import com.sec.android.app.clockpackage.timer.ui.view.TimerCircleViewHolder

/**
 * Moves the timer tab between its picker state and its running state: on start the picker, title
 * and presets give way to the timer list; on reset they come back. The end state is applied at
 * once; after a start the screen is told through the listener to show the timers.
 */
class TimerAnimationViewHelper(private val activity: Activity) {
    private var listener: TimerAnimationViewModelListener? = null

    fun setTimerAnimationViewModelListener(listener: TimerAnimationViewModelListener?) {
        this.listener = listener
    }

    fun startAnimation(
        isResume: Boolean,
        isStart: Boolean,
        pickerView: TimerPickerView?,
        titleView: View,
        presetView: TimerPresetView?,
        presetStubLayout: RelativeLayout?,
        btnView: TimerBtnView,
        resetBtn: Button,
        isSplitView: Boolean,
        isAnimateOnlyBtns: Boolean,
        isTimeSet: Boolean,
    ) {
        TimerData.sIsAnimationPlaying = false
        if (!isAnimateOnlyBtns) {
            val pickerVisibility = if (isStart) View.INVISIBLE else View.VISIBLE
            pickerView?.visibility = pickerVisibility
            titleView.visibility = if (isStart || listener?.onIsDisplayTitleView() == false) View.INVISIBLE else View.VISIBLE
            if (isStart) {
                listener?.onSetPresetViewVisibility(View.GONE)
            } else if (presetView != null && presetView.presetCount > 0) {
                listener?.onSetPresetViewVisibility(View.VISIBLE)
            }
        }
        btnView.setButtonLayoutVisibility(View.VISIBLE)
        // A start ends on the timers' state; a reset ends on the picker that was just shown.
        if (isStart) listener?.onSetViewState(isResume, true)
    }

    /** Grows (add) or shrinks a circle of the timer list. */
    fun startCircleViewAnimation(viewHolder: TimerCircleViewHolder, isAdd: Boolean): AnimatorSet {
        val view = viewHolder.itemView
        val from = if (isAdd) 0.8f else 1.0f
        val to = if (isAdd) 1.0f else 0.8f
        val set = AnimatorSet()
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, from, to), ObjectAnimator.ofFloat(view, View.SCALE_Y, from, to))
        set.duration = 300
        return set
    }

    fun resetCircleViewScales(viewHolder: TimerCircleViewHolder) {
        viewHolder.itemView.scaleX = 1.0f
        viewHolder.itemView.scaleY = 1.0f
    }

    /** With the keypad up the buttons sit right above it, else at their usual margin. */
    fun keypadAnimation(
        isEditMode: Boolean,
        buttonLayout: RelativeLayout?,
        buttonLayoutParam: RelativeLayout.LayoutParams?,
        resetBtn: Button?,
        isMultiWindowMode: Boolean,
        pickerView: TimerPickerView?,
    ) {
        val margin = if (isEditMode) listener?.onGetButtonLayoutBottomMarginForEditMode() else listener?.onGetButtonLayoutBottomMargin()
        if (buttonLayoutParam != null && margin != null) {
            buttonLayoutParam.bottomMargin = margin
            buttonLayout?.layoutParams = buttonLayoutParam
        }
    }
}
