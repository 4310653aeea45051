/*
 * Immutable lifestyle record: an Int code with title, description and state texts and a url.
 */
package com.samsung.android.weather.sync.appsearch.document

class LifeStyleDocument(
    val namespace: String,
    val id: String,
    val key: String,
    val code: Int,
    val titleText: String,
    val descriptionText: String,
    val stateText: String,
    val url: String,
)
