/*
 * Defines the TransitKr insight document. It holds a card title, a card message and an optional
 * reload-button action on top of the shared insight fields, which are forwarded with
 * SCHEMA_TYPE_VERSION to AppDomainDataDocument. Its Builder collects values through chainable
 * setters, and build() enforces the required card text.
 */
package com.samsung.android.sdk.aisuggestion.schema.wallet.transit

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument

/**
 * Unlike the balance reminder document, this one carries no card image. A null reload action means
 * the card offers none.
 */
class TransitKrDataDocument(
    namespace: String = "ContextualInsightData",
    reasonDescription: String = "",
    insightMessageTitle: String = "",
    insightMessageDescription: String = "",
    val cardTitle: String,
    val cardMessage: String,
    val cardReloadButtonClickAction: PotentialActionDataDocument?,
) : AppDomainDataDocument(namespace, SCHEMA_TYPE_VERSION, reasonDescription, insightMessageTitle, insightMessageDescription) {
    companion object {
        const val SCHEMA_TYPE_VERSION: Long = 7L
        const val SCHEMA_TYPE: String = "ContextualInsightData:TransitKr"
    }

    data class Builder(
        var insightMessageTitle: String? = null,
        var insightMessageDescription: String? = null,
        var cardTitle: String? = null,
        var cardMessage: String? = null,
        var cardReloadButtonClickAction: PotentialActionDataDocument? = null,
    ) {
        fun insightMessageTitle(insightMessageTitle: String): Builder = apply { this.insightMessageTitle = insightMessageTitle }

        fun insightMessageDescription(insightMessageDescription: String): Builder = apply { this.insightMessageDescription = insightMessageDescription }

        fun cardTitle(cardTitle: String): Builder = apply { this.cardTitle = cardTitle }

        fun cardMessage(cardMessage: String): Builder = apply { this.cardMessage = cardMessage }

        /**
         * Uses an explicit return instead of apply, with the same effect: it stores the value,
         * null included, and returns this builder for chaining.
         */
        fun cardReloadButtonClickAction(cardReloadButtonClickAction: PotentialActionDataDocument?): Builder {
            this.cardReloadButtonClickAction = cardReloadButtonClickAction
            return this
        }

        /**
         * Throws IllegalArgumentException if cardTitle or cardMessage is still null, checking
         * cardTitle first. The insight title and description fall back to empty strings. namespace
         * and reasonDescription keep the constructor defaults, since the builder never sets them.
         */
        fun build(): TransitKrDataDocument =
            TransitKrDataDocument(
                insightMessageTitle = insightMessageTitle ?: "",
                insightMessageDescription = insightMessageDescription ?: "",
                cardTitle = cardTitle ?: throw IllegalArgumentException("card title is required"),
                cardMessage = cardMessage ?: throw IllegalArgumentException("card message is required"),
                cardReloadButtonClickAction = cardReloadButtonClickAction,
            )
    }
}
