/*
 * Backs up and restores the links between cover-screen alarm and timer widgets and their alarms or
 * timer inputs, through the BackupRestoreHandler callbacks. On backup, getHeader counts the
 * instances of the four widget providers and emits one numbered header per instance. getData walks
 * the 2x2 and then 4x2 alarm widget ids, reads each widget's linked alarm or alarm group and wraps
 * it as a JSON payload, then runs the timer backup. On restore, setData passes each item to
 * addCoverWidgetRestoreData, which dispatches on the cover_widget_type field and writes the
 * mapping into the restore-side preference files. Record ids come from the shared counter
 * mRecordIdCount, which getHeader and getData each reset before counting up from 1.
 */
package com.sec.android.app.clockpackage.backuprestore.scloud

import android.annotation.SuppressLint
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle

import com.sec.android.app.clockpackage.alarmwidget.AlarmMultiCoverWidgetProvider2X2
import com.sec.android.app.clockpackage.alarmwidget.AlarmMultiCoverWidgetProvider4X2
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.timerwidget.TimerWidget2X2Provider
import com.sec.android.app.clockpackage.timerwidget.TimerWidget4X2Provider
import com.sec.android.app.clockpackage.utils.MultiCoverWidgetPrefType

import java.io.IOException

import org.json.JSONException
import org.json.JSONObject

import com.samsung.android.cloudbackup.BackupHeader
import com.samsung.android.cloudbackup.BackupItem
import com.samsung.android.cloudbackup.BackupPayload
import com.samsung.android.cloudbackup.BackupRestoreHandler
import com.samsung.android.cloudbackup.DownloadHelper
import com.sec.android.app.clockpackage.backuprestore.util.BedTimeAlarmHelper
import com.sec.android.app.clockpackage.commonwidget.ClockWidgetsPrefManager
import com.sec.android.app.clockpackage.timer.db.TimerDataBaseConstants

class CoverWidgetSCloudBackupRestore : BackupRestoreHandler {

    /**
     * Emits one header per placed widget across all four providers, numbered in provider order and
     * all stamped with the same timestamp. For example, two 2x2 alarm widgets and one 4x2 timer
     * widget give headers "1", "2" and "3".
     */
    override fun getHeader(context: Context, bundle: Bundle?): List<BackupHeader> {
        ClockLog.info(TAG, "getHeader()")
        val result: MutableList<BackupHeader> = ArrayList()
        val date = System.currentTimeMillis()
        val coverWidgetClassArray = arrayOf<Class<*>>(
            AlarmMultiCoverWidgetProvider2X2::class.java,
            AlarmMultiCoverWidgetProvider4X2::class.java,
            TimerWidget2X2Provider::class.java,
            TimerWidget4X2Provider::class.java
        )
        val coverWidgetClasses = coverWidgetClassArray.toList()
        var widgetCount = 0
        // Resets the shared counter so this call's numbering starts at 1.
        mRecordIdCount = 0
        val awm: AppWidgetManager = AppWidgetManager.getInstance(context)
        awm.let {
            for (coverWidgetClass in coverWidgetClasses) {
                // A null id array counts as zero widgets for that provider.
                widgetCount = awm.getAppWidgetIds(ComponentName(context, coverWidgetClass))?.size ?: 0

                // Adds one header per instance, advancing the shared counter each time.
                while (widgetCount != 0) {
                    mRecordIdCount++
                    val headerItem = BackupHeader((mRecordIdCount).toString(), date)
                    result.add(headerItem)
                    widgetCount--
                }
            }
        }
        ClockLog.info(TAG, "getHeader() : item count : " + result.size)
        return result
    }

    override fun getData(context: Context, backUpList: List<String>): List<BackupItem> {
        ClockLog.info(TAG, "getData(), cover widget backup started")

        // Restarts record numbering at 1 for this pass, whatever an earlier getHeader call left in
        // the counter.
        mRecordIdCount = 0
        val result: MutableList<BackupItem> = ArrayList()
        val date = System.currentTimeMillis()
        try {
            val awm = AppWidgetManager.getInstance(context)
            var appWidgetIds: IntArray? = awm.getAppWidgetIds(
                ComponentName(context, AlarmMultiCoverWidgetProvider2X2::class.java)
            )

            // The 2x2 widgets are processed first, so they get the lower record ids. A null id
            // array makes the !! throw, which the catch below absorbs.
            backupAlarmWidgetData(context, appWidgetIds!!, COVER_WIDGET_2X2, result, date)

            appWidgetIds = awm.getAppWidgetIds(
                ComponentName(
                    context,
                    AlarmMultiCoverWidgetProvider4X2::class.java
                )
            )

            backupAlarmWidgetData(context, appWidgetIds!!, COVER_WIDGET_4X2, result, date)

            backupTimerWidgetData(context, result, date)
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        ClockLog.info(TAG, "result size : " + result.size)
        return result
    }

    /**
     * Returns null, so no download paths are supplied for restore items.
     */
    override fun getDownloadPathMap(context: Context?, list: List<BackupItem?>?): Map<String, String>? = null

    /**
     * Restores the items in list order. It stops and returns false at the first null item or the
     * first exception. Items restored before that point stay written.
     */
    override fun setData(context: Context, restoreList: List<BackupItem?>, helper: DownloadHelper): Boolean {
        ClockLog.info(TAG, "setData(), restore starting, items size : " + restoreList.size)
        val size = restoreList.size
        for (i in 0 until size) {
            val restoreItem = restoreList[i]
            if (restoreItem == null) {
                ClockLog.info(TAG, "restoreItem : NO ITEM")
                return false
            } else {
                try {
                    ClockLog.info(TAG, "restore starting")
                    addCoverWidgetRestoreData(context, restoreItem)
                } catch (e: Exception) {
                    ClockLog.error(TAG, "Exception : $e")
                    return false
                }
            }
        }
        return true
    }

    /**
     * Always reports result 1, whatever the type.
     */
    override fun prepare(context: Context?, type: String?): Bundle {
        ClockLog.info(TAG, "prepare(), Type:" + type)
        val bundle = Bundle()
        bundle.putInt("result", 1)
        return bundle
    }

    /**
     * A type of exactly "Backup" returns at once; compareTo is case-sensitive. Any other type,
     * including null, tells the clock package's cover widgets that the restore is done, so they take
     * their restored alarms.
     */
    override fun finish(context: Context, type: String?, bundle: Bundle?) {
        ClockLog.info(TAG, "finish() type:" + type)
        if (type != null) {
            if (type.compareTo(BACKUP) == 0) {
                return
            }
        }
        context.sendBroadcast(Intent("android.appwidget.action.UPDATE_TIMER_SUB_WIDGETS").apply {
            setPackage("com.sec.android.app.clockpackage")
        })
    }

    /**
     * The cast throws ClassCastException if the payload is not a JSONObject, and get throws
     * JSONException if cover_widget_type is missing. Both reach setData's catch. Unknown type
     * values are skipped without error.
     */
    private fun addCoverWidgetRestoreData(context: Context, restoreItem: BackupItem) {
        val payload = restoreItem.payload
        val jsonData: JSONObject = payload.data as JSONObject

        when (jsonData.get(COVER_WIDGET_TYPE)) {
            TIMER_WIDGET -> restoreTimerCoverWidget(context, jsonData)
            ALARM_WIDGET, ALARM_WIDGET_ALARM_GROUP -> restoreAlarmCoverWidget(context, jsonData)
        }

    }

    private fun restoreTimerCoverWidget(context: Context, jsonData: JSONObject) {
        var widgetId: Int
        var widgetType: Int
        var inputMillis: Long
        ClockLog.info(TAG, "restoreTimerCoverWidget()")
        // All three keys must be present, or the record is skipped without error.
        if (jsonData.has(WIDGET_ID) && jsonData.has(WIDGET_TYPE) && jsonData.has(INPUT_MILLIS)) {
            // Going through toString accepts the value whether it was stored as a number or as a
            // string.
            widgetId = jsonData.get(WIDGET_ID).toString().toInt()
            widgetType = jsonData.get(WIDGET_TYPE).toString().toInt()
            inputMillis = jsonData.get(INPUT_MILLIS).toString().toLong()

            ClockLog.info(
                TAG,
                "Widget Id:" + widgetId + ", widget type: " + widgetType + ", inputMillis: " + inputMillis
            )
            // Widget type 0 selects the 2x2 timer restore file; any other value selects the 4x2
            // file.
            val editor: SharedPreferences.Editor = context.getSharedPreferences(
                getMultiCoverWidgetPrefTypeForRestore(widgetType, isTimerCoverWidget = true).prefName,
                Context.MODE_PRIVATE
            ).edit()

            // Keyed by widget id; commit writes synchronously before the next item is handled.
            editor.putLong(widgetId.toString(), inputMillis)
            editor.commit()
        }

    }

    /**
     * Translates the backed-up alarm id into the id of the matching restored alarm, then records
     * the widget-to-alarm mapping.
     */
    private fun restoreAlarmCoverWidget(context: Context, jsonData: JSONObject) {
        var newId: Int
        var oldId: String
        ClockLog.info(TAG, "restoreAlarmCoverWidget()")
        if (jsonData.has(WIDGET_ID) && jsonData.has(WIDGET_TYPE) && jsonData.has(ALARM_ID) && jsonData.has(COVER_WIDGET_TYPE)) {
            val widgetId = jsonData.get(WIDGET_ID).toString().toInt()
            val widgetType = jsonData.get(WIDGET_TYPE).toString().toInt()
            oldId = jsonData.get(ALARM_ID).toString()
            val alarmWidgetDataType = jsonData.get(COVER_WIDGET_TYPE)

            // Group widgets resolve through the alarm-group lookup and are registered as group
            // widgets; every other widget resolves through the single-alarm lookup.
            if (alarmWidgetDataType == ALARM_WIDGET_ALARM_GROUP) {
                newId = BedTimeAlarmHelper.getRestoredAlarmGroupId(context, oldId)
                BedTimeAlarmHelper.registerRestoredGroupWidget(widgetId, context)
            } else {
                newId = BedTimeAlarmHelper.getRestoredAlarmId(context, oldId)
                // Marks the restored widget as a single alarm widget (type 0)
                ClockLog.info("BNR_CLOCK_ALARM", "bnr_alarm : addBnRAlarmWidgetType() / oldWidgetId=$widgetId / type=0")
                // Written with apply, so this write is asynchronous, unlike the commit below.
                context.getSharedPreferences("BNR_ALARM_WIDGET_TYPE", Context.MODE_PRIVATE).edit()
                    .putInt(widgetId.toString(), 0).apply()
            }

            ClockLog.info(
                TAG,
                "widget id: " + widgetId + ", widget type: " + widgetType + ", oldId: " + oldId + ", newId: " + newId + ", alarmWidgetDataType: " + alarmWidgetDataType
            )

            // A result of -1 is treated as failure: no mapping is written and only an error is
            // logged.
            if (newId != -1) {
                // Uses the alarm restore file, because isTimerCoverWidget defaults to false.
                val editor: SharedPreferences.Editor = context.getSharedPreferences(
                    getMultiCoverWidgetPrefTypeForRestore(widgetType).prefName,
                    Context.MODE_PRIVATE
                ).edit()

                editor.putInt(widgetId.toString(), newId)
                editor.commit()
            } else {
                ClockLog.error(TAG, "Alarm widget for widgetId:$widgetId Failed, alarm id is -1")
            }
        }
    }

    /**
     * Maps column names to JSON keys and converts the value to a number. Unknown column names are
     * ignored. A non-numeric value throws NumberFormatException, which is not caught here.
     */
    private fun addData(key: String, value: String, jsonObj: JSONObject) {
        when (key) {
            COLUMN_NAME_APP_WIDGET_ID -> {
                try {
                    jsonObj.put(WIDGET_ID, value.toInt())
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            COLUMN_NAME_INPUT_MILLIS -> {
                try {
                    jsonObj.put(INPUT_MILLIS, value.toLong())
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
            COLUMN_NAME_WIDGET_TYPE -> {
                try {
                    jsonObj.put(WIDGET_TYPE, value.toInt())
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }
        }
    }

    private fun getTimerDbPath(context: Context): String {
        return context.getDatabasePath(TimerDataBaseConstants.DATABASE_NAME).path
    }

    /**
     * For each widget id, reads the linked alarm id from the backup-side preference file (-1 when
     * absent) and the linked group id. A widget with neither is skipped and uses no record id.
     */
    private fun backupAlarmWidgetData(context: Context, appWidgetIds: IntArray, widgetType: Int, result: MutableList<BackupItem>, date: Long) {
        for (widgetId in appWidgetIds) {
            val jsonObject = JSONObject()
            val sharedPref = context.getSharedPreferences(
                getMultiCoverWidgetPrefTypeForBackup(widgetType).prefName,
                Context.MODE_PRIVATE
            )
            // The preference file is chosen by the widget type passed in, the same for every id in
            // the loop.
            val alarmId = sharedPref.getInt(widgetId.toString(), -1)
            val alarmGroupId = ClockWidgetsPrefManager.getGroupAlarmId(widgetId, context)

            if (alarmId != -1 || alarmGroupId != -1) {
                ClockLog.info(
                    TAG,
                    "widgetId : $widgetId, alarmId : $alarmId, groupAlarmId : $alarmGroupId"
                )

                // A widget linked to an alarm group is backed up with the group's id
                if (alarmGroupId != -1) {
                    try {
                        jsonObject.put(ALARM_ID, alarmGroupId)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    try {
                        jsonObject.put(COVER_WIDGET_TYPE, ALARM_WIDGET_ALARM_GROUP)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                } else {
                    try {
                        jsonObject.put(ALARM_ID, alarmId)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    try {
                        jsonObject.put(COVER_WIDGET_TYPE, ALARM_WIDGET)
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

                // Advanced only for emitted items, so record ids stay consecutive across the 2x2
                // and 4x2 passes.
                mRecordIdCount++

                BedTimeAlarmHelper.putJson(WIDGET_ID, widgetId, jsonObject)
                BedTimeAlarmHelper.putJson(WIDGET_TYPE, widgetType, jsonObject)
                // Alarm records carry input_millis 0, so every record has the same set of fields.
                BedTimeAlarmHelper.putJson(INPUT_MILLIS, ZERO_MILLIS, jsonObject)

                val payload: BackupPayload? =
                    BackupPayload(jsonObject, ArrayList())
                // The header id is the counter's current value, e.g. "3" for the third emitted
                // alarm widget.
                val headerItem: BackupHeader? = BackupHeader((mRecordIdCount).toString(), date)
                val dataItem = BackupItem(headerItem, payload)
                result.add(dataItem)
                ClockLog.info(TAG, "mRecordIdForGetData : $mRecordIdCount")
            }
        }
    }

    /**
     * Opens the timer database inside a transaction and hands it to getTimerWidgetTable. Any
     * exception is logged and swallowed, so alarm items already in result are kept.
     */
    @SuppressLint("Recycle")
    private fun backupTimerWidgetData(context: Context, result: MutableList<BackupItem>, date: Long) {
        ClockLog.info(TAG, "backupTimerWidgetData()!!!!!!!!!!")
        val timerDbPath = getTimerDbPath(context)
        var db: SQLiteDatabase? = null
        try {
            db = SQLiteDatabase.openDatabase(
                timerDbPath,
                null,
                SQLiteDatabase.CREATE_IF_NECESSARY or SQLiteDatabase.OPEN_READONLY
            )
            db.beginTransaction()

            getTimerWidgetTable(db, result, date)

            db.setTransactionSuccessful()
            ClockLog.info(TAG, "Timer cover DB export Completed")
        } catch (e: Exception) {
            ClockLog.error(TAG, "Exception$e")
        } finally {
            // The transaction is ended when one is active, and the database is closed whenever it
            // is still open.
            if (db != null && db.isOpen) {
                if (db.inTransaction()) {
                    db.endTransaction()
                }
                db.close()
            }
        }
    }

    @SuppressLint("Range")
    private fun getTimerWidgetTable(db: SQLiteDatabase, result: MutableList<BackupItem>, date: Long) {
        db.rawQuery("SELECT * FROM timerWidget", null).use { cursor ->
            while (cursor.moveToNext()) {
                val jsonObject = JSONObject()
                for (column in arrayOf(COLUMN_NAME_APP_WIDGET_ID, COLUMN_NAME_WIDGET_TYPE, COLUMN_NAME_INPUT_MILLIS)) {
                    addData(column, cursor.getString(cursor.getColumnIndex(column)), jsonObject)
                }
                BedTimeAlarmHelper.putJson(COVER_WIDGET_TYPE, TIMER_WIDGET, jsonObject)
                mRecordIdCount++
                result.add(BackupItem(BackupHeader(mRecordIdCount.toString(), date), BackupPayload(jsonObject, ArrayList())))
            }
        }
    }

    /**
     * Chooses the restore-side preference file. Widget type 0 maps to the 2x2 file and any other
     * value to the 4x2 file, for timer or alarm as the flag selects.
     */
    private fun getMultiCoverWidgetPrefTypeForRestore(
        widgetType: Int,
        isTimerCoverWidget: Boolean = false
    ): MultiCoverWidgetPrefType {
        return if (isTimerCoverWidget) {
            if (widgetType == COVER_WIDGET_2X2) {
                MultiCoverWidgetPrefType.BNR_TIMER_2X2
            } else {
                MultiCoverWidgetPrefType.BNR_TIMER_4X2
            }
        } else {
            if (widgetType == COVER_WIDGET_2X2) {
                MultiCoverWidgetPrefType.BNR_ALARM_2X2
            } else {
                MultiCoverWidgetPrefType.BNR_ALARM_4X2
            }
        }

    }

    /**
     * Backup reads the ALARM_* preference files, while restore writes the BNR_* files chosen
     * above.
     */
    private fun getMultiCoverWidgetPrefTypeForBackup(widgetType: Int): MultiCoverWidgetPrefType {
        return if (widgetType == COVER_WIDGET_2X2) {
            MultiCoverWidgetPrefType.ALARM_2X2
        } else {
            MultiCoverWidgetPrefType.ALARM_4X2
        }
    }

    companion object {
        private const val TAG = "BNR_CLOCK_CoverWidgetSCloudBackupRestore"
        /**
         * Keys in each backed-up JSON payload; backup and restore must use the same strings.
         */
        private const val COVER_WIDGET_TYPE = "cover_widget_type"
        private const val WIDGET_ID = "widget_id"
        private const val WIDGET_TYPE = "widget_type"
        private const val ALARM_ID = "alarm_id"
        private const val INPUT_MILLIS = "input_millis"
        /**
         * Column names that addData maps to JSON keys.
         */
        const val COLUMN_NAME_APP_WIDGET_ID = "appWidgetId"
        const val COLUMN_NAME_WIDGET_TYPE = "widgetType"
        const val COLUMN_NAME_INPUT_MILLIS = "inputMillis"
        private const val NO_ALARM_ID = 0
        private const val BACKUP = "Backup"
        /**
         * Values of cover_widget_type; addCoverWidgetRestoreData dispatches on these strings.
         */
        private const val ALARM_WIDGET = "alarm_widget"
        private const val ALARM_WIDGET_ALARM_GROUP = "alarm_widget_alarm_group"
        private const val TIMER_WIDGET = "timer_widget"
        private const val ZERO_MILLIS = 0L
        /**
         * Lives in the companion object, so every instance shares one counter.
         */
        private var mRecordIdCount = 0
        /**
         * Widget type codes stored in the widget_type field and read back by the pref-type
         * lookups.
         */
        private const val COVER_WIDGET_2X2 = 0
        private const val COVER_WIDGET_4X2 = 1
    }
}
