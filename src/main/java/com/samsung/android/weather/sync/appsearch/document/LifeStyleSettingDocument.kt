/*
 * The constructor takes settingValue and enabled before namespace and id, unlike sibling
 * documents, so positional calls must keep that order.
 */
package com.samsung.android.weather.sync.appsearch.document

class LifeStyleSettingDocument(
    val settingValue: Int,
    val enabled: Boolean,
    val namespace: String,
    val id: String
)
