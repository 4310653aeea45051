package com.sec.android.app.clockpackage.alarm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Looper;
import android.view.Display;

import com.samsung.android.view.SemWindowManager;
import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.alarm.model.AlarmDatabase;
import com.sec.android.app.clockpackage.alarm.model.AlarmItem;
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider;
import com.sec.android.app.clockpackage.alarm.receiver.AlarmSecurityReceiver;
import com.sec.android.app.clockpackage.alarm.repo.AlarmManagerUtil;
import com.sec.android.app.clockpackage.alarm.service.AlarmService;
import com.sec.android.app.clockpackage.alarm.utils.AlarmAlertUtils;
import com.sec.android.app.clockpackage.common.util.Feature;
import com.sec.android.app.clockpackage.commonalert.view.AlertSlidingTab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The cover ringing screens on a folded Samsung flip (b2): a fired alarm rings there and ends there. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SamsungBuiltinDisplays.class)
public class AlarmCoverAlertTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(AlarmProvider.class, AlarmProvider.AUTHORITY);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, android.provider.Settings.System.DEFAULT_ALARM_ALERT_URI),
                new ShadowMediaPlayer.MediaInfo(30_000, 0));
        app.getContentResolver().delete(AlarmProvider.CONTENT_URI, null, null);
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "samsung");
        // Feature reads the model once: this class runs in its own sandbox (own shadow), where the
        // flip is set before Feature is first read
        ReflectionHelpers.setStaticField(Build.class, "DEVICE", "b2q");
        assertTrue(Feature.isB2Project());
        SemWindowManager.getInstance().setFolded(true);
        ShadowDisplayManager.addDisplay("w260dp-h512dp"); // the cover screen
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), new android.graphics.drawable.ColorDrawable());
        SemWindowManager.getInstance().setFolded(true);
        ShadowDisplayManager.addDisplay("w260dp-h512dp"); // the cover screen
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), new android.graphics.drawable.ColorDrawable());
        for (Display d : app.getSystemService(DisplayManager.class).getDisplays()) System.out.println("DBG display " + d.getDisplayId() + " type " + d.getType());
        System.out.println("DBG builtin " + app.getSystemService(DisplayManager.class).getDisplays(SamsungBuiltinDisplays.BUILTIN).length);
        try { System.out.println("DBG ai " + app.getPackageManager().getApplicationInfo(app.getPackageName(), 0)); } catch (Exception e) { System.out.println("DBG ai " + e); }
    }

    @After
    public void tearDown() {
        SemWindowManager.getInstance().setFolded(false);
    }

    private AlarmItem storeAlarm(String name) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.MINUTE, 10);
        AlarmItem item = AlarmItem.createItem(app, c.get(java.util.Calendar.HOUR_OF_DAY), c.get(java.util.Calendar.MINUTE));
        item.mAlarmName = name;
        item.mId = (int) AlarmProvider.getId(app.getContentResolver().insert(AlarmProvider.CONTENT_URI, item.getContentValues()));
        return item;
    }

    /** Schedules the stored alarm, fires it as the AlarmManager does and lets the service ring. */
    private ServiceController<AlarmService> ring() {
        AlarmManagerUtil.enableNextAlert(app);
        Intent alert = null;
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm a :
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent saved = shadowOf(a.operation).getSavedIntent();
            if ("com.samsung.sec.android.clockpackage.alarm.EXPLICIT_ALARM_ALERT".equals(saved.getAction())) alert = saved;
        }
        new AlarmSecurityReceiver().onReceive(app, alert);
        ServiceController<AlarmService> service = Robolectric.buildService(AlarmService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    /**
     * Runs the main queue task by task until the service stopped: the screens' sliding tabs animate
     * on every frame, so the queue never empties.
     */
    private static void runUntilStopped(ServiceController<AlarmService> service) {
        for (int i = 0; i < 500 && service.get().mIsAlarmActive; i++) {
            try {
                shadowOf(Looper.getMainLooper()).runOneTask();
            } catch (android.database.sqlite.SQLiteException e) {
                // the known alarm.db clash with the Java tab's widget (see AlarmCoreTest.settle)
                if (e.getMessage() == null || !e.getMessage().contains("downgrade")) throw e;
            }
        }
    }

    @Test
    public void foldedFlipRingsOnTheSubScreenAndItsSnoozeTabSnoozes() {
        AlarmItem item = storeAlarm("cover wake");
        ServiceController<AlarmService> service = ring();

        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmAlertSubScreenB1Activity.class.getName(), screen.getComponent().getClassName());
        ActivityController<AlarmAlertSubScreenB1Activity> controller =
                Robolectric.buildActivity(AlarmAlertSubScreenB1Activity.class, screen).create();
        AlarmAlertSubScreenB1Activity activity = controller.get();
        assertEquals("cover wake", activity.<android.widget.TextView>findViewById(R.id.alarm_sub_screen_alarm_name).getText().toString());

        // a tap on the title brings the tabs; the snooze tab shows for a snoozing alarm
        activity.getBinding().getRoot().performClick();
        AlertSlidingTab snooze = activity.findViewById(R.id.sub_screen_alert_snooze);
        assertEquals(android.view.View.VISIBLE, snooze.getVisibility());
        snooze.dispatchTriggerEvent(AlertSlidingTab.HANDLE);
        assertTrue(activity.isFinishing());
        controller.destroy();
        runUntilStopped(service);

        assertFalse(service.get().mIsAlarmActive);
        AlarmItem snoozed = AlarmDatabase.getDatabase(app).alarmDao().getAlarmById(item.mId);
        assertEquals(2, snoozed.mActivate);
        assertEquals(1, snoozed.mSnoozeDoneCount);
    }

    @Test
    public void cameraCoverDismissTabEndsTheRingingAlarm() {
        SemWindowManager.getInstance().setFolded(false); // open: the main alert screen rings
        AlarmItem item = storeAlarm("camera");
        ServiceController<AlarmService> service = ring();
        ActivityController<AlarmAlertActivity> main =
                Robolectric.buildActivity(AlarmAlertActivity.class, shadowOf(app).getNextStartedActivity()).create();

        Display cover = app.getSystemService(DisplayManager.class).getDisplays()[1];
        AlarmAlertUtils.showCameraCoverAlertActivity(cover, app, service.get().getAlertItem());
        Intent coverIntent = shadowOf(app).getNextStartedActivity();
        ActivityController<AlarmCameraCoverAlertActivity> controller =
                Robolectric.buildActivity(AlarmCameraCoverAlertActivity.class, coverIntent).create();
        AlarmCameraCoverAlertActivity activity = controller.get();
        assertEquals("camera", activity.mAlarmName.getText().toString());

        activity.mDismissView.dispatchTriggerEvent(AlertSlidingTab.HANDLE);
        assertTrue(activity.isFinishing());
        controller.destroy();
        // the main screen's tabs animate on every frame, so its queue is run task by task
        for (int i = 0; i < 100 && !main.get().isFinishing(); i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(main.get().isFinishing());
        main.destroy();
        runUntilStopped(service);

        assertFalse(service.get().mIsAlarmActive);
        assertEquals(0, AlarmDatabase.getDatabase(app).alarmDao().getAlarmById(item.mId).mActivate);
    }
}
