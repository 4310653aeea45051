/*
 * Drives the timer list screen's controls from a TimerListViewModel: the title text, the delete,
 * rename, play, pause and restart items of a bottom navigation bar, the start and reset buttons,
 * and the redraw of one list row. Each public method reads the view model's counts, selection and
 * timer states at call time and keeps nothing between calls, so callers must call again after the
 * selection or a timer's state changes. updateBottomNavigationIcons lets
 * setPlayPauseTimerVisibility set up a multi-selection first, then overrides items for the
 * single-timer or single-selection case. Absent views and menu items are skipped through safe
 * calls.
 */
package com.sec.android.app.clockpackage.timer.ui.fragment

import android.content.Context
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.timer.R
import com.sec.android.app.clockpackage.timer.customviews.TimerBtnView
import com.sec.android.app.clockpackage.timer.extension.gone
import com.sec.android.app.clockpackage.timer.extension.isNotNull
import com.sec.android.app.clockpackage.timer.extension.visible
import com.sec.android.app.clockpackage.timer.ui.view.TimerListActionModeCallback
import com.sec.android.app.clockpackage.timer.ui.view.TimerListAdapter
import com.sec.android.app.clockpackage.timer.util.TimerUtils
import com.sec.android.app.clockpackage.timer.viewmodel.TimerListViewModel

object TimerFragmentBaseHelper {
    private const val TAG = "TimerFragmentBase"

    /**
     * Change the delete menu item name of the bottom navigation view
     * to Delete or Delete All based on selected timer size
     */
    @JvmStatic
    fun changeDeleteMenuString(
        mContext: Context,
        mBottomNavigationView: BottomNavigationView?,
        mViewModel: TimerListViewModel,
    ) {
        mBottomNavigationView?.let {
            val menuItem = it.menu.findItem(R.id.delete)
            menuItem?.let {
                // Compares selectedTimers.size() with timerCount, while
                // updateBottomNavigationIcons compares selectedTimerSize; for example 3 selected
                // of 3 timers gives the delete-all title, 2 of 3 gives the plain delete title.
                if (mViewModel.selectedTimers.size() == mViewModel.timerCount) {
                    it.title = mContext.getString(R.string.delete_all)
                } else {
                    it.title = mContext.getString(R.string.delete)
                }
            }
        }
    }

    /**
     * A null menu item is skipped by the safe call, so callers can pass items findItem did not
     * find.
     */
    private fun enableDisableBottomNavigationButtons(isEnable: Boolean, menuItem: MenuItem?) {
        menuItem?.isEnabled = isEnable
    }

    /*
     * 1 if all the selected timers are finished
     * 2 if atleast a timer of the selected timers is finished
     * 3 if none of the selected timer is finished
     */
    private fun isAllSelectedTimerFinished(mViewModel: TimerListViewModel): Int {
        // Counts the finished timers whose ID is marked in selectedTimers. With 3 selected: 3 such
        // timers returns 1, 1 returns 2, 0 returns 3. If finishedTimer is null the count stays 0,
        // which returns 1 when nothing is selected and 3 otherwise.
        var size = 0
        mViewModel.finishedTimer?.forEach {
            // selectedTimers is indexed by timer ID converted to Int, not by list position.
            if (mViewModel.selectedTimers[it.mTimerID.toInt()]) {
                size++
            }
        }
        return when {
            size == mViewModel.selectedTimerSize -> {
                1
            }
            size > 0 -> {
                2
            }
            else -> {
                3
            }
        }
    }

    private fun isAllSelectedTimerPaused(mViewModel: TimerListViewModel): Boolean {
        var size = 0
        mViewModel.timersBasedOnSortOrder?.forEach {
            // States 2 and 4 are counted here; state 4 is also counted by
            // isAllSelectedTimerRunning.
            if ((it.mTimerState == 2 || it.mTimerState == 4) && mViewModel.selectedTimers[it.mTimerID.toInt()]) {
                size++
            }
        }
        // True only when every selected timer matched; with a null list the count is 0, so the
        // result is true only if selectedTimerSize is 0.
        return size == mViewModel.selectedTimerSize
    }

    private fun isAllSelectedTimerRunning(mViewModel: TimerListViewModel): Boolean {
        var size = 0
        mViewModel.timersBasedOnSortOrder?.forEach {
            if ((it.mTimerState == 1 || it.mTimerState == 4) && mViewModel.selectedTimers[it.mTimerID.toInt()]) {
                size++
            }
        }
        return size == mViewModel.selectedTimerSize
    }

    /*
        When more than one timer is selected, show play, pause and restart, hide rename
        and enable play, pause and restart based on the states of the selected timers
     */
    private fun setPlayPauseTimerVisibility(
        renameTimer: MenuItem?,
        playTimer: MenuItem?,
        pauseTimer: MenuItem?,
        restartTimer: MenuItem?,
        mViewModel: TimerListViewModel,
    ) {
        // Only acts for two or more selected timers; a single selection keeps whatever the caller
        // sets afterwards.
        if (mViewModel.selectedTimerSize > 1) {
            // Rename and restart start disabled; restart is enabled again below only when finished
            // timers are in the selection.
            enableDisableBottomNavigationButtons(false, renameTimer)
            enableDisableBottomNavigationButtons(false, restartTimer)
            restartTimer?.isVisible = true
            renameTimer?.isVisible = false
            pauseTimer?.isVisible = true
            playTimer?.isVisible = true
            val isAllFinished = isAllSelectedTimerFinished(mViewModel)
            val isAllRunning = isAllSelectedTimerRunning(mViewModel)
            val isAllPaused = isAllSelectedTimerPaused(mViewModel)
            // Play is disabled when all selected timers are in state 1 or 4, pause when all are in
            // state 2 or 4, so a selection entirely in state 4 disables both.
            enableDisableBottomNavigationButtons(!isAllRunning, playTimer)
            enableDisableBottomNavigationButtons(!isAllPaused, pauseTimer)

            // If every selected timer is finished, only restart stays enabled. For example, with 2
            // of 3 selected timers finished, the result is 2, so restart is enabled and play and
            // pause keep the states set above.
            if (isAllFinished == 1) {
                enableDisableBottomNavigationButtons(true, restartTimer)
                enableDisableBottomNavigationButtons(false, playTimer)
                enableDisableBottomNavigationButtons(false, pauseTimer)
            } else {
                enableDisableBottomNavigationButtons(isAllFinished == 2, restartTimer)
            }
        }
    }

    @JvmStatic
    fun setTitleText(
        mContext: Context?,
        mViewModel: TimerListViewModel,
        mTitle: TextView?,
        mActionModeCallBack: TimerListActionModeCallback,
    ) {
        if (mTitle == null || mContext == null) {
            return
        }
        // In action mode the title is the plural "selected" string for selectedTimerSize;
        // otherwise it counts all timers, falling back to the plain timer string when there are
        // none.
        val currentCount: String = if (mActionModeCallBack.isActionMode) {
            val timerSelectedCount = mViewModel.selectedTimerSize
            mContext.resources
                .getQuantityString(R.plurals.pd_selected, timerSelectedCount, timerSelectedCount)
        } else {
            val timerCount = mViewModel.timerCount
            val timer = mContext.resources
            if (timerCount == 0) {
                timer.getString(R.string.timer)
            } else {
                String.format(
                    timer
                        .getQuantityString(R.plurals.timers_working_now, timerCount, timerCount),
                )
            }
        }
        mTitle.text = currentCount
    }

    @JvmStatic
    fun updateBottomNavigationIcons(
        mContext: Context,
        mViewModel: TimerListViewModel,
        mBottomNavigationView: BottomNavigationView?,
    ) {
        mBottomNavigationView?.let {
            val renameTimer = it.menu.findItem(R.id.rename_timer)
            val playTimer = it.menu.findItem(R.id.play_btn_menu)
            val pauseTimer = it.menu.findItem(R.id.pause_btn_menu)
            val deleteTimer = it.menu.findItem(R.id.delete_menu)
            val restartTimer = it.menu.findItem(R.id.restart_menu)
            deleteTimer?.apply {
                // The same string goes to both title and contentDescription, so accessibility
                // reads the label that is shown.
                val isDeleteAllCase = mViewModel.selectedTimerSize == mViewModel.timerCount
                mContext.resources.getString(
                    if (isDeleteAllCase) R.string.delete_all else R.string.delete,
                ).apply {
                    title = this@apply
                    contentDescription = this@apply
                }
            }
            // Runs before the single-timer block below, which overrides rename, restart, play and
            // pause when it applies.
            setPlayPauseTimerVisibility(
                renameTimer,
                playTimer,
                pauseTimer,
                restartTimer,
                mViewModel,
            )

            // Also taken when the list holds one timer, whatever the selection size; rename is
            // then shown and enabled, and restart is hidden.
            if (mViewModel.timerCount == 1 || mViewModel.selectedTimerSize == 1) {
                enableDisableBottomNavigationButtons(true, renameTimer)
                enableDisableBottomNavigationButtons(false, restartTimer)
                restartTimer?.isVisible = false
                renameTimer?.isVisible = true
                // State 1 leaves only pause showing, state 2 leaves only play, and any other value
                // leaves only restart, enabled.
                when (TimerFragmentHelper.getSelectedTimerState(mViewModel)) {
                    1 -> {
                        enableDisableBottomNavigationButtons(false, playTimer)
                        playTimer?.isVisible = false
                        enableDisableBottomNavigationButtons(true, pauseTimer)
                        pauseTimer?.isVisible = true
                    }

                    2 -> {
                        enableDisableBottomNavigationButtons(false, pauseTimer)
                        pauseTimer?.isVisible = false
                        enableDisableBottomNavigationButtons(true, playTimer)
                        playTimer?.isVisible = true
                    }

                    else -> {
                        enableDisableBottomNavigationButtons(false, pauseTimer)
                        enableDisableBottomNavigationButtons(false, playTimer)
                        enableDisableBottomNavigationButtons(true, restartTimer)
                        restartTimer?.isVisible = true
                        playTimer?.isVisible = false
                        pauseTimer?.isVisible = false
                    }
                }
            }
        }
    }

    private fun updateResetButtonState(
        mContext: Context?,
        startBtn: Button?,
        buttonView: TimerBtnView,
        mViewModel: TimerListViewModel?,
        mResetBtn: Button?,
        mTimerListAdapter: TimerListAdapter,
    ) {
        // The three buttons are read from the TimerBtnView and are null-checked below before any
        // of them is hidden.
        val resumeBtn = buttonView.resumeBtn
        val pauseBtn = buttonView.pauseBtn
        val cancelBtn = buttonView.cancelBtn
        if (mViewModel != null && isNotNull(resumeBtn) &&
            isNotNull(pauseBtn) && isNotNull(cancelBtn)
        ) {
            // Looks up the state of the item TimerUtils.getCurrentItemID reports for this adapter
            // and timer count.
            val currentTimerState: Int =
                mViewModel.getTimerState(TimerUtils.getCurrentItemID(mContext, mTimerListAdapter, mViewModel.timerCount))
            // States 0 and 3 show and enable start and hide cancel, pause and resume; other states
            // leave these buttons as they are.
            if (currentTimerState == 0 ||
                currentTimerState == 3
            ) {
                startBtn?.visible()
                startBtn?.isEnabled = true
                cancelBtn.gone()
                pauseBtn.gone()
                resumeBtn.gone()
            }
        }
        // Applied even when the view model or a button is null, with mViewModel passed through as
        // it is.
        mResetBtn?.visibility =
            if (TimerFragmentHelper.setResetButtonVisibility(mViewModel)) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun updateBtnLayoutForJpn(
        mContext: Context,
        buttonView: TimerBtnView?,
        mResetBtn: Button?,
        mViewModel: TimerListViewModel?,
        mTimerListAdapter: TimerListAdapter,
    ) {
        buttonView?.apply {
            // The button states are updated before the start button's layout rule is changed.
            updateResetButtonState(
                mContext,
                startBtn,
                this,
                mViewModel,
                mResetBtn,
                mTimerListAdapter,
            )

            // Places the start button after the timer_button_padding view in its RelativeLayout
            // parent.
            val layoutParams = startBtn?.layoutParams as RelativeLayout.LayoutParams
            layoutParams.addRule(
                RelativeLayout.END_OF,
                R.id.timer_button_padding,
            )
            // Assigning layoutParams back applies the added rule, because setLayoutParams requests
            // a new layout.
            startBtn?.layoutParams = layoutParams
        }
    }

    @JvmStatic
    fun updateFinishStateView(
        timerId: Int,
        mTimerListAdapter: TimerListAdapter,
    ) {
        // Linear search for the adapter position whose timer ID matches; null entries are skipped.
        // If no entry matches, position stays 0 and row 0 is redrawn.
        var position = 0
        for (i in 0 until mTimerListAdapter.allTimers.size) {
            if (mTimerListAdapter.allTimers[i] != null &&
                mTimerListAdapter.allTimers[i]!!.mTimerID == timerId.toLong()
            ) {
                position = i
                break
            }
        }
        Log.i(TAG, "Update FinishViewState position = $position")
        mTimerListAdapter.notifyItemChanged(position)
    }
}
