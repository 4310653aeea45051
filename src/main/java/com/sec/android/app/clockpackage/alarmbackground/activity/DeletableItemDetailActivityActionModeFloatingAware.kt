/*
 * Lets a floating action container position itself around the deletable-item action mode: it
 * supplies the select-all layout or the cancel view as anchors and switches the action bar title
 * when the floating background starts showing or hiding.
 */
package com.sec.android.app.clockpackage.alarmbackground.activity

import android.content.res.Configuration
import android.graphics.Rect
import android.view.View
import com.google.android.material.oneui.floatingactioncontainer.FloatingAware

class DeletableItemDetailActivityActionModeFloatingAware(private val actionMode: DeletableItemDetailActivity.DeletableItemDetailActivityActionMode) : FloatingAware {
    override fun getFloatingAwareOptions(): Int {
        return 0
    }

    override fun onFloatingViewConfigurationChanged(isFloating: Boolean, configuration: Configuration?) {}

    override fun getReferenceView(type: FloatingAware.PositionType): View? {
        // Chosen by enum ordinal: ordinal 0 gives the select-all layout, 2 the cancel view, and
        // any other ordinal null.
        return when (type.ordinal) {
            0 -> actionMode.mSelectAllLayout
            2 -> actionMode.mSelectionCancel
            else -> null
        }
    }

    override fun getReferenceViews(type: FloatingAware.PositionType?): List<View?>? {
        super.getReferenceViews(type)
        return null
    }

    override fun getReferenceViewInset(type: FloatingAware.PositionType): Rect {
        return Rect()
    }

    override fun onStartShowFloatingBackground() {
        actionMode.setActionBarTitle(8)
    }

    override fun onStartHideFloatingBackground() {
        actionMode.setActionBarTitle(0)
    }
}
