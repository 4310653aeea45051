/*
 * Drives the alarm list rows on top of a cursor-backed adapter: it handles drag reordering, the
 * animated switch between normal and delete mode for regular alarm rows and the bedtime row, and
 * the bedtime row's pre-dismiss button and label. Drag events arrive in order as onDrag, then one
 * or more onItemMoved calls, then onClearView. Each call rewrites the shared position-to-id
 * mappings and notifies the list. The mode animations reuse one shared ConstraintSet. Each call
 * clones it from the row, starts a delayed transition, edits guidelines and margins, then applies
 * it back, so a ChangeBounds transition animates the change. Margins and feature flags are read
 * once at construction.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.transition.ChangeBounds
import android.transition.Transition
import android.transition.TransitionManager
import android.transition.TransitionSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.callback.OnAlarmListViewListener
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.alarm.repo.WorkdayDialogPreferenceManager
import com.sec.android.app.clockpackage.alarm.ui.AlarmCursorAdapterHelper
import com.sec.android.app.clockpackage.alarm.utils.AlarmItemUtil
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtil
import com.sec.android.app.clockpackage.alarm.utils.GroupReorderUtil
import com.sec.android.app.clockpackage.alarm.utils.PreDismissButtonHelper
import com.sec.android.app.clockpackage.alarm.utils.RoundedCornerRecyclerViewUtils
import com.sec.android.app.clockpackage.alarm.viewmodel.CustomAlarmDNDHelper
import com.sec.android.app.clockpackage.common.callback.DndHelper
import com.sec.android.app.clockpackage.common.util.Feature
import com.sec.android.app.clockpackage.common.util.FreeformUtils
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import java.util.LinkedHashMap
import java.util.Locale
import interpolator.CurveInterpolator

abstract class AlarmCursorAdapterBase(
    val mContext: Context,
    isFromBixbyRoutine: Boolean,
    isFromLoadAlarm: Boolean = false,
    private val isGroupAlarmListView: Boolean,
    val dragChangeCallback: (Int) -> Unit
) :
    AlarmCursorRecyclerViewAdapter<RecyclerView.ViewHolder>(
        mContext,
        isFromBixbyRoutine,
        isFromLoadAlarm
    ), DndHelper.ItemListener {
    var mBedTimeTextView: TextView? = null
    /**
     * Kept apart from the shared constraintSet, so setBedTimeAlarmViewHolder can rebuild the
     * bedtime layout without disturbing an edit that startAnimation has in progress.
     */
    val bedTimeConstraintSet: ConstraintSet = ConstraintSet()

    /**
     * Scratch set shared by startAnimation, startAnimationForBedTimeViewHolder and
     * updateAlertDayText; it is only valid between a clone of the current row and the applyTo that
     * follows.
     */
    val constraintSet: ConstraintSet = ConstraintSet()

    /**
     * Configured in the second init block as a single 300 ms ChangeBounds with a path
     * interpolator; passed to beginDelayedTransition so guideline moves animate instead of
     * jumping.
     */
    private val mTransitionSet: TransitionSet = TransitionSet()

    /**
     * Cleared by releaseResources together with the listener.
     */
    val mToggleLocks: MutableMap<Int?, Boolean?> = LinkedHashMap<Int?, Boolean?>()
    var mIsCalendarEnabled: Boolean = false

    var launchMode: Int = 2

    var mToggleLock: Boolean = false

    var mIsFromOnOff: Boolean = false

    /**
     * Read only to detect a GridLayoutManager when working out whether a row spans the full width.
     */
    var mRecyclerView: RecyclerView? = null

    // The drag helper must exist before the touch helper is created from it.
    init {
        mDndHelper = CustomAlarmDNDHelper(this, mContext)
    }

    val itemTouchHelper: ItemTouchHelper = ItemTouchHelper(mDndHelper)

    val mAlarmCursorAdapterHelper: AlarmCursorAdapterHelper = AlarmCursorAdapterHelper()

    /**
     * Both feature flags are sampled once at construction; a later feature change is not seen by
     * an existing adapter.
     */
    val mIsSupportAlarmOptionMenuForWorkingDay: Boolean =
        Feature.isSupportAlarmOptionMenuForWorkingDay()

    /**
     * Holiday handling counts as supported when either the holiday feature or the working-day menu
     * option is available.
     */
    val mIsSupportHolidayAlarm: Boolean = Feature.isSupportHolidayAlarm() ||
            mIsSupportAlarmOptionMenuForWorkingDay

    val mCurrentLanguage: String = Locale.getDefault().language

    /**
     * Set from dimension resources in the second init block; when delete mode ends, the checkbox
     * guideline goes back to this start margin.
     */
    var mStartEndMargin: Int

    var mTimeGuideMargin: Int

    /**
     * A var, so a subclass can point the checkbox guideline at another id; both branches of
     * startAnimation use whatever id it holds.
     */
    var mCheckBoxGuidelineId: Int = R.id.alarm_time_guideline

    val mAmPmMargin: Int

    // When reorder button is on, left shift should be smaller.
    val mAlertDaysGuideMargin: Int

    val mAlertDaysMarginShift: Int

    // When reorder button is off, left shift should be fixed.
    val mAlertDaysGuideDeleteMargin: Int

    /**
     * Resting start of the time-view guideline; startAnimation also adds it into the delete-mode
     * time guideline offset.
     */
    var mTimeViewGuideLineMarginStart: Int

    val isLeftAMPM: Boolean = StateUtils.isLeftAmPm()

    /**
     * Runs after every property initializer above, so mDndHelper and the feature flags already
     * exist here; the transition set must be ready before the first startAnimation call.
     */
    init {
        val res = mContext.resources
        mStartEndMargin = FreeformUtils.getDimensionPixelSize(
            res,
            R.dimen.alarm_list_item_start_margin
        )
        mTimeGuideMargin = FreeformUtils.getDimensionPixelSize(
            res, R.dimen.alarm_list_time_guide_with_switch_start_margin,
            R.dimen.alarm_list_time_guide_with_switch_start_margin_freeform
        )
        mAmPmMargin = res.getDimensionPixelSize(R.dimen.alarm_list_item_ampm_gap)
        mAlertDaysGuideMargin = res.getDimensionPixelSize(R.dimen.alarm_list_alert_day_guide_margin)
        mAlertDaysMarginShift =
            res.getDimensionPixelSize(R.dimen.alarm_list_alert_day_margin_shift)
        mAlertDaysGuideDeleteMargin =
            res.getDimensionPixelSize(R.dimen.alarm_list_alert_day_guide_delete_margin)
        mTimeViewGuideLineMarginStart =
            res.getDimensionPixelSize(R.dimen.alarm_list_timeview_min_guideline_with_12h)

        val transition: Transition = ChangeBounds()
        transition.setDuration(300)
        mTransitionSet.addTransition(transition)
        mTransitionSet.interpolator = android.view.animation.PathInterpolator(0.17f, 0.17f, 0.1f, 1f)
        setDndDragFlag()
        setIsCalendarEnabled()
    }

    /**
     * Both the preference and the presence of a calendar app must hold; public so callers can
     * refresh the flag after construction.
     */
    fun setIsCalendarEnabled() {
        mIsCalendarEnabled =
            WorkdayDialogPreferenceManager.isCalendarAppEnabled(mContext) && AlarmUtil.isCalendarInstalled(
                mContext
            )
    }

    /**
     * Runs when a drag ends: it reports 0 (the value of View.VISIBLE) to the callback, which
     * mirrors the View.GONE sent by onDrag, and resets the helper's drag styling.
     */
    override fun onClearView(viewHolder: RecyclerView.ViewHolder) {
        mBedTimeTextView = null
        dragChangeCallback.invoke(0)
        mAlarmCursorAdapterHelper.clearView(viewHolder, mIsFromBixbyRoutine)
        // The rebind is deferred with post so it runs after the current drag-end handling; a
        // position of -1 means the holder is no longer bound, and then it is skipped.
        viewHolder.itemView.post {
            if (viewHolder.absoluteAdapterPosition != -1) {
                notifyItemChanged(viewHolder.absoluteAdapterPosition)
            }
        }
    }

    /**
     * Moves the item one slot at a time, swapping adjacent mapping entries. For example, from=1
     * and to=3 swaps (1,2) then (2,3), and from=3 and to=1 swaps (3,2) then (2,1). The group
     * mapping is swapped as well, except in the group list view. When from equals to, no swap
     * happens, but both notifications still fire.
     */
    override fun onItemMoved(from: Int, to: Int) {
        Log.secD(TAG, from.toString() + " -> " + to)
        if (mAlarmListViewListener != null) {
            mAlarmListViewListener!!.collapseAppbarOnDragged(to)
        }
        if (from < to) {
            for (i in from..<to) {
                swapMappingValues(i, i + 1)
                if (!isGroupAlarmListView) {
                    GroupReorderUtil.swapMappingValues(i, i + 1)
                }
            }
        } else if (from >= to + 1) {
            var i = from
            while (i >= to + 1) {
                swapMappingValues(i, i - 1)
                if (!isGroupAlarmListView) {
                    GroupReorderUtil.swapMappingValues(i, i - 1)
                }
                i--
            }
        }
        notifyItemMoved(from, to)
        // Rebinds the row that now sits at the old position, so its content matches the swapped
        // mapping.
        notifyItemChanged(from)
    }

    override fun onDrop() {
    }

    /**
     * Reports View.GONE to the callback while dragging; only plain alarm rows get the rounded drag
     * background.
     */
    override fun onDrag(viewHolder: RecyclerView.ViewHolder?) {
        dragChangeCallback.invoke(View.GONE)
        if (viewHolder is AlarmItemViewHolder) {
            RoundedCornerRecyclerViewUtils.setRoundedCornerBackground(viewHolder, true, true)
            RoundedCornerRecyclerViewUtils.drawRoundedCorners(
                mContext,
                viewHolder
            )
        }
    }

    /**
     * Group rows look up their checked state by group id. When no id is given, it is taken from
     * the group mapping at alarmPosition. Other rows look up the alarm id from the alarm mapping.
     * With no listener, the box is shown unchecked.
     */
    fun setAlarmAndGroupDeleteModeCheckedState(
        viewHolder: RecyclerView.ViewHolder?,
        alarmPosition: Int,
        groupId: Int? = null
    ) {
        if (viewHolder is GroupItemBaseViewHolder) {
            val checkedGroupId = groupId ?: getSelectedGroupId(alarmPosition)
            mAlarmCursorAdapterHelper.setGroupItemDeleteModeCheckedState(
                viewHolder,
                mMode == MODE_DELETE,
                mContext,
                (mAlarmListViewListener != null && mAlarmListViewListener!!.getDeleteSelectedGroupId()[checkedGroupId])
            )
        } else {
            mAlarmCursorAdapterHelper.setAlarmDeleteModeCheckedState(
                viewHolder,
                mMode == MODE_DELETE,
                mContext,
                mAlarmListViewListener != null && mAlarmListViewListener!!.getDeleteSelectedAlarmId()[getSelectedItemId(
                    alarmPosition
                )]
            )
        }
    }

    /**
     * setOnViewHolderListener ignores null, so this is the only way shown here to drop the
     * listener.
     */
    fun releaseResources() {
        mToggleLocks.clear()
        mAlarmListViewListener = null
    }

    fun setOnViewHolderListener(listViewListener: OnAlarmListViewListener?) {
        if (listViewListener != null) {
            mAlarmListViewListener = listViewListener
        }
    }

    fun getSelectedGroupId(position: Int): Int {
        return GroupReorderUtil.mCurrOrderMappingToGroupId.get(position)
    }

    fun getSelectedItemId(position: Int): Int {
        return mCurrOrderMappingToAlarmId.get(position)
    }

    /**
     * True when either the alarm mapping or the group mapping holds at least one entry.
     */
    fun hasItemForReordering(): Boolean {
        return (mCurrOrderMappingToAlarmId.size() != 0 ||
                GroupReorderUtil.mCurrOrderMappingToGroupId.size() != 0)
    }

    /**
     * Needs more than one non-bedtime ringing alarm: with 3 ringing and 1 bedtime, 3-1=2 is over
     * 1, so the icon shows; with 2 and 1 it does not.
     */
    fun shouldShowReorderIcon(): Boolean {
        return (!mIsFromLoadAlarm && !mIsFromBixbyRoutine && mMode == MODE_DELETE &&
                (getRingingAlarmCount() - getBedTimeAlarmCount()) > 1)
    }

    fun shouldShowGroupReorderIcon(): Boolean {
        return (!mIsFromBixbyRoutine && mMode == MODE_DELETE && getGroupCount() > 1)
    }

    fun shouldShowBedTimeReorderIcon(): Boolean {
        return (!mIsFromBixbyRoutine && mMode == MODE_DELETE && getBedTimeAlarmCount() > 1)
    }

    /**
     * Edits the shared constraintSet only, so it must run between clone and applyTo; side 7 is
     * ConstraintSet.END. The end margin is larger when the reorder icon is shown.
     */
    private fun updateAlertDayText() {
        var alertDayMargin =
            mContext.resources.getDimensionPixelSize(R.dimen.alarm_list_alert_day_margin_end)
        if (shouldShowReorderIcon()) {
            alertDayMargin =
                mContext.resources.getDimensionPixelSize(R.dimen.alarm_list_alert_day_margin_end_for_reorder_icon)
        }
        constraintSet.setMargin(R.id.alarm_list_alert_day, 7, alertDayMargin)
    }

    /**
     * The stored flag also governs startAnimation: while it is true, the switch and reorder fade
     * animations are skipped.
     */
    fun setReloadAlpha(viewHolder: RecyclerView.ViewHolder?, isRequired: Boolean) {
        this.mIsFromOnOff = isRequired
        mAlarmCursorAdapterHelper.setReloadAlphaHelper(viewHolder, isRequired)
    }

    /**
     * Fades the checkbox out over 150 ms, then leaves it at half scale, unchecked and GONE. The
     * checked state is updated at once, without waiting for the fade to end.
     */
    private fun setObjectAnimator(
        alarmHolder: AlarmItemViewHolderBase,
        position: Int
    ) {
        val checkBoxAnimator: ObjectAnimator =
            ObjectAnimator.ofFloat(alarmHolder.mAlarmCheckBox, "alpha", 1f, 0f)
                .setDuration(150)
        checkBoxAnimator.interpolator = CurveInterpolator(1)
        checkBoxAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                alarmHolder.mAlarmCheckBox!!.setScaleX(0.5f)
                alarmHolder.mAlarmCheckBox!!.setScaleY(0.5f)
                alarmHolder.mAlarmCheckBox?.setChecked(false)
                alarmHolder.mAlarmCheckBox?.setVisibility(View.GONE)
            }
        })
        checkBoxAnimator.start()
        setAlarmAndGroupDeleteModeCheckedState(alarmHolder, position)
    }

    /**
     * Bedtime rows have their own path, and sleep-detail rows and null holders are left untouched.
     * For regular rows, any pre-dismiss button is hidden, the height is reset to wrap content, and
     * the pre-dismiss candidate is cleared, before the constraint changes are animated.
     */
    fun startAnimation(position: Int, viewHolder: RecyclerView.ViewHolder?) {
        if (viewHolder is BedTimeViewHolder) {
            startAnimationForBedTimeViewHolder(position, viewHolder)
            return
        } else if (viewHolder is SleepDetailViewHolder) {
            return
        }

        val holder = viewHolder as AlarmItemViewHolder?
        if (holder == null) {
            return
        }

        holder.mPreDismissButton?.visibility = View.GONE

        holder.mAlarmListItem.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        holder.mAlarmListItem.requestLayout()

        mPreDismissAlarmCandidateId = -1

        holder.mIsDeleteMode = mMode == MODE_DELETE

        // Clone must come before beginDelayedTransition, and applyTo must come after it; otherwise
        // ChangeBounds has no start state to animate from.
        constraintSet.clone(holder.mAlarmListItem)
        TransitionManager.beginDelayedTransition(holder.mAlarmListItem, mTransitionSet)
        if (holder.mIsDeleteMode) {
            holder.inflateAlarmCheckBox()
            updateAlertDayText()

            // The alert-day end guideline is pulled in by the shift: with a guide margin of 40 and
            // a shift of 16, it ends at 24. The time guideline start is mTimeGuideMargin minus
            // mStartEndMargin plus the resting offset; for example 60-20+100 gives 140.
            mAlarmCursorAdapterHelper.animateForEnterDeleteMode(
                holder,
                mIsFromOnOff,
                constraintSet,
                shouldShowReorderIcon(),
                mAlertDaysGuideMargin - mAlertDaysMarginShift,
                mAlertDaysGuideDeleteMargin,
                mTimeGuideMargin,
                mTimeGuideMargin - mStartEndMargin + mTimeViewGuideLineMarginStart,
                mCheckBoxGuidelineId
            )
        } else {
            // Leaving delete mode: the switch becomes usable again and fades in after 150 ms,
            // while the reorder handle fades out, unless the change came from an on/off toggle.
            mAlarmCursorAdapterHelper.setAlarmOnOffSwitchEnabledAndClickable(
                holder.mAlarmOnOffSwitch,
                true, true
            )
            if (!mIsFromOnOff) {
                holder.mAlarmOnOffSwitch.animate().alphaBy(0f).alpha(1f)
                    .setDuration(250)
                    .setStartDelay(150).setInterpolator(CurveInterpolator(0))
                    .start()
                holder.mReorderLayout!!.animate().alphaBy(1f).alpha(0f)
                    .setDuration(100)
                    .setStartDelay(50).setInterpolator(CurveInterpolator(0))
                    .start()
            }

            constraintSet.setGuidelineBegin(mCheckBoxGuidelineId, mStartEndMargin)
            constraintSet.setGuidelineBegin(R.id.alarm_timeview_min_guideline, mTimeViewGuideLineMarginStart)
            constraintSet.setGuidelineEnd(R.id.alarm_alert_day_guideline, mAlertDaysGuideMargin)

            // Cancels any running view animations before the checkbox fade-out starts, so they do
            // not fight over alpha.
            holder.mAlarmCheckBox!!.clearAnimation()
            holder.mReorderLayout!!.clearAnimation()
            setObjectAnimator(holder, position)

            updateAlertDayText()
        }
        constraintSet.applyTo(holder.mAlarmListItem)
        // In a grid, a row whose span size differs from the span count does not fill the width;
        // with spanCount 2 and a span size of 1, this is true.
        var isSpannedItem = false
        val layoutManager = mRecyclerView?.layoutManager
        if (layoutManager is GridLayoutManager) {
            isSpannedItem = layoutManager.spanCount != layoutManager.spanSizeLookup.getSpanSize(position)
        }
        // The description needs the alarm at this position for its holiday and pre-dismiss state,
        // and is built after the layout has been applied.
        holder.setAlarmItemDescription(
            mContext,
            mAlarmCursorAdapterHelper.isHoliday(
                getAlarmItem(position)?.mDailyBriefing!!,
                mIsSupportHolidayAlarm
            ),
            shouldShowReorderIcon(),
            getAlarmItem(position)?.isPreDismissedAlarm()!!,
            isSpannedItem
        )
    }

    /**
     * Same clone, transition and apply sequence as for regular rows, but using the bedtime
     * guidelines. The bedtime switch is disabled on entering delete mode. The checkbox and reorder
     * handle grow from half scale and fade in over 400 ms after a 100 ms delay.
     */
    private fun startAnimationForBedTimeViewHolder(position: Int, viewHolder: RecyclerView.ViewHolder?) {
        val holder = viewHolder as BedTimeViewHolder

        holder.mIsDeleteMode = mMode == MODE_DELETE

        holder.mPreDismissButton?.visibility = View.GONE
        holder.mBedTimeListItem.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        holder.mBedTimeListItem.requestLayout()

        mPreDismissAlarmCandidateId = -1

        constraintSet.clone(holder.mBedTimeListItem)
        TransitionManager.beginDelayedTransition(holder.mBedTimeListItem, mTransitionSet)
        if (holder.mIsDeleteMode) {
            holder.inflateAlarmCheckBox()
            mAlarmCursorAdapterHelper.setAlarmOnOffSwitchEnabledAndClickable(
                holder.mBedTimeAlarmSwitch,
                false, false
            )
            holder.mBedTimeAlarmSwitch.clearAnimation()

            if (!mIsFromOnOff) {
                val switchAlphaAnimator: ObjectAnimator =
                    ObjectAnimator.ofFloat(holder.mBedTimeAlarmSwitch, "alpha", 1f, 0f)
                        .setDuration(100)
                switchAlphaAnimator.interpolator = CurveInterpolator(1)
                switchAlphaAnimator.start()
            }
            val bed_time_onoff_switch_margin =
                mContext.resources.getDimensionPixelSize(R.dimen.alarm_time_guideline_bedtime_margin_start)
            // The bedtime time guideline moves in by its dimension in delete mode and returns to 0
            // when delete mode ends.
            constraintSet.setGuidelineBegin(R.id.alarm_time_guideline_bedtime, bed_time_onoff_switch_margin)
            // The alert-day guideline is shifted only when more than one bedtime alarm allows
            // reordering; otherwise it uses the fixed delete margin.
            if (shouldShowBedTimeReorderIcon()) {
                constraintSet.setGuidelineEnd(
                    R.id.alarm_alert_day_guideline_bedtime,
                    mAlertDaysGuideMargin - mAlertDaysMarginShift
                )
            } else {
                constraintSet.setGuidelineEnd(
                    R.id.alarm_alert_day_guideline_bedtime,
                    mAlertDaysGuideDeleteMargin
                )
            }
            holder.mAlarmCheckBox!!.animate().alphaBy(0f).alpha(1f).scaleXBy(0.5f).scaleX(1f)
                .scaleYBy(0.5f).scaleY(1f)
                .setDuration(400).setStartDelay(100)
                .setInterpolator(CurveInterpolator(1))
                .start()
            holder.mReorderLayout!!.animate().alphaBy(0f).alpha(1f).scaleXBy(0.5f).scaleX(1f)
                .scaleYBy(0.5f).scaleY(1f)
                .setDuration(400).setStartDelay(100)
                .setInterpolator(CurveInterpolator(1))
                .start()
        } else {
            holder.mBedTimeAlarmSwitch.isEnabled = true
            holder.mBedTimeAlarmSwitch.isClickable = true
            if (!mIsFromOnOff) {
                holder.mBedTimeAlarmSwitch.animate().alphaBy(0f).alpha(1f).setDuration(250)
                    .setStartDelay(150)
                    .setInterpolator(CurveInterpolator(0))
                    .start()
            }
            constraintSet.setGuidelineBegin(R.id.alarm_time_guideline_bedtime, 0)
            constraintSet.setGuidelineEnd(R.id.alarm_alert_day_guideline_bedtime, mAlertDaysGuideMargin)
            holder.mAlarmCheckBox!!.clearAnimation()
            setObjectAnimator(holder, position)
        }
        // In both modes, the top (3) of the alert-day text and of the switch is pinned to the
        // bottom (4) of the divider.
        constraintSet.connect(R.id.alarm_list_alert_day_bedtime, 3, R.id.divider, 4)
        constraintSet.connect(R.id.bedtime_onoff_switch, 3, R.id.divider, 4)
        constraintSet.applyTo(holder.mBedTimeListItem)
        // Reads the bedtime alarm from the repository rather than the cursor; if it is not found,
        // the description is left unchanged.
        AlarmMainDbRepoHelper.getAlarm(mContext, AlarmMainDbRepoHelper.getBedTimeId(mContext))
            ?.let {
                holder.setAlarmItemDescription(
                    mContext,
                    mAlarmCursorAdapterHelper.isHoliday(it.mDailyBriefing, mIsSupportHolidayAlarm),
                    it.mActivate == 0
                )
            }
        holder.setReorderState(mContext, shouldShowBedTimeReorderIcon())
    }

    /**
     * Positions the bedtime row for the window size and the AM/PM side, using its own constraint
     * set.
     */
    fun setBedTimeAlarmViewHolder(bedTimeViewHolder: BedTimeViewHolder, willShowPreDismiss: Boolean) {
        bedTimeConstraintSet.clone(bedTimeViewHolder.mBedTimeListItem)
        bedTimeViewHolder.setAlarmLisPositionByWindowSize(
            bedTimeConstraintSet, isLeftAMPM,
            mAmPmMargin, mIsFromBixbyRoutine, willShowPreDismiss
        )
        bedTimeConstraintSet.applyTo(bedTimeViewHolder.mBedTimeListItem)
    }

    /**
     * Shows or hides the bedtime pre-dismiss button, and sets the label used for a holiday or a
     * pre-dismissed state. A null item only logs and returns.
     */
    fun setPreDismissedAlarmViews(
        bedTimeItem: AlarmItem?,
        bedTimeViewHolder: BedTimeViewHolder,
        isHolidayAlarm: Boolean,
        position: Int,
        willShowPredismissButton: Boolean = false
    ) {
        if (bedTimeItem == null) {
            Log.d(TAG, "wakeUpAlarmItem is NULL")
            return
        }

        // Once the candidate alarm is active (state 1 or 2), it is no longer the pending
        // pre-dismiss candidate, so the candidate id is cleared.
        if ((bedTimeItem.mActivate == 1 || bedTimeItem.mActivate == 2) &&
            bedTimeItem.mId == mPreDismissAlarmCandidateId
        ) {
            mPreDismissAlarmCandidateId = -1
        }

        val isPreDismiss = bedTimeItem.isPreDismissedAlarm()

        // Running button animations are cancelled first, so the show or hide below starts from a
        // settled state.
        PreDismissButtonHelper.cancelAnimations(bedTimeViewHolder.mPreDismissButton)
        if (willShowPredismissButton) {
            bedTimeViewHolder.inflateBedtimeAlarmPreDismissButtonLayout()
            // The button text uses the bedtime derived from the next alert time that skipping
            // would give, not from the stored alert time.
            val bedtimeAlarmTime: Long = AlarmItemUtil.getBedtimeFromWakeupAlertTime(
                bedTimeItem.mAlarmTime,
                bedTimeItem.mBedtimeAlarmTime,
                bedTimeItem.getNextAlertTimeForSkipAlarm(mContext)
            )
            bedTimeViewHolder.mPreDismissButtonText?.text =
                PreDismissButtonHelper.preDismissAlarmString(
                    mContext, bedtimeAlarmTime, true, true
                )
            bedTimeViewHolder.mPreDismissButton?.let {
                setPreDismissButtonControl(bedTimeItem, position, it)
            }
            PreDismissButtonHelper.showPreDismissButtonWithAnimation(
                bedTimeViewHolder.mBedTimeListItem,
                bedTimeViewHolder.mPreDismissButton, true
            )
        } else {
            // Hide it immediately to reset its state.
            if (mIsGridLayout) {
                bedTimeViewHolder.mPreDismissButton?.visibility = View.GONE
            }
            PreDismissButtonHelper.hidePreDismissButtonWithAnimation(
                bedTimeViewHolder.mBedTimeListItem,
                bedTimeViewHolder.mPreDismissButton, true
            )
        }
        // display text on alarm view if the alarm is holiday or predismiss
        bedTimeViewHolder.mAlarmHolidayOrPreDismissTextView.visibility =
            if (((isHolidayAlarm &&
                        ((Feature.isSupportHolidayAlarm()) ||
                                (AlarmUtil.isCalendarEnabled(mContext) && AlarmUtil.isCalendarEnabled(mContext) &&
                                        Feature.isChina()))) ||
                        (isPreDismiss && bedTimeItem.mActivate == 0))
            ) View.VISIBLE else View.GONE

        // For a pre-dismissed, inactive alarm, the label shows the bedtime derived from the stored
        // alert time.
        if (isPreDismiss && bedTimeItem.mActivate == 0) {
            val bedtimeAlarmTime: Long = AlarmItemUtil.getBedtimeFromWakeupAlertTime(
                bedTimeItem.mAlarmTime,
                bedTimeItem.mBedtimeAlarmTime,
                bedTimeItem.mAlarmAlertTime
            )
            bedTimeViewHolder.mAlarmHolidayOrPreDismissTextView.text =
                PreDismissButtonHelper.preDismissAlarmString(
                    mContext, bedtimeAlarmTime, false, true
                )
        }
    }

    companion object {
        private const val TAG = "AlarmCursorAdapterBase"
        const val MODE_NORMAL: Int = 0
        /**
         * Compared with mMode throughout: any other value is treated as normal mode.
         */
        const val MODE_DELETE: Int = 1
    }
}
