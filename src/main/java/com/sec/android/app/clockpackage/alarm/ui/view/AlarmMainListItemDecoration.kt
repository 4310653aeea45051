/*
 * Gives every item in a grid the divider size as its left and right offsets. For alarm rows, it
 * tracks whether the item spans fewer columns than the grid has. Each change of that flag is
 * emitted to a shared flow on the main dispatcher, and the flag is passed on to the rounded-corner
 * drawing.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.utils.RoundedCornerRecyclerViewUtils
import com.sec.android.app.clockpackage.common.util.ClockUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Custom implementation of ItemDecoration for clock list items.
 * Notifies about the changes in whether an alarm item spans less than the full row.
 */
class AlarmMainListItemDecoration @SuppressLint("InflateParams") constructor(private val mContext: Context) : RecyclerView.ItemDecoration() {
    /**
     * Holds the last flag that was emitted. It stays null until the first alarm row is measured,
     * so the first alarm row always emits.
     */
    private var mLastSpanCountState: Boolean? = null
    private val mDividerSize: Int =
        mContext.resources.getDimensionPixelOffset(R.dimen.clock_list_divider_height)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val layoutManager = parent.layoutManager
        if (layoutManager !is GridLayoutManager) return
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        if (childAdapterPosition == RecyclerView.NO_POSITION) return
        val viewHolder = parent.findViewHolderForLayoutPosition(childAdapterPosition)
            ?: parent.findViewHolderForAdapterPosition(childAdapterPosition)
        val spanCount = layoutManager.spanCount
        val spanSize = layoutManager.spanSizeLookup.getSpanSize(childAdapterPosition)

        outRect.right = mDividerSize
        outRect.left = mDividerSize

        if (viewHolder is AlarmItemViewHolder) {
            // True when the item takes fewer columns than the row has. For example, span size 1 of
            // span count 2 gives true, while 2 of 2 gives false.
            val spanFull = (spanCount != spanSize)
            // Emits only when the flag changes, so repeated layout passes with the same span do
            // not emit again.
            if (mLastSpanCountState != spanFull) {
                // Span state is changed.
                mLastSpanCountState = spanFull
                val scope = CoroutineScope(Dispatchers.Main)
                scope.launch {
                    ClockUtils.spanCountMutableFlow.emit(if (spanFull) 1 else 0)
                }
            }
            RoundedCornerRecyclerViewUtils.drawRoundedCorners(mContext, viewHolder, spanFull)
        }
    }
}
