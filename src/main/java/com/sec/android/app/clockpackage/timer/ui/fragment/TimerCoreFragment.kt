/*
 * Runs the shared timer screen, switching between a time picker with an optional preset list and a
 * list or carousel of timers, based on the timer count in an activity-scoped TimerListViewModel.
 * Three listener objects pass events from the picker, the preset view and the add-preset popup
 * back into the fragment. The fragment then recomputes visibility, constraints, flex layout and
 * button state through TimerFragmentHelper. setViewVisibility is the main entry point: it picks
 * picker mode or list mode, then calls setPresetViewVisibility, which runs setLayout and inflates
 * the preset stub the first time it is needed. Most view references are nullable fields, so most
 * paths null-check and return early, and delayed layout work re-checks that the fragment is still
 * attached.
 */
package com.sec.android.app.clockpackage.timer.ui.fragment

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.KeyEvent
import android.view.View
import android.view.ViewStub
import android.widget.Button
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StateUtilsBase
import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.callback.OnSnapPositionChangeListener
import com.sec.android.app.clockpackage.timer.callback.TimerAddPresetPopupListener
import com.sec.android.app.clockpackage.timer.callback.TimerListAdapterListener
import com.sec.android.app.clockpackage.timer.callback.TimerListViewActionModeListener
import com.sec.android.app.clockpackage.timer.callback.TimerPickerViewListener
import com.sec.android.app.clockpackage.timer.callback.TimerPresetViewListener
import com.sec.android.app.clockpackage.timer.customviews.TimerAnimationViewHelper
import com.sec.android.app.clockpackage.timer.customviews.TimerBtnView
import com.sec.android.app.clockpackage.timer.customviews.TimerPickerView
import com.sec.android.app.clockpackage.timer.customviews.TimerPresetView
import com.sec.android.app.clockpackage.timer.extension.gone
import com.sec.android.app.clockpackage.timer.extension.invisible
import com.sec.android.app.clockpackage.timer.extension.isNotNull
import com.sec.android.app.clockpackage.timer.extension.isNull
import com.sec.android.app.clockpackage.timer.extension.isTrue
import com.sec.android.app.clockpackage.timer.extension.safeContext
import com.sec.android.app.clockpackage.timer.extension.visible
import com.sec.android.app.clockpackage.timer.listener.SnapOnScrollListener
import com.sec.android.app.clockpackage.timer.model.CarouselLayoutManager
import com.sec.android.app.clockpackage.timer.model.TimerData
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.model.TimerPresetItem
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.ui.view.ChangeTimerNamePopUp
import com.sec.android.app.clockpackage.timer.ui.view.TimerAddPresetPopup
import com.sec.android.app.clockpackage.timer.ui.view.TimerListAdapter
import com.sec.android.app.clockpackage.timer.ui.view.TimerListItemDecoration
import com.sec.android.app.clockpackage.timer.util.TimerManager
import com.sec.android.app.clockpackage.timer.util.TimerUtils
import com.sec.android.app.clockpackage.timer.viewmodel.TimerListViewModel

/**
 * Abstract base: subclasses supply updateLayout and toggleTimerListView, which this class calls
 * after edit-mode changes and when showing the timer list.
 */
abstract class TimerCoreFragment : Hilt_TimerCoreFragment(), ClockFoldStateManager.FoldStateListener,
    TimerListAdapterListener, TimerListViewActionModeListener {
    companion object {
        private const val TAG = "TimerCoreFragment"
    }

    @JvmField
    var mTimerRepo: TimerDbRepo? = null
    /**
     * Reported to the picker and popup listeners, and in onEditModeChanged it selects the posted
     * update path instead of the immediate one.
     */
    var mIsMultiWindowMode = false
    var mToolbar: Toolbar? = null
    @JvmField
    var mClockFoldStateManager: ClockFoldStateManager? = null

    var mTimers: List<TimerItem>? = null
    /**
     * Filled by storeInstance and read back by restore; it stays null until storeInstance runs
     * with a layout manager attached.
     */
    private var mListLayoutState: Parcelable? = null
    var mTimerLastConfiguration: Configuration? = null
    var mPickerView: TimerPickerView? = null
    var mTimerAnimationViewHelper: TimerAnimationViewHelper? = null
    var mTitle: TextView? = null
    var mTimerBtnView: TimerBtnView? = null
    @JvmField
    var mDefaultItemAnimator: DefaultItemAnimator? = null
    var mSnapHelper: SnapHelper? = null
    var isOnCreateCalled = false
    var mTimerMainLayout: ConstraintLayout? = null
    var mTitleView: RelativeLayout? = null
    var mResetBtn: Button? = null
    @JvmField
    var mListItemDecoration: TimerListItemDecoration? = null
    @JvmField
    var mAddPresetPopup: TimerAddPresetPopup? = null
    var mPresetView: TimerPresetView? = null
    var mTimerRelativeParentView: RelativeLayout? = null
    var mContext: Context? = null
    var mTimerNestedScrollView: NestedScrollView? = null
    @JvmField
    var mTimerManager: TimerManager? = null
    var mChangeTimerNamePopUp: ChangeTimerNamePopUp? = null
    /**
     * Cleared by isNeedFlexLayout whenever the flex layout is applied.
     */
    var mIsDeviceOpened = false
    var mTimerListRecyclerViewParent: FrameLayout? = null
    var mTimerListRecyclerView: RecyclerView? = null
    var mInflatedPreset: View? = null
    /**
     * Counts as preset action mode for the picker listener even before the preset view reports it,
     * and in startAnimation it limits the animation to the buttons.
     */
    var mIsPresetActionModePending = false
    /**
     * One-shot request consumed by setViewEnabled, which invalidates the options menu once and
     * then resets this flag.
     */
    var mNeedInvalidateOptionsMenu = false

    /**
     * The ViewModel is taken from the activity's ViewModelStore, so every fragment of the same
     * activity gets the same TimerListViewModel instance. The first access needs an attached
     * activity, because requireActivity throws otherwise.
     */
    val mViewModel: TimerListViewModel by lazy {
        val activity = requireActivity()
        val provider =
            ViewModelProvider(activity.viewModelStore, activity.defaultViewModelProviderFactory, activity.defaultViewModelCreationExtras)
        provider[TimerListViewModel::class]
    }

    /**
     * Created on first use with this fragment as its listener; building it also forces creation of
     * mViewModel.
     */
    val mTimerListAdapter: TimerListAdapter by lazy {
        TimerListAdapter(
            requireActivity(),
            this,
            mViewModel
        )
    }

    var mTimerPickerViewListener: TimerPickerViewListener = object : TimerPickerViewListener {
        override fun getSelectedPresetId(): Long {
            // Returns -1L when the preset view has not been inflated, which the same code uses to
            // mean no preset is selected.
            return mPresetView?.selectedPresetId ?: -1L
        }

        override fun isActionMode(): Boolean {
            // True while preset action mode is pending or already active in the preset view;
            // setViewVisibility disables the picker and title while this holds.
            return mIsPresetActionModePending || (mPresetView != null && mPresetView!!.isActionMode)
        }

        override fun isMultiWindowMode(): Boolean {
            return mIsMultiWindowMode
        }

        override fun onCheckInputData() {
            TimerFragmentHelper.checkInputData(
                mPickerView,
                mPresetView,
                mTimerBtnView,
                mResetBtn
            )
        }

        override fun onEditModeChanged() {
            // Returns early only when the fragment has no context and is also not added; a
            // detached fragment that still has a context continues.
            if (context.isNull() && !isAdded) {
                return
            }
            run {
                // The labeled return leaves only the run block, so a missing fragment view or
                // activity skips the edit-mode constraint but the rest of this method still runs.
                for (view: KeyEvent.Callback? in arrayOf<KeyEvent.Callback?>(mFragmentView, mActivity)) {
                    if (view == null) {
                        return@run
                    }
                }
                TimerFragmentHelper.setEditModeConstraint(
                    mPickerView!!.isEditMode,
                    mFragmentView!!,
                    mActivity!!
                )
            }
            val needFlexLayout = isNeedFlexLayout()

            // Phone layouts outside flex mode, and outside split mode on the top project, get a
            // posted relayout: 0 ms when entering edit mode and 750 ms when leaving it.
            if (!needFlexLayout
                && !Feature.isTablet(requireContext())
                && (!Feature.isTopProjet() || !StateUtilsBase.isSplitMode)
            ) {
                Handler(Looper.getMainLooper()).postDelayed(
                    { updateLayoutAfterEdit(this@TimerCoreFragment) },
                    (if ((mPickerView?.isEditMode).isTrue()) 0 else 750).toLong()
                )
            }
            // These branches apply only when the on-screen keyboard would be shown and no hardware
            // keyboard is present; both return before the preset and title handling at the end.
            if (!StateUtils.isMobileKeyboard(requireContext()) && TimerUtils.isShowIme(
                    requireContext()
                )
            ) {
                // In multi-window, DeX or cover-screen mode the update is posted, 0 ms after
                // entering edit mode or 50 ms after leaving it. Otherwise the picker, title and
                // picker layout are updated immediately.
                if (mIsMultiWindowMode || StateUtils.isContextInDexMode(mActivity!!) || ClockUtils.isAppRunningOnCoverScreen(
                        activity
                    )
                ) {
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            updateAfterEditModeChanged(
                                this@TimerCoreFragment,
                                needFlexLayout
                            )
                        },
                        (if ((mPickerView?.isEditMode).isTrue()) 0 else 50).toLong()
                    )
                    return
                } else {
                    if (mPickerView != null) {
                        mPickerView!!.updateLayout()
                    }
                    TimerFragmentHelper.setTitleViewVisibility(
                        mTitleView,
                        requireActivity(),
                        mPickerView,
                        mPresetView,
                        mViewModel
                    )
                    TimerFragmentHelper.updatePickerLayout(
                        requireActivity(),
                        resources,
                        mPresetView,
                        mActivity!!,
                        mFragmentView!!
                    )
                    return
                }
            }

            // Reached only when the keyboard path did not return. The title is made invisible
            // rather than gone while editing, so it keeps its space in the layout.
            setPresetViewVisibility()
            if ((mPickerView?.isEditMode).isTrue()) {
                mTitleView.invisible()
            } else {
                mTitleView.visible()
            }
        }

        override fun onKeypadAnimation(isEditMode: Boolean) {
            // The keypad animation is skipped entirely until the button view exists.
            if (mTimerBtnView != null) {
                TimerFragmentHelper.keypadAnimation(
                    isEditMode,
                    mTimerAnimationViewHelper,
                    mTimerBtnView!!,
                    mResetBtn,
                    mIsMultiWindowMode,
                    mPickerView
                )
            }
        }

        override fun onSetSelectedPresetId(id: Long) {
            if (mPresetView != null) {
                mPresetView?.setSelectedPresetId(id)
            }
        }

        // A manual time change no longer matches any preset, so the selection is cleared to -1.
        // The new hour, minute and second are then saved as the previous input.
        override fun onTimeChanged() {
            if (mPresetView != null) {
                mPresetView!!.selectedPresetId = -1
            }
            if (mPickerView.isNotNull()) {
                TimerData.savePreviousInput(
                    mPickerView!!.hour,
                    mPickerView!!.minute,
                    mPickerView!!.second
                )
            }
        }

        // Runs from a posted callback, so it re-checks context, activity, added and detached state
        // before touching views. updateLayout is skipped in flex mode.
        private fun updateAfterEditModeChanged(
            fragment: TimerCoreFragment,
            needFlexLayout: Boolean,
        ) {
            if (fragment.context == null) {
                return
            }
            if (fragment.activity == null || !fragment.isAdded || fragment.isDetached) {
                Log.secD(TAG, "Fragment is not attached to an activity")
                return
            }
            fragment.setPresetViewVisibility()
            if (!needFlexLayout) {
                fragment.updateLayout(false, false)
            }
            TimerFragmentHelper.setTitleViewVisibility(
                fragment.mTitleView,
                fragment.requireActivity(),
                fragment.mPickerView,
                fragment.mPresetView,
                fragment.mViewModel
            )
        }

        // Posted target for phone layouts outside flex mode; it relayouts without a screen-size
        // change or back press.
        private fun updateLayoutAfterEdit(fragment: TimerCoreFragment) {
            fragment.updateLayout(false, false)
        }
    }

    /**
     * Handles callbacks from the preset view: reads edit mode and picker height, opens the modify
     * popup, pushes a preset's time into the picker, and toggles view enablement.
     */
    private val mTimerPresetViewListener = object : TimerPresetViewListener {
        override fun isEditMode(): Boolean {
            return (mPickerView?.isEditMode).isTrue()
        }

        override fun onCreateModifyPresetPopup(presetId: Long) {
            // The popup listener is attached the first time the popup is opened from a preset, so
            // the popup can call back into this fragment.
            if (!mAddPresetPopup?.isTimerAddPresetPopupListenerInitialized.isTrue()) {
                mAddPresetPopup?.setTimerAddPresetPopupListener(mTimerAddPresetPopupListener)
            }
            mAddPresetPopup?.createAddPresetPopup(false, false, presetId)
        }

        override fun onDisablePickerEditMode() {
            disablePickerEditMode(false)
        }

        override fun onGetPickerHeight(): Int {
            // Returns 0 when the picker is absent.
            return mPickerView?.getPickerHeight() ?: 0
        }

        override fun onGetToolbar(): Toolbar? {
            return mToolbar
        }

        override fun onSetPickerTime(
            hour: Int,
            minute: Int,
            second: Int,
            needFlipAnimation: Boolean,
        ) {
            mPickerView?.setTime(hour, minute, second)
            if (needFlipAnimation) {
                // The first argument is 0 when the picker's alpha is exactly 1.0f and 200
                // otherwise; any other alpha, including one mid-fade, takes 200.
                TimerFragmentHelper.startFlipAnimation(
                    if (mPickerView?.alpha == 1.0f) 0 else 200,
                    mPickerView,
                    mPresetView,
                    mTimerBtnView,
                    mResetBtn
                )
            }
            // The input check runs after the time is set, so button state follows the new picker
            // time whether or not the flip animation ran.
            TimerFragmentHelper.checkInputData(
                mPickerView,
                mPresetView,
                mTimerBtnView,
                mResetBtn
            )
        }

        override fun onSetPresetViewVisibility() {
            setPresetViewVisibility()
            TimerFragmentHelper.setTitleViewVisibility(
                mTitleView,
                requireActivity(),
                mPickerView,
                mPresetView,
                mViewModel
            )
        }

        override fun onSetViewEnabled(enabled: Boolean) {
            setViewEnabled(enabled)
        }
    }

    /**
     * Handles callbacks from the add-preset popup. Preset-related calls inflate the preset stub on
     * demand, because the popup can fire before any preset was ever shown.
     */
    var mTimerAddPresetPopupListener: TimerAddPresetPopupListener = object : TimerAddPresetPopupListener {

        override fun isMultiWindowMode(): Boolean {
            return mIsMultiWindowMode
        }

        override fun onDisablePickerEditMode() {
            disablePickerEditMode(false)
        }

        override fun onUpdatePresetView(isAdded: Boolean) {
            // While the preset view is in action mode, this only finishes action mode; no list
            // refresh, widget update or scroll happens in that branch.
            if ((mPresetView?.isActionMode).isTrue()) {
                mPresetView?.finishActionMode()
            } else {
                if (mPresetView.isNull()) {
                    inflatePresetLayout()
                }

                mPresetView?.updatePresetListView()

                // Notifies the timer widget of a preset change; isAdded is passed through
                // unchanged.
                updateTimerWidget(
                    "action.timer.widget_PRESET_MODIFIED",
                    isAdded
                )

                if (mPresetView != null) {
                    mPresetView?.scrollToPresetId(mPresetView!!.selectedPresetId)
                }
            }
            // The return value is ignored; the call is made for its side effects on
            // TimerManager.isInFlexMode and the picker layout.
            isNeedFlexLayout()
        }

        override fun onGetPresetItemByPosition(position: Int): TimerPresetItem? {
            return mPresetView?.getPresetItemByPosition(position)
        }

        override fun onGetPresetItemById(id: Long): TimerPresetItem? {
            return mPresetView?.getPresetItemById(id)
        }

        override fun getDuplicatedPresetId(
            name: String,
            hour: Int,
            minute: Int,
            second: Int,
        ): Long {
            if (mPresetView != null) {
                return mPresetView!!.getDuplicatedPresetId(name, hour, minute, second)
            }
            // Returns -1L when the preset view has not been inflated.
            return -1L
        }

        override fun onSetPickerTime(hour: Int, minute: Int, second: Int) {
            mPickerView?.setTime(hour, minute, second)
            TimerFragmentHelper.checkInputData(
                mPickerView,
                mPresetView,
                mTimerBtnView,
                mResetBtn
            )
        }

        override fun onSetSoftInputMode(isInMultiWindowMode: Boolean) {
            TimerFragmentHelper.setSoftInputMode(
                isInMultiWindowMode,
                mActivity,
                mAddPresetPopup,
                mChangeTimerNamePopUp
            )
        }

        override fun onSetSelectedPresetId(id: Long) {
            if (mPresetView.isNull()) {
                inflatePresetLayout()
            }
            // Inflating first is what lets the non-null assertion hold when the popup sets a
            // selection before the preset list was ever shown.
            mPresetView!!.selectedPresetId = id
        }

        override fun onSetBackupTime(hour: Int, minute: Int, second: Int) {
            if (mPresetView.isNull()) {
                inflatePresetLayout()
            }
            mPresetView?.setBackupTime(hour, minute, second)
        }
    }


    fun provideTypeFragment(): TimerPickerView.Type {
        return TimerPickerView.Type.FRAGMENT
    }

    fun provideTimerAnimationViewHelper(): TimerAnimationViewHelper {
        return TimerAnimationViewHelper(requireActivity())
    }

    fun initSnapHelper() {
        mSnapHelper = LinearSnapHelper()
    }

    /**
     * The returned listener reports the snapped position only when scrolling settles to idle, not
     * on every scroll frame.
     */
    fun provideSnapOnScrollListener(
        onSnapPositionChangeListener: OnSnapPositionChangeListener,
        snapHelper: SnapHelper,
    ): SnapOnScrollListener {
        return SnapOnScrollListener(
            snapHelper,
            SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
            onSnapPositionChangeListener
        )
    }

    /**
     * Picks between list mode (any timers) and picker mode (none). Both paths end by updating the
     * title and start/reset button layout.
     */
    fun setViewVisibility(isResume: Boolean, isFromStartBtn: Boolean = false) {
        if (mViewModel.isNull() || mActivity.isNull()) {
            return
        }
        Log.secD(TAG, "setViewVisibility Timer Count : " + mViewModel.getTimerCount())
        // In list mode the picker and preset view become invisible and keep their size, while the
        // scroll container is removed from layout.
        if (mViewModel.getTimerCount() > 0) {
            mPickerView?.invisible()
            mPresetView?.invisible()
            mTimerNestedScrollView?.gone()

            showTimerList(isFromStartBtn)
        } else {
            mTimerNestedScrollView?.visible()
            // The reset-state flag and entry animation run only when the timer data size changed,
            // for example when the last timer was just deleted, not on every call with zero
            // timers.
            if (mViewModel.getTimerCount() == 0 && mViewModel.isDataSizeChanged()) {
                TimerData.sIsTimerInResetState = true
                mTimerBtnView?.updateLayout()
                startAnimation(isResume, isStart = false, isAnimateOnlyBtns = false)
            }

            mTimerListRecyclerView?.gone()

            mPickerView?.visible()
            if ((mPickerView?.isEditMode).isTrue()) {
                // Focus is cleared and then re-requested in a post on the picker, so the same
                // field regains focus after the visibility change has been laid out.
                val currentFocusedPicker = mPickerView!!.getCurrentFocusedPicker()
                mPickerView?.clearFocusForPicker()
                mPickerView?.post {
                    mPickerView?.requestFocusForPicker(currentFocusedPicker)
                }
            }
            // The picker and title stay disabled while preset action mode is active or pending.
            TimerFragmentHelper.setViewEnabled(
                !mTimerPickerViewListener.isActionMode(),
                mPickerView,
                mTitleView,
                mActivity!!
            )
            mTimerBtnView?.setButtonLayoutVisibility(View.VISIBLE)

            setPresetViewVisibility()

            if (mPresetView != null && mFragmentView != null) {
                mPresetView!!.setSelectedPresetId()
                mPresetView!!.setPickerTime()
                TimerFragmentHelper.updatePresetLayout(
                    resources,
                    mPresetView,
                    mFragmentView!!,
                    mActivity!!,
                    requireContext()
                )
            }

            // Three separate list-visible flags (TimerUtils storage, view model, ClockUtils) are
            // all set to false here.
            TimerUtils.setListVisible(mContext, false)
            mViewModel.setTimerListVisible(false)
            ClockUtils.isMultiListFragmentVisible = false
        }

        TimerFragmentHelper.setTitleViewVisibility(
            mTitleView,
            mActivity!!,
            mPickerView,
            mPresetView,
            mViewModel
        )
        if (Feature.isSupportTimerResetButton()) {
            TimerFragmentBaseHelper.updateBtnLayoutForJpn(
                safeContext(mContext),
                mTimerBtnView,
                mResetBtn,
                mViewModel,
                mTimerListAdapter
            )
            mTimerBtnView?.updateLayout()
        } else {
            // Without reset-button support, the start button's END_OF rule is removed. The method
            // returns early if the button or its RelativeLayout params are missing.
            val startBtnLayoutParams =
                mTimerBtnView?.startBtn?.layoutParams as? RelativeLayout.LayoutParams
                    ?: return
            startBtnLayoutParams.removeRule(RelativeLayout.END_OF)
        }
    }

    fun showTimerList(isFromStartBtn: Boolean = false) {
        // Entering the list from edit mode while the list is hidden goes through the RecyclerView
        // animation, which requires both the list and title views to exist. Otherwise the list is
        // shown in a post.
        if ((mPickerView?.isEditMode).isTrue() && !mViewModel.isTimerListVisible()) {
            TimerFragmentHelper.startRecyclerViewAnimation(mTimerListRecyclerView!!, mTitleView!!)
        } else {
            mTimerListRecyclerView?.post {
                mTimerListRecyclerView?.let {
                    it.visible()
                    if (isFromStartBtn) {
                        // When started from the start button, the list is made visible at alpha 0
                        // instead of appearing at full opacity.
                        it.alpha = 0.0f
                    }
                }
            }
        }
        // The view type follows the view model: VIEW_TYPE_LIST when the list is marked visible,
        // VIEW_TYPE_CIRCLE otherwise; false marks the call as not coming from the toggle view.
        toggleTimerListView(
            if (mViewModel.isTimerListVisible()) TimerListAdapter.ViewType.VIEW_TYPE_LIST else TimerListAdapter.ViewType.VIEW_TYPE_CIRCLE,
            false
        )
        // Start and reset buttons are hidden in list view and shown in circle view.
        if (mViewModel.isTimerListVisible()) {
            mTimerBtnView?.setButtonLayoutVisibility(View.GONE)
        } else {
            mTimerBtnView?.setButtonLayoutVisibility(View.VISIBLE)
        }
    }

    fun setViewEnabled(enabled: Boolean) {
        val activity = mActivity
        if (activity != null) {
            TimerFragmentHelper.setViewEnabled(
                enabled,
                mPickerView,
                mTitleView,
                activity
            )
        }

        // The input check runs even when no activity is attached, so button state is refreshed
        // either way.
        TimerFragmentHelper.checkInputData(mPickerView, mPresetView, mTimerBtnView, mResetBtn)
        if (mNeedInvalidateOptionsMenu) {
            mActivity?.invalidateOptionsMenu()
            mNeedInvalidateOptionsMenu = false
        }
    }

    fun restore() {
        // Restores the position saved by storeInstance; storeInstance must run first, or the
        // stored state is null.
        mTimerListRecyclerView?.layoutManager?.onRestoreInstanceState(mListLayoutState)
    }

    fun storeInstance() {
        if (mTimerListRecyclerView?.layoutManager.isNotNull()) {
            mListLayoutState = mTimerListRecyclerView!!.layoutManager!!.onSaveInstanceState()
        }
    }

    fun updateTimerWidget(action: String, isAdded: Boolean) {
        TimerUtils.updateTimerWidget(action, isAdded, mActivity)
    }

    abstract fun updateLayout(isScreenSizeChanged: Boolean, isBackPressed: Boolean)

    abstract fun toggleTimerListView(type: TimerListAdapter.ViewType, fromToggleView: Boolean)

    /**
     * Sets the global TimerManager.isInFlexMode on every call and updates the picker layout in
     * both outcomes. Without an activity or fold-state manager, flex mode is switched off and
     * false is returned.
     */
    fun isNeedFlexLayout(): Boolean {
        if (mActivity.isNotNull() && mClockFoldStateManager.isNotNull()) {
            if (TimerFragmentHelper.isNeedToApplyFlexLayout(mActivity!!, mClockFoldStateManager!!)) {
                TimerManager.isInFlexMode = true
                if (mIsDeviceOpened) {
                    mIsDeviceOpened = false
                }
                mPickerView?.updateLayout()
                return true
            }
        }
        TimerManager.isInFlexMode = false
        mPickerView?.updateLayout()
        return false
    }

    /**
     * On a screen-size change, flex mode is recomputed and the add-preset popup is recreated.
     * Dialog margins for both popups are reapplied on every call.
     */
    fun changeTimerNameAndPresetMargin(isScreenSizeChanged: Boolean) {
        if (isScreenSizeChanged) {
            isNeedFlexLayout()
            mAddPresetPopup?.recreateAddPresetPopup()
        }

        mAddPresetPopup?.setDialogMargin()
        mChangeTimerNamePopUp?.setDialogMargin()
    }

    fun setDeleteAnimationPlaying(deleteAnimationPlaying: Boolean) {
        this.isDeleteAnimationPlaying = deleteAnimationPlaying
    }

    fun isDeleteAnimationPlaying(): Boolean {
        return isDeleteAnimationPlaying
    }

    /**
     * Read and written through the accessors above.
     */
    private var isDeleteAnimationPlaying = false

    /**
     * The picker's input state is committed with updateInputState before edit mode is turned off;
     * isDelay is passed straight to setEditMode.
     */
    fun disablePickerEditMode(isDelay: Boolean) {
        if ((mPickerView?.isEditMode).isTrue()) {
            mPickerView?.updateInputState()
            mPickerView?.setEditMode(false, isDelay)
        }
    }

    fun setItemAnimatorForTimer(timers: List<TimerItem>?) {
        // Acts only when exactly one timer exists; any other count, or null, leaves the animator
        // and views unchanged.
        if (timers != null && timers.size == 1) {
            setViewVisibility(false)
            // The carousel layout never gets an item animator here; other layouts use the default
            // animator only in list view.
            mTimerListRecyclerView?.itemAnimator =
                if (mTimerListRecyclerView?.layoutManager is CarouselLayoutManager) {
                    null
                } else {
                    if (TimerUtils.isListVisible(requireContext())) mDefaultItemAnimator else null
                }

            // In circle view outside DeX, when the current item's state equals 4, a non-carousel
            // layout is given the default animator even though the step above cleared it.
            if (!TimerUtils.isListVisible(requireContext())
                && mViewModel.getTimerState(
                    TimerUtils.getCurrentItemID(mContext, mTimerListAdapter, mViewModel.getTimerCount())
                ) == 4 && !StateUtils.isContextInDexMode(mContext!!)
            ) {
                val layoutManager: RecyclerView.LayoutManager? = mTimerListRecyclerView?.layoutManager
                if (layoutManager !is CarouselLayoutManager) {
                    mTimerListRecyclerView?.itemAnimator = mDefaultItemAnimator
                }
            }
            mPickerView?.initTimePickerView()
            mActivity?.invalidateOptionsMenu()
        }
    }

    /**
     * A ViewStub can be inflated only once and then leaves the hierarchy, so callers here invoke
     * this only while mPresetView is null.
     */
    fun inflatePresetLayout() {
        Log.secD(TAG, "inflatePresetLayout()")
        mInflatedPreset = (mFragmentView?.findViewById<View>(R.id.timer_preset_stub) as ViewStub?)?.inflate()
        mPresetView = mInflatedPreset?.findViewById(R.id.timer_preset_layout)
        mPresetView?.initView(false)
        mPresetView?.setTimerPresetViewListener(mTimerPresetViewListener)
        // Without a fragment view or activity, the preset view stays initialized with its listener
        // set, but the layout update is skipped.
        for (view: KeyEvent.Callback? in arrayOf<KeyEvent.Callback?>(mFragmentView, mActivity)) {
            view ?: return
        }
        TimerFragmentHelper.updatePresetLayout(
            resources,
            mPresetView,
            mFragmentView!!,
            mActivity!!,
            requireContext()
        )
    }


    /**
     * Visible only when there are no timers, the picker is not in edit mode, and an inflated
     * preset view holds at least one preset. For example, 0 timers, not editing and 3 presets
     * gives VISIBLE; 1 timer gives GONE.
     */
    fun setPresetViewVisibility() {
        setPresetViewVisibility(
            if (mViewModel.isNotNull() && mViewModel.getTimerCount() == 0 && !(mPickerView?.isEditMode).isTrue() && mPresetView.isNotNull() && mPresetView!!.presetCount > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
        )
    }

    fun setPresetViewVisibility(visibility: Int) {
        Log.secD(TAG, "setPresetViewVisibility() / visibility = $visibility")
        if (mFragmentView == null || mActivity == null) {
            return
        }
        // The constraints are rebuilt before any visibility change, so they already reflect the
        // current timer and preset counts.
        setLayout()
        // Asking for GONE with no preset view does nothing more. Asking for VISIBLE inflates the
        // stub first, so a direct VISIBLE call can create the preset view.
        if (mPresetView == null) {
            if (visibility != View.VISIBLE) {
                return
            }
            inflatePresetLayout()
        }
        mPresetView?.setVisibility(visibility)
        // The stub's container is given the same visibility, so its space disappears together with
        // the preset view.
        mFragmentView?.findViewById<View>(R.id.timer_preset_stub_layout)?.setVisibility(visibility)
    }

    fun setLayout() {
        val isTimerListExist = mViewModel.getTimerCount() != 0
        // Effectively true only when a preset view exists, it has a non-zero preset count, and
        // there are no timers.
        val isPresetViewExist =
            mPresetView != null && (mPresetView == null || mPresetView!!.presetCount != 0) && !isTimerListExist
        Log.secD(TAG, "setLayout $isTimerListExist && $isPresetViewExist")
        val buttonLayoutParams = mTimerBtnView?.buttonLayoutParam
        val mainLayout = mFragmentView?.findViewById<View>(R.id.timer_scrollable_layout)
                as ConstraintLayout?
        if (mainLayout != null) {
            // The constraints are cloned from the live layout, adjusted by the portrait or
            // landscape helper, and applied back. Nothing happens if the scrollable layout is not
            // found.
            val constraintSet = ConstraintSet()
            constraintSet.clone(mainLayout)
            if (StateUtils.isPortrait(requireContext())) {
                TimerFragmentHelper.setLayoutInPortrait(
                    requireActivity(),
                    isTimerListExist,
                    isPresetViewExist,
                    mTimerMainLayout,
                    mPresetView,
                    mTimerListRecyclerViewParent,
                    buttonLayoutParams,
                    constraintSet,
                    mTimerNestedScrollView,
                    mTimerRelativeParentView
                )
            } else {
                TimerFragmentHelper.setLayoutInLandscape(
                    isTimerListExist,
                    isPresetViewExist,
                    mTimerMainLayout,
                    mPresetView,
                    mTimerListRecyclerViewParent,
                    buttonLayoutParams,
                    constraintSet,
                    mTimerNestedScrollView,
                    requireActivity(),
                    mPickerView,
                    mTimerRelativeParentView
                )
            }
            constraintSet.applyTo(mainLayout)
            // The picker layout is refreshed after the new constraints are applied, so it works
            // from the updated preset placement.
            TimerFragmentHelper.updatePickerLayout(
                requireActivity(),
                resources,
                mPresetView,
                mActivity!!,
                mFragmentView!!
            )
        }
    }

    fun startAnimation(
        isResume: Boolean,
        isStart: Boolean,
        isAnimateOnlyBtns: Boolean,
    ) {

        // Returns before any animation if the picker, title, button view, reset button or fragment
        // view is missing.
        for (view: Any? in arrayOf<Any?>(
            mPickerView,
            mTitleView,
            mTimerBtnView,
            mResetBtn,
            mFragmentView
        )) {
            view ?: return
        }
        // True when the picker holds a non-zero time
        val isTimeSet = TimerData.convertMillis(
            mPickerView!!.hour,
            mPickerView!!.minute,
            mPickerView!!.second
        ) != 0L
        // A missing button layout or animation helper also cancels the animation.
        if (mTimerBtnView == null || mTimerBtnView?.buttonLayout == null || mTimerAnimationViewHelper == null) {
            return
        }

        // The split-view argument is true only when the split view fragment is displayed and the
        // app is not on the cover screen. Only the buttons animate when that was requested or
        // while preset action mode is pending.
        mTimerAnimationViewHelper!!.startAnimation(
            isResume,
            isStart,
            mPickerView,
            mTitleView!!,
            mPresetView,
            mFragmentView!!.findViewById<RelativeLayout>(R.id.timer_preset_stub_layout),
            mTimerBtnView!!,
            mResetBtn!!,
            TimerUtils.isDisplaySplitViewFragment(resources, mActivity) && !ClockUtils.isAppRunningOnCoverScreen(
                activity
            ),
            isAnimateOnlyBtns || mIsPresetActionModePending,
            isTimeSet
        )
    }

}
