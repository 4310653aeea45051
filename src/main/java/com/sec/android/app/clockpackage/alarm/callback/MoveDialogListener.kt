/*
 * Both callbacks take an isCopyAlarm flag that defaults to false; doneButtonClick passes an id,
 * addButtonClick a possibly null group name.
 */
package com.sec.android.app.clockpackage.alarm.callback

interface MoveDialogListener {
    fun doneButtonClick(id: Int, isCopyAlarm: Boolean = false)
    fun addButtonClick(groupName: String?, isCopyAlarm : Boolean = false)
}
