package com.samsung.android.sdk.aisuggestion.schema.core

/**
 * The app's own part of a contextual insight card: the reason and message that the card shows.
 * Each card kind extends it and adds its own fields and schema version.
 */
open class AppDomainDataDocument(
    val namespace: String = ContextualInsightDataDocument.NAMESPACE,
    val schemaTypeVersion: Long,
    val reasonDescription: String = "",
    val insightMessageTitle: String = "",
    val insightMessageDescription: String = ""
)
