/*
 * Runs full backup and restore rounds through CloudBackupHost. Each test seeds preferences,
 * Room-backed repositories or the alarm manager, and keeps the map that backup returns. It then
 * empties the same stores, restores that map and checks the stores again. The main looper is idled
 * after deletions and restores so queued main-thread work has run before the checks. One test
 * builds the record array by hand, in the shape backup produces (id, timestamp, data, files), to
 * feed an older two-item sleep schedule format. Another test reads a record from a backup map
 * directly.
 */
package com.sec.android.app.clockpackage.backuprestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.Looper;

import com.samsung.android.cloudbackup.CloudBackupHost;
import com.sec.android.app.clockpackage.alarm.model.AlarmItem;
import com.sec.android.app.clockpackage.alarm.model.GroupItemEntity;
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo;
import com.sec.android.app.clockpackage.alarm.repo.BedTimePreferenceManager;
import com.sec.android.app.clockpackage.alarm.repo.GroupDbRepo;
import com.sec.android.app.clockpackage.alarm.repo.UpcomingAlarmPreferenceManager;
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgItemEntity;
import com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgRepo;
import com.sec.android.app.clockpackage.backuprestore.scloud.AlarmBgSCloudBackupRestore;
import com.sec.android.app.clockpackage.common.util.CommonUtil;
import com.sec.android.app.clockpackage.timer.util.TimerSettings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The cloud backup service backs the clock up and restores it into an emptied app. */
@RunWith(RobolectricTestRunner.class)
public class CloudBackupRestoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Between backup and restore the common preference file is cleared, the duration index moves
     * from 0 to 2 and every group is deleted. The checks afterwards can therefore pass only on
     * values the restore brought back.
     */
    @Test
    public void restoreIntoAnEmptyAppGivesBackClockSettingsAndGroups() throws Exception {
        TimerSettings timer = new TimerSettings(context);
        timer.setTimerSoundOn(false);
        timer.setVibration(true);
        UpcomingAlarmPreferenceManager.setUpcomingAlarmNotiDurationIndex(context, 0);
        GroupDbRepo.INSTANCE.addGroupItem(context, new GroupItemEntity("Work", 101));

        // The returned map is keyed by backup unit name, a class name as the later tests read it.
        // Each value is JSON array text of records.
        Map<String, String> cloud = CloudBackupHost.backup(context);

        context.getSharedPreferences(CommonUtil.PREFS, Context.MODE_PRIVATE).edit().clear().commit();
        UpcomingAlarmPreferenceManager.setUpcomingAlarmNotiDurationIndex(context, 2);
        for (GroupItemEntity group : GroupDbRepo.INSTANCE.getAllGroupItems(context)) {
            GroupDbRepo.INSTANCE.deleteGroupItem(context, group.getId());
        }
        // Idling lets queued deletion work run, so the emptiness check sees the store after the
        // deletes.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GroupDbRepo.INSTANCE.getAllGroupItems(context).isEmpty());

        assertTrue(CloudBackupHost.restore(context, cloud));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(timer.isTimerSoundOn());
        // The vibration flag is read straight from the common preference file with false as
        // default, so only a restored true passes.
        assertTrue(context.getSharedPreferences(CommonUtil.PREFS, Context.MODE_PRIVATE).getBoolean(CommonUtil.KEY_TIMER_VIBRATION, false));
        // Reading 0 proves the restored value replaced the 2 written after the backup.
        assertEquals(0, UpcomingAlarmPreferenceManager.getUpcomingAlarmNotiDurationIndex(context));
        List<GroupItemEntity> groups = GroupDbRepo.INSTANCE.getAllGroupItems(context);
        assertEquals(1, groups.size());
        // One group named "Work" must come back. Its id is not compared, only the count and the
        // name.
        assertEquals("Work", groups.get(0).getGroupName());
    }

    @Test
    public void restoreIntoAnEmptyAppGivesBackTheSleepSchedule() throws Exception {
        AlarmMainDbRepo repo = new AlarmMainDbRepo(context);
        repo.deleteAllBedtimeAlarms(); // the Room store outlives a test (one instance per process)
        // Repeat mask: the Monday and Friday day bits are ORed, then REPEAT_WEEKLY is added on
        // top. The same int is expected back unchanged in mRepeatType.
        int weekdays = (AlarmItem.dayBit(Calendar.MONDAY) | AlarmItem.dayBit(Calendar.FRIDAY)) + AlarmItem.REPEAT_WEEKLY;
        // Times are HHMM integers, as the check at the end computes hour*100+minute. 2230 is 22:30
        // bedtime and 630 is 06:30 wake-up.
        repo.createSleepScheduleDW(2230, 630, weekdays);

        Map<String, String> cloud = CloudBackupHost.backup(context);

        // Schedule rows, bedtime preferences and every alarm the shadow alarm manager holds are
        // cleared. The later non-null next alarm clock can then only come from the restore.
        repo.deleteAllBedtimeAlarms();
        BedTimePreferenceManager.INSTANCE.clearBedTimeAlarmPreference(context);
        AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            // Each scheduled alarm is cancelled by its PendingIntent, which removes it from the
            // shadow's list.
            alarmManager.cancel(alarm.operation);
        }
        assertNull(alarmManager.getNextAlarmClock());
        assertTrue(repo.getAllBedtimeAlarms().isEmpty());

        assertTrue(CloudBackupHost.restore(context, cloud));
        shadowOf(Looper.getMainLooper()).idle();

        List<AlarmItem> schedules = repo.getAllBedtimeAlarms();
        assertEquals(1, schedules.size());
        AlarmItem schedule = schedules.get(0);
        assertEquals(630, schedule.mAlarmTime);
        assertEquals(2230, schedule.mBedtimeAlarmTime);
        assertEquals(weekdays, schedule.mRepeatType);
        assertTrue(schedule.isSleepScheduleOn());
        // The restore must also fill the bedtime preferences: bedtime, wake time and the wake
        // alarm id matching the restored row. The -1 defaults make any missing key fail.
        assertEquals(2230, BedTimePreferenceManager.INSTANCE.getBedTime(context, -1));
        assertEquals(630, BedTimePreferenceManager.INSTANCE.getWakeUpTime(context, -1));
        assertEquals(schedule.mId, BedTimePreferenceManager.getWakeUpAlarmId(context, -1));
        // the restore's end signal schedules the restored schedule
        AlarmManager.AlarmClockInfo next = alarmManager.getNextAlarmClock();
        assertNotNull(next);
        // Calendar uses the default time zone, so the trigger time turns into local hour and
        // minute. 22:30 gives 22*100+30 = 2230.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(next.getTriggerTime());
        assertEquals(2230, at.get(Calendar.HOUR_OF_DAY) * 100 + at.get(Calendar.MINUTE)); // its next alert: bedtime
    }

    /** A backup from before bedtime and wake-up shared a row holds them as two items: they come back as one schedule. */
    @Test
    public void oldSeparateBedtimeAndWakeUpItemsRestoreAsOneSchedule() throws Exception {
        // The old format holds bedtime and wake-up as separate items with their own _id and create
        // time. One item carries BEDTIME_FLAG with the bedtime settings, the other WAKEUP_FLAG.
        // Both also set ALARM_TONE_FLAG in the dailybrief bitmask.
        JSONObject bed = new JSONObject().put("_id", 5).put("alarmtime", 2300).put("active", 1).put("createtime", 1000)
                .put("dailybrief", AlarmItem.BEDTIME_FLAG | AlarmItem.ALARM_TONE_FLAG)
                .put("bedtime_enable", true).put("bedtime_tip_enable", true).put("bedtime_ftu_enable", false)
                .put("bedtime_mode", true).put("bedtime_reminder_type", 2).put("master_switch_status", false)
                .put("configuration_data", "").put("selected_item", 1);
        JSONObject wake = new JSONObject().put("_id", 6).put("alarmtime", 700).put("active", 1).put("createtime", 1100)
                .put("dailybrief", AlarmItem.WAKEUP_FLAG | AlarmItem.ALARM_TONE_FLAG);
        JSONArray records = new JSONArray();
        // Each item is wrapped as a backup record: its _id as a string id, timestamp 0, the item's
        // JSON text as data and an empty files array.
        for (JSONObject item : new JSONObject[] {bed, wake}) {
            records.put(new JSONObject().put("id", item.getString("_id")).put("timestamp", 0)
                    .put("data", item.toString()).put("files", new JSONArray()));
        }

        // The map holds only the bedtime unit's key, so this restore runs with no other unit's
        // data present.
        assertTrue(CloudBackupHost.restore(context, Collections.singletonMap(
                "com.sec.android.app.clockpackage.backuprestore.scloud.BedTimeAlarmSCloudBackupRestore", records.toString())));

        List<AlarmItem> schedules = new AlarmMainDbRepo(context).getAllBedtimeAlarms();
        assertEquals(1, schedules.size());
        AlarmItem schedule = schedules.get(0);
        // The two items merge into one row. The wake item's 700 becomes the alarm time and the bed
        // item's 2300 the bedtime time. The row keeps the bedtime flag and drops the wake-up flag.
        assertEquals(700, schedule.mAlarmTime);
        assertEquals(2300, schedule.mBedtimeAlarmTime);
        assertTrue(schedule.isBedTimeAlarm());
        assertFalse(schedule.isWakeUpTimeAlarm());
        assertTrue(schedule.isSleepScheduleOn());
        assertEquals(2300, BedTimePreferenceManager.INSTANCE.getBedTime(context, -1));
        // Reminder type 2 and bedtime mode true come from the bed item's own fields, so the
        // restore carries them into the bedtime preferences.
        assertEquals(2, BedTimePreferenceManager.INSTANCE.getSavedReminderNotificationType(context, -1));
        assertTrue(BedTimePreferenceManager.INSTANCE.getBedTimeModePreferences(context));
        // marked as come from an older version, so the routine sync reads that bedtime mode
        assertTrue(BedTimePreferenceManager.INSTANCE.isBedtimeMigrationFromSOSorBefore(context));
    }

    /** A background a restore left without its file (empty uri) is backed up with the others, and the backup goes on. */
    @Test
    public void backgroundWithoutItsFileDoesNotStopTheBackup() throws Exception {
        // addAlarmBgItem returns the new row's id. The loop below matches that id as a string
        // against each record's id.
        int id = AlarmBgRepo.INSTANCE.addAlarmBgItem(new AlarmBgItemEntity(-1, 0, "", 0, "", ""), context);

        Map<String, String> cloud = CloudBackupHost.backup(context);

        // The background unit's records are read from the backup map by that unit's class name.
        JSONArray records = new JSONArray(cloud.get(AlarmBgSCloudBackupRestore.class.getName()));
        // -1 stays if no record matches. The assert for 0 therefore fails both when the record is
        // missing and when it lists files.
        int files = -1;
        for (int i = 0; i < records.length(); i++) {
            if (records.getJSONObject(i).getString("id").equals(String.valueOf(id))) {
                files = records.getJSONObject(i).getJSONArray("files").length();
            }
        }
        assertEquals(0, files);
    }
}
