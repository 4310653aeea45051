/*
 * Defines every stopwatch user action as a data object in one sealed interface, so a `when` over
 * them can be checked exhaustively without an else branch.
 */
package com.sec.android.app.clockpackage.stopwatch.domain

sealed interface StopwatchActions {
    data object OnStopwatchStart : StopwatchActions

    data object OnStopwatchStop : StopwatchActions

    data object OnStopwatchResume : StopwatchActions

    data object OnStopwatchReset : StopwatchActions

    data object OnAddLap : StopwatchActions

    data object OnRestorePreviousLapList : StopwatchActions

}
