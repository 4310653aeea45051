package com.sec.android.app.clockpackage.common.viewmodel

import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.sec.android.app.clockpackage.common.activity.ClockFragment

/** Base of the stopwatch and timer tabs. */
abstract class StopwatchTimerCommonFragment : ClockFragment() {

    /** Whether the stopwatch or a timer is running. */
    open fun isStartedState(): Boolean = false

    /** Whether the tab is in its multi-select (action) mode. */
    open fun isActionMode(): Boolean = false

    /** The tab's root view, set by the tab when it creates its view. */
    var mFragmentView: android.view.View? = null

    /** The activity the tab is shown in, null while detached. */
    val mActivity: FragmentActivity? get() = activity

    /** Keeps the screen from dimming while the stopwatch or a timer runs. */
    fun acquireDim() {
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    fun releaseDim() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
