/*
 * A RelativeLayout that hands every touch to its first child after shifting the touch into that
 * child's coordinates. After each layout, it marks its own bounds as excluded from system
 * gestures.
 */
package com.sec.android.app.clockpackage.alarmbackground.ui.view.video

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout


class TimelineContainer(context: Context, attributes: AttributeSet?) : RelativeLayout(context, attributes) {
    // Forwards touches to the first child, translated into its coordinates
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val view = getChildAt(0) ?: return super.dispatchTouchEvent(ev)
        val params = view.layoutParams as LayoutParams
        // x subtracts only the child's start margin, while y subtracts the child's current y
        // position.
        val x = ev.x - params.marginStart
        val y = ev.y - view.y
        val newEvent = MotionEvent.obtain(ev.downTime, ev.eventTime, ev.action, x, y, ev.metaState)
        val result = view.dispatchTouchEvent(newEvent)
        // The copy comes from the MotionEvent pool, so it is recycled once the child has handled
        // it.
        newEvent.recycle()
        return result
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        systemGestureExclusionRects = listOf(Rect(0, 0, r - l, b - t))
    }
}
