/*
 * Lists the five core document classes in one fixed order, building a new list on each call. The
 * insight document holds the app-domain, ranking and tap-action documents, and the action document
 * holds an image document.
 */
package com.samsung.android.sdk.aisuggestion.schema

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument
import com.samsung.android.sdk.aisuggestion.schema.core.ContextualInsightDataDocument
import com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument
import com.samsung.android.sdk.aisuggestion.schema.core.PotentialActionDataDocument
import com.samsung.android.sdk.aisuggestion.schema.core.RankingMetaDataDocument

/** The document classes every card schema is built on; a publisher adds its own card kinds. */
object CoreDocumentClasses {
    @JvmStatic
    fun getClasses(): List<Class<*>> = listOf(
        ContextualInsightDataDocument::class.java,
        AppDomainDataDocument::class.java,
        PotentialActionDataDocument::class.java,
        ImageResourceDataDocument::class.java,
        RankingMetaDataDocument::class.java
    )
}
