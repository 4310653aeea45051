/*
 * Searches the city catalogue: every "city / country" label that holds the query (Hangul initial
 * consonants match their syllables), sorted by name, goes to the result list. An empty query
 * shows the current-location candidates again.
 */
package com.sec.android.app.clockpackage.worldclock.search

import android.widget.EditText
import com.sec.android.app.clockpackage.worldclock.model.CityInfoProvider
import com.sec.android.app.clockpackage.worldclock.ui.activity.SearchBarActivity
import com.sec.android.app.clockpackage.worldclock.viewmodel.KoreanMatcher
import java.util.Locale

open class LegacySearchController(
    val activity: SearchBarActivity,
    val state: SearchState,
    val editText: EditText?
) : SearchController {

    override fun search(query: String) {
        val trimmed = query.trim()
        state.lastString = trimmed
        if (trimmed.isEmpty()) {
            activity.searchBarListView?.refreshList(activity.currentLocationList)
            return
        }
        activity.searchBarListView?.refreshList(findCities(trimmed))
    }

    fun findCities(query: String): ArrayList<String> {
        if (!CityInfoProvider.isLoaded) CityInfoProvider.loadCities(activity)
        val pattern = query.lowercase(Locale.getDefault())
        val labels = CityInfoProvider.cityMap?.keys ?: emptySet()
        return labels.filter { KoreanMatcher.match(it.lowercase(Locale.getDefault()), pattern) >= 0 }
            .sorted().toCollection(ArrayList())
    }
}
