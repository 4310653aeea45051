package com.samsung.android.rubin.sdk.common

import com.samsung.android.rubin.inferenceengine.contextanalytics.models.monitor.TpoContextEvent

/**
 * It contains information about user context, for example: datetime,
 * place, occasion, etc. It is also possible to identify contextual
 * subcategories.
 */
interface TpoContext {

    /**
     * Returns the underlying contract TPO context.
     */
    fun getContractTpoContext(): TpoContextEvent.TpoContext

    /**
     * TPO contextual category, see [TpoCategory].
     */
    val category: TpoCategory
        get() = TpoCategory.fromContractCategory(
            getContractTpoContext().category ?: TpoContextEvent.TpoContext.Category.UNKNOWN
        )

    /**
     * TPO contextual subcategory, see [TpoSubCategory].
     */
    val subCategory: TpoSubCategory
        get() = TpoSubCategory.fromContractCategory(
            getContractTpoContext().subcategory ?: TpoContextEvent.TpoContext.Subcategory.UNKNOWN
        )
}
