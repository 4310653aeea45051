/*
 * Holds a weight reading with its unit, a difference value and three image resources as an
 * AppDomainDataDocument. A Builder gathers these values through chained setters. Its build() then
 * demands every measurement and image, while the title and description may fall back to empty
 * strings. Each document passes SCHEMA_TYPE_VERSION to its base class.
 */
package com.samsung.android.sdk.aisuggestion.schema.health

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument
import com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument

class HealthBIADataDocument(
    namespace: String = "ContextualInsightData",
    reasonDescription: String = "",
    insightMessageTitle: String = "",
    insightMessageDescription: String = "",
    val weight: Double,
    val unit: String,
    val difference: Double,
    val indicatorIcon: ImageResourceDataDocument,
    val barChar: ImageResourceDataDocument,
    val trendsChart: ImageResourceDataDocument

) : AppDomainDataDocument(
    namespace,
    SCHEMA_TYPE_VERSION,
    reasonDescription,
    insightMessageTitle,
    insightMessageDescription,
) {
    /**
     * Keeps nullable copies of the constructor's arguments so that values can be set in any order.
     * Nulls are checked only when build() runs, not when a setter is called.
     */
    data class Builder(
        var insightMessageTitle: String? = null,
        var insightMessageDescription: String? = null,
        var weight: Double? = null,
        var unit: String? = null,
        var difference: Double? = null,
        var indicatorIcon: ImageResourceDataDocument? = null,
        var barChar: ImageResourceDataDocument? = null,
        var trendsChart: ImageResourceDataDocument? = null
    ) {
        fun insightMessageTitle(insightMessageTitle: String) = apply { this.insightMessageTitle = insightMessageTitle }
        fun insightMessageDescription(insightMessageDescription: String) = apply { this.insightMessageDescription = insightMessageDescription }
        fun setWeight(weight: Double) = apply { this.weight = weight }
        fun setUnit(unit: String) = apply { this.unit = unit }
        fun setDifference(difference: Double) = apply { this.difference = difference }
        fun setIndicatorIcon(indicatorIcon: ImageResourceDataDocument) = apply { this.indicatorIcon = indicatorIcon }
        fun setBarChar(barChar: ImageResourceDataDocument) = apply { this.barChar = barChar }
        fun setTrendsChart(trendsChart: ImageResourceDataDocument) = apply { this.trendsChart = trendsChart }

        /**
         * Required fields are checked in argument order, so only the first missing one is
         * reported. For example, with both unit and barChar unset, the thrown
         * IllegalArgumentException says "unit is required." and no document is created. Only the
         * title and description accept null here, and they become empty strings.
         */
        fun build() = HealthBIADataDocument(
            insightMessageTitle = insightMessageTitle ?: "",
            insightMessageDescription = insightMessageDescription ?: "",
            weight = weight ?: throw IllegalArgumentException("weight is required."),
            unit = unit ?: throw IllegalArgumentException("unit is required."),
            difference = difference ?: throw IllegalArgumentException("difference is required."),
            indicatorIcon = indicatorIcon ?: throw IllegalArgumentException("indicatorIcon is required."),
            barChar = barChar ?: throw IllegalArgumentException("barChar is required."),
            trendsChart = trendsChart ?: throw IllegalArgumentException("trendsChart is required.")
        )
    }

    /**
     * The schema type and version are constants on the class, so they can be read without building
     * a document.
     */
    companion object {
        const val SCHEMA_TYPE = "ContextualInsightData:HealthBIA"
        const val SCHEMA_TYPE_VERSION = 7L
    }
}
