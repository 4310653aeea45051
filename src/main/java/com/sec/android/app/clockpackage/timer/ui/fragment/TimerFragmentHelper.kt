/*
 * Holds stateless layout and state helpers that a timer fragment calls to size, place, enable and
 * hide its picker, preset list, title, buttons, timer list and menu for phone, tablet, foldable,
 * flex, cover-screen and multi-window setups. Most methods read the current window and device
 * state and then change LayoutParams, ConstraintSets or view flags in place, so the caller owns
 * the views and decides when layout runs. isNeedToApplyFlexLayout writes the shared
 * TimerManager.isInFlexMode flag, which getMainLayoutHeight, isDisplayTitleViewNormalMode and the
 * edit-mode sizing read later, so it should run before them. Timer run state comes from the static
 * TimerData accessors, not from parameters.
 */
package com.sec.android.app.clockpackage.timer.ui.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Rect
import android.provider.Settings
import android.util.TypedValue
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StateUtilsBase
import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.callback.TimerTimeViewListener
import com.sec.android.app.clockpackage.timer.customviews.TimerAnimationViewHelper
import com.sec.android.app.clockpackage.timer.customviews.TimerBtnView
import com.sec.android.app.clockpackage.timer.customviews.TimerPickerView
import com.sec.android.app.clockpackage.timer.customviews.TimerPresetView
import com.sec.android.app.clockpackage.timer.extension.getTimerSharedPref
import com.sec.android.app.clockpackage.timer.extension.gone
import com.sec.android.app.clockpackage.timer.extension.isNotNull
import com.sec.android.app.clockpackage.timer.extension.isNull
import com.sec.android.app.clockpackage.timer.extension.isTrue
import com.sec.android.app.clockpackage.timer.extension.visible
import com.sec.android.app.clockpackage.timer.listener.TimerBixbyActionListenerImpl
import com.sec.android.app.clockpackage.timer.model.TimerData
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.ui.view.ChangeTimerNamePopUp
import com.sec.android.app.clockpackage.timer.ui.view.TimerAddPresetPopup
import com.sec.android.app.clockpackage.timer.ui.view.TimerCircleView
import com.sec.android.app.clockpackage.timer.util.TimerBixbyActionHandler
import com.sec.android.app.clockpackage.timer.util.TimerManager
import com.sec.android.app.clockpackage.timer.util.TimerUtils
import com.sec.android.app.clockpackage.timer.viewmodel.TimerListViewModel

import kotlin.math.min

object TimerFragmentHelper {
	private const val TAG = "TimerFragmentHelper"
	/**
	 * Share of the window width given to the list or preset column in side-by-side layouts; a 2000
	 * px wide window gives a 1000 px column.
	 */
	const val WIDTH_FACTOR = 0.5f

	/**
	 * Runs after layout, posted from setNestingScrollerEnabled. It fills the shared rect that the
	 * touch listener there later reads for its portrait check.
	 */
	@JvmStatic
	fun onNestingScrollerLayout(
		nestedScrollView: NestedScrollView?,
		timerTimeViewState: TimerTimeViewListener,
		fragmentView: View,
		rect: Rect
	) {
		// The vertical scroll bar shows only when the listener reports that the parent can scroll,
		// so it matches whether touches are allowed to scroll.
		nestedScrollView?.isVerticalScrollBarEnabled = timerTimeViewState.isParentViewScrollable()
		fragmentView.getWindowVisibleDisplayFrame(rect)
	}

	@JvmStatic
	fun updateRecyclerAlpha(
		timerListView: RecyclerView,
		animation: ValueAnimator
	) {
		// The animator is built with ofFloat, so animatedValue is a Float and the cast holds.
		timerListView.alpha = animation.animatedValue as Float
	}

	/**
	 * Recomputes whether the start and reset buttons and the preset list accept input, from the
	 * picker's current value and animation state; nothing happens when pickerView is null.
	 */
	@JvmStatic
	fun checkInputData(
		pickerView: TimerPickerView?,
		presetView: TimerPresetView?,
		buttonView: TimerBtnView?,
		resetBtn: Button?
	) {
		pickerView?.let {
			// A picker reading of 0 h 0 m 0 s converts to 0 ms, which counts as no valid input and
			// disables start and reset.
			val inputMilli = TimerData.convertMillis(it.hour, it.minute, it.second)
			val isTimerParamValidate = inputMilli != 0L
			val isFlipAnimationRunning = it.isFlipAnimationWorking
			val isTalkBackActionModeStarted = presetView?.isActionMode == true
			// All three conditions must hold: a running flip animation or an active TalkBack
			// action mode on the preset list disables the buttons even when a duration is set.
			val visible =
				!isFlipAnimationRunning && !isTalkBackActionModeStarted && isTimerParamValidate
			buttonView?.setStartBtnEnable(visible)
			resetBtn?.let { reset ->
				reset.isEnabled = visible
				// A disabled reset button is dimmed to 40 % and also made unfocusable, so keyboard
				// focus skips it.
				reset.alpha = if (visible) 1.0f else 0.4f
				reset.isFocusable = visible
			}
			// The preset list depends only on the flip animation, so it stays usable when the
			// picker reads zero.
			presetView?.setEnabledListView(!isFlipAnimationRunning)
		}
	}

	/**
	 * Adds up the main (picker) area height in pixels from the reset button, title, picker, picker
	 * margin and top padding, then adjusts it for split view and easy-keypad landscape. Example:
	 * reset 48 + reset margin 16 + title 60 + picker 300 + margin 20 + padding 10 = 454 px.
	 */
	@JvmStatic
	fun getMainLayoutHeight(
		res: Resources,
		pickerView: TimerPickerView?,
		activity: FragmentActivity?
	): Int {
		var mainLayoutHeight: Int
		// Because of short-circuiting, activity is dereferenced with !! only when the density
		// index is not 2, so a null activity is accepted only in that case.
		val easyKeypad = (StateUtilsBase.getScreenDensityIndex(activity) == 2
				|| StateUtilsBase.isEasyMode(activity!!))
		var easyTitleHeight = 0
		// The reset button adds its own height to the total only on devices that support it; its
		// top margin is added only when the split-view fragment is not shown.
		if (Feature.isSupportTimerResetButton()) {
			easyTitleHeight =
				res.getDimension(R.dimen.timer_common_reset_button_max_height).toInt()
			if (!TimerUtils.isDisplaySplitViewFragment(res, activity)) {
				easyTitleHeight += res.getDimension(R.dimen.timer_common_reset_button_margin_top)
					.toInt()
			}
		}
		val titleHeight = res.getDimension(R.dimen.timer_title_height).toInt()
		if (pickerView != null) {
			var titleTempHeight = titleHeight
			// In flex mode outside edit mode the smaller flex title height is used, unless the
			// easy keypad is active.
			if (TimerManager.isInFlexMode && !pickerView.isEditMode) {
				if (!easyKeypad) {
					titleTempHeight = res.getDimension(R.dimen.timer_title_height_flex).toInt()
				}
			}
			val pickerViewHeight = pickerView.getPickerHeight()
			val padding = res.getDimension(R.dimen.timer_main_layout_top_padding).toInt()
			// A null activity contributes no picker margin instead of failing.
			val presetViewMargin =
				activity?.resources?.getDimension(R.dimen.timer_picker_view_top_margin)?.toInt()
					?: 0
			mainLayoutHeight =
				easyTitleHeight + titleTempHeight + pickerViewHeight + presetViewMargin + padding
		} else {
			mainLayoutHeight = 0
		}
		// On split view for this project group the title height is removed again, as that layout
		// does not stack the title above the picker.
		if (Feature.isTopProjet() && TimerUtils.isDisplaySplitViewFragment(
				res,
				activity
			)
		) {
			mainLayoutHeight -= titleHeight
		}
		val configuration = activity?.resources?.configuration
		// Counts as landscape only on the main display and outside multi-window, so cover-screen
		// and split windows keep the full height.
		val isLandscape = activity != null && configuration != null &&
				configuration.orientation == Configuration.ORIENTATION_LANDSCAPE &&
				!ClockUtils.isDisplayDeviceTypeSub(configuration) &&
				!activity.isInMultiWindowMode
		if (Feature.isTopProjet() && isLandscape && easyKeypad) {
			// Easy-keypad landscape shrinks the height: 454 becomes 378 in edit mode outside flex
			// (454 / 1.2), otherwise 412 (454 / 1.1), truncated toward zero.
			mainLayoutHeight = (if (pickerView?.isEditMode == true && !TimerManager.isInFlexMode) {
				mainLayoutHeight / 1.2f
			} else {
				mainLayoutHeight / 1.1f
			}).toInt()
		}
		return mainLayoutHeight
	}

	/**
	 * Estimates the scroll content height in pixels as picker + picker margin + title + top
	 * padding + preset list + preset margin. A missing picker or preset view is replaced by its
	 * minimum-height dimension, so the sum is always defined.
	 */
	@JvmStatic
	fun getScrollableLayoutHeight(
		res: Resources,
		presetView: TimerPresetView?,
		mPickerView: TimerPickerView?
	): Int {
		var scrollableLayoutHeight =
			mPickerView?.getPickerHeight() ?: res.getDimensionPixelSize(R.dimen.timer_common_timepicker_layout_min_height)
		scrollableLayoutHeight += res.getDimensionPixelSize(R.dimen.timer_picker_view_top_margin)
		scrollableLayoutHeight += res.getDimensionPixelSize(R.dimen.timer_title_height)
		scrollableLayoutHeight += res.getDimensionPixelSize(R.dimen.timer_main_layout_top_padding)
		scrollableLayoutHeight += (presetView?.getPresetLayoutHeight()
			?: res.getDimensionPixelSize(R.dimen.timer_common_preset_list_min_height))
		scrollableLayoutHeight += res.getDimensionPixelSize(R.dimen.timer_preset_view_top_margin)
		return scrollableLayoutHeight
	}

	/**
	 * Walks the selection map by index and returns the key of the first entry marked true; with no
	 * selected entry the function returns -1.
	 */
	@JvmStatic
	fun getSelectedTimerId(viewModel: TimerListViewModel): Int {
		return viewModel.selectedTimers.run {
			for (i in 0 until size()) {
				if (valueAt(i)) return@run keyAt(i)
			}
			return -1
		}
	}

	/**
	 * Chooses the multi-window rule or the normal rule for showing the title row. The context must
	 * be a FragmentActivity, because the unchecked cast throws otherwise.
	 */
	@JvmStatic
	fun isDisplayTitleView(
		context: Context,
		pickerView: TimerPickerView?,
		presetView: TimerPresetView?
	): Boolean {
		val resources = context.resources
		val parentActivity = context as FragmentActivity
		return if (parentActivity.isInMultiWindowMode) {
			isDisplayTitleViewMultiWindowMode(pickerView)
		} else {
			isDisplayTitleViewNormalMode(resources, parentActivity, pickerView, presetView)
		}
	}

	/**
	 * In multi-window the title shows only when a picker exists and is not in edit mode; a null
	 * picker gives false.
	 */
	@JvmStatic
	fun isDisplayTitleViewMultiWindowMode(pickerView: TimerPickerView?): Boolean {
		return pickerView?.run {
			return@run !this.isEditMode
		} == true
	}

	/**
	 * Branch order matters: the flex case can only return true, and when the picker is in edit
	 * mode during flex the check falls through to the device checks below.
	 */
	@JvmStatic
	fun isDisplayTitleViewNormalMode(
		res: Resources,
		activity: FragmentActivity,
		pickerView: TimerPickerView?,
		presetView: TimerPresetView?
	): Boolean {
		val config = res.configuration
		return when {
			TimerManager.isInFlexMode && pickerView?.run {
				return@run !this.isEditMode
			} == true -> {
				true
			}

			Feature.isTablet(activity.applicationContext) -> {
				pickerView?.run {
					return@run !this.isEditMode
				} == true
			}

			// With a mobile keyboard the title depends only on the preset list: it shows when no
			// preset view exists or it has no presets, whatever the picker's edit mode.
			StateUtils.isMobileKeyboard(activity.applicationContext) -> {
				(presetView == null) || presetView.presetCount == 0
			}

			else -> {
				pickerView?.run {
					return@run !this.isEditMode
				} == true
			}
		}
	}

	/**
	 * Decides flex layout (fold state reports flex, not in a DeX interaction and not folded) and
	 * stores the answer in the global TimerManager.isInFlexMode before returning it, so other
	 * helpers read the same result.
	 */
	@JvmStatic
	fun isNeedToApplyFlexLayout(
		activity: FragmentActivity,
		clockFoldStateManager: ClockFoldStateManager?
	): Boolean {
		val isFlexLayout = clockFoldStateManager?.isFlexMode.isTrue
				&& !StateUtils.isUserInteractingOnDex(activity)
				&& !clockFoldStateManager?.foldState.isTrue
		if (isFlexLayout) {
			TimerManager.isInFlexMode = true
			return true
		}
		TimerManager.isInFlexMode = false
		return false
	}

	/**
	 * Forwards the keypad show or hide animation to the animation helper, but only while the
	 * add-timer dialog is not visible, so the dialog's layout is not moved under it.
	 */
	@JvmStatic
	fun keypadAnimation(
		isEditMode: Boolean,
		timerAnimationViewHelper: TimerAnimationViewHelper?,
		buttonView: TimerBtnView,
		resetBtn: Button?,
		isMultiWindowMode: Boolean,
		pickerView: TimerPickerView?
	) {
		val isTimerDialogDisplayed = TimerData.isAddTimerDialogVisible()
		if (!isTimerDialogDisplayed) {
			timerAnimationViewHelper?.keypadAnimation(
				isEditMode,
				buttonView.getButtonLayout(),
				buttonView.getButtonLayoutParam(),
				resetBtn,
				isMultiWindowMode,
				pickerView
			)
		}
	}

	/**
	 * Returns the scrollable layout to full height and the main layout to wrap its content. The
	 * button view updates its layout before the scrollable params are assigned back, and the main
	 * layout params are only changed on the passed object; no view is assigned them here.
	 */
	@JvmStatic
	fun resetMainLayoutHeight(
		fragmentView: View,
		buttonView: TimerBtnView?,
		timerMainLayoutParams: ConstraintLayout.LayoutParams
	) {
		val scrollableLayout = fragmentView.findViewById<ConstraintLayout>(
			R.id.timer_scrollable_layout
		)
		val scrollableLayoutParams = scrollableLayout?.layoutParams as FrameLayout.LayoutParams?
		scrollableLayoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
		buttonView?.updateLayout()
		scrollableLayout?.layoutParams = scrollableLayoutParams
		timerMainLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
	}

	@JvmStatic
	fun setActionBar(mActivity: FragmentActivity?, mToolbar: Toolbar?) {
		// Only an AppCompatActivity has a support action bar, so other activity types are left as
		// they are.
		if (mActivity is AppCompatActivity) {
			mActivity.setSupportActionBar(mToolbar)
			mActivity.supportActionBar?.run {
				this.show()
			}
		}
	}

	/**
	 * Runs a voice-assistant action passed in the launching intent, but only when the intent is a
	 * new-task launch and the feature is supported.
	 */
	@JvmStatic
	fun setBixbyAction(mActivity: FragmentActivity) {
		val isRunningFromBixby = ClockUtilsBase.isNewTask(mActivity.intent)
		if (!isRunningFromBixby) {
			Log.d(TAG, "setBixbyAction : return")
			return
		}
		if (Feature.isBixbySupported()) {
			val timerActionByBixby = mActivity.intent.getStringExtra("StopwatchTimerAction")
			// The extra is removed right after it is read, so later calls on the same intent find
			// no action and do not run it again.
			mActivity.intent.removeExtra("StopwatchTimerAction")
			Log.secD(TAG, "Bixby 2.0 Action : $timerActionByBixby")
			if (timerActionByBixby != null) {
				val listener = TimerBixbyActionListenerImpl(mActivity.applicationContext)
				val executor = TimerBixbyActionHandler(listener)
				executor.executeAction(mActivity, timerActionByBixby)
			}
		}
	}

	/**
	 * While a timer animation is playing the buttons are not touched and true is returned at once,
	 * so the animation's own button states are kept.
	 */
	@JvmStatic
	fun setButtonViewState(
		isResume: Boolean,
		state: Int,
		buttonView: TimerBtnView?,
		pickerView: TimerPickerView?,
		presetView: TimerPresetView?
	): Boolean {
		Log.secD(TAG, "animPlaying: ${TimerData.isAnimationPlaying()}")
		if (TimerData.isAnimationPlaying()) {
			return true
		}

		return setButtonViewStateForAnimation(isResume, state, buttonView, pickerView, presetView)
	}

	/**
	 * Maps the numeric timer state to a button layout: states 0, 1 and 3 use the started layout,
	 * with state 1 the only one that passes true as its first argument; 2 uses the stopped layout
	 * and 4 the finished layout. The result is false only when buttonView is null for a known
	 * state; unknown states return true.
	 */
	@JvmStatic
	fun setButtonViewStateForAnimation(
		isResume: Boolean,
		state: Int,
		buttonView: TimerBtnView?,
		pickerView: TimerPickerView?,
		presetView: TimerPresetView?
	): Boolean {
		Log.secD(TAG, "setButtonViewState() / isResume = $isResume, state = $state")

		return when (state) {
			0, 1, 3 ->
				buttonView?.run {
					setStartedViewState(
						state == 1,
						isResume,
						pickerView,
						presetView
					)
					true
				} ?: false

			2 ->
				buttonView?.run {
					setStoppedViewState(isResume)
					true
				} ?: false

			4 ->
				buttonView?.run {
					setFinishViewState()
					true
				} ?: false

			else -> { true }
		}
	}

	/**
	 * Switches the picker's bottom constraint for edit mode: with the title aligned, edit mode
	 * frees the bottom so the picker sits at its natural height, otherwise it is pinned to the
	 * parent bottom.
	 */
	@JvmStatic
	fun setEditModeConstraint(isEditMode: Boolean, fragmentView: View, activity: Activity) {
		val timerMainLayout = fragmentView.findViewById<ConstraintLayout>(
			R.id.timer_main_layout
		)
		val set = ConstraintSet()
		val inMultiMode = activity.isInMultiWindowMode
		val isTopProject = Feature.isTopProjet() && StateUtils.isPortrait(activity)
		// The title counts as aligned outside multi-window, or in portrait on the top-project
		// devices even in multi-window.
		val isAlignedTitle = !inMultiMode || isTopProject
		// The set starts as a copy of the current constraints, so only the picker's bottom edge
		// changes when applyTo runs.
		set.clone(timerMainLayout)
		if (isEditMode && isAlignedTitle) {
			set.clear(R.id.timer_picker_layout, ConstraintSet.BOTTOM)
		} else {
			set.connect(
				R.id.timer_picker_layout,
				ConstraintSet.BOTTOM,
				ConstraintSet.PARENT_ID,
				ConstraintSet.BOTTOM
			)
		}
		set.applyTo(timerMainLayout)
	}

	/**
	 * Saves the last started duration as formatted text under a widget key; a null context skips
	 * the write.
	 */
	@JvmStatic
	fun setLastExecutedTime(mContext: Context?, inputMilli: Long) {
		mContext?.getTimerSharedPref()?.putString(
			"timer_widget_last_timer_executed",
			TimerUtils.makeTimeString(inputMilli)
		)
	}

	/**
	 * Sets menu item visibility and action placement from the timer count, preset count, list
	 * visibility and finish state. Items missing from the menu are skipped by the null-safe calls.
	 */
	@JvmStatic
	fun setMenuItem(
		menu: Menu?,
		presetView: TimerPresetView?,
		viewModel: TimerListViewModel,
		isTimerFinished: Boolean
	) {
		menu?.run {
			val addPreset = this.findItem(R.id.menu_add_preset)
			val editPreset = this.findItem(R.id.menu_edit_preset)
			val listView = this.findItem(R.id.menu_toggle_list)
			val circleView = this.findItem(R.id.menu_toggle_circle)
			val timerEdit = this.findItem(R.id.menu_timer_edit)
			val timerSort = this.findItem(R.id.menu_sort)
			val refresh = this.findItem(R.id.menu_refresh)
			val changeTimerName = this.findItem(R.id.menu_change_timer_name)

			// With at least one timer the add item is retitled and kept in the bar; with none it
			// goes to the overflow.
			if (viewModel.getTimerCount() > 0) {
				addPreset?.setTitle(R.string.add_timer)
				addPreset?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
			} else {
				addPreset?.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
			}

			// Refresh, list and circle items are configured only when timers exist; with zero
			// timers they keep whatever state they had before.
			if (viewModel.getTimerCount() > 0) {
				refresh?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
				refresh?.setVisible(!viewModel.isTimerListVisible)
				if (isTimerFinished) {
					refresh?.setEnabled(false)
					// 102 is 40 % of the full icon alpha 255, the same dimming used for disabled
					// views elsewhere here.
					refresh?.icon?.alpha = 102
				} else {
					refresh?.setEnabled(true)
					refresh?.icon?.alpha = 255
				}

				listView?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
				listView?.run {
					this.setVisible(false)
				}

				circleView?.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
				circleView?.run {
					this.setVisible(false)
				}
			}

			changeTimerName?.run {
				// Renaming is offered only for the single-timer view, when timers exist and the
				// list is hidden.
				this.setVisible(viewModel.getTimerCount() > 0 && !viewModel.isTimerListVisible)
			}

			editPreset?.run {
				// Editing presets is offered only on the empty picker screen, when presets exist
				// and no timer has been created.
				this.setVisible(
					(presetView?.presetCount ?: 0) > 0 && viewModel.getTimerCount() == 0
				)
			}

			timerEdit?.run {
				this.setVisible((viewModel.getTimerCount() > 0 && viewModel.isTimerListVisible))
			}

			timerSort?.run {
				// Sorting needs at least two timers.
				this.setVisible(viewModel.getTimerCount() > 1)
			}
		}
	}

	/**
	 * Installs a touch listener on the timer scroller that decides per touch whether to block
	 * scrolling: returning true consumes the touch, returning false lets the scroll view scroll.
	 * The checks run in order and the first match wins.
	 */
	@SuppressLint("ClickableViewAccessibility")
	@JvmStatic
	fun setNestingScrollerEnabled(
		fragmentView: View,
		timerTimeViewListener: TimerTimeViewListener,
		pickerView: TimerPickerView?,
		activity: FragmentActivity
	) {
		val timerScrollView = fragmentView.findViewById<NestedScrollView>(R.id.timer_scroller)
		val presetView = fragmentView.findViewById<TimerPresetView>(R.id.timer_preset_layout)
		val timerMainLayout = fragmentView.findViewById<ConstraintLayout>(R.id.timer_main_layout)

		// Window width and height are read once here, so the landscape test in the listener uses
		// the size at setup time, not at touch time.
		val screenWidth = ClockUtils.calculateWindowMetricsWidthOrHeight(activity, true)
		val screenHeight = ClockUtils.calculateWindowMetricsWidthOrHeight(activity, false)
		val timerScrollerHeight = timerScrollView?.height
		val presetViewHeight = presetView?.height
		val timerMainLayoutHeight = timerMainLayout?.height
		Log.d(TAG, "timerScrollerHeight : $timerScrollerHeight / presetViewHeight: $presetViewHeight / timerMainLayoutHeight : $timerMainLayoutHeight")

		val rect = Rect()
		// The visible frame is measured after layout. Until the posted block runs the rect is
		// empty, so its height-greater-than-width checks are false.
		fragmentView.post {
			onNestingScrollerLayout(timerScrollView, timerTimeViewListener, fragmentView, rect)
		}
		timerScrollView?.setOnTouchListener { _, _ ->
			val imm = activity.getSystemService(
				Context.INPUT_METHOD_SERVICE
			) as InputMethodManager?
			if (StateUtils.isQ7MImmersiveMode(activity)) {
				// In this immersive mode every touch is consumed and the scroller never scrolls.
				return@setOnTouchListener true
			}
			if (imm.isNotNull && pickerView?.isEditMode.isTrue && !activity.isInMultiWindowMode) {
				//when soft keypad is shown in picker edit mode
				return@setOnTouchListener true
			}

			// On the cover screen and in tablet landscape split mode scrolling is always allowed.
			if (ClockUtils.isAppRunningOnCoverScreen(activity)) {
				return@setOnTouchListener false
			}
			if (screenWidth > screenHeight && StateUtilsBase.isSplitMode && Feature.isTablet(activity.applicationContext)
			) {
				return@setOnTouchListener false
			}

			if (!activity.isInMultiWindowMode) {
				//current state in easy mode: front portrait view on foldables
				val isEasyModeFoldablePortrait = StateUtilsBase.isEasyMode(
					activity
				) && rect.height() > rect.width() && Feature.isTopProjet() && !ClockUtils.isDisplayDeviceTypeSub(
					activity.resources.configuration
				)
				// Outside multi-window and outside easy-mode foldable portrait, scrolling is
				// blocked on an empty timer list in portrait split mode, or when the parent is not
				// scrollable; it is also blocked when the preset or main layout is missing.
				if (!isEasyModeFoldablePortrait) {
					// The timer count comes from the database repository singleton on each touch,
					// not from the view model.
					if (TimerDbRepo.getInstance().getTimerCount() == 0 && StateUtilsBase.isSplitMode && (Feature.isTablet(
							activity.applicationContext
						) || Feature.isTopProjet()) && !ClockUtils.isDisplayDeviceTypeSub(
							activity.resources.configuration
						) && rect.height() > rect.width()
					) {
						return@setOnTouchListener true
					}
					if (presetView != null && timerMainLayout != null) {
						return@setOnTouchListener !timerTimeViewListener.isParentViewScrollable()
					}
					return@setOnTouchListener true
				}
			}
			false
		}
	}

	/**
	 * Sizes the main layout and button row for edit mode in flex layout. Easy mode with the
	 * high-contrast keyboard uses the computed main height divided by 1.2 (454 → 378); otherwise
	 * the main layout gets the flex surface height divided by 1.8 (1000 → 555) and the buttons are
	 * centred.
	 */
	@JvmStatic
	fun setParamsInEditMode(
		timerMainLayoutParams: ConstraintLayout.LayoutParams,
		buttonParam: RelativeLayout.LayoutParams,
		res: Resources,
		flexModeSurfaceHeight: Int,
		activity: FragmentActivity,
		pickerView: TimerPickerView?
	) {
		// Main timer layout
		if (StateUtilsBase.isEasyMode(activity) && TimerUtils.isHighContrastKeyboard(
				activity
			)
		) {
			timerMainLayoutParams.height = getMainLayoutHeight(res, pickerView, activity)
				.div(1.2).toInt()
			buttonParam.height =
				res.getDimensionPixelSize(R.dimen.timer_button_bottom_height_easy_edit_mode_flex)
		} else {
			buttonParam.height =
				res.getDimension(R.dimen.timer_button_layout_height).toInt()
			buttonParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
			timerMainLayoutParams.height = flexModeSurfaceHeight.div(1.8).toInt()
		}
	}

	/**
	 * Picks the bottom margin of the parent layout from the window mode; the first matching branch
	 * wins. Nothing is done unless the layout's params are CoordinatorLayout params.
	 */
	private fun setParentRelativeLayoutMargin(
		activity: FragmentActivity,
		timerRelativeParentLayout: RelativeLayout?
	) {
		val params = timerRelativeParentLayout?.layoutParams as? CoordinatorLayout.LayoutParams
		params?.run {
			val bottomMargin: Int
			when {
				// Multi-window uses its own margin, with a separate value when the sliding pane is
				// shown.
				activity.isInMultiWindowMode -> {
					bottomMargin = activity.resources.getDimensionPixelSize(
						if (Feature.isNeedToShowSlidingPane(activity)) {
							R.dimen.timer_bottom_multiwindow_layout_margin_sliding_pane
						} else {
							R.dimen.timer_bottom_multiwindow_layout_margin
						}
					)
				}

				(Feature.isTablet(activity.applicationContext)
						&& activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
						|| Feature.isTopProjet()) && Feature.isNeedToShowSlidingPane(activity) -> {
					bottomMargin = 0
				}

				Feature.isSquareFoldSubScreen(activity.applicationContext)
						&& activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE -> {
					bottomMargin = ClockUtils.getNavigationBarHeight(
						activity
					) + activity.resources.getDimensionPixelSize(
						R.dimen.timer_main_layout_navBar_bottom_margin
					)
				}

				// The cover-screen margin scales with the smallest width, capped at 1:
				// smallestScreenWidthDp 300 gives 300 / 399 ≈ 0.75, so a 40 px margin becomes 30
				// px.
				ClockUtils.isAppRunningOnCoverScreen(activity) -> {
					val scaleSize = min(
						1.0f, activity.resources.configuration.smallestScreenWidthDp / 399.0f
					)
					bottomMargin = (activity.resources.getDimensionPixelSize(
						R.dimen.timer_bottom_layout_margin_flex_window
					) * scaleSize).toInt()
				}

				else -> {
					// Reads the system navigation mode; the code treats value 2 as gesture
					// navigation, and 0 is the fallback when the setting is absent.
					val isGestureNavigation = Settings.Secure.getInt(
						activity.contentResolver,
						"navigation_mode",
						0
					) == 2
					val navBarHeight =
						if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
							&& isGestureNavigation
						) ClockUtils.getNavigationBarHeight(
							activity
						) else 0
					// In landscape with gesture navigation the navigation bar height is subtracted
					// from the margin, so the result can be smaller than the base dimension; e.g.
					// 40 − 24 = 16 px.
					bottomMargin = activity.resources.getDimensionPixelSize(
						R.dimen.timer_bottom_layout_margin
					) - navBarHeight
				}
			}
			params.bottomMargin = bottomMargin
		}
	}

	/**
	 * The reset button shows only when the feature exists and the view model reports zero timers;
	 * a null view model compares null with 0 and gives false.
	 */
	@JvmStatic
	fun setResetButtonVisibility(viewModel: TimerListViewModel?): Boolean {
		val shouldVisibility = Feature.isSupportTimerResetButton() && viewModel?.getTimerCount() == 0
		Log.secD(TAG, "setResetButtonVisibility : $shouldVisibility")
		return shouldVisibility
	}


	/**
	 * Sets the scrollable layout's minimum height. The first path, for short windows with an
	 * active timer, works in dp and returns early; the second adds pixel dimensions.
	 */
	@JvmStatic
	fun setScrollableLayoutMinHeight(
		res: Resources,
		fragmentView: View,
		presetView: TimerPresetView?,
		activity: FragmentActivity
	) {
		val scrollableLayout =
			fragmentView.findViewById<ConstraintLayout>(R.id.timer_scrollable_layout)
		// screenHeightDp is in dp, so the comparison with 300 and the additions below are in dp
		// until converted.
		var scrollableLayoutHeight = res.getConfiguration().screenHeightDp
		// Short multi-window or cover screen with an active timer: extra room on top of the screen height
		if ((activity.isInMultiWindowMode || ClockUtils.isAppRunningOnCoverScreen(
					activity
				))
			&& scrollableLayoutHeight < 300
		) {
			if (!TimerData.isTimerStateResetedOrNone()) {
				// An empty ongoing name adds 120 dp, a named timer adds 150 dp: a 250 dp window
				// with a named timer gets 400 dp, which at density 2.0 becomes 800 px.
				if (TimerData.getOnGoingTimerName() == "") {
					scrollableLayoutHeight += 120
				} else {
					scrollableLayoutHeight += 150
				}
				scrollableLayout.minHeight = TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP,
					scrollableLayoutHeight.toFloat(),
					res.displayMetrics
				).toInt()
				return
			}
		}
		// Otherwise the base is the multi-window picker minimum, plus the preset minimum when
		// presets are visible outside split view, plus the reset button and its margin in
		// multi-window or on the cover screen.
		scrollableLayoutHeight =
			res.getDimensionPixelOffset(R.dimen.timer_common_timepicker_layout_min_height_for_multiwindow)
		if (presetView != null && presetView.visibility == View.VISIBLE && !TimerUtils.isDisplaySplitViewFragment(
				res, activity
			)
		) {
			scrollableLayoutHeight += res.getDimensionPixelOffset(R.dimen.timer_common_preset_list_min_height)
		}
		if (Feature.isSupportTimerResetButton() && (activity.isInMultiWindowMode || ClockUtils.isAppRunningOnCoverScreen(
				activity
			))
		) {
			scrollableLayoutHeight += res.getDimensionPixelSize(R.dimen.timer_common_reset_button_max_height)
			scrollableLayoutHeight += res.getDimensionPixelSize(R.dimen.timer_common_reset_button_margin_top)
		}
		scrollableLayout.minHeight = scrollableLayoutHeight
	}

	/**
	 * Chooses how the window reacts to the soft keyboard and keeps the keyboard hidden on entry.
	 * No window means nothing is changed.
	 */
	@JvmStatic
	fun setSoftInputMode(
		isInMultiWindowMode: Boolean,
		activity: FragmentActivity?,
		addPresetPopup: TimerAddPresetPopup?,
		changeNamePopUp: ChangeTimerNamePopUp?
	) {
		if (activity == null || activity.window == null) {
			return
		}

		// Because && binds tighter than ||, this reads as (multi-window or DeX, and the add-preset
		// dialog exists and is not showing) or (the rename dialog exists and is not showing);
		// either case pans the window, any other case leaves the layout unchanged when the
		// keyboard opens.
		if ((isInMultiWindowMode || StateUtils.isContextInDexMode(activity)) &&
			addPresetPopup != null && !addPresetPopup.isAddPresetDialogShowing ||
			changeNamePopUp != null && !changeNamePopUp.isChangeTimerNameDialogShowing()
		) {
			activity.window.setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN or
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
			)
			return
		}
		activity.window.setSoftInputMode(
			WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
		)
	}

	/**
	 * The title row is visible only when a list model exists, it holds zero timers, and
	 * isDisplayTitleView agrees; every other case hides it with gone.
	 */
	@JvmStatic
	fun setTitleViewVisibility(
		titleView: RelativeLayout?,
		context: Context,
		pickerView: TimerPickerView?,
		presetView: TimerPresetView?,
		list: TimerListViewModel?
	) {
		if (list != null && list.getTimerCount() == 0 && isDisplayTitleView(
				context,
				pickerView,
				presetView
			)
		) {
			titleView?.run {
				visible()
			}
		} else {
			titleView?.run {
				gone()
			}
		}
	}

	/**
	 * Enables or disables the picker and title together: disabled views are dimmed to 40 % and
	 * removed from accessibility so screen readers skip them.
	 */
	@JvmStatic
	fun setViewEnabled(
		enabled: Boolean,
		pickerView: TimerPickerView?,
		titleView: RelativeLayout?,
		activity: FragmentActivity
	) {
		pickerView?.run {
			this.setEnabledNumberPicker(enabled)
			this.isFocusable = enabled
			this.alpha = if (enabled) 1.0f else 0.4f
			this.importantForAccessibility = if (enabled) {
				View.IMPORTANT_FOR_ACCESSIBILITY_YES
			} else {
				View.IMPORTANT_FOR_ACCESSIBILITY_NO
			}
		}
		titleView?.run {
			this.alpha = if (enabled) 1.0f else 0.4f
			// The title's focusability follows TalkBack, not the enabled flag, so with TalkBack on
			// it stays focusable while disabled.
			this.isFocusable = StateUtils.isTalkBackEnabled(activity.applicationContext)

			val hourText = findViewById<TextView>(R.id.timer_hour_text)
			val minText = findViewById<TextView>(R.id.timer_min_text)
			val secText = findViewById<TextView>(R.id.timer_sec_text)
			// Each unit label is switched on its own because the container's importance does not
			// change its children's.
			hourText?.importantForAccessibility = if (enabled) {
				View.IMPORTANT_FOR_ACCESSIBILITY_YES
			} else {
				View.IMPORTANT_FOR_ACCESSIBILITY_NO
			}
			minText?.importantForAccessibility = if (enabled) {
				View.IMPORTANT_FOR_ACCESSIBILITY_YES
			} else {
				View.IMPORTANT_FOR_ACCESSIBILITY_NO
			}
			secText?.importantForAccessibility = if (enabled) {
				View.IMPORTANT_FOR_ACCESSIBILITY_YES
			} else {
				View.IMPORTANT_FOR_ACCESSIBILITY_NO
			}
			this.importantForAccessibility = if (enabled) {
				View.IMPORTANT_FOR_ACCESSIBILITY_YES
			} else {
				View.IMPORTANT_FOR_ACCESSIBILITY_NO
			}
		}
	}

	/**
	 * Starts the picker flip and at once re-runs checkInputData, so while the flip is running the
	 * start and reset buttons are disabled and the preset list is locked.
	 */
	@JvmStatic
	fun startFlipAnimation(
		duration: Int,
		pickerView: TimerPickerView?,
		presetView: TimerPresetView?,
		buttonView: TimerBtnView?,
		resetBtn: Button?
	) {
		Log.secD(TAG, "startFlipAnimation()")
		pickerView?.startFlipAnimation(duration)
		checkInputData(pickerView, presetView, buttonView, resetBtn)
	}

	/**
	 * Fades the timer list from alpha 0 to 1 over 400 ms. The list and title are set gone when the
	 * animation starts and only the list is made visible at the end, so the fade itself runs on a
	 * gone view and the list appears at full alpha; a cancel leaves both gone.
	 */
	@JvmStatic
	fun startRecyclerViewAnimation(
		timerListView: RecyclerView,
		titleView: RelativeLayout
	) {
		ObjectAnimator.ofFloat(timerListView, "alpha", 0f, 1f)
			.setDuration(400).apply {
				// The update listener writes the same animated value onto the list's alpha again,
				// through updateRecyclerAlpha.
				addUpdateListener { animation -> updateRecyclerAlpha(timerListView, animation) }
				addListener(object : Animator.AnimatorListener {
					override fun onAnimationStart(animation: Animator) {
						timerListView.gone()
						titleView.gone()
					}

					override fun onAnimationEnd(animation: Animator) {
						timerListView.visible()
					}

					override fun onAnimationCancel(animation: Animator) {}

					override fun onAnimationRepeat(animation: Animator) {}
				})
			}
			.start()
	}

	/**
	 * Resizes the button row, scrollable layout and main layout for flex layout, then assigns the
	 * params back so the views lay out again. Without presets the scrollable area is fixed to the
	 * flex surface height; with presets the layout depends on edit mode.
	 */
	@JvmStatic
	fun updateFlexLayout(
		context: Context,
		activity: FragmentActivity,
		fragmentView: View,
		presetView: TimerPresetView?,
		pickerView: TimerPickerView?
	) {
		val resources = context.resources
		val viewGroups = arrayOfNulls<ViewGroup>(3)
		viewGroups[0] = fragmentView.findViewById<RelativeLayout>(R.id.timer_button_layout)
		viewGroups[1] = fragmentView.findViewById<ConstraintLayout>(R.id.timer_scrollable_layout)
		viewGroups[2] = fragmentView.findViewById<ConstraintLayout>(R.id.timer_main_layout)
		val imm = activity.getSystemService(
			Context.INPUT_METHOD_SERVICE
		) as InputMethodManager?
		var alarmButtonRelLayoutParams: RelativeLayout.LayoutParams? = null
		var alarmScrollableLayoutParams: FrameLayout.LayoutParams? = null
		var timerMainLayoutParams: ConstraintLayout.LayoutParams? = null
		// The loop stops at the first missing view; the params are read only when it reaches the
		// last index, so any missing view leaves all three null and the method returns below. The
		// casts throw if a view's params are not the expected type.
		for (index in viewGroups.indices) {
			if (viewGroups[index] == null) {
				break
			}
			if (index == viewGroups.size.minus(1)) {
				alarmButtonRelLayoutParams = viewGroups[0]?.layoutParams as RelativeLayout.LayoutParams
				alarmScrollableLayoutParams =
					viewGroups[1]?.layoutParams as FrameLayout.LayoutParams
				timerMainLayoutParams = viewGroups[2]?.layoutParams as ConstraintLayout.LayoutParams
			}
		}
		// Edit mode needs both an input method manager and a picker that reports edit mode.
		val isEditMode = imm.isNotNull && pickerView?.isEditMode.isTrue
		val params = arrayOf(alarmButtonRelLayoutParams, timerMainLayoutParams)
		// The scrollable params are not part of this check; their uses below are null-safe.
		for (i in params.indices) {
			if (params[i] == null) {
				return
			}
		}
		val surfaceHeight = TimerUtils.getFlexModeHeight(context)
		if (presetView.isNull || presetView?.presetCount == 0) {
			alarmScrollableLayoutParams?.height = surfaceHeight
			// Nested scrolling is turned off because the scrollable area is fixed to the flex
			// surface height here.
			viewGroups[1]?.isNestedScrollingEnabled = false
			timerMainLayoutParams?.height = getMainLayoutHeight(resources, pickerView, activity)
			// -1 is RelativeLayout.TRUE, so this anchors the buttons to the bottom; the centring
			// rule is then removed so the two rules do not conflict.
			alarmButtonRelLayoutParams?.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1)
			alarmButtonRelLayoutParams?.removeRule(RelativeLayout.CENTER_IN_PARENT)
		} else {
			if (isEditMode) {
				setParamsInEditMode(
					timerMainLayoutParams!!, alarmButtonRelLayoutParams!!, resources, surfaceHeight,
					activity, pickerView
				)
				// This overrides the button height that setParamsInEditMode just set, so the
				// flex-mode edit height is the final value.
				alarmButtonRelLayoutParams.height =
					resources.getDimension(R.dimen.timer_button_layout_height_in_flex_mode).toInt()
			} else {
				viewGroups[1]?.isNestedScrollingEnabled = true
				alarmScrollableLayoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
				alarmButtonRelLayoutParams?.height =
					resources.getDimension(R.dimen.timer_button_layout_height).toInt()
				timerMainLayoutParams?.height = getMainLayoutHeight(resources, pickerView, activity)
				alarmButtonRelLayoutParams?.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1)
				alarmButtonRelLayoutParams?.removeRule(RelativeLayout.CENTER_IN_PARENT)
			}
		}
		// Assigning the params back, even as the same objects, requests a new layout with the
		// changed sizes.
		viewGroups[2]?.layoutParams = timerMainLayoutParams
		viewGroups[0]?.layoutParams = alarmButtonRelLayoutParams
		viewGroups[1]?.layoutParams = alarmScrollableLayoutParams
	}

	/**
	 * Places the picker below the title when the title shows, otherwise at the parent top, then
	 * adjusts its height for tablets and the cover screen.
	 */
	@JvmStatic
	fun updatePickerLayout(
		context: Context,
		res: Resources,
		presetView: TimerPresetView?,
		activity: FragmentActivity,
		fragmentView: View
	) {
		val timerPickerLayout = fragmentView.findViewById<LinearLayout>(R.id.timer_picker_layout)
		val timerPickerView = fragmentView.findViewById<TimerPickerView>(R.id.timer_picker_view)
		val timePickerParam = timerPickerLayout.layoutParams as? ConstraintLayout.LayoutParams
		timePickerParam ?: return

		if (isDisplayTitleView(context, timerPickerView, presetView)) {
			// topToTop is cleared so it does not compete with the new topToBottom anchor.
			timePickerParam.topToTop = ConstraintLayout.LayoutParams.UNSET
			timePickerParam.topToBottom = R.id.timer_title_layout
		} else {
			timePickerParam.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
		}
		timePickerParam.topMargin = context.resources.getDimensionPixelSize(R.dimen.timer_picker_view_top_margin)
		if (Feature.isTablet(context)) {
			val isLandscape = res.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
			when {
				// Tablet landscape edit mode outside multi-window drops the top margin and uses
				// half the picker height (600 → 300 px); outside multi-window in all other cases
				// the height wraps its content.
				timerPickerView?.isEditMode.isTrue && isLandscape && !activity.isInMultiWindowMode -> {
					timePickerParam.topMargin = 0
					// A null picker returns here, before the params are assigned back to the
					// layout.
					timePickerParam.height = timerPickerView?.getPickerHeight()?.run {
						this / 2
					} ?: return
				}

				!activity.isInMultiWindowMode -> {
					timePickerParam.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
				}
			}
		}

		if (ClockUtils.isAppRunningOnCoverScreen(activity)) {
			if (timerPickerView?.isEditMode.isTrue) {
				// On the cover screen edit mode uses a third of the picker height (600 → 200 px);
				// otherwise the height wraps content.
				timePickerParam.height = timerPickerView?.getPickerHeight()?.run {
					this / 3
				} ?: return
			} else {
				timePickerParam.height = (ConstraintLayout.LayoutParams.WRAP_CONTENT)
			}
		}
		timerPickerLayout.layoutParams = timePickerParam
	}

	/**
	 * Sizes and anchors the preset stub: in split view (not cover screen) it fills the right
	 * column at half the window width, otherwise it spans the main layout's width below it.
	 * Returns at once when presetView or context is null, so the !! uses below do not fail.
	 */
	@JvmStatic
	fun updatePresetLayout(
		res: Resources,
		presetView: TimerPresetView?,
		fragmentView: View,
		activity: FragmentActivity,
		context: Context?
	) {
		val values = arrayOf(presetView, context)
		values.forEach {
			if (it == null) {
				return
			}
		}
		val presetWidth: Int
		val presetHeight: Int
		if (TimerUtils.isDisplaySplitViewFragment(
				res, activity
			) && !ClockUtils.isAppRunningOnCoverScreen(activity)
		) {
			presetWidth = (ClockUtils.calculateWindowMetricsWidthOrHeight(
				activity,
				true
			) * WIDTH_FACTOR).toInt()
			presetHeight = ConstraintLayout.LayoutParams.WRAP_CONTENT
		} else {
			// Both branches take the same height; only phones in portrait and without TalkBack
			// also get the list padding updated here.
			if ((Feature.isTablet(context) && res.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) || StateUtils.isTalkBackEnabled(
					context!!
				)
			) {
				presetHeight = presetView!!.getPresetLayoutHeight()
			} else {
				presetHeight = presetView!!.getPresetLayoutHeight()
				presetView.setListViewPadding(
					res.configuration.orientation,
					activity.isInMultiWindowMode
				)
			}
			presetWidth = ConstraintLayout.LayoutParams.MATCH_PARENT
		}

		val presetStubParam =
			fragmentView.findViewById<View>(R.id.timer_preset_stub_layout).layoutParams as ConstraintLayout.LayoutParams
		// The size is written only when it differs from the current params.
		if (presetStubParam.width != presetWidth || presetStubParam.height != presetHeight) {
			presetStubParam.height = presetHeight
			presetStubParam.width = presetWidth
		}

		// On the sub display, split view replaces the stub height with the preset list height, and
		// the list padding is always refreshed.
		if (ClockUtils.isDisplayDeviceTypeSub(res.configuration)) {
			if (TimerUtils.isDisplaySplitViewFragment(
					res,
					activity
				)
			) {
				presetStubParam.height = presetView!!.getPresetLayoutHeight()
			}
			presetView!!.setListViewPadding(
				res.configuration.orientation,
				activity.isInMultiWindowMode
			)
		}

		if (TimerUtils.isDisplaySplitViewFragment(res, activity) && !ClockUtils.isAppRunningOnCoverScreen(
				activity
			)
		) {
			presetStubParam.startToEnd = R.id.timer_landscape_guideline
			presetStubParam.endToEnd = ConstraintSet.PARENT_ID
			presetStubParam.topToTop = ConstraintSet.PARENT_ID
		} else {
			presetStubParam.topToBottom = R.id.timer_main_layout
			if (shouldApplyPresetBias(activity)) {
				// 0 is ConstraintLayout's parent id, so the stub is anchored to both the main
				// layout and the parent bottom, and bias 0.33 puts it a third of the way down the
				// free space.
				presetStubParam.bottomToBottom = 0
				presetStubParam.verticalBias = 0.33f
			} else {
				presetStubParam.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
			}
			presetStubParam.startToStart = R.id.timer_main_layout
			presetStubParam.endToEnd = presetStubParam.startToStart
		}

		presetStubParam.topMargin = if (ClockUtils.isAppRunningOnCoverScreen(activity)) {
			res.getDimensionPixelSize(R.dimen.timer_preset_view_top_margin_flex_window)
		} else {
			res.getDimensionPixelSize(R.dimen.timer_preset_view_top_margin)
		}
		// The bias layout drops the top margin, since the bias places the stub; otherwise the fold
		// main screen uses its own margin in place of the one set above.
		if (shouldApplyPresetBias(activity)) {
			presetStubParam.topMargin = 0
		} else if (Feature.isFoldMainScreen(activity)) {
			presetStubParam.topMargin = res.getDimensionPixelSize(
				R.dimen.timer_preset_view_top_margin_top_device
			)
		}
	}

	/**
	 * Colours the progress bar by remaining time: 5000 ms or less uses the alert colour (4999
	 * alerts, 5001 does not). The progress value is the remaining milliseconds cast to Int.
	 */
	@JvmStatic
	fun updateProgressBarTint(mTimerProgressBar: ProgressBar, mContext: Context) {
		if (TimerData.getRemainMillis() <= 5000) {
			mTimerProgressBar.progressTintList =
				ColorStateList.valueOf(mContext.getColor(R.color.timer_circle_alert_start_color))
		} else {
			mTimerProgressBar.progressTintList =
				ColorStateList.valueOf(mContext.getColor(R.color.timer_circle_ongoing_start_color))
		}
		mTimerProgressBar.setProgress(TimerData.getRemainMillis().toInt())
	}

	/**
	 * Sets only the top margin of the main layout: none on the cover screen, 10 % of the window
	 * height on portrait tablets with a sliding pane (2000 px → 200 px), else the top padding
	 * dimension.
	 */
	@JvmStatic
	fun updateTimerMainLayout(
		fragment: Fragment,
		timerMainLayout: ConstraintLayout
	) {
		val parentActivity = fragment.requireActivity()
		val timerMainLayoutParam =
			timerMainLayout.layoutParams as ConstraintLayout.LayoutParams
		val resources = parentActivity.resources
		var topMargin = resources.getDimensionPixelSize(R.dimen.timer_main_layout_top_padding)

		if (ClockUtils.isAppRunningOnCoverScreen(parentActivity)) {
			topMargin = 0
		} else if (Feature.isTablet(parentActivity) && StateUtils.isPortrait(parentActivity) &&
			Feature.isNeedToShowSlidingPane(parentActivity)
		) {
			topMargin = (ClockUtils.calculateWindowMetricsWidthOrHeight(
				parentActivity,
				false
			) * 0.1f).toInt()
		}
		timerMainLayoutParam.setMargins(
			0,
			topMargin,
			0,
			0
		)
		// Assigning the params back makes the new margin take effect on the next layout.
		timerMainLayout.layoutParams = timerMainLayoutParam
	}

	/**
	 * Refreshes sizes after a configuration change; each view is skipped when null.
	 */
	@JvmStatic
	fun updateTimerViews(
		circleView: TimerCircleView?,
		pickerView: TimerPickerView?,
		addPresetPopup: TimerAddPresetPopup?
	) {
		circleView?.setCircleSize()
		pickerView?.updateLayout()
		addPresetPopup?.setDialogMargin()
	}

	/**
	 * Sets the title row's vertical bias from a float stored as a dimension resource. Phone UI
	 * uses the cutout value only on top-project main screens with the cutout setting on outside
	 * multi-window; non-phone UI uses the multi-window value.
	 */
	@JvmStatic
	fun updateTitleLayout(
		titleView: RelativeLayout?,
		res: Resources,
		context: Context,
		activity: FragmentActivity
	) {
		if (titleView.isNotNull) {
			val titleParams = titleView!!.layoutParams as ConstraintLayout.LayoutParams?
			if (titleParams.isNotNull) {
				val outValue = TypedValue()
				if (TimerUtils.canUpdateUiForPhone(
						res,
						context,
						activity
					)
				) {
					if (Feature.isTopProjet() && ClockUtils.isCameraCutoutSettingEnabled() && !ClockUtils.isDisplayDeviceTypeSub(
							context.resources.configuration
						) && !activity.isInMultiWindowMode
					) {
						// getValue with resolveRefs true follows resource references, so
						// outValue.float holds the final number.
						res.getValue(
							R.dimen.timer_common_title_vertical_bias_top_camera_cutout,
							outValue, true
						)
					} else {
						res.getValue(
							R.dimen.timer_common_title_vertical_bias,
							outValue, true
						)
					}
				} else {
					res.getValue(
						R.dimen.timer_common_title_vertical_bias_multi_window,
						outValue, true
					)
				}
				titleParams?.verticalBias = outValue.float
			}
		}
	}

	/**
	 * Returns the state of the first selected timer; with no selection it returns 1.
	 */
	fun getSelectedTimerState(viewModel: TimerListViewModel): Int {
		viewModel.selectedTimers.run {
			for (i in 0 until size()) {
				if (valueAt(i)) return viewModel.getTimerState(keyAt(i))
			}
			return 1
		}
	}

	/**
	 * Arranges the landscape layout: a running timer shows only the list, otherwise the main and
	 * preset areas are placed. Changes go into the passed ConstraintSet and LayoutParams; applying
	 * the set is left to the caller.
	 */
	fun setLayoutInLandscape(
		isTimerRunning: Boolean,
		isPresetViewVisible: Boolean,
		mTimerMainLayout: ConstraintLayout?,
		mPresetView: TimerPresetView?,
		timerListParent: FrameLayout?,
		buttonParam: RelativeLayout.LayoutParams?,
		constraintSet: ConstraintSet,
		mTimerNestedScrollView: NestedScrollView?,
		activity: FragmentActivity,
		pickerView: TimerPickerView?,
		timerRelativeParentLayout: RelativeLayout?
	) {
		val isInMultiWindowMode = activity.isInMultiWindowMode
		// Side by side means a phone or the sub display outside multi-window, with the list or
		// main area in one half and the buttons or presets in the other.
		val isShowListAndMaintLayoutSideBySide = (Feature.isPhone(activity) || ClockUtils.isDisplayDeviceTypeSub(
			activity.resources.configuration
		)) && !activity.isInMultiWindowMode
		val listViewWidth =
			if (isInMultiWindowMode) {
				ViewGroup.LayoutParams.MATCH_PARENT
			} else {
				(ClockUtils.calculateWindowMetricsWidthOrHeight(
					activity,
					true
				) * WIDTH_FACTOR).toInt()
			}

		// The parent bottom margin is set first on every path, including the early return below.
		setParentRelativeLayoutMargin(activity, timerRelativeParentLayout)

		if (isTimerRunning) {
			mPresetView?.gone()
			mTimerMainLayout?.gone()
			val timerListParam =
				timerListParent?.layoutParams as? RelativeLayout.LayoutParams ?: return
			timerListParam.height = ViewGroup.LayoutParams.MATCH_PARENT
			timerListParam.width =
				if (isShowListAndMaintLayoutSideBySide) listViewWidth else ViewGroup.LayoutParams.MATCH_PARENT
			timerListParam.removeRule(RelativeLayout.ABOVE)
			timerListParent?.layoutParams = timerListParam

			buttonParam?.run {
				this.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
				this.removeRule(RelativeLayout.CENTER_HORIZONTAL)
				// With a running timer the buttons move to the end edge, centred vertically,
				// beside the list.
				this.addRule(RelativeLayout.ALIGN_PARENT_END)
				this.addRule(RelativeLayout.CENTER_VERTICAL)
				if (isShowListAndMaintLayoutSideBySide) {
					this.bottomMargin = 0
				}
			}
		} else {
			mTimerMainLayout?.visible()

			val nestedScrollViewParams =
				mTimerNestedScrollView?.layoutParams as? RelativeLayout.LayoutParams
			nestedScrollViewParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
			nestedScrollViewParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
			nestedScrollViewParams?.removeRule(RelativeLayout.ABOVE)
			nestedScrollViewParams?.addRule(RelativeLayout.ALIGN_PARENT_START)

			if (isShowListAndMaintLayoutSideBySide) {
				// Side by side, the main layout ends at the guideline and has no bottom anchor, so
				// it fills the first column.
				constraintSet.clear(R.id.timer_main_layout, ConstraintSet.END)
				constraintSet.clear(R.id.timer_main_layout, ConstraintSet.BOTTOM)
				constraintSet.connect(
					R.id.timer_main_layout,
					ConstraintSet.END,
					R.id.timer_landscape_guideline,
					ConstraintSet.START
				)
				constraintSet.connect(
					R.id.timer_main_layout,
					ConstraintSet.TOP,
					ConstraintSet.PARENT_ID,
					ConstraintSet.TOP,
					activity.resources.getDimensionPixelSize(R.dimen.timer_main_layout_top_padding)
				)

				val imm = activity.getSystemService(
					Context.INPUT_METHOD_SERVICE
				) as InputMethodManager?
				val isEditMode = imm.isNotNull && pickerView?.isEditMode.isTrue
				// In edit mode the buttons are centred vertically at the end with no bottom
				// margin; otherwise they sit at the bottom end with the landscape margin. In both
				// cases they are as wide as the list column.
				if (isEditMode) {
					buttonParam?.run {
						this.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
						this.addRule(RelativeLayout.ALIGN_PARENT_END)
						this.addRule(RelativeLayout.CENTER_VERTICAL)
						this.bottomMargin = 0
					}
				} else {
					buttonParam?.run {
						this.removeRule(RelativeLayout.CENTER_VERTICAL)
						this.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
						this.addRule(RelativeLayout.ALIGN_PARENT_END)
						this.bottomMargin = activity.resources.getDimensionPixelSize(
							R.dimen.timer_phone_landscape_button_bottom_margin
						)
					}
				}
				buttonParam?.width = listViewWidth
			} else {
				constraintSet.clear(R.id.timer_main_layout, ConstraintSet.END)
				constraintSet.connect(
					R.id.timer_main_layout,
					ConstraintSet.START,
					ConstraintSet.PARENT_ID,
					ConstraintSet.START
				)
				constraintSet.connect(
					R.id.timer_main_layout,
					ConstraintSet.END,
					ConstraintSet.PARENT_ID,
					ConstraintSet.END
				)
				buttonParam?.run {
					this.removeRule(RelativeLayout.ALIGN_PARENT_END)
					this.removeRule(RelativeLayout.CENTER_VERTICAL)
					this.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
					this.addRule(RelativeLayout.CENTER_HORIZONTAL)
				}

				// Outside side-by-side the picker spans the full width; a null picker or params
				// skips this.
				var pickerViewLayoutParams: ViewGroup.LayoutParams? = null
				if (pickerView != null) {
					pickerViewLayoutParams = pickerView.layoutParams
				}
				if (pickerViewLayoutParams != null) {
					pickerViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
				}
				if (pickerViewLayoutParams != null) {
					pickerView?.layoutParams = pickerViewLayoutParams
				}
			}

			if (isPresetViewVisible) {
				if (isShowListAndMaintLayoutSideBySide) {
					// Old anchors are cleared first so the stub is tied only to the parent top and
					// the guideline column.
					constraintSet.clear(R.id.timer_preset_stub_layout, ConstraintSet.BOTTOM)
					constraintSet.clear(R.id.timer_preset_stub_layout, ConstraintSet.START)
					constraintSet.clear(R.id.timer_preset_stub_layout, ConstraintSet.TOP)
					constraintSet.connect(
						R.id.timer_preset_stub_layout,
						ConstraintSet.TOP,
						ConstraintSet.PARENT_ID,
						ConstraintSet.TOP,
						activity.resources.getDimensionPixelSize(R.dimen.timer_preset_view_top_margin)
					)
					constraintSet.connect(
						R.id.timer_preset_stub_layout,
						ConstraintSet.START,
						R.id.timer_landscape_guideline,
						ConstraintSet.START
					)

					constraintSet.connect(
						R.id.timer_preset_stub_layout,
						ConstraintSet.END,
						ConstraintSet.PARENT_ID,
						ConstraintSet.END
					)
				} else {
					constraintSet.connect(
						R.id.timer_preset_stub_layout,
						ConstraintSet.TOP,
						R.id.timer_main_layout,
						ConstraintSet.BOTTOM
					)
					// The bias anchors the stub to the parent bottom with bias 0.33, as in
					// updatePresetLayout, on large screens only.
					if (shouldApplyPresetBias(activity)) {
						constraintSet.clear(
							R.id.timer_preset_stub_layout,
							ConstraintSet.BOTTOM
						)
						constraintSet.connect(
							R.id.timer_preset_stub_layout,
							ConstraintSet.BOTTOM,
							ConstraintSet.PARENT_ID,
							ConstraintSet.BOTTOM
						)
						constraintSet.setVerticalBias(R.id.timer_preset_stub_layout, 0.33f)
					}
					constraintSet.connect(
						R.id.timer_preset_stub_layout,
						ConstraintSet.START,
						R.id.timer_main_layout,
						ConstraintSet.START
					)
					constraintSet.connect(
						R.id.timer_preset_stub_layout,
						ConstraintSet.END,
						R.id.timer_main_layout,
						ConstraintSet.END
					)
				}
			} else {
				mPresetView?.visibility = View.GONE
			}
		}

		// Outside side by side the list and scroller sit above the button row, which is centred at
		// the bottom, whether or not a timer is running.
		if (!isShowListAndMaintLayoutSideBySide) {
			val timerListParams =
				timerListParent?.layoutParams as? RelativeLayout.LayoutParams
			timerListParams?.addRule(RelativeLayout.ABOVE, R.id.timer_button_layout)
			buttonParam?.run {
				this.removeRule(RelativeLayout.ALIGN_PARENT_END)
				this.removeRule(RelativeLayout.CENTER_VERTICAL)
				this.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
				this.addRule(RelativeLayout.CENTER_HORIZONTAL)
			}

			val nestedScrollViewParams =
				mTimerNestedScrollView?.layoutParams as? RelativeLayout.LayoutParams
			nestedScrollViewParams?.run {
				this.width = ViewGroup.LayoutParams.MATCH_PARENT
				this.height = ViewGroup.LayoutParams.MATCH_PARENT
				this.addRule(RelativeLayout.ABOVE, R.id.timer_button_layout)
			}
			mTimerNestedScrollView?.layoutParams = nestedScrollViewParams
		}
	}

	/**
	 * Arranges the portrait layout: a running timer hides the main and preset areas and fills the
	 * space above the buttons with the list; otherwise the main layout spans the parent width at
	 * the top with presets below. ConstraintSet changes are not applied here.
	 */
	fun setLayoutInPortrait(
		activity: FragmentActivity,
		isTimerRunning: Boolean,
		isPresetViewVisible: Boolean,
		mTimerMainLayout: ConstraintLayout?,
		mPresetView: TimerPresetView?,
		timerListParent: FrameLayout?,
		buttonParam: RelativeLayout.LayoutParams?,
		constraintSet: ConstraintSet,
		mTimerNestedScrollView: NestedScrollView?,
		timerRelativeParentLayout: RelativeLayout?
	) {
		setParentRelativeLayoutMargin(activity, timerRelativeParentLayout)
		if (isTimerRunning) {
			mTimerMainLayout?.gone()
			mPresetView?.gone()
			val timerListParams =
				timerListParent?.layoutParams as? RelativeLayout.LayoutParams
			timerListParams?.run {
				this.width = ViewGroup.LayoutParams.MATCH_PARENT
				this.height = ViewGroup.LayoutParams.MATCH_PARENT
				this.addRule(RelativeLayout.ABOVE, R.id.timer_button_layout)
				timerListParent?.layoutParams = this
				buttonParam?.run {
					this.removeRule(RelativeLayout.ALIGN_PARENT_END)
					this.removeRule(RelativeLayout.CENTER_VERTICAL)
					this.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
					this.addRule(RelativeLayout.CENTER_HORIZONTAL)
				}
			}
		} else {
			mTimerMainLayout?.visible()
			// The bottom and end anchors are cleared before reconnecting, so no old landscape
			// anchor to the guideline stays.
			constraintSet.clear(R.id.timer_main_layout, ConstraintSet.BOTTOM)
			constraintSet.clear(R.id.timer_main_layout, ConstraintSet.END)
			constraintSet.connect(
				R.id.timer_main_layout,
				ConstraintSet.END,
				ConstraintSet.PARENT_ID,
				ConstraintSet.END
			)
			constraintSet.connect(
				R.id.timer_main_layout,
				ConstraintSet.TOP,
				ConstraintSet.PARENT_ID,
				ConstraintSet.TOP
			)
			constraintSet.connect(
				R.id.timer_main_layout,
				ConstraintSet.START,
				ConstraintSet.PARENT_ID,
				ConstraintSet.START
			)
			if (isPresetViewVisible) {
				mPresetView?.visibility = View.VISIBLE
				constraintSet.connect(
					R.id.timer_preset_stub_layout, ConstraintSet.TOP,
					R.id.timer_main_layout, ConstraintSet.BOTTOM
				)
				// Large screens pin the stub to the parent bottom too, with bias 0.33; otherwise
				// the bottom is cleared so the stub follows the main layout.
				if (shouldApplyPresetBias(activity)) {
					constraintSet.connect(
						R.id.timer_preset_stub_layout,
						ConstraintSet.BOTTOM,
						ConstraintSet.PARENT_ID,
						ConstraintSet.BOTTOM
					)
					constraintSet.setVerticalBias(R.id.timer_preset_stub_layout, 0.33f)
				} else {
					constraintSet.clear(
						R.id.timer_preset_stub_layout,
						ConstraintSet.BOTTOM
					)
				}
				constraintSet.connect(
					R.id.timer_preset_stub_layout, ConstraintSet.START,
					R.id.timer_main_layout, ConstraintSet.START
				)
				constraintSet.connect(
					R.id.timer_preset_stub_layout, ConstraintSet.END,
					R.id.timer_main_layout, ConstraintSet.END
				)
			} else {
				mPresetView?.visibility = View.GONE
			}
			val nestedScrollViewParams =
				mTimerNestedScrollView?.layoutParams as? RelativeLayout.LayoutParams
			nestedScrollViewParams?.apply {
				width = ViewGroup.LayoutParams.MATCH_PARENT
				height = ViewGroup.LayoutParams.MATCH_PARENT
				removeRule(RelativeLayout.ABOVE)
				// On the cover screen the scroller sits above the flex-window start button parent
				// instead of the button layout.
				if (ClockUtils.isAppRunningOnCoverScreen(activity)) {
					addRule(RelativeLayout.ABOVE, R.id.timer_start_button_flex_window_parent)
				} else {
					addRule(RelativeLayout.ABOVE, R.id.timer_button_layout)
				}
				mTimerNestedScrollView?.layoutParams = this
				buttonParam?.run {
					this.removeRule(RelativeLayout.ALIGN_PARENT_END)
					this.removeRule(RelativeLayout.CENTER_VERTICAL)
					this.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
					this.addRule(RelativeLayout.CENTER_HORIZONTAL)
				}
			}
		}
	}

	/**
	 * Multi-window, the cover screen and landscape put the scrollable layout at the top-left with
	 * no gravity; full-screen portrait centres it. The cast throws if the params are not
	 * FrameLayout params, and the params are changed in place.
	 */
	fun setPickerGravity(fragmentView: View, activity: Activity) {
		val scrollerLayoutParams = fragmentView.findViewById<ConstraintLayout>(
			R.id.timer_scrollable_layout
		).layoutParams as FrameLayout.LayoutParams
		if (activity.isInMultiWindowMode || ClockUtils.isAppRunningOnCoverScreen(
				activity
			) || StateUtils.isLandscape(activity)
		) {
			scrollerLayoutParams.gravity = Gravity.NO_GRAVITY
		} else {
			scrollerLayoutParams.gravity = Gravity.CENTER
		}
	}

	/**
	 * The preset bias applies only on tablets, the top-project or tri-fold devices, and only when
	 * the smallest width is at least 600 dp: a tablet at 720 dp gets it, one at 560 dp does not.
	 */
	fun shouldApplyPresetBias(activity: Activity): Boolean {
		val isPadOrTopProjectOrTriFold = Feature.isTablet(activity) || Feature.isTopProjet() || Feature.isTriFold()
		val isSmallestScreenWidthGe600 = activity.resources.configuration.smallestScreenWidthDp >= 600
		return isPadOrTopProjectOrTriFold && isSmallestScreenWidthGe600
	}
}
