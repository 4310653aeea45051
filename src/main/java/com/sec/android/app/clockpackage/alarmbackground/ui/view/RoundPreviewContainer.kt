/*
 * Frame layout that clips every child to a rounded-rectangle path built over the canvas clip
 * bounds on each dispatchDraw, with the corner size scaled from the
 * alert_bg_preview_round_corner_radius dimension read once at construction.
 */
package com.sec.android.app.clockpackage.alarmbackground.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

import com.sec.android.app.clockpackage.R

class RoundPreviewContainer @JvmOverloads
constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val cornerRadius: Int =
        context.getResources().getDimension(R.dimen.alert_bg_preview_round_corner_radius)
            .toInt()

    override fun dispatchDraw(canvas: Canvas) {
        val r = canvas.width / width.toFloat()
        val path = Path()
        path.addRoundRect(
            RectF(canvas.getClipBounds()), r * this.cornerRadius, r
                    * this.cornerRadius, Path.Direction.CW
        )
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
    }
}
