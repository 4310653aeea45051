/*
 * Defines a reminder-review document that carries a list of reminders and insight message text,
 * and a builder that creates it. The constructor passes its text fields and the fixed schema
 * version up to AppDomainDataDocument. The builder fills in blank strings for a title or
 * description that was not set, and it refuses an empty reminder list.
 */
package com.samsung.android.sdk.aisuggestion.schema.reminder

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument

class DailyReminderReviewDataDocument(
    namespace: String = "ContextualInsightData",
    reasonDescription: String = "",
    insightMessageTitle: String = "",
    insightMessageDescription: String = "",
    val reminders: List<ReminderDataDocument>
) : AppDomainDataDocument(
    namespace = namespace,
    schemaTypeVersion = SCHEMA_TYPE_VERSION,
    reasonDescription = reasonDescription,
    insightMessageTitle = insightMessageTitle,
    insightMessageDescription = insightMessageDescription,
) {
    companion object {
        const val SCHEMA_TYPE = "ContextualInsightData:DailyReminderReview"
        /**
         * Every instance sends this value to the superclass as its schemaTypeVersion, whatever
         * namespace it uses.
         */
        const val SCHEMA_TYPE_VERSION = 7L
    }

    /**
     * The fields are public vars, so callers can set them directly or through the chained setters.
     */
    data class Builder(
        var insightMessageTitle: String? = null,
        var insightMessageDescription: String? = null,
        var reminders: List<ReminderDataDocument> = emptyList(),
    ) {
        fun insightMessageDescription(insightMessageDescription: String) =
            apply { this.insightMessageDescription = insightMessageDescription }

        fun insightMessageTitle(insightMessageTitle: String) =
            apply { this.insightMessageTitle = insightMessageTitle }

        fun reminders(reminders: List<ReminderDataDocument>) =
            apply { this.reminders = reminders }

        /**
         * Namespace and reasonDescription keep their constructor defaults, and an empty reminders
         * list throws IllegalArgumentException.
         */
        fun build(): DailyReminderReviewDataDocument {
            return DailyReminderReviewDataDocument(
                insightMessageTitle = insightMessageTitle ?: "",
                insightMessageDescription = insightMessageDescription ?: "",
                reminders = reminders.takeIf { it.isNotEmpty() }
                    ?: throw IllegalArgumentException("reminders is empty")
            )
        }
    }
}
