/*
 * Single callback delivering parsed media items as a nullable list of lists, whose inner entries
 * may also be null.
 */
package com.sec.android.app.clockpackage.alarm.callback

import com.sec.android.app.clockpackage.alarm.model.SpotifyItem

import java.util.ArrayList

interface MediaBrowseTreeListener {
    fun onMediaItemParsed(result: ArrayList<ArrayList<SpotifyItem?>>?)
}
