package com.sec.android.app.clockpackage.alarmbackground.ui.view.image

import android.graphics.PointF
import android.graphics.RectF
import android.view.ScaleGestureDetector

/**
 * Pinch zoom of the crop view: the drawable is scaled about the pinch focus by the scale gathered
 * since the pinch began, and snapped back inside the window when the pinch ends.
 */
class ScaleGestureListener(private val view: CropImageView) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    private var scale = 1.0f

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        val drawable = view.drawable ?: return false
        view.initBounds()
        view.setDrawableBoundsExternal(RectF(drawable.bounds))
        scale = 1.0f
        return true
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val window = view.getRelViewBounds() ?: return false
        if (view.width <= 0) return false
        scale *= detector.scaleFactor
        // View pixels to drawable units, as onTouchEvent maps a drag.
        val unit = window.width() / view.width
        val focus = PointF(detector.focusX * unit + window.left, detector.focusY * unit + window.top)
        view.setDrawableBound(scale, focus, focus)
        return true
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        view.checkBounds(true)
    }
}
