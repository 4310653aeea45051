/*
 * Mirrors the contract TPO category enum as the SDK's own type. Each constant wraps one contract
 * value, and fromContractCategory converts back by scanning the constants.
 */
package com.samsung.android.rubin.sdk.common

import com.samsung.android.rubin.inferenceengine.contextanalytics.models.monitor.TpoContextEvent

enum class TpoCategory(private val contractCategory: TpoContextEvent.TpoContext.Category) {

    UNKNOWN(TpoContextEvent.TpoContext.Category.UNKNOWN),
    TIME(TpoContextEvent.TpoContext.Category.TIME),
    PLACE(TpoContextEvent.TpoContext.Category.PLACE),
    OCCASION(TpoContextEvent.TpoContext.Category.OCCASION);

    companion object {
        fun fromContractCategory(contractCategory: TpoContextEvent.TpoContext.Category): TpoCategory {
            // Linear search over the four constants; a contract value that matches none of them
            // falls through to UNKNOWN.
            for (category in values()) {
                if (category.contractCategory == contractCategory) {
                    return category
                }
            }
            return UNKNOWN
        }
    }
}
