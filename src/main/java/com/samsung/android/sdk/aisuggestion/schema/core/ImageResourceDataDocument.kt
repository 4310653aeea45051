package com.samsung.android.sdk.aisuggestion.schema.core

/** An image that a card or an action shows, given by its URL (for example android.resource://). */
class ImageResourceDataDocument(val url: String) {

    class Builder {
        private var url: String? = null

        fun setUrl(url: String) = apply { this.url = url }

        /** Throws IllegalArgumentException when no URL was set. */
        fun build() = ImageResourceDataDocument(requireNotNull(url) { "url is required" })
    }
}
