/*
 * Bridges the Routines SDK and the clock's alarm store. The read helpers pull typed values out of
 * incoming ParameterValues: they prefer an injected parameter over the plain getter and treat a
 * lookup that throws as absent. The other helpers convert between the store's packed hour * 100 +
 * minute time and the SDK's parameter types. toAlarmActionResult and toActionResult take an
 * integer create-or-update result and treat a positive value as the alarm id. They then re-query
 * the stored alarm and wrap it as an AlarmParameter through toAlarmParameter. The object holds no
 * mutable state; only constants are shared.
 */
package com.sec.android.app.clockpackage.bixbyroutine.util

import android.content.Context
import android.util.Log

import com.samsung.android.sdk.routines.v3.data.ActionResult
import com.samsung.android.sdk.routines.v3.data.ParameterValues
import com.samsung.android.sdk.routines.v3.data.parameter.type.AlarmListParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.AlarmParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.BooleanParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.Date
import com.samsung.android.sdk.routines.v3.data.parameter.type.DayPattern
import com.samsung.android.sdk.routines.v3.data.parameter.type.EnumerationParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.NumberParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.Parameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.StringParameter
import com.samsung.android.sdk.routines.v3.data.parameter.type.TimeOfDayParameter
import com.sec.android.app.clockpackage.alarm.model.AlarmItem

import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper

import java.util.Calendar

internal object BixbyRoutineAlarmUtils {

    private const val TAG = "BixbyRoutineAlarmUtils"

    /**
     * Status strings reported inside AlarmParameter; toAlarmParameter picks one from the alarm's
     * mActivate value.
     */
    private const val ALARM_STATUS_SCHEDULED = "SCHEDULED"
    private const val ALARM_STATUS_SNOOZED = "SNOOZED"
    private const val ALARM_STATUS_DISMISSED = "DISMISSED"

    /**
     * Alarm times are packed as hour * 100 + minute, so 7:30 is 730; splitAlarmTime and the
     * one-time date logic both rely on this.
     */
    private const val HOUR_MULTIPLIER = 100
    private const val MILLIS_PER_MINUTE = 60 * 1000L
    private const val MINUTES_PER_HOUR = 60
    private const val DAYS_PER_WEEK = 7
    /**
     * Calendar.SUNDAY through Calendar.SATURDAY bound the day numbers that parseRepeatDays
     * accepts.
     */
    private const val FIRST_DAY_OF_WEEK = Calendar.SUNDAY
    private const val LAST_DAY_OF_WEEK = Calendar.SATURDAY
    /**
     * Ordered Sunday first; index 0 pairs with the leftmost of the seven characters read by
     * toWeeklyRecurrencePattern.
     */
    private val WEEK_DAYS = listOf("SU", "MO", "TU", "WE", "TH", "FR", "SA")

    /**
     * The parameter injected through the key's parameter connection; null when there is none or
     * when the lookup throws.
     */
    private fun injectedParameter(
        parameterValues: ParameterValues,
        key: String,
    ): Parameter? {
        return runCatching {
            parameterValues.getParameterConnection(key)?.injectedParameter
        }.getOrNull()
    }

    /**
     * Whether a parameter connection exists for the key in the incoming `ParameterValues`,
     * regardless of value. A lookup that throws counts as absent.
     */
    fun hasParameterConnection(
        parameterValues: ParameterValues,
        key: String,
    ): Boolean {
        return runCatching {
            parameterValues.getParameterConnection(key) != null
        }.getOrDefault(false)
    }

    /**
     * Reads the identifier of an enumeration parameter. The injected parameter is tried first,
     * then the plain enumeration getter.
     */
    fun readEnum(
        parameterValues: ParameterValues,
        key: String,
    ): String? {
        // A connection whose injected parameter has another type falls through to the plain getter
        // rather than failing.
        val injectedValue = (injectedParameter(parameterValues, key) as? EnumerationParameter)
            ?.value?.identifier
        if (injectedValue != null) return injectedValue

        parameterValues.getEnumerationParameter(key)?.value?.let { return it.identifier }

        return null
    }

    /** The identifiers selected in a multi-select picker; empty when the field was not provided. */
    fun readEnumList(
        parameterValues: ParameterValues,
        key: String,
    ): List<String> {
        return parameterValues.getEnumListParameter(key)?.toIdentifierArray()?.toList()
            ?: emptyList()
    }

    /**
     * Reads a number-typed parameter off the Routines `ParameterValues`, returning null when the
     * key is absent or null. Tries the injected parameter first, then the plain
     * [NumberParameter] getter.
     */
    fun readNumber(
        parameterValues: ParameterValues,
        key: String,
    ): Float? {
        val injectedValue = (injectedParameter(parameterValues, key) as? NumberParameter)?.value
        if (injectedValue != null) return injectedValue.toFloat()

        return parameterValues.getNumberParameter(key)?.value?.takeIf { !it.isNaN() }?.toFloat()
    }

    /**
     * Reads a boolean-typed parameter off the Routines `ParameterValues`, returning null when
     * the key is absent or null. Tries the injected parameter first, then the plain
     * [BooleanParameter] getter, then a string-typed fallback whose value is `"true"`/`"false"`.
     */
    fun readOptionalBoolean(
        parameterValues: ParameterValues,
        key: String,
    ): Boolean? {
        val value = (injectedParameter(parameterValues, key) as? BooleanParameter)?.value
            ?: parameterValues.getBooleanParameter(key)?.value
        if (value != null) return value

        // The string fallback matches exactly and case-sensitively, so "TRUE", "1" or an absent
        // string all yield null rather than false.
        return when (parameterValues.getStringParameter(key)?.value ?: "") {
            "true" -> true
            "false" -> false
            else -> null
        }
    }

    /**
     * Reads a string parameter either from the injected parameter or as a direct
     * `StringParameter` in `ParameterValues`.
     */
    fun readString(
        parameterValues: ParameterValues,
        key: String,
    ): String? {
        return (injectedParameter(parameterValues, key) as? StringParameter)?.value
            ?: parameterValues.getStringParameter(key)?.value
            ?: parameterValues.getStringParameter(key)?.value?.takeIf { it.isNotEmpty() }
    }

    /**
     * Reads a 24-hour time-of-day parameter as [Pair](hour, minute). Returns null when the key
     * is absent.
     */
    fun readTimeOfDay(
        parameterValues: ParameterValues,
        key: String,
    ): Pair<Int, Int>? {
        val timeParameter =
            (injectedParameter(parameterValues, key) as? TimeOfDayParameter)
                ?: parameterValues.getTimeOfDayParameter(key)
                ?: return null

        // Hour and minute are passed through as the parameter holds them; no range check happens
        // here.
        return timeParameter.hours to timeParameter.minutes
    }

    /**
     * Resolves an alarm reference parameter to its raw string id. Accepts a plain string id, an
     * `AlarmParameter` (uses its `.id`), or an `AlarmListParameter` (uses the first entry's id).
     * Falls back to the plain string parameter; an empty string means no id could be read.
     */
    fun resolveAlarmId(
        parameterValues: ParameterValues,
        key: String,
    ): String? {
        // An AlarmParameter without an id, or an AlarmListParameter with no entries, yields "",
        // which findAlarmItem treats as not found.
        return when (val injectedParameter = injectedParameter(parameterValues, key)) {
            is StringParameter -> injectedParameter.value
            is AlarmParameter -> injectedParameter.id ?: ""
            is AlarmListParameter -> injectedParameter.parameters.firstOrNull()?.id ?: ""
            else -> parameterValues.getStringParameter(key)?.value ?: ""
        }
    }

    /**
     * Finds an alarm by its id. A numeric id is looked up by number, anything else by its
     * string id.
     */
    fun findAlarmItem(context: Context, alarmId: String): AlarmItem? {
        // Empty ids are rejected before any query, matching the "" that resolveAlarmId returns
        // when no id could be read.
        if (alarmId.isEmpty()) return null
        // "42" or "-5" are looked up by number; "42a" or " 42" fail toIntOrNull and go to the
        // string-id lookup.
        val numericId = alarmId.toIntOrNull()
        return if (numericId != null) {
            AlarmMainDbRepoHelper.getAlarm(context, numericId)
        } else {
            AlarmMainDbRepoHelper.getAlarm(context, alarmId)
        }
    }

    /**
     * Zero-pads both fields, so (7, 5) becomes "07:05"; String.format uses the default locale.
     */
    fun formatTime(hour: Int, minute: Int): String = String.format("%02d:%02d", hour, minute)

    /**
     * Decodes the packed form: 1945 gives (19, 45) and 5 gives (0, 5).
     */
    fun splitAlarmTime(alarmTime: Int): Pair<Int, Int> {
        return alarmTime / HOUR_MULTIPLIER to alarmTime % HOUR_MULTIPLIER
    }

    /**
     * Turns comma-separated Calendar day numbers into a sorted, de-duplicated list, with null
     * meaning a one-time alarm. For example, "3, 1,9,x,3" becomes [1, 3], because 9 is outside
     * 1..7 and x is not a number.
     */
    fun parseRepeatDays(repeatDays: String): ArrayList<Int>? {
        if (repeatDays.isEmpty()) return null

        val validDays = repeatDays
            .split(",")
            .mapNotNull { it.trim().toIntOrNull() }
            .filter { it in FIRST_DAY_OF_WEEK..LAST_DAY_OF_WEEK }
            .toSortedSet()
            .toList()

        // Non-empty input with nothing usable, such as "0,8", is treated as a one-time alarm too.
        if (validDays.isEmpty()) {
            Log.d(TAG, "no usable day numbers in \"$repeatDays\", creating a one-time alarm")
            return null
        }
        return ArrayList(validDays)
    }

    /**
     * Converts a create-or-update result into the SDK result and returns the stored alarm under
     * "updated_alarm". A positive result is the alarm id unless knownAlarmId overrides it; zero or
     * a negative result becomes a failure code.
     */
    fun toAlarmActionResult(
        context: Context,
        createOrUpdateResult: Int,
        knownAlarmId: Int? = null,
    ): ActionResult {
        if (createOrUpdateResult <= 0) {
            return ActionResult(createOrUpdateResult.toFailureCode(), null, null)
        }

        val alarmId = knownAlarmId ?: createOrUpdateResult
        // The alarm is re-read from the store, so a positive result with no matching row still
        // ends as FAIL_NOT_AVAILABLE.
        val alarmItem = getAlarmItem(context, alarmId)
            ?: return ActionResult(ActionResult.ResultCode.FAIL_NOT_AVAILABLE, null, null)

        return ActionResult(
            ActionResult.ResultCode.SUCCESS,
            ParameterValues.newInstance().put(
                "updated_alarm",
                toAlarmParameter(alarmItem),
            ),
            null,
        )
    }

    /**
     * Same steps as toAlarmActionResult; only the output key differs, "alarm" here instead of
     * "updated_alarm".
     */
    fun toActionResult(
        context: Context,
        createOrUpdateResult: Int,
        knownAlarmId: Int? = null,
    ): ActionResult {
        if (createOrUpdateResult <= 0) {
            return ActionResult(createOrUpdateResult.toFailureCode(), null, null)
        }

        val alarmId = knownAlarmId ?: createOrUpdateResult
        val alarmItem = getAlarmItem(context, alarmId)
            ?: return ActionResult(ActionResult.ResultCode.FAIL_NOT_AVAILABLE, null, null)

        return ActionResult(
            ActionResult.ResultCode.SUCCESS,
            ParameterValues.newInstance().put(
                "alarm",
                toAlarmParameter(alarmItem),
            ),
            null,
        )
    }

    /**
     * Milliseconds from midnight, with no date or time zone: (7, 30) gives 450 minutes, which is
     * 27,000,000 ms.
     */
    fun toAlarmTimeMillis(hour: Int, minute: Int): Long {
        return (hour * MINUTES_PER_HOUR + minute) * MILLIS_PER_MINUTE
    }

    /**
     * Unlike toAlarmTimeMillis, this is an absolute epoch time. It is today's date in the default
     * time zone at the given hour and minute, with seconds and milliseconds cleared.
     */
    fun toTimeOfDayFilterMillis(hour: Int, minute: Int): Long = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    fun getAlarmItem(context: Context, alarmId: Int): AlarmItem? {
        return AlarmMainDbRepoHelper.getAlarm(context, alarmId)
    }

    /**
     * Arguments are, in order: the numeric id as a string, the name ("" when null), time of day,
     * status, and day pattern. The day pattern is null when the alarm is neither weekly nor
     * one-time.
     */
    fun toAlarmParameter(alarm: AlarmItem): AlarmParameter {
        val (hour, minute) = splitAlarmTime(alarm.mAlarmTime)
        return AlarmParameter(
            alarm.mId.toString(),
            alarm.mAlarmName ?: "",
            TimeOfDayParameter.Impl(hour, minute),
            when (alarm.mActivate) {
                // mActivate 0 reports DISMISSED, 2 reports SNOOZED, and any other value reports
                // SCHEDULED.
                0 -> ALARM_STATUS_DISMISSED
                2 -> ALARM_STATUS_SNOOZED
                else -> ALARM_STATUS_SCHEDULED
            },
            alarm.toDayPattern(),
        )
    }

    private fun AlarmItem.toDayPattern(): DayPattern? {
        return when {
            // Weekly alarms get a no-argument Date() as start and an RRULE built from alarmRepeat.
            isWeeklyAlarm -> DayPattern(
                Date(),
                toWeeklyRecurrencePattern(alarmRepeat),
            )
            isOneTimeAlarm -> {
                val calendar = Calendar.getInstance()
                // A stored alert time wins; otherwise the next occurrence is computed from the
                // packed time.
                if (mAlarmAlertTime > 0) {
                    calendar.timeInMillis = mAlarmAlertTime
                } else {
                    val (hour, minute) = splitAlarmTime(mAlarmTime)
                    val nowTime =
                        calendar.get(Calendar.HOUR_OF_DAY) * HOUR_MULTIPLIER + calendar.get(Calendar.MINUTE)
                    // Both sides use the packed form, so they compare directly. At 14:10, nowTime
                    // is 1410, and an alarm at 900 moves to tomorrow; an alarm equal to the
                    // current minute also moves.
                    if (nowTime >= mAlarmTime) {
                        calendar.add(Calendar.DAY_OF_YEAR, 1)
                    }
                    calendar.set(Calendar.HOUR_OF_DAY, hour)
                    calendar.set(Calendar.MINUTE, minute)
                }
                // Calendar.MONTH is zero-based, hence the + 1; only the date is reported, with an
                // empty recurrence string.
                DayPattern(
                    Date(
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH) + 1,
                        calendar.get(Calendar.DAY_OF_MONTH),
                    ),
                    "",
                )
            }
            else -> null
        }
    }

    /**
     * Logs the code, then maps exactly -3 to FAIL_INVALID_PARAMETER and zero or any other negative
     * value to FAIL_NOT_AVAILABLE.
     */
    private fun Int.toFailureCode(): ActionResult.ResultCode {
        Log.e(TAG, "alarm was not written, code $this")
        return if (this == -3) {
            ActionResult.ResultCode.FAIL_INVALID_PARAMETER
        } else {
            ActionResult.ResultCode.FAIL_NOT_AVAILABLE
        }
    }

    /**
     * Builds a weekly RRULE from the repeat value's hex digits, pairing each of the first seven
     * digits with `WEEK_DAYS` and keeping the days whose digit is '1'.
     */
    private fun toWeeklyRecurrencePattern(alarmRepeat: Int): String {
        // Left-padding with spaces to seven characters aligns the last hex digit with SA. For
        // example, 0x1010100 gives "1010100", which keeps SU, TU and TH, while 0x100 gives "
        // 100", which keeps only TH.
        val bits = Integer.toHexString(alarmRepeat)
            .padStart(DAYS_PER_WEEK)

        val days = WEEK_DAYS.filterIndexed { index, _ -> bits[index] == '1' }
        // COUNT=-1 and INTERVAL=1 are fixed; when no digit is '1', BYDAY is left empty.
        return "RRULE:FREQ=WEEKLY;COUNT=-1;INTERVAL=1;BYDAY=${days.joinToString(",")}"
    }
}
