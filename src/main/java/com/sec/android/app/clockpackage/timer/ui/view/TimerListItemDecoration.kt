/*
 * Adds horizontal gaps between the cells of a timer list laid out by a GridLayoutManager. The
 * number of columns in an item's row is spanCount divided by the item's span size, and the item's
 * column is its adapter position modulo that number. mDividerSize goes only on the sides that face
 * a neighbouring cell, mirrored for right-to-left layouts. Vertical offsets stay as the base class
 * sets them.
 */
package com.sec.android.app.clockpackage.timer.ui.view

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.timer.R

class TimerListItemDecoration(var mContext: Context) : RecyclerView.ItemDecoration() {
    /**
     * Read once, at construction.
     */
    private var mDividerSize = mContext.getResources().getDimensionPixelOffset(R.dimen.clock_list_divider_height)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val layoutManager = parent.getLayoutManager()
        // Other layout managers get only the base class offsets.
        if (layoutManager == null || layoutManager !is GridLayoutManager) {
            return
        }
        val viewPosition = parent.getChildAdapterPosition(view)
        // -1 is RecyclerView.NO_POSITION, for example a view being removed; such views keep the
        // base offsets.
        if (viewPosition == -1) {
            return
        }
        // Number of columns the item's row is split into
        val spanSize = layoutManager.spanCount / layoutManager.spanSizeLookup.getSpanSize(viewPosition)
        // A single column gets no side gaps.
        if (spanSize == 1) {
            outRect.left = 0
            outRect.right = 0
        } else if (spanSize == 2) {
            if (StateUtils.isRtl()) {
                if (viewPosition % 2 == 0) {
                    outRect.left = mDividerSize
                    outRect.right = 0
                } else {
                    outRect.left = 0
                    outRect.right = mDividerSize
                }
            } else {
                // Left to right with two columns: position 4 (4 % 2 = 0) is on the left, so its
                // gap is on the right; position 5 gets its gap on the left.
                if (viewPosition % 2 == 0) {
                    outRect.left = 0
                    outRect.right = mDividerSize
                } else {
                    outRect.left = mDividerSize
                    outRect.right = 0
                }
            }
        } else if (StateUtils.isRtl()) {
            if (viewPosition % 3 == 0) {
                outRect.left = mDividerSize
                outRect.right = 0
            } else if (viewPosition % 3 == 1) {
                outRect.left = mDividerSize
                outRect.right = mDividerSize
            } else {
                outRect.left = 0
                outRect.right = mDividerSize
            }
        } else {
            if (viewPosition % 3 == 0) {
                outRect.left = 0
                outRect.right = mDividerSize
            } else if (viewPosition % 3 == 1) {
                outRect.left = mDividerSize
                outRect.right = mDividerSize
            } else {
                outRect.left = mDividerSize
                outRect.right = 0
            }
        }
    }
}
