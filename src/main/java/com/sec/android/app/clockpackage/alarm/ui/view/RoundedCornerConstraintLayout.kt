/*
 * A ConstraintLayout that paints rounded corners over its children with a RoundedCornerHelper.
 * Each frame it copies the canvas clip bounds into the helper before drawing the corners. The
 * roundedCorners property and setCornerSize forward straight to the helper.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.appcompat.util.SeslRoundedCorner as RoundedCornerHelper

class RoundedCornerConstraintLayout(context: Context?, attributeSet: AttributeSet?) :
    ConstraintLayout(context!!, attributeSet) {
    private var cornerHelper: RoundedCornerHelper? = null
    var roundedCorners: Int
        get() = cornerHelper!!.corners
        set(value) {
            cornerHelper!!.setCorners(value)
        }

    init {
        // Always null at this point, so the helper is created once, for every instance.
        if (cornerHelper == null) {
            cornerHelper = RoundedCornerHelper(context, 0)
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The children are drawn first, so the corners paint over them.
        super.dispatchDraw(canvas)
        canvas.getClipBounds(cornerHelper!!.clipBounds)
        cornerHelper!!.drawCorners(canvas)
    }

    fun setCornerSize(width: Int, height: Int) {
        cornerHelper!!.setSize(width, height)
    }

    /** The colour the rounded corners are painted in (the surface behind the view). */
    fun setRoundedCornerColor(corners: Int, color: Int) {
        cornerHelper!!.setRoundedCornerColor(corners, color)
    }
}
