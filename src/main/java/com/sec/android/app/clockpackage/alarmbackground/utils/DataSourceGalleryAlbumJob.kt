/*
 * Appends up to maxDataSize gallery folders from getAllFolders to the caller's albumData list.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils

import com.sec.android.app.clockpackage.alarmbackground.model.FolderData
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger

fun DataSourceGallery.loadAlbumData(
    albumData: MutableList<FolderData>,
    maxDataSize: Int
) {
    val albumDataList = getAllFolders(maxDataSize)
    albumData.addAll(albumDataList)

    // The logged count is the list's full size after appending, so it includes entries the caller
    // had already added.
    AlarmLogger.info(albumData.size, "album count: ", "DataSourceGallery")
}
