/*
 * Turns a content URI and optional WHERE arguments into a table name, selection and selection
 * arguments. The path must have one segment, naming the table, or two, naming the table and a
 * numeric row id. Any other length throws IllegalArgumentException.
 */
package com.sec.android.app.clockpackage.timer.db

import android.content.ContentUris
import android.net.Uri
import android.text.TextUtils

public class TimerSqlArguments {

    @JvmField
    public var table: String? = null
    @JvmField
    public var selection: String? = null
    @JvmField
    public var selectionArgs: Array<out String?>? = null

    /**
     * Only a single-segment path is accepted here, and the selection stays null, so the whole
     * table is addressed.
     */
    public constructor(uri: Uri) {
        val pathSegments: List<String> = uri.pathSegments
        if (pathSegments.size != 1) {
            throw IllegalArgumentException("Invalid URI: $uri")
        } else {
            this.table = pathSegments.get(0)
            this.selection = null
            this.selectionArgs = null
        }
    }

    public constructor(uri: Uri, selection: String?, selectionArgs: Array<String?>?) {
        val pathSegments: List<String> = uri.pathSegments
        val size: Int = pathSegments.size
        if (size == 1) {
            this.table = pathSegments.get(0)
            this.selection = selection
            this.selectionArgs = selectionArgs
        } else if (size != 2) {
            throw IllegalArgumentException("Invalid URI: $uri")
        } else if (!TextUtils.isEmpty(selection)) {
            throw UnsupportedOperationException("WHERE clause not supported: $uri")
        } else {
            // A URI with an id segment addresses a single row
            this.table = pathSegments.get(0)
            // ContentUris.parseId reads the last segment as a long. For example, path items/5
            // gives table items and selection "id=5", and a non-numeric id makes parseId throw
            // NumberFormatException.
            this.selection = "id=" + ContentUris.parseId(uri)
            this.selectionArgs = null
        }
    }
}
