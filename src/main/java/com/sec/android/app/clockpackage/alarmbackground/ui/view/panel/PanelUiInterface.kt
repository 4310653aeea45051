/*
 * Declares what a panel UI must offer: a readable and settable PanelState, a way to attach the
 * panel, sub and footer views with a state listener, switches for a height limit and nested
 * scrolling, and show and hide.
 */
package com.sec.android.app.clockpackage.alarmbackground.ui.view.panel

import android.view.View
import com.sec.android.app.clockpackage.alarmbackground.callback.PanelStateChangeListener

interface PanelUiInterface {

    var panelState: PanelState

    fun setPanelView(view: View, subView: View, footerView: View, listener: PanelStateChangeListener)

    fun restrictPanelMaxHeightMode(isRestrict: Boolean)

    fun allowNestedScroll(isAllowed: Boolean)

    fun show()

    fun hide()
}
