/*
 * Turns the alarms chosen for a routine into a short display label, and maps alarm UUIDs to alarm
 * IDs. getAlarmParameterLabel parses the stored UUID list, loads each alarm through
 * AlarmItemQuery, and answers through the ResponseCallback. The answer names the first one or two
 * alarms and gives a plural count for the rest. Each alarm's label is its name when that is
 * non-empty; otherwise it is its time, built by getAlarmLabel, getAmPmString and getAlarmTimeText
 * from mAlarmTime, read as hours times 100 plus minutes.
 */
package com.sec.android.app.clockpackage.bixbyroutine.util

import android.content.Context
import android.text.format.DateFormat
import com.samsung.android.sdk.routines.v3.data.ParameterValues
import com.samsung.android.sdk.routines.v3.interfaces.ResponseCallback
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.bixbyroutine.R
import com.sec.android.app.clockpackage.common.util.AlarmDebugLog
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import java.text.DateFormatSymbols
import java.util.Locale

object BixbyRoutineUtils {
    const val TAG = "BixbyRoutineUtils"

    @JvmStatic
    fun getAlarmParameterLabel(
        context: Context,
        parameterValues: ParameterValues,
        responseCallback: ResponseCallback<String>
    ) {
        val filterList: Array<String>
        try {
            // A missing parameter becomes an empty string, so substring(1, -1) throws and the
            // callback receives an empty response, just as it does for any other parse failure.
            val value = parameterValues.getStringParameter(BixbyRoutineConstants.ALARM_UUIDS)?.value ?: ""
            // The UUIDs are stored as "[uuid1, uuid2, ...]"
            val split = value.substring(1, value.length - 1).split(", ".toRegex())
            filterList = split.dropLastWhile { it.isEmpty() }.toTypedArray()
        } catch (e: Exception) {
            ClockLog.d(TAG, "Exception : " + e.message)
            responseCallback.setResponse("")
            return
        }

        val alarmItems = ArrayList<AlarmItem>()
        // UUIDs for which getAlarmItem returns null are skipped, so the counts below include only
        // alarms that were found.
        for (uuid in filterList) {
            AlarmMainDbRepoHelper.getAlarm(context, uuid)?.let { alarmItems.add(it) }
        }

        // With two alarms, the labels are joined by the separator resource. With three or more,
        // only the first two are named and the plural resource receives the remaining count; for
        // example, five alarms pass 3.
        when (alarmItems.size) {
            0 -> responseCallback.setResponse(context.getString(R.string.none_selected))
            1 -> responseCallback.setResponse(getAlarmLabel(alarmItems[0], context))
            2 -> {
                val one = getAlarmLabel(alarmItems[0], context)
                val second = getAlarmLabel(alarmItems[1], context)
                responseCallback.setResponse("$one${context.resources.getString(R.string.text_separator)}$second")
            }
            3 -> {
                val one = getAlarmLabel(alarmItems[0], context)
                val second = getAlarmLabel(alarmItems[1], context)
                val othersCount = 1
                responseCallback.setResponse(
                    context.resources.getQuantityString(R.plurals.selected_alarm_ids, othersCount, one, second, othersCount)
                )
            }
            else -> {
                val othersCount = alarmItems.size - 2
                val one = getAlarmLabel(alarmItems[0], context)
                val second = getAlarmLabel(alarmItems[1], context)
                responseCallback.setResponse(
                    context.resources.getQuantityString(R.plurals.selected_alarm_ids, othersCount, one, second, othersCount)
                )
            }
        }
    }

    /**
     * A non-empty alarm name is returned as it is, with no time or AM/PM marker.
     */
    private fun getAlarmLabel(alarmItem: AlarmItem?, context: Context): String {
        val is24HourFormat = DateFormat.is24HourFormat(context)
        val timeSeparator = AlarmDebugLog.getTimeSeparator(context)
        alarmItem ?: return ""
        val alarmLabel = StringBuilder()
        if (alarmItem.mAlarmName!!.isNotEmpty()) {
            return alarmItem.mAlarmName!!
        } else {
            val alarmTime = alarmItem.mAlarmTime
            // Worked example with mAlarmTime 1830: the hour is 18 and the minute is 30. In 12-hour
            // mode, hour 18 becomes 6 and is written with one digit, then the time separator, then
            // 30. getAlarmTimeText adds the PM marker.
            var hour = alarmTime / 100
            val hourText: String = if (is24HourFormat) AlarmDebugLog.formatTwoDigits(hour) else {
                val twelveHour = hour % 12
                // Both hour 0 and hour 12 reach this branch. Japanese locales show 0, and all
                // others show 12.
                if (twelveHour == 0) {
                    if (Locale.getDefault().language == Locale.JAPAN.language) {
                        AlarmDebugLog.formatOneDigit(0)
                    } else {
                        AlarmDebugLog.formatTwoDigits(12)
                    }
                } else {
                    var text = AlarmDebugLog.formatTwoDigits(twelveHour)
                    if (hour > 12) hour -= 12
                    // Hours 10 and 11, and 22 and 23 once reduced, keep two digits. Single-digit
                    // hours such as 1 or 13 drop the leading zero.
                    if (hour / 10 == 0) text = AlarmDebugLog.formatOneDigit(hour % 10)
                    text
                }
            }

            alarmLabel
                .append(hourText)
                .append(timeSeparator)
                .append(AlarmDebugLog.formatTwoDigits(alarmTime % 100))
        }
        return getAlarmTimeText(context, alarmLabel.toString(), getAmPmString(alarmItem))
    }

    /**
     * In 12-hour mode the marker follows the time, or precedes it in right-to-left layouts. In
     * 24-hour mode the time is returned unchanged.
     */
    private fun getAlarmTimeText(context: Context, alarmTimeString: String, amPmString: String): String {
        return if (!DateFormat.is24HourFormat(context)) {
            if (DeviceUtils.isRtlLayout()) "$amPmString $alarmTimeString" else "$alarmTimeString $amPmString"
        } else {
            alarmTimeString
        }
    }

    /**
     * Uses the AM/PM symbols of the default locale. Hours 12 to 23 select the second entry and
     * hours 0 to 11 the first; for example, 1830 gives the PM string.
     */
    private fun getAmPmString(alarmItem: AlarmItem): String {
        val formatSymbols = DateFormatSymbols()
        val ampmString = formatSymbols.amPmStrings
        val amString = ampmString[0]
        val pmString = ampmString[1]
        val hour = alarmItem.mAlarmTime / 100
        return if (hour >= 12) {
            pmString
        } else {
            amString
        }
    }

    /**
     * Walks the UUIDs from last to first, so the IDs come out in reverse order, and drops any UUID
     * for which getAlarmId returns -1. The context must be non-null whenever uuids is not empty;
     * an empty array returns an empty list without using it.
     */
    @JvmStatic
    fun getSelectedAlarmIds(context: Context?, uuids: Array<String>): ArrayList<Int> {
        val selectedAlarmIds = ArrayList<Int>()
        for (i in uuids.size - 1 downTo 0) {
            val alarmId = AlarmMainDbRepoHelper.getAlarmIdFromUUId(context!!, uuids[i])
            if (alarmId != -1) {
                selectedAlarmIds.add(alarmId)
            }
        }
        return selectedAlarmIds
    }
}
