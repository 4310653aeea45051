/*
 * Names the background library categories, each with a label string resource and a no-content
 * string resource.
 */
package com.sec.android.app.clockpackage.alarmbackground.data.library

import com.sec.android.app.clockpackage.alarmbackground.R

/**
 * Every entry uses library_no_contents as its noContentId.
 */
enum class LibraryCategoryType(val stringId: Int, val noContentId: Int) {
    CUSTOM(R.string.alarm_bg_category_custom, R.string.library_no_contents),
    GALLERY(R.string.alarm_bg_category_gallery, R.string.library_no_contents),
    FEATURED(R.string.alarm_bg_category_featured, R.string.library_no_contents)
}
