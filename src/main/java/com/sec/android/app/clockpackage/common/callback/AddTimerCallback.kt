/*
 * Interface with two no-argument notifications, one for a timer start and one for its
 * cancellation.
 */
package com.sec.android.app.clockpackage.common.callback

interface AddTimerCallback {

    fun onTimerStarted()

    fun onTimerCancelled()
}
