/*
 * Tests the Glance-based cover alarm widget: which alarm or group it shows, what its switch and
 * name taps do, and what the configure screen does with no alarms. Each test starts from an
 * emptied alarm database, binds a widget id to ClockAlarmGlanceWidgetReceiver, and renders the
 * widget by composing ClockAlarmGlanceWidget for that id's GlanceId. Taps go through tap(), which
 * catches the action broadcast and runs the named ActionCallback. It does so off the main thread
 * via offMain while the main looper keeps turning, since Glance's session work and redraws post
 * there. letRedrawsEnd runs after each test so that no redraw is left queued holding Glance's
 * shared store.
 */
package com.sec.android.app.clockpackage.alarmwidget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.action.actionParametersOf
import androidx.glance.action.ActionParameters
import androidx.glance.action.mutableActionParametersOf
import androidx.glance.appwidget.action.ActionCallbackBroadcastReceiver
import androidx.glance.appwidget.action.ActionCallback
import androidx.glance.appwidget.compose
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import androidx.datastore.preferences.core.booleanPreferencesKey
import com.sec.android.app.clockpackage.alarmwidget.alarmglancewidget.AlarmIconClickAction
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.alarm.model.AlarmDatabase
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider
import com.sec.android.app.clockpackage.alarm.ui.activity.AlarmEditActivity
import com.sec.android.app.clockpackage.alarm.ui.activity.GroupAlarmListActivity
import com.sec.android.app.clockpackage.alarm.model.Alarm
import com.sec.android.app.clockpackage.alarm.model.GroupItemEntity
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.repo.GroupDbRepo
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtilBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ClockAlarmGlanceWidgetTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun emptyStore() {
        AlarmDatabase.instance = null // each test has a new alarm.db: the last test's Room store is not reused
        Robolectric.setupContentProvider(AlarmProvider::class.java, AlarmProvider.AUTHORITY)
        // Every alarm row is deleted through the provider, so each test starts without alarms.
        app.contentResolver.delete(AlarmProvider.CONTENT_URI, null, null)
    }

    /**
     * Stores an alarm at the time of day minutes from now, e.g. at 14:55 minutes 10 gives 15:05.
     * setWeeklyAlarm is applied before the values are taken, and the returned row id comes from
     * the inserted URI.
     */
    private fun storeAlarm(name: String, minutes: Int, weekly: Boolean = false): Int {
        val at = Calendar.getInstance().apply { add(Calendar.MINUTE, minutes) }
        val item = AlarmItem.createItem(app, at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE))
        item.mAlarmName = name
        if (weekly) item.setWeeklyAlarm()
        return AlarmProvider.getId(app.contentResolver.insert(AlarmProvider.CONTENT_URI, item.contentValues)).toInt()
    }

    /** The widget's name line as the host would draw it now. */
    private fun shownName(appWidgetId: Int): String {
        // getGlanceIdBy maps the framework widget id to the GlanceId that compose needs.
        val id = GlanceAppWidgetManager(app).getGlanceIdBy(appWidgetId)
        // compose renders the widget to RemoteViews for that id, which are applied to a throwaway
        // frame so the name can be read.
        val views = runBlocking { ClockAlarmGlanceWidget().compose(app, id) }.apply(app, FrameLayout(app))
        return views.findViewById<TextView>(R.id.alarm_cover_widget_name).text.toString()
    }

    /**
     * Runs [block] off the main thread, as Glance's receiver runs a callback, while the main looper runs what it and the
     * widget's redraws post there (a redraw a broadcast started may hold Glance's session lock until its main-thread step runs).
     */
    private fun offMain(block: suspend () -> Unit) {
        // The Default dispatcher runs block on a worker thread. The loop idles the main looper
        // every 5 ms until block completes, for at most 6000 rounds.
        val run = CoroutineScope(Dispatchers.Default).async { block() }
        var rounds = 0
        while (!run.isCompleted && rounds++ < 6000) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(5) }
        // Fails the test instead of hanging when the rounds run out.
        assertTrue("the work off the main thread did not finish", run.isCompleted)
        // await rethrows any exception block threw, so a failure inside it fails the test.
        runBlocking { run.await() }
    }

    /**
     * A redraw that a broadcast started (the list's pick, the snackbar's on/off) runs its step of Glance's widget store on
     * the main thread. One still waiting there when the test ends is dropped with the main looper and keeps that shared
     * store, and the next test's redraw, waiting for good. So each test ends with one more store step queued behind it,
     * then lets the main looper run until nothing more comes for half a second.
     */
    @After
    fun letRedrawsEnd() {
        // The extra queued store step: getGlanceIds reads Glance's store from a worker through
        // offMain.
        offMain { GlanceAppWidgetManager(app).getGlanceIds(ClockAlarmGlanceWidget::class.java) }
        // quiet counts consecutive checks that found the looper idle. Reaching 100 checks, 5 ms
        // apart, is the half second; any busy check resets quiet to 0, and 6000 rounds cap the
        // wait.
        var quiet = 0
        var rounds = 0
        while (quiet < 100 && rounds++ < 6000) {
            quiet = if (shadowOf(Looper.getMainLooper()).isIdle) quiet + 1 else 0
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /**
     * A tap on a widget view: the view's click sends Glance's action broadcast, whose callback then runs under the
     * test's control as ActionCallbackBroadcastReceiver would run it (the receiver itself is taken off first).
     */
    private fun tap(view: android.view.View) {
        // The live ActionCallbackBroadcastReceiver is unregistered, so the broadcast the click
        // sends is only recorded and not handled on its own.
        shadowOf(app).registeredReceivers.map { it.broadcastReceiver }.filterIsInstance<ActionCallbackBroadcastReceiver>()
            .forEach { app.unregisterReceiver(it) }
        // Walks up from the view to the first view, itself included, with a click listener, since
        // the listener may sit on an enclosing view; first throws if none has one.
        generateSequence(view) { it.parent as? android.view.View }.first { it.hasOnClickListeners() }.performClick()
        // The last recorded broadcast is the one the click just sent.
        val sent = shadowOf(app).broadcastIntents.last()
        assertEquals(ActionCallbackBroadcastReceiver::class.java.name, sent.component!!.className)
        val bundle = sent.getBundleExtra("ActionCallbackBroadcastReceiver:parameters")!!
        // Each bundle key is rebuilt as an ActionParameters key of type Any; a null value fails
        // the !! here.
        val parameters = mutableActionParametersOf().apply { bundle.keySet().forEach { set(ActionParameters.Key<Any>(it), bundle.get(it)!!) } }
        // The widget id falls back to 0 when the extra is missing.
        val glanceId = GlanceAppWidgetManager(app).getGlanceIdBy(sent.getIntExtra("ActionCallbackBroadcastReceiver:appWidgetId", 0))
        // The host starts the app's start-up provider (WorkManager, which runs the widget's redraw session).
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, "com.sec.android.app.clockpackage.androidx-startup")
        try {
            // The callback class named in the broadcast is created through its no-argument
            // constructor, so a callback without one fails here.
            val callback = Class.forName(sent.getStringExtra("ActionCallbackBroadcastReceiver:callbackClass")!!).getDeclaredConstructor().newInstance()
            offMain { (callback as ActionCallback).onAction(app, glanceId, parameters) }
        } finally {
            // Clears the WorkManager delegate left by the start-up provider; it sits in finally so
            // it is cleared even when the callback throws.
            androidx.work.impl.WorkManagerImpl.setDelegate(null)
        }
        // Runs what the callback left on the main looper, such as activity starts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun showsTheNextAlarmThenTheOneTheListPicks() {
        // Gym is 10 minutes away and Late 120, so before any pick Gym is the next alarm the widget
        // shows.
        storeAlarm("Gym", 10)
        val late = storeAlarm("Late", 120)
        val appWidgetId = 31
        // Binding the id with this receiver as provider lets Glance find the widget without a host
        // view.
        shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(appWidgetId, AppWidgetProviderInfo().apply {
            provider = ComponentName(app, ClockAlarmGlanceWidgetReceiver::class.java)
            initialLayout = R.layout.alarm_cover_widget_4x2
        })
        assertEquals("Gym", shownName(appWidgetId))

        // The select broadcast names the widget and Late's row id; after the looper runs, the
        // widget shows Late instead of the next alarm.
        app.sendBroadcast(Intent("com.sec.android.widgetapp.alarmclock.ALARM_APPWIDGET_SELECT").setPackage(app.packageName)
            .putExtra("widgetId", appWidgetId).putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", late))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Late", shownName(appWidgetId))
    }

    @Test
    fun switchTapTurnsTheShownAlarmOffAndOpensTheSnackbar() {
        val weekly = storeAlarm("Run", 10, weekly = true)
        val appWidgetId = 33
        shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(appWidgetId, AppWidgetProviderInfo().apply {
            provider = ComponentName(app, ClockAlarmGlanceWidgetReceiver::class.java)
            initialLayout = R.layout.alarm_cover_widget_4x2
        })
        val id = GlanceAppWidgetManager(app).getGlanceIdBy(appWidgetId)
        val shown = runBlocking { ClockAlarmGlanceWidget().compose(app, id) }.apply(app, FrameLayout(app))
        // The switch is found by its on-text, and single fails unless exactly one view shows it.
        val switch = ArrayList<android.view.View>().also { shown.findViewsWithText(it, app.getString(R.string.alarm_cover_widget_on), 1) }
        tap(switch.single())
        // After the tap, the alarm is off in the store, and the snackbar activity gets the alarm
        // id in ListItemPosition along with the widget id.
        assertEquals(0, AlarmMainDbRepoHelper.getAlarm(app, weekly)!!.mActivate)
        val snackbar = shadowOf(app).nextStartedActivity
        assertEquals("com.sec.android.app.clockpackage.alarmwidget.AlarmonoffSnackbarActivity", snackbar.component!!.className)
        assertEquals(weekly, snackbar.getIntExtra("ListItemPosition", 0))
        assertEquals(appWidgetId, snackbar.getIntExtra("widgetId", 0))

        // The snackbar screen tells the widget's receiver and, 350 ms on, says which alarm went off; a touch closes it.
        val screen = Robolectric.buildActivity(AlarmonoffSnackbarActivity::class.java, snackbar).setup().get()
        // Setting up the screen sends the on/off broadcast, so it is the last one recorded.
        val told = shadowOf(app).broadcastIntents.last()
        assertEquals("com.sec.android.widgetapp.alarmclock.ALARM_APPWIDGET_ONOFF", told.action)
        assertEquals(ClockAlarmGlanceWidgetReceiver::class.java.name, told.component!!.className)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(350))
        val text = screen.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text).text.toString()
        assertTrue(text, text.endsWith("turned off"))
        screen.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun aPickedGroupShowsItsNameItsSwitchTurnsTheGroupOffAndItsTapOpensTheGroupList() {
        // Six and Seven are moved into group Work while Alone stays outside it, so the group
        // switch must leave Alone on.
        val six = storeAlarm("Six", 10)
        val seven = storeAlarm("Seven", 20)
        val alone = storeAlarm("Alone", 30)
        val work = GroupDbRepo.addGroupItem(app, GroupItemEntity("Work", 0))
        listOf(six, seven).forEach { AlarmMainDbRepo(app).moveAlarmToGroup(app, it, work) }
        val appWidgetId = 34
        shadowOf(AppWidgetManager.getInstance(app)).addBoundWidget(appWidgetId, AppWidgetProviderInfo().apply {
            provider = ComponentName(app, ClockAlarmGlanceWidgetReceiver::class.java)
            initialLayout = R.layout.alarm_cover_widget_4x2
        })
        // Sends the widget the Work group as its selection; the looper is then drained so the
        // redraw runs.
        AlarmUtilBase.sendGroupSelectionToAlarmWidget(app, appWidgetId, work, 0, Alarm.CoverWidgetType.NO_SELECTION)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Work", shownName(appWidgetId))

        val id = GlanceAppWidgetManager(app).getGlanceIdBy(appWidgetId)
        val shown = runBlocking { ClockAlarmGlanceWidget().compose(app, id) }.apply(app, FrameLayout(app))
        tap(ArrayList<android.view.View>().also { shown.findViewsWithText(it, app.getString(R.string.alarm_cover_widget_on), 1) }.single())
        // Expected mActivate values are 0, 0 and 1: both members off, Alone still on.
        assertEquals(listOf(0, 0, 1), listOf(six, seven, alone).map { AlarmMainDbRepoHelper.getAlarm(app, it)!!.mActivate })
        // the state the switch set is kept in the widget's Glance state
        val state = runBlocking { getAppWidgetState(app, PreferencesGlanceStateDefinition, id) }
        assertEquals(false, state[booleanPreferencesKey("alarmActive")])

        // The view tree composed before the switch tap is reused for the name tap.
        tap(shown.findViewById(R.id.alarm_cover_widget_name))
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(GroupAlarmListActivity::class.java.name, opened.component!!.className)
        // group_id carries the id that addGroupItem returned.
        assertEquals(work, opened.getIntExtra("group_id", 0))
    }

    @Test
    fun configureWithNoAlarmsOpensTheAlarmEditor() {
        // No alarms exist for widget id 32, since emptyStore has emptied the database.
        val configure = Robolectric.buildActivity(ClockAlarmGlanceConfigureActivity::class.java,
            Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 32)).setup().get()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(AlarmEditActivity::class.java.name, opened.component!!.className)
        assertEquals(32, opened.getIntExtra("widgetId", 0))
        // The configure activity reports RESULT_OK while handing off to the alarm editor.
        assertEquals(Activity.RESULT_OK, shadowOf(configure).resultCode)
    }
}
