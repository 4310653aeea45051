package widget

import android.content.Context
import rb.ClockAlarmGlanceWidget

/** The alarm the Glance alarm widget with this id shows; 0 when it shows none. */
class AlarmWidgetIdResolver {
    fun resolveAlarmId(widgetId: Int, context: Context): Int = ClockAlarmGlanceWidget.shownAlarm(context, widgetId)?.mId ?: 0
}
