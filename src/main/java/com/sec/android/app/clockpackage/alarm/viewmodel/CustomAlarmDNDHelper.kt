/*
 * Drag-and-drop helper for the alarm list that stops a dragged card from being drawn past a
 * neighbour it cannot swap with. On each drag frame, onChildDraw finds the neighbour cards above
 * and below and checks the drag direction against them. If the move is blocked, it zeroes the
 * vertical offset. Neighbour positions depend on the layout: in multi-column layouts the card
 * above or below sits a whole row away in adapter positions. A drop is allowed only between cards
 * of the same view type.
 */
package com.sec.android.app.clockpackage.alarm.viewmodel

import android.content.Context
import android.graphics.Canvas

import androidx.recyclerview.widget.RecyclerView

import com.sec.android.app.clockpackage.alarm.ui.view.BedTimeViewHolder
import com.sec.android.app.clockpackage.alarm.ui.view.GroupItemBaseViewHolder
import com.sec.android.app.clockpackage.common.callback.DndHelper
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.StateUtils

class CustomAlarmDNDHelper(listener: DndHelper.ItemListener?, private val mContext: Context) :
    DndHelper(listener) {
    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        // hasSecondList is false for one-column layouts and for bedtime cards, and it decides
        // whether reaching the list's end counts as blocking.
        val (previous, next, hasSecondList) = getViewHolders(recyclerView, viewHolder)
        val (isEndOfList, isBlocked) = checkDraggingConditions(
            dY,
            hasSecondList,
            recyclerView,
            viewHolder,
            previous,
            next,
        )
        val shouldBlock = if (hasSecondList) {
            isBlocked
        } else {
            isBlocked || isEndOfList
        }
        // A blocked frame keeps the card at its row by drawing it with zero vertical offset, while
        // the horizontal offset still applies.
        val dYUpdated = if (shouldBlock) 0f else dY
        // If this returns false, super is not called, so the card stays where it was last drawn
        // for this frame.
        if (shouldRedrawChild(viewHolder, dYUpdated)) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dYUpdated, actionState, isCurrentlyActive)
        }
    }

    override fun canDropOver(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        // Only cards with the same view type may swap, so a group card cannot be dropped onto an
        // alarm card.
        return current.itemViewType == target.itemViewType
    }

    private fun getViewHolders(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
    ): Triple<RecyclerView.ViewHolder?, RecyclerView.ViewHolder?, Boolean> {
        var hasSecondList = true
        // These default neighbours are the adjacent adapter positions and are null when that
        // position has no bound view holder.
        var previousViewHolder = recyclerView.findViewHolderForAdapterPosition(viewHolder.adapterPosition - 1)
        var nextViewHolder = recyclerView.findViewHolderForAdapterPosition(viewHolder.adapterPosition + 1)
        val currentViewHolder = recyclerView.findViewHolderForAdapterPosition(viewHolder.adapterPosition)
        // The step between rows equals the number of cards per row: in the 1130 width case, an
        // alarm at position 5 looks above at position 2. A bedtime card at position 0 looks below
        // at position 3.
        if (StateUtils.isScreenWidth(mContext, 1130)) {
            if (currentViewHolder is BedTimeViewHolder) {
                hasSecondList = false
                nextViewHolder = recyclerView.findViewHolderForAdapterPosition(viewHolder.adapterPosition + 3)
            } else {
                previousViewHolder = recyclerView.findViewHolderForAdapterPosition(viewHolder.adapterPosition - 3)
            }
        } else if (StateUtils.isNeedToDisplayTwoCardLists(mContext.applicationContext)) {
            if (currentViewHolder is BedTimeViewHolder) {
                hasSecondList = false
                nextViewHolder = recyclerView.findViewHolderForAdapterPosition(viewHolder.adapterPosition + 2)
            } else {
                previousViewHolder = recyclerView.findViewHolderForAdapterPosition(viewHolder.adapterPosition - 2)
            }
        } else {
            hasSecondList = false
        }
        // A group item always looks two positions ahead, overriding the branches above.
        if (currentViewHolder is GroupItemBaseViewHolder) {
            nextViewHolder = recyclerView.findViewHolderForAdapterPosition(viewHolder.adapterPosition + 2)
        }
        return Triple(previousViewHolder, nextViewHolder, hasSecondList)
    }

    private fun checkDraggingConditions(
        dY: Float,
        isSpanCountTwoOrThree: Boolean,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        previousViewHolder: RecyclerView.ViewHolder?,
        nextViewHolder: RecyclerView.ViewHolder?,
    ): Pair<Boolean, Boolean> {
        // A dY of exactly 0 is neither up nor down, so both flags come out false and the frame is
        // never blocked.
        val draggingUp = dY < 0
        val draggingDown = dY > 0
        // Only one-column layouts report reaching the end of the list: a downward drag with
        // nothing bound below.
        val isEndOfList = !isSpanCountTwoOrThree && draggingDown && nextViewHolder == null
        // A missing neighbour blocks only when dragging towards it.
        val isBlocked =
            (draggingUp && (previousViewHolder == null || !canDropOver(recyclerView, viewHolder, previousViewHolder))) ||
            (draggingDown && (nextViewHolder == null || !canDropOver(recyclerView, viewHolder, nextViewHolder)))
        return Pair(isEndOfList, isBlocked)
    }

    private fun shouldRedrawChild(viewHolder: RecyclerView.ViewHolder, dY: Float): Boolean {
        val tabletOrUnfolded = Feature.isTablet(mContext) ||
            (Feature.isTopProjet() && !ClockUtils.isDisplayDeviceTypeSub(mContext.resources.configuration))
        // Drawing is skipped only on phones, or on a folded isTopProjet device, for a non-group
        // card whose new top would be 0 or less. For example, top 10 with dY -20 gives -10, so
        // that frame is not drawn and the card cannot pass above the list's top edge.
        return viewHolder.itemView.top + dY > 0.0f || tabletOrUnfolded || viewHolder is GroupItemBaseViewHolder
    }
}
