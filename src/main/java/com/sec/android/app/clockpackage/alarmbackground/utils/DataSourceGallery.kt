package com.sec.android.app.clockpackage.alarmbackground.utils

import android.content.ContentUris
import android.content.Context
import android.os.Bundle
import android.provider.MediaStore
import com.sec.android.app.clockpackage.alarmbackground.model.FolderData

/**
 * The device's pictures and videos as the background library lists them, read from MediaStore: one
 * BucketData a file, grouped in folders (buckets), newest first.
 */
class DataSourceGallery(val context: Context) {
    /** One picture or video: its MediaStore id, folder, content uri (path) and mime type. */
    data class BucketData(
        val id: Long,
        val bucketId: Int,
        val bucketName: String,
        val path: String,
        val mimeType: String,
        val dateModified: Long = 0
    )

    /** Folders the library shows besides the device's own: recent, favourite and video items. */
    enum class ReservedBucket(val id: Int) {
        RECENT(-1),
        FAVORITE(-2),
        VIDEO(-3)
    }

    /** The items of one folder (all folders for bucket id 0), newest first, at most [limit]. */
    fun getFolderBucketData(folderId: Int, limit: Int = Int.MAX_VALUE): List<BucketData> {
        val list = ArrayList<BucketData>()
        val uri = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
        val selection = StringBuilder("(${MediaStore.Files.FileColumns.MEDIA_TYPE} = ? OR ${MediaStore.Files.FileColumns.MEDIA_TYPE} = ?)")
        val args = arrayListOf(
            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(),
            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()
        )
        if (folderId != 0) {
            selection.append(" AND ${MediaStore.MediaColumns.BUCKET_ID} = ?")
            args.add(folderId.toString())
        }
        val queryArgs = Bundle().apply {
            putString(android.content.ContentResolver.QUERY_ARG_SQL_SELECTION, selection.toString())
            putStringArray(android.content.ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, args.toTypedArray())
            putString(android.content.ContentResolver.QUERY_ARG_SQL_SORT_ORDER, "${MediaStore.MediaColumns.DATE_MODIFIED} DESC")
        }
        context.contentResolver.query(uri, COLUMNS, queryArgs, null)?.use { c ->
            while (c.moveToNext() && list.size < limit) {
                val id = c.getLong(0)
                val mime = c.getString(3) ?: continue
                val base = if (mime.startsWith("video")) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                list.add(BucketData(id, c.getInt(1), c.getString(2) ?: "", ContentUris.withAppendedId(base, id).toString(), mime, c.getLong(4)))
            }
        }
        return list
    }

    /** The folders holding pictures or videos, in the order of their newest item, at most [maxDataSize]. */
    fun getAllFolders(maxDataSize: Int): List<FolderData> {
        val folders = LinkedHashMap<Int, FolderData>()
        for (item in getFolderBucketData(0)) {
            val folder = folders.getOrPut(item.bucketId) {
                FolderData(folderId = item.bucketId, folderName = item.bucketName, isAlbumFolder = true)
            }
            if (folder.bucketDataArrayList.size < 4) folder.bucketDataArrayList.add(item)
            if (folders.size > maxDataSize) break
        }
        return folders.values.take(maxDataSize)
    }

    companion object {
        private val COLUMNS = arrayOf(
            MediaStore.MediaColumns._ID, MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.DATE_MODIFIED
        )
    }
}
