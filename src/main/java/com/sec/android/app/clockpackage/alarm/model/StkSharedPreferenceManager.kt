/*
 * Reads and writes values in the bedTimeAlarmPreferences store, which is opened on the device
 * context from ClockUtilsBase; when that context is null, readers return defaults and writers do
 * nothing. Setters take the key from the caller. Readers pick their key by request code: 1002
 * selects the bed_ prefixed entries and any other code selects the plain ones.
 * setFinalSTSwitchStatus folds both master switches into one flag in another preference file.
 * setSleepDetectionEnabledState sends clock data to the watch after it saves.
 */
package com.sec.android.app.clockpackage.alarm.model

import android.content.Context
import androidx.core.content.edit
import com.sec.android.app.clockpackage.alarm.model.sync.SyncMessageSender
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.Feature

object StkSharedPreferenceManager {
    const val TAG = "StkSharedPreferenceManager"
    const val WAKE_STK_SELECT_ITEM = 0
    const val BED_STK_DEFAULT_SELECT_ITEM = -1
    const val BED_NOT_SLEEP_SELECTED = 3
    const val BED_SLEEP_SELECTED = 4

    @JvmStatic
    fun setSTSelectedItem(context: Context?, selectedItem: Int, selectedItemKey: String?) {
        // A null device context ends the ?. chain, so nothing is written; the edit block applies
        // the change when it finishes.
        ClockUtilsBase.getDeviceContext(context)
            ?.getSharedPreferences("bedTimeAlarmPreferences", Context.MODE_PRIVATE)?.edit {
                putInt(selectedItemKey, selectedItem)
            }
    }

    @JvmStatic
    fun setSTKSwitchStatus(context: Context?, isMasterSwitchOn: Boolean, switchStatusKey: String?) {
        ClockUtilsBase.getDeviceContext(context)
            ?.getSharedPreferences("bedTimeAlarmPreferences", Context.MODE_PRIVATE)?.edit {
                putBoolean(switchStatusKey, isMasterSwitchOn)
            }
    }

    @JvmStatic
    fun setSTConfigurationData(
        context: Context?,
        configuredData: String?,
        configKey: String?
    ) {
        ClockUtilsBase.getDeviceContext(context)
            ?.getSharedPreferences("bedTimeAlarmPreferences", Context.MODE_PRIVATE)?.edit {
                putString(configKey, configuredData)
            }
    }

    @JvmStatic
    fun getSelectedItem(context: Context?, reqConfigCode: Int): Int {
        // This first lookup only checks for a null context, and the second lookup opens the store;
        // the !! below relies on both lookups giving the same result.
        ClockUtilsBase.getDeviceContext(context) ?: return WAKE_STK_SELECT_ITEM
        val prefs = ClockUtilsBase.getDeviceContext(context)
            ?.getSharedPreferences("bedTimeAlarmPreferences", Context.MODE_PRIVATE)
        // Request code 1002 reads the bedtime entry
        if (reqConfigCode == 1002) {
            // The bed default is -1 and the other default is 0, so an unset bed entry can be told
            // apart from a stored first item.
            return prefs!!.getInt("bed_selected_item", BED_STK_DEFAULT_SELECT_ITEM)
        }
        return prefs!!.getInt("selected_item", WAKE_STK_SELECT_ITEM)
    }

    @JvmStatic
    fun isEnabled(context: Context?, configReqCode: Int): Boolean {
        ClockUtilsBase.getDeviceContext(context) ?: return false
        val prefs = ClockUtilsBase.getDeviceContext(context)
            ?.getSharedPreferences("bedTimeAlarmPreferences", Context.MODE_PRIVATE)
        if (configReqCode == 1002) {
            // Request code 1001, or any code other than 1002, falls through and reads
            // master_switch_status.
            return prefs!!.getBoolean("bed_master_switch_status", false)
        }
        return prefs!!.getBoolean("master_switch_status", false)
    }

    @JvmStatic
    fun getConfiguredData(context: Context?, configReqCode: Int): String? {
        ClockUtilsBase.getDeviceContext(context) ?: return null
        val prefs = ClockUtilsBase.getDeviceContext(context)
            ?.getSharedPreferences("bedTimeAlarmPreferences", Context.MODE_PRIVATE)
        // Null comes back both when there is no device context and when the chosen key was never
        // written.
        return if (configReqCode == 1002) {
            (prefs!!.getString("bed_configuration_data", null))
        } else {
            (prefs!!.getString("configuration_data", null))
        }
    }

    fun isWatchSleepDetectionEnabled(context: Context): Boolean {
        ClockUtilsBase.getDeviceContext(context) ?: return false
        val prefs = ClockUtilsBase.getDeviceContext(context)
            ?.getSharedPreferences("bedTimeAlarmPreferences", Context.MODE_PRIVATE)
        return prefs!!.getBoolean("is_sleep_detection_enabled", false)
    }


    fun setSleepDetectionEnabledState(context: Context, state: Boolean?) {
        ClockUtilsBase.getDeviceContext(context) ?: return
        // A null state leaves the stored flag unchanged and sends nothing to the watch.
        state ?: return
        val prefs = ClockUtilsBase.getDeviceContext(context)
            ?.getSharedPreferences("bedTimeAlarmPreferences", Context.MODE_PRIVATE)
        prefs!!.edit {
            putBoolean("is_sleep_detection_enabled", state)
        }
        // This runs after the edit block has applied the new value, so the data sent to the watch
        // can include it.
        SyncMessageSender.sendClockDataToWatch(context)
    }

    fun setFinalSTSwitchStatus(context: Context) {
        try {
            context.getSharedPreferences(Feature.SMART_THINGS_ENABLE_PREFERENCE, Context.MODE_PRIVATE)
                .edit {
                    // The flag is true if either switch is on; for example, bed switch on and 1001
                    // switch off gives true.
                    putBoolean(
                        "smart_things_enable",
                        isEnabled(context, 1002) || isEnabled(context, 1001)
                    )
                }
        } catch (e: IllegalStateException) {
            // If opening or editing the store throws this exception, it is logged and the combined
            // flag keeps its old value.
            AlarmLogger.logException("IllegalStateException e = ", e, TAG)
        }
    }
}
