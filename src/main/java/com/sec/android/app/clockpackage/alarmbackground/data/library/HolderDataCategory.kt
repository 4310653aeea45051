/*
 * Holds a library category together with its label and no-content string resource IDs.
 */
package com.sec.android.app.clockpackage.alarmbackground.data.library

data class HolderDataCategory(
    val stringId: Int,
    val noContentStringId: Int,
    val category: LibraryCategoryType
) {
    /**
     * Copies both IDs from the enum entry.
     */
    constructor(category: LibraryCategoryType) : this(
        category.stringId, category.noContentId, category
    )
}
