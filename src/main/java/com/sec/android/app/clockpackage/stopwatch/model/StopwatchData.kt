/*
 * The state of the one stopwatch of the process, shared by the stopwatch screen, its view model and
 * StopwatchManager. The values the screen shows are snapshot state, so Compose readers (the view
 * model's derived states) follow every change.
 */
package com.sec.android.app.clockpackage.stopwatch.model

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object StopwatchData {
    /** 0 never started, 1 running, 2 stopped, 3 reset. */
    var stopwatchState by mutableIntStateOf(0)
    var lapCount by mutableIntStateOf(0)
    var elapsedMillis by mutableLongStateOf(0L)
    /** Elapsed time at the last lap. */
    var elapsedMillisBefore by mutableLongStateOf(0L)

    var hour by mutableIntStateOf(0)
    var minute by mutableIntStateOf(0)
    var second by mutableIntStateOf(0)
    /** Hundredths of a second. */
    var millis by mutableIntStateOf(0)

    var lapHour by mutableIntStateOf(0)
    var lapMinute by mutableIntStateOf(0)
    var lapSecond by mutableIntStateOf(0)
    var lapMillis by mutableIntStateOf(0)

    /** Needle angles of the analog face: the total time and the time since the last lap, in degrees. */
    var angle by mutableFloatStateOf(0f)
    var lapAngle by mutableFloatStateOf(0f)

    /** Lap numbers of the longest and the shortest split, 0 while there are fewer than two laps. */
    var maxLapIndex by mutableIntStateOf(0)
    var minLapIndex by mutableIntStateOf(0)

    /** Set once the stopwatch has run to Stopwatch.MILLIS_IN_FUTURE. */
    var maxTimeState by mutableStateOf(false)

    var panelWidth: Dp by mutableStateOf(0.dp)
    var currStopwatchPosition = Stopwatch.DIGITAL_STOPWATCH
    /** Longest and shortest split the lap list last marked, to animate the change. */
    var prevMaxLapIndex = 0
    var prevMinLapIndex = 0

    /** The max-time dialog of the stopwatch screen is up / was answered by the user. */
    var sIsMaxTimePopUpShowing = false
    var sIsUserInteractedWithPopup = false
    var recentMenuVisible = false
    var copyIconVisible = false
    var sIsStopWatchFromBixbyRoutine = false

    /** Elapsed time and chronometer offset the running-stopwatch notification last showed. */
    var base = 0L
    var offset = 0L
    fun updateBase(elapsed: Long) { base = elapsed }
    fun updateOffset(value: Long) { offset = value }

    /** Table (half-folded) mode is on; a change of it asks the stopwatch widgets to redraw. */
    var isTableModeEnabled = false
    var isTableModeChanged = false

    /** Widget state: the 4x4 task widget shown (-1 none), whether its stopwatch page shows, its page. */
    var currentVisible4x4WidgetId = -1
    var isWidgetVisible = false
    var currStopwatchWidgetPosition = Stopwatch.DIGITAL_STOPWATCH
    var inputTime = 0L
    var maxTimeStateForNotification = false
    /** Cover stopwatch widget: the night mode it was last drawn in, and a launch of the app asked for when it hides. */
    var isNightMode = false
    var isLaunchPending = false
    /** The cover widget's list shows its digital row (row 1; row 0 is the analog face). */
    fun isDigitalStopwatchWidgetPosition() = currStopwatchWidgetPosition == 1
}
