/*
 * Wraps a keyword's id and property Bundle so they can cross a Parcel as a ContentWrapper, then
 * rebuilds a Keyword from them. writeToParcel and the creator must keep the same order, the id
 * string first and the Bundle second, or reading shifts every field.
 */
package com.samsung.android.sdk.moneta.memory.entity.bundlewrapper.content

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.sdk.moneta.memory.entity.content.Category
import com.samsung.android.sdk.moneta.memory.entity.content.Keyword
import com.samsung.android.sdk.moneta.memory.entity.wrapper.ContentWrapper

internal class KeywordBundleWrapper(val id: String, val properties: Bundle) :
    ContentWrapper() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<KeywordBundleWrapper> =
            object : Parcelable.Creator<KeywordBundleWrapper> {
                override fun createFromParcel(parcel: Parcel) = KeywordBundleWrapper(
                    parcel.readString()!!,
                    parcel.readBundle(KeywordBundleWrapper::class.java.classLoader)!!
                )

                override fun newArray(size: Int) = arrayOfNulls<KeywordBundleWrapper>(size)
            }
        const val BUNDLE_KEY_KEYWORD = "keyword"
        const val BUNDLE_KEY_CATEGORY = "category"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Builds a placeholder Keyword with an empty id, keyword and category list, without reading id
     * or properties.
     */
    fun getUnknownContent() = Keyword(
        id = "",
        keyword = "",
        categories = listOf(),
    )

    override fun toContent(): Keyword {
        return Keyword(
            id = id,
            keyword = properties.getString(BUNDLE_KEY_KEYWORD, ""),
            categories = properties.getStringArrayList(BUNDLE_KEY_CATEGORY)?.map { name ->
                Category.entries.firstOrNull { it.name == name } ?: Category.UNKNOWN
            }?.toList() ?: emptyList(),
        )
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeBundle(properties)
    }
}
