/*
 * Fetches the video bucket and writes it into videoBucketDataList for the caller to read, then
 * logs its size. If the bucket is non-empty, it adds a library folder built under the VIDEO
 * reserved id to videoData.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils

import com.sec.android.app.clockpackage.alarmbackground.model.FolderData
import kotlin.jvm.internal.Ref
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger

fun DataSourceGallery.loadVideoData(
    videoBucketDataList: Ref.ObjectRef<List<FolderData>>,
    videoData: MutableList<FolderData>
) {
    // video bucket data
    videoBucketDataList.element = getVideoBucket()
    AlarmLogger.info(
        videoBucketDataList.element.size,
        "video count: ",
        "DataSourceGallery"
    )

    // An empty bucket leaves videoData untouched, while the ObjectRef still holds the empty list.
    if (videoBucketDataList.element.isNotEmpty()) {
        videoData += buildLibraryFolder(
            DataSourceGallery.ReservedBucket.VIDEO.id,
            videoBucketDataList.element
        )
    }
}
