/*
 * Drives the wake-up path end to end under Robolectric. setUpHosts registers the alarm provider,
 * two installed packages and a commuting-pattern row for today. storeAlarm inserts alarms relative
 * to the current time, reportWakeUp sends PROVIDER_CHANGED straight to
 * TpoContextProviderChangedReceiver, and card polls AppSearch for the published document. The
 * first test checks which alarms the card lists, and that the uri of its second potential action,
 * sent back as a broadcast, deactivates just those alarms and removes the card. The other two
 * tests check that a leave time already past, or a confidence flag of 0, leaves the upcoming
 * smart-alarm id list empty.
 */
package com.sec.android.app.clockpackage.alarm.nowbrief;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import androidx.appsearch.app.AppSearchSession;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.app.GetByDocumentIdRequest;
import androidx.appsearch.platformstorage.PlatformStorage;

import com.samsung.android.rubin.host.CommutingPatternProvider;
import com.sec.android.app.clockpackage.alarm.model.AlarmDatabase;
import com.sec.android.app.clockpackage.alarm.model.AlarmItem;
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider;
import com.sec.android.app.clockpackage.alarm.receiver.TpoContextProviderChangedReceiver;
import com.sec.android.app.clockpackage.alarm.repo.UpcomingAlarmPreferenceManager;
import com.sec.android.app.clockpackage.common.util.CommutingPatternContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.Collections;

/**
 * The Runestone app reports a wake-up (PROVIDER_CHANGED on its commuting-pattern provider): the alarms of
 * the next hour become smart upcoming alarms and are published as a Now Brief card through AppSearch;
 * the card's turn-all-off action turns them off.
 */
@RunWith(RobolectricTestRunner.class)
public class NowBriefPublishingTest {
    /**
     * Set by setUpHosts, which every test calls first; every helper reads it, so none may run
     * before setUpHosts.
     */
    private Application app;

    /**
     * Registers an enabled package with the shadow package manager, so package-manager queries for
     * that name find an installed app; only the name and enabled flag are filled in.
     */
    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = true;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /**
     * Builds an alarm for the wall-clock hour and minute reached by adding the offset to now,
     * inserts it through the provider and keeps the row id parsed from the returned URI, so tests
     * can read the row back through the DAO. Seconds are dropped: an offset of 20 at 08:10:45
     * gives 08:30, about 19 minutes ahead. An offset that crosses midnight gives an early hour of
     * the day.
     */
    private AlarmItem storeAlarm(int minutesFromNow, String name) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minutesFromNow);
        AlarmItem item = AlarmItem.createItem(app, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE));
        item.mAlarmName = name;
        item.mId = (int) AlarmProvider.getId(app.getContentResolver().insert(AlarmProvider.CONTENT_URI, item.getContentValues()));
        return item;
    }

    /** The card as the Now Brief host reads it from AppSearch (publishing runs on the IO dispatcher). */
    private GenericDocument card(boolean expectPresent) throws Exception {
        // Opens the AppSearch database the card is read from; a new session is created on every
        // call.
        AppSearchSession session = PlatformStorage.createSearchSessionAsync(
                new PlatformStorage.SearchContext.Builder(app, "clock-alarm-nowbrief").build()).get();
        GetByDocumentIdRequest request = new GetByDocumentIdRequest(
                Collections.singletonList(NowBriefPublishingManager.DOCUMENT_ID_TOMORROW_ALARM), null, null);
        // Each round runs pending main-looper work, reads the document and returns as soon as its
        // presence matches expectPresent; 1200 rounds with a 25 ms sleep bound the wait.
        for (int i = 0; i < 1200; i++) { // up to 30 s under load
            ShadowLooper.idleMainLooper();
            GenericDocument doc = session.getByDocumentIdAsync(request).get().getSuccesses()
                    .get(NowBriefPublishingManager.DOCUMENT_ID_TOMORROW_ALARM);
            if ((doc != null) == expectPresent) return doc;
            Thread.sleep(25);
        }
        // On timeout, a card that was wanted comes back as null, and an unwanted one is read once
        // more and returned, so the caller's assertNotNull or assertNull fails.
        return expectPresent ? null : session.getByDocumentIdAsync(request).get().getSuccesses()
                .get(NowBriefPublishingManager.DOCUMENT_ID_TOMORROW_ALARM);
    }

    /** The alarm store, Now Brief's apps, and the Runestone app knowing that today one leaves home at now + the offset. */
    private void setUpHosts(long leaveHomeFromNow) {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(AlarmProvider.class, AlarmProvider.AUTHORITY);
        // Empties the alarm table right after registering the provider, so only alarms stored by
        // this test are counted.
        app.getContentResolver().delete(AlarmProvider.CONTENT_URI, null, null);
        install("com.samsung.android.app.moments");
        install("com.samsung.android.smartsuggestions");
        Robolectric.setupContentProvider(CommutingPatternProvider.class, CommutingPatternContract.AUTHORITY);
        Calendar now = Calendar.getInstance();
        Calendar midnight = (Calendar) now.clone();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        ContentValues pattern = new ContentValues();
        // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday and indexes the array
        // directly, so "ALL" at index 0 is never chosen; a Tuesday gives index 3, "TUESDAY".
        pattern.put("week_type", new String[] {"ALL", "SUNDAY", "MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY",
                "SATURDAY"}[now.get(Calendar.DAY_OF_WEEK)]);
        // Leave time as milliseconds since today's midnight. At 08:00 the elapsed part is
        // 28,800,000, and an offset of 2 * 3600_000 gives 36,000,000, i.e. 10:00; a negative
        // offset puts the time in the past.
        pattern.put("home_out_time", now.getTimeInMillis() - midnight.getTimeInMillis() + leaveHomeFromNow);
        pattern.put("confidence", 0.9f);
        pattern.put("is_confident", 1);
        app.getContentResolver().insert(CommutingPatternContract.CommutingPatternInfo.CONTENT_URI, pattern);
    }

    /** The Runestone app's wake-up report (named by class: Robolectric registers manifest receivers without their data filters). */
    private void reportWakeUp() {
        app.sendBroadcast(new Intent(Intent.ACTION_PROVIDER_CHANGED, CommutingPatternContract.CommutingPatternInfo.CONTENT_URI)
                .setClass(app, TpoContextProviderChangedReceiver.class));
    }

    @Test
    public void wakeUpPublishesTheNextHoursAlarmsAndTheCardsTurnAllOffActionTurnsThemOff() throws Exception {
        // Leave time two hours ahead: the alarms 20 and 40 minutes ahead should be listed, and the
        // one 150 minutes ahead should not.
        setUpHosts(2 * 3600_000L);
        AlarmItem first = storeAlarm(20, "Run");
        AlarmItem second = storeAlarm(40, "Work");
        AlarmItem later = storeAlarm(150, "Lunch");

        reportWakeUp();
        GenericDocument doc = card(true);
        assertNotNull("card published", doc);
        assertEquals("ContextualInsightData:ContextualInsight", doc.getSchemaType());
        GenericDocument domain = doc.getPropertyDocument("appDomain");
        // The domain sub-document carries the count and one numbered label per listed alarm; here
        // Run, the earlier alarm, is label 1.
        assertEquals(2L, domain.getPropertyLong("alarmCount"));
        assertEquals("Run", domain.getPropertyString("alarmLabel1"));
        assertEquals("Work", domain.getPropertyString("alarmLabel2"));

        // the user taps the card's turn-all-off chip: Now Brief sends the action's intent
        GenericDocument turnAllOff = domain.getPropertyDocument("potentialAction2");
        assertEquals("alarm.action.turn-all-off", turnAllOff.getPropertyString("feedbackId"));
        // The action's uri is an intent: URI that parseUri turns back into an Intent; the main
        // looper is then idled so the broadcast is handled before the rows are read.
        app.sendBroadcast(Intent.parseUri(turnAllOff.getPropertyString("uri"), Intent.URI_INTENT_SCHEME));
        ShadowLooper.idleMainLooper();

        // Only the two listed alarms are turned off; the alarm outside the window keeps mActivate
        // 1.
        assertEquals(0, AlarmDatabase.getDatabase(app).alarmDao().getAlarmById(first.mId).mActivate);
        assertEquals(0, AlarmDatabase.getDatabase(app).alarmDao().getAlarmById(second.mId).mActivate);
        assertEquals(1, AlarmDatabase.getDatabase(app).alarmDao().getAlarmById(later.mId).mActivate);
        // card(false) polls until the document is gone from AppSearch after its alarms were turned
        // off.
        assertNull("card removed", card(false));
    }

    @Test
    public void noWakeUpWindowOpensWhenTheCommuteHasAlreadyBegun() {
        // Leave time one hour in the past, so even an alarm 20 minutes ahead must not be picked
        // up.
        setUpHosts(-3600_000L);
        storeAlarm(20, "Run");
        reportWakeUp();
        assertEquals(0, UpcomingAlarmPreferenceManager.getUpcomingSmartAlarmIds(app).length);
    }

    @Test
    public void noWakeUpWindowOpensFromATodaysPatternThatIsNotConfident() {
        setUpHosts(2 * 3600_000L);
        ContentValues unsure = new ContentValues();
        unsure.put("is_confident", 0);
        // An update with no selection sets is_confident to 0 on the pattern row from setUpHosts
        // and keeps its leave time two hours ahead, so only the confidence flag differs from the
        // publishing case.
        app.getContentResolver().update(CommutingPatternContract.CommutingPatternInfo.CONTENT_URI, unsure, null, null);
        storeAlarm(20, "Run");
        reportWakeUp();
        // Runs the pending main-thread work left by the broadcast before the stored id list is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(0, UpcomingAlarmPreferenceManager.getUpcomingSmartAlarmIds(app).length);
    }
}
