/*
 * Caches spec-check results per media item for five seconds, so repeated checks of the same item
 * skip the work. A subclass first calls getResult(request) to get the cache key and any fresh
 * result. On a miss it computes a result and stores it with putAndReturnResult under that key.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils.mediachecker

import com.sec.android.app.clockpackage.alarmbackground.data.media.MediaSpec

open class SpecChecker {
    private val mResultCacheMap: MutableMap<String, ResultData> = HashMap()
    private fun getResult(key: String): MediaSpec.Result? {
        val rstData = mResultCacheMap[key]
        if (rstData != null) {
            val duration = System.currentTimeMillis() - rstData.timestamp
            // An entry stored at 1000 ms is still returned at 5999 ms, but at 6000 ms it is
            // removed and missed.
            if (duration < VALID_PERIOD) {
                return rstData.result
            }
            mResultCacheMap.remove(key)
        }
        return null
    }

    fun getResult(request: MediaSpec.Request): Tuple<String?, MediaSpec.Result?> {
        var key: String? = null
        val rst: MediaSpec.Result?
        if (request.uri != null) {
            key = request.uri.toString()
            rst = getResult(key)
        } else if (request.path != null) {
            key = request.path!!
            rst = getResult(key)
        } else {
            rst = null
        }
        return Tuple(key, rst)
    }

    private fun putResult(key: String, result: MediaSpec.Result) {
        val rstData = ResultData()
        rstData.result = result
        rstData.timestamp = System.currentTimeMillis()
        mResultCacheMap[key] = rstData
    }

    fun putAndReturnResult(key: String?, result: MediaSpec.Result): MediaSpec.Result {
        if (key != null) {
            putResult(key, result)
        }
        return result
    }

    class ResultData {
        lateinit var result: MediaSpec.Result
        var timestamp: Long = 0
    }

    companion object {
        private const val VALID_PERIOD: Long = 5000
    }
}
