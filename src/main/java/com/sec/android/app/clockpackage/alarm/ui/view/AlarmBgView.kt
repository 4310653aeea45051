/*
 * Draws the alarm background for a time slot as either a Lottie animation or a static SVG
 * drawable, each with light and dark variants. setupLottieAnimation samples dark mode, then on
 * low-memory devices installs the static drawable, or otherwise loads the animation and waits for
 * its composition. playAnimationOnceWhenReady starts playback at once if the composition is loaded
 * and the view is attached; otherwise it sets shouldPlayOnReady so the load listener can start it.
 * onDraw puts a black base under dark animated frames and an overlay over light custom-theme
 * frames.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.ImageView
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.NoiseEffectController
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StateUtilsBase
import com.sec.android.app.clockpackage.common.util.TimeSlot
import com.sec.android.app.clockpackage.common.view.BaseBgView

class AlarmBgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    timeSlot: TimeSlot? = null,
) : BaseBgView(context, attrs, defStyleAttr, timeSlot) {
    /**
     * Checked on every draw, but the overlay colour below is fixed at construction and does not
     * follow later changes to this flag.
     */
    var isCustomTheme = StateUtils.isCustomTheme(context)

    private val lightModeOverlayPaint = Paint().apply {
        color = if (StateUtils.isCustomTheme(context)) {
            context.getColor(R.color.window_background_color)
        } else {
            context.getColor(R.color.alarm_light_mode_layer)
        }
    }
    /**
     * Drawn before super.onDraw, so any area the dark animation leaves uncovered shows black.
     */
    private val darkModeBaseLayer = Paint().apply { color = context.getColor(R.color.black) }

    /**
     * Every TimeSlot value is covered, so no else branch is needed. For example, EVENING in dark
     * mode gives alarm_evening_bg_dark.
     */
    private fun getAnimationRes(timeSlot: TimeSlot, isDarkMode: Boolean): Int {
        return when (timeSlot) {
            TimeSlot.MORNING -> if (isDarkMode) R.raw.alarm_morning_bg_dark else R.raw.alarm_morning_bg
            TimeSlot.AFTERNOON -> if (isDarkMode) R.raw.alarm_afternoon_bg_dark else R.raw.alarm_afternoon_bg
            TimeSlot.EVENING -> if (isDarkMode) R.raw.alarm_evening_bg_dark else R.raw.alarm_evening_bg
            TimeSlot.EARLY_MORNING -> if (isDarkMode) R.raw.alarm_early_morning_bg_dark else R.raw.alarm_early_morning_bg
        }
    }

    private fun getStaticSvgRes(timeSlot: TimeSlot, isDarkMode: Boolean): Int {
        return when (timeSlot) {
            TimeSlot.MORNING -> if (isDarkMode) R.drawable.alarm_morning_bg_dark_svg else R.drawable.alarm_morning_bg_light_svg
            TimeSlot.AFTERNOON -> if (isDarkMode) R.drawable.alarm_afternoon_bg_dark_svg else R.drawable.alarm_afternoon_bg_light_svg
            TimeSlot.EVENING -> if (isDarkMode) R.drawable.alarm_evening_bg_dark_svg else R.drawable.alarm_evening_bg_light_svg
            TimeSlot.EARLY_MORNING -> if (isDarkMode) R.drawable.alarm_early_morning_bg_dark_svg else R.drawable.alarm_early_morning_bg_svg
        }
    }

    /**
     * useStaticImage is set first, so even if timeSlot is null and the method returns early,
     * playback requests and noise updates are skipped.
     */
    private fun setupStaticSvg() {
        try {
            useStaticImage = true

            val slot = timeSlot ?: return
            val svgRes = getStaticSvgRes(slot, isDarkMode)
            setBackgroundDrawable(context.resources.getDrawable(svgRes, null))

            // Marked loaded and initialized at once, because a static drawable has no composition
            // to wait for.
            isAnimationLoaded = true
            isInitialized = true

        } catch (e: Exception) {
            Log.secE(TAG, "Exception setting up static SVG: ${e.message}")
            e.printStackTrace()
        }
    }

    override val TAG: String
        get() = "AlarmBgView"


    override fun onDraw(canvas: Canvas) {
        // Static dark SVGs are drawn without the black base.
        if (isDarkMode && !useStaticImage) {
            canvas.drawRect(
                0f,
                0f,
                width.toFloat(),
                height.toFloat(),
                darkModeBaseLayer
            )
        }

        super.onDraw(canvas)
        // Drawn after super.onDraw, so the overlay paint covers the whole frame in custom-theme
        // light mode.
        if (isCustomTheme && !isDarkMode) {
            canvas.drawRect(
                0f, 0f, width.toFloat(), height.toFloat(), lightModeOverlayPaint
            )
        }
    }

    fun playAnimationOnceWhenReady() {
        Log.secD(TAG, "Request to play animation once when ready for timeSlot: $timeSlot")

        // Static images never animate, so any pending request is dropped.
        if (useStaticImage) {
            Log.secD(TAG, "Using static image for timeSlot: $timeSlot")
            shouldPlayOnReady = false
            return
        }

        // Set before the readiness check, so if loading is still in progress the composition
        // listener starts playback later.
        shouldPlayOnReady = true

        if (isAnimationLoaded && isAttachedToWindow) {
            Log.secD(
                TAG,
                "Animation already ready and attached, starting animation for timeSlot: $timeSlot"
            )
            startLottieAnimation()

            // Cleared after starting, so the load listener does not start the animation a second
            // time.
            shouldPlayOnReady = false
        }
    }

    override fun setupLottieAnimation() {
        StateUtilsBase.getMemoryInfo(context)
        // Dark mode is sampled each time setup runs, and it picks both the static and the animated
        // variant.
        isDarkMode = ClockUtilsBase.isDarkModeActive(context)
        // Low-memory devices get a static image instead of the Lottie animation
        if (StateUtilsBase.isLowMemDevice8GB) {
            setupStaticSvg()
            return
        }
        try {
            // With no time slot, nothing is loaded and the loaded and initialized flags keep their
            // earlier values.
            val slot = timeSlot ?: return
            val animationRes = getAnimationRes(slot, isDarkMode)

            Log.secD(TAG, "Loading animation for timeSlot: $slot")

            setAnimation(animationRes)
            // A repeat count of 0 plays the animation only once.
            repeatCount = 0
            scaleType = ImageView.ScaleType.CENTER_CROP

            // Runs after the composition is parsed. It marks the view ready, hooks a noise update
            // to every animation frame, and then honours any pending play request.
            addLottieOnCompositionLoadedListener { composition ->
                Log.secD(
                    TAG,
                    "Lottie composition loaded successfully for timeSlot: $timeSlot"
                )
                isAnimationLoaded = true
                isInitialized = true

                updateNoiseEffectController()
                addAnimatorUpdateListener {
                    noiseEffectController?.update(this)
                }

                // Covers a playAnimationOnceWhenReady call that arrived before loading finished.
                if (shouldPlayOnReady && isAttachedToWindow) {
                    startLottieAnimation()
                    shouldPlayOnReady = false
                }
            }
        } catch (e: Exception) {
            Log.secE(TAG, "Exception setting up Lottie animation: ${e.message}")
            e.printStackTrace()
        }
    }

    /**
     * Skipped for static images, which have no animation frames to refresh.
     */
    fun updateNoiseEffectController() {
        if (useStaticImage) {
            return
        }
        val noisePreset = NoiseEffectController.NoiseParams(0.03f, 1.0f, 0.0f)
        // Every controller call uses a safe call, so nothing happens when noiseEffectController is
        // null. The view is registered with the preset, then updated now and again after 200 ms.
        noiseEffectController?.addOrUpdateView(this, noisePreset)
        noiseEffectController?.setUvNoiseIntensity(this, 0.03f)
        noiseEffectController?.update(this)
        postDelayed({
            noiseEffectController?.update(this)
        }, 200)
    }

}
