/*
 * Checks that a data-changed broadcast naming the sleep goal type makes the app read the newest
 * sleep goal from the health provider and store its bed and wake times in the bedtime settings.
 * HealthApp answers for that provider: it records the sort order it was asked for and returns a
 * row only for the sleep goal path. The test installs the health package and registers the
 * provider under its authority. It then sends the broadcast to the app's own package and idles the
 * main looper, so the receiver runs before the checks.
 */
package com.sec.android.app.clockpackage.alarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import com.sec.android.app.clockpackage.alarm.repo.BedTimePreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SleepGoalSyncTest {

    /** Plays the Samsung Health app's data side: its sleep goals, newest first as asked. */
    public static class HealthApp extends ContentProvider {
        /**
         * This is static so the test can read it after the app's query returns; it holds only the
         * most recent sort string.
         */
        static String lastSort;

        @Override public boolean onCreate() { return true; }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            lastSort = sort;
            MatrixCursor c = new MatrixCursor(new String[]{"bed_time", "wake_up_time", "set_time"});
            // Only the sleep goal path gets a row. Any other path gets an empty cursor with the
            // same three columns.
            if (uri.getLastPathSegment().equals("com.samsung.shealth.sleep_goal")) {
                // One goal row with bed time 2330, wake time 630 and set time 200, the values the
                // test expects to be copied.
                c.addRow(new Object[]{2330, 630, 200L});
            }
            return c;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void sleepGoalChangeInHealthIsCopiedToTheBedtimeSettings() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo health = new PackageInfo();
        health.packageName = "com.sec.android.app.shealth";
        health.versionCode = 6150000;
        shadowOf(context.getPackageManager()).installPackage(health);
        Robolectric.setupContentProvider(HealthApp.class, "com.sec.android.app.shealth.healthdata");

        context.sendBroadcast(new Intent("com.samsung.android.app.shealth.intent.action.DATA_CHANGED")
                .setPackage(context.getPackageName())
                .putExtra("changed_type", "com.samsung.shealth.sleep_goal"));
        // Broadcasts are delivered on the main looper, so idling it runs the receiver and its
        // query before the assertions.
        shadowOf(Looper.getMainLooper()).idle();

        // The app must ask for set_time descending with limit 1 and offset 0, so only the newest
        // goal is read.
        assertEquals("set_time DESC LIMIT 1 OFFSET 0", HealthApp.lastSort);
        // Passing true reads the stored bed time and false reads the wake time, with -1 as the
        // last argument in both calls.
        assertEquals(2330, BedTimePreferenceManager.getSHealthTargetTime(context, true, -1));
        assertEquals(630, BedTimePreferenceManager.getSHealthTargetTime(context, false, -1));
    }
}
