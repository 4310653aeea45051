package com.sec.android.app.clockpackage.alarm.ui.activity

import com.google.android.material.appbar.AppBarLayout

/**
 * While groups are selected, the action mode's selection title fades in as the app bar collapses:
 * alpha 0 when expanded, 1 when collapsed (a range of 200 and an offset of -100 give 0.5).
 */
internal class GroupListAppBarOffsetListener(private val activity: GroupListActivity) :
    AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
        val totalScrollRange = appBarLayout.totalScrollRange
        if (totalScrollRange > 0) {
            activity.actionModeCallback?.setActionBarTitle(-verticalOffset.toFloat() / totalScrollRange)
        }
    }
}
