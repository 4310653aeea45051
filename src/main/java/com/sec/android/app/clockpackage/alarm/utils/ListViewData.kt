/*
 * Holds the alarm list view's mutable state (launch details, group, widget, panel and touch
 * values), each with a default so a no-argument instance can be built.
 */
package com.sec.android.app.clockpackage.alarm.utils

import com.sec.android.app.clockpackage.alarm.model.Alarm

/**
 * As a data class over all-var properties, its equals, hashCode and copy cover every field, so
 * changing one after use as a hash key alters its hash.
 */
data class ListViewData(
    var isGroupAlarmListView: Boolean = false,
    var groupId: Int = 0,
    var isAlarmEditStarted: Boolean = false,
    var alarmLaunchType: String = "",
    var setAsUri: String? = "",
    var touchX: Int = 0,
    var touchY: Int = 0,
    var isLaunchedFromMultiWidget: Boolean = false,
    var refreshAlarmList: Boolean = false,
    var isNeedRestoreActionMode: Boolean = false,
    var highlightAlarmPos: Int = -1,
    var isFromBixbyRoutine: Boolean = false,
    var isFromLoadAlarm: Boolean = false,
    var coverWidgetType: Alarm.CoverWidgetType = Alarm.CoverWidgetType.NO_SELECTION,
    var intentAction: String = "",
    var alarmLaunchMode: Int = 2,
    var from: String = "",
    var widgetID: Int = -1,
    var isPanelOpened: Boolean = false,
    var panelWidth: Int = 0,
    var isShowCheckBoxOnly: Boolean = false
)
