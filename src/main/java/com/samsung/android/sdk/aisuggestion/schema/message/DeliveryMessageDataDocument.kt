/*
 * Holds one delivery message record (sender, time, snippet and detail action) under a fixed schema
 * type. It can be built directly or through a mutable Builder whose build call checks the required
 * fields, leaving namespace and schemaVersion at their defaults.
 */
package com.samsung.android.sdk.aisuggestion.schema.message

import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument

// Document class for ContextualInsightData:DeliveryMessage
class DeliveryMessageDataDocument(
    val namespace: String = "ContextualInsightData",
    val id: String,
    val schemaVersion: Long = 7,
    val sender: String,
    val timestamp: Long,
    val snippet: String,
    val detailAction: PotentialActionDataDocument
) {
    companion object {
        const val SCHEMA_TYPE: String = "ContextualInsightData:DeliveryMessage"
        /**
         * The constructor's schemaVersion default is a separate literal, so changing this constant
         * leaves that default at 7.
         */
        const val SCHEMA_TYPE_VERSION: Long = 7
    }

    data class Builder(
        var id: String? = "",
        var sender: String? = null,
        var timestamp: Long? = null,
        var snippet: String? = null,
        var detailAction: PotentialActionDataDocument? = null
    ) {
        /**
         * Each setter returns this same Builder so calls can be chained before build.
         */
        fun id(id: String) = apply { this.id = id }
        fun sender(sender: String) = apply { this.sender = sender }
        fun timestamp(timestamp: Long) = apply { this.timestamp = timestamp }
        fun snippet(snippet: String) = apply { this.snippet = snippet }
        fun detailAction(detailAction: PotentialActionDataDocument) = apply { this.detailAction = detailAction }
        /**
         * Fields are checked in declaration order, so the exception names the first null one; id
         * starts as an empty string, so skipping id() still builds.
         */
        fun build() = DeliveryMessageDataDocument(
            id = id ?: throw IllegalArgumentException("id is required"),
            sender = sender ?: throw IllegalArgumentException("sender is required"),
            timestamp = timestamp ?: throw IllegalArgumentException("timestamp is required"),
            snippet = snippet ?: throw IllegalArgumentException("snippet is required"),
            detailAction = detailAction ?: throw IllegalArgumentException("detailAction is required")
        )
    }
}
