/*
 * Reports the adapter position of the view the SnapHelper would snap to, either on every scroll
 * step or only when scrolling stops, as Behavior chooses. The last reported position is kept, so
 * the listener hears only changes.
 */
package com.sec.android.app.clockpackage.timer.listener

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.sec.android.app.clockpackage.timer.callback.OnSnapPositionChangeListener

/** Tells the listener when the item that the snap helper centres changes. */
class SnapOnScrollListener(
    private val snapHelper: SnapHelper,
    private val behavior: Behavior,
    private val listener: OnSnapPositionChangeListener,
) : RecyclerView.OnScrollListener() {
    enum class Behavior { NOTIFY_ON_SCROLL, NOTIFY_ON_SCROLL_STATE_IDLE }

    /**
     * Starting at NO_POSITION makes the first position found always count as a change.
     */
    private var snapPosition = RecyclerView.NO_POSITION

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL) notifyIfChanged(recyclerView)
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (behavior == Behavior.NOTIFY_ON_SCROLL_STATE_IDLE && newState == RecyclerView.SCROLL_STATE_IDLE) {
            notifyIfChanged(recyclerView)
        }
    }

    private fun notifyIfChanged(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager ?: return
        // Without a layout manager or a snap view, as in an empty list, nothing is reported and
        // the last position stays.
        val snapView = snapHelper.findSnapView(layoutManager) ?: return
        val position = layoutManager.getPosition(snapView)
        if (position != snapPosition) {
            snapPosition = position
            listener.onSnapPositionChange(position)
        }
    }
}
