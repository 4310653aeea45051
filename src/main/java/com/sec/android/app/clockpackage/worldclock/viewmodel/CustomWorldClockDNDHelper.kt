/*
 * Adjusts how a dragged world clock item is drawn. onChildDraw collects neighbouring holders
 * through getViewHolders and asks checkDraggingConditions whether vertical movement must be
 * blocked. In that case it zeroes dY, and it passes the result to the base DndHelper drawing only
 * when shouldRedrawChild allows it. canDropOver limits both drops and the blocking checks to items
 * of the same view type.
 */
package com.sec.android.app.clockpackage.worldclock.viewmodel

import android.content.Context
import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.common.callback.DndHelper
import com.sec.android.app.clockpackage.common.util.StateUtils

class CustomWorldClockDNDHelper(
    listener: DndHelper.ItemListener,
    private val mContext: Context?
) : DndHelper(listener) {

    private fun getViewHolders(
        parent: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Triple<RecyclerView.ViewHolder?, RecyclerView.ViewHolder?, Boolean> {
        // Neighbours come from the view holders at the adjacent adapter positions, and either may be null at the
        // ends of the list.
        val previous = parent.findViewHolderForAdapterPosition(viewHolder.getAdapterPosition() - 1)
        val next = parent.findViewHolderForAdapterPosition(viewHolder.getAdapterPosition() + 1)
        val isSpanCountTwoOrThree = StateUtils.isScreenWidth(mContext!!, 799)
        // When isScreenWidth reports true for 799, the earlier neighbour is taken two positions
        // back instead of one.
        val earlier = if (isSpanCountTwoOrThree) parent.findViewHolderForAdapterPosition(viewHolder.getAdapterPosition() - 2) else previous
        return Triple(earlier, next, isSpanCountTwoOrThree)
    }


    private fun checkDraggingConditions(
        dY: Float,
        isSpanCountTwoOrThree: Boolean,
        parent: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        previousViewHolder: RecyclerView.ViewHolder?,
        nextViewHolder: RecyclerView.ViewHolder?
    ): Pair<Boolean, Boolean> {

        val isDraggingUp = dY < 0f
        val isDraggingDown = dY > 0f
        // In single-column mode, dragging down with no next holder is blocked.
        val isBottomOfSingleColumnView = !isSpanCountTwoOrThree && isDraggingDown && nextViewHolder == null
        // Blocked when the neighbour in the drag direction exists but cannot be dropped over
        val isBottomOfDoubleColumnView = (isDraggingUp && previousViewHolder != null && !canDropOver(
            parent,
            viewHolder,
            previousViewHolder
        )) || (isDraggingDown && nextViewHolder != null && !canDropOver(
            parent,
            viewHolder,
            nextViewHolder
        ))

        return Pair(isBottomOfSingleColumnView, isBottomOfDoubleColumnView)
    }

    private fun shouldRedrawChild(viewHolder: RecyclerView.ViewHolder, dY: Float): Boolean {
        // On the narrow layout an item is drawn only while its shifted top stays below the list
        // top. For example, top 10 and dY -15 give -5, so that frame is skipped.
        return viewHolder.itemView.getTop() + dY > 0f || StateUtils.isScreenWidth(mContext!!, 799)
    }

    override fun canDropOver(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Equal view types are required, so an item is never dropped onto a row of another type.
        return current.getItemViewType() == target.getItemViewType()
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
        val viewHolders = getViewHolders(recyclerView, viewHolder)
        val previousViewHolder = viewHolders.first
        val nextViewHolder= viewHolders.second
        val isSpanCountTwoOrThree= viewHolders.third

        val draggingConditions =
            checkDraggingConditions(dY, isSpanCountTwoOrThree, recyclerView, viewHolder, previousViewHolder, nextViewHolder)
        val isBottomOfSingleColumnView: Boolean= draggingConditions.first
        val isBottomOfDoubleColumnView: Boolean= draggingConditions.second

        // Either blocking case zeroes vertical movement while dX passes through unchanged. For
        // example, in a single column, dY 12 with no next holder gives correctDY 0.
        val correctDY = if (!isBottomOfSingleColumnView && !isBottomOfDoubleColumnView) dY else 0f

        viewHolder.itemView.top
        if (shouldRedrawChild(viewHolder, correctDY)) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, correctDY, actionState, isCurrentlyActive)
        }
    }
}
