/*
 * A snapshot of a music app's browse tree, taken for the YouTube Music picker: each browsable child
 * of the root becomes one group, a category row titled with the child's name followed by the
 * child's playable items. takeBrowserSnapshot walks the tree (in the view model's scope, where the
 * picker launches it) and hands the groups to listener.
 */
package com.sec.android.app.clockpackage.alarm.model

import android.support.v4.media.MediaBrowserCompat
import android.support.v4.media.MediaBrowserCompat.MediaItem
import androidx.lifecycle.ViewModel
import com.sec.android.app.clockpackage.alarm.callback.MediaBrowseTreeListener
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem.listItemType
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class MediaBrowseTreeSnapshot(private val browser: MediaBrowserCompat) : ViewModel() {
    /** Gets the groups; cleared when the picker goes away, so a late snapshot is dropped. */
    var listener: MediaBrowseTreeListener? = null

    suspend fun takeBrowserSnapshot() {
        val groups = ArrayList<ArrayList<SpotifyItem?>>()
        for (child in children(browser.root)) {
            if (!child.isBrowsable) continue
            val group = ArrayList<SpotifyItem?>()
            group.add(SpotifyItem(child.description.title?.toString(), null, null, null, null, listItemType.TYPE_CATEGORY, -1))
            children(child.mediaId!!).filter { it.isPlayable }.forEach { group.add(SpotifyItem(it, listItemType.TYPE_DATA)) }
            if (group.size > 1) groups.add(group)
        }
        listener?.onMediaItemParsed(groups)
    }

    /** The children of one node, or none when the app reports an error for it. */
    private suspend fun children(parentId: String): List<MediaItem> = suspendCancellableCoroutine { done ->
        browser.subscribe(parentId, object : MediaBrowserCompat.SubscriptionCallback() {
            override fun onChildrenLoaded(id: String, children: List<MediaItem>) {
                browser.unsubscribe(parentId)
                if (done.isActive) done.resume(children)
            }

            override fun onError(id: String) {
                browser.unsubscribe(parentId)
                if (done.isActive) done.resume(emptyList())
            }
        })
    }
}
