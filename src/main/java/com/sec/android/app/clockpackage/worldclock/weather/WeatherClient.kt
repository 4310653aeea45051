/*
 * Holds one process-wide Volley request queue for weather lookups and forwards JSON array
 * responses and errors to the given handler interfaces. getWeatherClient creates the instance
 * lazily, once, under a lock. The constructor builds the queue on the application context with a
 * disk cache and starts its cache and network dispatcher threads itself. Requests carry a tag,
 * which buildRequest and cancelAllTags use to cancel earlier requests.
 */
package com.sec.android.app.clockpackage.worldclock.weather

import a5.ByteArrayPool
import android.content.Context
import b9.DiskCache
import com.android.volley.toolbox.d
import com.sec.android.app.clockpackage.worldclock.callback.JsonArrayJapanAndKoreaResponseHandler
import com.sec.android.app.clockpackage.worldclock.callback.JsonArrayResponseHandler
import fe.ApplicationContextHttpStack
import ka.CacheDispatcher
import ka.NetworkDispatcher
import ka.RequestQueue

/**
 * Instances come only from getWeatherClient.
 */
class WeatherClient private constructor(context: Context) {

    private val mRequestQueue: RequestQueue

    init {
        // The context parameter is not stored, and only its application context reaches the HTTP
        // stack.
        val app = context.applicationContext
        val cache = DiskCache(ByteArrayPool(16))
        val queue = RequestQueue(
            d(
                ApplicationContextHttpStack(
                    app.applicationContext,
                    6
                )
            ), cache
        )

        // Stop any dispatchers that are already running before starting new ones
        val runningCacheDispatcher = queue.cacheDispatcher
        // Any dispatcher already in a slot has quit set and its thread interrupted before it is
        // replaced, so no older thread keeps taking requests from the shared queues.
        if (runningCacheDispatcher != null) {
            runningCacheDispatcher.quit = true
            runningCacheDispatcher.interrupt()
        }
        for (dispatcher in queue.networkDispatchers) {
            if (dispatcher != null) {
                dispatcher.quit = true
                dispatcher.interrupt()
            }
        }

        val cacheDispatcher =
            CacheDispatcher(queue.cacheQueue, queue.networkQueue, queue.cache, queue.delivery)
        queue.cacheDispatcher = cacheDispatcher
        cacheDispatcher.start()
        // One new NetworkDispatcher goes into each existing slot, so the array length fixed when
        // the queue was built sets how many network threads run.
        for (index in queue.networkDispatchers.indices) {
            val networkDispatcher =
                NetworkDispatcher(queue.networkQueue, queue.network, queue.cache, queue.delivery)
            queue.networkDispatchers[index] = networkDispatcher
            networkDispatcher.start()
        }
        mRequestQueue = queue
    }

    fun buildRequest(
        tag: String?,
        url: String?,
        header: HashMap<String?, String?>,
        jsonArrayResponseHandler: JsonArrayResponseHandler
    ) {
        // Cancelling the tag before adding means only the newest request for a tag delivers its
        // result.
        mRequestQueue.cancelAll(tag)

        val request = JsonArrayGetRequest(
            url,
            { array -> jsonArrayResponseHandler.onSuccess(array) },
            { error -> jsonArrayResponseHandler.onError(error.toString()) },
            header
        )
        request.setTag(tag)
        mRequestQueue.add(request)
    }

    fun buildRequestJapanAndKorea(
        tag: String?,
        url: String?,
        header: HashMap<String?, String?>,
        position: Int,
        jsonArrayJapanAndKoreaResponseHandler: JsonArrayJapanAndKoreaResponseHandler
    ) {
        // Unlike buildRequest, this does not cancel earlier requests with the same tag, so several
        // can be in flight at once. position is captured in the success lambda so the handler can
        // match each response to its slot.
        val request = JapanAndKoreaGetRequest(
            url,
            { array -> jsonArrayJapanAndKoreaResponseHandler.onSuccess(array, position) },
            { error -> jsonArrayJapanAndKoreaResponseHandler.onError(error.toString()) },
            header
        )
        request.setTag(tag)
        mRequestQueue.add(request)
    }

    fun cancelAllTags(tag: String?) {
        mRequestQueue.cancelAll(tag)
    }

    companion object {
        @Volatile
        private var mWeatherClient: WeatherClient? = null

        @JvmStatic
        fun getWeatherClient(context: Context): WeatherClient? {
            // Double-checked locking: the outer check skips the lock once the instance exists, the
            // inner check stops two threads from both constructing it, and @Volatile makes the
            // assignment visible across threads. Despite the nullable return type, the result is
            // never null.
            if (mWeatherClient == null) {
                synchronized(WeatherClient::class.java) {
                    if (mWeatherClient == null) {
                        mWeatherClient = WeatherClient(context)
                    }
                }
            }
            return mWeatherClient
        }
    }
}
