/*
 * Maps a single category name to its RefreshingCategory constant by exact, case-sensitive name.
 * Unlike the list mapper, it does not trim whitespace first.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.model

import com.samsung.android.rubin.sdk.common.ContractMapperInterface

class RefreshingCategoryMapper : ContractMapperInterface<String, RefreshingCategory> {
    override fun map(from: String): RefreshingCategory {
        return try {
            RefreshingCategory.valueOf(from)
        } catch (e: IllegalArgumentException) {
            // Any name that matches no constant yields UNKNOWN instead of an exception.
            RefreshingCategory.UNKNOWN
        } catch (e: NullPointerException) {
            RefreshingCategory.UNKNOWN
        }
    }
}
