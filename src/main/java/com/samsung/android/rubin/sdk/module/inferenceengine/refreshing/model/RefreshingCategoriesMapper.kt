/*
 * Turns a comma-separated string of category names into a list of RefreshingCategory values, one
 * entry per piece, in input order.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.refreshing.model

import com.samsung.android.rubin.sdk.common.ContractMapperInterface

class RefreshingCategoriesMapper : ContractMapperInterface<String, List<RefreshingCategory>> {
    override fun map(from: String): List<RefreshingCategory> {
        val refreshingCategoryList: List<RefreshingCategory> =
            from.split(",").map { text ->
                val refreshingCategory= text.trim()
                try {
                    // Each piece is trimmed and then matched to a constant name exactly and
                    // case-sensitively. A piece that matches nothing becomes UNKNOWN without
                    // failing the whole list; this includes an empty piece from a trailing comma
                    // or empty input.
                    RefreshingCategory.valueOf(refreshingCategory)
                } catch (e: IllegalArgumentException) {
                    RefreshingCategory.UNKNOWN
                } catch (e: NullPointerException) {
                    RefreshingCategory.UNKNOWN
                }
            }
        return refreshingCategoryList
    }
}
