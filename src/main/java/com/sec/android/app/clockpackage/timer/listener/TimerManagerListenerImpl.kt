/*
 * Forwards timer manager events to a TimerFragment held by weak reference, reading it again on
 * every call. Because of this, each callback does nothing once the fragment is gone. Most
 * callbacks also require the fragment to be visible or added, and onDismissAlert additionally
 * requires the timer tab. onSetStartMode has an empty body.
 */
package com.sec.android.app.clockpackage.timer.listener

import android.util.Log

import com.sec.android.app.clockpackage.common.viewmodel.ClockTab
import com.sec.android.app.clockpackage.timer.callback.TimerManagerListener
import com.sec.android.app.clockpackage.timer.model.TimerData
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.ui.fragment.TimerCoreFragment
import com.sec.android.app.clockpackage.timer.ui.fragment.TimerFragment

import java.lang.ref.WeakReference

class TimerManagerListenerImpl(mFragment: WeakReference<TimerFragment>) : TimerManagerListener {
    private val mFragment: WeakReference<TimerFragment> = mFragment

    override fun onStart() {
        mFragment.get()?.start()
    }

    override fun onCancel() {
        val fragment = mFragment.get()
        if (fragment != null && fragment.isVisible) {
            // The shared auto-complete flag is set before cancel, and only when the fragment is
            // visible.
            TimerData.isTimerAutoComplete = true
            fragment.cancel()
        }
    }

    override fun onSetViewState() {
        mFragment.get()?.setViewState(false)
    }

    override fun onDismissAlert() {
        val fragment = mFragment.get()
        if (fragment != null && fragment.isAdded && ClockTab.isTimerTab) {
            fragment.requireActivity().closeContextMenu()
            // The button animation is played with false only when the repository holds no timers.
            if (TimerDbRepo.getInstance().getTimerCount() == 0) {
                fragment.playButtonAnimation(false)
            }
        }
    }

    override fun onSetStartMode(mode: Int, timerName: String?) {}

    override fun onUpdateTime() {
        // List times are not updated while the fragment is gone or hidden.
        if (mFragment.get() == null || !mFragment.get()!!.isVisible) return
        mFragment.get()!!.updateTimerListTime()
    }

    override fun onFinishActivity() {
        Log.d(TAG, "onFinishActivity: ")
        val fragment = mFragment.get()
        if (fragment == null || !fragment.isAdded) {
            return
        }
        // Any exception from finishing the activity is logged and not rethrown.
        try {
            fragment.requireActivity().finish()
        } catch (e: Exception) {
            Log.e(TAG, "error onFinishActivity ${e.message}")
        }
    }

    override fun onResetViewToStart() {
        // The fragment is typed as TimerCoreFragment, and every step is null-safe, so all three
        // are skipped when the fragment is gone.
        val fragment: TimerCoreFragment? = mFragment.get()
        fragment?.disablePickerEditMode(false)
        fragment?.mPresetView?.finishActionMode()
        fragment?.mAddPresetPopup?.dismissAddPresetPopup()
    }

    companion object {
        private const val TAG = "TimerManagerListenerImpl"
    }
}
