/*
 * Horizontal, non-reversed linear layout manager that handles every smooth-scroll request with one
 * reused scroller, retargeted to the requested position before each start.
 */
package com.sec.android.app.clockpackage.timer.customviews

import android.app.Activity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSmoothScroller

class RecyclerLayoutManager(context: Activity) : LinearLayoutManager(context, 0, false) {

    private val smoothScroller = object : LinearSmoothScroller(context) {}

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State, position: Int) {
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
