/*
 * Fetches the recent bucket, exposes it to the caller through recentBucketDataList and logs its
 * size. When the bucket has items, it appends the folder that buildLibraryFolder makes from them
 * under the RECENT reserved id to recentData.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils

import com.sec.android.app.clockpackage.alarmbackground.model.FolderData
import kotlin.jvm.internal.Ref
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger

fun DataSourceGallery.loadRecentData(
    recentBucketDataList: Ref.ObjectRef<List<FolderData>>,
    recentData: MutableList<FolderData>
) {
    // recent bucket data
    recentBucketDataList.element = getRecentBucket()
    AlarmLogger.info(
        recentBucketDataList.element.size,
        "recent count: ",
        "DataSourceGallery"
    )

    // With no recent items, recentData is left unchanged, but the empty list is still stored in
    // the ObjectRef.
    if (recentBucketDataList.element.isNotEmpty()) {
        recentData += buildLibraryFolder(
            DataSourceGallery.ReservedBucket.RECENT.id,
            recentBucketDataList.element
        )
    }
}
