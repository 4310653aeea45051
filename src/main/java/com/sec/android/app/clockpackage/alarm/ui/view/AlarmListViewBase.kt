/*
 * Drives the alarm list screen as an abstract CoordinatorLayout. initList builds the
 * RecyclerView's AlarmCursorAdapter, the AlarmActionModeCallback and
 * AlarmActionModeUtil. Taps, long presses, dialog results and bottom-navigation actions are then
 * routed into the selection, delete, move or copy, ungroup, turn on/off and highlight flows.
 * Selection state lives in AlarmActionModeUtil: selected alarm and group arrays plus active,
 * inactive, bedtime and group counters. toggleSelectCheckBox and selectAll change that state, and
 * updateSelectedCount and updateActionMode push it out to the action-mode callback and the bottom
 * navigation. mAlarmMainListBinding must be set before initList, and initList must run before
 * anything touches mList; several methods also cast this to AlarmListView.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import com.sec.android.app.clockpackage.alarm.repo.AlarmNotificationHelper
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtil
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.repo.BedTimePreferenceManager
import com.sec.android.app.clockpackage.alarm.callback.OnAlarmListViewListener
import com.sec.android.app.clockpackage.alarm.callback.AlarmTurnOnOffListener
import com.sec.android.app.clockpackage.alarm.callback.BixbyRoutineListener
import com.sec.android.app.clockpackage.alarm.callback.GroupDialogListener
import com.sec.android.app.clockpackage.alarm.callback.MoveDialogListener
import com.sec.android.app.clockpackage.alarm.callback.AlarmSortOrderChangeListener
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtilBase
import com.sec.android.app.clockpackage.alarm.utils.GroupAlarmUtil
import com.sec.android.app.clockpackage.alarm.utils.ListViewData
import com.sec.android.app.clockpackage.alarm.model.sync.SyncMessageSender
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.AlertDialog
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.transition.TransitionManager
import android.util.AttributeSet
import android.util.SparseBooleanArray
import android.util.SparseIntArray
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import android.widget.ProgressBar
import android.widget.TextView
import interpolator.CurveInterpolator
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.alarm.databinding.AlarmMainListBinding
import com.sec.android.app.clockpackage.alarm.R
import com.samsung.android.sem.semSetRoundedCornerColor
import com.samsung.android.sem.semSetRoundedCorners
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sec.android.app.clockpackage.alarm.model.Alarm
import com.sec.android.app.clockpackage.alarm.model.AlarmDatabase_Impl
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.AlarmItemBase
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider
import com.sec.android.app.clockpackage.alarm.ui.activity.GroupAlarmListActivity
import com.sec.android.app.clockpackage.alarm.utils.GroupDialogUtil
import com.sec.android.app.clockpackage.common.callback.ActionModeListener
import com.sec.android.app.clockpackage.common.util.ActivityUtils
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.common.util.AnalyticsLogger
import com.sec.android.app.clockpackage.alarm.repo.GroupDbRepo
import java.util.Comparator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements the group-dialog, move-dialog and selection-provider callbacks, so dialogs opened
 * through GroupDialogUtil report back into this view. The selection getters below hand out
 * AlarmActionModeUtil's own arrays.
 */
abstract class AlarmListViewBase(context: Context, attrs: AttributeSet) :
    CoordinatorLayout(context, attrs), GroupDialogListener, MoveDialogListener, OnAlarmListViewListener {

    /**
     * Resolved on every read while the backing field is null. An assigned activity wins; otherwise
     * ActivityUtils is asked with the view's context, then with mContext. The getter never stores
     * its result, so the lookup repeats on each access.
     */
    var mActivity: Activity? = null
        get() = field ?: ActivityUtils.getActivity(getContext()) ?: ActivityUtils.getActivity(mContext)
    /**
     * Assigned outside this class. initList reads floatingToolbar, appBar, roundedContainer and
     * alarmList from it, so reading it before assignment throws the lateinit error.
     */
    lateinit var mAlarmMainListBinding: AlarmMainListBinding

    @JvmField
    var mToolbar: Toolbar? = null
    /**
     * Assigned only in initList from the binding's alarmList, so any method that uses the list
     * throws if it is called before initList.
     */
    lateinit var mList: RecyclerView
    /**
     * Holds the selection: selected alarm and group arrays, the active, inactive and bedtime
     * counters, and the group counters read by updateBottomNavigationMenu. It is recreated
     * together with the adapter in initList.
     */
    var mAlarmActionModeUtil: AlarmActionModeUtil? = null
    /**
     * Created in initList. While it is null, most methods below skip their work through null-safe
     * calls.
     */
    var mCursorAdapter: AlarmCursorAdapter? = null

    @JvmField
    var mTurnOnOffProgress: ProgressBar? = null

    @JvmField
    var mNoItemView: TextView? = null
    /**
     * Bar passed to setupBottomNavigation. onDeleteComplete announces the deletion through its
     * delete item.
     */
    var mDeleteBottom: BottomNavigationView? = null
    /**
     * Built in initList around the current adapter. startActionMode does nothing without it, and
     * startDeleteActionMode needs it non-null to start the mode.
     */
    var mActionModeCallBack: AlarmActionModeCallback? = null
    var mBixbyRoutineListener: BixbyRoutineListener? = null

    @JvmField
    var mBottomNavigationVisibilityChangedListener: (() -> Unit)? = null

    @JvmField
    var mItemDecoration: AlarmMainListItemDecoration? = null
    var mSortOrderChangeListener: AlarmSortOrderChangeListener? = null

    @JvmField
    var mAppCompatComponent: androidx.appcompat.app.AppCompatDelegate? = null
    var mToolbarContentInsetStart = 0
    /**
     * Set by deleteSelectedItems. While it is true, selectAll and toggleSelectCheckBox ignore
     * input. The delete's finish listener sets it back to false.
     */
    var mIsDeletingFlag = false
    var mIsDeleteAnimation = false

    /**
     * Maps a group id to its alarms. It is set through setGroupAlarmList, read by
     * selectedAlarmsInGroup, and stays null until that call.
     */
    @JvmField
    var mGroupAlarmItems: Map<Int, List<AlarmItem>>? = null
    /**
     * True while the bedtime delete dialog is up. updateDeleteCount checks it so a second dialog
     * is not opened; dismissDialogs and deleteSelectedItems clear it.
     */
    var mIsRoutineDialogShowing = false

    @JvmField
    var mDialog: AlertDialog? = null
    var mShiftPressed = false
    /**
     * Screen defaults: not a group list, group 0, no highlight (highlightAlarmPos -1), not from a
     * routine or the load list, and launch mode 2. initList reads isFromBixbyRoutine,
     * isFromLoadAlarm, isGroupAlarmListView and alarmLaunchMode, so changes to those must happen
     * before it runs.
     */
    var mListViewData: ListViewData = ListViewData().apply {
        isGroupAlarmListView = false
        groupId = 0
        touchX = 0
        touchY = 0
        isShowCheckBoxOnly = false
        highlightAlarmPos = -1
        isFromBixbyRoutine = false
        isFromLoadAlarm = false
        coverWidgetType = Alarm.CoverWidgetType.NO_SELECTION
        alarmLaunchMode = 2
        widgetID = -1
    }
    /**
     * Main-looper handler used for the delayed group and item highlight runnables in
     * highlightItem.
     */
    var mHandler: Handler = Handler(Looper.getMainLooper())
    var mIsTabSelected = true
    var mLastSelectedPosition = -1
    /**
     * Created with this during construction and handed to AlarmNotifier.setAlarmsActive as the
     * completion callback.
     */
    var mAlarmTurnOnOffListener: AlarmTurnOnOffListener = AlarmListViewTurnOnOffListener(this)
    /**
     * Kept from the constructor. It serves strings, resources, preferences and the content
     * resolver, and showTurnOnOffProgress checks whether it is a GroupAlarmListActivity.
     */
    var mContext: Context = context

    /**
     * The positions whose alarm changed since the adapter's last snapshot, keyed by position
     * (the adapter's getOrderChanges; reading it moves the snapshot on).
     */
    private val orderChanges: SparseIntArray?
        get() = mCursorAdapter?.getOrderChanges()

    /**
     * Deletes first, then announces the deletion through the delete item for accessibility.
     * Analytics event 1212 is logged under the screen id resolved for 102; the insert is skipped
     * when no screen id resolves.
     */
    fun onDeleteComplete() {
        deleteSelectedItems()
        mDeleteBottom?.findViewById<View>(R.id.delete)?.announceForAccessibility(mContext.getString(R.string.deleted))
        val screenId = CommonUtil.getScreenId(mContext, "102")
        ClockLog.debug("Clock_SA", "screenID = $screenId / event = 1212")
        if (screenId != null) {
            AnalyticsLogger.insertEventLog(screenId, "1212")
        }
    }

    /**
     * Steps from position by step, forward or backward, and returns the first position whose
     * adapter view type is 0, 1 or 5. It returns -1 once the walk leaves 0..count-1, or at once
     * without an adapter. The start position is never returned. Example: count 5, position 3, step
     * 1: position 4 is checked, and if its type is 2 the walk reaches 5 and returns -1.
     */
    fun findNextItemPosition(position: Int, step: Int): Int {
        val adapter = mCursorAdapter ?: return -1
        val count = adapter.itemCount
        var next = position
        var viewType: Int?
        do {
            next += step
            if (next < 0 || next >= count) {
                return -1
            }
            // If the adapter becomes null during the walk, the null type matches none of the
            // accepted types, so the loop runs on until the bounds check ends it.
            viewType = mCursorAdapter?.getItemViewType(next)
        } while (viewType != 0 && viewType != 1 && viewType != 5)
        return next
    }

    /**
     * Closes this view's bedtime dialog, the move and group dialogs held by GroupDialogUtil, and
     * any running action mode, clearing each matching showing flag. It does nothing in dialog
     * mode, when no activity resolves, or when that activity is destroyed.
     */
    fun dismissDialogs() {
        if (!mListViewData.isFromBixbyRoutine && mActivity != null) {
            val activity = mActivity
            if (activity == null || !activity.isDestroyed) {
                val dialog = mDialog
                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                    mIsRoutineDialogShowing = false
                }
                // The move and group dialogs are static fields of GroupDialogUtil, so this
                // closes them whichever view opened them.
                val moveDialog = GroupDialogUtil.mMoveAlarmDialog
                if (moveDialog != null && moveDialog.isShowing) {
                    moveDialog.dismiss()
                    GroupDialogUtil.mIsMoveDialogShowing = false
                }
                val groupDialog = GroupDialogUtil.mDialog
                if (groupDialog != null && groupDialog.isShowing) {
                    groupDialog.dismiss()
                    GroupDialogUtil.mIsDialogShowing = false
                }
                mActionModeCallBack?.mActionMode?.finish()
            }
        }
    }

    /**
     * In action mode a group tap does not open the group. It calls setGroupSelected with false,
     * refreshes the group's checkbox and pushes new counts, then returns.
     */
    fun onGroupAlarmClicked(groupId: Int, viewHolder: RecyclerView.ViewHolder?) {
        val adapter = mCursorAdapter
        if (adapter != null && adapter.isAlarmListDeleteMode()) {
            mAlarmActionModeUtil?.toggleGroupSelection(groupId)
            mCursorAdapter?.setAlarmAndGroupDeleteModeCheckedState(viewHolder, 0, groupId)
            updateActionMode()
            updateSelectedCount()
            return
        }
        if (!isInActionMode()) {
            // Gathers every adapter alarm whose mAlarmGroupId equals the tapped group.
            val groupAlarms = ArrayList(mCursorAdapter?.getGroupAlarmList()?.filter { it.mAlarmGroupId == groupId }.orEmpty())
            val activity = mActivity
            val context = mContext
            val listViewData = mListViewData
            val activeCount = groupAlarms.count { it.mActivate != 0 }
            // Analytics detail is the alarm total and the active count joined by an underscore: 4
            // alarms with 2 on gives "4_2".
            val detail = groupAlarms.size.toString() + "_" + activeCount
            AnalyticsLogger.insertEventLog(CommonUtil.getScreenId(context, "101"), "1800", detail)
            // In launch mode 2 the tap is a widget choice: the group id goes to the widget, then the
            // activity is finished. Other modes open the group screen with the current list data.
            if (listViewData.alarmLaunchMode == 2) {
                if (activity != null) {
                    AlarmUtilBase.sendGroupSelectionToAlarmWidget(activity.applicationContext, listViewData.widgetID, groupId, 0, listViewData.coverWidgetType)
                }
                activity?.finish()
            } else if (activity != null) {
                GroupAlarmUtil.startGroupAlarmActivityForResult(context, activity, groupId, listViewData, 5)
            }
        }
    }

    /**
     * Long-press entry for a group. It starts action mode unless the adapter is already in it,
     * marks the group with setGroupSelected(true) and refreshes its checkbox, then pushes counts.
     * It returns at once in list type 2. Without an action-mode callback only the counts are
     * refreshed.
     */
    fun startActionMode(groupId: Int, viewHolder: RecyclerView.ViewHolder?) {
        if (mListViewData.alarmLaunchMode == 2) {
            return
        }
        if (mActionModeCallBack != null) {
            // The host's action-mode lock is turned on here and is not released by this method.
            setActionModeLock(true)
            val adapter = mCursorAdapter
            if (adapter != null && !adapter.isAlarmListDeleteMode() && mActivity != null) {
                // This cast requires the resolved activity to be an AppCompatActivity.
                val appCompatActivity = mActivity as AppCompatActivity
                appCompatActivity.startSupportActionMode(mActionModeCallBack!!)
            }
            mAlarmActionModeUtil?.toggleGroupSelection(groupId, true)
            mCursorAdapter?.setAlarmAndGroupDeleteModeCheckedState(viewHolder, 0, groupId)
        }
        updateActionMode()
        updateSelectedCount()
    }

    /**
     * Stores the bar and hides turn on, turn off, move, add group, ungroup and copy, leaving
     * delete as it is. Item selection then goes to NavItemSelectedListener. This requires the
     * instance to be an AlarmListView because of the cast.
     */
    fun setupBottomNavigation(bottomNavigationView: BottomNavigationView?) {
        mDeleteBottom = bottomNavigationView
        bottomNavigationView?.findViewById<View>(R.id.turn_on)?.visibility = View.GONE
        mDeleteBottom?.findViewById<View>(R.id.turn_off)?.visibility = View.GONE
        mDeleteBottom?.findViewById<View>(R.id.move_alarm)?.visibility = View.GONE
        mDeleteBottom?.findViewById<View>(R.id.add_group)?.visibility = View.GONE
        mDeleteBottom?.findViewById<View>(R.id.ungroup)?.visibility = View.GONE
        mDeleteBottom?.findViewById<View>(R.id.copy_alarm)?.visibility = View.GONE
        mDeleteBottom?.setOnItemSelectedListener { item -> (this as AlarmListView).onBottomNavigationItemSelected(item) }
        updateSelectedCount()
    }

    /**
     * Creates a new adapter from the current mListViewData flags, then an action-mode callback and
     * a util that both hold that adapter. A second call therefore replaces all three and starts
     * from an empty selection. The binding's alarmList becomes mList here, and click, long-click,
     * touch-helper and decoration wiring follow.
     */
    fun initList(highlightId: String?) {
        val listViewData = mListViewData
        // Drag changes made in the adapter are reported back to this view through
        // updateViewOnDragChange.
        val dragChangeCallback = AlarmListViewDragChange(this)
        val cursorAdapter = AlarmCursorAdapter(mContext, listViewData.isFromBixbyRoutine, listViewData.isFromLoadAlarm, listViewData.isGroupAlarmListView, dragChangeCallback)
        mCursorAdapter = cursorAdapter
        val alarmListView = this as AlarmListView
        cursorAdapter.mListView = alarmListView
        mActionModeCallBack = AlarmActionModeCallback(alarmListView, mToolbar, cursorAdapter, mBixbyRoutineListener, mActivity, mContext, mAlarmMainListBinding.seslFloatingToolbarLayout, mAlarmMainListBinding.alarmAppBar)
        val activity = mActivity
        // The decoration needs an activity; without one, the block at the end of this method is
        // skipped.
        val previousDecoration = mItemDecoration
        mItemDecoration = if (activity != null) AlarmMainListItemDecoration(activity) else null
        cursorAdapter.launchMode = mListViewData.alarmLaunchMode
        // Every change of the rows decides again between the list and the empty text.
        cursorAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = setNoItemViewVisibility(cursorAdapter.getActualAlarmCount())
        })
        mAlarmActionModeUtil = AlarmActionModeUtil(mContext, mActivity, mCursorAdapter)
        mList = mAlarmMainListBinding.alarmList
        if (mActivity != null) {
            // The rounded-corner calls can throw NoSuchMethodError on a system without them; the
            // error is only logged. The list keeps its item animator: delete, move and turn on/off
            // finish through it.
            try {
                mAlarmMainListBinding.recyclerViewContainer.semSetRoundedCorners(15)
                mAlarmMainListBinding.recyclerViewContainer.semSetRoundedCornerColor(15, mContext.getColor(R.color.transparent))
            } catch (e: NoSuchMethodError) {
                ClockLog.error("AlarmListViewBase", e.toString())
            }
        }
        // The initial fill runs posted, after the current main-thread work, then highlights
        // highlightId when one was passed.
        mList.post {
            alarmListView.updateAllAlarmListView()
            if (!highlightId.isNullOrEmpty()) highlightItem(highlightId)
        }
        val alarmListId = R.id.alarm_list
        ItemClickSupport.addTo(mList, alarmListId).onItemClickListener = { position, view -> alarmListView.onListItemClick(position, view) }
        // Long-press selection is not installed in desktop mode or in list type 2.
        if (!DeviceUtils.isDesktopMode() && mListViewData.alarmLaunchMode != 2) {
            ItemClickSupport.addTo(mList, alarmListId).onItemLongClickListener = { position, view -> alarmListView.onListItemLongClick(position, view) }
        }
        val itemDecoration = mItemDecoration
        if (itemDecoration != null) {
            // Both adapters start in checkbox mode 0, and the adapter's item touch helper, which
            // must be non-null here, is attached to the list.
            mList.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
            cursorAdapter.setAlarmListMode(0)
            cursorAdapter.itemTouchHelper.attachToRecyclerView(mList)
            // Removing the decoration before adding it keeps a single copy when initList runs
            // again on the same list.
            if (mList.itemDecorationCount > 0 && previousDecoration != null) {
                mList.removeItemDecoration(previousDecoration)
            }
            mList.addItemDecoration(itemDecoration)
        }
    }

    /**
     * Answers false while the turn on/off progress bar shows, and false when a non-empty list's
     * layout manager returns nonzero from Z0. Otherwise it adds up row heights from the top and
     * returns true as soon as touchY falls inside the running total. It returns false once the row
     * holding itemId has been passed. Example: rows 100 px tall, target at position 2, touchY 150:
     * after position 1 the total is 200, so the result is true.
     */
    fun isItemVisible(touchY: Int, itemId: Int): Boolean {
        val progressBar = mTurnOnOffProgress
        if (progressBar != null && progressBar.visibility == View.VISIBLE) {
            return false
        }
        val count = mCursorAdapter?.itemCount ?: 0
        if (count != 0) {
            val linearLayoutManager = mList.layoutManager as LinearLayoutManager?
            if (linearLayoutManager == null || linearLayoutManager.findFirstVisibleItemPosition() != 0) {
                return false
            }
        }
        val activity = mActivity
        // Two columns when DeviceUtils.isWidthAtLeast(480, activity) holds. The scan then steps
        // two positions per row and checks both ids in each row.
        val columnStep = if (activity != null && DeviceUtils.isWidthAtLeast(480, activity)) 2 else 1
        if (-1 != itemId) {
            var totalHeight = 0
            for (position in 0 until count step columnStep) {
                var view: View? = null
                val measuredHeight: Int
                // For the last position the height comes from the view one position earlier.
                if (position > 0 && position == count - 1) {
                    view = mList.layoutManager?.findViewByPosition(position - 1)
                    ClockLog.debug("AlarmListViewBase", "previousPosView = " + view)
                    // A missing view ends the scan with true.
                    if (view == null) {
                        return true
                    }
                    measuredHeight = view.measuredHeight
                } else {
                    if (mList.layoutManager?.findViewByPosition(position) == null) {
                        // Same as above: a position without a view ends the scan with true.
                        return true
                    }
                    view = mList.layoutManager?.findViewByPosition(position)
                    measuredHeight = view!!.measuredHeight
                }
                totalHeight += measuredHeight
                if (touchY < totalHeight) {
                    return true
                }
                if (columnStep == 2 && position < count - 1) {
                    val adapter = mCursorAdapter
                    if (adapter != null && adapter.getItemId(position + 1) == itemId.toLong()) {
                        return false
                    }
                }
                val adapter = mCursorAdapter
                if (adapter != null && adapter.getItemId(position) == itemId.toLong()) {
                    return false
                }
            }
            return false
        }
        // With itemId -1 no scan happens; the result is only whether touchY is negative.
        return touchY < 0
    }

    fun isInActionMode(): Boolean {
        val adapter = mCursorAdapter
        return adapter != null && adapter.isAlarmListDeleteMode()
    }

    /**
     * False when the adapter, its data or the item is missing, because the null-safe chain then
     * compares null with RING_TIP.
     */
    fun isRingTip(position: Int): Boolean {
        return mCursorAdapter?.getAlarmItem(position)?.alarmType == Alarm.ALARMTYPE.RING_TIP
    }

    /**
     * Counts the selected bedtime alarms among the adapter's items and stores that count in the
     * util. Any selected bedtime alarm sends the delete through showDeleteDialog, which opens only
     * if the dialog is not already up. With none selected, the delete runs at once.
     */
    fun updateDeleteCount() {
        val selectedIds = getDeleteSelectedAlarmId()
        val bedtimeCount = mCursorAdapter?.getAlarmList()
            ?.count { it.isBedTimeAlarm() && selectedIds.get(it.mId) } ?: 0
        mAlarmActionModeUtil?.selectedBedTimeAlarmsCount = bedtimeCount
        if (bedtimeCount > 0) {
            if (!mIsRoutineDialogShowing) {
                showDeleteDialog(bedtimeCount)
            }
            return
        }
        deleteSelectedItems()
    }

    /**
     * Selects the group in the util first, so the shared positive-action handler acts on that
     * group.
     */
    override fun onPositiveAction(groupAlarmId: Int, dialogType: GroupDialogUtil.DialogType) {
        val groupId = groupAlarmId
        mAlarmActionModeUtil?.setSelectedGroupIds(arrayListOf(groupId))
        onDialogPositiveAction(groupId, dialogType)
    }

    /**
     * Closes the row whose pre-dismiss button is open, if there is one (the adapter's candidate
     * -1 means none); on grid layouts the neighbouring cards are laid out again too.
     */
    fun clearPendingAnimation() {
        mCursorAdapter?.resetPreDismissAlarmCandidate()
    }

    /**
     * Needs an activity; without one the list keeps its current layout manager. It installs a
     * 12-span grid where the DUMMY, footer, group-container and ring-tip rows take the full
     * width. highlightItem divides 12 by a row's span size to get
     * columns: span size 6 gives 2. Large screens also get a layout-change listener.
     */
    fun setupLayoutManager() {
        val activity = mActivity ?: return
        val gridLayoutManager = GridLayoutManager(activity, 12)
        val fullSpanTypes = setOf(Alarm.ALARMTYPE.DUMMY, Alarm.ALARMTYPE.DUMMY_FOOTER_VIEW, Alarm.ALARMTYPE.GROUP_CONTAINER, Alarm.ALARMTYPE.RING_TIP)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                val type = mCursorAdapter?.getAlarmItem(position)?.getAlarmType()
                // Two columns from 480 dp on, as isItemVisible counts them.
                return if (type == null || type in fullSpanTypes || !DeviceUtils.isWidthAtLeast(480, activity)) 12 else 6
            }
        }
        mList.layoutManager = gridLayoutManager
        if (DeviceUtils.isLargeScreen(activity)) {
            // A width change re-reads the span sizes.
            mList.addOnLayoutChangeListener { _, left, _, right, _, oldLeft, _, oldRight, _ ->
                if (right - left != oldRight - oldLeft) gridLayoutManager.spanSizeLookup.invalidateSpanIndexCache()
            }
        }
    }

    /**
     * Sets contentInsetStart as the toolbar's start inset, then gives every toolbar child the same visibility.
     * Without a toolbar the loop runs zero times.
     */
    fun setToolbarChildrenVisibility(visibility: Int, contentInsetStart: Int) {
        val childCount = mToolbar?.childCount ?: 0
        mToolbar?.setContentInsetsRelative(contentInsetStart, 0)
        for (i in 0 until childCount) {
            mToolbar?.getChildAt(i)?.visibility = visibility
        }
    }

    /**
     * Moves each bound row into or out of checkbox mode. The direction comes from the adapter's
     * mode (MODE_DELETE is checkbox mode), not from the argument, which is only logged. In
     * isShowCheckBoxOnly mode the adapter is just refreshed. Group containers and rows without a
     * bound holder go back through the adapter.
     */
    fun showCheckBox(isNeedToShowCheckbox: Boolean) {
        ClockLog.debug("AlarmListViewBase", "showCheckBox() isNeedToShowCheckbox = $isNeedToShowCheckbox")
        val adapter = mCursorAdapter ?: return
        if (mListViewData.isShowCheckBoxOnly) {
            adapter.notifyDataSetChanged()
            return
        }
        for (position in 0 until adapter.itemCount) {
            val viewHolder = mList.findViewHolderForAdapterPosition(position)
            // Bound alarm and bedtime rows are animated in place by the adapter; containers and
            // positions without a bound holder are bound again; tip and footer rows stay as they are.
            if (viewHolder is AlarmItemViewHolder || viewHolder is BedTimeViewHolder) {
                adapter.startAnimation(position, viewHolder)
            } else if (viewHolder == null || viewHolder is GroupContainerViewHolder) {
                adapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * Acts only when the activity implements ActionModeListener. A total of selected groups and
     * alarms above zero goes to the action-mode callback and shows the bottom navigation; zero
     * hides it. The visibility listener runs in both cases.
     */
    fun updateActionMode() {
        if (mActivity is ActionModeListener) {
            val alarmCount = mAlarmActionModeUtil?.getSelectedItemsSize()!!
            val selectedCount = mAlarmActionModeUtil?.getSelectedGroupItemsSize()!! + alarmCount
            if (selectedCount > 0) {
                mActionModeCallBack?.setSelectedCount(selectedCount)
                (mActivity as ActionModeListener).onShowBottomNavigationView()
            } else {
                (mActivity as ActionModeListener).onHideBottomNavigationView()
            }
            mBottomNavigationVisibilityChangedListener?.invoke()
        }
    }

    /**
     * Returns if GroupDialogUtil already shows a move dialog, or if any selected id lies at a
     * group-container or bedtime position. The dialog therefore opens only for plain alarms. The
     * same dialog serves copy when isCopy is set.
     */
    fun showMoveAlarmDialog(isCopy: Boolean) {
        if (GroupDialogUtil.mIsMoveDialogShowing) {
            return
        }
        ClockLog.info("AlarmListViewBase", "showMoveAlarmDialog()")
        val actionModeUtil = mAlarmActionModeUtil ?: return
        for (alarmId in actionModeUtil.getSelectedAlarmIds()) {
            // Without an adapter the position falls back to 0, and both checks below read false.
            val position = mCursorAdapter?.getPosFromId(alarmId) ?: 0
            if (mCursorAdapter?.isGroupAlarm(position) == true) {
                return
            }
            if (mCursorAdapter?.isBedtimeAlarm(position) == true) {
                return
            }
        }
        val listViewData = mListViewData
        // In a group list the current group id is passed to the dialog; elsewhere 0.
        val groupId = if (listViewData.isGroupAlarmListView) listViewData.groupId else 0
        GroupDialogUtil.showMoveAlarmDialog(mActivity ?: mContext, groupId, this, false, -1, isCopy)
    }

    /**
     * Picks the singular title and message for a count of 1 and the plural ones otherwise, with a
     * dialog theme chosen by DeviceUtils.useUnmappedTheme. mIsRoutineDialogShowing is set before
     * show, which is what keeps updateDeleteCount from opening a second dialog.
     */
    fun showDeleteDialog(count: Int) {
        val title = mContext.getString(if (count == 1) R.string.delete_sleep_schedule_title else R.string.delete_sleep_schedules_title)
        val message = mContext.getString(if (count == 1) R.string.delete_sleep_schedule else R.string.delete_sleep_schedules)
        val builder = if (DeviceUtils.useUnmappedTheme(context)) {
            AlertDialog.Builder(context, R.style.UnmappedColorMyCustomThemeForDialog)
        } else {
            AlertDialog.Builder(context, R.style.MyCustomThemeForDialog)
        }
        builder.setPositiveButton(R.string.delete) { _, _ -> deleteSelectedItems() }
        builder.setNegativeButton(R.string.cancel) { dialog, _ -> dialog.cancel() }
        mIsRoutineDialogShowing = true
        builder.setTitle(title)
        builder.setMessage(message)
        mDialog = builder.create()
        mDialog?.setCancelable(true)
        mDialog?.show()
        // AlertDialog buttons exist only after show, so the color is applied afterwards; -1 is
        // DialogInterface.BUTTON_POSITIVE.
        mDialog?.getButton(-1)?.setTextColor(resources.getColor(R.color.bedtime_delete_dialog_button_color, null))
        mDialog?.setOnCancelListener { mIsRoutineDialogShowing = false }
        mDialog?.setOnDismissListener { mIsRoutineDialogShowing = false }
    }

    /**
     * Starts the delete action mode unless the adapter is already in action mode or there is
     * nothing to select. The mode is started only for an AppCompatActivity host.
     */
    fun startDeleteActionMode() {
        if (!mCursorAdapter?.isAlarmListDeleteMode()!!) {
            // Nothing to select: no alarms and no groups.
            if (mCursorAdapter?.getOnlyAlarmCount()!! <= 0 && mCursorAdapter?.getGroupCount()!! <= 0) {
                return
            }
            try {
                if (mActivity is AppCompatActivity) {
                    val appCompatActivity = mActivity as AppCompatActivity
                    appCompatActivity.startSupportActionMode(mActionModeCallBack!!)
                }
                if (!mListViewData.isGroupAlarmListView) {
                    val alarmCount = mCursorAdapter?.getOnlyAlarmCount() ?: 0
                    val groupCount = mCursorAdapter?.getGroupCount() ?: 0
                    // A single item is selected right away
                    if (alarmCount + groupCount == 1) {
                        toggleSelectCheckBox(0, true, false)
                        mCursorAdapter?.setAlarmAndGroupDeleteModeCheckedState(mList.findViewHolderForAdapterPosition(0), 0, null)
                    }
                } else if ((mCursorAdapter?.getAlarmCountInDb() ?: 0) == 1) {
                    toggleSelectCheckBox(0, true, false)
                    mCursorAdapter?.setAlarmAndGroupDeleteModeCheckedState(mList.findViewHolderForAdapterPosition(0), 0, null)
                }
                updateActionMode()
            } catch (e: ArrayIndexOutOfBoundsException) {
                ClockLog.warn("AlarmListViewBase", "StartDeleteActionMode() ArrayIndexOutOfBoundsException")
            }
        }
    }

    /**
     * Returns at once, touching nothing, when the list has no item animator. Otherwise it marks a
     * delete in progress and decides whether everything is being deleted. It then deletes the
     * selected alarms and groups, clears the selection and waits for the animator through
     * DeleteFinishedListener.
     */
    fun deleteSelectedItems() {
        val itemAnimator = mList.itemAnimator ?: return
        var isAllDeleted = false
        mIsRoutineDialogShowing = false
        mIsDeletingFlag = true
        mIsDeleteAnimation = true
        val alarmCount = mAlarmActionModeUtil?.getSelectedItemsSize()!!
        val selectedCount = mAlarmActionModeUtil?.getSelectedGroupItemsSize()!! + alarmCount
        val context = mContext
        // With the group master switch off (preference group_alarm_pref, default on), the
        // selection is compared with the ringing alarm rows. With it on, the
        // comparison is with alarms plus groups. Example: 3 alarms and 2 groups, all 5 selected,
        // switch on: 5 == 2 + 3, so isAllDeleted becomes true.
        if (!CommonUtil.getStorageContext(context).getSharedPreferences("group_alarm_pref", 0).getBoolean("group_master_switch", true)) {
            val adapter = mCursorAdapter
            if (adapter != null) {
                if (selectedCount == adapter.getRingingAlarmCount()) {
                    isAllDeleted = true
                }
            }
        } else {
            val adapter = mCursorAdapter
            if (adapter != null) {
                val alarms = adapter.getOnlyAlarmCount()
                val groups = mCursorAdapter?.getGroupCount()
                if (selectedCount == groups!! + alarms) {
                    isAllDeleted = true
                }
            }
        }
        // The selected alarms and groups are deleted and the selection is cleared.
        mAlarmActionModeUtil?.deleteContent()
        mAlarmActionModeUtil?.removeSelection()
        // When everything was deleted, the action mode ends 100 ms later, and the finish
        // listener receives the same flag.
        if (isAllDeleted) {
            mList.postDelayed({ mActionModeCallBack?.mActionMode?.finish() }, 100L)
        }
        // The finish listener: once the removal animations end the delete is over and the rows are
        // read again; the action mode not ended above ends here.
        itemAnimator.isRunning {
            mIsDeleteAnimation = false
            mIsDeletingFlag = false
            updateAllAlarmListView()
            if (!isAllDeleted) {
                mActionModeCallBack?.mActionMode?.finish()
            }
        }
    }

    /**
     * Copies each selected alarm into groupId, or moves it. A moved alarm is reloaded, given the
     * new group id and an updated state, and an edit broadcast is sent within this package. The
     * batch is saved with one updateAll call before the rows leave the adapter. This work needs an
     * item animator, while the widget notice, dialog dismissal and, outside group lists, the list
     * refresh always follow.
     */
    fun moveAlarmsToGroup(groupId: Int, isCopy: Boolean) {
        if (mList.itemAnimator != null) {
            val selectedIds = mAlarmActionModeUtil?.getSelectedAlarmIds()!!
            if (isCopy) {
                for (alarmId in selectedIds) {
                    AlarmMainDbRepo(mContext).copyAlarmToGroup(mContext, alarmId, groupId)
                }
            } else {
                val context = mContext
                val updatedAlarms = ArrayList<AlarmItem>()
                for (alarmId in selectedIds) {
                    // Ids no longer found in storage are skipped.
                    val alarmItem = AlarmMainDbRepoHelper.getAlarm(context, alarmId) ?: continue
                    alarmItem.mAlarmGroupId = groupId
                    updatedAlarms.add(alarmItem)
                    AlarmNotificationHelper.clearNotification(context, alarmItem.mId)
                    val intent = Intent()
                    intent.action = "com.samsung.sec.android.clockpacakge.alarm.ALARM_EDIT_MESSAGE"
                    intent.putExtra("AlarmID", alarmItem.mId)
                    intent.setPackage("com.sec.android.app.clockpackage")
                    context.sendBroadcast(intent)
                }
                AlarmMainDbRepo(context).updateAll(updatedAlarms)
                // Rows are removed one at a time by id lookup, so each lookup sees positions
                // already shifted by earlier removals.
                for (alarmId in selectedIds) {
                    val adapter = mCursorAdapter
                    if (adapter != null) {
                        adapter.removeAt(adapter.getPosFromId(alarmId))
                    }
                }
            }
        }
        AlarmUtil.notifyAlarmWidgetChange(getContext())
        dismissDialogs()
        // The main list is read again, so the moved alarms show in their group.
        if (!mListViewData.isGroupAlarmListView) {
            mList.post { updateAllAlarmListView() }
        }
    }

    /**
     * Adds alarmIds to the collection returned by getSelectedAlarmIds and collapses any expanded
     * row first. The ids then go to AlarmMainDbRepo.setAlarmActive with mAlarmTurnOnOffListener as
     * the callback; the last argument is true when extra ids were passed. On turn-off each id also
     * has its notification cleared. A finish listener is attached only when an item
     * animator exists.
     */
    fun turnOnOffSelectedAlarms(alarmIds: ArrayList<Int>, isTurnOn: Boolean) {
        val itemAnimator = mList.itemAnimator
        val selectedIds = mAlarmActionModeUtil?.getSelectedAlarmIds()!!
        selectedIds.addAll(alarmIds)
        val ids = selectedIds.toTypedArray()
        clearPendingAnimation()
        AlarmMainDbRepo.setAlarmActive(mContext, ids, isTurnOn, 0, mAlarmTurnOnOffListener, selectedIds.size, alarmIds.size > 0)
        for (i in 0 until selectedIds.size) {
            if (!isTurnOn) {
                AlarmNotificationHelper.clearNotification(mContext, selectedIds[i])
            }
        }
        // The rows are read again once the switch animations end.
        itemAnimator?.isRunning { updateAllAlarmListView() }
    }

    /**
     * Ignored outside action mode or while a delete runs. The selection and all five counters are
     * reset first, so false simply clears everything. With true and an adapter, every top-level
     * alarm and every group is selected and counted again, then the on-screen checkboxes and the
     * action mode are refreshed.
     */
    fun selectAll(isSelectAll: Boolean) {
        val adapter = mCursorAdapter
        if (adapter != null && adapter.isAlarmListDeleteMode() && !mIsDeletingFlag) {
            mAlarmActionModeUtil?.toggleAllSelectCheckBox(isSelectAll)
            updateSelectedCount()
            // Bound non-container rows get their checkbox updated; group containers and unbound
            // positions are bound again.
            for (position in 0 until adapter.itemCount) {
                val viewHolder = mList.findViewHolderForAdapterPosition(position)
                if (viewHolder != null && viewHolder !is GroupContainerViewHolder) {
                    adapter.setAlarmAndGroupDeleteModeCheckedState(viewHolder, position, null)
                } else {
                    adapter.notifyItemChanged(position)
                }
            }
            updateActionMode()
        }
    }

    /**
     * Flips one row's selection and keeps the util counters in step with it. It acts only in
     * action mode and outside a delete. Example: selecting an inactive bedtime alarm adds one to
     * both selectedBedTimeAlarmsCount and turnOffAlarmsCount, and unselecting it takes both back.
     */
    fun toggleSelectCheckBox(position: Int, isSelectOnly: Boolean, isKeepScroll: Boolean) {
        if (!isKeepScroll) {
            // Unless isKeepScroll is set, the list scrolls to the position first, even outside
            // action mode.
            mList.scrollToPosition(position)
        }
        val adapter = mCursorAdapter
        if (adapter != null && adapter.isAlarmListDeleteMode() && !mIsDeletingFlag) {
            // With isSelectOnly, an already selected row stays selected; selectRange relies on
            // this to call the method over a range without flipping rows back.
            mAlarmActionModeUtil?.toggleSelectCheckBox(arrayListOf(position), isSelectOnly)
            // Only counts are pushed out here; callers refresh the checkbox view themselves.
            updateSelectedCount()
        }
    }

    fun refreshList() {
        mCursorAdapter?.notifyDataSetChanged()
    }

    /**
     * Sets which bottom-navigation actions are visible from the util's counters. It acts only in
     * checkbox mode 1 and does nothing without a util. Turn on needs an inactive alarm or group,
     * turn off needs an active one, and delete needs any selection.
     */
    fun updateBottomNavigationMenu(bottomNavigationView: BottomNavigationView) {
        val actionModeUtil = mAlarmActionModeUtil ?: return
        val isGroupEnabled = CommonUtil.getStorageContext(mContext)
            .getSharedPreferences("group_alarm_pref", 0).getBoolean("group_master_switch", true)
        // onlyAlarmsSelected means at least one alarm is counted, no bedtime alarm and no group is
        // selected. Move, copy and add group need it plus the group master switch. Move also needs
        // at least one existing group, and add group is hidden inside a group list.
        val onlyAlarmsSelected = !(actionModeUtil.turnOffAlarmsCount <= 0 && actionModeUtil.turnOnAlarmsCount <= 0 ||
            actionModeUtil.selectedBedTimeAlarmsCount > 0 || !actionModeUtil.getSelectedGroupIds().isEmpty())
        val adapter = mCursorAdapter
        if (adapter != null && adapter.isAlarmListDeleteMode() == true) {
            val inactiveCount = actionModeUtil.turnOffAlarmsCount
            val turnOnVisibility = if (inactiveCount <= 0 && actionModeUtil.turnOffGroupsCount <= 0) View.GONE else View.VISIBLE
            val activeCount = actionModeUtil.turnOnAlarmsCount
            val turnOffVisibility = if (activeCount <= 0 && actionModeUtil.turnOnGroupsCount <= 0) View.GONE else View.VISIBLE
            val alarmCount = activeCount + inactiveCount
            val deleteVisibility = if (actionModeUtil.getSelectedGroupItemsSize() + alarmCount == 0) View.GONE else View.VISIBLE
            val moveVisibility = if (onlyAlarmsSelected && isGroupEnabled) {
                if (mCursorAdapter?.getGroupCount()!! > 0) View.VISIBLE else View.GONE
            } else {
                View.GONE
            }
            val addGroupVisibility = if (onlyAlarmsSelected && isGroupEnabled && !mListViewData.isGroupAlarmListView) View.VISIBLE else View.GONE
            var ungroupVisibility = View.GONE
            // Ungroup shows only for a selection of groups alone, and it hides again if any
            // selected group holds no alarm.
            if (!actionModeUtil.getSelectedGroupIds().isEmpty() && actionModeUtil.getSelectedAlarmIds().isEmpty()) {
                ungroupVisibility = View.VISIBLE
                val selectedGroups = actionModeUtil.mDeleteSelectedGroupIds
                for (i in 0 until selectedGroups.size()) {
                    val utilAdapter = actionModeUtil.mCursorAdapter
                    if (utilAdapter != null && utilAdapter.getAlarmCountInGroup(selectedGroups.keyAt(i)) == 0) {
                        ungroupVisibility = View.GONE
                        break
                    }
                }
            }
            val copyVisibility = if (onlyAlarmsSelected && isGroupEnabled) View.VISIBLE else View.GONE
            // When every action would be hidden, the menu is left exactly as it was.
            if (turnOnVisibility != View.GONE || turnOffVisibility != View.GONE || deleteVisibility != View.GONE || moveVisibility != View.GONE ||
                addGroupVisibility != View.GONE || ungroupVisibility != View.GONE || copyVisibility != View.GONE
            ) {
                val visibleCount = listOf(turnOnVisibility, turnOffVisibility, deleteVisibility, moveVisibility,
                    addGroupVisibility, ungroupVisibility, copyVisibility).count { it == View.VISIBLE }
                val deleteItem = bottomNavigationView.menu.findItem(R.id.delete)
                val copyItem = bottomNavigationView.menu.findItem(R.id.copy_alarm)
                val turnOnItem = bottomNavigationView.menu.findItem(R.id.turn_on)
                val turnOffItem = bottomNavigationView.menu.findItem(R.id.turn_off)
                val moveItem = bottomNavigationView.menu.findItem(R.id.move_alarm)
                val addGroupItem = bottomNavigationView.menu.findItem(R.id.add_group)
                val ungroupItem = bottomNavigationView.menu.findItem(R.id.ungroup)
                copyItem?.setVisible(copyVisibility == View.VISIBLE)
                deleteItem?.setVisible(deleteVisibility == View.VISIBLE)
                turnOnItem?.setVisible(turnOnVisibility == View.VISIBLE)
                turnOffItem?.setVisible(turnOffVisibility == View.VISIBLE)
                moveItem?.setVisible(moveVisibility == View.VISIBLE)
                addGroupItem?.setVisible(addGroupVisibility == View.VISIBLE)
                ungroupItem?.setVisible(ungroupVisibility == View.VISIBLE)
                // Example: 2 active alarms, no groups selected, switch on, one group existing, not
                // a group list. Turn off, delete, move, add group and copy show, five in all, so
                // move and add group get setShowAsAction(1). Only when six show do they get 0.
                if (visibleCount == 6) {
                    addGroupItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                    moveItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
                } else {
                    addGroupItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                    moveItem?.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
                }
            }
        }
    }

    /**
     * The refresh is posted, so it reaches the adapter on a later main-loop turn rather than
     * inside the caller's current work.
     */
    fun notifyItemChangedLater(position: Int) {
        mList.post { mCursorAdapter?.notifyItemChanged(position) }
    }

    /**
     * Writes each changed position from orderChanges to the alarm provider and tells the sort
     * listener once, only when something was written. The watch gets the clock data on every
     * call, even when nothing changed.
     */
    fun saveSortOrder() {
        val orderChanges = orderChanges
        if (orderChanges != null && orderChanges.size() != 0) {
            AlarmMainDbRepoHelper.updateOrderColumn(mContext, orderChanges)
            mSortOrderChangeListener?.onSortOrderChanged(mContext, 2, false)
        }
        SyncMessageSender.sendClockDataToWatch(mContext)
    }

    /**
     * Sends the selection count to the action-mode callback, then refreshes either the group-list
     * or the main bottom navigation on the AlarmListView side.
     */
    fun updateSelectedCount() {
        val actionModeUtil = mAlarmActionModeUtil
        val selectedCount = actionModeUtil!!.getSelectedItemsSize() + actionModeUtil.getSelectedGroupItemsSize()
        mActionModeCallBack?.setSelectedCount(selectedCount)
        val alarmListView = this as AlarmListView
        if (alarmListView.mListViewData.isGroupAlarmListView) {
            alarmListView.updateGroupListBottomNavigation()
            return
        }
        alarmListView.updateBottomNavigation()
    }

    /**
     * Does nothing for fewer than five alarms. Otherwise it hides the header controls while
     * isInProgress holds, shows the shared progress bar, and swaps every row's switch for a
     * per-row progress view. Calling it again with false reverses each step.
     */
    fun showTurnOnOffProgress(count: Int, isInProgress: Boolean) {
        if (count >= 5) {
            if (mContext is GroupAlarmListActivity) {
                // In GroupAlarmListActivity the button row becomes View.INVISIBLE (4) and keeps
                // its space; the main list uses GONE (8) for its turn on/off row.
                mAlarmMainListBinding.groupAlarmAppbarButtonViewStub.visibility = if (isInProgress) View.INVISIBLE else View.VISIBLE
            } else {
                mAlarmMainListBinding.subappbarTurnOnOffViewstub.visibility = if (isInProgress) View.GONE else View.VISIBLE
                val text = mAlarmMainListBinding.alarmAppBarSubtitle.text
                // The subtitle stays hidden whenever its text is empty, whatever the progress
                // state.
                if (text.length == 0) {
                    mAlarmMainListBinding.alarmAppBarSubtitle.visibility = View.GONE
                } else {
                    mAlarmMainListBinding.alarmAppBarSubtitle.visibility = View.VISIBLE
                }
            }
            // The first use inflates the ViewStub matching the group or main screen, then finds
            // the progress bar in the activity; later calls reuse that reference.
            if (mTurnOnOffProgress == null) {
                if (mContext is GroupAlarmListActivity) {
                    mActivity?.findViewById<ViewStub>(R.id.group_alarm_appbar_button_progress_view_stub)?.inflate()
                } else {
                    mActivity?.findViewById<ViewStub>(R.id.subappbar_turn_on_off_viewstub)?.inflate()
                }
                mTurnOnOffProgress = mActivity?.findViewById<View>(R.id.alarm_turn_on_off_progress) as ProgressBar?
            }
            mTurnOnOffProgress?.visibility = if (isInProgress) View.VISIBLE else View.GONE
            val itemCount = mCursorAdapter?.itemCount ?: 0
            if (itemCount >= 0) {
                // Every holder in range sets the adapter's in-progress flag; the adapter helper swaps
                // each row's switch for its progress view (inflated at most once).
                for (position in 0..itemCount) {
                    val viewHolder = mList.findViewHolderForAdapterPosition(position)
                    val adapter = mCursorAdapter
                    if (adapter != null) {
                        adapter.mIsFromOnOff = isInProgress
                        adapter.mAlarmCursorAdapterHelper.setReloadAlphaHelper(viewHolder, isInProgress)
                    }
                }
            }
        }
    }

    /**
     * Needs an activity; a confirmed dialog turns the selected alarms on or off (isTurnOn).
     */
    fun onTurnOnAlarmRequested(tag: String, isTurnOn: Boolean) {
        val activity = mActivity ?: return
        AlertDialog.Builder(activity)
            .setTitle(if (isTurnOn) R.string.alarm_on else R.string.alarm_off)
            .setPositiveButton(android.R.string.ok) { _, _ -> turnOnOffSelectedAlarms(ArrayList(), isTurnOn) }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * The adapter's item count. Without an adapter it logs, finishes the activity and returns -1,
     * so callers must expect -1.
     */
    val alarmItemCount: Int
        get() {
            val adapter = mCursorAdapter
            if (adapter == null) {
                ClockLog.warn("AlarmListViewBase", "getAlarmItemCount() The mCursorAdapter is not available")
                mActivity?.finish()
                return -1
            }
            return mCursorAdapter?.itemCount!!
        }

    /**
     * The util's live selection array. Without a util a fresh empty array comes back, and changes
     * made to it are not kept anywhere.
     */
    override fun getDeleteSelectedAlarmId(): SparseBooleanArray =
        mAlarmActionModeUtil?.mDeleteSelectedAlarmIds ?: SparseBooleanArray()

    override fun getDeleteSelectedGroupId(): SparseBooleanArray =
        mAlarmActionModeUtil?.mDeleteSelectedGroupIds ?: SparseBooleanArray()

    /**
     * Expands the selected groups into their alarm ids through mGroupAlarmItems. Groups missing
     * from that map, or a map never set, contribute nothing.
     */
    val selectedAlarmsInGroup: ArrayList<Int>
        get() {
            val alarmIds = ArrayList<Int>()
            val groupIds = mAlarmActionModeUtil?.getSelectedGroupIds()!!
            for (groupId in groupIds) {
                val groupAlarms = mGroupAlarmItems?.get(groupId)
                if (groupAlarms != null) {
                    for (alarmItem in groupAlarms) {
                        alarmIds.add(alarmItem.mId)
                    }
                }
            }
            return alarmIds
        }

    /**
     * Handles a group chosen in the move dialog. Copies leave the list unchanged; moves go through
     * AlarmMainDbRepo and send an edit broadcast within this package. Widgets and the list are then refreshed, all dialogs are closed, and the result
     * dialog opens when an activity resolves.
     */
    override fun doneButtonClick(id: Int, isCopyAlarm: Boolean) {
        val groupId = id
        val isCopy = isCopyAlarm
        val selectedIds = mAlarmActionModeUtil?.getSelectedAlarmIds()!!
        for (alarmId in selectedIds) {
            if (isCopy) {
                AlarmMainDbRepo(mContext).copyAlarmToGroup(mContext, alarmId, groupId)
                continue
            }
            AlarmMainDbRepo(mContext).moveAlarmToGroup(mContext, alarmId, groupId)
            val intent = Intent()
            intent.action = "com.samsung.sec.android.clockpacakge.alarm.ALARM_EDIT_MESSAGE"
            intent.putExtra("AlarmID", alarmId)
            intent.setPackage("com.sec.android.app.clockpackage")
            mContext.sendBroadcast(intent)
            // Records whether the last moved alarm went to group 0; copies leave it unchanged.
            sIsTurnOn = groupId == 0
        }
        AlarmUtil.notifyAlarmWidgetChange(getContext())
        updateAllAlarmListView()
        dismissDialogs()
        GroupDialogUtil.mMoveAlarmDialog?.dismiss()
        val activity = mActivity ?: return
        GroupDialogUtil.showAlarmMovedSnackBar(mContext, activity, groupId, isCopy)
    }

    /**
     * Records the coordinates of each ACTION_UP (action 1) in mListViewData, then defers to the
     * parent, so this method never decides interception itself.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_UP) {
            mListViewData.touchX = ev.x.toInt()
            mListViewData.touchY = ev.y.toInt()
        }
        return super.onInterceptTouchEvent(ev)
    }

    fun setBottomNavigationVisibilityChangedListener(listener: (() -> Unit)?) {
        mBottomNavigationVisibilityChangedListener = listener
    }

    override fun setGroupAlarmList(groupAlarmItems: Map<Int, List<AlarmItem?>?>?) {
        mGroupAlarmItems = groupAlarmItems?.mapValues { it.value.orEmpty().filterNotNull() }
    }

    /**
     * Shows the empty text only when alarmCnt is at most zero, bedtime is unavailable or hidden,
     * and the adapter has no items. Any running action mode is ended first through dismissDialogs.
     * Every other case hides the text and lets the app bar expand.
     */
    fun setNoItemViewVisibility(alarmCnt: Int) {
        ClockLog.debug("AlarmListViewBase", "setNoItemViewVisibility alarmCnt = $alarmCnt")
        if (alarmCnt <= 0 && !BedTimePreferenceManager.isBedTimeCardEnable(mContext)) {
            val adapter = mCursorAdapter
            if (adapter != null && adapter.itemCount == 0) {
                if (isInActionMode()) {
                    dismissDialogs()
                }
                if (mNoItemView == null) {
                    mNoItemView = mAlarmMainListBinding.noAlarmText
                }
                mNoItemView?.visibility = View.VISIBLE
                mAlarmMainListBinding.alarmAppBar.setExpanded(false)
                return
            }
        }
        mNoItemView?.visibility = View.GONE
        mAlarmMainListBinding.alarmAppBar.setExpanded(true)
    }

    fun setTtsImportantForAccessibility(count: Int) {
        // Importance 1 is IMPORTANT_FOR_ACCESSIBILITY_YES and 2 is _NO, so an empty list is
        // skipped by accessibility services.
        mList.importantForAccessibility = if (count > 0) 1 else 2
    }

    /**
     * Branches on the dialog type's ordinal. Type 0 shows the group result and moves the selected
     * alarms into the group. Type 1 ungroups the selected groups, and type 2 finishes a delete.
     */
    fun onDialogPositiveAction(groupId: Int, dialogType: GroupDialogUtil.DialogType) {
        ClockLog.info("AlarmListViewBase", "onPositiveAction / " + dialogType + ", groupAlarmId : " + groupId)
        when (dialogType.ordinal) {
            0 -> {
                val context = mContext
                val activity = mActivity!!
                GroupDialogUtil.showAlarmMovedSnackBar(context, activity, groupId, false)
                moveAlarmsToGroup(groupId, false)
            }
            1 -> {
                mAlarmActionModeUtil?.ungroup()
                dismissDialogs()
                mList.post { updateAllAlarmListView() }
            }
            2 -> onDeleteComplete()
        }
    }

    /**
     * Parses highlightId as type_number and sets highlightPosition, or schedules a group
     * highlight. It then decides whether the content is taller than the screen to choose how the
     * app bar settles. A target position of 0 or more is scrolled to and shown pressed after 600
     * ms.
     */
    fun highlightItem(highlightId: String) {
        var isContentTaller = false
        // Only ids with exactly one underscore are handled, and the part after it must parse as a
        // decimal integer. Example: "group_3" gives type group and id 3; "alarm_12" loads alarm 12
        // and takes its group id.
        val parts = highlightId.split('_')
        if (parts.size == 2) {
            val type = parts[0]
            var id = parts[1].toInt()
            var groupId = when (type) {
                "alarm" -> AlarmMainDbRepoHelper.getAlarm(getContext(), id)?.mAlarmGroupId ?: 0
                "group" -> id
                "groupAlarm" -> 0
                else -> 0
            }
            // An alarm inside a group is reached through its group, so id becomes the group id.
            if (groupId > 0) {
                id = groupId
            }
            val bedtimeAlarm = if (groupId <= 0) AlarmMainDbRepoHelper.getAlarm(mContext, id) else null
            // A bedtime alarm outside any group is located by its own id in the adapter.
            if (groupId <= 0 && bedtimeAlarm != null && bedtimeAlarm.isBedTimeAlarm()) {
                mListViewData.highlightAlarmPos = mCursorAdapter?.getPosFromId(id) ?: -1
            } else if (type == "group" || groupId > 0) {
                if (groupId <= 0) {
                    groupId = id
                }
                val count = mCursorAdapter?.itemCount ?: 0
                var containerPosition = -1
                // Only the first group container is used. Its highlight is posted 100 ms later,
                // and highlightPosition is set to -1 so the item highlight at the end does not
                // run.
                for (i in 0 until count) {
                    if (mCursorAdapter?.getAlarmItem(i)?.alarmType == Alarm.ALARMTYPE.GROUP_CONTAINER) {
                        containerPosition = i
                        break
                    }
                }
                if (containerPosition >= 0) {
                    mHandler.postDelayed({ mList.scrollToPosition(containerPosition) }, 100L)
                }
                mListViewData.highlightAlarmPos = -1
            } else {
                mListViewData.highlightAlarmPos = mCursorAdapter?.getPosFromId(id) ?: -1
            }
            // A groupAlarm id always counts as taller than the screen.
            if (type == "groupAlarm") {
                isContentTaller = true
            } else {
                val availableHeight = measuredHeight - mAlarmMainListBinding.alarmAppBar.measuredHeight
                val highlightPosition = mListViewData.highlightAlarmPos
                val progressBar = mTurnOnOffProgress
                // The height check runs only with no visible progress bar, and only when the list
                // is empty or its first visible position is 0.
                if (progressBar == null || progressBar.visibility != View.VISIBLE) {
                    val count = mCursorAdapter?.itemCount ?: 0
                    val firstVisible = (mList.layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition()
                    if (count == 0 || firstVisible != null && firstVisible == 0) {
                        val adapter = mCursorAdapter
                        val groupCount: Int
                        val bedtimeCount: Int
                        val alarmCount: Int
                        if (adapter != null) {
                            groupCount = adapter.getGroupCount()
                            bedtimeCount = adapter.getBedTimeAlarmCount()
                            alarmCount = adapter.getOnlyAlarmCount()
                        } else {
                            alarmCount = 0
                            groupCount = 0
                            bedtimeCount = 0
                        }
                        val recyclerView = mList
                        var contentHeight = 0
                        if (count != 0) {
                            // Sum the row heights up to the highlighted item
                            val gridLayoutManager = recyclerView.layoutManager as GridLayoutManager
                            val spanCount = gridLayoutManager.spanCount
                            var position = 0
                            while (position < count && position <= highlightPosition) {
                                // Columns per row are the span count divided by the row's span
                                // size: 12 / 6 = 2.
                                val columns = spanCount / gridLayoutManager.spanSizeLookup.getSpanSize(position)
                                val childAt = recyclerView.getChildAt(position)
                                // Positions without a child view add no height.
                                if (childAt == null) {
                                    position++
                                    continue
                                }
                                val viewHolder = recyclerView.getChildViewHolder(childAt)
                                if (viewHolder is GroupContainerViewHolder) {
                                    // Grouped rows count as one block: the child's height times
                                    // the rows groupCount fills, after which all group
                                    // positions are skipped.
                                    contentHeight += childAt.measuredHeight * ((groupCount + columns - 1) / columns)
                                    position += groupCount
                                    continue
                                }
                                if (viewHolder is DummyViewHolder) {
                                    contentHeight += childAt.measuredHeight
                                } else if (viewHolder is BedTimeViewHolder) {
                                    // Bedtime rows use the same block rule. A row count of 0 keeps
                                    // a single height, and the walk advances by at least one
                                    // position.
                                    val rows = (bedtimeCount + columns - 1) / columns
                                    var height = childAt.measuredHeight
                                    if (rows != 0) {
                                        height *= rows
                                    }
                                    contentHeight += height
                                    position += if (bedtimeCount == 0) 1 else bedtimeCount
                                    continue
                                } else if (viewHolder is RingTipViewHolder) {
                                    contentHeight += childAt.measuredHeight
                                } else if (viewHolder is AlarmItemViewHolder) {
                                    // Plain alarm rows also form one block: the height times the
                                    // rows for alarmCount, skipping every alarm position.
                                    contentHeight += childAt.measuredHeight * ((alarmCount + columns - 1) / columns)
                                    position += alarmCount
                                    continue
                                }
                                position++
                            }
                        }
                        // The content counts as taller when the summed height exceeds the view's
                        // height minus the app bar.
                        isContentTaller = contentHeight > availableHeight
                    }
                }
            }
            if (mListViewData.highlightAlarmPos >= 0) {
                // The app bar collapses when the content is taller than the screen, and the list
                // scrolls to the row; 600 ms later the row shows pressed for a moment.
                mAlarmMainListBinding.alarmAppBar.setExpanded(!isContentTaller, false)
                val position = mListViewData.highlightAlarmPos
                mAlarmMainListBinding.alarmAppBar.post { mList.scrollToPosition(position) }
                mHandler.postDelayed({
                    mList.findViewHolderForAdapterPosition(position)?.itemView?.let { row ->
                        row.isPressed = true
                        row.postDelayed({ row.isPressed = false }, 600L)
                    }
                }, 600L)
            }
        }
    }

    /**
     * Forwarded only when the activity implements ActionModeListener; otherwise the call has no
     * effect.
     */
    fun setActionModeLock(isLocked: Boolean) {
        val actionModeListener = mActivity as? ActionModeListener
        actionModeListener?.setActionModeLock(isLocked)
    }

    /** A drag in the list started (View.GONE) or ended (View.VISIBLE): the concrete list hides or shows its extras. */
    abstract fun updateViewOnDragChange(visibility: Int)

    /** Turning alarms on or off started (isStart) or ended for count alarms; kind tells the source. */
    abstract fun updateViewOnAlarmOnOff(isStart: Boolean, count: Int, kind: Int)

    /** Reloads every row from the store. */
    abstract fun updateAllAlarmListView()

    companion object {
        /**
         * Shared by every instance; written by doneButtonClick.
         */
        @JvmField
        var sIsTurnOn = false

        // Selects every item between the two positions, as done for shift-click selection
        @JvmStatic
        fun selectRange(view: AlarmListView, from: Int, to: Int) {
            // The order of the two positions does not matter, and a start of -1 is read as 0: 7 to
            // 3 covers 3..7, and -1 to 4 covers 0..4. Positions at or beyond the item count and
            // ring-tip rows are skipped. Select-only and keep-scroll leave rows that are already
            // selected alone and keep the list from scrolling.
            var start = Math.min(from, to)
            val end = Math.max(from, to)
            if (start == -1) {
                start = 0
            }
            for (position in start..end) {
                if (position >= 0) {
                    val count = view.mCursorAdapter?.itemCount
                    if (position < count!! && !view.isRingTip(position)) {
                        view.toggleSelectCheckBox(position, true, true)
                        view.mCursorAdapter?.setAlarmAndGroupDeleteModeCheckedState(view.mList.findViewHolderForAdapterPosition(position), position, null)
                    }
                }
            }
            // The action mode is refreshed once, after the whole range.
            view.updateActionMode()
        }
    }
}
