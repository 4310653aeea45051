/*
 * Text view that centers its text vertically by the visible glyph bounds instead of the font
 * metrics. It translates the canvas before the normal text drawing and restores it afterwards, and
 * it draws empty text unshifted.
 */
package com.sec.android.app.clockpackage.timer.customviews

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class TimerPickerSeparatorView @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = android.R.attr.textViewStyle) : AppCompatTextView(context, attrs, defStyleAttr) {

    private val textBounds = Rect()

    override fun onDraw(canvas: Canvas) {
        val text = text.toString()
        val length = text.length
        if (length == 0) {
            super.onDraw(canvas)
            return
        }

        // Shift the drawing so the visible glyph bounds sit in the vertical center of the view.
        paint.getTextBounds(text, 0, length, textBounds)
        // Example: with height 100, baseline 80 and glyph center 20 px above the baseline
        // (exactCenterY -20), dy = 50 - 60 = -10, so the text moves up 10 px.
        val dy = height / 2.0f - (baseline.toFloat() + textBounds.exactCenterY())

        val saveCount = canvas.save()
        canvas.translate(0.0f, dy)
        try {
            super.onDraw(canvas)
        } finally {
            // This runs in finally so that the translation is removed from the canvas even if
            // drawing throws.
            canvas.restoreToCount(saveCount)
        }
    }
}
