/*
 * Interface notified with a Boolean that tells whether the tab layout should be visible.
 */
package com.sec.android.app.clockpackage.common.callback

interface TabLayoutVisibilityListener {
    fun onSetTabLayoutVisibility(isVisible: Boolean)
}
