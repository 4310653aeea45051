package com.sec.android.app.clockpackage.timer.callback

import android.view.View

/** What a row of the preset list reports to the preset view that owns the list. */
interface TimerPresetAdapterListener {
    fun isActionMode(): Boolean
    fun onItemClick(view: View?, position: Int)
    fun onItemLongClick(view: View?, position: Int, isLongPressed: Boolean)
    fun onDeleteContextMenuClick(position: Int)
    fun onSetAccessibilityActions(position: Int)
}
