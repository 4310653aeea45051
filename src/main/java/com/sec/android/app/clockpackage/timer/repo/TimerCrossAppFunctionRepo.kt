package com.sec.android.app.clockpackage.timer.repo

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import androidx.appsearch.builtintypes.Timer
import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.i_2
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.timer.callback.ICrossAppFunctionRepo
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.util.TimerUtils
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.Executors
import z.e0_2
import z.l0_2
import z.o0_2
import z.q

class TimerCrossAppFunctionRepo private constructor(private val context: Context) : ICrossAppFunctionRepo {

    private val mExecutor = Executors.newWorkStealingPool()

    /**
     * The lock only covers scheduling the work; the session, schema and write steps run later on
     * mExecutor, outside this lock.
     */
    @Synchronized
    override fun updateTimer(item: TimerItem?, isDeleteOperation: Boolean) {
        Log.d(TAG, "updateTimer " + item?.toShortString())
        // A null item or a delete operation returns without opening a session; only deleteTimer
        // removes an entry.
        if (item == null || isDeleteOperation) {
            return
        }

        // Converting before the session opens means the timer records the wall clock and elapsed
        // realtime of this call, not of the later write.
        val timer = item.toCrossAppTimer(context)
        getSession { sessionFuture ->
            val builder = zh.a_2()
            builder.a(timer)
            val request = builder.b()
            val putFuture = Futures.transformAsync(sessionFuture,
                    { session: q? ->
                        if (session != null) (session as c0.h_2).f(request) else null
                    },
                    mExecutor
            )
            putFuture.addListener(i_2(0, putFuture,
                    object : FutureCallback<Any?> {
                        override fun onSuccess(result: Any?) {
                            Log.d(TAG, "updateTimer onSuccess")
                            // The session is released only after the write succeeds, and releasing
                            // also clears the singleton.
                            releaseResource(sessionFuture)
                        }

                        override fun onFailure(t: Throwable) {
                            Log.e(TAG, "updateTimer onFailure")
                        }
                    }), mExecutor)
        }
    }

    @Synchronized
    override fun insertTimer(item: TimerItem?) {
        Log.d(TAG, "insertTimer " + item?.toShortString())
        if (item == null) {
            return
        }

        val timer = item.toCrossAppTimer(context)
        getSession { sessionFuture ->
            val builder = zh.a_2()
            builder.a(timer)
            val request = builder.b()
            val putFuture = Futures.transformAsync(sessionFuture,
                    { session: q? ->
                        if (session != null) (session as c0.h_2).f(request) else null
                    },
                    mExecutor
            )
            putFuture.addListener(i_2(0, putFuture,
                    object : FutureCallback<Any?> {
                        override fun onSuccess(result: Any?) {
                            Log.d(TAG, "insertTimer onSuccess")
                            releaseResource(sessionFuture)
                        }

                        override fun onFailure(t: Throwable) {
                            Log.e(TAG, "insertTimer onFailure")
                        }
                    }), mExecutor)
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
            val ids = o0.h_2<String>(0)
            ids.addAll(Arrays.asList(timer.id))
            // The namespace and id come from toCrossAppTimer, which is also used for insert and
            // update, so a delete matches the entry those calls wrote.
            val request = e0_2(namespace, ArrayList(ids))
            val removeFuture = Futures.transformAsync(sessionFuture,
                    { session: q? ->
                        if (session != null) (session as c0.h_2).i(request) else null
                    },
                    mExecutor
            )
            removeFuture.addListener(i_2(0, removeFuture,
                    object : FutureCallback<Any?> {
                        override fun onSuccess(result: Any?) {
                            Log.d(TAG, "deleteTimer onSuccess")
                            releaseResource(sessionFuture)
                        }

                        override fun onFailure(t: Throwable) {
                            Log.e(TAG, "deleteTimer onFailure")
                        }
                    }), mExecutor)
        }
    }

    // Opens the "timer_database" session, applies the schema and then runs the operation on it
    @Synchronized
    private fun getSession(operation: (ListenableFuture<q>) -> Unit) {
        try {
            // Each call opens a fresh session on "timer_database". The two try blocks only catch
            // exceptions thrown while scheduling; failures of the futures arrive in onFailure
            // instead.
            val sessionFuture = c0.d_2.a(c0.c_2(context, "timer_database", c0.d_2.a))
            try {
                // The operation runs only from setSchema's onSuccess, so a failed schema call
                // means the operation never runs.
                setSchema(sessionFuture) { _ -> operation.invoke(sessionFuture) }
            } catch (e: Exception) {
                Log.e(TAG, "setSchema exception : " + e.message)
            }
        } catch (e: Exception) {
            Log.e(TAG, "initialization error : " + e.message)
        }
    }

    private fun setSchema(sessionFuture: ListenableFuture<q>, action: (ListenableFuture<q>) -> Unit) {
        val builder = l0_2()
        builder.d()
        builder.a(Arrays.asList(Timer::class.java))
        builder.b(Timer::class.java, ul.a_2.b0(6))
        val request = builder.c()
        // Guava fails the returned future when the function gives null, so a null session ends in
        // onFailure.
        val schemaFuture = Futures.transformAsync(sessionFuture,
                { session: q? ->
                    if (session != null) (session as c0.h_2).j(request) else null
                }, mExecutor)
        schemaFuture.addListener(i_2(0, schemaFuture,
            object : FutureCallback<o0_2> {
                override fun onSuccess(result: o0_2?) {
                    Log.d(TAG, "setSchema onSuccess")
                    action.invoke(sessionFuture)
                }

                override fun onFailure(t: Throwable) {
                    Log.e(TAG, "setSchema onFailure")
                }
            }), mExecutor
        )
    }

    internal fun releaseResource(sessionFuture: ListenableFuture<q>) {
        Log.d(TAG, "releaseResource")
        try {
            val flushFuture = Futures.transformAsync(sessionFuture,
                    { session: q? ->
                        if (session != null) {
                            // This future is already complete, so the close step is scheduled as
                            // soon as the session resolves.
                            val flushed = k3.h_2<Void?>()
                            flushed.h(null)
                            flushed
                        } else {
                            null
                        }
                    }, mExecutor
            )
            flushFuture.addListener(i_2(0, flushFuture,
                    object : FutureCallback<Void?> {
                        @SuppressLint("CheckResult")
                        override fun onSuccess(result: Void?) {
                            // The future returned by transform is not kept, so nothing observes
                            // whether close succeeds.
                            Futures.transform(sessionFuture,
                                    { session: q? ->
                                        if (session != null) {
                                            (session as c0.h_2).close()
                                        }
                                    }, mExecutor
                            )
                        }

                        override fun onFailure(t: Throwable) {
                            Log.e(TAG, "Failed to flush database updates.")
                        }
                    }), mExecutor
            )
        } catch (e: Exception) {
            Log.e(TAG, "exception " + e.message)
        }
        // This runs right after scheduling, before the close finishes, so the next getInstance may
        // build a new repo while this session is still closing.
        instance = null
    }

    private fun TimerItem.toCrossAppTimer(context: Context): Timer {
        // States 1 and 2 keep their value, every other state becomes 3
        val status = when (mTimerState) {
            1 -> 1
            2 -> 2
            else -> 3
        }
        // A null or blank name falls back to a name built from the original input time. The raw
        // mTimerName is still passed as the name field below.
        val description = if (!mTimerName.isNullOrBlank()) {
            mTimerName
        } else {
            TimerUtils.getTimerName(mTimerOriginalInputTime, context)
        }
        // This id, together with the fixed namespace below, identifies the entry that insert and
        // update overwrite and delete removes.
        val id = mTimerID.toString()
        val alternateNames = ArrayList<String>()
        val potentialActions = ArrayList<Any>()
        return Timer(
            "clockpackage_timer_namespace", id, 0, -1L, 0L, mTimerName, alternateNames, description, null, null,
            potentialActions, mTimerInputTime, mTimerOriginalInputTime, 0L, System.currentTimeMillis(),
            SystemClock.elapsedRealtime(), kotlin.jvm.internal.k_2.K(context), mTimerRemainingTime, null, status, false
        )
    }

    companion object {
        const val TAG = "TimerCrossAppFunctionRepo"

        @Volatile
        private var instance: TimerCrossAppFunctionRepo? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): TimerCrossAppFunctionRepo? {
            // Returns null if construction throws. Otherwise the same instance is returned until
            // releaseResource clears it.
            return try {
                if (instance == null) {
                    instance = TimerCrossAppFunctionRepo(context)
                }
                instance!!
            } catch (e: Exception) {
                Log.e(TAG, "Exception " + e.message)
                null
            }
        }
    }
}
