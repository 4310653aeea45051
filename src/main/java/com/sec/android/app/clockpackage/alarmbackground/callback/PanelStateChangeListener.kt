/*
 * Callback for PanelState changes, where the state may be null.
 */
package com.sec.android.app.clockpackage.alarmbackground.callback

import com.sec.android.app.clockpackage.alarmbackground.ui.view.panel.PanelState

interface PanelStateChangeListener {
    fun onChanged(state: PanelState?)
    /**
     * Empty by default, so overriding it is optional.
     */
    fun notifyToChange(state: PanelState?) {}
}
