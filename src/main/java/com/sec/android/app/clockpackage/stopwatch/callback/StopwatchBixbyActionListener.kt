/*
 * Callbacks an implementer handles to carry out requested stopwatch actions.
 */
package com.sec.android.app.clockpackage.stopwatch.callback

interface StopwatchBixbyActionListener {
    fun onStart()
    fun onResumeOrStart()
    fun onStop()
    fun onReset()
    fun onLap()
}
