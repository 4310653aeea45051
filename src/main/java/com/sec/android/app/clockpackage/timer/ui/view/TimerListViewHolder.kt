/*
 * Holds the views of one timer-list row and binds its look and its input. The adapter passes an
 * integer state that both setButtonState and setButtonListener read. State 1 gives a pause action,
 * 2 a resume action and 4 a restart action; any other value changes nothing on screen, and a click
 * then does nothing. updateLayout works out the row's constraints from the window width and the
 * kind of layout manager, and on narrow widths it stacks the buttons under the time.
 * setReorderState calls updateLayout when it shows the reorder handle.
 */
package com.sec.android.app.clockpackage.timer.ui.view

import android.content.Context
import android.view.View
import android.view.ViewStub
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SeslProgressBar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.sem.semSetHoverPopupType
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.view.CheckableConstraintLayout
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.callback.TimerListAdapterListener
import com.sec.android.app.clockpackage.timer.model.TimerLayoutManagerFactory

/**
 * context is nullable, but most methods unwrap it with !!, so binding with a null context throws;
 * only setReorderIcon checks it.
 */
class TimerListViewHolder(itemView: View, var context: Context?, var mTimerListAdapterListener: TimerListAdapterListener) : RecyclerView.ViewHolder(itemView) {
    var mTimerEndTime: TextView = itemView.findViewById(R.id.timer_list_end_time)
    var mTimerDivider: View = itemView.findViewById(R.id.timer_list_divider)
    /**
     * Stays null until the ViewStub is inflated, which the constructor does through
     * inflateTimerCheckBox.
     */
    var mTimerCheckBox: CheckBox? = null
    var mTimerListItem: CheckableConstraintLayout = itemView.findViewById(R.id.timer_list)
    var mTimerName: TextView = itemView.findViewById(R.id.timer_list_timer_name)
    var mTimerTime: TextView = itemView.findViewById(R.id.timer_time)
    var mTimerCancelButton: Button = itemView.findViewById(R.id.cancel_btn)

    var mTimerActionButton: Button = itemView.findViewById(R.id.list_action_btn)
    var mTimerButtonView: RelativeLayout = itemView.findViewById(R.id.button_layout)
    var mTitleLayout: LinearLayout = itemView.findViewById(R.id.title_layout)
    var mTimerCardView: CardView = itemView.findViewById(R.id.timer_list_Cardview)
    var mTimerProgressBar: SeslProgressBar = itemView.findViewById(R.id.timer_list_progress_bar)
    var mReorderLayout: View = itemView.findViewById(R.id.list_reorder_layout)
    var mReorderButton: View = itemView.findViewById(R.id.iv_reorder_icon)
    var mTimerListIcon: ImageView = itemView.findViewById(R.id.timer_list_icon)

    init {
        inflateTimerCheckBox()
    }

    private fun inflateTimerCheckBox() {
        // After inflate() a ViewStub removes itself from the hierarchy, so this guard keeps a
        // second call from looking up a stub that is gone and failing the cast.
        if (mTimerCheckBox == null) {
            (mTimerListItem.findViewById<View>(R.id.timer_checkBox_stub) as ViewStub).inflate()
            mTimerCheckBox = mTimerListItem.findViewById(R.id.timerListCheckBox)
        }
    }

    // Moves the buttons (and reorder handle) below the time text for narrow layouts.
    private fun updateButtonLayout(param: ConstraintLayout.LayoutParams, constraintSet: ConstraintSet, shouldShowReorderIcon: Boolean = false) {
        // A fixed height from the multiwindow dimension replaces the WRAP_CONTENT that
        // updateLayout set just before.
        param.height = context!!.resources.getDimension(R.dimen.timer_list_time_height_multiwindow).toInt()
        // The buttons and reorder handle drop below the time text.
        constraintSet.connect(R.id.button_layout, ConstraintSet.TOP, R.id.timer_time, ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.list_reorder_layout, ConstraintSet.TOP, R.id.timer_time, ConstraintSet.BOTTOM)
        // The bottom of the time text is tied to whatever now sits under it: the reorder handle
        // when it is shown, otherwise the button layout.
        constraintSet.connect(R.id.timer_time, ConstraintSet.BOTTOM, if (shouldShowReorderIcon) R.id.list_reorder_layout else R.id.button_layout, ConstraintSet.TOP)
    }

    /**
     * The state is captured when the listener is set, so this must be called again whenever the
     * state changes, or a click sends the old action. The position is read at click time.
     */
    fun setButtonListener(state: Int) {
        mTimerActionButton.setOnClickListener {
            when (state) {
                1 -> mTimerListAdapterListener.onPauseButtonClick(absoluteAdapterPosition)
                2 -> mTimerListAdapterListener.onPlayButtonClick(absoluteAdapterPosition)
                4 -> mTimerListAdapterListener.onRestartButtonClick(absoluteAdapterPosition)
                else -> {}
            }
        }
    }

    /**
     * Uses the same state values as setButtonListener, so the icon and content description match
     * the action a click sends.
     */
    fun setButtonState(state: Int) {
        when (state) {
            1 -> {
                mTimerActionButton.background = context!!.getDrawable(R.drawable.timer_pause_btn_background)
                mTimerActionButton.contentDescription = context!!.getString(R.string.pause)
                mTimerActionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_clock_ic_timer_pause, 0, 0, 0)
            }
            2 -> {
                mTimerActionButton.background = context!!.getDrawable(R.drawable.timer_play_bg)
                mTimerActionButton.contentDescription = context!!.getString(R.string.resume)
                mTimerActionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_clock_ic_timer_start, 0, 0, 0)
            }
            // State 4 shares the play background with state 2 and differs only in icon and
            // description.
            4 -> {
                mTimerActionButton.background = context!!.getDrawable(R.drawable.timer_play_bg)
                mTimerActionButton.contentDescription = context!!.getString(R.string.restart)
                mTimerActionButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_clock_ic_timer_restart, 0, 0, 0)
            }
            else -> {}
        }
    }

    /**
     * A grid layout manager gets the all-directions handle and any other one gets the list handle;
     * a null context leaves the icon unchanged.
     */
    fun setReorderIcon(context: Context?) {
        if (context == null) {
            return
        }
        if (TimerLayoutManagerFactory.getLayoutManager(context) is GridLayoutManager) {
            mReorderButton.setBackgroundResource(R.drawable.clock_alarm_list_reorder_all_directions)
        } else {
            mReorderButton.setBackgroundResource(R.drawable.ic_tw_list_icon_reorder)
        }
    }

    /**
     * Showing the handle also runs updateLayout(true), so the time text is anchored to the handle.
     * Hiding it does not run updateLayout again.
     */
    fun setReorderState(context: Context, shouldShowReorderIcon: Boolean) {
        if (shouldShowReorderIcon) {
            mReorderLayout.visibility = View.VISIBLE
            mReorderButton.contentDescription = context.resources.getString(R.string.reorder_description)
            mReorderButton.semSetHoverPopupType(1)
            mReorderLayout.isFocusable = true
            mReorderLayout.isClickable = true
            updateLayout(true)
        } else {
            mReorderLayout.visibility = View.GONE
            mReorderButton.contentDescription = null
            mReorderLayout.isFocusable = false
            mReorderLayout.isClickable = false
        }
    }

    /**
     * In action mode the checkbox drives the row's checked state. Outside action mode the row and
     * the box are cleared and the default background is restored.
     */
    fun setTimerCheckedState(context: Context, bChecked: Boolean, isActionMode: Boolean) {
        if (isActionMode) {
            inflateTimerCheckBox()
            if (mTimerCheckBox != null) {
                // A new listener is set on each bind and captures this context.
                mTimerCheckBox!!.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
                    val accessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
                    if (accessibilityManager.isEnabled) {
                        // Posted so it is sent after the check change has been handled.
                        buttonView.post { buttonView.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED) }
                    }
                    mTimerListItem.isChecked = isChecked
                }
            }
            // Setting the box below fires the listener above only when the value changes. The
            // listener writes the same value back to the row and, if accessibility is on, posts a
            // click event.
            mTimerListItem.isChecked = bChecked
            mTimerListItem.background = if (bChecked) context.getDrawable(R.color.timer_list_selected_bg_color) else context.getDrawable(R.color.window_content_area_color)
            if (mTimerCheckBox != null) {
                mTimerCheckBox!!.isChecked = bChecked
            }
        } else {
            // The listener set in action mode is not removed here, so unchecking a checked box
            // still runs it.
            mTimerListItem.isChecked = false
            mTimerListItem.background = context.getDrawable(R.color.window_content_area_color)
            if (mTimerCheckBox != null) {
                mTimerCheckBox!!.isChecked = false
            }
        }
    }

    /**
     * Widths are compared in dp: the window width in pixels divided by density. For example, 1080
     * px at density 3.0 gives 360 dp.
     */
    fun updateLayout(shouldShowReorderIcon: Boolean = false) {
        val parentWidth = (ClockUtils.calculateWindowMetricsWidthOrHeight(context!!, true) / context!!.resources.displayMetrics.density).toInt()
        val funView: ConstraintLayout = mTimerListItem.findViewById(R.id.timer_fun_layout)
        val funParam = funView.layoutParams as ConstraintLayout.LayoutParams
        val constraintSet = ConstraintSet()
        // timer_min_width is turned into dp the same way; a width at or below it counts as the
        // minimum split case.
        val isMinSplitMode = if (parentWidth <= (context!!.resources.getDimensionPixelSize(R.dimen.timer_min_width) / context!!.resources.displayMetrics.density).toInt()) 1 else 0
        val isGridLayoutManager = if (TimerLayoutManagerFactory.getLayoutManager(
                context!!
            ) is GridLayoutManager
        ) {
            1
        } else {
            0
        }
        // Constraints are reset to the parent first, so a recycled row never keeps a stacked
        // layout from an earlier bind.
        constraintSet.clone(funView)
        funParam.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
        constraintSet.connect(R.id.button_layout, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(R.id.list_reorder_layout, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(R.id.timer_time, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        // Grid rows stack at 650 dp or less. List rows stack only in the minimum split case. For
        // example, a 600 dp grid stacks, while a 600 dp list stacks only if timer_min_width is at
        // least 600 dp.
        if (isGridLayoutManager != 0 && parentWidth <= 650) {
            updateButtonLayout(funParam, constraintSet, shouldShowReorderIcon)
        } else if (isMinSplitMode != 0) {
            updateButtonLayout(funParam, constraintSet, shouldShowReorderIcon)
        }
        constraintSet.applyTo(funView)
        // Setting the params back after applyTo requests a layout, so the height change takes
        // effect.
        funView.layoutParams = funParam
    }

    /**
     * 5000 ms or less remaining picks the alert drawable whatever the state. Otherwise states 2
     * and 4 get the paused drawable and all other states the ongoing one.
     */
    fun updateProgressBarTint(mContext: Context, remainMilli: Long, state: Int) {
        if (remainMilli <= 5000) {
            mTimerProgressBar.progressDrawable = mContext.resources.getDrawable(R.drawable.timer_progress_bar_drawable_alert, null)
        } else if (state == 2 || state == 4) {
            mTimerProgressBar.progressDrawable = mContext.resources.getDrawable(R.drawable.timer_progress_bar_drawable_paused, null)
        } else {
            mTimerProgressBar.progressDrawable = mContext.resources.getDrawable(R.drawable.timer_progress_bar_drawable_ongoing, null)
        }
        // Progress is the remaining milliseconds cast to Int, so the bar's maximum has to be in
        // milliseconds for the fill to match.
        mTimerProgressBar.progress = remainMilli.toInt()
    }

    companion object {
        const val TAG = "TimerListViewHolder"

        /**
         * Lets Java callers create the holder through a static call on the class; it only forwards
         * to the constructor.
         */
        @JvmStatic
        fun newInstance(itemView: View, context: Context?, listener: TimerListAdapterListener): TimerListViewHolder {
            return TimerListViewHolder(itemView, context, listener)
        }
    }

}
