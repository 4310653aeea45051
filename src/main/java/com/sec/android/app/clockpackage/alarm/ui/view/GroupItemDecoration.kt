/*
 * Sizes the group cards and their horizontal strip on every draw pass, instead of painting
 * anything. With fewer than three items, the strip is stretched to its parent's width and the
 * space left after padding is split equally between the items. With three or more, the strip wraps
 * its content, each card gets a fixed dimension width, and each card's root is made visible on a
 * later main-thread pass. The mDeleteMode flag is set from outside by the view holder.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.alarm.R

class GroupItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    var mDeleteMode: Boolean = false

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(canvas, parent, state)
        // Runs on every draw, so the width rules below are applied again each frame.
        handleWidthDistribution(parent, state)
    }

    private fun handleWidthDistribution(parent: RecyclerView, state: RecyclerView.State) {
        // Below three items the cards share the width, and from three up they use a fixed width.
        val minItemForAlignment = 3
        val itemCount = state.itemCount

        if (itemCount < minItemForAlignment) {
            distributeWidthEqually(parent, state)
        } else {
            distributeWidthFixed(parent, state)
        }
    }

    private fun distributeWidthEqually(parent: RecyclerView, state: RecyclerView.State) {
        updateParentWidth(parent, LinearLayout.LayoutParams.MATCH_PARENT)

        // Example: width 1000, padding 20 and 20, margin 40. Two items give a spacing of 80, so
        // each child is (1000 - 80) / 2 = 460. One item adds no margin, so it gets 960.
        val totalSpacing = parent.paddingStart + parent.paddingEnd +
                if (state.itemCount == 1)
                    0
                else
                    context.resources.getDimension(R.dimen.group_two_item_margin).toInt()

        // An item count of zero returns here, before the division below.
        if (state.itemCount == 0) return
        val availableWidth = parent.width - totalSpacing
        val childWidth = availableWidth / state.itemCount

        for (i in 0..<state.itemCount) {
            // getChildAt counts only attached children, so any index past them returns null and is
            // skipped.
            val childView = parent.getChildAt(i) ?: continue
            val params = childView.layoutParams as? RecyclerView.LayoutParams ?: continue

            // Width is reassigned only when it differs, because setting layoutParams requests a
            // new layout and this code runs on every draw.
            if (params.width != childWidth) {
                params.width = childWidth
                childView.layoutParams = params
            }
        }
    }

    private fun distributeWidthFixed(parent: RecyclerView, state: RecyclerView.State) {
        updateParentWidth(parent, LinearLayout.LayoutParams.WRAP_CONTENT)

        val fixedItemWidth = context.resources.getDimensionPixelSize(R.dimen.group_list_multiple_item_card_width)

        for (i in 0..<state.itemCount) {
            val childView = parent.getChildAt(i) ?: continue
            val params = childView.layoutParams as? RecyclerView.LayoutParams ?: continue

            if (params.width != fixedItemWidth) {
                params.width = fixedItemWidth
                childView.layoutParams = params
            }
        }

        // post defers showing the card roots until after the current draw pass, and the children
        // are looked up again at that time.
        parent.post {
            for (i in 0..<state.itemCount) {
                val childView = parent.getChildAt(i) ?: continue
                childView.findViewById<LinearLayout>(R.id.group_alarm_card_view_root)?.visibility =
                    View.VISIBLE
            }
        }
    }

    private fun updateParentWidth(parent: RecyclerView, width: Int) {
        // The strip's width is left as it is unless its layout params are
        // LinearLayout.LayoutParams.
        val params = parent.layoutParams as? LinearLayout.LayoutParams ?: return
        if (params.width != width) {
            params.width = width
            parent.layoutParams = params
        }
    }
}
