/*
 * Seeds the alarm content provider with three alarms, two in group 4 and one in group 0. It maps
 * widget 12 to group 4 through the glance widget's preferences. It then drives the grid service's
 * view factory through onCreate and onDataSetChanged and reads the name from each row. Only the
 * group's two alarms must appear, ordered by time. "Early" at 6:00 must come before "Late" at 9:00
 * even though it was inserted second.
 */
package com.sec.android.app.clockpackage.alarmwidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.FrameLayout
import android.widget.TextView
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GridWidgetServiceTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds an alarm at hour:00 and tags it with the name and group. It inserts the alarm through
     * the content resolver and returns the row id parsed from the returned uri.
     */
    private fun storeAlarm(name: String, hour: Int, groupId: Int): Int {
        val item = AlarmItem.createItem(app, hour, 0)
        item.mAlarmName = name
        item.mAlarmGroupId = groupId
        return AlarmProvider.getId(app.contentResolver.insert(AlarmProvider.CONTENT_URI, item.contentValues)).toInt()
    }

    @Test
    fun gridShowsTheAlarmsOfTheWidgetsGroupByTime() {
        Robolectric.setupContentProvider(AlarmProvider::class.java, AlarmProvider.AUTHORITY)
        app.contentResolver.delete(AlarmProvider.CONTENT_URI, null, null) // the Room store outlives one test
        storeAlarm("Late", 9, 4)
        storeAlarm("Early", 6, 4)
        storeAlarm("Other", 7, 0)
        // The key is the widget id followed by GROUP_SUFFIX. commit writes synchronously, so the
        // value is on disk before the factory reads it.
        app.getSharedPreferences(ClockAlarmGlanceWidget.PREFS, Context.MODE_PRIVATE).edit()
            .putInt("12" + ClockAlarmGlanceWidget.GROUP_SUFFIX, 4).commit()

        val factory = Robolectric.buildService(GridWidgetService::class.java).create().get()
            .onGetViewFactory(Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 12))
        factory.onCreate()
        factory.onDataSetChanged()

        assertEquals(2, factory.count)
        // Each row's RemoteViews is applied into a throwaway FrameLayout so its name TextView can
        // be read as text.
        val names = (0 until factory.count).map {
            factory.getViewAt(it).apply(app, FrameLayout(app)).findViewById<TextView>(R.id.task_widget_alarm_name).text.toString()
        }
        assertEquals(listOf("Early", "Late"), names)
    }
}
