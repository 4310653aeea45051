/*
 * Drives the cover-screen alarm editor the way a user would. Each test starts it through
 * AlarmUtil.startCoverAddAlarmActivity, takes the intent that call started from the application's
 * shadow, and builds the activity from that intent. The test then sets the picker and day buttons
 * and taps done or cancel. It idles the main looper so the save has landed before the store and
 * AlarmManager's next alarm clock are read. setUp empties the provider first, so alarm counts
 * start from zero.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import android.os.Looper
import android.app.AlarmManager
import android.content.Context
import android.view.View
import android.widget.ToggleButton
import androidx.picker.widget.SeslTimePicker
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.model.Alarm
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.alarm.utils.AlarmUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The cover screen's alarm editor, opened as the alarm list on the cover screen opens it. */
@RunWith(RobolectricTestRunner::class)
class B5CoverAlarmEditActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        Robolectric.setupContentProvider(AlarmProvider::class.java, AlarmProvider.AUTHORITY)
        // the Room database outlives one test in this JVM: start each test with an empty store
        app.contentResolver.delete(AlarmProvider.CONTENT_URI, null, null)
    }

    /**
     * Pass -1 for a new alarm (it opens at 6:00) or a stored id to edit that alarm;
     * nextStartedActivity consumes the intent, so each call builds from the one it just started.
     */
    private fun open(alarmId: Int): B5CoverAlarmEditActivity {
        AlarmUtil.startCoverAddAlarmActivity(app, alarmId)
        val started = shadowOf(app).nextStartedActivity
        return Robolectric.buildActivity(B5CoverAlarmEditActivity::class.java, started).setup().get()
    }

    /**
     * The button is looked up inside cancel_and_done_layout, so only that bar's done or cancel is
     * clicked.
     */
    private fun tap(activity: B5CoverAlarmEditActivity, id: Int) =
        activity.findViewById<View>(R.id.cancel_and_done_layout).findViewById<View>(id).performClick()

    private fun picker(activity: B5CoverAlarmEditActivity) = activity.findViewById<SeslTimePicker>(R.id.timepicker)

    /**
     * Tests compare this trigger time with the stored mAlarmAlertTime, showing that the save or
     * cancel left the alarm scheduled for that alert.
     */
    private fun nextAlarmClock() = (app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextAlarmClock

    @Test
    fun newAlarmSavedIsStoredAndScheduledAndCancelLeavesItAsItWas() {
        val create = open(-1)
        // The picker is read as hour * 100 + minute, the same form as mAlarmTime: 6:00 gives 600,
        // 7:45 gives 745.
        assertEquals(600, picker(create).hour * 100 + picker(create).minute) // a new alarm starts at 6:00
        picker(create).apply { setHour(7); setMinute(45) }
        create.findViewById<ToggleButton>(R.id.repeat_1).performClick() // Monday
        tap(create, R.id.menu_done)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(create.isFinishing)
        assertEquals(1, AlarmMainDbRepoHelper.getAlarmCount(app))
        // With one alarm in the store, the id from getNextAlarmId is the alarm just saved, and the
        // reads below go through it.
        val id = AlarmMainDbRepoHelper.getNextAlarmId(app)
        val saved = AlarmMainDbRepoHelper.getAlarm(app, id)!!
        assertEquals(745, saved.mAlarmTime)
        // The expected repeat value is the day entry shifted left by 4, ORed with REPEAT_WEEKLY in
        // the low bits.
        assertEquals((Alarm.REPEAT_DAYS[1] shl 4) or AlarmItem.REPEAT_WEEKLY, saved.mRepeatType)
        assertEquals(1, saved.mActivate)
        assertEquals(saved.mAlarmAlertTime, nextAlarmClock().triggerTime)

        // the stored alarm opens with its time and day; a changed time that is cancelled is not kept
        val edit = open(id)
        assertEquals(745, picker(edit).hour * 100 + picker(edit).minute)
        assertTrue(edit.findViewById<ToggleButton>(R.id.repeat_1).isChecked)
        picker(edit).apply { setHour(9); setMinute(0) }
        tap(edit, R.id.menu_cancel)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(edit.isFinishing)
        // Cancel neither adds a row nor changes the time: the count stays 1 and 745 is kept.
        assertEquals(1, AlarmMainDbRepoHelper.getAlarmCount(app))
        assertEquals(745, AlarmMainDbRepoHelper.getAlarm(app, id)!!.mAlarmTime)
        assertEquals(saved.mAlarmAlertTime, nextAlarmClock().triggerTime)
    }

    @Test
    fun editedAlarmSavedChangesItsRowOnly() {
        val create = open(-1)
        // Done with untouched controls saves the default 6:00 alarm, giving the edit below a row
        // to change.
        tap(create, R.id.menu_done)
        shadowOf(Looper.getMainLooper()).idle()
        val id = AlarmMainDbRepoHelper.getNextAlarmId(app)

        val edit = open(id)
        picker(edit).apply { setHour(22); setMinute(10) }
        tap(edit, R.id.menu_done)
        shadowOf(Looper.getMainLooper()).idle()

        // Still one alarm: saving an opened alarm updates its row instead of adding a new one.
        assertEquals(1, AlarmMainDbRepoHelper.getAlarmCount(app))
        val saved = AlarmMainDbRepoHelper.getAlarm(app, id)!!
        // 22:10 becomes 22 * 100 + 10 = 2210.
        assertEquals(2210, saved.mAlarmTime)
        assertEquals(saved.mAlarmAlertTime, nextAlarmClock().triggerTime)
    }
}
