/*
 * When an on/off change finishes, this callback refreshes the list view, first passing the
 * selected count to the on/off update and then redrawing the whole list.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

import com.sec.android.app.clockpackage.alarm.callback.AlarmTurnOnOffListener

internal class AlarmListViewTurnOnOffListener(
    private val alarmListView: AlarmListViewBase
) : AlarmTurnOnOffListener {

    override fun onCompleted(selectedAlarmCount: Int) {
        alarmListView.updateViewOnAlarmOnOff(false, selectedAlarmCount, 0)
        alarmListView.updateAllAlarmListView()
    }
}
