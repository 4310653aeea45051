/*
 * Describes a suggested routine as a schema document built on AppDomainDataDocument, carrying a
 * routine name, the actions that make it up and optional follow-up suggestions. Callers normally
 * fill a Builder through chained setters and then call build, which checks the required fields and
 * passes defaults to the constructor. The schema version constant is forwarded to the superclass
 * together with the namespace and the insight message texts.
 */
package com.samsung.android.sdk.aisuggestion.schema.routines

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument

class UsefulRoutineSuggestionDataDocument(
    namespace: String = "ContextualInsightData",
    reasonDescription: String = "",
    insightMessageTitle: String = "",
    insightMessageDescription: String = "",
    val name: String, // Required field
    val routineActions: List<RoutineActionDataDocument>, // Required field
    val suggestedActions: List<PotentialActionDataDocument>?
) : AppDomainDataDocument(
    namespace,
    SCHEMA_TYPE_VERSION,
    reasonDescription,
    insightMessageTitle,
    insightMessageDescription
) {

    companion object {
        const val SCHEMA_TYPE = "ContextualInsightData:UsefulRoutineSuggestion"
        /**
         * Passed to the superclass constructor for every instance; the Builder has no namespace
         * setting, so documents it builds keep the default namespace.
         */
        const val SCHEMA_TYPE_VERSION = 7L
    }

    /**
     * Builder class for [UsefulRoutineSuggestionDataDocument]
     */
    data class Builder(
        var reasonDescription: String = "",
        var name: String? = null,
        var insightMessageTitle: String? = null,
        var insightMessageDescription: String? = null,
        var routineActions: List<RoutineActionDataDocument>? = null,
        var suggestedActions: List<PotentialActionDataDocument>? = null
    ) {
        /**
         * Null title and description become empty strings, while a missing name or routineActions
         * throws IllegalArgumentException; for example, a Builder with only name set fails on
         * routineActions. suggestedActions is passed through unchanged, so it stays null when
         * never set.
         */
        fun build() = UsefulRoutineSuggestionDataDocument(
            reasonDescription = reasonDescription,
            insightMessageTitle = insightMessageTitle ?: "",
            insightMessageDescription = insightMessageDescription ?: "",
            name = name ?: throw IllegalArgumentException("name is required"),
            routineActions = routineActions
                ?: throw IllegalArgumentException("routineActions is required"),

            suggestedActions = suggestedActions
        )

        /**
         * Value for ContextualInsightData:insightMessageDescription property
         *
         */
        fun insightMessageDescription(insightMessageDescription: String): Builder {
            // Returns the same Builder so calls can be chained before build.
            this.insightMessageDescription = insightMessageDescription
            return this
        }

        /**
         * Value for ContextualInsightData:insightMessageTitle property
         *
         */
        fun insightMessageTitle(insightMessageTitle: String): Builder {
            this.insightMessageTitle = insightMessageTitle
            return this
        }

        /**
         * Value for ContextualInsightData:name property
         *
         * Defines the name of the routine
         * [Required]
         *
         */
        fun name(name: String) = apply { this.name = name }

        /**
         * Value for ContextualInsightData:routineActions property
         *
         * All the actions that form this UsefulRoutine
         * [Required]
         *
         */
        fun routineActions(routineActions: List<RoutineActionDataDocument>) = apply {
            // The emptiness check runs only in this setter; assigning the public routineActions
            // property directly skips it.
            if (routineActions.isEmpty()) throw IllegalArgumentException("routineActions is empty!")
            this.routineActions = routineActions
        }

        /**
         * Value for ContextualInsightData:suggestedActions property
         *
         * Defines the actions that should be suggested if this routine is relevant at this moment
         *
         */
        fun suggestedActions(suggestedActions: List<PotentialActionDataDocument>) = apply {
            // An empty list throws here, so to have no suggestions leave this unset and the
            // document gets null.
            if (suggestedActions.isEmpty()) throw IllegalArgumentException("suggestedActions is empty!")
            this.suggestedActions = suggestedActions
        }
    }
}
