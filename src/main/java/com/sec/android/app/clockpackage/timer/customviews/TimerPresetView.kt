/*
 * Shows timer presets in a RecyclerView and runs a selection action mode over them, with a bottom
 * navigation bar that offers edit and delete. Call setupList first: it builds the adapter and the
 * PresetActionModeCallback, and most other methods do nothing until those exist. setPresets swaps
 * in new data and then tries any pending selection by id, posting it to the main looper.
 * startActionMode picks a starting position, opens the support action mode and checks that item.
 * updateActionMode fits the bottom bar to the number of checked items and reports to the activity
 * through ActionModeListener.
 */
package com.sec.android.app.clockpackage.timer.customviews

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.common.callback.ActionModeListener
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ActivityUtils
import com.sec.android.app.clockpackage.common.util.DeviceFeatures
import com.sec.android.app.clockpackage.R
import java.util.ArrayList
import com.sec.android.app.clockpackage.timer.callback.TimerPresetViewListener
import com.sec.android.app.clockpackage.timer.model.TimerData
import com.sec.android.app.clockpackage.timer.model.TimerPresetItem
import androidx.recyclerview.widget.G2
import androidx.recyclerview.widget.H2
import androidx.recyclerview.widget.P0
import androidx.recyclerview.widget.P1
import androidx.recyclerview.widget.X1
import androidx.recyclerview.widget.b2

class TimerPresetView(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    /**
     * This is always true, so startActionMode never returns at this check.
     */
    private val canShowActionMode = true
    private var presets = ArrayList<TimerPresetItem>()
    private val adapterCallback = TimerPresetViewAdapterListener(this)
    private val activity: Activity?
    private var recyclerView: RecyclerView? = null
    private var adapter: TimerPresetAdapter? = null
    private var actionModeHelper: PresetActionModeCallback? = null
    private var isSelectMode = false
    private var bottomNav: BottomNavigationView? = null
    private var toolbar: Toolbar? = null
    private var listener: TimerPresetViewListener? = null
    /**
     * Holds -1 when nothing is selected. startActionMode sets it only to a real position, and
     * finishActionModeIfActive resets it.
     */
    var mLastSelectedPosition = DEFAULT_POSITION
    /**
     * Holds a preset id that waits to be selected until the adapter contains it; -1 means there is
     * none.
     */
    var pendingPresetId = -1L

    companion object {
        private const val DEFAULT_POSITION = -1

        // Bit 1 of flags resets the position to -1, bit 2 is passed on to the action mode helper.
        @JvmStatic
        fun startActionMode(view: TimerPresetView, position: Int, flags: Int) {
            var calculatedPos = if ((flags and 1) != 0) -1 else position
            val isExternalStart = (flags and 2) != 0
            if (view.canShowActionMode) {
                val helper = view.actionModeHelper
                // Nothing happens if an action mode is already running, if isSelectMode is set, if
                // the activity is missing or is not an AppCompatActivity, or if setupList has not
                // yet created a helper.
                if (helper == null || !helper.isInActionMode) {
                    val currentActivity = view.activity
                    if (currentActivity != null && !view.isSelectMode) {
                        if (currentActivity is AppCompatActivity && helper != null) {
                            helper.isExternalStart = isExternalStart

                            // A preset id of 42 at row 3 gives position 3. With no selected id and
                            // a single item, the position is 0. In every other case it stays -1
                            // and no item is checked.
                            if (calculatedPos == -1) {
                                if (view.selectedPresetId > 0) {
                                    calculatedPos = view.positionOfId(view.selectedPresetId)
                                } else if ((view.adapter?.itemCount ?: 0) == 1) {
                                    calculatedPos = 0
                                }
                            }

                            if (calculatedPos != -1) {
                                view.mLastSelectedPosition = calculatedPos
                            }

                            view.actionModeHelper?.let { current ->
                                val adapter = current.adapter
                                // The item is checked only after the action mode has started, so
                                // refreshActionMode sees that checked state.
                                currentActivity.startSupportActionMode(helper)
                                current.recyclerView?.P1 = true

                                if (calculatedPos != -1) {
                                    adapter?.checkItem(calculatedPos)
                                } else if ((adapter?.itemCount ?: 0) == 1) {
                                    adapter?.checkItem(0)
                                    adapter?.notifyDataSetChanged()
                                }
                                current.refreshActionMode()
                            }
                        }
                    }
                }
            }
        }
    }

    init {
        // Touches ClockUtils so that its static state is initialised.
        ClockUtils.popupPosition
        // When this is null, setupList creates no action mode helper and startActionMode returns
        // early.
        activity = ActivityUtils.getActivity(context)
    }

    private fun setupBottomNavClickListeners(bottomNavigationView: BottomNavigationView) {
        bottomNavigationView.setOnItemSelectedListener(IndexedListener(this, 16))
    }

    fun postPendingSelection() {
        // The id is cleared before the post, so a later call, such as another setPresets, does not
        // post the same selection twice.
        if (pendingPresetId != -1L && positionOfId(pendingPresetId) != -1) {
            val pendingId = pendingPresetId
            pendingPresetId = -1L
            // The selection is posted rather than applied at once, so it runs on a later main-loop
            // turn, after setPresets has notified the adapter.
            Handler(Looper.getMainLooper()).post(PresetSelectRunnable(this, 0, pendingId))
        }
    }

    fun finishActionModeIfActive() {
        val helper = actionModeHelper
        if (helper != null && helper.isInActionMode) {
            // The position is reset before the action mode finishes.
            mLastSelectedPosition = DEFAULT_POSITION
            helper.actionMode?.finish()
        }
    }

    /**
     * Scans stable item ids in order. For example, ids [5, 9, 12] and id 9 return 1. An unknown id
     * or a missing adapter returns -1.
     */
    fun positionOfId(id: Long): Int {
        val count = (adapter?.itemCount) ?: 0
        for (i in 0 until count) {
            if (adapter?.getItemId(i) == id) {
                return i
            }
        }
        return DEFAULT_POSITION
    }

    fun setupList(isRtl: Boolean) {
        // The parameter is stored as isSelectMode, and a true value makes startActionMode do
        // nothing.
        isSelectMode = isRtl
        recyclerView = findViewById(R.id.timer_preset_list)

        // The adapter holds the same list reference as presets, and setPresets later replaces
        // both.
        adapter = TimerPresetAdapter(presets, activity, adapterCallback, recyclerView, isSelectMode)
        recyclerView?.adapter = adapter

        recyclerView?.let { rv ->
            activity?.let { act ->
                actionModeHelper = PresetActionModeCallback(act, rv, adapter, this)
                adapter?.itemTouchHelper?.attachToRecyclerView(recyclerView)
                rv.setLayoutManager(RecyclerLayoutManager(act))
                rv.b2 = false
                rv.G2 = false
                rv.H2 = true
                rv.P0()
                // A second PresetListCallback, separate from adapterCallback, is set only when
                // DeviceFeatures.isSupported() returns false.
                if (!DeviceFeatures.isSupported()) {
                    rv.X1 = TimerPresetViewAdapterListener(this)
                }
            }
        }
    }

    fun updateActionMode(itemCount: Int) {
        // With zero checked items, the bar is hidden and no selection is reported, and the menu is
        // left untouched.
        if (itemCount == 0) {
            bottomNav?.visibility = View.GONE
            (activity as? ActionModeListener)?.onNoItemSelected()
            return
        }

        if (bottomNav == null) {
            // The bar is looked up lazily, first from the listener and then from the activity. A
            // click listener is attached only if a bar is found.
            bottomNav = listener?.getBottomNavigationView() ?: (activity as? ActionModeListener)?.getBottomNavigationView()
            bottomNav?.let { setupBottomNavClickListeners(it) }
        }

        bottomNav?.let { bv ->
            if (bv.visibility != View.VISIBLE) bv.visibility = View.VISIBLE
            val menu = bv.menu
            val editItem = menu.findItem(R.id.edit)
            val deleteItem = menu.findItem(R.id.delete)

            // With 4 presets, 4 checked items give delete_all and 3 give delete.
            val deleteTitle = resources.getString(if (itemCount == presets.size) R.string.delete_all else R.string.delete)
            // Each menu property is written only when it differs from the wanted value.
            if (deleteItem?.title?.toString() != deleteTitle) {
                if (deleteItem != null) deleteItem.title = deleteTitle
            }

            if (deleteItem != null) {
                if (!deleteItem.isVisible) deleteItem.isVisible = true
                if (!deleteItem.isEnabled) deleteItem.isEnabled = true
            }

            if (editItem != null) {
                // Edit is shown and enabled only when exactly one item is checked.
                val visible = itemCount == 1
                if (editItem.isVisible != visible) editItem.isVisible = visible
                if (editItem.isEnabled != visible) editItem.isEnabled = visible
            }
        }
        (activity as? ActionModeListener)?.onItemsSelected()
    }

    fun postAt(position: Int) {
        recyclerView?.post(IndexedRunnable(position, 7, this))
    }

    fun checkPresets(presetIds: List<Int>) {
        if (presetIds.isNotEmpty()) {
            adapter?.let { ad ->
                val itemCount = ad.itemCount
                for (i in 0 until itemCount) {
                    val currentPreset = ad.getPreset(i)
                    // Matches by preset id rather than position, and only adds checks, never
                    // clearing existing ones.
                    if (currentPreset != null && presetIds.contains(currentPreset.id.toInt())) {
                        ad.checkedItems.put(i, true)
                    }
                }
                ad.notifyDataSetChanged()
                actionModeHelper?.refreshActionMode()
            }
        }
    }

    fun getCheckedPresetIds(): List<Int> {
        val checkedIds = mutableListOf<Int>()
        // Only entries whose value is true are counted, and positions without a preset are
        // skipped.
        adapter?.checkedItems?.let { array ->
            for (i in 0 until array.size()) {
                val position = array.keyAt(i)
                if (array.valueAt(i)) {
                    adapter?.getPreset(position)?.let { preset ->
                        checkedIds.add(preset.id.toInt())
                    }
                }
            }
        }
        return checkedIds
    }

    val presetCount: Int
        get() = presets.size

    @get:JvmName("selectedPresetIdValue")
    @set:JvmName("selectedPresetIdSet")
    var selectedPresetId: Long
        get() = adapter?.selectedPresetId ?: -1L
        set(value) {
            // Setting the current id does nothing. With no adapter the value is dropped, so the
            // getter keeps returning -1.
            if (value != selectedPresetId) {
                adapter?.let {
                    it.selectedPresetId = value
                    it.notifyDataSetChanged()
                }
            }
        }

    fun setPresets(newPresets: ArrayList<TimerPresetItem>) {
        // The list is replaced, not copied, so later changes to the caller's list are visible
        // here.
        presets = newPresets
        adapter?.let {
            it.presets = newPresets
            it.notifyDataSetChanged()
        }
        postPendingSelection()
    }

    override fun onConfigurationChanged(newConfig: Configuration?) {
        actionModeHelper?.let { helper ->
            val reFormatRunnable = helper.reformatRunnable
            val boundView = helper.recyclerView
            // Outside an action mode nothing is scheduled. A second change within 400 ms removes
            // the earlier post and restarts the delay.
            if (helper.isInActionMode) {
                helper.isReformatPending = true
                boundView.removeCallbacks(reFormatRunnable)
                boundView.postDelayed(reFormatRunnable, 400L)
            }
        }
        super.onConfigurationChanged(newConfig)
    }

    fun setBottomNavigationView(view: BottomNavigationView?) {
        // A null bar or the same bar is ignored. A new bar gets the click listener and, during an
        // action mode, an immediate refresh.
        if (view != null && view != bottomNav) {
            bottomNav = view
            setupBottomNavClickListeners(view)
            if (actionModeHelper?.isInActionMode == true) {
                actionModeHelper?.refreshActionMode()
            }
        }
    }

    fun setTimerPresetViewListener(listener: TimerPresetViewListener?) {
        this.listener = listener
    }

    fun setToolbar(toolbar: Toolbar?) {
        this.toolbar = toolbar
    }

    // Members the timer tab and the add-timer dialog call.
    val mContext: Context = context
    var mIsAddTimerDialog = false
    var mShiftPressed = false
    var mBackupHour = 0
    var mBackupMinute = 0
    var mBackupSecond = 0
    val mPresetAdapter: TimerPresetAdapter? get() = adapter
    val mPresetListView: RecyclerView? get() = recyclerView
    val mPresetViewActionMode: PresetActionModeCallback? get() = actionModeHelper
    val mTimerPresetViewListener: TimerPresetViewListener? get() = listener

    val isActionMode: Boolean
        get() = actionModeHelper?.isInActionMode == true

    fun initView(isAddTimerDialog: Boolean) {
        mIsAddTimerDialog = isAddTimerDialog
        if (adapter == null) setupList(false)
        updatePresetListView()
    }

    /** Reads the presets again from the timerlife table. */
    fun updatePresetListView() {
        setPresets(ArrayList(TimerPresetItem.getAllPreset(context.contentResolver, null)))
    }

    fun finishActionMode() = finishActionModeIfActive()

    fun getSelectedPresetId(): Long = selectedPresetId

    fun setSelectedPresetId(id: Long) {
        selectedPresetId = id
    }

    /** Selects the preset whose time is the picker's last input, if any. */
    fun setSelectedPresetId() {
        selectedPresetId = presets.firstOrNull {
            it.hour == TimerData.sInputHour && it.minute == TimerData.sInputMin && it.second == TimerData.sInputSec
        }?.id ?: -1L
    }

    /** Shows the selected preset's time in the picker. */
    fun setPickerTime() {
        val preset = getPresetItemById(selectedPresetId) ?: return
        listener?.onSetPickerTime(preset.hour, preset.minute, preset.second, false)
    }

    fun scrollToPresetId(id: Long) {
        val position = positionOfId(id)
        if (position != DEFAULT_POSITION) recyclerView?.scrollToPosition(position)
    }

    fun getPresetItemById(id: Long): TimerPresetItem? = presets.firstOrNull { it.id == id }

    fun getPresetItemByPosition(position: Int): TimerPresetItem? = presets.getOrNull(position)

    /** The id of another preset with this name and time, -1 when there is none. */
    fun getDuplicatedPresetId(name: String, hour: Int, minute: Int, second: Int): Long =
        presets.firstOrNull { it.name == name && it.hour == hour && it.minute == minute && it.second == second }?.id ?: -1L

    fun setBackupTime(hour: Int, minute: Int, second: Int) {
        mBackupHour = hour
        mBackupMinute = minute
        mBackupSecond = second
    }

    fun setEnabledListView(enabled: Boolean) {
        recyclerView?.isEnabled = enabled
    }

    fun setListViewPadding(orientation: Int, isMultiWindowMode: Boolean) {
        recyclerView?.setPaddingRelative(0, 0, 0, 0)
    }

    fun getPresetLayoutHeight(): Int =
        if (height > 0) height else resources.getDimensionPixelSize(com.sec.android.app.clockpackage.timer.R.dimen.timer_common_preset_list_min_height)

    /** Opens the edit popup for the one checked preset. */
    fun editPreset() {
        val id = getCheckedPresetIds().firstOrNull() ?: return
        finishActionModeIfActive()
        listener?.onCreateModifyPresetPopup(id.toLong())
    }

    fun deletePreset(position: Int) {
        val preset = presets.getOrNull(position) ?: return
        deletePresetIds(listOf(preset.id.toInt()))
    }

    fun deleteCheckedPresets() {
        val ids = getCheckedPresetIds()
        finishActionModeIfActive()
        deletePresetIds(ids)
    }

    private fun deletePresetIds(ids: List<Int>) {
        ids.forEach { TimerPresetItem.deletePresets(context.contentResolver, "id = ?", arrayOf(it.toString())) }
        if (ids.any { it.toLong() == selectedPresetId }) selectedPresetId = -1L
        updatePresetListView()
        listener?.onSetPresetViewVisibility()
    }

    /** Checks every row from one position to the other. */
    fun handleShiftClickSelection(from: Int, to: Int) {
        if (from == DEFAULT_POSITION) return
        for (i in minOf(from, to)..maxOf(from, to)) adapter?.checkedItems?.put(i, true)
        adapter?.notifyDataSetChanged()
        mLastSelectedPosition = to
        actionModeHelper?.refreshActionMode()
    }

    fun startPresetActionMode(position: Int, isLongPressed: Boolean) {
        startActionMode(this, position, 0)
    }

    fun setAccessibilityAction(view: View?, position: Int) {
        val preset = presets.getOrNull(position) ?: return
        view?.contentDescription = "${preset.name} ${preset.time}"
    }
}
