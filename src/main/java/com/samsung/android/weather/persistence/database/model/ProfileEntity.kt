/*
 * Numbers default to -1 and strings default to empty, but contentRuleEntity has no default and
 * must always be passed, even as null.
 */
package com.samsung.android.weather.persistence.database.model

data class ProfileEntity(
    val oneUiVersion: Int = -1,
    val firstApiLevel: Int = -1,
    val countryCode: String = "",
    val salesCode: String = "",
    val contentRuleEntity: ContentRuleEntity?,
)
