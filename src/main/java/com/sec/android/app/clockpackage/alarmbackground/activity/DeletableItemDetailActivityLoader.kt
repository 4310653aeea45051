/*
 * Prepares bitmaps for a list of background items off the main thread, then queues main-thread
 * work that inserts each item into the adapter and finally refreshes the list and clears the
 * loading state.
 */
package com.sec.android.app.clockpackage.alarmbackground.activity

import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgItemEntity
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgCommonUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger

internal fun CoroutineScope.loadItems(items: List<AlarmBgItemEntity>, activity: DeletableItemDetailActivity) {
    var count = 0
    // Blocks until every entity has its bitmap, so each queued update below sees finished bitmaps.
    items.parallelStream().forEach { processEntity(activity, it) }

    // Positions are taken from a shared counter when each main-thread update runs
    items.forEach { item ->
        launch(
            Dispatchers.Main
        ) {
            activity.mUserAdapter.updateItem(item, count++)
        }
    }

    // Queued after the per-item updates; with three items, those updates take positions 0, 1 and 2
    // before this refresh runs.
    launch(Dispatchers.Main) {
        activity.apply {
            refreshList()

            AlarmLogger.debug(
                mUserAdapter.itemCount,
                "updateObservers() / mUserAdapter.size()=",
                TAG
            )
            changeDeleteString()
            setLoadingStatus(false)
        }
    }
}

private fun processEntity(activity: DeletableItemDetailActivity, entity: AlarmBgItemEntity) {
    // Images go through setBoundedBitmap; other entities get a thumbnail at the view model's
    // thumbnail size.
    if (entity.isImage) {
        activity.setBoundedBitmap(entity)
        return
    }

    entity.setMListThumbnailBitmap(
        AlarmBgCommonUtils.getThumbnailBitmap(
            activity.mContext!!, entity,
            activity.mDeletableItemViewModel.mThumbnailSize.width,
            activity.mDeletableItemViewModel.mThumbnailSize.height
        )
    )
}
