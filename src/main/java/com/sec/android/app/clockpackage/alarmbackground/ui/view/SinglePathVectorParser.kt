/*
 * Reads a vector drawable XML resource into a VectorData that holds one Path plus its width,
 * height and viewport sizes. parse walks every start tag, turns pathData into a Path and routes
 * the four size attributes through parseSizeValue, which records each number and whether it was
 * given in dp. VectorData keeps the unscaled values and derives density-scaled copies in
 * applyDensity. Callers may repeat applyDensity with another density, because each call starts
 * again from the originals. A resource that cannot be opened or read yields null instead of an
 * exception.
 */
package com.sec.android.app.clockpackage.alarmbackground.ui.view

import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import android.annotation.SuppressLint
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.RectF
import java.util.Arrays
import java.util.Locale
import org.xmlpull.v1.XmlPullParser
import androidx.core.graphics.PathParser

object SinglePathVectorParser {

    private const val TAG = "SinglePathVectorParser"

    @SuppressLint("ResourceType")
    fun parse(resources: Resources, vectorDrawableID: Int): VectorData? {
        val vectorData = VectorData()
        var xmlParser: XmlResourceParser
        val density = resources.displayMetrics.density
        try {
            // Opening the XML is kept apart from reading it, so a bad resource id returns null
            // before the use block is entered.
            xmlParser = resources.getXml(vectorDrawableID)
        } catch (e: Exception) {
            AlarmLogger.logException(e, "parse: ", TAG)
            return null
        }
        try {
            // use closes the parser both on normal exit and when reading throws.
            xmlParser.use {
                var ev = it.eventType
                while (XmlPullParser.END_DOCUMENT != ev) {
                    when (ev) {
                        XmlPullParser.START_TAG -> {
                            // Attributes are matched on any tag, not only the vector or path
                            // element. If several tags carry pathData, the last one read wins.
                            for (i in 0 until it.attributeCount) {
                                it.getAttributeName(i)?.let { name ->
                                    when (name) {
                                        "pathData" -> vectorData.originPath =
                                            PathParser.createPathFromPathData(it.getAttributeValue(i))
                                        "width" -> parseSizeValue(
                                            it.getAttributeValue(i),
                                            0f,
                                            vectorData,
                                            VectorData.Attribute.WIDTH
                                        )
                                        "height" -> parseSizeValue(
                                            it.getAttributeValue(i),
                                            0f,
                                            vectorData,
                                            VectorData.Attribute.HEIGHT
                                        )
                                        "viewportWidth" -> parseSizeValue(
                                            it.getAttributeValue(i),
                                            0f,
                                            vectorData,
                                            VectorData.Attribute.VIEWPORT_WIDTH
                                        )
                                        "viewportHeight" -> parseSizeValue(
                                            it.getAttributeValue(i),
                                            0f,
                                            vectorData,
                                            VectorData.Attribute.VIEWPORT_HEIGHT
                                        )
                                        else -> {}
                                    }
                                }
                            }
                        }
                    }
                    ev = it.next()
                }
            }
        } catch (e: Exception) {
            AlarmLogger.logException(e, "parse: ", TAG)
            return null
        }
        vectorData.applyDensity(density)
        return vectorData
    }

    /**
     * Writes one slot of both arrays, chosen by an Attribute index. For example, "24dp" or "24dip"
     * stores 24 and marks it as dp, "10px" stores 10 unmarked, "1.5" stores 1.5 unmarked, and text
     * that fails to parse stores defaultValue unmarked.
     */
    private fun parseSizeValue(
        valueString: String,
        defaultValue: Float,
        vectorData: VectorData,
        index: Int
    ) {
        try {
            valueString.lowercase(Locale.getDefault()).also { v ->
                if (v.endsWith("dp") || v.endsWith("dip")) {
                    // Cutting at the first d keeps only the number that comes before the unit.
                    vectorData.mOriginSizes[index] = v.substring(0, v.indexOf("d")).toFloat()
                    vectorData.mDPCheckList[index] = true
                } else if (v.endsWith("px")) {
                    vectorData.mOriginSizes[index] = v.substring(0, v.indexOf("p")).toFloat()
                    vectorData.mDPCheckList[index] = false
                } else {
                    vectorData.mOriginSizes[index] = v.toFloat()
                    vectorData.mDPCheckList[index] = false
                }
            }
        } catch (e: Exception) {
            vectorData.mOriginSizes[index] = defaultValue
            vectorData.mDPCheckList[index] = false
        }
    }

    /**
     * Holds parallel arrays indexed by Attribute: the original sizes, whether each one is in dp,
     * and the density-scaled sizes that the width, height and viewport getters read.
     */
    class VectorData {
        val mOriginSizes = FloatArray(ATTRIBUTE_SIZE)
        private val mScaledSizes = FloatArray(ATTRIBUTE_SIZE)
        /**
         * Order matches Attribute: width, height, viewport width, viewport height.
         */
        val mDPCheckList = arrayOf(false, false, false, false)

        var originPath: Path? = null
        /**
         * Density-scaled copy of originPath, overwritten by each applyDensity call.
         */
        val path = Path()
        private val mMatrix = Matrix()

        /**
         * Scales originPath into path and scales each dp size by density, leaving px and unitless
         * sizes as read. originPath must already be set. At density 2, a 24dp width becomes 48,
         * while a 24px width stays 24.
         */
        fun applyDensity(density: Float) {
            mMatrix.setScale(density, density)
            originPath!!.transform(mMatrix, path)
            for (i in 0 until ATTRIBUTE_SIZE) {
                if (mDPCheckList[i]) {
                    mScaledSizes[i] = mOriginSizes[i] * density
                } else {
                    mScaledSizes[i] = mOriginSizes[i]
                }
            }
        }

        /**
         * Bounds in unscaled path coordinates. The result is an empty rectangle if no path was
         * parsed.
         */
        val originBound: RectF
            get() {
                val bound = RectF()
                originPath?.computeBounds(bound, true)
                return bound
            }

        val bound: RectF
            get() {
                val bound = RectF()
                path.computeBounds(bound, true)
                return bound
            }

        /**
         * Scaled sizes stay zero until applyDensity has run.
         */
        val width: Float
            get() = mScaledSizes[Attribute.WIDTH]
        val height: Float
            get() = mScaledSizes[Attribute.HEIGHT]

        val viewportWidth: Float
            get() = mScaledSizes[Attribute.VIEWPORT_WIDTH]
        val viewportHeight: Float
            get() = mScaledSizes[Attribute.VIEWPORT_HEIGHT]

        override fun toString(): String {
            return "VectorData{" +
                    "mOriginSizes=" + Arrays.toString(mOriginSizes) +
                    ", mScaledSizes=" + Arrays.toString(mScaledSizes) +
                    ", mDPCheckList=" + Arrays.toString(mDPCheckList) +
                    ", mOriginPath=" + originPath +
                    ", mDensityPath=" + path +
                    ", mMatrix=" + mMatrix +
                    '}'
        }

        /**
         * Source-only annotation whose companion holds the slot indices shared by the size arrays.
         */
        @Retention(AnnotationRetention.SOURCE)
        annotation class Attribute {
            companion object {
                var WIDTH = 0
                var HEIGHT = 1
                var VIEWPORT_WIDTH = 2
                var VIEWPORT_HEIGHT = 3
            }
        }

        companion object {
            private const val ATTRIBUTE_SIZE = 4
        }
    }
}
