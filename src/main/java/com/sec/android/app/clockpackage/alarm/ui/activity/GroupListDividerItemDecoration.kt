package com.sec.android.app.clockpackage.alarm.ui.activity

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

class GroupListDividerItemDecoration(context: Context) : DividerItemDecoration(context, VERTICAL) {
    override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // For the last item (state.itemCount - 1), the rect is emptied and the base offsets are
        // skipped.
        if (position == state.itemCount - 1) {
            rect.setEmpty()
            return
        }
        return super.getItemOffsets(rect, view, parent, state)
    }

}
