package com.sec.android.app.clockpackage.commonalert.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.sec.android.app.clockpackage.commonalert.R

/**
 * The glow that grows around the dismiss button while it is dragged (AlertGlowDismissSwipeView):
 * a filled circle of maskRadius around (centerX, centerY), never wider than radius.
 */
class MaskCircleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var centerX = 0f
    var centerY = 0f
    var radius = 0f
    private var maskRadius = 0f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = context.getColor(R.color.glow_dismiss_mask_color) }

    fun setMaskRadius(maskRadius: Float) {
        this.maskRadius = maskRadius.coerceIn(0f, if (radius > 0f) radius else maskRadius.coerceAtLeast(0f))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (maskRadius > 0f) canvas.drawCircle(centerX, centerY, maskRadius, paint)
    }
}
