/*
 * Holds a time-to-leave suggestion: a ttlInfo string, a schedule name and a directions action,
 * layered on the AppDomainDataDocument base, which receives namespace, reason, message texts and
 * SCHEMA_TYPE_VERSION. The nested Builder collects values through chained setters, and build()
 * defaults the message texts to empty strings and throws on a missing required field. Namespace
 * and reasonDescription have no Builder setter, so built documents keep the constructor defaults.
 */
package com.samsung.android.sdk.aisuggestion.schema.map

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument

/**
 * Only the last three parameters lack defaults, so direct construction must supply ttlInfo,
 * scheduleName and directionsAction.
 */
class TimeToLeaveSuggestionDataDocument(
    namespace: String = "ContextualInsightData",
    reasonDescription: String = "",
    insightMessageTitle: String = "",
    insightMessageDescription: String = "",
    val ttlInfo: String,
    val scheduleName: String,
    val directionsAction: PotentialActionDataDocument
) : AppDomainDataDocument(
    namespace,
    SCHEMA_TYPE_VERSION, // version
    reasonDescription,
    insightMessageTitle,
    insightMessageDescription
) {
    companion object {
        /**
         * Represents the schema type for this data document.
         */
        const val SCHEMA_TYPE = "ContextualInsightData:TimeToLeaveSuggestion"

        /**
         * Represents the schema version for this data document.
         */
        const val SCHEMA_TYPE_VERSION = 7L
    }

    /**
     * Every property is nullable so the builder can be filled in any order, and any null left at
     * build time is either defaulted or rejected.
     */
    data class Builder(
        var insightMessageTitle: String? = null,
        var insightMessageDescription: String? = null,
        var ttlInfo: String? = null,
        var scheduleName: String? = null,
        var directionsAction: PotentialActionDataDocument? = null
    ) {

        /**
         * Stores the value and returns this same builder so calls can chain, and a later call
         * overwrites an earlier one.
         */
        fun ttlInfo(ttlInfo: String): Builder {
            this.ttlInfo = ttlInfo
            return this
        }

        fun insightMessageTitle(insightMessageTitle: String): Builder {
            this.insightMessageTitle = insightMessageTitle
            return this
        }

        fun insightMessageDescription(insightMessageDescription: String): Builder {
            this.insightMessageDescription = insightMessageDescription
            return this
        }

        fun scheduleName(scheduleName: String): Builder {
            this.scheduleName = scheduleName
            return this
        }

        fun directionsAction(directionsAction: PotentialActionDataDocument): Builder {
            this.directionsAction = directionsAction
            return this
        }

        /**
         * Checks run in argument order, so with ttlInfo and directionsAction both unset the
         * exception names ttlInfo only.
         */
        fun build(): TimeToLeaveSuggestionDataDocument {
            return TimeToLeaveSuggestionDataDocument(
                insightMessageTitle = this.insightMessageTitle ?: "",
                insightMessageDescription = this.insightMessageDescription ?: "",
                ttlInfo = this.ttlInfo ?: throw IllegalArgumentException("ttlInfo is required"),
                scheduleName = this.scheduleName
                    ?: throw IllegalArgumentException("scheduleName is required"),
                directionsAction = this.directionsAction
                    ?: throw IllegalArgumentException("directionsAction is required")
            )
        }
    }
}
