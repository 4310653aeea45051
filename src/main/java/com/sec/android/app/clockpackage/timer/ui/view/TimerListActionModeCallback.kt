/*
 * Runs the multi-select action mode of a timer list: it swaps the toolbar menu for a custom bar
 * with a select-all checkbox, a count title and a cancel button, and moves list rows into and out
 * of edit mode. onCreateActionMode builds the bar, fades the menu out, fades the bar in and clears
 * the view model's selection; onDestroyActionMode undoes these steps. Selected and total counts
 * come from TimerListViewModel, the adapter holds row check state, and the listener supplies the
 * toolbar and refreshes views outside the list. initSelectModeActionBar must run before anything
 * touches the lateinit bar views.
 */
package com.sec.android.app.clockpackage.timer.ui.view

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.callback.TimerListViewActionModeListener
import com.sec.android.app.clockpackage.timer.viewmodel.TimerListViewModel
import androidx.appcompat.view.ActionMode
import com.samsung.android.sem.semSetButtonShapeEnabled
import com.samsung.android.sem.semSetHoverPopupType
import interpolator.CurveInterpolator

class TimerListActionModeCallback(
        activity: Activity,
        context: Context,
        timerListView: RecyclerView,
        listAdapter: TimerListAdapter,
        actionModeListener: TimerListViewActionModeListener,
        var mViewModel: TimerListViewModel
) : ActionMode.Callback {
    private val mActivity: Activity = activity
    private val mContext: Context = context
    private val mTimerListView: RecyclerView = timerListView
    private val mListAdapter: TimerListAdapter = listAdapter
    private val mActionModeListener: TimerListViewActionModeListener = actionModeListener
    /**
     * Set in onCreateActionMode and kept afterwards; finishActionMode ends the mode through it.
     */
    private var mActionMode: ActionMode? = null
    /**
     * True from the start of onCreateActionMode until the start of onDestroyActionMode;
     * startActionMode reads it, and isActionMode exposes it.
     */
    private var mIsActionMode = false
    /**
     * The toolbar's start inset from before the bar was added. It is restored when the bar is
     * removed, because the bar is shown with both insets cleared.
     */
    private var mOriginContentInsetStart = 0
    /**
     * These views exist only after initSelectModeActionBar, so reading any of them before
     * onCreateActionMode throws an uninitialized-property exception.
     */
    private lateinit var mSelectAllLayout: ViewGroup
    private lateinit var mSelectAllCheckBox: CheckBox
    private lateinit var mSelectModeTitle: TextView
    private lateinit var mSelectionCancel: TextView
    private lateinit var mSelectModeActionBar: View

    /**
     * Applies select-all in a fixed order: checkbox, every adapter row, then the bar, then the
     * listener. updateSelectModeActionBar then sets the checkbox again from the view model's
     * counts, so the box finally shows those counts, not just isChecked.
     */
    private fun checkSelectAllCheckBox(isChecked: Boolean) {
        mSelectAllCheckBox.setChecked(isChecked)
        mListAdapter.setCheckedAll(isChecked)
        updateSelectModeActionBar()
        mActionModeListener.onUpdateSelectAllTimers()
    }

    private fun initSelectModeActionBar() {
        // Inflated with no parent, so the bar stays detached until addSelectModeActionBarToToolbar
        // adds it at the start of the show fade.
        mSelectModeActionBar = LayoutInflater.from(mContext).inflate(R.layout.timer_multi_select_mode_actionbar, null)
        mSelectAllLayout = mSelectModeActionBar.findViewById<ViewGroup>(R.id.select_all_layout)
        mSelectAllCheckBox = mSelectModeActionBar.findViewById<CheckBox>(R.id.select_all_cb)
        mSelectModeTitle = mSelectModeActionBar.findViewById<TextView>(R.id.selection_title)
        mSelectionCancel = mSelectModeActionBar.findViewById<TextView>(R.id.selection_cancel)
        mSelectionCancel.semSetButtonShapeEnabled(true)
        mSelectAllCheckBox.semSetHoverPopupType(0)
        mSelectionCancel.setBackgroundResource(R.drawable.alarm_action_mode_cancel_btn_background)
        // Cancel finishes the whole action mode, and that leads to onDestroyActionMode.
        mSelectionCancel.setOnClickListener { v -> onCancelSelectionClicked(this, v) }
        mSelectAllLayout.setOnClickListener { v -> onSelectAllLayoutClicked(this, v) }
        mSelectModeTitle.setAllCaps(false)
        // Fills in the title and checkbox from the current selection before the bar appears.
        updateSelectModeActionBar()
    }

    /**
     * vis uses View constants: VISIBLE fades the menu in; any other value fades it out over
     * 150 ms. VISIBLE is set at the start and GONE at the end, so both fades stay visible.
     */
    private fun setActionMenuVisibility(vis: Int) {
        val toolbar = mActionModeListener.onGetToolbar()
        if (toolbar != null) {
            val count = toolbar.getChildCount()
            val visibility = if (vis == View.VISIBLE) true else false
            // Only ActionMenuView children fade. Other toolbar children keep their alpha and
            // visibility.
            for (i in 0 until count) {
                val child = toolbar.getChildAt(i)
                if (child is ActionMenuView) {
                    child.animate().alpha(if (visibility) 1.0f else 0.0f).setInterpolator(CurveInterpolator(1)).setDuration(150L).withStartAction { showActionMenu(child, visibility) }.withEndAction { hideActionMenu(child, visibility) }.start()
                }
            }
        }
    }

    /**
     * Animates rows into edit mode when isInSelectMode is true and out of it when false. An empty
     * adapter is left alone.
     */
    private fun startActionMode(isInSelectMode: Boolean) {
        val itemCount = mListAdapter.getItemCount()
        if (itemCount != 0) {
            // Both callers set mIsActionMode first, so rows are unchecked here only when leaving
            // the mode, never when entering it.
            if (!mIsActionMode) {
                mListAdapter.setCheckedAll(false)
            }
            for (i in 0 until itemCount) {
                // Only rows that are laid out have a TimerListViewHolder and get animated. For the
                // others, notifyItemChanged makes the adapter rebind them in the new state.
                val childViewHolder = mTimerListView.findViewHolderForAdapterPosition(i)
                if (childViewHolder is TimerListViewHolder) {
                    mListAdapter.startEditModeAnimation(childViewHolder, isInSelectMode)
                } else {
                    mListAdapter.notifyItemChanged(i)
                }
            }
        }
    }

    /**
     * VISIBLE fades the bar from alpha 0 to 1, any other value from 1 to 0, over 400 ms. The
     * select-all checkbox scales 0.5→1 or 1→0.5 around its own center (RELATIVE_TO_SELF at 0.5).
     */
    private fun startSelectModeActionBarAnimation(visibility: Int) {
        val isShowAnimation = if (visibility == View.VISIBLE) true else false
        mSelectModeActionBar.setAlpha(if (isShowAnimation) 0.0f else 1.0f)
        // The bar joins the toolbar when a show fade starts and leaves it when a hide fade ends.
        // Each helper ignores the other direction.
        mSelectModeActionBar.animate().alpha(if (isShowAnimation) 1.0f else 0.0f).setInterpolator(CurveInterpolator(1)).setDuration(LIST_ANIMATION_DURATION).withStartAction { addSelectModeActionBarToToolbar(isShowAnimation, this) }.withEndAction { removeSelectModeActionBarFromToolbar(isShowAnimation, this) }.start()
        val scaleAnimation = if (isShowAnimation) {
            ScaleAnimation(LIST_ANIMATION_VALUE_ONE_HALF, LIST_ANIMATION_VALUE_ONE, LIST_ANIMATION_VALUE_ONE_HALF, LIST_ANIMATION_VALUE_ONE, Animation.RELATIVE_TO_SELF, LIST_ANIMATION_VALUE_ONE_HALF, Animation.RELATIVE_TO_SELF, LIST_ANIMATION_VALUE_ONE_HALF)
        } else {
            ScaleAnimation(LIST_ANIMATION_VALUE_ONE, LIST_ANIMATION_VALUE_ONE_HALF, LIST_ANIMATION_VALUE_ONE, LIST_ANIMATION_VALUE_ONE_HALF, Animation.RELATIVE_TO_SELF, LIST_ANIMATION_VALUE_ONE_HALF, Animation.RELATIVE_TO_SELF, LIST_ANIMATION_VALUE_ONE_HALF)
        }
        scaleAnimation.setInterpolator(CurveInterpolator(1))
        scaleAnimation.setDuration(LIST_ANIMATION_DURATION)
        mSelectAllCheckBox.startAnimation(scaleAnimation)
    }

    private fun updateSelectTileTextSize() {
        val windowWidth = ClockUtils.calculateWindowMetricsWidthOrHeight(mActivity, true)
        var size = mContext.getResources().getDimensionPixelSize(R.dimen.clock_list_select_item_text_size)
        // The smaller pop-up size applies only in multi-window, when the window is at most
        // timer_min_pop_width wide and the language counts as long. Otherwise the list default
        // size is used.
        if (StateUtils.isInMultiwindow()) {
            if (windowWidth <= mContext.getResources().getDimensionPixelSize(R.dimen.timer_min_pop_width) &&
                    ClockUtilsBase.isLongLanguage()) {
                size = mContext.getResources().getDimensionPixelSize(R.dimen.timer_selected_pop_text_size)
            }
        }
        val titleSize = size.toFloat()
        // The title and the cancel button always share one size.
        ClockUtilsBase.setLargeTextSize(mContext, mSelectModeTitle, titleSize)
        ClockUtilsBase.setLargeTextSize(mContext, mSelectionCancel, titleSize)
    }

    /**
     * The bar views are built before the fades start, because the animation reads
     * mSelectModeActionBar. Returning true lets the mode start.
     */
    override fun onCreateActionMode(mode: ActionMode, menu: Menu?): Boolean {
        mActionMode = mode
        mIsActionMode = true
        initSelectModeActionBar()
        setActionMenuVisibility(View.GONE)
        startSelectModeActionBarAnimation(View.VISIBLE)
        mActionModeListener.onSetViewEnabled(false)
        startActionMode(true)
        mViewModel.clearSelectedItems()
        return true
    }

    /**
     * Returns false because nothing in the menu changes on prepare.
     */
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
        return false
    }

    /**
     * No menu item click is consumed here.
     */
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
        return false
    }

    /**
     * Undoes onCreateActionMode: it hides cancel, fades the menu back in, fades the bar out and
     * removes it, enables the outside views again, clears the selection and animates the rows out
     * of edit mode.
     */
    override fun onDestroyActionMode(mode: ActionMode?) {
        Log.secD(TAG, "onDestroyActionMode()")
        mIsActionMode = false
        mSelectionCancel.setVisibility(View.GONE)
        setActionMenuVisibility(View.VISIBLE)
        startSelectModeActionBarAnimation(View.GONE)
        mActionModeListener.onSetViewEnabled(true)
        finishActionMode()
        mViewModel.clearSelectedItems()
        // The checkbox display flag is turned off before startActionMode(false), so rows rebound
        // there already see it off.
        mListAdapter.setIsDisplayCheckBox(false)
        startActionMode(false)
        mActionModeListener.onUpdateActionModeTitle()
    }

    val isActionMode: Boolean
        get() = mIsActionMode

    /**
     * Does nothing if no mode has been created yet.
     */
    fun finishActionMode() {
        if (mActionMode == null) {
            return
        }
        mActionMode!!.finish()
    }

    fun selectAllTimers() {
        checkSelectAllCheckBox(true)
    }

    /**
     * Lets outside code fade the title; it also reapplies the text size, which depends on the
     * window width.
     */
    fun setActionBarTitle(alpha: Float) {
        mSelectModeTitle.alpha = alpha
        updateSelectTileTextSize()
    }

    /**
     * Example: with 3 of 3 timers selected the box is checked and the title is the pd_selected
     * plural for 3. With 2 of 3 the box is unchecked. With 0 selected the box is never checked,
     * even if there are 0 timers, and the title is select_timer.
     */
    fun updateSelectModeActionBar() {
        val resources: Resources = mContext.getResources()
        val selectedTimerSize = mViewModel.selectedTimerSize
        val selectAll = selectedTimerSize != 0 && selectedTimerSize == mViewModel.getTimerCount()
        mSelectAllCheckBox.setChecked(selectAll)
        mSelectAllCheckBox.setContentDescription(resources.getString(R.string.select_all))
        var text: String? = resources.getQuantityString(R.plurals.pd_selected, selectedTimerSize, selectedTimerSize)
        if (selectedTimerSize == 0) {
            text = resources.getString(R.string.select_timer)
        }
        mSelectModeTitle.setText(text)
        updateSelectTileTextSize()
        mActionModeListener.onUpdateActionModeTitle()
    }

    companion object {
        const val TAG = "TimerListActionModeCallback"
        const val LIST_ANIMATION_DURATION = 400L
        const val LIST_ANIMATION_VALUE_ONE = 1.0f
        const val LIST_ANIMATION_VALUE_ONE_HALF = 0.5f
        const val LIST_ANIMATION_VALUE_ZERO = 0.0f
        /**
         * Runs as the start action of every bar fade but acts only when the bar is being shown.
         */
        private fun addSelectModeActionBarToToolbar(isShowAnimation: Boolean, callback: TimerListActionModeCallback) {
            if (!isShowAnimation) {
                return
            }
            val toolbar = callback.mActionModeListener.onGetToolbar()
            if (toolbar != null) {
                // Remember the original start inset and clear the insets while the select mode bar is shown
                callback.mOriginContentInsetStart = toolbar.getContentInsetStart()
                toolbar.setContentInsetsRelative(0, 0)
                toolbar.addView(callback.mSelectModeActionBar)
            }
        }

        /**
         * Flips select-all against the checkbox's current state, then writes a usage log event
         * with fixed screen and event ids.
         */
        private fun onSelectAllLayoutClicked(callback: TimerListActionModeCallback, view: View) {
            callback.checkSelectAllCheckBox(!callback.mSelectAllCheckBox.isChecked())
            ClockUtilsBaseExtended.insertSaLog(ClockUtils.getScreenId("137", callback.mContext), "1341")
        }

        /**
         * End action of every bar fade; acts only on a hide, restoring the saved start inset with
         * an end inset of 0.
         */
        private fun removeSelectModeActionBarFromToolbar(isShowAnimation: Boolean, callback: TimerListActionModeCallback) {
            if (isShowAnimation) {
                return
            }
            val toolbar = callback.mActionModeListener.onGetToolbar()
            if (toolbar != null) {
                toolbar.removeView(callback.mSelectModeActionBar)
                toolbar.setContentInsetsRelative(callback.mOriginContentInsetStart, 0)
            }
        }

        /**
         * End action of the menu fade: on a hide the menu becomes GONE only after its alpha
         * reaches 0.
         */
        private fun hideActionMenu(child: View, visibility: Boolean) {
            if (visibility) {
                return
            }
            child.visibility = View.GONE
        }

        private fun onCancelSelectionClicked(callback: TimerListActionModeCallback, view: View) {
            callback.finishActionMode()
        }

        /**
         * Start action of the menu fade: on a show the menu becomes VISIBLE before its alpha
         * rises.
         */
        private fun showActionMenu(child: View, visibility: Boolean) {
            if (!visibility) {
                return
            }
            child.visibility = View.VISIBLE
        }
    }
}
