/*
 * Intercepts a touch only when it falls outside every child's bounds, and answers true from
 * onTouchEvent, so such touches, along with any that a child leaves unhandled, stop here instead
 * of reaching views below.
 */
package com.sec.android.app.clockpackage.ringtonepicker.viewmodel

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * A transparent overlay that lets touches on its children through and consumes all others.
 */
class CustomTransparentView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    ConstraintLayout(context, attrs, defStyle) {
    private fun isPointInView(view: View, x: Float, y: Float): Boolean {
        // Bounds are in this layout's coordinates, as the event's x and y are here, and edges
        // count as inside.
        return x >= view.left && x <= view.right && y >= view.top && y <= view.bottom
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            for (i in 0 until childCount) {
                val child: View = getChildAt(i)
                if (isPointInView(child, ev.x, ev.y)) {
                    return false
                }
            }
        }
        return true
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return true
    }

    init {
        background = null
    }
}
