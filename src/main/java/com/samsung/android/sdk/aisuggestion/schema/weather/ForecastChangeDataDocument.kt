/*
 * Holds a forecast change record as four read-only strings, plus three insight-message strings and
 * a namespace that go to the AppDomainDataDocument constructor along with schema version 8. The
 * nested Builder collects nullable values through chained setters, and build() turns them into a
 * document, so callers may set fields in any order and call build() last. title, type and
 * description must be set before build(); the insight-message strings and webLink fall back to
 * empty strings when unset.
 */
package com.samsung.android.sdk.aisuggestion.schema.weather

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument

/**
 * Sets forecast change data.
 */
class ForecastChangeDataDocument(
    namespace: String = "ContextualInsightData",
    /**
     * Description for insight message reason
     */
    reasonDescription: String = "",
    /**
     * Message title for insight
     */
    insightMessageTitle: String = "",
    /**
     * Description for insight message title
     */
    insightMessageDescription: String = "",
    /**
     * Title
     */
    val title: String = "",
    /**
     * Forecast change type
     */
    val type: String = "",
    /**
     * Forecast change description
     */
    val description: String = "",
    /**
     * Source link url for detail info
     */
    val webLink: String = "",
) : AppDomainDataDocument(
    namespace,
    SCHEMA_TYPE_VERSION,
    reasonDescription,
    insightMessageTitle,
    insightMessageDescription
) {

    companion object {
        /**
         * Given to the superclass as the schema version of every instance, whatever namespace is
         * passed.
         */
        const val SCHEMA_TYPE_VERSION = 8L
        const val SCHEMA_TYPE = "ContextualInsightData:ForecastChange"
    }

    /**
     * Each setter returns this same Builder through apply, so calls can be chained before build().
     */
    data class Builder(
        var insightMessageTitle: String? = null,
        var insightMessageDescription: String? = null,
        var title: String? = null,
        var type: String? = null,
        var description: String? = null,
        var webLink: String? = null,
    ) {
        fun insightMessageTitle(insightMessageTitle: String) = apply { this.insightMessageTitle = insightMessageTitle }
        fun insightMessageDescription(insightMessageDescription: String) =
            apply { this.insightMessageDescription = insightMessageDescription }

        fun title(title: String) = apply { this.title = title }
        fun type(type: String) = apply { this.type = type }
        fun description(description: String) = apply { this.description = description }
        fun webLink(webLink: String) = apply { this.webLink = webLink }

        /**
         * Throws IllegalArgumentException naming the first of title, type or description that is
         * still null; reasonDescription and namespace are not passed, so they keep their defaults
         * of an empty string and ContextualInsightData.
         */
        fun build() = ForecastChangeDataDocument(
            insightMessageTitle = insightMessageTitle.orEmpty(),
            insightMessageDescription = insightMessageDescription.orEmpty(),
            title = requireNotNull(title) { "title is required" },
            type = requireNotNull(type) { "type is required" },
            description = requireNotNull(description) { "description is required" },
            webLink = webLink.orEmpty()
        )
    }
}
