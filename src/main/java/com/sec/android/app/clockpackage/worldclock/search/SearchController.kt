/*
 * Runs a city search for the text typed into the search field. Two kinds: LegacySearchController
 * (the app's own catalogue) and SseSearchController (used where the device's search engine is
 * installed; it also lists the current country's cities while the field is empty).
 */
package com.sec.android.app.clockpackage.worldclock.search

interface SearchController {
    fun search(query: String)
}
