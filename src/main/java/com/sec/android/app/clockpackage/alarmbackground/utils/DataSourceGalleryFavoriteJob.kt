/*
 * Fetches the favorite bucket and hands the raw list back through favoriteBucketDataList, so the
 * caller can read it after the call. It logs the bucket size, then adds a library folder built
 * under the FAVORITE reserved id to favouriteData.
 */
package com.sec.android.app.clockpackage.alarmbackground.utils

import com.sec.android.app.clockpackage.alarmbackground.model.FolderData
import kotlin.jvm.internal.Ref
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger

fun DataSourceGallery.loadFavoriteData(
    favoriteBucketDataList: Ref.ObjectRef<List<FolderData>>,
    favouriteData: MutableList<FolderData>
) {
    // favorite bucket data
    favoriteBucketDataList.element = getFavoriteBucket()
    AlarmLogger.info(
        favoriteBucketDataList.element.size,
        "favorite count: ",
        "DataSourceGallery"
    )

    // An empty bucket adds nothing to favouriteData, though the ObjectRef still receives the empty
    // list.
    if (favoriteBucketDataList.element.isNotEmpty()) {
        favouriteData += buildLibraryFolder(
            DataSourceGallery.ReservedBucket.FAVORITE.id,
            favoriteBucketDataList.element
        )
    }
}
