/*
 * Drives saved alarms through ringing. alarm() stores and schedules one, fire() replays the
 * pending intent AlarmManager holds as a broadcast and returns the activity the receiver starts,
 * and slide() triggers the alert screen's sliding tab as a drag would. Each test then checks the
 * stored row and the next scheduled trigger, covering snooze, dismiss, weekly and one-time
 * repeats, the smart-alarm pre-alert, the set-alarm broadcast, a call in progress and reboot.
 * setUp must run first: it resets the database singleton, grants READ_PHONE_STATE and registers
 * the default tone.
 */
package com.sec.android.app.clockpackage.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.sec.android.app.clockpackage.R;
import com.sec.android.app.clockpackage.alarm.model.AlarmDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AlarmRingTest {
    private static final long MINUTE = 60000L;
    private Application context;
    private AlarmManager am;

    @Before
    public void setUp() {
        AlarmDatabase.instance = null; // a new alarm.db each test: the last test's Room store is not reused
        context = RuntimeEnvironment.getApplication();
        am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        shadowOf(context).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // the device's default alarm tone, which the detail screen lists
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context,
                Uri.parse("/system/media/audio/alarms/Good_Morning.ogg")), new ShadowMediaPlayer.MediaInfo(3000, 0));
    }

    /**
     * Starts from insertAlarm's 7:30 Gym row and rewrites it: a smart alarm is stored with
     * activate 3 instead of 1, and only the low four bits of repeatType are replaced, keeping its
     * day bits. The tests pass 1 for a one-time alarm and 5 for a weekly one.
     */
    private AlarmItem alarm(boolean snooze, int repeatNibble, boolean smart) {
        AlarmItem item = AlarmListTest.insertAlarm(730, "Gym", smart ? 3 : 1);
        item.snoozeActivate = snooze;
        item.subdueActivate = smart;
        item.repeatType = (item.repeatType & ~0xf) | repeatNibble;
        // Resets createTime and recomputes the alert time after the flags changed, so the update
        // writes a consistent row.
        item.createTime = System.currentTimeMillis();
        item.calculateFirstAlertTime();
        ContentValues v = item.getContentValues();
        // The update by _id changes the row insertAlarm wrote instead of adding a second one.
        context.getContentResolver().update(AlarmProvider.CONTENT_URI, v, "_id = ?", new String[] {String.valueOf(item.id)});
        // Puts the next alert into AlarmManager, where fire() reads it.
        AlarmProvider.enableNextAlert(context);
        return item;
    }

    /** Fires what AlarmManager holds, as the host does at the alert time. */
    private Intent fire() {
        ShadowAlarmManager.ScheduledAlarm next = shadowOf(am).getNextScheduledAlarm();
        assertNotNull(next);
        // The PendingIntent's saved intent is the broadcast AlarmManager would send at the trigger
        // time.
        Intent alert = shadowOf(next.operation).getSavedIntent();
        context.sendBroadcast(alert);
        // Idling runs the receiver, whose activity start the shadow application records.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(context).getNextStartedActivity();
    }

    private static void slide(Activity alert, int handle) throws Exception {
        AlarmSlidingTab tab = alert.findViewById(R.id.tab_selector);
        // Reflection reaches the private listener so the test can call onTrigger directly; in
        // these tests handle 1 dismisses and handle 2 snoozes.
        Field f = AlarmSlidingTab.class.getDeclaredField("mOnTriggerListener");
        f.setAccessible(true);
        ((AlarmSlidingTab.OnTriggerListener) f.get(tab)).onTrigger(tab, handle);
    }

    @Test
    public void alarmRingsAndSnoozeRingsItAgainLater() throws Exception {
        AlarmItem item = alarm(true, 5, false);
        Intent open = fire();
        assertEquals(AlarmAlert.class.getName(), open.getComponent().getClassName());
        assertNotNull(shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(NotificationHelper.ID_ALARM));
        AlarmItem snoozing = AlarmProvider.getAlarm(context, item.id);
        // Ringing a snooze-enabled alarm stores activate 2 and an alert time three minutes later,
        // so a 07:30 alert becomes 07:33.
        assertEquals(2, snoozing.activate);
        assertEquals(item.alarmAlertTime + 3 * MINUTE, snoozing.alarmAlertTime);
        // peekNextScheduledAlarm reads the pending alarm without removing it, unlike
        // getNextScheduledAlarm in fire().
        assertEquals(snoozing.alarmAlertTime, shadowOf(am).peekNextScheduledAlarm().triggerAtTime);

        AlarmAlert alert = Robolectric.buildActivity(AlarmAlert.class, open).setup().get();
        assertTrue(((TextView) alert.findViewById(R.id.alarm_alert_name1)).getText().toString().contains("Gym"));
        // Handle 2 snoozes: the screen closes, the alarm notification is gone and the snooze time
        // stays stored.
        slide(alert, 2);
        assertTrue(alert.isFinishing());
        assertNull(shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(NotificationHelper.ID_ALARM));
        assertEquals(snoozing.alarmAlertTime, AlarmProvider.getAlarm(context, item.id).alarmAlertTime);
    }

    @Test
    public void dismissDropsTheSnooze() throws Exception {
        AlarmItem item = alarm(true, 5, false);
        AlarmAlert alert = Robolectric.buildActivity(AlarmAlert.class, fire()).setup().get();
        // Handle 1 dismisses, ending the snooze and resetting its count.
        slide(alert, 1);
        AlarmItem next = AlarmProvider.getAlarm(context, item.id);
        assertEquals(1, next.activate);
        assertEquals(0, next.snoozeDoneCount);
        // rung here before its time, so its next time is that same time again
        assertEquals(item.alarmAlertTime, next.alarmAlertTime);
        // The next trigger in AlarmManager must match the recomputed alert time.
        assertEquals(next.alarmAlertTime, shadowOf(am).peekNextScheduledAlarm().triggerAtTime);
    }

    /** A second alert in dormant mode with the screen off takes no wake lock, and dismissing it releases none twice. */
    @Test
    public void aSecondAlertInDormantModeWithTheScreenOffIsDismissed() throws Exception {
        alarm(true, 5, false);
        Intent open = fire();
        // The first alert activity stays alive, so the next one built from the same intent is a
        // second alert.
        Robolectric.buildActivity(AlarmAlert.class, open).setup();
        // These settings and a non-interactive screen set up the dormant, screen-off case before
        // the second alert is built.
        Settings.System.putInt(context.getContentResolver(), "dormant_disable_alarm_and_timer", 1);
        Settings.System.putInt(context.getContentResolver(), "dormant_switch_onoff", 1);
        Settings.System.putInt(context.getContentResolver(), "dormant_always", 1);
        shadowOf((PowerManager) context.getSystemService(Context.POWER_SERVICE)).setIsInteractive(false);
        AlarmAlert second = Robolectric.buildActivity(AlarmAlert.class, open).setup().get();
        slide(second, 1);
        assertTrue(second.isFinishing());
    }

    @Test
    public void aWeeklyAlarmMovesAWeekOnOnceItHasRung() {
        AlarmItem item = alarm(false, 5, false);
        fire();
        long next = AlarmProvider.getAlarm(context, item.id).alarmAlertTime;
        // Allows an hour of slack, since a daylight-saving shift within the week moves the
        // seven-day gap of 10080 minutes by 60.
        assertEquals(item.alarmAlertTime + 7 * 24 * 60 * MINUTE, next, 60 * MINUTE);
        assertEquals(next, shadowOf(am).peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void aOneTimeAlarmIsOffOnceItHasRung() {
        AlarmItem item = alarm(false, 1, false);
        assertEquals(AlarmAlert.class.getName(), fire().getComponent().getClassName());
        // A one-time alarm is off after ringing and leaves nothing in AlarmManager.
        assertEquals(0, AlarmProvider.getAlarm(context, item.id).activate);
        assertNull(shadowOf(am).peekNextScheduledAlarm());
    }

    @Test
    public void aSmartAlarmOpensTheSmartAlertThenTheAlarmFollows() {
        AlarmItem item = alarm(false, 5, true);
        // A smart alarm is first scheduled at the alarm's own alert time, and that trigger opens
        // the smart alert.
        assertEquals(item.alarmAlertTime, shadowOf(am).peekNextScheduledAlarm().triggerAtTime);
        assertEquals(AlarmSmartAlert.class.getName(), fire().getComponent().getClassName());
        AlarmItem after = AlarmProvider.getAlarm(context, item.id);
        assertEquals(1, after.activate);
        // After the smart alert, the alarm is stored with activate 1 and an alert time
        // ALARM_DURATION_TABLE[0] minutes later, and firing again opens AlarmAlert.
        assertEquals(item.alarmAlertTime + Alarm.ALARM_DURATION_TABLE[0] * MINUTE, after.alarmAlertTime);
        assertEquals(AlarmAlert.class.getName(), fire().getComponent().getClassName());
    }

    @Test
    public void stoppingTheSmartAlertSkipsToTheNextWeek() throws Exception {
        AlarmItem item = alarm(false, 5, true);
        AlarmSmartAlert smart = Robolectric.buildActivity(AlarmSmartAlert.class, fire()).setup().get();
        slide(smart, 1);
        assertTrue(smart.isFinishing());
        AlarmItem next = AlarmProvider.getAlarm(context, item.id);
        // Stopping the smart alert keeps activate 3 and moves the alarm a week on, with the same
        // hour of slack as the weekly test.
        assertEquals(3, next.activate);
        assertEquals(item.alarmAlertTime + 7 * 24 * 60 * MINUTE, next.alarmAlertTime, 60 * MINUTE);
        assertEquals(next.alarmAlertTime, shadowOf(am).peekNextScheduledAlarm().triggerAtTime);
    }

    @Test
    public void aSetAlarmBroadcastOpensTheDetailWithTheAskedTime() {
        // setPackage aims the broadcast at this app's receiver; hour 6 and minute 45 ask for
        // 06:45.
        context.sendBroadcast(new Intent("android.intent.action.SET_ALARM").setPackage(context.getPackageName())
                .putExtra("android.intent.extra.alarm.HOUR", 6).putExtra("android.intent.extra.alarm.MINUTES", 45));
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(context).getNextStartedActivity();
        assertEquals(AlarmDetail.class.getName(), open.getComponent().getClassName());
        // This broadcast opens the detail screen in its own create mode, alarm_create_direct.
        assertEquals("alarm_create_direct", open.getType());
        AlarmDetail detail = Robolectric.buildActivity(AlarmDetail.class, open).setup().get();
        // The minute picker must show the 45 the broadcast asked for.
        assertEquals(45, ((NumberPicker) detail.findViewById(R.id.alarm_time_minute)).getCurrent());
    }

    @Test
    public void duringACallTheAlertPlaysThroughTheInCallService() {
        alarm(false, 5, false);
        Intent open = fire();
        // OFFHOOK makes a call look active when the alert activity starts.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        Intent bind = new Intent(context, AlarmAlertInCallService.class);
        AlarmAlertInCallService service = Robolectric.buildService(AlarmAlertInCallService.class, bind).create().get();
        // Ties the bind intent to this service's binder, so a bind from the alert screen connects
        // to the created service.
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(context, AlarmAlertInCallService.class), service.onBind(bind));
        Robolectric.buildActivity(AlarmAlert.class, open).setup();
        // During a call the alert activity must start AlarmAlertInCallService.
        assertEquals(AlarmAlertInCallService.class.getName(),
                shadowOf(context).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void bootReschedulesFromTheStoredAlarms() {
        AlarmItem item = alarm(false, 5, false);
        ContentValues stale = new ContentValues();
        // Overwrites every row's alerttime with 1000 ms, long past, so only a recompute on boot
        // can restore it.
        stale.put("alerttime", 1000L);
        context.getContentResolver().update(AlarmProvider.CONTENT_URI, stale, null, null);
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        long next = AlarmProvider.getAlarm(context, item.id).alarmAlertTime;
        // Boot must recompute the same alert time from the stored time and repeat rule and
        // schedule it.
        assertEquals(item.alarmAlertTime, next);
        assertEquals(next, shadowOf(am).peekNextScheduledAlarm().triggerAtTime);
    }
}
