package com.sec.android.app.clockpackage.alarm.ui.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Row taps and long presses of a RecyclerView, reported with the row's adapter position. One
 * instance per list, kept in the list's tag under tagId, so addTo returns the same one again.
 */
class ItemClickSupport private constructor(private val mRecyclerView: RecyclerView) {
    var onItemClickListener: ((Int, View) -> Unit)? = null
    var onItemLongClickListener: ((Int, View) -> Boolean)? = null

    private val mClickListener = View.OnClickListener { v ->
        val position = mRecyclerView.getChildAdapterPosition(v)
        if (position != RecyclerView.NO_POSITION) onItemClickListener?.invoke(position, v)
    }

    private val mLongClickListener = View.OnLongClickListener { v ->
        val position = mRecyclerView.getChildAdapterPosition(v)
        position != RecyclerView.NO_POSITION && onItemLongClickListener?.invoke(position, v) == true
    }

    init {
        mRecyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                if (onItemClickListener != null) view.setOnClickListener(mClickListener)
                if (onItemLongClickListener != null) view.setOnLongClickListener(mLongClickListener)
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
    }

    companion object {
        fun addTo(recyclerView: RecyclerView, tagId: Int): ItemClickSupport =
            recyclerView.getTag(tagId) as? ItemClickSupport
                ?: ItemClickSupport(recyclerView).also { recyclerView.setTag(tagId, it) }
    }
}
