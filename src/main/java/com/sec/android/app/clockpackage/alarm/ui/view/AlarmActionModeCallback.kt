package com.sec.android.app.clockpackage.alarm.ui.view

import android.app.Activity
import android.content.Context
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout

import com.sec.android.app.clockpackage.alarm.callback.BixbyRoutineListener

/**
 * The alarm list's selection mode: starting it puts the adapter in delete mode and shows the
 * checkboxes, the title counts the selection, and ending it clears the selection and the
 * checkboxes again.
 */
class AlarmActionModeCallback(
    private val mAlarmListView: AlarmListView,
    private val mToolbar: Toolbar?,
    private val mCursorAdapter: AlarmCursorAdapter,
    private val mBixbyRoutineListener: BixbyRoutineListener?,
    private val mActivity: Activity?,
    private val mContext: Context,
    private val mFloatingToolbar: FloatingToolbarLayout,
    private val mAppBar: AppBarLayout
) : ActionMode.Callback {
    var mActionMode: ActionMode? = null

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mActionMode = mode
        mCursorAdapter.setAlarmListMode(AlarmCursorAdapterBase.MODE_DELETE)
        mAlarmListView.showCheckBox(true)
        setSelectedCount(0)
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = false

    override fun onDestroyActionMode(mode: ActionMode) {
        mCursorAdapter.setAlarmListMode(AlarmCursorAdapterBase.MODE_NORMAL)
        mAlarmListView.mAlarmActionModeUtil?.removeSelection()
        mAlarmListView.showCheckBox(false)
        mAlarmListView.setActionModeLock(false)
        mActionMode = null
        mBixbyRoutineListener?.updateSelectionMenu(0)
    }

    /** The title shows how many alarms and groups are selected. */
    fun setSelectedCount(count: Int) {
        mActionMode?.title = if (count > 0) count.toString() else mContext.getString(com.sec.android.app.clockpackage.alarm.R.string.select_items)
        mBixbyRoutineListener?.updateSelectionMenu(count)
    }
}
