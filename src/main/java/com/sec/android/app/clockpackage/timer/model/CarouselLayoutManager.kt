package com.sec.android.app.clockpackage.timer.model

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import kotlin.math.abs

/**
 * The timers as a horizontal row on a wide landscape tablet; centerPosition is the timer
 * nearest the middle of the row.
 */
class CarouselLayoutManager private constructor() : LinearLayoutManager(null, HORIZONTAL, false) {

    private var orientationChanged = false

    /** The window turned: the next layout centres the current item again. */
    fun setOrientationChange(changed: Boolean) {
        orientationChanged = changed
    }

    fun centerPosition(): Int {
        val middle = width / 2
        var best: View? = null
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childMiddle = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2
            if (best == null || abs(childMiddle - middle) < abs((getDecoratedLeft(best) + getDecoratedRight(best)) / 2 - middle)) {
                best = child
            }
        }
        return if (best == null) -1 else getPosition(best)
    }

    class Builder {
        fun build(): CarouselLayoutManager = CarouselLayoutManager()
    }
}
