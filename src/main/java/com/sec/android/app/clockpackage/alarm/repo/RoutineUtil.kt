/*
 * Bridges the clock's alarm data with the separate routines package. It checks whether that
 * package is installed and enabled, broadcasts bedtime and wake-up events to it, asks the keyguard
 * to open its bedtime screen after unlock, and packs bedtime settings into a caller's Bundle for
 * migration. Most public entry points call isRoutinePackageEnabled first and return early when it
 * is false. The last event and the last upcoming schedule that were sent are persisted through
 * BedTimePreferenceManager, and the notify methods compare against them so they skip repeats. The
 * sleep-schedule helpers load RoutineData from RoutineRepo and keep or drop items with
 * isBedTimeAlarm set, depending on isBedtimeModeActivated.
 */
package com.sec.android.app.clockpackage.alarm.repo

import com.samsung.android.sem.semSetPendingIntentAfterUnlock
import android.app.KeyguardManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.google.gson.GsonBuilder
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider
import com.sec.android.app.clockpackage.alarm.model.RoutineData
import com.sec.android.app.clockpackage.alarm.model.StkSharedPreferenceManager
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.DropBoxUtils
import com.sec.android.app.clockpackage.common.util.Log

object RoutineUtil {
    private const val TAG = "RoutineUtil"

    /**
     * These strings form the Bundle contract of startSmartThingsDataMigration, and changing one
     * changes what any reader of that Bundle finds.
     */
    private const val BUNDLE_KEY_SLEEP_SCHEDULES_FROM_CLICK_DATA_MIGRATION =
        "sleep_schedules_from_click_data_migration"
    private const val BUNDLE_KEY_BEDTIME_MODE = "bedtime_mode"

    private const val BUNDLE_KEY_BACKUP_SOURCE_SOS = "source_sos"

    // migration - start time settings
    private const val BUNDLE_KEY_START_SCHEDULE_SMART_THINGS_INFO_ABOUT_MASTER_SWITCH =
        "start_schedule_smart_things_info_about_master_switch"
    private const val BUNDLE_KEY_START_SCHEDULE_SMART_THINGS_INFO_ABOUT_ST_SELECTED_ITEM =
        "start_schedule_smart_things_info_about_st_selected_item"
    private const val BUNDLE_KEY_START_SCHEDULE_SMART_THINGS_INFO_ABOUT_CONFIGURATION_DATA =
        "start_schedule_smart_things_info_about_configuration_data"

    // migration - end time settings
    private const val BUNDLE_KEY_END_SCHEDULE_SMART_THINGS_INFO_ABOUT_MASTER_SWITCH =
        "end_schedule_smart_things_info_about_master_switch"
    private const val BUNDLE_KEY_END_SCHEDULE_SMART_THINGS_INFO_ABOUT_ST_SELECTED_ITEM =
        "end_schedule_smart_things_info_about_st_selected_item"
    private const val BUNDLE_KEY_END_SCHEDULE_SMART_THINGS_INFO_ABOUT_CONFIGURATION_DATA =
        "end_schedule_smart_things_info_about_configuration_data"

    const val DEBUG = true
    const val ROUTINE_PACKAGE = "com.samsung.android.app.routines"
    /**
     * These two codes are sent as the "event" extra and also stored as the last notified event.
     * checkNotifyRoutine and notifyRoutineIfBedtimeOn compare the stored value against them so the
     * same event is not sent twice in a row.
     */
    const val ROUTINE_WAKEUP_NOTIFY = 2
    const val ROUTINE_BEDTIME_NOTIFY = 1

    @JvmStatic
    fun launchRoutinePackage(context: Context?) {
        Log.d(TAG, "launchRoutinePackage")

        if (!isRoutinePackageEnabled(context)) {
            Log.d(TAG, "Routine package is not disabled")

            return
        }

        // The explicit package limits the action to the routines app. Request code 0 together with
        // FLAG_UPDATE_CURRENT means a repeat call reuses the same PendingIntent instead of
        // creating another one.
        val routineIntent = Intent("com.samsung.android.app.routines.LAUNCH_BEDTIME_MODE")
        routineIntent.setPackage("com.samsung.android.app.routines")

        val pendingIntent =
            PendingIntent.getActivity(
                context,
                0,
                routineIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        val keyguardManager = context?.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        val launchIntent = Intent()

        // The options travel on a separate Intent passed next to the PendingIntent. "runOnCover"
        // is added only when the clock is running on the cover screen, while the other two extras
        // are always set.
        if (ClockUtils.isAppRunningOnCoverScreen(context)) {
            launchIntent.putExtra("runOnCover", true)
        }
        launchIntent.putExtra("ignoreKeyguardState", true)
        launchIntent.putExtra("showCoverToast", true)

        // The activity is not started here. The PendingIntent and its option extras are handed to
        // KeyguardManager through semSetPendingIntentAfterUnlock.
        keyguardManager.semSetPendingIntentAfterUnlock(pendingIntent, launchIntent)
    }

    @JvmStatic
    fun handlePredimissAlarm(context: Context?) {
        Log.d(TAG, "handlePredimissAlarm")
        if (context != null) {
            // Only the next sleep schedule from AlarmMainDbRepo is dismissed, using the
            // cover-state dismiss action. With a null context or no upcoming sleep schedule, the
            // call does nothing.
            val item = AlarmMainDbRepo(context).getNextSleepSchedule()
            if (item != null) {
                Log.d(TAG, "handlePredimissAlarm " + item.mId)
                AlarmMainDbRepo.dismissAlarm(
                    context,
                    item,
                    "com.samsung.sec.android.clockpackage.alarm.ALARM_NOTIFICATION_DISMISS_COVERSTATE"
                )
            }
        }
    }

    fun notifyRoutineOnAlert(context: Context, command: Int, id: Int, isCoverScreen: Boolean) {
        Log.d(TAG, "notifyRoutineOnAlert event: $command id: $id")
        // The event goes to DropBoxUtils before the enabled check, so it is recorded even when
        // nothing is broadcast.
        DropBoxUtils.addText(context,TAG, "notifyRoutineOnAlert event: $command id: $id")

        val routinePackageEnabled = isRoutinePackageEnabled(context)
        if (!routinePackageEnabled) {
            return
        }

        val routineIntent =
            Intent("com.samsung.sec.android.clockpackage.alarm.ACTION_ROUTINE_BEDTIME_WAKEUPTIME")
        routineIntent.setPackage(ROUTINE_PACKAGE)
        routineIntent.putExtra("event", command)
        routineIntent.putExtra("id", id)
        routineIntent.putExtra("watchDetection", isCoverScreen)

        context.sendBroadcast(routineIntent)
        // The event is stored only after sendBroadcast returns. checkNotifyRoutine and
        // notifyRoutineIfBedtimeOn read this value, so dropping the write would let the same event
        // be sent again.
        BedTimePreferenceManager.setRoutineLastNotifyEvent(context, command)
    }

    @JvmStatic
    fun isRoutinePackageEnabled(context: Context?): Boolean {
        // Every exception returns false, whether the package is not installed or a null context
        // fails at the !! operator. Callers therefore treat a missing package the same as a
        // disabled one.
        return try {
            val applicationInfo =
                context!!.packageManager.getApplicationInfo("com.samsung.android.app.routines", 0)
            Log.d(TAG, "isRoutinePackageEnabled " + applicationInfo.enabled)

            applicationInfo.enabled
        } catch (e: Exception) {
            Log.w(TAG, "isRoutinePackageEnabled " + e.message)
            false
        }
    }

    /**
     * Delegates to the RoutineRepo singleton and passes needToRefreshData through unchanged.
     */
    fun getRoutineData(context: Context, needToRefreshData: Boolean): RoutineData {
        return RoutineRepo.getInstance().loadRoutineData(needToRefreshData, context)
    }

    @JvmStatic
    fun checkNotifyRoutine(
        context: Context,
        bedtimeAlertTime: Long,
        wakeupAlertTime: Long,
        id: Int
    ) {
        if (!isRoutinePackageEnabled(context)) {
            Log.d(TAG, "checkNotifyRoutine routine package is disabled")
            return
        }

        // A wake-up time already in the past ends the call with nothing sent, whatever the bedtime
        // is.
        val currentTimeMillis = System.currentTimeMillis()
        if (wakeupAlertTime < currentTimeMillis) {
            Log.w(TAG, "checkNotifyRoutine wakeupAlertTime shouldn't be in past")
            return
        }

        // Example with now = 1000 and wakeup = 2000: if bedtime = 900 and the last event was 2,
        // event 1 is sent. If bedtime = 900 and the last event was 1, nothing is sent. If bedtime
        // = 1500 and the last event was 1, event 2 is sent. At most one event goes out per call.
        val bedtimePassed = bedtimeAlertTime < currentTimeMillis
        val routineLastNotifyEvent = BedTimePreferenceManager.getRoutineLastNotifyEvent(context)
        if (bedtimePassed && routineLastNotifyEvent != ROUTINE_BEDTIME_NOTIFY) {
            notifyRoutineOnAlert(context, ROUTINE_BEDTIME_NOTIFY, id, false)
            return
        }
        if (!bedtimePassed && routineLastNotifyEvent != ROUTINE_WAKEUP_NOTIFY) {
            notifyRoutineOnAlert(context, ROUTINE_WAKEUP_NOTIFY, id, false)
        }
    }

    @JvmStatic
    fun notifyRoutineIfBedtimeOn(context: Context) {
        if (!isRoutinePackageEnabled(context)) {
            Log.d(TAG, "notifyRoutineIfBedtimeOn routine package is disabled")
            return
        }
        // When the last stored event is already the wake-up code, nothing is sent. Otherwise the
        // wake-up code is sent with id -1, because no specific alarm is involved.
        if (BedTimePreferenceManager.getRoutineLastNotifyEvent(context) == ROUTINE_WAKEUP_NOTIFY) {
            return
        }
        notifyRoutineOnAlert(context, ROUTINE_WAKEUP_NOTIFY, -1, false)
    }

    @JvmStatic
    fun startSmartThingsDataMigration(
        context: Context,
        bundle: Bundle
    ) {
        if (!isRoutinePackageEnabled(context)) {
            Log.d(TAG, "routine package is not enabled")
            return
        }

        if (!BedTimePreferenceManager.needToMigrateSmartThingsData(context)) {
            Log.d(TAG, "startSmartThingsDataMigration-> migration request without restore")
        }

        Log.d(TAG, "startSmartThingsDataMigration-> start smartthings migration")

        // serializeNulls makes null fields appear in each schedule's JSON instead of being
        // dropped.
        val gsonBuilder = GsonBuilder()
        gsonBuilder.serializeNulls()
        val gson = gsonBuilder.create()

        val bedtimeAlarms = AlarmMainDbRepo(context).getAllBedtimeAlarms()

        val bedtimeSchedulesDataForMigration = ArrayList<String>()
        // Each bedtime alarm becomes one JSON string. With no bedtime alarms, an empty list is
        // still stored under the schedules key rather than the key being left out.
        bedtimeAlarms.forEach {
            Log.d(TAG, "startSmartThingsDataMigration-> setResultExtra $it")
            bedtimeSchedulesDataForMigration.add(gson.toJson(it))
        }

        // The 1002 values go to the START_SCHEDULE keys and the 1001 values to the END_SCHEDULE
        // keys below. Each id must stay paired with its own set of keys.
        val bedtimeConfigData = StkSharedPreferenceManager.getConfiguredData(
            context,
            1002
        )
        val wakeUpConfigData = StkSharedPreferenceManager.getConfiguredData(
            context,
            1001
        )

        val bedtimeMasterSwitch = StkSharedPreferenceManager.isEnabled(
            context,
            1002
        )
        val wakeuptimeMasterSwitch = StkSharedPreferenceManager.isEnabled(
            context,
            1001
        )

        val bedTimeSelectedItem = StkSharedPreferenceManager.getSelectedItem(
            context,
            1002
        )
        val wakeupTimeSelectedItem = StkSharedPreferenceManager.getSelectedItem(
            context,
            1001
        )

        //migration from SOS
        val bedtimeMigrationFromSOSorBefore =
            BedTimePreferenceManager.isBedtimeMigrationFromSOSorBefore(context)
        // When the backup is not flagged as coming from SOS or earlier, bedtime mode is reported
        // as true regardless of the stored preference.
        val bedtimeModePreferences = if (bedtimeMigrationFromSOSorBefore) {
            BedTimePreferenceManager.getBedTimeModePreferences(context)
        } else {
            true
        }

        Log.d(TAG, "startSmartThingsDataMigration-> bedtimeConfigData: $bedtimeConfigData")
        Log.d(TAG, "startSmartThingsDataMigration-> wakeUpConfigData: $wakeUpConfigData")
        Log.d(TAG, "startSmartThingsDataMigration-> bedtimeMasterSwitch: $bedtimeMasterSwitch")
        Log.d(TAG, "startSmartThingsDataMigration-> wakeuptimeMasterSwitch: $wakeuptimeMasterSwitch")
        Log.d(TAG, "startSmartThingsDataMigration-> bedTimeSelectedItem: $bedTimeSelectedItem")
        Log.d(TAG, "startSmartThingsDataMigration-> wakeupTimeSelectedItem: $wakeupTimeSelectedItem")
        Log.d(TAG, "startSmartThingsDataMigration-> bedtimeMode: $bedtimeModePreferences")

        // The caller's Bundle is filled in place and nothing is returned. If the routines package
        // is disabled, the method returns before any key is written.
        bundle.putBoolean(
            BUNDLE_KEY_START_SCHEDULE_SMART_THINGS_INFO_ABOUT_MASTER_SWITCH,
            bedtimeMasterSwitch
        )
        bundle.putBoolean(
            BUNDLE_KEY_END_SCHEDULE_SMART_THINGS_INFO_ABOUT_MASTER_SWITCH,
            wakeuptimeMasterSwitch
        )
        bundle.putInt(
            BUNDLE_KEY_START_SCHEDULE_SMART_THINGS_INFO_ABOUT_ST_SELECTED_ITEM,
            bedTimeSelectedItem
        )
        bundle.putInt(
            BUNDLE_KEY_END_SCHEDULE_SMART_THINGS_INFO_ABOUT_ST_SELECTED_ITEM,
            wakeupTimeSelectedItem
        )
        bundle.putString(
            BUNDLE_KEY_START_SCHEDULE_SMART_THINGS_INFO_ABOUT_CONFIGURATION_DATA,
            bedtimeConfigData
        )
        bundle.putString(
            BUNDLE_KEY_END_SCHEDULE_SMART_THINGS_INFO_ABOUT_CONFIGURATION_DATA,
            wakeUpConfigData
        )
        bundle.putBoolean(BUNDLE_KEY_BEDTIME_MODE, bedtimeModePreferences)
        bundle.putBoolean(BUNDLE_KEY_BACKUP_SOURCE_SOS, bedtimeMigrationFromSOSorBefore)
        bundle.putStringArrayList(
            BUNDLE_KEY_SLEEP_SCHEDULES_FROM_CLICK_DATA_MIGRATION,
            bedtimeSchedulesDataForMigration
        )
    }

    /**
     * RoutineData is reloaded with refresh on every call. When bedtime mode is on, the result is
     * the bedtime alarms from alarmItems; otherwise it is an empty list. The input list is never
     * modified.
     */
    fun getSleepSchedule(context: Context, alarmItems: List<AlarmItem>): List<AlarmItem> {
        val sleepScheduleAlarms = mutableListOf<AlarmItem>()
        val routineData = getRoutineData(context, true)
        if (routineData.isBedtimeModeActivated) {
            alarmItems.filterTo(sleepScheduleAlarms) { it.isBedTimeAlarm }
        }
        return sleepScheduleAlarms
    }

    @JvmStatic
    fun getInactiveSleepSchedule(context: Context, alarmItems: List<AlarmItem>): List<AlarmItem> {
        val inactiveSleepScheduleAlarms = mutableListOf<AlarmItem>()
        val routineData = getRoutineData(context, true)
        if (!routineData.isBedtimeModeActivated) {
            alarmItems.filterTo(inactiveSleepScheduleAlarms) { it.isBedTimeAlarm }
        }
        return inactiveSleepScheduleAlarms
    }

    @JvmStatic
    fun filterInactiveSleepSchedule(
        context: Context,
        alarmItems: MutableList<AlarmItem>
    ): Boolean {
        val routineData = getRoutineData(context, true)
        return if (!routineData.isBedtimeModeActivated) {
            // Bedtime alarms are removed from the caller's list in place. removeIf returns true
            // only if something was actually removed, and the method always returns false while
            // bedtime mode is on.
            alarmItems.removeIf { o: AlarmItem -> o.isBedTimeAlarm }
        } else {
            false
        }
    }

    @JvmStatic
    fun needToShowBedTimeMenu(context: Context, list: MutableList<AlarmItem>?): Boolean {
        // The list is checked first, so when it already holds a bedtime alarm the package lookup
        // is skipped and false is returned. A null list counts as having no bedtime alarm.
        return !bedTimeAlarmExistInList(list) && isRoutinePackageEnabled(context)
    }

    @JvmStatic
    fun needToShowBedTimeTip(context: Context, needToRefreshData: Boolean = false): Boolean {
        val routineData = getRoutineData(context, needToRefreshData)
        // The first three components of RoutineData are destructured by position. The tip shows
        // only when the first and third are true, the second is false, and the package is enabled,
        // so reordering RoutineData's properties changes the result.
        val (result, result2, result3) = routineData
        return !result2 && result3 && result && isRoutinePackageEnabled(context)
    }

    private fun bedTimeAlarmExistInList(list: MutableList<AlarmItem>?): Boolean {
        // A null list gives a null from the safe calls, and the elvis operator turns that into
        // false.
        return (list?.stream()?.anyMatch { item: AlarmItem -> item.isBedTimeAlarm })
            ?: false
    }

    @JvmStatic
    fun notifyRoutineUpcomingScheduleChange(context: Context, upcomingItem: AlarmItem?) {
        if (!isRoutinePackageEnabled(context)) {
            Log.d(TAG, "notifyRoutineUpcomingScheduleChange routine package is disabled")
            return
        }

        // This is the JSON saved on the last notification. Null or empty text counts as no earlier
        // item, so the first non-null upcoming item always counts as a change.
        val lastNotifiedUpcomingScheduleStr =
            BedTimePreferenceManager.getRoutineLastNotifyUpcomingSchedule(context)

        val gsonBuilder = GsonBuilder()
        gsonBuilder.serializeNulls()
        val gson = gsonBuilder.create()

        Log.d(
            TAG,
            "notifyRoutineUpcomingScheduleChange " +
                    "${lastNotifiedUpcomingScheduleStr == null} ${upcomingItem == null}"
        )
        val lastNotifiedUpcomingScheduleAlarmItem: AlarmItem? =
            if (TextUtils.isEmpty(lastNotifiedUpcomingScheduleStr)) {
                null
            } else {
                gson.fromJson(lastNotifiedUpcomingScheduleStr, AlarmItem::class.java)
            }

        if (compareAlarmItemForUpcomingSchedule(
                upcomingItem,
                lastNotifiedUpcomingScheduleAlarmItem
            )
        ) {
            // Steps run only on a change: observers of the provider URI are notified, app search
            // data is refreshed, and the new item is persisted last. A null upcoming item sends an
            // id list of [-1] and stores null.
            context.contentResolver.notifyChange(
                AlarmProvider.CONTENT_URI_NOTIFY_ROUTINE_UPCOMING_SCHEDULE,
                null
            )

            val idList = arrayListOf(upcomingItem?.mId ?: -1)

            AlarmAppSearchUtil.refreshAlarmData(context, idList, AlarmAppSearchUtil.INSERT_OR_UPDATE)

            Log.d(TAG, "notifyRoutineUpcomingScheduleChange $upcomingItem")

            BedTimePreferenceManager.setRoutineLastNotifyUpcomingSchedule(
                context,
                if (upcomingItem != null) {
                    gson.toJson(upcomingItem)
                } else {
                    null
                }
            )
        }
    }

    // True when the upcoming schedule differs from the last one notified
    private fun compareAlarmItemForUpcomingSchedule(
        upcomingScheduleAlarmItem: AlarmItem?,
        lastNotifiedUpcomingScheduleAlarmItem: AlarmItem?
    ): Boolean {
        // Example: both null gives false, exactly one null gives true, and the same mId with a
        // different mAlarmTime gives true. Only mId, mAlarmTime, mBedtimeAlarmTime and mRepeatType
        // are compared, so changes to any other field send no notification.
        if (upcomingScheduleAlarmItem == null && lastNotifiedUpcomingScheduleAlarmItem == null) {
            return false
        }
        if (upcomingScheduleAlarmItem == null ||
            lastNotifiedUpcomingScheduleAlarmItem == null
        ) {
            return true
        } else if (upcomingScheduleAlarmItem.mId != lastNotifiedUpcomingScheduleAlarmItem.mId ||
            upcomingScheduleAlarmItem.mAlarmTime != lastNotifiedUpcomingScheduleAlarmItem.mAlarmTime ||
            upcomingScheduleAlarmItem.mBedtimeAlarmTime != lastNotifiedUpcomingScheduleAlarmItem.mBedtimeAlarmTime ||
            upcomingScheduleAlarmItem.mRepeatType != lastNotifiedUpcomingScheduleAlarmItem.mRepeatType
        ) {
            return true
        }
        return false
    }
}
