/*
 * Record tying a timer widget id to its input duration and type.
 */
package com.sec.android.app.clockpackage.timer.model

import com.sec.android.app.clockpackage.timer.util.TimerUtils

/**
 * The uuid default calls TimerUtils.getRandomUUID() on each construction without an explicit uuid.
 */
data class TimerWidgetItem(
    val appWidgetId: Int,
    val inputMills: Long,
    val widgetType: Int,
    val uuid: String = TimerUtils.getRandomUUID()
)
