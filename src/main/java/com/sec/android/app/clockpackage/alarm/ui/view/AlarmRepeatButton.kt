package com.sec.android.app.clockpackage.alarm.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.ToggleButton
import com.sec.android.app.clockpackage.alarm.databinding.AlarmRepeatButtonBinding
import com.sec.android.app.clockpackage.alarm.model.Alarm

/**
 * The seven day toggles of the alarm edit screen (repeat_0 Sunday ... repeat_6 Saturday).
 * getCheckDay packs the checked days as Alarm.REPEAT_DAYS digits (Sunday 0x1000000 ... Saturday
 * 0x1); 0 means no repeat day. A tap tells the listener the new value.
 */
open class AlarmRepeatButton(context: Context, attrs: AttributeSet?, defStyle: Int) :
    LinearLayout(context, attrs, defStyle) {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    interface AlarmRepeatListener {
        fun setAlarmRepeatClick(alarmRepeat: Int)
        fun setRepeatFocus()
    }

    /** True while a finger drags across the toggles; the edit screen then routes its touches here. */
    @JvmField var mIsDragging = false
    @JvmField var mRepeatBtn: Array<ToggleButton?>? = null
    private var mBinding: AlarmRepeatButtonBinding? = null
    private var mListener: AlarmRepeatListener? = null

    /** Inflates the toggles once and wires their taps. */
    fun initRepeatButton() {
        if (mBinding != null) return
        val binding = AlarmRepeatButtonBinding.inflate(LayoutInflater.from(context), this, true)
        mBinding = binding
        mRepeatBtn = arrayOf(binding.repeat0, binding.repeat1, binding.repeat2, binding.repeat3,
            binding.repeat4, binding.repeat5, binding.repeat6)
        initRepeatButtonListeners()
    }

    open fun initRepeatButtonListeners() {
        mRepeatBtn?.forEach { button ->
            button?.setOnClickListener {
                mListener?.setAlarmRepeatClick(getCheckDay())
            }
        }
    }

    fun setOnAlarmRepeatClickListener(listener: AlarmRepeatListener?) {
        mListener = listener
    }

    open fun getCheckDay(): Int {
        var checkDay = 0
        mRepeatBtn?.forEachIndexed { day, button ->
            if (button?.isChecked == true) checkDay = checkDay or Alarm.REPEAT_DAYS[day]
        }
        return checkDay
    }

    /** Checks exactly the days whose digit is set in checkDay. */
    fun setCheckDay(checkDay: Int) {
        mRepeatBtn?.forEachIndexed { day, button ->
            button?.isChecked = checkDay and Alarm.REPEAT_DAYS[day] != 0
        }
    }

    fun setDayChecked(day: Int, checked: Boolean) {
        mRepeatBtn?.getOrNull(day)?.isChecked = checked
    }

    fun removeInstance(removeViews: Boolean) {
        mListener = null
        if (removeViews) {
            removeAllViews()
            mRepeatBtn = null
            mBinding = null
        }
    }
}
