/*
 * Restricts drag and drop in the timer list to timer rows and, on phones, keeps a dragged row from
 * being drawn above the list's top edge. canDropOver rejects any target that is not a timer row.
 * onChildDraw forwards a frame to DndHelper's drawing only when the row stays below the top edge,
 * on a tablet, or in the isTopProjet case.
 */
package com.sec.android.app.clockpackage.timer.customviews

import android.content.Context
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.common.callback.DndHelper
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.timer.ui.view.TimerListViewHolder

class CustomTimerDNDHelper(listener: DndHelper.ItemListener?, context: Context) : DndHelper(listener) {
    private val mContext = context
    override fun canDropOver(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Both current and target must be TimerListViewHolder, so rows of any other view type
        // never accept a drop.
        return current is TimerListViewHolder && target is TimerListViewHolder
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // For example, a row with top 40 dragged by dY -60 gives -20, so on a phone super is
        // skipped for that frame. Tablets, and isTopProjet devices not on the sub display, always
        // draw.
        if (viewHolder.itemView.top + dY > 0f ||
            Feature.isTablet(mContext) ||
            (Feature.isTopProjet() && !ClockUtils.isDisplayDeviceTypeSub(
                mContext.resources.configuration
            ))
        ) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
        }
    }
}
