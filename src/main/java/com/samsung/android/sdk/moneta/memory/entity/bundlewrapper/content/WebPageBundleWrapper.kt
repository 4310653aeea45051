/*
 * Carries a web page's id and a Bundle of its fields across a Parcel, then builds a WebPage from
 * them. writeToParcel sends the id string before the Bundle, so any reader must take them in that
 * same order.
 */
package com.samsung.android.sdk.moneta.memory.entity.bundlewrapper.content

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.sdk.moneta.memory.entity.content.WebPage
import com.samsung.android.sdk.moneta.memory.entity.wrapper.ContentWrapper

import f0.WidgetState

class WebPageBundleWrapper(val id: String, val properties: Bundle) : ContentWrapper() {
    companion object {
        const val BUNDLE_KEY_TITLE = "title"
        const val BUNDLE_KEY_URL = "url"
        const val BUNDLE_KEY_SEARCH_KEYWORD = "searchKeyword"
        const val BUNDLE_KEY_PAGE_CATEGORY = "pageCategory"
        @JvmField
        val CREATOR: Parcelable.Creator<WebPageBundleWrapper> = WidgetState(4)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeBundle(properties)
    }

    /**
     * Each missing key yields an empty string rather than null. For example, a Bundle holding only
     * a url gives a WebPage with a blank title, search keyword and category.
     */
    override fun toContent(): WebPage {
        return WebPage(
            id,
            properties.getString(BUNDLE_KEY_TITLE, ""),
            properties.getString(BUNDLE_KEY_URL, ""),
            properties.getString(BUNDLE_KEY_SEARCH_KEYWORD, ""),
            properties.getString(BUNDLE_KEY_PAGE_CATEGORY, "")
        )
    }
}
