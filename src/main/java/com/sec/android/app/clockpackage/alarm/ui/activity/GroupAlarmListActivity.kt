/*
 * Shows the alarms of one alarm group or, when opened to load alarms into it, a selectable list of
 * alarms from outside the group that can be moved in. onCreate reads the group id and flags from
 * the intent, configures the shared AlarmListView, then observes two LiveData sources. Group rows
 * resolve the group's name and reopen dialogs saved across recreation; alarm rows rebuild the
 * list. Selection runs through support action mode callbacks, which swap the bottom navigation or
 * the done layout. Each of those changes, and each inset update, recomputes the list's bottom
 * padding using the last bottom inset stored in mCurrentBottomInset.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.activity.viewModels
import androidx.appcompat.view.ActionMode
import androidx.core.graphics.Insets
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.oneui.dividerbuttonlayout.DividerButtonLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import com.samsung.android.sem.semSetRoundedCornerColor
import com.samsung.android.sem.semSetRoundedCorners
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.callback.AlarmSortOrderChangeListener
import com.sec.android.app.clockpackage.alarm.databinding.AlarmMainListBinding
import com.sec.android.app.clockpackage.alarm.databinding.GroupAlarmListActivityBinding
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.GroupItemEntity
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.alarm.repo.GroupDbRepo
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmListView
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtil
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtilBase
import com.sec.android.app.clockpackage.alarm.utils.GroupAlarmUtil
import com.sec.android.app.clockpackage.alarm.utils.GroupDialogUtil
import com.sec.android.app.clockpackage.alarm.viewmodel.AlarmMainViewModel
import com.sec.android.app.clockpackage.common.activity.ClockActivity
import com.sec.android.app.clockpackage.common.callback.ActionModeListener
import com.sec.android.app.clockpackage.common.util.BottomOverlapChecker
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtilsBase
import com.sec.android.app.clockpackage.common.util.StringProcessingUtils
import java.util.ArrayList

/**
 * Receives sort order changes from the list view through AlarmSortOrderChangeListener, which
 * initAlarmListView registers.
 */
class GroupAlarmListActivity : ClockActivity(),
    ActionModeListener,
    AlarmSortOrderChangeListener {

    // ViewModel
    private val mAlarmMainViewModel: AlarmMainViewModel by viewModels()

    /**
     * Set in onCreate and initViews; anything reading either binding before initViews runs throws
     * because they are lateinit.
     */
    private lateinit var mGroupAlarmListBinding: GroupAlarmListActivityBinding
    private lateinit var mAlarmMainListBinding: AlarmMainListBinding
    /**
     * Map from group id to that group's alarms, taken again from the view model on every alarm
     * load and read only in onLoadFinished.
     */
    private lateinit var mAllGroupAlarmList: Map<Int, List<AlarmItem>>

    private var mAlarmListView: AlarmListView? = null
    private var mContext: Context? = null
    /**
     * Taken from the "group_id" extra, with -2 when absent. onLoadFinishedGroup replaces it when
     * the group is found by name under a different id.
     */
    private var mGroupId = -2
    /**
     * Rows currently shown. Its size goes into the toolbar title in onResume, and an empty list
     * shows the no-alarm text.
     */
    private var mAlarmItemList: ArrayList<AlarmItem> = ArrayList<AlarmItem>()
    /**
     * Filled from the matched group row. It serves as a second lookup key in onLoadFinishedGroup
     * and must be non-null when moveAlarmsIntoGroup builds its toast.
     */
    private var mGroupName: String? = null
    private var mGroupItem: GroupItemEntity? = null
    /**
     * Read from the "AlarmLaunchMode" extra; the values 2 and 3 hide the select and settings menu
     * items in setMenuItem.
     */
    private var mAlarmLaunchMode = 0
    private var mNoAlarmView: TextView? = null
    private var mDoneBottomLayout: DividerButtonLayout? = null
    private var mDoneButtonOverlapChecker: BottomOverlapChecker? = null
    private var mBottomNavigation: BottomNavigationView? = null
    private var mBottomNavigationOverlapChecker: BottomOverlapChecker? = null
    private var mBackCallBack: OnBackInvokedCallback? = null
    private var mBackInvokedDispatcher: OnBackInvokedDispatcher? = null
    /**
     * These three are set in onRestoreInstanceState and consumed in onLoadFinishedGroup once group
     * data is available.
     */
    private var isRenameDialogShowing = false
    private var isLoadAlarmDialogShowing = false
    private var mDialogText: String? = null
    private var mGroupAlarmListActivityReceiver: BroadcastReceiver? = null
    /**
     * Non-null only from a restore until the first group load that reopens a saved dialog; acts as
     * a one-shot marker.
     */
    private var mSavedInstanceState: Bundle? = null
    /**
     * Last bottom window inset seen in onInsetsUpdate; updateAlarmListBottomPadding adds it to the
     * container height.
     */
    private var mCurrentBottomInset = 0

    /**
     * Recalculates the list's order state before forwarding the configuration, then reapplies the
     * side margins that updateView first set.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Log.secD(TAG, "onConfigurationChanged()")
        mAlarmListView?.apply {
            updateOrderChanges()
            onConfigurationChanged(newConfig)
            alarmRecyclerView.invalidate()
        }
        ClockUtils.updateListBothSideMargin(this, mAlarmMainListBinding.alarmList, 0, true)
    }

    /**
     * The call order matters: initViews creates the bindings that the later steps read, and
     * initData sets mGroupId before initAlarmListView copies it into the list data. The observers
     * are attached only after the list view is configured.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.secD(TAG, "onCreate()")
        mContext = this
        mGroupAlarmListBinding = GroupAlarmListActivityBinding.inflate(layoutInflater)
        setContentViewBindingObject(mGroupAlarmListBinding.root)
        initViews()
        initData()
        initAlarmListView()
        initReceiver()
        updateView()
        // The provider is bound to this lifecycle at CREATED, so the menu is added while the
        // activity is at least created and removed when it is destroyed.
        addMenuProvider(menuProvider, this, Lifecycle.State.CREATED)
        setExtendedAppbarListener()
        // Observer setup
        GroupDbRepo.getAllGroupItemsLiveData(this).observe(this) { groupItemList ->
            onLoadFinishedGroup(groupItemList)
        }
        mAlarmMainViewModel.getAlarmsLiveData()?.observe(this) { alarmItemList -> this.onLoadFinished(alarmItemList) }
        handleOnBackPressed()
        // The bottom navigation container starts hidden; only onShowBottomNavigationView shows it.
        mGroupAlarmListBinding.floatingBottomContainerBottomNavigation.setShown(false)
    }

    /**
     * Registers a platform back callback that always finishes the activity. onDestroy unregisters
     * it, using the same callback reference.
     */
    private fun handleOnBackPressed() {
        mBackCallBack = OnBackInvokedCallback { finish() }
        mBackInvokedDispatcher = getOnBackInvokedDispatcher()
        mBackInvokedDispatcher?.registerOnBackInvokedCallback(-2, mBackCallBack!!)
    }

    private fun initViews() {
        mAlarmMainListBinding = mGroupAlarmListBinding.alarmMainList
        // The list's toolbar is the screen's app bar: the menu and the up button live on it.
        setSupportActionBar(mAlarmMainListBinding.toolbar)
        mAlarmListView = mAlarmMainListBinding.alarmMainLayout
        mNoAlarmView = mAlarmMainListBinding.noAlarmText
    }

    private fun initData() {
        getIntent().getIntExtra("group_id", -2).also { mGroupId = it }
        mAlarmLaunchMode = getIntent().getIntExtra("AlarmLaunchMode", 0)
    }

    // Initializes the AlarmListView and sets up either the done layout
    // or the bottom navigation, depending on whether alarms are being loaded.
    //
    private fun initAlarmListView() {
        mAlarmListView?.mListViewData?.isGroupAlarmListView = true
        mAlarmListView?.mListViewData?.groupId = mGroupId
        mAlarmListView?.mListViewData?.isLaunchedFromMultiWidget = getIntent().getBooleanExtra("isLaunchedFromMultiWidget", false)
        mAlarmListView?.mListViewData?.isFromLoadAlarm = getIntent().getBooleanExtra("fromLoadAlarm", false)
        // An extra of -1 means no highlight; otherwise the id is prefixed, so 7 becomes
        // "groupAlarm_7" and is passed to onCreateView.
        val highlightId: String? = getIntent().getIntExtra("highlight_alarm_id", -1)
            .takeIf { it != -1 }
            ?.let { "groupAlarm_" + it }
        // Load mode uses the done layout with its own menu and hides the up arrow. Normal mode
        // uses the bottom navigation and shows the up arrow. Only the chosen pair of fields is
        // set, so the other stays null for the activity's life.
        if (mAlarmListView?.mListViewData?.isFromLoadAlarm!!) {
            mGroupAlarmListBinding.doneLayout.inflateMenu(R.menu.load_alarm_menu)
            // Builds the accessibility text for the done item as the done string, a comma, then
            // the button string.
            mContext?.let { context ->
                mGroupAlarmListBinding.doneLayout.getMenu().findItem(R.id.menu_done).contentDescription =
                    (context.resources.getString(R.string.done) + ",") +
                            context.resources.getString(R.string.button)
            }
            mDoneBottomLayout = mGroupAlarmListBinding.doneLayout
            // The overlap checker ties the floating container to the list and is detached in
            // onDestroy.
            mDoneButtonOverlapChecker = ClockUtilsBase.setOverlapChecker(mGroupAlarmListBinding.floatingBottomContainerDoneLayout, mAlarmMainListBinding.alarmList)
            supportActionBar?.setDisplayHomeAsUpEnabled(false)
        } else {
            mBottomNavigation = mGroupAlarmListBinding.bottomNavigation
            mBottomNavigationOverlapChecker = ClockUtilsBase.setOverlapChecker(mGroupAlarmListBinding.floatingBottomContainerBottomNavigation, mAlarmMainListBinding.alarmList)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        mAlarmListView?.onCreateView(mAlarmMainListBinding, this, false, highlightId)
        mAlarmListView?.setSortOrderChangedListener(this)
    }

    /**
     * The receiver is registered only with LocalBroadcastManager, so it hears in-process
     * broadcasts only. It ends any selection mode and refreshes the menu, and onDestroy
     * unregisters it.
     */
    private fun initReceiver() {
        val filter = IntentFilter()
        filter.addAction("com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_DELETE_MODE_CHANGE")
        this.mGroupAlarmListActivityReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val action = if (intent != null) intent.action else null
                Log.secD(TAG, "onReceive action : " + action)
                if ("com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_DELETE_MODE_CHANGE" == action) {
                    mAlarmListView?.finishActionMode()
                    this@GroupAlarmListActivity.invalidateOptionsMenu()
                }
            }
        }
        LocalBroadcastManager.getInstance(this).registerReceiver(this.mGroupAlarmListActivityReceiver!!, filter)
    }

    // Keeps the no alarm text positioned below the app bar while it scrolls
    //
    private fun setExtendedAppbarListener() {
        mAlarmMainListBinding.collapsingToolbar.isTitleEnabled = true
        // Each offset change moves the no-alarm text. With a 150 px toolbar and a 400 px scroll
        // range, the position is 300+400+0 = 700 fully expanded and 300+400-400 = 300 fully
        // collapsed.
        mAlarmMainListBinding.alarmAppBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val totalScrollRange = appBarLayout.totalScrollRange
            ClockUtilsBase.updateNoItemAddButtonPosition(
                mAlarmMainListBinding.noAlarmText,
                mAlarmMainListBinding.toolbar.height * 2 + totalScrollRange + verticalOffset
            )
            // While a delete animation runs, the app bar layout is requested again on every offset
            // change.
            if (mAlarmListView?.mIsDeleteAnimation == true) {
                mAlarmMainListBinding.alarmAppBar.requestLayout()
            }
        })
    }

    /**
     * Called from onPrepareMenu only outside delete action mode. With launch mode 0 and three
     * alarms, both select and settings show. With launch mode 2, both are hidden whatever the
     * count. Add is always pinned as an action.
     */
    private fun setMenuItem(menu: Menu) {
        val isProperLaunchMode =
            mAlarmLaunchMode != 2 &&
                    mAlarmLaunchMode != 3
        val count = mAlarmListView?.mCursorAdapter?.getActualAlarmCount()!!

        menu.findItem(R.id.menu_alarm_add)?.apply {
            isVisible = true
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        menu.findItem(R.id.menu_bed_time_alarm)?.isVisible = false
        menu.findItem(R.id.menu_alarm_select)?.isVisible = count > 0 && isProperLaunchMode
        menu.findItem(R.id.menu_alarm_prepower_onoff)?.isVisible = false
        menu.findItem(R.id.menu_sort)?.isVisible = false
        menu.findItem(R.id.menu_rename)?.isVisible = true
        menu.findItem(R.id.menu_group)?.isVisible = false
        menu.findItem(R.id.menu_settings)?.isVisible = isProperLaunchMode
    }


    /**
     * Let's harvest data from DB
     */
    fun onLoadFinishedGroup(groupItemList: List<GroupItemEntity>?) {
        Log.secD(TAG, "onLoadFinishedGroup()")
        // Each row is tested by id first and then by the remembered name; a name match adopts that
        // row's id. The loop stops at the first row matching either rule, so an earlier name match
        // wins over a later id match. The list is expected to be non-null.
        for (item in groupItemList!!) {
            when {
                item.id == mGroupId -> {
                    mGroupItem = item
                    mGroupName = item.groupName
                    break
                }
                mGroupName != null && item.groupName == mGroupName -> {
                    mGroupId = item.id
                    mGroupItem = item
                    break
                }
            }
        }
        // When no row matches, mGroupItem keeps its previous value and the app bar is refreshed
        // with the old name.
        mGroupItem?.let { mAlarmListView?.setGroupAlarmName(it.groupName) }
        mAlarmListView?.updateGroupAlarmAppBar()
        // Dialogs saved across recreation are reopened only here, after the group rows have
        // loaded, because the rename dialog needs the group entity. Clearing mSavedInstanceState
        // stops later emissions of the group data from reopening either dialog.
        if (isRenameDialogShowing && mSavedInstanceState != null) {
            // The rename dialog reloads the group by id and is given the edit text saved before
            // recreation.
            val groupItem = GroupDbRepo.getGroupItemById(mContext!!, mGroupId)
            GroupDialogUtil.showGroupAlarmRenameDialog(
                mContext!!, groupItem!!, null, mDialogText
            )
            mSavedInstanceState = null
        }
        if (isLoadAlarmDialogShowing && mSavedInstanceState != null) {
            mAlarmListView?.let {
                GroupDialogUtil.showLoadAlarmDialog(mContext!!,this, it, mGroupId)
            }
            mSavedInstanceState = null
        }
    }

    /**
     * Let's harvest data from DB
     */
    fun onLoadFinished(alarms: List<AlarmItem>?) {
        // The alarms argument is used only for logging. The rows shown come from the view model's
        // group map in normal mode, or from the repository in load mode.
        Log.secD(TAG, ("onLoadFinished() - list size: " + alarms?.size))
        mAllGroupAlarmList = mAlarmMainViewModel.groupAlarmListData
        mAlarmItemList.clear()
        if (!mAlarmListView?.mListViewData?.isFromLoadAlarm!!) {
            // If the group has no alarms, the cleared list stays in place, so the empty view is
            // shown.
            if (!mAllGroupAlarmList[mGroupId].isNullOrEmpty()) {
                mAlarmItemList = mAllGroupAlarmList[mGroupId] as ArrayList<AlarmItem>
            }
        } else {
            // Load mode lists every alarm not already in this group, as candidates to move in.
            mAlarmItemList = AlarmMainDbRepo(mContext!!).alarmListExcludingCurrentGroup(mGroupId).toCollection(ArrayList());
        }
        if (mAlarmItemList.isNotEmpty()) {
            AlarmUtil.sortAlarmItems(mContext!!, mAlarmItemList)
        }
        mAlarmListView?.updateAlarmDataForList(mAlarmItemList)
        updateNoAlarmTextView()
        mAlarmListView?.updateGroupAlarmAppBar()
        // Every reload ends a stale delete action mode in normal mode, but re-enters selection in
        // load mode. In load mode, selection is the screen's only state.
        if (!mAlarmListView?.mListViewData?.isFromLoadAlarm!!) {
            removeActionMode()
        } else {
            mAlarmListView?.startDeleteActionMode()
            mAlarmListView?.removeBottomNavigationView()
        }
    }

    /**
     * Update no alarm item view
     */
    private fun updateNoAlarmTextView() {
        when {
            mAlarmItemList.isEmpty() -> mNoAlarmView?.visibility = VISIBLE
            else -> mNoAlarmView?.visibility = GONE
        }
    }

    // Move selected alarms into this group and show a toast.
    //
    private fun moveAlarmsIntoGroup() {
        // Each selected id is moved into this group, and a stop-alert change intent is sent for
        // it. Widgets are then notified, a toast shows the count (0 when there is no selection),
        // and the activity finishes. It is wired to the done button in onSupportActionModeStarted.
        mAlarmListView?.apply {
            combinedSelectedAlarmIds?.forEach { selectedItem ->
                AlarmMainDbRepo(mContext!!).moveAlarmToGroup(mContext!!, selectedItem, mGroupId)
                AlarmUtilBase.sendStopAlertByChangeIntent(mContext!!, selectedItem)
            }
        }
        AlarmUtil.notifyAlarmWidgetChange(mContext!!)
        GroupDialogUtil.alarmsMovedToGroupToast(
            mContext!!, mAlarmListView?.combinedSelectedAlarmIds?.size ?: 0, mGroupName!!
        )
        finish()
    }

    /**
     * Apply list styling and side margins
     */
    private fun updateView() {
        // If a rounded-corner call throws NoSuchMethodError, the catch lets the side margins below
        // still apply. The setRecyclerView calls after the throwing line are skipped in that case.
        try {
            with(mAlarmMainListBinding) {
                alarmList.semSetRoundedCorners(15)
                alarmList.semSetRoundedCornerColor(15, getColor(R.color.window_background_color))
                alarmList.invalidate()
                seslFloatingToolbarLayout.setRecyclerView(alarmList)
                mGroupAlarmListBinding.floatingBottomContainerBottomNavigation.setRecyclerView(alarmList)
            }
        } catch (e: NoSuchMethodError) {
            Log.v(TAG, "NoSuchMethodError : ", e)
        }
        ClockUtils.updateListBothSideMargin(this, mAlarmMainListBinding.alarmList, 0, true)
        ClockUtils.updateListBothSideMargin(this, mAlarmMainListBinding.seslFloatingToolbarLayout, 0, true)
    }

    /**
     * Clears the static dialog flag and reference in GroupDialogUtil so a later screen does not
     * see a dialog from this one. It also detaches the checkers, unregisters the receiver and back
     * callback, and drops view references.
     */
    override fun onDestroy() {
        Log.secD(TAG, "onDestroy()")
        mContext = null
        mBackInvokedDispatcher?.unregisterOnBackInvokedCallback(mBackCallBack!!)
        mBackInvokedDispatcher = null
        mBackCallBack = null
        AlarmUtil.resetToast()
        GroupDialogUtil.mIsDialogShowing = false
        GroupDialogUtil.mDialog = null
        mDoneButtonOverlapChecker?.detach()
        mBottomNavigationOverlapChecker?.detach()
        mDoneButtonOverlapChecker = null
        mBottomNavigationOverlapChecker = null
        mGroupAlarmListActivityReceiver?.also { receiver ->
            LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(receiver)
        }
        mGroupAlarmListActivityReceiver = null
        mAlarmListView = null
        mBottomNavigation = null
        mDoneBottomLayout = null
        mNoAlarmView = null
        super.onDestroy()
    }

    /**
     * Writes the sort type only when it differs from the stored one; isFromMenu is not consulted.
     */
    override fun onSortOrderChanged(context: Context, orderType: Int, isFromMenu: Boolean) {
        if (AlarmUtil.getSortOrderType(context) != orderType) {
            AlarmUtil.setSortOrderType(context, orderType)
        }
    }

    /**
     * Every item id, including unknown ones, returns true, so the menu always reports the
     * selection as handled.
     */
    private val menuProvider: MenuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.alarm_main_list_menu, menu)
        }

        // Happens when options menu is selected.
        // Handle menu click events here.
        //
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            when {
                // If any alarm exists outside this group, the load dialog is offered. Otherwise
                // the editor opens in "alarm_create" mode with id -1 and this group's id.
                menuItem.itemId == R.id.menu_alarm_add -> return when {
                    AlarmMainDbRepo(mContext!!).alarmListExcludingCurrentGroup(mAlarmListView?.mListViewData?.groupId!!)
                        .isNotEmpty() -> {
                        GroupDialogUtil.showLoadAlarmDialog(mContext!!, this@GroupAlarmListActivity, mAlarmListView!!, mGroupId)
                        true
                    }
                    else -> {
                        mAlarmListView?.startAlarmEdit("alarm_create", -1, mAlarmListView?.mListViewData?.groupId!!)
                        true
                    }
                }
                menuItem.itemId == R.id.menu_alarm_select -> {
                    mAlarmListView?.startDeleteActionMode()
                    return true
                }
                menuItem.itemId == R.id.menu_rename -> {
                    // Records a log event through insertSaLog with the ids as given, then opens
                    // the rename dialog.
                    ClockUtilsBaseExtended.insertSaLog(
                        ClockUtils.getScreenId("190", mContext!!),
                        "1806"
                    )
                    // Nothing opens when the group row cannot be found by the current id.
                    GroupDbRepo.getGroupItemById(mContext!!, mGroupId)?.let {
                        GroupDialogUtil.showGroupAlarmRenameDialog(mContext!!, it, null)
                    }
                    return true
                }
                menuItem.itemId == R.id.menu_settings -> {
                    // Opens the clock settings screen through an action intent limited to this
                    // app's package.
                    val settingIntent = Intent("com.samsung.contact.VIEW_CLOCK_SETTING")
                        .setPackage("com.sec.android.app.clockpackage")
                    mContext!!.startActivity(settingIntent)
                    return true
                }
                menuItem.itemId == android.R.id.home -> {
                    // The up button is ignored while the list is in delete mode.
                    if (!mAlarmListView?.mCursorAdapter?.isAlarmListDeleteMode()!!) {
                        finish()
                    }
                    return true
                }
                else -> return true
            }
        }

        override fun onMenuClosed(menu: Menu) {}

        override fun onPrepareMenu(menu: Menu) {
            // During delete action mode every item is hidden, so the action mode bar replaces the
            // menu.
            if (mAlarmListView?.isDeleteActionMode!!) {
                val menuSize = menu.size()
                for (i in 0 until menuSize) {
                    menu.getItem(i).isVisible = false
                }
            } else {
                setMenuItem(menu)
            }
        }
    }

    /**
     * Hides the up arrow and refreshes the menu so onPrepareMenu hides its items. In load mode it
     * also wires the done button to moveAlarmsIntoGroup and preselects the intent's suggested ids.
     */
    override fun onSupportActionModeStarted(mode: ActionMode) {
        super.onSupportActionModeStarted(mode)
        Log.d(TAG, "onSupportActionModeStarted()")
        supportActionBar?.apply {
            invalidateOptionsMenu()
            setDisplayHomeAsUpEnabled(false)
        }

        if (mAlarmListView?.mListViewData?.isFromLoadAlarm!!) {
            mDoneBottomLayout?.setOnMenuItemClickListener {
                moveAlarmsIntoGroup()
                true
            }
            // receives suggestive alarm ids
            //
            val groupSuggestiveIds = intent.getIntegerArrayListExtra("groupSuggestiveIds")
            // The suggested ids are copied into the selection, the rows are redrawn, and the
            // action mode count is set to their number.
            if (!groupSuggestiveIds.isNullOrEmpty()) {
                mAlarmListView?.mAlarmActionModeUtil?.setSelectedAlarmIds(ArrayList(groupSuggestiveIds))
                mAlarmListView?.mCursorAdapter?.notifyDataSetChanged()
                mAlarmListView?.mActionModeCallBack?.setSelectedCount(groupSuggestiveIds.size)
            }
        }
        mAlarmListView?.initBottomNavigationView(mBottomNavigation)
        ClockUtilsBaseExtended.insertSaLog(
            ClockUtils.getScreenId("193", mContext!!),
            "1010"
        )
        // Posted so the padding is computed after the bottom views have been laid out and have a
        // height.
        mAlarmMainListBinding.alarmList.post {
            updateAlarmListBottomPadding()
        }
    }

    /**
     * In load mode, leaving selection closes the screen. In normal mode, the up arrow and menu are
     * restored, the bottom navigation is hidden and the padding is recalculated.
     */
    override fun onSupportActionModeFinished(mode: ActionMode) {
        super.onSupportActionModeFinished(mode)
        Log.d(TAG, "onSupportActionModeFinished()")
        if (!mAlarmListView?.mListViewData?.isFromLoadAlarm!!) {
            supportActionBar?.apply {
                invalidateOptionsMenu()
                setDisplayHomeAsUpEnabled(true)
            }
            invalidateOptionsMenu()
            onHideBottomNavigationView()
            mAlarmListView?.removeBottomNavigationView()
            mAlarmMainListBinding.alarmList.post {
                updateAlarmListBottomPadding()
            }
        } else {
            finish()
        }
    }

    // Sets visibility of a FloatingBottomLayout, then clears any running
    // animation and applies the final visibility in a posted call.
    //
    private fun safeSetLayoutVisibility(view: FloatingBottomLayout, visible: Boolean) {
        // The posted block runs after any animation started by setShown(). It clears that animation
        // and forces the final visibility, so an interrupted animation cannot leave the wrong state.
        view.setShown(visible)
        view.post {
            view.clearAnimation()
            view.visibility = if (visible) VISIBLE else GONE
            view.requestLayout()
        }
    }

    /**
     * In load mode the done container is also shown and animated in, unless the done layout is
     * already visible. In that case the method returns before the padding update.
     */
    override fun onShowBottomNavigationView() {
        Log.d(TAG, "onShowBottomNavigationView()")
        mBottomNavigation?.alpha = 1.0f
        mBottomNavigation?.visibility = VISIBLE
        safeSetLayoutVisibility(mGroupAlarmListBinding.floatingBottomContainerBottomNavigation, true)
        if (mAlarmListView?.mListViewData?.isFromLoadAlarm == true) {
            if (mDoneBottomLayout?.visibility == VISIBLE) {
                return
            }
            mGroupAlarmListBinding.floatingBottomContainerDoneLayout.visibility = VISIBLE
            GroupAlarmUtil.animateBottomNavigation(
                mDoneBottomLayout,
                mContext,
                true
            )
        }
        mAlarmMainListBinding.alarmList.post {
            updateAlarmListBottomPadding()
        }
    }

    override fun onHideBottomNavigationView() {
        Log.d(TAG, "onHideBottomNavigationView()")
        // Runs when there is no bottom navigation (load mode) or it is not already GONE, so a
        // repeated hide in normal mode does nothing.
        if (mBottomNavigation == null || mBottomNavigation?.visibility != GONE) {
            safeSetLayoutVisibility(mGroupAlarmListBinding.floatingBottomContainerBottomNavigation, false)
            mBottomNavigation?.visibility = GONE
            if (mAlarmListView?.mListViewData?.isFromLoadAlarm == true) {
                // If the done layout is already gone, the method returns before the padding
                // update.
                if (mDoneBottomLayout?.visibility == GONE) {
                    return
                }
                GroupAlarmUtil.animateBottomNavigation(mDoneBottomLayout, mContext, false)
                mGroupAlarmListBinding.floatingBottomContainerDoneLayout.visibility = GONE
            }
            mAlarmMainListBinding.alarmList.post {
                updateAlarmListBottomPadding()
            }
        }
    }

    override fun isNeedToApplyInsets(): Boolean {
        return false
    }

    override fun isNeedToApplyFullScreenInsets(): Boolean {
        return true
    }

    /**
     * The top inset pads the app bar and floating toolbar. The bottom inset is stored for list
     * padding. The no-alarm text takes the larger of the two: bottom 130 and top 80 gives 130,
     * bottom 0 and top 80 gives 80.
     */
    override fun onInsetsUpdate(insets: Insets) {
        val topInset = insets.top
        super.onInsetsUpdate(insets)
        val bottomInset = insets.bottom
        mCurrentBottomInset = bottomInset
        
        mAlarmMainListBinding.alarmAppBar.apply {
            setPadding(paddingLeft, topInset, paddingRight, paddingBottom)
        }
        mAlarmMainListBinding.seslFloatingToolbarLayout.setPadding(0, topInset, 0, 0)
        mAlarmMainListBinding.noAlarmText.setPadding(0, 0, 0, if (bottomInset > topInset) bottomInset else topInset)

        // Apply bottom inset + margin to FloatingBottomLayout containers
        val extraBottomMargin = resources.getDimensionPixelSize(R.dimen.alarm_sound_selecticon_margin_start)

        mGroupAlarmListBinding.floatingBottomContainerDoneLayout.let { container ->
            container.setPadding(container.paddingLeft, container.paddingTop, container.paddingRight, bottomInset + extraBottomMargin)
            container.setWindowBottomInset(bottomInset)
        }

        mGroupAlarmListBinding.floatingBottomContainerBottomNavigation.let { container ->
            container.setPadding(container.paddingLeft, container.paddingTop, container.paddingRight, bottomInset + extraBottomMargin)
            container.setWindowBottomInset(bottomInset)
        }

        updateAlarmListBottomPadding()
    }

    private fun getVisibleBottomContainerHeight(): Int {
        val extraBottomMargin = resources.getDimensionPixelSize(R.dimen.alarm_sound_selecticon_margin_start)
        // Returns 0 when there is no bottom navigation or it is not visible, so load mode always
        // yields 0 here.
        val bottomNavigation = mBottomNavigation?.takeIf { it.visibility == VISIBLE } ?: return 0
        // A zero height during delete action mode falls back to the fixed 168. Otherwise a 200 px
        // navigation with a 24 px margin gives 224.
        return if (bottomNavigation.height == 0 && mAlarmListView?.isDeleteActionMode == true) 168
        else bottomNavigation.height + extraBottomMargin
    }

    /**
     * List bottom padding is the stored inset plus the visible container height; for example, 130
     * + 224 = 354 px, with the other sides set to 0.
     */
    private fun updateAlarmListBottomPadding() {
        val requiredBottomPadding = getVisibleBottomContainerHeight()
        mAlarmMainListBinding.alarmList.apply {
            setPadding(0, 0, 0, mCurrentBottomInset + requiredBottomPadding)
        }
    }

    /**
     * Remove Action Mode
     */
    private fun removeActionMode() {
        // Delete action mode is ended only when the adapter reports no items for reordering. The
        // restore flag is also cleared so the mode is not brought back.
        if (mAlarmListView?.isDeleteActionMode == true) {
            if (mAlarmListView?.mCursorAdapter?.hasItemForReordering() == false) {
                mAlarmListView!!.finishActionMode()
                mAlarmListView!!.mListViewData.isNeedRestoreActionMode = false
            }
        }
    }

    /**
     * Saves the rename and load dialog state held statically in GroupDialogUtil, for
     * onRestoreInstanceState to read.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        with(GroupDialogUtil) {
            savedInstanceState.putBoolean("group_rename_group_show", mRenameDialogShow)
            savedInstanceState.putString("group_add_rename_edit_text", mChangeDialogText)
            savedInstanceState.putBoolean("group_load_alarm_show", mLoadDialogShow)
        }
    }

    /**
     * The saved edit text is read only when the rename dialog was showing. The bundle is kept as
     * the marker that onLoadFinishedGroup checks.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        isRenameDialogShowing = savedInstanceState.getBoolean("group_rename_group_show")
        isLoadAlarmDialogShowing = savedInstanceState.getBoolean("group_load_alarm_show")
        if (isRenameDialogShowing) {
            mDialogText = savedInstanceState.getString("group_add_rename_edit_text")
        }
        mSavedInstanceState = savedInstanceState
    }

    override fun onResume() {
        super.onResume()
        Log.secD(TAG, "onResume()")
        // A shared static flag requests ending selection once; it is reset here before the action
        // mode is finished.
        if (ClockUtils.IS_NEED_TO_HIDE_BOTTOM_NAVIGATION_VIEW) {
            ClockUtils.IS_NEED_TO_HIDE_BOTTOM_NAVIGATION_VIEW = false
            mAlarmListView?.finishActionMode()
            this@GroupAlarmListActivity.invalidateOptionsMenu()
        }
        mAlarmListView?.mListViewData?.isAlarmEditStarted = false
        // The title is the group name followed by the count in parentheses; for example, a group
        // named Morning with 4 rows gives "Morning(4)" before number formatting.
        mAlarmMainListBinding.toolbar.title = "${mGroupItem?.groupName}(${StringProcessingUtils.toNumberString(mAlarmItemList.size)})"
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Remote actions return false without reaching the list view or the superclass.
        if (StateUtilsBase.isRemoteAction(event)) return false

        val isAlarmDeleteMode = mAlarmListView?.isDeleteActionMode ?: false
        val keyCode = event.keyCode
        Log.secD(TAG, "onClockDispatchKeyEvent() keyCode = $keyCode, isAlarmDeleteMode = $isAlarmDeleteMode")

        when (event.action) {
            // A key down that the list view handles is consumed. Otherwise, like a key up, it
            // continues to the superclass.
            KeyEvent.ACTION_DOWN -> {
                mAlarmListView?.handleActionDownKeyEvent(keyCode, event.isCtrlPressed, isAlarmDeleteMode)?.let {
                    if (it) return true
                }
            }
            KeyEvent.ACTION_UP -> {
                mAlarmListView?.handleActionUpKeyEvent(keyCode, isAlarmDeleteMode)
            }
            else -> {
                // Any action other than down or up is consumed here and never reaches the
                // superclass.
                return true
            }
        }

        return super.dispatchKeyEvent(event)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.secD(TAG, "onActivityResult req=$requestCode, res=$resultCode")
        // Request code 6 with data carries the id of an alarm that already exists. A snackbar then
        // shows that alarm's time and group, and -1 is used when the extra is missing.
        if (requestCode == 6 && data != null) {
            val alarmId = data.getIntExtra("duplicate_alarm_id", -1)
            AlarmMainDbRepoHelper.getAlarm(baseContext, alarmId)?.let {
                GroupDialogUtil.showAlarmSnackBar(
                    this, this, it.mAlarmGroupId,
                    String.format(baseContext.resources.getString(R.string.alarm_exist_same),
                        AlarmUtil.getAlarmTimeString(baseContext, it.mAlarmTime)), false, alarmId
                )
            }
        }
    }

    companion object {
        private const val TAG = "GroupAlarmListActivity"
    }

}
