/*
 * A LinearLayout that paints rounded corners over its children with a RoundedCornerHelper. It
 * refreshes the helper's clip bounds from the canvas on every draw. The roundedCorners property
 * reads and writes the helper's corners.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.appcompat.util.SeslRoundedCorner as RoundedCornerHelper

class RoundedCornerLinearLayout(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {
    private val cornerHelper = RoundedCornerHelper(context, 0)

    override fun dispatchDraw(canvas: Canvas) {
        // The corners are drawn after the children, so they cover the child content at the edges.
        super.dispatchDraw(canvas)
        canvas.getClipBounds(cornerHelper.clipBounds)
        cornerHelper.drawCorners(canvas)
    }

    var roundedCorners: Int
        get() = cornerHelper.corners
        set(value) {
            cornerHelper.setCorners(value)
        }

    /** The colour the rounded corners are painted in (the surface behind the view). */
    fun setRoundedCornerColor(corners: Int, color: Int) {
        cornerHelper.setRoundedCornerColor(corners, color)
    }
}
