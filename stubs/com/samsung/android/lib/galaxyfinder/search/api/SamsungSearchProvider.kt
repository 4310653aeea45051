/*
 * Stand-in for the Galaxy finder search library (not served): the provider base class that the
 * finder app queries and the result cards the app fills in. The finder asks
 * content://<authority>/search?query=<text>[&version=<n>]; query() runs the app's getSearchResult
 * and hands each card back as one cursor row, its intent written as an intent: URI.
 */
package com.samsung.android.lib.galaxyfinder.search.api

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal

abstract class SamsungSearchProvider : ContentProvider() {
    abstract fun getSearchResult(query: String, version: Int, queryData: Bundle, signal: CancellationSignal?): SearchResult
    abstract fun makeAppLaunchIntent(): Intent?
    abstract fun makeInAppSearchIntent(): Intent?

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        val text = uri.getQueryParameter("query") ?: return null
        val result = getSearchResult(text, uri.getQueryParameter("version")?.toIntOrNull() ?: 0, Bundle(), null)
        val cursor = MatrixCursor(COLUMNS)
        for (item in result.searchResultItemList) {
            cursor.addRow(arrayOf(item.key, item.title, item.text, item.query, item.intent.intent.toUri(Intent.URI_INTENT_SCHEME), item.group, item.actionUri))
        }
        return cursor
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    companion object {
        @JvmField
        val COLUMNS = arrayOf("key", "title", "text", "query", "intent", "group", "action_uri")
    }
}

/** The cards found for one query. */
open class SearchResult(val query: String) {
    val searchResultItemList: MutableList<SearchResultItem> = ArrayList()
}

/** A result shown as a list of cards. */
class SearchResultList(query: String) : SearchResult(query)

/** One card: its key, title, text, the query it answers, what a tap opens, its group and action URI. */
class SearchResultItem(
    val key: String, val title: String, val text: String, val query: String,
    val intent: IntentWrapper, val group: String, val actionUri: String
)

/** The intent a card launches. */
class IntentWrapper(val intent: Intent)
