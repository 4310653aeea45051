package com.sec.android.app.clockpackage.stopwatch.repo

/** Hands out the stopwatch of the process to callers outside the stopwatch screens. */
object StopwatchManagerProvider {
    @JvmStatic
    fun getInstance(): StopwatchManager = StopwatchManager.getInstance()
}
