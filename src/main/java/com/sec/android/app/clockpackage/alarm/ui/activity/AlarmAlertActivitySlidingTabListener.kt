/*
 * Implements the sliding tab's listener callback by relaying each requested text visibility to
 * that same tab's dismiss text.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import com.sec.android.app.clockpackage.commonalert.view.AlertSlidingTab

class AlarmAlertActivitySlidingTabListener(
    private val tab: AlertSlidingTab
) : AlertSlidingTab.onAccessibilityFocusChangeListener {
    override fun setTextVisibility(visibility: Boolean) {
        // Only the dismiss text changes; other tab text is untouched.
        tab.setDismissTextVisibility(visibility)
    }
}
