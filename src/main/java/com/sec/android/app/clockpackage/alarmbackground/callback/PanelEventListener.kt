/*
 * Notifies when a Panel is shown or hidden; the panel argument may be null.
 */
package com.sec.android.app.clockpackage.alarmbackground.callback

import com.sec.android.app.clockpackage.alarmbackground.ui.view.Panel

interface PanelEventListener {
    fun onPanelShown(panel: Panel?)
    fun onPanelHidden(panel: Panel?)
}
