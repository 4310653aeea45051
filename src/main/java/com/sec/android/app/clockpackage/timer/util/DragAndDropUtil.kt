package com.sec.android.app.clockpackage.timer.util

import kotlin.math.ceil
import kotlin.math.floor

object DragAndDropUtil {
    private const val LARGE_SCALE = 1.3f

    // Above LARGE_SCALE the size stops growing with the font scale and is capped at LARGE_SCALE.
    @JvmStatic
    fun calculateFontSizeWithScale(size: Float, fontScale: Float): Float {
        // With size 26 and fontScale 2.0: ceil(13) * 1.3 = 16.9, floored to 16.
        return if (fontScale > LARGE_SCALE) (ceil(size / fontScale) * LARGE_SCALE).let {
            floor(it)
        } else ceil(size)
    }
}
