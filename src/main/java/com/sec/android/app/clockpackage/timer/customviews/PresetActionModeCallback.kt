package com.sec.android.app.clockpackage.timer.customviews

import android.app.Activity
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.view.ActionMode
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.timer.R

/**
 * The selection mode of the preset list: rows show check boxes, the title counts the checked
 * presets and the preset view's bottom bar offers edit (one checked) and delete.
 */
class PresetActionModeCallback(
    private val activity: Activity,
    val recyclerView: RecyclerView,
    val adapter: TimerPresetAdapter?,
    private val presetView: TimerPresetView,
) : ActionMode.Callback {
    var actionMode: ActionMode? = null
    var isInActionMode = false
    var isExternalStart = false
    var isReformatPending = false

    val isActionMode: Boolean
        get() = isInActionMode

    val reformatRunnable = Runnable {
        isReformatPending = false
        refreshActionMode()
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        actionMode = mode
        isInActionMode = true
        adapter?.notifyDataSetChanged()
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = false

    override fun onDestroyActionMode(mode: ActionMode) {
        isInActionMode = false
        actionMode = null
        adapter?.clearChecks()
        presetView.updateActionMode(0)
    }

    /** Title and bottom bar follow the number of checked presets. */
    fun refreshActionMode() {
        var count = 0
        adapter?.checkedItems?.let { for (i in 0 until it.size()) if (it.valueAt(i)) count++ }
        actionMode?.title = activity.resources.getQuantityString(R.plurals.pd_selected, count, count)
        presetView.updateActionMode(count)
    }

    fun updateSelectModeActionBar(isSelectAll: Boolean) {
        refreshActionMode()
    }
}
