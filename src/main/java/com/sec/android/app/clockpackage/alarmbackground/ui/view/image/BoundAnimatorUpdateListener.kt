package com.sec.android.app.clockpackage.alarmbackground.ui.view.image

import android.animation.ValueAnimator
import android.graphics.RectF

/** Moves the crop view's drawable from start to end bounds as the snap animation runs. */
class BoundAnimatorUpdateListener(private val view: CropImageView, var start: RectF, var end: RectF) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val f = animation.animatedFraction
        view.setDrawableBounds(
            RectF(
                start.left + (end.left - start.left) * f,
                start.top + (end.top - start.top) * f,
                start.right + (end.right - start.right) * f,
                start.bottom + (end.bottom - start.bottom) * f
            )
        )
        view.invalidate()
    }
}
