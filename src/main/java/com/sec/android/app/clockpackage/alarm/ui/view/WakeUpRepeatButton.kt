/*
 * Weekday toggle row for the wake-up alarm, built on AlarmRepeatButton, that keeps a bit mask of
 * blocked days alongside the base class's check-day mask. setCheckDay and setSelectRepeatBtnSet
 * keep selectedButtons in step with the check mask, and when exactly one button is selected, that
 * button is made unclickable. Selecting a blocked day records it in changedAlarmDays and switches
 * it to the normal background. changedAlarmDays, the pending position and the locked button's
 * index survive configuration changes through SavedState. onInterceptTouchEvent lets touches reach
 * the buttons, and onTouchEvent consumes whatever the buttons leave.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ToggleButton
import com.sec.android.app.clockpackage.alarm.model.Alarm
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.R

class WakeUpRepeatButton : AlarmRepeatButton {
    /**
     * Bit mask of blocked days, written only by setBlockDays and tested against
     * DAY_BIT_VALUES[toDayIndex(i)].
     */
    private var blockDays = 0

    /**
     * Returns whether (selectable) repeat day is set disable or not.
     *
     * @return true if (selectable) repeat day is set disable or not, otherwise false
     */
    var mIsRepeatDayDisable: Boolean = false
    val selectedButtons: HashSet<ToggleButton> = HashSet<ToggleButton>(7)
    var selectedButton: ToggleButton? = null
        private set
    /**
     * Not read anywhere in this class.
     */
    private val lock = Object()
    /**
     * -1 means no pending position; it is saved and restored through SavedState.
     */
    private var pendingPosition = -1
    /**
     * Holds toDayIndex values of blocked days the user has selected, with no duplicates, as
     * selectDay enforces.
     */
    val changedAlarmDays = ArrayList<Int>()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    private val blockAndNonBlockDay: IntArray
        /**
         * Bit masks of the non-blocked days (index 0) and the blocked days (index 1)
         */
        get() {
            val bitValues = Alarm.REPEAT_DAYS
            ClockLog.log(TAG, "getBlockAndNonBlockDay()")

            // Index 0 collects the bits of non-blocked days and index 1 the bits of blocked days,
            // so each weekday's bit lands in exactly one of the two.
            val intArray = intArrayOf(DEFAULT_STATE, DEFAULT_STATE)

            var checkDay = DEFAULT_STATE
            var blockDays = DEFAULT_STATE
            for (i in 0..<WEEK_COUNT) {
                val day = toDayIndex(i)
                if (!isBlockedDay(i)) {
                    checkDay = checkDay or bitValues[day]
                } else {
                    blockDays = blockDays or bitValues[day]
                }
            }
            intArray[0] = checkDay
            intArray[1] = blockDays
            return intArray
        }

    private fun setSelectRepeatBtnSet(checkDay: Int) {
        val bitValues = Alarm.REPEAT_DAYS
        val btnSet = selectedButtons

        for (i in 0..<WEEK_COUNT) {
            val day = toDayIndex(i)
            // A day counts as selected only when all of its bits are present in checkDay.
            if ((checkDay and bitValues[day]) == bitValues[day]) {
                btnSet.add(mRepeatBtn!![i]!!)
            } else {
                btnSet.remove(mRepeatBtn!![i])
            }
        }
        // With one selection left, any earlier locked button is unlocked and the remaining one is
        // locked. For example, a mask with just one matching day leaves that button unclickable.
        if (btnSet.size == 1) {
            if (selectedButton != null) {
                selectedButton!!.isClickable = true
            }
            selectedButton = btnSet.iterator().next()
            selectedButton!!.isClickable = false
        }
    }

    override fun enableFromBedtime() {
        setFromBedtime(true)
        super.enableFromBedtime()
    }

    override fun getCheckDay(): Int {
        return super.getCheckDay()
    }

    /**
     * Listeners are indexed by row position i, not by toDayIndex.
     */
    override fun initRepeatButtonListeners() {
        for (i in 0..<WEEK_COUNT) {
            val v = mRepeatBtn!![i]
            v?.setOnClickListener(RepeatButtonClickListener(i, 1, this))
        }
    }

    /**
     * Sets (selectable) repeat days to default (original) value.
     */
    fun resetRepeatDays() {
        // blockDays is reapplied unchanged so that every button's background is redrawn to match
        // it.
        val blockAndDays = blockAndNonBlockDay
        setCheckDay(blockAndDays[0])
        setBlockDays(blockAndDays[1])

        for (i in 0..<WEEK_COUNT) {
            setDayChecked(i, true)
            if (mRepeatBtn!![i] != null) {
                mRepeatBtn!![i]!!.isClickable = true
            }
            if (mRepeatBtn!![i] != null) {
                mRepeatBtn!![i]!!.alpha = 1f
            }
            this.mIsRepeatDayDisable = false
        }
    }

    /**
     * Returns status whether it is block day or not
     *
     * @param day index of weekday
     * @return true if it is block day, otherwise false
     */
    fun isBlockedDay(day: Int): Boolean {
        val bitMaskForDay = Alarm.REPEAT_DAYS[toDayIndex(day)]
        return (blockDays and bitMaskForDay) > 0
    }

    /**
     * Changes button style when a button is selected
     *
     * @param day index of weekday
     */
    fun selectDay(day: Int) {
        // Another day is being added, so the previously locked single selection becomes clickable
        // again.
        if (selectedButton != null) {
            selectedButton!!.isClickable = true
        }
        selectedButtons.add(mRepeatBtn!![day]!!)
        // Only the first selection of a blocked day records it and swaps its blocked background
        // for the normal one.
        if (isBlockedDay(day)) {
            val dayOfWeek = toDayIndex(day)
            if (!changedAlarmDays.contains(dayOfWeek)) {
                changedAlarmDays.add(toDayIndex(day))
                if (mRepeatBtn!![day] != null) {
                    mRepeatBtn!![day]!!.setBackgroundResource(R.drawable.repeat_button_background)
                }
            }
        }
        if (mRepeatAnimatingView!![day] != null) {
            mRepeatAnimatingView!![day]?.visibility = VISIBLE
        }
        setDayChecked(day, true)
        onRepeatDayChanged()
    }

    /**
     * A tap on the day at a position (its toggle already flipped): a blocked day asks first whether
     * to move it to this alarm; a day unchecked leaves the selection.
     */
    fun onRepeatButtonClick(day: Int) {
        val button = mRepeatBtn!![day] ?: return
        if (button.isChecked && isBlockedDay(day) && !changedAlarmDays.contains(toDayIndex(day))) {
            button.isChecked = false
            pendingPosition = day
            AlarmChangeScheduleDialog(mContext, RepeatButtonClickListener(day, 2, this))
        } else if (button.isChecked) {
            selectDay(day)
        } else {
            selectedButtons.remove(button)
            setCheckDay(checkDay)
            onRepeatDayChanged()
        }
    }

    /** The answer of the change-schedule dialog for the pending day. */
    fun onChangeScheduleAnswer(day: Int, change: Boolean) {
        pendingPosition = -1
        if (change) selectDay(day)
    }

    /** Working days take over the schedule: no day stays checked and none can be picked. */
    fun disableCheckDayForWorkingDay() {
        clearRepeatDays()
        mRepeatBtn?.forEach { button ->
            button?.isClickable = false
            button?.alpha = 0.4f
        }
        mIsRepeatDayDisable = true
    }

    /**
     * Selects every day that is not blocked.
     */
    fun selectNonBlockedDays() {
        // XOR with blockDays removes the blocked bits from the mask. The loop stops at the first
        // position with no animating view.
        setCheckDay(0x1111111 xor blockDays)
        for (i in 0..<WEEK_COUNT) {
            if (!isBlockedDay(i)) {
                if (mRepeatAnimatingView!![i] == null) break
                if (mRepeatAnimatingView!![i] != null) {
                    mRepeatAnimatingView!![i]?.selectionRatio = mEndValue
                }
                mRepeatAnimatingView!![i]?.visibility = VISIBLE
                mRepeatAnimatingView!![i]?.invalidate()
                selectedButtons.add(mRepeatBtn!![i]!!)
            }
        }
    }

    /**
     * Clear all repeat days array when repeat days are set
     */
    fun clearRepeatDays() {
        ClockLog.log(TAG, "setCheckDayForWorkingDay()")
        setCheckDay(DEFAULT_STATE)

        for (i in 0..<WEEK_COUNT) {
            setDayChecked(toDayIndex(i), false)
        }
        // Releases the lock left by a single selection so the button can be toggled again.
        if (selectedButton != null) {
            selectedButton!!.isClickable = true
        }
    }

    /**
     * Never intercepts, so the toggle buttons keep getting their own touches.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return false
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        // pendingPosition is set before the base state is restored.
        pendingPosition = state.position
        super.onRestoreInstanceState(state.superState)
        changedAlarmDays.clear()
        changedAlarmDays.addAll(state.changedDays)
        // Only days that are both changed and still blocked get the normal background and the
        // fully selected indicator again.
        for (i in 0..<WEEK_COUNT) {
            if (changedAlarmDays.contains(toDayIndex(i)) && isBlockedDay(i)) {
                if (mRepeatBtn!![i] != null) {
                    mRepeatBtn!![i]?.setBackgroundResource(R.drawable.repeat_button_background)
                }
                if (mRepeatAnimatingView!![i] != null) {
                    mRepeatAnimatingView!![i]?.visibility = VISIBLE
                }
                if (mRepeatAnimatingView!![i] != null) {
                    mRepeatAnimatingView!![i]?.selectionRatio = mEndValue
                }
                mRepeatAnimatingView!![i]?.invalidate()
                mRepeatBtn!![i]?.let { selectedButtons.add(it) }
            }
        }
        // The saved button tag is used as an index into mRepeatBtn, so each button's tag must
        // equal its position.
        if (state.selectedIndex != -1) {
            selectedButton = mRepeatBtn!![state.selectedIndex]
            if (selectedButton != null) {
                selectedButton!!.isClickable = false
            }
        }
        // A saved position other than -1 is passed to a new DayPickerDialog together with this
        // view.
        if (pendingPosition != -1) {
            pendingPosition = state.position
            AlarmChangeScheduleDialog(mContext, RepeatButtonClickListener(pendingPosition, 2, this))
        }
    }

    override fun onSaveInstanceState(): Parcelable {
        val ss = SavedState(super.onSaveInstanceState())
        ss.position = -1
        ss.changedDays = ArrayList()
        ss.selectedIndex = -1

        ss.position = pendingPosition
        ss.changedDays = changedAlarmDays
        // A missing tag or a non-Int tag is saved as -1, meaning no locked button.
        ss.selectedIndex = (selectedButton?.getTag() as? Int) ?: -1
        return ss
    }

    /**
     * Consumes every touch the buttons don't take, so none reaches the parent.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return true
    }

    /**
     * Restores the default check and block days and checks every non-blocked day again.
     */
    fun unselectWorkingDays() {
        ClockLog.log(TAG, "setDaysForUnSelectWorkingDay()")
        // Restores the default masks, then checks each non-blocked day and shows its animating
        // view.
        val blockAndDays = blockAndNonBlockDay
        setCheckDay(blockAndDays[0])
        setBlockDays(blockAndDays[1])
        for (day in 0..<WEEK_COUNT) {
            if (!isBlockedDay(day)) {
                setDayChecked(day, true)
                if (mRepeatAnimatingView!![day] != null) {
                    mRepeatAnimatingView!![day]?.visibility = VISIBLE
                }
            }
        }
    }

    /**
     * Stores the blocked days and updates the background of each repeat button.
     *
     * @param recurrence bit mask of the blocked days
     */
    fun setBlockDays(recurrence: Int) {
        blockDays = recurrence
        val bitValues = Alarm.REPEAT_DAYS
        for (i in 0..<WEEK_COUNT) {
            val index = toDayIndex(i)
            // Blocked buttons get block_repeat_day_bg and all others repeat_button_background, so
            // calling this again with the same mask only refreshes backgrounds.
            if ((recurrence and bitValues[index]) == bitValues[index]) {
                if (mRepeatBtn!![i] != null) {
                    mRepeatBtn!![i]?.setBackgroundResource(R.drawable.block_repeat_day_bg)
                }
            } else {
                if (mRepeatBtn!![i] != null) {
                    mRepeatBtn!![i]?.setBackgroundResource(R.drawable.repeat_button_background)
                }
            }
        }
    }

    /**
     * Every change to the check mask also refreshes selectedButtons and the single-button lock.
     */
    override fun setCheckDay(checkDay: Int) {
        super.setCheckDay(checkDay)
        setSelectRepeatBtnSet(checkDay)
    }

    /**
     * Holds pendingPosition, changedAlarmDays and the locked button's tag; -1 in position or
     * selectedIndex means none.
     */
    class SavedState : View.BaseSavedState {
        var position: Int = 0
        var changedDays: ArrayList<Int> = ArrayList()
        var selectedIndex: Int = 0

        constructor(source: Parcelable?) : super(source)

        // Reads the fields in the order writeToParcel writes them.
        private constructor(source: Parcel) : super(source) {
            position = source.readInt()
            source.readList(changedDays, Int::class.java.classLoader)
            selectedIndex = source.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(position)
            out.writeList(changedDays)
            out.writeInt(selectedIndex)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState = SavedState(source)

                override fun newArray(size: Int): Array<SavedState?> = arrayOfNulls(size)
            }
        }
    }

    companion object {
        /**
         * An empty mask: no day is checked or blocked.
         */
        const val DEFAULT_STATE = 0
        private const val WEEK_COUNT = 7
    }
}
