/*
 * Checks under Robolectric that alarms and groups written through the app's provider and
 * repository land in the Room database read by the DAOs. The first test inserts a weekday alarm
 * through a ContentResolver and reads it back by id from the alarm DAO. It then updates, queries
 * and deletes the same row through the provider, checking each change from the DAO side. The
 * second test adds and renames a group through GroupDbRepo and looks it up by its new name. Each
 * test registers AlarmProvider with Robolectric first, which is how the resolver reaches it.
 */
package com.sec.android.app.clockpackage.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.sec.android.app.clockpackage.alarm.model.AlarmDatabase;
import com.sec.android.app.clockpackage.alarm.model.AlarmItem;
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider;
import com.sec.android.app.clockpackage.alarm.model.GroupItemEntity;
import com.sec.android.app.clockpackage.alarm.repo.GroupDbRepo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AlarmStoreTest {

    /**
     * Builds an active alarm named work at a time given as hours times 100 plus minutes, so 730 is
     * 7:30. Its alert time is filled in from the repeat days before it is stored.
     */
    private static AlarmItem weekdayAlarm(int hhmm) {
        AlarmItem item = new AlarmItem();
        item.mAlarmTime = hhmm;
        item.mActivate = 1;
        item.mRepeatType = 0x1111105; // Monday to Friday, weekly
        item.mAlarmName = "work";
        item.calculateFirstAlertTime();
        return item;
    }

    @Test
    public void providerStoresAlarmsThatTheDaoReads() {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(AlarmProvider.class, AlarmProvider.AUTHORITY);
        ContentResolver cr = context.getContentResolver();

        Uri uri = cr.insert(AlarmProvider.CONTENT_URI, weekdayAlarm(730).getContentValues());
        // The provider returns the new row's URI, and getId takes the row id from it; the DAO
        // lookup needs it as an int.
        int id = (int) AlarmProvider.getId(uri);
        AlarmItem stored = AlarmDatabase.getDatabase(context).alarmDao().getAlarmById(id);
        assertEquals("work", stored.mAlarmName);
        Calendar alert = Calendar.getInstance();
        alert.setTimeInMillis(stored.mAlarmAlertTime);
        assertEquals(7, alert.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, alert.get(Calendar.MINUTE));
        int day = alert.get(Calendar.DAY_OF_WEEK);
        // The alert's weekday depends on when the test runs, so the test only rules out Saturday
        // and Sunday.
        assertTrue(day != Calendar.SATURDAY && day != Calendar.SUNDAY);

        // turning it off through the provider is seen by the DAO, and deleting the row removes it
        stored.mActivate = 0;
        // The update selects by _id and must report exactly one changed row.
        assertEquals(1, cr.update(AlarmProvider.CONTENT_URI, stored.getContentValues(), "_id = ?",
                new String[]{String.valueOf(id)}));
        assertEquals(0, AlarmDatabase.getDatabase(context).alarmDao().getAlarmById(id).mActivate);
        // Filtering the active column for values above zero finds nothing once the only alarm is
        // off. Try-with-resources closes the cursor.
        try (Cursor c = cr.query(AlarmProvider.CONTENT_URI, new String[]{"_id"}, "active > 0", null, null)) {
            assertEquals(0, c.getCount());
        }
        // This delete targets the row URI (content URI plus id) with no selection, so afterwards
        // the DAO's list of all alarms must be empty.
        assertEquals(1, cr.delete(Uri.withAppendedPath(AlarmProvider.CONTENT_URI, String.valueOf(id)), null, null));
        assertEquals(0, AlarmDatabase.getDatabase(context).alarmDao().getAllAlarms().size());
    }

    @Test
    public void groupRepoAddsRenamesAndCountsGroups() {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(AlarmProvider.class, AlarmProvider.AUTHORITY);
        // addGroupItem returns the id the store assigned, and the rename uses that id rather than
        // the 5 passed in.
        int id = GroupDbRepo.INSTANCE.addGroupItem(context, new GroupItemEntity(5, "Weekdays", 0));
        GroupDbRepo.INSTANCE.updateGroupItem(context, new GroupItemEntity(id, "Work days", 0));
        GroupItemEntity group = AlarmDatabase.getDatabase(context).groupDao().checkIfSameGroupExist("Work days");
        assertEquals(id, group.getId());
        // A count of 1 shows that the rename changed the existing row instead of adding a second
        // group.
        assertEquals(1, AlarmDatabase.getDatabase(context).groupDao().getCount());
    }
}
