/*
 * Registers a listener that reaches this fragment through a weak reference, so the timer manager
 * does not keep it alive. onResume redraws the layout. Each timer list the manager delivers
 * replaces the stored list, the adapter's rows and the item animator, and then the view state.
 */
package com.sec.android.app.clockpackage.timer.ui.fragment

import android.os.Bundle
import com.sec.android.app.clockpackage.timer.listener.TimerManagerListenerImpl
import com.sec.android.app.clockpackage.timer.model.TimerItem
import java.lang.ref.WeakReference

/** The timer tab (Hilt): shows the timers of the database and hears the timer manager's ticks. */
class TimerFragment : Hilt_TimerFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mTimerManager?.setTimerManagerListener(TimerManagerListenerImpl(WeakReference(this)))
    }

    override fun onResume() {
        super.onResume()
        updateLayout(false, false)
        setViewState(true)
    }

    /**
     * notifyDataSetChanged rebinds every row without diffing. The animator is picked from the same
     * list before setViewState(false) redraws the screen.
     */
    override fun updateTimerList(timers: List<TimerItem>) {
        mTimers = timers
        mTimerListAdapter.setTimers(timers)
        mTimerListAdapter.notifyDataSetChanged()
        setItemAnimatorForTimer(timers)
        setViewState(false)
    }
}
