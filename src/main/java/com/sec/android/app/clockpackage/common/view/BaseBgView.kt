/*
 * Provides a base Lottie view tied to an optional time slot, whose subclasses supply the log tag
 * and the animation setup. Playback starts only when the animation is loaded and the view is
 * attached. A play request kept in shouldPlayOnReady is honored on attach if the view is also
 * initialized. Detaching stops playback, clears those flags, removes listeners and releases the
 * noise controller.
 */
package com.sec.android.app.clockpackage.common.view

import android.content.Context
import android.util.AttributeSet
import com.airbnb.lottie.LottieAnimationView
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.NoiseEffectController
import com.sec.android.app.clockpackage.common.util.TimeSlot

abstract class BaseBgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    val timeSlot: TimeSlot? = null
) : LottieAnimationView(context, attrs, defStyleAttr) {

    var useStaticImage = false
    var shouldPlayOnReady = false
    var isDarkMode = false
    var isAnimationLoaded = false
    var isInitialized = false
    var noiseEffectController: NoiseEffectController? = null

    init {
        // This runs during base construction, so an override executes before the subclass's own
        // property initializers.
        setupLottieAnimation()
        noiseEffectController = NoiseEffectController()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        Log.secD(TAG, "View attached to window for timeSlot: $timeSlot")
        isDarkMode = ClockUtilsBase.isDarkModeActive(context)

        // The request is cleared after the attempt, so a later reattach does not replay unless it
        // is requested again.
        if (isInitialized && shouldPlayOnReady && isAnimationLoaded) {
            Log.secD(TAG, "View attached, animation ready and play requested, starting animation for timeSlot: $timeSlot")
            startLottieAnimation()
            shouldPlayOnReady = false
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Log.secD(TAG, "View detached from window for timeSlot: $timeSlot")

        stopLottieAnimation()
        isAnimationLoaded = false
        isInitialized = false
        removeAllAnimatorListeners()
        removeAllUpdateListeners()
        // The controller is created only in init, so after one detach it stays null; the safe call
        // makes a second detach a no-op.
        noiseEffectController?.release()
        noiseEffectController = null
    }

    fun startLottieAnimation() {
        try {
            if (isAnimationLoaded && isAttachedToWindow) {
                Log.secD(TAG, "Starting Lottie animation for timeSlot: $timeSlot")
                // Resetting progress and speed makes each start play forward from the first frame.
                progress = 0f
                speed = 1f
                playAnimation()
            } else {
                Log.secD(TAG, "Animation not loaded or attached, cannot start")
            }
        } catch (e: Exception) {
            Log.secE(TAG, "Exception starting Lottie animation: ${e.message}")
            e.printStackTrace()
        }
    }

    fun stopLottieAnimation() {
        try {
            Log.secD(TAG, "Stopping Lottie animation for timeSlot: $timeSlot")
            cancelAnimation()
            progress = 0f
            // Animator listeners are dropped on every stop, but update listeners are removed only
            // on detach.
            removeAllAnimatorListeners()
        } catch (e: Exception) {
            Log.secE(TAG, "Exception stopping Lottie animation: ${e.message}")
            e.printStackTrace()
        }
    }

    abstract val TAG: String

    abstract fun setupLottieAnimation()
}
