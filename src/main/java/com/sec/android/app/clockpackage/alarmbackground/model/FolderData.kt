package com.sec.android.app.clockpackage.alarmbackground.model

import com.sec.android.app.clockpackage.alarmbackground.utils.DataSourceGallery

/**
 * One cell of the gallery row in the background library: a MediaStore folder (type 1200) with its
 * first items as thumbnails, or (type 0) the "more" cell that opens the whole gallery.
 */
data class FolderData(
    var type: Int = 1200,
    val folderId: Int = 0,
    var folderName: String = "",
    val bucketDataArrayList: ArrayList<DataSourceGallery.BucketData> = ArrayList(),
    val isAlbumFolder: Boolean = false
)
