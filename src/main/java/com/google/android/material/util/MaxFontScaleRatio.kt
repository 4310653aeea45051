package com.google.android.material.util

/**
 * Ranges of font scaling to apply based on the font scale value of the device.
 */
enum class MaxFontScaleRatio(val ratio: Float) {
    /**
     * Ratios rise with each constant, from 1.00 for SMALL to 2.00 for EXTRA_HUGE.
     */
    SMALL(1.00f),
    MEDIUM(1.15f),
    LARGE(1.30f),
    EXTRA_LARGE(1.50f),
    HUGE(1.70f),
    EXTRA_HUGE(2.00f),
}
