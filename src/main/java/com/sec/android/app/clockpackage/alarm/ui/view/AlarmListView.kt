package com.sec.android.app.clockpackage.alarm.ui.view

import android.app.Activity
import android.content.Context
import android.view.KeyEvent
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sec.android.app.clockpackage.alarm.callback.AlarmSortOrderChangeListener
import com.sec.android.app.clockpackage.alarm.databinding.AlarmMainListBinding
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.RecyclerView

import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.model.Alarm
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.SuggestiveAppDataProvider
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.repo.BedTimePreferenceManager
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtil
import com.sec.android.app.clockpackage.alarm.utils.GroupDialogUtil
import com.sec.android.app.clockpackage.alarm.utils.ListViewUtil
import com.sec.android.app.clockpackage.common.util.AnalyticsLogger
import com.sec.android.app.clockpackage.common.util.CommonUtil

/**
 * The alarm list view that the main list layout inflates: it fills its adapter from the store,
 * opens an alarm on a tap, starts the selection on a long press and runs the bottom bar's
 * actions on the selection.
 */
class AlarmListView(context: Context, attrs: AttributeSet) : AlarmListViewBase(context, attrs),
    SuggestiveAppDataProvider.OnSuggestItemViewListener {
    /** The suggestion bar's items (main list only); its view sits in the app bar. */
    private var mSuggestiveAppDataProvider: SuggestiveAppDataProvider? = null
    private var mSuggestionBarView: View? = null

    val alarmRecyclerView: RecyclerView
        get() = mList

    val selectedAlarmIdsList: ArrayList<Int>
        get() = mAlarmActionModeUtil?.getSelectedAlarmIds() ?: ArrayList()

    fun setSelectedAlarmIds(ids: ArrayList<Int>) {
        mAlarmActionModeUtil?.setSelectedAlarmIds(ids)
        mCursorAdapter?.notifyDataSetChanged()
    }

    /** The selected alarms together with the alarms of the selected groups. */
    val combinedSelectedAlarmIds: ArrayList<Int>
        get() = ArrayList((selectedAlarmIdsList + selectedAlarmsInGroup).distinct())

    val isDeleteActionMode: Boolean
        get() = isInActionMode()

    /**
     * Binds this view to its screen: the binding's list gets a new adapter filled from the store
     * (highlightId, when given, is shown once the rows are there) and the grid layout.
     */
    fun onCreateView(binding: AlarmMainListBinding, activity: Activity, isTabSelected: Boolean, highlightId: String?) {
        mAlarmMainListBinding = binding
        mActivity = activity
        mToolbar = binding.toolbar
        mIsTabSelected = isTabSelected
        initList(highlightId)
        setupLayoutManager()
        mCursorAdapter?.let {
            it.setOnViewHolderListener(this)
            it.mRecyclerView = mList
            mList.adapter = it
        }
        if (!mListViewData.isGroupAlarmListView && !mListViewData.isFromBixbyRoutine) {
            mSuggestiveAppDataProvider = SuggestiveAppDataProvider(mContext, this, activity)
        }
    }

    /** Rebuilds the suggestion bar from the provider's conditions; none met, no bar. */
    fun updateSuggestionBar() {
        val provider = mSuggestiveAppDataProvider ?: return
        emptySuggestionBar()
        val barView = provider.suggestiveAppBarView?.createView() ?: return
        mSuggestionBarView = barView
        mAlarmMainListBinding.alarmAppBar.addView(barView)
        updateAppBarTextVisibility()
    }

    override fun emptySuggestionBar() {
        mSuggestionBarView?.let { mAlarmMainListBinding.alarmAppBar.removeView(it) }
        mSuggestionBarView = null
    }

    /** The app bar's text gives way to the suggestion bar while it shows items. */
    override fun updateAppBarTextVisibility() {
        val count = mSuggestiveAppDataProvider?.suggestionBarCount ?: 0
        mAlarmMainListBinding.alarmAppBarText.visibility = if (mSuggestionBarView != null && count > 0) View.GONE else View.VISIBLE
    }

    fun setSortOrderChangedListener(listener: AlarmSortOrderChangeListener?) {
        mSortOrderChangeListener = listener
    }

    fun finishActionMode() {
        mActionModeCallBack?.mActionMode?.finish()
    }

    fun updateOrderChanges() = saveSortOrder()

    /** A bedtime schedule was saved: the bedtime tip is done (as when routines save schedules). */
    fun onBedtimeAlarmSaved() = BedTimePreferenceManager.setBedTimeTipShowing(mContext, false)

    fun setGroupAlarmName(name: String?) {
        mAlarmMainListBinding.alarmAppBarTitle.text = name
    }

    /** The group screen's subtitle counts the alarms of the group. */
    fun updateGroupAlarmAppBar() {
        val count = mCursorAdapter?.getOnlyAlarmCount() ?: 0
        mAlarmMainListBinding.alarmAppBarSubtitle.text = resources.getQuantityString(R.plurals.alarm_count, count, count)
    }

    /** Shows exactly these alarms (the group screen's rows). */
    fun updateAlarmDataForList(alarms: List<AlarmItem>) {
        val adapter = mCursorAdapter ?: return
        adapter.changeCursor(alarms, mListViewData.isGroupAlarmListView)
        setNoItemViewVisibility(adapter.getActualAlarmCount())
    }

    fun initBottomNavigationView(bottomNavigationView: BottomNavigationView?) = setupBottomNavigation(bottomNavigationView)

    fun removeBottomNavigationView() {
        mDeleteBottom = null
    }

    /** Ctrl+A selects every row in selection mode; returns null when the key is not the list's. */
    fun handleActionDownKeyEvent(keyCode: Int, isCtrlPressed: Boolean, isDeleteMode: Boolean): Boolean? {
        if (isCtrlPressed && keyCode == KeyEvent.KEYCODE_A && isDeleteMode) {
            selectAll(true)
            return true
        }
        return null
    }

    /** Delete or forward-delete in selection mode deletes the selection. */
    fun handleActionUpKeyEvent(keyCode: Int, isDeleteMode: Boolean): Boolean {
        if (isDeleteMode && (keyCode == KeyEvent.KEYCODE_DEL || keyCode == KeyEvent.KEYCODE_FORWARD_DEL)) {
            updateDeleteCount()
            return true
        }
        return false
    }

    override fun updateViewOnDragChange(visibility: Int) {
        mAlarmMainListBinding.seslFloatingToolbarLayout.visibility = visibility
    }

    override fun updateViewOnAlarmOnOff(isStart: Boolean, count: Int, kind: Int) {
        showTurnOnOffProgress(count, isStart)
    }

    override fun updateAllAlarmListView() {
        val adapter = mCursorAdapter ?: return
        val repo = AlarmMainDbRepo(mContext)
        // Loading alarms into a group offers those outside it, as GroupAlarmListActivity.onLoadFinished does.
        val rows = (if (mListViewData.isFromLoadAlarm) repo.alarmListExcludingCurrentGroup(mListViewData.groupId)
            else if (mListViewData.isGroupAlarmListView) repo.getAllAlarms().filter { it.mAlarmGroupId == mListViewData.groupId } else repo.getAllAlarms())
            .toMutableList().also { AlarmUtil.sortAlarmItems(mContext, it) }
        adapter.changeCursor(rows, mListViewData.isGroupAlarmListView)
        setNoItemViewVisibility(adapter.getActualAlarmCount())
        setTtsImportantForAccessibility(adapter.itemCount)
        updateSuggestionBar()
    }

    /** A tap selects the row in selection mode, else opens it (or hands it to the widget that asked). */
    fun onListItemClick(position: Int, view: View) {
        val adapter = mCursorAdapter ?: return
        val item = adapter.getAlarmItem(position) ?: return
        if (isInActionMode()) {
            toggleSelectCheckBox(position, false, true)
            adapter.setAlarmAndGroupDeleteModeCheckedState(mList.findViewHolderForAdapterPosition(position), position, null)
            updateActionMode()
            return
        }
        if (item.getAlarmType() != Alarm.ALARMTYPE.RINGING_ALARM && item.getAlarmType() != Alarm.ALARMTYPE.BEDTIME_TIP) {
            return
        }
        if (item.isBedTimeAlarm() || item.getAlarmType() == Alarm.ALARMTYPE.BEDTIME_TIP) {
            ListViewUtil.alarmListBedtimeAlarmSelected(mActivity, mContext, mListViewData, item, adapter.itemCount, position, item.mId)
        } else {
            ListViewUtil.alarmListNormalAlarmSelected(mActivity, mContext, mListViewData, adapter.getOnlyAlarmCount(), item, position, item.mId)
        }
    }

    /** A long press starts the selection with this row selected. */
    fun onListItemLongClick(position: Int, view: View): Boolean {
        val adapter = mCursorAdapter ?: return false
        if (adapter.getAlarmItem(position)?.getAlarmType() != Alarm.ALARMTYPE.RINGING_ALARM) {
            return false
        }
        if (!isInActionMode()) {
            startDeleteActionMode()
        }
        toggleSelectCheckBox(position, true, true)
        adapter.setAlarmAndGroupDeleteModeCheckedState(mList.findViewHolderForAdapterPosition(position), position, null)
        updateActionMode()
        return true
    }

    fun onBottomNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.delete -> updateDeleteCount()
            R.id.turn_on -> turnOnOffSelectedAlarms(ArrayList(), true)
            R.id.turn_off -> turnOnOffSelectedAlarms(ArrayList(), false)
            R.id.move_alarm -> showMoveAlarmDialog(false)
            R.id.copy_alarm -> showMoveAlarmDialog(true)
            R.id.ungroup -> GroupDialogUtil.showUngroupDialog(mContext, this)
            else -> return false
        }
        return true
    }

    fun updateBottomNavigation() {
        mDeleteBottom?.let { updateBottomNavigationMenu(it) }
    }

    fun updateGroupListBottomNavigation() = updateBottomNavigation()

    /** Opens the edit screen: "alarm_create" with index -1 makes a new alarm in groupId. */
    fun startAlarmEdit(type: String, index: Int, groupId: Int) {
        val activity = mActivity ?: return
        ListViewUtil.startAlarmEdit(mContext, activity, mListViewData, type, index, -1, mCursorAdapter?.getOnlyAlarmCount() ?: 0, groupId)
    }

    override fun addButtonClick(groupName: String?, isCopyAlarm: Boolean) {
        GroupDialogUtil.onAddGroupButtonClick(mActivity, this, groupName, alarmListView = this)
    }

    override fun scrollToSmartTip(position: Int) = mList.smoothScrollToPosition(position)

    override fun onSetAccessibilityActions(view: View, position: Int) {
        view.contentDescription = mCursorAdapter?.getAlarmItem(position)?.mAlarmName
    }

    /** The group cards take their click listeners when their container is bound again. */
    override fun setGroupItemClickListener() {
        val adapter = mCursorAdapter ?: return
        (0 until adapter.itemCount).filter { adapter.isGroupAlarm(it) }.forEach { adapter.notifyItemChanged(it) }
    }

    override fun updateListViewItemLayout(position: Int) = notifyItemChangedLater(position)

    override fun onDeleteMenuItemClick() = updateDeleteCount()

    override fun onMoveMenuItemClick() = showMoveAlarmDialog(false)

    override fun collapseAppbarOnDragged(position: Int) {
        if (position > 0) mAlarmMainListBinding.alarmAppBar.setExpanded(false)
    }

    override fun appBarExpand() = mAlarmMainListBinding.alarmAppBar.setExpanded(true)

    override fun isAppBarCollapse(): Boolean = mAlarmMainListBinding.alarmAppBar.top < 0

    override fun addDeleteSelectedAlarmId(alarmId: Int) {
        getDeleteSelectedAlarmId().put(alarmId, true)
    }

    override fun clearDeleteSelectedAlarmIds() {
        getDeleteSelectedAlarmId().clear()
    }

    override fun onGroupItemContextMenuClick(groupId: Int, dialogType: GroupDialogUtil.DialogType) {
        mAlarmActionModeUtil?.setSelectedGroupIds(arrayListOf(groupId))
        onDialogPositiveAction(groupId, dialogType)
    }

    override fun addItemSwitchOnOffChangeLog(alarmOnOffDetail: ArrayList<String?>) {
        AnalyticsLogger.insertEventLog(CommonUtil.getScreenId(mContext, "101"), "1010", alarmOnOffDetail.joinToString("_"))
    }

    override fun showNoAlarmTextView() = setNoItemViewVisibility(0)

    override fun onGroupIconLongClick(groupId: Int, viewHolder: RecyclerView.ViewHolder?) = startActionMode(groupId, viewHolder)

    override fun onGroupIconClick(groupId: Int, viewHolder: RecyclerView.ViewHolder?) = onGroupAlarmClicked(groupId, viewHolder)
}
