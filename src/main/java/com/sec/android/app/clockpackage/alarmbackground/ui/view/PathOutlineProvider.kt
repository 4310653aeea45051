/*
 * Gives a view an outline shaped like the single path of a vector drawable, scaled to the view's
 * current size. The drawable is parsed once at construction, and an unreadable resource makes the
 * constructor throw. Each getOutline call reapplies the view's density and then stretches the path
 * to fit.
 */
package com.sec.android.app.clockpackage.alarmbackground.ui.view

import android.content.res.Resources
import android.graphics.Matrix
import android.graphics.Outline
import android.graphics.Path
import android.util.Log
import android.view.View
import android.view.ViewOutlineProvider

/**
 * ViewOutlineProvider for single path icons.
 */
class PathOutlineProvider(resources: Resources, vectorResID: Int) : ViewOutlineProvider() {
    private val mVectorData: SinglePathVectorParser.VectorData =
        SinglePathVectorParser.parse(resources, vectorResID)
            ?: throw IllegalArgumentException("parse error.")
    private val mMatrix: Matrix = Matrix()

    override fun getOutline(view: View, outline: Outline) {
        val density = view.resources.displayMetrics.density
        var viewWidth = view.width
        var viewHeight = view.height
        // Before layout the width or height can be zero, so the measured sizes are tried. If there
        // is still no usable size, the outline is left untouched.
        if (viewWidth * viewHeight == 0) {
            viewWidth = view.measuredWidth
            viewHeight = view.measuredHeight
            if (viewWidth * viewHeight == 0) {
                return
            }
        }

        mVectorData.applyDensity(density)

        // For example, a 24dp icon at density 3 is 72 px wide. A 144 px view then gives scaleX 2,
        // and the density-scaled path is stretched by 2 again.
        val scaleX = viewWidth / mVectorData.width
        val scaleY = viewHeight / mVectorData.height
        Log.i(
            TAG,
            "getOutline: density:" + density + " scaleX:" + scaleX
                    + " scaleY:" + scaleY + " viewWidth:" + viewWidth
                    + " viewHeight:" + viewHeight
        )

        val scaledPath = Path()
        if (scaleX == 1f && scaleY == 1f) {
            scaledPath.set(mVectorData.path)
        } else {
            mMatrix.setScale(scaleX, scaleY)
            mVectorData.path.transform(mMatrix, scaledPath)
        }
        outline.setPath(scaledPath)
    }

    companion object {
        private const val TAG = "PathOutlineProvider"
    }
}
