/*
 * Checks the alarm cover widgets against an AlarmProvider registered in Robolectric, reading each
 * widget's rendered text through the shadow AppWidgetManager. Every test starts from an emptied
 * alarm table, stores one-time alarms 10 and 120 minutes ahead, and creates a 2x2 or 4x2 widget.
 * The first test turns the shown alarm off and expects the widget and AlarmManager to move on to
 * the later one. The second pins an alarm with a select broadcast and expects it to stay shown
 * when off. The third goes through the configuration activity and the widget alarm list.
 */
package com.sec.android.app.clockpackage.alarmwidget

import android.os.Looper
import android.app.Activity
import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.alarm.ui.activity.AlarmWidgetListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class AlarmCoverWidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Shadow of the widget manager, used to create widgets and to inflate each widget's current
     * views for reading.
     */
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    @Before
    fun emptyStore() {
        // Registering the provider under its authority lets the content resolver calls below reach
        // it.
        Robolectric.setupContentProvider(AlarmProvider::class.java, AlarmProvider.AUTHORITY)
        // the Room database outlives one test in this JVM
        app.contentResolver.delete(AlarmProvider.CONTENT_URI, null, null)
    }

    /** An active one-time alarm in the store, minutes from now. */
    private fun storeAlarm(name: String, minutes: Int): Int {
        // Calendar rolls the hour and day over, so an offset past midnight still gives a valid
        // time; only hour and minute are passed on.
        val at = Calendar.getInstance().apply { add(Calendar.MINUTE, minutes) }
        val item = AlarmItem.createItem(app, at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE))
        item.mAlarmName = name
        // The insert returns the new row's uri, from which AlarmProvider.getId takes the id.
        return AlarmProvider.getId(app.contentResolver.insert(AlarmProvider.CONTENT_URI, item.contentValues)).toInt()
    }

    /**
     * Inflates the widget's current views on each call, so every read sees the latest update.
     */
    private fun text(widgetId: Int, id: Int) = widgets.getViewFor(widgetId).findViewById<TextView>(id).text.toString()

    /** When AlarmManager rings the next alarm. */
    private fun nextAlertAt(): Long? = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
        .firstOrNull { shadowOf(it.operation).savedIntent.action == "com.samsung.sec.android.clockpackage.alarm.EXPLICIT_ALARM_ALERT" }
        ?.triggerAtTime

    @Test
    fun showsTheNextAlarmAndItsSwitchTurnsItOff() {
        val gym = storeAlarm("Gym", 10)
        val late = storeAlarm("Late", 120)
        val widgetId = widgets.createWidget(AlarmMultiCoverWidgetProvider2X2::class.java, R.layout.alarm_cover_widget_2x2)
        // The widget shows the sooner alarm, Gym at 10 minutes, not Late.
        assertEquals("Gym", text(widgetId, R.id.alarm_cover_widget_name))
        assertEquals("On", text(widgetId, R.id.alarm_cover_widget_switch))

        widgets.getViewFor(widgetId).findViewById<View>(R.id.alarm_cover_widget_switch).performClick()
        // Idling runs the updates the click posted before the store and the widget are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, AlarmMainDbRepoHelper.getAlarm(app, gym)!!.mActivate)
        // With Gym off, the scheduled alert moves to Late's alert time.
        assertEquals(AlarmMainDbRepoHelper.getAlarm(app, late)!!.mAlarmAlertTime, nextAlertAt())
        assertEquals("Late", text(widgetId, R.id.alarm_cover_widget_name))
    }

    @Test
    fun alarmPickedForTheWidgetStaysOnItWhenTurnedOff() {
        storeAlarm("Gym", 10)
        val late = storeAlarm("Late", 120)
        val widgetId = widgets.createWidget(AlarmMultiCoverWidgetProvider4X2::class.java, R.layout.alarm_cover_widget_4x2)
        // The broadcast is limited to the app's package and names the widget and the alarm to show
        // on it.
        app.sendBroadcast(Intent("com.sec.android.widgetapp.alarmclock.ALARM_APPWIDGET_SELECT").setPackage(app.packageName)
            .putExtra("isCoverAction", true).putExtra("widgetId", widgetId)
            .putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", late))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Late", text(widgetId, R.id.alarm_cover_widget_name))

        widgets.getViewFor(widgetId).findViewById<View>(R.id.alarm_cover_widget_switch).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, AlarmMainDbRepoHelper.getAlarm(app, late)!!.mActivate)
        // Unlike the widget in the first test, the picked alarm stays shown after it is turned
        // off, with the switch reading Off.
        assertEquals("Late", text(widgetId, R.id.alarm_cover_widget_name))
        assertEquals("Off", text(widgetId, R.id.alarm_cover_widget_switch))
    }

    @Test
    fun configuringANewWidgetPicksItsAlarmFromTheWidgetAlarmList() {
        storeAlarm("Gym", 10)
        val late = storeAlarm("Late", 120)
        val widgetId = widgets.createWidget(AlarmMultiCoverWidgetProvider2X2::class.java, R.layout.alarm_cover_widget_2x2)
        val configure = Robolectric.buildActivity(AlarmMultiWidgetConfigActivity2x2::class.java,
            Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)).setup().get()
        // The configuration activity reports RESULT_OK with the widget id as soon as it is set up,
        // before any alarm is picked.
        assertEquals(Activity.RESULT_OK, shadowOf(configure).resultCode)
        assertEquals(widgetId, shadowOf(configure).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1))
        val started = shadowOf(configure).nextStartedActivity
        assertEquals(AlarmWidgetListActivity::class.java.name, started.component!!.className)

        val list = Robolectric.buildActivity(AlarmWidgetListActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Measured with unspecified specs and laid out at 1000x2000 so the rows become children
        // that can be searched.
        val rows = list.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.alarm_list).apply { measure(0, 0); layout(0, 0, 1000, 2000) }
        val at = AlarmMainDbRepoHelper.getAlarm(app, late)!!.mAlarmTime
        // The stored time reads as hour*100 + minute and is shown in 12-hour form. For example,
        // 1430 gives (14 + 11) % 12 + 1 = 2, so "2:30", and 5 gives hour 12, so "12:05".
        val lateTime = String.format("%d:%02d", (at / 100 + 11) % 12 + 1, at % 100)
        val lateRow = (0 until rows.childCount).map { rows.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.alarm_item_time)?.text?.toString() == lateTime }
        lateRow.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Picking a row closes the list, and the widget then shows the picked alarm.
        assertTrue(list.isFinishing)
        assertEquals("Late", text(widgetId, R.id.alarm_cover_widget_name))
    }
}
