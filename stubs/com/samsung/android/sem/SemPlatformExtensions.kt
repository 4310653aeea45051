// Stand-ins for the Sem* methods that Samsung's framework adds to platform classes. Each one does
// the same job with public or hidden platform API, or, where plain Android has no such thing
// (pop-over windows, Samsung window extension flags), leaves the platform default in place.
package com.samsung.android.sem

import android.app.ActivityManager
import android.app.ActivityOptions
import android.graphics.Point
import android.media.AudioManager
import android.os.IBinder
import android.telephony.TelephonyManager
import android.util.TypedValue
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.RemoteViews
import android.widget.SemRemoteViewsValueAnimation

/** Pop-over windows don't exist on plain Android; the activity opens as a normal window. */
@Suppress("UNUSED_PARAMETER")
fun ActivityOptions.semSetPopOverOptions(widths: IntArray, heights: IntArray, margins: Array<Point?>, gravities: IntArray) {}

/** Samsung window extension flags have no plain counterpart. */
@Suppress("UNUSED_PARAMETER")
fun WindowManager.LayoutParams.semAddExtensionFlags(flags: Int) {}

@Suppress("UNUSED_PARAMETER")
fun WindowManager.LayoutParams.semClearExtensionFlags(flags: Int) {}

/** Plain RemoteViews run no animations: the property is set to its end value at once. */
fun RemoteViews.semSetAnimation(animation: SemRemoteViewsValueAnimation) {
    when (animation.property) {
        "alpha" -> setFloat(animation.viewId, "setAlpha", (animation.to as Number).toFloat())
        "height" -> setViewLayoutHeight(animation.viewId, (animation.to as Number).toFloat(), TypedValue.COMPLEX_UNIT_DIP)
    }
}

fun AudioManager.semGetRingerModeInternal(): Int = ringerMode

/** Plain Android does not tell which app holds audio focus. */
fun AudioManager.semGetAudioFocusedPackageName(): String? = null

/** Whether a recording is active from the given audio source, -1 meaning any source. */
fun AudioManager.semIsRecordActive(source: Int): Boolean =
    activeRecordingConfigurations.any { source == -1 || it.clientAudioSource == source }

/** Samsung's extra MediaRecorder input sources map to the platform's numbers unchanged. */
fun semGetInputSource(source: Int): Int = source

fun TelephonyManager.semIsInEmergencyCallbackMode(): Boolean = try {
    emergencyCallbackMode
} catch (e: RuntimeException) {
    false
}

/** Plain Android gives no video-call state to other apps. */
fun TelephonyManager.semIsVideoCall(): Boolean = false

fun InputMethodManager.semForceHideSoftInput() {
    // Without a window token only the implicit show can be undone.
    @Suppress("DEPRECATION")
    toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
}

@Suppress("UNUSED_PARAMETER")
fun InputMethodManager.semMinimizeSoftInput(windowToken: IBinder?, flags: Int) {
    hideSoftInputFromWindow(windowToken, 0)
}


/** Samsung's haptic pattern index to the platform feedback constant closest to it. */
fun semGetVibrationIndex(patternIndex: Int): Int =
    if (patternIndex % 2 == 0) android.view.HapticFeedbackConstants.CLOCK_TICK else android.view.HapticFeedbackConstants.KEYBOARD_TAP

/**
 * Blurs what lies behind the view's window, the nearest plain-Android effect to Samsung's view blur:
 * the window's background blur radius grows with the canvas scale; a null info clears it.
 */
fun android.view.View.semSetBlurInfo(info: android.view.SemBlurInfo?) {
    val window = (context as? android.app.Activity)?.window ?: return
    window.setBackgroundBlurRadius(if (info == null) 0 else 20 * info.canvasScale)
}

/** Places the dialog's window with its top-left corner at the given point of the screen. */
fun android.app.Dialog.semSetAnchor(x: Int, y: Int) {
    val window = window ?: return
    window.attributes = window.attributes.also {
        it.gravity = android.view.Gravity.TOP or android.view.Gravity.START
        it.x = x
        it.y = y
    }
}
