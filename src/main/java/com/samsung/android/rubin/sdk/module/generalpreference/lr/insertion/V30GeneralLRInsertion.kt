/*
 * Buffers logs in a bounded queue and sends them in batches to the LearningRecord content
 * provider. addLog enqueues a log and calls requestSubmit, which cancels any waiting submit
 * coroutine and starts a new one that waits ten seconds and then drains the queue through
 * submitLog, so a batch goes out ten seconds after the last added log. If the queue is full,
 * addLog first flushes it synchronously. submitLogBulk packs the model and the converted logs into
 * a Bundle, calls the provider's "insert" method and maps the returned int to an ApiResult.
 */
package com.samsung.android.rubin.sdk.module.generalpreference.lr.insertion

import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.samsung.android.rubin.sdk.common.RequireRunestone
import com.samsung.android.rubin.sdk.common.RunestoneLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.RunestoneSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.d
import com.samsung.android.rubin.sdk.common.servicelocator.contentResolver
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.generalpreference.lr.model.GeneralLRLog
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingDeque
import kotlin.LazyThreadSafetyMode
import ud.SEC

@RequireRunestone(version = "3.0")
internal class V30GeneralLRInsertion(
    private val model: String
) : GeneralLRInsertion, CoroutineScope {
    companion object {
        /**
         * Bound on logQueue; once 500 logs are waiting, the next addLog flushes them before
         * adding.
         */
        const val QUEUE_CAPACITY = 500
        const val WAIT_TIME_LOG_APPEND_MS = 1000L
        /**
         * Count times step delay gives the quiet period before an automatic submit: 10 × 1000 ms =
         * 10 s.
         */
        const val WAIT_TIME_LOG_APPEND_COUNT = 10
    }

    /**
     * Each call of the lambda reads the Context from the service-locator map; a missing entry or
     * one of another type makes the cast throw, which is rethrown as NotRegisteredException.
     */
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    private val logger: () -> RunestoneLogger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                RunestoneSdkSL.moduleMap[RunestoneLogger::class.java] as RunestoneLogger
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    /**
     * Parent of every submit coroutine; as a SupervisorJob it stays active when a child is
     * cancelled or fails.
     */
    private val pendingJobs: CompletableJob = SupervisorJob()

    /**
     * add throws IllegalStateException when the deque already holds QUEUE_CAPACITY items.
     */
    private val logQueue: LinkedBlockingDeque<GeneralLRLog> = LinkedBlockingDeque(QUEUE_CAPACITY)
    override val uris: List<Uri> = listOf(SEC.CONTENT_URI.GENERAL_PREFERENCE.LearningRecord)

    // Tries up to three times before reporting an error.
    override fun addLog(log: GeneralLRLog): ApiResult<Unit, GeneralPreferenceResultCode> {
        var attempt = 1
        while (true) {
            var result: ApiResult<Unit, GeneralPreferenceResultCode>? = null
            try {
                // Cancels the pending delayed submit and sends the whole queue now, so the add
                // below finds room.
                if (logQueue.remainingCapacity() == 0) {
                    pendingJobs.cancelChildren()
                    submitLog()
                }
                logQueue.add(log)
                d(logger, "Add new log, queue size: ${logQueue.size}")
                requestSubmit()
                result = ApiResult.SUCCESS(Unit, GeneralPreferenceResultCode)
            } catch (e: Exception) {
                // An exception on attempts 1 and 2 loops again; on the third, result stays null
                // and the return yields RESULT_NOT_DEFINED_ERROR.
                if (attempt != 3) {
                    attempt++
                    continue
                }
            }
            return result ?: ApiResult.ERROR(GeneralPreferenceResultCode.RESULT_NOT_DEFINED_ERROR)
        }
    }

    /**
     * Coroutines launched here run on Dispatchers.IO as children of pendingJobs, which is what
     * lets requestSubmit cancel them.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + pendingJobs

    /**
     * Submits the queued logs after a delay; a newer request cancels the pending one.
     */
    private fun requestSubmit() {
        // Logs added in quick succession share one submit, e.g. adds at 0 s and 3 s are both sent
        // at about 13 s.
        pendingJobs.cancelChildren()
        launch {
            try {
                var count = 1
                // A cancellation during any delay throws CancellationException, which is caught
                // below, so the queue is left for the newer request.
                for (i in 0 until WAIT_TIME_LOG_APPEND_COUNT) {
                    d(logger, "Submit count: ${count++}")
                    delay(WAIT_TIME_LOG_APPEND_MS)
                }
                d(logger, "Start submit")
                submitLog()
            } catch (e: CancellationException) {
                d(logger, "Submit cancelled")
            } catch (e: Exception) {
                d(logger, "Submit failed: ${e.message}")
            }
        }
    }

    override fun submitLog(): ApiResult<Unit, GeneralPreferenceResultCode> {
        val logList = ArrayList<GeneralLRLog>()
        // drainTo moves every queued log into logList; with an empty queue the provider is still
        // called with an empty list.
        logQueue.drainTo(logList)
        return submitLogBulk(logList)
    }

    override fun submitLogBulk(logs: List<GeneralLRLog>): ApiResult<Unit, GeneralPreferenceResultCode> {
        val arg = Bundle().apply {
            putString("extra_model", model)
            putParcelableArrayList("extra_labels", ArrayList(logs.map { it.toOriginalModel() }))
        }
        val result = ctx.contentResolver.call(SEC.CONTENT_URI.GENERAL_PREFERENCE.LearningRecord, "insert", null, arg)
        // A null Bundle falls back to code 9, while a Bundle without the key gives getInt's
        // default of 0; toApiResult maps either code.
        val code = result?.getInt("extra_result") ?: 9
        return GeneralPreferenceResultCode.toApiResult(code)
    }
}
