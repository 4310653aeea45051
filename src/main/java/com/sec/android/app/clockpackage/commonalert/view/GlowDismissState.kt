/*
 * Lists the states of a glow dismiss gesture; only Dragging carries data, namely the current drag
 * coordinates.
 */
package com.sec.android.app.clockpackage.commonalert.view

sealed class GlowDismissState {
    data object Idle : GlowDismissState()
    data object Touched : GlowDismissState()
    data class Dragging(val dragX: Float, val dragY: Float) :
        GlowDismissState()
    data object Releasing : GlowDismissState()
    data object Dismissed : GlowDismissState()
}
