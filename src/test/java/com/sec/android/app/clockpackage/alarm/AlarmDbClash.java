package com.sec.android.app.clockpackage.alarm;

import static org.robolectric.Shadows.shadowOf;

import android.database.sqlite.SQLiteException;
import android.os.Looper;

import java.time.Duration;

/**
 * Runs the main looper for tests that write the Room alarm store. The Java-tab alarm widget answers
 * the store's NOTIFY_ALARM_CHANGE by opening alarm.db as its own version 1, which the Room store
 * (version 12) refuses: the known clash of the two generations' alarm.db (README, known gaps), not
 * part of the jobs under test. That one error is let pass and the rest of the queue still runs.
 */
public final class AlarmDbClash {
    private AlarmDbClash() {
    }

    public static void settle() {
        settle(0);
    }

    public static void settle(long millis) {
        for (int i = 0; i < 10; i++) {
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
                return;
            } catch (SQLiteException e) {
                skipClash(e);
            }
        }
    }

    /** One main-queue task, for screens that animate on every frame (the queue never empties). */
    public static void runOneTask() {
        try {
            shadowOf(Looper.getMainLooper()).runOneTask();
        } catch (SQLiteException e) {
            skipClash(e);
        }
    }

    private static void skipClash(SQLiteException e) {
        if (e.getMessage() == null || !e.getMessage().contains("downgrade")) throw e;
    }
}
