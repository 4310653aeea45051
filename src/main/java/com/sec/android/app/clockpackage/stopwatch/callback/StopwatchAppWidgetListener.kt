package com.sec.android.app.clockpackage.stopwatch.callback

import android.content.Context

/**
 * Used to get the necessary update callbacks from the selected fragment to the Stopwatch App Widget
 */
interface StopwatchAppWidgetListener {

    /**
     * Notify the widget when Stopwatch time has changed and should be updated in the Widget
     */
    fun onUpdateAppWidget(elapsedTime: Long, context: Context?)

    /**
     * After adding a lap we have to notify the Widget so needed views like Lap List is updated.
     */
    fun onAddLap(context: Context)

    /**
     * When the stopwatch time reaches its maximum, notify the widget to reset the time as well
     */
    fun onMaxTimeReached(context: Context)

    /**
     * When stopwatch resume and stop has to be updated, we have to call this function.
     */
    fun onUpdateView(context: Context?)

}
