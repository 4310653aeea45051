package com.sec.android.app.clockpackage.common.activity

import android.content.Intent
import android.content.res.Configuration
import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout

/** Base of the main screen's tab fragments: the hooks the main screen calls on the shown tab. */
abstract class ClockFragment : Fragment() {

    /** The tag of the tab's screen in logs and saved state. */
    open fun getSubTag(): String = javaClass.simpleName

    /** Logs the tab's screen view to analytics. */
    open fun insertSaLogCurrentTab() {}

    open fun onTabSelected() {}

    open fun onTabUnselected() {}

    /** Hands the tab the main screen's floating tab bar, to place its own controls by it. */
    open fun setTabLayout(tabLayoutContainer: FloatingBottomLayout) {}

    /** A key event the main screen passes on first; true when the tab consumed it. */
    open fun onClockDispatchKeyEvent(event: KeyEvent, tab: View?): Boolean = false

    /** The side panel of a wide window changed size. */
    open fun panelSizeChanged(width: Int, newConfig: Configuration, isPanelOpened: Boolean) {}

    /** A result for the tab that came back to the main screen. */
    open fun updateOnActivityResult(data: Intent?) {}
}
