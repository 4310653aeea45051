/*
 * Drives the alarm editor under Robolectric from the intents its callers send, and checks what
 * each path leaves in the alarm store and in the AlarmManager. Each test builds AlarmEditActivity
 * from a captured or hand-made intent and works its widgets. It then presses done or cancel
 * through tap and reads the outcome back with AlarmMainDbRepoHelper and nextAlarmClock. Because
 * setUp empties AlarmProvider before every test, the counts and next-alarm lookups see only the
 * alarms the running test added.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import android.os.Looper
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.provider.AlarmClock
import androidx.picker.widget.SeslTimePicker
import android.widget.ToggleButton
import com.sec.android.app.clockpackage.alarm.AlarmSnooze
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.model.AlarmItem
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider
import com.sec.android.app.clockpackage.alarm.receiver.AlarmSecurityReceiverBase
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper
import com.sec.android.app.clockpackage.ringtonepicker.activity.RingtonePickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Create and edit an alarm on AlarmEditActivity, from the intents its callers send. */
@RunWith(RobolectricTestRunner::class)
class AlarmEditActivityTest {
    /**
     * Application context used for the provider calls, the system services and the helper reads
     * below.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // The provider must be registered before the delete below and before any editor saves
        // through it.
        Robolectric.setupContentProvider(AlarmProvider::class.java, AlarmProvider.AUTHORITY)
        // the Room database outlives one test in this JVM: start each test with an empty store
        app.contentResolver.delete(AlarmProvider.CONTENT_URI, null, null)
    }

    /**
     * Looks the button up inside cancel_and_done_layout and clicks it; the Boolean from
     * performClick is returned, but no test reads it.
     */
    private fun tap(activity: AlarmEditActivity, id: Int) =
        activity.findViewById<android.view.View>(R.id.cancel_and_done_layout).findViewById<android.view.View>(id).performClick()

    /**
     * The alarm that the AlarmManager reports as the next alarm clock, or null when none is set;
     * its trigger time shows whether a saved alarm was scheduled.
     */
    private fun nextAlarmClock() = (app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextAlarmClock

    @Test
    fun setAlarmRequestOpensEditorAndDoneStoresAndSchedulesIt() {
        // A set-alarm request for 6:30 named Gym goes through the security receiver's launcher,
        // which must start the editor carrying these extras.
        AlarmSecurityReceiverBase.launchSetAlarm(app, Intent()
            .putExtra(AlarmClock.EXTRA_HOUR, 6).putExtra(AlarmClock.EXTRA_MINUTES, 30)
            .putExtra(AlarmClock.EXTRA_MESSAGE, "Gym"))
        // The intent the launcher started is captured and used to build the editor, so the editor
        // sees exactly those extras.
        val started = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(AlarmEditActivity::class.java, started).setup().get()
        activity.findViewById<ToggleButton>(R.id.repeat_1).performClick() // Monday
        tap(activity, R.id.menu_done)

        assertTrue(activity.isFinishing)
        // The next alarm's id is taken as the id of the alarm just saved, which is the only one in
        // the emptied store.
        val saved = AlarmMainDbRepoHelper.getAlarm(app, AlarmMainDbRepoHelper.getNextAlarmId(app))!!
        // The time is stored as hours times 100 plus minutes, so 6 and 30 give 630.
        assertEquals(630, saved.mAlarmTime)
        assertEquals("Gym", saved.mAlarmName)
        // Only the low four bits of mRepeatType are compared; after the Monday toggle they must
        // equal REPEAT_WEEKLY.
        assertEquals(AlarmItem.REPEAT_WEEKLY, saved.mRepeatType and 0xF)
        assertEquals(1, saved.mActivate)
        // The saved alert time must match the AlarmManager's next alarm clock, which shows that
        // saving also scheduled the alarm.
        assertEquals(saved.mAlarmAlertTime, nextAlarmClock().triggerTime)
        // scheduled once, through the current scheduler alone
        shadowOf(Looper.getMainLooper()).idle()
        // Each scheduled alarm that has a PendingIntent is mapped to its saved intent's action,
        // alarms without one are dropped, and only actions ending in ALARM_ALERT are kept.
        val alerts = shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms
            .mapNotNull { it.operation?.let { op -> shadowOf(op).savedIntent.action } }.filter { it.endsWith("ALARM_ALERT") }
        // Exactly one alert may remain, with the explicit alert action; a second entry would mean
        // the alarm was scheduled twice.
        assertEquals(listOf("com.samsung.sec.android.clockpackage.alarm.EXPLICIT_ALARM_ALERT"), alerts)
    }

    @Test
    fun addShortcutThenCancelLeavesTheStoreEmpty() {
        // Only create() is run, because the shortcut activity starts the editor and finishes
        // within onCreate.
        val shortcut = Robolectric.buildActivity(AlarmAddExecutable::class.java,
            Intent("com.sec.android.app.clockpackage.INTENT_ALARM_ADD")).create().get() // it finishes in onCreate
        val started = shadowOf(shortcut).nextStartedActivity
        assertEquals(AlarmEditActivity::class.java.name, started.component!!.className)
        val activity = Robolectric.buildActivity(AlarmEditActivity::class.java, started).setup().get()
        activity.findViewById<SeslTimePicker>(R.id.timepicker).setHour(8)
        tap(activity, R.id.menu_cancel)

        assertTrue(activity.isFinishing)
        // Cancelling after changing the hour must leave no row and no next alarm clock.
        assertEquals(0, AlarmMainDbRepoHelper.getAlarmCount(app))
        assertNull(nextAlarmClock())
    }

    @Test
    fun editingAnAlarmChangesItsRow() {
        // The alarm_create_direct type opens the editor for a new 7:00 alarm without going through
        // the shortcut.
        val create = Robolectric.buildActivity(AlarmEditActivity::class.java, Intent()
            .setType("alarm_create_direct").putExtra(AlarmClock.EXTRA_HOUR, 7).putExtra(AlarmClock.EXTRA_MINUTES, 0)).setup().get()
        tap(create, R.id.menu_done)
        // Idling the main looper runs the work the save queued before the id is read.
        shadowOf(Looper.getMainLooper()).idle()
        val id = AlarmMainDbRepoHelper.getNextAlarmId(app)

        // The alarm_edit type together with ALARM_ID opens the editor on the saved row.
        val edit = Robolectric.buildActivity(AlarmEditActivity::class.java, Intent()
            .setType("alarm_edit").putExtra(AlarmEditActivity.ALARM_ID, id)).setup().get()
        edit.findViewById<SeslTimePicker>(R.id.timepicker).apply { setHour(9); setMinute(15) }
        tap(edit, R.id.menu_done)

        // A count that stays at one shows that the second done updated the row instead of
        // inserting a new one; 9 and 15 give 915.
        assertEquals(1, AlarmMainDbRepoHelper.getAlarmCount(app))
        assertEquals(915, AlarmMainDbRepoHelper.getAlarm(app, id)!!.mAlarmTime)
    }

    @Test
    fun soundAndSnoozeRowsAnswersReachTheSavedAlarm() {
        val activity = Robolectric.buildActivity(AlarmEditActivity::class.java, Intent().setType("alarm_create_direct")).setup().get()
        val shadow = shadowOf(activity)
        val tone = Uri.parse("content://media/internal/audio/media/7")
        // The sound row starts AlarmSoundMainActivity for a result, and its answer is fed back by
        // hand with the picked tone and a volume of 4.
        activity.findViewById<android.view.View>(R.id.alarm_sound_box).performClick()
        val soundRequest = shadow.nextStartedActivityForResult
        assertEquals(AlarmSoundMainActivity::class.java.name, soundRequest.intent.component!!.className)
        shadow.receiveResult(soundRequest.intent, android.app.Activity.RESULT_OK,
            Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, tone).putExtra(RingtonePickerActivity.EXTRA_VOLUME, 4))
        // The snooze row, looked up by its id as it stands, starts AlarmSnooze for a result.
        activity.findViewById<android.view.View>(R.id.alarm_snooze_boz).performClick()
        val snoozeRequest = shadow.nextStartedActivityForResult
        assertEquals(AlarmSnooze::class.java.name, snoozeRequest.intent.component!!.className)
        // packed answer: changed (bit 0), duration index 2 (bits 8-11), repeat index 3 (bits 4-7)
        shadow.receiveResult(snoozeRequest.intent, 0x231, null)
        tap(activity, R.id.menu_done)

        val saved = AlarmMainDbRepoHelper.getAlarm(app, AlarmMainDbRepoHelper.getNextAlarmId(app))!!
        // The sound URI is stored encoded, so it is decoded before the comparison.
        assertEquals(tone.toString(), Uri.decode(saved.mSoundUri))
        assertEquals(4, saved.mAlarmVolume)
        // These two fields can only come from the result code, because the snooze answer carried
        // no data intent.
        assertEquals(2, saved.mSnoozeDuration)
        assertEquals(3, saved.mSnoozeRepeat)
    }

    @Test
    fun addShortcutAtHundredAlarmsShowsTheLimitInsteadOfTheEditor() {
        // 100 alarms are inserted straight through the provider; i from 0 to 99 gives times from
        // 0:00 to 1:39, so no two alarms share a time.
        for (i in 0 until 100) {
            app.contentResolver.insert(AlarmProvider.CONTENT_URI, AlarmItem.createItem(app, i / 60, i % 60).contentValues)
        }
        val shortcut = Robolectric.buildActivity(AlarmAddExecutable::class.java,
            Intent("com.sec.android.app.clockpackage.INTENT_ALARM_ADD")).create().get()

        // At the limit the shortcut starts nothing and finishes at once.
        assertNull(shadowOf(shortcut).nextStartedActivity)
        assertTrue(shortcut.isFinishing)
        // The toast must be the alarm_max_count string formatted with 100.
        assertEquals(app.getString(R.string.alarm_max_count, 100), org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}
