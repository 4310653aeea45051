/*
 * Names the string keys that command values are stored under; each is a compile-time constant, so
 * callers compile its text inline.
 */
package com.samsung.android.weather.api.command.impl

object Extra {

    const val LOCATION = "location_key"
    const val EXTERNAL_FROM = "externalFrom"
    const val FROM = "from"
    const val PACKAGE = "PACKAGE"
    const val GO_TO_DETAIL = "goToDetail"
    const val PACKAGE_NAME = "package_name"

    const val ICON_CODE = "icon_code"
    const val IS_DAY = "is_day"

    const val ANCHOR_TYPE = "type"
}
