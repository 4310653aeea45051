package com.samsung.android.sdk.aisuggestion.schema.myfiles

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument
import com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument

/**
 * MyFilesUnusedApp data document.
 */
class MyFilesUnusedAppDataDocument(
    namespace: String = "ContextualInsightData",
    reasonDescription: String = "",
    insightMessageTitle: String = "",
    insightMessageDescription: String = "",
    /**
     * The app icon to display. Required by the builder.
     */
    val appIcon: ImageResourceDataDocument?,
    /**
     * The title to be displayed for the event.
     */
    val eventTitle: String?,
    /**
     * The description to be displayed for the event.
     */
    val eventDescription: String?,
    /**
     * The action to view unused apps. Required by the builder.
     */
    val viewAppsAction: PotentialActionDataDocument?
) : AppDomainDataDocument(
    namespace,
    SCHEMA_TYPE_VERSION,
    reasonDescription,
    insightMessageTitle,
    insightMessageDescription
) {

    /**
     * Every property starts as null so build can tell which fields were never set. The properties
     * are public vars, so they can also be assigned directly, which bypasses the non-null
     * parameters of the setters.
     */
    data class Builder(
        var insightMessageTitle: String? = null,
        var insightMessageDescription: String? = null,
        var appIcon: ImageResourceDataDocument? = null,
        var eventTitle: String? = null,
        var eventDescription: String? = null,
        var viewAppsAction: PotentialActionDataDocument? = null,
    ) {

        /**
         * Sets the insight message title of the domain when the insight is shown.
         *
         * @return This Builder object to allow for chaining of calls to builder methods.
         */
        fun insightMessageTitle(insightMessageTitle: String) = apply { this.insightMessageTitle = insightMessageTitle }

        /**
         * Sets the insight message description of the domain when the insight is shown.
         *
         * @return This Builder object to allow for chaining of calls to builder methods.
         */
        fun insightMessageDescription(insightMessageDescription: String) =
            apply { this.insightMessageDescription = insightMessageDescription }

        /**
         * Sets the app icon to display.
         *
         * @return This Builder object to allow for chaining of calls to builder methods.
         */
        fun appIcon(appIcon: ImageResourceDataDocument) = apply { this.appIcon = appIcon }

        /**
         * Sets the title to be displayed for the event.
         *
         * @return This Builder object to allow for chaining of calls to builder methods.
         */
        fun eventTitle(eventTitle: String) = apply { this.eventTitle = eventTitle }

        /**
         * Sets the description to be displayed for the event.
         *
         * @return This Builder object to allow for chaining of calls to builder methods.
         */
        fun eventDescription(eventDescription: String) = apply { this.eventDescription = eventDescription }

        /**
         * Sets the action to view unused apps.
         *
         * @return This Builder object to allow for chaining of calls to builder methods.
         */
        fun viewAppsAction(viewAppsAction: PotentialActionDataDocument) = apply { this.viewAppsAction = viewAppsAction }

        /**
         * Returns new [MyFilesUnusedAppDataDocument] instance.
         */
        fun build(): MyFilesUnusedAppDataDocument {
            // Unset insight title and description become empty strings. A missing appIcon or
            // viewAppsAction makes requireNotNull throw IllegalArgumentException with the given
            // message. Event title and description stay null when unset. reasonDescription and
            // namespace are never passed, so documents made by the builder always carry their
            // constructor defaults.
            return MyFilesUnusedAppDataDocument(
                insightMessageTitle = this.insightMessageTitle ?: "",
                insightMessageDescription = this.insightMessageDescription ?: "",
                appIcon = requireNotNull(this.appIcon) { "appIcon is required" },
                eventTitle = this.eventTitle,
                eventDescription = this.eventDescription,
                viewAppsAction = requireNotNull(this.viewAppsAction) { "viewAppsAction is required" }
            )
        }
    }

    companion object {
        const val SCHEMA_TYPE = "ContextualInsightData:MyFilesUnusedApp"
        /**
         * Always passed to the superclass as the schema version, because the constructor has no
         * parameter to override it.
         */
        const val SCHEMA_TYPE_VERSION = 7L
    }
}
