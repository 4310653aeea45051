/*
 * Moves a view in step with the on-screen keyboard while the insets animate, and passes the start,
 * the progress and the end of the animation to an OnKeyboardAnimationListener. Construction turns
 * off decor fitting on the window so the app receives the IME insets itself. The callback must
 * still be registered on a view to get events. DISPATCH_MODE_STOP keeps the view's children from
 * receiving the same animation.
 */
package com.sec.android.app.clockpackage.common.callback

import android.view.View
import android.view.Window
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsAnimationCompat.BoundsCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

class InsetsWithKeyboardAnimationCallback(
    private val hasDisplayCutout: Boolean,
    private val view: View,
    window: Window,
    private val keyboardAnimationCallback: OnKeyboardAnimationListener,
) : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_STOP) {

    init {
        window.setDecorFitsSystemWindows(false)
    }

    override fun onStart(
        animation: WindowInsetsAnimationCompat,
        bounds: BoundsCompat,
    ): BoundsCompat {
        keyboardAnimationCallback.onStartKeyboardAnimation()
        return bounds
    }

    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>,
    ): WindowInsetsCompat {
        // Only the IME insets are read, and the next step clamps any negative side to 0.
        val systemCutoutInsets = insets.getInsets(WindowInsetsCompat.Type.ime())

        val systemCutoutInsetsNotEmpty = Insets.of(
            maxOf(systemCutoutInsets.left, 0),
            maxOf(systemCutoutInsets.top, 0),
            maxOf(systemCutoutInsets.right, 0),
            maxOf(systemCutoutInsets.bottom, 0),
        )

        val bottomInset = systemCutoutInsetsNotEmpty.bottom
        val topInset = systemCutoutInsetsNotEmpty.top
        // Example: if the keyboard's bottom inset is 300 and its top inset is 0, diff is -300.
        // With a cutout, -300 < -182, so the view stays put and the listener gets no progress.
        // Without a cutout, translationY becomes -300, which lifts the view by the keyboard
        // height.
        val diff = topInset - bottomInset
        // With a display cutout, offsets beyond this threshold leave the view where it is
        if (hasDisplayCutout && diff < -182f) {
            return insets
        }
        // Move the view along with the keyboard while it animates
        view.translationX = (systemCutoutInsetsNotEmpty.left - systemCutoutInsetsNotEmpty.right).toFloat()
        view.translationY = (topInset - bottomInset).toFloat()
        keyboardAnimationCallback.onProgressChanged((topInset - bottomInset).toFloat())
        return insets
    }

    override fun onEnd(animation: WindowInsetsAnimationCompat) {
        keyboardAnimationCallback.onEnd()
    }
}
