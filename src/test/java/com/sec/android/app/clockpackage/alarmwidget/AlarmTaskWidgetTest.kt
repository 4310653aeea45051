/*
 * Exercises the task widget's tabs under Robolectric, with the build set up as the cover-screen
 * device. Each test creates the widget on the shadow manager and drains the main looper so the
 * provider's first update lands. It switches tabs by clicking a tab view and advancing the clock
 * 200 ms. List rows come from row(), which runs a tab's RemoteViewsService factory and places the
 * row inside the widget's own list so that item clicks go through that list. Alarms, the
 * stopwatch, timers and world cities are set up through their own stores first, and results are
 * read back from those stores or from the started activity's intent.
 */
package com.sec.android.app.clockpackage.alarmwidget

import java.time.Duration
import android.os.Looper
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import android.widget.TextView
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.alarm.ui.activity.B5CoverAlarmEditActivity
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManager
import com.sec.android.app.clockpackage.ClockPackage
import com.sec.android.app.clockpackage.stopwatchwidget.StopwatchTaskWidgetService
import com.sec.android.app.clockpackage.timer.ui.activity.TimerPickerWidgetActivity
import com.sec.android.app.clockpackage.timer.model.TimerPresetItem
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import com.sec.android.app.clockpackage.timerwidget.TimerTaskWidgetService
import com.sec.android.app.clockpackage.worldclock.CityManager
import com.sec.android.app.clockpackage.worldclock.model.WorldclockDBManager
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import java.util.Calendar

/** The cover task widget (AlarmB5WidgetProvider): its alarm tab and its stopwatch tab's lap list. */
@RunWith(RobolectricTestRunner::class)
class AlarmTaskWidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))

    /**
     * Runs before each test: the build's manufacturer and device are set before any widget code
     * reads them, and the alarm store is emptied because its rows persist from one test to the
     * next.
     */
    @Before
    fun coverDevice() {
        ShadowBuild.setManufacturer("samsung")
        ShadowBuild.setDevice("b5q")
        Robolectric.setupContentProvider(AlarmProvider::class.java, AlarmProvider.AUTHORITY)
        app.contentResolver.delete(AlarmProvider.CONTENT_URI, null, null)
    }

    private fun storeAlarm(name: String, minutes: Int): Int {
        // counted from 06:00 today, so the rows' time-of-day order is the same at any hour of the run
        val at = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, 6); set(Calendar.MINUTE, 0); add(Calendar.MINUTE, minutes) }
        // createItem takes only the hour and minute, so the date in at is dropped; for example,
        // minutes 10 gives 06:10 and minutes 120 gives 08:00.
        val item = AlarmItem.createItem(app, at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE))
        item.mAlarmName = name
        // getId reads the new row's id from the returned URI, and toInt narrows it so it can be
        // compared with int intent extras.
        return AlarmProvider.getId(app.contentResolver.insert(AlarmProvider.CONTENT_URI, item.contentValues)).toInt()
    }

    /** A row (from the end when negative) of a widget list as the host shows it: the factory's view inside the widget's own list. */
    private fun row(service: Class<out RemoteViewsService>, widgetId: Int, listId: Int, position: Int): View {
        val factory = Robolectric.buildService(service).create().get()
            .onGetViewFactory(Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId))
        factory.onCreate()
        // onDataSetChanged runs after onCreate, so the factory has loaded its rows before count
        // and getViewAt are read.
        factory.onDataSetChanged()
        // Negative positions count from the end: with count 3, -1 gives index 2.
        val rv = factory.getViewAt(if (position < 0) factory.count + position else position)
        RemoteViews::class.java.getMethod("addFlags", Int::class.java).invoke(rv, 2) // a collection child
        val frame = FrameLayout(app) // the host's frame around each row
        // The row is applied against the frame and then added to it, so the frame becomes the
        // list's child, while the row itself is returned for lookups.
        val item = rv.apply(app, frame)
        frame.addView(item)
        val list = widgets.getViewFor(widgetId).findViewById<ListView>(listId)
        // The one-item adapter puts the prepared frame into the widget's list in place of the
        // host's adapter.
        list.adapter = object : ArrayAdapter<View>(app, 0, arrayOf(frame)) {
            override fun getView(p: Int, convertView: View?, parent: ViewGroup) = getItem(p)!!
        }
        // Measuring and laying out makes the list attach the frame as child 0, which the tests'
        // performItemClick calls then reach through getChildAt(0).
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 1000)
        return item
    }

    /**
     * Throws if the id is not found, or if the view it names is not a TextView.
     */
    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    @Test
    fun alarmTabListsTheAlarmsAndARowSwitchTurnsItsAlarmOff() {
        // Gym is at 06:10 and Late at 08:00, so Gym is expected as row 0.
        val gym = storeAlarm("Gym", 10)
        storeAlarm("Late", 120)
        val widgetId = widgets.createWidget(AlarmB5WidgetProvider::class.java, R.layout.task_widget)
        // Draining the looper lets the update posted when the widget was created draw the alarm
        // panel.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, widgets.getViewFor(widgetId).findViewById<View>(R.id.task_widget_alarm_panel).visibility)

        val first = row(AlarmTaskWidgetService::class.java, widgetId, R.id.task_widget_alarm_list, 0)
        assertEquals("Gym", text(first, R.id.task_widget_alarm_name))
        assertEquals("On", text(first, R.id.task_widget_alarm_switch))

        first.findViewById<View>(R.id.task_widget_alarm_switch).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // An mActivate of 0 is checked in the store first, then the switch text is checked in a
        // rebuilt row.
        assertEquals(0, AlarmMainDbRepoHelper.getAlarm(app, gym)!!.mActivate)
        assertEquals("Off", text(row(AlarmTaskWidgetService::class.java, widgetId, R.id.task_widget_alarm_list, 0), R.id.task_widget_alarm_switch))

        // a tap on the row opens the cover screen's alarm editor on that alarm
        val list = widgets.getViewFor(widgetId).findViewById<ListView>(R.id.task_widget_alarm_list)
        list.performItemClick(list.getChildAt(0), 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val edit = shadowOf(app).nextStartedActivity
        assertEquals(B5CoverAlarmEditActivity::class.java.name, edit.component!!.className)
        // The extra carries the row id that storeAlarm returned.
        assertEquals(gym, edit.getIntExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", -1))
    }

    @Test
    fun stopwatchTabStartsTheStopwatchAndListsTheLapsTakenFromTheWidget() {
        // The stopwatch singleton keeps its state across tests, so it is given the context and
        // reset before the widget is created.
        StopwatchManager.getInstance().setContext(app)
        StopwatchManager.getInstance().reset()
        val widgetId = widgets.createWidget(AlarmB5WidgetProvider::class.java, R.layout.task_widget)
        shadowOf(Looper.getMainLooper()).idle()
        widgets.getViewFor(widgetId).findViewById<View>(R.id.stopwatch).performClick()
        // idleFor advances the looper clock 200 ms and runs whatever is due; the panel check below
        // depends on it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(View.VISIBLE, widgets.getViewFor(widgetId).findViewById<View>(R.id.task_widget_stopwatch_panel).visibility)

        // Start, then 1500 ms, then the first press of the reset button records a lap at 1.50;
        // another 1000 ms and a second press records one at 2.50. The newest lap, 02, therefore
        // has a split of 1.00 and a total of 2.50.
        widgets.getViewFor(widgetId).findViewById<View>(R.id.stopwatch_widget_start_btn).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        widgets.getViewFor(widgetId).findViewById<View>(R.id.stopwatch_widget_reset_btn).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        widgets.getViewFor(widgetId).findViewById<View>(R.id.stopwatch_widget_reset_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Position 0 is expected to hold the newest lap.
        val newest = row(StopwatchTaskWidgetService::class.java, widgetId, R.id.task_widget_lap_list, 0)
        assertEquals("02", text(newest, R.id.task_widget_lap_number))
        assertEquals("00:00:01.00", text(newest, R.id.task_widget_lap_split))
        assertEquals("00:00:02.50", text(newest, R.id.task_widget_lap_total))
    }

    /**
     * Clicks a tab view, advances the looper 200 ms, and checks that the tab's panel became
     * visible.
     */
    private fun showTab(widgetId: Int, tab: Int, panel: Int) {
        widgets.getViewFor(widgetId).findViewById<View>(tab).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(View.VISIBLE, widgets.getViewFor(widgetId).findViewById<View>(panel).visibility)
    }

    @Test
    fun timerTabStartsThePickedTimerAndATappedPreset() {
        // The timer repository singleton gets the app context before the widget reads timers from
        // it.
        val repo = TimerDbRepo.getInstance().apply { setContext(app) }
        val widgetId = widgets.createWidget(AlarmB5WidgetProvider::class.java, R.layout.task_widget)
        shadowOf(Looper.getMainLooper()).idle()
        showTab(widgetId, R.id.timer, R.id.timer_main_list_container)

        // The last row (-1) of the timer list holds the start button and the preset container.
        row(TimerTaskWidgetService::class.java, widgetId, R.id.timer_main_list_container, -1)
            .findViewById<View>(R.id.timer_widget_start_timer_b5).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = shadowOf(app).nextStartedActivity
        assertEquals(TimerPickerWidgetActivity::class.java.name, picker.component!!.className)
        assertEquals(2, picker.getIntExtra("type", -1))

        // what the picker sends back for the task widget (type 2) once 0:05:00 is picked
        app.sendBroadcast(Intent("android.appwidget.action.ACTION_START_TIMER_4x4").setPackage(app.packageName)
            .putExtra("widgetPickerHour", 0).putExtra("widgetPickerMinute", 5).putExtra("widgetPickerSecond", 0))
        shadowOf(Looper.getMainLooper()).idle()
        // 0:05:00 is 300000 ms; single fails unless exactly one timer has that input time.
        val timer = repo.getTimersFromMap().single { it.mTimerInputTime == 300000L }
        assertEquals(1, repo.getTimerState(timer.id))

        // a tap on a preset starts a timer of the preset
        TimerPresetItem.addPreset(app.contentResolver, TimerPresetItem().apply { name = "Tea"; setTime(0, 3, 0) })
        // The last row is rebuilt after the preset is added, so its container includes Tea.
        val presets = row(TimerTaskWidgetService::class.java, widgetId, R.id.timer_main_list_container, -1)
            .findViewById<ViewGroup>(R.id.timer_widget_presets_container_b5)
        (0 until presets.childCount).map { presets.getChildAt(it) }
            .first { text(it, R.id.timer_widget_preset_name_b5) == "Tea" }
            .findViewById<View>(R.id.timerWidgetPresetItem).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Three minutes is 180000 ms; single requires exactly one timer named Tea.
        assertEquals(180000L, repo.getTimersFromMap().single { it.mTimerName == "Tea" }.mTimerInputTime)
    }

    @Test
    fun worldClockTabListsTheSavedCitiesAndATapOpensTheWorldClockOnIt() {
        // initCity loads the city list that findCity_objectByName searches.
        CityManager.initCity(app)
        val tokyo = CityManager.findCity_objectByName("Tokyo / Japan")
        // Saving Tokyo to the world clock store gives the tab a city to list.
        WorldclockDBManager.saveDB(app, tokyo)
        val widgetId = widgets.createWidget(AlarmB5WidgetProvider::class.java, R.layout.task_widget)
        shadowOf(Looper.getMainLooper()).idle()
        showTab(widgetId, R.id.world_clock, R.id.task_widget_world_clock_list)

        // The test expects the last row of the world clock list to be Tokyo, and expects it to
        // show only the city part of "Tokyo / Japan".
        val city = row(WCTaskWidgetService::class.java, widgetId, R.id.task_widget_world_clock_list, -1)
        assertEquals("Tokyo", text(city, R.id.task_widget_city_name))
        val list = widgets.getViewFor(widgetId).findViewById<ListView>(R.id.task_widget_world_clock_list)
        list.performItemClick(list.getChildAt(0), 0, 0)
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(ClockPackage::class.java.name, opened.component!!.className)
        // The intent's select-tab extra is expected to be 1, and its uniqueid extra to be Tokyo's
        // mCityUnqID.
        assertEquals(1, opened.getIntExtra("clockpackage.select.tab", -1))
        assertEquals(tokyo.mCityUnqID, opened.getIntExtra("uniqueid", -1))
    }
}
