/*
 * Runs a broadcast's work in a coroutine that outlives onReceive, and keeps the broadcast open
 * until the block ends.
 */
package com.sec.android.app.clockpackage.commonwidget

import android.content.BroadcastReceiver
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.cancellation.CancellationException

public fun BroadcastReceiver.goAsync(
    coroutineContext: CoroutineContext = Dispatchers.Default,
    block: suspend CoroutineScope.() -> Unit,
) {
    val coroutineScope = CoroutineScope(SupervisorJob() + coroutineContext)
    // This call resolves to the member goAsync, not to this extension, so it must run inside
    // onReceive for a pending result to exist.
    val result = goAsync()
    coroutineScope.launch {
        try {
            try {
                block()
            } catch (e: CancellationException) {
                // Rethrown so that cancellation ends the coroutine as cancelled and is not logged
                // as a failure.
                throw e
            } catch (t: Throwable) {
                // Failures other than cancellation are logged
                Log.e("goAsync", "Broadcast handling failed", t)
            } finally {
                coroutineScope.cancel()
            }
        } finally {
            // The outer finally releases the broadcast even if cancelling the scope throws.
            result?.finish()
        }
    }
}
