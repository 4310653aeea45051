/*
 * Callbacks for a group list's action mode; selectionTitle may be null, and toggleAllItem's flag
 * says whether to check or uncheck every item.
 */
package com.sec.android.app.clockpackage.alarm.callback

interface GroupListActionModeListener {
    fun updateBottomNavigationView()
    fun setAdapterDeleteActionMode(isDeleteMode: Boolean)
    fun updateToolbar(selectionTitle: String?)
    fun toggleAllItem(check: Boolean)
}
