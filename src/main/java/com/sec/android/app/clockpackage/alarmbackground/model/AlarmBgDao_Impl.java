/*
 * Maps rows of the alertBg table to and from AlarmBgItemEntity values, running each DAO call on a
 * connection lent by the RoomDatabase. Every blocking public method hands a task to
 * DBUtil.performBlocking and waits for its result; the task is a public static forwarder such as
 * runInsert or queryCount, which calls the private method that holds the SQL. Inserts and updates
 * go through two adapters built once in the constructor, and both bind entity fields in one fixed
 * column order. Reads prepare a statement, find each column index by name, step through the rows,
 * build entities and close the statement in a finally block. getBackgroundItemList returns
 * LiveData that reruns the full-table query when alertBg changes.
 */
package com.sec.android.app.clockpackage.alarmbackground.model;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room data access for the `alertBg` table. Writes pass (false, true) to performBlocking and
 * reads pass (true, false). A new query should use the pair that matches its kind.
 */
public final class AlarmBgDao_Impl implements AlarmBgDao {
    /**
     * Set once in the constructor; it supplies connections for the blocking calls and the
     * invalidation tracker behind getBackgroundItemList.
     */
    private final RoomDatabase __db;
    /**
     * Binds all six columns for the INSERT OR REPLACE statement; insertOnConnection is its only
     * user.
     */
    private final EntityInsertAdapter<AlarmBgItemEntity> __insertAdapterOfAlarmBgItemEntity;
    /**
     * Binds the six SET values plus the id for the WHERE clause; updateOnConnection is its only
     * user.
     */
    private final EntityDeleteOrUpdateAdapter<AlarmBgItemEntity> __updateAdapterOfAlarmBgItemEntity;

    /**
     * Both adapters are built here once and reused by every insert and update made through this
     * DAO.
     */
    public AlarmBgDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertAdapterOfAlarmBgItemEntity = new EntityInsertAdapter<AlarmBgItemEntity>() {
            @Override
            public void bind(SQLiteStatement statement, AlarmBgItemEntity alarmBgItemEntity) {
                // Slot order must match the column list in createQuery: _id, is_preload, uri,
                // type, main_image_bound, cover_image_bound. The entity's category goes into
                // is_preload and its mediaType into type.
                statement.bindLong(1, alarmBgItemEntity.getId());
                statement.bindLong(2, alarmBgItemEntity.getCategory());
                // A null uri is stored as SQL NULL instead of text; the two bound columns below
                // follow the same rule.
                if (alarmBgItemEntity.getUri() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, alarmBgItemEntity.getUri());
                }
                // type is bound as a plain long, so an inserted row always gets a number here,
                // never NULL.
                statement.bindLong(4, alarmBgItemEntity.getMediaType());
                if (alarmBgItemEntity.getMainBound() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, alarmBgItemEntity.getMainBound());
                }
                if (alarmBgItemEntity.getCoverBound() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, alarmBgItemEntity.getCoverBound());
                }
            }

            @Override // androidx.room.EntityInsertAdapter
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL and leaves other ids alone: id 0 binds
                // NULL for _id, id 7 stays 7. OR REPLACE means a conflicting row is removed and
                // the new one written, instead of the insert failing.
                return "INSERT OR REPLACE INTO `alertBg` (`_id`,`is_preload`,`uri`,`type`,`main_image_bound`,`cover_image_bound`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }
        };
        this.__updateAdapterOfAlarmBgItemEntity = new EntityDeleteOrUpdateAdapter<AlarmBgItemEntity>() {
            @Override
            public void bind(SQLiteStatement statement, AlarmBgItemEntity alarmBgItemEntity) {
                // Slots 1 to 6 mirror the insert binding; slot 7 feeds the WHERE clause and picks
                // the row to change.
                statement.bindLong(1, alarmBgItemEntity.getId());
                statement.bindLong(2, alarmBgItemEntity.getCategory());
                if (alarmBgItemEntity.getUri() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindText(3, alarmBgItemEntity.getUri());
                }
                statement.bindLong(4, alarmBgItemEntity.getMediaType());
                if (alarmBgItemEntity.getMainBound() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindText(5, alarmBgItemEntity.getMainBound());
                }
                if (alarmBgItemEntity.getCoverBound() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindText(6, alarmBgItemEntity.getCoverBound());
                }
                // The same id fills both SET _id and WHERE _id, so an update through this adapter
                // never moves a row to a different key.
                statement.bindLong(7, alarmBgItemEntity.getId());
            }

            @Override // androidx.room.EntityDeleteOrUpdateAdapter
            public String createQuery() {
                // OR ABORT makes a constraint violation stop this statement and raise an error;
                // when no row has the id, nothing changes and no error is raised.
                return "UPDATE OR ABORT `alertBg` SET `_id` = ?,`is_preload` = ?,`uri` = ?,`type` = ?,`main_image_bound` = ?,`cover_image_bound` = ? WHERE `_id` = ?";
            }
        };
    }

    @Override // com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgDao
    public long insert(AlarmBgItemEntity alarmBgItemEntity) {
        // The result is the row id that insertAndReturnId reports for the written row, unboxed to
        // long on return.
        return (Long) DBUtil.performBlocking(this.__db, false, true, connection -> runInsert(this, alarmBgItemEntity, connection));
    }

    private Long insertOnConnection(AlarmBgItemEntity alarmBgItemEntity, SQLiteConnection connection) {
        // An instance method because it needs the adapter field; runInsert is given this DAO so it
        // can reach it.
        return this.__insertAdapterOfAlarmBgItemEntity.insertAndReturnId(connection, alarmBgItemEntity);
    }

    @Override // com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgDao
    public void update(AlarmBgItemEntity alarmBgItemEntity) {
        // The row count that handle produces is dropped, so a caller cannot tell whether any row
        // matched the id.
        DBUtil.performBlocking(this.__db, false, true, connection -> runUpdate(this, alarmBgItemEntity, connection));
    }

    private Object updateOnConnection(AlarmBgItemEntity alarmBgItemEntity, SQLiteConnection connection) {
        // handle prepares, binds and steps the UPDATE on the connection it is given; the null
        // return only fills the task's result slot.
        this.__updateAdapterOfAlarmBgItemEntity.handle(connection, alarmBgItemEntity);
        return null;
    }

    @Override // com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgDao
    public void deleteAll() {
        // Removes every row of the table; the task is a static method, so it uses no DAO state.
        DBUtil.performBlocking(this.__db, false, true, AlarmBgDao_Impl::runDeleteAll);
    }

    private static Object lambda$deleteAll$2(SQLiteConnection connection) {
        try {
            // The statement has no parameters, and one step runs the DELETE to completion.
            SQLiteStatement statement = connection.prepare("DELETE FROM alertBg");
            try {
                statement.step();
            } finally {
                // Closing in finally releases the prepared statement even when step throws.
                statement.close();
            }
            return null;
        } catch (Throwable thrown) {
            // Rethrows the error unchanged, checked exceptions included, so whoever calls
            // performBlocking sees the original type.
            throw sneakyThrow(thrown);
        }
    }

    @Override // com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgDao
    public void deleteById(int id) {
        // An id with no matching row is not an error; the DELETE just affects no rows.
        DBUtil.performBlocking(this.__db, false, true, connection -> runDeleteById(id, connection));
    }

    private static Object lambda$deleteById$3(int id, SQLiteConnection connection) {
        try {
            SQLiteStatement statement = connection.prepare("DELETE FROM alertBg where _id = ?");
            try {
                statement.bindLong(1, id);
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgDao
    public AlarmBgItemEntity getAlertBgItemEntityById(int id) {
        // Returns null when no row has the given id.
        return (AlarmBgItemEntity) DBUtil.performBlocking(this.__db, true, false, connection -> queryAlertBgItemEntityById(id, connection));
    }

    private static AlarmBgItemEntity lambda$getAlertBgItemEntityById$4(int id, SQLiteConnection connection) {
        try {
            int idIndex;
            int categoryIndex;
            int uriIndex;
            int typeIndex;
            int mainBoundIndex;
            int coverBoundIndex;
            AlarmBgItemEntity alarmBgItemEntity;
            String uri;
            String mainBound;
            String coverBound;
            SQLiteStatement statement = connection.prepare("SELECT * FROM alertBg where _id = ?");
            try {
                statement.bindLong(1, id);
                // Indexes are looked up by name in the result of SELECT *, so the read does not
                // depend on the table's column order; a missing column throws.
                idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
                categoryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_preload");
                uriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uri");
                typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
                mainBoundIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "main_image_bound");
                coverBoundIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cover_image_bound");
                // Only the first row is read; any further rows the query returns are ignored.
                if (statement.step()) {
                    // Columns are read as long and narrowed to int, so a stored value outside the
                    // int range keeps only its low 32 bits.
                    int itemId = (int) statement.getLong(idIndex);
                    int category = (int) statement.getLong(categoryIndex);
                    // isNull is checked first so that SQL NULL becomes a Java null and not text.
                    if (statement.isNull(uriIndex)) {
                        uri = null;
                    } else {
                        uri = statement.getText(uriIndex);
                    }
                    int mediaType = (int) statement.getLong(typeIndex);
                    if (statement.isNull(mainBoundIndex)) {
                        mainBound = null;
                    } else {
                        mainBound = statement.getText(mainBoundIndex);
                    }
                    if (statement.isNull(coverBoundIndex)) {
                        coverBound = null;
                    } else {
                        coverBound = statement.getText(coverBoundIndex);
                    }
                    // Constructor argument order is id, category, uri, mediaType, mainBound,
                    // coverBound, which matches the binding order both adapters use.
                    alarmBgItemEntity = new AlarmBgItemEntity(itemId, category, uri, mediaType, mainBound, coverBound);
                } else {
                    alarmBgItemEntity = null;
                }
                return alarmBgItemEntity;
            } finally {
                statement.close();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgDao
    public List<AlarmBgItemEntity> getAllItemList() {
        // Yields an empty list, not null, when the table has no rows; the order of items is
        // whatever SQLite returns, since the query has no ORDER BY.
        return (List) DBUtil.performBlocking(this.__db, true, false, AlarmBgDao_Impl::queryAllItemList);
    }

    private static List lambda$getAllItemList$5(SQLiteConnection connection) {
        try {
            SQLiteStatement statement = connection.prepare("SELECT * FROM alertBg");
            try {
                int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
                int categoryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_preload");
                int uriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uri");
                int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
                int mainBoundIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "main_image_bound");
                int coverBoundIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cover_image_bound");
                ArrayList arrayList = new ArrayList();
                while (statement.step()) {
                    // Same field mapping as the single-row reads, with each nullable text column
                    // turned into null when isNull reports SQL NULL.
                    AlarmBgItemEntity alarmBgItemEntity = new AlarmBgItemEntity((int) statement.getLong(idIndex), (int) statement.getLong(categoryIndex), statement.isNull(uriIndex) ? null : statement.getText(uriIndex), (int) statement.getLong(typeIndex), statement.isNull(mainBoundIndex) ? null : statement.getText(mainBoundIndex), statement.isNull(coverBoundIndex) ? null : statement.getText(coverBoundIndex));
                    arrayList.add(alarmBgItemEntity);
                }
                return arrayList;
            } finally {
                statement.close();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgDao
    public List<AlarmBgItemEntity> getByFirstKey(int id) {
        // The comparison is strict: with id 5, rows with _id 1 to 4 are returned and row 5 is not.
        // An empty list comes back when nothing is below the bound.
        return (List) DBUtil.performBlocking(this.__db, true, false, connection -> queryByFirstKey(id, connection));
    }

    private static List lambda$getByFirstKey$7(int id, SQLiteConnection connection) {
        try {
            SQLiteStatement statement = connection.prepare("select * from alertBg where _id < ?");
            try {
                // The caller's int is widened to long for binding, so negative ids bind as they
                // are.
                statement.bindLong(1, id);
                int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
                int categoryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_preload");
                int uriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uri");
                int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
                int mainBoundIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "main_image_bound");
                int coverBoundIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cover_image_bound");
                ArrayList arrayList = new ArrayList();
                while (statement.step()) {
                    AlarmBgItemEntity alarmBgItemEntity = new AlarmBgItemEntity((int) statement.getLong(idIndex), (int) statement.getLong(categoryIndex), statement.isNull(uriIndex) ? null : statement.getText(uriIndex), (int) statement.getLong(typeIndex), statement.isNull(mainBoundIndex) ? null : statement.getText(mainBoundIndex), statement.isNull(coverBoundIndex) ? null : statement.getText(coverBoundIndex));
                    arrayList.add(alarmBgItemEntity);
                }
                return arrayList;
            } finally {
                statement.close();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgDao
    public LiveData getBackgroundItemList() {
        // The LiveData runs queryBackgroundItemList again each time the invalidation tracker
        // reports a change to alertBg; the false argument runs that query outside a transaction.
        // The raw LiveData carries lists of AlarmBgItemEntity.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"alertBg"}, false, AlarmBgDao_Impl::queryBackgroundItemList);
    }

    private static List lambda$getBackgroundItemList$8(SQLiteConnection connection) {
        try {
            SQLiteStatement statement = connection.prepare("SELECT * FROM alertBg");
            try {
                int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
                int categoryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_preload");
                int uriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uri");
                int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
                int mainBoundIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "main_image_bound");
                int coverBoundIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cover_image_bound");
                // A fresh list is built on each run, so observers get a new list after every
                // change.
                ArrayList arrayList = new ArrayList();
                while (statement.step()) {
                    AlarmBgItemEntity alarmBgItemEntity = new AlarmBgItemEntity((int) statement.getLong(idIndex), (int) statement.getLong(categoryIndex), statement.isNull(uriIndex) ? null : statement.getText(uriIndex), (int) statement.getLong(typeIndex), statement.isNull(mainBoundIndex) ? null : statement.getText(mainBoundIndex), statement.isNull(coverBoundIndex) ? null : statement.getText(coverBoundIndex));
                    arrayList.add(alarmBgItemEntity);
                }
                return arrayList;
            } finally {
                statement.close();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgDao
    public int getCount() {
        // intValue cannot hit a null here, because queryCount falls back to 0 when no row comes
        // back.
        return ((Integer) DBUtil.performBlocking(this.__db, true, false, AlarmBgDao_Impl::queryCount)).intValue();
    }

    private static Integer lambda$getCount$9(SQLiteConnection connection) {
        try {
            // COUNT(_id) skips rows whose _id is NULL. An aggregate query gives one row even on an
            // empty table, so an empty table yields 0 from the row itself.
            SQLiteStatement statement = connection.prepare("SELECT COUNT(_id) FROM alertBg");
            try {
                // Column 0 is the only column, the count; a table of three rows gives 3.
                return statement.step() ? (int) statement.getLong(0) : 0;
            } finally {
                statement.close();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Reached through queryAlertBgEntityByUri, which getAlertBgEntityByUri passes to
     * performBlocking.
     */
    private static AlarmBgItemEntity lambda$getAlertBgEntityByUri$6(String uri, SQLiteConnection connection) {
        try {
            int idIndex;
            int categoryIndex;
            int uriIndex;
            int typeIndex;
            int mainBoundIndex;
            int coverBoundIndex;
            AlarmBgItemEntity alarmBgItemEntity;
            String itemUri;
            String mainBound;
            String coverBound;
            SQLiteStatement statement = connection.prepare("SELECT  * FROM alertBg where uri = ?");
            try {
                // A null uri binds SQL NULL, and uri = NULL is never true in SQL, so a null
                // argument finds no row and the method returns null.
                if (uri == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, uri);
                }
                idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
                categoryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_preload");
                uriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "uri");
                typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
                mainBoundIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "main_image_bound");
                coverBoundIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "cover_image_bound");
                // When several rows share the uri, only the first row the query returns becomes
                // the result.
                if (statement.step()) {
                    int itemId = (int) statement.getLong(idIndex);
                    int category = (int) statement.getLong(categoryIndex);
                    if (statement.isNull(uriIndex)) {
                        itemUri = null;
                    } else {
                        itemUri = statement.getText(uriIndex);
                    }
                    int mediaType = (int) statement.getLong(typeIndex);
                    if (statement.isNull(mainBoundIndex)) {
                        mainBound = null;
                    } else {
                        mainBound = statement.getText(mainBoundIndex);
                    }
                    if (statement.isNull(coverBoundIndex)) {
                        coverBound = null;
                    } else {
                        coverBound = statement.getText(coverBoundIndex);
                    }
                    alarmBgItemEntity = new AlarmBgItemEntity(itemId, category, itemUri, mediaType, mainBound, coverBound);
                } else {
                    alarmBgItemEntity = null;
                }
                return alarmBgItemEntity;
            } finally {
                statement.close();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgDao
    public AlarmBgItemEntity getAlertBgEntityByUri(String uri) {
        // Returns null when no row has this uri, and always when uri is null.
        return (AlarmBgItemEntity) DBUtil.performBlocking(this.__db, true, false, connection -> queryAlertBgEntityByUri(uri, connection));
    }

    /**
     * The empty list means this DAO needs no type converters: every field maps directly to an
     * integer or text column.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Entry points of the tasks passed to performBlocking
    public static List queryAllItemList(SQLiteConnection connection) {
        // Forwarder used by getAllItemList; it adds nothing, so the SQL lives only in
        // lambda$getAllItemList$5.
        return lambda$getAllItemList$5(connection);
    }

    public static Integer queryCount(SQLiteConnection connection) {
        // Forwarder used by getCount; the Integer it returns is never null.
        return lambda$getCount$9(connection);
    }

    public static AlarmBgItemEntity queryAlertBgItemEntityById(int id, SQLiteConnection connection) {
        // Forwarder used by getAlertBgItemEntityById; it returns null when no row matches.
        return lambda$getAlertBgItemEntityById$4(id, connection);
    }

    public static Long runInsert(AlarmBgDao_Impl dao, AlarmBgItemEntity alarmBgItemEntity, SQLiteConnection connection) {
        // Takes the DAO as a parameter because the adapter it needs is an instance field; insert
        // passes this.
        return dao.insertOnConnection(alarmBgItemEntity, connection);
    }

    public static AlarmBgItemEntity queryAlertBgEntityByUri(String uri, SQLiteConnection connection) {
        // Forwarder used by getAlertBgEntityByUri.
        return lambda$getAlertBgEntityByUri$6(uri, connection);
    }

    public static List queryBackgroundItemList(SQLiteConnection connection) {
        // Runs the same SELECT * as queryAllItemList but through a separate method, so editing one
        // query leaves the other unchanged.
        return lambda$getBackgroundItemList$8(connection);
    }

    public static Object runDeleteById(int id, SQLiteConnection connection) {
        // Forwarder used by deleteById; the null it returns only fills the task's result.
        return lambda$deleteById$3(id, connection);
    }

    public static Object runDeleteAll(SQLiteConnection connection) {
        // Forwarder used by deleteAll.
        return lambda$deleteAll$2(connection);
    }

    public static Object runUpdate(AlarmBgDao_Impl dao, AlarmBgItemEntity alarmBgItemEntity, SQLiteConnection connection) {
        // Like runInsert, it takes the DAO so updateOnConnection can reach the update adapter;
        // update ignores the null it returns.
        return dao.updateOnConnection(alarmBgItemEntity, connection);
    }

    public static List queryByFirstKey(int id, SQLiteConnection connection) {
        // Forwarder used by getByFirstKey, passing the bound for the strict _id comparison.
        return lambda$getByFirstKey$7(id, connection);
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T satisfies Java's checked-exception rules for any T, which
        // callers take as RuntimeException. The method never returns normally; callers write throw
        // in front of the call only so the catch block visibly ends.
        throw (T) thrown;
    }
}
