/*
 * Click listener of a row in a group of checkable choices. value is the row's own value; kind tells
 * which screen owns the rows and so what picking one changes there. Kind 2 also answers the
 * change-schedule dialog of a wake-up repeat day.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import android.view.View
import android.widget.Checkable
import com.sec.android.app.clockpackage.alarm.callback.ChangeScheduleInterface
import com.sec.android.app.clockpackage.alarm.repo.UpcomingAlarmPreferenceManager
import com.sec.android.app.clockpackage.alarm.ui.activity.UpcomingAlarmNotificationActivity

class RepeatButtonClickListener(private val value: Int, private val kind: Int, private val owner: Any) :
    View.OnClickListener, ChangeScheduleInterface {
    override fun onChangeSchedule() = (owner as WakeUpRepeatButton).onChangeScheduleAnswer(value, true)

    override fun onCancelSchedule() = (owner as WakeUpRepeatButton).onChangeScheduleAnswer(value, false)

    override fun onClick(v: View?) {
        when (kind) {
            // A day toggle of the wake-up alarm's repeat row.
            1 -> (owner as WakeUpRepeatButton).onRepeatButtonClick(value)
            // Lead time of the upcoming-alarm notice: one row checked, the index stored.
            4 -> (owner as UpcomingAlarmNotificationActivity).run {
                notiDuration = value
                durationViewIndexMap.forEach { (row, index) -> (row as Checkable).isChecked = index == value }
                UpcomingAlarmPreferenceManager.setUpcomingAlarmNotiDurationIndex(this, value)
            }
        }
    }
}
