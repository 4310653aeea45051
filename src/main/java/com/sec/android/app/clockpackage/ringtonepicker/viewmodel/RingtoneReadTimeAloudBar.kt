/*
 * Builds a switch row for reading the time aloud with the same flow as the volume bar: the
 * constructor only logs, init inflates and wires everything, and each checked change goes to the
 * one registered listener. The init argument named isVibOn sets the switch's starting state. A tap
 * on the row with id timer_vibration_layout clicks the switch when it is enabled.
 */
package com.sec.android.app.clockpackage.ringtonepicker.viewmodel

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.samsung.android.sem.semSetHoverPopupType
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.common.util.ClockUtilsBase
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.ringtonepicker.R

class RingtoneReadTimeAloudBar(context: Context?, attrs: AttributeSet?) : LinearLayout(
    context, attrs
) {
    var mContext: Context? = context
    private var mReadTimeAloudSwitchListener: ReadTimeAloudSwitchListener? = null
    private var mTtsBtn: Switch? = null

    init {
        Log.secD(
            TAG, "RingtoneVibrationBar"
        )
    }

    fun init(isVibOn: Boolean) {
        AlarmLogger.logBoolean("init : ", TAG, isVibOn)
        mContext?.let {
            val inflater: LayoutInflater = it.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater
            inflater.inflate(R.layout.read_time_aloud_bar, this, true)
            val vibrationLayout = findViewById<View>(R.id.timer_vibration_layout)
            mTtsBtn = findViewById(R.id.read_time_aloud_switch)
            // With TalkBack on, the switch is made unclickable so the whole row takes the touch.
            setAccessibilityEnable(StateUtils.isTalkBackEnabled(it))
            ClockUtilsBase.setAccessibilityFontSize(
                it, findViewById<View>(R.id.read_time_aloud_subject) as TextView
            )
            vibrationLayout.setOnClickListener {
                if (mTtsBtn!!.isEnabled) {
                    mTtsBtn?.performClick()
                }
                // This is recomputed on each tap so a TalkBack change made since init takes
                // effect.
                setAccessibilityEnable(StateUtils.isTalkBackEnabled(context))
            }
            if (mTtsBtn != null) {
                mTtsBtn!!.setOnCheckedChangeListener({ _, isChecked ->
                    Log.secD(
                        TAG, "onCheckedChanged isChecked : $isChecked"
                    )
                    if (mReadTimeAloudSwitchListener != null) {
                        mReadTimeAloudSwitchListener!!.onChanged(isChecked)
                    }
                })
                mTtsBtn!!.semSetHoverPopupType(0)
                // Set last, after the listener is attached, so a state change here reaches any
                // listener registered before init.
                mTtsBtn!!.setChecked(isVibOn)
            }
        }
    }

    fun toggleCheck(isCheacked: Boolean) {
        // Does nothing before init, and otherwise a real state change is reported to the listener.
        mTtsBtn?.setChecked(isCheacked)
    }

    fun clearResource() {
        // Only the context is dropped, which turns any later init into a no-op.
        mContext = null
    }

    private fun setAccessibilityEnable(isEnable: Boolean) {
        mTtsBtn?.isClickable = !isEnable
    }

    fun setReadTimeAloudSwitchListener(listener: ReadTimeAloudSwitchListener?) {
        // Replaces any earlier listener, and passing null silences changes.
        mReadTimeAloudSwitchListener = listener
    }

    interface ReadTimeAloudSwitchListener {
        fun onChanged(isChecked: Boolean)
    }

    companion object {
        private const val TAG = "RingtoneVibrationBar"
    }
}
