/*
 * Carries out the timer screen's start, pause, resume, restart, cancel and dismiss clicks on the
 * fragment's views and view model, as a TimerBtnViewModelListener. Most handlers look up the
 * current timer's id with TimerUtils.getCurrentItemID. They then change that timer through
 * mViewModel and finish with the matching fragment call, such as start, pause, resume or cancel.
 * Pause and resume remove the list's item animator before refreshing the current row, then restore
 * a new DefaultItemAnimator 300 ms later if the list is visible. Cancel and pause ignore a tap
 * when less than 300 ms remain on the current timer.
 */
package com.sec.android.app.clockpackage.timer.ui.fragment

import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.recyclerview.widget.DefaultItemAnimator

import com.sec.android.app.clockpackage.alarm.model.AlarmLogger

import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.callback.TimerBtnViewModelListener
import com.sec.android.app.clockpackage.timer.extension.isNotNull
import com.sec.android.app.clockpackage.timer.extension.isTrue
import com.sec.android.app.clockpackage.timer.extension.safeContext
import com.sec.android.app.clockpackage.timer.model.TimerData
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.service.TimerService
import com.sec.android.app.clockpackage.timer.util.TimerUtils

class TimerBtnListener(private val fragment: TimerExtendedFragment) : TimerBtnViewModelListener {

    override fun isEditMode(): Boolean {
        return fragment.mPickerView?.isEditMode.isTrue
    }

    /**
     * OnClick event for cancel button
     */
    override fun onCancelBtn() {
        AlarmLogger.logBoolean("onCancelBtn : isDeleteAnimationPlaying = ", "TimerExtendedFragment", fragment.isDeleteAnimationPlaying())
        // The added flag is cleared before the early returns below, so even an ignored tap resets
        // it.
        fragment.mViewModel.setTimerAdded(false)
        if (fragment.isDeleteAnimationPlaying()) {
            return
        }
        // Under 300 ms left, for example 250 ms, nothing below runs and the timer is not
        // cancelled.
        if (fragment.mViewModel.getRemainMilli(
                TimerUtils.getCurrentItemID(fragment.mContext, fragment.mTimerListAdapter, fragment.mViewModel.timerCount)) < 300L) {
            return
        }
        TimerData.isTimerAutoComplete = false
        // Discards cached row views before the current row is deleted.
        fragment.mTimerListRecyclerView?.recycledViewPool?.clear()
        // Only when exactly one timer exists are the app listener and the button animation
        // involved; with several timers just the row is deleted.
        if (TimerDbRepo.getInstance().timerCount == 1) {
            fragment.mAppListener?.onTimerCancelled()
            fragment.playButtonAnimation(false)
        }
        // The delete animation starts on currentTimerPos before cancel() runs.
        fragment.deleteItemAnimation(fragment.currentTimerPos)
        fragment.cancel()
    }

    override fun onCheckInputData() {
        TimerFragmentHelper.checkInputData(fragment.mPickerView, fragment.mPresetView,
            fragment.mTimerBtnView, fragment.mResetBtn)
    }

    override fun onDisablePickerEditMode() {
        fragment.disablePickerEditMode(false)
    }

    /**
     * OnClick event for dismiss button
     */
    override fun onDismissBtn() {
        Log.d("TimerExtendedFragment", "onDismissBtn")
        // Unlike cancel, there is no remaining-time guard here, and the app listener is not told.
        fragment.finishTimerAlert()
        TimerData.isTimerAutoComplete = false
        fragment.mTimerListRecyclerView?.itemAnimator = null
        if (TimerDbRepo.getInstance().timerCount == 1) {
            fragment.playButtonAnimation(false)
        }
        fragment.deleteItemAnimation(fragment.currentTimerPos)
        fragment.cancel()
    }

    /**
     * OnClick event for pause button
     */
    override fun onPauseBtn() {
        Log.d("TimerExtendedFragment", "onPauseBtn")
        // Same 300 ms guard as cancel: a pause tap with 299 ms left does nothing.
        if (fragment.mViewModel.getRemainMilli(
        TimerUtils.getCurrentItemID(fragment.mContext, fragment.mTimerListAdapter, fragment.mViewModel.timerCount)) < 300L) {
            return
        }
        // With the animator removed, the row refresh below is not animated; if the list is hidden,
        // the animator stays null after this method.
        fragment.mTimerListRecyclerView?.itemAnimator = null
        fragment.mTimerListAdapter.notifyItemChanged(TimerData.sTimerCurrentPos)
        if (TimerUtils.isListVisible(fragment.mContext)) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({ resetListAnimatorOnPause(fragment) }, 300L)
        }
        fragment.mViewModel.pauseTimer(
        TimerUtils.getCurrentItemID(fragment.mContext, fragment.mTimerListAdapter, fragment.mViewModel.timerCount))
        fragment.pause()
    }

    /**
     * OnClick event for restart button
     */
    override fun onRestartBtn() {
        fragment.finishTimerAlert()
        // TimerService is stopped before the view model restarts the timer.
        fragment.safeContext(fragment.mContext).stopService(Intent(fragment.mContext, TimerService::class.java))
        val timerItem = fragment.mViewModel.getTimerItem(
            TimerUtils.getCurrentItemID(fragment.mContext, fragment.mTimerListAdapter, fragment.mViewModel.timerCount))
        // If no item matches the current id, the button state is left as is, but the row is still
        // refreshed.
        if (isNotNull(timerItem)) {
            fragment.mViewModel.restartTimer(timerItem!!, fragment.safeContext(fragment.mContext))
            TimerFragmentHelper.setButtonViewState(false, 0x1, fragment.mTimerBtnView,
                fragment.mPickerView, fragment.mPresetView)
        }
        fragment.mTimerListAdapter.notifyItemChanged(TimerData.sTimerCurrentPos)
    }

    /**
     * OnClick event for resume button
     */
    override fun onResumeBtn() {
        Log.d("TimerExtendedFragment", "onResumeBtn")
        // fragment.resume() below runs even when this check fails.
        if (fragment.mTimerListAdapter != null && fragment.mViewModel != null) {
            fragment.mTimerListRecyclerView?.itemAnimator = null
            fragment.mTimerListAdapter.notifyItemChanged(TimerData.sTimerCurrentPos)
            if (TimerUtils.isListVisible(fragment.mContext)) {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({ resetListAnimatorOnResume(fragment) }, 300L)
            }
            // Resumes with the remaining milliseconds the view model holds for the same id, so the
            // timer continues from where it paused.
            fragment.mViewModel.resumeTimer(
                TimerUtils.getCurrentItemID(fragment.mContext, fragment.mTimerListAdapter, fragment.mViewModel.timerCount),
                fragment.mViewModel.getRemainMilli(
                    TimerUtils.getCurrentItemID(fragment.mContext, fragment.mTimerListAdapter, fragment.mViewModel.timerCount)))
        }
        fragment.resume()
    }

    /**
     * OnClick event for start button
     */
    override fun onStartBtn() {
        // Start taps are ignored while the preset view is in action mode.
        if (fragment.mPresetView?.isActionMode.isTrue) {
            return
        }
        // With alarms muted by Do Not Disturb, a toast is shown, but the timer still starts.
        if (StateUtils.isDndModeAlarmMuted(fragment.requireContext())) {
            fragment.showToast(fragment.requireContext(), fragment.requireContext().getString(R.string.timer_zen_mode))
        }
        fragment.start()
        fragment.mAppListener?.onTimerStarted()
    }

    /**
     * Runnables posted from onPauseBtn and onResumeBtn; both install a fresh DefaultItemAnimator
     * on the list if it still exists.
     */
    companion object {
        @JvmStatic
        fun resetListAnimatorOnPause(fragment: TimerExtendedFragment) {
            fragment.mTimerListRecyclerView?.setItemAnimator(DefaultItemAnimator())
        }

        @JvmStatic
        fun resetListAnimatorOnResume(fragment: TimerExtendedFragment) {
            fragment.mTimerListRecyclerView?.setItemAnimator(DefaultItemAnimator())
        }
    }

}
