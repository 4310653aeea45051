/*
 * Attaches one pair of item click and long-click dispatchers to a RecyclerView through addTo,
 * which reuses the instance stored under the tag id. Each row that attaches later gets the
 * dispatchers if the matching listener is set at that moment. A click then finds the row's view
 * holder and passes its adapter position to whichever listener the setters last stored.
 */
package com.sec.android.app.clockpackage.common.viewmodel

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Item click and long-click listeners for a RecyclerView, kept as a view tag under the id the
 * caller gives so each list holds one instance; each attached row gets the two listeners.
 */
class RecyclerViewClickEvent private constructor(private val recyclerView: RecyclerView) {
    interface OnRecyclerItemClickListener {
        fun onItemClicked(recyclerView: RecyclerView, position: Int, view: View)
    }

    interface OnRecyclerItemLongClickListener {
        fun onItemLongClicked(recyclerView: RecyclerView, position: Int, view: View)
        fun onItemLongClickEnded(recyclerView: RecyclerView?, position: Int, view: View?) {}
    }

    private var clickListener: OnRecyclerItemClickListener? = null
    private var longClickListener: OnRecyclerItemLongClickListener? = null

    /**
     * A view outside this list has no containing holder, so its click is dropped. The position can
     * be RecyclerView.NO_POSITION (-1) while the adapter is updating.
     */
    private val onClick = View.OnClickListener { v ->
        val holder = recyclerView.findContainingViewHolder(v) ?: return@OnClickListener
        clickListener?.onItemClicked(recyclerView, holder.bindingAdapterPosition, v)
    }

    private val onLongClick = View.OnLongClickListener { v ->
        val holder = recyclerView.findContainingViewHolder(v) ?: return@OnLongClickListener false
        // With no long-click listener the press is not consumed (false), so the view's own
        // long-press handling goes on.
        val listener = longClickListener ?: return@OnLongClickListener false
        listener.onItemLongClicked(recyclerView, holder.bindingAdapterPosition, v)
        true
    }

    init {
        recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // This is checked at attach time, so a row that attaches while the listener is
                // null gets no dispatcher.
                if (clickListener != null) view.setOnClickListener(onClick)
                if (longClickListener != null) view.setOnLongClickListener(onLongClick)
            }

            override fun onChildViewDetachedFromWindow(view: View) {}
        })
    }

    fun setOnItemClickListener(listener: OnRecyclerItemClickListener?): RecyclerViewClickEvent {
        clickListener = listener
        return this
    }

    fun setOnItemLongClickListener(listener: OnRecyclerItemLongClickListener?): RecyclerViewClickEvent {
        longClickListener = listener
        return this
    }

    companion object {
        @JvmStatic
        fun addTo(view: RecyclerView?, tagId: Int): RecyclerViewClickEvent {
            // A null list throws here. A second addTo with the same tag id returns the first
            // instance, so only one attach listener is ever added.
            val recyclerView = view!!
            return recyclerView.getTag(tagId) as? RecyclerViewClickEvent
                ?: RecyclerViewClickEvent(recyclerView).also { recyclerView.setTag(tagId, it) }
        }
    }
}
