/*
 * Turns media browser children into sections for a list. parseList groups consecutive items by
 * their group-title hint, and each section is led by a category header, with an optional first
 * section for the selected item. loadMoreDataUtil splices extra items into an existing flat list.
 */
package com.sec.android.app.clockpackage.alarm.model

import android.support.v4.media.MediaBrowserCompat.MediaItem
import android.text.TextUtils
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem.listItemType
import com.sec.android.app.clockpackage.common.util.Log

object SpotifyListParser {

    private const val TAG = "SpotifyListParser"

    private fun addItem(
        group: String?,
        list: ArrayList<SpotifyItem>,
        item: MediaItem,
        type: listItemType
    ) {
        // A header carrying the group name is added only while the section is empty, so every
        // section starts with exactly one TYPE_CATEGORY item with -1 as its last argument.
        if (list.isEmpty()) {
            list.add(
                SpotifyItem(
                    null,
                    null,
                    null,
                    group,
                    null,
                    listItemType.TYPE_CATEGORY,
                    -1
                )
            )
        }
        list.add(SpotifyItem(item, type))
    }

    @JvmStatic
    fun parseList(
        title: String,
        children: List<MediaItem>,
        selectedItem: SpotifyItem?
    ): ArrayList<ArrayList<SpotifyItem>> {
        // Empty children give an empty result even when selectedItem is set, so no title section
        // is built.
        if (children.isEmpty()) {
            return ArrayList()
        }
        val parsedList = ArrayList<ArrayList<SpotifyItem>>()
        // groupName starts as "" so the first non-empty group always opens a section. Only
        // consecutive runs merge, so groups A, A, B, A give three sections: [header A, a1, a2],
        // [header B, b1], [header A, a3].
        var groupName: String? = ""
        var list = ArrayList<SpotifyItem>()
        if (selectedItem != null) {
            val titleList = ArrayList<SpotifyItem>()
            titleList.add(
                SpotifyItem(
                    null,
                    null,
                    null,
                    title,
                    null,
                    listItemType.TYPE_CATEGORY,
                    -1
                )
            )
            titleList.add(selectedItem)
            parsedList.add(titleList)
        }
        var idx = 0
        val size = children.size
        while (idx < size) {
            val bundle = children[idx].description.extras
            val group = bundle?.getString("android.media.browse.CONTENT_STYLE_GROUP_TITLE_HINT")
            // Children without the group hint are skipped entirely and placed in no section.
            if (TextUtils.isEmpty(group)) {
                Log.d(TAG, "no Group for :" + children[idx].description)
            } else {
                if (groupName != group) {
                    groupName = group
                    if (!list.isEmpty()) {
                        parsedList.add(list)
                        list = ArrayList()
                    }
                }
                addItem(group, list, children[idx], listItemType.TYPE_DATA)
            }
            idx++
        }

        if (!list.isEmpty()) {
            parsedList.add(list)
        }
        return parsedList
    }

    @JvmStatic
    fun loadMoreDataUtil(spotifyData: ArrayList<SpotifyItem>, moreListData: ArrayList<SpotifyItem>, pos: Int): Int {
        var count = 0
        var index = pos
        // pos must be a valid index or removeAt throws. With moreListData of size 8, items 5 to 7
        // go in at pos, pos+1 and pos+2, and 3 is returned. A size of 5 or less only removes the
        // entry and returns 0.
        spotifyData.removeAt(index)
        val size = moreListData.size
        // Inserts the items from the sixth one on in place of the removed entry
        var i = 5
        while (i < size) {
            count++
            spotifyData.add(index, moreListData[i])
            i++
            index++
        }
        return count
    }
}
