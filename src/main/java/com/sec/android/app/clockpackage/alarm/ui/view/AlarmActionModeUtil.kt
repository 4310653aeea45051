/*
 * Tracks which alarms and alarm groups are selected in the list's action mode and carries out bulk
 * delete and ungroup on them. Selections live in two SparseBooleanArray maps keyed by alarm id and
 * group id. Each select or deselect also updates counters of on, off and bedtime alarms and on and
 * off groups, reading active state from the database. Positions come from AlarmCursorAdapter,
 * which maps list order to alarm ids and gives group membership. The delete and ungroup methods
 * read the selected ids, write to the alarm and group repositories, then reschedule the next alert
 * and notify widgets.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.SparseBooleanArray
import com.sec.android.app.clockpackage.alarm.model.Alarm
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.GroupItemEntity
import com.sec.android.app.clockpackage.alarm.model.PreDismissAlarmUtils
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.alarm.repo.AlarmManagerUtil
import com.sec.android.app.clockpackage.alarm.repo.AlarmNotificationHelper
import com.sec.android.app.clockpackage.alarm.repo.GroupDbRepo
import com.sec.android.app.clockpackage.alarm.service.AlarmServiceExtended
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtilBase
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sec.android.app.clockpackage.common.util.Log

/**
 * The adapter and activity may be null; with no adapter, the selection toggles, counts and ungroup
 * steps do nothing, but deletes still run through the repositories built from mContext.
 */
class AlarmActionModeUtil(
    val mContext: Context,
    val mActivity: Activity?,
    val mCursorAdapter: AlarmCursorAdapter?
) {

    /**
     * Selected alarm ids map to true; deselecting deletes the key rather than storing false, so a
     * lookup of an unknown id reads false.
     */
    val mDeleteSelectedAlarmIds = SparseBooleanArray()
    /**
     * Selected group ids, kept the same way as the alarm map; getSelectedGroupItemsSize also
     * prunes ids no longer present in the group table.
     */
    val mDeleteSelectedGroupIds = SparseBooleanArray()

    /**
     * These counters change only through the toggle methods and the init methods, and must be
     * reset when the selection is rebuilt or they drift from the maps.
     */
    var selectedBedTimeAlarmsCount = 0
    var turnOnAlarmsCount = 0
    var turnOffAlarmsCount = 0
    var turnOnGroupsCount = 0
    var turnOffGroupsCount = 0

    /**
     * Gets active value of alarm by current selected order.
     *
     * @param order  position of alarm item
     * @return active value
     */
    private fun getItemActive(order: Int): Long {
        // Returns -1 for a null item or any type other than RINGING_ALARM, and also -1 when the
        // order has no mapped alarm id; otherwise it reads the active value from the database.
        val alarmItem = mCursorAdapter?.getAlarmItem(order)
        if (alarmItem?.getAlarmType() != Alarm.ALARMTYPE.RINGING_ALARM) {
            return DUMMY_ITEM_VALUE
        }
        val currAlarmId = mCursorAdapter?.mCurrOrderMappingToAlarmId?.get(order)
        return if (currAlarmId != null) {
            AlarmMainDbRepoHelper.getActiveValue(mContext, currAlarmId).toLong()
        } else -1L
    }

    /**
     * Selects or deselects a group in "Actions mode" and updates the on/off group counts.
     *
     * @param groupId     id of the group to select or deselect
     * @param isToggleMustCheck if true, an already selected group stays selected
     */
    fun toggleGroupSelection(groupId: Int, isToggleMustCheck: Boolean = false) {
        // Acts only when the adapter mode equals 1; in any other mode, or with no adapter, the
        // call is ignored.
        if (mCursorAdapter?.mMode == 1) {
            if (!mDeleteSelectedGroupIds[groupId]) {
                mDeleteSelectedGroupIds.put(groupId, true)
                val groupDb = AlarmMainDbRepo(mContext)
                val counts = groupDb.getActiveAlarmsInGroup(groupId)
                // The group's active pair decides the counter: (0, 3) adds to off groups, (2, 1)
                // adds to on groups, and (0, 0) changes neither.
                if (counts.first != 0 || counts.second != 0) {
                    if (counts.first == 0) {
                        turnOffGroupsCount++
                    } else {
                        turnOnGroupsCount++
                    }
                }
            } else if (!isToggleMustCheck) {
                mDeleteSelectedGroupIds.delete(groupId)
                val groupDb = AlarmMainDbRepo(mContext)
                val counts = groupDb.getActiveAlarmsInGroup(groupId)
                if (counts.first != 0 || counts.second != 0) {
                    if (counts.first == 0) {
                        turnOffGroupsCount--
                    } else {
                        turnOnGroupsCount--
                    }
                }
            }
        }
    }

    fun getSelectedAlarmIds(): ArrayList<Int> {
        val alarmIds = ArrayList<Int>()
        // Walks the keys from the end, so ids come back in descending order, and only keys whose
        // value is true are included.
        for (index in mDeleteSelectedAlarmIds.size() - 1 downTo 0) {
            if (mDeleteSelectedAlarmIds.valueAt(index)) alarmIds.add(mDeleteSelectedAlarmIds.keyAt(index))
        }
        return alarmIds
    }

    fun setSelectedAlarmIds(list: ArrayList<Int>) {
        // Only adds ids; it never removes any, and the counters are not touched.
        list.forEach {
            if (!mDeleteSelectedAlarmIds[it])  mDeleteSelectedAlarmIds.put(it, true)
        }
    }

    fun getSelectedGroupItemsSize(): Int {
        // Keys that are false or no longer exist in the group table are removed. After a delete at
        // i, i-- then i++ re-reads the same index: with keys [3, 5, 8] and 5 missing, 5 is removed
        // at i = 1 and 8 is checked next at i = 1.
        val selectedGroupCounts = GroupDbRepo.getExistingGroupIds(mContext, mDeleteSelectedGroupIds)
        var selectedGroupsSize = 0
        var i = 0
        while (i < mDeleteSelectedGroupIds.size()) {
            val groupId = mDeleteSelectedGroupIds.keyAt(i)
            if (mDeleteSelectedGroupIds.valueAt(i) && selectedGroupCounts.contains(groupId)) {
                selectedGroupsSize++
            } else {
                mDeleteSelectedGroupIds.delete(groupId)
                i--
            }
            i++
        }
        // If nothing survives, the group counters are reset, and the size returned equals the
        // number of kept groups.
        if (selectedGroupsSize == 0) initGroupsOnOffCount()
        return mDeleteSelectedGroupIds.size()
    }

    fun getSelectedGroupIds(): ArrayList<Int> {
        val groupIds = ArrayList<Int>()
        for (index in mDeleteSelectedGroupIds.size() - 1 downTo 0) {
            if (mDeleteSelectedGroupIds.valueAt(index)) groupIds.add(mDeleteSelectedGroupIds.keyAt(index))
        }
        return groupIds
    }

    /**
     * Returns the array of groupIds present in group selection mode
     */
    fun toggleSelectedGroupIds(): ArrayList<Int> {
        val groupIds = ArrayList<Int>()
        // Unlike getSelectedGroupIds, this returns every key in ascending order without checking
        // its value.
        for (index in 0 until mDeleteSelectedGroupIds.size()) {
            groupIds.add(mDeleteSelectedGroupIds.keyAt(index))
        }
        return groupIds
    }

    fun setSelectedGroupIds(list: ArrayList<Int>) {
        list.forEach {
            if (!mDeleteSelectedGroupIds[it]) mDeleteSelectedGroupIds.put(it, true)
        }
    }
    /**
     * Returns the array of alarmIds present in alarm selection mode
     */
    fun toggleSelectedAlarmIds(): ArrayList<Int> {
        val alarmIds = ArrayList<Int>()
        // Returns every key in ascending order, whatever its value.
        for (index in 0 until mDeleteSelectedAlarmIds.size()) {
            alarmIds.add(mDeleteSelectedAlarmIds.keyAt(index))
        }
        return alarmIds
    }

    /**
     * Gets deleteSelectedAlarmCount.
     *
     * @return the number of alarms in the selected groups
     */
    fun getDeleteSelectedIdsAlarmCount(): Int {
        var deleteSelectedIdsAlarmCount = 0
        val groupIds = getSelectedGroupIds()
        for (groupId in groupIds) {
            // Sums the adapter's alarm count for each selected group; with no adapter the result
            // is 0.
            mCursorAdapter?.getAlarmCountInGroup(groupId)?.let { deleteSelectedIdsAlarmCount += it }
        }
        return deleteSelectedIdsAlarmCount
    }

    val hasGroupWith0Alarms: Boolean
        get() {
            for (index in 0 until mDeleteSelectedGroupIds.size()) {
                // A null adapter yields null, which is not 0, so the property is false then.
                if (mCursorAdapter?.getAlarmCountInGroup(mDeleteSelectedGroupIds.keyAt(index)) == 0) {
                    return true
                }
            }
            return false
        }

     fun getSelectedItemsSize(): Int {
        // Prunes the alarm map the same way as getSelectedGroupItemsSize, against the ids that
        // still exist, and resets the alarm counters when none remain.
        val selectedAlarmsCount = AlarmMainDbRepoHelper.hasAlarmIds(mContext, mDeleteSelectedAlarmIds)
        var selectedItemsSize = 0
        var i = 0
        while (i < mDeleteSelectedAlarmIds.size()) {
            val alarmId = mDeleteSelectedAlarmIds.keyAt(i)
            if (mDeleteSelectedAlarmIds.valueAt(i) && selectedAlarmsCount.contains(alarmId)) {
                selectedItemsSize++
            } else {
                mDeleteSelectedAlarmIds.delete(alarmId)
                i--
            }
            i++
        }
        if (selectedItemsSize == 0) initAlarmsOnOffCount()
        return selectedItemsSize
    }

    fun initAlarmsOnOffCount() {
        selectedBedTimeAlarmsCount = 0
        turnOffAlarmsCount = 0
        turnOnAlarmsCount = 0
    }

    fun initGroupsOnOffCount() {
        turnOffGroupsCount = 0
        turnOnGroupsCount = 0
    }


    /**
     * Toggles the selection of alarms and groups in "Actions Mode"
     *
     * @param isToggleCheck true if SelectAll option is selected (false in case of deselectAll
     */
    fun toggleAllSelectCheckBox(isToggleCheck: Boolean) {
        // Clearing both maps and resetting every counter first means select-all rebuilds the state
        // from scratch, and deselect-all leaves it empty.
        mDeleteSelectedAlarmIds.clear()
        mDeleteSelectedGroupIds.clear()

        initAlarmsOnOffCount()
        initGroupsOnOffCount()

        if (isToggleCheck) {
            val groupIds = mutableListOf<Int>()

           if(mCursorAdapter != null){
                val deleteUtil = this
                val alarmListDeleteMode = mCursorAdapter
                val count = alarmListDeleteMode.itemCount
                for (i in 0 until count)
                    // Rows that are not ringing alarms only contribute group ids when they are
                    // group rows; the ids come from the horizontal adapter, or from the group
                    // table when that adapter is null.
                    if (alarmListDeleteMode.checkIfNotRingingAlarm(i)){
                        if (alarmListDeleteMode.isGroupAlarm(i)){
                            groupIds.addAll(alarmListDeleteMode.horizontalAdapter?.getAllGroupIds()
                                ?: GroupDbRepo.getAllGroupItems(deleteUtil.mContext).map { it.id })
                        }
                    } else{
                        deleteUtil.mDeleteSelectedAlarmIds.put(alarmListDeleteMode.getSelectedItemId(i), true)
                        // An active value of 0 counts as off; any other value, including -1,
                        // counts as on.
                        if (deleteUtil.getItemActive(i).toInt() == 0) {
                            deleteUtil.turnOffAlarmsCount++
                        } else {
                            deleteUtil.turnOnAlarmsCount++
                        }
                        if (alarmListDeleteMode.isBedtimeAlarm(i)) {
                            deleteUtil.selectedBedTimeAlarmsCount++
                        }
                    }


                // Each collected group id is marked selected and counted with the same pair rule
                // as toggleGroupSelection.
                groupIds.forEach {
                    deleteUtil.mDeleteSelectedGroupIds.put(it, true)
                    val groupDb = AlarmMainDbRepo(deleteUtil.mContext)
                    val counts = groupDb.getActiveAlarmsInGroup(it)
                    if (counts.first != 0 || counts.second != 0) {
                        if (counts.first == 0) {
                            deleteUtil.turnOffGroupsCount++
                        } else {
                            deleteUtil.turnOnGroupsCount++
                        }
                    }
                }
            }
        }
    }


    /**
     * The list holds list positions, not alarm ids; each position is mapped to its alarm id
     * through getSelectedItemId.
     */
    fun toggleSelectCheckBox(list: ArrayList<Int>, isToggleMustCheck: Boolean) {
        mCursorAdapter?.let { alarmListDeleteMode ->
            if (alarmListDeleteMode.isAlarmListDeleteMode()) {
                list.forEach {
                    val active: Int = getItemActive(it).toInt()
                    Log.d(TAG, "toggleSelectCheckBox: ${mDeleteSelectedAlarmIds[alarmListDeleteMode.getSelectedItemId(it)]}")
                    // Positions whose getItemActive is -1 are skipped entirely, so they are never
                    // selected or counted.
                    if (active != -1) {
                        if (!mDeleteSelectedAlarmIds[alarmListDeleteMode.getSelectedItemId(it)]) {
                            if (alarmListDeleteMode.isBedtimeAlarm(it)) {
                                selectedBedTimeAlarmsCount++
                            }
                            mDeleteSelectedAlarmIds.put(alarmListDeleteMode.getSelectedItemId(it), true)
                            if (active == 0) {
                                turnOffAlarmsCount++
                            } else {
                                turnOnAlarmsCount++
                            }
                        } else if (!isToggleMustCheck) {
                            if (alarmListDeleteMode.isBedtimeAlarm(it)) {
                                selectedBedTimeAlarmsCount--
                            }
                            mDeleteSelectedAlarmIds.delete(alarmListDeleteMode.getSelectedItemId(it))
                            if (active == 0) {
                                turnOffAlarmsCount--
                            } else {
                                turnOnAlarmsCount--
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Method responsible for ungrouping the selected groups in "Actions" mode
     */
    fun ungroup() {
        // The ungroup count is reset before the groups are ungrouped, and updateAllAlarms then
        // reads it to shift sort orders.
        mCursorAdapter?.mUngroupCount = 0
        val mDeleteSelectedGroupIds = mDeleteSelectedGroupIds
        val groupItemsInSelectionViewGroup = ArrayList<GroupItemEntity>()
        val mAllGroupItem = mCursorAdapter?.getGroupList()
        // Only selected ids that appear in the adapter's group list are ungrouped, but every
        // selected id is deleted from the group table below.
        for (index in 0 until mDeleteSelectedGroupIds.size()) {
            val groupId = mDeleteSelectedGroupIds.keyAt(index)
            mAllGroupItem?.firstOrNull { it.id == groupId }?.let {
                groupItemsInSelectionViewGroup.add(it)
            }
        }
        ungroupList(groupItemsInSelectionViewGroup)

        for (index in 0 until mDeleteSelectedGroupIds.size()) {
            GroupDbRepo.deleteGroupItem(mContext, mDeleteSelectedGroupIds.keyAt(index))
        }
    }

    private fun ungroupList(groupItems: ArrayList<GroupItemEntity>) {
        // Groups are ungrouped in ascending sortOrder, with ties broken by id.
        groupItems.sortWith(
            compareBy(
                GroupItemEntity::sortOrder, GroupItemEntity::id
            )
        )
        val ungroupedAlarmList = ArrayList<AlarmItem>()
        groupItems.forEach {
            mCursorAdapter?.ungroupItem(it.id)?.let { groupItems ->
                ungroupedAlarmList.addAll(groupItems)
            }
        }
        // After the alarms are written back, the next alert is rescheduled, since group changes
        // can change which alarm fires next.
        updateAllAlarms(ungroupedAlarmList)
        AlarmManagerUtil.enableNextAlert(mContext)
    }

    fun updateAllAlarms(ungroupedAlarmList: ArrayList<AlarmItem>) {
        // Each alarm with group id 0 has its sort order raised by mUngroupCount; for example, with
        // a count of 3, sort order 2 becomes 5.
        mCursorAdapter?.mAlarmMainDbRepo?.getAllAlarms()?.forEach {
            if (it.mAlarmGroupId == 0) {
                it.mSortOrder = it.mSortOrder + (mCursorAdapter.mUngroupCount)
                ungroupedAlarmList.add(it)
            }
        }
        // The passed list is extended in place, and the ungrouped alarms and the shifted alarms
        // are saved in one updateAll call.
        mCursorAdapter?.mAlarmMainDbRepo?.updateAll(ungroupedAlarmList)
    }

    fun deleteContent() {
        try {
            // Alarms are deleted before groups; any exception from either step is caught here and
            // only logged.
            deleteAlarmContentHelper(mContext, getSelectedAlarmIds())
            deleteGroupContentHelper(mContext, getSelectedGroupIds())
        } catch (e: Exception) {
            Log.secE(TAG, "deleteContent() Exception!! ")
        }
    }


    /**
     * Deletes the given alarms and notifies the widgets about the change.
     * @param context
     * @param selectedAlarmIds
     */
    fun deleteAlarmContentHelper(context: Context, selectedAlarmIds: ArrayList<Int>) {
        try {
            val alarmMainDbRepo = AlarmMainDbRepo(context.applicationContext)
            val deleteResult = alarmMainDbRepo.deleteAlarms(selectedAlarmIds)
            // When the id list contains -1, the bedtime alarm deletion is also called, whether or
            // not deleteAlarms succeeded.
            if(selectedAlarmIds.contains(-1))
            AlarmMainDbRepo.deleteBedTimeAlarmWithNotification(context)
            if (deleteResult) {
                var i = 0
                while (i < selectedAlarmIds.size) {
                    val deleteId = selectedAlarmIds[i]
                    AlarmNotificationHelper.clearNotification(context, deleteId)
                    PreDismissAlarmUtils.removePreDismissedAlarmId(context, deleteId)

                    // If a deleted id matches the alarm the service is alerting for, a stop intent
                    // is sent for it.
                    if (deleteId == AlarmServiceExtended.sAlarmAlertId) {
                        AlarmUtilBase.sendStopAlertByChangeIntent(context, deleteId)
                    }
                    i++
                }
                AlarmManagerUtil.enableNextAlert(context)
            }
            // The caller's list is emptied; getSelectedAlarmIds builds a new list each call, so
            // the selection map is not affected.
            selectedAlarmIds.clear()
            //update widget
            val i = Intent("com.sec.android.widgetapp.alarmclock.NOTIFY_ALARM_CHANGE_WIDGET")
            // The same widget intent is sent once with no package and once with the package set,
            // and then a local broadcast follows.
            context.sendBroadcast(i)
            i.setPackage("com.sec.android.app.clockpackage")
            context.sendBroadcast(i)
            LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("com.sec.android.widgetapp.alarmclock.NOTIFY_ALARM_CHANGE_WIDGET_LOCAL"))
        } catch (e: Exception) {
            Log.secE(TAG, "deleteContent() Exception!! ")
        }
    }

    fun deleteGroupContentHelper(context: Context, selectedGroupIds: ArrayList<Int>) {
        val alarmMainDbRepo = AlarmMainDbRepo(context.applicationContext)
        // There is no try here, so an exception reaches the caller; from deleteContent it is
        // caught and logged.
        alarmMainDbRepo.deleteGroupAlarms(selectedGroupIds)

    }

    /**
     * Resets the selections done in "Action mode".
     */
    fun removeSelection() {
        // Only the maps are cleared; initAlarmsOnOffCount and initGroupsOnOffCount reset the
        // counters separately.
        mDeleteSelectedAlarmIds.clear()
        mDeleteSelectedGroupIds.clear()
    }



    companion object {
        private const val TAG = "AlarmListViewUtil"
        
        /**
         * Returned by getItemActive for rows that are not ringing alarms; toggleSelectCheckBox
         * skips positions with this value.
         */
        private const val DUMMY_ITEM_VALUE: Long = -1
    }
}
