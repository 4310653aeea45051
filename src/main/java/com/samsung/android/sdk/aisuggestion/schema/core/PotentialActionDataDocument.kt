package com.samsung.android.sdk.aisuggestion.schema.core

/**
 * An action chip of a card: its label, the intent URI it opens, an optional icon and the id under
 * which taps are fed back.
 */
class PotentialActionDataDocument(
    val name: String,
    val uri: String,
    val feedbackId: String?,
    val icon: ImageResourceDataDocument?
) {

    class Builder {
        private var name: String? = null
        private var uri: String? = null
        private var feedbackId: String? = null
        private var icon: ImageResourceDataDocument? = null

        fun setName(name: String) = apply { this.name = name }
        fun setUri(uri: String) = apply { this.uri = uri }
        fun setFeedbackId(feedbackId: String) = apply { this.feedbackId = feedbackId }
        fun setIcon(icon: ImageResourceDataDocument) = apply { this.icon = icon }

        /** Throws IllegalArgumentException when the name or the URI was never set. */
        fun build() = PotentialActionDataDocument(
            requireNotNull(name) { "name is required" },
            requireNotNull(uri) { "uri is required" },
            feedbackId,
            icon
        )
    }
}
