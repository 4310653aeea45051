package com.sec.android.app.clockpackage.backuprestore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.samsung.android.cloudbackup.CloudBackupHost;
import com.sec.android.app.clockpackage.alarm.model.AlarmItem;
import com.sec.android.app.clockpackage.alarm.model.GroupItemEntity;
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepo;
import com.sec.android.app.clockpackage.alarm.repo.BedTimePreferenceManager;
import com.sec.android.app.clockpackage.alarm.repo.GroupDbRepo;
import com.sec.android.app.clockpackage.alarm.repo.UpcomingAlarmPreferenceManager;
import com.sec.android.app.clockpackage.common.util.CommonUtil;
import com.sec.android.app.clockpackage.timer.util.TimerSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** The cloud backup service backs the clock up and restores it into an emptied app. */
@RunWith(RobolectricTestRunner.class)
public class CloudBackupRestoreTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void restoreIntoAnEmptyAppGivesBackClockSettingsAndGroups() throws Exception {
        TimerSettings timer = new TimerSettings(context);
        timer.setTimerSoundOn(false);
        timer.setVibration(true);
        UpcomingAlarmPreferenceManager.setUpcomingAlarmNotiDurationIndex(context, 0);
        GroupDbRepo.INSTANCE.addGroupItem(context, new GroupItemEntity("Work", 101));

        Map<String, String> cloud = CloudBackupHost.backup(context);

        context.getSharedPreferences(CommonUtil.PREFS, Context.MODE_PRIVATE).edit().clear().commit();
        UpcomingAlarmPreferenceManager.setUpcomingAlarmNotiDurationIndex(context, 2);
        for (GroupItemEntity group : GroupDbRepo.INSTANCE.getAllGroupItems(context)) {
            GroupDbRepo.INSTANCE.deleteGroupItem(context, group.getId());
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GroupDbRepo.INSTANCE.getAllGroupItems(context).isEmpty());

        assertTrue(CloudBackupHost.restore(context, cloud));
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(timer.isTimerSoundOn());
        assertTrue(context.getSharedPreferences(CommonUtil.PREFS, Context.MODE_PRIVATE).getBoolean(CommonUtil.KEY_TIMER_VIBRATION, false));
        assertEquals(0, UpcomingAlarmPreferenceManager.getUpcomingAlarmNotiDurationIndex(context));
        List<GroupItemEntity> groups = GroupDbRepo.INSTANCE.getAllGroupItems(context);
        assertEquals(1, groups.size());
        assertEquals("Work", groups.get(0).getGroupName());
    }

    @Test
    public void restoreIntoAnEmptyAppGivesBackTheSleepSchedule() throws Exception {
        AlarmMainDbRepo repo = new AlarmMainDbRepo(context);
        int weekdays = (AlarmItem.dayBit(Calendar.MONDAY) | AlarmItem.dayBit(Calendar.FRIDAY)) + AlarmItem.REPEAT_WEEKLY;
        repo.createSleepScheduleDW(2230, 630, weekdays);

        Map<String, String> cloud = CloudBackupHost.backup(context);

        repo.deleteAllBedtimeAlarms();
        BedTimePreferenceManager.INSTANCE.clearBedTimeAlarmPreference(context);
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
        assertEquals(2230, BedTimePreferenceManager.INSTANCE.getBedTime(context, -1));
        assertEquals(630, BedTimePreferenceManager.INSTANCE.getWakeUpTime(context, -1));
        assertEquals(schedule.mId, BedTimePreferenceManager.getWakeUpAlarmId(context, -1));
    }
}
