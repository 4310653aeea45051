/*
 * Callback interface for a click on a timer widget preset item.
 */
package com.sec.android.app.clockpackage.timer.listener

interface TimerWidgetPresetListener {
    fun onWidgetItemClick()
}
