/*
 * Finds the timer's button row and its four buttons in a given root view and forwards each click
 * to a TimerBtnViewModelListener. The host then calls one of the state setters to choose which
 * buttons show for a running, paused or ringing timer.
 */
package com.sec.android.app.clockpackage.timer.customviews

import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.callback.TimerBtnViewModelListener

/**
 * The start / pause / resume / cancel buttons under the timer picker (R.id.timer_button_layout).
 * Which of them show follows the current timer's state; a click goes to the listener.
 */
class TimerBtnView(rootView: View, private val listener: TimerBtnViewModelListener) {
    /**
     * The JVM name is set so this getter does not clash with the explicit getButtonLayout() below,
     * which would have the same JVM signature.
     */
    @get:JvmName("buttonLayoutView")
    val buttonLayout: RelativeLayout? = rootView.findViewById(R.id.timer_button_layout)
    /**
     * Each lookup gives null when rootView lacks the id, and every later use goes through ?., so a
     * missing button is skipped.
     */
    val startBtn: Button? = rootView.findViewById(R.id.timer_start_button)
    val pauseBtn: Button? = rootView.findViewById(R.id.timer_pause_button)
    val resumeBtn: Button? = rootView.findViewById(R.id.timer_resume_button)
    @get:JvmName("cancelButton")
    val cancelBtn: Button? = rootView.findViewById(R.id.timer_cancel_button)

    /**
     * Click handlers are set once, at construction, and stay bound to the listener passed in.
     */
    init {
        startBtn?.setOnClickListener { listener.onStartBtn() }
        pauseBtn?.setOnClickListener { listener.onPauseBtn() }
        resumeBtn?.setOnClickListener { listener.onResumeBtn() }
        cancelBtn?.setOnClickListener { listener.onCancelBtn() }
    }

    fun getButtonLayout(): RelativeLayout? = buttonLayout

    fun getCancelBtn(): Button? = cancelBtn

    /**
     * Null when there is no layout or its params are not RelativeLayout.LayoutParams; the margins
     * below then read 0.
     */
    @get:JvmName("buttonLayoutParamValue")
    val buttonLayoutParam: RelativeLayout.LayoutParams?
        get() = buttonLayout?.layoutParams as? RelativeLayout.LayoutParams

    fun getButtonLayoutParam(): RelativeLayout.LayoutParams? = buttonLayoutParam

    val buttonLayoutBottomMargin: Int
        get() = buttonLayoutParam?.bottomMargin ?: 0

    /**
     * Reads the same current bottom margin as buttonLayoutBottomMargin; there is no separate
     * edit-mode value here.
     */
    val buttonLayoutBottomMarginForEditMode: Int
        get() = buttonLayoutBottomMargin

    fun setButtonLayoutVisibility(visibility: Int) {
        buttonLayout?.visibility = visibility
    }

    fun setStartBtnEnable(enabled: Boolean) {
        startBtn?.isEnabled = enabled
        // A disabled start button is also dimmed to 40% opacity; enabling restores full opacity.
        startBtn?.alpha = if (enabled) 1.0f else 0.4f
    }

    /** Running (1): pause + cancel; reset or none (0, 3): start. */
    fun setStartedViewState(isStarted: Boolean, isResume: Boolean, pickerView: TimerPickerView?, presetView: TimerPresetView?) {
        show(startBtn, !isStarted)
        show(pauseBtn, isStarted)
        show(resumeBtn, false)
        show(cancelBtn, isStarted)
        // Only the not-started path asks the listener to check the input, after start is shown
        // again.
        if (!isStarted) listener.onCheckInputData()
    }

    /** Paused: resume + cancel. */
    fun setStoppedViewState(isResume: Boolean) {
        show(startBtn, false)
        show(pauseBtn, false)
        show(resumeBtn, true)
        show(cancelBtn, true)
    }

    /** Finished (ringing): cancel only. */
    fun setFinishViewState() {
        show(startBtn, false)
        show(pauseBtn, false)
        show(resumeBtn, false)
        show(cancelBtn, true)
    }

    fun updateLayout() {
        buttonLayout?.requestLayout()
    }

    private fun show(button: Button?, visible: Boolean) {
        // GONE rather than INVISIBLE, so hidden buttons take no space and the visible ones reflow
        // in the row.
        button?.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
