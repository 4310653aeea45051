/*
 * Search history list callbacks: item clicks pass a possibly null entity, delete clicks an int id,
 * and footer clicks nothing.
 */
package com.sec.android.app.clockpackage.alarm.callback

import com.sec.android.app.clockpackage.alarm.model.SpotifySearchEntity

interface SpotifySearchHistoryListItemClickListener {
    fun onItemClick(item: SpotifySearchEntity?)
    fun onDeleteIconClick(id: Int)
    fun onFooterClicked()
}
