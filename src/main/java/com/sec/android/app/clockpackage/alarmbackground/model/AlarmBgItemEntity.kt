/*
 * Room row for the alertBg table, plus a bitmap kept only in memory.
 */
package com.sec.android.app.clockpackage.alarmbackground.model

import android.graphics.Bitmap
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * SQLite generates _id when a row is inserted with id 0.
 */
@Entity(tableName = "alertBg")
data class AlarmBgItemEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var id: Int,

    @ColumnInfo(name = "is_preload")
    var category: Int,

    @ColumnInfo(name = "uri")
    var uri: String?,

    @ColumnInfo(name = "type")
    var mediaType: Int,

    @ColumnInfo(name = "main_image_bound", defaultValue = "")
    var mainBound: String,

    @ColumnInfo(name = "cover_image_bound", defaultValue = "")
    var coverBound: String
) {
    /**
     * Declared in the class body, so it is not stored and is not part of equals, hashCode or copy.
     */
    @Ignore
    var mListThumbnailBitmap: Bitmap? = null

    /**
     * mediaType codes are 0 for image, 1 for video and 2 for gif; any other value makes all three
     * checks false.
     */
    fun isImage(): Boolean {
        return mediaType == 0
    }

    fun isGif(): Boolean {
        return mediaType == 2
    }

    fun isVideo(): Boolean {
        return mediaType == 1
    }

    override fun toString(): String {
        return "AlarmBgItemEntity(id=$id, category=$category, uri=$uri, mediaType=$mediaType, " +
            "mListThumbnailBitmap=$mListThumbnailBitmap, mainBound=$mainBound, coverBound=$coverBound)"
    }
}
