/*
 * Immutable alert record in which expireTime is a Long, while issueTime and issueTimeZone are kept
 * as strings.
 */
package com.samsung.android.weather.sync.appsearch.document

class AlertDocument(
    val namespace: String,
    val id: String,
    val key: String,
    val detailKey: String,
    val description: String,
    val severity: Int,
    val expireTime: Long,
    val issueTime: String,
    val issueTimeZone: String,
    val linkURL: String,
)
