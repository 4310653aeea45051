/*
 * Coordinates the timer screen's list of timers with its picker, presets, button bar and
 * collapsing app bar, working on view, adapter and view-model fields inherited from
 * TimerFragmentBaseExtended. onCreate stores the context and installs a window-insets listener,
 * while initViews and initTimerList bind views, the adapter, the timer observer and the touch and
 * scroll listeners. updateLayout swaps in a fresh layout manager from TimerLayoutManagerFactory
 * and then re-applies span lookup, app-bar, picker and button layout. Scrolling goes through
 * onSmoothScroll, and a one-shot global layout listener picks which position to show after an add,
 * a delete or a notification. Positions and flags shared across calls live in static state on
 * TimerData, TimerManager and TimerUtils.
 */
package com.sec.android.app.clockpackage.timer.ui.fragment

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.SparseBooleanArray
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.J0
import androidx.recyclerview.widget.L1
import androidx.recyclerview.widget.f1
import com.google.android.material.appbar.m
import com.google.android.material.appbar.AppBarLayout
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.common.callback.BixbyAppContextCallback
import com.sec.android.app.clockpackage.common.ui.WindowSizeClasses
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StateUtilsBase
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.callback.TimerAnimationViewModelListener
import com.sec.android.app.clockpackage.timer.extension.isNotNull
import com.sec.android.app.clockpackage.timer.extension.isNull
import com.sec.android.app.clockpackage.timer.extension.isTrue
import com.sec.android.app.clockpackage.timer.extension.safeContext
import com.sec.android.app.clockpackage.timer.extension.scanForActivity
import com.sec.android.app.clockpackage.timer.model.CarouselLayoutManager
import com.sec.android.app.clockpackage.timer.model.TimerData
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.model.TimerLayoutManagerFactory
import com.sec.android.app.clockpackage.timer.model.TimerPresetItem
import com.sec.android.app.clockpackage.timer.ui.view.CircularPagerIndicator
import com.sec.android.app.clockpackage.timer.ui.view.TimerCircleViewHolder
import com.sec.android.app.clockpackage.timer.ui.view.TimerListAdapter
import com.sec.android.app.clockpackage.timer.util.TimerManager
import com.sec.android.app.clockpackage.timer.util.TimerUtils

abstract class TimerFragmentBase : TimerFragmentBaseExtended(), com.sec.android.app.clockpackage.common.callback.BixbyLlmContextListener {
    /**
     * Main-thread handler that runs the deferred sliding-layout update; onDestroy removes its
     * pending runnable.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * The one deferred update that is currently pending, kept so a newer call can cancel it before
     * posting its own.
     */
    private var mSlidingLayoutUpdateRunnable: Runnable? = null
    /**
     * Wall-clock time in ms of the last throttled call, compared against
     * SLIDING_LAYOUT_UPDATE_THROTTLE_MS.
     */
    private var mSlidingLayoutLastUpdateTime: Long = 0
    /**
     * Item decorations are laid out from span sizes, so every layout pass of the list
     * re-invalidates them once addSpanLookup has installed this listener.
     */
    private val mSpanLayoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
        mTimerListRecyclerView?.invalidateItemDecorations()
    }

    companion object {
        private const val TAG: String = "TimerFragmentBase"
        private const val SLIDING_LAYOUT_UPDATE_THROTTLE_MS = 200
    }

    /**
     * Does nothing unless the list uses a GridLayoutManager and a sliding pane is shown; it must
     * be re-run after each layout-manager swap because the lookup belongs to the manager instance.
     */
    fun addSpanLookup() {
        val layoutManager = mTimerListRecyclerView?.layoutManager
        if (layoutManager is GridLayoutManager) {
            if (Feature.isNeedToShowSlidingPane(requireActivity())) {
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Panel width in dp: the stored panelScreenWidth when non-zero, otherwise
                        // the window width in px divided by display density, e.g. 1800 px at
                        // density 2.5 gives 720 dp.
                        val panelWidth = WindowSizeClasses.panelScreenWidth.takeIf { it != 0 }
                            ?: (ClockUtils.calculateWindowMetricsWidthOrHeight(mActivity!!, true) /
                                context!!.resources.displayMetrics.density).toInt()
                        // Wide panels give every item a single span
                        if (panelWidth >= 650) {
                            return 1
                        }
                        // Below 650 dp an item takes the whole row, e.g. a 600 dp panel with
                        // spanCount 2 gives every item 2 spans, so the grid shows one column.
                        return layoutManager.spanCount
                    }
                }
                // Removing before adding keeps exactly one registration of the listener when this
                // method runs again after a layout-manager change.
                mTimerListRecyclerView?.removeOnLayoutChangeListener(mSpanLayoutChangeListener)
                mTimerListRecyclerView?.addOnLayoutChangeListener(mSpanLayoutChangeListener)
            }
        }
    }

    /**
     * Ends the preset view's action mode once at least one timer exists; with no timers it is left
     * alone.
     */
    private fun checkForFinishActionMode() {
        if (mViewModel.getTimerCount() > 0) {
            if (mPresetView?.isActionMode.isTrue()) {
                mPresetView?.finishActionMode()
            }
        }
    }

    /**
     * Posted so the scroll runs after the current layout pass; position -1 means nothing to scroll
     * to and a null context skips it.
     */
    private fun checkForSmoothScroll(finalPos: Int) {
        mTimerListRecyclerView!!.post {
            if ((finalPos != -1) && mContext.isNotNull()) {
                // Tablet landscape jumps straight to the item (type 1); elsewhere only a
                // non-vertical LinearLayoutManager gets a smooth scroll (type 2), and a vertical
                // list is not scrolled.
                if (Feature.isTablet(mContext) && StateUtils.isLandscape(mContext!!)) {
                    onSmoothScroll(finalPos, 1)
                } else {
                    val layoutManager = mTimerListRecyclerView?.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        if (layoutManager.orientation != LinearLayoutManager.VERTICAL) {
                            onSmoothScroll(finalPos, 2)
                        }
                    }
                }
            }
        }
    }

    /**
     * With no timers and at least one preset, TimerManager.isInFlexMode is cleared; in every other
     * case the flag is kept.
     */
    private fun checkIsInFlexMode() {
        if (mViewModel.getTimerCount() == 0 && mPresetView != null) {
            if (mPresetView!!.presetCount != 0) {
                TimerManager.isInFlexMode = false
            }
        }
    }

    /**
     * List mode: the app bar is expanded without animation and can be dragged, and snapping is
     * turned off by detaching the snap helper and clearing the fling listener.
     */
    private fun enableCollapsingToolbarScroll() {
        Log.secD(TAG, "enableCollapsingToolbarScroll")
        mAppBarLayout?.setExpanded(true, false)
        mSnapHelper?.attachToRecyclerView(null)
        mTimerListRecyclerView?.setOnFlingListener(null)
        setAppBarScroll(true)
    }

    /**
     * Carousel mode: the app bar collapses (animated only for a carousel when not triggered by the
     * view toggle), dragging is disabled and the snap helper is attached again.
     */
    fun disableCollapsingToolbarScroll(fromToggleView: Boolean) {
        Log.secD(TAG, "disableCollapsingToolbarScroll")
        if ((mTimerListRecyclerView?.layoutManager is CarouselLayoutManager) && !fromToggleView) {
            mAppBarLayout?.setExpanded(false, true)
        } else {
            mAppBarLayout?.setExpanded(false, false)
        }
        // The fling listener is cleared before re-attaching because
        // SnapHelper.attachToRecyclerView throws IllegalStateException when the RecyclerView
        // already has an OnFlingListener.
        mTimerListRecyclerView?.setOnFlingListener(null)
        mSnapHelper?.attachToRecyclerView(null)
        mSnapHelper?.attachToRecyclerView(mTimerListRecyclerView)
        mAppBarLayout?.m(0.0f, true)
        setAppBarScroll(false)
    }

    fun enableDisableCollapsingToolbarScroll(fromToggleView: Boolean) {
        // The manager from the factory is only inspected here to choose the app-bar mode; it is
        // not attached to the RecyclerView.
        val layoutManager = TimerLayoutManagerFactory.getLayoutManager(requireContext())
        // Collapsing scroll is kept when timers exist and the manager is a grid of 2 or more
        // spans, or when it is any LinearLayoutManager (a grid counts, since GridLayoutManager
        // extends it) while the list is visible and timers exist; e.g. no timers always disables
        // it.
        if ((mViewModel.getTimerCount() > 0) && (layoutManager is GridLayoutManager && layoutManager.spanCount >= 2) || (
                ((layoutManager is LinearLayoutManager) && mViewModel.isTimerListVisible && (mViewModel.getTimerCount() > 0))
            )
        ) {
            enableCollapsingToolbarScroll()
        } else {
            disableCollapsingToolbarScroll(fromToggleView)
        }

        // When the scroll was started by the startFromBixbyScroll flag and the list is visible,
        // the app bar ends expanded only for sort order type 1, overriding the choice made above.
        if (TimerUtils.startFromBixbyScroll && mViewModel.isTimerListVisible) {
            mAppBarLayout?.setExpanded(TimerUtils.getSortOrderType(mContext) == 1, false)
        }
    }

    /**
     * Installs a new Behavior on each call, replacing the one set in initViews or by an earlier
     * call; the drag callback returns the captured canScroll, so dragging the app bar is allowed
     * or blocked as a whole.
     */
    private fun setAppBarScroll(canScroll: Boolean) {
        if (mAppBarLayout?.layoutParams.isNotNull()) {
            val params = mAppBarLayout!!.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = AppBarLayout.Behavior()
            behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
                override fun canDrag(appBarLayout: AppBarLayout): Boolean {
                    return canScroll
                }
            })
            params.behavior = behavior
        }
    }

    private fun setTimerAnimationViewModelListener() {
        // Bridges the animation helper to this fragment's views, so the helper never touches the
        // button, picker or preset views directly.
        mTimerAnimationViewHelper?.setTimerAnimationViewModelListener(object : TimerAnimationViewModelListener {
            override fun onGetButtonLayoutBottomMargin(): Int {
                // Falls back to 0 when the button view has not been bound yet.
                return mTimerBtnView?.buttonLayoutBottomMargin ?: 0
            }

            override fun onGetButtonLayoutBottomMarginForEditMode(): Int {
                mTimerBtnView?.let {
                    val margin = it.buttonLayoutBottomMarginForEditMode
                    // Reading the edit-mode margin also records the current resolution in
                    // TimerData.previousResolution; with no button view nothing is recorded and 0
                    // is returned.
                    TimerData.previousResolution = StateUtilsBase.getCurrentResolution(mContext!!)
                    return margin
                }
                return 0
            }

            override fun onIsDisplayTitleView(): Boolean {
                return TimerFragmentHelper.isDisplayTitleView(requireActivity(), mPickerView, mPresetView)
            }

            override fun onSetPresetViewVisibility(visibility: Int) {
                setPresetViewVisibility(visibility)
            }

            override fun onSetTimerNameVisibility() {}

            // isUpdateTimeViewVisibility is ignored; only isResume is passed on.
            override fun onSetViewState(isResume: Boolean, isUpdateTimeViewVisibility: Boolean) {
                setViewState(isResume)
            }
        })
    }

    /**
     * Applies list flags through the RecyclerView members J0, f1 and L1 as they stand, then
     * installs the multi-select listeners; called once from initTimerList after the adapter is
     * set.
     */
    private fun setTimerListSeslCustomApi() {
        mTimerListRecyclerView?.J0(true)
        mTimerListRecyclerView?.f1 = true
        mTimerListRecyclerView?.L1 = false
        setSeslLongPressMultiSelectListener()
        setSeslSetOnMultiSelectedListener()
    }

    fun updateTimerListTime() {
        // The cached list is refetched in sort order when it is missing or after a timer restart;
        // the restart flag is cleared so the next tick reuses the cache.
        if (mTimers == null || TimerData.sIsTimerRestarted) {
            mTimers = mViewModel.getTimersBasedOnSortOrder()
            if (mTimers != null) {
                updateTimerList(mTimers!!)
            }
            TimerData.sIsTimerRestarted = false
        }

        // A null list (no timers from the view model) ends the method here.
        for (timer in mTimers ?: return) {
            val itemId = timer.mTimerID.toInt()
            // Timers whose holder is on screen get their time text updated in place; off-screen
            // ones are marked changed so they rebind when scrolled in.
            val vh = mTimerListRecyclerView!!.findViewHolderForAdapterPosition(mTimerListAdapter.getPosByID(itemId))
            if (vh.isNotNull()) {
                val pos = mTimerListAdapter.getPosByID(itemId)
                val layoutManager = mTimerListRecyclerView!!.layoutManager
                mTimerListAdapter.updateListTime(vh!!, pos, layoutManager is CarouselLayoutManager)
            } else {
                mTimerListAdapter.notifyItemChanged(mTimerListAdapter.getPosByID(itemId))
            }
        }
    }

    /**
     * Calls with shouldThrottle false always run the update at once; throttled calls within 200 ms
     * of the previous one are deferred.
     */
    fun updateTimerViewsAsPerSlidingLayout(fromSlidingPane: Boolean = false, shouldThrottle: Boolean = false) {
        // Always update the button layout immediately
        mTimerBtnView?.updateLayout()

        // Throttle repeated updates
        if (shouldThrottle) {
            val now = System.currentTimeMillis()
            // A burst collapses into one trailing update: calls at 0, 100 and 250 ms run at 0,
            // then the 100 ms call posts for 300, and the 250 ms call (150 ms after 100) cancels
            // it and posts for 450.
            if (now - mSlidingLayoutLastUpdateTime < SLIDING_LAYOUT_UPDATE_THROTTLE_MS) {
                mSlidingLayoutUpdateRunnable?.let { mHandler.removeCallbacks(it) }
                // Restamping with the current time means the 200 ms window is measured from the
                // latest call, not the last executed update.
                mSlidingLayoutLastUpdateTime = System.currentTimeMillis()
                mSlidingLayoutUpdateRunnable = Runnable {
                    performSlidingLayoutUpdate(fromSlidingPane)
                }
                mHandler.postDelayed(mSlidingLayoutUpdateRunnable!!, SLIDING_LAYOUT_UPDATE_THROTTLE_MS.toLong())
                return
            }
            // Outside the window the call runs immediately and becomes the new reference time.
            mSlidingLayoutLastUpdateTime = now
        }
        performSlidingLayoutUpdate(fromSlidingPane)
    }

    /**
     * Runs only when the caller forces it or a sliding pane is shown, and only once the adapter
     * exists.
     */
    private fun performSlidingLayoutUpdate(fromSlidingPane: Boolean) {
        val needUpdate = fromSlidingPane || Feature.isNeedToShowSlidingPane(requireActivity())
        if (mTimerListAdapter.isNotNull() && needUpdate) {
            if (mPickerView?.visibility == View.VISIBLE) {
                mPickerView?.updateLayout()
            }
            try {
                // Posted so layout-manager and holder lookups see the list after the current
                // layout pass.
                mTimerListRecyclerView?.post {
                    val layoutManager = mTimerListRecyclerView?.layoutManager
                    if (layoutManager is CarouselLayoutManager) {
                        // The carousel is told its orientation changed and re-laid out so items
                        // are measured against the new pane width.
                        layoutManager.setOrientationChange(true)
                        // request re-layout
                        mTimerListRecyclerView?.requestLayout()
                    }
                    // Only a LinearLayoutManager yields an index; otherwise -1 is used and no
                    // holder is found.
                    val index: Int = (layoutManager as? LinearLayoutManager)?.findFirstCompletelyVisibleItemPosition() ?: -1
                    val holder = mTimerListRecyclerView?.findViewHolderForLayoutPosition(index) as TimerCircleViewHolder?

                    if (holder.isNotNull()) {
                        // Skip scaling when the list is empty
                        if (!mTimers.isNullOrEmpty()) {
                            holder?.updateCircleWidth()
                            holder?.applyScalingOnMainLayout()
                        }
                    }
                }
            } catch (e: Exception) {
                Log.d(TAG, e.toString())
            }
        }
    }

    /**
     * Stores the context and last configuration used later by updateLayout, and marks the timer
     * manager as started by the user.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.secD(TAG, "onCreate()")
        mContext = requireContext()
        mTimerManager?.setContext(mActivity?.applicationContext)
        mTimerManager?.restoreSharedPreference()
        TimerManager.mStartedByUser = true
        mActivity?.let { activity ->
            ViewCompat.setOnApplyWindowInsetsListener(activity.window.decorView) { view, insets ->
                if (mFragmentView != null) {
                    TimerFragmentHelper.updatePresetLayout(
                        safeContext(mContext).resources,
                        mPresetView,
                        mFragmentView!!,
                        activity,
                        requireContext()
                    )
                }
                ViewCompat.onApplyWindowInsets(view ?: requireView(), insets)
            }
        }
        // A copy of the configuration, so later orientation comparisons in updateLayout are
        // against the values at creation.
        mTimerLastConfiguration = Configuration(resources.configuration)
        mActivity?.let { TimerFragmentHelper.setBixbyAction(it) }
    }

    override fun onDestroy() {
        // Cancels a pending throttled update so it cannot run against a destroyed fragment.
        mSlidingLayoutUpdateRunnable?.let { mHandler.removeCallbacks(it) }
        mSlidingLayoutUpdateRunnable = null
        // Clears the insets listener installed in onCreate, which captured this fragment.
        activity?.window?.decorView?.let { ViewCompat.setOnApplyWindowInsetsListener(it, null) }
        mTimerManager = null
        mContext = null
        addTimerFrag = null
        mTimerNestedScrollView = null
        super.onDestroy()
    }

    override fun onGetToolbar(): Toolbar? {
        return mToolbar
    }

    /**
     * scrollType 1 jumps, 2 scrolls smoothly, any other value only records the position; an
     * out-of-range position with a view model present is ignored.
     */
    override fun onSmoothScroll(position: Int, scrollType: Int) {
        if (!mViewModel.isNotNull() || (position in 0..<mViewModel.getTimerCount())) {
            val appbarHeight = mAppBarLayout?.measuredHeight ?: 0
            val navigationViewHeight = mBottomNavigationView?.measuredHeight ?: 0
            // List view only: the available height is the fragment height minus app bar and bottom
            // navigation, e.g. 2000 - 400 - 200 = 1400 px, and the app bar collapses when
            // ClockUtils reports the item needs it.
            if (mFragmentView.isNotNull() && mAppBarLayout.isNotNull() && mContext.isNotNull() && (mTimerListAdapter.layoutType == TimerListAdapter.ViewType.VIEW_TYPE_LIST)) {
                val fragmentHeight = mFragmentView!!.measuredHeight - appbarHeight - navigationViewHeight
                val itemId = mTimerListAdapter.getItemId(position)
                if (ClockUtils.isAppBarExpandNeedCheck(mContext!!, mTimerListRecyclerView, fragmentHeight, itemId.toInt())) {
                    mAppBarLayout?.setExpanded(false, true)
                }
            }

            // Requesting the position already recorded always scrolls smoothly, whatever
            // scrollType says.
            if ((TimerData.sTimerLastPosInList == position)) {
                mTimerListRecyclerView?.smoothScrollToPosition(position)
            } else {
                // Recorded before scrolling so a repeated request for the same position takes the
                // branch above.
                TimerData.sTimerLastPosInList = position

                when (scrollType) {
                    1 -> {
                        mTimerListRecyclerView?.scrollToPosition(position)
                    }

                    2 -> {
                        mTimerListRecyclerView?.smoothScrollToPosition(position)
                    }

                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Keeps only selections whose IDs are in the given list, e.g. selected {3, 7} with timers [3,
     * 5] becomes {3}; a null or empty list clears every selection.
     */
    fun updateSelectedTimers(timers: List<TimerItem>?) {
        val selectedTimerSparseBoolean = SparseBooleanArray()
        if (timers?.isNotEmpty().isTrue()) {
            for (timer in timers!!) {
                if (mViewModel.getSelectedTimers().get(timer.mTimerID.toInt(), false)) {
                    selectedTimerSparseBoolean.put(timer.mTimerID.toInt(), true)
                }
            }
        }
        mViewModel.setSelectedTimers(selectedTimerSparseBoolean)
    }

    /**
     * Restores list alpha on every call with an item view, before any early return.
     */
    override fun startAddItemAnimation(position: Int, itemView: View?) {
        itemView ?: return
        mTimerListRecyclerView?.post { mTimerListRecyclerView?.setAlpha(1f) }

        if (mTimerListRecyclerView?.layoutManager is CarouselLayoutManager) {
            return
        }

        // When the multi list is visible, or in flex mode on the target checked by
        // Feature.isTopProjet, the added flag is reset and no animation runs.
        if (TimerUtils.isListVisible(mContext) || (TimerManager.isInFlexMode && Feature.isTopProjet())) {
            mViewModel.setTimerAdded(false)
            return
        }
        if (StateUtilsBase.isAnimationSupported(mContext!!)) {
            if (mTimerListAdapter.layoutType === TimerListAdapter.ViewType.VIEW_TYPE_CIRCLE) {
                // Circle view never counts as a list switch, so the last-position animation below
                // can run.
                isListSwitched = false
            }

            if (mViewModel.isTimerAdded() != -1) {
                // Need Animation for First Time Addition
                if (mTimerListAdapter.itemCount == 1) {
                    addItemAnimation(itemView)
                } else if (!isListSwitched && position == (mTimerListAdapter.itemCount - 1)) {
                    if (TimerUtils.getSortOrderType(mContext) != 1) {
                        // The item starts invisible so the animation fades it in from 0.
                        itemView.alpha = 0f
                        addItemAnimation(itemView)
                    }
                    // The switch flag is consumed here whether or not the animation ran.
                    isListSwitched = false
                }
            }
        } else {
            mViewModel.setTimerAdded(false)
        }
    }

    /**
     * The nested scroller is exposed to accessibility only when the multi list is hidden, the
     * layout is not a carousel and more than one timer exists.
     */
    fun toggleAccessibilityEventsForNestedScroller(isSingleOrNoTimers: Boolean) {
        val isMultiListVisible = mViewModel.isNotNull() && mViewModel.isTimerListVisible
        val isCarouselLayout = mTimerListRecyclerView?.layoutManager is CarouselLayoutManager
        if (!isMultiListVisible && !isCarouselLayout && !isSingleOrNoTimers) {
            mTimerNestedScrollView?.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES)
        } else {
            mTimerNestedScrollView?.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO)
        }
    }

    override fun updateLayout(isScreenSizeChanged: Boolean, isBackPressed: Boolean) {
        Log.secD(TAG, "updateLayout() / isScreenSizeChanged = $isScreenSizeChanged")

        if (activity == null || !isAdded || mActivity.isNull()) {
            Log.d(TAG, "Fragment is not added to Activity.")
            return
        }

        // Without a pending add or delete, no screen-size change and in multi-window, the list is
        // reset only when the orientation matches the stored configuration; every other case
        // resets it.
        val needToResetRecyclerView: Boolean =
            if (!mViewModel.isTimerDeleted() &&
                (mViewModel.isTimerAdded() == -1) &&
                !isScreenSizeChanged &&
                StateUtils.isInMultiwindow()
            ) {
                mTimerLastConfiguration != null &&
                    mTimerLastConfiguration!!.orientation == safeContext(mContext).resources.configuration.orientation
            } else {
                true
            }

        AlarmLogger.logBoolean("updateLayout() / needToResetRecyclerView = ", TAG, needToResetRecyclerView)
        if (!isBackPressed && (needToResetRecyclerView)) {
            // A new layout manager is built each time; in multi-window it is first scrolled to
            // TimerData.sTimerCurrentPos so the first layout starts at that item.
            val layoutManager = TimerLayoutManagerFactory.getLayoutManager(requireContext())
            if (mActivity?.isInMultiWindowMode == true) {
                val linearLayoutManager = (layoutManager as? LinearLayoutManager)
                linearLayoutManager?.scrollToPositionWithOffset(TimerData.sTimerCurrentPos, 0)
            }
            mTimerListRecyclerView?.layoutManager = layoutManager
            // Pooled holders were laid out for the old manager, so the pool is cleared before
            // reuse.
            mTimerListRecyclerView?.recycledViewPool?.clear()
            // The span lookup belongs to the previous manager and must be installed on the new
            // one.
            addSpanLookup()
        }
        // Everything below works on the main layout; without the fragment view or main layout only
        // the list reset above happens.
        if (mFragmentView == null || mTimerMainLayout == null) {
            return
        }

        TimerFragmentHelper.setPickerGravity(mFragmentView!!, mActivity!!)
        mTimerMainLayout?.let { TimerFragmentHelper.updateTimerMainLayout(this, it) }
        setNestingScrollerEnabled()
        // Picker, title and related views are disabled while the picker listener is in action
        // mode.
        val isViewEnabled = !mTimerPickerViewListener.isActionMode()
        TimerFragmentHelper.setViewEnabled(isViewEnabled, mPickerView, mTitleView, mActivity!!)
        if (mPresetView?.visibility == View.VISIBLE) {
            TimerFragmentHelper.updatePresetLayout(
                resources,
                mPresetView,
                mFragmentView!!,
                mActivity!!,
                requireContext()
            )
            mPresetView?.setPickerTime()
        }
        mTimerBtnView?.updateLayout()
        // Adds a one-shot global layout listener; it runs after the layout passes triggered above.
        updateViewTreeObserver()
        if (Feature.isSupportTimerResetButton()) {
            TimerFragmentBaseHelper.updateBtnLayoutForJpn(
                mContext!!,
                mTimerBtnView,
                mResetBtn,
                mViewModel,
                mTimerListAdapter
            )
        } else {
            // Without the reset button feature the start button is no longer placed after another
            // view.
            val layoutParams = mTimerBtnView?.startBtn?.layoutParams as? RelativeLayout.LayoutParams
            layoutParams?.removeRule(RelativeLayout.END_OF)
        }
        // Flex layout, picker time and picker layout are refreshed only when the picker exists;
        // the picker time comes from the stored input hour, minute and second.
        if (mPickerView.isNotNull()) {
            isNeedFlexLayout()
            updateLayoutForFlexMode()
            mPickerView?.setTime(TimerData.sInputHour, TimerData.sInputMin, TimerData.sInputSec)
            TimerFragmentHelper.updatePickerLayout(
                requireActivity(),
                resources,
                mPresetView,
                mActivity!!,
                mFragmentView!!
            )
        }

        changeTimerNameAndPresetMargin(isScreenSizeChanged)
        // Outside flex layout the main layout height is recalculated from the fragment view and
        // button view.
        if (!isNeedFlexLayout()) {
            mTimerMainLayout?.layoutParams?.let { layoutParams ->
                TimerFragmentHelper.resetMainLayoutHeight(
                    mFragmentView!!,
                    mTimerBtnView,
                    layoutParams as ConstraintLayout.LayoutParams
                )
            }
        }

        // The carousel scroll helper is shown only for the carousel layout manager.
        if (mTimerListRecyclerView!!.layoutManager is CarouselLayoutManager) {
            mTimerCarouselScrollHelper!!.visibility = View.VISIBLE
        } else {
            mTimerCarouselScrollHelper!!.visibility = View.GONE
        }

        if (mFragmentView.isNotNull()) {
            val isEditModeActive: Boolean = (mPickerView.isNotNull() && mPickerView!!.isEditMode)
            TimerFragmentHelper.setEditModeConstraint(isEditModeActive, mFragmentView!!, mActivity!!)
        }
    }

    fun updateLayoutForFlexMode(isFlexMode: Boolean = false) {
        // Padding is 30 dp converted to px when the flex density check passes, e.g. density 3.0
        // gives 90 px, otherwise 0.
        val spaceMainLayoutPadding =
            if (TimerUtils.hasFlexModeMinDensity(resources)) (30 * resources.displayMetrics.density).toInt() else 0
        mTimerMainLayout?.let { mainLayout ->
            val params: ViewGroup.MarginLayoutParams? =
                mainLayout.layoutParams as? ViewGroup.MarginLayoutParams
            if (params != null) {
                // In that case the height is the helper's main layout height plus the padding;
                // otherwise the layout wraps its content.
                params.height = if (TimerUtils.hasFlexModeMinDensity(resources)) {
                    TimerFragmentHelper.getMainLayoutHeight(resources, mPickerView, activity) + spaceMainLayoutPadding
                } else {
                    ViewGroup.LayoutParams.WRAP_CONTENT
                }
                mainLayout.layoutParams = params
            }
        }

        if (mTimerListAdapter.isNotNull() && mTimerListAdapter.layoutType == TimerListAdapter.ViewType.VIEW_TYPE_CIRCLE) {
            // In circle view the current item's holder is updated after layout, using the stored
            // current position, not the first visible one.
            mTimerListRecyclerView?.post {
                val holder = mTimerListRecyclerView?.findViewHolderForLayoutPosition(TimerData.sTimerCurrentPos) as TimerCircleViewHolder?
                holder?.updateLayout(isFlexMode)
            }
        }
    }

    /**
     * Adds a global layout listener for the multi timer list
     */
    fun updateViewTreeObserver() {
        if (mTimerListRecyclerView != null) {
            val observer: ViewTreeObserver? = mTimerListRecyclerView?.viewTreeObserver
            // A new listener is added on each call and removes itself at the end of its first
            // callback, so each call handles exactly one layout pass.
            observer?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    var smoothScrollhandled = false
                    // scroll to last added item
                    val isAddTimer = mViewModel.isTimerAdded() != -1
                    // After an add the list jumps to the added position; after a delete
                    // timerDeleted handles it; either way the fallback scroll below is skipped.
                    if (isAddTimer) {
                        smoothScrollhandled = true
                        val addedPos = TimerData.sTimerCurrentPos
                        if (addedPos != RecyclerView.NO_POSITION) {
                            mTimerListRecyclerView?.post { onSmoothScroll(addedPos, 1) }
                            mViewModel.setItemPos(addedPos)
                        }
                        // A restart requested through the restartFromBixby flag is consumed once
                        // here.
                        if (TimerUtils.restartFromBixby) {
                            TimerUtils.restartFromBixby = false
                            restartFromHUN()
                        }
                    } else if (mViewModel.isTimerDeleted()) {
                        smoothScrollhandled = true
                        timerDeleted()
                    }
                    var pos: Int = TimerData.sTimerCurrentPos
                    // Check if both positions (savedTimerID and saveTimerPos) are different
                    val savedTimerID = TimerUtils.getTimerItemIDToScrollFromNotification(mContext)
                    val savedTimerPos = mTimerListAdapter.getPosByID(savedTimerID)

                    // A timer ID saved from a notification wins when it maps to a different
                    // position; the saved ID is then reset to -1 so it applies only once, and the
                    // position is persisted.
                    if ((savedTimerPos != -1) && (savedTimerPos != pos)) {
                        smoothScrollhandled = true
                        mViewModel.setItemPos(savedTimerPos)
                        TimerData.sTimerCurrentPos = savedTimerPos
                        TimerUtils.setTimerItemIDToScrollFromNotification(mContext, -1)
                        TimerUtils.setTimerItemPosition(mContext, savedTimerPos)
                        mTimerListRecyclerView?.post { onSmoothScroll(savedTimerPos, 2) }
                        pos = savedTimerPos
                    }

                    // Only when no add, delete or notification case applied is the stored position
                    // scrolled to.
                    if (!smoothScrollhandled) {
                        Log.i(TAG, "SavedPos = $pos")
                        checkForSmoothScroll(pos)
                    }
                    checkIsInFlexMode()
                    mTimerBtnView?.updateLayout()

                    toggleAccessibilityEventsForNestedScroller(mViewModel.getTimerCount() <= 1)
                    // When the adapter has no item at pos (ID -1), TimerUtils picks the current
                    // item ID from the adapter and timer count instead.
                    val itemId: Int = if (mTimerListAdapter.getItemId(pos).toInt() != -1) mTimerListAdapter.getItemId(pos).toInt() else
                        TimerUtils.getCurrentItemID(mContext, mTimerListAdapter, mViewModel.getTimerCount())
                    val timerState: Int = mViewModel.getTimerState(itemId)

                    AlarmLogger.logValue(timerState, "Button State : ", TAG)
                    // Button state follows the state of the timer at the chosen position.
                    TimerFragmentHelper.setButtonViewState(true, timerState, mTimerBtnView, mPickerView, mPresetView)

                    // With no timers the picker input decides the button state instead.
                    if (mViewModel.getTimerCount() == 0) {
                        TimerFragmentHelper.checkInputData(mPickerView, mPresetView, mTimerBtnView, mResetBtn)
                    }
                    setPresetViewVisibility()
                    checkForFinishActionMode()
                    // Removed after one run so later layout passes do not re-scroll the list.
                    mTimerListRecyclerView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            })
        }
    }

    /**
     * With no timers the buttons get the fixed state 3; otherwise the position must index the
     * cached timer list, and positions out of range leave the buttons unchanged.
     */
    override fun onButtonViewStateChanged(position: Int) {
        if (mViewModel.getTimerCount() == 0) {
            TimerFragmentHelper.setButtonViewState(false, 3, mTimerBtnView, mPickerView, mPresetView)
            mActivity?.invalidateOptionsMenu()
        } else if ((mTimers?.size ?: 0) > position && position >= 0) {
            TimerFragmentHelper.setButtonViewState(
                false,
                mViewModel.getTimerState(mTimerListAdapter.getItemId(position).toInt()),
                mTimerBtnView,
                mPickerView,
                mPresetView
            )
            mActivity?.invalidateOptionsMenu()
        }
    }

    override fun onSetViewEnabled(enabled: Boolean) {}

    /**
     * Applies the J0 setting per view type, then attaches a fresh layout manager and re-assigns
     * the adapter so items are laid out by the new manager.
     */
    fun setLayoutManager(type: TimerListAdapter.ViewType, fromToggleView: Boolean) {
        when (type) {
            TimerListAdapter.ViewType.VIEW_TYPE_LIST -> mTimerListRecyclerView!!.J0(true)
            TimerListAdapter.ViewType.VIEW_TYPE_CIRCLE -> mTimerListRecyclerView!!.J0(false)
            else -> {}
        }
        updatePageIndicator()

        mTimerListRecyclerView!!.layoutManager = TimerLayoutManagerFactory.getLayoutManager(requireActivity())
        mTimerListRecyclerView!!.adapter = mTimerListAdapter
        addSpanLookup()
        // Scrolls back to the stored position only when it differs from the position now at the
        // start; a carousel always scrolls smoothly and returns.
        if (currentTimerPos != TimerData.sTimerCurrentPos) {
            if (mTimerListRecyclerView!!.layoutManager is CarouselLayoutManager) {
                mTimerListRecyclerView!!.smoothScrollToPosition(TimerData.sTimerCurrentPos)
                return
            }

            // A toggle from the view switch scrolls smoothly; other callers jump.
            if (fromToggleView) {
                mTimerListRecyclerView!!.smoothScrollToPosition(TimerData.sTimerCurrentPos)
            } else {
                mTimerListRecyclerView!!.scrollToPosition(TimerData.sTimerCurrentPos)
            }
        }
    }

    /**
     * Button state uses the stored current position, then visibility and flex layout are updated,
     * and the picker input check runs last so it decides the final button state.
     */
    fun setViewState(isResume: Boolean) {
        onButtonViewStateChanged(TimerData.sTimerCurrentPos)
        setViewVisibility(isResume)
        isNeedFlexLayout()
        TimerFragmentHelper.checkInputData(mPickerView, mPresetView, mTimerBtnView, mResetBtn)
    }

    /**
     * With an unchanged type only the J0 setting is re-applied, and an empty list view also
     * disables collapsing scroll; the full switch runs only when the type changes.
     */
    override fun toggleTimerListView(type: TimerListAdapter.ViewType, fromToggleView: Boolean) {
        val viewType = mTimerListAdapter.layoutType
        // Set layout manager only for changed layout type
        if (viewType == type) {
            if (type == TimerListAdapter.ViewType.VIEW_TYPE_LIST && mTimers?.isEmpty().isTrue()) {
                disableCollapsingToolbarScroll(true)
            }
            mTimerListRecyclerView?.J0(type == TimerListAdapter.ViewType.VIEW_TYPE_LIST)
        } else {
            mTimerListAdapter.layoutType = type
            // The list-visible preference is saved first so the checks below read the new value.
            TimerUtils.setListVisible(mActivity, mViewModel.isTimerListVisible)
            if (TimerUtils.isListVisible(mContext)) {
                ClockUtils.isMultiListFragmentVisible = true
                BixbyAppContextCallback.resetLlmContextCallback()
                // The item animator comes back 200 ms later, so the layout change itself is not
                // animated; the carousel gets no animator.
                Handler(Looper.getMainLooper()).postDelayed({
                    mTimerListRecyclerView!!.itemAnimator = mDefaultItemAnimator
                }, 200)
            } else {
                ClockUtils.isMultiListFragmentVisible = false
                BixbyAppContextCallback.initializeLlmContextCallback(this)
                mTimerListRecyclerView!!.itemAnimator = null
            }
            setLayoutManager(type, fromToggleView)

            // Must follow setLayoutManager, since the app-bar mode depends on the list's new
            // layout.
            enableDisableCollapsingToolbarScroll(fromToggleView)

            TimerFragmentBaseHelper.setTitleText(mContext, mViewModel, mTitle, mActionModeCallBack!!)
            // The button bar is hidden while the multi list is visible and shown again otherwise.
            if (mViewModel.isTimerListVisible) {
                mTimerBtnView?.setButtonLayoutVisibility(View.GONE)
            } else {
                mTimerBtnView?.updateLayout()
                mTimerBtnView?.setButtonLayoutVisibility(View.VISIBLE)
            }
            if (fromToggleView && mViewModel.isTimerListVisible) {
                // When the toggle shows the list, the app bar expansion is set to the opposite of
                // saveIsAppBarExtended.
                mAppBarLayout!!.setExpanded(!saveIsAppBarExtended)
            }
        }
    }

    /**
     * Refreshes the action-mode title and the delete menu label after the selection changes.
     */
    override fun onUpdateActionModeTitle() {
        TimerFragmentBaseHelper.setTitleText(mContext, mViewModel, mTitle, mActionModeCallBack!!)
        TimerFragmentBaseHelper.changeDeleteMenuString(
            safeContext(mContext),
            mBottomNavigationView,
            mViewModel
        )
    }

    /**
     * Selecting or clearing all shows or hides the bottom navigation, then updates its icons and
     * delete label.
     */
    override fun onUpdateSelectAllTimers() {
        showHideBottomNavigationView()
        TimerFragmentBaseHelper.updateBottomNavigationIcons(
            safeContext(mContext),
            mViewModel,
            mBottomNavigationView
        )
        TimerFragmentBaseHelper.changeDeleteMenuString(
            safeContext(mContext),
            mBottomNavigationView,
            mViewModel
        )
    }

    /**
     * Receives the timers in sort order from the observer in initTimerList and from
     * updateTimerListTime after a refetch.
     */
    abstract fun updateTimerList(timers: List<TimerItem>)

    /** The picker's scroller scrolls with the app bar only while no timer is shown. */
    private fun setNestingScrollerEnabled() {
        mTimerNestedScrollView?.isNestedScrollingEnabled = mViewModel.getTimerCount() == 0
    }

    /**
     * Binds views only when the fragment view exists; the animation helper must be created before
     * its listener is set.
     */
    fun initViews() {
        Log.secD(TAG, "initViews()")
        if (mFragmentView != null) {
            mTimerNestedScrollView = mFragmentView!!.findViewById(R.id.timer_scroller)
            mTimerRelativeParentView = mFragmentView!!.findViewById(R.id.timer_main_layout_parent)
            mPickerView = mFragmentView!!.findViewById(R.id.timer_picker_view)
            mTitleView = mFragmentView!!.findViewById(R.id.timer_title_layout)
            mResetBtn = mFragmentView!!.findViewById(R.id.timer_reset_button)
            mTimerMainLayout = mFragmentView!!.findViewById(R.id.timer_main_layout)

            initSnapHelper()
            if (Feature.isSupportTimerResetButton()) {
                val textSize = mActivity!!.resources.getDimensionPixelSize(R.dimen.stopwatch_button_textsize)
                ClockUtilsBase.setLargeTextSize(requireContext(), mResetBtn, textSize.toFloat())
            }
            mTimerAnimationViewHelper = provideTimerAnimationViewHelper()
            setTimerAnimationViewModelListener()
            val appBar =
                mFragmentView!!.findViewById<AppBarLayout>(R.id.timer_app_bar)
            if (appBar != null) {
                mAppBarLayout = appBar
                mTimerCollapsingToolbar =
                    mFragmentView!!.findViewById(R.id.collapsing_toolbar)
                mPickerView?.initViews(mFragmentView, provideTypeFragment())
                mPickerView?.setTimerPickerViewListener(mTimerPickerViewListener)
                // The preset layout is inflated once, only when presets exist and none is inflated
                // yet.
                if (TimerPresetItem.getPresetCount(requireContext()) > 0 && mPresetView.isNull()) {
                    inflatePresetLayout()
                }

                // A plain Behavior is installed here; setAppBarScroll later replaces it with one
                // that has a drag callback.
                val params = mAppBarLayout?.layoutParams
                if (params is CoordinatorLayout.LayoutParams) {
                    val behavior = AppBarLayout.Behavior()
                    params.behavior = behavior
                }
            }
        }
    }

    /**
     * Sets up the list once the fragment view is bound; the adapter's stable IDs must be set
     * before it is attached, because RecyclerView.Adapter.setHasStableIds throws while observers
     * are registered.
     */
    fun initTimerList() {
        // initialize recycler view here
        mTimerListRecyclerView = mFragmentView?.findViewById(R.id.multi_timer_list)
        mTimerListRecyclerViewParent = mFragmentView?.findViewById(R.id.multi_timer_list_parent)

        mTimerListAdapter.setHasStableIds(true)
        mTimerListRecyclerView?.setAdapter(mTimerListAdapter)
        mTimerListAdapter.itemTouchHelper.attachToRecyclerView(mTimerListRecyclerView)

        // Tablet landscape in carousel mode starts without an item animator; every other case uses
        // the default one.
        if (Feature.isTablet(mContext) && StateUtils.isLandscape(mContext!!) && TimerUtils.isCarousel(mContext.scanForActivity())) {
            mTimerListRecyclerView?.itemAnimator = null
        } else {
            mTimerListRecyclerView?.itemAnimator = mDefaultItemAnimator
        }
        mTimerListRecyclerView?.setHasFixedSize(true)
        mTimerListRecyclerView?.J0(true)
        mTimerListRecyclerView?.L1 = false
        // Sort type, position and list visibility are restored from saved preferences before the
        // observer first delivers timers.
        mViewModel.setSortType(TimerUtils.getSortOrderType(mContext))
        mViewModel.setItemPos(TimerUtils.getTimerItemPosition(mContext))
        mCircularPagerIndicator = CircularPagerIndicator(mContext!!, this)
        mViewModel.updateRemainingTimeAfterRestore()
        mViewModel.isTimerListVisible = TimerUtils.isListVisible(mContext)

        mActivity?.let { activity ->
            mViewModel.getObservableTimers().observe(activity) { timers ->
                Log.secD(TAG, "Total Number Of Timers: " + timers?.size)
                val sortedTimers = mViewModel.getTimersBasedOnSortOrder()
                if (sortedTimers != null) {
                    updateTimerList(sortedTimers)
                } else {
                    updateTimerList(timers.orEmpty().filterNotNull())
                }
            }
        }
        attachTimerListActionModeCallback()
        setRecyclerViewItemCLickListener()
        setRecyclerViewItemLongClickListener()
        setTimerListSeslCustomApi()
        addItemDecorationToRecyclerView()

        // Snap position changes are reported only when a snap helper was created in initViews.
        mSnapHelper?.let {
            val snapListener = provideSnapOnScrollListener(getOnSnapPositionChangeListener(), it)
            mTimerListRecyclerView?.addOnScrollListener(snapListener)
        }

        mTimerListRecyclerView?.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Touches are only reported to the pager indicator; returning false means the list
                // never intercepts them.
                mCircularPagerIndicator!!.isIndicatorPressing(e, rv)
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })

        // When any timer is running, the next timer is started again with its remaining time, name
        // (empty if null) and ID.
        if (mViewModel.getRunningTimerCount() > 0) {
            val timer = mViewModel.getNextTimer()
            if (timer.isNotNull()) {
                val time: Long = timer!!.mTimerRemainingTime
                val timerID = timer.mTimerID.toInt()
                mViewModel.startTimer(time, timer.mTimerName.orEmpty(), timerID)
            }
        }

        // The nested scroller is kept out of focus, and its click handler does something only with
        // TalkBack on.
        if (mTimerNestedScrollView.isNotNull()) {
            toggleAccessibilityEventsForNestedScroller(mViewModel.getTimerCount() <= 1)
            mTimerNestedScrollView?.setFocusable(false)
            mTimerNestedScrollView?.setOnClickListener {
                // With TalkBack, a click moves to the next timer and wraps to the first one
                if (StateUtils.isTalkBackEnabled(mContext!!)) {
                    val listSize: Int = mViewModel.getTimerCount()
                    Log.secD(TAG, "Accessibility move to next timer.")

                    val pos: Int = currentTimerPos
                    // With TalkBack, a click on the last timer wraps to 0, e.g. 3 timers at
                    // position 2 go to 0; any other position advances by one.
                    if (pos == (listSize - 1)) {
                        mTimerListRecyclerView?.post { onSmoothScroll(0, 2) }
                        TimerData.sTimerCurrentPos = 0
                    } else {
                        mTimerListRecyclerView?.post { onSmoothScroll(pos + 1, 2) }
                        TimerData.sTimerCurrentPos = pos + 1
                    }
                }
            }
        }
    }

    /**
     * Position of the item currently shown: 0 when there is no list, the first visible item for
     * linear and grid managers (RecyclerView.NO_POSITION when empty), the carousel's centre item,
     * and 0 for any other manager.
     */
    val currentTimerPos: Int
        get() {
            var pos = 0
            if (mTimerListRecyclerView == null) {
                return pos
            }

            if (mTimerListRecyclerView!!.layoutManager is LinearLayoutManager || mTimerListRecyclerView!!.layoutManager is GridLayoutManager) {
                val linearLayoutManager =
                    mTimerListRecyclerView!!.layoutManager as LinearLayoutManager?
                pos = linearLayoutManager!!.findFirstVisibleItemPosition()
            } else if (mTimerListRecyclerView!!.layoutManager is CarouselLayoutManager) {
                val carouselLayoutManager =
                    mTimerListRecyclerView!!.layoutManager as CarouselLayoutManager?
                pos = carouselLayoutManager!!.centerPosition()
            }

            return pos
        }
}
