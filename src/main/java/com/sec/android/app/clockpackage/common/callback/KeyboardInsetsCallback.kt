/*
 * Must be set on the same view both as its insets listener and as its insets animation callback,
 * because onApplyWindowInsets records the view and the latest insets that onProgress and onEnd
 * use. While an IME animation runs, onApplyWindowInsets skips padding and onProgress pads on each
 * frame; onEnd then applies the stored final insets. Returning CONSUMED and using
 * DISPATCH_MODE_STOP keep both insets and animations from reaching the children.
 */
package com.sec.android.app.clockpackage.common.callback

import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsAnimation

/**
 * Pads the content view by the system bar and cutout insets (typeMask), and lifts it by the IME
 * inset (imeMask) while the keyboard opens or closes, following the keyboard's animation.
 */
class KeyboardInsetsCallback(private val typeMask: Int, private val imeMask: Int) :
    WindowInsetsAnimation.Callback(DISPATCH_MODE_STOP), View.OnApplyWindowInsetsListener {

    private var view: View? = null
    private var animating = false
    private var lastInsets: WindowInsets? = null

    override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
        view = v
        lastInsets = insets
        if (!animating) applyPadding(v, insets)
        return WindowInsets.CONSUMED
    }

    override fun onPrepare(animation: WindowInsetsAnimation) {
        if (animation.typeMask and imeMask != 0) animating = true
    }

    override fun onProgress(insets: WindowInsets, runningAnimations: MutableList<WindowInsetsAnimation>): WindowInsets {
        view?.let { applyPadding(it, insets) }
        return insets
    }

    override fun onEnd(animation: WindowInsetsAnimation) {
        if (animating && animation.typeMask and imeMask != 0) {
            animating = false
            val v = view
            val insets = lastInsets
            if (v != null && insets != null) applyPadding(v, insets)
        }
    }

    private fun applyPadding(v: View, insets: WindowInsets) {
        val bars = insets.getInsets(typeMask)
        val ime = insets.getInsets(imeMask)
        // The bottom takes the larger inset: a 48 px bar with the keyboard at 800 px gives 800,
        // and it drops back to 48 once the keyboard is closed.
        v.setPadding(bars.left, bars.top, bars.right, maxOf(bars.bottom, ime.bottom))
    }
}
