/*
 * Custom view that paints nothing until showGlow is called, then draws a soft ring in glowColor;
 * nothing in the class turns it off again.
 */
package com.sec.android.app.clockpackage.alarmbackground.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View


import kotlin.math.min

/**
 * View that draws a radial glow ring in the glow color once shown.
 */
class AlertDismissGlowImageView : View {
    /**
     * Changing the color redraws only while the glow is shown; before that, the new value is
     * simply used on the first glow draw.
     */
    var glowColor = Color.WHITE
        set(value) {
            field = value
            if (this.glowVisible) {
                invalidate()
            }
        }
    private var glowVisible = false
    private val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    /** Shows (true) or hides (false) the glow ring. */
    fun enableGlow(enable: Boolean) {
        this.glowVisible = enable
        invalidate()
    }

    fun showGlow() {
        this.glowVisible = true
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (this.glowVisible) {
            val cx = width / 2.0f
            val cy = height / 2.0f
            // The radius is half the shorter side, so a 200x100 view gets r = 50; a zero-sized
            // view gives r = 0 and draws nothing.
            val r = min(width, height) / 2.0f
            if (r <= 0.0f) {
                return
            }

            // Stops at 0.6, 0.65, 0.72 and 1.0 of r make a ring from 30 to 50 px when r = 50. It
            // peaks at alpha 79 (0.31 × 255) and fades through 49, each clamped to
            // 0 and 255. Masking with 16777215 keeps only the color's RGB bits.
            val gradient = RadialGradient(
                cx, cy, r, intArrayOf(
                    Color.TRANSPARENT,
                    ((0.31f * 255).toInt().coerceIn(0, 255)
                            shl 24) or (this.glowColor and 16777215),
                    ((0.1944f * 255).toInt().coerceIn(0, 255)
                            shl 24) or (this.glowColor and 16777215),
                    Color.TRANSPARENT
                ), floatArrayOf(
                    0.6f, 0.65f, 0.72f, 1.0f
                ), Shader.TileMode.CLAMP
            )
            this.glowPaint.setShader(gradient)
            canvas.drawCircle(cx, cy, r, this.glowPaint)
        }
    }
}
