/*
 * Puts two alarms and one group into the app's storage, then queries SearchAlarmFinder with "gym"
 * and checks the cards it returns. The alarms go in through AlarmProvider and the group goes
 * straight into the Room database on device-protected storage. Each result row gives a title in
 * column 1 and an intent URI in column 4. The test maps titles to parsed intents and checks each
 * intent's tab and highlight extras against the stored ids.
 */
package com.sec.android.app.clockpackage.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.sec.android.app.clockpackage.alarm.model.AlarmDatabase;
import com.sec.android.app.clockpackage.alarm.model.AlarmItem;
import com.sec.android.app.clockpackage.alarm.model.AlarmProvider;
import com.sec.android.app.clockpackage.alarm.model.GroupItemEntity;
import com.sec.android.app.clockpackage.alarm.repo.AlarmMainDbRepoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/** The finder app searches the clock: alarm and group cards open the alarm tab on the item found. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSearchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void alarmsAndGroupsMatchingTheQueryBecomeCardsOpeningTheAlarmTab() throws Exception {
        // Registering the provider makes the inserts below reach it through the content resolver.
        Robolectric.setupContentProvider(AlarmProvider.class, AlarmProvider.AUTHORITY);
        AlarmItem gym = AlarmItem.createItem(app, 7, 30);
        gym.mAlarmName = "Gym";
        // Only Gym gets a UUID, because only Gym is looked up again, to learn the id the database
        // gave it.
        gym.generateUUId();
        app.getContentResolver().insert(AlarmProvider.CONTENT_URI, gym.getContentValues());
        AlarmItem work = AlarmItem.createItem(app, 8, 0);
        work.mAlarmName = "Work";
        app.getContentResolver().insert(AlarmProvider.CONTENT_URI, work.getContentValues());
        // The group has id 5, the value the group card must carry. Its name "Gym days" also
        // matches the query.
        AlarmDatabase.getDatabase(app.createDeviceProtectedStorageContext()).groupDao().insert(new GroupItemEntity(5, "Gym days", 0));
        // The alarm id is assigned on insert, so it is read back instead of assumed.
        int gymId = AlarmMainDbRepoHelper.getAlarm(app, gym.mUUId).mId;

        Robolectric.setupContentProvider(SearchAlarmFinder.class, "com.sec.android.app.clockpackage.search.SearchAlarmFinder");
        Map<String, Intent> cards = new HashMap<>();
        // The query "gym" should match "Gym" and "Gym days" but not "Work". Cards are keyed by
        // title, so two rows with the same title would collapse into one entry.
        try (Cursor c = app.getContentResolver().query(
                Uri.parse("content://com.sec.android.app.clockpackage.search.SearchAlarmFinder/search?query=gym"), null, null, null, null)) {
            while (c.moveToNext()) cards.put(c.getString(1), Intent.parseUri(c.getString(4), Intent.URI_INTENT_SCHEME));
        }

        // Two cards: Work is left out, and the lowercase query still matches the capitalised
        // names.
        assertEquals(2, cards.size());
        Intent alarm = cards.get("Gym");
        // Tab 0 plus the alarm's own id tells the main screen which alarm to highlight.
        assertEquals(0, alarm.getIntExtra("clockpackage.select.tab", -1));
        assertEquals(gymId, alarm.getIntExtra("highlight_alarm_id", -1));
        assertEquals(5, cards.get("Gym days").getIntExtra("highlight_group_id", -1));
        assertTrue(alarm.getComponent().getClassName().endsWith(".ClockPackage"));
    }
}
