/*
 * Backs up and restores the appearance settings of each placed clock and alarm home-screen widget
 * through a backup/restore handler. getHeader and getData walk the same seven widget providers in
 * the same order, so the n-th header and the n-th item both get record id n (ids start at 1), as
 * long as the set of placed widgets does not change between the two calls. Each item is a JSON
 * object whose "widget_id" packs a numeric widget type together with the app widget id. setData
 * unpacks that id and writes every setting into the "BNR_CLOCK_WIDGET_SETTING" preferences under a
 * key built from it. finish broadcasts a settings-changed intent after any operation other than a
 * backup.
 */
package com.sec.android.app.clockpackage.backuprestore.scloud

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.sqlite.SQLiteException
import android.os.Bundle
import android.text.TextUtils
import com.samsung.android.cloudbackup.BackupHeader
import com.samsung.android.cloudbackup.BackupItem
import com.samsung.android.cloudbackup.BackupPayload
import com.samsung.android.cloudbackup.BackupRestoreHandler
import com.samsung.android.cloudbackup.DownloadHelper
import com.sec.android.app.clockpackage.alarmwidget.AlarmMultiCoverWidgetProvider2X2
import com.sec.android.app.clockpackage.alarmwidget.AlarmMultiCoverWidgetProvider4X2
import com.sec.android.app.clockpackage.alarmwidget.ClockAlarmGlanceWidgetReceiver as ClockAlarmIntegratedWidgetProvider
import com.sec.android.app.clockpackage.backuprestore.util.BedTimeAlarmHelper
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.commonwidget.ClockWidgetsPrefManager as CoverWidgetHelper
import com.sec.android.app.clockpackage.commonwidget.WidgetConstants.WidgetType.Companion.WIDGET_TYPE_ALARM
import com.sec.android.app.clockpackage.commonwidget.WidgetConstants.WidgetType.Companion.WIDGET_TYPE_ANALOG_CLOCK
import com.sec.android.app.clockpackage.commonwidget.WidgetConstants.WidgetType.Companion.WIDGET_TYPE_DIGITAL_CLOCK
import com.sec.android.app.clockpackage.commonwidget.WidgetConstants.WidgetType.Companion.WIDGET_TYPE_DUAL_CLOCK_ANALOG
import com.sec.android.app.clockpackage.commonwidget.WidgetConstants.WidgetType.Companion.WIDGET_TYPE_DUAL_CLOCK_DIGITAL
import com.sec.android.widgetapp.analogclock.analogglancewidget.AnalogGlanceWidgetReceiver as AnalogClockIntegratedWidgetProvider
import com.sec.android.widgetapp.digitalclock.DigitalClockGlanceWidgetProvider as DigitalClockIntegratedWidgetProvider
import com.sec.android.widgetapp.dualanalogclock.DualAnalogClockWidgetProvider
import com.sec.android.widgetapp.dualclockdigital.DualClockDigitalWidgetProvider as BaseAppDualClockWidgetProvider
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.util.ArrayList

/**
 * Handler for the widget-settings category: getHeader lists the records, getData builds them,
 * setData applies them and finish announces the change.
 */
class WidgetSCloudBackupRestore : BackupRestoreHandler {
    companion object {
        private const val TAG = "BNR_CLOCK_WidgetSCloudBackupRestore"
        /**
         * Compared in finish against the operation type to skip the broadcast after a backup.
         */
        private var BACKUP_TYPE = "Backup"

        /**
         * Packing factor for "widget_id". For example, type 3 with app widget id 42 is stored as
         * 300042, and restore recovers 300042 % 100000 = 42 and 300042 / 100000 = 3. Ids must stay
         * below 100000 to round-trip.
         */
        private const val mConstantWidgetType = 100000
        /**
         * Running record id for getData. It lives in the companion, so all instances share it.
         */
        private var mRecordIdForGetData = 0
    }

    /**
     * Builds one BackupItem per placed widget of each provider, numbering the records through
     * backupWidgetSettingsData.
     */
    override fun getData(context: Context, list: List<String>): List<BackupItem> {
        ClockLog.debug(TAG, "backupItem()")
        // Reset so that every backup numbers its records from 1, as getHeader does.
        mRecordIdForGetData = 0
        val items = mutableListOf<BackupItem>()
        val timestamp = System.currentTimeMillis()

        try {
            val widgetManager = AppWidgetManager.getInstance(context)
            val widgetNames = arrayOf(
                ComponentName(context, ClockAlarmIntegratedWidgetProvider::class.java),
                ComponentName(context, AlarmMultiCoverWidgetProvider2X2::class.java),
                ComponentName(context, AlarmMultiCoverWidgetProvider4X2::class.java),
                ComponentName(context, DigitalClockIntegratedWidgetProvider::class.java),
                ComponentName(context, BaseAppDualClockWidgetProvider::class.java),
                ComponentName(context, AnalogClockIntegratedWidgetProvider::class.java),
                ComponentName(context, DualAnalogClockWidgetProvider::class.java)
            )

            for (componentName in widgetNames) {
                // Maps each provider to its type code: the three alarm providers share 2, digital
                // is 0, dual digital 1, analog 3 and dual analog 4. The backup writer and restore
                // reader branch on these codes.
                val widgetType = when (componentName.className) {
                    ClockAlarmIntegratedWidgetProvider::class.java.name,
                    AlarmMultiCoverWidgetProvider2X2::class.java.name,
                    AlarmMultiCoverWidgetProvider4X2::class.java.name -> WIDGET_TYPE_ALARM
                    DigitalClockIntegratedWidgetProvider::class.java.name -> WIDGET_TYPE_DIGITAL_CLOCK
                    BaseAppDualClockWidgetProvider::class.java.name -> WIDGET_TYPE_DUAL_CLOCK_DIGITAL
                    AnalogClockIntegratedWidgetProvider::class.java.name -> WIDGET_TYPE_ANALOG_CLOCK
                    DualAnalogClockWidgetProvider::class.java.name -> WIDGET_TYPE_DUAL_CLOCK_ANALOG
                    else -> continue
                }
                backupWidgetSettingsData(context, componentName, widgetManager, widgetType, items, timestamp)
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }

        ClockLog.debug(TAG, "result size : " + items.size)
        return items
    }

    /**
     * Applies each restored item in order and stops at the first failure.
     */
    override fun setData(context: Context, items: List<BackupItem?>, helper: DownloadHelper): Boolean {
        ClockLog.debug(TAG, "restore starting, items size : ${items.size}")
        for (item in items) {
            if (item == null) {
                ClockLog.debug(TAG, "restoreItem : NO ITEM")
                // Aborts the whole restore at the first null item. Items applied earlier keep
                // their written preferences.
                return false
            }
            try {
                ClockLog.debug(TAG, "restore starting")
                addWidgetSettingsPreferences(context, item)
            } catch (e: SQLiteException) {
                ClockLog.error(TAG, "Exception : $e")
                return false
            } catch (e: JSONException) {
                ClockLog.error(TAG, "Exception : $e")
                return false
            }
        }
        return true
    }

    /**
     * Always reports result 1, with no check of the type or of device state.
     */
    override fun prepare(context: Context, type: String): Bundle {
        ClockLog.debug(TAG, "prepare() $type")
        return Bundle().apply {
            putInt("result", 1)
        }
    }

    /**
     * Emits one header per placed widget, with ids "1".."n" sharing a single timestamp. The
     * provider order matches getData so that the ids line up.
     */
    override fun getHeader(context: Context, bundle: Bundle?): List<BackupHeader> {
        ClockLog.debug(TAG, "getHeader() called~!!")
        val headers = mutableListOf<BackupHeader>()
        var idCount = 0
        val timestamp = System.currentTimeMillis()
        val widgetManager = AppWidgetManager.getInstance(context)

        // idCount is shared across calls, so numbering continues from one provider to the next
        // instead of restarting.
        fun addHeaders(count: Int) {
            for (i in 0 until count) {
                idCount++
                headers.add(BackupHeader(idCount.toString(), timestamp))
            }
        }

        // A null id array counts as zero widgets for that provider.
        addHeaders(widgetManager.getAppWidgetIds(ComponentName(context, ClockAlarmIntegratedWidgetProvider::class.java))?.size ?: 0)
        addHeaders(widgetManager.getAppWidgetIds(ComponentName(context, AlarmMultiCoverWidgetProvider2X2::class.java))?.size ?: 0)
        addHeaders(widgetManager.getAppWidgetIds(ComponentName(context, AlarmMultiCoverWidgetProvider4X2::class.java))?.size ?: 0)
        addHeaders(widgetManager.getAppWidgetIds(ComponentName(context, DigitalClockIntegratedWidgetProvider::class.java))?.size ?: 0)
        addHeaders(widgetManager.getAppWidgetIds(ComponentName(context, BaseAppDualClockWidgetProvider::class.java))?.size ?: 0)
        addHeaders(widgetManager.getAppWidgetIds(ComponentName(context, AnalogClockIntegratedWidgetProvider::class.java))?.size ?: 0)
        addHeaders(widgetManager.getAppWidgetIds(ComponentName(context, DualAnalogClockWidgetProvider::class.java))?.size ?: 0)

        ClockLog.debug(TAG, "getHeader() : item count : " + headers.size)
        return headers
    }

    override fun getDownloadPathMap(context: Context, list: List<BackupItem>): Map<String, String>? {
        // No download paths are reported. Every payload carries an empty file list, so there is
        // nothing to fetch.
        return null
    }

    override fun finish(context: Context, type: String, extra: Bundle?) {
        ClockLog.debug(TAG, "complete()$type")
        // compareTo == 0 is an exact, case-sensitive match on "Backup". A restore or any other
        // type string goes on to the broadcast.
        if (type.compareTo(BACKUP_TYPE) == 0) return

        // The intent is limited to this app's package, so only its own receivers see the settings
        // change.
        context.sendBroadcast(Intent().apply {
            `package` = "com.sec.android.app.clockpackage"
            action = "com.sec.android.widgetapp.dualclockdigital.ACTION_DUAL_CLOCK_DIGITAL_SETTING_CHANGED"
        })
    }

    @kotlin.jvm.Throws(JSONException::class)
    private fun addWidgetSettingsPreferences(context: Context, item: BackupItem) {
        // The payload content must be a JSONObject. Any other type throws ClassCastException,
        // which setData does not catch.
        val jsonObject = item.payload.data as JSONObject
        val keys = jsonObject.keys()
        // Both stay -1 until "widget_id" is read. Settings met before it are written under keys
        // built from -1.
        var widgetId = -1
        var widgetType = -1

        // Keys are visited in the JSON object's own order. Any unrecognised key hits the else
        // branch, whose break ends the loop and skips every key after it.
        while (keys.hasNext()) {
            val key = keys.next() ?: break
            when (key) {
                "widget_id" -> {
                    // The stored id packs the widget type and the app widget id together
                    val nextWidgetId = jsonObject["widget_id"] as Int
                    // The remainder is the app widget id and the quotient is the type code; see
                    // the packing example on mConstantWidgetType.
                    widgetId = nextWidgetId % mConstantWidgetType
                    widgetType = nextWidgetId / mConstantWidgetType
                    ClockLog.debug(TAG, "restore : widgetId : $widgetId widgetType : $widgetType")
                }
                "opacity" -> {
                    val transparency = jsonObject["opacity"] as Int
                    ClockLog.debug(TAG, "restore transparency : $transparency")
                    // The backed-up "opacity" is stored under the preference suffix
                    // "transparency".
                    CoverWidgetHelper().putInt(transparency, context, "BNR_CLOCK_WIDGET_SETTING", "transparency$widgetId")
                }
                "background" -> {
                    val theme = jsonObject["background"] as Int
                    ClockLog.debug(TAG, "restore theme : $theme")
                    // The backed-up "background" is stored under the preference suffix "theme".
                    CoverWidgetHelper().putInt(theme, context, "BNR_CLOCK_WIDGET_SETTING", "theme$widgetId")
                }
                "showBackground" -> {
                    // Booleans travel as strings. toBoolean gives true only for "true", ignoring
                    // case; any other text gives false.
                    val showBackground = jsonObject.getString("showBackground").toBoolean()
                    ClockLog.debug(TAG, "restore showBackground : $showBackground")
                    CoverWidgetHelper().putBoolean(context, "BNR_CLOCK_WIDGET_SETTING", showBackground, "showBackground$widgetId")
                    // Default showSecondsHand to true when no value is stored for this widget
                    val showSecondsHandKey = "showSecondsHand$widgetId"
                    var hasShowSecondsHand = false
                    val sharedPreferences: SharedPreferences? =
                        if (context != null && !TextUtils.isEmpty("BNR_CLOCK_WIDGET_SETTING")) {
                            context.getSharedPreferences("BNR_CLOCK_WIDGET_SETTING", 0)
                        } else {
                            null
                        }
                    if (sharedPreferences != null && showSecondsHandKey != null) {
                        hasShowSecondsHand = sharedPreferences.contains(showSecondsHandKey)
                    }
                    // Writes true only when no value exists yet. A "showSecondsHand" entry handled
                    // later in the same object overwrites it.
                    if (!hasShowSecondsHand) {
                        ClockLog.debug("jdoe", "forcing true scloud")
                        CoverWidgetHelper().putBoolean(context, "BNR_CLOCK_WIDGET_SETTING", true, "showSecondsHand$widgetId")
                    }
                }
                "showSecondsHand" -> {
                    val showSecondsHand = jsonObject.getString("showSecondsHand").toBoolean()
                    ClockLog.debug(TAG, "restore showSecondsHand : $showSecondsHand")
                    CoverWidgetHelper().putBoolean(context, "BNR_CLOCK_WIDGET_SETTING", showSecondsHand, "showSecondsHand$widgetId")
                }
                "dark_mode" -> {
                    // The backed-up "dark_mode" becomes the "nightMode" preference. toString
                    // accepts either a string or a boolean value.
                    val nightMode = jsonObject["dark_mode"].toString().toBoolean()
                    ClockLog.debug(TAG, "restore nightMode : $nightMode")
                    CoverWidgetHelper().putBoolean(context, "BNR_CLOCK_WIDGET_SETTING", nightMode, "nightMode$widgetId")
                }
                "day_night_mode" -> {
                    // Only the digital, dual digital and dual analog types (0, 1, 4) apply this
                    // key, the same types the backup writes it for.
                    if (widgetType == WIDGET_TYPE_DIGITAL_CLOCK || widgetType == WIDGET_TYPE_DUAL_CLOCK_DIGITAL || widgetType == WIDGET_TYPE_DUAL_CLOCK_ANALOG) {
                        val dayNightMode = jsonObject["day_night_mode"].toString().toBoolean()
                        ClockLog.debug(TAG, "restore dayNightMode: $dayNightMode")
                        CoverWidgetHelper().putBoolean(context, "BNR_CLOCK_WIDGET_SETTING", dayNightMode, "dayNightMode$widgetId")
                    }
                }
                "widgetBackgroundShape" -> {
                    // getInt also accepts numeric strings, whereas the "as Int" casts used for the
                    // other int settings do not.
                    val style = jsonObject.getInt("widgetBackgroundShape")
                    ClockLog.debug(TAG, "restore widgetBackgroundStyle : $style")
                    CoverWidgetHelper().putInt(style, context, "BNR_CLOCK_WIDGET_SETTING", "widgetBackgroundShape$widgetId")
                }
                "analog_style" -> {
                    // Only the analog type (3) applies the style, and it is stored under
                    // "clockStyle".
                    if (widgetType == WIDGET_TYPE_ANALOG_CLOCK) {
                        val analogStyle = jsonObject["analog_style"] as Int
                        ClockLog.debug(TAG, "restore analogStyle : $analogStyle")
                        CoverWidgetHelper().putInt(analogStyle, context, "BNR_CLOCK_WIDGET_SETTING", "clockStyle$widgetId")
                    }
                }
                "isHijriEnable" -> {
                    val isHijriEnable = jsonObject.getString("isHijriEnable").toBoolean()
                    ClockLog.debug(TAG, "restore isEnableHijri : $isHijriEnable")
                    CoverWidgetHelper().putBoolean(context, "BNR_CLOCK_WIDGET_SETTING", isHijriEnable, "isHijriEnable$widgetId")
                }
                else -> break
            }
        }
    }

    /**
     * Writes one JSON record per app widget id of the given provider and appends it to items. It
     * advances the shared record counter once per widget.
     */
    @Throws(IOException::class)
    private fun backupWidgetSettingsData(context: Context, componentName: ComponentName, appWidgetManager: AppWidgetManager, type: Int, items: MutableList<BackupItem>, timestamp: Long) {
        val widgetIds = appWidgetManager.getAppWidgetIds(componentName)
        for (widgetId in widgetIds) {
            val jsonObject = JSONObject()
            // Incremented before use, so the first record of a backup gets id 1, matching
            // getHeader.
            mRecordIdForGetData++

            BedTimeAlarmHelper.putJson("widget_id", mConstantWidgetType * type + widgetId, jsonObject)
            // Opacity and background are written for every type.
            BedTimeAlarmHelper.putJson("opacity", CoverWidgetHelper.getTransparency(context, widgetId, type), jsonObject)

            // Types 1 and 4 pass 2 as the last getTheme argument, and all other types pass 3.
            val background = when (type) {
                WIDGET_TYPE_DUAL_CLOCK_DIGITAL, WIDGET_TYPE_DUAL_CLOCK_ANALOG -> CoverWidgetHelper.getTheme(context, widgetId, type, 2)
                else -> CoverWidgetHelper.getTheme(context, widgetId, type, 3)
            }
            BedTimeAlarmHelper.putJson("background", background, jsonObject)
            // Night mode falls back to true when no value is stored. It is written as a string for
            // restore to parse.
            BedTimeAlarmHelper.putJson("dark_mode", CoverWidgetHelper.getBoolean(context, CoverWidgetHelper.darkModeKey(widgetId, type), true).toString(), jsonObject)

            // The day/night and Hijri flags exist only for the digital, dual digital and dual
            // analog types.
            if (type == WIDGET_TYPE_DIGITAL_CLOCK || type == WIDGET_TYPE_DUAL_CLOCK_DIGITAL || type == WIDGET_TYPE_DUAL_CLOCK_ANALOG) {
                BedTimeAlarmHelper.putJson("day_night_mode", CoverWidgetHelper.isDayNightMode(context, widgetId, type).toString(), jsonObject)
                BedTimeAlarmHelper.putJson("isHijriEnable", CoverWidgetHelper.isHijriEnabled(context, widgetId, type).toString(), jsonObject)
            }

            // The analog clock style and the seconds-hand flag are written only for the analog
            // type.
            if (type == WIDGET_TYPE_ANALOG_CLOCK) {
                BedTimeAlarmHelper.putJson("analog_style", CoverWidgetHelper.getClockStyle(context, widgetId, type), jsonObject)
                // The seconds-hand value falls back to the device default when no value is stored
                // for this widget.
                val showSecondsByDefault = DeviceUtils.defaultShowSecondsHand()
                BedTimeAlarmHelper.putJson("showSecondsHand", CoverWidgetHelper.getBoolean(context, CoverWidgetHelper.getShowSecondsHandKey(widgetId, type), showSecondsByDefault).toString(), jsonObject)
            }

            // Every type except analog gets a background shape.
            if (type != WIDGET_TYPE_ANALOG_CLOCK) {
                BedTimeAlarmHelper.putJson("widgetBackgroundShape", CoverWidgetHelper.getBackgroundShape(context, widgetId, type), jsonObject)
            }

            // The alarm widgets (type 2) carry no showBackground flag.
            if (type != WIDGET_TYPE_ALARM) {
                BedTimeAlarmHelper.putJson("showBackground", CoverWidgetHelper.isShowBackground(context, widgetId, type).toString(), jsonObject)
            }

            // The header pairs the shared counter with the timestamp taken once per getData call.
            // The empty list means the record carries no files.
            items.add(BackupItem(BackupHeader(mRecordIdForGetData.toString(), timestamp), BackupPayload(jsonObject, ArrayList())))
            ClockLog.debug(TAG, "mRecordIdForGetData : $mRecordIdForGetData")
        }
    }
}
