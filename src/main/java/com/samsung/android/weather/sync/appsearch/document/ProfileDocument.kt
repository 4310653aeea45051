/*
 * Device profile that nests non-null contentRule and region documents, so both must be supplied;
 * it also adds minApiLevel, which ProfileEntity lacks.
 */
package com.samsung.android.weather.sync.appsearch.document

class ProfileDocument(
    val namespace: String,
    val id: String,
    val oneUiVersion: Int,
    val firstApiLevel: Int,
    val minApiLevel: Int,
    val countryCode: String,
    val salesCode: String,
    val contentRule: ContentRuleDocument,
    val region: RegionDocument,
)
