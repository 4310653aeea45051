/*
 * Holds an alert insight about a named routine: its name, its routine actions and optional
 * suggested actions, plus message texts passed up to AppDomainDataDocument together with
 * SCHEMA_TYPE_VERSION. The nested Builder gathers these values through chainable setters, and
 * build() turns them into a document, failing if name or routineActions was never set.
 */
package com.samsung.android.sdk.aisuggestion.schema.routines

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument

class RoutineDeviceDeviationAlertDataDocument (
    namespace: String = "ContextualInsightData",
    reasonDescription: String = "",
    insightMessageTitle: String = "",
    insightMessageDescription: String = "",
    public val name: String,
    public val routineActions: List<RoutineActionDataDocument>,
    public val suggestedActions: List<PotentialActionDataDocument>?,
) : AppDomainDataDocument(namespace, SCHEMA_TYPE_VERSION, reasonDescription, insightMessageTitle, insightMessageDescription)
{
    companion object {
        const val SCHEMA_TYPE: String = "ContextualInsightData:RoutineDeviceDeviationAlert"
        const val SCHEMA_TYPE_VERSION: Long = 7;
    }

    /**
     * Title and description start as null and become "" in build(), while reasonDescription is
     * passed on unchanged.
     */
    public data class Builder (
        var reasonDescription: String = "",
        var name: String? = null,
        var insightMessageTitle: String? = null,
        var insightMessageDescription: String? = null,
        var routineActions: List<RoutineActionDataDocument>? = null,
        var suggestedActions: List<PotentialActionDataDocument>? = null,
    ){
        public fun name(name: String) : Builder = apply { this.name = name }
        public fun routineActions(routineActions: List<RoutineActionDataDocument>) : Builder{
            // require throws IllegalArgumentException for an empty list, so a list set through the
            // Builder is never empty; the class constructor itself does not check this.
            require(routineActions.isNotEmpty()) { "routineActions is empty!" }
            this.routineActions = routineActions;
            return this
        }
        public fun insightMessageTitle(insightMessageTitle: String) : Builder = apply{ this.insightMessageTitle = insightMessageTitle  }
        public fun insightMessageDescription(insightMessageDescription : String): Builder = apply {this.insightMessageDescription = insightMessageDescription }
        public fun suggestedActions(suggestedActions: List<PotentialActionDataDocument>) : Builder {
            // Unlike routineActions, this list is optional: if it is never set, build() passes
            // null on to the document.
            require(suggestedActions.isNotEmpty()) { "suggestedActions is empty!" }
            this.suggestedActions = suggestedActions;
            return this
        }

        /**
         * requireNotNull throws IllegalArgumentException with the given message; for example,
         * Builder().name("x").build() fails with "routineActions is required".
         */
        public fun build() : RoutineDeviceDeviationAlertDataDocument{
            return RoutineDeviceDeviationAlertDataDocument(
                reasonDescription = reasonDescription,
                insightMessageTitle = insightMessageTitle ?: "",
                insightMessageDescription = insightMessageDescription ?: "",
                name = requireNotNull(name) { "name is required" },
                routineActions =  requireNotNull(routineActions) { "routineActions is required" },
                suggestedActions = suggestedActions
            )
        }
    }

}
