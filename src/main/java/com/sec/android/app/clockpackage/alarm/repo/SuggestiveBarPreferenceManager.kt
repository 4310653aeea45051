/*
 * Keeps the state behind an alarm suggestion bar in the SUGGESTIVE_PREFERENCE preference file
 * through PreferencesRepo, mostly through a boot-aware context. setPreferencesForSuggestiveBar
 * records the current time in one of three timestamp lists whenever its DND, mute or vibrate
 * condition holds, and clears that list otherwise. The list getters drop entries a day old or
 * older before returning them. Edge flags record when DND mode turned on or the ringer left normal
 * mode since the last stored value, and other flags hold whether each suggestion is showing or
 * finished. A visit counter in the same file and a dismiss count in a separate weather preference
 * file sit alongside them.
 */
package com.sec.android.app.clockpackage.alarm.repo

import android.content.Context
import android.media.AudioManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StateUtilsBase

/**
 * A singleton with no fields of its own, so every value lives in preferences and survives process
 * restarts.
 */
object SuggestiveBarPreferenceManager {
    /**
     * Public because it serves both as the preference file name and as the name handed to
     * ClockUtilsBase.getBootAwarePrefContext.
     */
    const val SUGGESTIVE_PREFERENCE = "SuggestivePreference"
    private const val MISSED_DND_ALARMS = "MissedDndAlarms"
    private const val MISSED_MUTE_MANNER_MODE_ALARMS = "MissedMuteMannerModeAlarms"
    private const val MISSED_VIBRATE_MANNER_MODE_ALARMS = "MissedVibrateMannerModeAlarms"
    private const val ADD_GROUP_SUGGESTION_SHOWING = "AddGroupSuggestionShowing"
    private const val ADD_WEATHER_BG_SUGGESTION_SHOWING = "AddWeatherBgSuggestionShowing"
    private const val SILENT_MODE_SUGGESTION_SHOWING = "SilentModeSuggestionShowing"
    private const val ADD_GROUP_SUGGESTION_FINISHED = "AddGroupSuggestionFinished"
    private const val ADD_WEATHER_BG_SUGGESTION_FINISHED = "AddWeatherBgSuggestionFinished"
    private const val IS_DND_MODE_CHANGED = "IsDndModeChanged"
    private const val IS_SOUND_MODE_CHANGED = "IsSoundModeChanged"
    private const val PREVIOUS_DND_MODE = "PreviousDndMode"
    /**
     * The stored key text is not the constant's name, and values already written stay under this
     * exact string, so changing it would lose them.
     */
    private const val PREVIOUS_SOUND_STATE = "CurrentSoundState"
    private const val IS_SMART_ALARMS_CHANGED = "IsSmartAlarmsChanged"
    private const val IS_TPO_CONTEXT_CHANGED = "IsTpoContextChanged"

    /**
     * A separate preference file from SUGGESTIVE_PREFERENCE, read and written only by the
     * non-weather dismiss count methods.
     */
    private const val WEATHER_ALARM_PREFERENCE = "weatherAlarmPreference"
    private const val NON_WEATHER_ALARM_DISMISS_COUNT = "nonWeatherAlarmDismissCount"
    private const val TAG = "SuggestiveBarPreferenceManager"
    private const val CLOCK_APP_VISIT_COUNT = "ClockAppVisitCount"
    /**
     * Written only from setPreviousSoundState, which overwrites the flag on every call.
     */
    private fun setIsSoundModeChanged(bootAwareContext: Context, isSoundModeChanged: Boolean) {
        PreferencesRepo.putBooleanKeyValueToPreference(
            bootAwareContext,
            SUGGESTIVE_PREFERENCE,
            IS_SOUND_MODE_CHANGED,
            isSoundModeChanged
        )
    }

    /**
     * Defaults to false, so the first call to setPreviousDNDMode with true counts as a change.
     */
    private fun getPreviousDNDMode(bootAwareContext: Context): Boolean {
        return PreferencesRepo.getBooleanKeyValueFromPreference(
            bootAwareContext,
            SUGGESTIVE_PREFERENCE,
            PREVIOUS_DND_MODE,
            false
        )
    }

    /**
     * Defaults to RINGER_MODE_NORMAL, so a first call while the ringer is vibrate or silent marks
     * the sound mode as changed.
     */
    private fun getPreviousSoundState(bootAwareContext: Context): Int {
        return PreferencesRepo.getIntKeyValueFromPreference(
            bootAwareContext,
            SUGGESTIVE_PREFERENCE,
            PREVIOUS_SOUND_STATE,
            AudioManager.RINGER_MODE_NORMAL
        )
    }

    /**
     * Sets the changed flag only on a false to true edge and never clears it here; the flag stays
     * true until a caller writes false through setIsDNDModeChanged. The old value must be read
     * before the new one is stored. Example: stored false, passed true sets the flag and stores
     * true, and a second call with true leaves the flag alone.
     */
    fun setPreviousDNDMode(bootAwareContext: Context, previousDNDMode: Boolean) {
        // 이전에 dnd mode가 ON이 아닌데, 현재 DND mode가 ON인 경우
        if (!getPreviousDNDMode(bootAwareContext) && previousDNDMode) {
            setIsDNDModeChanged(bootAwareContext, true)
        }
        PreferencesRepo.putBooleanKeyValueToPreference(
            bootAwareContext,
            SUGGESTIVE_PREFERENCE,
            PREVIOUS_DND_MODE,
            previousDNDMode
        )
    }

    /**
     * Reads the ringer mode through context but keeps its state under bootAwareContext.
     */
    @JvmStatic
    fun setPreviousSoundState(context: Context, bootAwareContext: Context) {
        // current sound status : current Sound Mode
        val currentSoundState = StateUtilsBase.getRingerModeInternal(context)

        // Unlike the DND flag, this result is written on every call. Example: stored NORMAL with a
        // current VIBRATE gives true, and a later call with stored VIBRATE and current VIBRATE
        // writes false.
        var isSoundChanged = false
        val previousSoundState = getPreviousSoundState(bootAwareContext)

        // 이전에 previous state가 normal인데, 현재 sound mode가 vibrate 또는 silent인 경우
        if (previousSoundState == AudioManager.RINGER_MODE_NORMAL && currentSoundState != AudioManager.RINGER_MODE_NORMAL) {
            isSoundChanged = true
        }

        setIsSoundModeChanged(bootAwareContext, isSoundChanged)
        PreferencesRepo.putIntKeyValueToPreference(
            bootAwareContext,
            SUGGESTIVE_PREFERENCE,
            PREVIOUS_SOUND_STATE,
            currentSoundState
        )
    }

    /**
     * Returns timestamps rather than a number; callers use its size. A missing or empty string
     * yields a new empty list. The pruned list is not written back, so stale entries stay stored
     * until the next setDNDAlarmCount.
     */
    @JvmStatic
    fun getDNDAlarmCount(context: Context): ArrayList<Long> {
        val gson = Gson()
        val json: String = PreferencesRepo.getStringKeyValueFromPreference(
            ClockUtilsBase.getBootAwarePrefContext(context, SUGGESTIVE_PREFERENCE),
            SUGGESTIVE_PREFERENCE,
            MISSED_DND_ALARMS,
            ""
        ) ?: ""

        return if (json.isNotEmpty()) {
            // The anonymous TypeToken subclass keeps the generic element type, so Gson parses the
            // elements as Long.
            val arrayList: ArrayList<Long> = gson.fromJson(json, object : TypeToken<ArrayList<Long>>() {}.type)
            removeItemsMoreThanOneDay(arrayList)
        } else {
            arrayListOf()
        }
    }

    /**
     * Reads the pruned list, appends, and writes it back. The stored list therefore stays in
     * append order, oldest first, which removeItemsMoreThanOneDay relies on, and stale entries are
     * discarded on each append.
     */
    private fun setDNDAlarmCount(context: Context, time: Long) {
        val gson = Gson()
        val snoozedAlarms: ArrayList<Long> = getDNDAlarmCount(context)

        snoozedAlarms.add(time)
        val json = gson.toJson(snoozedAlarms)

        PreferencesRepo.putStringKeyValueToPreference(
            ClockUtilsBase.getBootAwarePrefContext(context, SUGGESTIVE_PREFERENCE),
            SUGGESTIVE_PREFERENCE,
            MISSED_DND_ALARMS,
            json
        )
    }

    /**
     * Stores an empty JSON array instead of removing the key; the getter parses it back into an
     * empty list.
     */
    fun resetDNDAlarmCount(context: Context) {
        val newList = arrayListOf<Long>()
        val gson = Gson()
        val json = gson.toJson(newList)

        PreferencesRepo.putStringKeyValueToPreference(
            ClockUtilsBase.getBootAwarePrefContext(context, SUGGESTIVE_PREFERENCE),
            SUGGESTIVE_PREFERENCE,
            MISSED_DND_ALARMS,
            json
        )
    }

    /**
     * Same read, parse and prune path as getDNDAlarmCount, over the mute list.
     */
    @JvmStatic
    fun getMannerModeMuteAlarmCount(context: Context): ArrayList<Long> {
        val gson = Gson()
        val json: String = PreferencesRepo.getStringKeyValueFromPreference(
            ClockUtilsBase.getBootAwarePrefContext(context, SUGGESTIVE_PREFERENCE),
            SUGGESTIVE_PREFERENCE,
            MISSED_MUTE_MANNER_MODE_ALARMS,
            ""
        ) ?: ""

        return if (json.isNotEmpty()) {
            val arrayList: ArrayList<Long> = gson.fromJson(json, object : TypeToken<ArrayList<Long>>() {}.type)
            removeItemsMoreThanOneDay(arrayList)
        } else {
            arrayListOf()
        }
    }

    /**
     * Same read, append and write cycle as setDNDAlarmCount, for the mute list.
     */
    private fun setMannerModeMuteAlarmCount(context: Context, time: Long) {
        val gson = Gson()
        val snoozedAlarms: ArrayList<Long> = getMannerModeMuteAlarmCount(context)

        snoozedAlarms.add(time)
        val json = gson.toJson(snoozedAlarms)

        PreferencesRepo.putStringKeyValueToPreference(
            ClockUtilsBase.getBootAwarePrefContext(context, SUGGESTIVE_PREFERENCE),
            SUGGESTIVE_PREFERENCE,
            MISSED_MUTE_MANNER_MODE_ALARMS,
            json
        )
    }

    /**
     * Writes an empty JSON array, which the getter reads back as an empty list.
     */
    @JvmStatic
    fun resetMannerModeMuteAlarmCount(context: Context) {
        val newList = arrayListOf<Long>()
        val gson = Gson()
        val json = gson.toJson(newList)

        PreferencesRepo.putStringKeyValueToPreference(
            ClockUtilsBase.getBootAwarePrefContext(context, SUGGESTIVE_PREFERENCE),
            SUGGESTIVE_PREFERENCE,
            MISSED_MUTE_MANNER_MODE_ALARMS,
            json
        )
    }

    /**
     * Same path as getDNDAlarmCount, over the vibrate list.
     */
    @JvmStatic
    fun getMannerModeVibrateAlarmCount(context: Context): ArrayList<Long> {
        val gson = Gson()
        val json: String = PreferencesRepo.getStringKeyValueFromPreference(
            ClockUtilsBase.getBootAwarePrefContext(context, SUGGESTIVE_PREFERENCE),
            SUGGESTIVE_PREFERENCE,
            MISSED_VIBRATE_MANNER_MODE_ALARMS,
            ""
        ) ?: ""

        return if (json.isNotEmpty()) {
            val arrayList: ArrayList<Long> = gson.fromJson(json, object : TypeToken<ArrayList<Long>>() {}.type)
            removeItemsMoreThanOneDay(arrayList)
        } else {
            arrayListOf()
        }
    }

    /**
     * Same cycle as setDNDAlarmCount, for the vibrate list.
     */
    private fun setMannerModeVibrateAlarmCount(context: Context, time: Long) {
        val gson = Gson()
        val snoozedAlarms: ArrayList<Long> = getMannerModeVibrateAlarmCount(context)

        snoozedAlarms.add(time)
        val json = gson.toJson(snoozedAlarms)

        PreferencesRepo.putStringKeyValueToPreference(
            ClockUtilsBase.getBootAwarePrefContext(context, SUGGESTIVE_PREFERENCE),
            SUGGESTIVE_PREFERENCE,
            MISSED_VIBRATE_MANNER_MODE_ALARMS,
            json
        )
    }

    @JvmStatic
    fun resetMannerModeVibrateAlarmCount(context: Context) {
        val newList = arrayListOf<Long>()
        val gson = Gson()
        val json = gson.toJson(newList)

        PreferencesRepo.putStringKeyValueToPreference(
            ClockUtilsBase.getBootAwarePrefContext(context, SUGGESTIVE_PREFERENCE),
            SUGGESTIVE_PREFERENCE,
            MISSED_VIBRATE_MANNER_MODE_ALARMS,
            json
        )
    }

    /**
     * The showing and finished states are separate keys, so setting one never changes the other;
     * both read as false until written.
     */
    @JvmStatic
    fun setShowAddGroupSuggestion(context: Context, isShowing: Boolean) {
        PreferencesRepo.putBooleanKeyValueToPreference(
            ClockUtilsBase.getBootAwarePrefContext(context, SUGGESTIVE_PREFERENCE),
            SUGGESTIVE_PREFERENCE,
            ADD_GROUP_SUGGESTION_SHOWING,
            isShowing
        )
    }

    @JvmStatic
    fun isShowAddGroupSuggestion(context: Context): Boolean {
        return PreferencesRepo.getBooleanKeyValueFromPreference(
            ClockUtilsBase.getBootAwarePrefContext(context, SUGGESTIVE_PREFERENCE),
            SUGGESTIVE_PREFERENCE,
            ADD_GROUP_SUGGESTION_SHOWING,
            false
        )
    }

    @JvmStatic
    fun setShowAddWeatherBgSuggestion(context: Context, isShowing: Boolean) {
        PreferencesRepo.putBooleanKeyValueToPreference(
            ClockUtilsBase.getBootAwarePrefContext(context, SUGGESTIVE_PREFERENCE),
            SUGGESTIVE_PREFERENCE,
            ADD_WEATHER_BG_SUGGESTION_SHOWING,
            isShowing
        )
    }

    @JvmStatic
    fun isShowAddWeatherBgSuggestion(context: Context): Boolean {
        return PreferencesRepo.getBooleanKeyValueFromPreference(
            ClockUtilsBase.getBootAwarePrefContext(context, SUGGESTIVE_PREFERENCE),
            SUGGESTIVE_PREFERENCE,
            ADD_WEATHER_BG_SUGGESTION_SHOWING,
            false
        )
    }

    /**
     * Nothing here ties this flag to the showing flag; callers keep the two consistent.
     */
    @JvmStatic
    fun setAddGroupSuggestionFinished(context: Context, finished: Boolean) {
        PreferencesRepo.putBooleanKeyValueToPreference(
            ClockUtilsBase.getBootAwarePrefContext(context, SUGGESTIVE_PREFERENCE),
            SUGGESTIVE_PREFERENCE,
            ADD_GROUP_SUGGESTION_FINISHED,
            finished
        )
    }

    @JvmStatic
    fun isAddGroupSuggestionFinished(context: Context): Boolean {
        return PreferencesRepo.getBooleanKeyValueFromPreference(
            ClockUtilsBase.getBootAwarePrefContext(context, SUGGESTIVE_PREFERENCE),
            SUGGESTIVE_PREFERENCE,
            ADD_GROUP_SUGGESTION_FINISHED,
            false
        )
    }

    @JvmStatic
    fun setAddWeatherBgSuggestionFinished(context: Context, finished: Boolean) {
        PreferencesRepo.putBooleanKeyValueToPreference(
            ClockUtilsBase.getBootAwarePrefContext(context, SUGGESTIVE_PREFERENCE),
            SUGGESTIVE_PREFERENCE,
            ADD_WEATHER_BG_SUGGESTION_FINISHED,
            finished
        )
    }

    @JvmStatic
    fun isAddWeatherBgSuggestionFinished(context: Context): Boolean {
        return PreferencesRepo.getBooleanKeyValueFromPreference(
            ClockUtilsBase.getBootAwarePrefContext(context, SUGGESTIVE_PREFERENCE),
            SUGGESTIVE_PREFERENCE,
            ADD_WEATHER_BG_SUGGESTION_FINISHED,
            false
        )
    }

    /**
     * Resolves its own boot-aware context, while setIsDNDModeChanged expects one already resolved.
     */
    @JvmStatic
    fun getIsDNDModeChanged(context: Context): Boolean {
        return PreferencesRepo.getBooleanKeyValueFromPreference(
            ClockUtilsBase.getBootAwarePrefContext(context, SUGGESTIVE_PREFERENCE),
            SUGGESTIVE_PREFERENCE,
            IS_DND_MODE_CHANGED,
            false
        )
    }

    /**
     * The caller must pass a context already made boot-aware, as setPreviousDNDMode does; callers
     * use this to clear the flag that setPreviousDNDMode raises.
     */
    @JvmStatic
    fun setIsDNDModeChanged(bootAwareContext: Context, isDNDModeChanged: Boolean) {
        PreferencesRepo.putBooleanKeyValueToPreference(
            bootAwareContext,
            SUGGESTIVE_PREFERENCE,
            IS_DND_MODE_CHANGED,
            isDNDModeChanged
        )
    }

    @JvmStatic
    fun getIsSoundModeChanged(context: Context): Boolean {
        return PreferencesRepo.getBooleanKeyValueFromPreference(
            ClockUtilsBase.getBootAwarePrefContext(context, SUGGESTIVE_PREFERENCE),
            SUGGESTIVE_PREFERENCE,
            IS_SOUND_MODE_CHANGED,
            false
        )
    }

    @JvmStatic
    fun isSmartAlarmsChanged(context: Context): Boolean {
        return PreferencesRepo.getBooleanKeyValueFromPreference(
            ClockUtilsBase.getBootAwarePrefContext(context, SUGGESTIVE_PREFERENCE),
            SUGGESTIVE_PREFERENCE,
            IS_SMART_ALARMS_CHANGED,
            false
        )
    }

    /**
     * Resolves its context through ClockUtils.getBootAwareContext rather than
     * getBootAwarePrefContext, but uses the same file and key that isSmartAlarmsChanged reads.
     */
    @JvmStatic
    fun setSmartAlarmsChanged(context: Context, isAlarmsChanged: Boolean) {
        val bootAwareContext: Context = ClockUtils.getBootAwareContext(context)
        PreferencesRepo.putBooleanKeyValueToPreference(
            bootAwareContext,
            SUGGESTIVE_PREFERENCE,
            IS_SMART_ALARMS_CHANGED,
            isAlarmsChanged
        )
    }

    @JvmStatic
    fun setShowSilentModeSuggestion(context: Context, isShowing: Boolean) {
        PreferencesRepo.putBooleanKeyValueToPreference(
            ClockUtilsBase.getBootAwarePrefContext(context, SUGGESTIVE_PREFERENCE),
            SUGGESTIVE_PREFERENCE,
            SILENT_MODE_SUGGESTION_SHOWING,
            isShowing
        )
    }

    @JvmStatic
    fun isShowSilentModeSuggestion(context: Context): Boolean {
        return PreferencesRepo.getBooleanKeyValueFromPreference(
            ClockUtilsBase.getBootAwarePrefContext(context, SUGGESTIVE_PREFERENCE),
            SUGGESTIVE_PREFERENCE,
            SILENT_MODE_SUGGESTION_SHOWING,
            false
        )
    }

    /**
     * An IllegalStateException from resolving the context or reading the value is logged and
     * reported as false.
     */
    @JvmStatic
    fun isSmartAlarmTurnOffSuggestiveAppBar(context: Context?): Boolean {
        return try {
            val bootAwareContext: Context = ClockUtils.getBootAwareContext(context!!)
            PreferencesRepo.getBooleanKeyValueFromPreference(
                bootAwareContext,
                SUGGESTIVE_PREFERENCE,
                IS_TPO_CONTEXT_CHANGED,
                false
            )
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
            false
        }
    }

    /**
     * Storing false also clears the stored smart upcoming alarm ids through
     * UpcomingAlarmPreferenceManager; storing true leaves them.
     */
    @JvmStatic
    fun setSmartAlarmTurnOffSuggestiveAppBar(context: Context, state: Boolean) {
        try {
            val bootAwareContext: Context = ClockUtils.getBootAwareContext(context)
            PreferencesRepo.putBooleanKeyValueToPreference(
                bootAwareContext,
                SUGGESTIVE_PREFERENCE,
                IS_TPO_CONTEXT_CHANGED,
                state
            )
            // Runs only after the put succeeded, so an exception from the put skips the clearing.
            if (!state) {
                UpcomingAlarmPreferenceManager.clearSmartUpcomingAlarmIds(bootAwareContext)
            }
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }

    /**
     * Mutates the given list and returns it. It checks only from the head and stops at the first
     * entry less than a day old, so it assumes ascending order. Example: with now at 100,000,000
     * and the list [10,000,000, 20,000,000, 50,000,000], the difference 90,000,000 ≥ 86,400,000
     * removes the first entry, then 80,000,000 stops the loop. Entries later than now give
     * negative differences and are kept.
     */
    @JvmStatic
    fun removeItemsMoreThanOneDay(list: ArrayList<Long>): ArrayList<Long> {
        // Drop leading entries that are at least one day older than the current time
        val DAY_IN_MILLISECONDS = 86400000L

        if (list.isNotEmpty()) {
            var item = list[0]
            val currentTime = System.currentTimeMillis()

            while (currentTime - item >= DAY_IN_MILLISECONDS) {
                list.removeAt(0)

                // Returning here avoids reading index 0 of an emptied list.
                if (list.isEmpty()) {
                    return list
                } else {
                    item = list[0]
                }
            }
        }

        return list
    }

    /**
     * Uses the context as given rather than a boot-aware one, in the weather preference file, and
     * gives 0 on a missing value or an IllegalStateException.
     */
    @JvmStatic
    fun getNonWeatherAlertDismissCount(context: Context?): Int {
        return try {
            PreferencesRepo.getIntKeyValueFromPreference(
                context,
                WEATHER_ALARM_PREFERENCE,
                NON_WEATHER_ALARM_DISMISS_COUNT,
                0
            )
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
            0
        }
    }

    /**
     * An IllegalStateException is logged and the write is dropped without notice.
     */
    @JvmStatic
    fun setNonWeatherAlertDismissCount(context: Context?, count: Int) {
        try {
            PreferencesRepo.putIntKeyValueToPreference(
                context,
                WEATHER_ALARM_PREFERENCE,
                NON_WEATHER_ALARM_DISMISS_COUNT,
                count
            )
        } catch (e: IllegalStateException) {
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }

    /**
     * A read followed by a separate write, so the new value is always one more than whatever the
     * read saw.
     */
    fun incrementClockAppVisitCount(context: Context) {
        // 현재 visit count 가져오기
        val count = getClockAppVisitCount(context)

        // visit count 증가
        PreferencesRepo.putIntKeyValueToPreference(
            ClockUtilsBase.getBootAwarePrefContext(context, SUGGESTIVE_PREFERENCE),
            SUGGESTIVE_PREFERENCE,
            CLOCK_APP_VISIT_COUNT,
            count + 1
        )
    }

    /**
     * Defaults to 0 until the first increment.
     */
    fun getClockAppVisitCount(context: Context): Int {
        return PreferencesRepo.getIntKeyValueFromPreference(
            ClockUtilsBase.getBootAwarePrefContext(context, SUGGESTIVE_PREFERENCE),
            SUGGESTIVE_PREFERENCE,
            CLOCK_APP_VISIT_COUNT,
            0
        )
    }

    fun resetClockAppVisitCount(context: Context) {
        PreferencesRepo.putIntKeyValueToPreference(
            ClockUtilsBase.getBootAwarePrefContext(context, SUGGESTIVE_PREFERENCE),
            SUGGESTIVE_PREFERENCE,
            CLOCK_APP_VISIT_COUNT,
            0
        )
    }

    /**
     * Each list is handled on its own. A call whose condition fails clears that list, so a list
     * holds only the recent calls made while its condition held in an unbroken run. Both manner
     * mode lists also need isSoundModeOn. Example: two DND-muted calls and then one unmuted call
     * leave the DND list empty.
     */
    fun setPreferencesForSuggestiveBar(context: Context) {
        // Set Missed DND Alarms
        if (StateUtils.isDndModeAlarmMuted(context)) {
            // Add current time to the list
            setDNDAlarmCount(context, System.currentTimeMillis())
        } else {
            // Clears on every call made outside DND muting, not only when the list has old
            // entries.
            resetDNDAlarmCount(context)
        }

        // Set Missed Manner Mode Alarms
        if (StateUtils.isSoundModeOn(context) && StateUtilsBase.isMuteForSystemSoundMode(context)) {
            // Add current time to the list
            setMannerModeMuteAlarmCount(context, System.currentTimeMillis())
        } else {
            // Clears whenever sound mode is off or the system sound mode is not mute.
            resetMannerModeMuteAlarmCount(context)
        }

        // Set Missed Manner Mode Alarms
        if (StateUtils.isSoundModeOn(context) && StateUtilsBase.isVibrateForSystemSoundMode(context)) {
            // Add current time to the list
            setMannerModeVibrateAlarmCount(context, System.currentTimeMillis())
        } else {
            // Clears whenever sound mode is off or the system sound mode is not vibrate.
            resetMannerModeVibrateAlarmCount(context)
        }
    }
}
