package com.sec.android.app.clockpackage.common.callback

/**
 * Callbacks to hide or show the bottom navigation view.
 */
interface ActionModeListener {
    fun onHideBottomNavigationView()

    fun onShowBottomNavigationView()

    /** While locked, a host keeps its action mode from being ended by its own back handling. */
    fun setActionModeLock(isLocked: Boolean) {}
}
