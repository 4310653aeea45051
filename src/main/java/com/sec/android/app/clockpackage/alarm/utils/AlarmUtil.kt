/*
 * Alarm helpers that need the device state: the alarm count limit toast, the alarm time as text,
 * the workday and holiday alarm filters, and the calendar app they rely on.
 */
package com.sec.android.app.clockpackage.alarm.utils

import android.content.Context
import android.os.SemSystemProperties
import android.text.format.DateFormat
import android.widget.Toast
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.repo.AlarmNotificationHelper
import java.util.Calendar

object AlarmUtil {
    /**
     * The repeat value of the picked days (Alarm.REPEAT_DAYS digits) above its flag digit: weekly
     * (or one-time) on those days, or, with none picked, one-time on the next day its HHMM time comes.
     */
    @JvmStatic
    fun getAlarmRepeatResult(checkDay: Int, alarmTime: Int, isWeekly: Boolean): Int {
        if (checkDay != 0) return (checkDay shl 4) or if (isWeekly) AlarmItem.REPEAT_WEEKLY else AlarmItem.REPEAT_ONCE
        return AlarmItem().apply { mAlarmTime = alarmTime; calculateFirstAlertTime() }.mRepeatType
    }

    const val CALENDAR_PKG_NAME = "com.samsung.android.calendar"
    const val MAX_ALARM_COUNT = 100
    private const val SORT_PREF = "alarm_sort_order"
    private const val SORT_ORDER_TYPE = "sort_order_type"

    /** Set when the Routines app added the bedtime alarm, read by the bedtime screens. */
    @JvmField
    var mIsBedTimeAlarmAddedFromRoutine = false

    /** After a snooze from a full screen with a changed length, shows the snooze notification of the rescheduled item. */
    @JvmStatic
    fun snoozeFromFullScreen(context: Context, item: AlarmItem) {
        AlarmNotificationHelper.showSnoozeNotification(
            context, item, AlarmAlertUtils.sBixbyBriefWeatherConditionCode, AlarmAlertUtils.sBixbyBriefDaytime
        )
    }

    /** The edit screen a widget opened has closed: the app's alarm widgets (this one by widgetId) refresh. */
    @JvmStatic
    fun sendFinishLaunchActivityToAlarmWidget(context: Context, widgetId: Int) {
        context.sendBroadcast(
            android.content.Intent("com.sec.android.widgetapp.alarmclock.NOTIFY_ALARM_CHANGE_WIDGET")
                .setPackage(context.packageName).putExtra("widgetId", widgetId)
        )
    }

    /** Opens the Calendar app's info page in Settings, where it can be turned on. */
    @JvmStatic
    fun sendOpenCalendarSettingAppInfo(context: Context) {
        val intent = android.content.Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(android.net.Uri.fromParts("package", CALENDAR_PKG_NAME, null))
            .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private var mToast: Toast? = null

    @JvmStatic
    fun showMaxCountToast(context: Context) {
        mToast?.cancel()
        mToast = Toast.makeText(context, context.getString(R.string.alarm_max_count, MAX_ALARM_COUNT), Toast.LENGTH_SHORT).also { it.show() }
    }

    /** Cancels the toast still showing, so it does not outlive the screen that closes. */
    @JvmStatic
    fun resetToast() {
        mToast?.cancel()
        mToast = null
    }

    /** The alarm's background for the usage log: category and id. */
    @JvmStatic
    fun getSaLogDetailForAlarmBgType(item: AlarmItem, context: Context): String = "${item.mAlarmBgCategory}_${item.mAlarmBgId}"

    /** HHMM as the device shows times (12 or 24 hour). */
    @JvmStatic
    fun getAlarmTimeString(context: Context, alarmTime: Int): String {
        val c = Calendar.getInstance()
        c.set(Calendar.HOUR_OF_DAY, alarmTime / 100)
        c.set(Calendar.MINUTE, alarmTime % 100)
        return DateFormat.getTimeFormat(context).format(c.time)
    }

    /**
     * HHMM as [time, am/pm marker]: the 12-hour time and its marker, or the 24-hour time and an
     * empty marker when the device shows 24-hour times.
     */
    @JvmStatic
    fun getAlarmTimeAndAmPmString(context: Context, alarmTime: Int, language: String): Array<String> {
        val c = Calendar.getInstance()
        c.set(Calendar.HOUR_OF_DAY, alarmTime / 100)
        c.set(Calendar.MINUTE, alarmTime % 100)
        val locale = java.util.Locale(language)
        if (DateFormat.is24HourFormat(context)) {
            return arrayOf(java.text.SimpleDateFormat("HH:mm", locale).format(c.time), "")
        }
        return arrayOf(
            java.text.SimpleDateFormat("h:mm", locale).format(c.time),
            java.text.SimpleDateFormat("a", locale).format(c.time)
        )
    }

    /** The alarms that skip holidays (type 0) or that ring on working days only (type 1). */
    @JvmStatic
    fun filterWorkdayHolidayAlarms(alarms: List<AlarmItem>?, type: Int): List<AlarmItem> =
        alarms.orEmpty().filter { if (type == 1) it.isWorkingDay else it.isHoliday }

    /** How the alarm list is sorted (0 by alarm time, 2 in the user's own order). */
    @JvmStatic
    fun getSortOrderType(context: Context): Int =
        context.getSharedPreferences(SORT_PREF, Context.MODE_PRIVATE).getInt(SORT_ORDER_TYPE, 0)

    @JvmStatic
    fun setSortOrderType(context: Context, orderType: Int) {
        context.getSharedPreferences(SORT_PREF, Context.MODE_PRIVATE).edit().putInt(SORT_ORDER_TYPE, orderType).apply()
    }

    /** The alarm list was opened by another app (the flag AlarmWidgetListActivity also sets). */
    @JvmStatic
    fun setLaunchedFromOther(context: Context, launchedFromOther: Boolean) {
        context.getSharedPreferences("com.sec.android.app.clockpackage_preferences", Context.MODE_PRIVATE).edit()
            .putBoolean("launchedFromOther", launchedFromOther).apply()
    }

    /** The device looks switched off while it keeps running. */
    @JvmStatic
    fun isFalseShutDownMode(context: Context?): Boolean = SemSystemProperties.get("sys.falseshutdown", "0") == "1"

    /** Text scaled with the font scale, capped at limit times the size (the group cards' names). */
    @JvmStatic
    fun setScaledTextSize(context: Context, textView: android.widget.TextView?, textSize: Float, limit: Float) =
        com.sec.android.app.clockpackage.common.util.ClockUtilsBase.setScaledTextSize(context, textView, textSize, limit)

    /** Analytics detail of a group switch: the group's alarm total and its active count, "4_2". */
    @JvmStatic
    fun getSALogForTurnOffTurnOnGroup(items: List<AlarmItem>?): String =
        "${items?.size ?: 0}_${items?.count { it.mActivate != 0 } ?: 0}"

    /** Analytics repeat kind of a group's alarms: 1 all one-time, 2 all repeating, 3 mixed. */
    @JvmStatic
    fun getGroupAlarmsRepetitionTypeForSALog(items: List<AlarmItem>): Int {
        val weekly = items.count { it.isWeeklyAlarm() }
        return if (weekly == 0) 1 else if (weekly == items.size) 2 else 3
    }

    /** Analytics time kind of a group's alarms: 1 all before noon, 2 all from noon, 3 mixed (mAlarmTime is hhmm). */
    @JvmStatic
    fun getGroupAlarmTimeTypeForSALog(items: List<AlarmItem>): Int {
        val morning = items.count { it.mAlarmTime < 1200 }
        return if (morning == items.size) 1 else if (morning == 0) 2 else 3
    }

    /** Whether the calendar app that the workday and holiday alarms read is installed. */
    @JvmStatic
    fun isCalendarInstalled(context: Context): Boolean = try {
        context.packageManager.getPackageInfo(CALENDAR_PKG_NAME, 0)
        true
    } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
        false
    }

    /** Whether that calendar app is installed and enabled. */
    @JvmStatic
    fun isCalendarEnabled(context: Context): Boolean = try {
        context.packageManager.getApplicationInfo(CALENDAR_PKG_NAME, 0).enabled
    } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
        false
    }

    /** The card row's background (the group list's rows take the group item background). */
    @JvmStatic
    @JvmOverloads
    fun setCardViewItemAreaBackground(context: Context, view: android.view.View, fromBixbyRoutine: Boolean, isFromGroupList: Boolean = false) {
        view.background = context.getDrawable(if (isFromGroupList) R.drawable.group_item_background else R.drawable.alarm_item_background)
    }

    /** Tells the app's alarm widgets that the alarms changed. */
    @JvmStatic
    fun notifyAlarmWidgetChange(context: Context) {
        context.sendBroadcast(
            android.content.Intent("com.sec.android.widgetapp.alarmclock.NOTIFY_ALARM_CHANGE_WIDGET").setPackage(context.packageName)
        )
    }

    /** The time of day of millis as HHMM (07:30 gives 730). */
    @JvmStatic
    fun getMillisTimeAsInt(millis: Long): Int {
        val cal = Calendar.getInstance().apply { timeInMillis = millis }
        return cal.get(Calendar.HOUR_OF_DAY) * 100 + cal.get(Calendar.MINUTE)
    }

    /** The music app is put to sleep (suspended), so it can't play the alarm's song. */
    @JvmStatic
    fun isDeepSleepingEnabled(context: Context, packageName: String): Boolean = try {
        context.packageManager.isPackageSuspended(packageName)
    } catch (e: android.content.pm.PackageManager.NameNotFoundException) {
        false
    }

    /** On the cover screen, an alarm of the list opens in the cover edit screen. */
    @JvmStatic
    fun startCoverAddAlarmActivity(context: Context, alarmId: Int) {
        context.startActivity(
            android.content.Intent().setClassName(context, "com.sec.android.app.clockpackage.alarm.ui.activity.B5CoverAlarmEditActivity")
                .putExtra(AlarmUtilBase.EXTRA_ALARM_ID, alarmId).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * The device opened while the cover edit screen was up: the edit goes on in the main screen's
     * editor (the type "alarm_edit_cover_screen" for a stored alarm, else "alarm_create_cover_screen") at the cover's time.
     * The repeat days stay the stored ones there.
     */
    @JvmStatic
    fun startAlarmEditOnMainScreen(context: Context, alarmId: Int, time: Int, repeatType: Int, type: String) {
        context.startActivity(
            android.content.Intent().setClassName(context, "com.sec.android.app.clockpackage.alarm.ui.activity.AlarmEditActivity")
                .setType(type).putExtra(AlarmUtilBase.EXTRA_ALARM_ID, alarmId)
                .putExtra(android.provider.AlarmClock.EXTRA_HOUR, time / 100)
                .putExtra(android.provider.AlarmClock.EXTRA_MINUTES, time % 100)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /** Orders alarms as the list shows them: the user's own order (sort type 2), else by time of day. */
    @JvmStatic
    fun sortAlarmItems(context: Context, alarms: MutableList<AlarmItem>) {
        if (getSortOrderType(context) == 2) {
            alarms.sortWith(compareBy({ it.mSortOrder }, { it.mId }))
        } else {
            alarms.sortWith(compareBy({ it.mAlarmTime }, { it.mId }))
        }
    }
}
