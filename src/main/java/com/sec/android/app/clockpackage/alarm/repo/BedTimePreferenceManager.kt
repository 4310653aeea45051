/*
 * Stores and reads bedtime alarm settings, bedtime tip flags and routine bookkeeping as single
 * key/value entries in named SharedPreferences files, mostly through the get/put helpers inherited
 * from PreferencesRepo. Nearly every accessor wraps one helper call in a try/catch for
 * IllegalStateException, logs it through AlarmLogger, and returns a fixed fallback or the caller's
 * default, so that exception does not reach callers. Bedtime alarm keys are accessed through the
 * context from ClockUtilsBase.getDeviceContext, extra-deleted and routine keys through
 * createDeviceProtectedStorageContext, and most tip keys through the caller's context unchanged. A
 * key should be read with the same kind of context it was written with, because different contexts
 * can resolve to different storage. The object holds no state beyond its constant key and file
 * names.
 */
package com.sec.android.app.clockpackage.alarm.repo

import android.content.Context
import android.content.SharedPreferences

import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log

import java.util.HashMap

/**
 * A singleton, so every caller shares these key names and helpers. Public constants name files or
 * keys that other code may open directly; private ones are used only here.
 */
object BedTimePreferenceManager: PreferencesRepo() {
    private const val TAG : String = "BedTimePreferenceManager"
    const val BEDTIME_ALARM_PREFERENCES : String = "bedTimeAlarmPreferences"
    private const val BEDTIME_TIP_PREFERENCES : String = "bedTimeTipPreferences"
    const val EXTRA_BEDTIME_DELETED_PREFERENCES : String = "extraBedTimeDeletedPreferences"

    const val BED_TIME_NOTIFICATION : String = "BedTimeNotification"

    private const val NORMAL_ALARM_DISMISS_COUNT : String = "normalAlarmDismissCount"

    private const val BEDTIME_ALARM_IS_SHOWING : String = "isBedTimeAlarmShowing"

    /**
     * The stored key string differs from the constant's name. Any change to the string orphans
     * values already saved under the old key.
     */
    const val BEDTIME_TIP_IS_SHOWING : String = "isBedTimeTipShowing2"
    private const val BEDTIME_TIP_CROSS_BUTTON_IS_SHOWING : String = "isBedTimeTipCrossButtonShowing"

    private const val BEDTIME_TIP_CROSS_BUTTON_CLICK : String = "bedtimeTipCrossButtonClick"

    private const val BEDTIME_ALARM_FTU : String = "isBedTimeFTU"
    private const val BEDTIME_MODE : String = "bedTimeMode"

    private const val IS_EXTRA_BEDTIME_DELETED : String = "isExtraBedTimeDeleted"
    private const val IS_BEDTIME_MIGRATION_SOURCE_SOS_OR_BEFORE : String = "isBedtimeMigrationSourceSOSorBefore"

    private const val NEED_TO_LOAD_ROUTINE_DATA : String = "needToLoadRoutineData"

    private const val NEED_TO_MIGRATE_SMART_THINGSDATA : String = "needtoMigrateSmartThingsData"
    private const val ROUTINE_LAST_NOTIFY_EVENT : String = "routineLastNotifyEvent"
    private const val ROUTINE_LAST_NOTIFY_UPCOMING_SCHEDULE : String = "routineLastNotifyUpcoming"

    private const val IS_ROUTINE_TURNON_AUTOMATICALLY : String = "isRoutineTurnonAutomatically"

    const val ROUTINE_PREFERENCES : String = "routinePreferences"
    const val ROUTINE_WIZARD_COMPLETED : String = "wizardcompleted"

    /**
     * Returns true both when the key has never been written and when reading fails, so the cross
     * button counts as showing until setBedTimeTipCrossButtonShowing stores false.
     */
    @JvmStatic
    fun isBedTimeTipCrossButtonShowing(context: Context?): Boolean {
        return try {
            getBooleanKeyValueFromPreference(context, BEDTIME_TIP_PREFERENCES, BEDTIME_TIP_CROSS_BUTTON_IS_SHOWING, true)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
            true
        }
    }

    /**
     * Defaults to true on a missing key and on failure, so the tip shows until
     * setBedTimeTipShowing stores false.
     */
    fun isBedTimeTipShowing(context: Context?): Boolean {
        return try {
            getBooleanKeyValueFromPreference(context, BEDTIME_TIP_PREFERENCES, BEDTIME_TIP_IS_SHOWING, true)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
            true
        }
    }

    /**
     * Adds no logic of its own and returns exactly what isBedTimeTipShowing returns.
     */
    @JvmStatic
    fun isBedTimeTipEnabled(context: Context?): Boolean {
        return isBedTimeTipShowing(context)
    }

    fun isBedTimeFTU(): Boolean {
        return false
    }

    /**
     * Reads from the device context with a false default, so the card stays hidden until
     * setBedTimeCardShowing stores true.
     */
    fun isBedTimeCardShowing(context: Context?): Boolean {
        return try {
            getBooleanKeyValueFromPreference(ClockUtilsBase.getDeviceContext(context), BEDTIME_ALARM_PREFERENCES, BEDTIME_ALARM_IS_SHOWING, false)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
            false
        }
    }
    /**
     * The feature check runs first, and && short-circuits. When Feature.isOneUI3_1() is false, no
     * preference is read and the result is false whatever was stored.
     */
    fun isBedTimeCardEnable(context: Context?): Boolean {
        return Feature.isOneUI3_1() && isBedTimeCardShowing(context)
    }

    // On failure this returns -1, not the given default
    @JvmStatic
    fun getWakeUpAlarmId(context: Context?, defaultAlarmId: Int): Int {
        // The value is written by setBedTimeAlarmIdsPreference together with bed_time_alarm_id. A
        // missing key yields defaultAlarmId, so callers that need to tell apart "absent" and
        // "failed" should pass a default other than -1.
        return try {
            getIntKeyValueFromPreference(ClockUtilsBase.getDeviceContext(context), BEDTIME_ALARM_PREFERENCES, "wake_up_alarm_id", defaultAlarmId)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
            -1
        }
    }
    /**
     * Unlike getWakeUpAlarmId, this falls back to the caller's default on both a missing key and a
     * failure.
     */
    fun getBedTimeAlarmId(context: Context?, defaultBedTimeId: Int): Int {
        return try {
            getIntKeyValueFromPreference(ClockUtilsBase.getDeviceContext(context), BEDTIME_ALARM_PREFERENCES, "bed_time_alarm_id", defaultBedTimeId)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
            defaultBedTimeId
        }
    }

    /**
     * Returns the mAlarmTime of the wake-up item last saved by setSavedBedTimeAlarmPreference, or
     * defaultTime if none is stored or reading fails.
     */
    fun getWakeUpTime(context: Context?, defaultTime: Int): Int {
        return try {
            getIntKeyValueFromPreference(ClockUtilsBase.getDeviceContext(context), BEDTIME_ALARM_PREFERENCES, "wakeup_time_alarm_time", defaultTime)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
            defaultTime
        }
    }

    /**
     * Mirrors getWakeUpTime for the bed_time_alarm_time key, which is also filled from
     * setSavedBedTimeAlarmPreference.
     */
    fun getBedTime(context: Context?, defaultTime: Int): Int {
        return try {
            getIntKeyValueFromPreference(ClockUtilsBase.getDeviceContext(context), BEDTIME_ALARM_PREFERENCES, "bed_time_alarm_time", defaultTime)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
            defaultTime
        }
    }

    /**
     * Returns the stored Int, not a Boolean, despite the "is" prefix. Two writers share this key:
     * setSavedBedTimeAlarmPreference (from mActivate) and setWakeUpTimeActivePreferences. The
     * later write wins. The result is 0 when the key is absent or reading fails.
     */
    fun isBedTimeAlarmActive(context: Context?): Int {
        return try {
            getIntKeyValueFromPreference(ClockUtilsBase.getDeviceContext(context), BEDTIME_ALARM_PREFERENCES, "alarm_active_value_wakeup_time", 0)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
            0
        }
    }

    /**
     * Only the bedtime item's repeat type has a getter here. The wake-up repeat type saved under
     * check_repeat_type_wakeup_time is not read by this object.
     */
    fun getBedTimeRepeatType(context: Context?, defaultRepeatType: Int): Int {
        return try {
            getIntKeyValueFromPreference(ClockUtilsBase.getDeviceContext(context), BEDTIME_ALARM_PREFERENCES, "check_repeat_type_bed_time", defaultRepeatType)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
            defaultRepeatType
        }
    }

    /**
     * defaultRepeatType is the value returned for this reminder key when it is missing or reading
     * fails. It is stored as savedReminderType by setSavedBedTimeAlarmPreference.
     */
    fun getSavedReminderNotificationType(context: Context?, defaultRepeatType: Int): Int {
        return try {
            getIntKeyValueFromPreference(ClockUtilsBase.getDeviceContext(context), BEDTIME_ALARM_PREFERENCES, "reminder_notification_type", defaultRepeatType)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
            defaultRepeatType
        }
    }

    /**
     * Kept in the tip file with the caller's context and a default of 0. Callers that increment it
     * read here and write back through setNormalAlarmDismissCount as two separate calls.
     */
    @JvmStatic
    fun getDismissCountNormalAlarm(context: Context?): Int {
        return try {
            getIntKeyValueFromPreference(context, BEDTIME_TIP_PREFERENCES, NORMAL_ALARM_DISMISS_COUNT, 0)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
            0
        }
    }

    /**
     * Defaults to true when unset or on failure. The value is written by
     * setBedtimeTipCrossButtonClick.
     */
    fun getBedTimeTipCrossButtonClick(context: Context?): Boolean {
        return try {
            getBooleanKeyValueFromPreference(context, BEDTIME_TIP_PREFERENCES, BEDTIME_TIP_CROSS_BUTTON_CLICK, true)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
            true
        }
    }

    /**
     * Uses the device context and a false default, matching setBedTimeModePreferences.
     */
    fun getBedTimeModePreferences(context: Context?): Boolean {
        return try {
            getBooleanKeyValueFromPreference(ClockUtilsBase.getDeviceContext(context), BEDTIME_ALARM_PREFERENCES, BEDTIME_MODE, false)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
            false
        }
    }

    /**
     * Takes a non-null Context because it calls createDeviceProtectedStorageContext directly, so
     * this flag lives in device-protected storage together with its setter's value.
     */
    fun getExtraBedTimeAlarmDeleted(context: Context): Boolean {
        return try {
            getBooleanKeyValueFromPreference(context.createDeviceProtectedStorageContext(), EXTRA_BEDTIME_DELETED_PREFERENCES, IS_EXTRA_BEDTIME_DELETED, false)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
            false
        }
    }

    /**
     * Writes through the caller's context into the tip file, the same file and context that
     * isBedTimeTipCrossButtonShowing reads.
     */
    @JvmStatic
    fun setBedTimeTipCrossButtonShowing(context: Context?, isBedTimeTipCrossButtonShowing: Boolean) {
        try {
            putBooleanKeyValueToPreference(context, BEDTIME_TIP_PREFERENCES, BEDTIME_TIP_CROSS_BUTTON_IS_SHOWING, isBedTimeTipCrossButtonShowing)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }

    /**
     * Must go through the device context, as here, so that isBedTimeCardShowing reads back the
     * same file.
     */
    fun setBedTimeCardShowing(context: Context?, isBedTimeOneUI3_1Showing: Boolean) {
        try {
            putBooleanKeyValueToPreference(ClockUtilsBase.getDeviceContext(context), BEDTIME_ALARM_PREFERENCES, BEDTIME_ALARM_IS_SHOWING, isBedTimeOneUI3_1Showing)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }

    /**
     * Overwrites only the active value and leaves the rest of the snapshot from
     * setSavedBedTimeAlarmPreference untouched.
     */
    fun setWakeUpTimeActivePreferences(context: Context?, active: Int) {
        try {
            putIntKeyValueToPreference(ClockUtilsBase.getDeviceContext(context), BEDTIME_ALARM_PREFERENCES, "alarm_active_value_wakeup_time", active)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }

    /**
     * Stores the count as given, with no bounds check. Negative or very large values are saved
     * unchanged.
     */
    @JvmStatic
    fun setNormalAlarmDismissCount(context: Context?, normalAlarmDismissCount: Int) {
        try {
            putIntKeyValueToPreference(context, BEDTIME_TIP_PREFERENCES, NORMAL_ALARM_DISMISS_COUNT, normalAlarmDismissCount)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }

    /**
     * This flag is what both isBedTimeTipShowing and isBedTimeTipEnabled return, and it sits in
     * the file watched by setListener.
     */
    @JvmStatic
    fun setBedTimeTipShowing(context: Context?, isBedTimeTipShowing: Boolean) {
        try {
            putBooleanKeyValueToPreference(context, BEDTIME_TIP_PREFERENCES, BEDTIME_TIP_IS_SHOWING, isBedTimeTipShowing)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }
    /**
     * Stored in the tip file. isBedTimeFTU returns false without reading this key.
     */
    fun setBedTimeFTU(context: Context?, isFTU: Boolean) {
        try {
            putBooleanKeyValueToPreference(context, BEDTIME_TIP_PREFERENCES, BEDTIME_ALARM_FTU, isFTU)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }

    /**
     * Pairs with getBedTimeModePreferences and uses the same device context and key.
     */
    fun setBedTimeModePreferences(context: Context?, isBedTimeModeOn: Boolean) {
        try {
            putBooleanKeyValueToPreference(ClockUtilsBase.getDeviceContext(context), BEDTIME_ALARM_PREFERENCES, BEDTIME_MODE, isBedTimeModeOn)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }

    /**
     * Registers only on BEDTIME_TIP_PREFERENCES, so changes in the bedtime alarm, extra-deleted or
     * routine files do not reach the listener. It has no try/catch, so any exception from the base
     * call propagates to the caller.
     */
    @JvmStatic
    fun setListener(context: Context, listener: SharedPreferences.OnSharedPreferenceChangeListener?) {
        PreferencesRepo.setListener(context, BEDTIME_TIP_PREFERENCES, listener)
    }

    /**
     * Writes to the tip file but through the device context, unlike the other tip setters. Whether
     * a listener registered with a plain context sees this change depends on both contexts
     * resolving to the same storage.
     */
    @JvmStatic
    fun setRoutineWizardCompletedPreferences(context: Context?, isRoutineWizardCompleted: Boolean){
        try {
            putBooleanKeyValueToPreference(ClockUtilsBase.getDeviceContext(context), BEDTIME_TIP_PREFERENCES, ROUTINE_WIZARD_COMPLETED, isRoutineWizardCompleted)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }

    /**
     * Reads with the same device context as the setter and defaults to false, so the wizard counts
     * as not completed until it is set.
     */
    @JvmStatic
    fun getRoutineWizardCompletedPreferences(context: Context?): Boolean {
        return try {
            getBooleanKeyValueFromPreference(ClockUtilsBase.getDeviceContext(context), BEDTIME_TIP_PREFERENCES, ROUTINE_WIZARD_COMPLETED, false)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
            false
        }
    }

    /**
     * isBedtime selects the key. For example, true reads bed_time_alarm_time_shealth and false
     * reads wakeup_time_alarm_time_shealth. These keys are filled by setBedTimeOfSHealth and
     * setWakeUpTimeOfSHealth.
     */
    @JvmStatic
    fun getSHealthTargetTime(context: Context?, isBedtime: Boolean, defaultTime: Int): Int {
        val alarmTimeKey = if (isBedtime) {
            "bed_time_alarm_time_shealth"
        } else {
            "wakeup_time_alarm_time_shealth"
        }
        return try {
            getIntKeyValueFromPreference(ClockUtilsBase.getDeviceContext(context), BEDTIME_ALARM_PREFERENCES, alarmTimeKey, defaultTime)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
            defaultTime
        }
    }

    /**
     * Both ids go into one map and are written by a single helper call, instead of two separate
     * put calls.
     */
    fun setBedTimeAlarmIdsPreference(context: Context?, wakeUpAlarmId: Int, bedTimeAlarmId: Int) {
        try {
            val deviceContext = ClockUtilsBase.getDeviceContext(context)
            val values = HashMap<String, Any>().also {
                it["wake_up_alarm_id"] = wakeUpAlarmId
                it["bed_time_alarm_id"] = bedTimeAlarmId
            }
            putKeyValueToPreferenceFromMap(deviceContext, BEDTIME_ALARM_PREFERENCES, values)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }

    /**
     * Copies the wake-up item's time, active state, repeat type, daily briefing, alert time,
     * snooze duration and snooze count under *_wakeup_time keys. From the bedtime item it copies
     * only its time and repeat type. The reminder type is saved as given. Alarm ids are not part
     * of this snapshot and are written by setBedTimeAlarmIdsPreference.
     */
    fun setSavedBedTimeAlarmPreference(context: Context?, wakeUpAlarmItem: AlarmItem, bedTimeAlarmItem: AlarmItem, savedReminderType: Int) {
        Log.secD(TAG, "setSavedBedTimeAlarmPreference")
        try {
            val deviceContext = ClockUtilsBase.getDeviceContext(context)
            val values = HashMap<String, Any>().also {
                it["bed_time_alarm_time"] = bedTimeAlarmItem.mAlarmTime
                it["wakeup_time_alarm_time"] = wakeUpAlarmItem.mAlarmTime
                it["alarm_active_value_wakeup_time"] = wakeUpAlarmItem.mActivate
                it["check_repeat_type_wakeup_time"] = wakeUpAlarmItem.mRepeatType
                it["daily_briefing_wakeup_time"] = wakeUpAlarmItem.mDailyBriefing
                it["alarm_alert_time_wakeup_time"] = wakeUpAlarmItem.mAlarmAlertTime
                it["snooze_duration_wakeup_time"] = wakeUpAlarmItem.mSnoozeDuration
                it["snooze_count_wakeup_time"] = wakeUpAlarmItem.mSnoozeDoneCount
                it["reminder_notification_type"] = savedReminderType

                it["check_repeat_type_bed_time"] = bedTimeAlarmItem.mRepeatType
            }
            putKeyValueToPreferenceFromMap(deviceContext, BEDTIME_ALARM_PREFERENCES, values)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }

    /**
     * Clears the whole bedtime alarm file. That includes the alarm ids, the saved snapshot, the
     * card flag, the bedtime mode and both S Health times. Tip, extra-deleted and routine files
     * are left as they are.
     */
    fun clearBedTimeAlarmPreference(context: Context?) {
        try {
            val deviceContext = ClockUtilsBase.getDeviceContext(context)
            clearPreference(deviceContext, BEDTIME_ALARM_PREFERENCES)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }

    /**
     * Writes to device-protected storage, the same place getExtraBedTimeAlarmDeleted reads from.
     */
    fun setExtraBedTimeAlarmDeleted(context: Context, isDeleted: Boolean) {
        try {
            putBooleanKeyValueToPreference(context.createDeviceProtectedStorageContext(), EXTRA_BEDTIME_DELETED_PREFERENCES, IS_EXTRA_BEDTIME_DELETED, isDeleted)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }

    /**
     * Despite the parameter's name, the value is stored under the click key that
     * getBedTimeTipCrossButtonClick reads, not under the showing key.
     */
    fun setBedtimeTipCrossButtonClick(context: Context?, isBedTimeTipCrossButtonShowing: Boolean) {
        try {
            putBooleanKeyValueToPreference(context, BEDTIME_TIP_PREFERENCES, BEDTIME_TIP_CROSS_BUTTON_CLICK, isBedTimeTipCrossButtonShowing)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }

    /**
     * Kept in the routine file in device-protected storage, and read back by
     * isBedtimeMigrationFromSOSorBefore with a false default.
     */
    fun setBedtimeMigrationFromSOSorBefore(context: Context, sourceSOSorBefore: Boolean) {
        try {
            putBooleanKeyValueToPreference(context.createDeviceProtectedStorageContext(), ROUTINE_PREFERENCES, IS_BEDTIME_MIGRATION_SOURCE_SOS_OR_BEFORE, sourceSOSorBefore)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }

    /**
     * Returns false both when the flag has never been set and when reading fails.
     */
    fun isBedtimeMigrationFromSOSorBefore(context: Context): Boolean {
        return try {
            getBooleanKeyValueFromPreference(context.createDeviceProtectedStorageContext(), ROUTINE_PREFERENCES, IS_BEDTIME_MIGRATION_SOURCE_SOS_OR_BEFORE, false)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("isBedtimeMigrationFromSOSorBefore IllegalStateException e = ", e, TAG)
            false
        }
    }

    /**
     * The parameter isRoutineDataLoaded is stored under the key that needToLoadRoutineData reads.
     * A null context skips createDeviceProtectedStorageContext, and null is passed on to the
     * helper.
     */
    fun setRoutineDataLoadState(context: Context?, isRoutineDataLoaded: Boolean){
        try {
            putBooleanKeyValueToPreference(context?.createDeviceProtectedStorageContext(), ROUTINE_PREFERENCES, NEED_TO_LOAD_ROUTINE_DATA, isRoutineDataLoaded)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("setRoutineDataLoadState IllegalStateException e = ", e, TAG)
        }
    }

    /**
     * Defaults to false, so with nothing stored no routine data load is reported as needed.
     */
    fun needToLoadRoutineData(context: Context?): Boolean {
        return try {
            getBooleanKeyValueFromPreference(context?.createDeviceProtectedStorageContext(), ROUTINE_PREFERENCES, NEED_TO_LOAD_ROUTINE_DATA, false)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("needToLoadRoutineData IllegalStateException e = ", e, TAG)
            false
        }
    }

    /**
     * Pairs with needToMigrateSmartThingsData, with the same file, key and device-protected
     * context.
     */
    fun setNeedToMigrateSmartThingsData(context: Context, needToMigrateSmartThingData: Boolean) {
        try {
            putBooleanKeyValueToPreference(context.createDeviceProtectedStorageContext(), ROUTINE_PREFERENCES, NEED_TO_MIGRATE_SMART_THINGSDATA, needToMigrateSmartThingData)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }

    /**
     * Returns false when the key is unset or reading fails.
     */
    fun needToMigrateSmartThingsData(context: Context): Boolean {
        return try {
            getBooleanKeyValueFromPreference(context.createDeviceProtectedStorageContext(), ROUTINE_PREFERENCES, NEED_TO_MIGRATE_SMART_THINGSDATA, false)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("needToMigrateSmartThingsData IllegalStateException e = ", e, TAG)
            false
        }
    }

    /**
     * Stores any Int, -1 included. A stored -1 cannot be told apart from the getter's fallback.
     */
    fun setRoutineLastNotifyEvent(context: Context, eventId: Int) {
        try {
            putIntKeyValueToPreference(context.createDeviceProtectedStorageContext(), ROUTINE_PREFERENCES, ROUTINE_LAST_NOTIFY_EVENT, eventId)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("setRoutineLastNotifyEvent IllegalStateException e = ", e, TAG)
        }
    }

    /**
     * Returns -1 when no event was stored or reading fails.
     */
    @JvmStatic
    fun getRoutineLastNotifyEvent(context: Context): Int {
        return try {
            getIntKeyValueFromPreference(context.createDeviceProtectedStorageContext(), ROUTINE_PREFERENCES, ROUTINE_LAST_NOTIFY_EVENT, -1)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("getRoutineLastNotifyEvent IllegalStateException e = ", e, TAG)
            -1
        }
    }

    /**
     * The string is stored exactly as given, and a null value is passed to the helper as null.
     */
    fun setRoutineLastNotifyUpcomingSchedule(context: Context, upcomingScheduleJson: String?) {
        try {
            putStringKeyValueToPreference(context.createDeviceProtectedStorageContext(), ROUTINE_PREFERENCES, ROUTINE_LAST_NOTIFY_UPCOMING_SCHEDULE, upcomingScheduleJson)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("setRoutineLastNotifyUpcomingSchedule IllegalStateException e = ", e, TAG)
        }
    }

    /**
     * Returns null when the key is absent or reading fails, so callers must handle null before
     * parsing.
     */
    fun getRoutineLastNotifyUpcomingSchedule(context: Context): String? {
        return try {
            getStringKeyValueFromPreference(context.createDeviceProtectedStorageContext(), ROUTINE_PREFERENCES, ROUTINE_LAST_NOTIFY_UPCOMING_SCHEDULE, null)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("getRoutineLastNotifyUpcomingSchedule IllegalStateException e = ", e, TAG)
            null
        }
    }

    /**
     * Stored in device-protected routine storage. This object has no matching getter, so the value
     * is read elsewhere.
     */
    @JvmStatic
    fun setRoutineTurnOnAutomatically(context: Context, isRoutineTurnOnAutomatically: Boolean) {
        try {
            putBooleanKeyValueToPreference(context.createDeviceProtectedStorageContext(), ROUTINE_PREFERENCES, IS_ROUTINE_TURNON_AUTOMATICALLY, isRoutineTurnOnAutomatically)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }

    /**
     * Writes directly through SharedPreferences instead of a helper. The safe calls make a null
     * device context skip the write with no log. apply() updates the in-memory value at once and
     * persists it in the background.
     */
    fun setWakeUpTimeOfSHealth(context: Context?, sleepTime: Int) {
        try {
            val deviceContext = ClockUtilsBase.getDeviceContext(context)
            deviceContext?.getSharedPreferences(BEDTIME_ALARM_PREFERENCES, Context.MODE_PRIVATE)?.edit()?.putInt("wakeup_time_alarm_time_shealth", sleepTime)?.apply()
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }

    /**
     * Same direct write as setWakeUpTimeOfSHealth, but under the bedtime S Health key read by
     * getSHealthTargetTime(…, true, …).
     */
    fun setBedTimeOfSHealth(context: Context?, sleepTime: Int) {
        try {
            val deviceContext = ClockUtilsBase.getDeviceContext(context)
            deviceContext?.getSharedPreferences(BEDTIME_ALARM_PREFERENCES, Context.MODE_PRIVATE)?.edit()?.putInt("bed_time_alarm_time_shealth", sleepTime)?.apply()
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }
}
