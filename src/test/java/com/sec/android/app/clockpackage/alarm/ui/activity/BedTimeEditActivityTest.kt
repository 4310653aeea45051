/*
 * Exercises BedTimeEditActivity on schedules made with AlarmMainDbRepo.createSleepScheduleDW. That
 * call takes bedtime and wake-up as hour * 100 + minute (2300, 700), and a repeat value whose day
 * bits sit above the low four bits that hold REPEAT_WEEKLY. editor builds the intent used to open
 * a stored schedule by id. The tests click day toggles, dialog buttons and done, idle the main
 * looper, and then read each row back through AlarmMainDbRepoHelper. Further cases cover the
 * Routines mode, which hands the schedule back as JSON and stores nothing, a saved state that goes
 * through a Parcel, and the close on a ringing-alarm broadcast.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import android.os.Looper
import java.time.Duration
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ToggleButton
import androidx.picker.widget.SeslSleepTimePicker
import androidx.picker.widget.SeslTimePicker
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.model.Alarm
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.alarm.ui.fragment.BedTimePickerDialogFragment
import com.sec.android.app.clockpackage.alarm.ui.fragment.StartEndTimePickerDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The bedtime schedule on BedTimeEditActivity, opened as the alarm list opens a bedtime row. */
@RunWith(RobolectricTestRunner::class)
class BedTimeEditActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(AlarmProvider::class.java, AlarmProvider.AUTHORITY)
        app.contentResolver.delete(AlarmProvider.CONTENT_URI, null, null)
    }

    /**
     * ORs together the REPEAT_DAYS entries at the given indexes; days(0, 6) joins two entries, and
     * no indexes gives 0.
     */
    private fun days(vararg day: Int) = day.fold(0) { days, d -> days or Alarm.REPEAT_DAYS[d] }

    /**
     * Returns the controller before setup, so a test can call setup itself with a restored state
     * bundle.
     */
    private fun editor(id: Int) = Robolectric.buildActivity(BedTimeEditActivity::class.java, Intent()
        .setClassName(app, "com.sec.android.app.clockpackage.alarm.ui.activity.BedTimeEditActivity")
        .setType("alarm_edit").putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", id)
        .putExtra("AlarmLaunchMode", 0).putExtra("widgetId", -1))

    /**
     * Shortcut when no saved state is needed: it runs setup and returns the activity.
     */
    private fun edit(id: Int) = editor(id).setup().get()

    @Test
    fun takingADayOfAnotherScheduleMovesItAfterTheChangeDialog() {
        val repo = AlarmMainDbRepo(app)
        repo.createSleepScheduleDW(2300, 700, (days(1, 2, 3, 4, 5) shl 4) or AlarmItem.REPEAT_WEEKLY)
        repo.createSleepScheduleDW(100, 900, (days(0, 6) shl 4) or AlarmItem.REPEAT_WEEKLY)
        shadowOf(Looper.getMainLooper()).idle()
        // Sorting by wake-up time (700 before 900) makes the first id the Monday to Friday
        // schedule and the second the weekend one.
        val (weekdays, weekend) = repo.getAllBedtimeAlarms().sortedBy { it.mAlarmTime }.map { it.mId }

        val activity = edit(weekdays)
        activity.findViewById<ToggleButton>(R.id.repeat_6).performClick() // Saturday belongs to the weekend schedule
        // Tapping a day that another schedule holds raises an alert dialog instead of taking the
        // day at once.
        val dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() as android.app.AlertDialog
        // The toggle stays off until the dialog's Change is confirmed.
        assertEquals(false, activity.findViewById<ToggleButton>(R.id.repeat_6).isChecked)
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick() // Change
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.cancel_and_done_layout).findViewById<View>(R.id.menu_done).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // ushr 4 drops the low four bits, leaving only days: the weekday schedule gains day 6 and
        // the weekend schedule keeps only day 0.
        assertEquals(days(1, 2, 3, 4, 5, 6), AlarmMainDbRepoHelper.getAlarm(app, weekdays)!!.mRepeatType ushr 4)
        assertEquals(days(0), AlarmMainDbRepoHelper.getAlarm(app, weekend)!!.mRepeatType ushr 4)
    }

    @Test
    fun aDayTakenFromAnotherScheduleStaysTakenWhenTheScreenComesBackAfterItsProcessWasKilled() {
        val repo = AlarmMainDbRepo(app)
        repo.createSleepScheduleDW(2300, 700, (days(1, 2, 3, 4, 5) shl 4) or AlarmItem.REPEAT_WEEKLY)
        repo.createSleepScheduleDW(100, 900, (days(0, 6) shl 4) or AlarmItem.REPEAT_WEEKLY)
        shadowOf(Looper.getMainLooper()).idle()
        val (weekdays, weekend) = repo.getAllBedtimeAlarms().sortedBy { it.mAlarmTime }.map { it.mId }
        // The controller is kept, not just the activity, so its state can be saved and the
        // activity destroyed below.
        val first = editor(weekdays).setup()
        first.get().findViewById<ToggleButton>(R.id.repeat_6).performClick()
        (org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() as android.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick() // Change
        shadowOf(Looper.getMainLooper()).idle()

        // The saved state goes through a Parcel, as it does when the process is killed in the background.
        val state = android.os.Bundle().also { first.saveInstanceState(it) }
        // setDataPosition(0) rewinds the parcel; without it readBundle would start reading at the
        // end of the written data.
        val parcel = android.os.Parcel.obtain().apply { writeBundle(state); setDataPosition(0) }
        first.pause().stop().destroy()
        // setup with the bundle recreates the screen from the saved state alone, and done must
        // still move day 6.
        val activity = editor(weekdays).setup(parcel.readBundle(javaClass.classLoader)).get()
        activity.findViewById<View>(R.id.cancel_and_done_layout).findViewById<View>(R.id.menu_done).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(days(1, 2, 3, 4, 5, 6), AlarmMainDbRepoHelper.getAlarm(app, weekdays)!!.mRepeatType ushr 4)
        assertEquals(days(0), AlarmMainDbRepoHelper.getAlarm(app, weekend)!!.mRepeatType ushr 4)
    }

    @Test
    fun anAlarmThatStartsRingingClosesTheScheduleScreen() {
        val repo = AlarmMainDbRepo(app)
        repo.createSleepScheduleDW(2300, 700, (days(1) shl 4) or AlarmItem.REPEAT_WEEKLY)
        shadowOf(Looper.getMainLooper()).idle()
        val activity = edit(repo.getAllBedtimeAlarms().first().mId)

        // Delivered as an ordinary application broadcast; idling the looper lets the screen's
        // receiver run before the check.
        app.sendBroadcast(Intent("com.samsung.sec.android.clockpackage.alarm.ALARM_VIEWALARM"))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
    }

    @Test
    fun theRoutinesBedtimeModeGetsTheNewScheduleBackAndTheStoreStaysAsItWas() {
        // Routines mode with editIndex -1 and no alarm id: a new schedule that is returned to the
        // caller, not stored.
        val controller = Robolectric.buildActivity(BedTimeEditActivity::class.java, Intent()
            .setClassName(app, "com.sec.android.app.clockpackage.alarm.ui.activity.BedTimeEditActivity")
            .putExtra("routine", true).putExtra("editIndex", -1)).setup()
        controller.get().findViewById<View>(R.id.cancel_and_done_layout).findViewById<View>(R.id.menu_done).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val result = shadowOf(controller.get())
        assertEquals(android.app.Activity.RESULT_OK, result.resultCode)
        // The result carries a list of JSON strings; the single one is parsed back into an
        // AlarmItem with Gson.
        val schedule = com.google.gson.Gson().fromJson(result.resultIntent.getStringArrayListExtra("schedules")!!.single(), AlarmItem::class.java)
        // Untouched, a new schedule comes back as 22:00 to 07:00 on all seven days.
        assertEquals(2200, schedule.mBedtimeAlarmTime)
        assertEquals(700, schedule.mAlarmTime)
        assertTrue(schedule.isBedTimeAlarm())
        assertEquals(days(0, 1, 2, 3, 4, 5, 6), schedule.mRepeatType ushr 4)
        // No bedtime row was written, so the store still holds none.
        assertEquals(0, AlarmMainDbRepo(app).getAllBedtimeAlarms().size)
    }

    @Test
    fun setBedAndWakeUpTimesAndADaySavesTheScheduleAndSchedulesTheWakeUpAlarm() {
        // A weekday schedule as the Routines app adds one: 23:00 to 07:00, Monday to Friday.
        val weekdays = (1..5).fold(0) { days, day -> days or Alarm.REPEAT_DAYS[day] }
        AlarmMainDbRepo(app).createSleepScheduleDW(2300, 700, (weekdays shl 4) or AlarmItem.REPEAT_WEEKLY)
        shadowOf(Looper.getMainLooper()).idle()
        val id = AlarmMainDbRepo(app).getAllBedtimeAlarms().single().mId

        // The intent the alarm list sends for a bedtime row (ListViewUtil.getBedAlarmEditIntent).
        val intent = Intent().setClassName(app, "com.sec.android.app.clockpackage.alarm.ui.activity.BedTimeEditActivity")
            .setType("alarm_edit").putExtra("com.samsung.sec.android.clockpackage.alarm.ALARM_ID", id)
            .putExtra("AlarmLaunchMode", 0).putExtra("widgetId", -1)
        val activity = Robolectric.buildActivity(BedTimeEditActivity::class.java, intent).setup().get()

        // Bedtime 23:30 and wake-up 06:45 through the time dialog the bedtime text opens.
        activity.findViewById<SeslSleepTimePicker>(R.id.sleep_picker).bedTimeView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is reached through its fragment's tag, because the bedtime text opens it as a
        // dialog fragment.
        val dialog = (activity.supportFragmentManager.findFragmentByTag("startEndTimePickerDialog")
            as BedTimePickerDialogFragment).dialog as StartEndTimePickerDialog
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) // the picker's opening animation
        val picker = dialog.findViewById<SeslTimePicker>(R.id.start_end_timepicker)!!
        picker.setHour(23)
        picker.setMinute(30)
        // end_button moves the picker to the wake-up time, so the next setHour and setMinute set
        // 06:45 rather than the bedtime.
        dialog.findViewById<View>(R.id.end_button)!!.performClick()
        picker.setHour(6)
        picker.setMinute(45)
        dialog.findViewById<View>(R.id.done_button)!!.performClick()

        activity.findViewById<View>(R.id.wakeup_alarm_box).performClick() // wake-up alarm on
        activity.findViewById<ToggleButton>(R.id.repeat_6).performClick() // and on Saturdays
        activity.findViewById<View>(R.id.cancel_and_done_layout).findViewById<View>(R.id.menu_done).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        val saved = AlarmMainDbRepoHelper.getAlarm(app, id)!!
        assertEquals(1, AlarmMainDbRepo(app).getAllBedtimeAlarms().size)
        assertEquals(2330, saved.mBedtimeAlarmTime)
        assertEquals(645, saved.mAlarmTime)
        // Monday to Friday plus day 6, which the tap above added.
        assertEquals(weekdays or Alarm.REPEAT_DAYS[6], saved.mRepeatType ushr 4)
        // The low four bits still hold the weekly repeat kind.
        assertEquals(AlarmItem.REPEAT_WEEKLY, saved.mRepeatType and 0xF)
        assertEquals(1, saved.mActivate)
        // The save schedules the next alert on a worker thread: wait for it (the result, not the wait, is checked).
        // (Before it may come the bedtime notice, set for bedtime + 3 s when that is still ahead.)
        val alarmManager = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Lists every trigger time that the AlarmManager shadow holds, so the wake-up alert is
        // found even when the bedtime notice is scheduled as well.
        val scheduled = { shadowOf(alarmManager).scheduledAlarms.map { it.triggerAtTime } }
        // Polls at most 400 times at 50 ms apart, about 20 s in all, then stops as soon as the
        // wake-up alert shows up.
        for (i in 0 until 400) {
            if (saved.mAlarmAlertTime in scheduled()) break
            Thread.sleep(50)
        }
        // Fails if the wake-up alert never appeared during the wait.
        assertTrue(saved.mAlarmAlertTime in scheduled())
    }
}
