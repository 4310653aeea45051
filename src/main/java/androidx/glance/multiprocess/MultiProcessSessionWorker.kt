/*
 * A WorkManager worker that can run in a remote process and, while being constructed, reads its
 * session key from the input data under the key name its session manager supplies.
 */
package androidx.glance.multiprocess

import android.content.Context
import androidx.work.WorkerParameters
import androidx.work.multiprocess.RemoteCoroutineWorker
import session.SessionTimeouts
import session.WorkerSessionManager
import sessions.DefaultSessionManager

class MultiProcessSessionWorker(
    private val appContext: Context,
    private val params: WorkerParameters,
    private val sessionManager: WorkerSessionManager = DefaultSessionManager.get(),
    private val timeouts: SessionTimeouts = SessionTimeouts()
) : RemoteCoroutineWorker(appContext, params) {
    constructor(appContext: Context, params: WorkerParameters) :
        this(appContext, params, DefaultSessionManager.get())

    /**
     * Construction throws IllegalStateException when that key is absent, so the work must be
     * enqueued with it set.
     */
    private val sessionKey = inputData.getString(sessionManager.keyParam) ?: error("SessionWorker must be started with a key")

    companion object
}
