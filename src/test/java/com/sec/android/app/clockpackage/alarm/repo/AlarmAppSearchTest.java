/*
 * Checks that AlarmMainDbRepo mirrors alarms into the platform AppSearch database
 * "AlarmAppSearchDatabase", namespace "alarm_namespace", with the alarm id as a string for the
 * document id. An insert adds a document that carries the name, and a delete removes it. The
 * second test sets AlarmAppSearchUtil's running flag by hand, makes a delete and an insert while
 * the flag is set, then calls refreshAlarmDataHelper directly and expects both changes in the
 * index.
 */
package com.sec.android.app.clockpackage.alarm.repo;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.appsearch.app.AppSearchSession;
import androidx.appsearch.app.GenericDocument;
import androidx.appsearch.app.GetByDocumentIdRequest;
import androidx.appsearch.platformstorage.PlatformStorage;

import com.sec.android.app.clockpackage.alarm.model.AlarmItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** Saving an alarm indexes it in the platform AppSearch for other apps; deleting it removes the document. */
@RunWith(RobolectricTestRunner.class)
public class AlarmAppSearchTest {
    /**
     * The Robolectric application, read when each test instance is created.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** The alarm's document as another app reads it (the refresh runs on the IO dispatcher). */
    private GenericDocument document(int id, boolean expectPresent) throws Exception {
        AppSearchSession session = PlatformStorage.createSearchSessionAsync(
                new PlatformStorage.SearchContext.Builder(context, "AlarmAppSearchDatabase").build()).get();
        GetByDocumentIdRequest request = new GetByDocumentIdRequest(
                Collections.singletonList(String.valueOf(id)), null, "alarm_namespace");
        GenericDocument doc = null;
        // Each round idles the main looper, reads the document and stops once its presence matches
        // expectPresent. After 1200 rounds with a 25 ms sleep, the last read is returned, which is
        // null if the document never appeared.
        for (int i = 0; i < 1200; i++) { // up to 30 s under load
            shadowOf(Looper.getMainLooper()).idle();
            doc = session.getByDocumentIdAsync(request).get().getSuccesses().get(String.valueOf(id));
            if ((doc != null) == expectPresent) return doc;
            Thread.sleep(25);
        }
        return doc;
    }

    @Test
    public void savedAlarmIsIndexedAndDeletedOneIsRemoved() throws Exception {
        AlarmMainDbRepo repo = new AlarmMainDbRepo(context);
        // An extra alarm is inserted first, so the table holds more than the alarm under test; it
        // is not checked afterwards.
        AlarmItem keep = new AlarmItem();
        keep.mAlarmTime = 615;
        keep.mActivate = 1;
        keep.calculateFirstAlertTime();
        repo.insert(keep);
        AlarmItem item = new AlarmItem();
        item.mAlarmTime = 730;
        item.mActivate = 1;
        item.mAlarmName = "Gym";
        item.calculateFirstAlertTime();
        // insert returns the new row id, which document then uses as the document id.
        int id = (int) repo.insert(item);

        GenericDocument doc = document(id, true);
        assertNotNull(doc);
        assertEquals("Gym", doc.getPropertyString("name"));

        // deleteAlarms takes a list of ids; the document is polled until it disappears.
        repo.deleteAlarms(new ArrayList<>(Collections.singletonList(id)));
        assertNull(document(id, false));
    }

    @Test
    public void deleteThenInsertDuringOneRefreshAreBothApplied() throws Exception {
        AlarmMainDbRepo repo = new AlarmMainDbRepo(context);
        AlarmItem old = new AlarmItem();
        old.mAlarmTime = 615;
        old.mActivate = 1;
        old.calculateFirstAlertTime();
        int oldId = (int) repo.insert(old);
        // Waits for the insert to be indexed. The loop after it waits for the running flag to
        // clear, so setting the flag by hand next does not overlap a refresh already under way.
        assertNotNull(document(oldId, true));
        while (AlarmAppSearchUtil.INSTANCE.getRefreshAlarmDataRunning()) Thread.sleep(10);

        AlarmAppSearchUtil.INSTANCE.setRefreshAlarmDataRunning(true); // a refresh is running
        repo.deleteAlarms(new ArrayList<>(Collections.singletonList(oldId)));
        AlarmItem item = new AlarmItem();
        item.mAlarmTime = 730;
        item.mActivate = 1;
        item.calculateFirstAlertTime();
        // The delete and insert are both made while the flag is set. runBlocking then calls the
        // suspend helper from Java, passing the continuation, with an empty list, so any change to
        // the index must come from the requests made meanwhile.
        int id = (int) repo.insert(item);
        // the running refresh ends and takes up the requests made meanwhile
        BuildersKt.<Unit>runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> AlarmAppSearchUtil.INSTANCE
                .refreshAlarmDataHelper(context, new ArrayList<>(), AlarmAppSearchUtil.INSERT_OR_UPDATE, cont));

        // Both checks poll, so each one waits until the refresh has applied the pending requests.
        assertNotNull(document(id, true));
        assertNull(document(oldId, false));
    }
}
