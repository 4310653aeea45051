package com.sec.android.app.clockpackage.alarm.ui.fragment

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.f_2

// Keeps the app bar from being dragged
internal open class CollapseToolBarBehavior : f_2() {

    /**
     * Returns false for every layout, so a touch drag never moves the bar.
     */
    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
        return false
    }
}
