/*
 * Holds the UI state for the timer alarm screen. Whether to show the sub screen comes from
 * StateUtilsBase, and the full-screen flag comes from the cover state. On pause it marks the timer
 * activity as paused in TimerManager and records the elapsed time in the static TimerData field.
 */
package com.sec.android.app.clockpackage.timer.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.sec.android.app.clockpackage.common.util.StateUtilsBase
import com.sec.android.app.clockpackage.timer.model.TimerData
import com.sec.android.app.clockpackage.timer.util.TimerManager

class TimerAlarmViewModel : ViewModel() {

    private val isNeedToShowSubScreenLiveData : MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * Each call reads StateUtilsBase again and sets the value, so observers get the current state.
     * Setting .value must happen on the main thread.
     */
    fun isNeedToShowSubScreen(): MutableLiveData<Boolean> {
            isNeedToShowSubScreenLiveData.value = StateUtilsBase.needToShowSubScreen()
        return isNeedToShowSubScreenLiveData
    }

    /**
     * Full-screen system UI flags apply only while the cover is closed.
     */
    fun isSetSystemUIFlagForFullScreen(isCoverOpen: Boolean) : Boolean {
        return !isCoverOpen
    }

    /**
     * For example, 1200 ms is stored as 4999, while 8000 ms is stored as 8000.
     */
    fun updatePreviousElapsedMSOnPause(elapsedRealTime: Long) {
        TimerManager.setSIsPausedTimerActivity(true)
        // Stored elapsed time never goes below 4999 ms
        if (elapsedRealTime > 4999L) {
            TimerData.sPreviousElapsedMilliSec = elapsedRealTime
        } else {
            TimerData.sPreviousElapsedMilliSec = 4999L
        }
    }
}
