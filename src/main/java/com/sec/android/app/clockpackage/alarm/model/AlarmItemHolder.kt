package com.sec.android.app.clockpackage.alarm.model

import android.view.View
import com.sec.android.app.clockpackage.alarmwidget.AlarmonoffSnackbarActivity
import com.sec.android.app.clockpackage.common.util.ClockLog
import snackbar.OnOffSnackbar

/**
 * Shows the on/off snackbar for [alarmItem] in [activity] (posted after the widget's toggle); the
 * activity closes when the bar goes away with [closeOnEvent] (2: it timed out).
 */
class AlarmItemHolder(
    private val alarmItem: AlarmItem,
    private val activity: AlarmonoffSnackbarActivity,
    private val action: String,
    private val rootView: View,
    private val closeOnEvent: Int
) : Runnable {
    override fun run() {
        if (activity.isFinishing) return
        ClockLog.debug("AlarmItemHolder", "$action: ${alarmItem.toStringShort()}")
        activity.snackbar = OnOffSnackbar(rootView, alarmItem) { event ->
            if (event == closeOnEvent) activity.finish()
        }.also { it.show() }
    }
}
