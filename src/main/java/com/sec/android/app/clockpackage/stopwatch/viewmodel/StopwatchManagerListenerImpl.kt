/*
 * Forwards stopwatch manager callbacks to a StopwatchFragment held through a WeakReference, so
 * this listener never keeps the fragment alive. Every callback first resolves the reference and
 * does nothing once the fragment is gone. Otherwise it calls the matching method on the fragment,
 * its button view model or its list view model.
 */
package com.sec.android.app.clockpackage.stopwatch.viewmodel

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sec.android.app.clockpackage.stopwatch.callback.StopwatchManagerListener
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatch.ui.fragment.StopwatchFragment

import java.lang.ref.WeakReference

import nb.c_2

class StopwatchManagerListenerImpl(fragment: StopwatchFragment) : StopwatchManagerListener {
    private val mFragment: WeakReference<StopwatchFragment> = WeakReference(fragment)
    override fun onReset() {
        mFragment.get()?.also {
            it.reset()
            // Button parameters are refreshed only when the button view model exists and the
            // stopwatch was not started from a Bixby routine; reset() runs either way.
            if (it.getMStopwatchBtnViewModel() != null && !StopwatchData.sIsStopWatchFromBixbyRoutine) {
                it.getMStopwatchBtnViewModel()!!.setButtonParams()
            }
        }
    }

    override fun onUpdateTimeView() {
        mFragment.get()?.updateTimeView()
    }

    override fun onSetViewState() {
        mFragment.get()?.setViewState(false)
    }

    override fun onShowMaxTimePopup() {
        mFragment.get()?.also {
            // Checking the showing state keeps a repeated call from showing the popup again; the
            // dismiss callback mirrors this.
            if (!it.isMaxTimePopupShowing()) {
                it.showMaxTimePopup()
            }
        }
    }

    override fun onDismissMaxTimePopup() {
        mFragment.get()?.also {
            if (it.isMaxTimePopupShowing()) {
                it.dismissMaxTimePopup()
            }
        }
    }

    override fun onMaxTimeReached(isNotification: Boolean) {
        val fragment = mFragment.get()
        // The notification max-time flag is set on both paths, while the on-screen max-time state
        // is set only when the call is not for the notification.
        StopwatchData.setMaxTimeStateForNotification(true)
        if (isNotification) {
            fragment?.context?.let { c_2.u("UPDATE_STOPWATCH_NOTIFICATION", LocalBroadcastManager.getInstance(it)) }
        } else {
            StopwatchData.setMaxTimeState(true)
            fragment?.updateTimeView()
            fragment?.getMStopwatchBtnViewModel()?.exceededMaxTime()
        }
    }

    override fun onFinishActivity() {
        mFragment.get()?.also {
            // requireActivity() throws when the fragment is not attached, so a detached fragment
            // skips finishing.
            if (it.isAdded) {
                it.requireActivity().finish()
            }
        }
    }

    override fun onStart() {
        mFragment.get()?.start()
    }

    override fun onAddLap() {
        mFragment.get()?.addLap()
    }

    override fun onSetLapList() {
        mFragment.get()?.getMStopwatchListViewModel()?.also { it.setLapList() }
    }
}
