/*
 * Saves the latest Bixby briefing alarm result as a set of keys under one preference name, and
 * rebuilds a BixbyBriefingAlarmItem from them. saveBixbyBriefingInformation gathers the item's
 * fields into a map and hands it to the inherited putKeyValueToPreferenceFromMap.
 * getBixbyBriefingInformation reads each key back with the inherited typed getters, with a default
 * for each field. Both methods use the context from ClockUtils.getBootAwareContext and the same
 * key constants, so a field added to one must be added to the other.
 */
package com.sec.android.app.clockpackage.alarm.repo

import android.content.Context
import android.net.Uri
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.alarm.model.BixbyBriefingAlarmItem
import com.sec.android.app.clockpackage.common.util.ClockUtils
import java.util.HashMap

object BixbyBriefingPreferenceManager : PreferencesRepo() {
    private const val TAG = "BixbyBriefingPreferenceManager"

    /**
     * Preference name that holds every key below; the other constants are keys inside it.
     */
    private const val BIXBY_BRIEFING_INFORMATION = "BixbyBriefingInformation"
    private const val BIXBY_BRIEFING_ALARM_SUCCESS = "BixbyBriefingAlarmSuccess"
    private const val BIXBY_BRIEFING_ALARM_ID = "BixbyBriefingAlarmId"
    private const val BIXBY_BRIEFING_ALARM_TIME = "BixbyBriefingAlarmTime"
    private const val BIXBY_BRIEFING_ALARM_ALERT_TIME = "BixbyBriefingAlarmAlertTime"
    private const val BIXBY_BRIEFING_URI = "BixbyBriefingUri"
    private const val BIXBY_BRIEFING_PATH = "BixbyBriefingPath"
    private const val BIXBY_BRIEFING_PLAY_TIME = "BixbyBriefingPlayTime"
    private const val BIXBY_BRIEFING_WEATHER_CONDITION_CODE = "BixbyBriefingWeatherConditionCode"
    private const val BIXBY_BRIEFING_WEATHER_CP_LINK = "BixbyBriefingWeatherCpLink"
    private const val BIXBY_BRIEFING_DAYTIME = "BixbyBriefingDaytime"
    private const val BIXBY_BRIEFING_CURRENT_TEMP = "BixbyBriefingCurrentTemp"
    private const val BIXBY_BRIEFING_TEMP_UNIT = "BixbyBriefingTempUnit"

    /**
     * An IllegalStateException from reading the item or writing preferences is logged and dropped,
     * so callers can't tell whether the save happened.
     */
    @JvmStatic
    fun saveBixbyBriefingInformation(context: Context, bixbyBriefingAlarmItem: BixbyBriefingAlarmItem) {
        try {
            val pref: Context = ClockUtils.getBootAwareContext(context)
            val value = HashMap<String, Any?>()
            value[BIXBY_BRIEFING_ALARM_SUCCESS] = bixbyBriefingAlarmItem.getMIsSuccess()
            value[BIXBY_BRIEFING_ALARM_ID] = bixbyBriefingAlarmItem.getMId()
            value[BIXBY_BRIEFING_ALARM_TIME] = bixbyBriefingAlarmItem.getMAlarmTime()
            value[BIXBY_BRIEFING_ALARM_ALERT_TIME] = bixbyBriefingAlarmItem.getMAlarmAlertTime()
            // The Uri is stored as text, and only when present. getBixbyBriefingInformation turns
            // it back into a Uri with Uri.parse.
            if (bixbyBriefingAlarmItem.getMUri() != null) {
                value[BIXBY_BRIEFING_URI] = bixbyBriefingAlarmItem.getMUri().toString()
            }
            value[BIXBY_BRIEFING_PATH] = bixbyBriefingAlarmItem.getMPath()
            value[BIXBY_BRIEFING_PLAY_TIME] = bixbyBriefingAlarmItem.getMPlayTimeOfBixbyBriefing()
            value[BIXBY_BRIEFING_WEATHER_CONDITION_CODE] = bixbyBriefingAlarmItem.getMWeatherConditionCode()
            value[BIXBY_BRIEFING_WEATHER_CP_LINK] = bixbyBriefingAlarmItem.getMWeatherCpLink()
            value[BIXBY_BRIEFING_DAYTIME] = bixbyBriefingAlarmItem.getMDaytime()
            value[BIXBY_BRIEFING_CURRENT_TEMP] = bixbyBriefingAlarmItem.getMCurrentTemp()
            value[BIXBY_BRIEFING_TEMP_UNIT] = bixbyBriefingAlarmItem.getMTempUnit()
            putKeyValueToPreferenceFromMap(pref, BIXBY_BRIEFING_INFORMATION, value)
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }

    /**
     * Always returns an item. Keys not found take the defaults given per field: -1 for the id and
     * times, 999 for the weather code, and otherwise empty strings, 0 or false. If an
     * IllegalStateException is thrown midway, fields set before it keep the stored values and the
     * rest keep BixbyBriefingAlarmItem's own defaults. A null context fails at the !! with a
     * NullPointerException, which this catch does not handle.
     */
    @JvmStatic
    fun getBixbyBriefingInformation(context: Context?): BixbyBriefingAlarmItem {
        val bixbyBriefingAlarmItem = BixbyBriefingAlarmItem()
        try {
            val pref: Context = ClockUtils.getBootAwareContext(context!!)
            bixbyBriefingAlarmItem.setMIsSuccess(getBooleanKeyValueFromPreference(pref, BIXBY_BRIEFING_INFORMATION, BIXBY_BRIEFING_ALARM_SUCCESS, false))
            bixbyBriefingAlarmItem.setMId(getIntKeyValueFromPreference(pref, BIXBY_BRIEFING_INFORMATION, BIXBY_BRIEFING_ALARM_ID, -1))
            bixbyBriefingAlarmItem.setMAlarmTime(getIntKeyValueFromPreference(pref, BIXBY_BRIEFING_INFORMATION, BIXBY_BRIEFING_ALARM_TIME, -1))
            bixbyBriefingAlarmItem.setMAlarmAlertTime(getLongKeyValueFromPreference(pref, BIXBY_BRIEFING_INFORMATION, BIXBY_BRIEFING_ALARM_ALERT_TIME, -1L))
            val uriString = getStringKeyValueFromPreference(pref, BIXBY_BRIEFING_INFORMATION, BIXBY_BRIEFING_URI, null)
            // A missing URI key gives null, which is passed through instead of being parsed.
            bixbyBriefingAlarmItem.setMUri(if (uriString != null) Uri.parse(uriString) else null)
            bixbyBriefingAlarmItem.setMPath(getStringKeyValueFromPreference(pref, BIXBY_BRIEFING_INFORMATION, BIXBY_BRIEFING_PATH, ""))
            bixbyBriefingAlarmItem.setMPlayTimeOfBixbyBriefing(getLongKeyValueFromPreference(pref, BIXBY_BRIEFING_INFORMATION, BIXBY_BRIEFING_PLAY_TIME, 0L))
            bixbyBriefingAlarmItem.setMWeatherConditionCode(getIntKeyValueFromPreference(pref, BIXBY_BRIEFING_INFORMATION, BIXBY_BRIEFING_WEATHER_CONDITION_CODE, 999))
            bixbyBriefingAlarmItem.setMWeatherCpLink(getStringKeyValueFromPreference(pref, BIXBY_BRIEFING_INFORMATION, BIXBY_BRIEFING_WEATHER_CP_LINK, ""))
            bixbyBriefingAlarmItem.setMDaytime(getIntKeyValueFromPreference(pref, BIXBY_BRIEFING_INFORMATION, BIXBY_BRIEFING_DAYTIME, 0))
            bixbyBriefingAlarmItem.setMCurrentTemp(getIntKeyValueFromPreference(pref, BIXBY_BRIEFING_INFORMATION, BIXBY_BRIEFING_CURRENT_TEMP, 0))
            bixbyBriefingAlarmItem.setMTempUnit(getStringKeyValueFromPreference(pref, BIXBY_BRIEFING_INFORMATION, BIXBY_BRIEFING_TEMP_UNIT, ""))
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
        return bixbyBriefingAlarmItem
    }
}
