/*
 * Implemented by the host of the timer list so the adapter can read action-mode state and forward
 * row events. Play, pause, restart and button-state events carry an adapter position, while
 * dismiss and delete carry a timer id instead.
 */
package com.sec.android.app.clockpackage.timer.callback

import android.view.View

interface TimerListAdapterListener {
    fun isActionMode(): Boolean
    fun startAddItemAnimation(position: Int, itemView: View?)
    fun onSmoothScroll(position: Int, scrollType: Int)
    fun onPlayButtonClick(position: Int)
    fun onPauseButtonClick(position: Int)
    fun onRestartButtonClick(position: Int)
    fun onDismissButtonClick(id: Int)
    fun onDeleteContextMenuClick(id: Int)
    fun onButtonViewStateChanged(position: Int)
}
