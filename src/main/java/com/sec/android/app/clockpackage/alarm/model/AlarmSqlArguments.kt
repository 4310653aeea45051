/*
 * Turns a content URI into a table name and a WHERE selection for SQL calls. A one-segment URI
 * names the table and keeps the caller's selection. A two-segment URI such as alarm/5 gives table
 * alarm with selection "_id=5".
 */
package com.sec.android.app.clockpackage.alarm.model

import android.content.ContentUris
import android.net.Uri
import android.text.TextUtils

class AlarmSqlArguments {
    var table: String
    var selection: String?
    var selectionArgs: Array<String?>?
    constructor(uri: Uri) {
        val pathSegments = uri.pathSegments
        // Only a bare table URI is accepted here; anything else throws IllegalArgumentException.
        require(pathSegments.size == 1) { "Invalid URI: $uri" }
        table = pathSegments[0]
        selection = null
        selectionArgs = null
    }

    constructor(uri: Uri, selection: String?, selectionArgs: Array<String?>?) {
        val pathSegments = uri.pathSegments
        if (pathSegments.size == 1) {
            table = pathSegments[0]
            this.selection = selection
            this.selectionArgs = selectionArgs
        } else {
            // More than two segments, or none, also throw IllegalArgumentException.
            require(pathSegments.size == 2) { "Invalid URI: $uri" }
            // Combining a row id with a caller WHERE clause is refused.
            if (!TextUtils.isEmpty(selection)) {
                throw UnsupportedOperationException("WHERE clause not supported: $uri")
            }
            table = pathSegments[0]
            // parseId reads the last segment as a long, so alarm/12 gives "_id=12".
            this.selection = "_id=" + ContentUris.parseId(uri)
            this.selectionArgs = null
        }
    }
}
