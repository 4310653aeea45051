/*
 * Immutable index record in which value is a Float, while minValue, maxValue, level and rank are
 * all Int.
 */
package com.samsung.android.weather.sync.appsearch.document

class IndexDocument(
    val namespace: String,
    val id: String,
    val key: String,
    val category: Int,
    val text: String,
    val value: Float,
    val level: Int,
    val rank: Int,
    val url: String,
    val minValue: Int,
    val maxValue: Int,
    val description: String,
)
