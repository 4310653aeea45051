package com.sec.android.app.clockpackage.alarm.ui.activity

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.m2_2
import androidx.recyclerview.widget.w_2

class GroupListDividerItemDecoration(context: Context) : w_2(context) {
    override fun getItemOffsets(rect: Rect, view: View, parent: RecyclerView, state: m2_2) {
        val position = RecyclerView.X(view)
        // For the position one below state.b(), the rect is emptied and the base offsets are
        // skipped.
        if (position == state.b() - 1) {
            rect.setEmpty()
            return
        }
        return super.getItemOffsets(rect, view, parent, state)
    }

}
