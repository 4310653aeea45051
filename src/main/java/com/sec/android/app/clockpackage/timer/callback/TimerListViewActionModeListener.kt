/*
 * Lets the timer list in action mode get the toolbar and ask its host to refresh selection, title
 * and enabled state.
 */
package com.sec.android.app.clockpackage.timer.callback

import androidx.appcompat.widget.Toolbar

interface TimerListViewActionModeListener {
    fun onUpdateSelectAllTimers()
    fun onGetToolbar(): Toolbar?
    fun onSetViewEnabled(enabled: Boolean)
    fun onUpdateActionModeTitle()
}
