package com.sec.android.app.clockpackage.alarm.ui.fragment

import com.google.android.material.appbar.AppBarLayout


// Keeps the app bar from being dragged
internal open class CollapseToolBarBehavior : AppBarLayout.Behavior.DragCallback() {

    /**
     * Returns false for every layout, so a touch drag never moves the bar.
     */
    override fun canDrag(appBarLayout: AppBarLayout): Boolean {
        return false
    }
}
