/*
 * Draws a filled circle with a radial glow whose opacity pulses. An endlessly reversing
 * ValueAnimator writes a rounded alpha into currentAlpha and invalidates the drawable. draw then
 * reuses or builds a RadialGradient for that alpha and the current bounds. Gradients are cached
 * per alpha, and the cache is emptied whenever the circle's centre or radius changes. Callers
 * drive the pulse through animator, pauseBreathing and resumeBreathing, and call release to stop
 * it and detach the drawable from its view.
 */
package com.sec.android.app.clockpackage.commonalert.drawable

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RadialGradient
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.view.animation.PathInterpolator

import androidx.annotation.ColorInt
import androidx.annotation.Keep

import java.util.LinkedHashMap

import kotlin.math.min
import kotlin.math.round

/**
 * The colour's RGB is kept and its alpha byte is replaced on every frame, so any alpha already in
 * glowColor has no effect.
 */
@Keep
class GlowBreathingDrawable(@ColorInt private val glowColor: Int, private val glowRadius: Float) : Drawable() {
    /**
     * Starts at the animator's lower bound, so the first draw before any animation frame uses the
     * dimmest glow.
     */
    private var currentAlpha: Float = 0.27f
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val sineInOut60 = PathInterpolator(0.33f, 0f, 0.4f, 1f)
    /**
     * -1 never equals a real centre or radius, so the first draw always counts as a geometry
     * change.
     */
    private var mCx: Float = -1f
    private var mCy: Float = -1f
    private var mRadialRadius: Float = -1f
    /**
     * Keyed by the rounded alpha; at most 46 keys (0.27 to 0.72 in 0.01 steps) exist for one
     * geometry.
     */
    private val radialGradientMap = LinkedHashMap<Float, RadialGradient>()

    /**
     * One pulse rises from 0.27 to 0.72 in 700 ms and then falls back again, with no end.
     */
    private val breathingAnimator: ValueAnimator =
        ValueAnimator.ofFloat(0.27f, 0.72f).apply {
            duration = 700
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            interpolator = sineInOut60
            addUpdateListener { animator ->
                val position = animator.animatedValue as Float
                // Rounds to two decimals so frames reuse cached gradients, e.g. 0.4567 becomes
                // round(45.67) / 100 = 0.46.
                currentAlpha = round(position * 100) / 100f
                invalidateSelf()
            }
        }

    /** The breathing animation (started, paused and resumed by the swipe view). */
    val animator: ValueAnimator
        get() = breathingAnimator

    /**
     * Puts alphaFloat on a 0 to 255 scale as the top byte, e.g. 0.5 gives 127, so the result is
     * 0x7F shifted left 24 bits combined with the colour's RGB.
     */
    private fun applyAlpha(color: Int, alphaFloat: Float): Int {
        val alpha = ((alphaFloat * 255).toInt().coerceIn(0, 255) shl 24)
        return alpha or (color and 0xFFFFFF)
    }

    override fun draw(canvas: Canvas) {
        val cx = bounds.centerX().toFloat()
        val cy = bounds.centerY().toFloat()
        // The glow fits the shorter side: 200 x 100 bounds give a radius of 50.
        val radialRadius = min(bounds.width(), bounds.height()) / 2f
        var radialGradient = radialGradientMap[currentAlpha]
        // A new gradient is needed when the geometry moved or this alpha has no cached entry yet.
        if (cx != mCx || cy != mCy || mRadialRadius != radialRadius || radialGradient == null) {
            if (cx != mCx || cy != mCy || mRadialRadius != radialRadius) {
                // Cached gradients were built for the previous geometry
                radialGradientMap.clear()
            }
            mCx = cx
            mCy = cy
            mRadialRadius = radialRadius
            paint.shader = null
            // The centre is fully at currentAlpha, halfway out it falls to 27% of that, and at the
            // edge it is transparent.
            radialGradient = RadialGradient(
                cx,
                cy,
                radialRadius,
                intArrayOf(applyAlpha(glowColor, currentAlpha), applyAlpha(glowColor,currentAlpha * 0.27f), Color.TRANSPARENT),
                floatArrayOf(0f, 0.5f, 1f),
                Shader.TileMode.CLAMP
            )
            radialGradientMap[currentAlpha] = radialGradient
        }

        paint.shader = radialGradient
        canvas.drawCircle(cx, cy, radialRadius, paint)
    }

    override fun setAlpha(alpha: Int) {
        // do nothing
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }

    @Suppress("OVERRIDE_DEPRECATION")
    @PixelFormat.Opacity
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * Pausing an animator that has not started is skipped, so resumeBreathing then starts it
     * instead.
     */
    fun pauseBreathing() {
        if (breathingAnimator.isStarted) {
            breathingAnimator.pause()
        }
    }

    fun release() {
        breathingAnimator.cancel()
        paint.shader = null
        // With no callback, later invalidateSelf calls from a stray frame reach no view.
        callback = null
        radialGradientMap.clear()
    }


    /**
     * A paused pulse continues where it stopped; otherwise start runs it from the beginning.
     */
    fun resumeBreathing() {
        if (breathingAnimator.isPaused) {
            breathingAnimator.resume()
        } else {
            breathingAnimator.start()
        }
    }
}
