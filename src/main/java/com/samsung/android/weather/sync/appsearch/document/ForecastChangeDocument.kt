/*
 * Unlike its sibling documents this is a data class, so equals, hashCode and copy work on field
 * values rather than on identity.
 */
package com.samsung.android.weather.sync.appsearch.document

data class ForecastChangeDocument(
    val namespace: String,
    val id: String,
    val uuid: String,
    val code: Int,
    val title: String,
    val description: String,
    val expireTime: Long,
    val webLink: String,
)
