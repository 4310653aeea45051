/*
 * Stand-in for Samsung's Glance text-fitting utilities (FitsTextsAlgorithm, FitsTextsDefaults,
 * FitsTextsCache), which are not served: finds the largest text size at which a text fits a width,
 * remembering each answer until a widget's size changes and the cache is reset.
 */
package com.samsung.glance.appwidget.support.utils

import android.text.TextPaint

fun interface FitsTextsAlgorithm {
    /** The largest size from [maxSizePx] down to [minSizePx] at which [text] fits [widthPx]. */
    fun fitTextSize(text: String, widthPx: Float, maxSizePx: Float, minSizePx: Float): Float
}

object FitsTextsDefaults {
    /** Steps down one pixel at a time from the largest size. */
    val algorithm: FitsTextsAlgorithm = FitsTextsAlgorithm { text, widthPx, maxSizePx, minSizePx ->
        FitsTextsCache.getOrPut(text, widthPx, maxSizePx, minSizePx) {
            val paint = TextPaint(TextPaint.ANTI_ALIAS_FLAG)
            var size = maxSizePx
            while (size > minSizePx) {
                paint.textSize = size
                if (paint.measureText(text) <= widthPx) break
                size -= 1f
            }
            size.coerceAtLeast(minSizePx)
        }
    }
}

object FitsTextsCache {
    private val sizes = HashMap<List<Any>, Float>()

    @Synchronized
    fun getOrPut(text: String, widthPx: Float, maxSizePx: Float, minSizePx: Float, fit: () -> Float): Float =
        sizes.getOrPut(listOf(text, widthPx, maxSizePx, minSizePx), fit)

    /** Forgets every fitted size, as when a widget is resized. */
    @Synchronized
    fun reset() = sizes.clear()
}
