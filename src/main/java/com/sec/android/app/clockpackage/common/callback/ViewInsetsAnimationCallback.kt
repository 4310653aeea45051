package com.sec.android.app.clockpackage.common.callback

import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsAnimation

/**
 * Shrinks a view by the part of the keyboard (imeMask) that rises above the system bars (typeMask)
 * while the keyboard moves, and gives the view back its original layout height once the keyboard
 * is gone. A new orientation measures the full height again.
 */
class ViewInsetsAnimationCallback(dispatchMode: Int) : WindowInsetsAnimation.Callback(dispatchMode) {
    var lastImeHeight: Int = -1
    var originalHeight: Int = -1
    var view: View? = null
    var typeMask: Int = 0
    var imeMask: Int = 0
    var orientation: Int = 0
    private var fullHeight = -1

    override fun onProgress(insets: WindowInsets, runningAnimations: MutableList<WindowInsetsAnimation>): WindowInsets {
        val target = view ?: return insets
        val imeHeight = maxOf(0, insets.getInsets(imeMask).bottom - insets.getInsets(typeMask).bottom)
        if (imeHeight == lastImeHeight) return insets
        val currentOrientation = target.resources.configuration.orientation
        if (lastImeHeight <= 0 || currentOrientation != orientation) {
            orientation = currentOrientation
            fullHeight = target.height + maxOf(0, lastImeHeight)
        }
        lastImeHeight = imeHeight
        target.layoutParams = target.layoutParams.also {
            it.height = if (imeHeight == 0) originalHeight else maxOf(0, fullHeight - imeHeight)
        }
        return insets
    }
}
