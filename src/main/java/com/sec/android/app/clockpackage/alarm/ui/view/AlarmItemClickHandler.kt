package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sec.android.app.clockpackage.timer.util.TimerUtils

/**
 * Clicks the preset at presetPosition of a timer widget again (TimerWidgetProvider posts it after
 * that preset was edited), so the widget takes the preset's new time and name.
 */
class AlarmItemClickHandler(
    private val presetPosition: Int,
    private val receiver: BroadcastReceiver,
    private val context: Context
) : Runnable {
    override fun run() {
        val click = Intent("action.timer.widget.UPDATE_ITEM_POSITION")
            .putExtra("timer.widget.item.type", 1)
            .putExtra("timer.widget.item.position", presetPosition + TimerUtils.getRunningTimersCount(context))
        receiver.onReceive(context, click)
    }
}
