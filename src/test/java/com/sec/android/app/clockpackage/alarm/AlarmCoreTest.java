/*
 * Exercises the alarm path from a stored item to ringing and back. It covers scheduling of the
 * next alert, the security receiver handing the alert to AlarmService, and the alert screen and
 * notification action that stop it. The helpers chain in order. storeAlarm inserts a one-time
 * alarm ten minutes ahead. fireScheduledAlert schedules the earliest alarm, passes its explicit
 * alert intent to the receiver and returns the service start that produced. ring creates and
 * starts AlarmService with that intent and drains the main looper. setUp registers the provider,
 * gives the default alarm tone a playable length and empties the store before each test.
 */
package com.sec.android.app.clockpackage.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sec.android.app.clockpackage.alarm.model.AlarmDatabase;
import com.sec.android.app.clockpackage.alarm.model.AlarmItem;
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider;
import com.sec.android.app.clockpackage.alarm.receiver.AlarmSecurityReceiver;
import com.sec.android.app.clockpackage.alarm.repo.AlarmManagerUtil;
import com.sec.android.app.clockpackage.alarm.repo.AlarmNotificationHelper;
import com.sec.android.app.clockpackage.alarm.service.AlarmService;
import com.sec.android.app.clockpackage.alarm.ui.activity.AlarmAlertActivity;
import com.sec.android.app.clockpackage.commonalert.view.AlertSlidingTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

/** The current alarm core: schedule → AlarmSecurityReceiver → AlarmService rings → alert screen / notification end it. */
@RunWith(RobolectricTestRunner.class)
public class AlarmCoreTest {
    /**
     * Action of the intent scheduled for the security receiver; scheduled looks alarms up by it.
     */
    private static final String EXPLICIT_ALERT = "com.samsung.sec.android.clockpackage.alarm.EXPLICIT_ALARM_ALERT";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Registers the provider under its authority so content resolver calls on CONTENT_URI
        // reach it.
        Robolectric.setupContentProvider(AlarmProvider.class, AlarmProvider.AUTHORITY);
        // the default alarm tone is a playable 30 s sound
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(
                org.robolectric.shadows.util.DataSource.toDataSource(app, android.provider.Settings.System.DEFAULT_ALARM_ALERT_URI),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(30_000, 0));
        // the Room database outlives one test in this JVM: start each test with an empty store
        app.getContentResolver().delete(AlarmProvider.CONTENT_URI, null, null);
    }

    /** A new one-time alarm in the store, about ten minutes from now, snooze on. */
    private AlarmItem storeAlarm(String name) {
        // Only the hour and minute of now plus ten minutes are passed on; seconds are dropped, so
        // at 08:55:40 the alarm is made for 09:05.
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.MINUTE, 10);
        AlarmItem item = AlarmItem.createItem(app, c.get(java.util.Calendar.HOUR_OF_DAY), c.get(java.util.Calendar.MINUTE));
        item.mAlarmName = name;
        item.mAlarmSoundType = 2; // sound and vibration
        // The insert returns the new row's URI; the id taken from it lets later updates and
        // lookups by mId reach the same row.
        item.mId = (int) AlarmProvider.getId(app.getContentResolver().insert(AlarmProvider.CONTENT_URI, item.getContentValues()));
        return item;
    }

    /**
     * Returns the saved intent of the first scheduled alarm whose action matches, in the order the
     * shadow alarm manager lists them, or null when none matches.
     */
    private Intent scheduled(String action) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if (action.equals(intent.getAction())) return intent;
        }
        return null;
    }

    private Intent fireScheduledAlert() {
        AlarmManagerUtil.enableNextAlert(app);
        // The alert intent exists only once enableNextAlert has scheduled it; assertNotNull fails
        // the test when nothing was.
        Intent alert = scheduled(EXPLICIT_ALERT);
        assertNotNull(alert);
        // onReceive is called directly rather than by broadcast, and the service start it requests
        // is read back from the application's shadow instead of being run.
        new AlarmSecurityReceiver().onReceive(app, alert);
        return shadowOf(app).getNextStartedService();
    }

    private ServiceController<AlarmService> ring(Intent serviceIntent) {
        // startCommand passes flags 0 and start id 1; the looper is then idled so work the service
        // posts has run before the checks.
        ServiceController<AlarmService> controller = Robolectric.buildService(AlarmService.class, serviceIntent).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void enableNextAlertSchedulesTheEarliestAlarmForTheSecurityReceiver() {
        AlarmItem later = storeAlarm("later");
        AlarmItem first = storeAlarm("first");
        // Puts the alarm stored second five minutes ahead of the one stored first, so it becomes
        // the earliest; if later rings at 10:00:00, first now rings at 09:55:00.
        first.mAlarmAlertTime = later.mAlarmAlertTime - 5 * 60_000L;
        app.getContentResolver().update(AlarmProvider.CONTENT_URI, first.getContentValues(), "_id = ?", new String[]{String.valueOf(first.mId)});

        AlarmManagerUtil.enableNextAlert(app);

        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The next alarm clock's trigger time must equal the time of first as re-read from the
        // database after enableNextAlert ran.
        AlarmManager.AlarmClockInfo info = am.getNextAlarmClock();
        assertNotNull(info);
        AlarmItem stored = AlarmDatabase.getDatabase(app).alarmDao().getAlarmById(first.mId);
        assertEquals(stored.mAlarmAlertTime, info.getTriggerTime());
        Intent intent = scheduled(EXPLICIT_ALERT);
        assertEquals(AlarmSecurityReceiver.class.getName(), intent.getComponent().getClassName());
        // The alarm travels inside the scheduled intent; reading it back into a blank item shows
        // which id will ring.
        AlarmItem carried = new AlarmItem();
        carried.readFromIntent(intent);
        assertEquals(first.mId, carried.mId);
    }

    @Test
    public void firedAlarmRingsWithNotificationAlertScreenAndRoutineSignal() {
        AlarmItem item = storeAlarm("wake up");
        // Collects the alarm_uuid of each routine broadcast sent through the local broadcast
        // manager, so the number of signals per ring can be counted.
        List<String> routine = new ArrayList<>();
        LocalBroadcastManager.getInstance(app).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                routine.add(intent.getStringExtra("alarm_uuid"));
            }
        }, new IntentFilter("com.samsung.sec.android.clockpackage.alarm.ACTION_ALERT_ALARM_ROUTINE"));

        Intent serviceIntent = fireScheduledAlert();
        assertEquals(AlarmService.class.getName(), serviceIntent.getComponent().getClassName());
        AlarmService service = ring(serviceIntent).get();

        assertTrue(service.mIsAlarmActive);
        assertEquals(item.mId, service.getAlertItem().mId);
        // Playback depends on the tone's media info added in setUp; vibration is expected from the
        // sound type set in storeAlarm.
        assertTrue(service.getAlarmPlayer().getMSoundPlayer().isPlaying());
        assertTrue(shadowOf((android.os.Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        Notification foreground = shadowOf(service).getLastForegroundNotification();
        assertNotNull(foreground);
        assertEquals("wake up", shadowOf(foreground).getContentTitle().toString());
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmAlertActivity.class.getName(), screen.getComponent().getClassName());
        // The single ring sends exactly one routine signal.
        assertEquals(1, routine.size());
    }

    @Test
    public void snoozeOnTheAlertScreenStopsRingingAndReschedulesTheAlarm() {
        AlarmItem item = storeAlarm("nap");
        ServiceController<AlarmService> controller = ring(fireScheduledAlert());
        Intent screen = shadowOf(app).getNextStartedActivity();
        org.robolectric.android.controller.ActivityController<AlarmAlertActivity> screenController =
                Robolectric.buildActivity(AlarmAlertActivity.class, screen).create();
        AlarmAlertActivity activity = screenController.get();

        // Taken before the snooze so it can serve as the lower bound for the rescheduled time.
        long before = System.currentTimeMillis();
        ((AlertSlidingTab) activity.findViewById(R.id.alarm_alert_snooze_tab)).dispatchTriggerEvent(AlertSlidingTab.HANDLE);
        assertTrue(activity.isFinishing());
        // the finished screen goes away (its tabs stop animating), then the stop broadcasts run
        screenController.destroy();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(controller.get().mIsAlarmActive);
        AlarmItem snoozed = AlarmDatabase.getDatabase(app).alarmDao().getAlarmById(item.mId);
        // After one snooze the stored activation value is 2 and the done count is 1. The new alert
        // time is at least the snooze duration past the moment of the snooze; with a 5-minute
        // duration and a snooze at 10:00:00, it is 10:05:00 or later.
        assertEquals(2, snoozed.mActivate);
        assertEquals(1, snoozed.mSnoozeDoneCount);
        assertTrue(snoozed.mAlarmAlertTime >= before + snoozed.getSnoozeDurationMinutes() * 60_000L);
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The snoozed time is also what the alarm manager now reports as the next alarm clock.
        assertEquals(snoozed.mAlarmAlertTime, am.getNextAlarmClock().getTriggerTime());
    }

    @Test
    public void dismissFromTheNotificationEndsTheAlarmAndClosesTheScreen() {
        AlarmItem item = storeAlarm("meeting");
        ServiceController<AlarmService> controller = ring(fireScheduledAlert());

        Notification foreground = shadowOf(controller.get()).getLastForegroundNotification();
        // The first action of the foreground notification must carry the dismiss intent, which is
        // checked by its action before it is used.
        PendingIntent dismiss = foreground.actions[0].actionIntent;
        Intent action = shadowOf(dismiss).getSavedIntent();
        assertEquals(AlarmNotificationHelper.ACTION_DISMISS, action.getAction());
        // The saved dismiss intent is passed to the security receiver directly, and the looper is
        // idled so the broadcasts it leads to are sent.
        new AlarmSecurityReceiver().onReceive(app, action);
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(controller.get().mIsAlarmActive);
        // the alert screens are told to close: ALARM_STOP, as a dismissal
        Intent stop = null;
        // Any ALARM_STOP found replaces an earlier one, so the check reads the last one sent.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if ("com.samsung.sec.android.clockpackage.alarm.ALARM_STOP".equals(sent.getAction())) stop = sent;
        }
        assertNotNull(stop);
        assertTrue(stop.getBooleanExtra("bDismiss", false));
        // a one-time alarm that was dismissed is off
        assertEquals(0, AlarmDatabase.getDatabase(app).alarmDao().getAlarmById(item.mId).mActivate);
        // No snoozed-alarm notifications remain once the alarm is dismissed.
        assertEquals(0, AlarmNotificationHelper.getActiveSnoozedAlarmNotificationsCount(app));
    }

    @Test
    public void aSecondAlarmDismissesARingingAlarmWhoseSnoozesAreSpent() {
        AlarmItem first = storeAlarm("first");
        // Marks every allowed snooze of first as used before it rings, so none are left when the
        // second alarm arrives.
        first.mSnoozeDoneCount = first.getSnoozeRepeatTimes();
        app.getContentResolver().update(AlarmProvider.CONTENT_URI, first.getContentValues(), "_id = ?", new String[]{String.valueOf(first.mId)});
        ServiceController<AlarmService> controller = ring(fireScheduledAlert());

        // the second alarm fires while the first rings: the first ends as a time-out would, dismissed
        AlarmItem second = storeAlarm("second");
        // The second alarm goes in as marshalled parcel bytes under ALARM_DATA; the service's
        // alert item then becomes that alarm.
        android.os.Parcel parcel = android.os.Parcel.obtain();
        second.writeToParcel(parcel);
        Intent next = new Intent(app, AlarmService.class).putExtra(AlarmItem.ALARM_DATA, parcel.marshall());
        parcel.recycle();
        // The same running service gets a second start command with start id 2, delivered while
        // the first alarm still rings.
        controller.withIntent(next).startCommand(0, 2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(second.mId, controller.get().getAlertItem().mId);
        assertEquals(0, AlarmDatabase.getDatabase(app).alarmDao().getAlarmById(first.mId).mActivate);
        controller.destroy();
    }
}
