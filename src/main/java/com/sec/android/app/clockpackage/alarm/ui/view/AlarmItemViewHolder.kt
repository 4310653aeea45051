/*
 * Holds the views of one alarm card and the per-row state the list adapter sets on each bind. The
 * checkbox, progress bar and pre-dismiss button sit in ViewStubs; each is inflated on first
 * request and kept, so callers must inflate before use or allow for null. The adapter must set
 * mIsDeleteMode before calling setAlarmDeleteModeCheckedState or setAlarmItemDescription, because
 * both branch on it. A delete chosen from the long-press menu is reported to
 * mItemViewHolderListener with the holder's adapter position. The remaining methods rearrange the
 * AM/PM and name lines for the window and the alarm's flags.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.text.format.DateFormat
import android.view.ContextMenu
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.SeslToggleSwitch
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintSet

import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.databinding.AlarmListItemBinding
import com.sec.android.app.clockpackage.alarm.databinding.AlarmListProgressBarBinding
import com.sec.android.app.clockpackage.alarm.databinding.AlarmPreDismissButtonLayoutBinding
import com.sec.android.app.clockpackage.alarm.model.Alarm
import com.sec.android.app.clockpackage.common.view.CheckableConstraintLayout

/**
 * Card row of one alarm in the alarm list: time, AM/PM, name, repeat days, on/off switch, and the
 * stub-inflated checkbox, progress bar and pre-dismiss button (the alarm sibling of
 * BedTimeViewHolder).
 */
class AlarmItemViewHolder(
    private val mContext: Context,
    alarmLaunchMode: Int,
    private val mIsFromBixbyRoutine: Boolean,
    private val binding: AlarmListItemBinding
) : AlarmItemViewHolderBase(binding.root) {
    /**
     * Bound once from the binding at construction; the adapter writes into these on each bind.
     */
    val mAlarmListItem: CheckableConstraintLayout = binding.alarmListItem
    val mAlarmCardView: CardView = binding.alarmListCardView
    val mTimeView: TextView = binding.alarmItemTime
    val mAmPmView: TextView = binding.alarmItemAmpm
    val mAlarmNameView: TextView = binding.alarmListAlarmName
    val mAlarmAlertDayView: AlarmRepeatDayView = binding.alarmListAlertDay
    val mAlarmHolidayOrPreDismissTextView: TextView = binding.alarmListHolidayOrPreDismissAlarmTextView
    val mAlarmOnOffSwitch: SeslToggleSwitch = binding.alarmOnoffSwitch
    val mOnOffTextRoutine: TextView = binding.onOffTextRoutine
    /**
     * Null until inflatePreDismissAlarmButtonLayout runs, and the same holds for its text view.
     */
    var mPreDismissButton: LinearLayout? = null
    var mPreDismissButtonText: TextView? = null
    /**
     * Null until inflateAlarmProgressBar runs.
     */
    var mTurnOnOffProgress: ProgressBar? = null
    /**
     * Defaults to false; the adapter sets it on each bind.
     */
    var mIsDeleteMode = false

    init {
        // These base-class fields point the base's reorder helpers at this card's views.
        mReorderLayout = binding.listReorderLayout
        mReorderButton = binding.ivReorderIcon
        mDividerLine = binding.dividerLine
        mAlarmAlertDayView.init(false)
        // Cards built with launch mode 2 get no long-press menu.
        if (alarmLaunchMode != 2) {
            mAlarmCardView.setOnCreateContextMenuListener(this)
        }
        setReorderIcon(mContext)
    }

    fun inflateAlarmCheckBox() = inflateCheckBox(binding.alarmCheckBoxStub, mIsFromBixbyRoutine)

    fun inflateAlarmProgressBar() {
        // A ViewStub can be inflated only once, because it leaves its parent when inflated; the
        // null check keeps this to a single inflate.
        if (mTurnOnOffProgress == null) {
            mTurnOnOffProgress = AlarmListProgressBarBinding.bind(binding.alarmTurnOnOffViewstub.inflate()).alarmTurnOnOffProgress
        }
    }

    fun inflatePreDismissAlarmButtonLayout() {
        // Same one-time guard as for the progress bar.
        if (mPreDismissButton == null) {
            AlarmPreDismissButtonLayoutBinding.bind(binding.preDismissAlarmButtonStub.inflate()).let {
                mPreDismissButton = it.alarmPreDismissButtonLayout
                mPreDismissButtonText = it.preDismissAlarmButtonText
            }
        }
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        menu.setHeaderTitle(mTimeView.text)
        // A single "Delete" item with id 0. bindingAdapterPosition is RecyclerView.NO_POSITION if
        // the holder is no longer bound, and returning true consumes the click.
        menu.add(0, 0, 0, R.string.delete).setOnMenuItemClickListener {
            mItemViewHolderListener?.onContextMenuItemClick(bindingAdapterPosition, Alarm.AlarmAction.DELETE)
            true
        }
    }

    /** In delete mode the checkbox mirrors the selection and the switch can't be toggled. */
    fun setAlarmDeleteModeCheckedState(context: Context, bChecked: Boolean) {
        // The checkbox is inflated before the base setter runs, so it exists in delete mode;
        // outside delete mode it is not inflated here.
        if (mIsDeleteMode) {
            inflateAlarmCheckBox()
        }
        // The lambda keeps the row's checked state in step with the checkbox.
        setDeleteModeCheckedState(mIsDeleteMode, mAlarmListItem, mAlarmOnOffSwitch, bChecked) { _, isChecked -> mAlarmListItem.isChecked = isChecked }
    }

    /** Reads the row as "time, [holiday,] name, repeat days", on the checkbox in delete mode, else on the row. */
    fun setAlarmItemDescription(
        context: Context,
        isHoliday: Boolean,
        showReorderIcon: Boolean,
        isPreDismissed: Boolean,
        isSpannedItem: Boolean
    ) {
        // For example, time "7:30", AM/PM "AM", name "Gym" and days "Mon, Wed" give "7:30 AM, Gym,
        // Mon, Wed".
        val description = StringBuilder().append(mTimeView.text).append(' ').append(mAmPmView.text).append(", ")
        if (isHoliday || isPreDismissed) {
            description.append(mAlarmHolidayOrPreDismissTextView.text).append(", ")
        }
        if (!mAlarmNameView.text.isNullOrEmpty()) {
            description.append(mAlarmNameView.text).append(", ")
        }
        description.append(mAlarmAlertDayView.alarmAlertTextView.text)
        mAlarmAlertDayView.setDividerDrawable(mIsDeleteMode)
        // The reorder icon shows only in delete mode, and only when asked for.
        setReorderState(context, showReorderIcon && mIsDeleteMode, description.toString())
        if (mIsDeleteMode) {
            inflateAlarmCheckBox()
            // In delete mode a spanned item hides its switch.
            mAlarmOnOffSwitch.visibility = if (isSpannedItem) View.GONE else View.VISIBLE
            // Only one place carries the description: in delete mode the checkbox, otherwise the
            // switch and the row. The other place's description is cleared.
            mAlarmCheckBox?.contentDescription = description
            mAlarmListItem.contentDescription = null
        } else {
            mAlarmOnOffSwitch.visibility = View.VISIBLE
            mAlarmOnOffSwitch.contentDescription = description
            mAlarmListItem.contentDescription = description
            mAlarmCheckBox?.contentDescription = null
        }
    }

    /** Grid cards: AM/PM before the time when the locale puts it there, no side margins. */
    fun setAlarmListTabletWindow(constraintSet: ConstraintSet, isLeftAmPm: Boolean, amPmMargin: Int, willShowPreDismiss: Boolean) {
        setAlarmLisPositionByWindowSize(constraintSet, isLeftAmPm, amPmMargin)
        // Repeat days get one line when the pre-dismiss button will show, otherwise two.
        mAlarmAlertDayView.alarmAlertTextView.maxLines = if (willShowPreDismiss) 1 else 2
    }

    fun setAlarmLisPositionByWindowSize(constraintSet: ConstraintSet, isLeftAmPm: Boolean, amPmMargin: Int) {
        // AM/PM is hidden in 24-hour format, and only a visible AM/PM is moved to the left.
        mAmPmView.visibility = if (DateFormat.is24HourFormat(mContext)) View.GONE else View.VISIBLE
        if (isLeftAmPm && mAmPmView.visibility == View.VISIBLE) {
            // Copies the row's current constraints, moves AM/PM to the guideline and the time to
            // its end with amPmMargin between them, then writes the result back.
            constraintSet.clone(mAlarmListItem)
            constraintSet.clear(R.id.alarm_item_ampm, ConstraintSet.END)
            constraintSet.connect(R.id.alarm_item_ampm, ConstraintSet.START, R.id.alarm_time_guideline, ConstraintSet.START)
            constraintSet.connect(R.id.alarm_item_time, ConstraintSet.START, R.id.alarm_item_ampm, ConstraintSet.END)
            constraintSet.setMargin(R.id.alarm_item_time, ConstraintSet.START, amPmMargin)
            constraintSet.applyTo(mAlarmListItem)
        }
        (mAlarmCardView.layoutParams as ViewGroup.MarginLayoutParams).apply {
            marginStart = 0
            marginEnd = 0
        }
    }

    /** The name line shows the name (and the group name in the load list); the holiday or pre-dismiss line shows only when it applies. */
    fun setLayoutAlarmNameAndHolidayTextView(
        isHoliday: Boolean,
        isPreDismissed: Boolean,
        alarmName: String,
        groupName: String,
        isGridLayout: Boolean
    ) {
        // For example, "Gym" with group "Weekday" gives "Gym, Weekday"; an empty alarm name gives
        // "Weekday", and an empty group name gives just the alarm name.
        val name = if (groupName.isEmpty()) alarmName else if (alarmName.isEmpty()) groupName else "$alarmName, $groupName"
        mAlarmNameView.text = name
        mAlarmNameView.visibility = if (name.isEmpty()) View.GONE else View.VISIBLE
        // The separator shows only when a name and the holiday or pre-dismiss line are both shown,
        // and never in the grid layout.
        binding.alarmNameSeparator.visibility =
            if (name.isNotEmpty() && (isHoliday || isPreDismissed) && !isGridLayout) View.VISIBLE else View.GONE
        mAlarmHolidayOrPreDismissTextView.visibility = if (isHoliday || isPreDismissed) View.VISIBLE else View.GONE
    }
}
