/*
 * The Hilt-injected layer of the ringing service: it holds the injected fold-state manager and
 * the id of the alarm that is ringing now, which the alarm list reads to stop the alert of an
 * alarm that is deleted while it rings.
 */
package com.sec.android.app.clockpackage.alarm.service

import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager

abstract class AlarmServiceExtended : Hilt_AlarmServiceExtended() {
    @JvmField
    var mClockFoldStateManager: ClockFoldStateManager? = null

    companion object {
        /** Id of the ringing alarm, -1 while none rings. */
        @JvmField
        var sAlarmAlertId: Int = -1
    }
}
