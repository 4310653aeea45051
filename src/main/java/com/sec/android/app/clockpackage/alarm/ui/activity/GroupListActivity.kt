/*
 * Shows the alarm groups in a list and lets the user add, rename, ungroup and delete them,
 * including through a selection action mode and keyboard shortcuts. onCreate must run first,
 * because it sets up the binding, the lateinit views, the adapter, the action-mode callback, a
 * broadcast receiver and the back callback that every other method relies on. Group data comes
 * from a database query over groupAlarm and from the view model's listData, and both are handed to
 * GroupListObserverCallback instances. A master switch is read from and written back to the
 * group_alarm_pref preferences. Dialog visibility and typed text are saved and restored across
 * recreation, and onDestroy undoes the registrations made in onCreate.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import adapter.GroupListAdapter
import analytics.AnalyticsSessionProvider
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.drawable.InsetDrawable
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.window.OnBackInvokedDispatcher
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.Insets
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cache.RepositoryHolder
import callbacks.BackCallback
import callbacks.NavItemSelectedListener
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.datepicker.i_2
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.model.AlarmDatabase_Impl
import com.sec.android.app.clockpackage.alarm.model.AlarmGroup
import com.sec.android.app.clockpackage.alarm.model.AlarmGroupQuery
import com.sec.android.app.clockpackage.alarm.model.GroupAlarmQuery
import com.sec.android.app.clockpackage.alarm.ui.view.GroupListActionModeCallback
import com.sec.android.app.clockpackage.alarm.ui.view.GroupListViewHolder
import com.sec.android.app.clockpackage.alarm.utils.GroupDialogUtil
import com.sec.android.app.clockpackage.common.activity.ClockActivity
import com.sec.android.app.clockpackage.common.util.AlarmReceiverRegistry
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.common.util.DeviceUtils2
import com.sec.android.app.clockpackage.common.util.DimensionUtil
import com.sec.android.app.clockpackage.common.util.LoadTimersAction
import com.sec.android.app.clockpackage.common.view.ClockSubAppBar
import control.AlarmController
import com.sec.android.app.clockpackage.alarm.databinding.GroupListBinding as ActivityGroupListBinding
import dialogs.GroupDialogListener
import events.PathUtils
import helper.BottomNavigationAnimator
import helper.GroupDialogHelper
import helper.SelectionStateHelper
import io.DisplayChangeListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lazyinit.ActivityLazyInitializer
import listeners.AppBarOffsetListener
import listeners.GroupListDividerDecoration
import listeners.GroupListListener
import listeners.ObserverAdapter
import logging.ExceptionLogger
import menu.GroupListMenuProvider
import observers.GroupListObserverCallback
import recycler.RecyclerItemListeners
import sorting.SortKeySelector
import update.AlarmItemFactory
import v8.DatabaseQueryHelper
import viewmodel.GroupListViewModel

/**
 * Implements GroupDialogListener, so the confirmation dialogs opened through GroupDialogHelper
 * report their choice back through onDialogResult.
 */
class GroupListActivity : ClockActivity(), GroupDialogListener {

    lateinit var mGroupListView: RecyclerView
    lateinit var mBottomNavigationView: BottomNavigationView
    lateinit var mListAdapter: GroupListAdapter
    /**
     * Keeps the exact receiver registered in onCreate, so that onDestroy can unregister the same
     * instance.
     */
    var initReceiver: BroadcastReceiver? = null
    var actionModeCallback: GroupListActionModeCallback? = null
    /**
     * Holds the bundle given to onRestoreInstanceState; no other method shown here assigns it.
     */
    var savedState: Bundle? = null
    /**
     * These four flags are filled from the saved bundle using the same keys that
     * onSaveInstanceState writes from GroupDialogHelper.
     */
    var renameGroupShown: Boolean = false
    var addGroupShown: Boolean = false
    var deleteGroupDialogShown: Boolean = false
    var ungroupDialogShown: Boolean = false
    /**
     * Text typed into the add or rename dialog before recreation; it is restored only when one of
     * those two dialogs was showing, and it is passed back as the previous name when a dialog is
     * reopened.
     */
    var addRenameEditText: String? = null
    var backCallback: BackCallback? = null
    var backDispatcher: OnBackInvokedDispatcher? = null
    var displayManager: DisplayManager? = null
    /**
     * Set to this in onCreate; many methods dereference it with !!, so they must not run before
     * onCreate.
     */
    var activityRef: GroupListActivity? = null
    lateinit var mGroupListBinding: ActivityGroupListBinding
    lateinit var mGroupListAppBar: AppBarLayout
    lateinit var mCollapsingToolbarLayout: CollapsingToolbarLayout
    lateinit var mToolbar: Toolbar
    lateinit var mSubAppBar: ClockSubAppBar
    /**
     * ungroup looks up AlarmGroup objects by id in this list.
     */
    var groupList: ArrayList<AlarmGroup> = ArrayList()
    /**
     * Created lazily on first access; onCreate reads its listData.
     */
    val viewModel = lazy(ActivityLazyInitializer(this, 4))
    val menuProvider = GroupListMenuProvider(this, 2)
    /**
     * Registered in onResume and unregistered in onPause, and only when
     * DeviceUtils.isDisplayListenerNeeded is true.
     */
    val displayListener = DisplayChangeListener(this, 2)

    /**
     * Deletes every checked group through the adapter but does not end the action mode;
     * confirmDelete and onDialogResult do that afterwards.
     */
    fun deleteGroup() {
        ClockLog.i("GroupListActivity", "deleteGroup()")
        for (groupId in mListAdapter.getCheckedGroupIds()) {
            mListAdapter.deleteGroup(groupId)
        }
    }

    /**
     * If the checked groups hold any alarms, a confirmation dialog is shown and deletion waits for
     * onDialogResult. Example: checked groups holding 3 and 0 alarms give a count of 3, so the
     * dialog opens. A count of 0 deletes at once and ends the action mode.
     */
    fun confirmDelete() {
        val selectedGroupAlarmCount = mListAdapter.getCheckedGroupAlarmCount()
        if (selectedGroupAlarmCount != 0) {
            GroupDialogHelper.showDeleteGroupDialog(selectedGroupAlarmCount, activityRef!!, this)
            return
        }
        deleteGroup()
        finishDeleteActionMode()
    }

    fun finishDeleteActionMode() {
        ClockLog.i("GroupListActivity", "finishDeleteActionMode()")
        actionModeCallback?.finish()
        // Clears the checked positions after the mode ends, so the next action mode starts with
        // nothing selected.
        mListAdapter.getCheckedPositions().clear()
    }

    fun showAddGroupDialog(previousGroupName: String?) {
        // The add dialog opens only while the master switch is on and no action mode is active;
        // otherwise the call does nothing.
        if (mListAdapter.isMasterSwitchOn() && !mListAdapter.isActionMode()) {
            GroupDialogHelper.showAddGroupDialog(this, null, previousGroupName)
        }
    }

    fun renameGroup(previousGroupName: String?) {
        ClockLog.i("GroupListActivity", "renameGroup()")

        val selectedGroupId: Int
        try {
            // first() throws when nothing is checked; that case is logged and the method returns
            // without opening a dialog.
            selectedGroupId = mListAdapter.getCheckedGroupIds().first()
        } catch (e: Exception) {
            ExceptionLogger.log(e, "renameGroup(): Exception - ", "GroupListActivity")
            return
        }

        // Uses the device-protected storage context, the same one onCreate uses for the shared
        // repository.
        val context: Context = activityRef ?: return
        val storageContext = context.createDeviceProtectedStorageContext()
        // The repository is created lazily on first use
        if (RepositoryHolder.repository == null) {
            RepositoryHolder.repository = i_2.i(storageContext, storageContext)
        }
        val repository = RepositoryHolder.repository!!
        // Loads the selected group from the database; if no row matches the id, no rename dialog
        // is shown.
        val alarmGroup = DatabaseQueryHelper.runQuery(
            repository.database as AlarmDatabase_Impl,
            true,
            false,
            AlarmGroupQuery(selectedGroupId, 10)
        ) as AlarmGroup?
        if (alarmGroup != null) {
            GroupDialogHelper.showRenameGroupDialog(context, alarmGroup, this, previousGroupName)
        }
    }

    fun updateMasterSwitch(isChecked: Boolean) {
        // Passes the new switch state to the adapter and then calls its h().
        mListAdapter.changeMasterSwitch(isChecked)
        mListAdapter.h()
    }

    /**
     * Handles keyboard shortcuts and always forwards the event to super afterwards, so default key
     * handling still happens.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP) {
            if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
                // On Enter key-up, checks the child at index mListAdapter.e() - 1; if it has
                // focus, screen event 1820 is logged (only when a screen id is found) and the add
                // dialog opens with any saved text.
                val childView = mGroupListView.getChildAt(mListAdapter.e() - 1)
                if (childView.hasFocus()) {
                    val screenID = CommonUtil.getScreenId(activityRef!!, "192")
                    PathUtils.logJoined("screenID = ", screenID, " / event = 1820", "Clock_SA")
                    if (screenID != null) {
                        PathUtils.insertLog(screenID, "1820", AnalyticsSessionProvider.getInstance())
                    }
                    showAddGroupDialog(addRenameEditText)
                }
            }
        } else if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                // Ctrl+A selects every group, but only during the action mode.
                KeyEvent.KEYCODE_A -> if (event.isCtrlPressed && mListAdapter.isActionMode()) {
                    toggleAll(true)
                }

                // Ctrl+D works only during the action mode with at least one group checked, and
                // then goes to confirmDelete.
                KeyEvent.KEYCODE_D -> if (event.isCtrlPressed && mListAdapter.isActionMode()) {
                    if (!mListAdapter.getCheckedGroupIds().isEmpty()) {
                        if (mListAdapter.isActionMode()) {
                            confirmDelete()
                        } else {
                            startDeleteActionMode()
                        }
                    }
                }

                // Ctrl+N tries to open the add dialog; showAddGroupDialog still blocks it when the
                // master switch is off or during the action mode.
                KeyEvent.KEYCODE_N -> if (event.isCtrlPressed) {
                    showAddGroupDialog(addRenameEditText)
                }

                // Forward-delete outside the action mode starts it; inside the action mode it
                // confirms deletion of the checked groups.
                KeyEvent.KEYCODE_FORWARD_DEL -> if (mListAdapter.isActionMode()) {
                    confirmDelete()
                } else {
                    startDeleteActionMode()
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    /**
     * Reapplies rounded corners and margins, and resets the fading edge with the same
     * not-landscape flag that onCreate uses.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClockLog.i("GroupListActivity", "onConfigurationChanged()")
        applyRoundedCorners()
        (mGroupListBinding.nestedScrollView as NestedScrollView).seslSetFadingEdgeEnabled(true, !DeviceUtils2.isLandscape(this))
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        ClockLog.i("GroupListActivity", "onCreate()")
        // The binding and the casts of its views into the lateinit fields must come first, because
        // everything below reads those fields.
        mGroupListBinding = ActivityGroupListBinding.inflate(layoutInflater)
        setContentViewBindingObject(mGroupListBinding.root)
        activityRef = this
        mGroupListView = mGroupListBinding.groupList as RecyclerView
        mGroupListAppBar = mGroupListBinding.appBar as AppBarLayout
        mCollapsingToolbarLayout = mGroupListBinding.collapsingToolbar as CollapsingToolbarLayout
        mToolbar = mGroupListBinding.toolbar as Toolbar
        mSubAppBar = mGroupListBinding.subAppBar as ClockSubAppBar
        mBottomNavigationView = mGroupListBinding.bottomNavigation as BottomNavigationView
        (mGroupListBinding.maxGroupsText as TextView).setText(
            resources?.getQuantityString(
                R.plurals.cant_create_more_than_groups, 6, 6
            )
        )
        val nestedScrollView = mGroupListBinding.nestedScrollView as NestedScrollView
        (mGroupListBinding.floatingToolbarLayout as FloatingToolbarLayout).setNestedScrollView(nestedScrollView)
        nestedScrollView.seslSetFadingEdgeEnabled(true, !DeviceUtils2.isLandscape(this))

        // Created once and reused by startDeleteActionMode and by the checked-count updates.
        actionModeCallback = GroupListActionModeCallback(
            activityRef, this, mToolbar,
            this, mGroupListBinding.floatingToolbarLayout as FloatingToolbarLayout,
            mGroupListBinding.appBar as AppBarLayout
        )
        val iF = IntentFilter()
        iF.addAction("com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_DELETE_MODE_CHANGE")
        // The only action handled is NOTIFY_ALARM_DELETE_MODE_CHANGE, which ends this screen's
        // delete action mode.
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val action = intent?.action
                ClockLog.i("GroupListActivity", "onReceive action : $action")
                if (action == "com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_DELETE_MODE_CHANGE") {
                    finishDeleteActionMode()
                }
            }
        }
        initReceiver = receiver
        // The registry singleton is created under a class lock, so concurrent callers share one
        // instance; onDestroy repeats the same pattern.
        val registry = synchronized(AlarmReceiverRegistry::class.java) {
            if (AlarmReceiverRegistry.instance == null) {
                AlarmReceiverRegistry.instance = AlarmReceiverRegistry(applicationContext)
            }
            AlarmReceiverRegistry.instance!!
        }
        registry.registerReceiver(receiver, iF)
        applyRoundedCorners()
        // The menu provider is active only while the activity is at least RESUMED.
        addMenuProvider(menuProvider, this, Lifecycle.State.RESUMED)
        // The callback and the dispatcher are kept in fields so that onDestroy can unregister the
        // same callback.
        backCallback = BackCallback(this, 22)
        val dispatcher = onBackInvokedDispatcher
        backDispatcher = dispatcher
        if (dispatcher != null) {
            dispatcher.registerOnBackInvokedCallback(-2, backCallback!!)
        }

        mListAdapter = GroupListAdapter(this, this)
        mGroupListView.layoutManager = LinearLayoutManager(1)
        mGroupListView.adapter = mListAdapter
        mGroupListView.setHasFixedSize(true)
        mGroupListView.r1 = false
        // The adapter's touch helper is attached to the list through j().
        val touchHelper = mListAdapter.getTouchHelper()
        touchHelper.j(mGroupListView)

        // The divider drawable is inset by group_list_divider_margin on both its left and right
        // edges.
        val dividerMargin = DimensionUtil.getDimensionPixelSize(
            activityRef!!.resources, R.dimen.group_list_divider_margin
        )
        val horizontalDividerDecoration = GroupListDividerDecoration(activityRef)
        val context: Context? = activityRef
        val dividerDrawable: InsetDrawable? = if (context == null) {
            null
        } else {
            val drawable = context.getDrawable(com.sec.android.app.clockpackage.common.R.drawable.common_list_divider)
            if (DeviceUtils2.isRtl()) {
                InsetDrawable(drawable, dividerMargin, 0, dividerMargin, 0)
            } else {
                InsetDrawable(drawable, dividerMargin, 0, dividerMargin, 0)
            }
        }
        // If no context is available, the decoration is added without a drawable.
        if (dividerDrawable != null) {
            horizontalDividerDecoration.j(dividerDrawable)
        }
        mGroupListView.i(horizontalDividerDecoration)

        val storageContext = createDeviceProtectedStorageContext()
        // onCreate and renameGroup share RepositoryHolder.repository, so whichever runs first
        // creates it.
        if (RepositoryHolder.repository == null) {
            RepositoryHolder.repository = i_2.i(storageContext, storageContext)
        }
        val repository = RepositoryHolder.repository!!
        // A query over the groupAlarm table; its result is given this activity and a
        // GroupListObserverCallback.
        val groupAlarmData = (repository.database as AlarmDatabase_Impl).i()
            .a(arrayOf("groupAlarm"), GroupAlarmQuery(4))
        groupAlarmData.e(this, ObserverAdapter(1, GroupListObserverCallback(this, 21)))

        val listData = (viewModel.value as GroupListViewModel).listData
        if (listData != null) {
            listData.e(this, ObserverAdapter(1, GroupListObserverCallback(this, 22)))
        }

        mSubAppBar.setSubAppBarPressListener(GroupListListener(this))
        // Reads the master switch, which defaults to true when unset, writes it straight back and
        // refreshes alarms. The stored value and the scheduled alarms therefore match the adapter
        // on every creation. Example: with no stored value, true is written.
        val masterSwitch = CommonUtil.getStorageContext(activityRef!!)
            .getSharedPreferences("group_alarm_pref", 0)
            .getBoolean("group_master_switch", true)
        mListAdapter.setMasterSwitchOn(masterSwitch)
        val activity = activityRef
        if (activity != null) {
            val isChecked = mListAdapter.isMasterSwitchOn()
            val prefs = CommonUtil.getStorageContext(activity)
                .getSharedPreferences("group_alarm_pref", 0)
                .edit()
            prefs.putBoolean("group_master_switch", isChecked)
            prefs.apply()
            AlarmController.refreshAlarms(activity)
        }
        // The sub app bar switch mirrors the adapter's master switch state.
        mSubAppBar.setChecked(mListAdapter.isMasterSwitchOn())
        mSubAppBar.updateView()
    }

    override fun onDestroy() {
        ClockLog.i("GroupListActivity", "onDestroy()")
        // Clears GroupDialogHelper's static dialog state so it does not keep a dialog from this
        // activity after it is gone.
        GroupDialogHelper.currentDialog = null
        GroupDialogHelper.isDialogShowing = false
        val receiver = initReceiver
        if (receiver != null) {
            val registry = synchronized(AlarmReceiverRegistry::class.java) {
                if (AlarmReceiverRegistry.instance == null) {
                    AlarmReceiverRegistry.instance = AlarmReceiverRegistry(applicationContext)
                }
                AlarmReceiverRegistry.instance!!
            }
            registry.unregisterReceiver(receiver)
        }
        initReceiver = null
        val dispatcher = backDispatcher
        if (dispatcher != null) {
            // The back callback is unregistered before the fields are cleared; the !! relies on
            // onCreate having created it.
            dispatcher.unregisterOnBackInvokedCallback(backCallback!!)
        }
        backDispatcher = null
        backCallback = null
        super.onDestroy()
    }

    /**
     * Pushes the top inset into the app bar and the floating toolbar. The bottom padding is
     * floating_volume_bar_bottom_padding plus the bottom inset: for example, 24 px plus a 48 px
     * inset gives 72 px for the floating toolbar and the floating bottom layout.
     */
    override fun onInsetsUpdate(insets: Insets) {
        val bottomInset = insets.bottom
        val topInset = insets.top
        super.onInsetsUpdate(insets)

        (mGroupListBinding.appBar as AppBarLayout).apply {
            o(i() + topInset, true)
            s(topInset)
        }

        val navBarHeight = getResources()
                .getDimensionPixelSize(R.dimen.floating_volume_bar_bottom_padding) + bottomInset
        (mGroupListBinding.floatingToolbarLayout as FloatingToolbarLayout).apply {
            setPadding(0, topInset, 0, 0)
            setWindowBottomInset(navBarHeight)
        }

        (mGroupListBinding.contentContainer as LinearLayout)
            .setPadding(
                0, 0, 0,
                if (mListAdapter.isActionMode()) 0 else bottomInset
            )

        (mGroupListBinding.floatingBottomLayout as FloatingBottomLayout)
            .setPadding(0, 0, 0, navBarHeight)
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume: the listener is removed and the manager reference dropped, so the
        // next resume registers it again.
        if (DeviceUtils.isDisplayListenerNeeded()) {
            displayManager?.unregisterDisplayListener(displayListener)
            displayManager = null
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Missing keys read as false, so a bundle without these entries restores no dialogs.
        renameGroupShown = savedInstanceState.getBoolean("group_rename_group_show")
        addGroupShown = savedInstanceState.getBoolean("group_add_group_show")
        deleteGroupDialogShown = savedInstanceState.getBoolean("delete_group_dialog_show")
        ungroupDialogShown = savedInstanceState.getBoolean("ungroup_alarm_dialog_show")
        // The typed text is read only when the rename or the add dialog was showing.
        if (renameGroupShown || addGroupShown) {
            addRenameEditText = savedInstanceState.getString("group_add_rename_edit_text")
        }
        savedState = savedInstanceState
    }

    override fun onResume() {
        super.onResume()
        ClockLog.i("GroupListActivity", "onResume()")

        val listView = mGroupListView
        val listId = R.id.group_list
        // Listeners are kept in a holder stored as a tag on the list
        val listeners = listView.getTag(listId) as RecyclerItemListeners?
        (listeners ?: RecyclerItemListeners(listView, listId)).itemClickListener = GroupListListener(this)
        // Long-click handling is installed only when DeviceUtils does not report long click as
        // disabled.
        if (!DeviceUtils.isLongClickDisabled()) {
            val longClickView = mGroupListView
            val longClickId = R.id.group_list
            val longClickListeners = longClickView.getTag(longClickId) as RecyclerItemListeners?
            (longClickListeners ?: RecyclerItemListeners(longClickView, longClickId)).itemLongClickListener =
                GroupListListener(this)
        }
        if (DeviceUtils.isDisplayListenerNeeded()) {
            // If activityRef is null, no manager is stored and no listener is registered;
            // callbacks are delivered on the main looper.
            val manager = activityRef?.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager?
            displayManager = manager
            manager?.registerDisplayListener(displayListener, Handler(Looper.getMainLooper()))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // During the action mode, the flag and the checked positions are saved, and the selection
        // state helper is reset.
        if (mListAdapter.isActionMode()) {
            outState.putBoolean("actionMode", true)
            val selectedItems = mListAdapter.getCheckedPositions()
            outState.putIntArray("actionModeItems", selectedItems.toIntArray())
            SelectionStateHelper.reset(activityRef!!)
        } else {
            outState.putBoolean("actionMode", false)
            outState.putIntArray("actionModeItems", null)
        }
        // Dialog visibility comes from GroupDialogHelper's static fields, under the keys read back
        // in onRestoreInstanceState.
        outState.putBoolean("group_rename_group_show", GroupDialogHelper.isRenameDialogShowing)
        outState.putBoolean("group_add_group_show", GroupDialogHelper.isAddDialogShowing)
        outState.putBoolean("delete_group_dialog_show", GroupDialogHelper.isDeleteDialogShowing)
        outState.putBoolean("ungroup_alarm_dialog_show", GroupDialogHelper.isUngroupDialogShowing)
        outState.putString("group_add_rename_edit_text", GroupDialogHelper.editTextValue)
    }

    override fun onSupportActionModeFinished(mode: ActionMode) {
        super.onSupportActionModeFinished(mode)
        ClockLog.i("GroupListActivity", "onSupportActionModeFinished()")
        // Clears the selection first, so updateBottomNavigationView sees a checked count of 0 and
        // hides the bottom bar.
        SelectionStateHelper.reset(activityRef!!)
        mListAdapter.getCheckedPositions().clear()
        updateBottomNavigationView()
        val listAdapter = mListAdapter
        // Below the maximum group count, the add item comes back and a.e is called with e() and 1,
        // mirroring the a.f call made when the mode starts; at the maximum, the max-group spacer
        // is used instead.
        if (!listAdapter.isMaxGroupCount()) {
            listAdapter.showAddItem()
            setBottomViewVisibility(View.GONE, View.VISIBLE, 0)
            val itemCount = listAdapter.e()
            listAdapter.a.e(itemCount, 1)
        } else {
            setBottomViewVisibility(View.VISIBLE, View.GONE, 0)
        }
        // Restores the sub app bar that onSupportActionModeStarted dimmed and disabled, then
        // rebuilds the options menu.
        mSubAppBar.alpha = 1.0f
        mSubAppBar.isEnabled = true
        invalidateOptionsMenu()
    }

    override fun onSupportActionModeStarted(mode: ActionMode) {
        super.onSupportActionModeStarted(mode)
        ClockLog.i("GroupListActivity", "onSupportActionModeStarted()")
        val listAdapter = mListAdapter
        if (!listAdapter.isMaxGroupCount()) {
            listAdapter.hideAddItem()
            // During the action mode, the spacer height also includes the floating bottom layout's
            // current height, so the last rows stay visible above it.
            val bottomBarHeight = (mGroupListBinding.floatingBottomLayout as FloatingBottomLayout).height
            setBottomViewVisibility(View.GONE, View.VISIBLE, bottomBarHeight)
            val itemCount = listAdapter.e()
            listAdapter.a.f(itemCount, 1)
        } else {
            val bottomBarHeight = (mGroupListBinding.floatingBottomLayout as FloatingBottomLayout).height
            setBottomViewVisibility(View.VISIBLE, View.GONE, bottomBarHeight)
        }
        // The sub app bar is dimmed to 0.4 alpha and disabled while items are being selected.
        mSubAppBar.alpha = 0.4f
        mSubAppBar.isEnabled = false
        initBottomNavigationView()
        actionModeCallback!!.updateCheckedCount(mListAdapter.getCheckedCount())
    }

    /**
     * The first argument is the visibility of maxGroupBottomSpace and the second that of
     * bottomSpace. The height goes to whichever of them the first argument selects: margin plus
     * alarm_list_bottom_navigation_view_height, or margin alone when resources are null. Example:
     * margin 0 and a 56 px dimension give 56 px.
     */
    fun setBottomViewVisibility(visible: Int, gone: Int, margin: Int) {
        mGroupListBinding.maxGroupBottomSpace.visibility = visible
        mGroupListBinding.bottomSpace.visibility = gone

        val targetView = if (visible == View.VISIBLE) {
            mGroupListBinding.maxGroupBottomSpace
        } else {
            mGroupListBinding.bottomSpace
        }
        val params = targetView.layoutParams as LinearLayout.LayoutParams
        val resources = activityRef?.getResources()
        val defaultValue = if (resources != null) {
            resources.getDimensionPixelSize(R.dimen.alarm_list_bottom_navigation_view_height)
        } else {
            0
        }
        params.height = margin + defaultValue
        targetView.layoutParams = params
        targetView.requestLayout()
    }

    /**
     * Rename, ungroup and delete start hidden; item selection goes to NavItemSelectedListener.
     */
    private fun initBottomNavigationView() {
        ClockLog.i("GroupListActivity", "initBottomNavigationView()")
        val renameView = mBottomNavigationView.findViewById<View>(R.id.rename)
        if (renameView != null) {
            renameView.visibility = View.GONE
        }

        val ungroupView = mBottomNavigationView.findViewById<View>(R.id.ungroup)
        if (ungroupView != null) {
            ungroupView.visibility = View.GONE
        }

        val deleteView = mBottomNavigationView.findViewById<View>(R.id.delete)
        if (deleteView != null) {
            deleteView.visibility = View.GONE
        }

        mBottomNavigationView.setOnItemSelectedListener(
            NavItemSelectedListener(this, 24)
        )
    }

    fun updateBottomNavigationView() {
        // The floating bottom layout shows whenever any group is checked. The navigation view
        // animates only when its visibility actually has to change, so repeated calls do not
        // restart the animation.
        if (mListAdapter.getCheckedCount() > 0) {
            ClockLog.d("GroupListActivity", "onShowBottomNavigationView()")
            (mGroupListBinding.floatingBottomLayout as FloatingBottomLayout).setVisibility(View.VISIBLE)
            if (mBottomNavigationView.getVisibility() != View.VISIBLE) {
                BottomNavigationAnimator.animate(mBottomNavigationView, activityRef, true)
            }
        } else {
            ClockLog.d("GroupListActivity", "onHideBottomNavigationView()")
            (mGroupListBinding.floatingBottomLayout as FloatingBottomLayout).setVisibility(View.GONE)
            if (mBottomNavigationView.getVisibility() != View.GONE) {
                BottomNavigationAnimator.animate(mBottomNavigationView, activityRef, false)
            }
        }
    }

    fun startDeleteActionMode() {
        ClockLog.i("GroupListActivity", "startDeleteActionMode()")
        // Uses the shared callback, so onSupportActionModeStarted runs and hides the add item.
        startSupportActionMode(actionModeCallback!!)
        mCollapsingToolbarLayout.i0 = true
        mGroupListAppBar.a(AppBarOffsetListener(this, 0))
    }

    /**
     * Marks every item checked or unchecked in the adapter. Bound view holders are updated
     * directly, and positions without a holder go to mListAdapter.i(). Then the count and the
     * bottom bar are refreshed.
     */
    fun toggleAll(isChecked: Boolean) {
        ClockLog.d("GroupListActivity", "toggleAll()")
        actionModeCallback?.setSelectAllChecked(isChecked)
        mListAdapter.setAllChecked(isChecked)
        val itemCount = mListAdapter.e()
        for (i in 0 until itemCount) {
            val holder = mGroupListView.T(i)
            if (holder != null) {
                if (holder is GroupListViewHolder) {
                    holder.setChecked(isChecked)
                }
            } else {
                mListAdapter.i(i)
            }
        }
        actionModeCallback!!.updateCheckedCount(mListAdapter.getCheckedCount())
        updateBottomNavigationView()
    }

    fun ungroup() {
        ClockLog.i("GroupListActivity", "ungroup()")
        // After the adapter ungroups the checked groups, the matching AlarmGroup objects are
        // collected from groupList in checked-id order, taking the first match per id. Ids not
        // found in groupList are skipped.
        mListAdapter.ungroupChecked()
        val ungroupedIds = mListAdapter.getCheckedGroupIds()
        val groupListCopy = ArrayList<AlarmGroup>()
        for (id in ungroupedIds) {
            for (group in groupList) {
                if (group.id == id) {
                    groupListCopy.add(group)
                    break
                }
            }
        }
        // Re-sorts the collected groups and rebuilds the adapter's alarms without the isView flag,
        // then launches a LoadTimersAction for each id on the main dispatcher.
        refreshGroupList(groupListCopy, false)
        for (id in ungroupedIds) {
            val ctx = activityRef!!
            CoroutineScope(Dispatchers.Main).launch(block = LoadTimersAction(id, 2, ctx, null))
        }
    }

    /**
     * Sorts the given list in place by two keys, then concatenates each group's alarms in that
     * order. Example: if groups B and A sort to A, B, the adapter receives A's alarms followed by
     * B's. Item refresh follows when the activity is set.
     */
    fun refreshGroupList(sortedGroupList: ArrayList<AlarmGroup>, isView: Boolean) {
        val comparator = Comparator.comparing(SortKeySelector(15)).thenComparing(SortKeySelector(16))
        sortedGroupList.sortWith(comparator)
        val newAlarmList = ArrayList<Any>()
        for (group in sortedGroupList) {
            val existing = mListAdapter.getAlarmsOfGroup(group.id)
            newAlarmList.addAll(existing)
        }
        mListAdapter.updateAlarms(newAlarmList, isView)
        val activity = activityRef
        if (activity != null) {
            AlarmItemFactory.refresh(activity)
        }
    }

    fun applyRoundedCorners() {
        // The rounded-corner methods are not present on every platform build; NoSuchMethodError is
        // caught and logged, so the margins below are still applied.
        try {
            mGroupListView.semSetRoundedCorners(15)
            mGroupListView.semSetRoundedCornerColor(
                15,
                getColor(R.color.window_background_color)
            )
        } catch (e: NoSuchMethodError) {
            ClockLog.e("GroupListActivity", "NoSuchMethodError : $e")
        }
        CommonUtil.applyMargins(this, mGroupListBinding.nestedScrollView as NestedScrollView)
        CommonUtil.applyMargins(this, mGroupListBinding.floatingToolbarLayout as FloatingToolbarLayout)
    }

    /**
     * Fixed answers to ClockActivity's inset queries; padding from the insets is applied in
     * onInsetsUpdate.
     */
    override fun isNeedToApplyInsets(): Boolean {
        return false
    }

    override fun isNeedToApplyFullScreenInsets(): Boolean {
        return true
    }

    /**
     * The choice is made by ordinal: 1 ungroups and 2 deletes the checked groups. Any other value
     * changes no groups, and the action mode ends in every case.
     */
    override fun onDialogResult(dialogId: Int, action: GroupDialogUtil.DialogType) {
        when (action.ordinal) {
            1 -> ungroup()
            2 -> deleteGroup()
        }
        finishDeleteActionMode()
    }

    companion object {

        /**
         * Flips the checked state at the position and shows the adapter's resulting state on the
         * holder. It then updates the count, and the select-all box follows whether every item is
         * now checked. Example: with 3 groups and 2 checked, toggling the third turns select-all
         * on.
         */
        @JvmStatic
        fun toggleItem(activity: GroupListActivity, position: Int, rh: GroupListViewHolder) {
            rh.setChecked(activity.mListAdapter.toggleChecked(position))
            ClockLog.d("GroupListActivity", "toggleItem : ${activity.mListAdapter.getCheckedPositions()}")
            activity.actionModeCallback!!.updateCheckedCount(activity.mListAdapter.getCheckedCount())
            if (activity.mListAdapter.isAllChecked()) {
                activity.actionModeCallback!!.setSelectAllChecked(true)
                return
            }
            activity.actionModeCallback!!.setSelectAllChecked(false)
        }
    }
}
