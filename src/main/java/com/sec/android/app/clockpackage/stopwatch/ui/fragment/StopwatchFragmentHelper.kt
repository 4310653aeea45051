/*
 * Lays out, animates and refreshes the stopwatch screen's time view, lap time view, lap list and
 * button bar. Nearly every method reads or writes the shared StopwatchData holder (state, lap
 * count, times, view heights, animation bounds), so each result depends on what earlier calls
 * stored there. A typical layout pass goes like this: setTimeViewRatioPosition or
 * setTimeViewMultiWindowPosition sets timeViewCollapseHeight, updateTimeViewParams turns it into
 * layout params and the timeViewMoveStart/End bounds, and collapse or expand then animates between
 * those bounds. Other methods react to started, stopped and reset events by switching button
 * states and view visibility, and setStopwatchTimeView pushes each tick's time into the views.
 */
package com.sec.android.app.clockpackage.stopwatch.ui.fragment

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView

import androidx.fragment.app.FragmentActivity

import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StateUtilsBase
import com.sec.android.app.clockpackage.common.viewmodel.ClockFoldStateManager
import com.sec.android.app.clockpackage.stopwatch.R
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchItem
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManager
import com.sec.android.app.clockpackage.stopwatch.ui.views.StopwatchLapTimeView
import com.sec.android.app.clockpackage.stopwatch.ui.views.StopwatchTimeView
import com.sec.android.app.clockpackage.stopwatch.utils.StopwatchBixbyActionHandler
import com.sec.android.app.clockpackage.stopwatch.utils.StopwatchBixbyActionListenerImpl
import com.sec.android.app.clockpackage.stopwatch.utils.StopwatchUtils
import com.sec.android.app.clockpackage.stopwatch.viewmodel.StopwatchBtnViewModel
import com.sec.android.app.clockpackage.stopwatch.viewmodel.StopwatchListViewModel

import java.util.ArrayList

object StopwatchFragmentHelper {
    private const val TAG = "StopwatchFragmentHelper"

    /**
     * The hour last shown by setStopwatchTimeView, shared by all callers in the process. Because
     * it starts at 0, the first tick with hour 0 does not trigger a text-size update, while a tick
     * that reaches hour 1 does.
     */
    private var mPrevHour = 0

    /**
     * Repositions the lap list scroll view for the current orientation. It does nothing unless
     * both emptyTextLayout and divider are non-null. In portrait the list sits above the button
     * bar and the empty hint and divider are gone. In landscape the list sits to the start of the
     * empty-text layout.
     */
    @JvmStatic
    fun changeLayoutByOrientation(
        activity: FragmentActivity?,
        stopwatchScrollView: ScrollView?,
        emptyTextLayout: RelativeLayout?,
        divider: ImageView?
    ) {
        val layoutParams = stopwatchScrollView?.layoutParams as RelativeLayout.LayoutParams
        if (emptyTextLayout != null && divider != null) {
            if (!StopwatchUtils.checkForLandscape(activity) && !StopwatchUtils.checkForLandscapeInUI2_5(
                    activity
                )
            ) {
                layoutParams.removeRule(RelativeLayout.START_OF)
                layoutParams.addRule(RelativeLayout.ABOVE, R.id.stopwatch_button)
                emptyTextLayout.visibility = View.GONE
                divider.visibility = View.GONE
            } else {
                // In the UI 2.5 landscape check the list also stays above the button bar. In the
                // other landscape case that ABOVE rule is removed, so only the START_OF rule
                // positions it.
                if (StopwatchUtils.checkForLandscapeInUI2_5(activity)) {
                    layoutParams.addRule(RelativeLayout.ABOVE, R.id.stopwatch_button)
                } else {
                    layoutParams.removeRule(RelativeLayout.ABOVE)
                }

                layoutParams.addRule(
                    RelativeLayout.START_OF,
                    R.id.stopwatch_no_list_items_text_layout
                )
                // The empty-lap hint shows only when there are no laps and the state is neither 3
                // nor 0. For example, lapCount 0 with state 2 shows it, while lapCount 0 with
                // state 3 hides it.
                if (StopwatchData.lapCount == 0 && StopwatchData.stopwatchState != 3 && StopwatchData.stopwatchState != 0) {
                    emptyTextLayout.visibility = View.VISIBLE
                } else {
                    emptyTextLayout.visibility = View.GONE
                }

                // The divider is only touched when the state is not 3 or 0. In those two states it
                // keeps whatever visibility it already had.
                if (StopwatchData.stopwatchState != 3 && StopwatchData.stopwatchState != 0) {
                    if (Feature.isSupportOneUI2_5()) {
                        divider.visibility = View.GONE
                    } else {
                        divider.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    @JvmStatic
    fun getListViewHeight(
        context: Context?,
        res: Resources,
        stopwatchTimeView: StopwatchTimeView?,
        stopwatchLapTimeView: StopwatchLapTimeView?,
        activity: FragmentActivity
    ): Int {
        val lineHeight = res.getDimensionPixelSize(R.dimen.stopwatch_listview_line_height)
        var nLine =
            (StopwatchData.timeViewExpandHeight - StopwatchData.timeViewCollapseHeight) / lineHeight
        if ((StopwatchData.timeViewExpandHeight - StopwatchData.timeViewCollapseHeight)
                .toFloat() / lineHeight - nLine > 0.5
        ) {
            nLine++
        }

        // Drop one line when the time views overflow the collapsed area, keeping at least one
        if (stopwatchTimeView != null && stopwatchLapTimeView != null && activity.isInMultiWindowMode()) {
            // The combined height of the big time view and the lap time view. If it exceeds the
            // collapsed area, one fewer list line fits.
            val lntsTotalUnderAreaHeight =
                stopwatchTimeView.timeViewHeight + stopwatchLapTimeView.lapTimeViewHeight
            if (lntsTotalUnderAreaHeight > StopwatchData.timeViewCollapseHeight) {
                nLine--
                if (nLine == 0) {
                    nLine = 1
                }
            }
        }

        // On this device family in full-screen portrait, each line counts 20 px less. With the
        // example above that gives 5 × 110 = 550 instead of 650. context must be non-null on this
        // path.
        if (Feature.isTopProjet()) {
            if (StateUtils.isPortrait(context!!) && !StateUtils.isInMultiwindow()
                && !StateUtilsBase.isSplitMode && !ClockUtils.isDisplayDeviceTypeSub(res.configuration)
            ) {
                // Full-screen portrait: shrink each line
                return nLine * (lineHeight - 20)
            }
        }
        return nLine * lineHeight
    }

    /**
     * Re-initialises both time views and then repaints them at once from StopwatchData, so they
     * show the current time and lap time right after init instead of blank or stale values. Either
     * view may be null and is then skipped.
     */
    @JvmStatic
    fun initForMultiWindowMode(
        stopwatchTimeView: StopwatchTimeView?,
        stopwatchLapTimeView: StopwatchLapTimeView?
    ) {
        Log.secD(TAG, "initForMultiWindowMode()")
        if (stopwatchTimeView != null) {
            stopwatchTimeView.init()
        }
        if (stopwatchTimeView != null) {
            stopwatchTimeView.updateTimeView(
                StopwatchData.hour,
                StopwatchData.minute,
                StopwatchData.second,
                StopwatchData.millis
            )
        }
        if (stopwatchLapTimeView != null) {
            stopwatchLapTimeView.init()
        }
        if (stopwatchLapTimeView != null) {
            stopwatchLapTimeView.updateLapTime(
                StopwatchData.lapHour,
                StopwatchData.lapMinute,
                StopwatchData.lapSecond,
                StopwatchData.lapMillis
            )
        }
    }

    /**
     * Brings the views back to their reset look. It disables the lap button, hides the lap time
     * view and list frame, and repaints the lap time from StopwatchData. It then asks the button
     * model for its post-reset state and params, and finally resizes and repaints the main time.
     * The lap view and list frame are hidden only when the list model and its layout both exist.
     */
    @JvmStatic
    fun reset(
        stopwatchBtnViewModel: StopwatchBtnViewModel?,
        stopwatchLapTimeView: StopwatchLapTimeView?,
        stopwatchListViewModel: StopwatchListViewModel?,
        stopwatchTimeView: StopwatchTimeView?
    ) {
        if (stopwatchBtnViewModel != null) {
            stopwatchBtnViewModel.setLapBtnState(false)
        }
        if (stopwatchLapTimeView != null && stopwatchListViewModel != null && stopwatchListViewModel.getListLayout() != null) {
            stopwatchLapTimeView.visibility = View.INVISIBLE
            val frameLayout = stopwatchListViewModel.getListLayout()
            if (frameLayout != null) {
                frameLayout.visibility = View.INVISIBLE
            }
        }
        if (stopwatchLapTimeView != null) {
            stopwatchLapTimeView.updateLapTime(
                StopwatchData.lapHour,
                StopwatchData.lapMinute,
                StopwatchData.lapSecond,
                StopwatchData.lapMillis
            )
        }
        if (stopwatchBtnViewModel != null) {
            stopwatchBtnViewModel.setBtnAfterReseted()
        }
        if (stopwatchBtnViewModel != null) {
            stopwatchBtnViewModel.setButtonParams()
        }
        if (stopwatchTimeView != null) {
            stopwatchTimeView.updateTextSize()
            stopwatchTimeView.updateTimeView(
                StopwatchData.hour, StopwatchData.minute, StopwatchData.second,
                StopwatchData.millis
            )
        }
    }

    /**
     * Makes the main layout fill its parent's height and lets the button model recompute its
     * layout for the fold state. It runs only when the main layout is found and a button model is
     * given. res must then be non-null.
     */
    @JvmStatic
    fun resetMainLayoutHeight(
        res: Resources?,
        fragmentView: View,
        stopwatchBtnViewModel: StopwatchBtnViewModel?,
        clockFoldStateManager: ClockFoldStateManager?
    ) {
        val stopwatchMainLayout = fragmentView.findViewById<RelativeLayout>(R.id.stopwatch_main_layout)
        if (stopwatchMainLayout != null && stopwatchBtnViewModel != null) {
            val params = stopwatchMainLayout.layoutParams as FrameLayout.LayoutParams
            params.height = FrameLayout.LayoutParams.MATCH_PARENT
            stopwatchBtnViewModel.updateButtonLayout(res!!, clockFoldStateManager)
        }
    }

    /**
     * Builds a hide set (fade 1→0 and shrink to 95% around the centre) and a show set (the
     * reverse), each lasting 200 ms. fillAfter keeps each end state in place after it finishes.
     * Both sets are then started on the list frame.
     */
    @JvmStatic
    fun setAnimation(mListLayout: FrameLayout) {
        val ListHideAnim = AnimationSet(false)
        val ListShowAnim = AnimationSet(false)

        val alphaForHide =
            AlphaAnimation(1.0f, 0.0f)
        alphaForHide.duration = 200
        alphaForHide.fillAfter = true

        val scaleForHide =
            ScaleAnimation(
                1.0f, 0.95f, 1.0f, 0.95f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
        scaleForHide.duration = 200
        scaleForHide.fillAfter = true

        ListHideAnim.addAnimation(alphaForHide)
        ListHideAnim.addAnimation(scaleForHide)

        val alphaForShow =
            AlphaAnimation(0.0f, 1.0f)
        alphaForShow.duration = 200
        alphaForShow.fillAfter = true

        val scaleForShow =
            ScaleAnimation(
                0.95f, 1.0f, 0.95f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
            )
        scaleForShow.duration = 200
        scaleForShow.fillAfter = true

        ListShowAnim.addAnimation(alphaForShow)
        ListShowAnim.addAnimation(scaleForShow)

        mListLayout.startAnimation(ListHideAnim)
        mListLayout.startAnimation(ListShowAnim)
    }

    /**
     * Runs a Bixby action only for a launch whose intent counts as a new task, so the same intent
     * is not replayed, for example when the activity is recreated. On devices with Bixby support,
     * the string extra "StopwatchTimerAction" is handed to a new action handler. A missing extra
     * does nothing.
     */
    @JvmStatic
    fun setBixbyAction(activity: FragmentActivity) {
        if (!ClockUtilsBase.isNewTask(activity.intent)) {
            Log.d(TAG, "setBixbyAction : return")
            return
        }
        if (Feature.isBixbySupported()) {
            // Bixby 2.0
            val action =
                activity.intent.getStringExtra("StopwatchTimerAction")
            Log.d(TAG, "Bixby 2.0 Action : " + action)
            if (action != null) {
                StopwatchBixbyActionHandler(
                    StopwatchBixbyActionListenerImpl(
                        activity.applicationContext
                    )
                )
                    .onAction(action)
            }
        }
    }

    /**
     * Sets up the paused-stopwatch dialog. Both the OK button and cancelling (back or outside
     * touch) dismiss it and set sIsUserInteractedWithPopup. Callers can therefore treat any way of
     * closing the dialog as the user having seen it.
     */
    @JvmStatic
    fun setBuilder(builder: AlertDialog.Builder) {
        builder.setTitle(R.string.stopwatch_paused_popup_title)
        builder.setMessage(R.string.stopwatch_paused_popup_body)
            .setPositiveButton(
                R.string.okay
            ) { dialog: DialogInterface?, id: Int ->
                dialog?.dismiss()
                StopwatchData.sIsUserInteractedWithPopup = true
            }
        builder.setOnCancelListener { dialog: DialogInterface? ->
            dialog?.dismiss()
            StopwatchData.sIsUserInteractedWithPopup = true
        }
    }

    /**
     * Picks the button bar layout. Portrait always gets the portrait rule. In landscape, the
     * landscape rule applies on tablet-sized screens or when the state is neither 3 nor 0.
     * Otherwise, for example a phone in landscape in state 0, it falls back to the portrait rule.
     * activity must be non-null on the landscape path.
     */
    @JvmStatic
    fun setButtonRule(activity: FragmentActivity?, stopwatchBtnViewModel: StopwatchBtnViewModel?) {
        if (stopwatchBtnViewModel == null) return
        if (!StopwatchUtils.checkForLandscape(activity) && !StopwatchUtils.checkForLandscapeInUI2_5(
                activity
            )
        ) {
            stopwatchBtnViewModel.setPortraitButtonRule()
        } else {
            if (StopwatchUtils.checkForTabletBreakpoint(activity!!) || !(StopwatchData.stopwatchState == 3 || StopwatchData.stopwatchState == 0)) {
                stopwatchBtnViewModel.setLandscapeButtonRule()
                return
            }
            stopwatchBtnViewModel.setPortraitButtonRule()
        }
    }

    /**
     * The lap list stub is GONE only in state 3 and VISIBLE in every other state. A null stub is
     * ignored.
     */
    @JvmStatic
    fun setListLayoutVisibility(listStubLayout: RelativeLayout?) {
        if (listStubLayout != null) {
            if (StopwatchData.stopwatchState == 3) {
                listStubLayout.visibility = View.GONE
            } else {
                listStubLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Decides whether the lap scroll view may scroll, and turns its scroll bar on or off to match.
     */
    @JvmStatic
    fun setNestedScrollingEnabled(activity: FragmentActivity?, stopwatchScroller: ScrollView?) {
        if (activity == null) return
        val configuration = activity.resources.configuration

        // Scrolling is off only when all of these hold: the window is full screen or larger than
        // the minimum width and height, it is not landscape by either check, and the app is not on
        // the cover screen. So scrolling is on in a small multi-window, in landscape, or on the
        // cover screen.
        val isScrollEnabled =
            !((!activity.isInMultiWindowMode || (configuration.screenHeightDp > activity.resources.getDimensionPixelSize(
                R.dimen.stopwatch_common_min_height
            )
                    && configuration.screenWidthDp > activity.resources.getDimensionPixelSize(
                R.dimen.stopwatch_common_min_width
            )))
                    && !StopwatchUtils.checkForLandscape(activity)
                    && !StopwatchUtils.checkForLandscapeInUI2_5(activity)
                    && !ClockUtils.isAppRunningOnCoverScreen(activity))

        stopwatchScroller?.isVerticalScrollBarEnabled = isScrollEnabled

        // Swallow touches when scrolling is not enabled
        stopwatchScroller?.setOnTouchListener { v, event ->
            !isScrollEnabled
        }
    }

    /**
     * Restores a stopped stopwatch's display from StopwatchData. It copies elapsedMillis into
     * inputTime, repaints the time, takes lapCount from the restored list, and forces state 2.
     * setButtonRule runs last because it reads the state that was just set.
     */
    @JvmStatic
    fun setStopWatchData(
        stopwatchTimeView: StopwatchTimeView,
        mActivity: FragmentActivity?,
        stopwatchBtnViewModel: StopwatchBtnViewModel?,
        stopwatchListItems: ArrayList<StopwatchItem>
    ) {
        StopwatchData.inputTime = StopwatchData.elapsedMillis
        stopwatchTimeView.updateTimeView(
            StopwatchData.hour,
            StopwatchData.minute,
            StopwatchData.second,
            StopwatchData.millis
        )
        StopwatchData.lapCount = stopwatchListItems.size
        StopwatchData.stopwatchState = 2
        setButtonRule(mActivity, stopwatchBtnViewModel)
    }

    /**
     * Per-tick refresh of the time and lap views. It also keeps their accessibility descriptions
     * in step with the shown values.
     */
    @JvmStatic
    fun setStopwatchTimeView(
        stopwatchTimeView: StopwatchTimeView?,
        stopwatchLapTimeView: StopwatchLapTimeView?,
        stopwatchManager: StopwatchManager,
        activity: FragmentActivity
    ) {
        val hour = StopwatchData.hour
        val minute = StopwatchData.minute
        val second = StopwatchData.second
        val millis = StopwatchData.millis

        // Text size is recalculated only when the hour changes, for example when the hour goes
        // from 0 to 1. This avoids a resize on every tick.
        if (mPrevHour != hour) {
            stopwatchTimeView?.updateTextSize()
            mPrevHour = hour
        }
        stopwatchTimeView?.updateTimeView(hour, minute, second, millis)
        // The current lap's running time is the total elapsed time minus the elapsed time at the
        // last lap. For example, 95 000 − 60 000 gives 35 000 ms.
        StopwatchData.inputLapTime =
            (StopwatchData.elapsedMillis - StopwatchData.elapsedMillisBefore)
        stopwatchLapTimeView?.updateLapTime(
            StopwatchData.lapHour,
            StopwatchData.lapMinute,
            StopwatchData.lapSecond,
            StopwatchData.lapMillis
        )

        // When laps exist, the main time's description gets a separator and the split label, and
        // the lap view gets its own description. With no laps, only the main time is described.
        if (stopwatchManager.listItems.size != 0) {
            stopwatchTimeView?.contentDescription = StopwatchUtils.getDescriptionString(
                activity.applicationContext,
                hour, minute, second, millis
            ) +
                    activity.resources.getString(R.string.text_separator) +
                    activity.resources.getString(R.string.stopwatch_list_split)

            stopwatchLapTimeView?.contentDescription = StopwatchUtils.getDescriptionString(
                activity.applicationContext,
                StopwatchData.lapHour,
                StopwatchData.lapMinute,
                StopwatchData.lapSecond,
                StopwatchData.lapMillis
            )
        } else {
            stopwatchTimeView?.contentDescription = StopwatchUtils.getDescriptionString(
                activity.applicationContext,
                hour, minute, second, millis
            )
        }
    }

    /**
     * Returns an unstarted 300 ms animator from start to end that resizes view. In landscape by
     * either check it changes the width, otherwise the height. The button model is disabled while
     * it runs and re-enabled when it ends. collapse and expand pass in the StopwatchData move
     * bounds.
     */
    @JvmStatic
    fun slideAnimator(
        start: Int, end: Int, view: View,
        activity: FragmentActivity?, stopwatchBtnViewModel: StopwatchBtnViewModel
    ): ValueAnimator {
        val animator: ValueAnimator = ValueAnimator.ofInt(start, end)

        animator.duration = 300L
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                stopwatchBtnViewModel.setButtonState(false)
            }

            override fun onAnimationEnd(animation: Animator) {
                stopwatchBtnViewModel.setButtonState(true)
            }

            // Nothing is done on cancel. The platform Animator still calls onAnimationEnd after a
            // cancel, so the buttons are re-enabled there.
            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        // Buttons are disabled again on every frame, so a state change made elsewhere
        // mid-animation does not re-enable them before the end. If activity is null, frames change
        // nothing.
        animator.addUpdateListener { valueAnimator: ValueAnimator ->
            stopwatchBtnViewModel.setButtonState(false)

            // get the current animated value
            val value = valueAnimator.animatedValue as Int
            activity?.let {
                val layoutParams = view.layoutParams
                if (StopwatchUtils.checkForLandscape(it) || StopwatchUtils.checkForLandscapeInUI2_5(
                        it
                    )
                ) {
                    layoutParams.width = value
                } else {
                    layoutParams.height = value
                }
                view.layoutParams = layoutParams
            }
        }
        return animator
    }

    /**
     * Applies the reset look to the buttons and hides the lap time view. Both arguments may be
     * null.
     */
    @JvmStatic
    fun stopWatchDataReseted(
        stopwatchBtnViewModel: StopwatchBtnViewModel?,
        stopwatchLapTimeView: StopwatchLapTimeView?,
        isResume: Boolean
    ) {
        stopwatchBtnViewModel?.setResetViewState(isResume)
        stopwatchLapTimeView?.visibility = View.INVISIBLE
    }

    /**
     * Inflates the lap list, switches the buttons to the started look, and sets the lap view's
     * visibility. The lap view is hidden in state 1 without the copy icon. Any existing lap makes
     * it visible again, and that check runs last.
     */
    @JvmStatic
    fun stopWatchDataStarted(
        stopwatchListViewModel: StopwatchListViewModel?,
        stopwatchBtnViewModel: StopwatchBtnViewModel?,
        stopwatchLapTimeView: StopwatchLapTimeView?,
        isResume: Boolean
    ) {
        stopwatchListViewModel?.inflateListLayout()
        stopwatchBtnViewModel?.setStartedViewState(isResume)
        if (!StopwatchData.isCopyIconVisible && StopwatchData.stopwatchState == 1) {
            stopwatchLapTimeView?.visibility = View.INVISIBLE
        }
        if (StopwatchData.lapCount > 0) {
            stopwatchLapTimeView?.visibility = View.VISIBLE
        }
    }

    /**
     * Switches the buttons to the stopped look. It shows the lap time view when at least one lap
     * exists and otherwise leaves its visibility as it was.
     */
    @JvmStatic
    fun stopwatchDataStopped(
        stopwatchBtnViewModel: StopwatchBtnViewModel?,
        isResume: Boolean,
        stopwatchLapTimeView: StopwatchLapTimeView?
    ) {
        stopwatchBtnViewModel?.setStoppedViewState(isResume)
        if (StopwatchData.lapCount > 0) {
            stopwatchLapTimeView?.visibility = View.VISIBLE
        }
    }

    /**
     * The time view can take focus only while accessibility is enabled, and then only with an
     * empty lap list or during a reset. For example, with accessibility on and 3 laps it is not
     * focusable unless isReset is true.
     */
    @JvmStatic
    fun timeViewFocusable(
        isReset: Boolean,
        stopwatchTimeView: StopwatchTimeView?,
        stopwatchManager: StopwatchManager,
        activity: FragmentActivity
    ) {
        val accessibilityManager =
            activity.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

        stopwatchTimeView?.let {
            if (accessibilityManager.isEnabled) {
                it.setFocusable(stopwatchManager.listItems.size == 0 || isReset)
            } else {
                it.setFocusable(false)
            }
        }
    }

    /**
     * Animates the button bar's top margin over 350 ms to move it into or out of the flex
     * position. The target is computed from the real screen size. It returns early when there is
     * no fragment view.
     */
    @JvmStatic
    fun updateFlexAnimation(
        fragmentView: View?, context: Context,
        res: Resources, activity: FragmentActivity?,
        clockFoldStateManager: ClockFoldStateManager
    ) {
        if (fragmentView == null) return
        val layout = fragmentView.findViewById<RelativeLayout>(R.id.stopwatch_button)
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getRealSize(size)
        val screenWidth = size.x
        val screenHeight = size.y

        // Half of the shorter screen side, minus the navigation bar and the tab bar, is the space
        // below the fold line. For 1080×2400 with a 126 px nav bar and a 150 px tab bar: 540 − 126
        // − 150 = 264.
        val screenDimen = if (screenWidth > screenHeight) screenHeight / 2 else screenWidth / 2
        val marginBottom = (screenDimen - ClockUtils.getNavigationBarHeight(activity!!)
                - res.getDimensionPixelSize(R.dimen.clock_tab_height))
        val gapToApply =
            (marginBottom - res.getDimensionPixelSize(R.dimen.stopwatch_button_height)) / 2 - res.getDimensionPixelSize(
                R.dimen.stopwatch_button_margin_top
            )
        val bottomlayoutHeight = res.getDimensionPixelSize(R.dimen.stopwatch_buttons_layout_height)

        // On screens of 420 dpi or less the offset is divided by 1.4. For example, with
        // marginBottom 264 and a gap of 62, the offset is (264 − 62)/1.4 = 144; above 420 dpi it
        // would be 202.
        val offsetToApply =
            if (res.configuration.densityDpi <= 420) (((marginBottom - gapToApply) / 1.4).toInt()) else (marginBottom - gapToApply)
        val animator: ValueAnimator

        // When the flex layout applies, the margin animates from 0 to the target. Otherwise it
        // animates from the target back to 0, undoing the first direction.
        if (StopwatchUtils.isNeedToApplyFlexLayout(activity, context, clockFoldStateManager)) {
            animator = ValueAnimator.ofInt(0, (gapToApply + offsetToApply - bottomlayoutHeight))
        } else {
            animator = ValueAnimator.ofInt((gapToApply + offsetToApply - bottomlayoutHeight), 0)
        }
        animator.addUpdateListener { animation: ValueAnimator ->
            val value = animation.animatedValue as Int
            val params = layout.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = value
            layout.layoutParams = params
        }

        animator.setDuration(350)
        val animatorSet = AnimatorSet()
        animatorSet.play(animator)
        animatorSet.start()
    }

    /**
     * Sets the button bar's top margin for the flex layout straight away, without animating, and
     * hides the divider. It needs the fragment view, mainLayout and the button layout. activity
     * must be non-null once these are present.
     */
    @JvmStatic
    fun updateFlexLayout(
        context: Context, fragmentView: View?,
        mainLayout: RelativeLayout?,
        res: Resources,
        divider: ImageView,
        activity: FragmentActivity?
    ) {
        if (fragmentView == null) return
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getRealSize(size)

        val layout = fragmentView.findViewById<RelativeLayout>(R.id.stopwatch_button)
        var params: RelativeLayout.LayoutParams? = null
        if (mainLayout != null && layout != null) {
            params = layout.layoutParams as RelativeLayout.LayoutParams
        }
        if (params != null) {
            val screenWidth = size.x
            val screenHeight = size.y
            val screenDimen = if (screenWidth > screenHeight) screenHeight / 2 else screenWidth / 2
            val marginBottom = (screenDimen - ClockUtils.getNavigationBarHeight(activity!!)
                    - res.getDimensionPixelSize(R.dimen.clock_tab_height))
            // The gap here is half of what is left after the button height. Unlike
            // updateFlexAnimation, stopwatch_button_margin_top is not subtracted. Example:
            // marginBottom 264 and button height 100 give (264 − 100)/2 = 82.
            val gapToApply =
                (marginBottom - res.getDimensionPixelSize(R.dimen.stopwatch_button_height)) / 2
            val bottomlayoutHeight =
                res.getDimensionPixelSize(R.dimen.stopwatch_buttons_layout_height)

            // Continuing the example at or below 420 dpi: offset (264 − 82)/1.4 = 130. With a
            // buttons layout height of 200, the top margin becomes 82 + 130 − 200 = 12.
            if (res.configuration.densityDpi <= 420) {
                val offsetToApply = (((marginBottom - gapToApply) / 1.4).toInt())
                params.topMargin = gapToApply + offsetToApply - bottomlayoutHeight
            } else {
                val offsetToApply = marginBottom - gapToApply
                params.topMargin = gapToApply + offsetToApply - bottomlayoutHeight

            }
            divider.visibility = View.GONE
            layout.layoutParams = params
        }
    }

    /**
     * Splits the free vertical space around the time view and lap time view. majorGap becomes the
     * time view's top margin and minorGap the lap view's bottom margin. The gaps are computed in
     * portrait and in the pre-2.5 UI landscape variant; otherwise they stay 0. The top margin is
     * also stored per case in StopwatchData so later calls can animate between them. It returns
     * early if either view is null.
     */
    @JvmStatic
    fun updateTimeViewMargins(
        res: Resources, context: Context?,
        stopwatchTimeView: StopwatchTimeView?,
        stopwatchLapTimeView: StopwatchLapTimeView?,
        activity: FragmentActivity?, timeViewExpandHeight: Int, timeViewCollapseHeight: Int,
        orientation: Int
    ) {
        if (stopwatchTimeView == null || stopwatchLapTimeView == null) return

        val lapTimeParams = stopwatchLapTimeView.layoutParams
                as RelativeLayout.LayoutParams
        val timeViewParams = stopwatchTimeView.layoutParams
                as RelativeLayout.LayoutParams

        var minorGap = 0
        var majorGap = 0
        if (orientation == Configuration.ORIENTATION_PORTRAIT ||
            (StopwatchUtils.checkForLandscapeInUI2_5(activity) && !Feature.isSupportOneUI2_5())
        ) {
            // Text sizes are refreshed first because the gap maths reads the views' current
            // heights.
            stopwatchTimeView.updateTextSize()
            stopwatchLapTimeView.updateTextSize()

            // With no laps the expanded height is shared out. Example: expand 1200, time view 300,
            // lap view 100 leaves 800. On a phone the major gap is 800/4.1 = 195, and the minor
            // gap is 800 − 195 − lap bottom margin. On tablets the divisor is 3.8 in portrait and
            // 2.8 in landscape.
            if (StopwatchData.lapCount == 0) {
                val height = timeViewExpandHeight -
                        stopwatchTimeView.timeViewHeight -
                        stopwatchLapTimeView.lapTimeViewHeight
                majorGap = if (StopwatchUtils.checkForTabletBreakpoint(activity!!)
                    && orientation == Configuration.ORIENTATION_PORTRAIT
                ) {
                    (height / 3.8).toInt()
                } else if (StopwatchUtils.checkForTabletBreakpoint(activity)
                    && orientation == Configuration.ORIENTATION_LANDSCAPE
                ) {
                    (height / 2.8).toInt()
                } else {
                    (height / 4.1).toInt()
                }
                minorGap =
                    height - majorGap - res.getDimensionPixelSize(R.dimen.stopwatch_laptime_margin_bottom)

                timeViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1)
                lapTimeParams.addRule(RelativeLayout.CENTER_HORIZONTAL, -1)
            } else {
                // With laps, the collapsed height is shared out: a quarter goes on top and the
                // rest below. Example: collapse 500 − 300 − 100 = 100 gives majorGap 25 and
                // minorGap 75. In easy mode the split is height/2.6 on top instead, and the lap
                // text width is not taken off the minor gap.
                val height = timeViewCollapseHeight -
                        stopwatchTimeView.timeViewHeight -
                        stopwatchLapTimeView.lapTimeViewHeight
                majorGap = (height / 4.0).toInt()
                minorGap = height - majorGap

                val highDensity =
                    StateUtilsBase.getScreenDensityIndex(context) == 2
                // On this device family, at screen density index 2 in portrait, the time view gets
                // no top margin at all.
                if (Feature.isTopProjet() && highDensity && orientation == Configuration.ORIENTATION_PORTRAIT) {
                    majorGap = 0
                } else {
                    if (!StateUtilsBase.isEasyMode(context!!)) {
                        minorGap -=
                            res.getDimensionPixelSize(R.dimen.stopwatch_laptime_textview_width)
                    } else {
                        majorGap = (height / 2.6).toInt()
                        minorGap = height - majorGap
                    }
                }
            }
        }
        // In split or multi-window mode, a negative minor gap gets the lap text width added back,
        // which raises it toward zero or above.
        if (minorGap < 0 && (StateUtilsBase.isSplitMode || StateUtils.isInMultiwindow())) {
            minorGap += res.getDimensionPixelSize(R.dimen.stopwatch_laptime_textview_width)
        }

        // Stores the top margin for the current case, no laps or with laps. The animation branch
        // below reads both stored values.
        if (StopwatchData.lapCount == 0) {
            StopwatchData.timeViewTopMarginNoLap = majorGap
        } else {
            StopwatchData.timeViewTopMarginWithLap = majorGap
        }
        // While the lap-transition animation runs, the top margin is pinned to the with-lap value
        // and the difference moves into the bottom margin. In the no-lap case this keeps majorGap
        // + minorGap unchanged. For example, noLap 195 and withLap 25 add 170 to minorGap.
        if (StopwatchData.isTimeViewAnimationRequired) {
            minorGap += StopwatchData.timeViewTopMarginNoLap -
                    StopwatchData.timeViewTopMarginWithLap
            majorGap = StopwatchData.timeViewTopMarginWithLap
        }

        lapTimeParams.bottomMargin = minorGap
        timeViewParams.topMargin = majorGap
        stopwatchTimeView.layoutParams = timeViewParams
        stopwatchLapTimeView.layoutParams = lapTimeParams
    }

    /**
     * Shrinks view from timeViewMoveStart to timeViewMoveEnd, which updateTimeViewParams set. In
     * landscape the start is posted 50 ms later on the calling thread's Looper, which must exist.
     * In portrait it starts at once.
     */
    fun collapse(view: View, activity: FragmentActivity, stopwatchBtnViewModel: StopwatchBtnViewModel) {
        val animator = slideAnimator(
            StopwatchData.timeViewMoveStart, StopwatchData.timeViewMoveEnd,
            view, activity, stopwatchBtnViewModel
        )

        if (StopwatchUtils.checkForLandscape(activity) || StopwatchUtils.checkForLandscapeInUI2_5(
                activity
            )
        ) {
            Handler(Looper.myLooper()!!).postDelayed(
                { animator.start() },
                50L
            )
        } else {
            animator.start()
        }
    }

    /**
     * The reverse of collapse: it grows the view from timeViewMoveEnd back to timeViewMoveStart,
     * with the same 50 ms landscape delay and the same Looper precondition.
     */
    fun expand(view: View, activity: FragmentActivity, stopwatchBtnViewModel: StopwatchBtnViewModel) {
        val animator = slideAnimator(
            StopwatchData.timeViewMoveEnd, StopwatchData.timeViewMoveStart,
            view, activity, stopwatchBtnViewModel
        )

        if (StopwatchUtils.checkForLandscape(activity) || StopwatchUtils.checkForLandscapeInUI2_5(
                activity
            )
        ) {
            Handler(Looper.myLooper()!!).postDelayed(
                { animator.start() },
                50L
            )
        } else {
            animator.start()
        }
    }

    /**
     * Only in multi-window or on the cover screen: re-initialises the time views, raises
     * timeViewCollapseHeight to at least the multi-window minimum, and refreshes text sizes when
     * the window is at or below both minimum dimensions.
     */
    fun setTimeViewMultiWindowPosition(
        config: Configuration,
        context: Context,
        stopwatchTimeView: StopwatchTimeView?,
        stopwatchLapTimeView: StopwatchLapTimeView?,
        activity: FragmentActivity
    ) {
        if (activity.isInMultiWindowMode || ClockUtils.isAppRunningOnCoverScreen(activity)) {
            initForMultiWindowMode(stopwatchTimeView, stopwatchLapTimeView)
            // Clamps upward only. For example, a collapse height of 180 with a minimum of 240
            // becomes 240, while 300 stays 300.
            if (StopwatchData.timeViewCollapseHeight <
                context.resources.getDimensionPixelSize(R.dimen.stopwatch_common_multiwindow_min_timeview_height)
            ) {
                StopwatchData.timeViewCollapseHeight = context.resources.getDimensionPixelSize(
                    R.dimen.stopwatch_common_multiwindow_min_timeview_height
                )
            }

            if (config.screenWidthDp <= context.resources.getDimensionPixelSize(R.dimen.stopwatch_common_min_width) &&
                config.screenHeightDp <= context.resources.getDimensionPixelSize(R.dimen.stopwatch_common_min_height)
            ) {
                stopwatchTimeView?.updateTextSize()
                stopwatchLapTimeView?.updateTextSize()
            }
        }
    }

    /**
     * Sets timeViewCollapseHeight as a fraction of timeViewExpandHeight. updateTimeViewParams and
     * getListViewHeight later read it. Example with expand 900: in landscape by either check it
     * stays 900. In DeX it is 360 in a landscape configuration and 300 otherwise. Elsewhere it is
     * 450 in a landscape configuration, and in portrait with a 40 px button top margin it is (900
     * + 40) × 100 / 280 = 335.
     */
    fun setTimeViewRatioPosition(activity: FragmentActivity, context: Context) {
        StopwatchData.timeViewCollapseHeight =
            if (StateUtils.isContextInDexMode(activity)) {
                if (StopwatchUtils.checkForLandscape(activity) ||
                    StopwatchUtils.checkForLandscapeInUI2_5(activity)
                ) {
                    StopwatchData.timeViewExpandHeight
                } else {
                    if (context.resources.configuration.orientation ==
                        Configuration.ORIENTATION_LANDSCAPE
                    ) {
                        (StopwatchData.timeViewExpandHeight * 2 / 5)
                    } else {
                        (StopwatchData.timeViewExpandHeight / 3)
                    }
                }
            } else {
                if (StopwatchUtils.checkForLandscape(activity) ||
                    StopwatchUtils.checkForLandscapeInUI2_5(activity)
                ) {
                    StopwatchData.timeViewExpandHeight
                } else {
                    if (context.resources.configuration.orientation ==
                        Configuration.ORIENTATION_LANDSCAPE
                    ) {
                        (StopwatchData.timeViewExpandHeight / 2)
                    } else {
                        val nTopMargin = context.resources
                            .getDimensionPixelSize(R.dimen.stopwatch_button_margin_top)
                        (StopwatchData.timeViewExpandHeight + nTopMargin) * 100 / 280
                    }
                }
            }
    }

    /**
     * Same button disabling and re-enabling as slideAnimator, but each frame writes the animated
     * value into the view's top margin instead of its size. The view's params must be
     * RelativeLayout params. Frames change nothing when activity is null.
     */
    fun slideAnimatorForReset(
        start: Int, end: Int,
        view: View, activity: FragmentActivity?, stopwatchBtnViewModel: StopwatchBtnViewModel
    ): ValueAnimator {
        val animator: ValueAnimator = ValueAnimator.ofInt(start, end)

        animator.duration = 300L
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                stopwatchBtnViewModel.setButtonState(false)
            }

            override fun onAnimationEnd(animation: Animator) {
                stopwatchBtnViewModel.setButtonState(true)
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        animator.addUpdateListener { valueAnimator: ValueAnimator ->
            stopwatchBtnViewModel.setButtonState(false)

            // get the current animated value
            val value = valueAnimator.animatedValue as Int
            if (activity != null) {
                val layoutParams = view.layoutParams
                        as RelativeLayout.LayoutParams
                layoutParams.topMargin = value
                view.layoutParams = layoutParams
            }
        }
        return animator
    }

    /**
     * Sizes and places the time view layout and lap time view from StopwatchData and the
     * configuration. It also stores timeViewMoveStart/End for collapse and expand, so it reads a
     * timeViewCollapseHeight already set by setTimeViewRatioPosition or
     * setTimeViewMultiWindowPosition.
     */
    fun updateTimeViewParams(
        context: Context, config: Configuration,
        stopwatchTimeViewLayout: RelativeLayout?,
        stopwatchTimeView: StopwatchTimeView?,
        stopwatchLapTimeView: StopwatchLapTimeView?,
        activity: FragmentActivity
    ) {
        val timeViewLayoutParams = stopwatchTimeViewLayout?.layoutParams
                as RelativeLayout.LayoutParams
        val lapTimeViewLayoutParams = stopwatchLapTimeView?.layoutParams
                as RelativeLayout.LayoutParams

        // The time view layout fills the height when there are no laps or in landscape. Otherwise
        // it takes exactly the collapsed height so the lap list fits below it.
        if (StopwatchData.lapCount == 0
            || StopwatchUtils.checkForLandscape(activity)
            || StopwatchUtils.checkForLandscapeInUI2_5(activity)
        ) {
            timeViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            timeViewLayoutParams.height = StopwatchData.timeViewCollapseHeight
        }

        // In landscape, outside states 3 and 0, the time view takes half the screen width. For
        // example, 800 dp at density 2 gives 800 px.
        if ((StopwatchUtils.checkForLandscape(activity)
                    || StopwatchUtils.checkForLandscapeInUI2_5(activity))
            && StopwatchData.stopwatchState != 3
            && StopwatchData.stopwatchState != 0
        ) {
            timeViewLayoutParams.width =
                ClockUtilsBase.convertDpToPixel(activity, config.screenWidthDp) / 2
        } else {
            timeViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        if (StopwatchUtils.checkForLandscape(activity)
            || StopwatchUtils.checkForLandscapeInUI2_5(activity)
        ) {
            timeViewLayoutParams.topMargin =
                context.resources.getDimensionPixelSize(R.dimen.stopwatch_timeview_margin_top)
            // In landscape the slide animates width: it starts at the full screen width and ends
            // at half of it. For example, 1600 px and 800 px.
            StopwatchData.timeViewMoveEnd =
                ClockUtilsBase.convertDpToPixel(activity, config.screenWidthDp) / 2
            StopwatchData.timeViewMoveStart =
                ClockUtilsBase.convertDpToPixel(activity, config.screenWidthDp)
        } else {
            if (!activity.isInMultiWindowMode && !ClockUtils.isAppRunningOnCoverScreen(activity)) {
                lapTimeViewLayoutParams.topMargin =
                    context.resources.getDimensionPixelSize(R.dimen.stopwatch_laptime_margin_top)
            } else {
                lapTimeViewLayoutParams.topMargin = 0
            }

            // The time view keeps its portrait top margin only in full-screen portrait with at
            // least one lap. Otherwise the margin is 0.
            if (activity.isInMultiWindowMode || config.orientation != Configuration.ORIENTATION_PORTRAIT ||
                StopwatchData.lapCount == 0
            ) {
                timeViewLayoutParams.topMargin = 0
            } else {
                timeViewLayoutParams.topMargin = context.resources
                    .getDimensionPixelSize(R.dimen.stopwatch_timeview_margin_top_portrait)
            }

            timeViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            timeViewLayoutParams.marginStart = 0

            // In portrait the slide animates height. It ends at the collapsed height and starts at
            // the lap list height from getListViewHeight. In multi-window or on the cover screen
            // it starts at the expanded height instead.
            StopwatchData.timeViewMoveEnd = StopwatchData.timeViewCollapseHeight

            StopwatchData.timeViewMoveStart =
                if (!activity.isInMultiWindowMode && !ClockUtils.isAppRunningOnCoverScreen(activity)) {
                    getListViewHeight(
                        context,
                        context.resources,
                        stopwatchTimeView,
                        stopwatchLapTimeView,
                        activity
                    )
                } else {
                    StopwatchData.timeViewExpandHeight
                }
        }
    }
}
