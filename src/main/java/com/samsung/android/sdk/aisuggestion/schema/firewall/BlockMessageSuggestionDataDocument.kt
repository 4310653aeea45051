package com.samsung.android.sdk.aisuggestion.schema.firewall

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument

/**
 * Represents a document of BlockMessageSuggestion data type.
 *
 * @param namespace The namespace of the schema.
 * @param insightMessageTitle The title of the insight message.
 * @param insightMessageDescription The description of the insight message.
 * @param cardTitle The title of the card view.
 * @param cardContent The text of the card view.
 * @param detailAction The details of the detail action.
 */
public class BlockMessageSuggestionDataDocument(
    namespace: String = "ContextualInsightData",
    reasonDescription: String = "",
    insightMessageTitle: String = "",
    insightMessageDescription: String = "",
    public val cardTitle: String,
    public val cardContent: String,
    public val detailAction: PotentialActionDataDocument
) : AppDomainDataDocument(
    namespace = namespace,
    schemaTypeVersion = SCHEMA_TYPE_VERSION,
    reasonDescription = reasonDescription,
    insightMessageTitle = insightMessageTitle,
    insightMessageDescription = insightMessageDescription
) {
    /**
     * SCHEMA_TYPE is the default namespace joined to the type name with a colon. Every instance
     * passes SCHEMA_TYPE_VERSION to AppDomainDataDocument, so changing it changes the version of
     * all documents of this type.
     */
    public companion object {
        /**
         * The schema type.
         */
        public const val SCHEMA_TYPE: String = "ContextualInsightData:BlockMessageSuggestion"

        /**
         * The version of the schema type.
         */
        public const val SCHEMA_TYPE_VERSION: Long = 7L
    }

    /** A builder class for [BlockMessageSuggestionDataDocument] for handling its various properties. */
    public data class Builder(
        public var insightMessageTitle: String? = null,
        public var insightMessageDescription: String? = null,
        public var cardTitle: String? = null,
        public var cardContent: String? = null,
        public var detailAction: PotentialActionDataDocument? = null
    ) {
        /**
         * Sets the title of the insight message.
         *
         * @param insightMessageTitle The title of the insight message.
         * @return This Builder object to allow for chaining of calls to builder methods.
         */
        public fun insightMessageTitle(insightMessageTitle: String): Builder = apply {
            // Builder is a data class with public vars. copy() can branch a partly filled builder,
            // and fields can be assigned directly, bypassing these setters. A null assigned that
            // way to a required field is only caught in build().
            this.insightMessageTitle = insightMessageTitle
        }

        /**
         * Sets the description of the insight message.
         *
         * @param insightMessageDescription The description of the insight message.
         * @return This Builder object to allow for chaining of calls to builder methods.
         */
        public fun insightMessageDescription(insightMessageDescription: String): Builder = apply {
            this.insightMessageDescription = insightMessageDescription
        }

        /**
         * Sets the title of the card view.
         *
         * @param content The title of the card view.
         * @return This Builder object to allow for chaining of calls to builder methods.
         */
        public fun cardTitle(content: String): Builder = apply {
            this.cardTitle = content
        }

        /**
         * Sets the text of the card view.
         *
         * @param content The text of the card view.
         * @return This Builder object to allow for chaining of calls to builder methods.
         */
        public fun cardContent(content: String): Builder = apply {
            this.cardContent = content
        }

        /**
         * Sets the details of the detail action.
         *
         * @param detailAction The details of the detail action.
         * @return This Builder object to allow for chaining of calls to builder methods.
         */
        public fun detailAction(detailAction: PotentialActionDataDocument): Builder = apply {
            // detailAction has no fallback, so leaving it unset makes build() fail.
            this.detailAction = detailAction
        }

        /**
         * Returns an instance of [BlockMessageSuggestionDataDocument] created from the fields set on this builder.
         *
         * @return The [BlockMessageSuggestionDataDocument].
         * @throws IllegalArgumentException If [cardTitle], [cardContent], or [detailAction] is null.
         */
        public fun build(): BlockMessageSuggestionDataDocument {
            // Only cardTitle, cardContent and detailAction are mandatory; a missing title or
            // description becomes an empty string. The builder has no field for namespace or
            // reasonDescription, so built documents always get "ContextualInsightData" and an
            // empty reason.
            return BlockMessageSuggestionDataDocument(
                insightMessageTitle = this.insightMessageTitle ?: "",
                insightMessageDescription = this.insightMessageDescription ?: "",
                cardTitle = this.cardTitle ?: throw IllegalArgumentException("cardTitle is required"),
                cardContent = this.cardContent ?: throw IllegalArgumentException("cardContent is required"),
                detailAction = this.detailAction ?: throw IllegalArgumentException("detailAction is required")
            )
        }
    }
}
