/*
 * Drives the alarm list screen as an abstract CoordinatorLayout. initList builds the
 * RecyclerView's AlarmCursorRecyclerViewAdapter, the AlarmActionModeCallback and
 * AlarmListViewUtil. Taps, long presses, dialog results and bottom-navigation actions are then
 * routed into the selection, delete, move or copy, ungroup, turn on/off and highlight flows.
 * Selection state lives in AlarmListViewUtil: selected alarm and group arrays plus active,
 * inactive, bedtime and group counters. toggleSelectCheckBox and selectAll change that state, and
 * updateSelectedCount and updateActionMode push it out to the action-mode callback and the bottom
 * navigation. mAlarmMainListBinding must be set before initList, and initList must run before
 * anything touches mList; several methods also cast this to AlarmListView.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import alarmcontrol.AlarmController
import alarmdata.AlarmItemFactory
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import alarmdata.AlarmNotifier
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import alarmdata.AlarmSettings
import alarmdata.BedtimeFeature
import alarmlistener.AlarmSelectionProvider
import com.sec.android.app.clockpackage.alarm.callback.AlarmTurnOnOffListener
import com.sec.android.app.clockpackage.alarm.callback.BixbyRoutineListener
import com.sec.android.app.clockpackage.alarm.callback.GroupDialogListener
import com.sec.android.app.clockpackage.alarm.callback.MoveDialogListener
import com.sec.android.app.clockpackage.alarm.callback.AlarmSortOrderChangeListener
import alarmutil.AlarmDialogHelper
import alarmutil.AnimationHelper
import alarmutil.CoverWidgetHelper
import alarmutil.GroupAlarmLauncher
import com.sec.android.app.clockpackage.alarm.utils.GroupAlarmUtil
import alarmutil.ListViewData
import alarmutil.SortOrderHelper
import alarmutil.SpanHelper
import analytics.AnalyticsSession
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
import clicklistener.AlarmItemClickListener
import com.sec.android.app.clockpackage.alarm.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sec.android.app.clockpackage.alarm.model.Alarm
import com.sec.android.app.clockpackage.alarm.model.AlarmDatabase_Impl
import com.sec.android.app.clockpackage.alarm.model.AlarmGroup
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.AlarmItemBase
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider
import com.sec.android.app.clockpackage.alarm.model.GroupListQuery
import com.sec.android.app.clockpackage.alarm.ui.activity.GroupAlarmListActivity
import com.sec.android.app.clockpackage.alarm.utils.GroupDialogUtil
import com.sec.android.app.clockpackage.common.callback.ActionModeListener
import com.sec.android.app.clockpackage.common.util.ActivityUtils
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.common.util.DeviceUtils2
import com.sec.android.app.clockpackage.common.util.LoadTimersAction
import com.sec.android.app.clockpackage.common.util.SaLogger
import comparator.SortKeySelector
import debuglog.DebugLogHelper
import dialoglistener.DialogCancelListener
import com.sec.android.app.clockpackage.alarm.repo.GroupDbRepo
import itemclick.ItemClickSupport
import java.util.Comparator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logutil.LogHelper
import longclick.AlarmItemLongClickListener
import navigation.NavItemSelectedListener
import runnable.InitListRunnable
import sahelper.SaLogHelper
import turnon.TurnOnDialogListener

/**
 * Implements the group-dialog, move-dialog and selection-provider callbacks, so dialogs opened
 * through AlarmDialogHelper report back into this view. The selection getters below hand out
 * AlarmListViewUtil's own arrays.
 */
abstract class AlarmListViewBase(context: Context, attrs: AttributeSet) :
    CoordinatorLayout(context, attrs), GroupDialogListener, MoveDialogListener, AlarmSelectionProvider {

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
    var mAlarmActionModeUtil: AlarmListViewUtil? = null
    /**
     * Created in initList. While it is null, most methods below skip their work through null-safe
     * calls.
     */
    var mCursorAdapter: AlarmCursorRecyclerViewAdapter? = null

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
    var mItemDecoration: AlarmListItemDecoration? = null
    var mSortOrderChangeListener: AlarmSortOrderChangeListener? = null

    @JvmField
    var mAppCompatComponent: androidx.appcompat.app.x_2? = null
    var mToolbarContentInsetStart = 0
    /**
     * Set by deleteSelectedItems. While it is true, selectAll and toggleSelectCheckBox ignore
     * input. Nothing in this class sets it back to false.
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
     * Screen defaults: not a group list, group 0, no highlight (highlightPosition -1), no dialog,
     * reorder or picker mode, and list type 2. initList reads isDialogMode, isReorderEnabled,
     * isGroupList and listType, so changes to those must happen before it runs.
     */
    var mListViewData: ListViewData = ListViewData().apply {
        isGroupList = false
        groupId = 0
        isFromNotification = false
        groupName = ""
        highlightId = ""
        touchX = 0
        touchY = 0
        isScrolled = false
        isResumed = false
        isShowCheckBoxOnly = false
        highlightPosition = -1
        isDialogMode = false
        isReorderEnabled = false
        coverWidgetType = Alarm.CoverWidgetType.NO_SELECTION
        coverWidgetTitle = ""
        listType = 2
        widgetPackage = ""
        widgetId = -1
        isPickerMode = false
        pickerCount = 0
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
    var mAlarmTurnOnOffListener: AlarmTurnOnOffListener = AlarmTurnOnOffListenerImpl(this)
    /**
     * Kept from the constructor. It serves strings, resources, preferences and the content
     * resolver, and showTurnOnOffProgress checks whether it is a GroupAlarmListActivity.
     */
    var mContext: Context = context

    /**
     * Compares the adapter's position-to-id map with its mOriginalOrder snapshot and collects the
     * entries that differ, keyed by position. Reading it has side effects: each changed entry is
     * written back into the snapshot and merged into the adapter's mOrderChanges. Example:
     * snapshot {0→7, 1→9} and map {0→9, 1→7} yield {0→9, 1→7}; an immediate second read finds no
     * differences.
     */
    private val orderChanges: SparseIntArray?
        get() {
            val adapter = mCursorAdapter ?: return null
            val positionIdMap = adapter.mPositionIdMap
            val changes = SparseIntArray()
            val originalOrder = adapter.mOriginalOrder
            // With an empty snapshot nothing is compared, and the empty changes array is returned.
            if (originalOrder.size() != 0) {
                for (i in 0 until positionIdMap.size()) {
                    val keyAt = positionIdMap.keyAt(i)
                    val valueAt = positionIdMap.valueAt(i)
                    val original = originalOrder.get(keyAt, -1)
                    // A position missing from the snapshot (lookup default -1) counts as changed.
                    if (original == -1 || original != valueAt) {
                        changes.put(keyAt, valueAt)
                        originalOrder.put(keyAt, valueAt)
                    }
                }
            }
            if (changes.size() > 0) {
                val orderChanges = adapter.mOrderChanges
                for (i in 0 until changes.size()) {
                    orderChanges.put(changes.keyAt(i), changes.valueAt(i))
                }
                // Returns the adapter's accumulated array, which can also hold entries merged by
                // earlier reads.
                return orderChanges
            }
            return changes
        }

    /**
     * Deletes first, then announces the deletion through the delete item for accessibility.
     * Analytics event 1212 is logged under the screen id resolved for 102; the insert is skipped
     * when no screen id resolves.
     */
    fun onDeleteComplete() {
        deleteSelectedItems()
        mDeleteBottom?.findViewById<View>(R.id.delete)?.announceForAccessibility(mContext.getString(R.string.deleted))
        val screenId = CommonUtil.getScreenId(mContext, "102")
        SaLogHelper.logEvent("screenID = ", screenId, " / event = 1212", "Clock_SA")
        if (screenId != null) {
            SaLogHelper.insertEventLog(screenId, "1212", AnalyticsSession.getDetail())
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
     * Closes this view's bedtime dialog, the move and group dialogs held by AlarmDialogHelper, and
     * any running action mode, clearing each matching showing flag. It does nothing in dialog
     * mode, when no activity resolves, or when that activity is destroyed.
     */
    fun dismissDialogs() {
        if (!mListViewData.isDialogMode && mActivity != null) {
            val activity = mActivity
            if (activity == null || !activity.isDestroyed) {
                val dialog = mDialog
                if (dialog != null && dialog.isShowing) {
                    dialog.dismiss()
                    mIsRoutineDialogShowing = false
                }
                // The move and group dialogs are static fields of AlarmDialogHelper, so this
                // closes them whichever view opened them.
                val moveDialog = AlarmDialogHelper.sMoveDialog
                if (moveDialog != null && moveDialog.isShowing) {
                    moveDialog.dismiss()
                    AlarmDialogHelper.sIsMoveDialogShowing = false
                }
                val groupDialog = AlarmDialogHelper.sGroupDialog
                if (groupDialog != null && groupDialog.isShowing) {
                    groupDialog.dismiss()
                    AlarmDialogHelper.sIsGroupDialogShowing = false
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
        if (adapter != null && adapter.isActionMode()) {
            mAlarmActionModeUtil?.setGroupSelected(groupId, false)
            mCursorAdapter?.updateCheckBox(viewHolder, 0, groupId)
            updateActionMode()
            updateSelectedCount()
            return
        }
        if (!isInActionMode()) {
            // Gathers every adapter alarm whose mAlarmGroupId equals the tapped group.
            val groupAlarms = mCursorAdapter?.mData?.allAlarms?.filter { (it as AlarmItem).mAlarmGroupId == groupId } as ArrayList<AlarmItem>
            val activity = mActivity
            val context = mContext
            val listViewData = mListViewData
            val activeCount = GroupAlarmUtil.getActiveCount(groupAlarms)
            // Analytics detail is the alarm total and the active count joined by an underscore: 4
            // alarms with 2 on gives "4_2".
            val detail = groupAlarms.size.toString() + "_" + activeCount
            SaLogger.insertEventLog(CommonUtil.getScreenId(context, "101"), "1800", detail)
            // In list type 2 the tap is a cover-widget choice. The group id is sent with alarm id
            // -1 through CoverWidgetHelper, then the activity is finished. Other list types open
            // the group through GroupAlarmLauncher with the current list data.
            if (listViewData.listType == 2) {
                if (activity != null) {
                    val applicationContext = activity.applicationContext
                    val widgetId = listViewData.widgetId
                    val coverWidgetType = listViewData.coverWidgetType
                    val intent = Intent()
                    intent.putExtra("com.samsung.sec.android.clockpackage.alarm.GROUP_ALARM_ID", groupId)
                    intent.putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", -1)
                    CoverWidgetHelper.sendSelection(applicationContext, intent, widgetId, 0, coverWidgetType)
                }
                activity?.finish()
            } else if (activity != null) {
                GroupAlarmLauncher.launch(context, activity, groupId, listViewData)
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
        if (mListViewData.listType == 2) {
            return
        }
        if (mActionModeCallBack != null) {
            // The host's action-mode lock is turned on here and is not released by this method.
            setActionModeLock(true)
            val adapter = mCursorAdapter
            if (adapter != null && !adapter.isActionMode() && mActivity != null) {
                // This cast requires the resolved activity to be an AppCompatActivity.
                val appCompatActivity = mActivity as AppCompatActivity
                appCompatActivity.seslStartSupportActionModeForChild(mAlarmMainListBinding.floatingToolbar, mActionModeCallBack!!)
            }
            mAlarmActionModeUtil?.setGroupSelected(groupId, true)
            mCursorAdapter?.updateCheckBox(viewHolder, 0, groupId)
            mCursorAdapter?.mGroupRecyclerView?.P1 = true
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
        // Visibility 8 is View.GONE.
        bottomNavigationView?.findViewById<View>(R.id.turn_on)?.visibility = 8
        mDeleteBottom?.findViewById<View>(R.id.turn_off)?.visibility = 8
        mDeleteBottom?.findViewById<View>(R.id.move_alarm)?.visibility = 8
        mDeleteBottom?.findViewById<View>(R.id.add_group)?.visibility = 8
        mDeleteBottom?.findViewById<View>(R.id.ungroup)?.visibility = 8
        mDeleteBottom?.findViewById<View>(R.id.copy_alarm)?.visibility = 8
        mDeleteBottom?.setOnNavigationItemSelectedListener(NavItemSelectedListener(this as AlarmListView, 8))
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
        val dragChangeCallback = DragChangeCallback(1, this, AlarmListViewBase::class.java, "updateViewOnDragChange", "updateViewOnDragChange(I)V", 0, 0)
        val cursorAdapter = AlarmCursorRecyclerViewAdapter(mContext, listViewData.isDialogMode, listViewData.isReorderEnabled, listViewData.isGroupList, dragChangeCallback)
        mCursorAdapter = cursorAdapter
        val alarmListView = this as AlarmListView
        cursorAdapter.mListView = alarmListView
        mActionModeCallBack = AlarmActionModeCallback(alarmListView, mToolbar, cursorAdapter, mBixbyRoutineListener, mActivity, mContext, mAlarmMainListBinding.floatingToolbar, mAlarmMainListBinding.appBar)
        val activity = mActivity
        // The decoration needs an activity; without one, the block at the end of this method is
        // skipped.
        mItemDecoration = if (activity != null) AlarmListItemDecoration(activity) else null
        mCursorAdapter?.mListType = mListViewData.listType
        mCursorAdapter?.x(AlarmAdapterDataObserver(alarmListView))
        mAlarmActionModeUtil = AlarmListViewUtil(mContext, mCursorAdapter)
        mList = mAlarmMainListBinding.alarmList
        if (mActivity != null) {
            // The rounded-corner calls can throw NoSuchMethodError on a system without them; the
            // error is only logged. The item animator is cleared only when both calls succeed.
            try {
                mAlarmMainListBinding.roundedContainer.semSetRoundedCorners(15)
                mAlarmMainListBinding.roundedContainer.semSetRoundedCornerColor(15, mContext.getColor(R.color.transparent))
                mList.itemAnimator = null
            } catch (e: NoSuchMethodError) {
                ClockLog.error("AlarmListViewBase", e.toString())
            }
        }
        // The initial fill runs as a posted InitListRunnable carrying highlightId, and
        // ListDelayedRunnable follows 500 ms later, both after the current main-thread work.
        mList.post(InitListRunnable(1, alarmListView, highlightId))
        mList.postDelayed(ListDelayedRunnable(alarmListView, 0), 500L)
        mList.viewTreeObserver?.addOnGlobalLayoutListener(ListGlobalLayoutListener())
        val alarmListId = R.id.alarm_list
        ((mList.getTag(alarmListId) as ItemClickSupport?) ?: ItemClickSupport(mList, alarmListId)).onItemClickListener = AlarmItemClickListener(alarmListView)
        // Long-press selection is not installed in desktop mode or in list type 2.
        if (!DeviceUtils.isDesktopMode() && mListViewData.listType != 2) {
            ((mList.getTag(alarmListId) as ItemClickSupport?) ?: ItemClickSupport(mList, alarmListId)).onItemLongClickListener = AlarmItemLongClickListener(alarmListView, 6)
        }
        val itemDecoration = mItemDecoration
        if (itemDecoration != null) {
            // Overscroll mode 1 is View.OVER_SCROLL_IF_CONTENT_SCROLLS. Both adapters then start
            // in checkbox mode 0, and the adapter's item touch helper, which must be non-null
            // here, is attached to the list.
            mList.overScrollMode = 1
            mCursorAdapter?.mCheckBoxMode = 0
            mCursorAdapter?.mGroupAdapter?.setCheckBoxMode(0)
            val itemTouchHelper = mCursorAdapter?.mItemTouchHelper
            itemTouchHelper!!.j(mList)
            // Removing the decoration before adding it keeps a single copy when initList runs
            // again on the same list.
            if (mList.itemDecorationCount > 0) {
                mList.removeItemDecoration(itemDecoration)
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
        if (progressBar != null && progressBar.visibility == 0) {
            return false
        }
        val count = mCursorAdapter?.itemCount ?: 0
        if (count != 0) {
            val linearLayoutManager = mList.layoutManager as LinearLayoutManager?
            if (linearLayoutManager == null || linearLayoutManager.Z0() != 0) {
                return false
            }
        }
        val activity = mActivity
        // Two columns when DeviceUtils2.isWidthAtLeast(480, activity) holds. The scan then steps
        // two positions per row and checks both ids in each row.
        val columnStep = if (activity != null && DeviceUtils2.isWidthAtLeast(480, activity)) 2 else 1
        if (-1 != itemId) {
            var totalHeight = 0
            for (position in 0 until count step columnStep) {
                var view: View? = null
                val measuredHeight: Int
                // For the last position the height comes from the view one position earlier.
                if (position > 0 && position == count - 1) {
                    view = mList.layoutManager?.B(position - 1)
                    ClockLog.debug("AlarmListViewBase", "previousPosView = " + view)
                    // A missing view ends the scan with true.
                    if (view == null) {
                        return true
                    }
                    measuredHeight = view.measuredHeight
                } else {
                    if (mList.layoutManager?.B(position) == null) {
                        // Same as above: a position without a view ends the scan with true.
                        return true
                    }
                    view = mList.layoutManager?.B(position)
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
        return adapter != null && adapter.isActionMode()
    }

    /**
     * False when the adapter, its data or the item is missing, because the null-safe chain then
     * compares null with RING_TIP.
     */
    fun isRingTip(position: Int): Boolean {
        return mCursorAdapter?.mData?.getItem(position)?.alarmType == Alarm.ALARMTYPE.RING_TIP
    }

    /**
     * Counts the selected bedtime alarms among the adapter's items and stores that count in the
     * util. Any selected bedtime alarm sends the delete through showDeleteDialog, which opens only
     * if the dialog is not already up. With none selected, the delete runs at once.
     */
    fun updateDeleteCount() {
        val selectedIds = deleteSelectedAlarmId
        val bedtimeCount = (mCursorAdapter?.mData?.alarmItems as ArrayList<AlarmItem>?)
            ?.count { it.isBedTimeAlarm() && selectedIds.get(it.mId) } ?: 0
        mAlarmActionModeUtil?.mBedtimeCount = bedtimeCount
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
    fun onPositiveAction(groupId: Int, dialogType: GroupDialogUtil.DialogType) {
        mAlarmActionModeUtil?.selectGroups(arrayListOf(groupId))
        onDialogPositiveAction(groupId, dialogType)
    }

    /**
     * Collapses the expanded row, if there is one; mExpandedId -1 means none. The row's position
     * comes from mIdToPosition and is passed to adapter.i. On large screens, posted refreshes also
     * cover two positions on each side. mExpandedId is reset, so a second call does nothing.
     */
    fun clearPendingAnimation() {
        val adapter = mCursorAdapter ?: return
        val expandedId = adapter.mExpandedId
        if (expandedId != -1) {
            val position = adapter.mIdToPosition.get(expandedId)
            adapter.i(position)
            if (adapter.mIsLargeScreen) {
                val listView = adapter.mListView
                if (listView != null) {
                    // Neighbouring items of a multi-column layout share the row height
                    listView.notifyItemChangedLater(position + 2)
                    listView.notifyItemChangedLater(position + 1)
                    listView.notifyItemChangedLater(position)
                    listView.notifyItemChangedLater(position - 1)
                    listView.notifyItemChangedLater(position - 2)
                }
            }
            adapter.mExpandedId = -1
        }
    }

    /**
     * Needs an activity; without one the list keeps its current layout manager. It installs a
     * 12-span grid whose span sizes come from AlarmSpanSizeLookup with the DUMMY, footer,
     * group-container and ring-tip types. highlightItem divides 12 by a row's span size to get
     * columns: span size 6 gives 2. Large screens also get a layout-change listener.
     */
    fun setupLayoutManager() {
        if (mActivity != null) {
            mCursorAdapter?.mIsLargeScreen = DeviceUtils.isLargeScreen(mActivity!!)
            val gridLayoutManager = GridLayoutManager(mActivity, 12)
            val fullSpanTypes = setOf(Alarm.ALARMTYPE.DUMMY, Alarm.ALARMTYPE.DUMMY_FOOTER_VIEW, Alarm.ALARMTYPE.GROUP_CONTAINER, Alarm.ALARMTYPE.RING_TIP)
            gridLayoutManager.spanSizeLookup = AlarmSpanSizeLookup(this, fullSpanTypes)
            mList.layoutManager = gridLayoutManager
            val activity = mActivity
            if (activity != null && DeviceUtils.isLargeScreen(activity)) {
                mList.addOnLayoutChangeListener(ListLayoutChangeListener(this, 0))
            }
        }
    }

    /**
     * Passes contentInsetStart to mToolbar.w, then gives every toolbar child the same visibility.
     * Without a toolbar the loop runs zero times.
     */
    fun setToolbarChildrenVisibility(visibility: Int, contentInsetStart: Int) {
        val childCount = mToolbar?.childCount ?: 0
        mToolbar?.w(contentInsetStart, 0)
        for (i in 0 until childCount) {
            mToolbar?.getChildAt(i)?.visibility = visibility
        }
    }

    /**
     * Moves each bound row into or out of checkbox mode. The direction comes from
     * adapter.mCheckBoxMode (1 means checkbox mode), not from the argument, which is only logged.
     * In isShowCheckBoxOnly mode both adapters are just refreshed. Group containers and rows
     * without a bound holder go back through the adapters.
     */
    fun showCheckBox(isNeedToShowCheckbox: Boolean) {
        LogHelper.logBoolean("showCheckBox() isNeedToShowCheckbox = ", isNeedToShowCheckbox, "AlarmListViewBase")
        if (mListViewData.isShowCheckBoxOnly) {
            mCursorAdapter?.notifyDataSetChanged()
            mCursorAdapter?.mGroupAdapter?.notifyDataSetChanged()
            return
        }
        val count = mCursorAdapter?.itemCount!!
        for (position in 0 until count) {
            // Alarms nested inside a group are skipped; top-level rows and group containers are
            // handled.
            if (mCursorAdapter?.isInGroup(position) != true || mCursorAdapter?.isGroupContainer(position) != false) {
                val viewHolder = mList.T(position)
                // Bound rows that are not group containers are animated in place. The else branch
                // handles containers and positions without a bound holder.
                if (viewHolder != null && viewHolder !is GroupContainerViewHolder) {
                    val adapter = mCursorAdapter
                    if (adapter != null) {
                        val context = adapter.mContext
                        val briefingEnabled = adapter.mIsBriefingEnabled
                        val alertDayGuideline = adapter.mAlertDayGuideline
                        val guidelineOffset = adapter.mGuidelineOffset
                        val transitionSet = adapter.mTransitionSet
                        val alertDayGuidelineEnd = adapter.mAlertDayGuidelineEnd
                        val switchHelper = adapter.mSwitchHelper
                        val constraintSet = adapter.mConstraintSet
                        if (viewHolder is BedtimeAlarmViewHolder) {
                            val layout = viewHolder.mItemLayout
                            val toggle = viewHolder.mSwitch
                            viewHolder.mIsCheckBoxMode = adapter.mCheckBoxMode == 1
                            AnimationHelper.cancel(viewHolder.mExpandView)
                            // The delayed transition is started before the expand view is hidden,
                            // so that hide is animated.
                            TransitionManager.beginDelayedTransition(layout, transitionSet)
                            viewHolder.mExpandView?.visibility = 8
                            adapter.mExpandedId = -1
                            adapter.updateBedtimeView(viewHolder, false)
                            constraintSet.clone(layout)
                            if (viewHolder.mIsCheckBoxMode) {
                                viewHolder.showCheckBox()
                                switchHelper.setSwitchState(toggle, false, false)
                                toggle.clearAnimation()
                                // During a turn on/off run, showTurnOnOffProgress has already
                                // hidden the switches, so no fade is started.
                                if (!adapter.mIsTurnOnOffInProgress) {
                                    val animator = ObjectAnimator.ofFloat(toggle, "alpha", 1.0f, 0.0f).setDuration(100L)
                                    animator.interpolator = CurveInterpolator(1)
                                    animator.start()
                                }
                                val dimensionPixelSize = context.resources.getDimensionPixelSize(R.dimen.alarm_time_guideline_bedtime_margin_start)
                                constraintSet.r(R.id.alarm_time_guideline_bedtime, dimensionPixelSize)
                                // With the bedtime day row visible, the alert-day guideline is
                                // pulled in by mGuidelineOffset from its end value; otherwise it
                                // takes the base mAlertDayGuideline.
                                if (adapter.isBedtimeDayVisible()) {
                                    constraintSet.s(R.id.alarm_alert_day_guideline_bedtime, alertDayGuidelineEnd - guidelineOffset)
                                } else {
                                    constraintSet.s(R.id.alarm_alert_day_guideline_bedtime, alertDayGuideline)
                                }
                                // The checkbox and its layout fade and scale to full size over 400
                                // ms after a 100 ms delay, the length of the switch fade-out
                                // above.
                                viewHolder.mCheckBox!!.animate().alphaBy(0.0f).alpha(1.0f).scaleXBy(0.5f).scaleX(1.0f).scaleYBy(0.5f)
                                    .scaleY(1.0f).setDuration(400L).setStartDelay(100L)
                                    .setInterpolator(CurveInterpolator(1)).start()
                                viewHolder.mCheckBoxLayout!!.animate().alphaBy(0.0f).alpha(1.0f).scaleXBy(0.5f).scaleX(1.0f).scaleYBy(0.5f)
                                    .scaleY(1.0f).setDuration(400L).setStartDelay(100L)
                                    .setInterpolator(CurveInterpolator(1)).start()
                            } else {
                                // Leaving checkbox mode re-enables the switch and fades it in over
                                // 250 ms after 150 ms, unless a turn on/off run is in progress.
                                // The guidelines go back to their non-checkbox values.
                                toggle.isEnabled = true
                                toggle.isClickable = true
                                if (!adapter.mIsTurnOnOffInProgress) {
                                    toggle.animate().alphaBy(0.0f).alpha(1.0f).setDuration(250L).setStartDelay(150L)
                                        .setInterpolator(CurveInterpolator(0)).start()
                                }
                                constraintSet.r(R.id.alarm_time_guideline_bedtime, 0)
                                constraintSet.s(R.id.alarm_alert_day_guideline_bedtime, alertDayGuidelineEnd)
                                viewHolder.mCheckBox!!.clearAnimation()
                                adapter.restoreViewState(viewHolder, position)
                            }
                            constraintSet.applyTo(layout)
                            // The description is rebuilt from the bedtime alarm read again from
                            // storage; mActivate 0 marks it inactive. If no alarm is found, only
                            // the switch description is updated.
                            val bedtimeAlarm = AlarmMainDbRepoHelper.getAlarmItem(AlarmMainDbRepoHelper.getBedtimeAlarmId(context), context)
                            if (bedtimeAlarm != null) {
                                val isInactive = bedtimeAlarm.mActivate == 0
                                val dailyBriefing = bedtimeAlarm.mDailyBriefing
                                viewHolder.updateDescription(context, switchHelper.isDailyBriefingEnabled(dailyBriefing, briefingEnabled), isInactive)
                            }
                            BedtimeViewBinder.updateSwitchDescription(context, viewHolder, adapter.isBedtimeDayVisible())
                        } else {
                            val alarmViewHolder = viewHolder as AlarmViewHolder
                            val toggle = alarmViewHolder.mSwitch
                            val layout = alarmViewHolder.mItemLayout
                            alarmViewHolder.mExpandView?.visibility = 8
                            // Height -2 is ViewGroup.LayoutParams.WRAP_CONTENT, dropping any
                            // height left over from an expanded row.
                            layout.layoutParams.height = -2
                            layout.requestLayout()
                            adapter.mExpandedId = -1
                            alarmViewHolder.mIsCheckBoxMode = adapter.mCheckBoxMode == 1
                            constraintSet.clone(layout)
                            TransitionManager.beginDelayedTransition(layout, transitionSet)
                            if (alarmViewHolder.mIsCheckBoxMode) {
                                alarmViewHolder.showCheckBox()
                                adapter.updateGuidelines()
                                val isInProgress = adapter.mIsTurnOnOffInProgress
                                val isAlertDayVisible = adapter.isAlertDayVisible()
                                // Shifted alert-day position, for example an end of 300 with an
                                // offset of 48 gives 252.
                                val alertDayGuidelineShifted = alertDayGuidelineEnd - guidelineOffset
                                val timeGuidelineStart = adapter.mTimeGuidelineStart
                                val minGuidelineStart = adapter.mMinGuidelineStart
                                // The minute guideline moves by the same amount as the time
                                // guideline. Example: start 40, default 16, minute start 60 gives
                                // 40 - 16 + 60 = 84.
                                val minGuideline = timeGuidelineStart - adapter.mTimeGuidelineDefault + minGuidelineStart
                                val timeGuidelineId = adapter.mTimeGuidelineId
                                switchHelper.setSwitchState(toggle, false, false)
                                toggle.clearAnimation()
                                alarmViewHolder.mDayView?.clearAnimation()
                                if (!isInProgress) {
                                    val animator = ObjectAnimator.ofFloat(toggle, "alpha", 1.0f, 0.0f).setDuration(100L)
                                    animator.interpolator = CurveInterpolator(1)
                                    animator.start()
                                }
                                // The day view fades back in only when alert days are shown and no
                                // turn on/off run is active. Otherwise the alert-day guideline
                                // keeps its base value.
                                if (isAlertDayVisible && !isInProgress) {
                                    val animator = ObjectAnimator.ofFloat(alarmViewHolder.mDayView, "alpha", 0.0f, 1.0f).setDuration(100L)
                                    animator.interpolator = CurveInterpolator(1)
                                    animator.start()
                                    constraintSet.s(R.id.alarm_alert_day_guideline, alertDayGuidelineShifted)
                                } else {
                                    constraintSet.s(R.id.alarm_alert_day_guideline, alertDayGuideline)
                                }
                                constraintSet.r(timeGuidelineId, timeGuidelineStart)
                                constraintSet.r(R.id.alarm_timeview_min_guideline, minGuideline)
                                alarmViewHolder.mCheckBox?.animate()?.alphaBy(0.0f)?.alpha(1.0f)?.scaleXBy(0.5f)?.scaleX(1.0f)
                                    ?.scaleYBy(0.5f)?.scaleY(1.0f)?.setDuration(400L)?.setStartDelay(100L)
                                    ?.setInterpolator(CurveInterpolator(1))?.start()
                            } else {
                                // Leaving checkbox mode: the switch is restored with
                                // setSwitchState(true, true) and faded in while the day view fades
                                // out, then the time, minute and alert-day guidelines return to
                                // their defaults.
                                switchHelper.setSwitchState(toggle, true, true)
                                if (!adapter.mIsTurnOnOffInProgress) {
                                    toggle.animate().alphaBy(0.0f).alpha(1.0f).setDuration(250L).setStartDelay(150L)
                                        .setInterpolator(CurveInterpolator(0)).start()
                                    alarmViewHolder.mDayView!!.animate().alphaBy(1.0f).alpha(0.0f).setDuration(100L).setStartDelay(50L)
                                        .setInterpolator(CurveInterpolator(0)).start()
                                }
                                constraintSet.r(adapter.mTimeGuidelineId, adapter.mTimeGuidelineDefault)
                                constraintSet.r(R.id.alarm_timeview_min_guideline, adapter.mMinGuidelineStart)
                                constraintSet.s(R.id.alarm_alert_day_guideline, alertDayGuidelineEnd)
                                alarmViewHolder.mCheckBox!!.clearAnimation()
                                alarmViewHolder.mDayView!!.clearAnimation()
                                adapter.restoreViewState(alarmViewHolder, position)
                                adapter.updateGuidelines()
                            }
                            constraintSet.applyTo(layout)
                            val layoutManager = adapter.mRecyclerView?.layoutManager
                            // A row narrower than the full grid, such as span size 6 of 12, counts
                            // as partial, and updateDescription receives that flag.
                            val isPartialSpan = layoutManager is GridLayoutManager &&
                                layoutManager.spanCount != layoutManager.spanSizeLookup.getSpanSize(position)
                            val itemContext = adapter.mContext
                            // The item at this position supplies the briefing and pre-dismissed
                            // flags for the description.
                            val dailyBriefing = adapter.mData.getItem(position)?.mDailyBriefing!!
                            val isBriefingOn = switchHelper.isDailyBriefingEnabled(dailyBriefing, briefingEnabled)
                            val isAlertDayVisible = adapter.isAlertDayVisible()
                            val isPreDismissed = adapter.mData.getItem(position)?.isPreDismissedAlarm()!!
                            alarmViewHolder.updateDescription(itemContext, isBriefingOn, isAlertDayVisible, isPreDismissed, isPartialSpan)
                        }
                    }
                } else {
                    val adapter = mCursorAdapter
                    if (adapter != null && adapter.isGroupContainer(position)) {
                        val size = mCursorAdapter?.mGroupAdapter?.mGroupItems?.size ?: 0
                        val cursorAdapter = mCursorAdapter
                        if (cursorAdapter != null) {
                            val groupAdapter = cursorAdapter.mGroupAdapter
                            if (groupAdapter != null) {
                                // Group checkboxes show only outside search mode, in checkbox mode
                                // 1 and when more than one group exists. The group adapter is
                                // refreshed only when that flag actually changes.
                                val showGroupCheckBox = !cursorAdapter.mIsSearchMode && cursorAdapter.mCheckBoxMode == 1 &&
                                    GroupDbRepo.getCount(cursorAdapter.mGroups) > 1
                                if (groupAdapter.mIsCheckBoxMode != showGroupCheckBox) {
                                    groupAdapter.mIsCheckBoxMode = showGroupCheckBox
                                    groupAdapter.notifyDataSetChanged()
                                }
                            }
                        }
                        mCursorAdapter?.mGroupAdapter?.l(0, size)
                    } else {
                        mCursorAdapter?.i(position)
                    }
                }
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
            val alarmCount = mAlarmActionModeUtil?.getSelectedAlarmCount()!!
            val selectedCount = mAlarmActionModeUtil?.getSelectedGroupCount()!! + alarmCount
            if (selectedCount > 0) {
                mActionModeCallBack?.setSelectedCount(selectedCount)
                (mActivity as ActionModeListener).showBottomNavigation()
            } else {
                (mActivity as ActionModeListener).hideBottomNavigation()
            }
            mBottomNavigationVisibilityChangedListener?.invoke()
        }
    }

    /**
     * Returns if AlarmDialogHelper already shows a move dialog, or if any selected id lies at a
     * group-container or bedtime position. The dialog therefore opens only for plain alarms. The
     * same dialog serves copy when isCopy is set.
     */
    fun showMoveAlarmDialog(isCopy: Boolean) {
        if (AlarmDialogHelper.sIsMoveDialogShowing) {
            return
        }
        ClockLog.info("AlarmListViewBase", "showMoveAlarmDialog()")
        val actionModeUtil = mAlarmActionModeUtil ?: return
        for (alarmId in actionModeUtil.getSelectedAlarmIds()) {
            // Without an adapter the position falls back to 0, and both checks below read false.
            val position = mCursorAdapter?.getPosition(alarmId) ?: 0
            if (mCursorAdapter?.isGroupContainer(position) == true) {
                return
            }
            if (mCursorAdapter?.isBedTimeAlarm(position) == true) {
                return
            }
        }
        val listViewData = mListViewData
        // In a group list the current group id is passed to the dialog; elsewhere 0.
        val groupId = if (listViewData.isGroupList) listViewData.groupId else 0
        AlarmDialogHelper.showMoveAlarmDialog(mActivity ?: mContext, groupId, this, -1, isCopy)
    }

    /**
     * Picks the singular title and message for a count of 1 and the plural ones otherwise, with a
     * dialog theme chosen by DeviceUtils2.useUnmappedTheme. mIsRoutineDialogShowing is set before
     * show, which is what keeps updateDeleteCount from opening a second dialog.
     */
    fun showDeleteDialog(count: Int) {
        val title = mContext.getString(if (count == 1) R.string.delete_sleep_schedule_title else R.string.delete_sleep_schedules_title)
        val message = mContext.getString(if (count == 1) R.string.delete_sleep_schedule else R.string.delete_sleep_schedules)
        val builder = if (DeviceUtils2.useUnmappedTheme(context)) {
            AlertDialog.Builder(context, R.style.UnmappedColorMyCustomThemeForDialog)
        } else {
            AlertDialog.Builder(context, R.style.MyCustomThemeForDialog)
        }
        builder.setPositiveButton(R.string.delete, DeleteDialogClickListener(0, this))
        builder.setNegativeButton(R.string.cancel, DeleteDialogClickListener(1, this))
        mIsRoutineDialogShowing = true
        builder.setTitle(title)
        builder.setMessage(message)
        mDialog = builder.create()
        mDialog?.setCancelable(true)
        mDialog?.show()
        // AlertDialog buttons exist only after show, so the color is applied afterwards; -1 is
        // DialogInterface.BUTTON_POSITIVE.
        mDialog?.getButton(-1)?.setTextColor(resources.getColor(R.color.bedtime_delete_dialog_button_color, null))
        mDialog?.setOnCancelListener(DialogCancelListener(this, 2))
        mDialog?.setOnDismissListener(DeleteDialogDismissListener(this, 0))
    }

    /**
     * Starts the delete action mode unless the adapter is already in action mode or there is
     * nothing to select. The mode is started only for an AppCompatActivity host.
     */
    fun startDeleteActionMode() {
        if (!mCursorAdapter?.isActionMode()!!) {
            // Nothing to select: no alarms and no groups.
            if (mCursorAdapter?.alarmCount()!! <= 0 && mCursorAdapter?.let { GroupDbRepo.getCount(it.mGroups) }!! <= 0) {
                return
            }
            try {
                if (mActivity is AppCompatActivity) {
                    val appCompatActivity = mActivity as AppCompatActivity
                    appCompatActivity.seslStartSupportActionModeForChild(mAlarmMainListBinding.floatingToolbar, mActionModeCallBack!!)
                }
                if (!mListViewData.isGroupList) {
                    val alarmCount = mCursorAdapter?.alarmCount() ?: 0
                    val groupCount = mCursorAdapter?.let { GroupDbRepo.getCount(it.mGroups) } ?: 0
                    // A single item is selected right away
                    if (alarmCount + groupCount == 1) {
                        toggleSelectCheckBox(0, true, false)
                        mCursorAdapter?.updateCheckBox(mList.T(0), 0, null)
                    }
                } else if ((mCursorAdapter?.groupAlarmCount() ?: 0) == 1) {
                    toggleSelectCheckBox(0, true, false)
                    mCursorAdapter?.updateCheckBox(mList.T(0), 0, null)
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
        val alarmCount = mAlarmActionModeUtil?.getSelectedAlarmCount()!!
        val selectedCount = mAlarmActionModeUtil?.getSelectedGroupCount()!! + alarmCount
        val context = mContext
        // With the group master switch off (preference group_alarm_pref, default on), the
        // selection is compared with the alarm items passing AlarmFilterPredicate. With it on, the
        // comparison is with alarms plus groups. Example: 3 alarms and 2 groups, all 5 selected,
        // switch on: 5 == 2 + 3, so isAllDeleted becomes true.
        if (!CommonUtil.getStorageContext(context).getSharedPreferences("group_alarm_pref", 0).getBoolean("group_master_switch", true)) {
            val adapter = mCursorAdapter
            if (adapter != null) {
                val filter = com.samsung.sesl.compose.foundation.c0_2(3)
                if (selectedCount == (adapter.mData.alarmItems as ArrayList<*>).stream().filter(AlarmFilterPredicate(filter, 2)).count().toInt()) {
                    isAllDeleted = true
                }
            }
        } else {
            val adapter = mCursorAdapter
            if (adapter != null) {
                val alarms = adapter.alarmCount()
                val groups = mCursorAdapter?.let { GroupDbRepo.getCount(it.mGroups) }
                if (selectedCount == groups!! + alarms) {
                    isAllDeleted = true
                }
            }
        }
        val actionModeUtil = mAlarmActionModeUtil
        if (actionModeUtil != null) {
            val utilContext = actionModeUtil.mContext
            // A failure in either delete is only logged, and the flow goes on, so the selection is
            // cleared in any case.
            try {
                AlarmListViewUtil.deleteAlarms(utilContext, actionModeUtil.getSelectedAlarmIds())
                AlarmListViewUtil.deleteGroups(utilContext, actionModeUtil.getSelectedGroupIds())
            } catch (e: Exception) {
                ClockLog.warn("AlarmListViewUtil", "deleteContent() Exception!! ")
            }
        }
        mAlarmActionModeUtil?.let {
            it.mSelectedAlarms.clear()
            it.mSelectedGroups.clear()
        }
        // When everything was deleted, AlarmListRunnable 3 is posted 100 ms later, and the finish
        // listener receives the same flag.
        if (isAllDeleted) {
            mList.postDelayed(AlarmListRunnable(3, this), 100L)
        }
        itemAnimator.f(DeleteFinishedListener(this, isAllDeleted))
    }

    /**
     * Copies each selected alarm into groupId, or moves it. A moved alarm is reloaded, given the
     * new group id and an updated state, and an edit broadcast is sent within this package. The
     * batch is saved with one updateAlarms call before the rows leave the adapter. This work needs
     * an item animator, while the refresh, dialog dismissal and, outside group lists,
     * AlarmListRunnable 1 always follow.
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
                val updatedAlarms = ArrayList<AlarmItemBase>()
                for (alarmId in selectedIds) {
                    // Ids no longer found in storage are skipped.
                    val alarmItem = AlarmMainDbRepoHelper.getAlarmItem(alarmId, context) ?: continue
                    alarmItem.mAlarmGroupId = groupId
                    updatedAlarms.add(alarmItem)
                    AlarmController.updateAlarmState(alarmItem.mId, context)
                    val intent = Intent()
                    intent.action = "com.samsung.sec.android.clockpacakge.alarm.ALARM_EDIT_MESSAGE"
                    intent.putExtra("AlarmID", alarmItem.mId)
                    intent.setPackage("com.sec.android.app.clockpackage")
                    context.sendBroadcast(intent)
                }
                AlarmMainDbRepo(context).updateAlarms(updatedAlarms)
                // Rows are removed one at a time by id lookup, so each lookup sees positions
                // already shifted by earlier removals.
                for (alarmId in selectedIds) {
                    val adapter = mCursorAdapter
                    if (adapter != null) {
                        adapter.removeAt(adapter.getPosition(alarmId))
                    }
                }
            }
        }
        AlarmItemFactory.refresh(getContext())
        dismissDialogs()
        if (!mListViewData.isGroupList) {
            mList.post(AlarmListRunnable(1, this))
        }
    }

    /**
     * Adds alarmIds to the collection returned by getSelectedAlarmIds and collapses any expanded
     * row first. The ids then go to AlarmNotifier.setAlarmsActive with mAlarmTurnOnOffListener as
     * the callback; the last argument is true when extra ids were passed. On turn-off each id also
     * gets AlarmController.updateAlarmState. A finish listener is attached only when an item
     * animator exists.
     */
    fun turnOnOffSelectedAlarms(alarmIds: ArrayList<Int>, isTurnOn: Boolean) {
        val itemAnimator = mList.itemAnimator
        val selectedIds = mAlarmActionModeUtil?.getSelectedAlarmIds()!!
        selectedIds.addAll(alarmIds)
        val ids = selectedIds.toArray(arrayOfNulls<Int>(selectedIds.size)) as Array<Int>
        clearPendingAnimation()
        AlarmNotifier.setAlarmsActive(mContext, ids, isTurnOn, 0, mAlarmTurnOnOffListener, selectedIds.size, alarmIds.size > 0)
        for (i in 0 until selectedIds.size) {
            if (!isTurnOn) {
                AlarmController.updateAlarmState(selectedIds[i], mContext)
            }
        }
        itemAnimator?.f(TurnOnOffFinishedListener(this, itemAnimator, selectedIds, 1))
    }

    /**
     * Ignored outside action mode or while a delete runs. The selection and all five counters are
     * reset first, so false simply clears everything. With true and an adapter, every top-level
     * alarm and every group is selected and counted again, then the on-screen checkboxes and the
     * action mode are refreshed.
     */
    fun selectAll(isSelectAll: Boolean) {
        val adapter = mCursorAdapter
        if (adapter != null && adapter.isActionMode() && !mIsDeletingFlag) {
            val actionModeUtil = mAlarmActionModeUtil
            if (actionModeUtil != null) {
                val context = actionModeUtil.mContext
                val utilAdapter = actionModeUtil.mAdapter
                val selectedAlarms = actionModeUtil.mSelectedAlarms
                selectedAlarms.clear()
                val selectedGroups = actionModeUtil.mSelectedGroups
                selectedGroups.clear()
                actionModeUtil.mInactiveCount = 0
                actionModeUtil.mActiveCount = 0
                actionModeUtil.mBedtimeCount = 0
                actionModeUtil.mInactiveGroupCount = 0
                actionModeUtil.mActiveGroupCount = 0
                if (isSelectAll && utilAdapter != null) {
                    val count = utilAdapter.itemCount
                    for (position in 0 until count) {
                        if (utilAdapter.isInGroup(position)) {
                            if (utilAdapter.isGroupContainer(position)) {
                                val groupAdapter = utilAdapter.mGroupAdapter
                                // Group ids come from the group adapter when it exists; otherwise
                                // from the group database, whose holder is created on first use
                                // from device-protected storage.
                                val groupIds: List<Int> = if (groupAdapter != null) {
                                    groupAdapter.getGroupIds()
                                } else {
                                    val storageContext = context.createDeviceProtectedStorageContext()
                                    if (GroupDatabaseHelper.sDatabaseHolder == null) {
                                        GroupDatabaseHelper.sDatabaseHolder = com.google.android.material.datepicker.i_2.i(storageContext, storageContext)
                                    }
                                    val databaseHolder = GroupDatabaseHelper.sDatabaseHolder!!
                                    val groups = v8.b_2.i(databaseHolder.database as AlarmDatabase_Impl, true, false, GroupListQuery(5)) as List<AlarmGroup>
                                    groups.map { it.groupId }
                                }
                                for (groupId in groupIds) {
                                    selectedGroups.put(groupId, true)
                                    // Every group is selected, but it is counted as active when
                                    // any of its alarms is on, as inactive when none is, and not
                                    // at all when it has no alarms. Example: counts of 0 active
                                    // and 3 inactive add one inactive group.
                                    val (activeCount, inactiveCount) = AlarmMainDbRepo(context).getActivationCounts(groupId)
                                    if (activeCount.toInt() == 0 && inactiveCount.toInt() == 0) {
                                        continue
                                    }
                                    if (activeCount.toInt() == 0) {
                                        actionModeUtil.mInactiveGroupCount++
                                        continue
                                    }
                                    actionModeUtil.mActiveGroupCount++
                                }
                            }
                        } else {
                            // Top-level rows are selected by their id from mPositionIdMap and
                            // counted inactive when getAlarmState is 0, active otherwise; bedtime
                            // rows also raise mBedtimeCount. Alarms inside a group are never
                            // selected one by one here.
                            selectedAlarms.put(utilAdapter.mPositionIdMap.get(position), true)
                            if (actionModeUtil.getAlarmState(position).toInt() == 0) {
                                actionModeUtil.mInactiveCount++
                            } else {
                                actionModeUtil.mActiveCount++
                            }
                            if (utilAdapter.isBedTimeAlarm(position)) {
                                actionModeUtil.mBedtimeCount++
                            }
                        }
                    }
                }
            }
            updateSelectedCount()
            // Bound non-container rows get their checkbox updated. A bound group container
            // refreshes its whole group adapter range, and unbound positions go through adapter.i.
            val count = mCursorAdapter?.itemCount!!
            for (position in 0 until count) {
                if (mCursorAdapter?.isInGroup(position) != true || mCursorAdapter?.isGroupContainer(position) != false) {
                    val viewHolder = mList.T(position)
                    if (viewHolder != null && viewHolder !is GroupContainerViewHolder) {
                        mCursorAdapter?.updateCheckBox(viewHolder, position, null)
                    } else if (viewHolder != null) {
                        val size = mCursorAdapter?.mGroupAdapter?.mGroupItems?.size ?: 0
                        mCursorAdapter?.mGroupAdapter?.l(0, size)
                    } else {
                        mCursorAdapter?.i(position)
                    }
                }
            }
            updateActionMode()
        }
    }

    /**
     * Flips one row's selection and keeps the util counters in step with it. It acts only in
     * action mode and outside a delete. Example: selecting an inactive bedtime alarm adds one to
     * both mBedtimeCount and mInactiveCount, and unselecting it takes both back.
     */
    fun toggleSelectCheckBox(position: Int, isSelectOnly: Boolean, isKeepScroll: Boolean) {
        if (!isKeepScroll) {
            // Unless isKeepScroll is set, mList.H0 is called with the position first, even outside
            // action mode.
            mList.H0(position)
        }
        val adapter = mCursorAdapter
        if (adapter != null && adapter.isActionMode() && !mIsDeletingFlag) {
            val positions = ArrayList<Int>(1)
            positions.add(position)
            val actionModeUtil = mAlarmActionModeUtil
            if (actionModeUtil != null) {
                val selectedAlarms = actionModeUtil.mSelectedAlarms
                val utilAdapter = actionModeUtil.mAdapter
                if (utilAdapter != null) {
                    val positionIdMap = utilAdapter.mPositionIdMap
                    if (utilAdapter.isActionMode()) {
                        for (item in positions) {
                            // A state of -1 from getAlarmState leaves the row untouched, so such
                            // positions cannot be selected.
                            val state = actionModeUtil.getAlarmState(item).toInt()
                            DebugLogHelper.logBoolean("toggleSelectCheckBox: ", selectedAlarms.get(positionIdMap.get(item)), "AlarmListViewUtil")
                            if (state != -1) {
                                // With isSelectOnly, an already selected row stays selected.
                                // selectRange relies on this to call the method over a range
                                // without flipping rows back.
                                if (!selectedAlarms.get(positionIdMap.get(item))) {
                                    if (utilAdapter.isBedTimeAlarm(item)) {
                                        actionModeUtil.mBedtimeCount++
                                    }
                                    selectedAlarms.put(positionIdMap.get(item), true)
                                    if (state == 0) {
                                        actionModeUtil.mInactiveCount++
                                    } else {
                                        actionModeUtil.mActiveCount++
                                    }
                                } else if (!isSelectOnly) {
                                    if (utilAdapter.isBedTimeAlarm(item)) {
                                        actionModeUtil.mBedtimeCount--
                                    }
                                    selectedAlarms.delete(positionIdMap.get(item))
                                    if (state == 0) {
                                        actionModeUtil.mInactiveCount--
                                    } else {
                                        actionModeUtil.mActiveCount--
                                    }
                                }
                            }
                        }
                    }
                }
            }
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
        val onlyAlarmsSelected = !(actionModeUtil.mInactiveCount <= 0 && actionModeUtil.mActiveCount <= 0 ||
            actionModeUtil.mBedtimeCount > 0 || !actionModeUtil.getSelectedGroupIds().isEmpty())
        val adapter = mCursorAdapter
        if (adapter != null && adapter.mCheckBoxMode == 1) {
            val inactiveCount = actionModeUtil.mInactiveCount
            val turnOnVisibility = if (inactiveCount <= 0 && actionModeUtil.mInactiveGroupCount <= 0) 8 else 0
            val activeCount = actionModeUtil.mActiveCount
            val turnOffVisibility = if (activeCount <= 0 && actionModeUtil.mActiveGroupCount <= 0) 8 else 0
            val alarmCount = activeCount + inactiveCount
            val deleteVisibility = if (actionModeUtil.getSelectedGroupCount() + alarmCount == 0) 8 else 0
            val moveVisibility = if (onlyAlarmsSelected && isGroupEnabled) {
                if (mCursorAdapter?.let { GroupDbRepo.getCount(it.mGroups) }!! > 0) 0 else 8
            } else {
                8
            }
            val addGroupVisibility = if (onlyAlarmsSelected && isGroupEnabled && !mListViewData.isGroupList) 0 else 8
            var ungroupVisibility = 8
            // Ungroup shows only for a selection of groups alone, and it hides again if any
            // selected group reports share state 0.
            if (!actionModeUtil.getSelectedGroupIds().isEmpty() && actionModeUtil.getSelectedAlarmIds().isEmpty()) {
                ungroupVisibility = 0
                val selectedGroups = actionModeUtil.mSelectedGroups
                for (i in 0 until selectedGroups.size()) {
                    val utilAdapter = actionModeUtil.mAdapter
                    if (utilAdapter != null && utilAdapter.getGroupShareState(selectedGroups.keyAt(i)) == 0) {
                        ungroupVisibility = 8
                        break
                    }
                }
            }
            val copyVisibility = if (onlyAlarmsSelected && isGroupEnabled) 0 else 8
            // When every action would be hidden, the menu is left exactly as it was.
            if (turnOnVisibility != 8 || turnOffVisibility != 8 || deleteVisibility != 8 || moveVisibility != 8 ||
                addGroupVisibility != 8 || ungroupVisibility != 8 || copyVisibility != 8
            ) {
                val visibleCount = listOf(turnOnVisibility, turnOffVisibility, deleteVisibility, moveVisibility,
                    addGroupVisibility, ungroupVisibility, copyVisibility).count { it == 0 }
                val deleteItem = bottomNavigationView.menu.findItem(R.id.delete)
                val copyItem = bottomNavigationView.menu.findItem(R.id.copy_alarm)
                val turnOnItem = bottomNavigationView.menu.findItem(R.id.turn_on)
                val turnOffItem = bottomNavigationView.menu.findItem(R.id.turn_off)
                val moveItem = bottomNavigationView.menu.findItem(R.id.move_alarm)
                val addGroupItem = bottomNavigationView.menu.findItem(R.id.add_group)
                val ungroupItem = bottomNavigationView.menu.findItem(R.id.ungroup)
                copyItem?.setVisible(copyVisibility == 0)
                deleteItem?.setVisible(deleteVisibility == 0)
                turnOnItem?.setVisible(turnOnVisibility == 0)
                turnOffItem?.setVisible(turnOffVisibility == 0)
                moveItem?.setVisible(moveVisibility == 0)
                addGroupItem?.setVisible(addGroupVisibility == 0)
                ungroupItem?.setVisible(ungroupVisibility == 0)
                // Example: 2 active alarms, no groups selected, switch on, one group existing, not
                // a group list. Turn off, delete, move, add group and copy show, five in all, so
                // move and add group get setShowAsAction(1). Only when six show do they get 0.
                if (visibleCount == 6) {
                    addGroupItem?.setShowAsAction(0)
                    moveItem?.setShowAsAction(0)
                } else {
                    addGroupItem?.setShowAsAction(1)
                    moveItem?.setShowAsAction(1)
                }
            }
        }
    }

    /**
     * The refresh is posted, so it reaches the adapter on a later main-loop turn rather than
     * inside the caller's current work.
     */
    fun notifyItemChangedLater(position: Int) {
        mList.post(NotifyItemRunnable(this, position, 0))
    }

    /**
     * Writes each changed position from orderChanges to the alarm provider and tells the sort
     * listener once, only when something was written. SortOrderHelper.sync runs on every call,
     * even when nothing changed.
     */
    fun saveSortOrder() {
        val orderChanges = orderChanges
        if (orderChanges != null && orderChanges.size() != 0) {
            val context = mContext
            val contentValues = ContentValues()
            val size = orderChanges.size()
            for (i in 0 until size) {
                // One update per change: the position is stored in the sbdactive column of the row
                // chosen by a selection that SaLogHelper.concat builds from the alarm id.
                contentValues.put("sbdactive", Integer.valueOf(orderChanges.keyAt(i)))
                context.contentResolver.update(AlarmProvider.CONTENT_URI, contentValues, SaLogHelper.concat(orderChanges.valueAt(i), "_id = "), null)
            }
            mAlarmSortOrderChangeListener?.onSortOrderChanged(mContext, false, 2)
        }
        SortOrderHelper.sync(mContext)
    }

    /**
     * Sends the selection count to the action-mode callback, then refreshes either the group-list
     * or the main bottom navigation on the AlarmListView side.
     */
    fun updateSelectedCount() {
        val actionModeUtil = mAlarmActionModeUtil
        val selectedCount = actionModeUtil?.getSelectedAlarmCount() ?: actionModeUtil?.getSelectedGroupCount()!!
        mActionModeCallBack?.setSelectedCount(selectedCount)
        val alarmListView = this as AlarmListView
        if (alarmListView.mListViewData.isGroupList) {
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
                mAlarmMainListBinding.groupButtonLayout.visibility = if (isInProgress) 4 else 0
            } else {
                mAlarmMainListBinding.turnOnOffLayout.visibility = if (isInProgress) 8 else 0
                val text = mAlarmMainListBinding.subtitleText.text
                // The subtitle stays hidden whenever its text is empty, whatever the progress
                // state.
                if (text.length == 0) {
                    mAlarmMainListBinding.subtitleText.visibility = 8
                } else {
                    mAlarmMainListBinding.subtitleText.visibility = 0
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
            mTurnOnOffProgress?.visibility = if (isInProgress) 0 else 8
            val itemCount = mCursorAdapter?.itemCount ?: 0
            if (itemCount >= 0) {
                // Every holder in range sets the adapter's in-progress flag. Bedtime rows swap
                // switch and progress by visibility, while alarm rows hide the switch by alpha and
                // set the day view's alpha to 0. Each holder's progress stub is inflated at most
                // once.
                for (position in 0..itemCount) {
                    val viewHolder = mList.T(position)
                    val adapter = mCursorAdapter
                    if (adapter != null) {
                        adapter.mIsTurnOnOffInProgress = isInProgress
                        if (viewHolder is BedtimeAlarmViewHolder) {
                            if (viewHolder.mProgress == null) {
                                val view = (viewHolder.mBinding.progressViewStub as ViewStub).inflate()
                                    ?: throw NullPointerException("rootView")
                                viewHolder.mProgress = view as ProgressBar
                            }
                            viewHolder.mSwitch.visibility = if (isInProgress) 8 else 0
                            viewHolder.mProgress?.visibility = if (isInProgress) 0 else 8
                        } else if (viewHolder is AlarmViewHolder) {
                            if (viewHolder.mProgress == null) {
                                val view = viewHolder.mBinding.progressViewStub.inflate()
                                    ?: throw NullPointerException("rootView")
                                viewHolder.mProgress = view as ProgressBar
                            }
                            viewHolder.mSwitch.alpha = (if (!isInProgress) 1 else 0).toFloat()
                            viewHolder.mProgress?.visibility = if (isInProgress) 0 else 8
                            viewHolder.mDayView?.alpha = 0.0f
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs an activity; the confirm dialog reports back through TurnOnDialogListener with
     * isTurnOn.
     */
    override fun onTurnOnAlarmRequested(tag: String, isTurnOn: Boolean) {
        val activity = mActivity ?: return
        AlarmDialogHelper.showConfirmDialog(activity, TurnOnDialogListener(this, activity, isTurnOn))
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
    override val deleteSelectedAlarmId: SparseBooleanArray
        get() = mAlarmActionModeUtil?.mSelectedAlarms ?: SparseBooleanArray()

    override val deleteSelectedGroupId: SparseBooleanArray
        get() = mAlarmActionModeUtil?.mSelectedGroups ?: SparseBooleanArray()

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
     * AlarmRepository, send an edit broadcast within this package and drop the row from the
     * adapter. Widgets and the list are then refreshed, all dialogs are closed, and the result
     * dialog opens when an activity resolves.
     */
    override fun onGroupSelected(groupId: Int, isCopy: Boolean) {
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
            val adapter = mCursorAdapter
            if (adapter != null) {
                adapter.removeAt(adapter.getPosition(alarmId))
            }
            // Records whether the last moved alarm went to group 0; copies leave it unchanged.
            sIsTurnOn = groupId == 0
        }
        GroupAlarmUtil.updateWidgets(getContext())
        mCursorAdapter?.notifyDataSetChanged()
        dismissDialogs()
        AlarmDialogHelper.sMoveDialog?.dismiss()
        val activity = mActivity ?: return
        AlarmDialogHelper.showGroupResult(mContext, activity, groupId, isCopy, this)
    }

    /**
     * Records the coordinates of each ACTION_UP (action 1) in mListViewData, then defers to the
     * parent, so this method never decides interception itself.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == 1) {
            mListViewData.touchX = ev.x.toInt()
            mListViewData.touchY = ev.y.toInt()
        }
        return super.onInterceptTouchEvent(ev)
    }

    fun setBottomNavigationVisibilityChangedListener(listener: (() -> Unit)?) {
        mBottomNavigationVisibilityChangedListener = listener
    }

    override fun setGroupAlarmList(groupAlarmItems: Map<Int, List<AlarmItem>>) {
        mGroupAlarmItems = groupAlarmItems
    }

    /**
     * Shows the empty text only when alarmCnt is at most zero, bedtime is unavailable or hidden,
     * and the adapter has no items. Any running action mode is ended first through dismissDialogs.
     * Every other case hides the text and passes true to appBar.n.
     */
    fun setNoItemViewVisibility(alarmCnt: Int) {
        LogHelper.logInt(alarmCnt, "setNoItemViewVisibility alarmCnt = ", "AlarmListViewBase")
        if (alarmCnt <= 0 && (!BedtimeFeature.isAvailable(mContext) || AlarmSettings.isBedtimeHidden(mContext))) {
            val adapter = mCursorAdapter
            if (adapter != null && adapter.itemCount == 0) {
                if (isInActionMode()) {
                    dismissDialogs()
                }
                if (mNoItemView == null) {
                    mNoItemView = mAlarmMainListBinding.noAlarmText
                }
                mNoItemView?.visibility = 0
                mAlarmMainListBinding.appBar.n(false)
                return
            }
        }
        mNoItemView?.visibility = 8
        mAlarmMainListBinding.appBar.n(true)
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
    override fun onDialogPositiveAction(groupId: Int, dialogType: GroupDialogUtil.DialogType) {
        ClockLog.info("AlarmListViewBase", "onPositiveAction / " + dialogType + ", groupAlarmId : " + groupId)
        when (dialogType.ordinal) {
            0 -> {
                val context = mContext
                val activity = mActivity!!
                AlarmDialogHelper.showGroupResult(context, activity, groupId, false, this)
                moveAlarmsToGroup(groupId, false)
            }
            1 -> {
                val actionModeUtil = mAlarmActionModeUtil
                if (actionModeUtil != null) {
                    val utilContext = actionModeUtil.mContext
                    val selectedGroups = actionModeUtil.mSelectedGroups
                    val adapter = actionModeUtil.mAdapter
                    if (adapter != null) {
                        // The sort counter restarts at 0, so ungrouped alarms take sort orders
                        // from the top.
                        adapter.mSortOrderCounter = 0
                    }
                    val groupsToUngroup = ArrayList<AlarmGroup>()
                    val groups = adapter?.mData?.groups as ArrayList<AlarmGroup>?
                    for (i in 0 until selectedGroups.size()) {
                        val selectedGroupId = selectedGroups.keyAt(i)
                        if (groups != null) {
                            for (group in groups) {
                                if (group.groupId == selectedGroupId) {
                                    groupsToUngroup.add(group)
                                    break
                                }
                            }
                        }
                    }
                    // The selected groups are ordered by SortKeySelector 7, then 8. That order
                    // fixes which group's alarms receive the lowest new sort orders.
                    groupsToUngroup.sortWith(Comparator.comparing(SortKeySelector(7)).thenComparing(SortKeySelector(8)))
                    val ungroupedAlarms = ArrayList<AlarmItemBase>()
                    for (group in groupsToUngroup) {
                        if (adapter != null) {
                            val ungroupId = group.groupId
                            ClockLog.debug("AlarmCursorRecyclerViewAdapter", "ungroup")
                            var groupAlarms = ArrayList<AlarmItem>()
                            val groupAlarmMap = adapter.mData.groupAlarmMap as LinkedHashMap<Int, *>
                            val alarms = groupAlarmMap[ungroupId] as Collection<*>?
                            if (alarms != null && !alarms.isEmpty()) {
                                groupAlarms = groupAlarmMap[ungroupId] as ArrayList<AlarmItem>
                                groupAlarms.sortWith(Comparator.comparing(SortKeySelector(9)).thenComparing(SortKeySelector(10)))
                                for (alarmItem in groupAlarms) {
                                    alarmItem.mAlarmGroupId = 0
                                    // Each released alarm leaves its group (id 0) and takes the
                                    // next counter value, ordered within the group by
                                    // SortKeySelector 9, then 10.
                                    alarmItem.mSortOrder = adapter.mSortOrderCounter++
                                }
                            }
                            ungroupedAlarms.addAll(groupAlarms)
                        }
                    }
                    val allAlarms = adapter?.mAlarmRepository?.getAllAlarms()
                    if (allAlarms != null) {
                        for (alarm in allAlarms) {
                            val alarmItem = alarm as AlarmItem
                            if (alarmItem.mAlarmGroupId == 0) {
                                // Alarms already outside groups are shifted past the freed block.
                                // Example: groups of 2 and 3 alarms take orders 0 to 4 and the
                                // counter ends at 5, so an ungrouped alarm at order 1 moves to 6.
                                alarmItem.mSortOrder += adapter!!.mSortOrderCounter
                                ungroupedAlarms.add(alarmItem)
                            }
                        }
                    }
                    adapter?.mAlarmRepository?.updateAlarms(ungroupedAlarms)
                    AlarmItemFactory.refresh(utilContext)
                    for (i in 0 until selectedGroups.size()) {
                        val ungroupId = selectedGroups.keyAt(i)
                        // Each ungrouped group id gets a LoadTimersAction launched in a new scope
                        // on the main dispatcher.
                        CoroutineScope(Dispatchers.Main).launch(
                            block = LoadTimersAction(ungroupId, 2, utilContext, null) as suspend CoroutineScope.() -> Unit
                        )
                    }
                }
                dismissDialogs()
                mList.post(AlarmListRunnable(0, this))
            }
            2 -> onDeleteComplete()
        }
    }

    /**
     * Parses highlightId as type_number and sets highlightPosition, or schedules a group
     * highlight. It then decides whether the content is taller than the screen to choose how the
     * app bar settles. A target position of 0 or more also gets HighlightItemRunnable after 600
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
                "alarm" -> AlarmMainDbRepoHelper.getAlarmItem(id, getContext())?.mAlarmGroupId ?: 0
                "group" -> id
                "groupAlarm" -> 0
                else -> 0
            }
            // An alarm inside a group is reached through its group, so id becomes the group id.
            if (groupId > 0) {
                id = groupId
            }
            val bedtimeAlarm = if (groupId <= 0) AlarmMainDbRepoHelper.getAlarmItem(id, mContext) else null
            // A bedtime alarm outside any group is located by its own id in the adapter.
            if (groupId <= 0 && bedtimeAlarm != null && bedtimeAlarm.isBedTimeAlarm()) {
                mListViewData.highlightPosition = mCursorAdapter?.getPosition(id) ?: -1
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
                    if (mCursorAdapter?.mData?.getItem(i)?.alarmType == Alarm.ALARMTYPE.GROUP_CONTAINER) {
                        containerPosition = i
                        break
                    }
                }
                if (containerPosition >= 0) {
                    mHandler.postDelayed(HighlightGroupRunnable(this, containerPosition, 0, groupId), 100L)
                }
                mListViewData.highlightPosition = -1
            } else {
                mListViewData.highlightPosition = mCursorAdapter?.getPosition(id) ?: -1
            }
            // A groupAlarm id always counts as taller than the screen.
            if (type == "groupAlarm") {
                isContentTaller = true
            } else {
                val availableHeight = measuredHeight - mAlarmMainListBinding.appBar.measuredHeight
                val highlightPosition = mListViewData.highlightPosition
                val progressBar = mTurnOnOffProgress
                // The height check runs only with no visible progress bar, and only when the list
                // is empty or its layout manager's Z0 returns 0.
                if (progressBar == null || progressBar.visibility != 0) {
                    val count = mCursorAdapter?.itemCount ?: 0
                    val firstVisible = (mList.layoutManager as LinearLayoutManager?)?.Z0()
                    if (count == 0 || firstVisible != null && firstVisible == 0) {
                        val adapter = mCursorAdapter
                        val groupCount: Int
                        val bedtimeCount: Int
                        val alarmCount: Int
                        if (adapter != null) {
                            groupCount = GroupDbRepo.getCount(adapter.mGroups)
                            bedtimeCount = adapter.bedtimeCount()
                            alarmCount = adapter.alarmCount()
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
                                val viewHolder = recyclerView.a0(childAt)
                                if (viewHolder is GroupItemViewHolder) {
                                    // Grouped rows count as one block: the child's height times
                                    // SpanHelper.rowCount for groupCount, after which all group
                                    // positions are skipped.
                                    contentHeight += childAt.measuredHeight * SpanHelper.rowCount(groupCount, columns)
                                    position += groupCount
                                    continue
                                }
                                if (viewHolder is DummyViewHolder) {
                                    contentHeight += childAt.measuredHeight
                                } else if (viewHolder is BedtimeAlarmViewHolder) {
                                    // Bedtime rows use the same block rule. A row count of 0 keeps
                                    // a single height, and the walk advances by at least one
                                    // position.
                                    val rows = SpanHelper.rowCount(bedtimeCount, columns)
                                    var height = childAt.measuredHeight
                                    if (rows != 0) {
                                        height *= rows
                                    }
                                    contentHeight += height
                                    position += if (bedtimeCount == 0) 1 else bedtimeCount
                                    continue
                                } else if (viewHolder is RingTipViewHolder) {
                                    contentHeight += childAt.measuredHeight
                                } else if (viewHolder is AlarmViewHolder) {
                                    // Plain alarm rows also form one block: the height times the
                                    // rows for alarmCount, skipping every alarm position.
                                    contentHeight += childAt.measuredHeight * SpanHelper.rowCount(alarmCount, columns)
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
            if (mListViewData.highlightPosition >= 0) {
                // The app bar receives !isContentTaller through appBar.t, and AlarmListRunnable 4
                // is posted on the app bar.
                mAlarmMainListBinding.appBar.t(!isContentTaller, false, true)
                mAlarmMainListBinding.appBar.post(AlarmListRunnable(4, this))
                val adapter = mCursorAdapter
                if (adapter != null) {
                    val isBedtime = adapter.isBedTimeAlarm(mListViewData.highlightPosition)
                    mHandler.postDelayed(HighlightItemRunnable(this, 0, isBedtime), 600L)
                }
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

    companion object {
        /**
         * Shared by every instance; written by onGroupSelected.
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
                        view.mCursorAdapter?.updateCheckBox(view.mList.T(position), position, null)
                    }
                }
            }
            // The action mode is refreshed once, after the whole range.
            view.updateActionMode()
        }
    }
}
