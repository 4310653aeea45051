/*
 * Builds a switch row for gradually increasing volume and passes each checked change to one
 * registered listener. The constructor only logs. init inflates the row into this view and looks
 * up the switch, so toggleCheck does nothing until init has run. Tapping the row clicks the
 * switch, and while TalkBack is on the switch itself is made unclickable so the row handles the
 * touch.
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

class GraduallyIncreaseVolumeBar(context: Context?, attrs: AttributeSet?) : LinearLayout(
    context, attrs
) {
    private var givLayout: View? = null
    private var mGivBtn: Switch? = null
    var mContext: Context? = context
    private var mIncreaseVolumeSwitchListener: IncreaseVolumeSwitchListener? = null

    init {
        Log.secD(
            TAG, "IncreaseVolumeBar"
        )
    }

    fun init(isGivOn: Boolean) {
        AlarmLogger.logBoolean("init : ", TAG, isGivOn)
        mContext?.let {
            val inflater: LayoutInflater = it.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater
            inflater.inflate(R.layout.alarm_sound_increase_volume_bar, this, true)
            givLayout = findViewById(R.id.gradually_increase_volume_layout)
            mGivBtn = findViewById(R.id.gradually_increase_volume_switch)
            setAccessibilityEnable(StateUtils.isTalkBackEnabled(it))
            ClockUtilsBase.setAccessibilityFontSize(
                it, findViewById<TextView>(R.id.gradually_increase_volume_title)
            )
            if (givLayout != null) {
                givLayout!!.setOnClickListener {
                    // A disabled switch ignores row taps, and the TalkBack check is repeated on
                    // each tap so clickability follows the current setting.
                    if (mGivBtn!!.isEnabled) {
                        mGivBtn?.performClick()
                    }
                    setAccessibilityEnable(StateUtils.isTalkBackEnabled(context))
                }
            }
            if (mGivBtn != null) {
                mGivBtn!!.setOnCheckedChangeListener({ _, isChecked ->
                    AlarmLogger.logBoolean("onCheckedChanged isChecked : ", TAG, isChecked)
                    if (mIncreaseVolumeSwitchListener != null) {
                        mIncreaseVolumeSwitchListener!!.onChanged(isChecked)
                    }
                })
               mGivBtn!!.semSetHoverPopupType(0)

                // This runs after the listener is attached, so if it changes the state, any
                // listener already registered gets onChanged.
                mGivBtn!!.setChecked(isGivOn)
            }
        }
    }

    fun toggleCheck(isChecked: Boolean) {
        // Sets rather than flips the state, and a change fires the same listener path as a user
        // tap.
        mGivBtn?.setChecked(isChecked)
    }

    fun clearResource() {
        // After this, init skips all of its work because the context is null, while the views and
        // listeners stay in place.
        mContext = null
    }

    private fun setAccessibilityEnable(isEnable: Boolean) {
        mGivBtn?.isClickable = !isEnable
    }

    fun setIncreaseVolumeSwitchListener(listener: IncreaseVolumeSwitchListener?) {
        // Only one listener is kept, so a new one replaces the old and null stops notifications.
        mIncreaseVolumeSwitchListener = listener
    }

    interface IncreaseVolumeSwitchListener {
        fun onChanged(isChecked: Boolean)
    }

    companion object {
        private const val TAG = "GraduallyIncreaseVolumeBar"
    }
}
