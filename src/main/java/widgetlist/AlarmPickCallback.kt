package widgetlist

import android.app.Activity
import com.sec.android.app.clockpackage.alarm.model.Alarm
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtilBase
import com.sec.android.app.clockpackage.common.util.ClockLog

/**
 * A pick in the cover task widget's alarm picker: the alarm goes to the cover widget [widgetId]
 * (ALARM_APPWIDGET_SELECT, as a cover action) and [activity], the picker, closes.
 */
class AlarmPickCallback(private val widgetId: Int, private val code: Int, private val activity: Activity) : (AlarmItem, Int) -> Unit {
    override fun invoke(alarm: AlarmItem, position: Int) {
        ClockLog.info("AlarmPickCallback", "pick $code: alarm ${alarm.mId} for widget $widgetId")
        AlarmUtilBase.sendAlarmSelectionToAlarmWidget(activity.applicationContext, widgetId, alarm.mId, -1, position,
            true, Alarm.CoverWidgetType.LARGE)
        activity.finish()
    }
}
