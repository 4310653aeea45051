/*
 * The search used where the device's search engine is installed. Queries are matched against the
 * city catalogue as the legacy search does; while the field is empty and the screen was opened for
 * the current location, the cities of that country are listed instead.
 */
package com.sec.android.app.clockpackage.worldclock.search

import com.google.android.material.appbar.AppBarLayout
import com.sec.android.app.clockpackage.worldclock.ui.activity.SearchBarActivity
import com.sec.android.app.clockpackage.worldclock.ui.view.SearchBarListView

class SseSearchController(
    activity: SearchBarActivity,
    state: SearchState,
    val appBarLayout: AppBarLayout?,
    val listView: SearchBarListView?,
    val countryCode: String?
) : LegacySearchController(activity, state, activity.searchEditText) {

    override fun search(query: String) {
        val trimmed = query.trim()
        if (trimmed.isEmpty() && state.isCurrentLocationListShowing && countryCode != null) {
            state.lastString = ""
            val names = listView?.getCountryCityList()
            listView?.refreshList(names)
            return
        }
        super.search(trimmed)
    }
}
