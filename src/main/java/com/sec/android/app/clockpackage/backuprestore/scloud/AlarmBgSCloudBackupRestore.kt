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
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgDataBase
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgItemEntity
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgRepo
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgCommonUtils
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.samsung.android.cloudbackup.BackupHeader
import com.samsung.android.cloudbackup.BackupItem
import com.samsung.android.cloudbackup.BackupPayload
import com.samsung.android.cloudbackup.BackupRestoreHandler
import com.samsung.android.cloudbackup.DownloadHelper
import com.sec.android.app.clockpackage.alarmbackground.utils.FileUtils
import com.sec.android.app.clockpackage.backuprestore.util.BedTimeAlarmHelper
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
        for (file in item.payload.files) {
            // The extension keeps its dot, so "bg.mp4" gives ".mp4". A name without a dot makes
            // indexOfLast return -1 and substring throw, which setData catches and turns into
            // false.
            val ext = file.name.substring(file.name.indexOfLast { it.equals('.') })
            // The flag is true only for the exact extension ".mp4".
            val dstFilePath = AlarmBgCommonUtils.getOutputFilePath(context, file.path, ext == ".mp4")
            val dstFile = File(dstFilePath)

            val baseName = dstFileName(dstFilePath)
            // Joins the destination's base name with the source extension: "/d/bg_2.jpg" with
            // ".jpg" gives "bg_2.jpg". Only the last file in the loop sets the name that the "uri"
            // key uses below.
            newFileName = baseName + ext
            ClockLog.i(TAG, "newFileName : $newFileName")
            val filePath: String? = downloadHelper.download(file.path, dstFile.path)

            // One failed download abandons the whole item before any row is inserted.
            if (filePath == null) {
                ClockLog.e(TAG, "Download failed!!!")
                return false
            }
        }
        val json = item.payload.data as JSONObject

        val keys: Iterator<*> = json.keys()
        // Any key missing from the JSON leaves its default here.
        val entry = AlarmBgItemEntity(-1, 1, "", 0, "", "")
        while (keys.hasNext()) {
            val key = keys.next() as String?
            if (key != null) {
                when (key) {
                    "_id" -> entry.id = json.getInt("_id")
                    "is_preload" -> entry.category = json.getInt("is_preload")
                    "uri" -> {
                        // The URI is rebuilt from the local folder and the downloaded file's name
                        // rather than taken from the backup. If no content uri can be made, the entry
                        // gets an empty string.
                        val filePath = getBgResourceFilepath(context) + File.separator + newFileName
                        val uri = try {
                            FileUtils.getContentUriFromPath(context, filePath)
                        } catch (e: Exception) {
                            null
                        }
                        entry.uri = uri?.toString() ?: ""
                    }
                    "type" -> entry.mediaType = json.getInt("type")
                    "main_image_bound" ->
                        entry.mainBound = json.getString("main_image_bound")
                    "cover_image_bound" ->
                        entry.coverBound = json.getString("cover_image_bound")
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
        mOldAlarmBgToNewIdMap[json.getInt("_id")] = id.toInt()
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
        val items = db.alarmBgDao().getAllItemList()
        items?.let {
            for (item in items) {
                // Every header gets the current time, not a time stored with the row.
                list.add(BackupHeader(item.id.toString(), System.currentTimeMillis()))
            }
        }
        ClockLog.i(TAG, "getHeader(), item count: ${list.size}")
        return list
    }

    override fun getData(context: Context, backupList: MutableList<String>): List<BackupItem> {
        var alarms: List<AlarmBgItemEntity>?
        ClockLog.i(TAG, "getData(), Alarm Background backup started")
        val items = mutableListOf<BackupItem>()
        val db = AlarmBgDataBase.getInstance(context.createDeviceProtectedStorageContext())
        alarms = db.alarmBgDao().getAllItemList()
        // A null result from getAll yields an empty list.
        alarms?.forEach { item ->
            val timeStamp = System.currentTimeMillis()
            val json = JSONObject()
            val list = arrayListOf<File>()
            BedTimeAlarmHelper.putJson("_id", item.id, json)
            BedTimeAlarmHelper.putJson("is_preload", item.category, json)
            BedTimeAlarmHelper.putJson("uri", item.uri ?: "", json)
            BedTimeAlarmHelper.putJson("type", item.mediaType, json)
            BedTimeAlarmHelper.putJson("main_image_bound", item.mainBound, json)
            BedTimeAlarmHelper.putJson("cover_image_bound", item.coverBound, json)
            // Joins the folder with the decoded URI from its last '/' onward: a URI ending in
            // "/bg1.jpg" gives the folder plus "/bg1.jpg". This assumes the file lives directly in
            // that folder, as restore places it there.
            val decodedUri = Uri.decode(item.uri)
            val slashIndex = decodedUri?.lastIndexOf('/') ?: -1
            if (slashIndex >= 0) {
                list.add(
                    File(
                        getBgResourceFilepath(context) +
                                decodedUri!!.substring(
                                    slashIndex
                                )
                    )
                )
            }
            items.add(
                BackupItem(
                    BackupHeader(item.id.toString(), timeStamp),
                    BackupPayload(json, list)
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
        ClockLog.i(TAG, "setData(), restore starting, items size : ${restoreList.size}")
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
                    ClockLog.e(TAG, "Exception : $e")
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
        // The backgrounds stored before the restore (ids below the first new one) are replaced:
        // each is deleted with its files, and a selection that pointed at it goes back to the
        // default.
        val alarmBgs = AlarmBgRepo.getByFirstKey(context, firstIndex)
        for ((id) in alarmBgs) {
            AlarmBgRepo.deleteAlertBgItem(id, context)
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
