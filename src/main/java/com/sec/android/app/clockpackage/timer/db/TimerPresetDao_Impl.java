package com.sec.android.app.clockpackage.timer.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;

import com.sec.android.app.clockpackage.alarm.model.IntArgAlarmTask;
import com.sec.android.app.clockpackage.timer.model.TimerPresetItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO for the timerlife table. Each public write or read is wrapped in a task object and
 * handed to the database runner. The static entry points below do the actual work on the given
 * connection.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TimerPresetDao_Impl implements TimerPresetDao {
    private final RoomDatabase db;
    private final EntityInsertAdapter<TimerPresetItem> insertAdapterOfTimerPresetItem;
    private final EntityInsertAdapter<TimerPresetItem> insertIgnoreAdapterOfTimerPresetItem;
    private final EntityDeleteOrUpdateAdapter<TimerPresetItem> updateAdapterOfTimerPresetItem;

    public TimerPresetDao_Impl(RoomDatabase database) {
        this.db = database;
        this.insertAdapterOfTimerPresetItem = new EntityInsertAdapter<TimerPresetItem>() {
            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so SQLite assigns a new autoincrement id.
                // Example: id 0 inserts a new row, while id 5 deletes the existing row 5 and
                // writes this item in its place.
                return "INSERT OR REPLACE INTO `timerlife` (`id`,`timername`,`timerimagename`,`time`,`timerorder`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertAdapter
            public void bind(f8.c_2 supportSQLiteStatement, TimerPresetItem timerPresetItem) {
                supportSQLiteStatement.c(1, timerPresetItem.getId());
                // Null name, image or time are bound as NULL, but those columns are NOT NULL with
                // no default. Under OR REPLACE such a row aborts the statement.
                if (timerPresetItem.getName() == null) {
                    supportSQLiteStatement.e(2);
                } else {
                    supportSQLiteStatement.E(2, timerPresetItem.getName());
                }
                if (timerPresetItem.getImage() == null) {
                    supportSQLiteStatement.e(3);
                } else {
                    supportSQLiteStatement.E(3, timerPresetItem.getImage());
                }
                if (timerPresetItem.getTime() == null) {
                    supportSQLiteStatement.e(4);
                } else {
                    supportSQLiteStatement.E(4, timerPresetItem.getTime());
                }
                supportSQLiteStatement.c(5, timerPresetItem.getOrder());
            }
        };
        this.insertIgnoreAdapterOfTimerPresetItem = new EntityInsertAdapter<TimerPresetItem>() {
            @Override
            public String createQuery() {
                // Same statement as above but OR IGNORE. An item whose id already exists is
                // skipped rather than overwritten. A row binding NULL into a NOT NULL column is
                // also skipped silently instead of failing.
                return "INSERT OR IGNORE INTO `timerlife` (`id`,`timername`,`timerimagename`,`time`,`timerorder`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertAdapter
            public void bind(f8.c_2 supportSQLiteStatement, TimerPresetItem timerPresetItem) {
                supportSQLiteStatement.c(1, timerPresetItem.getId());
                if (timerPresetItem.getName() == null) {
                    supportSQLiteStatement.e(2);
                } else {
                    supportSQLiteStatement.E(2, timerPresetItem.getName());
                }
                if (timerPresetItem.getImage() == null) {
                    supportSQLiteStatement.e(3);
                } else {
                    supportSQLiteStatement.E(3, timerPresetItem.getImage());
                }
                if (timerPresetItem.getTime() == null) {
                    supportSQLiteStatement.e(4);
                } else {
                    supportSQLiteStatement.E(4, timerPresetItem.getTime());
                }
                supportSQLiteStatement.c(5, timerPresetItem.getOrder());
            }
        };
        this.updateAdapterOfTimerPresetItem = new EntityDeleteOrUpdateAdapter<TimerPresetItem>() {
            @Override // androidx.room.EntityDeleteOrUpdateAdapter
            public String createQuery() {
                // The row is matched by its current id. If no row has that id, nothing is written
                // and the count is 0.
                return "UPDATE OR REPLACE `timerlife` SET `id` = ?,`timername` = ?,`timerimagename` = ?,`time` = ?,`timerorder` = ? WHERE `id` = ?";
            }

            @Override // androidx.room.EntityDeleteOrUpdateAdapter
            public void bind(f8.c_2 supportSQLiteStatement, TimerPresetItem timerPresetItem) {
                supportSQLiteStatement.c(1, timerPresetItem.getId());
                if (timerPresetItem.getName() == null) {
                    supportSQLiteStatement.e(2);
                } else {
                    supportSQLiteStatement.E(2, timerPresetItem.getName());
                }
                if (timerPresetItem.getImage() == null) {
                    supportSQLiteStatement.e(3);
                } else {
                    supportSQLiteStatement.E(3, timerPresetItem.getImage());
                }
                if (timerPresetItem.getTime() == null) {
                    supportSQLiteStatement.e(4);
                } else {
                    supportSQLiteStatement.E(4, timerPresetItem.getTime());
                }
                supportSQLiteStatement.c(5, timerPresetItem.getOrder());
                // The WHERE id is bound from the same getter as the SET id, so an update never
                // moves a row to a different id.
                supportSQLiteStatement.c(6, timerPresetItem.getId());
            }
        };
    }

    // Entry points invoked by the shared task objects passed to the database runner.
    public static List queryPresetItemById(int i, f8.a_2 supportSQLiteDatabase) {
        return queryPresetItemByIdTask(i, supportSQLiteDatabase);
    }

    public static Integer deleteByIdOn(int i, f8.a_2 supportSQLiteDatabase) {
        return deleteByIdTask(i, supportSQLiteDatabase);
    }

    public static Object insertMultiplePresetsOn(TimerPresetDao_Impl timerPresetDao_Impl, ArrayList arrayList, f8.a_2 supportSQLiteDatabase) {
        return timerPresetDao_Impl.insertMultiplePresetsTask(arrayList, supportSQLiteDatabase);
    }

    public static Integer updatePresetItemOn(TimerPresetDao_Impl timerPresetDao_Impl, TimerPresetItem timerPresetItem, f8.a_2 supportSQLiteDatabase) {
        return timerPresetDao_Impl.updatePresetItemTask(timerPresetItem, supportSQLiteDatabase);
    }

    public static Long insertPresetItemOn(TimerPresetDao_Impl timerPresetDao_Impl, TimerPresetItem timerPresetItem, f8.a_2 supportSQLiteDatabase) {
        return timerPresetDao_Impl.insertPresetItemTask(timerPresetItem, supportSQLiteDatabase);
    }

    public static List queryPresetItems(f8.a_2 supportSQLiteDatabase) {
        return queryPresetItemsTask(supportSQLiteDatabase);
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.EMPTY_LIST;
    }

    private static Integer deleteByIdTask(int i, f8.a_2 supportSQLiteDatabase) {
        // Deleting an id that does not exist changes no rows and does not throw.
        f8.c_2 compileStatement = supportSQLiteDatabase.u0("delete from timerlife where id = ?");
        try {
            compileStatement.c(1, i);
            compileStatement.p0();
            return uh.a_2.P(supportSQLiteDatabase);
        } finally {
            compileStatement.close();
        }
    }

    private static List queryPresetItemByIdTask(int i, f8.a_2 supportSQLiteDatabase) {
        // id is the primary key, so the list holds at most one item; an unknown id yields an empty
        // list.
        f8.c_2 compileStatement = supportSQLiteDatabase.u0("SELECT * FROM timerlife where id = ?");
        try {
            compileStatement.c(1, i);
            int columnIndexOrThrow = ul.a_2.B(compileStatement, "id");
            int columnIndexOrThrow2 = ul.a_2.B(compileStatement, "timername");
            int columnIndexOrThrow3 = ul.a_2.B(compileStatement, "timerimagename");
            int columnIndexOrThrow4 = ul.a_2.B(compileStatement, "time");
            int columnIndexOrThrow5 = ul.a_2.B(compileStatement, "timerorder");
            ArrayList arrayList = new ArrayList();
            while (compileStatement.p0()) {
                TimerPresetItem timerPresetItem = new TimerPresetItem();
                timerPresetItem.setId(compileStatement.getLong(columnIndexOrThrow));
                timerPresetItem.setName(compileStatement.isNull(columnIndexOrThrow2) ? null : compileStatement.R(columnIndexOrThrow2));
                timerPresetItem.setImage(compileStatement.isNull(columnIndexOrThrow3) ? null : compileStatement.R(columnIndexOrThrow3));
                timerPresetItem.setTime(compileStatement.isNull(columnIndexOrThrow4) ? null : compileStatement.R(columnIndexOrThrow4));
                // timerorder is read as a long and narrowed to int. Values outside int range keep
                // only their low 32 bits.
                timerPresetItem.setOrder((int) compileStatement.getLong(columnIndexOrThrow5));
                arrayList.add(timerPresetItem);
            }
            return arrayList;
        } finally {
            compileStatement.close();
        }
    }

    private static List queryPresetItemsTask(f8.a_2 supportSQLiteDatabase) {
        // No ORDER BY, so row order is not defined by the query. timerorder is returned on each
        // item but not applied here.
        f8.c_2 compileStatement = supportSQLiteDatabase.u0("SELECT * FROM timerlife");
        try {
            int columnIndexOrThrow = ul.a_2.B(compileStatement, "id");
            int columnIndexOrThrow2 = ul.a_2.B(compileStatement, "timername");
            int columnIndexOrThrow3 = ul.a_2.B(compileStatement, "timerimagename");
            int columnIndexOrThrow4 = ul.a_2.B(compileStatement, "time");
            int columnIndexOrThrow5 = ul.a_2.B(compileStatement, "timerorder");
            ArrayList arrayList = new ArrayList();
            while (compileStatement.p0()) {
                TimerPresetItem timerPresetItem = new TimerPresetItem();
                timerPresetItem.setId(compileStatement.getLong(columnIndexOrThrow));
                timerPresetItem.setName(compileStatement.isNull(columnIndexOrThrow2) ? null : compileStatement.R(columnIndexOrThrow2));
                timerPresetItem.setImage(compileStatement.isNull(columnIndexOrThrow3) ? null : compileStatement.R(columnIndexOrThrow3));
                timerPresetItem.setTime(compileStatement.isNull(columnIndexOrThrow4) ? null : compileStatement.R(columnIndexOrThrow4));
                timerPresetItem.setOrder((int) compileStatement.getLong(columnIndexOrThrow5));
                arrayList.add(timerPresetItem);
            }
            return arrayList;
        } finally {
            compileStatement.close();
        }
    }

    private Object insertMultiplePresetsTask(ArrayList<TimerPresetItem> arrayList, f8.a_2 supportSQLiteDatabase) {
        // All items go through the OR IGNORE adapter; an empty list writes nothing. Returns null
        // because the public method is void.
        this.insertIgnoreAdapterOfTimerPresetItem.insert(supportSQLiteDatabase, (Iterable) arrayList);
        return null;
    }

    private Long insertPresetItemTask(TimerPresetItem timerPresetItem, f8.a_2 supportSQLiteDatabase) {
        // Returns the rowid of the written row. For id 0 this is the newly assigned id; otherwise
        // it is the given id.
        return Long.valueOf(this.insertAdapterOfTimerPresetItem.insertAndReturnId(supportSQLiteDatabase, timerPresetItem));
    }

    private Integer updatePresetItemTask(TimerPresetItem timerPresetItem, f8.a_2 supportSQLiteDatabase) {
        // Result is the number of rows updated, 0 when the id is absent.
        return Integer.valueOf(this.updateAdapterOfTimerPresetItem.handle(supportSQLiteDatabase, timerPresetItem));
    }

    @Override // com.sec.android.app.clockpackage.timer.db.TimerPresetDao
    public int deleteById(int i) {
        return ((Integer) z.c_2.a0(this.db, false, true, new IntArgAlarmTask(i, 26))).intValue();
    }

    @Override // com.sec.android.app.clockpackage.timer.db.TimerPresetDao
    public Cursor getByQuery(g8.g_2 supportSQLiteQuery) {
        // The query runs as given, and the caller owns the returned cursor and must close it.
        return this.db.query(supportSQLiteQuery);
    }

    @Override // com.sec.android.app.clockpackage.timer.db.TimerPresetDao
    public LiveData getPresetItemByID(int i) {
        // timerlife is named as the table this LiveData depends on.
        return this.db.getInvalidationTracker().b(new String[]{"timerlife"}, new IntArgAlarmTask(i, 27));
    }

    @Override // com.sec.android.app.clockpackage.timer.db.TimerPresetDao
    public LiveData getPresetItems() {
        return this.db.getInvalidationTracker().b(new String[]{"timerlife"}, new DatabaseTask(8));
    }

    @Override // com.sec.android.app.clockpackage.timer.db.TimerPresetDao
    public void insertMultiplePresets(ArrayList<TimerPresetItem> arrayList) {
        z.c_2.a0(this.db, false, true, new androidx.picker.features.composable.title.b_2(10, this, arrayList));
    }

    @Override // com.sec.android.app.clockpackage.timer.db.TimerPresetDao
    public long insertPresetItem(TimerPresetItem timerPresetItem) {
        return ((Long) z.c_2.a0(this.db, false, true, new RecoilFeedbackAlpha(this, timerPresetItem, 1))).longValue();
    }

    @Override // com.sec.android.app.clockpackage.timer.db.TimerPresetDao
    public int updatePresetItem(TimerPresetItem timerPresetItem) {
        return ((Integer) z.c_2.a0(this.db, false, true, new RecoilFeedbackAlpha(this, timerPresetItem, 0))).intValue();
    }
}
