/*
 * Immutable content record with startTime and endTime as Long; id and iD are separate properties
 * that differ only by letter case.
 */
package com.samsung.android.weather.sync.appsearch.document

class ContentDocument(
    val namespace: String,
    val id: String,
    val key: String,
    val iD: String,
    val contentType: Int,
    val title: String,
    val summary: String,
    val narrative: String,
    val thumbnail: String,
    val linkUrl: String,
    val moreUrl: String,
    val startTime: Long,
    val endTime: Long,
)
