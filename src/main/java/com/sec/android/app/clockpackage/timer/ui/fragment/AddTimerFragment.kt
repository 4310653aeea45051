/*
 * Shows a dialog where the user picks a duration, and optionally a saved preset, and then starts a
 * new timer. The fragment hosts a TimerPickerView and, only when presets exist, a TimerPresetView
 * inflated from a ViewStub; both report back through the two listener interfaces it implements.
 * Picker changes go through onTimeChanged and onSetPickerTime into checkInputData, which decides
 * whether Start is enabled. Start runs addTimer, which inserts the item through the
 * activity-scoped TimerListViewModel, reads its id back by UUID, starts it and dismisses the
 * dialog. updateLayout, setViewVisibility and updatePickerSize size and position the window
 * whenever the view is created, resumed, reconfigured or switched into or out of keypad edit mode.
 */
package com.sec.android.app.clockpackage.timer.ui.fragment

import android.content.DialogInterface
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.samsung.android.sem.semSetButtonShapeEnabled

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels

import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StateUtilsBase
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.callback.TimerPickerViewListener
import com.sec.android.app.clockpackage.timer.callback.TimerPresetViewListener
import com.sec.android.app.clockpackage.timer.customviews.TimerPickerView
import com.sec.android.app.clockpackage.timer.customviews.TimerPresetView
import com.sec.android.app.clockpackage.timer.model.TimerData
import com.sec.android.app.clockpackage.timer.model.TimerItem
import com.sec.android.app.clockpackage.timer.model.TimerPresetItem
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timer.ui.view.LockableNestedScrollView
import com.sec.android.app.clockpackage.timer.util.TimerManager
import com.sec.android.app.clockpackage.timer.util.TimerUtils
import com.sec.android.app.clockpackage.timer.viewmodel.TimerListViewModel

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Hilt fills mTimerManager by injection. The picker view and preset view both call back into this
 * class through the listener interfaces it implements.
 */
@AndroidEntryPoint
class AddTimerFragment : Hilt_AddTimerFragment(), TimerPickerViewListener, TimerPresetViewListener {
    /**
     * Scoped to the host activity, so this is the same view model instance that other fragments of
     * that activity receive.
     */
    private val mViewModel: TimerListViewModel by activityViewModels()
    /**
     * Stays -1 until addTimer stores the database id it looks up from the new item's UUID.
     */
    private var mId = -1
    /**
     * Stays null when no preset is saved, because the stub is then never inflated; every use of it
     * is null-checked.
     */
    private var mPresetView: TimerPresetView? = null
    private lateinit var mStartButton: Button
    private lateinit var mCancelButton: Button
    private lateinit var mTitleLayout: RelativeLayout
    private lateinit var mPresetLayout: RelativeLayout
    private lateinit var mPickerViewModel: TimerPickerView
    private lateinit var mBtnLayout: ConstraintLayout
    /**
     * Assigned only in inflatePresetLayout, so it must not be read when there are no presets.
     */
    private lateinit var mInflatedPreset: View

    private lateinit var mDialogView: View
    /**
     * Receives the picker's current hour, minute and second in onPause.
     */
    @Inject
    lateinit var mTimerManager: TimerManager

    override fun onSetPresetViewVisibility() {

    }

    override fun onSetSelectedPresetId(id: Long) {
        mPresetView?.setSelectedPresetId(id)
    }

    /**
     * A manual edit means the time no longer matches a preset, so the selection is cleared with
     * -1. addTimer reads that same value as "no preset". The input is then stored through
     * TimerData.
     */
    override fun onTimeChanged() {
        if (mPresetView != null) {
            mPresetView!!.setSelectedPresetId(-1L)
        }
        TimerData.savePreviousInput(mPickerViewModel.hour, mPickerViewModel.minute, mPickerViewModel.second)
    }

    override fun onKeypadAnimation(isEditMode: Boolean) {
        Log.secD(TAG, "onKeyPadAnimation")
    }

    override fun onEditModeChanged() {
        Log.secD(TAG, "onEditModeChanged")
        setViewVisibility()
    }

    override fun isEditMode(): Boolean {
        return mPickerViewModel.isEditMode
    }

    /**
     * The input state is updated before edit mode is switched off, the same order that onDismiss
     * uses.
     */
    override fun onDisablePickerEditMode() {
        mPickerViewModel.updateInputState()
        mPickerViewModel.setEditMode(false, false)
    }

    /**
     * Also called by the global layout listener in setViewVisibility to centre the picker.
     */
    override fun onGetPickerHeight(): Int {
        return mPickerViewModel.getPickerHeight()
    }

    /**
     * The dialog form has no toolbar of its own.
     */
    override fun onGetToolbar(): Toolbar? {
        return null
    }

    /**
     * Presets load their time through this method. When needFlipAnimation is set, the flip is
     * started with 0 if the picker is fully opaque and with 200 otherwise. checkInputData runs
     * afterwards because a running flip disables Start.
     */
    override fun onSetPickerTime(hour: Int, minute: Int, second: Int, needFlipAnimation: Boolean) {
        mPickerViewModel.setTime(hour, minute, second)

        if (needFlipAnimation) {
            mPickerViewModel.startFlipAnimation(if (mPickerViewModel.getAlpha() == 1f) 0 else 200)
        }
        checkInputData()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mDialogView = inflater.inflate(R.layout.add_timer_fragment, container, false)
        // Marks the dialog as visible from creation; onResume sets the flag again and onPause or
        // onDismiss clears it.
        TimerData.sIsAddTimerDialogVisible = true
        return mDialogView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // By onViewCreated the fragment's dialog exists, so the non-null assertion holds here.
        dialog!!.setTitle(R.string.add_timer)

        mStartButton = mDialogView.findViewById(R.id.timer_start_button)
        mCancelButton = mDialogView.findViewById(R.id.timer_cancel_button)
        mBtnLayout = mDialogView.findViewById(R.id.add_timer_button_layout)
        mPickerViewModel = mDialogView.findViewById(R.id.timer_picker_view)
        mTitleLayout = mDialogView.findViewById(R.id.timer_title_layout)
        mPresetLayout = mDialogView.findViewById(R.id.timer_preset_stub_layout)

        // The preset stub is inflated only if at least one preset is stored. Otherwise its
        // container is hidden and mPresetView stays null.
        if (TimerPresetItem.getPresetCount(requireContext()) > 0) {
            inflatePresetLayout()
        } else {
            mPresetLayout.visibility = View.GONE
        }

        // updateLayout sizes the dialog window before the picker initialises its views in the
        // DIALOG type.
        updateLayout()
        mPickerViewModel.initViews(mDialogView, TimerPickerView.Type.DIALOG)
        mPickerViewModel.setTimerPickerViewListener(this@AddTimerFragment)
        mPickerViewModel.resumeView()
        mStartButton.setOnClickListener { addTimer() }
        // Cancel works in two steps. While the keypad is in edit mode it only leaves edit mode and
        // hides the keyboard; otherwise it dismisses the dialog after 100 ms on the main looper.
        mCancelButton.setOnClickListener {
            ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("230", requireContext()), "1324")
            if (isEditMode()) {
                // First cancel only leaves the keypad input mode
                mPickerViewModel.setEditMode(false, false)
                mPickerViewModel.hideKeyboard()
            } else {
                Handler(Looper.getMainLooper()).postDelayed({ dismiss() }, 100)
            }
        }

        // Long languages get the dedicated smaller-font dimension; all other languages keep the
        // default size.
        var bottomButtonTextSize = resources.getDimensionPixelSize(R.dimen.stopwatch_button_textsize)
        if (TimerUtils.isLongLanguage()) {
            bottomButtonTextSize = resources.getDimensionPixelSize(R.dimen.stopwatch_button_textsize_long_languages)
        }

        mStartButton.semSetButtonShapeEnabled(true)
        mCancelButton.semSetButtonShapeEnabled(true)
        ClockUtils.setLargeTextSizeForAppBar(requireContext(), mStartButton, bottomButtonTextSize.toFloat())
        ClockUtils.setLargeTextSizeForAppBar(requireContext(), mCancelButton, bottomButtonTextSize.toFloat())
        // Enlarges both buttons' hit areas once their parents have been laid out.
        increaseTouchArea(mStartButton)
        increaseTouchArea(mCancelButton)
    }

    private fun inflatePresetLayout() {
        Log.secD(TAG, "inflatePresetLayout()")
        // A ViewStub replaces itself when inflated, so this runs only once per created view, from
        // onViewCreated.
        mInflatedPreset = (mDialogView.findViewById<View>(R.id.timer_preset_stub) as ViewStub).inflate()
        mPresetView = mInflatedPreset.findViewById(R.id.timer_preset_layout)
        mPresetView?.initView(true)
        // List padding depends on the current orientation and on whether the activity is in
        // multi-window mode.
        mPresetView?.setListViewPadding(resources.configuration.orientation, requireActivity().isInMultiWindowMode)
        mPresetView?.setTimerPresetViewListener(this@AddTimerFragment)
        mPresetView?.visibility = View.VISIBLE
    }

    /**
     * The work is posted to the parent so that the hit rect is read after layout. The rect grows
     * by 60 px at top, left and bottom and by 110 px on the right; for example (100,200,300,280)
     * becomes (40,140,410,340). These are raw pixels, not dp.
     */
    private fun increaseTouchArea(btnView: Button) {
        val parent = btnView.parent as View
        parent.post {
            val rect = Rect()
            btnView.getHitRect(rect)
            rect.top -= MAX_TOUCH_PADDING
            rect.left -= MAX_TOUCH_PADDING
            rect.bottom += MAX_TOUCH_PADDING
            rect.right += TOUCH_PADDING_RIGHT
            parent.touchDelegate = TouchDelegate(rect, btnView)
        }
    }

    /**
     * Counts the timers that are already running in the database. At 20 or more it shows the
     * max-count toast and returns without adding anything.
     */
    private fun addTimer() {
        val timers = TimerDbRepo.getInstance().getRunningTimerCount()
        if (timers >= MAX_TIMER_COUNT) {
            ClockUtils.showToast(requireContext(), String.format(resources.getQuantityString(R.plurals.timer_max, MAX_TIMER_COUNT, MAX_TIMER_COUNT)), 1)
            return
        }
        val milli = TimerData.convertMillis(mPickerViewModel.hour, mPickerViewModel.minute, mPickerViewModel.second)
        var presetName = ""

        // A preset name is used only when a selection exists and its id still resolves to an item;
        // otherwise the name stays empty.
        if (mPresetView != null && mPresetView!!.getSelectedPresetId() != -1L) {
            val newPreset = mPresetView!!.getPresetItemById(mPresetView!!.getSelectedPresetId())
            if (newPreset != null) {
                presetName = newPreset.name
            }
        }

        // The duration has already been read above, so leaving and saving edit mode here does not
        // change milli.
        if (mPickerViewModel.isEditMode) {
            mPickerViewModel.setEditMode(false, false)
            mPickerViewModel.saveEditMode()
        }
        // Passes System.currentTimeMillis() + milli alongside the duration, and one more than the
        // view model's current timer count as the last argument.
        val timerItem = TimerItem(1, milli, System.currentTimeMillis() + milli, milli, presetName, 0L, mViewModel.getTimerCount() + 1)
        mViewModel.insertTimer(timerItem)
        // The insert call gives back no id here, so the id is found through the item's UUID. That
        // id then keys both the remaining-time entry and the start call.
        mId = TimerDbRepo.getInstance().getTimerIdFromUUID(timerItem.mUUID)
        mViewModel.putRemainingTime(mId, milli)
        mViewModel.startTimer(milli, presetName, mId)
        Log.secD(TAG, "Add Timer Input Mill : $milli")

        TimerFragmentHelper.setLastExecutedTime(context, milli)

        // The log details are the duration, the running count taken before this add, and a flag
        // for whether the timer list is visible.
        val details = arrayListOf<String?>(TimerUtils.getTimerDurationForSA(milli), timers.toString() + "",(if (TimerUtils.isListVisible(context)) "a" else "b"))
        ClockUtilsBaseExtended.insertMultiSaLog("230", "1321", details)

        // Dismissing the dialog leads into onDismiss, which clears the visibility flag.
        this.dialog!!.dismiss()
    }

    override fun onSetViewEnabled(enabled: Boolean) {
        TimerFragmentHelper.setViewEnabled(enabled, mPickerViewModel, mTitleLayout, requireActivity())
    }

    /**
     * Clears the visibility flag and pauses the picker. It then gives TimerManager a context
     * before handing over the current input.
     */
    override fun onPause() {
        super.onPause()
        TimerData.setIsAddTimerDialogVisible(false)
        mPickerViewModel.pauseView()
        mTimerManager.setContext(context)
        mTimerManager.setInputTime(mPickerViewModel.hour, mPickerViewModel.minute, mPickerViewModel.second)
    }

    override fun onResume() {
        Log.secD(TAG, "onResume")
        super.onResume()

        // The picker is resumed here only in edit mode; onViewCreated already resumed it for the
        // first display.
        if (isEditMode()) {
            mPickerViewModel.resumeView()
        }
        TimerData.setIsAddTimerDialogVisible(true)
        // Picker scale and cutout mode are reapplied on every resume.
        updatePickerSize()
        setLayoutFlagsToPreventCutOut()
    }

    override fun onStop() {
        Log.secD(TAG, "onStop")
        super.onStop()
        // Re-applies the current edit mode, with false as the second argument.
        mPickerViewModel.setEditMode(mPickerViewModel.isEditMode, false)
    }

    override fun onCreateModifyPresetPopup(presetId: Long) {
    }

    /**
     * Returns 0 when there is no preset view. Otherwise it returns the view's selection, which is
     * -1 when nothing is selected.
     */
    override fun getSelectedPresetId(): Long {
        if (mPresetView == null) {
            return 0
        }

        return mPresetView!!.getSelectedPresetId()
    }

    /**
     * The dialog never enters action mode.
     */
    override fun isActionMode():Boolean {
        return false
    }

    /**
     * Leaves edit mode the same way onDisablePickerEditMode does, then clears the visibility flag.
     * The dismissal is forwarded to the fragment tagged "timer" only if it implements
     * OnDismissListener.
     */
    override fun onDismiss(dialog: DialogInterface) {
        Log.i(TAG, "DismissAddTimerDialog")
        if(isEditMode())
        {
            mPickerViewModel.updateInputState()
            mPickerViewModel.setEditMode(false, false)
        }
        TimerData.sIsAddTimerDialogVisible = false
        val fragment = parentFragmentManager.findFragmentByTag("timer")

        if (fragment is DialogInterface.OnDismissListener) {
            fragment.onDismiss(dialog)
        }

        super.onDismiss(dialog)
    }

    /**
     * Start is disabled while the duration is zero or a flip animation is running. For example,
     * 0:00:00 gives disabled at alpha 0.4, and 0:05:00 with no animation gives enabled at alpha 1.
     * The preset list depends only on the animation.
     */
    private fun checkInputData() {
        val milli = TimerData.convertMillis(mPickerViewModel.hour, mPickerViewModel.minute, mPickerViewModel.second)
        val isTimerValid = milli != 0L

        val isFlipAnimationWorking = mPickerViewModel.isFlipAnimationWorking
        var isDisabled = isFlipAnimationWorking
        isDisabled = isDisabled || !isTimerValid

        mStartButton.isEnabled = !isDisabled
        mStartButton.alpha = if (!isDisabled) 1f else 0.4f

        if (mPresetView != null) {
            mPresetView!!.setEnabledListView(!isFlipAnimationWorking)
        }
    }

    /**
     * Switches the window between keypad edit layout and normal layout. It does nothing once the
     * dialog is gone.
     */
    private fun setViewVisibility() {
        if (dialog == null) return

        val window = dialog!!.window

        val attributes = window!!.attributes
        val parentParams = mBtnLayout.layoutParams as LinearLayout.LayoutParams
        val scrollView: LockableNestedScrollView = mDialogView.findViewById(R.id.add_timer_scroller)

        val scrollParams = scrollView.layoutParams as LinearLayout.LayoutParams
        val presetParams = mPresetLayout.layoutParams as ConstraintLayout.LayoutParams

        // Edit mode hides the title and presets and collapses the preset container to height 0.
        // The scroller is shrunk to picker height / 2.5, so a 500 px picker gives a 200 px
        // scroller.
        if (mPickerViewModel.isEditMode) {
            dialog!!.setTitle(R.string.empty_string)

            if (mPresetView != null) {
                mPresetView!!.visibility = View.GONE
            }
            mTitleLayout.visibility = View.GONE
            scrollParams.height = (mPickerViewModel.getPickerHeight() / 2.5).toInt()
            // Only in portrait outside multi-window does the scroller copy the button layout's top
            // margin.
            if (StateUtils.isPortrait(requireContext()) && !StateUtils.isInMultiwindow()) {
                scrollParams.topMargin = parentParams.topMargin
            } else {
                scrollParams.topMargin = 0
            }
            scrollView.isVerticalScrollBarEnabled = false
            presetParams.height = 0
            scrollParams.weight = 0f
            val value = TypedValue()

            if (Feature.isTablet(context)) {
                resources.getValue(R.dimen.timer_common_preset_popup_margin_tablet, value, true)
            } else {
                resources.getValue(R.dimen.timer_common_preset_popup_margin_top_flex, value, true)
            }
            val topMargin = value.getFloat().toInt()
            // The window's y offset is the top-margin dimension minus the status bar height.
            attributes.y = topMargin - ClockUtils.getStatusBarHeight(requireContext())

            // Focus is cleared now and requested again in a posted runnable, so the previously
            // focused picker regains focus after the relayout.
            val focusId = mPickerViewModel.getCurrentFocusedPicker()
            mPickerViewModel.clearFocusForPicker()
            mPickerViewModel.post { mPickerViewModel.requestFocusForPicker(focusId) }
        } else {
            dialog!!.setTitle(R.string.add_timer)
            if (mPresetView != null) {
                mPresetView!!.visibility = View.VISIBLE
            }
            mTitleLayout.visibility = View.VISIBLE
            scrollParams.topMargin = 0
            scrollView.setScrollingEnabled(true)
            scrollView.isVerticalScrollBarEnabled = true
            scrollParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
            scrollParams.weight = 0.9f
            if (context != null) {
                presetParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            }
            attributes.y = 0
        }
        // The parameter objects were changed in place, so they are assigned back to make the
        // window and views apply them.
        window.attributes = attributes
        mBtnLayout.layoutParams = parentParams
        scrollView.layoutParams = scrollParams
        mPresetLayout.layoutParams = presetParams

        mPickerViewModel.updateLayout()

        // After layout in edit mode, the scroller is scrolled by (height - picker) / 2, clamped at
        // 0, plus the picker height. A height of 600 with a picker of 400 scrolls 500; 300 with
        // 400 scrolls 400. Scrolling then stays enabled only in multi-window, and the listener
        // removes itself.
        scrollView.viewTreeObserver.addOnGlobalLayoutListener( object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (mPickerViewModel.isEditMode) {
                    val height = scrollView.height
                    val pickerHeight = onGetPickerHeight()
                    var scrollPos = (height - pickerHeight) / 2
                    if (scrollPos < 0) {
                        scrollPos = 0
                    }
                    scrollPos += pickerHeight
                    scrollView.scrollBy(0, scrollPos)
                    scrollView.setScrollingEnabled(StateUtils.isInMultiwindow())
                    scrollView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            }
        })
    }

    /**
     * A configuration change recomputes the window layout, the mode-specific views, the picker
     * scale and the cutout mode. The soft input is shown again 200 ms later.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        updateLayout()

        setViewVisibility()
        updatePickerSize()
        setLayoutFlagsToPreventCutOut()

        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({ mPickerViewModel.showSoftInput() }, 200)
    }

    private fun updateLayout() {
        val window = dialog!!.window


        // When StateUtils.isScreenDp(…, 480) holds, the window gets x/y offsets from dimensions,
        // with y taken from another dimension in new dex mode. Tablets and tri-fold devices anchor
        // the window top-end; others anchor it at the bottom.
        if (StateUtils.isScreenDp(requireContext(), 480)) {
            val attributes = window!!.attributes
            attributes.x = resources.getDimension(R.dimen.add_timer_dialog_padding_end).toInt()
            if (!StateUtils.isNewDexModeEnabled(requireContext())) {
                attributes.y = resources.getDimension(R.dimen.add_timer_dialog_margin_bottom).toInt()
            } else {
                attributes.y = resources.getDimension(R.dimen.app_bar_height_new_dex).toInt()
            }
            if (StateUtils.isContextInDexMode(requireContext())) {
                attributes.gravity = Gravity.END
            }

            if (Feature.isTablet(context) || Feature.isTriFold()) {
                window.setGravity(Gravity.TOP or Gravity.END)
            } else {
                window.setGravity(Gravity.BOTTOM)
            }
            window.attributes = attributes
        } else {
            window?.setGravity(Gravity.BOTTOM)
        }

        val activity = ClockUtilsBase.scanForActivity(context)
        val isInMultiWindowMode = activity!!.isInMultiWindowMode

        // In these states the width comes from the window metrics: at least 600 dp gives 400 dp,
        // otherwise the dialog-width dimension. For example, 1080 px at density 2.625 is about 411
        // dp, so the dimension is used. In split or multi-window mode the result is capped at the
        // metrics width. -1 equals MATCH_PARENT.
        val windowWidth: Int = if (Feature.isTopProjet() || StateUtils.isLandscape(requireContext()) ||
                StateUtils.isScreenDp(requireContext(), 480) || StateUtils.isContextInDexMode(requireContext())) {
            val metricsWidth = ClockUtils.calculateWindowMetricsWidthOrHeight(context!!, true)
            val dialogWidth: Int = if (metricsWidth / requireContext().resources.displayMetrics.density >= 600f) {
                ClockUtilsBase.convertDpToPixel(context, 400)
            } else {
                requireContext().resources.getDimension(R.dimen.add_timer_dialog_width).toInt()
            }
            // In split or multi window mode the dialog must not be wider than the window
            if ((!StateUtilsBase.isSplitMode && !isInMultiWindowMode) || dialogWidth <= metricsWidth) {
                dialogWidth
            } else {
                metricsWidth
            }
        } else {
            -1
        }

        // On a sub display in portrait the width falls back to MATCH_PARENT.
        val dialogWidth = if (!ClockUtils.isDisplayDeviceTypeSub(resources.configuration) || StateUtils.isLandscape(requireContext())) {
            windowWidth
        } else {
            -1
        }

        // Portrait with the 480 condition overrides the width with the tablet dimension.
        val adjustedDialogWidth: Int = if (!StateUtils.isLandscape(requireContext()) && StateUtils.isScreenDp(requireContext(), 480)) {
            requireContext().resources.getDimension(R.dimen.add_timer_dialog_width_tablet).toInt()
        } else {
            dialogWidth
        }

        // Landscape split mode lets the window wrap its content instead.
        val finalWidth = if (StateUtils.isLandscape(requireContext()) && StateUtilsBase.isSplitMode) {
            WindowManager.LayoutParams.WRAP_CONTENT
        } else {
            adjustedDialogWidth
        }

        val titleParams = mTitleLayout.layoutParams as LinearLayout.LayoutParams
        titleParams.topMargin = resources.getDimension(R.dimen.add_timer_dialog_title_margin_top).toInt()
        titleParams.bottomMargin = resources.getDimension(R.dimen.add_timer_dialog_title_margin_bottom).toInt()
        dialog!!.window!!.setLayout(finalWidth, WindowManager.LayoutParams.WRAP_CONTENT)

        val btnParams = mBtnLayout.layoutParams as LinearLayout.LayoutParams
        val presetViewParams = mPresetLayout.layoutParams as ConstraintLayout.LayoutParams


        // Despite its name, isSplitMode here holds the activity's multi-window state.
        val currentActivity = ClockUtilsBase.scanForActivity(context)
        val isSplitMode = currentActivity!!.isInMultiWindowMode


        if (isSplitMode) {
            btnParams.topMargin = resources.getDimension(R.dimen.add_timer_dialog_button_top_bottom_margin_split_mode).toInt()
            btnParams.bottomMargin = btnParams.topMargin
            presetViewParams.topMargin = 0


        } else {
            if (StateUtils.isLandscape(requireContext()) && !StateUtils.isScreenDp(requireContext(), 480)) {
                btnParams.topMargin = resources.getDimension(R.dimen.add_timer_dialog_button_top_bottom_margin_land).toInt()
                btnParams.bottomMargin = btnParams.topMargin
                presetViewParams.topMargin = 0
            } else {
                btnParams.topMargin = resources.getDimension(R.dimen.add_timer_dialog_button_top_bottom_margin).toInt()
                btnParams.bottomMargin = btnParams.topMargin
                // When a preset item is taller than its background, the difference is taken off
                // the picker top margin. For example, item 60 and background 48 give a diff of 12,
                // so a margin of 24 becomes 12.
                val diff = resources.getDimension(R.dimen.timer_common_preset_item_height) - resources.getDimension(R.dimen.timer_common_preset_item_background_height)
                presetViewParams.topMargin = if (diff > 0) (resources.getDimension(R.dimen.add_timer_dialog_picker_top_margin) - diff).toInt() else resources.getDimension(R.dimen.add_timer_dialog_picker_top_margin).toInt()
            }

        }
        mBtnLayout.layoutParams = btnParams
        mPresetLayout.layoutParams = presetViewParams
    }

    private fun setLayoutFlagsToPreventCutOut() {
        val lp = dialog?.window?.attributes
        // The dialog window is never laid out into the display cutout area.
        lp?.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
        dialog?.window?.attributes = lp
    }

    /**
     * Can be called from outside before onViewCreated, so it checks that the picker has been
     * assigned.
     */
    fun updatePickerView() {
        if (this::mPickerViewModel.isInitialized) {
            mPickerViewModel.resumeView()
        }
    }

    /**
     * On phones outside multi-window and desktop mode, landscape turns 1.0 into 0.8 and portrait
     * restores 1.0. In landscape a scale of 1.0 becomes 0.8, and a second call keeps 0.8.
     * Multi-window uses 1.0 unless easy mode is on, where 0.8 stays. Every other case uses 1.0,
     * and the title is scaled the same as the picker.
     */
    private fun updatePickerSize() {
        var scale = DEFAULT_PICKER_SCALE

        if (context != null && !Feature.isTablet(context) && !Feature.isTopProjet()
                && !activity!!.isInMultiWindowMode && !StateUtils.isDesktopMode(requireContext())) {
            scale = if (StateUtils.isLandscape(requireContext())) {
                // In landscape 1.0 becomes 0.8 and 0.8 stays, so the scale is stable on each call.
                if (mPickerViewModel.getScaleX() == DEFAULT_SCALE) DEFAULT_PICKER_SCALE else mPickerViewModel.getScaleX()
            } else {
                DEFAULT_SCALE
            }
            if (StateUtils.isPortrait(requireContext()) && mPickerViewModel.getScaleX() == DEFAULT_PICKER_SCALE) {
                scale = DEFAULT_SCALE
            }
        } else if (context != null && activity != null && activity!!.isInMultiWindowMode) {
            if (!StateUtilsBase.isEasyMode(requireContext())) {
                scale = DEFAULT_SCALE
            }
        } else {
            scale = DEFAULT_SCALE
        }

        mPickerViewModel.setScaleX(scale)
        mPickerViewModel.setScaleY(scale)
        mTitleLayout.scaleX = scale
        mTitleLayout.scaleY = scale
    }

    override fun isMultiWindowMode(): Boolean {
        return requireActivity().isInMultiWindowMode
    }

    override fun onCheckInputData() {
        checkInputData()
    }

    companion object {
        const val TAG = "AddTimerFragment"
        /**
         * The cap that addTimer checks against the number of running timers.
         */
        private const val MAX_TIMER_COUNT = 20
        private const val MAX_TOUCH_PADDING = 60
        private const val TOUCH_PADDING_RIGHT = 110
        private const val DEFAULT_PICKER_SCALE = 0.8f
        private const val DEFAULT_SCALE = 1.0f
        /**
         * Creates the fragment with an empty arguments bundle.
         */
        fun newInstance(): AddTimerFragment {
            return AddTimerFragment().apply {
                arguments = Bundle()
            }
        }
    }
}
