/*
 * Buffers preferred-content logs in a bounded in-memory queue and sends them in batches to the
 * preferred-content provider through a content-resolver call. addLog enqueues each log and
 * restarts a countdown coroutine; when the countdown ends, submitLog drains the queue and passes
 * the batch to submitLogBulk. The countdown coroutines are children of one SupervisorJob, so
 * cancelling that job's children is how a pending submit gets reset. A full queue is flushed at
 * once, before the new log is added.
 */
package com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.insertion

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.d
import com.samsung.android.rubin.sdk.common.servicelocator.getContentResolver
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.model.GeneralPreferredContentLog
import contract.PreferredContentContract
import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingDeque
import kotlin.LazyThreadSafetyMode
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@RequireRunestone(version = "3.0")
internal class V30GeneralPreferredContentInsertion(private val model: String) :
    GeneralPreferredContentInsertion,
    CoroutineScope {

    companion object {
        /**
         * Ten waits of 1000 ms give about 10 seconds of quiet before a scheduled submit.
         */
        const val WAIT_TIME_LOG_APPEND_MS = 1000.toLong()
        const val WAIT_TIME_LOG_APPEND_COUNT = 10
        const val QUEUE_CAPACITY = 500
    }

    /**
     * Every countdown coroutine runs as a child of this job, so cancelChildren stops a pending
     * submit without ending the scope.
     */
    private val pendingJobs = SupervisorJob()
    private val logQueue = LinkedBlockingDeque<GeneralPreferredContentLog>(QUEUE_CAPACITY)
    private val uris = listOf(PreferredContentContract.CONTENT_URI)

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Default + pendingJobs

    override fun getUris(): List<Uri> {
        return uris
    }

    // Resolved lazily from the service locator; lookup failures surface as NotRegisteredException
    private val ctx: () -> Context by lazy<() -> Context>(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }
    /**
     * The lazy delegate caches only the lambda, so the service-locator lookup runs again on each
     * call to logger().
     */
    private val logger: () -> RunestoneLogger by lazy<() -> RunestoneLogger>(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[RunestoneLogger::class.java] as RunestoneLogger
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    override fun addLog(log: GeneralPreferredContentLog): ApiResult<Unit, GeneralPreferenceResultCode> {
        var tryCount = 0
        do {
            tryCount++
            try {
                // With 500 logs already queued, the pending countdown is cancelled and the queue
                // is sent right away, which frees space for this log.
                if (logQueue.remainingCapacity() == 0) {
                    pendingJobs.cancelChildren()
                    submitLog()
                }
                // LinkedBlockingDeque.add throws when the deque is full; the catch below then
                // retries the whole step.
                logQueue.add(log)
                logger.d("Add new log, queue size: ${logQueue.size}")
                requestSubmit()
                return ApiResult.SUCCESS(Unit, GeneralPreferenceResultCode)
            } catch (e: Exception) {
                // The third failed attempt returns an error, and the log is not queued.
                if (tryCount == 3) return ApiResult.ERROR(GeneralPreferenceResultCode.RESULT_NOT_DEFINED_ERROR)
            }
        } while (true)
    }

    // Restarts the countdown on every new log; the queue is submitted once no log arrives for the whole wait
    private fun requestSubmit() {
        // Cancelling here means a steady stream of logs keeps pushing the submit back until one
        // full wait passes with no new log.
        pendingJobs.cancelChildren()
        launch {
            var logApplyIndex = 1
            try {
                for (i in 1..WAIT_TIME_LOG_APPEND_COUNT) {
                    logger.d("GeneralPreferredContent Insertion: $logApplyIndex")
                    logApplyIndex++
                    delay(WAIT_TIME_LOG_APPEND_MS)
                }
                logger.d("Start submit")
                submitLog()

            } catch (ce: CancellationException) {
                logger.d("Submit cancelled")
            } catch (e: Exception) {
                logger.d("Submit failed: ${e.message}")
            }
        }
    }

    override fun submitLog(): ApiResult<Unit, GeneralPreferenceResultCode> {
        val originalLogs = mutableListOf<GeneralPreferredContentLog>()
        // drainTo moves every queued log into the list and empties the queue; an empty queue still
        // results in one provider call with an empty list.
        logQueue.drainTo(originalLogs)
        return submitLogBulk(originalLogs)
    }

    /**
     * Cuts the list into chunks of at most step items; for example, 5 items with step 2 give
     * [0,2), [2,4) and [4,5).
     */
    internal fun <T> List<T>.splitList(step: Int): ArrayList<List<T>> {
        val logList = ArrayList<List<T>>()
        val size = size
        for (start in 0..size step step) {
            logList.add(subList(start, (start + step).coerceAtMost(this.size)))
        }
        return logList
    }

    override fun submitLogBulk(logs: List<GeneralPreferredContentLog>): ApiResult<Unit, GeneralPreferenceResultCode> {
        val bundle = Bundle()
        bundle.putString("extra_model", model)
        val originalLog = logs.map { log ->
            log.toOriginalModel()
        }
        // The provider receives the model name under "extra_model" and the converted logs under
        // "extra_labels".
        bundle.putParcelableArrayList("extra_labels", ArrayList(originalLog))

        val result = ctx.getContentResolver().call(
            PreferredContentContract.CONTENT_URI,
            "insert",
            null,
            bundle
        )
        // A null reply bundle or a missing key yields the fixed fallback 9, which toApiResult then
        // maps like any other code.
        val responseCode = result?.getInt("extra_result") ?: 9
        return GeneralPreferenceResultCode.toApiResult(responseCode)
    }
}
