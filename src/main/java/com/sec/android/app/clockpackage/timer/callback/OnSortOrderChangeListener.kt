/*
 * Reports the new sort order type and whether a menu triggered the change.
 */
package com.sec.android.app.clockpackage.timer.callback

interface OnSortOrderChangeListener {
    fun onSortOrderChanged(orderType: Int, isFromMenu: Boolean)

}
