/*
 * Stores timer presets in the timerlife table, inserting, updating, deleting and reading
 * TimerPresetItem rows. Each write method passes a lambda to DBUtil.performBlocking, which
 * supplies a connection and calls a static entry point that forwards to a private task. The reads
 * return LiveData from the database's invalidation tracker and re-run the query whenever timerlife
 * changes. The three adapters built in the constructor hold the SQL and column binding for
 * replace-insert, ignore-insert and update, all with the parameter order id, name, image, time,
 * order. Columns map to item fields as timername to name, timerimagename to image, time to time
 * and timerorder to order.
 */
package com.sec.android.app.clockpackage.timer.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.sec.android.app.clockpackage.timer.model.TimerPresetItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TimerPresetDao_Impl implements TimerPresetDao {
    // Shared database. It supplies connections through performBlocking, the invalidation tracker
    // used for LiveData, and the raw query behind getByQuery.
    private final RoomDatabase db;
    // Insert that replaces an existing row on an id conflict; used by insertPresetItem.
    private final EntityInsertAdapter<TimerPresetItem> insertAdapterOfTimerPresetItem;
    // Insert that skips a row on conflict; used by insertMultiplePresets.
    private final EntityInsertAdapter<TimerPresetItem> insertIgnoreAdapterOfTimerPresetItem;
    // Update located by id; used by updatePresetItem.
    private final EntityDeleteOrUpdateAdapter<TimerPresetItem> updateAdapterOfTimerPresetItem;

    public TimerPresetDao_Impl(RoomDatabase database) {
        this.db = database;
        this.insertAdapterOfTimerPresetItem = new EntityInsertAdapter<TimerPresetItem>() {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a fresh AUTOINCREMENT
                // id. An item with id 0 gets the next free id, while an item with id 5 replaces
                // the existing row 5 under OR REPLACE.
                return "INSERT OR REPLACE INTO `timerlife` (`id`,`timername`,`timerimagename`,`time`,`timerorder`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertAdapter
            public void bind(SQLiteStatement supportSQLiteStatement, TimerPresetItem timerPresetItem) {
                supportSQLiteStatement.bindLong(1, timerPresetItem.getId());
                // A null string is bound as SQL NULL rather than left out, so the statement always
                // receives all five parameters.
                if (timerPresetItem.getName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindText(2, timerPresetItem.getName());
                }
                if (timerPresetItem.getImage() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindText(3, timerPresetItem.getImage());
                }
                if (timerPresetItem.getTime() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindText(4, timerPresetItem.getTime());
                }
                // The int order is widened to long for binding.
                supportSQLiteStatement.bindLong(5, timerPresetItem.getOrder());
            }
        };
        this.insertIgnoreAdapterOfTimerPresetItem = new EntityInsertAdapter<TimerPresetItem>() {
            @Override
            public String createQuery() {
                // Binding is identical to the replace adapter. Under OR IGNORE an item whose
                // non-zero id already exists is skipped without error, so a batch containing one
                // duplicate still inserts the rest.
                return "INSERT OR IGNORE INTO `timerlife` (`id`,`timername`,`timerimagename`,`time`,`timerorder`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override // androidx.room.EntityInsertAdapter
            public void bind(SQLiteStatement supportSQLiteStatement, TimerPresetItem timerPresetItem) {
                supportSQLiteStatement.bindLong(1, timerPresetItem.getId());
                if (timerPresetItem.getName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindText(2, timerPresetItem.getName());
                }
                if (timerPresetItem.getImage() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindText(3, timerPresetItem.getImage());
                }
                if (timerPresetItem.getTime() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindText(4, timerPresetItem.getTime());
                }
                supportSQLiteStatement.bindLong(5, timerPresetItem.getOrder());
            }
        };
        this.updateAdapterOfTimerPresetItem = new EntityDeleteOrUpdateAdapter<TimerPresetItem>() {
            @Override // androidx.room.EntityDeleteOrUpdateAdapter
            public String createQuery() {
                // Parameter 6 is the WHERE id. Both it and the SET id take getId(), so the key
                // never changes, and an id with no matching row updates nothing.
                return "UPDATE OR REPLACE `timerlife` SET `id` = ?,`timername` = ?,`timerimagename` = ?,`time` = ?,`timerorder` = ? WHERE `id` = ?";
            }

            @Override // androidx.room.EntityDeleteOrUpdateAdapter
            public void bind(SQLiteStatement supportSQLiteStatement, TimerPresetItem timerPresetItem) {
                supportSQLiteStatement.bindLong(1, timerPresetItem.getId());
                if (timerPresetItem.getName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindText(2, timerPresetItem.getName());
                }
                if (timerPresetItem.getImage() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindText(3, timerPresetItem.getImage());
                }
                if (timerPresetItem.getTime() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindText(4, timerPresetItem.getTime());
                }
                supportSQLiteStatement.bindLong(5, timerPresetItem.getOrder());
                supportSQLiteStatement.bindLong(6, timerPresetItem.getId());
            }
        };
    }

    // Entry points invoked by the shared task objects passed to the database runner.
    public static List queryPresetItemById(int id, SQLiteConnection connection) {
        return queryPresetItemByIdTask(id, connection);
    }

    public static Integer deleteByIdOn(int id, SQLiteConnection connection) {
        return deleteByIdTask(id, connection);
    }

    public static Object insertMultiplePresetsOn(TimerPresetDao_Impl timerPresetDao_Impl, ArrayList arrayList, SQLiteConnection connection) {
        return timerPresetDao_Impl.insertMultiplePresetsTask(arrayList, connection);
    }

    public static Integer updatePresetItemOn(TimerPresetDao_Impl timerPresetDao_Impl, TimerPresetItem timerPresetItem, SQLiteConnection connection) {
        return timerPresetDao_Impl.updatePresetItemTask(timerPresetItem, connection);
    }

    public static Long insertPresetItemOn(TimerPresetDao_Impl timerPresetDao_Impl, TimerPresetItem timerPresetItem, SQLiteConnection connection) {
        return timerPresetDao_Impl.insertPresetItemTask(timerPresetItem, connection);
    }

    public static List queryPresetItems(SQLiteConnection connection) {
        return queryPresetItemsTask(connection);
    }

    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed because every column is read and bound as a long or a
        // String.
        return Collections.EMPTY_LIST;
    }

    private static Integer deleteByIdTask(int id, SQLiteConnection connection) {
        // id is the primary key, so at most one row is deleted.
        SQLiteStatement compileStatement = connection.prepare("delete from timerlife where id = ?");
        try {
            compileStatement.bindLong(1, id);
            compileStatement.step();
            // Reads how many rows the delete changed on this same connection: 1 if the preset
            // existed and 0 otherwise. This value becomes deleteById's result.
            return SQLiteConnectionUtil.getTotalChangedRows(connection);
        } finally {
            // Closes the statement even if binding or stepping throws.
            compileStatement.close();
        }
    }

    private static List queryPresetItemByIdTask(int id, SQLiteConnection connection) {
        SQLiteStatement compileStatement = connection.prepare("SELECT * FROM timerlife where id = ?");
        try {
            compileStatement.bindLong(1, id);
            // Column indexes are resolved once before stepping and throw if a column is absent, so
            // a table lacking "time" fails the whole query instead of returning partial items.
            int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(compileStatement, "id");
            int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(compileStatement, "timername");
            int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(compileStatement, "timerimagename");
            int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(compileStatement, "time");
            int columnIndexOrThrow5 = SQLiteStatementUtil.getColumnIndexOrThrow(compileStatement, "timerorder");
            ArrayList arrayList = new ArrayList();
            // Because id is the primary key, this loop yields zero or one item.
            while (compileStatement.step()) {
                TimerPresetItem timerPresetItem = new TimerPresetItem();
                timerPresetItem.setId(compileStatement.getLong(columnIndexOrThrow));
                timerPresetItem.setName(compileStatement.isNull(columnIndexOrThrow2) ? null : compileStatement.getText(columnIndexOrThrow2));
                timerPresetItem.setImage(compileStatement.isNull(columnIndexOrThrow3) ? null : compileStatement.getText(columnIndexOrThrow3));
                timerPresetItem.setTime(compileStatement.isNull(columnIndexOrThrow4) ? null : compileStatement.getText(columnIndexOrThrow4));
                // timerorder is read as a long and narrowed to int; a stored value outside int
                // range would wrap.
                timerPresetItem.setOrder((int) compileStatement.getLong(columnIndexOrThrow5));
                arrayList.add(timerPresetItem);
            }
            return arrayList;
        } finally {
            compileStatement.close();
        }
    }

    private static List queryPresetItemsTask(SQLiteConnection connection) {
        // There is no ORDER BY, so the list is not sorted by timerorder; it comes back in whatever
        // order SQLite returns the rows.
        SQLiteStatement compileStatement = connection.prepare("SELECT * FROM timerlife");
        try {
            int columnIndexOrThrow = SQLiteStatementUtil.getColumnIndexOrThrow(compileStatement, "id");
            int columnIndexOrThrow2 = SQLiteStatementUtil.getColumnIndexOrThrow(compileStatement, "timername");
            int columnIndexOrThrow3 = SQLiteStatementUtil.getColumnIndexOrThrow(compileStatement, "timerimagename");
            int columnIndexOrThrow4 = SQLiteStatementUtil.getColumnIndexOrThrow(compileStatement, "time");
            int columnIndexOrThrow5 = SQLiteStatementUtil.getColumnIndexOrThrow(compileStatement, "timerorder");
            ArrayList arrayList = new ArrayList();
            while (compileStatement.step()) {
                TimerPresetItem timerPresetItem = new TimerPresetItem();
                timerPresetItem.setId(compileStatement.getLong(columnIndexOrThrow));
                timerPresetItem.setName(compileStatement.isNull(columnIndexOrThrow2) ? null : compileStatement.getText(columnIndexOrThrow2));
                timerPresetItem.setImage(compileStatement.isNull(columnIndexOrThrow3) ? null : compileStatement.getText(columnIndexOrThrow3));
                timerPresetItem.setTime(compileStatement.isNull(columnIndexOrThrow4) ? null : compileStatement.getText(columnIndexOrThrow4));
                timerPresetItem.setOrder((int) compileStatement.getLong(columnIndexOrThrow5));
                arrayList.add(timerPresetItem);
            }
            return arrayList;
        } finally {
            compileStatement.close();
        }
    }

    private Object insertMultiplePresetsTask(ArrayList<TimerPresetItem> arrayList, SQLiteConnection connection) {
        // Each item is inserted through the ignore adapter on the one connection. The task returns
        // null because the interface method is void.
        this.insertIgnoreAdapterOfTimerPresetItem.insert(connection, (Iterable) arrayList);
        return null;
    }

    private Long insertPresetItemTask(TimerPresetItem timerPresetItem, SQLiteConnection connection) {
        // Returns the rowid of the inserted row. For an item with id 0 this is the newly assigned
        // id, which callers can store back into the item.
        return Long.valueOf(this.insertAdapterOfTimerPresetItem.insertAndReturnId(connection, timerPresetItem));
    }

    private Integer updatePresetItemTask(TimerPresetItem timerPresetItem, SQLiteConnection connection) {
        // handle returns the number of rows updated: 1 when the id exists and 0 otherwise.
        return Integer.valueOf(this.updateAdapterOfTimerPresetItem.handle(connection, timerPresetItem));
    }

    @Override // com.sec.android.app.clockpackage.timer.db.TimerPresetDao
    public int deleteById(int id) {
        // The arguments mean a writable connection (false) inside a transaction (true). The
        // calling thread blocks until the lambda's boxed result comes back, and it is then
        // unboxed.
        return ((Integer) DBUtil.performBlocking(this.db, false, true, connection -> deleteByIdOn(id, connection))).intValue();
    }

    @Override // com.sec.android.app.clockpackage.timer.db.TimerPresetDao
    public Cursor getByQuery(SupportSQLiteQuery supportSQLiteQuery) {
        // Runs the caller's query directly on the database and returns a raw Cursor, which the
        // caller must close.
        return this.db.query(supportSQLiteQuery);
    }

    @Override // com.sec.android.app.clockpackage.timer.db.TimerPresetDao
    public LiveData getPresetItemByID(int id) {
        // Observes timerlife outside a transaction (false). The result is the first matching item,
        // or null when none exists, so observers receive null after the preset is deleted.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"timerlife"}, false, connection -> {
            List list = queryPresetItemById(id, connection);
            return list.isEmpty() ? null : list.get(0);
        });
    }

    @Override // com.sec.android.app.clockpackage.timer.db.TimerPresetDao
    public LiveData getPresetItems() {
        // Re-runs the full-table read after each change to timerlife, including writes made
        // through this DAO's own methods.
        return this.db.getInvalidationTracker().createLiveData(new String[]{"timerlife"}, false, connection -> queryPresetItems(connection));
    }

    @Override // com.sec.android.app.clockpackage.timer.db.TimerPresetDao
    public void insertMultiplePresets(ArrayList<TimerPresetItem> arrayList) {
        // The null returned by the task is discarded because this method returns nothing.
        DBUtil.performBlocking(this.db, false, true, connection -> insertMultiplePresetsOn(this, arrayList, connection));
    }

    @Override // com.sec.android.app.clockpackage.timer.db.TimerPresetDao
    public long insertPresetItem(TimerPresetItem timerPresetItem) {
        // The boxed id returned by insertPresetItemTask is unboxed for the caller; see
        // insertAndReturnId above for what the value is.
        return ((Long) DBUtil.performBlocking(this.db, false, true, connection -> insertPresetItemOn(this, timerPresetItem, connection))).longValue();
    }

    @Override // com.sec.android.app.clockpackage.timer.db.TimerPresetDao
    public int updatePresetItem(TimerPresetItem timerPresetItem) {
        return ((Integer) DBUtil.performBlocking(this.db, false, true, connection -> updatePresetItemOn(this, timerPresetItem, connection))).intValue();
    }
}
