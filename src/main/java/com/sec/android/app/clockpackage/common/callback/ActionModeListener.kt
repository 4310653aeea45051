package com.sec.android.app.clockpackage.common.callback

/**
 * Callbacks to hide or show the bottom navigation view.
 */
interface ActionModeListener {
    fun onHideBottomNavigationView()

    fun onShowBottomNavigationView()

    /** While locked, a host keeps its action mode from being ended by its own back handling. */
    fun setActionModeLock(isLocked: Boolean) {}

    /** A selection list has no checked item left. */
    fun onNoItemSelected() = onHideBottomNavigationView()

    /** A selection list has checked items. */
    fun onItemsSelected() = onShowBottomNavigationView()

    /** The screen's selection bottom bar, if it has one. */
    fun getBottomNavigationView(): com.google.android.material.bottomnavigation.BottomNavigationView? = null
}
