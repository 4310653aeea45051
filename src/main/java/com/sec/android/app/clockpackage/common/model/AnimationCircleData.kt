package com.sec.android.app.clockpackage.common.model

import android.graphics.BlurMaskFilter

/**
 * Start, end and current values of an animated circle.
 */
data class AnimationCircleData(
    val startX: Float,
    val startY: Float,
    val startRadius: Float,
    val startColor: Int,
    val endX: Float,
    val endY: Float,
    val endRadius: Float,
    val endColor: Int,
    val blurFilter: BlurMaskFilter,
    var currentX: Float = 0f,
    var currentY: Float = 0f,
    var currentRadius: Float = 0f,
    var currentColor: Int = 0,
)
