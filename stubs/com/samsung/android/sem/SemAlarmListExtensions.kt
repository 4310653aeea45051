// Stand-ins for the Sem*/SESL methods the alarm list and volume screens call on platform and AndroidX
// classes (Samsung framework and SESL builds, not on plain Android), each doing the job with public API.
package com.samsung.android.sem

import android.app.Activity
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/** The activity is between onResume and onPause. */
fun Activity.semIsResumed(): Boolean =
    (this as? LifecycleOwner)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.RESUMED) ?: !isFinishing

/** Fades the scrolled content at the top and bottom edges, through the public fading-edge API. */
fun NestedScrollView.seslSetFadingEdgeEnabled(top: Boolean, bottom: Boolean) {
    isVerticalFadingEdgeEnabled = top || bottom
}

/** Rounds the corners named by the mask (1, 2 top, 4, 8 bottom) by clipping the view to a rounded outline. */
fun android.view.View.semSetRoundedCorners(corners: Int) {
    val radius = 26 * resources.displayMetrics.density
    outlineProvider = object : android.view.ViewOutlineProvider() {
        override fun getOutline(view: android.view.View, outline: android.graphics.Outline) {
            val top = if (corners and 3 != 0) 0 else -radius.toInt()
            val bottom = if (corners and 12 != 0) view.height else view.height + radius.toInt()
            outline.setRoundRect(0, top, view.width, bottom, radius)
        }
    }
    clipToOutline = corners != 0
}

/** The rounded corners show the view's own background, so the colour only tints that background. */
fun android.view.View.semSetRoundedCornerColor(corners: Int, color: Int) {
    if (corners != 0 && background == null) setBackgroundColor(color)
}
