/*
 * Stores stopwatch laps in the `lapHistory` table through Room, mapping each StopwatchItem to
 * eight columns and back. Every suspending DAO method passes a connection callback to
 * DBUtil.performSuspending, while getLapHistory wraps its read in a Flow built by
 * FlowUtil.createFlow and tied to the `lapHistory` table. Writes go through the insert adapter
 * built in the constructor, which fixes the column order by position, and the two readers find
 * columns by name, so the table layout has to match in both places. Each statement prepared here
 * is closed in a finally block, and any failure is rethrown unchanged.
 */
package com.sec.android.app.clockpackage.stopwatch.model;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.coroutines.FlowUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class StopwatchDao_Impl implements StopwatchDao {
    /**
     * Shared by every performSuspending and createFlow call, so all queries run against this one
     * database.
     */
    private final RoomDatabase database;
    /**
     * Built once in the constructor and reused by every performInsertLap call.
     */
    private final EntityInsertAdapter<StopwatchItem> insertionAdapterOfStopwatchItem;

    /**
     * Empty because every column binds directly as a long or as text, so no type converter is
     * needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public StopwatchDao_Impl(RoomDatabase database) {
        this.database = database;
        // The bind indices 1 to 8 follow the column list in createQuery, so a column added or
        // reordered there must be changed in bind as well.
        this.insertionAdapterOfStopwatchItem = new EntityInsertAdapter<StopwatchItem>() {
            @Override
            public void bind(SQLiteStatement statement, StopwatchItem entity) {
                // The id and elapsed time are bound as longs with no null check, while the six
                // text columns below each get a null check.
                statement.bindLong(1, entity.getMStopwatchId());
                statement.bindLong(2, entity.getMElapsedTime());
                // A null getter result is stored as SQL NULL, and the readers turn NULL back into
                // null through isNull, so null survives the round trip.
                if (entity.getMTime() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, entity.getMTime());
                }
                if (entity.getMMilliSecond() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindText(4, entity.getMMilliSecond());
                }
                if (entity.getMTimeDiff() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, entity.getMTimeDiff());
                }
                if (entity.getMMilliSecondDiff() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, entity.getMMilliSecondDiff());
                }
                if (entity.getMTimeDescription() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindText(7, entity.getMTimeDescription());
                }
                if (entity.getMTimeDiffDescription() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindText(8, entity.getMTimeDiffDescription());
                }
            }

            @Override
            public String createQuery() {
                // OR REPLACE means an item whose id already exists overwrites the old row instead
                // of failing on the key conflict.
                return "INSERT OR REPLACE INTO `lapHistory` (`id`,`ElapsedTime`,`Time`,`millisecond`,`TimeDiff`,`MilliSecondDiff`,`TimeDescription`,`TimeDiffDescription`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
    }

    @Override // com.sec.android.app.clockpackage.stopwatch.model.StopwatchDao
    public Object insertLap(final StopwatchItem stopwatchItem, Continuation<? super Long> continuation) {
        // Runs as a write (read-only false) inside a transaction, and passes this instance along
        // because the insert adapter is an instance field.
        return DBUtil.performSuspending(this.database, false, true, connection -> runInsertLap(this, stopwatchItem, connection), continuation);
    }

    @Override // com.sec.android.app.clockpackage.stopwatch.model.StopwatchDao
    public Object getLastLapItem(Continuation<? super StopwatchItem> continuation) {
        // Read-only and outside a transaction, since it runs only a single SELECT.
        return DBUtil.performSuspending(this.database, true, false, StopwatchDao_Impl::runGetLastLapItem, continuation);
    }

    @Override // com.sec.android.app.clockpackage.stopwatch.model.StopwatchDao
    public Object deleteAll(Continuation<? super Unit> continuation) {
        // Runs as a write inside a transaction, like insertLap.
        return DBUtil.performSuspending(this.database, false, true, StopwatchDao_Impl::runDeleteAll, continuation);
    }

    @Override // com.sec.android.app.clockpackage.stopwatch.model.StopwatchDao
    public Object getLapCount(Continuation<? super Integer> continuation) {
        // Read-only, the same as getLastLapItem.
        return DBUtil.performSuspending(this.database, true, false, StopwatchDao_Impl::runGetLapCount, continuation);
    }

    @Override // com.sec.android.app.clockpackage.stopwatch.model.StopwatchDao
    public Flow<List<StopwatchItem>> getLapHistory() {
        // Unlike the suspending methods, this returns a Flow tied to the `lapHistory` table, so
        // the list is read again when that table changes.
        return FlowUtil.createFlow(this.database, false, new String[]{"lapHistory"}, StopwatchDao_Impl::runGetLapHistory);
    }

    // Entry points used by the query callbacks passed to the database above.
    public static Unit runDeleteAll(SQLiteConnection connection) {
        return performDeleteAll(connection);
    }

    /**
     * This is the only entry point that takes the DAO, because the insert needs the instance's
     * adapter, while the others are static.
     */
    public static Long runInsertLap(StopwatchDao_Impl dao, StopwatchItem stopwatchItem, SQLiteConnection connection) {
        return dao.performInsertLap(stopwatchItem, connection);
    }

    public static StopwatchItem runGetLastLapItem(SQLiteConnection connection) {
        return performGetLastLapItem(connection);
    }

    public static List<StopwatchItem> runGetLapHistory(SQLiteConnection connection) {
        return performGetLapHistory(connection);
    }

    public static Integer runGetLapCount(SQLiteConnection connection) {
        return performGetLapCount(connection);
    }

    private static Unit performDeleteAll(SQLiteConnection connection) {
        try {
            // A single step runs the DELETE, which returns no rows, and the table is emptied in
            // one statement.
            SQLiteStatement statement = connection.prepare("DELETE FROM `lapHistory`");
            try {
                statement.step();
                return Unit.INSTANCE;
            } finally {
                statement.close();
            }
        } catch (Throwable throwable) {
            // rethrow never returns normally; the outer throw only tells the compiler that this
            // branch ends here.
            throw rethrow(throwable);
        }
    }

    private static Integer performGetLapCount(SQLiteConnection connection) {
        try {
            SQLiteStatement statement = connection.prepare("SELECT COUNT(*) FROM `lapHistory`");
            try {
                // COUNT(*) always yields one non-null row, so with three laps stored this returns
                // 3. The null branch is reached only if step finds no row or the value is NULL.
                // The long is narrowed to int.
                return statement.step() && !statement.isNull(0) ? Integer.valueOf((int) statement.getLong(0)) : null;
            } finally {
                statement.close();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static List<StopwatchItem> performGetLapHistory(SQLiteConnection connection) {
        try {
            // Sorting by id descending puts the newest lap first, so ids 1, 2 and 3 come back as
            // 3, 2, 1.
            SQLiteStatement statement = connection.prepare("SELECT * FROM `lapHistory` ORDER BY id DESC");
            ArrayList<StopwatchItem> result;
            try {
                // The column indexes are found once before the loop, and a missing column throws
                // here before any row is read.
                int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                int elapsedTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ElapsedTime");
                int timeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "Time");
                int milliSecondIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "millisecond");
                int timeDiffIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "TimeDiff");
                int milliSecondDiffIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "MilliSecondDiff");
                int timeDescriptionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "TimeDescription");
                int timeDiffDescriptionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "TimeDiffDescription");
                result = new ArrayList<>();
                // Each step moves to the next row. An empty table never enters the loop and
                // returns an empty list, not null.
                while (statement.step()) {
                    long id = statement.getLong(idIndex);
                    long elapsedTime = statement.getLong(elapsedTimeIndex);
                    // This starts as null for each row and is set only when the column holds a
                    // value, which gives the same result as the ternary form used for the other
                    // text columns.
                    String timeDiffDescription = null;
                    String time = statement.isNull(timeIndex) ? null : statement.getText(timeIndex);
                    String milliSecond = statement.isNull(milliSecondIndex) ? null : statement.getText(milliSecondIndex);
                    String timeDiff = statement.isNull(timeDiffIndex) ? null : statement.getText(timeDiffIndex);
                    String milliSecondDiff = statement.isNull(milliSecondDiffIndex) ? null : statement.getText(milliSecondDiffIndex);
                    String timeDescription = statement.isNull(timeDescriptionIndex) ? null : statement.getText(timeDescriptionIndex);
                    if (!statement.isNull(timeDiffDescriptionIndex)) {
                        timeDiffDescription = statement.getText(timeDiffDescriptionIndex);
                    }
                    result.add(new StopwatchItem(id, elapsedTime, time, milliSecond, timeDiff, milliSecondDiff, timeDescription, timeDiffDescription));
                }
            } finally {
                statement.close();
            }
            // The list is returned only after the finally block has closed the statement.
            return result;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static StopwatchItem performGetLastLapItem(SQLiteConnection connection) {
        try {
            // LIMIT 1 after the descending sort returns only the row with the highest id.
            SQLiteStatement statement = connection.prepare("SELECT * FROM `lapHistory` ORDER BY id DESC LIMIT 1");
            StopwatchItem item;
            try {
                int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                int elapsedTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "ElapsedTime");
                int timeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "Time");
                int milliSecondIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "millisecond");
                int timeDiffIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "TimeDiff");
                int milliSecondDiffIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "MilliSecondDiff");
                int timeDescriptionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "TimeDescription");
                int timeDiffDescriptionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "TimeDiffDescription");
                // This stays null when the table is empty, so callers get null instead of an
                // exception.
                item = null;
                if (statement.step()) {
                    long id = statement.getLong(idIndex);
                    long elapsedTime = statement.getLong(elapsedTimeIndex);
                    String time = statement.isNull(timeIndex) ? null : statement.getText(timeIndex);
                    String milliSecond = statement.isNull(milliSecondIndex) ? null : statement.getText(milliSecondIndex);
                    String timeDiff = statement.isNull(timeDiffIndex) ? null : statement.getText(timeDiffIndex);
                    String milliSecondDiff = statement.isNull(milliSecondDiffIndex) ? null : statement.getText(milliSecondDiffIndex);
                    String timeDescription = statement.isNull(timeDescriptionIndex) ? null : statement.getText(timeDescriptionIndex);
                    String timeDiffDescription = statement.isNull(timeDiffDescriptionIndex) ? null : statement.getText(timeDiffDescriptionIndex);
                    item = new StopwatchItem(id, elapsedTime, time, milliSecond, timeDiff, milliSecondDiff, timeDescription, timeDiffDescription);
                }
            } finally {
                statement.close();
            }
            return item;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private Long performInsertLap(StopwatchItem stopwatchItem, SQLiteConnection connection) {
        // The adapter binds the item into its INSERT OR REPLACE and returns the row id of the
        // written row.
        return this.insertionAdapterOfStopwatchItem.insertAndReturnId(connection, stopwatchItem);
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // Casting to T, a generic type that is erased at run time, lets a checked throwable pass
        // through without a throws clause on the callers. The RuntimeException return type exists
        // only so callers can write throw rethrow(...).
        throw (T) throwable;
    }
}
