package com.sec.android.app.clockpackage.timer.ui.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.sec.android.app.clockpackage.common.callback.ActionModeListener
import com.sec.android.app.clockpackage.common.callback.AddTimerCallback
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.callback.OnSortOrderChangeListener
import com.sec.android.app.clockpackage.timer.callback.OnTimerNameChangeListener
import com.sec.android.app.clockpackage.timer.customviews.TimerBtnView
import com.sec.android.app.clockpackage.timer.model.TimerData
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.ui.view.ChangeTimerNamePopUp
import com.sec.android.app.clockpackage.timer.ui.view.TimerSortPopup
import com.sec.android.app.clockpackage.timer.util.TimerUtils

/**
 * The timer tab's screen: the picker with its presets and buttons while no timer runs, the list of
 * timers (up to 20) once one does. Start makes a timer of the picker's time; pause, resume and
 * cancel act on the current timer; the menu adds presets, renames, sorts and selects timers, and
 * the selection's bottom bar deletes the selected ones.
 */
abstract class TimerExtendedFragment : Hilt_TimerExtendedFragment(), OnSortOrderChangeListener {
    /** The host's listener for the first timer started and the last one cancelled. */
    var mAppListener: AddTimerCallback? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.timer_fragment, container, false)
        mFragmentView = view
        mAppListener = activity as? AddTimerCallback
        mToolbar = view.findViewById(R.id.toolbar)
        mTimerCarouselScrollHelper = view.findViewById(R.id.timer_carousel_scroll_helper)
        mTimerBtnView = TimerBtnView(view, TimerBtnListener(this))
        initViews()
        initTimerList()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.setSupportActionBar(mToolbar)
        requireActivity().addMenuProvider(TimerMenuProvider(this), viewLifecycleOwner, Lifecycle.State.RESUMED)
        mTimerSortPopUp = TimerSortPopup(requireContext()).apply { setSortOrderChangedListener(this@TimerExtendedFragment) }
        setViewState(false)
    }

    /** The sort popup's choice (1 newest first, 2 oldest first): kept in the timer prefs, applied to the list. */
    override fun onSortOrderChanged(orderType: Int, isFromMenu: Boolean) {
        TimerUtils.setSortOrderType(mContext, orderType)
        mViewModel.setSortType(orderType)
        mTimerSortPopUp?.dismiss()
    }

    /** Starts a new timer of the picker's time (named after the selected preset, if any). */
    fun start() {
        val picker = mPickerView ?: return
        val millis = TimerData.convertMillis(picker.hour, picker.minute, picker.second)
        if (millis == 0L) return
        val context = requireContext()
        if (mViewModel.getTimerCount() >= MAX_TIMER_COUNT) {
            showToast(context, resources.getQuantityString(R.plurals.timer_max, MAX_TIMER_COUNT, MAX_TIMER_COUNT))
            return
        }
        disablePickerEditMode(false)
        val presetId = mPresetView?.getSelectedPresetId() ?: -1L
        val name = if (presetId != -1L) mPresetView?.getPresetItemById(presetId)?.name.orEmpty() else ""
        TimerData.savePreviousInput(picker.hour, picker.minute, picker.second)
        val item = TimerItem(1, millis, System.currentTimeMillis() + millis, millis, name, 0L, mViewModel.getTimerCount() + 1)
        mViewModel.insertTimer(item)
        val id = TimerDbRepo.getInstance().getTimerIdFromUUID(item.mUUID)
        mViewModel.putRemainingTime(id, millis)
        mViewModel.startTimer(millis, name, id)
        TimerFragmentHelper.setLastExecutedTime(context, millis)
        playButtonAnimation(true)
    }

    /** The current timer was paused through the view model: show its paused state. */
    fun pause() {
        setViewState(false)
    }

    /** The current timer was resumed through the view model: show its running state. */
    fun resume() {
        setViewState(false)
    }

    /** Removes the current timer (the list animation removes the others) and shows what is left. */
    fun cancel() {
        if (mViewModel.getTimerCount() == 1 && !isDeleteAnimationPlaying()) {
            mViewModel.deleteTimer(TimerUtils.getCurrentItemID(mContext, mTimerListAdapter, mViewModel.getTimerCount()), requireContext())
        }
        updateTimerWidget("action.timer.widget_PRESET_MODIFIED", false)
        setViewState(false)
    }

    /** Moves between the picker (no timer) and the running timers. */
    fun playButtonAnimation(isStart: Boolean) {
        TimerData.sIsTimerInResetState = !isStart
        startAnimation(false, isStart, false)
    }

    fun showToast(context: Context, text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    /** Opens the add-preset popup with the picker's time. */
    fun addPresetPopup() {
        val popup = mAddPresetPopup ?: return
        if (!popup.isTimerAddPresetPopupListenerInitialized) {
            popup.setTimerAddPresetPopupListener(mTimerAddPresetPopupListener)
        }
        popup.createAddPresetPopup(true, false, -1L)
    }

    fun changeTimerName(timerItem: TimerItem?) {
        val item = timerItem ?: return
        mChangeTimerNamePopUp = ChangeTimerNamePopUp(requireActivity(), item, mTimerAddPresetPopupListener,
            object : OnTimerNameChangeListener {
                override fun onTimerNameChanged(id: Int) {
                    mTimerListAdapter.notifyItemChanged(mTimerListAdapter.getPosByID(id))
                }
            })
        mChangeTimerNamePopUp?.createChangeTimerNamePopUp(false, false)
    }

    /**
     * The selection mode starts (views disabled) or ends. Its bottom bar is the host's, as the
     * preset list's is: while timers are selected, its Delete removes them.
     */
    override fun onSetViewEnabled(enabled: Boolean) {
        super.onSetViewEnabled(enabled)
        if (enabled) return
        mBottomNavigationView = (activity as? ActionModeListener)?.getBottomNavigationView()
        mBottomNavigationView?.setOnItemSelectedListener { item ->
            if (item.itemId == R.id.delete_menu) deleteSelectedTimers()
            item.itemId == R.id.delete_menu
        }
    }

    /** Deletes the selected timers (all of them when each is selected) and ends the selection. */
    fun deleteSelectedTimers() {
        val context = requireContext()
        if (mViewModel.selectedTimerSize == mViewModel.getTimerCount()) {
            mViewModel.deleteAll(context)
        } else {
            val selected = mViewModel.getSelectedTimers()
            val ids = (0 until selected.size()).filter { selected.valueAt(it) }.map { selected.keyAt(it) }
            ids.forEach { mViewModel.deleteTimer(it, context) }
        }
        mActionModeCallBack?.finishActionMode()
        updateTimerWidget("action.timer.widget_PRESET_MODIFIED", false)
        setViewState(false)
    }

    /** The menu's "Edit": the selection mode of the timer list. */
    fun startTimerActionMode() {
        val callback = mActionModeCallBack ?: return
        (activity as? AppCompatActivity)?.startSupportActionMode(callback)
    }

    override fun localIntentReceiver() {
        mLocalIntentReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                when (intent.action) {
                    "com.sec.android.app.clockpackage.timer.NOTIFY_TIMER_PRESET_CHANGED" ->
                        mTimerAddPresetPopupListener.onUpdatePresetView(false)
                    "com.sec.android.app.clockpackage.timer.disable.edit.mode",
                    "com.sec.android.app.clockpackage.timer.picker_edit_mode" -> disablePickerEditMode(false)
                    "com.sec.android.app.clockpackage.timer.update_timer_list",
                    "com.sec.android.app.clockpackage.timer.update_finish_state" -> setViewState(false)
                }
            }
        }
    }

    /** What Bixby is told of the timers: each one's name, state and remaining time. */
    override fun provideLlmContextData(): String {
        val timers = org.json.JSONArray()
        mViewModel.getTimersBasedOnSortOrder()?.forEach {
            timers.put(org.json.JSONObject().put("name", it.mTimerName.orEmpty()).put("state", it.mTimerState)
                .put("remainingMillis", it.mTimerRemainingTime))
        }
        return org.json.JSONObject().put("timers", timers).toString()
    }

    companion object {
        const val MAX_TIMER_COUNT = 20
    }
}
