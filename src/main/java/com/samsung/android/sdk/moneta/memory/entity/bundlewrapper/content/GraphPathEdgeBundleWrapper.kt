/*
 * Carries one graph-path edge across a Parcel as a raw Bundle and turns it into a GraphPathEdge
 * when asked. The creator and writeToParcel move only the Bundle, so every key in it travels
 * unchanged. toContent then reads the keys declared in the companion object, filling in empty
 * strings or false where a key is absent.
 */
package com.samsung.android.sdk.moneta.memory.entity.bundlewrapper.content

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.samsung.android.sdk.moneta.memory.entity.content.GraphPathEdge

internal class GraphPathEdgeBundleWrapper(val properties: Bundle) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GraphPathEdgeBundleWrapper> =
            object : Parcelable.Creator<GraphPathEdgeBundleWrapper> {
                // If the parcel holds a null Bundle, the !! throws, so the parcel must come from
                // writeToParcel.
                override fun createFromParcel(parcel: Parcel) = GraphPathEdgeBundleWrapper(
                    parcel.readBundle(GraphPathEdgeBundleWrapper::class.java.classLoader)!!
                )

                override fun newArray(size: Int) = arrayOfNulls<GraphPathEdgeBundleWrapper>(size)
            }
        const val BUNDLE_KEY_IRI = "iri"
        const val BUNDLE_KEY_NEXT_NODE_IRI = "nextNodeIri"
        const val BUNDLE_KEY_INVERSE = "inverse"
        const val BUNDLE_KEY_LABEL = "label"
        const val BUNDLE_KEY_COMMENT = "comment"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Label and comment stay null when missing, while iri and nextNodeIri fall back to an empty
     * string.
     */
    fun toContent(): GraphPathEdge {
        return GraphPathEdge(
            iri = properties.getString(BUNDLE_KEY_IRI, ""),
            nextNodeIri = properties.getString(BUNDLE_KEY_NEXT_NODE_IRI, ""),
            isInverse = properties.getBoolean(BUNDLE_KEY_INVERSE, false),
            label = properties.getString(BUNDLE_KEY_LABEL),
            comment = properties.getString(BUNDLE_KEY_COMMENT),
        )
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeBundle(properties)
    }
}
