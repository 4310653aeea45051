package com.sec.android.app.clockpackage.alarm.ui.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.alarm.R

/**
 * Keeps a small vertical gap between the rows of the music search screens' lists: every row but
 * the first is offset from the one above it. The list type names which list is decorated (the
 * search results or the recent searches of each music app); all of them get the same gap.
 */
class SpacingDecoration(private val listType: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = view.resources.getDimensionPixelSize(R.dimen.clock_list_divider_height)
        }
    }
}
