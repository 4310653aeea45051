/*
 * Rings an alarm under Robolectric while a second display is present, and checks the alarm's
 * presentation on that display from start to end. setUp registers AlarmProvider, gives the shadow
 * media player an entry for the default alarm tone so the alarm can ring, and empties the store.
 * The test stores an alarm ten minutes ahead and schedules it. It fires the alert through
 * AlarmSecurityReceiver into AlarmService and builds the alert activity from the intent the
 * service started. It then checks the presentation's display and content, dismisses the alarm
 * through the sliding tab, and waits for the activity to finish and the service to stop.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.alarm.model.AlarmDatabase;
import com.sec.android.app.clockpackage.alarm.model.AlarmItem;
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider;
import com.sec.android.app.clockpackage.alarm.receiver.AlarmSecurityReceiver;
import com.sec.android.app.clockpackage.alarm.repo.AlarmManagerUtil;
import com.sec.android.app.clockpackage.alarm.service.AlarmService;
import com.sec.android.app.clockpackage.alarm.ui.view.AlarmPresentationView;
import com.sec.android.app.clockpackage.commonalert.view.AlertSlidingTab;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The ringing alarm on a second built-in screen (an open phone with a cover display). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SamsungBuiltinDisplays.class)
public class AlarmPresentationTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(AlarmProvider.class, AlarmProvider.AUTHORITY);
        // MediaInfo(30_000, 0) describes a 30-second tone with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, android.provider.Settings.System.DEFAULT_ALARM_ALERT_URI),
                new ShadowMediaPlayer.MediaInfo(30_000, 0));
        app.getContentResolver().delete(AlarmProvider.CONTENT_URI, null, null);
    }

    @Test
    public void ringingAlarmShowsOnTheSecondScreenAndItsDismissTabEndsTheAlarm() {
        // The qualifier string sets the new display's width and height in dp, and its id is kept
        // to check which display the presentation appears on.
        int coverId = ShadowDisplayManager.addDisplay("w260dp-h512dp");
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.MINUTE, 10);
        AlarmItem item = AlarmItem.createItem(app, c.get(java.util.Calendar.HOUR_OF_DAY), c.get(java.util.Calendar.MINUTE));
        item.mAlarmName = "standup";
        // The row id comes from the URI that the insert returns, and it is used at the end to read
        // the row back.
        item.mId = (int) AlarmProvider.getId(app.getContentResolver().insert(AlarmProvider.CONTENT_URI, item.getContentValues()));

        // the scheduled alert fires and the service rings on the phone's screen
        AlarmManagerUtil.enableNextAlert(app);
        Intent alert = null;
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm a :
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent saved = shadowOf(a.operation).getSavedIntent();
            // The last scheduled alarm with the explicit alert action is the one fired; if none
            // matches, the receiver gets null.
            if ("com.samsung.sec.android.clockpackage.alarm.EXPLICIT_ALARM_ALERT".equals(saved.getAction())) alert = saved;
        }
        new AlarmSecurityReceiver().onReceive(app, alert);
        ServiceController<AlarmService> service = Robolectric.buildService(AlarmService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Idling runs the service's queued work, including the start of the alert screen that is
        // read next.
        shadowOf(Looper.getMainLooper()).idle();
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmAlertActivity.class.getName(), screen.getComponent().getClassName());
        // Only create() is run; the checks below expect the presentation to be showing after that
        // step alone.
        ActivityController<AlarmAlertActivity> controller = Robolectric.buildActivity(AlarmAlertActivity.class, screen).create();

        // the cover screen shows the presentation: the current time and the alarm's name
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof AlarmPresentationView);
        AlarmPresentationView presentation = (AlarmPresentationView) shown;
        assertTrue(presentation.isShowing());
        assertEquals(coverId, presentation.getDisplay().getDisplayId());
        assertEquals("standup", presentation.<TextView>findViewById(R.id.alarm_sub_screen_alarm_name).getText().toString());
        assertEquals(View.VISIBLE, presentation.findViewById(R.id.alarm_alert_current_time_cover).getVisibility());

        // a tap brings the tabs; the dismiss tab ends the alarm and the presentation closes with the screen
        presentation.findViewById(R.id.alarm_sub_screen_root_layout).performClick();
        AlertSlidingTab dismiss = presentation.findViewById(R.id.sub_screen_alert_dismiss);
        dismiss.dispatchTriggerEvent(AlertSlidingTab.HANDLE);
        // Finishing can take several queued tasks, so they run one at a time, capped at 200, so
        // that a failure ends at the assertion instead of looping forever.
        for (int i = 0; i < 200 && !controller.get().isFinishing(); i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(controller.get().isFinishing());
        // Destroying the activity must close the presentation along with it.
        controller.destroy();
        assertFalse(presentation.isShowing());
        // The service may need up to 500 more tasks before its mIsAlarmActive flag drops.
        for (int i = 0; i < 500 && service.get().mIsAlarmActive; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertFalse(service.get().mIsAlarmActive);
        // After the dismissal, the alarm's row must read mActivate 0.
        assertEquals(0, AlarmDatabase.getDatabase(app).alarmDao().getAlarmById(item.mId).mActivate);
    }
}
