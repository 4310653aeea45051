/*
 * Binds one running timer page in a RecyclerView: a circular progress view with its background,
 * the time digits, the timer name, the end time, a progress bar and a page indicator. The
 * constructor looks up every child view, registers itself as the time view's listener and then
 * runs updateLayout, which reads those views and so must come after the lookups. updateLayout
 * resizes and re-anchors the views for the current window and device state, much of it decided by
 * isDisplayCircleView. Per-tick calls to startCircleCountDown or startCircleFinishCountDown push
 * the time into the circle view, the digits and, on top projects, the progress bar.
 */
package com.sec.android.app.clockpackage.timer.ui.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.SeslProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.sec.android.app.clockpackage.common.ui.WindowSizeClasses
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.common.util.StateUtilsBase
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.callback.TimerTimeViewListener
import com.sec.android.app.clockpackage.timer.extension.calculateWidthRatio
import com.sec.android.app.clockpackage.timer.extension.gone
import com.sec.android.app.clockpackage.timer.extension.scanForActivity
import com.sec.android.app.clockpackage.timer.extension.shouldShowCircularPagerIndicator
import com.sec.android.app.clockpackage.timer.extension.visible
import com.sec.android.app.clockpackage.timer.model.TimerData
import com.sec.android.app.clockpackage.timer.util.TimerManager
import com.sec.android.app.clockpackage.timer.util.TimerUtils

import kotlin.math.ceil

class TimerCircleViewHolder(itemView: View, context: Context) : RecyclerView.ViewHolder(itemView), TimerTimeViewListener {
    var context: Context
    /**
     * False until updateLayout copies Feature.isTopProjet() into it; it gates progress bar
     * updates, some name width branches and the scroll-blocking touch check.
     */
    var mIsTopProject: Boolean
    var mTimerCircleBg: ImageView
    var mTimerCircleView: TimerCircleView
    private var mTimerCircleViewParent: ConstraintLayout
    var mTimerEndTime: TextView
    var mTimerEndTimeIcon: ImageView
    var mTimerEndTimeView: LinearLayout
    var mTimerName: TextView
    var mTimerPageIndicatorView: View
    var mTimerProgressBar: SeslProgressBar
    var mTimerScrollView: ScrollView
    var mTimerTimeView: TimerTimeView
    /**
     * Last rounded remaining time, in milliseconds, for which the scroll view constraints were
     * reapplied while a carousel scrolls; starts at 0.0.
     */
    private var previousTime: Double

    init {
        mIsTopProject = false
        this.context = context
        previousTime = 0.0
        // Each cast throws if the layout lacks the id or holds another view type, so the inflated
        // layout must provide all of these views.
        mTimerCircleView = itemView.findViewById<View>(R.id.timer_circle_view) as TimerCircleView
        mTimerCircleBg = itemView.findViewById<View>(R.id.timer_circle_bg) as ImageView
        mTimerCircleViewParent = itemView.findViewById<View>(R.id.timer_ongoing_layout) as ConstraintLayout
        mTimerTimeView = itemView.findViewById<View>(R.id.timer_time_view) as TimerTimeView
        mTimerName = itemView.findViewById<View>(R.id.timer_name_view) as TextView
        mTimerEndTimeIcon = itemView.findViewById<View>(R.id.timer_end_time_icon) as ImageView
        mTimerEndTime = itemView.findViewById<View>(R.id.timer_end_time_text) as TextView
        mTimerEndTimeView = itemView.findViewById<View>(R.id.timer_end_time) as LinearLayout
        mTimerProgressBar = itemView.findViewById<View>(R.id.timer_progress_bar) as SeslProgressBar
        mTimerScrollView = itemView.findViewById<View>(R.id.timer_scroll_view) as ScrollView
        mTimerPageIndicatorView = itemView.findViewById<View>(R.id.page_indicator_view)
        // Registered before updateLayout so that callbacks from the time view during layout reach
        // this holder.
        mTimerTimeView.setTimerTimeViewListener(this)
        updateLayout()
        mTimerEndTimeIcon.setColorFilter(this.context.getColor(R.color.timer_end_time_text_color), PorterDuff.Mode.SRC_ATOP)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun enableDisableScrolling() {
        // Each updateLayout call replaces the listener, so only one is attached, and the blocking
        // decision is made afresh on every touch event.
        mTimerScrollView.setOnTouchListener { view, event -> onScrollTouch(this, view, event) }
    }

    private fun calculateWidthRatio(): Float {
        // Casts the context to Activity, which throws for a non-activity context, and keeps only
        // the first value of the returned pair.
        return ((this.context as Activity).calculateWidthRatio(false).first as Number).toFloat()
    }

    private fun updatePageIndicatorViewVisibility() {
        // The indicator is shown only when the context asks for the circular pager indicator and
        // the app is not on the cover screen; otherwise it is removed from layout.
        if (this.context.shouldShowCircularPagerIndicator() && !ClockUtils.isAppRunningOnCoverScreen(this.context)) {
            mTimerPageIndicatorView.visible()
        } else {
            mTimerPageIndicatorView.gone()
        }
    }

    private fun updateTimeViewMargin() {
        Log.secD(TAG, "updateTimeViewMargin")
        val layoutParams = mTimerTimeView.getLayoutParams() as ConstraintLayout.LayoutParams
        // Clears any bottom margin on every layout pass, so a margin set in XML or by an earlier
        // pass does not persist.
        layoutParams.bottomMargin = 0
        mTimerTimeView.setLayoutParams(layoutParams)
    }

    private fun updateTimerCircleLayout() {
        Log.secD(TAG, "updateTimerCircleLayout()")
        val layoutParams = mTimerScrollView.getLayoutParams()
        val constraintParams = (if (layoutParams is ConstraintLayout.LayoutParams) layoutParams else null)
        if (constraintParams == null) {
            return
        }
        // With the circle hidden, the scroll view holding the digits is centred in the whole
        // ongoing layout; with it shown, it is pinned to the circle's bounds so the digits sit
        // inside the circle. Params of another type leave the constraints untouched.
        if (!isDisplayCircleView()) {
            constraintParams.topToTop = R.id.timer_ongoing_layout
            constraintParams.bottomToBottom = R.id.timer_ongoing_layout
            constraintParams.startToStart = R.id.timer_ongoing_layout
            constraintParams.endToEnd = R.id.timer_ongoing_layout
            return
        }
        constraintParams.topToTop = R.id.timer_circle_view
        constraintParams.bottomToBottom = R.id.timer_circle_view
        constraintParams.startToStart = R.id.timer_circle_view
        constraintParams.endToEnd = R.id.timer_circle_view
    }

    private fun updateTimerNameView() {
        val resources = this.context.getResources()
        val layoutParams = mTimerName.getLayoutParams() as ConstraintLayout.LayoutParams
        // Text size follows the cover screen state; name and end time always get the same size.
        if (ClockUtils.isAppRunningOnCoverScreen(this.context)) {
            // Pixels, which matches getDimension.
            mTimerName.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.timer_common_name_textview_textsize_flex_window))
            mTimerEndTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.timer_common_name_textview_textsize_flex_window))
        } else {
            mTimerName.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.timer_end_time_text_size))
            mTimerEndTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.timer_end_time_text_size))
        }
        // In landscape the name takes half the circle width.
        if (mIsTopProject && TimerManager.isInFlexMode && resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && !StateUtils.isUserInteractingOnDex(this.context as Activity)) {
            // Half the circle's layout width; a circle 800 px wide gives a 400 px name.
            layoutParams.width = (mTimerCircleView.getLayoutParams().width * 0.5).toInt()
            ClockUtilsBase.setLargeTextSize(this.context, mTimerName, resources.getDimensionPixelSize(R.dimen.timer_common_name_textview_textsize_flex).toFloat())
        } else if (mIsTopProject && ClockUtils.isDisplayDeviceTypeSub(resources.getConfiguration()) && StateUtils.isLandscape(this.context)) {
            // Landscape on a top project's sub display: 0.6 of the circle width when the circle
            // shows, e.g. 800 becomes 480, else a fixed width that differs in easy mode.
            if (isDisplayCircleView()) {
                layoutParams.width = (mTimerCircleView.getLayoutParams().width * 0.6).toInt()
            } else if (StateUtilsBase.isEasyMode(this.context)) {
                layoutParams.width = resources.getDimensionPixelSize(R.dimen.timer_common_name_width_easy_mode)
            } else {
                layoutParams.width = resources.getDimensionPixelSize(R.dimen.timer_common_name_width)
            }
        } else if (isDisplayCircleView()) {
            // Branches are tried in order, so the cover screen wins over a CTS start, easy-mode
            // portrait, multiwindow or split mode, and the tablet case comes last.
            if (ClockUtils.isAppRunningOnCoverScreen(this.context)) {
                layoutParams.width = resources.getDimensionPixelSize(R.dimen.timer_common_name_width_flex_window)
            } else if (TimerData.sIsStartedFromCTS) {
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
            } else if (StateUtilsBase.isEasyMode(this.context) && StateUtils.isPortrait(this.context)) {
                layoutParams.width = resources.getDimensionPixelSize(R.dimen.timer_common_name_width_easy_mode)
            } else if (StateUtils.isInMultiwindow() || StateUtilsBase.isSplitMode || !Feature.isTablet(this.context)) {
                layoutParams.width = resources.getDimensionPixelSize(R.dimen.timer_common_name_width)
            } else {
                // When no activity is found, or the sliding pane, tablet or portrait test fails,
                // or the circle radius is not positive, the name takes 0.6 of the circle width;
                // otherwise it takes the radius, e.g. radius 350 gives 350 px.
                layoutParams.width = this.context.scanForActivity()?.let {
                    if (!Feature.isNeedToShowSlidingPane(it) || !Feature.isTablet(it) || !StateUtils.isPortrait(it) || (mTimerCircleView.mCircleRadius <= 0.0f))
                        (mTimerCircleView.getLayoutParams().width * 0.6).toInt()
                    else
                        mTimerCircleView.mCircleRadius.toInt()
                } ?: (mTimerCircleView.getLayoutParams().width * 0.6).toInt()
            }
        } else if (!Feature.isTopProjet() || StateUtilsBase.getScreenDensityIndex(this.context) < 2 || StateUtils.isInMultiwindow() || StateUtilsBase.isSplitMode) {
            // Two thirds of the available width: the content area when the sliding pane applies
            // and its width is known, else the window width measured for the current orientation.
            // For example 1080 px gives 720.
            layoutParams.width = if (!Feature.isNeedToShowSlidingPane(this.context as Activity) || (WindowSizeClasses.contentAreaWidth <= 0))
                (ClockUtils.calculateWindowMetricsWidthOrHeight(this.context, this.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) * 2) / 3
            else
                (WindowSizeClasses.contentAreaWidth * 2) / 3
        } else {
            // Top projects with a density index of 2 or more, outside multiwindow and split mode,
            // use the fixed name width.
            layoutParams.width = resources.getDimensionPixelSize(R.dimen.timer_common_name_width)
        }
        // Vertical bias 0.9 pushes the name towards the bottom for split view or flex mode on wide
        // foldables, 1.0 pins it to the bottom on the landscape sub display, and 0.0 keeps it at
        // the top otherwise.
        if (TimerUtils.isDisplaySplitView(resources, this.context) || (TimerManager.isInFlexMode && Feature.isWideFoldableProject())) {
            layoutParams.verticalBias = 0.9f
        } else if (ClockUtils.isDisplayDeviceTypeSub(resources.getConfiguration()) && StateUtils.isLandscape(this.context)) {
            layoutParams.verticalBias = 1.0f
        } else {
            layoutParams.verticalBias = 0.0f
        }
        mTimerName.setElegantTextHeight(false)
        mTimerName.setLayoutParams(layoutParams)
    }

    fun applyScalingOnMainLayout() {
        // Flex-mode padding is applied whenever the circle shows, or on a top project in flex mode
        // even without the circle.
        if (isDisplayCircleView() || (Feature.isTopProjet() && TimerManager.isInFlexMode)) {
            mTimerTimeView.setTimeViewPaddingForFlexMode()
        }
    }

    override fun isCarouselLayoutActive(): Boolean {
        // Carousel layout counts as active only on a landscape tablet where TimerUtils reports
        // carousel mode.
        return Feature.isTablet(this.context) && StateUtils.isLandscape(this.context) && TimerUtils.isCarousel(this.context)
    }

    /**
     * Besides answering, this check sets the circle and its background to alpha 0 when it returns
     * false, so every caller (name sizing, scroll constraints, padding, visibility) can hide them.
     */
    fun isDisplayCircleView(): Boolean {
        if (ClockUtils.isAppRunningOnCoverScreen(this.context)) {
            return true
        }
        if (!StateUtils.isMobileKeyboard(this.context)) {
            val circleWidth = mTimerCircleView.circleWidth
            val circleHeight = mTimerCircleView.circleHeight
            // Compares the smaller side of the circle with the minimum background width; a 600 by
            // 700 circle is tested as 600, and flex mode never passes here.
            if ((if (circleWidth > circleHeight) circleHeight else circleWidth) >= this.context.getResources().getDimensionPixelSize(R.dimen.timer_circle_bg_min_width) && !TimerManager.isInFlexMode) {
                if (!TimerUtils.isDisplaySplitView(this.context.getResources(), this.context)
                    && (!Feature.isTablet(this.context) || StateUtilsBase.getScreenDensityIndex(this.context) != 4 || !StateUtils.isLandscape(this.context))
                    && (!Feature.isTablet(this.context) || !StateUtils.isLandscape(this.context) || !StateUtils.isInMultiwindow() || !(calculateWidthRatio() < 0.3f))
                    && (!Feature.isTablet(this.context) || !StateUtils.isPortrait(this.context) || !StateUtils.isInMultiwindow() || !(calculateWidthRatio() < 0.4f))
                    && !ClockUtils.isAppRunningOnCoverScreen(this.context)) {
                    return true
                }
            }
        }
        // When the first test fails, the circle is still shown on the fold main screen outside
        // multiwindow, on a portrait tablet outside multiwindow, on the square fold sub screen
        // outside multiwindow, or while the carousel is active; otherwise it is hidden.
        if ((StateUtils.isInMultiwindow() || !Feature.isFoldMainScreen(this.context)) && (!Feature.isTablet(this.context) || !StateUtils.isPortrait(this.context) || StateUtils.isInMultiwindow()) && (!Feature.isSquareFoldSubScreen(this.context) || StateUtils.isInMultiwindow()) && !isCarouselLayoutActive()) {
            mTimerCircleView.setAlpha(0.0f)
            mTimerCircleBg.setAlpha(0.0f)
            return false
        }
        return true
    }

    override fun isParentViewScrollable(): Boolean {
        // Always false: the parent of this time view is reported as not scrollable.
        return false
    }

    override fun onGetCircleWidth(): Int {
        return mTimerCircleView.circleWidth
    }

    /**
     * Returns 1 whatever isColon is.
     */
    override fun onGetPickerWidth(isColon: Boolean): Int {
        return 1
    }

    fun setCircleViewVisibility(timerInputTime: Long, timerRemainingTime: Long) {
        // The circle is initialised and started only when it is not already in its start state, so
        // repeated calls while running do not restart it.
        if (!mTimerCircleView.mIsStartState) {
            mTimerCircleView.init(timerInputTime, timerRemainingTime)
            mTimerCircleView.start()
            mTimerCircleViewParent.setVisibility(View.VISIBLE)
        }
        // Tablet portrait and square fold sub screen landscape centre the circle vertically; on
        // the cover screen its top margin is cleared.
        if (isDisplayCircleView()) {
            val layoutParams = mTimerCircleView.getLayoutParams() as ConstraintLayout.LayoutParams
            if (Feature.isTablet(this.context) && StateUtils.isPortrait(this.context)) {
                layoutParams.verticalBias = 0.5f
            }
            if (Feature.isSquareFoldSubScreen(this.context) && StateUtils.isLandscape(this.context)) {
                layoutParams.verticalBias = 0.5f
            }
            if (ClockUtils.isAppRunningOnCoverScreen(this.context)) {
                layoutParams.topMargin = 0
            }
            mTimerCircleView.setLayoutParams(layoutParams)
        }
        mTimerName.setVisibility(View.VISIBLE)
    }

    fun startCircleCountDown(inputMilli: Long, remainMillis: Long, state: Int, isCarousel: Boolean) {
        // Rounds up to whole seconds so the display never shows a second that has partly passed:
        // 61,200 ms becomes 62,000, shown as 0:01:02.
        val roundedMillis = ceil(remainMillis.toDouble() / 1000.0) * 1000.0
        val hour = (roundedMillis / 3600000.0).toInt()
        val minute = (roundedMillis % 3600000.0 / 60000.0).toInt()
        var second = (roundedMillis % 60000.0 / 1000.0).toInt()
        // Below 100 ms the rounding would still show one second, e.g. 50 ms rounds to 1000, so the
        // seconds are forced to 0.
        if (remainMillis < 100) {
            second = 0
        }
        mTimerCircleView.updateTime(inputMilli, remainMillis)
        // The colour animator starts only within 200 ms of the display reaching 0:00:05: 4850 ms
        // rounds to 5000, a 150 ms gap, so it starts; 4700 ms gives a 300 ms gap and does not. At
        // 4 seconds or less it is reset instead.
        if (roundedMillis - remainMillis.toDouble() <= 200.0 && hour == 0 && minute == 0 && second == 5) {
            mTimerCircleView.startColorChangedAnimator()
        } else if (hour == 0 && minute == 0 && second <= 4) {
            mTimerCircleView.resetColorChangedAnimator()
        }
        if (mIsTopProject) {
            updateProgressBar(remainMillis, state)
        }
        mTimerTimeView.changeTime(hour, minute, second)
        // While the list is scrolling in carousel mode the scroll view constraints are reapplied
        // at most once per displayed second, by comparing against previousTime.
        if (TimerData.timerListScrollState != 0 && isCarousel) {
            if (previousTime == roundedMillis) {
                return
            }
            previousTime = roundedMillis
            updateTimerCircleLayout()
        }
    }

    fun startCircleFinishCountDown(remainMillis: Long, state: Int) {
        // No rounding here: each field is truncated, so 3,725,900 ms shows as 1:02:05.
        val millis = remainMillis.toDouble()
        var hour = (millis / 3600000.0).toInt()
        var minute = (millis % 3600000.0 / 60000.0).toInt()
        var second = (millis % 60000.0 / 1000).toInt()
        // From this value upwards the display is capped at 99:59:59 instead of overflowing the
        // hour field.
        if (remainMillis >= 359999990) {
            minute = 59
            hour = 99
            second = 59
        }
        mTimerTimeView.changeFinishTime(hour, minute, second)
        if (mIsTopProject) {
            // The progress bar is set to 0 during the finish count.
            this.updateProgressBar(0, state)
        }
    }

    fun updateCircleWidth() {
        // The circle size is recomputed before the name, because the name width reads the circle's
        // layout width.
        mTimerCircleView.setCircleSize()
        updateTimerNameView()
    }

    fun updateLayout(isAnimationRequired: Boolean = false) {
        var margin: Int
        // Refreshing the flag here lets a configuration change move the holder between top and
        // non-top behaviour.
        mIsTopProject = Feature.isTopProjet()
        val layoutParams = mTimerCircleBg.getLayoutParams()
        val constraintParams = if (layoutParams is ConstraintLayout.LayoutParams) layoutParams else null
        margin = this.context.getResources().getDimensionPixelSize(R.dimen.timer_circle_bg_margin)
        if (ClockUtils.isAppRunningOnCoverScreen(this.context)) {
            margin = this.context.getResources().getDimensionPixelSize(R.dimen.timer_circle_bg_margin_flex_window)
        }
        // The background margin is the same on all four sides and switches to the flex window
        // value on the cover screen.
        constraintParams?.setMargins(margin, margin, margin, margin)
        mTimerCircleBg.setLayoutParams(constraintParams)
        // Order matters: name, circle size, scroll constraints, time view, margins, indicator,
        // touch listener, then padding, which depends on the final isDisplayCircleView result.
        updateTimerNameView()
        mTimerCircleView.setCircleSize()
        updateTimerCircleLayout()
        mTimerTimeView.updateLayout(isAnimationRequired)
        updateTimeViewMargin()
        updatePageIndicatorViewVisibility()
        enableDisableScrolling()
        applyScalingOnMainLayout()
    }

    fun updateProgressBar(remainMilli: Long, state: Int) {
        // The alert drawable has priority: 4000 ms left while in state 2 still shows the alert
        // drawable; 2 selects the paused drawable only above 5000 ms.
        if (remainMilli <= 5000) {
            mTimerProgressBar.setProgressDrawable(this.context.getResources().getDrawable(R.drawable.timer_progress_bar_drawable_alert, null))
        } else if (state == 2) {
            mTimerProgressBar.setProgressDrawable(this.context.getResources().getDrawable(R.drawable.timer_progress_bar_drawable_paused, null))
        } else {
            mTimerProgressBar.setProgressDrawable(this.context.getResources().getDrawable(R.drawable.timer_progress_bar_drawable_ongoing, null))
        }
        // Progress is given in milliseconds, narrowed to Int.
        mTimerProgressBar.setProgress(remainMilli.toInt())
    }

    companion object {
        const val TAG = "TimerCircleViewHolder"

        @JvmStatic
        fun newInstance(itemView: View?, context: Context): TimerCircleViewHolder {
            // With no item view supplied, the layout is inflated with no parent, so it carries no
            // parent layout params until it is attached.
            return TimerCircleViewHolder(itemView ?: LayoutInflater.from(context).inflate(R.layout.timer_circle_layout, null), context)
        }

        // Consumes touches so the scroll view cannot scroll on the landscape sub display of top projects.
        @JvmStatic
        private fun onScrollTouch(timerCircleViewHolder: TimerCircleViewHolder, view: View?, event: MotionEvent?): Boolean {
            if (StateUtils.isLandscape(timerCircleViewHolder.context) && timerCircleViewHolder.mIsTopProject && ClockUtils.isDisplayDeviceTypeSub(timerCircleViewHolder.context.getResources().getConfiguration())) {
                val activity = timerCircleViewHolder.context.scanForActivity()
                // Blocks only when an activity is found, it is not in multiwindow mode and the
                // smallest screen width exceeds 320 dp; otherwise false lets the scroll view
                // handle the touch.
                if (activity != null && !activity.isInMultiWindowMode() && timerCircleViewHolder.context.getResources().getConfiguration().smallestScreenWidthDp > 320) {
                    return true
                }
            }
            return false
        }
    }
}
