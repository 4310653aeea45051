package com.sec.android.app.clockpackage.alarm.ui.fragment

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sec.android.app.clockpackage.alarm.callback.BixbyRoutineListener
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.callback.AlarmSortOrderChangeListener
import com.sec.android.app.clockpackage.alarm.databinding.AlarmMainListBinding
import com.sec.android.app.clockpackage.alarm.model.Alarm
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.ui.activity.GroupListActivity
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmListView
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmSortPopup
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtil
import com.sec.android.app.clockpackage.alarm.viewmodel.AlarmMainViewModel
import com.sec.android.app.clockpackage.common.util.Log
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

/**
 * The alarm list screen (also named AlarmFragment): the main list layout with its AlarmListView,
 * filled from the store and refreshed whenever the stored alarms change. Hosts (the widget's alarm
 * list, the routine alarm picker) pass their launch extras as arguments and hand on key events,
 * insets and their action mode's bottom bar.
 */
@AndroidEntryPoint
class AlarmMainFragment : Hilt_AlarmMainFragment(), AlarmSortOrderChangeListener {
    lateinit var mAlarmMainDbRepo: AlarmMainDbRepo
    lateinit var mAlarmSortPopup: AlarmSortPopup
    lateinit var mAlarmListView: AlarmListView

    private var mBinding: AlarmMainListBinding? = null
    private var mInternalReceiver: AlarmFragmentInternalReceiver? = null

    /** The last saved alarm that the internal receiver heard of; refreshAlarmList scrolls to it. */
    var savedAlarmId = 0
    var scrollAgain = false
    var isBedtimeAlarm = false
    private val mAlarmMainViewModel: AlarmMainViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        Log.secD(TAG, "onCreateView()")
        val binding = AlarmMainListBinding.inflate(inflater, container, false)
        mBinding = binding
        mAlarmListView = binding.alarmMainLayout
        arguments?.let { args ->
            mAlarmListView.mListViewData.apply {
                intentAction = args.getString("Action") ?: ""
                isLaunchedFromMultiWidget = args.getBoolean("isLaunchedFromMultiWidget", false)
                widgetID = args.getInt("widgetId", -1)
                alarmLaunchMode = args.getInt("AlarmLaunchMode", 0)
                from = args.getString("from") ?: ""
                coverWidgetType = Alarm.CoverWidgetType.values()[args.getInt("alarm_cover_widget_type", 0)]
            }
        }
        // The routine alarm picker (is_from_routine) lists the alarms with check boxes and hears the selection.
        val routineListener = if (arguments?.containsKey("is_from_routine") == true) activity as? BixbyRoutineListener else null
        mAlarmListView.mListViewData.isFromBixbyRoutine = routineListener != null
        mAlarmListView.mBixbyRoutineListener = routineListener
        // The list's toolbar is the host's app bar, where the list's menu shows.
        (requireActivity() as? AppCompatActivity)?.setSupportActionBar(binding.toolbar)
        mAlarmListView.onCreateView(binding, requireActivity(), true, null)
        routineListener?.let { listener ->
            mAlarmListView.alarmRecyclerView.post {
                mAlarmListView.startDeleteActionMode()
                listener.setUpAlarmListView()
            }
        }
        mAlarmListView.setSortOrderChangedListener(this)
        mAlarmSortPopup.setSortOrderChangedListener(this)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
        // Every change of the stored alarms redraws the list from the store.
        mAlarmMainViewModel.getAlarmsLiveData()?.observe(viewLifecycleOwner) { mAlarmListView.updateAllAlarmListView() }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { observeSpanCount() }
        }
        // The app's own broadcasts: alarms changed elsewhere, a bedtime save, new smart-alarm suggestions, order changes.
        val filter = IntentFilter()
        INTERNAL_ACTIONS.forEach { filter.addAction(it) }
        mInternalReceiver = AlarmFragmentInternalReceiver(this).also {
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(it, filter)
        }
    }

    override fun onDestroyView() {
        mInternalReceiver?.let { LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(it) }
        mInternalReceiver = null
        mAlarmSortPopup.dismiss()
        mBinding = null
        super.onDestroyView()
    }

    fun alarmListHelper(): AlarmListView = mAlarmListView

    /** Redraws the list from the store; a saved alarm (savedAlarmId) is then scrolled to. */
    fun refreshAlarmList() {
        if (mBinding == null) return
        mAlarmListView.updateAllAlarmListView()
        if (savedAlarmId > 0) {
            mAlarmListView.highlightItem("alarm_$savedAlarmId")
            savedAlarmId = 0
        }
    }

    /** Alarms changed elsewhere (a widget, a watch, the bedtime screen): a selection in progress ends. */
    fun onAlarmDeleteModeChanged() {
        if (mBinding == null) return
        mAlarmListView.finishActionMode()
        activity?.invalidateOptionsMenu()
    }

    /** The host's action mode started: its bottom bar runs the actions on the selection. */
    fun onActionModeStarted(bottomNavigationView: BottomNavigationView) {
        mAlarmListView.initBottomNavigationView(bottomNavigationView)
    }

    fun onActionModeFinished() {
        mAlarmListView.removeBottomNavigationView()
        requireActivity().invalidateOptionsMenu()
    }

    fun updateInsets(insets: Insets) {
        mBinding?.alarmList?.let { it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, insets.bottom) }
    }

    /** Ctrl+A selects all and Delete deletes the selection while the selection mode runs. */
    fun dispatchKeyEvent(event: KeyEvent): Boolean {
        val isDeleteMode = mAlarmListView.isDeleteActionMode
        return when (event.action) {
            KeyEvent.ACTION_DOWN -> mAlarmListView.handleActionDownKeyEvent(event.keyCode, event.isCtrlPressed, isDeleteMode) ?: false
            KeyEvent.ACTION_UP -> mAlarmListView.handleActionUpKeyEvent(event.keyCode, isDeleteMode)
            else -> false
        }
    }

    override fun onSortOrderChanged(context: Context, orderType: Int, isFromMenu: Boolean) {
        if (AlarmUtil.getSortOrderType(context) != orderType) {
            AlarmUtil.setSortOrderType(context, orderType)
            mAlarmListView.updateAllAlarmListView()
        }
    }

    private val menuProvider: MenuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.alarm_main_list_menu, menu)
        }

        override fun onPrepareMenu(menu: Menu) {
            val hasAlarms = mAlarmMainDbRepo.getAllAlarms().isNotEmpty()
            // Launch modes 2 and 3 (a widget picking its alarm) hide select and settings.
            val launchMode = mAlarmListView.mListViewData.alarmLaunchMode
            val isProperLaunchMode = launchMode != 2 && launchMode != 3
            for (i in 0 until menu.size()) {
                menu.getItem(i).isVisible = false
            }
            if (mAlarmListView.isDeleteActionMode) return
            menu.findItem(R.id.menu_alarm_add)?.isVisible = true
            menu.findItem(R.id.menu_alarm_select)?.isVisible = hasAlarms && isProperLaunchMode
            menu.findItem(R.id.menu_sort)?.isVisible = hasAlarms
            menu.findItem(R.id.menu_group)?.isVisible = isProperLaunchMode
            menu.findItem(R.id.menu_settings)?.isVisible = isProperLaunchMode
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            when (menuItem.itemId) {
                R.id.menu_alarm_add -> mAlarmListView.startAlarmEdit("alarm_create", -1, mAlarmListView.mListViewData.groupId)
                R.id.menu_alarm_select -> mAlarmListView.startDeleteActionMode()
                R.id.menu_sort -> mBinding?.toolbar?.let { mAlarmSortPopup.show(AlarmUtil.getSortOrderType(requireContext()), it) }
                R.id.menu_group -> startActivity(Intent(requireContext(), GroupListActivity::class.java))
                R.id.menu_settings -> startActivity(
                    Intent("com.samsung.contact.VIEW_CLOCK_SETTING").setPackage("com.sec.android.app.clockpackage")
                )
                else -> return false
            }
            return true
        }
    }

    companion object {
        private const val TAG = "AlarmMainFragment"

        private val INTERNAL_ACTIONS = listOf(
            "com.samsung.sec.android.clockpackage.alarm.NOTIFY_ALARM_DELETE_MODE_CHANGE",
            "com.sec.android.app.clockpackage.alarm.ACTION_ALARM_EDIT_FINISHED_AND_SAVED_ALARM",
            "com.sec.android.app.clockpackage.alarm.TPO_CONTEXT_CHANGED_FOR_SUGGESTIVE_BAR",
            "com.sec.android.app.clockpackage.alarm.PDE_VACATION_SUGGESTION_CHANGED",
            "com.sec.android.app.clockpackage.alarm.ACTION_SAVE_ORDER_CHANGES"
        )

        /** Set when the routine alarm picker's list must be read again on its next resume. */
        @JvmField
        var sNeedToUpdateRoutineList = false
    }
}
