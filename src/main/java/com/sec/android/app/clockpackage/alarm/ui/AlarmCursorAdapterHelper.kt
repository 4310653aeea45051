/*
 * Supplies stateless helpers for the alarm list's rows: card background styling, a diagonal
 * gradient for the bedtime tip, switches between the normal and delete-mode layouts through
 * ConstraintSet guidelines, alpha and scale, and deletion of alarms or groups followed by
 * notification cleanup and widget broadcasts. Callers pass in the view holders, ConstraintSets and
 * margins, and the helper keeps nothing between calls except the log tag. setBedTimeItemPosition
 * clones and applies its ConstraintSet itself. animateForEnterDeleteMode only edits the set it is
 * given, so the caller has to apply that set afterwards for the guideline changes to show.
 */
package com.sec.android.app.clockpackage.alarm.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.appcompat.widget.SeslToggleSwitch
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.PreDismissAlarmUtils
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.repo.AlarmManagerUtil
import com.sec.android.app.clockpackage.alarm.repo.AlarmNotificationHelper
import com.sec.android.app.clockpackage.alarm.repo.BedTimePreferenceManager
import com.sec.android.app.clockpackage.alarm.service.AlarmServiceExtended
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmItemViewHolder
import com.sec.android.app.clockpackage.alarm.ui.view.BedTimeViewHolder
import com.sec.android.app.clockpackage.alarm.ui.view.GroupItemBaseViewHolder
import com.sec.android.app.clockpackage.alarm.ui.view.SleepDetailViewHolder
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtil
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtilBase
import com.sec.android.app.clockpackage.common.util.Feature
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils

import interpolator.CurveInterpolator

import java.util.ArrayList

class AlarmCursorAdapterHelper {
    companion object {
        /**
         * Log tag used by deleteAlarmContentHelper's error log and setBedTimeModeListener's debug
         * log.
         */
        private const val TAG = "BedTimeTipGradientHelper"
    }

    /**
     * Restores a row card's resting look after a drag. With a custom theme the item-area
     * background is left untouched, but elevation is always set to zero and compat padding is
     * always turned off.
     */
    private fun updateCardViewBackground(
        holder: RecyclerView.ViewHolder,
        itemView: View,
        alarmCardView: CardView,
        fromBixbyRoutine: Boolean,
        isFromGroupList: Boolean = false
    ) {
        val context: Context = holder.itemView.context
        if (!StateUtils.isCustomTheme(context)) {
            AlarmUtil.setCardViewItemAreaBackground(
                itemView.context,
                itemView,
                fromBixbyRoutine,
                isFromGroupList
            )
        }
        alarmCardView.setCardElevation(0f)
        alarmCardView.setUseCompatPadding(false)
    }

    /**
     * Builds a rectangle drawable whose shader is rebuilt from the drawable's size on each resize,
     * so the gradient always spans the full bounds.
     */
    fun addBedTimeTipGradient(context: Context): PaintDrawable {
        val bedTimeTipGradient = object : ShapeDrawable.ShaderFactory() {
            override fun resize(width: Int, height: Int): Shader {
                val leftX: Float
                val leftY: Float
                val rightX: Float
                val rightY: Float
                // For a 200x50 view the gradient runs from (0,0) to (200,50) in LTR. In RTL the
                // endpoints swap, running from (200,50) to (0,0), so the first colour sits at the
                // trailing-side corner.
                if (StateUtils.isRtl()) {
                    leftX = width.toFloat()
                    leftY = height.toFloat()
                    rightX = 0F
                    rightY = 0F
                } else {
                    leftX = 0F
                    leftY = 0F
                    rightX = width.toFloat()
                    rightY = height.toFloat()
                }
                // The stops put colour one at the start, colour two at 30%, colour three at
                // halfway and colour four at the end. Colours are read from the context on every
                // resize, and REPEAT tiling applies outside the endpoint span.
                return LinearGradient(
                    leftX, leftY, rightX, rightY, intArrayOf(
                        context.getColor(R.color.bedtime_tip_gradient_one),
                        context.getColor(R.color.bedtime_tip_gradient_two),
                        context.getColor(R.color.bedtime_tip_gradient_three),
                        context.getColor(R.color.bedtime_tip_gradient_four)
                    ), floatArrayOf(0F, 0.3F, 0.5F, 1F),
                    Shader.TileMode.REPEAT
                )
            }
        }

        return PaintDrawable().apply {
            shape = RectShape()
            shaderFactory = bedTimeTipGradient
        }
    }

    /**
     * Moves an alarm row into delete mode by disabling its switch, fading controls, moving
     * guidelines in the passed ConstraintSet and popping in the checkbox. isFromOnOff suppresses
     * the switch fade-out and the reorder fade-in.
     */
    fun animateForEnterDeleteMode(
        alarmHolder: AlarmItemViewHolder,
        isFromOnOff: Boolean,
        constraintSet: ConstraintSet,
        shouldShowReorderIcon: Boolean,
        alarmAlertDayMargin: Int,
        alertDaysGuideDeleteMargin: Int,
        timeGuideMargin: Int,
        alarmTimeViewMinMargin: Int,
        mCheckBoxGuidelineId: Int = R.id.alarm_time_guideline
    ) {
        // The switch is made non-interactive before any animation so it cannot be toggled while it
        // fades out. Any running animations are cleared so a new fade does not compete with an old
        // one.
        setAlarmOnOffSwitchEnabledAndClickable(alarmHolder.mAlarmOnOffSwitch, false, false)
        alarmHolder.mAlarmOnOffSwitch.clearAnimation()
        alarmHolder.mReorderLayout?.clearAnimation()

        if (!isFromOnOff) {
            val switchAnimator =
                ObjectAnimator.ofFloat(alarmHolder.mAlarmOnOffSwitch, "alpha", 1F, 0F).setDuration(100)
            switchAnimator.interpolator = CurveInterpolator(1)
            switchAnimator.start()
        }

        // The reorder handle fades in and the alert-day guideline takes alarmAlertDayMargin only
        // when reordering is allowed and the call is not from an on/off change. Otherwise the
        // guideline takes alertDaysGuideDeleteMargin.
        if (shouldShowReorderIcon && !isFromOnOff) {
            val reorderAnimator =
                ObjectAnimator.ofFloat(alarmHolder.mReorderLayout, "alpha", 0F, 1F).setDuration(100)
            reorderAnimator.interpolator = CurveInterpolator(1)
            reorderAnimator.start()
            constraintSet.setGuidelineEnd(
                R.id.alarm_alert_day_guideline,
                alarmAlertDayMargin
            )
        } else {
            constraintSet.setGuidelineEnd(
                R.id.alarm_alert_day_guideline,
                alertDaysGuideDeleteMargin
            )
        }

        // The checkbox guideline defaults to the alarm time guideline, and callers can point it at
        // a different guideline id.
        constraintSet.setGuidelineBegin(
            mCheckBoxGuidelineId,
            timeGuideMargin
        )
        constraintSet.setGuidelineBegin(
            R.id.alarm_timeview_min_guideline,
            alarmTimeViewMinMargin
        )

        // Each step is null-safe, so a row without an inflated checkbox gets no animation.
        // Otherwise the checkbox animates to full alpha and scale 1 over 400 ms, starting 100 ms
        // after the switch fade.
        alarmHolder.mAlarmCheckBox?.animate()?.alphaBy(0f)?.alpha(1f)?.scaleXBy(0.5f)
            ?.scaleX(1f)?.scaleYBy(0.5f)?.scaleY(1f)?.setDuration(400)?.setStartDelay(100)
            ?.setInterpolator(CurveInterpolator(1))?.start()
    }

    fun bindSleepModeSleepDetailView(
        sleepDetailViewHolder: SleepDetailViewHolder,
        isFromBixbyRoutine: Boolean,
        context: Context?
    ) {
        // When the list is shown from a Bixby routine, no connection request is made and only the
        // layout position is set.
        if (!isFromBixbyRoutine) {
            sleepDetailViewHolder.requestConnectionSHealth()
        }

        sleepDetailViewHolder.setLayoutPosition(context)
    }

    /**
     * Resets a row after drag-and-drop: it fades back to full alpha over 250 ms, deselects the
     * reorder handle, re-enables haptics and restores the card background for the three known
     * holder types. Other holder types get only the first three steps.
     */
    fun clearView(viewHolder: RecyclerView.ViewHolder, isFromBixbyRoutine: Boolean) {
        viewHolder.itemView.animate()
            .alpha(1f)
            .setDuration(250)
            .setInterpolator(CurveInterpolator(0))
            .start()
        // The !! throws if the row layout has no list_reorder_layout, so every row passed here
        // must contain that view.
        viewHolder.itemView.findViewById<View>(R.id.list_reorder_layout)!!.isSelected = false
        viewHolder.itemView.isHapticFeedbackEnabled = true
        if (viewHolder is GroupItemBaseViewHolder) {
            // Group rows have no card field, so their card is found by id and styled with the
            // group-list flag set.
            updateCardViewBackground(
                viewHolder,
                viewHolder.itemView,
                viewHolder.itemView.findViewById<CardView>(R.id.group_alarm_card_view)!!,
                isFromBixbyRoutine,
                true
            )
        } else if (viewHolder is AlarmItemViewHolder) {
            updateCardViewBackground(
                viewHolder,
                viewHolder.mAlarmListItem,
                viewHolder.mAlarmCardView,
                isFromBixbyRoutine
            )
        } else if (viewHolder is BedTimeViewHolder) {
            updateCardViewBackground(
                viewHolder,
                viewHolder.mBedTimeListItem,
                viewHolder.mAlarmCardView,
                isFromBixbyRoutine
            )
        }
    }

    /**
     * Deletes the given alarm ids from the database, then cleans up per-alarm state and notifies
     * widgets. Any exception is logged and swallowed, so callers get no failure signal.
     */
    fun deleteAlarmContentHelper(
        context: Context,
        selectedAlarmIds: kotlin.collections.ArrayList<Int>
    ) {
        try {
            val appContext = context.applicationContext
            val alarmModels = AlarmMainDbRepo(appContext)
            val isDeleted = alarmModels.deleteAlarms(selectedAlarmIds)
            // -1 stands for the bedtime alarm
            if (selectedAlarmIds.contains(-1)) {
                AlarmMainDbRepo.deleteBedTimeAlarmWithNotification(context)
            }
            // Per-id cleanup runs only when the database reports a deletion. For each id it clears
            // the notification and the pre-dismiss record, and it stops the alert if that id is
            // the one ringing now. Rescheduling through enableNextAlert follows, so the next alert
            // reflects the remaining alarms.
            if (isDeleted) {
                for (pos in 0..<selectedAlarmIds.size) {
                    val deletedId = selectedAlarmIds[pos]
                    AlarmNotificationHelper.clearNotification(context, deletedId)
                    PreDismissAlarmUtils.removePreDismissedAlarmId(context, deletedId)

                    if (deletedId == AlarmServiceExtended.sAlarmAlertId) {
                        AlarmUtilBase.sendStopAlertByChangeIntent(context, deletedId)
                    }
                }
                AlarmManagerUtil.enableNextAlert(context)
            }
            // Empties the caller's list in place, so the ids are gone after this call even if
            // nothing was deleted.
            selectedAlarmIds.clear()

            // The same change action is broadcast twice: once with no target package, then once
            // restricted to the clock package. A separate local broadcast goes to in-process
            // receivers.
            val widgetIntent =
                Intent("com.sec.android.widgetapp.alarmclock.NOTIFY_ALARM_CHANGE_WIDGET")
            context.sendBroadcast(widgetIntent)
            widgetIntent.`package` = "com.sec.android.app.clockpackage"
            context.sendBroadcast(widgetIntent)
            LocalBroadcastManager.getInstance(context).sendBroadcast(
                Intent(
                    "com.sec.android.widgetapp.alarmclock.NOTIFY_ALARM_CHANGE_WIDGET_LOCAL"
                )
            )
        } catch (e: Exception) {
            Log.secE(TAG, "deleteContent() Exception!! ")
        }
    }

    /**
     * Deletes group alarms by id. Unlike the alarm variant it has no try/catch, ignores the
     * repository's result and leaves the id list unchanged.
     */
    fun deleteGroupContentHelper(
        context: Context,
        selectedGroupIds: ArrayList<Int>
    ) {
        val appContext = context.applicationContext
        val dbRepo = AlarmMainDbRepo(appContext)

        dbRepo.deleteGroupAlarms(selectedGroupIds)
    }

    /**
     * Builds a two-entry log list: index 0 is the new switch state and index 1 pairs that state
     * with the repeat type. For example, (true, weekly) gives ["On", "On Repeat"], and (false,
     * non-weekly) gives ["Off", "Off Never"].
     */
    fun getItemSwitchOnOffChangeLog(willChangeButtonActive: Boolean, checkRepeatType: Int): kotlin.collections.ArrayList<String> {
        val logs = kotlin.collections.ArrayList<String>()
        logs.add(0, if (willChangeButtonActive) "On" else "Off")
        if (AlarmItem.isWeeklyAlarm(checkRepeatType)) {
            logs.add(
                1,
                (if (willChangeButtonActive) {
                    "On"
                } else {
                    "Off"
                }) + " Repeat"
            )
        } else {
            logs.add(
                1,
                (if (willChangeButtonActive) {
                    "On"
                } else {
                    "Off"
                }) + " Never"
            )
        }
        return logs
    }

    fun isHoliday(dailyBriefing: Int, isSupportHolidayAlarm: Boolean): Boolean {
        // When holiday alarms are unsupported the bits are ignored.
        if (!isSupportHolidayAlarm) {
            return false
        }
        // holiday option bits of the daily briefing value
        if (dailyBriefing and 4 == 4 ||
            dailyBriefing and 8 == 8) {
            return true
        }
        return false
    }

    /**
     * Sets a checkbox's alpha and scale directly on the view, and does nothing for a null
     * checkbox.
     */
    fun setAlarmCheckBoxAlphaAndScale(
        alarmCheckBox: CheckBox?,
        alpha: Float,
        scaleX: Float,
        scaleY: Float
    ) {
        alarmCheckBox?.setAlpha(alpha)
        alarmCheckBox?.setScaleX(scaleX)
        alarmCheckBox?.setScaleY(scaleY)
    }

    /**
     * Pushes delete-mode state and the checked state into bedtime and alarm rows. Sleep-detail
     * rows, null holders and any other holder type are left unchanged.
     */
    fun setAlarmDeleteModeCheckedState(
        viewHolder: RecyclerView.ViewHolder?,
        isModeDelete: Boolean,
        context: Context,
        bChecked: Boolean
    ) {
        if (viewHolder is SleepDetailViewHolder) {
            return
        }

        if (viewHolder is BedTimeViewHolder) {
            viewHolder.mIsDeleteMode = isModeDelete
            viewHolder.setAlarmDeleteModeCheckedState(context, bChecked)
        } else if (viewHolder is AlarmItemViewHolder) {
            viewHolder.mIsDeleteMode = isModeDelete
            viewHolder.setAlarmDeleteModeCheckedState(context, bChecked)
        }
    }

    /**
     * Enabled and clickable are set independently, so a switch can be enabled yet ignore taps.
     */
    fun setAlarmOnOffSwitchEnabledAndClickable(
        alarmOnOffSwitch: SeslToggleSwitch,
        isEnable: Boolean,
        isClickableFlag: Boolean
    ) {
        alarmOnOffSwitch.setEnabled(isEnable)
        alarmOnOffSwitch.setClickable(isClickableFlag)
    }

    /**
     * While an on/off change is in progress, the bedtime switch is replaced by a progress
     * indicator. The indicator is inflated first so that it exists before its visibility is set.
     */
    fun setBedTimeAlarmSwitchVisibility(
        bedTimeViewHolder: BedTimeViewHolder,
        mIsFromOnOff: Boolean
    ) {
        if (mIsFromOnOff) {
            bedTimeViewHolder.inflateBedAlarmProgressBar()
            bedTimeViewHolder.mBedTimeAlarmSwitch.visibility = View.GONE
            bedTimeViewHolder.mBedTimeTurnOnOffProgress?.visibility = View.VISIBLE
        } else {
            // The progress view is only hidden when it is currently visible. The switch is always
            // shown again.
            if (bedTimeViewHolder.mBedTimeTurnOnOffProgress?.visibility == View.VISIBLE) {
                bedTimeViewHolder.mBedTimeTurnOnOffProgress?.visibility = View.GONE
            }
            bedTimeViewHolder.mBedTimeAlarmSwitch.visibility = View.VISIBLE
        }
    }

    /**
     * Lays out the bedtime row for either delete mode (checkbox shown) or normal mode. It clones
     * the row's current constraints, edits guidelines, alpha and scale, and applies the result at
     * the end. The margin array needs at least 8 entries when the checkbox is shown (index 7 is
     * read) and at least 7 otherwise (index 6 is read).
     */
    fun setBedTimeItemPosition(
        bNeedToShowCheckbox: Boolean,
        bedTimeViewHolder: BedTimeViewHolder,
        constraintSet: ConstraintSet,
        shouldShowBedTimeReorderIcon: Boolean,
        margin: IntArray
    ) {
        // Cloning from the live layout keeps constraints this method does not touch. The
        // checkbox's old animation is cleared so it does not override the values set below.
        constraintSet.clone(bedTimeViewHolder.mBedTimeListItem)
        bedTimeViewHolder.mAlarmCheckBox?.clearAnimation()
        if (bNeedToShowCheckbox) {
            bedTimeViewHolder.inflateAlarmCheckBox()

            setAlarmOnOffSwitchEnabledAndClickable(
                bedTimeViewHolder.mBedTimeAlarmSwitch,
                false,
                false
            )
            bedTimeViewHolder.mBedTimeAlarmSwitch.animate().alphaBy(1F).alpha(0F)
                .setDuration(100).setInterpolator(CurveInterpolator(1)).start()
            // Alpha and scale are set both on the view and in the ConstraintSet, because applyTo
            // at the end writes the set's values onto the checkbox.
            setAlarmCheckBoxAlphaAndScale(
                bedTimeViewHolder.mAlarmCheckBox,
                1F, 1F, 1F
            )
            setConstraintSetAlphaAndScale(constraintSet, 1F, 1F, 1F)

            constraintSet.setGuidelineBegin(
                R.id.alarm_time_guideline_bedtime,
                margin[7]
            )
            constraintSet.setAlpha(R.id.bedtime_onoff_switch, 0F)

            if (shouldShowBedTimeReorderIcon) {
                // The !! throws if the holder has no reorder layout. That view must exist for
                // bedtime rows in both branches.
                bedTimeViewHolder.mReorderLayout!!.setAlpha(1F)
                constraintSet.setGuidelineEnd(
                    R.id.alarm_alert_day_guideline_bedtime,
                    margin[2]
                )
            } else {
                constraintSet.setGuidelineEnd(
                    R.id.alarm_alert_day_guideline_bedtime,
                    margin[3]
                )
            }
        } else {
            setAlarmOnOffSwitchEnabledAndClickable(
                bedTimeViewHolder.mBedTimeAlarmSwitch,
                true,
                true
            )
            // An existing checkbox is shrunk to half scale and made transparent. A missing one is
            // inflated only in RTL and left at its default state.
            if (bedTimeViewHolder.mAlarmCheckBox != null) {
                setAlarmCheckBoxAlphaAndScale(
                    bedTimeViewHolder.mAlarmCheckBox,
                    0F, 0.5F, 0.5F
                )
                setConstraintSetAlphaAndScale(constraintSet, 0F, 0.5F, 0.5F)
            } else {
                if (StateUtils.isRtl()) {
                    bedTimeViewHolder.inflateAlarmCheckBox()
                }
            }

            val alertDaysEndMargin =
                margin[6]

            // A begin offset of 0 moves the time guideline to the start edge, so the time reclaims
            // the space the checkbox used.
            constraintSet.setGuidelineBegin(R.id.alarm_time_guideline_bedtime, 0)

            constraintSet.setGuidelineEnd(
                R.id.alarm_alert_day_guideline_bedtime,
                alertDaysEndMargin
            )
            constraintSet.setAlpha(R.id.bedtime_onoff_switch, 1F)
            bedTimeViewHolder.mReorderLayout!!.setAlpha(0F)
        }
        constraintSet.applyTo(bedTimeViewHolder.mBedTimeListItem)
    }

    /**
     * Clicking the bedtime detail view only writes a debug log. The method is synchronized on this
     * helper instance.
     */
    @Synchronized
    fun setBedTimeModeListener(bedTimeModeDetailView: View) {
        bedTimeModeDetailView.setOnClickListener {
            Log.secD(TAG, "setBedTimeModeListener")
        }
    }

    /**
     * Fills the bedtime tip row. The tip text and close-button visibility depend on the stored
     * cross-button flag and on whether the device is a tablet, and the on/off switch is hidden
     * while the tip shows.
     */
    fun setBedTimeTipViewHelper(
        bedTimeViewHolder: BedTimeViewHolder,
        context: Context
    ) {
        // The cast throws ClassCastException unless the tip text's parent is a ConstraintLayout.
        val bedTimeTipLayoutParams: ViewGroup.MarginLayoutParams =
            bedTimeViewHolder.mBedTimeTipText.getLayoutParams() as ConstraintLayout.LayoutParams
        // With the cross-button flag off, the restore text is shown with no close button. With it
        // on, the close button shows along with the tablet or phone tip text.
        if (!BedTimePreferenceManager.isBedTimeTipCrossButtonShowing(context)) {
            setBedTimeViewHolderVisibility(bedTimeViewHolder, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE)

            bedTimeViewHolder.mBedTimeTipText.setText(R.string.bedtime_tip_string_restore)
            // The tooltip repeats the full string so that text truncated on screen can still be
            // read.
            bedTimeViewHolder.mBedTimeTipText.setTooltipText(
                context.getResources()
                    .getString(R.string.bedtime_tip_string_restore)
            )
        } else {
            setBedTimeViewHolderVisibility(bedTimeViewHolder, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE)

            if (Feature.isTablet(context)) {
                bedTimeViewHolder.mBedTimeTipText.setText(R.string.bedtime_tip_string_tablet)
                bedTimeViewHolder.mBedTimeTipText.setTooltipText(
                    context.getResources()
                        .getString(R.string.bedtime_tip_string_tablet)
                )
            } else {
                bedTimeViewHolder.mBedTimeTipText.setText(R.string.bedtime_tip_string)
                bedTimeViewHolder.mBedTimeTipText
                    .setTooltipText(
                        context.getResources()
                            .getString(R.string.bedtime_tip_string)
                    )
            }
        }
        bedTimeTipLayoutParams.setMarginEnd(
            context.getResources()
                .getDimensionPixelSize(R.dimen.tip_margin_end_dimen)
        )
        bedTimeViewHolder.mBedTimeTipText.setLayoutParams(bedTimeTipLayoutParams)
        bedTimeViewHolder.mBedTimeAlarmSwitch.visibility = View.GONE
        // A new gradient drawable is built on every call. The gradient height is then set by the
        // holder.
        bedTimeViewHolder.mBedTimeTipGradientView.setBackground(
            addBedTimeTipGradient(
                context
            )
        )
        bedTimeViewHolder.setTipGradientHeight()
    }

    /**
     * Applies the four visibilities to the tip views. A star that is GONE also has its drawable
     * released, while any other visibility reloads the star resource.
     */
    fun setBedTimeViewHolderVisibility(
        bedTimeViewHolder: BedTimeViewHolder,
        bedTimeTipStarImageVisibility: Int,
        bedTimeTipGradientViewVisibility: Int,
        bedTimeTipTextLayoutVisibility: Int,
        tipCloseButtonVisibility: Int
    ) {
        bedTimeViewHolder.mBedTimeTipStarImage.visibility = bedTimeTipStarImageVisibility
        if (bedTimeTipStarImageVisibility == View.GONE) {
            bedTimeViewHolder.mBedTimeTipStarImage.setImageDrawable(null)
        } else {
            bedTimeViewHolder.mBedTimeTipStarImage
                .setImageResource(R.drawable.clock_tips_star)
        }

        bedTimeViewHolder.mBedTimeTipGradientView.visibility = bedTimeTipGradientViewVisibility

        bedTimeViewHolder.mBedTimeTipTextLayout.visibility = bedTimeTipTextLayoutVisibility

        bedTimeViewHolder.mTipCloseButton.visibility = tipCloseButtonVisibility

        // The alert-day divider is only turned off here when the tip text is visible. Nothing in
        // this method turns it back on.
        if (bedTimeTipTextLayoutVisibility == View.VISIBLE) {
            bedTimeViewHolder.mAlarmAlertDayView.setDividerDrawable(false)
        }
    }

    /**
     * Writes checkbox alpha and scale into the ConstraintSet only. The values take effect when the
     * set is applied to the row.
     */
    fun setConstraintSetAlphaAndScale(
        constraintSet: ConstraintSet,
        alpha: Float,
        scaleX: Float,
        scaleY: Float
    ) {
        constraintSet.setAlpha(R.id.alarmListCheckBox, alpha)
        constraintSet.setScaleX(R.id.alarmListCheckBox, scaleX)
        constraintSet.setScaleY(R.id.alarmListCheckBox, scaleY)
    }

    fun setGroupItemDeleteModeCheckedState(
        viewHolder: GroupItemBaseViewHolder,
        isModeDelete: Boolean,
        context: Context,
        bChecked: Boolean
    ) {
        // The delete-mode flag is assigned before the holder's checked-state update runs.
        viewHolder.mIsDeleteMode = isModeDelete
        viewHolder.setGroupDeleteModeCheckedState(context, bChecked)
    }

    /**
     * Shows or hides a reload indicator. Bedtime rows swap the switch and the progress bar through
     * visibility. Alarm rows only fade the switch through alpha, so its layout space is kept, and
     * they always hide the reorder handle.
     */
    fun setReloadAlphaHelper(viewHolder: RecyclerView.ViewHolder?, isRequired: Boolean) {
        if (viewHolder is BedTimeViewHolder) {
            viewHolder.inflateBedAlarmProgressBar()
            viewHolder.mBedTimeAlarmSwitch.visibility =
                if (isRequired) View.GONE else View.VISIBLE
            viewHolder.mBedTimeTurnOnOffProgress?.visibility =
                if (isRequired) View.VISIBLE else View.GONE
        } else if (viewHolder is AlarmItemViewHolder) {
            // The progress bar is inflated first because the field may be null until then, and the
            // safe-call update below would otherwise do nothing.
            viewHolder.inflateAlarmProgressBar()
            viewHolder.mAlarmOnOffSwitch.setAlpha(
                if (isRequired) 0F else 1F
            )
            viewHolder.mTurnOnOffProgress?.visibility =
                if (isRequired) View.VISIBLE else View.GONE
            viewHolder.mReorderLayout?.setAlpha(0F)
        }
    }
}
