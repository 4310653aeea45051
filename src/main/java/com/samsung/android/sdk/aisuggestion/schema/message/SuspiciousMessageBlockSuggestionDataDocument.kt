/*
 * Describes a suggestion card for blocking a suspicious message: card title, card content and a
 * detail action, plus insight text held by the AppDomainDataDocument base. The constructor
 * forwards namespace, its own SCHEMA_TYPE_VERSION and the three text values to the base, so
 * callers cannot choose the schema version. The Builder gives the insight texts empty defaults and
 * requires the card fields.
 */
package com.samsung.android.sdk.aisuggestion.schema.message

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument

// Document class for ContextualInsightData:SuspiciousMessageBlockSuggestion
class SuspiciousMessageBlockSuggestionDataDocument(
    namespace: String = "ContextualInsightData",
    reasonDescription: String = "",
    insightMessageTitle: String = "",
    insightMessageDescription: String = "",

    val cardTitle: String,
    val cardContent: String,
    val detailAction: PotentialActionDataDocument
) : AppDomainDataDocument(
    namespace,
    SCHEMA_TYPE_VERSION,
    reasonDescription,
    insightMessageTitle,
    insightMessageDescription
) {
    companion object {
        const val SCHEMA_TYPE: String = "ContextualInsightData:SuspiciousMessageBlockSuggestion"
        /**
         * Passed to the base constructor as the schema version of every instance.
         */
        const val SCHEMA_TYPE_VERSION: Long = 7
    }

    /**
     * There is no setter for namespace or reasonDescription, so built documents keep the
     * constructor defaults for both.
     */
    data class Builder(
        var insightMessageTitle: String? = null,
        var insightMessageDescription: String? = null,
        var cardTitle: String? = null,
        var cardContent: String? = null,
        var detailAction: PotentialActionDataDocument? = null
    ) {
        fun insightMessageTitle(insightMessageTitle: String) = apply { this.insightMessageTitle = insightMessageTitle }
        fun insightMessageDescription(insightMessageDescription: String) = apply { this.insightMessageDescription = insightMessageDescription }
        fun cardTitle(content: String) = apply { this.cardTitle = content }
        fun cardContent(content: String) = apply { this.cardContent = content }
        fun detailAction(detailAction: PotentialActionDataDocument) = apply { this.detailAction = detailAction }
        /**
         * An unset insight title or description becomes an empty string, while a missing
         * cardTitle, cardContent or detailAction throws IllegalArgumentException, checked in that
         * order.
         */
        fun build() = SuspiciousMessageBlockSuggestionDataDocument(
            insightMessageTitle = insightMessageTitle ?: "",
            insightMessageDescription = insightMessageDescription ?: "",
            cardTitle = cardTitle ?: throw IllegalArgumentException("cardTitle is required"),
            cardContent = cardContent ?: throw IllegalArgumentException("cardContent is required"),
            detailAction = detailAction ?: throw IllegalArgumentException("detailAction is required")
        )
    }
}
