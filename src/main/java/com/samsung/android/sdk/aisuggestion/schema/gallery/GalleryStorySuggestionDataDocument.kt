/*
 * Describes a gallery story suggestion as an AppDomainDataDocument that carries an optional image
 * list, story title and story period. Callers fill a Builder through chained setters and then call
 * build(). build() fills the inherited message fields, and the document always passes
 * SCHEMA_TYPE_VERSION up to its base class.
 */
package com.samsung.android.sdk.aisuggestion.schema.gallery

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument
import com.samsung.android.sdk.aisuggestion.schema.core.ImageResourceDataDocument

class GalleryStorySuggestionDataDocument(
    namespace: String = "ContextualInsightData",
    reasonDescription: String = "",
    insightMessageTitle: String = "",
    insightMessageDescription: String = "",
    val imageList: List<ImageResourceDataDocument>?,
    val storyTitle: String?,
    val storyPeriod: String?
) : AppDomainDataDocument(
    namespace,
    SCHEMA_TYPE_VERSION,
    reasonDescription,
    insightMessageTitle,
    insightMessageDescription,
) {
    /**
     * Every field starts as null, and each setter returns this same Builder through apply, so
     * calls can be chained in any order. Because it is a data class, it also gets equals and copy
     * over the values set so far.
     */
    data class Builder(
        var insightMessageTitle: String? = null,
        var insightMessageDescription: String? = null,
        var imageList: List<ImageResourceDataDocument>? = null,
        var storyTitle: String? = null,
        var storyPeriod: String? = null
    ) {
        fun insightMessageTitle(insightMessageTitle: String) = apply { this.insightMessageTitle = insightMessageTitle }
        fun insightMessageDescription(insightMessageDescription: String) = apply { this.insightMessageDescription = insightMessageDescription }
        fun imageList(imageList: List<ImageResourceDataDocument>) = apply { this.imageList = imageList }
        fun storyTitle(storyTitle: String) = apply { this.storyTitle = storyTitle }
        fun storyPeriod(storyPeriod: String) = apply { this.storyPeriod = storyPeriod }

        /**
         * A null title or description becomes an empty string, while the three story fields pass
         * through unchanged and may stay null. Namespace and reasonDescription are never set here,
         * so the constructor defaults apply.
         */
        fun build() = GalleryStorySuggestionDataDocument(
            insightMessageTitle = insightMessageTitle ?: "",
            insightMessageDescription = insightMessageDescription ?: "",
            imageList = imageList,
            storyTitle = storyTitle,
            storyPeriod = storyPeriod
        )
    }

    companion object {
        /**
         * The part before the colon matches the constructor's default namespace.
         */
        const val SCHEMA_TYPE = "ContextualInsightData:GalleryStorySuggestion"
        const val SCHEMA_TYPE_VERSION = 7L
    }
}
