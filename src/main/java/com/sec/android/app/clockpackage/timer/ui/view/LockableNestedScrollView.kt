/*
 * Lets a caller switch off the scroll view's touch handling. One flag gates both the intercept and
 * the touch path, so while it is false drags are never taken from children and never scroll the
 * content.
 */
package com.sec.android.app.clockpackage.timer.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

/** A NestedScrollView that the add-timer dialog can stop from scrolling (while the keypad is up). */
class LockableNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NestedScrollView(context, attrs) {
    /**
     * Starts true, so the view scrolls like a plain NestedScrollView until it is told otherwise.
     */
    private var scrollingEnabled = true

    fun setScrollingEnabled(enabled: Boolean) {
        scrollingEnabled = enabled
    }

    /**
     * When disabled, this returns false without calling super, so no scroll state is touched.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = scrollingEnabled && super.onInterceptTouchEvent(ev)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean = scrollingEnabled && super.onTouchEvent(ev)
}
