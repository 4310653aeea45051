/*
 * Reads the most recent sleep goal from the health data SDK and stores its bed time and wake-up
 * time through BedTimePreferenceManager. checkSleepGoal saves the context and asks
 * SamsungHealthConnectionHelper to connect. On a successful connection the listener calls
 * readSleepGoal. That builds a read request sorted by set_time, newest first, limited to one
 * record, and registers an asynchronous result listener. The listener writes the values using the
 * saved context, then closes the result and disconnects. A lazily created singleton is shared by
 * all callers.
 */
package com.sec.android.app.clockpackage.alarm.viewmodel

import android.content.Context
import com.samsung.android.sdk.healthdata.HealthDataResolver
import com.samsung.android.sdk.healthdata.HealthDataStore
import com.samsung.android.sdk.healthdata.HealthResultHolder
import com.sec.android.app.clockpackage.alarm.callback.SamsungHealthConnectionListener
import com.sec.android.app.clockpackage.alarm.repo.BedTimePreferenceManager
import com.sec.android.app.clockpackage.common.util.Log

class SHealthReadSleepGoal private constructor() {
    private var mStore: HealthDataStore? = null
    private var mResolver: HealthDataResolver? = null
    /**
     * Kept until the asynchronous result arrives, because the preference writes need it; each
     * checkSleepGoal call replaces it.
     */
    private var mContext: Context? = null

    private val mSamsungHealthConnectionListener: SamsungHealthConnectionListener =
        object : SamsungHealthConnectionListener {
            override fun onSuccessfulConnection() {
                Log.secD(TAG, "Successful Connection: Data can be read")
                readSleepGoal()
            }

            // A failed connection only logs, so the stored bed and wake-up times keep their
            // previous values.
            override fun onFailure() {
                Log.secD(TAG, "Failure Connection: Data can't be read")
            }
        }

    private fun readSleepGoal() {
        // Only the most recently set sleep goal is needed
        val request = HealthDataResolver.ReadRequest.Builder()
            .setDataType(SLEEP_GOAL_DATA_TYPE)
            .setSort("set_time", HealthDataResolver.SortOrder.DESC)
            .setResultCount(0, 1)
            .build()

        // The store is fetched from the helper only after the connection succeeded; if it is null,
        // nothing is read.
        mStore = SamsungHealthConnectionHelper.getInstance().getHealthDataStore()
        if (mStore != null) {
            mResolver = HealthDataResolver(mStore, null)

            try {
                val holder = mResolver!!.read(request)
                if (holder != null) {
                    holder.setResultListener(object : HealthResultHolder.ResultListener<HealthDataResolver.ReadResult> {
                        override fun onResult(result: HealthDataResolver.ReadResult) {
                            try {
                                // If the result is empty, the loop body never runs and no
                                // preference is written; break stops after the first record.
                                for (data in result) {
                                    var bedTime = data.getLong("bed_time")
                                    Log.secD(TAG, "BedTime: " + bedTime)
                                    var wakeUpTime = data.getLong("wake_up_time")
                                    Log.secD(TAG, "WakeUpTime: " + wakeUpTime)
                                    val setTime = data.getLong("set_time")
                                    Log.secD(TAG, "SetTime: " + setTime)

                                    BedTimePreferenceManager.setWakeUpTimeOfSHealth(
                                        mContext,
                                        wakeUpTime.toInt()
                                    )
                                    BedTimePreferenceManager.setBedTimeOfSHealth(
                                        mContext,
                                        bedTime.toInt()
                                    )
                                    break
                                }
                            } finally {
                                // In finally, so the result is closed and the connection dropped
                                // even when the writes throw or no record came back.
                                result.close()
                                SamsungHealthConnectionHelper.getInstance()
                                    .disconnectSHealthConnection()
                            }
                        }
                    })
                }
            } catch (e: java.lang.Exception) {
                // Only catches failures of the synchronous request setup and read call; the result
                // listener runs later, outside this try.
                Log.e(TAG, e.javaClass.name + "-" + e.message)
            }
        }
    }

    fun checkSleepGoal(context: Context?) {
        mContext = context
        // With a null context the field is cleared and no connection is requested.
        if (context != null) {
            SamsungHealthConnectionHelper.getInstance()
                .requestSHealthConnection(context, mSamsungHealthConnectionListener)
        }
    }


    companion object {
        private const val TAG = "SHealthReadSleepGoal"
        const val SLEEP_GOAL_DATA_TYPE = "com.samsung.shealth.sleep_goal"
        /**
         * Volatile, together with the check inside synchronized, makes other threads see a fully
         * built instance, and only one instance is ever created.
         */
        @Volatile
        private var mSHealthReadSleepGoal: SHealthReadSleepGoal? = null
        @JvmStatic
        val instance: SHealthReadSleepGoal
            get() {
                if (mSHealthReadSleepGoal == null) {
                    synchronized(SHealthReadSleepGoal::class.java) {
                        if (mSHealthReadSleepGoal == null) {
                            mSHealthReadSleepGoal = SHealthReadSleepGoal()
                        }
                    }
                }
                return mSHealthReadSleepGoal!!
            }
    }
}
