/*
 * Names the five states a panel can be in: none, collapsed, expanded, dragging or hidden.
 */
package com.sec.android.app.clockpackage.alarmbackground.ui.view.panel

enum class PanelState {
    NONE,
    COLLAPSED,
    EXPANDED,
    DRAGGING,
    HIDDEN
}
