/*
 * Tracks whether the bedtime routine wizard is completed and caches a RoutineData built from
 * stored values. loadRoutineWizardData asks an external content provider for the wizard state, on
 * a pool thread when started by loadRoutineDataAsync, and saves the answer through
 * BedTimePreferenceManager. loadRoutineData combines the stored tip and wizard values into
 * sRoutineData, rebuilding it only on first use or when fresh data is requested.
 */
package com.sec.android.app.clockpackage.alarm.repo

import com.sec.android.app.clockpackage.alarm.model.AlarmLogger

import android.content.Context
import android.net.Uri
import android.os.Trace

import com.sec.android.app.clockpackage.alarm.model.RoutineData
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.ThreadPool
import com.sec.android.app.clockpackage.common.util.TimeTickLog

/**
 *      RoutineRepo loads the bedtime activation state
 */
class RoutineRepo {

    companion object {
        private const val TAG = "RoutineRepo"
        private const val ROUTINE_MODE_INFO_AUTHORITY = "com.samsung.android.app.routines.modeinfoprovider"
        private const val METHOD_GET_SLEEP_MODE_WIZARD_COMPLETION = "get_sleep_mode_wizard_completion"
        private const val BUNDLE_KEY_IS_WIZARD_COMPLETED = "is_wizard_completed"
        private const val ROUTINE_PACKAGE_NAME = "com.samsung.android.app.routines"

        /**
         * Volatile lets the unlocked first null check in getInstance see an instance published by
         * another thread, so the double-checked locking creates only one instance.
         */
        @Volatile
        private var INSTANCE: RoutineRepo? = null

        val AUTHORITY_URI: Uri = Uri.parse("content://$ROUTINE_MODE_INFO_AUTHORITY")


        fun getInstance(): RoutineRepo {
            if (INSTANCE == null) {
                synchronized(RoutineRepo::class.java) {
                    if (INSTANCE == null) {
                        INSTANCE = RoutineRepo()
                    }
                }
            }
            return INSTANCE!!
        }

        /**
         * Kept in the companion, so every RoutineRepo shares this cache; it is null until
         * loadRoutineData first runs.
         */
        var sRoutineData: RoutineData? = null
    }


    fun isBedtimeModeActivated(context: Context): Boolean {
        return BedTimePreferenceManager.getRoutineWizardCompletedPreferences(context)
    }

    fun isTipVisible(context: Context): Boolean {
        return BedTimePreferenceManager.isBedTimeTipEnabled(context)
    }

    /**
     * loads routine data from bed time settings
     *
     * @param needFreshRoutineData a flag if new data should be load from routine settings
     * @param context context
     * @return routine user data
     */
    @Synchronized
    fun loadRoutineData(needFreshRoutineData: Boolean, context: Context): RoutineData {
        // For example, a first call with needFreshRoutineData false still builds the data because
        // the cache is null, and later calls with false return that same object.
        if (sRoutineData == null || needFreshRoutineData) {
            Log.d(TAG, "load fresh routine data")
            sRoutineData = RoutineData(isTipVisible(context), isBedtimeModeActivated(context), true)
        }
        return sRoutineData!!
    }

    /**
     * loads data in async way
     *
     * @param context context
     */
    @Synchronized
    fun loadRoutineDataAsync(context: Context) {
        // @Synchronized covers only this submit call. The job runs later on a pool thread, and it
        // refreshes only the stored wizard value, not sRoutineData.
        ThreadPool.getInstance().submit(object : ThreadPool.Job<Any> {
            override fun run(jc: ThreadPool.JobContext): Any? {
                val log = TimeTickLog("load routine data")

                Trace.beginSection("load routine data")
                Log.d(TAG, "async load fresh routine data")

                loadRoutineWizardData(context)

                Log.d(TAG, "async routine data loaded")
                Trace.endSection()
                log.tock(0L)
                return null
            }
        }, null)
    }

    /**
     *  bed time is activated if activation wizard is completed.
     *  this method makes call to content resolver: `contentResolver.call`
     *
     *  Should be called from worker thread
     */
    fun loadRoutineWizardData(context: Context) {
        // When the package is disabled, the previously stored value is kept rather than reset.
        if (!RoutineUtil.isRoutinePackageEnabled(context)) {
            Log.d(TAG, "routine package is not enabled")
            return
        }
        try {
            // A null bundle throws at !! and is handled by the catch, as are provider failures, so
            // the stored value changes only when the provider answers. A bundle without the key
            // gives false.
            val bundle = context.contentResolver.call(
                    AUTHORITY_URI, METHOD_GET_SLEEP_MODE_WIZARD_COMPLETION, null, null)
            Log.d(TAG, "make routine provider call")

            BedTimePreferenceManager.setRoutineWizardCompletedPreferences(context,
                    bundle!!.getBoolean(BUNDLE_KEY_IS_WIZARD_COMPLETED)
            )
        } catch (e: Exception) {
            AlarmLogger.logException(e, "isBedtimeModeActivated e=", TAG)
        }
    }
}
