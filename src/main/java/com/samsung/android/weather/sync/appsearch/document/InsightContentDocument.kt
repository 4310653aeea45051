/*
 * Immutable insight record with several text variants, Int insightType and priority, and
 * serializedJson stored as a plain String.
 */
package com.samsung.android.weather.sync.appsearch.document

class InsightContentDocument(
    val namespace: String,
    val id: String,
    val key: String,
    val insightType: Int,
    val priority: Int,
    val title: String,
    val text: String,
    val shortText: String,
    val defaultText: String,
    val timeText: String,
    val serializedJson: String,
    val url: String,
)
