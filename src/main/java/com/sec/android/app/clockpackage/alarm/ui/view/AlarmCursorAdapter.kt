/*
 * Maps each row of the alarm list to a view type, creates the matching holder and binds it from
 * the alarm at that position. getItemViewType decides the type from the alarm's type,
 * onCreateViewHolder builds the holder for that type, and onBindViewHolder picks its branch by the
 * holder's class. Delete mode (mMode) and the listener's selected-id map are read again on every
 * bind, so a change to either shows only after the rows are rebound. The group container's adapter
 * is kept in horizontalAdapter when that row is bound.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.databinding.AlarmListItemBinding
import com.sec.android.app.clockpackage.alarm.databinding.BedtimeViewBinding
import com.sec.android.app.clockpackage.alarm.databinding.DummyFooterViewBinding
import com.sec.android.app.clockpackage.alarm.databinding.DummyViewBinding
import com.sec.android.app.clockpackage.alarm.databinding.GroupContainerBinding
import com.sec.android.app.clockpackage.alarm.databinding.RingTipBinding
import com.sec.android.app.clockpackage.alarm.model.Alarm
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo

import java.util.Calendar

/**
 * The alarm list's adapter: one row kind per view type (alarm card, bedtime card, group
 * container, ring tip, dummy rows), bound from the rows that AlarmCursorRecyclerViewAdapter keeps.
 * An alarm card's switch turns its alarm on or off in the store.
 */
class AlarmCursorAdapter(
    context: Context,
    isFromBixbyRoutine: Boolean,
    isFromLoadAlarm: Boolean,
    isGroupAlarmListView: Boolean,
    dragChangeCallback: (Int) -> Unit
) : AlarmCursorAdapterBase(context, isFromBixbyRoutine, isFromLoadAlarm, isGroupAlarmListView, dragChangeCallback) {
    /**
     * Its mAlarmTurnOnOffListener is passed to the store when a card's switch flips; while this is
     * null, the store gets a null listener.
     */
    var mListView: AlarmListView? = null

    /** The group cards' adapter, once the group container row is bound. */
    var horizontalAdapter: GroupItemHorizontalAdapter? = null

    /**
     * A ringing bedtime alarm and the bedtime tip both map to TYPE_BEDTIME, so they share
     * BedTimeViewHolder, and onBindViewHolder tells them apart again by alarm type. A position
     * with no alarm gets TYPE_DUMMY.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getAlarmItem(position) ?: return TYPE_DUMMY
        return when (item.getAlarmType()) {
            Alarm.ALARMTYPE.RINGING_ALARM -> if (item.isBedTimeAlarm()) TYPE_BEDTIME else TYPE_ALARM
            Alarm.ALARMTYPE.GROUP_CONTAINER -> TYPE_GROUP_CONTAINER
            Alarm.ALARMTYPE.BEDTIME_TIP -> TYPE_BEDTIME
            Alarm.ALARMTYPE.RING_TIP -> TYPE_RING_TIP
            Alarm.ALARMTYPE.DUMMY_FOOTER_VIEW -> TYPE_DUMMY_FOOTER
            else -> TYPE_DUMMY
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            // Any view type not matched in this when, including TYPE_DUMMY, falls to the else
            // branch and gets a DummyViewHolder.
            TYPE_ALARM -> AlarmItemViewHolder(
                mContext, launchMode, mIsFromBixbyRoutine,
                AlarmListItemBinding.bind(inflater.inflate(R.layout.alarm_list_item_card, parent, false))
            )
            TYPE_BEDTIME -> BedTimeViewHolder(mContext, launchMode, mIsFromBixbyRoutine, BedtimeViewBinding.inflate(inflater, parent, false))
            // The delete-mode flag is fixed here when the holder is created; setData passes the
            // current flag again on each bind.
            TYPE_GROUP_CONTAINER -> GroupContainerViewHolder(
                mContext, GroupContainerBinding.inflate(inflater, parent, false), launchMode, mMode == MODE_DELETE, mAlarmListViewListener
            )
            TYPE_RING_TIP -> RingTipViewHolder(RingTipBinding.inflate(inflater, parent, false), mContext)
            TYPE_DUMMY_FOOTER -> DummyFooterViewHolder(DummyFooterViewBinding.inflate(inflater, parent, false))
            else -> DummyViewHolder(DummyViewBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * The branches run in this order: group container, then bedtime, then alarm card. Ring-tip and
     * dummy holders get nothing bound here, and a position with no alarm returns before any holder
     * is touched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getAlarmItem(position) ?: return
        if (holder is GroupContainerViewHolder) {
            holder.setData(shouldShowGroupReorderIcon(), getGroupAlarmItems(), mMode == MODE_DELETE)
            // Points to the adapter of the most recently bound container row.
            horizontalAdapter = holder.horizontalAdapter
            return
        }
        if (holder is BedTimeViewHolder) {
            // Bed time in the evening views, wake-up time in the morning views; the tip row gets its
            // tip on top, a bedtime alarm its switch.
            val is24Hour = DateFormat.is24HourFormat(mContext)
            // HHMM is split by 100; for example 2230 gives hour 22 and minute 30, shown as "22:30"
            // in 24-hour format, or "10:30" plus the AM/PM text in 12-hour format. Only the hour
            // and minute fields are set.
            listOf(
                Triple(item.mBedtimeAlarmTime, holder.mTimeViewEvening, holder.mAmPmTimeViewEvening),
                Triple(item.mAlarmTime, holder.mTimeViewMorning, holder.mAmPmTimeViewMorning)
            ).forEach { (hhmm, timeView, amPmView) ->
                val time = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, hhmm / 100)
                    set(Calendar.MINUTE, hhmm % 100)
                }
                timeView.text = DateFormat.format(if (is24Hour) "H:mm" else "h:mm", time)
                amPmView.text = if (is24Hour) "" else DateFormat.format("a", time)
            }
            // mActivate == 0 is passed as the "off" flag, so an inactive alarm is drawn in its off
            // colours.
            holder.setAlarmItemColor(mContext, item.mActivate == 0, mIsSupportHolidayAlarm)
            holder.mAlarmAlertDayView.setRepeatAlertDayTextViewInAlarmItem(
                mContext, item.mActivate == 0, item.mRepeatType, item, mIsSupportHolidayAlarm, mIsFromBixbyRoutine
            )
            // The tip row returns here, before delete mode, the checkbox and the switch are set.
            if (item.getAlarmType() == Alarm.ALARMTYPE.BEDTIME_TIP) {
                mAlarmCursorAdapterHelper.setBedTimeTipViewHelper(holder, mContext)
                return
            }
            mAlarmCursorAdapterHelper.setBedTimeViewHolderVisibility(holder, View.GONE, View.GONE, View.GONE, View.GONE)
            holder.mBedTimeAlarmSwitch.visibility = View.VISIBLE
            holder.mIsDeleteMode = mMode == MODE_DELETE
            // The checked state is read from the listener's selected-id map by mId; a missing
            // listener, map or entry counts as unchecked.
            holder.setAlarmDeleteModeCheckedState(mContext, mAlarmListViewListener?.getDeleteSelectedAlarmId()?.get(item.mId) == true)
            setBedTimeAlarmOnOff(item.mActivate, holder, item, position, false)
            return
        }
        if (holder !is AlarmItemViewHolder) {
            return
        }
        val isActive = item.mActivate != 0
        val time = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, item.mAlarmTime / 100)
            set(Calendar.MINUTE, item.mAlarmTime % 100)
        }
        val is24Hour = DateFormat.is24HourFormat(mContext)
        holder.mTimeView.text = DateFormat.format(if (is24Hour) "H:mm" else "h:mm", time)
        holder.mAmPmView.text = if (is24Hour) "" else DateFormat.format("a", time)
        // The time and the AM/PM text take the on colour or the off colour together.
        val color = mContext.getColor(if (isActive) R.color.alarm_list_time_color_on else R.color.alarm_list_time_color_off)
        holder.mTimeView.setTextColor(color)
        holder.mAmPmView.setTextColor(color)
        holder.mAlarmAlertDayView.setRepeatAlertDayTextViewInAlarmItem(
            mContext, !isActive, item.mRepeatType, item, mIsSupportHolidayAlarm, mIsFromBixbyRoutine
        )
        holder.mAlarmNameView.text = item.mAlarmName.orEmpty()
        // The name line is hidden when the name is null or empty.
        holder.mAlarmNameView.visibility = if (item.mAlarmName.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.mIsDeleteMode = mMode == MODE_DELETE
        holder.setAlarmDeleteModeCheckedState(mContext, mAlarmListViewListener?.getDeleteSelectedAlarmId()?.get(item.mId) == true)
        // The old listener is removed before isChecked is set, so that a recycled holder's
        // listener, tied to another alarm, is not fired by this change. The new listener is
        // attached after the state is set.
        holder.mAlarmOnOffSwitch.setOnCheckedChangeListener(null)
        holder.mAlarmOnOffSwitch.isChecked = isActive
        holder.mAlarmOnOffSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked == (item.mActivate != 0)) return@setOnCheckedChangeListener
            // Writes only this alarm's id. updateButtonActive on the next line then brings the
            // adapter's row up to date.
            AlarmMainDbRepo.setAlarmActive(mContext, arrayOf(item.mId), isChecked, 0, mListView?.mAlarmTurnOnOffListener, 1, false)
            updateButtonActive(item, isChecked, position)
        }
    }

    companion object {
        /**
         * These are the values getItemViewType returns and onCreateViewHolder matches.
         */
        const val TYPE_ALARM = 0
        const val TYPE_BEDTIME = 1
        const val TYPE_GROUP_CONTAINER = 2
        const val TYPE_RING_TIP = 3
        const val TYPE_DUMMY = 4
        const val TYPE_DUMMY_FOOTER = 6
    }
}
