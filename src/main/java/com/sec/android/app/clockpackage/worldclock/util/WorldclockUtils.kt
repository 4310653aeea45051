/*
 * World-clock helpers: sizes and rounding the time-zone converter uses, and the Bixby answer state.
 */
package com.sec.android.app.clockpackage.worldclock.util

import android.content.Context
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

object WorldclockUtils {
    private const val MAX_FONT_SCALE = 1.3f

    /**
     * Whether a Bixby world-clock answer (BixbyWorldclock) is running: the Bixby start listener
     * sets it when it opens that screen and BixbyEMControl keeps its state listener while it is set.
     */
    @JvmStatic
    var isRunningBixbyWorldclock = false

    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun dpToPx(dp: Double, context: Context): Double = dp * context.resources.displayMetrics.density

    /** A text size (sp) for a size given in pixels: it follows the font scale up to 1.3 times. */
    @JvmStatic
    fun setScaledTextSize(px: Float, context: Context): Float {
        val metrics = context.resources.displayMetrics
        val fontScale = context.resources.configuration.fontScale
        return px / metrics.scaledDensity * minOf(fontScale, MAX_FONT_SCALE)
    }

    /**
     * The nearest whole step; a value halfway between two steps (a quarter-hour zone such as
     * +5:45) goes away from zero hours, the way the offset points.
     */
    @JvmStatic
    fun roundToNearestInt(value: Double, hourOffset: Double): Int =
        if (value - floor(value) == 0.5) {
            if (hourOffset >= 0) ceil(value).toInt() else floor(value).toInt()
        } else {
            value.roundToInt()
        }
}
