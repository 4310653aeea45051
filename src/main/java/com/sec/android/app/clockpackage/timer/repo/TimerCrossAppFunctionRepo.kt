/*
 * Mirrors clock timers into an on-device AppSearch database named "timer_database" as Timer
 * documents, readable by apps holding the assistant read permission. Each public operation
 * converts a TimerItem into a Timer and asks getSession for a new session. getSession sets the
 * schema and only then runs the put or remove, on mExecutor. Both success and failure of that
 * write end in releaseResource, which closes the session and clears the companion singleton, so
 * the next getInstance call builds a new repository. The entry points are synchronized, but the
 * asynchronous work they start finishes after the lock is released.
 */
package com.sec.android.app.clockpackage.timer.repo

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.provider.Settings
import androidx.appsearch.app.AppSearchSession
import androidx.appsearch.app.PutDocumentsRequest
import androidx.appsearch.app.RemoveByDocumentIdRequest
import androidx.appsearch.app.SetSchemaRequest
import androidx.appsearch.app.SetSchemaResponse
import androidx.appsearch.builtintypes.Timer
import androidx.appsearch.localstorage.LocalStorage
import androidx.collection.ArraySet
import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.timer.callback.ICrossAppFunctionRepo
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.util.TimerUtils
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.Executors

class TimerCrossAppFunctionRepo private constructor(private val context: Context) : ICrossAppFunctionRepo {

    /**
     * Runs the transforms and callbacks below, so the session work does not run on the caller's
     * thread.
     */
    private val mExecutor = Executors.newWorkStealingPool()

    @Synchronized
    override fun updateTimer(item: TimerItem?, isDeleteOperation: Boolean) {
        Log.d(TAG, "updateTimer " + item?.toShortString())
        // A delete flag returns before any session is opened, so this method only writes; removal
        // is done only by deleteTimer.
        if (item == null || isDeleteOperation) {
            return
        }

        // Conversion runs on the caller's thread while the lock is held; only the session work is
        // asynchronous.
        val timer = item.toCrossAppTimer(context)
        getSession { sessionFuture ->
            val builder = PutDocumentsRequest.Builder()
            // An AppSearch put replaces any stored document with the same namespace and id, so
            // insert and update perform the same write.
            builder.addDocuments(timer)
            val request = builder.build()
            // The put is chained after the session future resolves; a null session gives null
            // instead of a future.
            val putFuture = Futures.transformAsync(sessionFuture,
                    { session: AppSearchSession? ->
                        if (session != null) session.putAsync(request) else null
                    },
                    mExecutor
            )
            Futures.addCallback(putFuture,
                    object : FutureCallback<Any?> {
                        override fun onSuccess(result: Any?) {
                            Log.d(TAG, "updateTimer onSuccess")
                            // The session is released once the write completes, and releasing
                            // also clears the singleton.
                            releaseResource(sessionFuture)
                        }

                        override fun onFailure(t: Throwable) {
                            Log.e(TAG, "updateTimer onFailure")
                            // Failure also releases, so a failed write does not leave the session
                            // open.
                            releaseResource(sessionFuture)
                        }
                    }, mExecutor)
        }
    }

    @Synchronized
    override fun insertTimer(item: TimerItem?) {
        Log.d(TAG, "insertTimer " + item?.toShortString())
        if (item == null) {
            return
        }

        // Same path as updateTimer, except that there is no delete flag to skip.
        val timer = item.toCrossAppTimer(context)
        getSession { sessionFuture ->
            val builder = PutDocumentsRequest.Builder()
            builder.addDocuments(timer)
            val request = builder.build()
            val putFuture = Futures.transformAsync(sessionFuture,
                    { session: AppSearchSession? ->
                        if (session != null) session.putAsync(request) else null
                    },
                    mExecutor
            )
            Futures.addCallback(putFuture,
                    object : FutureCallback<Any?> {
                        override fun onSuccess(result: Any?) {
                            Log.d(TAG, "insertTimer onSuccess")
                            releaseResource(sessionFuture)
                        }

                        override fun onFailure(t: Throwable) {
                            Log.e(TAG, "insertTimer onFailure")
                            releaseResource(sessionFuture)
                        }
                    }, mExecutor)
        }
    }

    @Synchronized
    override fun deleteTimer(item: TimerItem?) {
        Log.d(TAG, "deleteTimer " + item?.toShortString())
        if (item == null) {
            return
        }

        val timer = item.toCrossAppTimer(context)
        getSession { sessionFuture ->
            val namespace = timer.namespace
            val ids = ArraySet<String>(0)
            ids.addAll(Arrays.asList(timer.id))
            val request = RemoveByDocumentIdRequest.Builder(namespace).addIds(ArrayList(ids)).build()
            // The remove is chained after the session resolves, like the put in insertTimer.
            val removeFuture = Futures.transformAsync(sessionFuture,
                    { session: AppSearchSession? ->
                        if (session != null) session.removeAsync(request) else null
                    },
                    mExecutor
            )
            Futures.addCallback(removeFuture,
                    object : FutureCallback<Any?> {
                        override fun onSuccess(result: Any?) {
                            Log.d(TAG, "deleteTimer onSuccess")
                            releaseResource(sessionFuture)
                        }

                        override fun onFailure(t: Throwable) {
                            Log.e(TAG, "deleteTimer onFailure")
                            // Failure releases too, so the session is closed whether or not the
                            // document existed.
                            releaseResource(sessionFuture)
                        }
                    }, mExecutor)
        }
    }

    // Opens the "timer_database" session, applies the schema and then runs the operation on it
    @Synchronized
    private fun getSession(operation: (ListenableFuture<AppSearchSession>) -> Unit) {
        try {
            // A new session is created on each call. The database name must stay the same so that
            // writes and removes reach the same store.
            val sessionFuture = LocalStorage.createSearchSessionAsync(LocalStorage.SearchContext.Builder(context, "timer_database").build())
            try {
                // The operation runs only after setSchema succeeds; on schema failure, setSchema
                // releases the session instead.
                setSchema(sessionFuture) { _ -> operation.invoke(sessionFuture) }
            } catch (e: Exception) {
                Log.e(TAG, "setSchema exception : " + e.message)
            }
        } catch (e: Exception) {
            // Exceptions are only logged; the caller gets no result or error from these methods.
            Log.e(TAG, "initialization error : " + e.message)
        }
    }

    private fun setSchema(sessionFuture: ListenableFuture<AppSearchSession>, action: (ListenableFuture<AppSearchSession>) -> Unit) {
        val builder = SetSchemaRequest.Builder()
        // Force override allows the Timer schema to be applied even when the change is
        // incompatible with the stored schema.
        builder.setForceOverride(true)
        builder.addDocumentClasses(Arrays.asList(Timer::class.java))
        // Only callers holding READ_ASSISTANT_APP_SEARCH_DATA can see the Timer documents.
        builder.addRequiredPermissionsForDocumentClassVisibility(Timer::class.java, setOf(SetSchemaRequest.READ_ASSISTANT_APP_SEARCH_DATA))
        val request = builder.build()
        val schemaFuture = Futures.transformAsync(sessionFuture,
                { session: AppSearchSession? ->
                    if (session != null) session.setSchemaAsync(request) else null
                }, mExecutor)
        Futures.addCallback(schemaFuture,
            object : FutureCallback<SetSchemaResponse> {
                override fun onSuccess(result: SetSchemaResponse?) {
                    Log.d(TAG, "setSchema onSuccess")
                    // The action runs on an mExecutor thread, after the lock taken by getSession
                    // has been released.
                    action.invoke(sessionFuture)
                }

                override fun onFailure(t: Throwable) {
                    Log.e(TAG, "setSchema onFailure")
                    // Without this release, a failed schema call would leave the session open and
                    // the singleton set.
                    releaseResource(sessionFuture)
                }
            }, mExecutor
        )
    }

    /**
     * Runs from the callbacks above, on executor threads, and is never synchronized itself.
     */
    internal fun releaseResource(sessionFuture: ListenableFuture<AppSearchSession>) {
        Log.d(TAG, "releaseResource")
        try {
            // Once the session resolves, this becomes an already-completed future, so it only
            // orders the close after the session is available.
            val flushFuture = Futures.transformAsync(sessionFuture,
                    { session: AppSearchSession? ->
                        if (session != null) {
                            val flushed = SettableFuture.create<Void?>()
                            flushed.set(null)
                            flushed
                        } else {
                            null
                        }
                    }, mExecutor
            )
            Futures.addCallback(flushFuture,
                    object : FutureCallback<Void?> {
                        @SuppressLint("CheckResult")
                        override fun onSuccess(result: Void?) {
                            // The close is queued as its own transform, and its result is
                            // discarded.
                            Futures.transform(sessionFuture,
                                    { session: AppSearchSession? ->
                                        if (session != null) {
                                            session.close()
                                        }
                                    }, mExecutor
                            )
                        }

                        override fun onFailure(t: Throwable) {
                            Log.e(TAG, "Failed to flush database updates.")
                        }
                    }, mExecutor
            )
        } catch (e: Exception) {
            Log.e(TAG, "exception " + e.message)
        }
        // Runs right away, before the asynchronous close finishes, so a later getInstance can
        // build a new repository while this session is still closing.
        instance = null
    }

    /**
     * Builds a Timer snapshot of the item at the moment of the call.
     */
    private fun TimerItem.toCrossAppTimer(context: Context): Timer {
        // States 1 and 2 keep their value, every other state becomes 3
        val status = when (mTimerState) {
            // For example, state 1 stays 1, while state 0 or 5 becomes 3.
            1 -> 1
            2 -> 2
            else -> 3
        }
        // A null or blank name falls back to a name built from mTimerOriginalInputTime. The name
        // argument below still receives mTimerName, which may be null or blank.
        val description = if (!mTimerName.isNullOrBlank()) {
            mTimerName
        } else {
            TimerUtils.getTimerName(mTimerOriginalInputTime, context)
        }
        val id = mTimerID.toString()
        val alternateNames = ArrayList<String>()
        val potentialActions = ArrayList<Any>()
        // Wall-clock time, elapsedRealtime and the global boot count are read here together with
        // mTimerRemainingTime. If the boot count setting is missing, -1 is passed.
        return Timer(
            "clockpackage_timer_namespace", id, 0, -1L, 0L, mTimerName, alternateNames, description, null, null,
            potentialActions, mTimerInputTime, mTimerOriginalInputTime, 0L, System.currentTimeMillis(),
            SystemClock.elapsedRealtime(), Settings.Global.getInt(context.contentResolver, Settings.Global.BOOT_COUNT, -1), mTimerRemainingTime, null, status, false
        )
    }

    companion object {
        const val TAG = "TimerCrossAppFunctionRepo"

        /**
         * Volatile, because releaseResource writes null on an executor thread without the
         * companion lock.
         */
        @Volatile
        private var instance: TimerCrossAppFunctionRepo? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): TimerCrossAppFunctionRepo? {
            return try {
                // The context kept is the one from the call that created the instance; later calls
                // with other contexts reuse it until a release clears it.
                if (instance == null) {
                    instance = TimerCrossAppFunctionRepo(context)
                }
                instance!!
            } catch (e: Exception) {
                Log.e(TAG, "Exception " + e.message)
                // Null is returned only when construction throws.
                null
            }
        }
    }
}
