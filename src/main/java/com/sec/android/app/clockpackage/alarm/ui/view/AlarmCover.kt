/*
 * The alarm's face on a closed flip cover's window. While the cover is shut the ringing screen
 * hands its weather-icon requests (the Bixby briefing's weather) to the cover's controller, and
 * AlarmAlertActivityHelper.setUpAlarmCover gives it the ringing alarm and shows it as a dialog.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.ui.activity.AlarmAlertSubScreenB2Activity
import com.sec.android.app.clockpackage.alarm.utils.AlarmAlertUtils

class AlarmCover(private val coverView: View) {
    val weatherIconController = WeatherIconController(coverView.findViewById(R.id.alarm_weather_icon))
    private var mItem: AlarmItem? = null
    private var mDialog: Dialog? = null

    /** The ringing alarm the cover's face stands for. */
    fun setAlarmValues(item: AlarmItem) {
        mItem = item
    }

    /** Shows the cover's face over [activity] (the type and the snooze variant keep this one face). */
    fun displayDialog(activity: Activity, type: Int, isSnooze: Boolean) {
        if (mItem == null || mDialog?.isShowing == true) return
        (coverView.parent as? ViewGroup)?.removeView(coverView)
        mDialog = Dialog(activity).apply {
            setContentView(coverView)
            show()
        }
    }

    /** Shows the briefing's weather icon in its view; a condition without an icon leaves it as it is. */
    class WeatherIconController(private val icon: ImageView?) {
        fun update() {
            val iconRes = AlarmAlertSubScreenB2Activity.getWeatherIcon(AlarmAlertUtils.sBixbyBriefWeatherConditionCode)
            if (icon == null || iconRes == 115) return
            icon.setImageResource(iconRes)
            icon.visibility = View.VISIBLE
        }
    }
}
