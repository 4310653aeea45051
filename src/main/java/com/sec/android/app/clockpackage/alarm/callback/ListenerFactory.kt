/*
 * Click listener the alarm screens hand to their views. One class serves several screens; kind tells
 * which screen owns it and so what a click does there.
 */
package com.sec.android.app.clockpackage.alarm.callback

import android.view.View
import com.sec.android.app.clockpackage.alarm.ui.activity.AlarmVolumeActivity

class ListenerFactory(private val owner: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // The volume bar's speaker icon plays the alarm tone at the bar's level.
            15 -> AlarmVolumeActivity.startPlayer2(owner as AlarmVolumeActivity)
        }
    }
}
