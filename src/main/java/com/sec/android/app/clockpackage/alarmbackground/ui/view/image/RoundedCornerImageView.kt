/*
 * Image view that clips its drawing to its full width and height with equally rounded corners,
 * rebuilding the path on every onDraw.
 */
package com.sec.android.app.clockpackage.alarmbackground.ui.view.image

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView

import com.sec.android.app.clockpackage.common.util.DeviceUtils

import com.sec.android.app.clockpackage.R

class RoundedCornerImageView
constructor(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {

    // Eight values, an x and a y radius for each of the four corners, all filled with one
    // dimension; large screens use the b5 variant.
    private val cornerRadii: FloatArray = FloatArray(8)

    init {
        cornerRadii.fill(
            if (DeviceUtils.isLargeScreen()) {
                context.resources.getDimension(R.dimen.b5_image_corner_radius)
            } else {
                context.resources.getDimension(R.dimen.image_corner_radius)
            },
        )
    }

    override fun onDraw(canvas: Canvas) {
        val path = Path()
        path.addRoundRect(
            RectF(
                0f,
                0f,
                this.width.toFloat(),
                this.height.toFloat(),
            ),
            cornerRadii,
            Path.Direction.CW,
        )
        canvas.clipPath(path)
        super.onDraw(canvas)
    }
}
