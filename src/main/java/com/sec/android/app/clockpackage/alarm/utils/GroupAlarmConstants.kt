/*
 * Names for the group alarm table and its columns, plus preference keys, bundle and extra keys,
 * and defaults for group alarms. COLUMN_ID reuses the platform's standard _ID column name,
 * following the BaseColumns convention.
 */
package com.sec.android.app.clockpackage.alarm.utils

import android.provider.BaseColumns

object GroupAlarmConstants {
    const val TABLE_NAME: String = "groupAlarm"
    const val COLUMN_ID: String = BaseColumns._ID
    const val COLUMN_SORT_ORDER: String = "sort_order"
    const val GROUP_ID: String = "group_id"
    const val COLUMN_NAME: String = "group_name"

    const val DEFAULT_GROUP_ALARM_ID: Int = 0
    const val DEFAULT_SORT_ORDER: Int = 101
    const val GROUP_MASTER_SWITCH: String = "group_master_switch"
    const val GROUP_ALARM_PREF: String = "group_alarm_pref"
    const val MAX_GROUP_COUNT: Int = 6

    const val GROUP_ALARM_IDS_TO_SELECT: String = "groupSuggestiveIds"
    const val BUNDLE_SAVE_ACTION_MODE_ITEMS: String = "actionModeItems"
    const val BUNDLE_SAVE_ACTION_MODE: String = "actionMode"

    const val EXTRA_IS_FROM_GROUP_LOAD_ALARM: String = "fromLoadAlarm"
}
