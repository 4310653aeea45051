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
