/*
 * Immutable region record of four Boolean flags alongside namespace and id.
 */
package com.samsung.android.weather.sync.appsearch.document

class RegionDocument(
    val namespace: String,
    val id: String,
    val isDomestic: Boolean,
    val isSupported: Boolean,
    val isPremium: Boolean,
    val isEnabled: Boolean,
)
