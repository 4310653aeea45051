/*
 * Drives the Timer activity, the TimerAlarm alert, TimerService and TimerReceiver under
 * Robolectric, and checks what they do through shadows: the AlarmManager entry that Start
 * schedules, the activity a fired alarm opens, the sound service the alert starts and stops, and
 * the state of the vibrator, media player and notifications. A duration is entered by touching a
 * field's background and then clicking keypad keys. timerAlarm picks the timer's entry out of all
 * scheduled alarms by the receiver its PendingIntent targets. Several tests set shared Robolectric
 * state (media info, create listeners, default preferences, call state) before building the
 * component that reads it, so that order must be kept.
 */
package com.sec.android.app.clockpackage.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;

import com.sec.android.app.clockpackage.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {

    @Test
    public void setStartStopResetDrivesTheAlarm() {
        Timer activity = Robolectric.buildActivity(Timer.class).setup().get();
        // touching minutes selects them: 0 then 2 gives 02 minutes, and entry moves on to seconds
        touch(activity.findViewById(R.id.timer_minute_bg));
        activity.findViewById(R.id.timer_keypad_00).performClick();
        activity.findViewById(R.id.timer_keypad_02).performClick();
        // The third digit goes into seconds, so the duration is 2 min 3 s, which is 123 000 ms,
        // the offset the trigger check below expects.
        activity.findViewById(R.id.timer_keypad_03).performClick();
        activity.findViewById(R.id.timer_start_button).performClick();

        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = timerAlarm(am);
        assertNotNull(alarm);
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        // Robolectric's clock does not move between the click and this read, so the trigger must
        // be exactly now plus 123 000 ms of elapsed realtime.
        assertEquals(SystemClock.elapsedRealtime() + 123_000, alarm.getTriggerAtMs());
        assertEquals(TimerReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.timer_stop_button).getVisibility());

        // Stop must remove the timer's alarm entirely, not just move it; reset then brings back
        // the keypad.
        activity.findViewById(R.id.timer_stop_button).performClick();
        assertNull(timerAlarm(am));
        activity.findViewById(R.id.timer_reset_button).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.timer_keypad_bg).getVisibility());
    }

    /**
     * The timeout makes a hang from an unbounded main-looper idle fail the test instead of
     * blocking the run.
     */
    @Test(timeout = 60_000)
    public void expiryOpensTheAlertThatPlaysUntilStopped() {
        Application app = RuntimeEnvironment.getApplication();
        // A one-slot array lets the create listener hand back the shadow of whichever MediaPlayer
        // the service makes; the info provider gives every source a 60 s length, so setting a data
        // source does not fail.
        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player[0] = shadow);

        Timer timer = Robolectric.buildActivity(Timer.class).setup().get();
        touch(timer.findViewById(R.id.timer_minute_bg));
        // Minutes 00 and then 5 into seconds: a 5 s countdown, which the 10 s idle at the end lets
        // run out.
        timer.findViewById(R.id.timer_keypad_00).performClick();
        timer.findViewById(R.id.timer_keypad_00).performClick();
        timer.findViewById(R.id.timer_keypad_05).performClick();
        timer.findViewById(R.id.timer_start_button).performClick();
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm is fired directly instead of by moving the clock; the idle then runs the work
        // its broadcast queued.
        shadowOf(am).fireAlarm(timerAlarm(am));
        shadowOf(Looper.getMainLooper()).idle();

        // The receiver is expected to open TimerAlarm, and the alert is built from that same
        // intent so it sees the receiver's extras.
        Intent alert = shadowOf(app).getNextStartedActivity();
        assertEquals(TimerAlarm.class.getName(), alert.getComponent().getClassName());
        ActivityController<TimerAlarm> alarm = Robolectric.buildActivity(TimerAlarm.class, alert).create().start().resume();
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals(".timer.playsound", play.getAction());

        // called straight, as the host does: the controller would idle the main looper, where the
        // alert polls the top task without pause until it is stopped
        TimerService service = Robolectric.buildService(TimerService.class, play).get();
        // onCreate and then onStartCommand are called in the order the system uses, with flags 0
        // and start id 1.
        service.onCreate();
        service.onStartCommand(play, 0, 1);
        assertEquals(ShadowMediaPlayer.State.STARTED, player[0].getState());
        assertEquals(DataSource.toDataSource("/system/media/audio/alarms/Ticktac.ogg"), player[0].getDataSource());
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected while the tone plays, and none once the service is
        // destroyed.
        assertEquals(1, shadowOf(nm).size());

        // A volume-down release is enough to dismiss: the alert must finish and ask for the
        // playsound service to stop.
        alarm.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertTrue(alarm.get().isFinishing());
        assertEquals(".timer.playsound", shadowOf(app).getNextStoppedService().getAction());
        // Robolectric only records the stop request, so onDestroy is called here to check that it
        // ends the player and cancels the notification.
        service.onDestroy();
        assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
        assertEquals(0, shadowOf(nm).size());

        // the countdown runs out too and the tab returns to the entered duration
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Ten seconds covers the 5 s countdown; a new Timer screen must then be back on the
        // keypad.
        assertEquals(View.VISIBLE, Robolectric.buildActivity(Timer.class).setup().get()
                .findViewById(R.id.timer_keypad_bg).getVisibility());
    }

    @Test
    public void restartKeepsTheAlarmDueWhenItWas() {
        Timer activity = Robolectric.buildActivity(Timer.class).setup().get();
        touch(activity.findViewById(R.id.timer_minute_bg));
        activity.findViewById(R.id.timer_keypad_00).performClick();
        activity.findViewById(R.id.timer_keypad_02).performClick();
        activity.findViewById(R.id.timer_start_button).performClick();
        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // The first trigger time is kept so the restarted alarm can be compared with it.
        long due = timerAlarm(am).getTriggerAtMs();

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.timer_stop_button).performClick();
        // No time passes between stop and restart, so counting down the 119 s left from now lands
        // on the first trigger; counting the full 120 s again would miss it by 1 000 ms, well
        // outside the 50 ms allowed below.
        activity.findViewById(R.id.timer_restart_button).performClick();
        assertEquals(due, timerAlarm(am).getTriggerAtMs(), 50);
        activity.findViewById(R.id.timer_reset_button).performClick();
    }

    @Test
    public void backStopsTheAlert() {
        Application app = RuntimeEnvironment.getApplication();
        // Built without an intent, since only its key handling is checked.
        TimerAlarm alarm = Robolectric.buildActivity(TimerAlarm.class).create().start().resume().get();
        // tracks the keys as an attached window would: attaching one idles the looper, where the
        // alert polls the top task without pause
        KeyEvent.DispatcherState keys = new KeyEvent.DispatcherState();
        // Back is sent as a down and up pair through one DispatcherState, so the up counts as the
        // end of a tracked press.
        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK).dispatch(alarm, keys, alarm);
        new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK).dispatch(alarm, keys, alarm);
        assertTrue(alarm.isFinishing());
        assertEquals(".timer.playsound", shadowOf(app).getNextStoppedService().getAction());
    }

    @Test
    public void aZeroVolumeAlertVibratesAgainAfterACall() {
        Application app = RuntimeEnvironment.getApplication();
        // The saved volume is 0 and a call is in progress when the service starts; once the call
        // goes idle the service must be vibrating.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("volume_progress_value", 0).commit();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1_000, 0));
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        Intent play = new Intent(".timer.playsound").setPackage(app.getPackageName());
        TimerService service = Robolectric.buildService(TimerService.class, play).create().startCommand(0, 1).get();

        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        // Destroyed by hand so the service's vibration and player do not outlive the test.
        service.onDestroy();
    }

    @Test
    public void digitEntryCapsMinutesAndSecondsButNotHours() {
        Timer activity = Robolectric.buildActivity(Timer.class).setup().get();
        // Hours are selected first; the six digits 99, 78, 78 go into hours, minutes and seconds.
        touch(activity.findViewById(R.id.timer_hour_bg));
        for (int key : new int[] {R.id.timer_keypad_09, R.id.timer_keypad_09, R.id.timer_keypad_07,
                R.id.timer_keypad_08, R.id.timer_keypad_07, R.id.timer_keypad_08}) {
            activity.findViewById(key).performClick();
        }
        activity.findViewById(R.id.timer_start_button).performClick();

        AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Minutes and seconds of 78 are held at 59 while hours keep 99: (99·60+59)·60+59 = 359 999
        // s, which is 359 999 000 ms.
        assertEquals(SystemClock.elapsedRealtime() + ((99 * 60 + 59) * 60 + 59) * 1000L,
                timerAlarm(am).getTriggerAtMs());
        activity.findViewById(R.id.timer_reset_button).performClick();
    }

    @Test
    public void noAlertOpensWhileThePhoneRings() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(TelephonyManager.CALL_STATE_RINGING);
        // While the phone rings the receiver must open no alert, and the first broadcast it sends
        // must carry the command "stop".
        new TimerReceiver().onReceive(app, new Intent(".timer.playsound"));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals("stop", shadowOf(app).getBroadcastIntents().get(0).getStringExtra("command"));
    }

    @Test
    public void silentRingerOrZeroVolumeVibratesInsteadOfRinging() {
        Application app = RuntimeEnvironment.getApplication();
        // With the volume at 0 and a create listener that throws, any MediaPlayer the service
        // makes fails the test; the service must vibrate instead and stop vibrating when
        // destroyed.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("volume_progress_value", 0).commit();
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> {
            throw new AssertionError("no tone is played");
        });
        Intent play = new Intent(".timer.playsound").setPackage(app.getPackageName());
        TimerService service = Robolectric.buildService(TimerService.class, play).create().startCommand(0, 1).get();
        assertTrue(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
        service.onDestroy();
        assertFalse(shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    /** The alarm the timer set, whatever else the app has scheduled. */
    private static ShadowAlarmManager.ScheduledAlarm timerAlarm(AlarmManager am) {
        // Alarms with no PendingIntent, or whose intent names no component, are skipped; the first
        // alarm aimed at TimerReceiver is returned, and null when there is none.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            Intent intent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
            if (intent != null && intent.getComponent() != null
                    && TimerReceiver.class.getName().equals(intent.getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    private static void touch(View view) {
        // Only an ACTION_DOWN at (1, 1) is sent, with no ACTION_UP: the down alone is what selects
        // the field here.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }
}
