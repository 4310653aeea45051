/*
 * Defines the transit balance reminder document. It holds a card title, a card message, a card
 * image and an optional reload-button action. These sit on top of the shared insight fields, which
 * the constructor forwards to AppDomainDataDocument together with SCHEMA_TYPE_VERSION. The nested
 * Builder collects values through chainable setters in any order, and build() then checks the
 * required card fields before constructing the document.
 */
package com.samsung.android.sdk.aisuggestion.schema.wallet.transit

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument
import com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument

/**
 * Only the card fields are kept here as read-only properties. namespace, reasonDescription and the
 * two insight message texts are constructor parameters handed to the superclass. A null
 * cardReloadButtonClickAction means the card has no reload action.
 */
class TransitBalanceReminderDataDocument(
    namespace: String = "ContextualInsightData",
    reasonDescription: String = "",
    insightMessageTitle: String = "",
    insightMessageDescription: String = "",
    val cardTitle: String,
    val cardMessage: String,
    val cardImage: ImageResourceDataDocument,
    val cardReloadButtonClickAction: PotentialActionDataDocument?,
) : AppDomainDataDocument(namespace, SCHEMA_TYPE_VERSION, reasonDescription, insightMessageTitle, insightMessageDescription) {
    companion object {
        /**
         * Every instance passes this constant to the superclass constructor as its version
         * argument.
         */
        const val SCHEMA_TYPE_VERSION: Long = 7L
        const val SCHEMA_TYPE: String = "ContextualInsightData:TransitBalanceReminder"
    }

    /**
     * The fields are nullable and mutable so that setters can run in any order. Because this is a
     * data class, two builders with equal field values compare equal and can be copied.
     */
    data class Builder(
        var insightMessageTitle: String? = null,
        var insightMessageDescription: String? = null,
        var cardTitle: String? = null,
        var cardMessage: String? = null,
        var cardImage: ImageResourceDataDocument? = null,
        var cardReloadButtonClickAction: PotentialActionDataDocument? = null,
    ) {
        fun insightMessageTitle(insightMessageTitle: String): Builder = apply { this.insightMessageTitle = insightMessageTitle }

        fun insightMessageDescription(insightMessageDescription: String): Builder = apply { this.insightMessageDescription = insightMessageDescription }

        fun cardTitle(cardTitle: String): Builder = apply { this.cardTitle = cardTitle }

        fun cardMessage(cardMessage: String): Builder = apply { this.cardMessage = cardMessage }

        fun cardImage(cardImage: ImageResourceDataDocument): Builder = apply { this.cardImage = cardImage }

        /**
         * Accepts null, so a caller can clear an action that was set earlier.
         */
        fun cardReloadButtonClickAction(cardReloadButtonClickAction: PotentialActionDataDocument?): Builder =
            apply {
                this.cardReloadButtonClickAction = cardReloadButtonClickAction
            }

        /**
         * Throws IllegalArgumentException at the first missing required field, checked in the
         * order cardTitle, cardMessage, cardImage. For example, a builder with only cardTitle set
         * throws "cardMessage is required". Missing insight texts become empty strings. namespace
         * and reasonDescription keep the constructor defaults, since the builder never sets them.
         */
        fun build(): TransitBalanceReminderDataDocument =
            TransitBalanceReminderDataDocument(
                insightMessageTitle = insightMessageTitle ?: "",
                insightMessageDescription = insightMessageDescription ?: "",
                cardTitle = cardTitle ?: throw IllegalArgumentException("cardTitle is required"),
                cardMessage = cardMessage ?: throw IllegalArgumentException("cardMessage is required"),
                cardImage = cardImage ?: throw IllegalArgumentException("cardImage is required"),
                cardReloadButtonClickAction = cardReloadButtonClickAction,
            )
    }
}
