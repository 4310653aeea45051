/*
 * Top-level record that nests settings and profile; weathers is List<*>, so readers must cast its
 * elements.
 */
package com.samsung.android.weather.sync.appsearch.document

class WeatherDataDocument(
    val namespace: String,
    val id: String,
    val weathers: List<*>,
    val settings: SettingsDocument,
    val profile: ProfileDocument
)
