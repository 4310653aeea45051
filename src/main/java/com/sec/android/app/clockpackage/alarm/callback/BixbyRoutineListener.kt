/*
 * Five callbacks with no return value; only updateSelectionMenu carries data, the count of checked
 * items.
 */
package com.sec.android.app.clockpackage.alarm.callback

interface BixbyRoutineListener {
    fun updateActivity()
    fun setUpAlarmListView()
    fun onDoneButtonClicked()
    fun finishActivity()
    fun updateSelectionMenu(checkedCount: Int)
}
