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
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher
import androidx.activity.viewModels
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.Insets
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.samsung.android.sem.semSetRoundedCornerColor
import com.samsung.android.sem.semSetRoundedCorners
import com.samsung.android.sem.seslSetFadingEdgeEnabled
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.callback.GroupDialogListener
import com.sec.android.app.clockpackage.alarm.callback.GroupListActionModeListener
import com.sec.android.app.clockpackage.alarm.callback.GroupListListener
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.GroupItemEntity
import com.sec.android.app.clockpackage.alarm.repo.AlarmManagerUtil
import com.sec.android.app.clockpackage.alarm.repo.GroupDbRepo
import com.sec.android.app.clockpackage.alarm.ui.GroupListAdapter
import com.sec.android.app.clockpackage.alarm.ui.view.GroupListActionModeCallback
import com.sec.android.app.clockpackage.alarm.ui.view.GroupViewHolder
import com.sec.android.app.clockpackage.alarm.ui.view.ItemClickSupport
import com.sec.android.app.clockpackage.alarm.utils.GroupAlarmUtil
import com.sec.android.app.clockpackage.alarm.utils.GroupDialogUtil
import com.sec.android.app.clockpackage.alarm.viewmodel.AlarmMainViewModel
import com.sec.android.app.clockpackage.common.activity.ClockActivity
import com.sec.android.app.clockpackage.common.util.AlarmReceiverRegistry
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.common.view.ClockSubAppBar
import com.sec.android.app.clockpackage.alarm.databinding.GroupListBinding as ActivityGroupListBinding

/**
 * Implements GroupDialogListener, so the confirmation dialogs opened through GroupDialogHelper
 * report their choice back through onDialogResult.
 */
class GroupListActivity : ClockActivity(), GroupDialogListener, GroupListListener, GroupListActionModeListener {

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
    var backCallback: OnBackInvokedCallback? = null
    var backDispatcher: OnBackInvokedDispatcher? = null
    var displayManager: DisplayManager? = null
    private var appBarOffsetListener: GroupListAppBarOffsetListener? = null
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
    var groupList: ArrayList<GroupItemEntity> = ArrayList()
    /**
     * Created lazily on first access; onCreate reads its listData.
     */
    val viewModel = viewModels<AlarmMainViewModel>()
    /**
     * Registered in onResume and unregistered in onPause, and only when
     * DeviceUtils.isDisplayListenerNeeded is true.
     */
    val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {}
        override fun onDisplayRemoved(displayId: Int) {}
        override fun onDisplayChanged(displayId: Int) = applyRoundedCorners()
    }

    /**
     * Deletes every checked group through the adapter but does not end the action mode;
     * confirmDelete and onDialogResult do that afterwards.
     */
    fun deleteGroup() {
        ClockLog.i("GroupListActivity", "deleteGroup()")
        for (groupId in mListAdapter.getDeleteSelectedIds()) {
            mListAdapter.deleteGroup(groupId)
        }
    }

    /**
     * If the checked groups hold any alarms, a confirmation dialog is shown and deletion waits for
     * onDialogResult. Example: checked groups holding 3 and 0 alarms give a count of 3, so the
     * dialog opens. A count of 0 deletes at once and ends the action mode.
     */
    fun confirmDelete() {
        val selectedGroupAlarmCount = mListAdapter.getDeleteSelectedIdsAlarmCount()
        if (selectedGroupAlarmCount != 0) {
            GroupDialogUtil.showDeleteGroupDialog(activityRef!!, selectedGroupAlarmCount, this)
            return
        }
        deleteGroup()
        finishDeleteActionMode()
    }

    fun finishDeleteActionMode() {
        ClockLog.i("GroupListActivity", "finishDeleteActionMode()")
        actionModeCallback?.finishActionMode()
        // Clears the checked positions after the mode ends, so the next action mode starts with
        // nothing selected.
        mListAdapter.getMDeleteSelectedPos().clear()
    }

    fun showAddGroupDialog(previousGroupName: String?) {
        // The add dialog opens only while the master switch is on and no action mode is active;
        // otherwise the call does nothing.
        if (mListAdapter.getMGroupMasterSwitch() && !mListAdapter.isDeleteActionMode()) {
            GroupDialogUtil.onAddGroupButtonClick(this, null, previousGroupName)
        }
    }

    fun renameGroup(previousGroupName: String?) {
        ClockLog.i("GroupListActivity", "renameGroup()")

        val selectedGroupId: Int
        try {
            // first() throws when nothing is checked; that case is logged and the method returns
            // without opening a dialog.
            selectedGroupId = mListAdapter.getDeleteSelectedIds().first()
        } catch (e: Exception) {
            ClockLog.e("GroupListActivity", "renameGroup(): Exception - $e")
            return
        }

        val context: Context = activityRef ?: return
        // Loads the selected group from the store and opens the rename dialog for it.
        GroupDialogUtil.showGroupAlarmRenameDialog(context, GroupDbRepo.getGroupItemById(context, selectedGroupId), this, previousGroupName)
    }

    fun updateMasterSwitch(isChecked: Boolean) {
        // Passes the new switch state to the adapter and then redraws its rows.
        mListAdapter.setMGroupMasterSwitch(isChecked)
        mListAdapter.notifyDataSetChanged()
    }

    /**
     * Handles keyboard shortcuts and always forwards the event to super afterwards, so default key
     * handling still happens.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.action == KeyEvent.ACTION_UP) {
            if (event.keyCode == KeyEvent.KEYCODE_ENTER) {
                // On Enter key-up, checks the child at index mListAdapter.itemCount - 1; if it has
                // focus, screen event 1820 is logged (only when a screen id is found) and the add
                // dialog opens with any saved text.
                val childView = mGroupListView.getChildAt(mListAdapter.itemCount - 1)
                if (childView?.hasFocus() == true) {
                    ClockUtilsBaseExtended.insertSaLog(CommonUtil.getScreenId(activityRef!!, "192"), "1820")
                    showAddGroupDialog(addRenameEditText)
                }
            }
        } else if (event.action == KeyEvent.ACTION_DOWN) {
            when (event.keyCode) {
                // Ctrl+A selects every group, but only during the action mode.
                KeyEvent.KEYCODE_A -> if (event.isCtrlPressed && mListAdapter.isDeleteActionMode()) {
                    toggleAll(true)
                }

                // Ctrl+D works only during the action mode with at least one group checked, and
                // then goes to confirmDelete.
                KeyEvent.KEYCODE_D -> if (event.isCtrlPressed && mListAdapter.isDeleteActionMode()) {
                    if (!mListAdapter.getDeleteSelectedIds().isEmpty()) {
                        if (mListAdapter.isDeleteActionMode()) {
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
                KeyEvent.KEYCODE_FORWARD_DEL -> if (mListAdapter.isDeleteActionMode()) {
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
        mGroupListBinding.nestedScrollView.seslSetFadingEdgeEnabled(true, !DeviceUtils.isLandscape(this))
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        ClockLog.i("GroupListActivity", "onCreate()")
        // The binding and the casts of its views into the lateinit fields must come first, because
        // everything below reads those fields.
        mGroupListBinding = ActivityGroupListBinding.inflate(layoutInflater)
        setContentViewBindingObject(mGroupListBinding.root)
        activityRef = this
        mGroupListView = mGroupListBinding.groupList
        mGroupListAppBar = mGroupListBinding.groupListAppBar
        mCollapsingToolbarLayout = mGroupListBinding.collapsingToolbar
        mToolbar = mGroupListBinding.toolbar
        mSubAppBar = mGroupListBinding.subAppbarLayout
        mBottomNavigationView = mGroupListBinding.bottomNavigation
        mGroupListBinding.groupListMaxDescription.setText(
            resources?.getQuantityString(
                R.plurals.cant_create_more_than_groups, 6, 6
            )
        )
        val nestedScrollView = mGroupListBinding.nestedScrollView
        mGroupListBinding.seslFloatingToolbarLayout.setNestedScrollView(nestedScrollView)
        nestedScrollView.seslSetFadingEdgeEnabled(true, !DeviceUtils.isLandscape(this))

        // Created once and reused by startDeleteActionMode and by the checked-count updates.
        actionModeCallback = GroupListActionModeCallback(
            activityRef, this, mToolbar,
            this, mGroupListBinding.seslFloatingToolbarLayout,
            mGroupListBinding.groupListAppBar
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
        // The callback and the dispatcher are kept in fields so that onDestroy can unregister the
        // same callback.
        backCallback = OnBackInvokedCallback { finish() }
        val dispatcher = onBackInvokedDispatcher
        backDispatcher = dispatcher
        if (dispatcher != null) {
            dispatcher.registerOnBackInvokedCallback(-2, backCallback!!)
        }

        mListAdapter = GroupListAdapter(this, this)
        mGroupListView.layoutManager = LinearLayoutManager(this)
        mGroupListView.adapter = mListAdapter
        mGroupListView.setHasFixedSize(true)
        mGroupListView.isNestedScrollingEnabled = false
        // The adapter's touch helper is attached to the list.
        val touchHelper = mListAdapter.getMItemTouchHelper()
        touchHelper.attachToRecyclerView(mGroupListView)

        // The divider drawable is inset by group_list_divider_margin on both its left and right
        // edges.
        val dividerMargin = activityRef!!.resources.getDimensionPixelSize(R.dimen.group_list_divider_margin)
        val horizontalDividerDecoration = GroupListDividerItemDecoration(activityRef!!)
        val context: Context? = activityRef
        val dividerDrawable: InsetDrawable? = if (context == null) {
            null
        } else {
            val drawable = context.getDrawable(com.sec.android.app.clockpackage.common.R.drawable.common_list_divider)
            if (DeviceUtils.isRtl()) {
                InsetDrawable(drawable, dividerMargin, 0, dividerMargin, 0)
            } else {
                InsetDrawable(drawable, dividerMargin, 0, dividerMargin, 0)
            }
        }
        // If no context is available, the decoration is added without a drawable.
        if (dividerDrawable != null) {
            horizontalDividerDecoration.setDrawable(dividerDrawable)
        }
        mGroupListView.addItemDecoration(horizontalDividerDecoration)

        // The groups from the store, and the alarms of each group, are handed to the adapter as
        // they change.
        GroupDbRepo.getAllGroupItemsLiveData(this).observe(this, GroupListObserver(GroupListOnLoadFinished(this)))
        viewModel.value.getAlarmsLiveData()?.observe(this, GroupListObserver(GroupListOnLoadFinishedAlarm(this)))

        mSubAppBar.setSubAppBarPressListener(GroupListSubAppBarPressListener(this))
        // Reads the master switch, which defaults to true when unset, writes it straight back and
        // refreshes alarms. The stored value and the scheduled alarms therefore match the adapter
        // on every creation. Example: with no stored value, true is written.
        val masterSwitch = CommonUtil.getStorageContext(activityRef!!)
            .getSharedPreferences("group_alarm_pref", 0)
            .getBoolean("group_master_switch", true)
        mListAdapter.setMGroupMasterSwitch(masterSwitch)
        val activity = activityRef
        if (activity != null) {
            val isChecked = mListAdapter.getMGroupMasterSwitch()
            val prefs = CommonUtil.getStorageContext(activity)
                .getSharedPreferences("group_alarm_pref", 0)
                .edit()
            prefs.putBoolean("group_master_switch", isChecked)
            prefs.apply()
            AlarmManagerUtil.enableNextAlert(activity)
        }
        // The sub app bar switch mirrors the adapter's master switch state.
        mSubAppBar.setChecked(mListAdapter.getMGroupMasterSwitch())
        mSubAppBar.updateView()
    }

    override fun onDestroy() {
        ClockLog.i("GroupListActivity", "onDestroy()")
        // Clears GroupDialogHelper's static dialog state so it does not keep a dialog from this
        // activity after it is gone.
        GroupDialogUtil.mDialog = null
        GroupDialogUtil.mIsDialogShowing = false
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

        mGroupListBinding.groupListAppBar.apply {
            setPadding(paddingLeft, topInset, paddingRight, paddingBottom)
        }

        val navBarHeight = getResources()
                .getDimensionPixelSize(R.dimen.floating_volume_bar_bottom_padding) + bottomInset
        mGroupListBinding.seslFloatingToolbarLayout.apply {
            setPadding(0, topInset, 0, 0)
            setWindowBottomInset(navBarHeight)
        }

        mGroupListBinding.llGroupAlarmListContent
            .setPadding(
                0, 0, 0,
                if (mListAdapter.isDeleteActionMode()) 0 else bottomInset
            )

        mGroupListBinding.floatingBottomContainer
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

        // A tap opens the group's alarms, or checks the group during the action mode; a long
        // press starts the action mode with the group checked.
        ItemClickSupport.addTo(mGroupListView, R.id.group_list).onItemClickListener = { position, view -> onGroupItemClick(position, false) }
        // Long-click handling is installed only when DeviceUtils does not report long click as
        // disabled.
        if (!DeviceUtils.isLongClickDisabled()) {
            ItemClickSupport.addTo(mGroupListView, R.id.group_list).onItemLongClickListener = { position, view -> onGroupItemClick(position, true) }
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
        if (mListAdapter.isDeleteActionMode()) {
            outState.putBoolean("actionMode", true)
            val selectedItems = mListAdapter.getMDeleteSelectedPos()
            outState.putIntArray("actionModeItems", selectedItems.toIntArray())
        } else {
            outState.putBoolean("actionMode", false)
            outState.putIntArray("actionModeItems", null)
        }
        // Dialog visibility comes from GroupDialogHelper's static fields, under the keys read back
        // in onRestoreInstanceState.
        outState.putBoolean("group_rename_group_show", GroupDialogUtil.mRenameDialogShow)
        outState.putBoolean("group_add_group_show", GroupDialogUtil.mAddDialogShow)
        outState.putBoolean("delete_group_dialog_show", GroupDialogUtil.mIsDeleteDialogShowing)
        outState.putBoolean("ungroup_alarm_dialog_show", GroupDialogUtil.mIsUngroupDialogShowing)
        outState.putString("group_add_rename_edit_text", GroupDialogUtil.mChangeDialogText)
    }

    override fun onSupportActionModeFinished(mode: ActionMode) {
        super.onSupportActionModeFinished(mode)
        ClockLog.i("GroupListActivity", "onSupportActionModeFinished()")
        // Clears the selection first, so updateBottomNavigationView sees a checked count of 0 and
        // hides the bottom bar.
        mListAdapter.getMDeleteSelectedPos().clear()
        updateBottomNavigationView()
        val listAdapter = mListAdapter
        // Below the maximum group count, the add item comes back as the last row, mirroring its
        // removal when the mode starts; at the maximum, the max-group spacer is used instead.
        if (!listAdapter.getMIsMaxGroupsCreated()) {
            listAdapter.addAddGroupItem()
            setBottomViewVisibility(View.GONE, View.VISIBLE, 0)
            val itemCount = listAdapter.itemCount
            listAdapter.notifyItemInserted(itemCount - 1)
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
        if (!listAdapter.getMIsMaxGroupsCreated()) {
            listAdapter.removeAddGroupItem()
            // During the action mode, the spacer height also includes the floating bottom layout's
            // current height, so the last rows stay visible above it.
            val bottomBarHeight = mGroupListBinding.floatingBottomContainer.height
            setBottomViewVisibility(View.GONE, View.VISIBLE, bottomBarHeight)
            val itemCount = listAdapter.itemCount
            listAdapter.notifyItemRemoved(itemCount)
        } else {
            val bottomBarHeight = mGroupListBinding.floatingBottomContainer.height
            setBottomViewVisibility(View.VISIBLE, View.GONE, bottomBarHeight)
        }
        // The sub app bar is dimmed to 0.4 alpha and disabled while items are being selected.
        mSubAppBar.alpha = 0.4f
        mSubAppBar.isEnabled = false
        initBottomNavigationView()
        actionModeCallback!!.onItemSelectionChanged(mListAdapter.getDeleteSelectedCount())
    }

    /**
     * The first argument is the visibility of maxGroupBottomSpace and the second that of
     * bottomSpace. The height goes to whichever of them the first argument selects: margin plus
     * alarm_list_bottom_navigation_view_height, or margin alone when resources are null. Example:
     * margin 0 and a 56 px dimension give 56 px.
     */
    fun setBottomViewVisibility(visible: Int, gone: Int, margin: Int) {
        mGroupListBinding.dummy.visibility = visible
        mGroupListBinding.dummyMiddle.visibility = gone

        val targetView = if (visible == View.VISIBLE) {
            mGroupListBinding.dummy
        } else {
            mGroupListBinding.dummyMiddle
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

        mBottomNavigationView.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.rename -> renameGroup(null)
                R.id.ungroup -> GroupDialogUtil.showUngroupDialog(activityRef!!, this)
                R.id.delete -> confirmDelete()
            }
            true
        }
    }

    override fun updateBottomNavigationView() {
        // The floating bottom layout shows whenever any group is checked. The navigation view
        // animates only when its visibility actually has to change, so repeated calls do not
        // restart the animation.
        val checkedCount = mListAdapter.getDeleteSelectedCount()
        // Rename takes one group, ungroup only groups that hold alarms, delete any selection.
        mBottomNavigationView.findViewById<View>(R.id.rename)?.visibility = if (checkedCount == 1) View.VISIBLE else View.GONE
        mBottomNavigationView.findViewById<View>(R.id.ungroup)?.visibility =
            if (checkedCount > 0 && !mListAdapter.getHasGroupWith0Alarms()) View.VISIBLE else View.GONE
        mBottomNavigationView.findViewById<View>(R.id.delete)?.visibility = if (checkedCount > 0) View.VISIBLE else View.GONE
        if (checkedCount > 0) {
            ClockLog.d("GroupListActivity", "onShowBottomNavigationView()")
            mGroupListBinding.floatingBottomContainer.setVisibility(View.VISIBLE)
            if (mBottomNavigationView.getVisibility() != View.VISIBLE) {
                GroupAlarmUtil.animateBottomNavigation(mBottomNavigationView, activityRef, true)
            }
        } else {
            ClockLog.d("GroupListActivity", "onHideBottomNavigationView()")
            mGroupListBinding.floatingBottomContainer.setVisibility(View.GONE)
            if (mBottomNavigationView.getVisibility() != View.GONE) {
                GroupAlarmUtil.animateBottomNavigation(mBottomNavigationView, activityRef, false)
            }
        }
    }

    fun startDeleteActionMode() {
        ClockLog.i("GroupListActivity", "startDeleteActionMode()")
        // Uses the shared callback, so onSupportActionModeStarted runs and hides the add item.
        startSupportActionMode(actionModeCallback!!)
        mCollapsingToolbarLayout.isTitleEnabled = true
        if (appBarOffsetListener == null) {
            val listener = GroupListAppBarOffsetListener(this)
            appBarOffsetListener = listener
            mGroupListAppBar.addOnOffsetChangedListener(listener)
        }
    }

    /**
     * Marks every item checked or unchecked in the adapter. Bound view holders are updated
     * directly, and positions without a holder go to mListAdapter.notifyItemChanged. Then the count
     * and the bottom bar are refreshed.
     */
    fun toggleAll(isChecked: Boolean) {
        ClockLog.d("GroupListActivity", "toggleAll()")
        actionModeCallback?.setSelectAllCheckBox(isChecked)
        mListAdapter.toggleAll(isChecked)
        val itemCount = mListAdapter.itemCount
        for (i in 0 until itemCount) {
            val holder = mGroupListView.findViewHolderForAdapterPosition(i)
            if (holder != null) {
                if (holder is GroupViewHolder) {
                    holder.setChecked(isChecked)
                }
            } else {
                mListAdapter.notifyItemChanged(i)
            }
        }
        actionModeCallback!!.onItemSelectionChanged(mListAdapter.getDeleteSelectedCount())
        updateBottomNavigationView()
    }

    fun ungroup() {
        ClockLog.i("GroupListActivity", "ungroup()")
        // The AlarmGroup objects of the checked ids are collected from groupList in checked-id
        // order, taking the first match per id. Ids not found in groupList are skipped.
        val ungroupedIds = mListAdapter.getDeleteSelectedIds()
        val groupListCopy = ArrayList<GroupItemEntity>()
        for (id in ungroupedIds) {
            for (group in groupList) {
                if (group.id == id) {
                    groupListCopy.add(group)
                    break
                }
            }
        }
        // Re-sorts the collected groups and releases their alarms, then deletes each group.
        mListAdapter.setMUngroupedAlarmCount(0)
        refreshGroupList(groupListCopy, false)
        for (id in ungroupedIds) {
            GroupDbRepo.deleteGroupItem(activityRef!!, id)
        }
    }

    /**
     * Sorts the given list in place by two keys, then releases each group's alarms in that
     * order. Example: if groups B and A sort to A, B, A's alarms come before B's. The next alert
     * is scheduled again when the activity is set.
     */
    fun refreshGroupList(sortedGroupList: ArrayList<GroupItemEntity>, isView: Boolean) {
        sortedGroupList.sortWith(compareBy({ SortGroupListSortOrderProperty.INSTANCE.get(it) as Int }, { SortGroupListIdProperty.INSTANCE.get(it) as Int }))
        val newAlarmList = ArrayList<AlarmItem>()
        for (group in sortedGroupList) {
            newAlarmList.addAll(mListAdapter.ungroupItem(group.id))
        }
        mListAdapter.updateAllAlarms(newAlarmList, isView)
        val activity = activityRef
        if (activity != null) {
            AlarmManagerUtil.enableNextAlert(activity)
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
        CommonUtil.applyMargins(this, mGroupListBinding.nestedScrollView)
        CommonUtil.applyMargins(this, mGroupListBinding.seslFloatingToolbarLayout)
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
    override fun onPositiveAction(groupAlarmId: Int, dialogType: GroupDialogUtil.DialogType) {
        when (dialogType.ordinal) {
            1 -> ungroup()
            2 -> deleteGroup()
        }
        finishDeleteActionMode()
    }

    /** The store's groups, in their order (GroupListOnLoadFinished). */
    internal fun onLoadFinished(groups: List<GroupItemEntity>) {
        groupList = ArrayList(groups)
        mListAdapter.setData(groups)
        mListAdapter.notifyDataSetChanged()
    }

    /** The store's alarms changed (GroupListOnLoadFinishedAlarm): each group's alarms again. */
    internal fun onLoadFinishedAlarm(alarms: List<AlarmItem>) {
        mListAdapter.setGroupAlarmListData(HashMap(viewModel.value.groupAlarmListData))
        mListAdapter.notifyDataSetChanged()
    }

    /** A tap on a group row opens its alarms, or checks it during the action mode; a long press starts that mode. */
    private fun onGroupItemClick(position: Int, isLongClick: Boolean): Boolean {
        val holder = mGroupListView.findViewHolderForAdapterPosition(position) as? GroupViewHolder ?: return false
        if (!mListAdapter.isDeleteActionMode()) {
            if (!isLongClick) {
                GroupAlarmUtil.startGroupAlarmActivity(this, groupList[position].id)
                return true
            }
            startDeleteActionMode()
        }
        toggleItem(this, position, holder)
        return true
    }

    // GroupListListener: a group row's context menu acts on that row, which the adapter has checked.
    override fun onRenameItemContextMenu() = renameGroup(null)

    override fun onUngroupItemContextMenu() = GroupDialogUtil.showUngroupDialog(this, this)

    override fun onDeleteItemContextMenu() = confirmDelete()

    override fun onSetAccessibilityActions(position: Int) {}

    override fun collapseAppbarOnDragged() = mGroupListAppBar.setExpanded(false)

    // GroupListActionModeListener
    override fun setAdapterDeleteActionMode(isDeleteMode: Boolean) {
        mListAdapter.setDeleteActionMode(isDeleteMode)
        mListAdapter.notifyDataSetChanged()
    }

    override fun updateToolbar(selectionTitle: String?) {
        mCollapsingToolbarLayout.title = selectionTitle
    }

    override fun toggleAllItem(check: Boolean) = toggleAll(check)

    companion object {

        /**
         * Flips the checked state at the position and shows the adapter's resulting state on the
         * holder. It then updates the count, and the select-all box follows whether every item is
         * now checked. Example: with 3 groups and 2 checked, toggling the third turns select-all
         * on.
         */
        @JvmStatic
        fun toggleItem(activity: GroupListActivity, position: Int, rh: GroupViewHolder) {
            rh.setChecked(activity.mListAdapter.toggleItem(position))
            ClockLog.d("GroupListActivity", "toggleItem : ${activity.mListAdapter.getMDeleteSelectedPos()}")
            activity.actionModeCallback!!.onItemSelectionChanged(activity.mListAdapter.getDeleteSelectedCount())
            if (activity.mListAdapter.isDeleteSelectedAll()) {
                activity.actionModeCallback!!.setSelectAllCheckBox(true)
                return
            }
            activity.actionModeCallback!!.setSelectAllCheckBox(false)
        }
    }
}
