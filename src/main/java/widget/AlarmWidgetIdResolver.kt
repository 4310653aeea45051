package widget

import android.content.Context
import com.sec.android.app.clockpackage.alarmwidget.ClockAlarmGlanceWidget

/** What the Glance alarm widget with this id shows. */

class AlarmWidgetIdResolver {
    /** The alarm the widget shows; 0 when it shows none. */
    fun resolveAlarmId(widgetId: Int, context: Context): Int = ClockAlarmGlanceWidget.shownAlarm(context, widgetId)?.mId ?: 0

    /** The alarm group the widget shows; -1 when it shows one alarm. */
    fun resolveGroupId(widgetId: Int, context: Context): Int = ClockAlarmGlanceWidget.shownGroup(context, widgetId)
}
