/*
 * Sizes and rounding the world clock's time-zone converter uses.
 */
package com.sec.android.app.clockpackage.worldclock.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.view.View
import androidx.cardview.widget.CardView
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

object WorldclockUtils {
    private const val MAX_FONT_SCALE = 1.3f
    private const val DAY_START_HOUR = 6
    private const val NIGHT_START_HOUR = 18

    /**
     * Whether a Bixby world-clock answer (BixbyWorldclock) is running: the Bixby start listener sets
     * it when it opens that screen and BixbyEMControl keeps its state listener while it is set.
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

    /** Whether it is day (06:00 to 18:00) in that zone now. */
    @JvmStatic
    fun isDay(timeZone: TimeZone): Boolean {
        val hour = Calendar.getInstance(timeZone).get(Calendar.HOUR_OF_DAY)
        return hour in DAY_START_HOUR until NIGHT_START_HOUR
    }

    /** A fixed "GMT+hh:mm" zone id for the zone's offset now, shifted by hourOffset hours. */
    @JvmStatic
    fun createGmtTimeZoneIdWithOffset(zone: TimeZone, hourOffset: Double): String {
        val minutes = zone.getOffset(System.currentTimeMillis()) / 60000 + Math.round(hourOffset * 60).toInt()
        return String.format(Locale.US, "GMT%s%02d:%02d", if (minutes < 0) "-" else "+", abs(minutes) / 60, abs(minutes) % 60)
    }

    /** The world clock's card background: rounded content area with no elevation shadow. */
    @JvmStatic
    fun setContentAreaBackgroundWorldClock(context: Context, cardView: CardView) {
        cardView.radius = dpToPx(26, context).toFloat()
        cardView.cardElevation = 0f
    }

    /** Cross-fades the view's background to the drawable over the duration. */
    @JvmStatic
    fun animateBackground(view: View, drawable: Drawable?, duration: Long) {
        val from = view.background
        if (from == null || drawable == null) {
            view.background = drawable
            return
        }
        val transition = TransitionDrawable(arrayOf(from, drawable)).apply { isCrossFadeEnabled = true }
        view.background = transition
        transition.startTransition(duration.toInt())
    }
}
