/*
 * Backs up and restores alarm background entries, each a database row plus its media file, through
 * the BackupRestoreHandler callbacks. For backup, getHeader lists one header per row, and getData
 * turns each row into a JSON object paired with the file under the app's DCIM external files
 * folder. For restore, setData clears the shared companion state and then calls restoreAlarmBData
 * per item, which downloads the files, rebuilds the row, inserts it, and records the old-to-new id
 * mapping and the first new id. finish must come after setData, because it reads that first id to
 * start follow-up tasks for the restored rows.
 */
package com.sec.android.app.clockpackage.backuprestore.scloud

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import androidx.room.util.performBlocking
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgDataBase
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgDataBase_Impl
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgFileUtils
import com.sec.android.app.clockpackage.common.util.ClockLog
import df.BackupRestoreHandler
import df.DownloadHelper
import e4.FileUriHelper
import ef.BackupHeader
import ef.BackupItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lm.AlarmBgIdFilter
import rn.BedTimeAlarmHelper
import zl.LogUtil
import zm.AlarmBgEntry
import a0.ExceptionLogger
import `as`.AlarmBgInsertTask
import java.io.File
import java.util.ArrayList
import org.json.JSONException
import org.json.JSONObject

class AlarmBgSCloudBackupRestore : BackupRestoreHandler {

    private fun getBgResourceFilepath(context: Context): String {
        return context.getExternalFilesDir(Environment.DIRECTORY_DCIM).toString()
    }

    @Throws(JSONException::class)
    private fun restoreAlarmBData(context: Context, item: BackupItem, downloadHelper: DownloadHelper): Boolean {
        var newFileName = ""
        for (file in item.payload.second) {
            // The extension keeps its dot, so "bg.mp4" gives ".mp4". A name without a dot makes
            // indexOfLast return -1 and substring throw, which setData catches and turns into
            // false.
            val ext = file.name.substring(file.name.indexOfLast { it.equals('.') })
            // The flag is true only for the exact extension ".mp4".
            val dstFilePath = AlarmBgFileUtils.getNewBgFilePath(context, file.path, ext == ".mp4")
            val dstFile = File(dstFilePath)

            val subStr = dstFileName(dstFilePath)
            // Joins the destination's base name with the source extension: "/d/bg_2.jpg" with
            // ".jpg" gives "bg_2.jpg". Only the last file in the loop sets the name that the "uri"
            // key uses below.
            newFileName = subStr + ext
            ClockLog.i(TAG, "newFileName : $newFileName")
            val filePath: String? = downloadHelper.download(file.path, dstFile.path)

            // One failed download abandons the whole item before any row is inserted.
            if (filePath == null) {
                ClockLog.e(TAG, "Download failed!!!")
                return false
            }
        }
        val helper = item.payload.first

        val keys: Iterator<*> = helper.keys()
        // Any key missing from the JSON leaves its default here.
        val entry = AlarmBgEntry(-1, 1, "", 0, "", "")
        while (keys.hasNext()) {
            val key = keys.next() as String?
            if (key != null) {
                when (key) {
                    "_id" -> entry.id = helper.getInt("_id")
                    "is_preload" -> entry.isPreload = helper.getInt("is_preload")
                    "uri" -> {
                        // The URI is rebuilt from the local folder and the downloaded file's name
                        // rather than taken from the backup. If FileUriHelper throws, the entry
                        // gets an empty string.
                        val filePath = getBgResourceFilepath(context) + File.separator + newFileName
                        val uri = try {
                            FileUriHelper.getUriForFile(context, File(filePath))
                        } catch (e: Exception) {
                            null
                        }
                        val uriStr = uri?.toString() ?: ""
                        entry.uri = uriStr
                    }
                    "type" -> entry.type = helper.getInt("type")
                    "main_image_bound" ->
                        entry.mainImageBound = helper.getString("main_image_bound")
                    "cover_image_bound" ->
                        entry.coverImageBound = helper.getString("cover_image_bound")
                }
            }
        }

        ClockLog.i(TAG, "restored item : $entry")
        ClockLog.i("AlarmBgRepo", "addAlertBgItem(),  $entry")
        // The backed-up id is used only for logging. Zeroing it before insert means the id that
        // insert returns is what the map records.
        entry.id = 0
        val db = AlarmBgDataBase.getInstance(context.createDeviceProtectedStorageContext())
        val id = db.alarmBgDao().insert(entry)
        // Reads "_id" directly, so a backup without it throws JSONException after the row is
        // already inserted.
        mOldAlarmBgToNewIdMap[helper.getInt("_id")] = id.toInt()
        // Set only once per restore, since setData resets it to -1.
        if (mFirstInsertedAlarmBgId == -1) {
            mFirstInsertedAlarmBgId = id.toInt()
        }
        return true
    }

    // File name of the given path without directory and extension
    private fun dstFileName(dstFilePath: String?): String? {
        var s: String
        if (TextUtils.isEmpty(dstFilePath)) {
            s = ""
        } else {
            // Takes the text between the last '/' and the last '.': "/a/b/c.jpg" gives "c".
            s = dstFilePath!!.substring(
                dstFilePath.indexOfLast { it.equals('/') } + 1,
                dstFilePath.indexOfLast { it.equals('.') }
            )
            ClockLog.d("FileUtils", "getFileNameWithoutExt() / ret = $s")
        }
        return s
    }

    override fun prepare(context: Context, type: String?): Bundle {
        ClockLog.i(TAG, " Alarm Background prepare(), Type:" + type)
        // Always reports result 1 and does no other preparation.
        return Bundle().apply { putInt("result", 1) }
    }

    override fun getHeader(context: Context, bundle: Bundle?): List<BackupHeader> {
        ClockLog.i(TAG, "getHeader()")
        val list: MutableList<BackupHeader> = ArrayList()
        val db = AlarmBgDataBase.getInstance(context.createDeviceProtectedStorageContext())
        val items = db.alarmBgDao().getAll()
        items?.let {
            for (item in items) {
                // Every header gets the current time, not a time stored with the row.
                list.add(BackupHeader(item.id.toString(), System.currentTimeMillis()))
            }
        }
        LogUtil.logCount(list.size, "getHeader(), item count: ", TAG)
        return list
    }

    override fun getData(context: Context, backupList: MutableList<String>): List<BackupItem> {
        var alarms: List<AlarmBgEntry>?
        ClockLog.i(TAG, "getData(), Alarm Background backup started")
        val items = mutableListOf<BackupItem>()
        val db = AlarmBgDataBase.getInstance(context.createDeviceProtectedStorageContext())
        alarms = db.alarmBgDao().getAll()
        // A null result from getAll yields an empty list.
        alarms?.forEach { item ->
            val timeStamp = System.currentTimeMillis()
            val json = JSONObject()
            val list = arrayListOf<File>()
            BedTimeAlarmHelper.putJson("_id", item.id, json)
            BedTimeAlarmHelper.putJson("is_preload", item.isPreload, json)
            BedTimeAlarmHelper.putJson("uri", item.uri ?: "", json)
            BedTimeAlarmHelper.putJson("type", item.type, json)
            BedTimeAlarmHelper.putJson("main_image_bound", item.mainImageBound, json)
            BedTimeAlarmHelper.putJson("cover_image_bound", item.coverImageBound, json)
            // Joins the folder with the decoded URI from its last '/' onward: a URI ending in
            // "/bg1.jpg" gives the folder plus "/bg1.jpg". This assumes the file lives directly in
            // that folder, as restore places it there.
            list.add(
                File(
                    getBgResourceFilepath(context) +
                            Uri.decode(item.uri)?.substring(
                                item.uri!!.lastIndexOf('/')
                            )
                )
            )
            items.add(
                BackupItem(
                    BackupHeader(item.id.toString(), timeStamp),
                    Pair(json, list)
                )
            )
        }
        return items
    }

    override fun setData(
        context: Context?,
        restoreList: List<BackupItem?>,
        downloadHelper: DownloadHelper
    ): Boolean {
        LogUtil.logCount(restoreList.size, "setData(), restore starting, items size : ", TAG)
        // The companion fields outlive each call, so they are reset here so that finish sees only
        // this restore's results.
        mOldAlarmBgToNewIdMap.clear()
        mFirstInsertedAlarmBgId = -1
        for (item in restoreList) {
            // A null item or null context stops the loop with false. Rows inserted for earlier
            // items stay in the database.
            if (item != null && context != null) {
                try {
                    if (!restoreAlarmBData(context, item, downloadHelper)) return false
                } catch (e: Exception) {
                    ExceptionLogger.log(e, "Exception : ", TAG)
                    return false
                }
            } else {
                ClockLog.i(TAG, "restoreItem : NO ITEM")
                return false
            }
        }
        return true
    }

    override fun finish(context: Context, type: String?, bundle: Bundle?) {
        ClockLog.i(TAG, "finish() type:" + type)
        // Runs for every type except exactly "Backup", null included. It does nothing if no row
        // was inserted.
        if (type == null || type.compareTo(BACKUP) != 0) {
            if (mFirstInsertedAlarmBgId != -1) {
                updateAlarmBgDatabase(mFirstInsertedAlarmBgId, context)
            }
        }
    }

    private fun updateAlarmBgDatabase(firstIndex: Int, context: Context) {
        val db = AlarmBgDataBase.getInstance(context.createDeviceProtectedStorageContext())
        // Runs the AlarmBgIdFilter query synchronously on the device-protected database, starting
        // from the first new id.
        val alarmBgs = performBlocking(
            db.alarmBgDao().db as AlarmBgDataBase_Impl,
            true, false, AlarmBgIdFilter(firstIndex, 13)
        )
        // The destructuring takes each result's first component as the id. Each id gets its own
        // AlarmBgInsertTask launched on the main dispatcher.
        for ((id) in alarmBgs) {
            CoroutineScope(Dispatchers.Main).launch(block = AlarmBgInsertTask(id, 15, context, null))
        }
    }

    override fun getDownloadPathMap(context: Context?, items: MutableList<BackupItem>?) : Map<String, String>? {
        // Always returns null, so no download path mapping is supplied.
        return null
    }

    companion object {
        private const val TAG = "BNR_CLOCK_AlarmBgSCloudBackupRestore"

        /**
         * Keyed by the backed-up "_id" with the new database id as value, kept in insertion order.
         * It lives in the companion, so it is shared by all instances and stays public after
         * restore.
         */
        val mOldAlarmBgToNewIdMap: MutableMap<Int, Int> = LinkedHashMap()
        private var mFirstInsertedAlarmBgId = -1
        private const val BACKUP = "Backup"
    }
}
