package com.samsung.android.sdk.aisuggestion.schema.gallery

import com.samsung.android.sdk.aisuggestion.schema.core.AppDomainDataDocument

/**
 * Represents a document of GalleryRecapSuggestion data type.
 *
 * @param namespace The namespace of the schema.
 * @param insightMessageTitle The title of the insight message.
 * @param insightMessageDescription The description of the insight message.
 * @param recapVideoPath The path of the recap video.
 * @param recapVideoEndTime The recap video end time. Default 10.
 * @param recapVideoRepeat If set to true repeat the recap video. Default true.
 */
public class GalleryRecapSuggestionDataDocument (
    namespace: String = "ContextualInsightData",
    reasonDescription: String = "",
    insightMessageTitle: String = "",
    insightMessageDescription: String = "",
    public val recapVideoPath: String?,
    public val recapVideoEndTime: Long = 10,
    public val recapVideoRepeat: Boolean = true
) : AppDomainDataDocument(
    namespace, SCHEMA_TYPE_VERSION, reasonDescription, insightMessageTitle, insightMessageDescription
) {
    /**
     * The builder repeats the constructor defaults of 10 and true; keep both in step, or built and
     * directly constructed documents will differ. The superclass call passes arguments by
     * position, so the namespace, version, reason, title and description order must match its
     * parameters.
     */
    public companion object {
        /**
         * The schema type.
         */
        public const val SCHEMA_TYPE: String = "ContextualInsightData:GalleryRecapSuggestion"

        /**
         * The version of the schema type.
         */
        public const val SCHEMA_TYPE_VERSION: Long = 7L
    }

    /** A builder class for [GalleryRecapSuggestionDataDocument] for handling its various properties. */
    public data class Builder(
        public var insightMessageTitle: String? = null,
        public var insightMessageDescription: String? = null,
        public var recapVideoPath: String? = null,
        public var recapVideoEndTime: Long = 10,
        public var recapVideoRepeat: Boolean = true
    ) {
        /**
         * Sets the title of the insight message.
         *
         * @param insightMessageTitle The title of the insight message.
         * @return This Builder object to allow for chaining of calls to builder methods.
         */
        public fun insightMessageTitle(insightMessageTitle: String): Builder = apply {
            this.insightMessageTitle = insightMessageTitle
        }

        /**
         * Sets the description of the insight message.
         *
         * @param insightMessageDescription The description of the insight message.
         * @return This Builder object to allow for chaining of calls to builder methods.
         */
        public fun insightMessageDescription(insightMessageDescription: String): Builder = apply {
            this.insightMessageDescription = insightMessageDescription
        }

        /**
         * Sets the path of the recap video.
         *
         * @param recapVideoPath The path of the recap video.
         * @return This Builder object to allow for chaining of calls to builder methods.
         */
        public fun recapVideoPath(recapVideoPath: String): Builder = apply {
            // The setter takes a non-null String, so a path can be cleared only by assigning null
            // to the property directly.
            this.recapVideoPath = recapVideoPath
        }

        /**
         * Sets the recap video end time. Default 10.
         *
         * @param recapVideoEndTime The recap video end time. Default 10.
         * @return This Builder object to allow for chaining of calls to builder methods.
         */
        public fun recapVideoEndTime(recapVideoEndTime: Long): Builder = apply {
            // No range check is made; zero or negative values are stored as given.
            this.recapVideoEndTime = recapVideoEndTime
        }

        /**
         * Sets whether to repeat the recap video.
         *
         * @param recapVideoRepeat If set to true repeat the recap video. Default true.
         * @return This Builder object to allow for chaining of calls to builder methods.
         */
        public fun recapVideoRepeat(recapVideoRepeat: Boolean): Builder = apply {
            this.recapVideoRepeat = recapVideoRepeat
        }

        /**
         * Returns an instance of [GalleryRecapSuggestionDataDocument] created from the fields set on this builder.
         *
         * @return The [GalleryRecapSuggestionDataDocument].
         */
        public fun build(): GalleryRecapSuggestionDataDocument {
            // Unlike the required fields in the other builders, recapVideoPath is passed through
            // even when null, so build() never throws. An untouched builder yields a document with
            // no path, end time 10, repeat on and empty title and description.
            return GalleryRecapSuggestionDataDocument(
                insightMessageTitle = this.insightMessageTitle ?: "",
                insightMessageDescription = this.insightMessageDescription ?: "",
                recapVideoPath = this.recapVideoPath,
                recapVideoEndTime = this.recapVideoEndTime,
                recapVideoRepeat = this.recapVideoRepeat
            )
        }
    }
}
