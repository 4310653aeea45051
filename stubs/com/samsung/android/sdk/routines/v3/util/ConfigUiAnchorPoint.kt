/*
 * Stand-in for the Routines SDK v3 helper that reads, from the extras the Routines app opens a
 * configuration screen with, the point of its screen the screen's dialog is anchored to
 * (com.samsung.android.sdk.routines.v3.util).
 */
package com.samsung.android.sdk.routines.v3.util

import android.graphics.Point
import android.os.Bundle

class ConfigUiAnchorPoint {
    /** The anchor point under "config_ui_anchor_point", or null when the Routines app sent none. */
    @Suppress("DEPRECATION")
    fun getPointFromBundle(extras: Bundle?): Point? = extras?.getParcelable(KEY) as? Point

    companion object {
        const val KEY = "config_ui_anchor_point"
    }
}

fun getConfigUiAnchorPoint(): ConfigUiAnchorPoint = ConfigUiAnchorPoint()
