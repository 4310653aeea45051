package com.sec.android.app.clockpackage.alarm.model

import android.content.Context
import android.view.KeyEvent
import com.sec.android.app.clockpackage.common.util.ClockUtilsBaseExtended
import com.sec.android.app.clockpackage.common.util.CommonUtil

/**
 * Helpers of the alarm edit screens: key mapping and the analytics events of how the screen was
 * opened.
 */
object AlarmEditHelper {
    /** Zoom keys act as the volume keys on the edit screen; other keys stay as they are. */
    @JvmStatic
    fun checkZoomKeyCode(event: KeyEvent): Int = when (event.keyCode) {
        KeyEvent.KEYCODE_ZOOM_IN -> KeyEvent.KEYCODE_VOLUME_UP
        KeyEvent.KEYCODE_ZOOM_OUT -> KeyEvent.KEYCODE_VOLUME_DOWN
        else -> event.keyCode
    }

    /** An alarm opened for editing straight from a widget: logs whether it is on. */
    @JvmStatic
    fun insertAlarmEditFromWidgetSaLog(alarmItem: AlarmItem?, context: Context) {
        ClockUtilsBaseExtended.insertSaLog(
            CommonUtil.getScreenId(context, "134"), "1372",
            if (alarmItem?.mActivate != 0) "1" else "0"
        )
    }

    /** Where the edit screen came from: widget (launch mode 2), the add shortcut or the list; create or edit. */
    @JvmStatic
    fun insertAlarmLaunchModeSaLog(alarmLaunchMode: Int, isFromExecutables: Boolean, isEditMode: Boolean, context: Context) {
        val from = when {
            alarmLaunchMode == 2 -> "widget"
            isFromExecutables -> "executables"
            else -> "list"
        }
        ClockUtilsBaseExtended.insertSaLog(
            CommonUtil.getScreenId(context, "102"), if (isEditMode) "1005" else "1008", from
        )
    }

    /** Height of a view as laid out, or as it measures unbounded when not laid out yet. */
    @JvmStatic
    fun getViewHeight(view: android.view.View): Int {
        if (view.height > 0) return view.height
        view.measure(android.view.View.MeasureSpec.UNSPECIFIED, android.view.View.MeasureSpec.UNSPECIFIED)
        return view.measuredHeight
    }

    /**
     * The repeat type of checked days (weekly on them), or with none of a one-time alarm at
     * [time] (hour * 100 + minute) with the day it rings next.
     */
    @JvmStatic
    fun getDefaultRepeatType(checkDay: Int, time: Int): Int {
        if (checkDay != 0) return (checkDay shl 4) or AlarmItem.REPEAT_WEEKLY
        return AlarmItem().apply { mAlarmTime = time }.also { it.calculateFirstAlertTime() }.mRepeatType
    }

    /** The sound type of an alarm: 0 sound, 1 vibration, 2 both. */
    @JvmStatic
    fun getAlarmType(item: AlarmItem): Int = item.mAlarmSoundType

    /** Logs a saved alarm: its repeat days, hour, sound, vibration and snooze, and whether its time changed. */
    @JvmStatic
    fun savedTimeSALog(
        screenId: String?, event: String, repeatDays: Int, hourOfDay: Int, newItem: AlarmItem, context: Context,
        vibration: String, sound: String, snooze: String, originalItem: AlarmItem
    ) {
        ClockUtilsBaseExtended.insertSaLog(screenId, event, Integer.toHexString(repeatDays))
        ClockUtilsBaseExtended.insertSaLog(screenId, event, "$hourOfDay/$sound/$vibration/$snooze")
        if (newItem.mAlarmTime != originalItem.mAlarmTime) {
            ClockUtilsBaseExtended.insertSaLog(CommonUtil.getScreenId(context, screenId ?: ""), "1226")
        }
    }
}
