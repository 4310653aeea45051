/*
 * Helpers that connect Bixby capsule requests to the alarm data. They turn numeric alarm-handling
 * codes into result and description string pairs, and parse comma-separated id or parameter
 * strings into lists. They also read every alarm id from the alarm provider and build the JSON
 * response strings. getAlarmHandleResult merges a one- or two-element result array into one code,
 * which getResultForSetAlarmAction then maps to its strings. The getContentIdx methods pick a
 * troubleshooting index, which getJsonStringForTroubleShooting places in a response under
 * "contentIdx".
 */
package com.sec.android.app.clockpackage.bixby

import android.content.Context
import android.content.Intent
import android.database.Cursor

import com.sec.android.app.clockpackage.alarm.model.AlarmProvider
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object BixbyAlarmActionUtils {
    const val TAG = "BixbyAlarmActionUtils"
    /**
     * Any code not listed falls to the else branch and reports success. For example, 0 or 1 gives
     * ("success", "Set Alarm Success"), while 3 is the only other code reported as success.
     */
    fun getResultForSetAlarmAction(alarmHandleResult: Int): Pair<String, String> =
        when (alarmHandleResult) {
            -6 -> Pair("failure", "HolidayFeatureUnsupported")
            3 -> Pair("success", "AlarmOverridden")
            2 -> Pair("failure", "SameAlarmExist")
            6 -> Pair("failure", "BothAlarmsDuplicate")
            5 -> Pair("failure", "SecondAlarmDuplicate")
            4 -> Pair("failure", "FirstAlarmDuplicate")
            7 -> Pair("failure", "BedTimeAndWakeUpTimeShouldDifferByAtLeastTenMinutes")
            8 -> Pair("failure", "BedTimeAlarmDoesNotExist")
            -1 -> Pair("failure", "OtherErrors")
            -2 -> Pair("failure", "AlarmMaxExceed")
            -5 -> Pair("failure", "Non_Recurring_Alarm")
            else -> Pair("success", "Set Alarm Success")
        }

    fun getAlarmIdsFromString(
        context: Context,
        isAll: Boolean,
        inputString: String,
    ): ArrayList<Int>? {
        Log.secD(
            TAG,
            "getAlarmIdsFromString() inputStrings = $inputString",
        )

        // With isAll set, inputString is ignored and the ids come straight from the provider,
        // ordered by alarm time.
        if (isAll) {
            return getWholeAlarmIds(context)
        }

        val alarmIds: ArrayList<Int> = ArrayList()
        // Characters in the Unicode separator category are stripped before splitting, and only
        // trailing empty pieces are dropped. For example, " 3, 7 ," becomes "3,7,", then
        // ["3","7",""], and finally ids 3 and 7. An empty input gives an empty list, not null.
        val inputIds =
            inputString.replace("\\p{Z}".toRegex(), "").split(",").dropLastWhile { it.isEmpty() }
                .toTypedArray()
        for (inputId in inputIds) {
            // A piece that fails to parse makes the whole result null rather than a partial list.
            // Both "3,a" and "3,,7" return null, because an empty middle piece also fails toInt.
            try {
                alarmIds.add(inputId.toInt())
            } catch (e: NumberFormatException) {
                AlarmLogger.logValue(
                    "getAlarmIdsFromString() NumberFormatException!! inputId = ",
                    inputId,
                    TAG,
                )
                return null
            }
        }
        return alarmIds
    }

    fun getAlarmParamsList(params: String): ArrayList<String> {
        val alarmParamsList: ArrayList<String> = ArrayList()

        // Unlike the id parsers, spaces are kept and the pieces stay strings; map is used only to
        // add each piece to the list.
        params.split(",").dropLastWhile { it.isEmpty() }
            .map { alarmParamsList.add(it) }
        return alarmParamsList
    }

    /**
     * Parses like getAlarmIdsFromString but has no catch, so a non-numeric or empty middle entry
     * throws NumberFormatException to the caller.
     */
    fun getArrayListFromString(data: String): ArrayList<Int> =
        data.replace("\\p{Z}".toRegex(), "").split(",").dropLastWhile { it.isEmpty() }
            .map(String::toInt).toMutableList() as ArrayList<Int>

    fun getJsonStringForCapsule(
        context: Context,
        stateKey: String,
        messageKey: String,
        alarmAlertState: String,
        jsonArray: JSONArray?,
    ): String {
        val jsonObject = JSONObject()

        // The common-volume setting is read once, and the level is added only when it is on.
        val sameVolumeSetFlag = ClockUtils.getSameVolumeForAllAlarms(context)
        Log.secD(
            TAG,
            "stateKey = $stateKey, messageKey = $messageKey",
        )

        try {
            jsonObject.put("result", stateKey)
            jsonObject.put("description", messageKey)
            if (jsonArray != null) {
                Log.secD(
                    TAG,
                    "jsonArray = $jsonArray",
                )
                jsonObject.put("alarms", jsonArray)
            }
            jsonObject.put("alarmAlert", alarmAlertState)
            // The flag is stored as the string "true" or "false", not as a JSON boolean.
            jsonObject.put("commonVolumeEnabled", sameVolumeSetFlag.toString())
            if (sameVolumeSetFlag) {
                jsonObject.put(
                    "commonVolumeLevel",
                    ClockUtils.getStreamAlarmVolume(context),
                )
            }
        } catch (jsonException: JSONException) {
            // On JSONException the object built so far is still returned, so the response may lack
            // later keys.
            Log.secE(TAG, "getJsonStringForCapsule() JSONException~!!")
        }

        return jsonObject.toString()
    }

    fun getJsonStringForCapsuleForVolumeChange(
        context: Context,
        stateKey: String,
        messageKey: String,
        jsonArray: JSONArray?,
    ): String {
        val jsonObject = JSONObject()

        Log.secD(
            TAG,
            "stateKey = $stateKey, messageKey = $messageKey",
        )

        try {
            val sameVolumeSetFlag = ClockUtils.getSameVolumeForAllAlarms(context)
            var description = messageKey
            // Only a successful change with common volume turned on replaces the caller's
            // messageKey. A "failure" result keeps messageKey unchanged.
            if (sameVolumeSetFlag && stateKey == "success") {
                description = "CommonVolumeUpdated"
            }
            jsonObject.put("result", stateKey)
            jsonObject.put("description", description)
            if (jsonArray != null) {
                Log.secD(
                    TAG,
                    "jsonArray = $jsonArray",
                )
                jsonObject.put("alarms", jsonArray)
            }
            jsonObject.put("commonVolumeEnabled", sameVolumeSetFlag.toString())
            if (sameVolumeSetFlag) {
                jsonObject.put(
                    "commonVolumeLevel",
                    ClockUtils.getStreamAlarmVolume(context),
                )
            }
        } catch (jsonException: JSONException) {
            Log.secE(TAG, "getJsonStringForCapsuleForVolumeChange() JSONException~!!")
        }

        return jsonObject.toString()
    }

    fun getJsonStringForTroubleShooting(
        stateKey: String,
        contentId: Int,
    ): String {
        // Unlike the capsule builders, nothing here catches JSONException.
        val jsonObject = JSONObject()

        Log.secD(TAG, "stateKey = $stateKey")

        jsonObject.put("result", stateKey)
        jsonObject.put("contentIdx", contentId)

        return jsonObject.toString()
    }

    /**
     * Merges two results into one: 2 (same alarm exists) becomes
     * 4 (first duplicate), 5 (second duplicate) or 6 (both duplicate)
     */
    fun getAlarmHandleResult(alarmResultArray: IntArray): Int {
        // A one-element array passes through unchanged, and longer arrays use only their first two
        // elements. For example, [2,0] gives 4, [0,2] gives 5, [2,2] gives 6, and [3,0] gives 3.
        // An empty array throws.
        if (alarmResultArray.size == 1) {
            return alarmResultArray[0]
        } else {
            if (alarmResultArray[0] == 2) {
                if (alarmResultArray[1] == 2) {
                    return 6
                }
                return 4
            }
            if (alarmResultArray[1] == 2) {
                return 5
            }
            return alarmResultArray[0]
        }
    }

    /**
     * The method is synchronized on this object. Each row contributes the value in column 0,
     * sorted by alarmtime and then by alerttime.
     */
    @Synchronized
    private fun getWholeAlarmIds(context: Context): ArrayList<Int> {
        val alarmIds = ArrayList<Int>()
        val cursor: Cursor? =
            context.contentResolver.query(
                AlarmProvider.CONTENT_URI,
                null,
                null,
                null,
                "alarmtime ASC , alerttime ASC",
            )
        // use closes the cursor when the loop ends, and a null cursor yields an empty list.
        cursor.use {
            while (cursor?.moveToNext() == true) {
                alarmIds.add(cursor.getInt(0))
            }
        }
        return alarmIds
    }

    fun dismissAlarmAlert(context: Context) {
        // The broadcast is limited to the clock package by setPackage, so only receivers there get
        // the stop action.
        val intent = Intent()
        with(intent) {
            setPackage("com.sec.android.app.clockpackage")
            action = "AlarmStopAlert"
        }
        context.sendBroadcast(intent)
    }

    /**
     * Get the content index for alarm ring failed
     * priority is based as follows
     * 0. Do Not Disturb mode mutes the alarm
     * 1. It is in manner mode
     * 2. There is a muted active alarm
     * 3. No Alarm is set
     * 4. Other case no alarm is ringing
     */
    fun getContentIdxForAlarmRingFailed(context: Context): Int =
        when {
            // The checks run in order and the first match wins. If DND muting and manner mode are
            // both on, the result is 0.
            StateUtils.isDndModeAlarmMuted(context) -> {
                0
            }
            StateUtils.isMannerModeState(context) -> {
                1
            }
            AlarmMainDbRepoHelper.hasMutedActiveAlarm(context) -> {
                2
            }
            // Reaching this point with active alarms, none of them muted, gives 4.
            !AlarmMainDbRepoHelper.hasActiveAlarm(context) -> {
                3
            }
            else -> {
                4
            }
        }

    /**
     * Get the content index for when the ringing alarm is different from expect
     * 0.No active Alarm exists
     * 1.Otherwise
     */
    fun getContentIdxForAlarmRingDifferentTime(context: Context): Int =
        when {
            // An index of 1 means at least one active alarm exists.
            !AlarmMainDbRepoHelper.hasActiveAlarm(context) -> {
                0
            }
            else -> {
                1
            }
        }

    /*
    * Get the content index when alarm trying to set as not ring
    * 0.In Manner Mode
    * 1.Otherwise
    */
    fun getContentIdxForAlarmNotRingAsSet(context: Context): Int =
        when {
            StateUtils.isMannerModeState(context) -> {
                0
            }
            else -> {
                1
            }
        }

    /**
     * This repeats the parsing of getArrayListFromString and likewise throws on a non-numeric
     * entry.
     */
    fun getRepeatTypeList(repeatType: String): ArrayList<Int> =
        repeatType.replace("\\p{Z}".toRegex(), "").split(",").dropLastWhile { it.isEmpty() }
            .map(String::toInt).toMutableList() as ArrayList<Int>
}
