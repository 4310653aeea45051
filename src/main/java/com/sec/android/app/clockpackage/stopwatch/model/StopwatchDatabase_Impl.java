/*
 * Concrete StopwatchDatabase that fills in the hooks its base class calls: the invalidation
 * tracker watches the single lapHistory table, the open delegate creates it, the two automatic
 * migrations lead from version 1 to 3, and StopwatchDao is registered with no type converters.
 * The DAO is built on the first getStopwatchDao call and reused after that, with this instance as
 * the lock.
 */
package com.sec.android.app.clockpackage.stopwatch.model;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegateMarker;
import androidx.room.migration.Migration;
import com.sec.android.app.clockpackage.alarm.model.SchemaOpenDelegate;
import androidx.sqlite.SQLiteConnection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class StopwatchDatabase_Impl extends StopwatchDatabase {
    /**
     * Volatile so the unlocked read in getStopwatchDao sees a fully built instance written by
     * another thread; it stays null until the first call.
     */
    public volatile StopwatchDao_Impl lapHistoryDao;

    @Override
    protected final InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "lapHistory");
    }

    @Override
    protected final RoomOpenDelegateMarker createOpenDelegate() {
        return new SchemaOpenDelegate(StopwatchDatabaseConstants.DATABASE_VERSION, "stopwatch_db_3", new String[]{"lapHistory"},
                "CREATE TABLE IF NOT EXISTS `lapHistory` " + StopwatchDatabaseConstants.COLUMN_INFO) {
            @Override
            protected void onConnectionOpened(SQLiteConnection connection) {
                internalInitInvalidationTracker(connection);
            }
        };
    }

    @Override
    public final List getAutoMigrations(Map autoMigrationSpecs) {
        ArrayList<Migration> arrayList = new ArrayList<>();
        arrayList.add(new StopwatchDatabase_AutoMigration_1_2_Impl());
        arrayList.add(new StopwatchDatabase_AutoMigration_2_3_Impl());
        return arrayList;
    }

    @Override
    public final Set getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    protected final Map getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        hashMap.put(StopwatchDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override
    public void clearAllTables() {
        performClear(false, "lapHistory");
    }

    @Override // com.sec.android.app.clockpackage.stopwatch.model.StopwatchDatabase
    public final StopwatchDao getStopwatchDao() {
        StopwatchDao_Impl lapHistoryDaoImpl;
        if (this.lapHistoryDao != null) {
            return this.lapHistoryDao;
        }
        // The second null check inside the lock stops two threads that both saw null from each
        // creating a StopwatchDao_Impl. The result is copied to a local before leaving the block.
        synchronized (this) {
            if (this.lapHistoryDao == null) {
                this.lapHistoryDao = new StopwatchDao_Impl(this);
            }
            lapHistoryDaoImpl = this.lapHistoryDao;
        }
        return lapHistoryDaoImpl;
    }
}
