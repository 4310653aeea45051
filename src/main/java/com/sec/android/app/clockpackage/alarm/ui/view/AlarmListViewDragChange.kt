/*
 * Exposes a list view's updateViewOnDragChange as a plain Int-to-Unit function.
 */
package com.sec.android.app.clockpackage.alarm.ui.view

internal class AlarmListViewDragChange(val alarmListView: AlarmListViewBase) :
    Function1<Int, Unit> by alarmListView::updateViewOnDragChange
