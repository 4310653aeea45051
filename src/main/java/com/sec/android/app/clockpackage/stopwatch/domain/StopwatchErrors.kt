/*
 * Closed set of stopwatch failures; only UnknownError carries detail, allowing exhaustive
 * when-matching.
 */
package com.sec.android.app.clockpackage.stopwatch.domain

sealed interface StopwatchErrors {
    data object MaxTimeError: StopwatchErrors
    data object MaxLapCountError: StopwatchErrors
    data class UnknownError(val msg: String): StopwatchErrors
}
