/*
 * Reports through a callback whether any visible list item's on-screen rectangle reaches below the
 * top edge of a separate bottom container view. A check runs on every scroll, every scroll-state
 * change and every global layout pass, and once more through a post after construction. The
 * callback fires only when the result differs from the previous one. Call detach to remove the
 * listeners.
 */
package com.sec.android.app.clockpackage.common.util

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class BottomOverlapChecker(
    private val bottomNavContainer: View,
    private val recyclerView: RecyclerView,
    private val onOverlapChanged: (Boolean) -> Unit
) {
    /**
     * Starts as null, so the first check always reports its result, whether true or false.
     */
    private var lastOverlapState: Boolean? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
            checkOverlap()
        }

        override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
            checkOverlap()
        }
    }

    private val layoutListener: ViewTreeObserver.OnGlobalLayoutListener =
        ViewTreeObserver.OnGlobalLayoutListener { checkOverlap() }

    init {
        recyclerView.addOnScrollListener(scrollListener)
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        // Posted so that an initial result is reported even if no scroll or layout event follows
        // construction.
        recyclerView.post { checkOverlap() }
    }

    private fun notifyIfChanged(current: Boolean) {
        if (lastOverlapState != current) {
            lastOverlapState = current
            onOverlapChanged(current)
        }
    }

    /**
     * Each early return reports false: the layout manager is not a LinearLayoutManager, the list
     * is not VISIBLE, no item is visible, or the container has no visible area on screen.
     */
    fun checkOverlap() {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
        if (layoutManager == null || recyclerView.visibility != View.VISIBLE) {
            notifyIfChanged(false)
            return
        }
        val firstVisiblePos = layoutManager.findFirstVisibleItemPosition()
        var lastVisiblePos = layoutManager.findLastVisibleItemPosition()
        if (firstVisiblePos == RecyclerView.NO_POSITION || lastVisiblePos == RecyclerView.NO_POSITION) {
            notifyIfChanged(false)
            return
        }
        val adapter = recyclerView.adapter
        val navRect = Rect()
        if (!bottomNavContainer.getGlobalVisibleRect(navRect)) {
            notifyIfChanged(false)
            return
        }
        val navTop = navRect.top

        // Walk back from the last visible position to the nearest item of view type 0 or 1
        if (adapter != null && firstVisiblePos <= lastVisiblePos) {
            var index = lastVisiblePos
            // Starts at the last visible position and walks down to the first one. Unbound holders
            // and other view types are skipped, and if none match, lastVisiblePos is left
            // unchanged. For example, with first 3 and last 7, where item 7 has type 2 and item 6
            // has type 0, the scan range becomes 3..6.
            while (index < adapter.getItemCount()) {
                val viewHolder: RecyclerView.ViewHolder? =
                    recyclerView.findViewHolderForAdapterPosition(index)
                if (viewHolder != null) {
                    if (viewHolder.getItemViewType() == 1 || viewHolder.getItemViewType() == 0) {
                        lastVisiblePos = index
                        break
                    }
                }
                if (index == firstVisiblePos) {
                    break
                }
                index--
            }
        }

        var overlap = false
        for (position in firstVisiblePos..lastVisiblePos) {
            val view = layoutManager.findViewByPosition(position)
            if (view != null) {
                val rect = Rect()
                view.getGlobalVisibleRect(rect)
                // Screen y grows downward, so a bottom of 1820 against a navTop of 1800 counts as
                // overlap.
                if (rect.bottom > navTop) {
                    overlap = true
                    break
                }
            }
        }
        notifyIfChanged(overlap)
    }

    /**
     * Removes both listeners added in init, so scroll and layout events no longer trigger checks.
     */
    fun detach() {
        recyclerView.removeOnScrollListener(scrollListener)
        recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }
}
