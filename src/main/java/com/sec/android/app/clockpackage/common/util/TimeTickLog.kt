/*
 * Times a task with wall-clock readings. Each tick buffers the interval since the previous tick or
 * elapsedTime read. tock compares the total since construction with a limit and logs every
 * buffered line only when the limit is exceeded.
 */
package com.sec.android.app.clockpackage.common.util

class TimeTickLog(private var mTitle: String) {

    @get:Synchronized
    var result: Long = 0
        private set
    private val mStartTime: Long
    private var mCurrTime: Long
    private val mLogs: ArrayList<String>

    init {
        mStartTime = System.currentTimeMillis()
        mCurrTime = mStartTime
        mLogs = ArrayList()
    }

    fun tick(subLog: String = "") {
        val now = System.currentTimeMillis()
        mLogs.add("[$mTitle] [$subLog] interval time = " + (now - mCurrTime))
        mCurrTime = now
    }

    fun appendExtra(extra: String) {
        mTitle = "$mTitle$extra"
    }

    /**
     * Reading this property has a side effect: it restarts the interval, so the next tick measures
     * only from this read.
     */
    val elapsedTime: Long
        get() {
            val now = System.currentTimeMillis()
            val elapsed = now - mCurrTime
            mCurrTime = now
            return elapsed
        }

    val totalElapsedTime: Long
        get() = System.currentTimeMillis() - mStartTime

    @Synchronized
    fun tock(limit: Long) {
        val totalTime = System.currentTimeMillis() - mStartTime
        result = totalTime
        // With limit 100 and a total of 150 ms, each buffered tick line and the total are logged;
        // at 80 ms only one summary line is.
        if (totalTime > limit) {
            for (log in mLogs) Log.secD(TAG, log)
            Log.secD(TAG, "[$mTitle] total time = $totalTime")
        } else {
            Log.secD(TAG, "$mTitle" + "within limit: " + totalTime)
        }
    }

    companion object {
        private const val TAG = "TimeTickLog"
    }
}
