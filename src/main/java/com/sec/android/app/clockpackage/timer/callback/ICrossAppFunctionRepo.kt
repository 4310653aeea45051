/*
 * Declares insert, update and delete of a TimerItem. Update's isDeleteOperation flag defaults to
 * false, so plain updates can omit it.
 */
package com.sec.android.app.clockpackage.timer.callback

import com.sec.android.app.clockpackage.timer.model.TimerItem

interface ICrossAppFunctionRepo {
    fun insertTimer(timerItem: TimerItem?)
    fun updateTimer(timerItem: TimerItem?, isDeleteOperation: Boolean = false)
    fun deleteTimer(timerItem: TimerItem?)
}
