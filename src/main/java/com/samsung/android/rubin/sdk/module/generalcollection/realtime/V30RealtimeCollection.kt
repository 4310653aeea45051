/*
 * Buffers collection logs in a bounded in-memory queue and sends them through a content provider
 * call as size-limited JSON batches. Each addLog enqueues a log and restarts a ten-second
 * countdown coroutine, and submitLog runs only when a countdown finishes uncancelled, so a burst
 * of adds ends in one send. A full queue forces a synchronous submit before the new log is
 * enqueued. submitLog drains the whole queue, packs the logs into JSON arrays and makes one
 * provider call per array.
 */
package com.samsung.android.rubin.sdk.module.generalcollection.realtime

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
import com.samsung.android.rubin.sdk.module.generalcollection.CollectionResultCode
import com.samsung.android.rubin.sdk.module.generalcollection.model.SingleCollectionLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import provider.UriCollection
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingDeque
import kotlin.coroutines.CoroutineContext
import org.json.JSONArray
import org.json.JSONObject

@RequireRunestone(version = "3.0")
internal class V30RealtimeCollection : RealtimeCollection, CoroutineScope {

    companion object {
        /**
         * Byte budget of 512000 per batch, summed over each log's UTF-8 JSON length; also the cap
         * for any single log.
         */
        const val ONCE_DATA_SIZE = 512 * 1000
        /**
         * Reaching this many queued logs makes addLog submit synchronously.
         */
        const val QUEUE_CAPACITY = 500
        const val WAIT_TIME_LOG_APPEND_MS = 1000L
        const val WAIT_TIME_LOG_APPEND_COUNT = 10
    }

    // Resolved from the service locator on each call
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            // A missing or mistyped entry makes the cast throw, and that is rethrown as
            // NotRegisteredException.
            try {
                RunestoneSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    private fun Map<String, String>.convertMapToJson() : JSONObject {
        val result = JSONObject()
        this.forEach { result.put(it.key, it.value) }
        return result
    }

    /**
     * Serializes one log into the short keys the provider receives: cltid, cd, cts and ctz.
     */
    private fun SingleCollectionLog.convertSingleCollectionLogToJson() : JSONObject {
        return JSONObject().apply {
            put("cltid", this@convertSingleCollectionLogToJson.collectionId)
            put("cd", this@convertSingleCollectionLogToJson.cd.convertMapToJson())
            put("cts", this@convertSingleCollectionLogToJson.time)
            put("ctz", this@convertSingleCollectionLogToJson.timezone)
        }
    }

    /**
     * Packs logs greedily in order. With logs of 300000, 300000 and 100000 bytes, the first batch
     * holds one log, because adding the second gives 600000, and the second batch holds the other
     * two at 400000.
     */
    private fun ArrayList<SingleCollectionLog>.convertSingleCollectionLogsToJsonArrays(): ArrayList<JSONArray>{
        val returnArray = ArrayList<JSONArray>()
        var index = 0
        while (index < this.size) {
            var dataSum = 0
            val eachArray = JSONArray()

            while (index < this.size) {
                val tmpJson = this[index].convertSingleCollectionLogToJson()
                val jsonString = tmpJson.toString()

                val dataLength = jsonString.toByteArray(charset = Charsets.UTF_8).size

                // A single log larger than the limit is skipped
                if (dataLength > ONCE_DATA_SIZE) {
                    index++
                    continue
                }

                dataSum += dataLength
                // Breaking without advancing index makes this log open the next batch.
                if(dataSum > ONCE_DATA_SIZE) {
                    break
                }
                eachArray.put(tmpJson)
                index++
            }
            // If only oversized logs were left, an empty array is added and still sent.
            returnArray.add(eachArray)
        }
        return returnArray
    }

    // Resolved from the service locator on each call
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
     * Parent of every countdown coroutine; cancelChildren stops pending countdowns but leaves this
     * Job active for new launches.
     */
    private val pendingJobs = Job()

    private fun requestSubmit() {
        pendingJobs.cancelChildren()
        launch {
            var i = 1
            try {
                // Each of the ten one-second delays is a point where cancelChildren can stop the
                // countdown.
                while (i <= 10) {
                    logger.d("Realtime collection: $i")
                    i++
                    delay(1000L)
                }
                logger.d("Start submit")
                submitLog()
            } catch (e: CancellationException) { //Catch the CancellationException when Job has been cancelled.
                logger.d("Submit cancelled")
            }
        }
    }

    private val logQueue = LinkedBlockingDeque<SingleCollectionLog>(QUEUE_CAPACITY)

    override fun addLog(log: SingleCollectionLog): ApiResult<Unit, CollectionResultCode> {
        // An exception from any step, such as add on a queue another thread refilled after the
        // check, is retried, and only the third failure is rethrown.
        for(tryCount in 1..3) {
            try {

                // Queue가 가득 찼을 때
                if (logQueue.remainingCapacity() == 0) {
                    //job cancel
                    pendingJobs.cancelChildren()
                    //먼저 전송시킨다.
                    submitLog()
                }
                logQueue.add(log)
                logger.d("Add new log, queue size: ${logQueue.size}")
                // Runs only after a successful add, so every accepted log has a pending countdown.
                requestSubmit()
                break

            }catch (e: Exception) {
                if(tryCount == 3) {
                    throw e
                }
            }
        }

        return ApiResult.SUCCESS(Unit, CollectionResultCode.SUCCESS)
    }


    override fun submitLog() {
        try {
            val logArrayList = ArrayList<SingleCollectionLog>()
            // drainTo empties the queue into the local list, so logs added during the send wait
            // for a later submit.
            logQueue.drainTo(logArrayList)

            val jsonArrays = logArrayList.convertSingleCollectionLogsToJsonArrays()
            for(eachArray in jsonArrays){
                val arg = Bundle().apply {
                    putString("body", eachArray.toString())
                }
                val writeDataResult = ctx.getContentResolver().call(
                    UriCollection.URI_REALTIME_DATA,
                    "realtime_collect",
                    null,
                    arg
                )?.getInt("result") ?: 9

                logger.d("submitLog result = $writeDataResult")
            }

        } catch (e: Exception) {
            // A failure stops the remaining batches, and logs already drained are not put back.
            logger.d("failed summitLog. ${e.message}")
        }
    }

    /**
     * Pairing Dispatchers.IO with pendingJobs makes each countdown launched in requestSubmit a
     * child of that Job.
     */
    override val coroutineContext : CoroutineContext get() = Dispatchers.IO + pendingJobs
    override val uris: List<Uri> = listOf(UriCollection.URI_REALTIME_DATA)
}
