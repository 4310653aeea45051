/*
 * Callbacks an alarm list view uses to reach its host: scrolling, app bar state, accessibility
 * actions, context and delete menus, group icon clicks, switch change logs and delete selection.
 */
package com.sec.android.app.clockpackage.alarm.callback

import android.util.SparseBooleanArray
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.utils.GroupDialogUtil

import java.util.ArrayList

interface OnAlarmListViewListener {
    fun scrollToSmartTip(position: Int)

    /**
     * The map, each list and each alarm entry may all be null; keys are integers.
     */
    fun setGroupAlarmList(groupAlarmItems : Map<Int, List<AlarmItem?>?>?)

    fun onSetAccessibilityActions(view: View, position: Int)

    fun setGroupItemClickListener()

    fun updateListViewItemLayout(position: Int)

    fun onDeleteMenuItemClick()

    fun onMoveMenuItemClick()

    fun collapseAppbarOnDragged(position: Int)

    fun appBarExpand()

    fun isAppBarCollapse(): Boolean

    fun addDeleteSelectedAlarmId(alarmId: Int)

    /**
     * Returns a SparseBooleanArray keyed by integer, the same type of id that
     * addDeleteSelectedAlarmId takes.
     */
    fun getDeleteSelectedAlarmId(): SparseBooleanArray

    fun getDeleteSelectedGroupId(): SparseBooleanArray

    fun clearDeleteSelectedAlarmIds()

    fun onGroupItemContextMenuClick(groupId: Int, dialogType: GroupDialogUtil.DialogType)

    fun addItemSwitchOnOffChangeLog(alarmOnOffDetail: ArrayList<String?>)

    fun showNoAlarmTextView()

    /**
     * Both group icon callbacks take a group id and a view holder that may be null.
     */
    fun onGroupIconLongClick(groupId: Int, viewHolder: RecyclerView.ViewHolder?)
    fun onGroupIconClick(groupId: Int, viewHolder: RecyclerView.ViewHolder?)
}
