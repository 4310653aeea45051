/*
 * Answers named commands that other packages send to the clock app's provider. execute matches the
 * method name to one handler. Each handler reads mArg or mExtras, acts on alarm, bedtime or
 * background data, and writes any answer into mResult. An instance serves one call, so mResult
 * holds only that call's output, and the caller reads it after execute returns. Eight handlers
 * first pass checkRoutinePackage, three compare the caller against their own package constant, and
 * the rest accept any caller. saveSchedules also posts follow-up work to the main thread, and that
 * work runs after execute has already returned.
 */
package com.sec.android.app.clockpackage.alarm.model

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.alarm.repo.AlarmManagerUtil
import com.sec.android.app.clockpackage.alarm.repo.BedTimePreferenceManager
import com.sec.android.app.clockpackage.alarm.repo.RoutineRepo
import com.sec.android.app.clockpackage.alarm.repo.RoutineUtil
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtil
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgRepo
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.DropBoxUtils
import com.sec.android.app.clockpackage.common.util.Log

class ProviderCallHandler(
    private val mMethod: String,
    private val mArg: String?,
    private val mExtras: Bundle?,
    private val mContext: Context,
    private val mCallingPackage: String?
) {
    /**
     * Starts empty. Handlers add keys such as "schedules", "status" or "ver", and a rejected
     * caller or missing input leaves the key absent.
     */
    val mResult = Bundle()

    /**
     * Executes the command based on the method name.
     * @return true if the command was handled, false otherwise.
     */
    fun execute(): Boolean {
        Log.d(TAG, "execute $mMethod by $mCallingPackage")

        // Any listed method returns true even when its handler rejected the caller or found no
        // input, so true means only that the name was recognised. Unknown names return false and
        // write nothing. getLockscreenWidgetSupport is answered inline with "ver" set to 1 and no
        // caller check.
        when (mMethod) {
            "turnOnAutomatically" -> handleTurnOnAutomatically()
            "deleteBedtimeMode" -> handleDeleteBedtimeMode()
            "getAllSchedules" -> handleGetAllSchedules()
            "getNextSchedule" -> handleGetNextSchedule()
            "saveSchedules" -> handleSaveSchedules()
            "addScheduleDW" -> handleAddScheduleDW()
            "checkScheduleStatus" -> handleCheckScheduleStatus()
            "isAlarmBgMaxCountReached" -> isAlarmBgMaxCountReached()
            "getAlarmBgCount" -> getAlarmBgCount()
            "turnOffUpcomingWakeup" -> handleTurnOffUpcomingWakeup()
            "isSameVolumeForAllAlarms" -> isSameVolumeForAllAlarms()
            "predismissSchedule" -> handlePreDismissSchedule()
            "dismissAlarm" -> handleDismissAlarm()
            "isSpotifyAlarmSet" -> isSpotifyAlarmSet()
            "getMigrationDataAboutSleepSchedule" -> handleGetMigrationDataAbpitSleepSchedule()
            "setSleepDetection" -> handleSetSleepDetection()
            "getLockscreenWidgetSupport" -> mResult.putInt("ver", 1)
            else -> return false
        }
        return true
    }

    /**
     * Returns true when the caller is not the routine package, so each guarded handler stops with
     * `if (checkRoutinePackage()) return`. A null calling package also counts as not allowed and
     * is logged.
     */
    private fun checkRoutinePackage(): Boolean {
        // Only the routine package may use these commands
        if (ROUTINE_PKG_NAME != mCallingPackage) {
            AlarmLogger.logValue("Package not allowed ", mCallingPackage, TAG)
            return true
        }
        return false
    }

    // --- Individual Handlers ---

    private fun handleTurnOnAutomatically() {
        if (checkRoutinePackage()) return
        // Without extras nothing changes. With extras, a missing "enable" key reads as false, and
        // the next alert is re-armed only after the preference is stored.
        mExtras?.let {
            val isEnable = it.getBoolean("enable")
            AlarmLogger.logBoolean("setRoutineTurnOnAutomatically=", TAG, isEnable)
            BedTimePreferenceManager.setRoutineTurnOnAutomatically(mContext, isEnable)
            AlarmManagerUtil.enableNextAlert(mContext)
        }
    }

    private fun handleDeleteBedtimeMode() {
        if (checkRoutinePackage()) return
        DropBoxUtils.addText(mContext, TAG, "deleteBedtimeMode: ")
        // Deletes every bedtime alarm and then resets both routine flags to false, without reading
        // mArg or mExtras.
        AlarmMainDbRepo(mContext).deleteAllBedtimeAlarms()
        BedTimePreferenceManager.setRoutineTurnOnAutomatically(mContext, false)
        BedTimePreferenceManager.setRoutineWizardCompletedPreferences(mContext, false)
    }

    private fun handleGetAllSchedules() {
        if (checkRoutinePackage()) return
        mResult.putStringArrayList("schedules", AlarmMainDbRepo(mContext).getAllBedtimeAlarmsAsJson())
    }

    private fun handleGetNextSchedule() {
        if (checkRoutinePackage()) return
        val nextSchedule = AlarmMainDbRepo(mContext).getNextScheduleAsJson()
        mResult.putString("schedule", nextSchedule)
    }

    private fun handleSaveSchedules() {
        Log.d(TAG, "saveSchedules")
        if (checkRoutinePackage()) return
        
        // schedules is null when the extras or the key are missing. It is still passed to
        // saveSleepSchedules, and only a non-null list is written to the drop box with its size.
        val schedules = mExtras?.getStringArrayList("schedules")
        schedules?.let { DropBoxUtils.addText(mContext, TAG, "saveSchedules: " + it.size) }
        
        AlarmMainDbRepo(mContext).saveSleepSchedules(schedules)
        // Sets the static flag on AlarmUtil right after saving, before the delayed step runs.
        AlarmUtil.mIsBedTimeAlarmAddedFromRoutine = true

        // The follow-up runs on the main looper about 400 ms later, after execute has returned, so
        // nothing it does appears in mResult. It receives the same list that was passed to
        // saveSleepSchedules.
        Handler(Looper.getMainLooper()).postDelayed({
            runSaveSchedulesDelayed(schedules)
        }, 400)
    }

    // Reloads the routine wizard data and hides the bedtime tip once schedules exist
    private fun runSaveSchedulesDelayed(schedules: ArrayList<String>?) {
        RoutineRepo.getInstance().loadRoutineWizardData(mContext)
        AlarmLogger.logBoolean("saveSchedules -> wizard status: ", TAG,
            BedTimePreferenceManager.getRoutineWizardCompletedPreferences(mContext))
        // The tip flags are cleared only when at least one schedule was sent and the reloaded
        // wizard state reads as completed. A null or empty list leaves them as they were.
        if (schedules != null && schedules.size > 0 &&
            BedTimePreferenceManager.getRoutineWizardCompletedPreferences(mContext)
        ) {
            BedTimePreferenceManager.setBedTimeTipShowing(mContext, false)
            BedTimePreferenceManager.setBedtimeTipCrossButtonClick(mContext, false)
        }
    }

    private fun handleAddScheduleDW() {
        if (checkRoutinePackage()) return
        mExtras?.let {
            // Missing keys fall back to -1 for both times and 1 for repeat, and these values go to
            // createSleepScheduleDW unchecked. With no extras nothing is created.
            val bedtime = it.getInt("bedtime", -1)
            val wakeuptime = it.getInt("wakeuptime", -1)
            val repeat = it.getInt("repeat", 1)
            DropBoxUtils.addText(mContext, TAG, "addScheduleDW-> bed: $bedtime wakeup: $wakeuptime repeat: $repeat")
            AlarmMainDbRepo(mContext).createSleepScheduleDW(bedtime, wakeuptime, repeat)
        }
    }

    private fun handleCheckScheduleStatus() {
        Log.i(TAG, "checkScheduleStatus")
        // A null mArg returns without a "status" key, while a non-numeric one such as "abc" writes
        // status false. "12" is checked as id 12.
        val idString = mArg ?: return
        val id: Int
        try {
            id = idString.toInt()
        } catch (e: NumberFormatException) {
            Log.e(TAG, "checkScheduleStatus $e")
            mResult.putBoolean("status", false)
            return
        }
        mResult.putBoolean("status", AlarmManagerUtil.checkScheduleStatus(mContext, id))
        // The logged status comes from a second checkScheduleStatus call, not from the value
        // stored in mResult.
        DropBoxUtils.addText(mContext, TAG,
            "checkScheduleStatus-> id: $id :" + AlarmManagerUtil.checkScheduleStatus(mContext, id))
    }

    private fun isAlarmBgMaxCountReached() {
        Log.i(TAG, "isAlarmBgMaxCountReached()")
        if ("com.samsung.android.aremoji" != mCallingPackage) {
            AlarmLogger.logValue("Package not allowed ", mCallingPackage, TAG)
            return
        }
        // Only the hard-coded caller package gets an answer. The result is true once the stored
        // count reaches 30, so 29 gives false and 30 or more gives true.
        mResult.putBoolean("isAlarmBgMaxCountReached", AlarmBgRepo.getCount(mContext) >= 30)
    }

    private fun getAlarmBgCount() {
        Log.i(TAG, "getAlarmBgCount()")
        if ("com.samsung.android.aremoji" != mCallingPackage) {
            AlarmLogger.logValue("Package not allowed ", mCallingPackage, TAG)
            return
        }
        // Same caller restriction as isAlarmBgMaxCountReached, but returns the raw count instead
        // of a comparison.
        mResult.putInt("getAlarmBgCount", AlarmBgRepo.getCount(mContext))
    }

    private fun handleTurnOffUpcomingWakeup() {
        if (checkRoutinePackage()) return
        DropBoxUtils.addText(mContext, TAG, "turnOffUpcomingWakeup")
        AlarmMainDbRepo(mContext).turnOffUpcomingWakeup()
    }

    private fun isSameVolumeForAllAlarms() {
        // Any caller may read this setting, and it is returned under the method's own name.
        val result = ClockUtils.getSameVolumeForAllAlarms(mContext)
        Log.i(TAG, "isSameVolumeForAllAlarms() value $result")
        mResult.putBoolean("isSameVolumeForAllAlarms", result)
    }

    private fun handlePreDismissSchedule() {
        if (checkRoutinePackage()) return
        Log.i(TAG, "predismissAlarm")
        DropBoxUtils.addText(mContext, TAG, "predismissSchedule")
        RoutineUtil.handlePredimissAlarm(mContext)
    }

    private fun handleDismissAlarm() {
        val source = mExtras?.getString("source")
        // No caller check applies here. source comes only from extras and is used just for
        // logging. The alarm id is parsed from mArg, and a null or non-numeric id returns silently
        // with nothing dismissed.
        val idString = mArg ?: return
        val id: Int
        try {
            id = idString.toInt()
        } catch (e: NumberFormatException) {
            Log.e(TAG, "dismissAlarm source=$source, e=$e")
            return
        }

        Log.i(TAG, "dismissAlarm source=$source, id=$id")
        val alarmItem = AlarmMainDbRepoHelper.getAlarm(mContext, id)
        if (alarmItem == null) {
            Log.i(TAG, "dismissAlarm alarmItem == null")
            return
        }

        // mActivate 1 passes the cover-state dismiss action string, 2 passes a null action, and
        // any other value is only logged.
        when (alarmItem.mActivate) {
            1 -> AlarmMainDbRepo.dismissAlarm(
                mContext, alarmItem, 
                "com.samsung.sec.android.clockpackage.alarm.ALARM_NOTIFICATION_DISMISS_COVERSTATE"
            )
            2 -> AlarmMainDbRepo.dismissAlarm(mContext, alarmItem, null)
            else -> Log.e(TAG, "dismissAlarm else $alarmItem")
        }
    }

    private fun isSpotifyAlarmSet() {
        Log.i(TAG, "isSpotifyAlarmSet()")
        // Only a caller equal to SPOTIFY_PKG_NAME gets an answer, and other callers leave mResult
        // empty.
        if (SPOTIFY_PKG_NAME != mCallingPackage) {
            AlarmLogger.logValue("Package not allowed ", mCallingPackage, TAG)
            return
        }
        mResult.putBoolean("isSpotifyAlarmSet", AlarmMainDbRepo(mContext).isSpotifyAlarmSet())
    }

    private fun handleGetMigrationDataAbpitSleepSchedule() {
        Log.i(TAG, "getMigrationDataAboutSleepSchedule")
        // mResult is handed to the migration call, so whatever it adds is returned to the caller.
        // The migration-needed flag is then cleared with no check of the outcome.
        RoutineUtil.startSmartThingsDataMigration(mContext, mResult)
        BedTimePreferenceManager.setNeedToMigrateSmartThingsData(mContext, false)
    }

    private fun handleSetSleepDetection() {
        // enabled is a nullable Boolean: null when extras are missing and false when only the key
        // is missing. It is passed on as it is.
        val enabled = mExtras?.getBoolean("detect_sleep_event")
        DropBoxUtils.addText(mContext, TAG, "setSleepDetection: $enabled")
        Log.d(TAG, "setSleepDetection: $enabled")
        StkSharedPreferenceManager.setSleepDetectionEnabledState(mContext, enabled)
    }

    companion object {
        private const val TAG = "ProviderCallHandler"
        private const val SPOTIFY_PKG_NAME = "com.spotify.music"
        private const val ROUTINE_PKG_NAME = "com.samsung.android.app.routines"
    }
}
