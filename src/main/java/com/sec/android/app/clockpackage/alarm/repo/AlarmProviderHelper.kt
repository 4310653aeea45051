/*
 * Collects alarm-provider helper routines that share no state. It queries alarm ids in alert
 * order, recognises broadcast actions that disturb alarm state, and pushes
 * AlarmManagerUtil.sNextAlarmAlertTime to a sensor hub receiver and to auto power-up. It also
 * resets alarm item fields for new items and builds the fixed-width auto power-up data string.
 * Callers can invoke each function independently, in any order.
 */
package com.sec.android.app.clockpackage.alarm.repo

import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import android.content.Context
import android.content.Intent
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log
import java.util.Calendar
import java.util.TimeZone

object AlarmProviderHelper {
    private const val TAG = "AlarmProviderHelper"

    /**
     * 获取符合条件的闹钟ID列表。
     *
     * 根据给定的查询条件，从数据库中按响铃时间升序、创建时间降序获取闹钟ID列表。
     *
     * @param context 当前的应用上下文，用于访问内容解析器。
     * @param selection SQL查询的WHERE子句，用于筛选特定的闹钟条件。
     * @return 包含符合条件的闹钟ID的整数ArrayList。如果没有找到符合条件的闹钟，则返回空列表。
     */
    @JvmStatic
    fun getNextSelectAlarm(context: Context, selection: String): ArrayList<Int> {
        // Stays empty when the query returns null or no rows.
        val nextAlarms = arrayListOf<Int>()
        Log.secD(TAG, "getNextAlarm select $selection")
        // The sort order puts the earliest alert first. Alarms with the same alert time come
        // newest-created first.
        context.contentResolver.query(
            AlarmProvider.CONTENT_URI,
            arrayOf("_id"),
            selection,
            null,
            "alerttime ASC , createtime DESC"
        )?.use { cursor ->
            val sb = StringBuilder()
            while (cursor.moveToNext()) {
                // Column 0 is _id, because the projection requests only that column.
                val alarmId = cursor.getInt(0)
                nextAlarms.add(alarmId)
                sb.append(' ').append(alarmId)
            }
            Log.secD(TAG, "getNextSelectAlarm logCursorIds$sb")
        }
        return nextAlarms
    }

    /**
     * 判断闹钟状态是否被中断。
     *
     * 根据Intent的action判断闹钟状态是否被系统中的一些事件中断，例如时间设置变更、时区变更、系统启动等。
     *
     * @param action Intent的action，用于判断是否属于需要中断闹钟状态的事件。
     * @return 如果Intent的action属于需要中断闹钟状态的事件，则返回true；否则返回false。
     */
    @JvmStatic
    fun isAlarmStateInterrupted(action: String): Boolean {
        // 检查Intent的action是否属于中断闹钟状态的事件
        return (action == Intent.ACTION_TIME_CHANGED || action == Intent.ACTION_TIMEZONE_CHANGED ||
                action == Intent.ACTION_BOOT_COMPLETED ||
                action == Intent.ACTION_LOCKED_BOOT_COMPLETED ||
                action == Intent.ACTION_MY_PACKAGE_REPLACED ||
                action == "com.samsung.sec.android.clockpackage.alarm.EXPLICIT_ALARM_ALERT" ||
                action == "com.sec.android.clockpackage.SCLOUD_RESTORE_ALARM" ||
                (action == "com.samsung.android.intent.action.RESPONSE_RESTORE_ALARM") ||
                action == "com.samsung.android.calendar.UPDATE_CHINA_HOLIDAY_DATA_REMINDER")
    }

    /**
     * Send next alarm time to PowerOn/Off App and sensor hub Service.
     */
    @JvmStatic
    fun sendNextAlarmTime(context: Context) {
        // The sensor hub receives the raw sNextAlarmAlertTime, including values of zero or below.
        // The power-up path below maps such values to -1.
        val packageManager = context.packageManager
        // Sensor Hub Service
        if (packageManager != null && packageManager.hasSystemFeature("com.sec.feature.sensorhub")) {
            setNextAlarmTime(context, AlarmManagerUtil.sNextAlarmAlertTime)
        }

        if (Feature.isAutoPowerOnOffMenuSupported()) {
            val nextAlarmAlertTime = AlarmManagerUtil.sNextAlarmAlertTime
            // For example, a next alert time of 0 is sent as -1, and a positive time is passed
            // through unchanged.
            AlarmManagerUtil.sendAutoPowerUpData(
                context,
                if (nextAlarmAlertTime <= 0L) -1L else nextAlarmAlertTime
            )
            // The field is read again after the send. The logged value uses the same rule that
            // turns non-positive times into -1.
            val currentNextAlarmAlertTime = AlarmManagerUtil.sNextAlarmAlertTime
            AlarmLogger.logValue(
                "sendNextAlarmTime sNextAlarmAlertTime = ",
                if (currentNextAlarmAlertTime > 0L) currentNextAlarmAlertTime else -1L,
                TAG
            )
        }
    }

    private fun setNextAlarmTime(context: Context, alarmAlertTime: Long) {
        Log.secV(TAG, "SetNextAT: $alarmAlertTime")
        val intent = Intent("com.sec.android.app.clockpackage.alarm.ALARMALERTTIME")
        intent.putExtra("alarmAlertTime", alarmAlertTime)
        // The explicit package and FLAG_INCLUDE_STOPPED_PACKAGES let this broadcast reach a
        // receiver in that package even while the package is in the stopped state.
        intent.`package` = "com.android.internal.policy.impl"
        intent.flags = Intent.FLAG_INCLUDE_STOPPED_PACKAGES
        context.sendBroadcast(intent)
    }

    /**
     * 更新新的时间项信息，以处理特定日期相关的逻辑。
     *
     * 将特定日期属性重置为默认值，并设置为一次性事件。
     *
     * @param item 需要更新的时间项。
     */
    @JvmStatic
    fun updateNewItemSpecificDate(item: AlarmItem) {
        // 重置特定日期属性为默认值（即不特定日期）
        item.setSpecificDate(false)
        // 将项目设置为一次性事件，意味着它不会定期重复
        item.setOneTimeAlarm()
    }

    /**
     * 更新新的时间项信息。
     *
     * 更新闹钟的激活状态和警报时间信息。
     *
     * @param context 当前的应用上下文，用于计算第一次警报时间。
     * @param item 即将被处理或更新的闹钟对象。
     * @param currentTimeMillis 当前时间的毫秒表示，用于比较闹钟的时间。
     */
    @JvmStatic
    fun updateNewItemTime(context: Context?, item: AlarmItem, currentTimeMillis: Long) {
        // 如果闹钟不是具体日期闹钟，则进行后续处理
        if (item.isSpecificDate().not()) {
            // 如果闹钟是一次性闹钟且警报时间已过去
            if (item.isOneTimeAlarm() && (item.mAlarmAlertTime < currentTimeMillis)) {
                // This branch handles a one-time alarm whose alert time is strictly earlier than
                // now. It is switched off, and its alert time becomes -1. An alert time equal to
                // now takes the else branch instead. Specific-date items skip both branches and
                // are left unchanged.
                item.mActivate = 0
                item.mSnoozeDoneCount = 0
                item.mAlarmAlertTime = -1L
            } else {
                // 处理常规闹钟的状态
                item.mSnoozeDoneCount = 0
                // This branch covers repeating alarms and one-time alarms that are still due.
                // Context must be non-null when execution reaches here, because of the non-null
                // assertion below.
                item.mActivate = 1
                item.calculateOriginalAlertTime()
                // 计算第一次警报时间
                item.calculateFirstAlertTime(context!!)
            }
        }
    }

    /**
     * Returns 13 characters: either all zeros, or "1" followed by yyyyMMddHHmm in UTC.
     */
    fun getAutoPowerUpDataString(isEnable: Boolean, time: Long): String {
        // This default has the same length as the enabled form with a four-digit year. Only
        // isEnable false or a time of exactly -1 keeps it.
        var data = "0000000000000"

        if (isEnable && time != -1L) {
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            // The power-up time is set five minutes before the alarm. For example, an alarm at
            // 07:30 UTC gives 07:25.
            calendar.timeInMillis = time - 5 * 60 * 1000L
            var year: String = calendar[Calendar.YEAR].toString()
            // Calendar.MONTH is zero-based, so 1 is added.
            var month = calendar[Calendar.MONTH] + 1
            var day = calendar[Calendar.DAY_OF_MONTH]
            var hour = calendar[Calendar.HOUR_OF_DAY]
            var min = calendar[Calendar.MINUTE]

            var tmpMonth: String = month.toString()
            var tmpDay: String = day.toString()
            var tmpHour: String = hour.toString()
            var tmpMin: String = min.toString()

            // Each field is zero-padded to two digits. For example, month 3 becomes "03" and hour
            // 9 with minute 7 becomes "0907".
            if (month < 10) {
                tmpMonth = "0$month"
            }
            if (day < 10) {
                tmpDay = "0$day"
            }
            if (hour < 10) {
                tmpHour = "0$hour"
            }
            if (min < 10) {
                tmpMin = "0$min"
            }
            // The leading 1 marks the string as enabled, in contrast to the all-zero default.
            data =
                "1${year}$tmpMonth${tmpDay}${tmpHour}$tmpMin"
            Log.debugE(TAG, "formalFormatData : $data")
        }

        return data
    }
}
