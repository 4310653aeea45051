/*
 * Checks that AlarmTaskWidgetPickerActivity lists the stored alarms and hands the tapped one to a
 * 4x2 cover widget. Two alarms are inserted through the registered provider, and the picker is
 * launched with the widget's id in a "widgetId" extra. Once the main looper drains, its list shows
 * both alarms; tapping the second row closes the picker, and the widget's view then carries that
 * alarm's name.
 */
package com.sec.android.app.clockpackage.alarmwidget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AlarmTaskWidgetPickerActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * createItem builds an alarm at hour:00, and the name is set before the content values are
     * taken, so the insert stores it.
     */
    private fun storeAlarm(name: String, hour: Int) {
        val item = AlarmItem.createItem(app, hour, 0)
        item.mAlarmName = name
        app.contentResolver.insert(AlarmProvider.CONTENT_URI, item.contentValues)
    }

    @Test
    fun pickedAlarmGoesToTheCoverWidget() {
        // The provider is registered before any resolver call, because the authority has no
        // provider in the test until then.
        Robolectric.setupContentProvider(AlarmProvider::class.java, AlarmProvider.AUTHORITY)
        app.contentResolver.delete(AlarmProvider.CONTENT_URI, null, null) // the Room store outlives one test
        storeAlarm("Gym", 6)
        storeAlarm("Late", 9)
        val widgetId = shadowOf(AppWidgetManager.getInstance(app))
            .createWidget(AlarmMultiCoverWidgetProvider4X2::class.java, R.layout.alarm_cover_widget_4x2)

        val picker = Robolectric.buildActivity(AlarmTaskWidgetPickerActivity::class.java,
            Intent().putExtra("widgetId", widgetId)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val rows = picker.findViewById<RecyclerView>(R.id.alarm_task_widget_picker_recyclerview)
        // The looper idle above lets the list lay out its rows; the test expects Gym (6:00) at
        // index 0 and Late (9:00) at index 1.
        assertEquals(2, rows.childCount)
        val late = rows.getChildAt(1)
        assertEquals("Late", late.findViewById<TextView>(R.id.task_widget_alarm_name).text.toString())

        late.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(picker.isFinishing)
        // getViewFor returns the widget's current host view, so the name shows the update the pick
        // sent.
        val shown = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(widgetId)
        assertEquals("Late", shown.findViewById<TextView>(R.id.alarm_cover_widget_name).text.toString())
    }
}
