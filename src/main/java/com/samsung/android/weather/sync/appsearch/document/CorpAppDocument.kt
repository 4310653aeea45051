/*
 * Immutable app record holding a package name, a certificate string, a version code, and
 * minVersion and maxVersion as Int.
 */
package com.samsung.android.weather.sync.appsearch.document

class CorpAppDocument(
    val namespace: String,
    val id: String,
    val name: String,
    val packageName: String,
    val versionCode: Int,
    val certificate: String,
    val minVersion: Int,
    val maxVersion: Int,
)
