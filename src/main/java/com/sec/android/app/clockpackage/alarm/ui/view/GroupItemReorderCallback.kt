/*
 * Lets the user drag group alarm cards left or right to reorder them, and passes each accepted
 * swap to GroupItemHorizontalAdapter.onItemMoved. Long-press dragging is off and the swipe flags
 * are zero, so a move starts only through an explicit ItemTouchHelper.startDrag call. While a card
 * is dragged, onSelectedChanged raises its elevation by 10. clearView lowers it by 10 and resets
 * the card's background, and onMoved adds a haptic tick after each applied swap.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.Log

class GroupItemReorderCallback(private val mContext: Context, private val adapter: GroupItemHorizontalAdapter) :
    ItemTouchHelper.Callback() {

    companion object {
        private const val TAG = "GroupItemReorderCallback"
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // This undoes the +10 added when the drag began, e.g. 4 becomes 14 while dragging and then
        // returns to 4. The cast below assumes every dragged holder is a GroupItemBaseViewHolder;
        // any other holder would throw ClassCastException.
        viewHolder.itemView.elevation -= 10f
        (viewHolder as GroupItemBaseViewHolder).itemView.background = mContext.getDrawable(R.drawable.group_item_background)
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Only horizontal drag directions are allowed. The 0 swipe flags disable swiping, so user
        // swipes never reach onSwiped.
        val dragFlags = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0)
    }

    override fun isLongPressDragEnabled(): Boolean {
        return false
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val fromPos = viewHolder.bindingAdapterPosition
        val toPos = target.bindingAdapterPosition
        // -1 is RecyclerView.NO_POSITION, which occurs when a holder's adapter position is unknown
        // or the holder was removed. Returning false skips the adapter update, and ItemTouchHelper
        // then skips onMoved as well.
        if (fromPos == -1 || toPos == -1) {
            Log.e(TAG, "onMove: Invalid position from=$fromPos, to=$toPos")
            return false
        }
        Log.d(TAG, "onMove: from=$fromPos, to=$toPos")
        adapter.onItemMoved(fromPos, toPos)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        Log.w(TAG, "onSwiped called but not implemented.")
    }

    override fun onMoved(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        fromPos: Int,
        target: RecyclerView.ViewHolder,
        toPos: Int,
        x: Int,
        y: Int) {
        // ItemTouchHelper calls this only after onMove returned true, so the haptic feedback fires
        // once per applied swap.
        super.onMoved(recyclerView, viewHolder, fromPos, target,toPos, x, y)
        viewHolder.itemView.isHapticFeedbackEnabled = true
        // device-specific haptic feedback type
        ClockUtilsBase.performHapticFeedback(viewHolder.itemView, 41)
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        // This adds to the current elevation rather than setting a fixed value, so it pairs with
        // the subtraction in clearView. A null holder or any non-drag action state leaves the
        // elevation unchanged.
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            viewHolder.itemView?.elevation = viewHolder.itemView.elevation + 10f
        }
    }
}
