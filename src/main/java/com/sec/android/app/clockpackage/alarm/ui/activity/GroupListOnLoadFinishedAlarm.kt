/*
 * Function object that forwards a loaded AlarmItem list to the activity's onLoadFinishedAlarm.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import com.sec.android.app.clockpackage.alarm.model.AlarmItem

internal class GroupListOnLoadFinishedAlarm(private val receiver: GroupListActivity) :
    Function1<List<AlarmItem>, Unit> {
    override fun invoke(list: List<AlarmItem>) {
        receiver.onLoadFinishedAlarm(list)
    }

}
