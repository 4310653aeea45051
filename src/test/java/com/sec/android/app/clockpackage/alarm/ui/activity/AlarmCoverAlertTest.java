/*
 * Rings an alarm end to end on a flip phone under Robolectric with the config's display shadow.
 * setUp fakes the manufacturer and device fields, folds the window manager and adds a second
 * display. storeAlarm inserts an alarm ten minutes ahead, and ring schedules it, fires the
 * scheduled intent through AlarmSecurityReceiver and starts AlarmService with the intent that was
 * requested. Each test builds the ringing screen the service started, ends it through a sliding
 * tab or a method, destroys it, and runs the main queue until the service is inactive before
 * checking the stored row. The tests cover the folded sub-screen, the camera cover screen beside
 * an open main screen, and the large-cover screen with weather and fallback backgrounds.
 */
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

import com.normevik.agsl_shader_clock.AGSLShaderView;
import com.samsung.android.view.SemWindowManager;
import com.samsung.android.weather.api.command.impl.UiAction;
import com.samsung.android.weather.api.internal.WeatherContentQueries;
import com.samsung.android.weather.host.WeatherAppProvider;
import com.sec.android.app.clockpackage.alarm.R;
import com.sec.android.app.clockpackage.alarm.model.AlarmDatabase;
import com.sec.android.app.clockpackage.alarm.model.AlarmItem;
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider;
import com.sec.android.app.clockpackage.alarm.receiver.AlarmSecurityReceiver;
import com.sec.android.app.clockpackage.alarm.repo.AlarmManagerUtil;
import com.sec.android.app.clockpackage.alarm.service.AlarmService;
import com.sec.android.app.clockpackage.alarm.utils.AlarmAlertUtils;
import com.sec.android.app.clockpackage.alarmbackground.model.SelectedAlarmBgPreferenceManager;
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
        // Registers a 30,000 ms duration with no preparation delay for the default alarm sound, so
        // the shadow media player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, android.provider.Settings.System.DEFAULT_ALARM_ALERT_URI),
                new ShadowMediaPlayer.MediaInfo(30_000, 0));
        // Empties the alarm table, so scheduling only sees this test's alarm.
        app.getContentResolver().delete(AlarmProvider.CONTENT_URI, null, null);
        // Build.MANUFACTURER and Build.DEVICE are static fields written by reflection; the
        // assertion right after confirms the flip check sees the device value.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "samsung");
        // Feature reads the model once: this class runs in its own sandbox (own shadow), where the
        // flip is set before Feature is first read
        ReflectionHelpers.setStaticField(Build.class, "DEVICE", "b2q");
        assertTrue(Feature.isB2Project());
        // When folded, the fired alarm opens a sub-screen activity instead of AlarmAlertActivity;
        // cameraCoverDismissTabEndsTheRingingAlarm unfolds to get the main screen.
        SemWindowManager.getInstance().setFolded(true);
        ShadowDisplayManager.addDisplay("w260dp-h512dp"); // the cover screen
        // Gives the package an application icon, so icon lookups for it return a drawable.
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), new android.graphics.drawable.ColorDrawable());
    }

    @After
    public void tearDown() {
        // The window manager comes from getInstance, so its fold state is reset for whatever runs
        // next.
        SemWindowManager.getInstance().setFolded(false);
    }

    /**
     * Uses category 1 and background id 1 unless a test asks for others.
     */
    private AlarmItem storeAlarm(String name) {
        return storeAlarm(name, 1);
    }

    private AlarmItem storeAlarm(String name, int alarmBgId) {
        return storeAlarm(name, 1, alarmBgId);
    }

    /**
     * The alarm is ten minutes ahead at whole-minute precision and is the only row, so
     * enableNextAlert schedules it. The row id from the insert URI is kept for later DAO reads.
     */
    private AlarmItem storeAlarm(String name, int alarmBgCategory, int alarmBgId) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.MINUTE, 10);
        AlarmItem item = AlarmItem.createItem(app, c.get(java.util.Calendar.HOUR_OF_DAY), c.get(java.util.Calendar.MINUTE));
        item.mAlarmName = name;
        item.mAlarmBgCategory = alarmBgCategory;
        item.mAlarmBgId = alarmBgId;
        item.mId = (int) AlarmProvider.getId(app.getContentResolver().insert(AlarmProvider.CONTENT_URI, item.getContentValues()));
        return item;
    }

    /** Schedules the stored alarm, fires it as the AlarmManager does and lets the service ring. */
    private ServiceController<AlarmService> ring() {
        // Schedules the next alert with the shadow AlarmManager. The loop keeps the last scheduled
        // PendingIntent whose saved intent has the explicit alert action; alert stays null if none
        // matches.
        AlarmManagerUtil.enableNextAlert(app);
        Intent alert = null;
        for (org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm a :
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Intent saved = shadowOf(a.operation).getSavedIntent();
            if ("com.samsung.sec.android.clockpackage.alarm.EXPLICIT_ALARM_ALERT".equals(saved.getAction())) alert = saved;
        }
        // The receiver is called directly with that intent, as AlarmManager would deliver it; the
        // service start intent it produces is then taken from the shadow application.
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
        // Capped at 500 tasks; the loop stops early once mIsAlarmActive turns false, and where a
        // test checks it, an alarm that never stopped fails the assertion.
        for (int i = 0; i < 500 && service.get().mIsAlarmActive; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void foldedFlipRingsOnTheSubScreenAndItsSnoozeTabSnoozes() {
        AlarmItem item = storeAlarm("cover wake");
        ServiceController<AlarmService> service = ring();

        // The folded flip opens the B1 sub-screen; only create() is run on it.
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmAlertSubScreenB1Activity.class.getName(), screen.getComponent().getClassName());
        ActivityController<AlarmAlertSubScreenB1Activity> controller =
                Robolectric.buildActivity(AlarmAlertSubScreenB1Activity.class, screen).create();
        AlarmAlertSubScreenB1Activity activity = controller.get();
        assertEquals("cover wake", activity.<android.widget.TextView>findViewById(R.id.alarm_sub_screen_alarm_name).getText().toString());

        // a tap on the title brings the tabs; the snooze tab shows for a snoozing alarm
        activity.getBinding().getRoot().performClick();
        // The click on the root must have made the snooze tab visible before its trigger is
        // dispatched.
        AlertSlidingTab snooze = activity.findViewById(R.id.sub_screen_alert_snooze);
        assertEquals(android.view.View.VISIBLE, snooze.getVisibility());
        // A HANDLE trigger stands for a completed slide. The screen must finish, and after destroy
        // the service is run until it stops.
        snooze.dispatchTriggerEvent(AlertSlidingTab.HANDLE);
        assertTrue(activity.isFinishing());
        controller.destroy();
        runUntilStopped(service);

        assertFalse(service.get().mIsAlarmActive);
        AlarmItem snoozed = AlarmDatabase.getDatabase(app).alarmDao().getAlarmById(item.mId);
        // The snoozed row has activate state 2 and one snooze counted.
        assertEquals(2, snoozed.mActivate);
        assertEquals(1, snoozed.mSnoozeDoneCount);
    }

    @Test
    public void subScreenSetAlarmNameShowsTheNameWhenItLooksUpTheView() {
        storeAlarm("cover wake");
        ServiceController<AlarmService> service = ring();
        ActivityController<AlarmAlertSubScreenB1Activity> controller =
                Robolectric.buildActivity(AlarmAlertSubScreenB1Activity.class, shadowOf(app).getNextStartedActivity()).create();
        AlarmAlertSubScreenB1Activity activity = controller.get();

        // Clearing the cached view checks that setAlarmName looks the view up again instead of
        // dropping the name.
        activity.setMAlarmNameView(null); // not looked up yet
        activity.setAlarmName("renamed");
        assertEquals("renamed", activity.<android.widget.TextView>findViewById(R.id.alarm_sub_screen_alarm_name).getText().toString());
        // The alarm is dismissed and the service run down, so the test leaves nothing ringing.
        activity.finishAlarmByDismiss();
        controller.destroy();
        runUntilStopped(service);
    }

    @Test
    public void cameraCoverDismissTabEndsTheRingingAlarm() {
        // With the phone open, the main alert screen rings; the cover screen is then started by
        // hand on the display added in setUp.
        SemWindowManager.getInstance().setFolded(false); // open: the main alert screen rings
        AlarmItem item = storeAlarm("camera");
        ServiceController<AlarmService> service = ring();
        ActivityController<AlarmAlertActivity> main =
                Robolectric.buildActivity(AlarmAlertActivity.class, shadowOf(app).getNextStartedActivity()).create();

        // Index 0 is the default display and index 1 the cover display added in setUp.
        Display cover = app.getSystemService(DisplayManager.class).getDisplays()[1];
        AlarmAlertUtils.showCameraCoverAlertActivity(cover, app, service.get().getAlertItem());
        Intent coverIntent = shadowOf(app).getNextStartedActivity();
        ActivityController<AlarmCameraCoverAlertActivity> controller =
                Robolectric.buildActivity(AlarmCameraCoverAlertActivity.class, coverIntent).create();
        AlarmCameraCoverAlertActivity activity = controller.get();
        assertEquals("camera", activity.mAlarmName.getText().toString());
        // the live icon count sets the top icon on its first tick (the ringing player posts events without end)
        for (int i = 0; i < 100 && activity.getCoverImage().getDrawable() == null; i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertNotNull(activity.getCoverImage().getDrawable());

        // Dismissing on the cover must also finish the main screen, which is then polled task by
        // task for up to 100 tasks.
        activity.mDismissView.dispatchTriggerEvent(AlertSlidingTab.HANDLE);
        assertTrue(activity.isFinishing());
        controller.destroy();
        // the main screen's tabs animate on every frame, so its queue is run task by task
        for (int i = 0; i < 100 && !main.get().isFinishing(); i++) shadowOf(Looper.getMainLooper()).runOneTask();
        assertTrue(main.get().isFinishing());
        main.destroy();
        runUntilStopped(service);

        assertFalse(service.get().mIsAlarmActive);
        // After a dismiss, unlike a snooze, the row is left with activate 0.
        assertEquals(0, AlarmDatabase.getDatabase(app).alarmDao().getAlarmById(item.mId).mActivate);
    }

    /** The weather app is installed and knows the weather where the phone is (showers, 12 degrees). */
    private void installWeatherApp() {
        // Installs the weather package with a version code, a search activity that answers
        // ACTION_GO_TO_SEARCH, and a content provider at the package name plus ".api".
        String weatherPkg = "com.samsung.android.weather";
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = weatherPkg;
        info.setLongVersionCode(90000);
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = weatherPkg;
        info.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(info);
        android.content.ComponentName search = new android.content.ComponentName(weatherPkg, weatherPkg + ".SearchActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(search);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(search, new android.content.IntentFilter(UiAction.ACTION_GO_TO_SEARCH));
        WeatherAppProvider host = Robolectric.setupContentProvider(WeatherAppProvider.class, weatherPkg + ".api");
        android.content.ContentValues row = new android.content.ContentValues();
        // One weather row under the current-city key, inserted straight into the provider at the
        // URI that WeatherContentQueries builds for the weather table.
        row.put("key", "cityId:current");
        row.put("priority", 0);
        row.put("city_name", "Seoul");
        row.put("temp", 12);
        row.put("expansion_code", 4);
        row.put("time_zone", "Asia/Seoul");
        row.put("update_time", 1000L);
        host.insert(WeatherContentQueries.INSTANCE.uri(app, WeatherContentQueries.TABLE_WEATHER), row);
    }

    @Test
    public void largeCoverFlipRingsOnB2OverTheWeatherSceneAndItsDismissTabEndsTheAlarm() {
        // Set after setUp's flip check to switch to the large-cover device; the screen started
        // below must be the B2 sub-screen.
        ReflectionHelpers.setStaticField(Build.class, "DEVICE", "b7q"); // a flip with a large cover screen
        installWeatherApp();
        AlarmItem item = storeAlarm("rainy wake", 6); // background 6: the live weather
        ServiceController<AlarmService> service = ring();

        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmAlertSubScreenB2Activity.class.getName(), screen.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible, unlike the
        // create() used for the B1 screen.
        ActivityController<AlarmAlertSubScreenB2Activity> controller =
                Robolectric.buildActivity(AlarmAlertSubScreenB2Activity.class, screen).setup();
        AlarmAlertSubScreenB2Activity activity = controller.get();
        assertEquals("rainy wake", activity.<android.widget.TextView>findViewById(R.id.alarm_alert_name).getText().toString());

        // the weather scene: shader layers loaded from the bundled project model, ticking
        android.widget.FrameLayout bg = activity.findViewById(R.id.background_frame_layout);
        assertTrue(bg.getChildCount() > 0);
        // The first child of the background frame is the sky shader view, whose canvas layer and
        // runtime shader must be loaded.
        AGSLShaderView sky = (AGSLShaderView) bg.getChildAt(0);
        assertNotNull(sky.getCanvasLayer());
        assertNotNull(sky.getRuntimeShader());
        // Advancing the looper clock by 20 ms lets frames run, so the shader's time value must
        // move past 0.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        assertTrue(sky.getITime() > 0f);

        activity.getMDismissView().dispatchTriggerEvent(AlertSlidingTab.HANDLE);
        assertTrue(activity.isFinishing());
        // Pauses, stops and destroys the screen in that order, undoing its setup(), before the
        // service is run down.
        controller.pause().stop().destroy();
        runUntilStopped(service);

        assertFalse(service.get().mIsAlarmActive);
        assertEquals(0, AlarmDatabase.getDatabase(app).alarmDao().getAlarmById(item.mId).mActivate);
    }

    @Test
    public void largeCoverB2RingsAnAlarmWithoutAName() {
        ReflectionHelpers.setStaticField(Build.class, "DEVICE", "b7q"); // a flip with a large cover screen
        // A null name; the test checks only that the alarm still rings and that its dismiss turns
        // it off.
        AlarmItem item = storeAlarm(null);
        ServiceController<AlarmService> service = ring();

        ActivityController<AlarmAlertSubScreenB2Activity> controller =
                Robolectric.buildActivity(AlarmAlertSubScreenB2Activity.class, shadowOf(app).getNextStartedActivity()).setup();
        controller.get().getMDismissView().dispatchTriggerEvent(AlertSlidingTab.HANDLE);
        controller.pause().stop().destroy();
        runUntilStopped(service);

        assertEquals(0, AlarmDatabase.getDatabase(app).alarmDao().getAlarmById(item.mId).mActivate);
    }

    @Test
    public void b2ShowsTheSavedDefaultBackgroundWhenTheAlarmsOwnIsGone() {
        ReflectionHelpers.setStaticField(Build.class, "DEVICE", "b7q"); // a flip with a large cover screen
        // the user's saved default background is preset 3; the alarm's gallery picture was deleted
        SelectedAlarmBgPreferenceManager.setAlarmBgCategory(app, 1);
        SelectedAlarmBgPreferenceManager.setAlarmBgId(app, 3);
        // The alarm's own category 2 with id 42 has nothing to load here, so the item the screen
        // uses must carry the saved default of category 1, id 3.
        storeAlarm("gallery wake", 2, 42);
        ServiceController<AlarmService> service = ring();

        ActivityController<AlarmAlertSubScreenB2Activity> controller =
                Robolectric.buildActivity(AlarmAlertSubScreenB2Activity.class, shadowOf(app).getNextStartedActivity()).setup();
        // Lets 20 ms of queued work run before the item the screen uses is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        AlarmItem shown = controller.get().getMItem();
        assertEquals(1, shown.mAlarmBgCategory);
        assertEquals(3, shown.mAlarmBgId);

        // The alarm is dismissed and the service run down; the row is not checked in this test.
        controller.get().getMDismissView().dispatchTriggerEvent(AlertSlidingTab.HANDLE);
        controller.pause().stop().destroy();
        runUntilStopped(service);
    }
}
