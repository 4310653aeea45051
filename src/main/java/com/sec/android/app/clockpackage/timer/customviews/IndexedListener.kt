package com.sec.android.app.clockpackage.timer.customviews

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView
import com.sec.android.app.clockpackage.timer.R

/** The preset selection's bottom bar (kind 16): edit opens the checked preset, delete removes the checked ones. */
class IndexedListener(private val view: TimerPresetView, private val kind: Int) : NavigationBarView.OnItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (kind != 16) return false
        when (item.itemId) {
            R.id.edit -> view.editPreset()
            R.id.delete -> view.deleteCheckedPresets()
            else -> return false
        }
        return true
    }
}
