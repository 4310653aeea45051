package com.sec.android.app.clockpackage.alarmbackground.activity

import android.annotation.SuppressLint
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.widget.CheckBox
import com.sec.android.app.clockpackage.alarmbackground.R

/**
 * The delete selection mode of DeletableItemDetailActivity: while it runs the grid shows check
 * boxes, the bar shows how many backgrounds are picked next to an "All" box, and the bottom
 * Delete button appears once something is picked. Ending it leaves the selection mode.
 */
class DeleteActionModeCallback(
    private val activity: DeletableItemDetailActivity,
    private val owner: DeletableItemDetailActivity,
) : ActionMode.Callback {
    var actionMode: ActionMode? = null
        private set
    private var selectAll: CheckBox? = null

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        actionMode = mode
        owner.mUserAdapter.setDeleteActionMode(true)
        selectAll = CheckBox(activity).apply {
            text = activity.getString(R.string.delete_select_all)
            setOnClickListener { owner.selectAllItems(isChecked) }
        }
        mode.customView = selectAll
        owner.mUserAdapter.notifyDataSetChanged()
        updateActionMode()
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = false

    @SuppressLint("NotifyDataSetChanged")
    override fun onDestroyActionMode(mode: ActionMode) {
        actionMode = null
        owner.mUserAdapter.setDeleteActionMode(false)
        owner.mDeletableItemViewModel.mDeleteSelectedPos.clear()
        owner.mUserAdapter.notifyDataSetChanged()
        owner.setBottomLayoutVisible(false)
        owner.updateTitle()
        owner.updateViewState(false)
    }

    /** The selection changed: count in the bars, bottom Delete shown while something is picked. */
    fun updateActionMode() {
        actionMode?.title = owner.getSelectionTitle()
        owner.updateTitle()
        owner.setBottomLayoutVisible(true)
        DeletableItemDetailActivity.updateDeleteMenuItem(owner)
    }

    fun setAllSelected(allSelected: Boolean) {
        selectAll?.isChecked = allSelected
    }
}
