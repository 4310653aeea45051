/*
 * Extends the timer screen fragment with the multi-timer list. It adds broadcast and cover
 * listeners, selection and action mode on the timer RecyclerView, grow and shrink animations for
 * circle items, and handlers for each item's play, pause, restart and dismiss buttons. onCreate
 * builds the global receiver, has the subclass build the local one, registers both, then hooks the
 * cover listener; onDestroy undoes this. Selection lives in the view model's SparseBooleanArray
 * keyed by timer ID, while the adapter works in positions, so handlers convert with getItemId and
 * getPosByID. The current position is kept both in the view model and in static TimerData fields,
 * and several handlers read and write each.
 */
package com.sec.android.app.clockpackage.timer.ui.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.SparseBooleanArray
import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SeslLongPressMultiSelectionListener
import androidx.recyclerview.widget.D1
import androidx.recyclerview.widget.longPressMultiSelectionListener
import androidx.recyclerview.widget.multiSelectedListener
import androidx.recyclerview.widget.SeslMultiSelectedListener

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sec.android.app.clockpackage.common.callback.ActionModeListener
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.Feature
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.PowerController
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StateUtilsBase
import com.sec.android.app.clockpackage.common.viewmodel.ClockTab
import com.sec.android.app.clockpackage.common.viewmodel.CoverManager
import com.sec.android.app.clockpackage.common.viewmodel.RecyclerViewClickEvent
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.callback.OnSnapPositionChangeListener
import com.sec.android.app.clockpackage.timer.callback.TimerTimeViewListener
import com.sec.android.app.clockpackage.timer.model.CarouselLayoutManager
import com.sec.android.app.clockpackage.timer.model.TimerData
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.service.TimerService
import com.sec.android.app.clockpackage.timer.ui.view.CircularPagerIndicator
import com.sec.android.app.clockpackage.timer.ui.view.TimerCircleViewHolder
import com.sec.android.app.clockpackage.timer.ui.view.TimerListActionModeCallback
import com.sec.android.app.clockpackage.timer.ui.view.TimerListAdapter
import com.sec.android.app.clockpackage.timer.ui.view.TimerListItemDecoration
import com.sec.android.app.clockpackage.timer.ui.view.TimerListViewHolder
import com.sec.android.app.clockpackage.timer.ui.view.TimerSortPopup
import com.sec.android.app.clockpackage.timer.util.TimerManager
import com.sec.android.app.clockpackage.timer.util.TimerUtils
import com.sec.android.app.clockpackage.timer.extension.safeContext
import com.sec.android.app.clockpackage.timer.extension.isNotNull
import com.sec.android.app.clockpackage.timer.extension.isNull
import com.sec.android.app.clockpackage.timer.extension.isTrue
import com.sec.android.app.clockpackage.timer.extension.visible

import java.util.ArrayList

/**
 * Subclasses supply localIntentReceiver(), which onCreate calls through initBroadcastReceiver
 * before registering. It must assign mLocalIntentReceiver, because registerReceiver dereferences
 * that field with !!.
 */
abstract class TimerFragmentBaseExtended : TimerCoreFragment() {
    var mTimerCollapsingToolbar: CollapsingToolbarLayout? = null
    var mCircularPagerIndicator: CircularPagerIndicator? = null
    var mBroadcastReceiver: BroadcastReceiver? = null
    var mTimerSortPopUp: TimerSortPopup? = null
    var addTimerFrag: DialogFragment? = null
    var mLocalIntentReceiver: BroadcastReceiver? = null
    var mActionModeCallBack: TimerListActionModeCallback? = null
    /**
     * Adapter positions of the selected timers. setCheckedTimerList fills it from the view model's
     * ID-keyed selection; it stays null until that runs.
     */
    var mCheckedPositions: ArrayList<Int>? = null
    var mAppBarLayout: AppBarLayout? = null
    var mIsSortOrderChanged: Boolean = false
    /**
     * Set to true when a tap in the list switches the view to the circle layout for the tapped
     * timer.
     */
    var isListSwitched: Boolean = false
    /**
     * Starts true; this class only declares it and never changes it.
     */
    var saveIsAppBarExtended: Boolean = true
    private var mCoverManager: CoverManager? = null
    var mTimerCarouselScrollHelper: LinearLayout? = null
    var mBottomNavigationView: BottomNavigationView? = null

    /**
     * Reacts only when the cover closes. If a flip or LED cover is attached and
     * TimerData.sInputMillis is below 5000, it asks PowerController for a partial acquire with
     * this class's tag and 5000. For example, sInputMillis 3000 triggers the call and 8000 does
     * not. An open cover is ignored.
     */
    private val mCoverState: CoverManager.CoverStateListener = object : CoverManager.CoverStateListener {
        override fun onStateChanged(isOpen: Boolean) {
            Log.d(TAG, "onCoverStateChanged() / isOpen = $isOpen")
            if (!isOpen && this@TimerFragmentBaseExtended.mActivity.isNotNull()) {
                val activity = this@TimerFragmentBaseExtended.mActivity!!
                if (StateUtils.isFlipOrLEDCoverAttached(activity) && TimerData.sInputMillis < 5000L) {
                    PowerController().acquirePartial(this@TimerFragmentBaseExtended.mActivity, "TimerFragmentBaseExtended", 5000)
                }
            }
        }
    }

    /**
     * Answers layout questions from the timer time views using this fragment's picker, preset view
     * and flags.
     */
    var mTimerTimeViewListener: TimerTimeViewListener = object : TimerTimeViewListener {
        override fun isCarouselLayoutActive(): Boolean {
            // All three must hold: a tablet, landscape orientation, and the carousel setting in
            // TimerUtils. requireContext throws if the fragment is detached.
            return Feature.isTablet(this@TimerFragmentBaseExtended.getContext()) && StateUtils.isLandscape(this@TimerFragmentBaseExtended.requireContext()) && TimerUtils.isCarousel(this@TimerFragmentBaseExtended.getContext())
        }

        override fun onGetPickerWidth(isColon: Boolean): Int {
            val pickerView = this@TimerFragmentBaseExtended.mPickerView
            // Returns 0 when there is no picker view yet, so callers get a zero width rather than
            // a null.
            return if (pickerView != null) pickerView.getPickerWidth(isColon) else 0
        }

        override fun onGetCircleWidth(): Int {
            return 0
        }

        // A layout counts as scrollable when the height it needs exceeds the height of
        // R.id.timer_scroller. It is false without a context, without a fragment or preset view,
        // or when the preset view holds no presets. In flex mode it can be true only in
        // multi-window mode. Example: layoutHeight 900 and childHeight 800 give true outside flex
        // mode, but false in flex mode without multi-window.
        override fun isParentViewScrollable(): Boolean {
            var isScrollable: Boolean
            if (this@TimerFragmentBaseExtended.mContext.isNull()) {
                return false
            }
            val context = this@TimerFragmentBaseExtended.mContext!!
            val currentOrientation = context.getResources().getConfiguration().orientation
            if (this@TimerFragmentBaseExtended.mFragmentView != null && this@TimerFragmentBaseExtended.mPresetView != null) {
                val presetView = this@TimerFragmentBaseExtended.mPresetView
                // The null test is already ruled out by the outer check, so in effect this branch
                // runs only when presetCount is not 0.
                if (presetView == null || presetView.presetCount != 0) {
                    val fragmentView = this@TimerFragmentBaseExtended.mFragmentView
                    val childHeight = fragmentView!!.findViewById<View>(R.id.timer_scroller).getHeight()
                    val resources = this@TimerFragmentBaseExtended.getResources()
                    // TimerFragmentHelper works out the needed height from the resources, the
                    // preset view and the picker view.
                    val layoutHeight = TimerFragmentHelper.getScrollableLayoutHeight(resources, this@TimerFragmentBaseExtended.mPresetView, this@TimerFragmentBaseExtended.mPickerView)
                    isScrollable = layoutHeight > childHeight
                    Log.d("TimerFragmentBaseExtended", "layoutHeight " + layoutHeight + " && childHeight " + childHeight)
                    Log.d("TimerFragmentBaseExtended", "isParentViewScrollable=$isScrollable")
                } else {
                    isScrollable = false
                }
            } else {
                isScrollable = false
            }
            return (!TimerManager.isInFlexMode || this@TimerFragmentBaseExtended.mIsMultiWindowMode) && isScrollable
        }
    }

    /**
     * Order matters: initBroadcastReceiver must create both receivers before registerReceiver uses
     * them, and the global and local filters go to separate mechanisms.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initBroadcastReceiver()
        val filter = IntentFilter()
        // These actions arrive through the activity's system receiver. The next filter is for
        // in-process LocalBroadcastManager traffic, which mLocalIntentReceiver handles.
        filter.addAction("com.samsung.axt9info.close")
        filter.addAction("com.sec.android.app.clockpackage.timer.TIMER_STARTED_IN_ALERT_INTERNAL")
        filter.addAction("android.intent.action.TIME_SET")
        filter.addAction("com.sec.android.app.clockpackage.timer.close_context_menu")
        filter.addAction("com.sec.android.app.clockpackage.timer.db_preset_added")
        val localIntentFilter = IntentFilter()
        localIntentFilter.addAction("com.sec.android.app.clockpackage.timer.NOTIFY_TIMER_PRESET_CHANGED")
        localIntentFilter.addAction("action_popup_pip_timer")
        localIntentFilter.addAction("com.sec.android.app.clockpackage.timer.disable.edit.mode")
        localIntentFilter.addAction("com.sec.android.app.clockpackage.UPDATE")
        localIntentFilter.addAction("com.sec.android.app.clockpackage.timer.update_timer_list")
        localIntentFilter.addAction("com.sec.android.app.clockpackage.timer.update_finish_state")
        localIntentFilter.addAction("com.sec.android.app.clockpackage.timer.disable.add_preset.edit.mode")
        localIntentFilter.addAction("action.timer.hun.RESTART_ANIMATION")
        localIntentFilter.addAction("com.sec.android.app.clockpackage.timer.picker_edit_mode")
        // Registers nothing when mActivity is null, and onCreate gives no sign of it.
        // unRegisterReceiver likewise skips the unregister calls when there is no activity.
        registerReceiver(filter, localIntentFilter)
        initCoverManager()
    }

    abstract fun localIntentReceiver()

    /**
     * Uses the application context so the listener is not tied to the activity. The listener is
     * set before registerListener, so the first state change already reaches mCoverState.
     * onDestroy clears and unregisters it.
     */
    private fun initCoverManager() {
        val activity = mActivity
        if (activity != null) {
            val context = activity.applicationContext
            mCoverManager = CoverManager(context).setCoverStateListener(mCoverState)
            val coverManager = mCoverManager
            if (coverManager != null) {
                coverManager.registerListener()
            }
        }
    }

    private fun initBroadcastReceiver() {
        // Dispatches by action string. Each branch returns, so exactly one branch runs for a given
        // intent, and unknown actions are only logged.
        mBroadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val action = intent.action
                Log.d("TimerFragmentBaseExtended", "action received: $action")

                if ("com.samsung.axt9info.close" == action) {
                    disablePickerEditMode(false)
                    return
                } else if ("com.sec.android.app.clockpackage.timer.TIMER_STARTED_IN_ALERT_INTERNAL" == action) {
                    if (mActionModeCallBack?.isActionMode.isTrue()) {
                        mTimerListRecyclerView?.postDelayed({
                            mActionModeCallBack?.finishActionMode()
                            // mActionModeCallBack!! throws if the callback was cleared before the
                            // delayed block runs.
                            TimerFragmentBaseHelper.setTitleText(mContext, mViewModel, mTitle, mActionModeCallBack!!)
                        }, 400L)
                        return
                    }
                } else if ("android.intent.action.TIME_SET" == action) {
                    // Rebinds every row after a clock change, because the displayed times depend
                    // on the system time.
                    mTimerListAdapter.notifyDataSetChanged()
                    return
                } else if ("com.sec.android.app.clockpackage.timer.close_context_menu" == action) {
                    // The context menu is closed only while the fragment is added and the timer
                    // tab is current; otherwise the action is ignored.
                    if (isAdded && ClockTab.isTimerTab()) {
                        val activity = mActivity
                        if (activity != null) {
                            activity.closeContextMenu()
                            return
                        }
                        return
                    }
                    return
                } else if ("com.sec.android.app.clockpackage.timer.db_preset_added" == action) {
                    // Passing true makes the preset view refresh after a preset is added to the
                    // database.
                    mTimerAddPresetPopupListener.onUpdatePresetView(true)
                    return
                }
                return
            }
        }
        // Called here so the subclass builds mLocalIntentReceiver right after the global receiver
        // and before onCreate registers both.
        localIntentReceiver()
    }

    override fun onDestroy() {
        // The listener is detached before unregistering, so no cover event reaches the fragment
        // while it is being destroyed.
        val coverManager = mCoverManager
        if (coverManager != null) {
            coverManager.setCoverStateListener(null)
            coverManager.unregisterListener()
        }
        unRegisterReceiver()
        mCoverManager = null
        super.onDestroy()
    }

    /**
     * Both fields are nulled even when there is no activity to unregister from, so a second call
     * does nothing.
     */
    private fun unRegisterReceiver() {
        if (mBroadcastReceiver != null) {
            val activity = this.mActivity
            if (activity != null) {
                activity.unregisterReceiver(mBroadcastReceiver)
            }
        }
        if (mLocalIntentReceiver != null) {
            val activity = this.mActivity
            if (activity != null) {
                // Must use the application context, as registerReceiver did;
                // LocalBroadcastManager.getInstance returns the same instance for it.
                LocalBroadcastManager.getInstance(activity.applicationContext).unregisterReceiver(mLocalIntentReceiver!!)
            }
        }
        mLocalIntentReceiver = null
        mBroadcastReceiver = null
    }

    /**
     * Registers the global receiver on the activity and the local one on the app-wide
     * LocalBroadcastManager. It is called only from onCreate, after both receivers exist.
     */
    private fun registerReceiver(broadcastIntentFilter: IntentFilter, localIntentFilter: IntentFilter) {
        val activity = this.mActivity
        if (activity != null) {
            // Not exported, so other apps cannot deliver these actions to this receiver.
            activity.registerReceiver(mBroadcastReceiver, broadcastIntentFilter, Context.RECEIVER_NOT_EXPORTED)
            // Local broadcasts stay in this process, so no export flag is involved here.
            LocalBroadcastManager.getInstance(activity.applicationContext).registerReceiver(mLocalIntentReceiver!!, localIntentFilter)
        }
    }

    /**
     * Resets the timer screen when it is restored from the heads-up notification. It
     * re-initializes the picker, ends the preset action mode, leaves picker edit mode, refreshes
     * the bottom navigation icons during list action mode, and finally sets the button row with
     * false and 1. Each step is skipped when its view is missing.
     */
    fun restartFromHUN() {
        if (this.mPickerView != null) {
            this.mPickerView!!.initTimePickerView()
        }
        if (this.mPresetView != null && this.mPresetView!!.isActionMode) {
            this.mPresetView!!.finishActionMode()
        }
        if (this.mPickerView != null && this.mPickerView!!.isEditMode) {
            this.mPickerView!!.setEditMode(false, false)
        }
        if (mActionModeCallBack != null && mActionModeCallBack!!.isActionMode) {
            TimerFragmentBaseHelper.updateBottomNavigationIcons(mContext!!, mViewModel, mBottomNavigationView)
        }
        TimerFragmentHelper.setButtonViewState(false, 1, this.mTimerBtnView, this.mPickerView, this.mPresetView)
    }

    /**
     * Timer count decides the path. With timers, it opens the add dialog while fewer than 20 exist
     * and shows a toast at 20 or more; for example, 19 opens the dialog and 20 shows the toast.
     * With no timers, the inline picker enters edit mode and shows the soft keyboard.
     */
    fun actionPickerEditMode() {
        if (mViewModel.getTimerCount() > 0) {
            if (mViewModel.getTimerCount() < 20) {
                showTimerPickerDialog()
                return
            } else {
                // The plural resource is given 20 both as the quantity and as its format argument,
                // matching the limit checked above.
                ClockUtils.showToast(mContext!!, String.format(safeContext(mContext).getResources().getQuantityString(R.plurals.timer_max, 20, 20)), 1)
                return
            }
        }
        val pickerView = this.mPickerView
        if (pickerView != null) {
            pickerView.setEditMode(true, false)
            pickerView.showSoftInput()
        }
    }

    /**
     * Must run before any selection handler fires, because those handlers dereference
     * mActionModeCallBack with !!. If the RecyclerView is still null, the callback is not created.
     */
    fun attachTimerListActionModeCallback() {
        val recyclerView = this.mTimerListRecyclerView
        if (recyclerView != null) {
            this.mActionModeCallBack = TimerListActionModeCallback(requireActivity(), requireActivity().getApplicationContext(), recyclerView, this.mTimerListAdapter, this, mViewModel)
        }
    }

    /**
     * Installs the handler for long-press drag selection. onItemSelected runs for each item the
     * drag passes over; when the drag ends, only the bottom navigation is shown or hidden again.
     */
    fun setSeslLongPressMultiSelectListener() {
        if (this.mTimerListRecyclerView != null) {
            val recyclerView = this.mTimerListRecyclerView
            val multiSelectListener = object : SeslLongPressMultiSelectionListener {
                override fun onItemSelected(recyclerView: RecyclerView, child: View, position: Int, id: Long) {
                    // Each swept item goes through setChecked. The action bar count, bottom
                    // navigation and icons are refreshed, and all rows are rebound to show their
                    // checked state.
                    this@TimerFragmentBaseExtended.mTimerListAdapter.setChecked(position)
                    this@TimerFragmentBaseExtended.mActionModeCallBack!!.updateSelectModeActionBar()
                    this@TimerFragmentBaseExtended.mTimerListRecyclerView!!.setSoundEffectsEnabled(true)
                    this@TimerFragmentBaseExtended.showHideBottomNavigationView()
                    TimerFragmentBaseHelper.updateBottomNavigationIcons(this@TimerFragmentBaseExtended.mContext!!, this@TimerFragmentBaseExtended.mViewModel, this@TimerFragmentBaseExtended.mBottomNavigationView)
                    this@TimerFragmentBaseExtended.mTimerListAdapter.notifyDataSetChanged()
                }

                override fun onLongPressMultiSelectionEnded(endX: Int, endY: Int) {
                    this@TimerFragmentBaseExtended.showHideBottomNavigationView()
                }

                override fun onLongPressMultiSelectionStarted(startX: Int, startY: Int) {
                }
            }
            recyclerView!!.longPressMultiSelectionListener = multiSelectListener
        }
    }

    /**
     * Plays the grow-in animation for a newly shown circle item. The timer-added flag is cleared
     * first unless TimerUtils.startFromBixbyScroll is set. Alpha is forced to 1 so the item is
     * visible even when no animation runs.
     */
    fun addItemAnimation(itemView: View) {
        if (!TimerUtils.startFromBixbyScroll) {
            mViewModel.setTimerAdded(false)
        }
        itemView.setAlpha(1.0f)
        // The animation runs only outside the carousel layout and outside list view. It is also
        // skipped in flex mode when Feature.isTopProjet() is true, and when animations are
        // unsupported.
        if (this.mTimerListRecyclerView!!.getLayoutManager() !is CarouselLayoutManager && !TimerUtils.isListVisible(mContext) && (!TimerManager.isInFlexMode || !Feature.isTopProjet()) && StateUtilsBase.isAnimationSupported(mContext!!) && this.mTimerListRecyclerView != null) {
            // Posted so the item is attached and has a view holder by the time the animation is
            // built. The holder is cast to TimerCircleViewHolder, which holds only in the circle
            // layout.
            this.mTimerListRecyclerView!!.post {
                val recyclerView = mTimerListRecyclerView
                if (recyclerView != null) {
                    val viewHolder = recyclerView.getChildViewHolder(itemView)
                    if (viewHolder != null) {
                        mTimerListRecyclerView?.visible()
                        val addCircleAnimation = mTimerAnimationViewHelper?.startCircleViewAnimation(viewHolder as TimerCircleViewHolder, true)
                        addCircleAnimation?.start()
                    }
                }
            }
        }
    }

    /**
     * Deletes the current timer. When nothing is already animating and circle-view animation
     * applies, it deletes after a shrink animation of the item at deletePos; otherwise it deletes
     * at once. A call made while a delete animation is playing is ignored.
     */
    fun deleteItemAnimation(deletePos: Int) {
        var setCircleScale: AnimatorSet? = null
        if (!isDeleteAnimationPlaying()) {
            if (!TimerUtils.isListVisible(mContext) && (!TimerManager.isInFlexMode || !Feature.isTopProjet()) && StateUtilsBase.isAnimationSupported(mContext!!)) {
                // The RecyclerView's item animator is saved and removed, so the default remove
                // animation does not run on top of the shrink. It is restored when the shrink ends
                // or is cancelled.
                val originalAnimator = if (this.mTimerListRecyclerView != null) {
                    this.mTimerListRecyclerView!!.getItemAnimator()
                } else {
                    null
                }
                if (this.mTimerListRecyclerView != null) {
                    this.mTimerListRecyclerView!!.setItemAnimator(null)
                }
                val viewHolder = if (this.mTimerListRecyclerView != null) {
                    this.mTimerListRecyclerView!!.findViewHolderForAdapterPosition(deletePos)
                } else {
                    null
                }
                if (viewHolder != null) {
                    if (this.mTimerAnimationViewHelper != null) {
                        // startCircleViewAnimation with false builds the shrink set; it can be
                        // null, in which case the timer is not deleted here.
                        setCircleScale = this.mTimerAnimationViewHelper!!.startCircleViewAnimation(viewHolder as TimerCircleViewHolder, false)
                    }
                    if (setCircleScale != null) {
                        setCircleScale.addListener(object : Animator.AnimatorListener {
                            override fun onAnimationRepeat(animation: Animator) {
                            }

                            override fun onAnimationStart(animation: Animator) {
                                // While this flag is set, further deleteItemAnimation calls return
                                // without doing anything; onAnimationEnd clears it.
                                this@TimerFragmentBaseExtended.setDeleteAnimationPlaying(true)
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                // The delete runs only when the view model, adapter and context
                                // are all non-null. The widget update and the reset steps below
                                // run either way.
                                val requiredFields = arrayOf<Any?>(this@TimerFragmentBaseExtended.mViewModel, this@TimerFragmentBaseExtended.mTimerListAdapter, this@TimerFragmentBaseExtended.mContext)
                                val fragment = this@TimerFragmentBaseExtended
                                if (requiredFields.all { it != null }) {
                                    fragment.mViewModel.setItemPos(TimerData.sTimerCurrentPos)
                                    // With a single timer left, the views are cleared first so the
                                    // last circle does not remain on screen after the delete.
                                    if (fragment.mTimerRepo != null && fragment.mTimerRepo!!.timerCount == 1) {
                                        fragment.mTimerListRecyclerView!!.removeAllViewsInLayout()
                                    }
                                    // The ID of the current item comes from TimerUtils using the
                                    // adapter and the count before deletion. When the count
                                    // reaches 0, the start flag in TimerData is reset and the
                                    // picker and button layout return to the no-timer state.
                                    fragment.mViewModel.deleteTimer(TimerUtils.getCurrentItemID(fragment.mContext, fragment.mTimerListAdapter, fragment.mViewModel.getTimerCount()), fragment.mContext!!)
                                    if (fragment.mViewModel.getTimerCount() == 0) {
                                        TimerData.sIsStartedFromCTS = false
                                        fragment.mPickerView?.resumeView()
                                        fragment.mTimerBtnView?.updateLayout()
                                    }
                                }
                                TimerUtils.updateTimerWidget("action.timer.widget_PRESET_MODIFIED", false, this@TimerFragmentBaseExtended.mActivity)
                                this@TimerFragmentBaseExtended.mTimerBtnView?.getCancelBtn()?.isEnabled = true
                                this@TimerFragmentBaseExtended.setDeleteAnimationPlaying(false)
                                // Restores the item's circle scales after the shrink, because the
                                // view holder can be reused for another timer.
                                this@TimerFragmentBaseExtended.mTimerAnimationViewHelper?.resetCircleViewScales(viewHolder as TimerCircleViewHolder)
                                this@TimerFragmentBaseExtended.mTimerListRecyclerView?.setItemAnimator(originalAnimator)
                            }

                            // On cancel, only the item animator is restored. The playing flag and
                            // the cancel button stay as the animation left them, and nothing is
                            // deleted.
                            override fun onAnimationCancel(animation: Animator) {
                                this@TimerFragmentBaseExtended.mTimerListRecyclerView?.setItemAnimator(originalAnimator)
                            }
                        })
                    }
                    if (this.mTimerBtnView != null) {
                        // The cancel button is disabled for the length of the animation and
                        // re-enabled in onAnimationEnd, so a second delete cannot start
                        // mid-shrink.
                        this.mTimerBtnView!!.getCancelBtn()?.isEnabled = false
                    }
                    if (setCircleScale != null) {
                        setCircleScale.start()
                        return
                    }
                    return
                }
                return
            }
            // Without the animation path, a timer is deleted only when the repository holds more
            // than one. With 0 or 1 timers, nothing is deleted by this call.
            if ((this.mTimerRepo?.timerCount ?: 0) > 1) {
                mViewModel.deleteTimer(TimerUtils.getCurrentItemID(mContext, mTimerListAdapter, mViewModel.getTimerCount()), mContext!!)
            }
        }
    }

    fun addItemDecorationToRecyclerView() {
        val itemDecoration = this.mListItemDecoration
        if (itemDecoration != null && this.mTimerListRecyclerView != null) {
            this.mTimerListRecyclerView!!.addItemDecoration(itemDecoration)
        }
    }

    /**
     * Opens the add-timer dialog under the tag "dialog". If a fragment with that tag exists, it is
     * shown again and its picker refreshed, so no second dialog is created.
     * TimerData.openPickerFragment is reset to false 1000 ms later on the main thread, in either
     * case.
     */
    fun showTimerPickerDialog() {
        Handler(Looper.getMainLooper()).postDelayed({ TimerData.openPickerFragment = false }, 1000L)
        val manager = getParentFragmentManager()
        val transaction = manager.beginTransaction()
        val fragmentDialog = manager.findFragmentByTag("dialog")
        // A new AddTimerFragment is stored even when an existing dialog is reused, so addTimerFrag
        // can differ from the dialog on screen.
        this.addTimerFrag = AddTimerFragment.newInstance()
        if (fragmentDialog != null) {
            transaction.show(fragmentDialog)
            val addTimerFragment = fragmentDialog as? AddTimerFragment
            if (addTimerFragment != null) {
                addTimerFragment.updatePickerView()
                return
            }
            return
        }
        // The back stack entry lets Back remove the dialog; show(transaction, tag) adds and
        // commits it.
        transaction.addToBackStack(null)
        if (addTimerFrag != null) {
            addTimerFrag!!.show(transaction, "dialog")
        }
    }

    /**
     * A tap either edits the selection or opens the tapped timer. In action mode it toggles the
     * item's checked state and refreshes the action bar, bottom navigation and icons. Otherwise it
     * switches from the list to the circle view centered on that position.
     */
    fun setRecyclerViewItemCLickListener() {
        RecyclerViewClickEvent.addTo(this.mTimerListRecyclerView, R.id.multi_timer_list).setOnItemClickListener(object : RecyclerViewClickEvent.OnRecyclerItemClickListener {
            override fun onItemClicked(recyclerView: RecyclerView, position: Int, view: View) {
                if (this@TimerFragmentBaseExtended.mTimerListAdapter.isTimerActionMode()) {
                    if (this@TimerFragmentBaseExtended.mTimerListRecyclerView != null) {
                        // Sound effects are off during setChecked and back on afterwards, so the
                        // state change itself makes no click sound.
                        this@TimerFragmentBaseExtended.mTimerListRecyclerView!!.setSoundEffectsEnabled(false)
                    }
                    this@TimerFragmentBaseExtended.mTimerListAdapter.setChecked(position)
                    if (this@TimerFragmentBaseExtended.mActionModeCallBack != null) {
                        this@TimerFragmentBaseExtended.mActionModeCallBack!!.updateSelectModeActionBar()
                    }
                    if (this@TimerFragmentBaseExtended.mTimerListRecyclerView != null) {
                        this@TimerFragmentBaseExtended.mTimerListRecyclerView!!.setSoundEffectsEnabled(true)
                    }
                    this@TimerFragmentBaseExtended.showHideBottomNavigationView()
                    TimerFragmentBaseHelper.updateBottomNavigationIcons(this@TimerFragmentBaseExtended.mContext!!, this@TimerFragmentBaseExtended.mViewModel, this@TimerFragmentBaseExtended.mBottomNavigationView)
                    return
                }
                this@TimerFragmentBaseExtended.mViewModel.setTimerListVisible(false)
                this@TimerFragmentBaseExtended.isListSwitched = true
                // The position is written to both the view model and TimerData.sTimerCurrentPos,
                // which other handlers in this class read.
                this@TimerFragmentBaseExtended.mViewModel.setItemPos(position)
                TimerData.sTimerCurrentPos = position
                this@TimerFragmentBaseExtended.toggleTimerListView(TimerListAdapter.ViewType.VIEW_TYPE_CIRCLE, false)
                if (this@TimerFragmentBaseExtended.mTimerListRecyclerView != null) {
                    this@TimerFragmentBaseExtended.mTimerListRecyclerView!!.smoothScrollToPosition(position)
                }
                val activity = this@TimerFragmentBaseExtended.mActivity
                if (activity.isNotNull()) {
                    activity!!.invalidateOptionsMenu()
                }
                // The button row reflects the state of the tapped timer, found by converting the
                // adapter position to its timer ID.
                TimerFragmentHelper.setButtonViewState(false, this@TimerFragmentBaseExtended.mViewModel.getTimerState(this@TimerFragmentBaseExtended.mTimerListAdapter.getItemId(position).toInt()), this@TimerFragmentBaseExtended.mTimerBtnView, this@TimerFragmentBaseExtended.mPickerView, this@TimerFragmentBaseExtended.mPresetView)
                ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("128", this@TimerFragmentBaseExtended.mActivity), "4008")
            }
        })
    }

    /**
     * A long press starts action mode if it is not already active and the activity is an
     * AppCompatActivity. Then it toggles the pressed timer in the ID-keyed selection. Example:
     * timer ID 7 not selected becomes put(7, true); a second long press deletes key 7.
     */
    fun setRecyclerViewItemLongClickListener() {
        RecyclerViewClickEvent.addTo(this.mTimerListRecyclerView, R.id.multi_timer_list).setOnItemLongClickListener(object : RecyclerViewClickEvent.OnRecyclerItemLongClickListener {
            override fun onItemLongClicked(recyclerView: RecyclerView, position: Int, view: View) {
                if (this@TimerFragmentBaseExtended.requireActivity() is AppCompatActivity && !this@TimerFragmentBaseExtended.mTimerListAdapter.isTimerActionMode()) {
                    val activity = this@TimerFragmentBaseExtended.requireActivity() as AppCompatActivity
                    activity.startSupportActionMode(this@TimerFragmentBaseExtended.mActionModeCallBack!!)
                }
                // The selection map is keyed by timer ID.
                val timerId = this@TimerFragmentBaseExtended.mTimerListAdapter.getItemId(position).toInt()
                if (this@TimerFragmentBaseExtended.mViewModel.getSelectedTimers().get(timerId, false)) {
                    this@TimerFragmentBaseExtended.mViewModel.getSelectedTimers().delete(timerId)
                } else {
                    this@TimerFragmentBaseExtended.mViewModel.getSelectedTimers().put(timerId, true)
                }
                // The view holder is found by layout position and may be null when the row is off
                // screen; then only the selection map changes.
                val viewHolder = this@TimerFragmentBaseExtended.mTimerListRecyclerView!!.findViewHolderForLayoutPosition(position) as TimerListViewHolder?
                if (viewHolder.isNotNull()) {
                    // The checked state shown is read back from the selection map after the
                    // toggle, and true is passed as the last argument to setTimerCheckedState.
                    viewHolder!!.setTimerCheckedState(this@TimerFragmentBaseExtended.mContext!!, this@TimerFragmentBaseExtended.mViewModel.getSelectedTimers().get(timerId, false), true)
                }
                if (this@TimerFragmentBaseExtended.mTimerListRecyclerView != null) {
                    this@TimerFragmentBaseExtended.mTimerListRecyclerView!!.D1 = true
                }
                if (this@TimerFragmentBaseExtended.mActionModeCallBack != null) {
                    this@TimerFragmentBaseExtended.mActionModeCallBack!!.updateSelectModeActionBar()
                }
                val activity = this@TimerFragmentBaseExtended.mActivity
                if (activity.isNotNull()) {
                    activity!!.invalidateOptionsMenu()
                }
                this@TimerFragmentBaseExtended.showHideBottomNavigationView()
                TimerFragmentBaseHelper.updateBottomNavigationIcons(this@TimerFragmentBaseExtended.mContext!!, this@TimerFragmentBaseExtended.mViewModel, this@TimerFragmentBaseExtended.mBottomNavigationView)
            }

            override fun onItemLongClickEnded(recyclerView: RecyclerView?, position: Int, view: View?) {
                super.onItemLongClickEnded(recyclerView, position, view)
            }
        })
    }

    /**
     * Installs the drag-to-select range handler. Start records the adapter position under the
     * finger and the start Y. Stop works out the end position and checks every item between the
     * two, inclusive. Both do nothing while the circle view is shown.
     */
    fun setSeslSetOnMultiSelectedListener() {
        if (this.mTimerListRecyclerView != null) {
            val multiSelectListener = object : SeslMultiSelectedListener {
                // Start Y of the drag, used by onMultiSelectStop to tell whether the whole drag
                // stayed below the last child.
                private var mStoreStartY = 0
                // Adapter position where the drag began. It is itemCount when the drag began
                // outside any child; onMultiSelectStop can overwrite it when it swaps the ends.
                private var mSelectionStartPosition = 0
                override fun onMultiSelectStart(x: Int, y: Int) {
                    if (!this@TimerFragmentBaseExtended.mViewModel.isTimerListVisible()) {
                        return
                    }
                    var position = -1
                    if (this@TimerFragmentBaseExtended.mTimerListRecyclerView != null) {
                        val child = this@TimerFragmentBaseExtended.mTimerListRecyclerView!!.findChildViewUnder(x.toFloat(), y.toFloat())
                        if (child != null) {
                            position = (if (this@TimerFragmentBaseExtended.mTimerListRecyclerView != null) this@TimerFragmentBaseExtended.mTimerListRecyclerView!!.getChildAdapterPosition(child) else null) ?: -1
                        }
                    }
                    this.mSelectionStartPosition = position
                    // No child under the touch means the drag began past the items, so the start
                    // is set to itemCount, one past the last valid position.
                    if (position == -1) {
                        this@TimerFragmentBaseExtended.mTimerListRecyclerView!!
                        this.mSelectionStartPosition = this@TimerFragmentBaseExtended.mTimerListAdapter.itemCount
                    }
                    this.mStoreStartY = y
                }

                override fun onMultiSelectStop(x: Int, y: Int) {
                    var rangeEnd = -1
                    // Nothing to select when the drag starts and ends below the last item
                    if (!this@TimerFragmentBaseExtended.mViewModel.isTimerListVisible() || (this@TimerFragmentBaseExtended.mTimerListRecyclerView!!.childCount > 0 && this.mStoreStartY > this@TimerFragmentBaseExtended.mTimerListRecyclerView!!.getChildAt(this@TimerFragmentBaseExtended.mTimerListRecyclerView!!.childCount - 1)!!.bottom && y > this@TimerFragmentBaseExtended.mTimerListRecyclerView!!.getChildAt(this@TimerFragmentBaseExtended.mTimerListRecyclerView!!.childCount - 1)!!.bottom)) {
                        return
                    }
                    // A drag can open action mode on its own, but only when the adapter has items
                    // and the activity is an AppCompatActivity.
                    if (!this@TimerFragmentBaseExtended.mTimerListAdapter.isTimerActionMode() && this@TimerFragmentBaseExtended.mTimerListAdapter.itemCount > 0 && this@TimerFragmentBaseExtended.mActivity is AppCompatActivity) {
                        val activity = this@TimerFragmentBaseExtended.mActivity as AppCompatActivity
                        activity.startSupportActionMode(this@TimerFragmentBaseExtended.mActionModeCallBack!!)
                    }
                    var position = -1
                    if (this@TimerFragmentBaseExtended.mTimerListRecyclerView != null) {
                        val child = this@TimerFragmentBaseExtended.mTimerListRecyclerView!!.findChildViewUnder(x.toFloat(), y.toFloat())
                        if (child != null) {
                            if (this@TimerFragmentBaseExtended.mTimerListRecyclerView != null) {
                                position = this@TimerFragmentBaseExtended.mTimerListRecyclerView!!.getChildAdapterPosition(child)
                            }
                        }
                    }
                    // As at the start, a release outside any child maps to itemCount.
                    var positionEnd = position
                    if (positionEnd == -1) {
                        this@TimerFragmentBaseExtended.mTimerListRecyclerView!!
                        positionEnd = this@TimerFragmentBaseExtended.mTimerListAdapter.itemCount
                    }
                    // The ends are ordered so the loop always counts upward. Example: start 5 and
                    // end 2 give the range 2..5, and mSelectionStartPosition becomes 2.
                    if (this.mSelectionStartPosition > positionEnd) {
                        rangeEnd = this.mSelectionStartPosition
                        this.mSelectionStartPosition = positionEnd
                    } else {
                        rangeEnd = positionEnd
                    }
                    var rangePosition = this.mSelectionStartPosition
                    while (rangePosition <= rangeEnd) {
                        // Positions outside 0 until itemCount are skipped. Example: with 3 items
                        // and a drag from 1 to below the list, the range is 1..3, and setChecked
                        // runs on 1 and 2 only.
                        if (rangePosition > -1 && rangePosition < this@TimerFragmentBaseExtended.mTimerListAdapter.itemCount) {
                            this@TimerFragmentBaseExtended.mTimerListAdapter.setChecked(rangePosition)
                        }
                        if (rangePosition == rangeEnd) {
                            break
                        }
                        ++rangePosition
                    }
                    if (this@TimerFragmentBaseExtended.mActionModeCallBack != null) {
                        this@TimerFragmentBaseExtended.mActionModeCallBack!!.updateSelectModeActionBar()
                    }
                    this@TimerFragmentBaseExtended.showHideBottomNavigationView()
                    TimerFragmentBaseHelper.updateBottomNavigationIcons(this@TimerFragmentBaseExtended.mContext!!, this@TimerFragmentBaseExtended.mViewModel, this@TimerFragmentBaseExtended.mBottomNavigationView)
                }

                override fun onMultiSelected(recyclerView: RecyclerView, child: View, position: Int, id: Long) {
                }
            }
            this.mTimerListRecyclerView!!.multiSelectedListener = multiSelectListener
        }
    }

    /**
     * Runs only while the fragment is visible and the activity implements ActionModeListener. The
     * bottom navigation is shown when at least one timer is selected and hidden when none is.
     */
    fun showHideBottomNavigationView() {
        if (isVisible && mActivity is ActionModeListener) {
            if (mViewModel.selectedTimerSize > 0) {
                (mActivity as ActionModeListener).onShowBottomNavigationView()
            } else {
                (mActivity as ActionModeListener).onHideBottomNavigationView()
            }
        }
    }

    override fun onFoldStateChanged(isFolded: Boolean) {
    }

    override fun onTableModeChanged(isTableMode: Boolean) {
    }

    override fun onFlexModeChanged(isFlexMode: Boolean) {
    }

    /**
     * Dismissing ends the alert and stops TimerService for every timer, not only this one. Then,
     * if the ID matches a timer, it is deleted, removed from the selection during action mode, and
     * the widget is updated.
     */
    override fun onDismissButtonClick(id: Int) {
        Log.d("TimerFragmentBaseExtended", "onDismissButtonClick")
        finishTimerAlert()
        if (this.mContext != null) {
            mContext!!.stopService(Intent(mContext, TimerService::class.java))
        }
        ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("129", requireContext()), "4005")
        val timerItem = mViewModel.getTimerItem(id)
        if (timerItem != null) {
            ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("129", mActivity), "4003")
            mViewModel.deleteTimer(id, mContext!!)
            if (mActionModeCallBack != null && mActionModeCallBack!!.isActionMode) {
                // The selection key uses the timer ID, matching how the long-press handler fills
                // the selection map.
                mViewModel.getSelectedTimers().delete(timerItem.mTimerID.toInt())
                TimerFragmentBaseHelper.updateBottomNavigationIcons(safeContext(getContext()), mViewModel, mBottomNavigationView)
            }
            // The widget update is sent only when mContext is a FragmentActivity; a plain context
            // skips it.
            if (mContext is FragmentActivity) {
                TimerUtils.updateTimerWidget("action.timer.widget_PRESET_MODIFIED", false, mContext as FragmentActivity)
            }
        }
    }

    /**
     * Ends the ringing alert and stops TimerService before restarting. The adapter position is
     * mapped to a timer ID, the timer is restarted from its set time, and the row is rebound.
     * mContext!! throws if the fragment has no context.
     */
    override fun onRestartButtonClick(position: Int) {
        finishTimerAlert()
        mContext!!.stopService(Intent(mContext, TimerService::class.java))
        ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("128", mActivity), "4005")
        val item: TimerItem? = mViewModel.getTimerItem(mTimerListAdapter.getItemId(position).toInt())
        if (item != null) {
            mViewModel.restartTimer(item, mContext!!)
            TimerFragmentHelper.setButtonViewState(false, 1, this.mTimerBtnView, this.mPickerView, this.mPresetView)
            mTimerListAdapter.notifyItemChanged(position)
        }
    }

    override fun onPlayButtonClick(position: Int) {
        ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("128", mActivity), "4005")
        val item: TimerItem? = mViewModel.getTimerItem(mTimerListAdapter.getItemId(position).toInt())
        if (item != null) {
            // Resumes from the stored remaining time rather than the original duration.
            mViewModel.resumeTimer(item.mTimerID.toInt(), item.mTimerRemainingTime)
            mTimerListAdapter.notifyItemChanged(position)
        }
    }

    override fun onPauseButtonClick(position: Int) {
        ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("128", mActivity), "4004")
        val item: TimerItem? = mViewModel.getTimerItem(mTimerListAdapter.getItemId(position).toInt())
        // Timers whose state value is 4 are not paused. A missing item or that state leaves the
        // row as it is.
        if (item != null && item.mTimerState != 4) {
            mViewModel.pauseTimer(item.mTimerID.toInt())
            mTimerListAdapter.notifyItemChanged(position)
        }
    }

    /**
     * Restricting the intent to this app's package means only receivers inside the app get it. The
     * extra sets FINISH_MODE to 1.
     */
    fun finishTimerAlert() {
        val intent = Intent()
        intent.setPackage("com.sec.android.app.clockpackage")
        intent.setAction("com.sec.android.clockpackage.timer.FINISH_ALERT")
        intent.putExtra("com.sec.android.clockpackage.timer.FINISH_MODE", 1)
        if (this.mContext != null) {
            mContext!!.sendBroadcast(intent)
        }
    }

    /**
     * Rebuilds mCheckedPositions from scratch on each call, translating selected timer IDs into
     * adapter positions through getPosByID. It walks indices 0 until selectedTimerSize and keeps
     * entries whose value is true. Example: selection {3: true, 9: true} yields the positions of
     * IDs 3 and 9.
     */
    fun setCheckedTimerList() {
        val sparseBooleanArray: SparseBooleanArray = mViewModel.getSelectedTimers()
        val selectedItemCount = mViewModel.selectedTimerSize
        this.mCheckedPositions = ArrayList<Int>()
        for (i in 0 until selectedItemCount) {
            if (sparseBooleanArray.valueAt(i)) {
                this.mCheckedPositions!!.add(mTimerListAdapter.getPosByID(sparseBooleanArray.keyAt(i)))
            }
        }
    }

    companion object {
        private const val TAG = "TimerFragmentBaseExtended"
    }

    override fun insertSaLogCurrentTab() {
    }

    /**
     * Returns a new listener on every call. While the circle view is shown, each snap stores the
     * position in three TimerData fields and the view model, then updates the buttons. In every
     * case the snapped item is either animated in or made fully opaque.
     */
    fun getOnSnapPositionChangeListener(): OnSnapPositionChangeListener {
        return object : OnSnapPositionChangeListener {
            override fun onSnapPositionChange(position: Int) {
                if (!this@TimerFragmentBaseExtended.mViewModel.isTimerListVisible()) {
                    Log.i(TAG, "CurrentTimerPos = $position")
                    val currentItemId = TimerUtils.getCurrentItemID(this@TimerFragmentBaseExtended.mContext, this@TimerFragmentBaseExtended.mTimerListAdapter, this@TimerFragmentBaseExtended.mViewModel.getTimerCount())
                    Log.d(TAG, "getCurrentItemID: " + currentItemId + " state: " + this@TimerFragmentBaseExtended.mViewModel.getTimerState(currentItemId))
                    TimerData.sTimerCurrentPos = position
                    TimerData.currPosInTimerWidget = position
                    TimerData.sTimerLastPosInList = position
                    this@TimerFragmentBaseExtended.mViewModel.setItemPos(position)
                    this@TimerFragmentBaseExtended.onButtonViewStateChanged(position)
                    ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("129", this@TimerFragmentBaseExtended.mActivity), "4011")
                }
                val viewHolder = this@TimerFragmentBaseExtended.mTimerListRecyclerView!!.findViewHolderForAdapterPosition(position)
                if (viewHolder != null) {
                    // The grow animation plays only when the sort order type is not 1,
                    // isTimerAdded() is not -1, and animations are supported; otherwise the item
                    // just becomes opaque.
                    if (TimerUtils.getSortOrderType(this@TimerFragmentBaseExtended.mContext) != 1 && this@TimerFragmentBaseExtended.mViewModel.isTimerAdded() != -1 && StateUtilsBase.isAnimationSupported(this@TimerFragmentBaseExtended.mContext!!)) {
                        this@TimerFragmentBaseExtended.addItemAnimation(viewHolder.itemView)
                    } else {
                        viewHolder.itemView.alpha = 1.0f
                    }
                }
                // In flex mode, all items are rebound after each snap.
                if (TimerManager.isInFlexMode) {
                    this@TimerFragmentBaseExtended.mTimerListAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Follow-up after a delete. It restores the position from TimerData.sTimerCurrentPos, clears
     * the deleted flag, and scrolls back to that position after the next layout pass. The carousel
     * uses onSmoothScroll, other layouts smoothScrollToPosition. The delete-animation flag is
     * cleared 300 ms later, and the buttons are updated right away.
     */
    fun timerDeleted() {
        val cpos = TimerData.sTimerCurrentPos
        mViewModel.setItemPos(cpos)
        mViewModel.setTimerDeleted(false)
        if (this.mTimerListRecyclerView?.getLayoutManager() is CarouselLayoutManager) {
            this.mTimerListRecyclerView!!.post { onSmoothScroll(cpos, 1) }
        } else if (this.mTimerListRecyclerView != null) {
            this.mTimerListRecyclerView!!.post { mTimerListRecyclerView?.smoothScrollToPosition(cpos) }
        }
        Handler(Looper.getMainLooper()).postDelayed({ setDeleteAnimationPlaying(false) }, 300L)
        onButtonViewStateChanged(cpos)
    }

    /**
     * The same path as the dismiss button. After 400 ms, action mode is closed and the title is
     * refreshed; without a RecyclerView the delayed step is skipped.
     */
    override fun onDeleteContextMenuClick(id: Int) {
        onDismissButtonClick(id)
        if (this.mTimerListRecyclerView != null) {
            this.mTimerListRecyclerView!!.postDelayed({
                mActionModeCallBack?.finishActionMode()
                val actionModeCallBack = mActionModeCallBack
                if (actionModeCallBack != null) {
                    TimerFragmentBaseHelper.setTitleText(mContext, mViewModel, mTitle, actionModeCallBack)
                }
            }, 400L)
        }
    }

    override fun isActionMode(): Boolean {
        return (if (this.mActionModeCallBack != null) this.mActionModeCallBack!!.isActionMode else null).isTrue()
    }

    /**
     * The circular page indicator is drawn only with more than one timer in the circle layout. It
     * is created once, then reused. Existing decorations are removed first so the indicator is
     * never added twice. Example: with 1 timer, or in the list layout, decorations are only
     * removed.
     */
    fun updatePageIndicator() {
        if (mViewModel.isNotNull() && mViewModel.getTimerCount() > 1 && mTimerListAdapter.layoutType == TimerListAdapter.ViewType.VIEW_TYPE_CIRCLE) {
            if (this.mCircularPagerIndicator.isNull()) {
                this.mCircularPagerIndicator = CircularPagerIndicator(safeContext(this.mContext), this)
            }
            removeItemDecoration()
            if (this.mTimerListRecyclerView != null) {
                this.mTimerListRecyclerView!!.addItemDecoration(this.mCircularPagerIndicator!!)
                return
            }
            return
        }
        removeItemDecoration()
    }

    /**
     * Removes every CircularPagerIndicator and TimerListItemDecoration. Other decoration types
     * stay. The list decoration is removed too, so addItemDecorationToRecyclerView must run again
     * before list dividers reappear.
     */
    private fun removeItemDecoration() {
        if (this.mTimerListRecyclerView.isNotNull()) {
            // Walks from the last index down, so removing index i never shifts indices that are
            // still to be checked.
            var i = mTimerListRecyclerView!!.itemDecorationCount - 1
            while (i >= 0) {
                val itemDecoration = if (mTimerListRecyclerView != null) mTimerListRecyclerView!!.getItemDecorationAt(i) else null
                if (itemDecoration is CircularPagerIndicator || itemDecoration is TimerListItemDecoration) {
                    if (this.mTimerListRecyclerView != null) {
                        this.mTimerListRecyclerView!!.removeItemDecorationAt(i)
                    }
                }
                i--
            }
        }
    }

    /**
     * True only when the current item's timer state equals 1; the current item is found the same
     * way as in the delete path.
     */
    override fun isStartedState(): Boolean =
        mViewModel.getTimerState(TimerUtils.getCurrentItemID(mContext, mTimerListAdapter, mViewModel.getTimerCount())) == 1
}
