/*
 * Maps TimerItem objects to and from rows of the MultiTimer SQLite table through Room. The public
 * methods work in three ways: they return a LiveData that the database's invalidation tracker
 * re-queries whenever MultiTimer changes, they run work synchronously on a connection obtained
 * through DBUtil.performBlocking, or, for getByQuery, they pass a raw query straight to the
 * database. Whole-entity inserts, deletes and updates go through three adapters built in the
 * constructor. Single-column updates, counts, id lookups and list queries each use a private
 * static helper that prepares one SQL statement. Every helper that reads whole rows repeats the
 * same column-to-TimerItem mapping, so a column change must be made in each of them and in both
 * adapter bind methods.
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

import com.sec.android.app.clockpackage.timer.model.TimerItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;



import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.sqlite.db.SupportSQLiteQuery;



/**
 * Room-style data access object for the MultiTimer table. Each public method hands a private
 * static helper to DBUtil.performBlocking, and every helper closes its prepared statement in a
 * finally block, so the statement is released even when binding or stepping throws.
 */
public final class TimerDao_Impl implements TimerDao {
    /**
     * The database shared by every call. It supplies the connections that performBlocking hands to
     * the helpers and the invalidation tracker behind the three LiveData methods.
     */
    private final RoomDatabase __db;
    /**
     * Built once in the constructor. It holds the INSERT OR REPLACE statement and the
     * ten-placeholder binding that both insert overloads share.
     */
    private final EntityInsertAdapter<TimerItem> __insertAdapterOfTimerItem;
    /**
     * Deletes by primary key only. Its bind reads nothing from the item but the id, so the item's
     * other fields never affect which row goes.
     */
    private final EntityDeleteOrUpdateAdapter<TimerItem> __deleteAdapterOfTimerItem;
    /**
     * Rewrites all columns of the row whose id equals the item's id. Its bind fills eleven
     * placeholders, one more than the insert adapter.
     */
    private final EntityDeleteOrUpdateAdapter<TimerItem> __updateAdapterOfTimerItem;

    @Override
    public LiveData getTimersByCustomOrder() {
        // The tracker runs the helper on its own connection and runs it again whenever the
        // MultiTimer table is invalidated. Observers therefore get a fresh list, ordered by
        // timerOrder, after each write that touches the table. The false argument keeps the query
        // outside a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"MultiTimer"}, false, connection -> getTimersByCustomOrder(connection));
    }

    @Override
    public long insert(TimerItem item) {
        // Dereferences item only to throw NullPointerException on a null argument. The failure
        // comes before performBlocking takes a connection, so no transaction is opened for a null
        // item.
        item.getClass();
        // The flags false, true ask for a writable connection inside a transaction.
        // insertAndReturnId returns the row id of the row just written. For an item whose id is 0,
        // the nullif in the insert SQL stores NULL for id, and the value returned is the row id
        // SQLite gave the new row. The Object result is cast to Long and then unboxed.
        return ((Long) DBUtil.performBlocking(this.__db, false, true, connection -> __insertAdapterOfTimerItem.insertAndReturnId(connection, item))).longValue();
    }

    @Override
    public void delete(TimerItem item) {
        // Uses the same null guard as insert, so a null item fails here rather than inside the
        // delete adapter's bind.
        item.getClass();
        DBUtil.performBlocking(this.__db, false, true, connection -> {
            // The adapter binds only the item's id. The lambda returns null, so the caller gets no
            // sign of whether a row matched. An id with no row deletes nothing and raises no
            // error.
            __deleteAdapterOfTimerItem.handle(connection, item);
            return null;
        });
    }

    @Override
    public void update(TimerItem item) {
        item.getClass();
        DBUtil.performBlocking(this.__db, false, true, connection -> {
            // Matches on the item's current id and overwrites the other nine columns with the
            // item's values. A null name or uuid on the item is written as NULL. A constraint
            // failure makes the UPDATE OR ABORT statement throw, and the exception propagates out
            // of performBlocking.
            __updateAdapterOfTimerItem.handle(connection, item);
            return null;
        });
    }

    @Override
    public void deleteAll() {
        // Clears the whole table in one transaction. Nothing is returned, so the caller cannot
        // learn how many rows were removed.
        DBUtil.performBlocking(this.__db, false, true, connection -> deleteAll(connection));
    }

    @Override
    public TimerItem getTimer(int id) {
        // Read-only and not in a transaction, as in every blocking read here (flags true, false).
        // Returns null when no row has this id, so callers must check before using the result.
        return (TimerItem) DBUtil.performBlocking(this.__db, true, false, connection -> getTimer(id, connection));
    }

    @Override
    public LiveData getTimersByOldestFirst() {
        // Orders by id descending, so the row with the largest id comes first. Like the other
        // LiveData methods, it is re-queried on each MultiTimer invalidation.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"MultiTimer"}, false, connection -> getTimersByOldestFirst(connection));
    }

    @Override
    public long[] insert(TimerItem... items) {
        // Only the array reference is checked. A null element inside it fails later, when the
        // adapter's bind reads that element's fields.
        items.getClass();
        // Returns one row id per element, index for index. All elements are inserted inside one
        // transaction, so an exception on any element means none of them is kept.
        return (long[]) DBUtil.performBlocking(this.__db, false, true, connection -> __insertAdapterOfTimerItem.insertAndReturnIdsArray(connection, items));
    }

    @Override
    public List<TimerItem> getAllTimers() {
        // Returns a one-off snapshot of every row. The query has no ORDER BY, so row order is
        // whatever SQLite produces. The raw List cast relies on the helper returning
        // List<TimerItem>.
        return (List) DBUtil.performBlocking(this.__db, true, false, connection -> getAllTimers(connection));
    }

    @Override
    public LiveData getAllTimer() {
        // Runs the same unordered SELECT as getAllTimers, but delivers it as LiveData that
        // refreshes on each MultiTimer change instead of a single list.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"MultiTimer"}, false, connection -> getAllTimer(connection));
    }

    @Override
    public void updateTimerName(int id, String name) {
        // Arguments go to the helper in value-then-id order, which matches the order of
        // placeholders in its UPDATE. A null name is stored as NULL, and an id with no row changes
        // nothing.
        DBUtil.performBlocking(this.__db, false, true, connection -> updateTimerName(name, id, connection));
    }

    @Override
    public void updateTimerElapsedMilli(int id, long elapsedMilli) {
        // Writes timerElapsedTime only; the other columns keep their values. getElapsedMilli reads
        // this column back.
        DBUtil.performBlocking(this.__db, false, true, connection -> updateTimerElapsedMilli(elapsedMilli, id, connection));
    }

    @Override
    public void updateTimerState(long id, int state) {
        // Unlike the other single-column updates, this one takes a long id. The id reaches the SQL
        // as the full 64-bit value, with no narrowing to int.
        DBUtil.performBlocking(this.__db, false, true, connection -> updateTimerState(state, id, connection));
    }

    @Override
    public void updateTimerOrder(int id, int order) {
        // Sets a single row's timerOrder without shifting any other row. Two rows can therefore
        // share an order value, and then their relative position in the custom-order queries is
        // whatever SQLite returns.
        DBUtil.performBlocking(this.__db, false, true, connection -> updateTimerOrder(order, id, connection));
    }

    @Override
    public void updateTimerEndTime(int id, long endTime) {
        // Overwrites only timerEndTime. This is the column that getTimersByEndTimeAscending and
        // getTimersByEndTimeDescending sort on.
        DBUtil.performBlocking(this.__db, false, true, connection -> updateTimerEndTime(endTime, id, connection));
    }

    @Override
    public void updateTimerRemainMilli(int id, long remainMilli) {
        // Changes timerRemainingTime, which getNextTimerID sorts on and getRemainMilli returns.
        DBUtil.performBlocking(this.__db, false, true, connection -> updateTimerRemainMilli(remainMilli, id, connection));
    }

    @Override
    public List<TimerItem> getAllLiveTimersCustomOrder() {
        // Returns rows whose timerState is 1 or 2, sorted by timerOrder ascending.
        return (List) DBUtil.performBlocking(this.__db, true, false, connection -> getAllLiveTimersCustomOrder(connection));
    }

    @Override
    public List<TimerItem> getAllFinishedTimers() {
        // Returns rows whose timerState is 4, in no set order. The result is an empty list, not
        // null, when no row matches.
        return (List) DBUtil.performBlocking(this.__db, true, false, connection -> getAllFinishedTimers(connection));
    }

    @Override
    public int getAllFinishedTimerCount() {
        // COUNT with no GROUP BY always yields exactly one row. The result is therefore the number
        // of state-4 rows, and 0 when there are none.
        return ((Integer) DBUtil.performBlocking(this.__db, true, false, connection -> getAllFinishedTimerCount(connection))).intValue();
    }

    @Override
    public int deleteById(long id) {
        // Returns the number of rows the delete removed, as the connection reports it. For
        // example, an unknown id yields 0.
        return ((Integer) DBUtil.performBlocking(this.__db, false, true, connection -> deleteById(id, connection))).intValue();
    }

    @Override
    public List<TimerItem> getAllTimersCustomOrder() {
        // Returns the same rows in the same order as the getTimersByCustomOrder LiveData, fetched
        // once instead of observed.
        return (List) DBUtil.performBlocking(this.__db, true, false, connection -> getAllTimersCustomOrder(connection));
    }

    @Override
    public List<TimerItem> getAllTimersOldestFirst() {
        // Blocking counterpart of getTimersByOldestFirst: every row, with the largest id first.
        return (List) DBUtil.performBlocking(this.__db, true, false, connection -> getAllTimersOldestFirst(connection));
    }

    @Override
    public List<TimerItem> getTimersByEndTimeDescending() {
        // Returns every row with the latest timerEndTime first. Rows with equal end times come
        // back in no defined order among themselves.
        return (List) DBUtil.performBlocking(this.__db, true, false, connection -> getTimersByEndTimeDescending(connection));
    }

    @Override
    public List<TimerItem> getTimersByEndTimeAscending() {
        // Returns every row with the earliest timerEndTime first.
        return (List) DBUtil.performBlocking(this.__db, true, false, connection -> getTimersByEndTimeAscending(connection));
    }

    @Override
    public List<TimerItem> getAllLiveTimers() {
        // Returns rows in state 1 or 2 with no ordering. getAllLiveTimersCustomOrder and
        // getAllLiveTimersOldestFirst return the same rows in sorted order.
        return (List) DBUtil.performBlocking(this.__db, true, false, connection -> getAllLiveTimers(connection));
    }

    @Override
    public int getAllLiveTimerCount() {
        // Counts the same state 1 or 2 rows that getAllLiveTimers returns, so with no write in
        // between the two agree in size.
        return ((Integer) DBUtil.performBlocking(this.__db, true, false, connection -> getAllLiveTimerCount(connection))).intValue();
    }

    @Override
    public List<TimerItem> getAllPausedTimers() {
        // Returns only rows whose timerState is 2, in no set order.
        return (List) DBUtil.performBlocking(this.__db, true, false, connection -> getAllPausedTimers(connection));
    }

    @Override
    public int getTimerCount() {
        // Counts every row regardless of state, including those in state 4.
        return ((Integer) DBUtil.performBlocking(this.__db, true, false, connection -> getTimerCount(connection))).intValue();
    }

    @Override
    public int getTimerIdFromUUID(String uuid) {
        // Returns 0 when no row has this uuid. It also returns 0 for a null uuid, because uuid =
        // NULL is never true in SQL. If several rows share the uuid, the first row SQLite yields
        // decides the result.
        return ((Integer) DBUtil.performBlocking(this.__db, true, false, connection -> getTimerIdFromUUID(uuid, connection))).intValue();
    }

    @Override
    public List<TimerItem> getAllLiveTimersOldestFirst() {
        // Returns rows in state 1 or 2, with the largest id first.
        return (List) DBUtil.performBlocking(this.__db, true, false, connection -> getAllLiveTimersOldestFirst(connection));
    }

    @Override
    public int getPauseTimerCount() {
        // Counts rows in state 2, the same rows getAllPausedTimers returns.
        return ((Integer) DBUtil.performBlocking(this.__db, true, false, connection -> getPauseTimerCount(connection))).intValue();
    }

    @Override
    public List<Integer> getAllTimersID() {
        // Returns ids of every row whose state is not 4. A row with a NULL state also fails the !=
        // 4 test, so it is left out too.
        return (List) DBUtil.performBlocking(this.__db, true, false, connection -> getAllTimersID(connection));
    }

    @Override
    public int getTimerOrder(int id) {
        // Returns 0 both for an unknown id and for a row whose stored order is 0, so the two cases
        // look the same.
        return ((Integer) DBUtil.performBlocking(this.__db, true, false, connection -> getTimerOrder(id, connection))).intValue();
    }

    @Override
    public int getItemId(int id) {
        // Works as an existence test: it returns the id itself when the row exists and 0
        // otherwise. For example, getItemId(7) gives 7 if row 7 exists and 0 if it does not. A row
        // with id 0 cannot be told apart from a missing one.
        return ((Integer) DBUtil.performBlocking(this.__db, true, false, connection -> getItemId(id, connection))).intValue();
    }

    @Override
    public long getRemainMilli(int id) {
        // Gives 0 for an unknown id as well as for a stored remaining time of 0.
        return ((Long) DBUtil.performBlocking(this.__db, true, false, connection -> getRemainMilli(id, connection))).longValue();
    }

    @Override
    public List<Integer> getNextTimerID() {
        // Returns ids of rows in state 1, ordered by timerRemainingTime ascending. Index 0
        // therefore holds the state-1 row with the least remaining time. The list is empty when no
        // row is in state 1.
        return (List) DBUtil.performBlocking(this.__db, true, false, connection -> getNextTimerID(connection));
    }

    @Override
    public int getTimerState(int id) {
        // Returns 0 both for an unknown id and for a row whose state is 0, so a caller cannot tell
        // the two apart.
        return ((Integer) DBUtil.performBlocking(this.__db, true, false, connection -> getTimerState(id, connection))).intValue();
    }

    @Override
    public long getElapsedMilli(int id) {
        // Returns timerElapsedTime for the id, or 0 when no row has that id.
        return ((Long) DBUtil.performBlocking(this.__db, true, false, connection -> getElapsedMilli(id, connection))).longValue();
    }

    @Override
    public int getRunningTimerCount() {
        // Counts rows in state 1, the same rows getAllRunningTimers returns.
        return ((Integer) DBUtil.performBlocking(this.__db, true, false, connection -> getRunningTimerCount(connection))).intValue();
    }

    @Override
    public List<TimerItem> getAllRunningTimers() {
        // Returns rows in state 1, in no set order.
        return (List) DBUtil.performBlocking(this.__db, true, false, connection -> getAllRunningTimers(connection));
    }

    @Override
    public List<Integer> getTimerID(long inputTime) {
        // Returns ids of rows, not in state 4, whose timerInputTime equals inputTime exactly.
        return (List) DBUtil.performBlocking(this.__db, true, false, connection -> getTimerID(inputTime, connection));
    }

    @Override
    public List<Integer> getTimerID(String name) {
        // Matches timerName with LIKE. A % or _ in name acts as a wildcard, and SQLite's LIKE
        // ignores case for ASCII letters by default. A null name matches nothing.
        return (List) DBUtil.performBlocking(this.__db, true, false, connection -> getTimerID(name, connection));
    }

    @Override
    public List<Integer> getTimerID(long inputTime, String name) {
        // Both conditions must hold: timerInputTime must equal inputTime exactly and timerName
        // must match name through LIKE. Rows in state 4 are excluded.
        return (List) DBUtil.performBlocking(this.__db, true, false, connection -> getTimerID(inputTime, name, connection));
    }

    /**
     * Only stores the database and builds the three adapters. No SQL runs until a DAO method is
     * called.
     */
    public TimerDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertAdapterOfTimerItem = new EntityInsertAdapter<TimerItem>() {
            @Override
            public void bind(SQLiteStatement statement, TimerItem timerItem) {
                // Placeholders 1 to 10 follow the column list in createQuery. The order here must
                // stay in step with that list, or values land in the wrong columns.
                statement.bindLong(1, timerItem.getMTimerState());
                statement.bindLong(2, timerItem.getMTimerInputTime());
                statement.bindLong(3, timerItem.getMTimerEndTime());
                statement.bindLong(4, timerItem.getMTimerRemainingTime());
                // Name and uuid are the only text columns, and the only ones written as NULL when
                // the item holds null. Every other field is bound with bindLong.
                if (timerItem.getMTimerName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, timerItem.getMTimerName());
                }
                statement.bindLong(6, timerItem.getMTimerElapsedTime());
                statement.bindLong(7, timerItem.getMTimerOrder());
                if (timerItem.getMUUID() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, timerItem.getMUUID());
                }
                statement.bindLong(9, timerItem.getMTimerOriginalInputTime());
                // The id goes into the last placeholder, which the SQL wraps in nullif, so an id
                // of 0 is stored as NULL.
                statement.bindLong(10, timerItem.getMTimerID());
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an item with id 0 is stored without
                // an explicit id and takes the row id SQLite allocates. When a non-zero id
                // conflicts with an existing row under a uniqueness constraint, OR REPLACE deletes
                // that row before writing this one, instead of failing.
                return "INSERT OR REPLACE INTO `MultiTimer` (`timerState`,`timerInputTime`,`timerEndTime`,`timerRemainingTime`,`timerName`,`timerElapsedTime`,`timerOrder`,`uuid`,`originalTimerInputTime`,`id`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }
        };
        this.__deleteAdapterOfTimerItem = new EntityDeleteOrUpdateAdapter<TimerItem>() {
            @Override
            public void bind(SQLiteStatement statement, TimerItem timerItem) {
                // Fills the single placeholder of the DELETE with the item's id.
                statement.bindLong(1, timerItem.getMTimerID());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `MultiTimer` WHERE `id` = ?";
            }
        };
        this.__updateAdapterOfTimerItem = new EntityDeleteOrUpdateAdapter<TimerItem>() {
            @Override
            public void bind(SQLiteStatement statement, TimerItem timerItem) {
                // Placeholders 1 to 10 fill the SET clause in column order. Placeholder 11 is the
                // WHERE id, bound below.
                statement.bindLong(1, timerItem.getMTimerState());
                statement.bindLong(2, timerItem.getMTimerInputTime());
                statement.bindLong(3, timerItem.getMTimerEndTime());
                statement.bindLong(4, timerItem.getMTimerRemainingTime());
                if (timerItem.getMTimerName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, timerItem.getMTimerName());
                }
                statement.bindLong(6, timerItem.getMTimerElapsedTime());
                statement.bindLong(7, timerItem.getMTimerOrder());
                if (timerItem.getMUUID() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, timerItem.getMUUID());
                }
                statement.bindLong(9, timerItem.getMTimerOriginalInputTime());
                // The id is bound twice: once as the new value of id and once to find the row, so
                // the row keeps its id. For example, an item with id 3 runs SET … id = 3 WHERE id
                // = 3.
                statement.bindLong(10, timerItem.getMTimerID());
                statement.bindLong(11, timerItem.getMTimerID());
            }

            @Override
            public String createQuery() {
                // OR ABORT means a constraint violation undoes only this statement and throws,
                // rather than replacing or ignoring rows.
                return "UPDATE OR ABORT `MultiTimer` SET `timerState` = ?,`timerInputTime` = ?,`timerEndTime` = ?,`timerRemainingTime` = ?,`timerName` = ?,`timerElapsedTime` = ?,`timerOrder` = ?,`uuid` = ?,`originalTimerInputTime` = ?,`id` = ? WHERE `id` = ?";
            }
        };
    }

    @Override
    public Cursor getByQuery(SupportSQLiteQuery query) {
        // Runs the caller's query directly on the database, outside performBlocking, and returns
        // the open Cursor, which the caller must close. The cursor is a one-time read and is not
        // refreshed when the table changes.
        return this.__db.query(query);
    }

    public static List<Class<?>> getRequiredConverters() {
        // Empty because every column is bound and read as a plain integer or text value, so no
        // type converter is needed. The list is immutable, so callers cannot add to it.
        return Collections.EMPTY_LIST;
    }

    private static Object deleteAll(SQLiteConnection connection) {
        // Has no WHERE clause, so the statement removes every row in the table.
        SQLiteStatement statement = connection.prepare("DELETE FROM `MultiTimer`");
        try {
            statement.step();
        } finally {
            statement.close();
        }
        // Returns null only to fit the lambda passed to performBlocking; deleteAll has no result.
        return null;
    }

    private static Integer deleteById(long id, SQLiteConnection connection) {
        // Removes the rows whose id equals the bound value.
        SQLiteStatement statement = connection.prepare("delete from `MultiTimer` where id = ?");
        try {
            statement.bindLong(1, id);
            statement.step();
            // Reads the connection's change count from the most recent data-changing statement. It
            // must come right after step and before any other write on this connection, or it
            // would report that write instead.
            return SQLiteConnectionUtil.getTotalChangedRows(connection);
        } finally {
            statement.close();
        }
    }

    private static Integer getAllFinishedTimerCount(SQLiteConnection connection) {
        // Counts non-NULL ids among rows in state 4.
        SQLiteStatement statement = connection.prepare("SELECT COUNT(id) FROM `MultiTimer` where timerState = 4");
        try {
            // The 0 fallback covers a statement that yields no row; an aggregate like COUNT
            // produces a row, so the count itself is returned. The long is narrowed to int.
            return statement.step() ? (int) statement.getLong(0) : 0;
        } finally {
            statement.close();
        }
    }

    private static List<TimerItem> getAllFinishedTimers(SQLiteConnection connection) {
        // SELECT * returns every column. Each index below is looked up by name, so the mapping
        // does not depend on the table's column order.
        SQLiteStatement statement = connection.prepare("SELECT * FROM `MultiTimer` where timerState = 4");
        try {
            // Each lookup throws if the named column is missing from the result, so a table
            // without one of these ten columns fails before any row is read.
            int stateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerState");
            int inputTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerInputTime");
            int endTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerEndTime");
            int remainingTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerRemainingTime");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerName");
            int elapsedTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerElapsedTime");
            int orderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerOrder");
            int uuidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uuid");
            int originalInputTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "originalTimerInputTime");
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            List<TimerItem> timers = new ArrayList<>();
            // Each step advances one row and returns false after the last one. An empty result
            // therefore yields an empty list.
            while (statement.step()) {
                // The (int) cast keeps only the low 32 bits, so a stored state of 4294967297 would
                // be read as 1.
                int state = (int) statement.getLong(stateIndex);
                long inputTime = statement.getLong(inputTimeIndex);
                long endTime = statement.getLong(endTimeIndex);
                long remainingTime = statement.getLong(remainingTimeIndex);
                // Only name and uuid keep a NULL column as null. The numeric columns are read with
                // getLong, which returns 0 for NULL.
                String name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                long elapsedTime = statement.getLong(elapsedTimeIndex);
                int order = (int) statement.getLong(orderIndex);
                String uuid = statement.isNull(uuidIndex) ? null : statement.getText(uuidIndex);
                long originalInputTime = statement.getLong(originalInputTimeIndex);
                // The constructor takes the nine data columns but not the id. The row's id is
                // therefore set afterwards; without setMTimerID the item would not carry the row's
                // id.
                TimerItem timerItem = new TimerItem(state, inputTime, endTime, remainingTime, name, elapsedTime, order, uuid, originalInputTime);
                timerItem.setMTimerID(statement.getLong(idIndex));
                timers.add(timerItem);
            }
            return timers;
        } finally {
            statement.close();
        }
    }

    private static Integer getAllLiveTimerCount(SQLiteConnection connection) {
        // Counts rows whose state is 1 or 2, using the same filter as getAllLiveTimers.
        SQLiteStatement statement = connection.prepare("SELECT COUNT(id) FROM `MultiTimer` where timerState = 1 or timerState = 2");
        try {
            return statement.step() ? (int) statement.getLong(0) : 0;
        } finally {
            statement.close();
        }
    }

    private static List<TimerItem> getAllLiveTimers(SQLiteConnection connection) {
        // Selects rows in either state 1 or state 2, with no ORDER BY.
        SQLiteStatement statement = connection.prepare("SELECT * FROM `MultiTimer` where timerState = 1 or timerState = 2");
        try {
            int stateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerState");
            int inputTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerInputTime");
            int endTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerEndTime");
            int remainingTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerRemainingTime");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerName");
            int elapsedTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerElapsedTime");
            int orderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerOrder");
            int uuidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uuid");
            int originalInputTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "originalTimerInputTime");
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            List<TimerItem> timers = new ArrayList<>();
            while (statement.step()) {
                int state = (int) statement.getLong(stateIndex);
                long inputTime = statement.getLong(inputTimeIndex);
                long endTime = statement.getLong(endTimeIndex);
                long remainingTime = statement.getLong(remainingTimeIndex);
                String name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                long elapsedTime = statement.getLong(elapsedTimeIndex);
                int order = (int) statement.getLong(orderIndex);
                String uuid = statement.isNull(uuidIndex) ? null : statement.getText(uuidIndex);
                long originalInputTime = statement.getLong(originalInputTimeIndex);
                TimerItem timerItem = new TimerItem(state, inputTime, endTime, remainingTime, name, elapsedTime, order, uuid, originalInputTime);
                timerItem.setMTimerID(statement.getLong(idIndex));
                timers.add(timerItem);
            }
            return timers;
        } finally {
            statement.close();
        }
    }

    private static List<TimerItem> getAllLiveTimersCustomOrder(SQLiteConnection connection) {
        // Sorts by timerOrder ascending, so rows with orders 3, 1, 2 come back as 1, 2, 3.
        SQLiteStatement statement = connection.prepare("SELECT * FROM `MultiTimer` WHERE timerState = 1 or timerState = 2 ORDER BY timerOrder ASC");
        try {
            int stateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerState");
            int inputTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerInputTime");
            int endTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerEndTime");
            int remainingTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerRemainingTime");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerName");
            int elapsedTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerElapsedTime");
            int orderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerOrder");
            int uuidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uuid");
            int originalInputTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "originalTimerInputTime");
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            List<TimerItem> timers = new ArrayList<>();
            while (statement.step()) {
                int state = (int) statement.getLong(stateIndex);
                long inputTime = statement.getLong(inputTimeIndex);
                long endTime = statement.getLong(endTimeIndex);
                long remainingTime = statement.getLong(remainingTimeIndex);
                String name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                long elapsedTime = statement.getLong(elapsedTimeIndex);
                int order = (int) statement.getLong(orderIndex);
                String uuid = statement.isNull(uuidIndex) ? null : statement.getText(uuidIndex);
                long originalInputTime = statement.getLong(originalInputTimeIndex);
                TimerItem timerItem = new TimerItem(state, inputTime, endTime, remainingTime, name, elapsedTime, order, uuid, originalInputTime);
                timerItem.setMTimerID(statement.getLong(idIndex));
                timers.add(timerItem);
            }
            return timers;
        } finally {
            statement.close();
        }
    }

    private static List<TimerItem> getAllLiveTimersOldestFirst(SQLiteConnection connection) {
        // Sorts by id descending, so the highest id comes first; for example, ids 4, 9, 6 return
        // as 9, 6, 4.
        SQLiteStatement statement = connection.prepare("SELECT * FROM `MultiTimer` WHERE timerState = 1 or timerState = 2 ORDER BY id DESC");
        try {
            int stateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerState");
            int inputTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerInputTime");
            int endTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerEndTime");
            int remainingTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerRemainingTime");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerName");
            int elapsedTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerElapsedTime");
            int orderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerOrder");
            int uuidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uuid");
            int originalInputTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "originalTimerInputTime");
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            List<TimerItem> timers = new ArrayList<>();
            while (statement.step()) {
                int state = (int) statement.getLong(stateIndex);
                long inputTime = statement.getLong(inputTimeIndex);
                long endTime = statement.getLong(endTimeIndex);
                long remainingTime = statement.getLong(remainingTimeIndex);
                String name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                long elapsedTime = statement.getLong(elapsedTimeIndex);
                int order = (int) statement.getLong(orderIndex);
                String uuid = statement.isNull(uuidIndex) ? null : statement.getText(uuidIndex);
                long originalInputTime = statement.getLong(originalInputTimeIndex);
                TimerItem timerItem = new TimerItem(state, inputTime, endTime, remainingTime, name, elapsedTime, order, uuid, originalInputTime);
                timerItem.setMTimerID(statement.getLong(idIndex));
                timers.add(timerItem);
            }
            return timers;
        } finally {
            statement.close();
        }
    }

    private static List<TimerItem> getAllPausedTimers(SQLiteConnection connection) {
        // Selects state-2 rows only. The trailing space in the SQL has no effect.
        SQLiteStatement statement = connection.prepare("SELECT * FROM `MultiTimer` where timerState = 2 ");
        try {
            int stateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerState");
            int inputTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerInputTime");
            int endTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerEndTime");
            int remainingTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerRemainingTime");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerName");
            int elapsedTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerElapsedTime");
            int orderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerOrder");
            int uuidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uuid");
            int originalInputTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "originalTimerInputTime");
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            List<TimerItem> timers = new ArrayList<>();
            while (statement.step()) {
                int state = (int) statement.getLong(stateIndex);
                long inputTime = statement.getLong(inputTimeIndex);
                long endTime = statement.getLong(endTimeIndex);
                long remainingTime = statement.getLong(remainingTimeIndex);
                String name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                long elapsedTime = statement.getLong(elapsedTimeIndex);
                int order = (int) statement.getLong(orderIndex);
                String uuid = statement.isNull(uuidIndex) ? null : statement.getText(uuidIndex);
                long originalInputTime = statement.getLong(originalInputTimeIndex);
                TimerItem timerItem = new TimerItem(state, inputTime, endTime, remainingTime, name, elapsedTime, order, uuid, originalInputTime);
                timerItem.setMTimerID(statement.getLong(idIndex));
                timers.add(timerItem);
            }
            return timers;
        } finally {
            statement.close();
        }
    }

    private static List<TimerItem> getAllRunningTimers(SQLiteConnection connection) {
        // Selects state-1 rows only, in no set order.
        SQLiteStatement statement = connection.prepare("SELECT * FROM `MultiTimer` where timerState = 1 ");
        try {
            int stateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerState");
            int inputTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerInputTime");
            int endTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerEndTime");
            int remainingTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerRemainingTime");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerName");
            int elapsedTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerElapsedTime");
            int orderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerOrder");
            int uuidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uuid");
            int originalInputTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "originalTimerInputTime");
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            List<TimerItem> timers = new ArrayList<>();
            while (statement.step()) {
                int state = (int) statement.getLong(stateIndex);
                long inputTime = statement.getLong(inputTimeIndex);
                long endTime = statement.getLong(endTimeIndex);
                long remainingTime = statement.getLong(remainingTimeIndex);
                String name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                long elapsedTime = statement.getLong(elapsedTimeIndex);
                int order = (int) statement.getLong(orderIndex);
                String uuid = statement.isNull(uuidIndex) ? null : statement.getText(uuidIndex);
                long originalInputTime = statement.getLong(originalInputTimeIndex);
                TimerItem timerItem = new TimerItem(state, inputTime, endTime, remainingTime, name, elapsedTime, order, uuid, originalInputTime);
                timerItem.setMTimerID(statement.getLong(idIndex));
                timers.add(timerItem);
            }
            return timers;
        } finally {
            statement.close();
        }
    }

    private static Integer getItemId(int id, SQLiteConnection connection) {
        // LIMIT 1 stops after the first match. The value selected is the id that was searched for,
        // so the result only shows whether the row exists.
        SQLiteStatement statement = connection.prepare("SELECT id FROM MultiTimer WHERE id = ? LIMIT 1");
        try {
            statement.bindLong(1, id);
            // Returns 0 when step finds no row, and otherwise the id that was bound.
            return statement.step() ? (int) statement.getLong(0) : 0;
        } finally {
            statement.close();
        }
    }

    private static List<TimerItem> getAllTimer(SQLiteConnection connection) {
        // Uses the same SQL as getAllTimers. This copy serves as the compute function for
        // getAllTimer's LiveData.
        SQLiteStatement statement = connection.prepare("SELECT * FROM `MultiTimer` ");
        try {
            int stateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerState");
            int inputTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerInputTime");
            int endTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerEndTime");
            int remainingTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerRemainingTime");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerName");
            int elapsedTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerElapsedTime");
            int orderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerOrder");
            int uuidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uuid");
            int originalInputTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "originalTimerInputTime");
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            List<TimerItem> timers = new ArrayList<>();
            while (statement.step()) {
                int state = (int) statement.getLong(stateIndex);
                long inputTime = statement.getLong(inputTimeIndex);
                long endTime = statement.getLong(endTimeIndex);
                long remainingTime = statement.getLong(remainingTimeIndex);
                String name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                long elapsedTime = statement.getLong(elapsedTimeIndex);
                int order = (int) statement.getLong(orderIndex);
                String uuid = statement.isNull(uuidIndex) ? null : statement.getText(uuidIndex);
                long originalInputTime = statement.getLong(originalInputTimeIndex);
                TimerItem timerItem = new TimerItem(state, inputTime, endTime, remainingTime, name, elapsedTime, order, uuid, originalInputTime);
                timerItem.setMTimerID(statement.getLong(idIndex));
                timers.add(timerItem);
            }
            return timers;
        } finally {
            statement.close();
        }
    }

    private static List<TimerItem> getAllTimers(SQLiteConnection connection) {
        // Has no ORDER BY, so callers should not rely on the order of the returned list.
        SQLiteStatement statement = connection.prepare("SELECT * FROM `MultiTimer` ");
        try {
            int stateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerState");
            int inputTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerInputTime");
            int endTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerEndTime");
            int remainingTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerRemainingTime");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerName");
            int elapsedTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerElapsedTime");
            int orderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerOrder");
            int uuidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uuid");
            int originalInputTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "originalTimerInputTime");
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            List<TimerItem> timers = new ArrayList<>();
            while (statement.step()) {
                int state = (int) statement.getLong(stateIndex);
                long inputTime = statement.getLong(inputTimeIndex);
                long endTime = statement.getLong(endTimeIndex);
                long remainingTime = statement.getLong(remainingTimeIndex);
                String name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                long elapsedTime = statement.getLong(elapsedTimeIndex);
                int order = (int) statement.getLong(orderIndex);
                String uuid = statement.isNull(uuidIndex) ? null : statement.getText(uuidIndex);
                long originalInputTime = statement.getLong(originalInputTimeIndex);
                TimerItem timerItem = new TimerItem(state, inputTime, endTime, remainingTime, name, elapsedTime, order, uuid, originalInputTime);
                timerItem.setMTimerID(statement.getLong(idIndex));
                timers.add(timerItem);
            }
            return timers;
        } finally {
            statement.close();
        }
    }

    private static List<TimerItem> getAllTimersOldestFirst(SQLiteConnection connection) {
        // The closing backtick ends the table name, so `MultiTimer`ORDER parses even without a
        // space. Rows come back with the largest id first.
        SQLiteStatement statement = connection.prepare("SELECT * FROM `MultiTimer`ORDER BY id DESC");
        try {
            int stateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerState");
            int inputTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerInputTime");
            int endTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerEndTime");
            int remainingTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerRemainingTime");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerName");
            int elapsedTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerElapsedTime");
            int orderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerOrder");
            int uuidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uuid");
            int originalInputTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "originalTimerInputTime");
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            List<TimerItem> timers = new ArrayList<>();
            while (statement.step()) {
                int state = (int) statement.getLong(stateIndex);
                long inputTime = statement.getLong(inputTimeIndex);
                long endTime = statement.getLong(endTimeIndex);
                long remainingTime = statement.getLong(remainingTimeIndex);
                String name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                long elapsedTime = statement.getLong(elapsedTimeIndex);
                int order = (int) statement.getLong(orderIndex);
                String uuid = statement.isNull(uuidIndex) ? null : statement.getText(uuidIndex);
                long originalInputTime = statement.getLong(originalInputTimeIndex);
                TimerItem timerItem = new TimerItem(state, inputTime, endTime, remainingTime, name, elapsedTime, order, uuid, originalInputTime);
                timerItem.setMTimerID(statement.getLong(idIndex));
                timers.add(timerItem);
            }
            return timers;
        } finally {
            statement.close();
        }
    }

    private static Integer getTimerOrder(int id, SQLiteConnection connection) {
        // Has no LIMIT. If several rows had this id, only the first one stepped would be read.
        SQLiteStatement statement = connection.prepare("SELECT timerOrder FROM `MultiTimer` where id = ?");
        try {
            statement.bindLong(1, id);
            // The stored order is narrowed to int. A missing row gives 0.
            return statement.step() ? (int) statement.getLong(0) : 0;
        } finally {
            statement.close();
        }
    }

    private static Integer getPauseTimerCount(SQLiteConnection connection) {
        // Counts rows in state 2 by non-NULL id.
        SQLiteStatement statement = connection.prepare("SELECT COUNT(id) FROM MultiTimer where timerState = 2");
        try {
            return statement.step() ? (int) statement.getLong(0) : 0;
        } finally {
            statement.close();
        }
    }

    private static List<TimerItem> getAllTimersCustomOrder(SQLiteConnection connection) {
        // Returns every row, with the smallest timerOrder first.
        SQLiteStatement statement = connection.prepare("SELECT * FROM `MultiTimer`ORDER BY timerOrder ASC");
        try {
            int stateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerState");
            int inputTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerInputTime");
            int endTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerEndTime");
            int remainingTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerRemainingTime");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerName");
            int elapsedTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerElapsedTime");
            int orderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerOrder");
            int uuidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uuid");
            int originalInputTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "originalTimerInputTime");
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            List<TimerItem> timers = new ArrayList<>();
            while (statement.step()) {
                int state = (int) statement.getLong(stateIndex);
                long inputTime = statement.getLong(inputTimeIndex);
                long endTime = statement.getLong(endTimeIndex);
                long remainingTime = statement.getLong(remainingTimeIndex);
                String name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                long elapsedTime = statement.getLong(elapsedTimeIndex);
                int order = (int) statement.getLong(orderIndex);
                String uuid = statement.isNull(uuidIndex) ? null : statement.getText(uuidIndex);
                long originalInputTime = statement.getLong(originalInputTimeIndex);
                TimerItem timerItem = new TimerItem(state, inputTime, endTime, remainingTime, name, elapsedTime, order, uuid, originalInputTime);
                timerItem.setMTimerID(statement.getLong(idIndex));
                timers.add(timerItem);
            }
            return timers;
        } finally {
            statement.close();
        }
    }

    private static List<Integer> getNextTimerID(SQLiteConnection connection) {
        // Selects state-1 rows by ascending remaining time. For example, id 2 with 9000 left and
        // id 5 with 3000 left give the list [5, 2].
        SQLiteStatement statement = connection.prepare("SELECT id FROM `MultiTimer` where timerState = 1 ORDER BY timerRemainingTime ASC");
        try {
            List<Integer> ids = new ArrayList<>();
            while (statement.step()) {
                // A NULL id becomes a null element in the list rather than 0.
                ids.add(statement.isNull(0) ? null : Integer.valueOf((int) statement.getLong(0)));
            }
            return ids;
        } finally {
            statement.close();
        }
    }

    private static Long getElapsedMilli(int id, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT timerElapsedTime FROM `MultiTimer` where id = ?");
        try {
            statement.bindLong(1, id);
            // Returns 0L when no row has this id; a stored NULL also reads as 0.
            return statement.step() ? statement.getLong(0) : 0L;
        } finally {
            statement.close();
        }
    }

    private static Long getRemainMilli(int id, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT timerRemainingTime FROM `MultiTimer` where id = ?");
        try {
            statement.bindLong(1, id);
            // Returns the stored remaining time, or 0L when no row matches.
            return statement.step() ? statement.getLong(0) : 0L;
        } finally {
            statement.close();
        }
    }

    private static Integer getRunningTimerCount(SQLiteConnection connection) {
        // Counts state-1 rows by non-NULL id.
        SQLiteStatement statement = connection.prepare("SELECT COUNT(id) FROM MultiTimer where timerState = 1");
        try {
            return statement.step() ? (int) statement.getLong(0) : 0;
        } finally {
            statement.close();
        }
    }

    private static TimerItem getTimer(int id, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT * FROM `MultiTimer` where id = ?");
        try {
            // The id is bound before the column indexes are resolved. Resolving them depends only
            // on the prepared SELECT, not on the bound value.
            statement.bindLong(1, id);
            int stateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerState");
            int inputTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerInputTime");
            int endTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerEndTime");
            int remainingTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerRemainingTime");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerName");
            int elapsedTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerElapsedTime");
            int orderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerOrder");
            int uuidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uuid");
            int originalInputTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "originalTimerInputTime");
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            TimerItem timerItem = null;
            // Uses if, not while, so only the first matching row is turned into an item. timerItem
            // stays null when no row matches.
            if (statement.step()) {
                int state = (int) statement.getLong(stateIndex);
                long inputTime = statement.getLong(inputTimeIndex);
                long endTime = statement.getLong(endTimeIndex);
                long remainingTime = statement.getLong(remainingTimeIndex);
                String name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                long elapsedTime = statement.getLong(elapsedTimeIndex);
                int order = (int) statement.getLong(orderIndex);
                String uuid;
                if (statement.isNull(uuidIndex)) {
                    uuid = null;
                } else {
                    uuid = statement.getText(uuidIndex);
                }
                long originalInputTime = statement.getLong(originalInputTimeIndex);
                timerItem = new TimerItem(state, inputTime, endTime, remainingTime, name, elapsedTime, order, uuid, originalInputTime);
                timerItem.setMTimerID(statement.getLong(idIndex));
            }
            return timerItem;
        } finally {
            statement.close();
        }
    }

    private static List<Integer> getTimerID(String name, SQLiteConnection connection) {
        // timerState != 4 drops rows in state 4 and also rows whose state is NULL.
        SQLiteStatement statement = connection.prepare("SELECT id FROM MultiTimer WHERE timerName LIKE ? and timerState != 4");
        try {
            // A null name binds NULL, and LIKE NULL is never true, so the result is an empty list.
            if (name == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, name);
            }
            List<Integer> ids = new ArrayList<>();
            while (statement.step()) {
                ids.add(statement.isNull(0) ? null : Integer.valueOf((int) statement.getLong(0)));
            }
            return ids;
        } finally {
            statement.close();
        }
    }

    private static Integer getTimerCount(SQLiteConnection connection) {
        // Counts every row, since the SQL has no WHERE clause.
        SQLiteStatement statement = connection.prepare("SELECT COUNT(id) FROM MultiTimer");
        try {
            return statement.step() ? (int) statement.getLong(0) : 0;
        } finally {
            statement.close();
        }
    }

    private static List<Integer> getTimerID(long inputTime, SQLiteConnection connection) {
        // Requires an exact match on timerInputTime and skips rows in state 4.
        SQLiteStatement statement = connection.prepare("SELECT id FROM MultiTimer WHERE timerInputTime = ? and timerState != 4");
        try {
            statement.bindLong(1, inputTime);
            List<Integer> ids = new ArrayList<>();
            while (statement.step()) {
                ids.add(statement.isNull(0) ? null : Integer.valueOf((int) statement.getLong(0)));
            }
            return ids;
        } finally {
            statement.close();
        }
    }

    private static Integer getTimerIdFromUUID(String uuid, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT id FROM MultiTimer WHERE uuid = ?");
        try {
            // A null uuid binds NULL, and uuid = NULL matches no row, so the method returns 0.
            if (uuid == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, uuid);
            }
            // If several rows share the uuid, only the first one stepped is read.
            return statement.step() ? (int) statement.getLong(0) : 0;
        } finally {
            statement.close();
        }
    }

    private static Integer getTimerState(int id, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT timerState FROM `MultiTimer` where id = ?");
        try {
            statement.bindLong(1, id);
            // Returns 0 when no row has this id.
            return statement.step() ? (int) statement.getLong(0) : 0;
        } finally {
            statement.close();
        }
    }

    private static List<Integer> getAllTimersID(SQLiteConnection connection) {
        // Rows in state 4 and rows with a NULL state are both excluded.
        SQLiteStatement statement = connection.prepare("SELECT id FROM `MultiTimer`  WHERE timerState != 4 ");
        try {
            List<Integer> ids = new ArrayList<>();
            while (statement.step()) {
                ids.add(statement.isNull(0) ? null : Integer.valueOf((int) statement.getLong(0)));
            }
            return ids;
        } finally {
            statement.close();
        }
    }

    private static List<Integer> getTimerID(long inputTime, String name, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT id FROM MultiTimer WHERE timerInputTime = ? and timerName LIKE ? and timerState != 4");
        try {
            // Placeholder 1 takes inputTime and placeholder 2 takes name, matching their order in
            // the WHERE clause.
            statement.bindLong(1, inputTime);
            if (name == null) {
                statement.bindNull(2);
            } else {
                statement.bindText(2, name);
            }
            List<Integer> ids = new ArrayList<>();
            while (statement.step()) {
                ids.add(statement.isNull(0) ? null : Integer.valueOf((int) statement.getLong(0)));
            }
            return ids;
        } finally {
            statement.close();
        }
    }

    private static List<TimerItem> getTimersByCustomOrder(SQLiteConnection connection) {
        // Compute function for the getTimersByCustomOrder LiveData: every row, with the smallest
        // timerOrder first.
        SQLiteStatement statement = connection.prepare("SELECT * FROM `MultiTimer` ORDER BY timerOrder ASC");
        try {
            int stateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerState");
            int inputTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerInputTime");
            int endTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerEndTime");
            int remainingTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerRemainingTime");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerName");
            int elapsedTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerElapsedTime");
            int orderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerOrder");
            int uuidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uuid");
            int originalInputTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "originalTimerInputTime");
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            List<TimerItem> timers = new ArrayList<>();
            while (statement.step()) {
                int state = (int) statement.getLong(stateIndex);
                long inputTime = statement.getLong(inputTimeIndex);
                long endTime = statement.getLong(endTimeIndex);
                long remainingTime = statement.getLong(remainingTimeIndex);
                String name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                long elapsedTime = statement.getLong(elapsedTimeIndex);
                int order = (int) statement.getLong(orderIndex);
                String uuid = statement.isNull(uuidIndex) ? null : statement.getText(uuidIndex);
                long originalInputTime = statement.getLong(originalInputTimeIndex);
                TimerItem timerItem = new TimerItem(state, inputTime, endTime, remainingTime, name, elapsedTime, order, uuid, originalInputTime);
                timerItem.setMTimerID(statement.getLong(idIndex));
                timers.add(timerItem);
            }
            return timers;
        } finally {
            statement.close();
        }
    }

    private static List<TimerItem> getTimersByEndTimeAscending(SQLiteConnection connection) {
        // Sorts earliest end time first, so end times 500, 200, 800 come back as 200, 500, 800.
        SQLiteStatement statement = connection.prepare("SELECT * FROM `MultiTimer` ORDER BY timerEndTime ASC ");
        try {
            int stateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerState");
            int inputTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerInputTime");
            int endTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerEndTime");
            int remainingTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerRemainingTime");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerName");
            int elapsedTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerElapsedTime");
            int orderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerOrder");
            int uuidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uuid");
            int originalInputTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "originalTimerInputTime");
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            List<TimerItem> timers = new ArrayList<>();
            while (statement.step()) {
                int state = (int) statement.getLong(stateIndex);
                long inputTime = statement.getLong(inputTimeIndex);
                long endTime = statement.getLong(endTimeIndex);
                long remainingTime = statement.getLong(remainingTimeIndex);
                String name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                long elapsedTime = statement.getLong(elapsedTimeIndex);
                int order = (int) statement.getLong(orderIndex);
                String uuid = statement.isNull(uuidIndex) ? null : statement.getText(uuidIndex);
                long originalInputTime = statement.getLong(originalInputTimeIndex);
                TimerItem timerItem = new TimerItem(state, inputTime, endTime, remainingTime, name, elapsedTime, order, uuid, originalInputTime);
                timerItem.setMTimerID(statement.getLong(idIndex));
                timers.add(timerItem);
            }
            return timers;
        } finally {
            statement.close();
        }
    }

    private static List<TimerItem> getTimersByEndTimeDescending(SQLiteConnection connection) {
        // Sorts in the reverse order of the ascending helper: the same rows come back as 800, 500,
        // 200.
        SQLiteStatement statement = connection.prepare("SELECT * FROM `MultiTimer` ORDER BY timerEndTime DESC");
        try {
            int stateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerState");
            int inputTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerInputTime");
            int endTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerEndTime");
            int remainingTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerRemainingTime");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerName");
            int elapsedTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerElapsedTime");
            int orderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerOrder");
            int uuidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uuid");
            int originalInputTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "originalTimerInputTime");
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            List<TimerItem> timers = new ArrayList<>();
            while (statement.step()) {
                int state = (int) statement.getLong(stateIndex);
                long inputTime = statement.getLong(inputTimeIndex);
                long endTime = statement.getLong(endTimeIndex);
                long remainingTime = statement.getLong(remainingTimeIndex);
                String name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                long elapsedTime = statement.getLong(elapsedTimeIndex);
                int order = (int) statement.getLong(orderIndex);
                String uuid = statement.isNull(uuidIndex) ? null : statement.getText(uuidIndex);
                long originalInputTime = statement.getLong(originalInputTimeIndex);
                TimerItem timerItem = new TimerItem(state, inputTime, endTime, remainingTime, name, elapsedTime, order, uuid, originalInputTime);
                timerItem.setMTimerID(statement.getLong(idIndex));
                timers.add(timerItem);
            }
            return timers;
        } finally {
            statement.close();
        }
    }

    private static List<TimerItem> getTimersByOldestFirst(SQLiteConnection connection) {
        // Compute function for the getTimersByOldestFirst LiveData: every row, with the largest id
        // first.
        SQLiteStatement statement = connection.prepare("SELECT * FROM `MultiTimer` ORDER BY id DESC");
        try {
            int stateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerState");
            int inputTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerInputTime");
            int endTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerEndTime");
            int remainingTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerRemainingTime");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerName");
            int elapsedTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerElapsedTime");
            int orderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timerOrder");
            int uuidIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uuid");
            int originalInputTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "originalTimerInputTime");
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            List<TimerItem> timers = new ArrayList<>();
            while (statement.step()) {
                int state = (int) statement.getLong(stateIndex);
                long inputTime = statement.getLong(inputTimeIndex);
                long endTime = statement.getLong(endTimeIndex);
                long remainingTime = statement.getLong(remainingTimeIndex);
                String name = statement.isNull(nameIndex) ? null : statement.getText(nameIndex);
                long elapsedTime = statement.getLong(elapsedTimeIndex);
                int order = (int) statement.getLong(orderIndex);
                String uuid = statement.isNull(uuidIndex) ? null : statement.getText(uuidIndex);
                long originalInputTime = statement.getLong(originalInputTimeIndex);
                TimerItem timerItem = new TimerItem(state, inputTime, endTime, remainingTime, name, elapsedTime, order, uuid, originalInputTime);
                timerItem.setMTimerID(statement.getLong(idIndex));
                timers.add(timerItem);
            }
            return timers;
        } finally {
            statement.close();
        }
    }

    private static Object updateTimerElapsedMilli(long elapsedMilli, int id, SQLiteConnection connection) {
        // Placeholder 1 takes the new elapsed time and placeholder 2 takes the id of the row to
        // change.
        SQLiteStatement statement = connection.prepare("UPDATE `MultiTimer` SET timerElapsedTime = ? where id = ?");
        try {
            statement.bindLong(1, elapsedMilli);
            statement.bindLong(2, id);
            statement.step();
        } finally {
            statement.close();
        }
        // Returns null only to satisfy the lambda's Object result.
        return null;
    }

    private static Object updateTimerEndTime(long endTime, int id, SQLiteConnection connection) {
        // Only timerEndTime changes. An id with no row updates nothing and raises no error.
        SQLiteStatement statement = connection.prepare("UPDATE `MultiTimer` SET timerEndTime = ? where id = ?");
        try {
            statement.bindLong(1, endTime);
            statement.bindLong(2, id);
            statement.step();
        } finally {
            statement.close();
        }
        return null;
    }

    private static Object updateTimerName(String name, int id, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("UPDATE `MultiTimer` SET timerName = ? where id = ?");
        try {
            // A null name is bound as NULL, which clears the stored name.
            if (name == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, name);
            }
            statement.bindLong(2, id);
            statement.step();
        } finally {
            statement.close();
        }
        return null;
    }

    private static Object updateTimerOrder(int order, int id, SQLiteConnection connection) {
        // Only this row's order changes; other rows keep their order values, even if one of them
        // is now equal.
        SQLiteStatement statement = connection.prepare("UPDATE `MultiTimer` SET timerOrder = ? where id = ?");
        try {
            statement.bindLong(1, order);
            statement.bindLong(2, id);
            statement.step();
        } finally {
            statement.close();
        }
        return null;
    }

    private static Object updateTimerRemainMilli(long remainMilli, int id, SQLiteConnection connection) {
        // Placeholder 1 takes the new remaining time and placeholder 2 takes the row's id.
        SQLiteStatement statement = connection.prepare("UPDATE `MultiTimer` SET timerRemainingTime = ? where id = ?");
        try {
            statement.bindLong(1, remainMilli);
            statement.bindLong(2, id);
            statement.step();
        } finally {
            statement.close();
        }
        return null;
    }

    private static Object updateTimerState(int state, long id, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("UPDATE `MultiTimer` SET timerState = ? where id = ?");
        try {
            statement.bindLong(1, state);
            // The id is already a long, so it is bound unchanged. An id above the int range can
            // still be matched here, unlike in the updates that take an int id.
            statement.bindLong(2, id);
            statement.step();
        } finally {
            statement.close();
        }
        return null;
    }
}
