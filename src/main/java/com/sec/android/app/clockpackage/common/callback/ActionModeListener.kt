package com.sec.android.app.clockpackage.common.callback

/**
 * Callbacks to hide or show the bottom navigation view.
 */
interface ActionModeListener {
    fun onHideBottomNavigationView()

    fun onShowBottomNavigationView()
}
