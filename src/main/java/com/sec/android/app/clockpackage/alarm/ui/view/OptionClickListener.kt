/*
 * Click listener of the two volume options of the alarm volume screen. option 1 is one volume for all
 * alarms, 0 a volume of each alarm's own.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.view.View
import android.widget.CheckedTextView
import com.sec.android.app.clockpackage.alarm.ui.activity.AlarmVolumeActivity
import com.sec.android.app.clockpackage.common.util.CommonUtil

class OptionClickListener(
    private val row: CheckedTextView,
    private val activity: AlarmVolumeActivity,
    private val option: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val binding = activity.volumeForAlarmsLayoutBinding
        val other = if (row === binding.individualVolume) binding.sameVolumeTextView else binding.individualVolume
        activity.uncheckVolumeOptions()
        row.isChecked = true
        activity.setStateDescriptions(row, other)
        val same = option == 1
        if (activity.sameVolumeForAlarms == same) return
        activity.sameVolumeForAlarms = same
        CommonUtil.setSameVolumeForAllAlarms(activity, same)
        CommonUtil.notifyTrigger(activity, "clock.trigger.notify.radio.alarmVolumeMode")
        activity.volumeBarComponent?.setSameVolumeMode(same, true)
    }
}
