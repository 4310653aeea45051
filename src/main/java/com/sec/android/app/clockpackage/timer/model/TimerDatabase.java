/*
 * Defines the Room database for the timer feature, holding the timerlife preset table and the
 * MultiTimer table, and hands out one shared instance. getInstance builds it with two hand-written
 * schema steps, 3 to 4 and 4 to 5, and wipes the tables for any other upgrade path. When the
 * database file is first created, the builder's callback seeds default presets from app resources
 * through insertDefaultPresets. Each migration object only logs and then calls an upgrade method,
 * which calls a table-rebuilding helper.
 */
package com.sec.android.app.clockpackage.timer.model;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.sec.android.app.clockpackage.common.util.AppLog;

import timerdata.TimerDao;
import timerdata.TimerPresetItem;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.migration.Migration;

import com.sec.android.app.clockpackage.R;

public abstract class TimerDatabase extends RoomDatabase {
    private static final String LOG_TAG = "TimerDatabase";
    /**
     * Written only inside the synchronized block of getInstance; volatile so a thread on the
     * unlocked fast path sees a fully built database, not a half-published reference.
     */
    public static volatile TimerDatabase sInstance;

    /**
     * Runs from the onCreate callback registered in getInstance, so seeding happens once per fresh
     * database file, not on every open.
     */
    public static void populateOnCreate(Context context, SupportSQLiteDatabase db) {
        insertDefaultPresets(context, db);
    }

    public abstract TimerDao timerDao();

    public static void upgrade4To5(SupportSQLiteDatabase db) {
        migrateMultiTimer(db);
    }

    /**
     * When a version 3 file is opened, Room runs this and then upgrade4To5, so the MultiTimer
     * created here is empty when the second step rebuilds it.
     */
    public static void upgrade3To4(SupportSQLiteDatabase db) {
        migrateTimerLife(db);
    }

    // Fills the preset table with the default presets unless it already has rows.
    public static void insertDefaultPresets(Context context, SupportSQLiteDatabase db) {
        // If timerlife already has any row, nothing is inserted, so a reopened or migrated
        // database keeps the user's presets.
        Cursor query = db.query("SELECT * FROM timerlife");
        if (query != null && query.getCount() > 0) {
            AppLog.debug(LOG_TAG, "Timer Data Already Exists!!");
            query.close();
        } else {
            // The three arrays are read in parallel by index, so the time and order arrays need at
            // least as many entries as the name array; extra entries are ignored. With three
            // names, the i-th preset is built from name[i], time[i] and order[i].
            String[] timerDefaultPresetName = context.getResources().getStringArray(R.array.timer_global_default_preset_name);
            String[] timerDefaultPresetTime = context.getResources().getStringArray(R.array.timer_global_default_preset_time);
            int[] timerDefaultPresetOrder = context.getResources().getIntArray(R.array.timer_global_default_preset_order);
            if (!(timerDefaultPresetName == null || timerDefaultPresetTime == null || timerDefaultPresetOrder == null)) {
                for (int i = 0; i < timerDefaultPresetName.length; i++) {
                    TimerPresetItem item = new TimerPresetItem();
                    item.setTimerName(timerDefaultPresetName[i]);
                    item.setTimerImageName("default");
                    item.setTime(timerDefaultPresetTime[i]);
                    item.setOrder(timerDefaultPresetOrder[i]);
                    // Each preset gets its own single-thread executor and is inserted through the
                    // content resolver on that thread, so this method returns before the rows
                    // exist. shutdown only refuses new tasks; the queued insert still runs, and
                    // then the thread ends.
                    ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
                    executor.execute(() -> {
                        insertPreset(context, item);
                    });
                    executor.shutdown();
                }
            }
            // The cursor is also closed on the seeding path; the null check covers a query that
            // returned no cursor.
            if (query != null) {
                query.close();
            }
        }
    }

    /**
     * Registered in getInstance; Room runs it when a version 3 file is opened, chained with
     * migration4To5 to reach version 5.
     */
    public static final Migration migration3To4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            AppLog.info(LOG_TAG, "Timer DB upgrade 3 to 4");
            upgrade3To4(database);
        }
    };

    public static final Migration migration4To5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            AppLog.info(LOG_TAG, "Timer DB upgrade 4 to 5");
            upgrade4To5(database);
        }
    };

    /**
     * Double-checked locking: the outer check skips the lock once the database is built, and the
     * inner one stops two threads that both saw null from building two databases. The context
     * captured by the callback is the first caller's; contexts passed later are ignored.
     */
    public static TimerDatabase getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (TimerDatabase.class) {
                if (sInstance == null) {
                // Upgrades with no registered migration path drop and recreate the tables instead
                // of failing, losing stored timers and presets.
                sInstance = Room.databaseBuilder(context, TimerDatabase.class, "timer.db")
                        .addMigrations(migration3To4)
                        .addMigrations(migration4To5)
                        .fallbackToDestructiveMigration()
                        .addCallback(new Callback() {
                            @Override
                            public void onCreate(SupportSQLiteDatabase db) {
                                super.onCreate(db);
                                // Called after the tables exist on a fresh file, so
                                // insertDefaultPresets finds timerlife empty and seeds it.
                                populateOnCreate(context, db);
                            }
                        })
                        .build();
                }
            }
        }
        return sInstance;
    }

    /**
     * Writes through the content resolver, not the Room DAO; insertDefaultPresets calls it on its
     * executor threads.
     */
    public static void insertPreset(Context context, TimerPresetItem item) {
        TimerPresetItem.insert(context.getContentResolver(), item);
    }

    /**
     * Adds a non-null timerOrder column to MultiTimer. SQLite's ALTER TABLE cannot add a NOT NULL
     * column without a default, so rows are copied into temp1, the old table is dropped and temp1
     * takes its name. Each row's timerOrder is set from its id: a timer with id 7 gets order 7, so
     * the existing order follows the ids.
     */
    public static void migrateMultiTimer(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS 'temp1' (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,timerState INTEGER NOT NULL," +
                "timerName TEXT," +
                "timerInputTime INTEGER NOT NULL," +
                "timerEndTime INTEGER NOT NULL," +
                "timerElapsedTime INTEGER NOT NULL," +
                "timerRemainingTime INTEGER NOT NULL," +
                "timerOrder INTEGER NOT NULL)");
        database.execSQL("INSERT INTO 'temp1' (id, timerState, " +
                "timerName, timerInputTime, timerEndTime," +
                "timerElapsedTime,timerRemainingTime,timerOrder) SELECT id, timerState, timerName, timerInputTime, timerEndTime," +
                "timerElapsedTime," +
                "timerRemainingTime, id FROM MultiTimer");
        database.execSQL("DROP TABLE MultiTimer");
        database.execSQL("ALTER TABLE 'temp1' RENAME TO MultiTimer");
    }

    /**
     * Rebuilds timerlife with every column NOT NULL using the same copy, drop and rename steps, so
     * an existing row with a null in these columns makes the INSERT fail and the migration throw.
     * It then creates MultiTimer already in the version 5 shape; IF NOT EXISTS leaves an existing
     * MultiTimer untouched.
     */
    public static void migrateTimerLife(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS 'temp' (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,timername TEXT NOT NULL," +
                "timerimagename TEXT NOT NULL," +
                "time TEXT NOT NULL," +
                "timerorder INTEGER NOT NULL)");
        database.execSQL("INSERT INTO 'temp' (id, timername," +
                " timerimagename, time, timerorder) SELECT" +
                " id, timername, timerimagename, time, timerorder FROM timerlife");
        database.execSQL("DROP TABLE timerlife");
        database.execSQL("ALTER TABLE 'temp' RENAME TO timerlife");
        database.execSQL("CREATE TABLE IF NOT EXISTS MultiTimer (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "timerState INTEGER NOT NULL," +
                "timerName TEXT," +
                "timerInputTime INTEGER NOT NULL," +
                "timerEndTime INTEGER NOT NULL," +
                "timerElapsedTime INTEGER NOT NULL," +
                "timerRemainingTime INTEGER NOT NULL," +
                "timerOrder INTEGER NOT NULL)");
    }
}
