package com.sec.android.app.clockpackage.stopwatch.model;

import androidx.compose.runtime.d2_2;
import androidx.room.b1_2;
import androidx.room.c1_2;
import androidx.room.e_2;
import androidx.room.n0_2;

import el.s_2;

import f8.a_2;
import f8.c_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lo.g_2;

import wh.b_2;

/**
 * Data access for the `lapHistory` table. Public methods go through the database given to the
 * constructor, and the static perform methods do the SQL work on a connection handed to them.
 */
public final class StopwatchDao_Impl implements StopwatchDao {
    private final n0_2 database;
    private final e_2 insertionAdapterOfStopwatchItem;

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    public StopwatchDao_Impl(n0_2 database) {
        this.database = database;
        this.insertionAdapterOfStopwatchItem = new e_2<StopwatchItem>() {
            @Override // androidx.room.e_2
            public void bind(c_2 statement, StopwatchItem entity) {
                // Positions 1 to 8 follow the column list in createQuery (id, ElapsedTime, Time,
                // millisecond, TimeDiff, MilliSecondDiff, TimeDescription, TimeDiffDescription).
                // Reordering one side without the other puts values in the wrong columns. id and
                // ElapsedTime are bound with no null check, and the six text fields each take a
                // separate branch when null.
                statement.c(1, entity.getMStopwatchId());
                statement.c(2, entity.getMElapsedTime());
                if (entity.getMTime() == null) {
                    statement.e(3);
                } else {
                    statement.E(3, entity.getMTime());
                }
                if (entity.getMMilliSecond() == null) {
                    statement.e(4);
                } else {
                    statement.E(4, entity.getMMilliSecond());
                }
                if (entity.getMTimeDiff() == null) {
                    statement.e(5);
                } else {
                    statement.E(5, entity.getMTimeDiff());
                }
                if (entity.getMMilliSecondDiff() == null) {
                    statement.e(6);
                } else {
                    statement.E(6, entity.getMMilliSecondDiff());
                }
                if (entity.getMTimeDescription() == null) {
                    statement.e(7);
                } else {
                    statement.E(7, entity.getMTimeDescription());
                }
                if (entity.getMTimeDiffDescription() == null) {
                    statement.e(8);
                } else {
                    statement.E(8, entity.getMTimeDiffDescription());
                }
            }

            @Override
            public String createQuery() {
                // id is the table's primary key, so inserting a lap with an existing id replaces
                // that row instead of failing.
                return "INSERT OR REPLACE INTO `lapHistory` (`id`,`ElapsedTime`,`Time`,`millisecond`,`TimeDiff`,`MilliSecondDiff`,`TimeDescription`,`TimeDiffDescription`) VALUES (?,?,?,?,?,?,?,?)";
            }
        };
    }

    @Override // com.sec.android.app.clockpackage.stopwatch.model.StopwatchDao
    public Object insertLap(final StopwatchItem stopwatchItem, il.c_2<? super Long> continuation) {
        return uh.a_2.N(this.database, false, true, new d2_2(10, this, stopwatchItem), continuation);
    }

    @Override // com.sec.android.app.clockpackage.stopwatch.model.StopwatchDao
    public Object getLastLapItem(il.c_2<? super StopwatchItem> continuation) {
        return uh.a_2.N(this.database, true, false, new c1_2(27), continuation);
    }

    @Override // com.sec.android.app.clockpackage.stopwatch.model.StopwatchDao
    public Object deleteAll(il.c_2<? super s_2> continuation) {
        return uh.a_2.N(this.database, false, true, new c1_2(29), continuation);
    }

    @Override // com.sec.android.app.clockpackage.stopwatch.model.StopwatchDao
    public Object getLapCount(il.c_2<? super Integer> continuation) {
        return uh.a_2.N(this.database, true, false, new c1_2(28), continuation);
    }

    @Override // com.sec.android.app.clockpackage.stopwatch.model.StopwatchDao
    public g_2 getLapHistory() {
        return z.c_2.o(this.database, new String[]{"lapHistory"}, new b1_2(13));
    }

    // Entry points used by the query callbacks passed to the database above.
    public static s_2 runDeleteAll(a_2 connection) {
        return performDeleteAll(connection);
    }

    public static Long runInsertLap(StopwatchDao_Impl dao, StopwatchItem stopwatchItem, a_2 connection) {
        return dao.performInsertLap(stopwatchItem, connection);
    }

    public static StopwatchItem runGetLastLapItem(a_2 connection) {
        return performGetLastLapItem(connection);
    }

    public static List<StopwatchItem> runGetLapHistory(a_2 connection) {
        return performGetLapHistory(connection);
    }

    public static Integer runGetLapCount(a_2 connection) {
        return performGetLapCount(connection);
    }

    private static s_2 performDeleteAll(a_2 connection) {
        try {
            c_2 statement = connection.w0("DELETE FROM `lapHistory`");
            try {
                statement.r0();
                return s_2.a;
            } finally {
                statement.close();
            }
        } catch (Throwable throwable) {
            // Checked exceptions leave unwrapped with their original type.
            throw rethrow(throwable);
        }
    }

    private static Integer performGetLapCount(a_2 connection) {
        try {
            c_2 statement = connection.w0("SELECT COUNT(*) FROM `lapHistory`");
            try {
                // COUNT(*) is read as a long and narrowed to int, so a count above
                // Integer.MAX_VALUE would wrap.
                return statement.r0() && !statement.isNull(0) ? Integer.valueOf((int) statement.getLong(0)) : null;
            } finally {
                statement.close();
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static List<StopwatchItem> performGetLapHistory(a_2 connection) {
        try {
            // Highest id first, so index 0 of the list holds the largest id.
            c_2 statement = connection.w0("SELECT * FROM `lapHistory` ORDER BY id DESC");
            ArrayList<StopwatchItem> result;
            try {
                // Columns are found by name once before the loop, so the order `SELECT *` returns
                // them in does not matter.
                int idIndex = b_2.G(statement, "id");
                int elapsedTimeIndex = b_2.G(statement, "ElapsedTime");
                int timeIndex = b_2.G(statement, "Time");
                int milliSecondIndex = b_2.G(statement, "millisecond");
                int timeDiffIndex = b_2.G(statement, "TimeDiff");
                int milliSecondDiffIndex = b_2.G(statement, "MilliSecondDiff");
                int timeDescriptionIndex = b_2.G(statement, "TimeDescription");
                int timeDiffDescriptionIndex = b_2.G(statement, "TimeDiffDescription");
                result = new ArrayList<>();
                while (statement.r0()) {
                    // Read without a null check because the schema declares id and ElapsedTime NOT
                    // NULL.
                    long id = statement.getLong(idIndex);
                    long elapsedTime = statement.getLong(elapsedTimeIndex);
                    String timeDiffDescription = null;
                    String time = statement.isNull(timeIndex) ? null : statement.R(timeIndex);
                    String milliSecond = statement.isNull(milliSecondIndex) ? null : statement.R(milliSecondIndex);
                    String timeDiff = statement.isNull(timeDiffIndex) ? null : statement.R(timeDiffIndex);
                    String milliSecondDiff = statement.isNull(milliSecondDiffIndex) ? null : statement.R(milliSecondDiffIndex);
                    String timeDescription = statement.isNull(timeDescriptionIndex) ? null : statement.R(timeDescriptionIndex);
                    // This reaches the same result as the ternaries above: it stays null unless
                    // the column holds a value.
                    if (!statement.isNull(timeDiffDescriptionIndex)) {
                        timeDiffDescription = statement.R(timeDiffDescriptionIndex);
                    }
                    result.add(new StopwatchItem(id, elapsedTime, time, milliSecond, timeDiff, milliSecondDiff, timeDescription, timeDiffDescription));
                }
            } finally {
                statement.close();
            }
            // An empty table gives an empty list, never null.
            return result;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    private static StopwatchItem performGetLastLapItem(a_2 connection) {
        try {
            // Same ordering as the history query with LIMIT 1, so this is the history list's first
            // element.
            c_2 statement = connection.w0("SELECT * FROM `lapHistory` ORDER BY id DESC LIMIT 1");
            StopwatchItem item;
            try {
                int idIndex = b_2.G(statement, "id");
                int elapsedTimeIndex = b_2.G(statement, "ElapsedTime");
                int timeIndex = b_2.G(statement, "Time");
                int milliSecondIndex = b_2.G(statement, "millisecond");
                int timeDiffIndex = b_2.G(statement, "TimeDiff");
                int milliSecondDiffIndex = b_2.G(statement, "MilliSecondDiff");
                int timeDescriptionIndex = b_2.G(statement, "TimeDescription");
                int timeDiffDescriptionIndex = b_2.G(statement, "TimeDiffDescription");
                // Stays null when the table has no rows.
                item = null;
                if (statement.r0()) {
                    long id = statement.getLong(idIndex);
                    long elapsedTime = statement.getLong(elapsedTimeIndex);
                    String time = statement.isNull(timeIndex) ? null : statement.R(timeIndex);
                    String milliSecond = statement.isNull(milliSecondIndex) ? null : statement.R(milliSecondIndex);
                    String timeDiff = statement.isNull(timeDiffIndex) ? null : statement.R(timeDiffIndex);
                    String milliSecondDiff = statement.isNull(milliSecondDiffIndex) ? null : statement.R(milliSecondDiffIndex);
                    String timeDescription = statement.isNull(timeDescriptionIndex) ? null : statement.R(timeDescriptionIndex);
                    String timeDiffDescription = statement.isNull(timeDiffDescriptionIndex) ? null : statement.R(timeDiffDescriptionIndex);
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

    private Long performInsertLap(StopwatchItem stopwatchItem, a_2 connection) {
        // Goes through the adapter's INSERT OR REPLACE, so an existing id is overwritten.
        return this.insertionAdapterOfStopwatchItem.insertAndReturnId(connection, stopwatchItem);
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        // The cast is unchecked and erased, so the original throwable propagates as is. The
        // RuntimeException return type lets callers write `throw rethrow(...)` so the compiler
        // sees the branch end.
        throw (T) throwable;
    }
}
