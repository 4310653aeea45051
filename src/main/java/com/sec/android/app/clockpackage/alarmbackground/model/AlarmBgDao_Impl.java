package com.sec.android.app.clockpackage.alarmbackground.model;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.c1_2;

import columns.StatementColumns;

import com.sec.android.app.clockpackage.alarm.model.IntArgAlarmTask;

import database.ResultChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sqlite.Connection;
import sqlite.Statement;

import tasks.StringArgTask;

/**
 * Room data access for the `alertBg` table. Writes pass (false, true) to performOnConnection and
 * reads pass (true, false). A new query should use the pair that matches its kind.
 */
public final class AlarmBgDao_Impl implements AlarmBgDao {
    private final RoomDatabase __db;
    private final EntityInsertAdapter __insertAdapterOfAlarmBgItemEntity;
    private final EntityDeleteOrUpdateAdapter __updateAdapterOfAlarmBgItemEntity;

    public AlarmBgDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertAdapterOfAlarmBgItemEntity = new EntityInsertAdapter() {
            @Override // androidx.room.EntityInsertAdapter
            public void bind(Statement statement, Object obj) {
                bind(statement, (AlarmBgItemEntity) obj);
            }

            // The bind indexes must follow the column order in createQuery: _id, is_preload, uri,
            // type, main_image_bound, cover_image_bound. Null strings are bound as SQL NULL.
            public void bind(Statement statement, AlarmBgItemEntity alarmBgItemEntity) {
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
            }

            @Override // androidx.room.EntityInsertAdapter
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so AUTOINCREMENT assigns the next
                // unused id. For example, if the highest id ever used is 4, the new row gets 5.
                // Any other id is written as given, and OR REPLACE overwrites an existing row with
                // that id.
                return "INSERT OR REPLACE INTO `alertBg` (`_id`,`is_preload`,`uri`,`type`,`main_image_bound`,`cover_image_bound`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }
        };
        this.__updateAdapterOfAlarmBgItemEntity = new EntityDeleteOrUpdateAdapter() {
            @Override // androidx.room.EntityDeleteOrUpdateAdapter
            public void bind(Statement statement, Object obj) {
                bind(statement, (AlarmBgItemEntity) obj);
            }

            // Parameters 1 to 6 fill the SET list and parameter 7 fills the WHERE clause. The
            // row's _id is both matched and re-set to the same value, so an update never moves a
            // row to another id.
            public void bind(Statement statement, AlarmBgItemEntity alarmBgItemEntity) {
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
                // The id is bound a second time for `WHERE _id = ?`. Without it the placeholder
                // stays unbound and no row is matched.
                statement.bindLong(7, alarmBgItemEntity.getId());
            }

            @Override // androidx.room.EntityDeleteOrUpdateAdapter
            public String createQuery() {
                // OR ABORT makes a constraint failure stop this statement. If no row has the id,
                // nothing is written.
                return "UPDATE OR ABORT `alertBg` SET `_id` = ?,`is_preload` = ?,`uri` = ?,`type` = ?,`main_image_bound` = ?,`cover_image_bound` = ? WHERE `_id` = ?";
            }
        };
    }

    @Override // com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgDao
    public long insert(AlarmBgItemEntity alarmBgItemEntity) {
        // This returns the id the insert produced. For an entity with id 0 that is the newly
        // assigned id, not 0.
        return (Long) ResultChecker.performOnConnection(this.__db, false, true, new AlarmBgEntityTask(this, alarmBgItemEntity, 0));
    }

    private Long lambda$insert$0(AlarmBgItemEntity alarmBgItemEntity, Connection connection) {
        return this.__insertAdapterOfAlarmBgItemEntity.insertAndReturnId(connection, alarmBgItemEntity);
    }

    @Override // com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgDao
    public void update(AlarmBgItemEntity alarmBgItemEntity) {
        ResultChecker.performOnConnection(this.__db, false, true, new AlarmBgEntityTask(this, alarmBgItemEntity, 1));
    }

    private Object lambda$update$1(AlarmBgItemEntity alarmBgItemEntity, Connection connection) {
        this.__updateAdapterOfAlarmBgItemEntity.handle(connection, alarmBgItemEntity);
        return null;
    }

    @Override // com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgDao
    public void deleteAll() {
        ResultChecker.performOnConnection(this.__db, false, true, new c1_2(19));
    }

    /**
     * A DELETE runs to completion in a single step, so there is no loop over step here. An empty
     * table is not an error.
     */
    private static Object lambda$deleteAll$2(Connection connection) {
        try {
            Statement statement = connection.prepare("DELETE FROM alertBg");
            try {
                statement.step();
            } finally {
                statement.close();
            }
            return null;
        } catch (Throwable thrown) {
            // The original throwable propagates unchanged, including checked ones, rather than
            // being wrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override // com.sec.android.app.clockpackage.alarmbackground.model.AlarmBgDao
    public void deleteById(int id) {
        ResultChecker.performOnConnection(this.__db, false, true, new IntArgAlarmTask(id, 18));
    }

    private static Object lambda$deleteById$3(int id, Connection connection) {
        try {
            // Deleting an id that is not present deletes nothing and raises no error.
            Statement statement = connection.prepare("DELETE FROM alertBg where _id = ?");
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
        return (AlarmBgItemEntity) ResultChecker.performOnConnection(this.__db, true, false, new IntArgAlarmTask(id, 17));
    }

    /**
     * Columns are looked up by name, so the order of columns in SELECT * does not matter. This
     * returns null when no row has the id.
     */
    private static AlarmBgItemEntity lambda$getAlertBgItemEntityById$4(int id, Connection connection) {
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
            Statement statement = connection.prepare("SELECT * FROM alertBg where _id = ?");
            try {
                statement.bindLong(1, id);
                idIndex = StatementColumns.columnIndexOf(statement, "_id");
                categoryIndex = StatementColumns.columnIndexOf(statement, "is_preload");
                uriIndex = StatementColumns.columnIndexOf(statement, "uri");
                typeIndex = StatementColumns.columnIndexOf(statement, "type");
                mainBoundIndex = StatementColumns.columnIndexOf(statement, "main_image_bound");
                coverBoundIndex = StatementColumns.columnIndexOf(statement, "cover_image_bound");
                if (statement.step()) {
                    // Integer columns are read as long and narrowed with a cast. A stored value
                    // outside the int range would wrap.
                    int itemId = (int) statement.getLong(idIndex);
                    int category = (int) statement.getLong(categoryIndex);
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
        return (List) ResultChecker.performOnConnection(this.__db, true, false, new c1_2(20));
    }

    /**
     * This returns an empty list, never null, when the table has no rows. No ORDER BY is given, so
     * the row order is whatever SQLite yields.
     */
    private static List lambda$getAllItemList$5(Connection connection) {
        try {
            Statement statement = connection.prepare("SELECT * FROM alertBg");
            try {
                int idIndex = StatementColumns.columnIndexOf(statement, "_id");
                int categoryIndex = StatementColumns.columnIndexOf(statement, "is_preload");
                int uriIndex = StatementColumns.columnIndexOf(statement, "uri");
                int typeIndex = StatementColumns.columnIndexOf(statement, "type");
                int mainBoundIndex = StatementColumns.columnIndexOf(statement, "main_image_bound");
                int coverBoundIndex = StatementColumns.columnIndexOf(statement, "cover_image_bound");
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
    public List<AlarmBgItemEntity> getByFirstKey(int id) {
        return (List) ResultChecker.performOnConnection(this.__db, true, false, new IntArgAlarmTask(id, 19));
    }

    private static List lambda$getByFirstKey$7(int id, Connection connection) {
        try {
            // The comparison is strictly less than. For example, with rows 1, 3 and 7 and an
            // argument of 5, it returns rows 1 and 3. The argument's own row is excluded, and no
            // ORDER BY is applied.
            Statement statement = connection.prepare("select * from alertBg where _id < ?");
            try {
                statement.bindLong(1, id);
                int idIndex = StatementColumns.columnIndexOf(statement, "_id");
                int categoryIndex = StatementColumns.columnIndexOf(statement, "is_preload");
                int uriIndex = StatementColumns.columnIndexOf(statement, "uri");
                int typeIndex = StatementColumns.columnIndexOf(statement, "type");
                int mainBoundIndex = StatementColumns.columnIndexOf(statement, "main_image_bound");
                int coverBoundIndex = StatementColumns.columnIndexOf(statement, "cover_image_bound");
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
        // The array must name every table the query reads. This query reads only alertBg.
        return this.__db.getInvalidationTracker().b(new String[]{"alertBg"}, new c1_2(21));
    }

    private static List lambda$getBackgroundItemList$8(Connection connection) {
        try {
            Statement statement = connection.prepare("SELECT * FROM alertBg");
            try {
                int idIndex = StatementColumns.columnIndexOf(statement, "_id");
                int categoryIndex = StatementColumns.columnIndexOf(statement, "is_preload");
                int uriIndex = StatementColumns.columnIndexOf(statement, "uri");
                int typeIndex = StatementColumns.columnIndexOf(statement, "type");
                int mainBoundIndex = StatementColumns.columnIndexOf(statement, "main_image_bound");
                int coverBoundIndex = StatementColumns.columnIndexOf(statement, "cover_image_bound");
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
        return ((Integer) ResultChecker.performOnConnection(this.__db, true, false, new c1_2(22))).intValue();
    }

    private static Integer lambda$getCount$9(Connection connection) {
        try {
            // _id is NOT NULL, so COUNT(_id) equals the row count. An aggregate always yields one
            // row, so the 0 fallback applies only if step reports no row.
            Statement statement = connection.prepare("SELECT COUNT(_id) FROM alertBg");
            try {
                return statement.step() ? (int) statement.getLong(0) : 0;
            } finally {
                statement.close();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static AlarmBgItemEntity lambda$getAlertBgEntityByUri$6(String uri, Connection connection) {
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
            // A null uri binds NULL, and `uri = NULL` is never true in SQL. A null argument
            // therefore always returns null, even for rows whose uri is NULL.
            Statement statement = connection.prepare("SELECT  * FROM alertBg where uri = ?");
            try {
                if (uri == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindText(1, uri);
                }
                idIndex = StatementColumns.columnIndexOf(statement, "_id");
                categoryIndex = StatementColumns.columnIndexOf(statement, "is_preload");
                uriIndex = StatementColumns.columnIndexOf(statement, "uri");
                typeIndex = StatementColumns.columnIndexOf(statement, "type");
                mainBoundIndex = StatementColumns.columnIndexOf(statement, "main_image_bound");
                coverBoundIndex = StatementColumns.columnIndexOf(statement, "cover_image_bound");
                // uri has no uniqueness rule. If several rows share it, only the first row stepped
                // is returned, and no order is set.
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
        return (AlarmBgItemEntity) ResultChecker.performOnConnection(this.__db, true, false, new StringArgTask(uri, 3));
    }

    /**
     * No type converters are needed, because every column maps to an int or a String.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    // Entry points used by the task objects passed to performOnConnection
    public static List queryAllItemList(Connection connection) {
        return lambda$getAllItemList$5(connection);
    }

    public static Integer queryCount(Connection connection) {
        return lambda$getCount$9(connection);
    }

    public static AlarmBgItemEntity queryAlertBgItemEntityById(int id, Connection connection) {
        return lambda$getAlertBgItemEntityById$4(id, connection);
    }

    public static Long runInsert(AlarmBgDao_Impl dao, AlarmBgItemEntity alarmBgItemEntity, Connection connection) {
        return dao.lambda$insert$0(alarmBgItemEntity, connection);
    }

    public static AlarmBgItemEntity queryAlertBgEntityByUri(String uri, Connection connection) {
        return lambda$getAlertBgEntityByUri$6(uri, connection);
    }

    public static List queryBackgroundItemList(Connection connection) {
        return lambda$getBackgroundItemList$8(connection);
    }

    public static Object runDeleteById(int id, Connection connection) {
        return lambda$deleteById$3(id, connection);
    }

    public static Object runDeleteAll(Connection connection) {
        return lambda$deleteAll$2(connection);
    }

    public static Object runUpdate(AlarmBgDao_Impl dao, AlarmBgItemEntity alarmBgItemEntity, Connection connection) {
        return dao.lambda$update$1(alarmBgItemEntity, connection);
    }

    public static List queryByFirstKey(int id, Connection connection) {
        return lambda$getByFirstKey$7(id, connection);
    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
