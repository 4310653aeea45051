/*
 * Turns ItemTouchHelper's callbacks into ItemListener calls for a list that can only drag: the
 * swipe flags given to makeMovementFlags are 0, so onSwiped has no work. A drag reports onDrag,
 * then one onItemMoved per swap with adapter positions, then onDrop when the state returns to
 * idle, and onClearView when the helper clears the dragged view. With a null listener each
 * callback does only the superclass work.
 */
package com.sec.android.app.clockpackage.common.callback;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag and drop of list items: vertical drags (by default) move an item, and the listener hears
 * when a drag starts, each move, the drop and the end of the gesture.
 */
public class DndHelper extends ItemTouchHelper.Callback {

    public interface ItemListener {
        void onDrag(RecyclerView.ViewHolder viewHolder);

        void onItemMoved(int from, int to);

        void onDrop();

        void onClearView(RecyclerView.ViewHolder viewHolder);
    }

    private final ItemListener mListener;
    /**
     * Read on every getMovementFlags call, so a setDragFlag change takes effect on the next drag;
     * UP | DOWN keeps moves vertical.
     */
    private int mDragFlag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;

    public DndHelper(ItemListener listener) {
        mListener = listener;
    }

    public void setDragFlag(int dragFlag) {
        mDragFlag = dragFlag;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(mDragFlag, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
            @NonNull RecyclerView.ViewHolder target) {
        if (mListener != null) {
            // Returning true tells ItemTouchHelper the swap happened, so the listener has to move
            // the item in its adapter for the next from position to match the data.
            mListener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (mListener == null) {
            return;
        }
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            mListener.onDrag(viewHolder);
        } else if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            mListener.onDrop();
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (mListener != null) {
            mListener.onClearView(viewHolder);
        }
    }
}
