/*
 * Maps rows of the groupAlarm table to GroupItemEntity objects and back, for the GroupDao
 * interface. Each interface method at the end wraps one static helper in a lambda and hands it a
 * database connection. That helper forwards to a private body that prepares one SQL statement,
 * binds its parameters, steps it and closes it in a finally block. Reads build entities column by
 * column, and writes return null or a row id. The only state is the database and the two adapters
 * made in the constructor, which the insert and update bodies reach through the instance passed
 * in.
 */
package com.sec.android.app.clockpackage.alarm.model;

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
 * DAO over the groupAlarm table (columns _id, group_name, sort_order). Each interface method at
 * the bottom hands a static helper to DBUtil.performBlocking. Reads pass the flags true, false and writes pass
 * false, true; a new method should follow the same pattern for its kind.
 */
public final class GroupDao_Impl implements GroupDao {
    /**
     * Database every call runs against; the LiveData query also uses its invalidation tracker.
     */
    private final RoomDatabase __db;
    /**
     * Builds and binds the INSERT statement; used only by insertGroupEntityBody.
     */
    private final EntityInsertAdapter<GroupItemEntity> __insertAdapterOfGroupItemEntity;
    /**
     * Builds and binds the full-row UPDATE statement; used only by updateGroupEntityBody.
     */
    private final EntityDeleteOrUpdateAdapter<GroupItemEntity> __updateAdapterOfGroupItemEntity;

    /**
     * Both adapters are built once here and reused for every insert or update on this instance.
     */
    public GroupDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertAdapterOfGroupItemEntity = new EntityInsertAdapter<GroupItemEntity>() {
            @Override
            public void bind(SQLiteStatement statement, GroupItemEntity groupItemEntity) {
                // The bind positions 1 to 3 must match the column order in createQuery; a null
                // group name is bound as SQL NULL instead of text.
                statement.bindLong(1, groupItemEntity.getId());
                if (groupItemEntity.getGroupName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, groupItemEntity.getGroupName());
                }
                statement.bindLong(3, groupItemEntity.getSortOrder());
            }

            @Override
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so the database assigns the key; for example,
                // id 0 binds NULL, while id 5 is inserted as 5. OR REPLACE means a row that
                // conflicts on a constraint, such as an existing _id 5, is deleted and replaced by
                // the new row.
                return "INSERT OR REPLACE INTO `groupAlarm` (`_id`,`group_name`,`sort_order`) VALUES (nullif(?, 0),?,?)";
            }
        };
        this.__updateAdapterOfGroupItemEntity = new EntityDeleteOrUpdateAdapter<GroupItemEntity>() {
            @Override
            public void bind(SQLiteStatement statement, GroupItemEntity groupItemEntity) {
                // Binds the same values as the insert adapter, so position 1 sets _id to the id it
                // already has.
                statement.bindLong(1, groupItemEntity.getId());
                if (groupItemEntity.getGroupName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, groupItemEntity.getGroupName());
                }
                statement.bindLong(3, groupItemEntity.getSortOrder());
                // The last parameter is the key of the WHERE clause.
                statement.bindLong(4, groupItemEntity.getId());
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint conflict stop this statement without replacing other
                // rows; an id with no matching row updates nothing.
                return "UPDATE OR ABORT `groupAlarm` SET `_id` = ?,`group_name` = ?,`sort_order` = ? WHERE `_id` = ?";
            }
        };
    }

    /**
     * The public static wrappers let the lambdas below reach the private bodies; each body takes
     * the connection supplied by DBUtil.performBlocking.
     */
    public static Boolean checkGroupIdExists(int id, SQLiteConnection connection) {
        return checkGroupIdExistsBody(id, connection);
    }

    public static GroupItemEntity queryGroupByName(String groupName, SQLiteConnection connection) {
        return queryGroupByNameBody(groupName, connection);
    }

    public static List queryGroupsMatchingName(String groupName, SQLiteConnection connection) {
        return queryGroupsMatchingNameBody(groupName, connection);
    }

    private static Boolean checkGroupIdExistsBody(int id, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT COUNT(*) FROM groupAlarm WHERE _id = ?");
        try {
            statement.bindLong(1, id);
            // COUNT(*) always returns one row, so step normally succeeds. A count of 0 gives false
            // and any other count gives true; the false branch covers a step that yields no row.
            return statement.step() ? (int) statement.getLong(0) != 0 : false;
        } finally {
            statement.close();
        }
    }

    public static Object deleteAllGroups(SQLiteConnection connection) {
        return deleteAllGroupsBody(connection);
    }

    public static Object deleteGroupsBeforeFirstKey(int firstKey, SQLiteConnection connection) {
        return deleteGroupsBeforeFirstKeyBody(firstKey, connection);
    }

    private static Object deleteAllGroupsBody(SQLiteConnection connection) {
        // With no WHERE clause, every group row is removed in one statement.
        SQLiteStatement statement = connection.prepare("DELETE FROM groupAlarm");
        try {
            statement.step();
            return null;
        } finally {
            statement.close();
        }
    }

    private static Object deleteGroupByIdBody(int id, SQLiteConnection connection) {
        // An id that matches no row deletes nothing and raises no error.
        SQLiteStatement statement = connection.prepare("DELETE FROM groupAlarm where _id = ?");
        try {
            statement.bindLong(1, id);
            statement.step();
            return null;
        } finally {
            statement.close();
        }
    }

    private static Object deleteGroupsBeforeFirstKeyBody(int firstKey, SQLiteConnection connection) {
        // Strict less-than: with firstKey 3, rows with _id 1 and 2 are deleted and the row with
        // _id 3 is kept.
        SQLiteStatement statement = connection.prepare("DELETE FROM groupAlarm WHERE _id < ?");
        try {
            statement.bindLong(1, firstKey);
            statement.step();
            return null;
        } finally {
            statement.close();
        }
    }

    public static GroupItemEntity queryGroupEntityById(int id, SQLiteConnection connection) {
        return queryGroupEntityByIdBody(id, connection);
    }

    private static Integer getCountBody(SQLiteConnection connection) {
        // COUNT(_id) counts only rows whose _id is not NULL, and the count is cast from long to
        // int.
        SQLiteStatement statement = connection.prepare("SELECT COUNT(_id) FROM groupAlarm");
        try {
            // 0 is the fallback if step yields no row; an empty table still returns one row with
            // 0.
            return statement.step() ? (int) statement.getLong(0) : 0;
        } finally {
            statement.close();
        }
    }

    public static Integer queryCount(SQLiteConnection connection) {
        return getCountBody(connection);
    }

    public static String queryGroupNameById(int id, SQLiteConnection connection) {
        return queryGroupNameByIdBody(id, connection);
    }

    public static List queryAllGroupEntities(SQLiteConnection connection) {
        return queryAllGroupEntitiesBody(connection);
    }

    public static List<GroupItemEntity> queryAllGroupLiveEntities(SQLiteConnection connection) {
        return queryAllGroupLiveEntitiesBody(connection);
    }

    /**
     * Insert and update take the instance because they need its adapters, while the other helpers
     * are static.
     */
    public static Long insertGroupEntity(GroupDao_Impl impl, GroupItemEntity groupItemEntity, SQLiteConnection connection) {
        return impl.insertGroupEntityBody(groupItemEntity, connection);
    }

    public static Object deleteGroupById(int id, SQLiteConnection connection) {
        return deleteGroupByIdBody(id, connection);
    }

    public static Object updateGroupEntity(GroupDao_Impl impl, GroupItemEntity groupItemEntity, SQLiteConnection connection) {
        return impl.updateGroupEntityBody(groupItemEntity, connection);
    }

    public static Object setGroupSortOrder(int sortOrder, int id, SQLiteConnection connection) {
        return setGroupSortOrderBody(sortOrder, id, connection);
    }

    private static GroupItemEntity queryGroupByNameBody(String groupName, SQLiteConnection connection) {
        GroupItemEntity groupItemEntity = null;
        // If several rows share the name, only the first row stepped is returned, and the order is
        // not fixed by the query.
        SQLiteStatement statement = connection.prepare("SELECT * FROM groupAlarm WHERE group_name = ?");
        try {
            // A null name is bound as NULL, and group_name = NULL is never true in SQL, so a null
            // argument always returns null.
            if (groupName == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, groupName);
            }
            // Indexes are looked up by name because SELECT * leaves column order to the table; a
            // missing column throws here before any row is read.
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int groupNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_name");
            int sortOrderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sort_order");
            if (statement.step()) {
                // _id and sort_order are read as long and cast to int, and a NULL group_name stays
                // null.
                groupItemEntity = new GroupItemEntity((int) statement.getLong(idIndex), statement.isNull(groupNameIndex) ? null : statement.getText(groupNameIndex), (int) statement.getLong(sortOrderIndex));
            }
            return groupItemEntity;
        } finally {
            statement.close();
        }
    }

    private static List<GroupItemEntity> queryAllGroupEntitiesBody(SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT * FROM groupAlarm");
        try {
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int groupNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_name");
            int sortOrderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sort_order");
            // Starts empty, so a table with no rows returns an empty list, never null.
            ArrayList arrayList = new ArrayList();
            while (statement.step()) {
                int id = (int) statement.getLong(idIndex);
                String groupName = statement.isNull(groupNameIndex) ? null : statement.getText(groupNameIndex);
                arrayList.add(new GroupItemEntity(id, groupName, (int) statement.getLong(sortOrderIndex)));
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    /**
     * Same query and mapping as queryAllGroupEntitiesBody; this copy serves the LiveData path.
     */
    private static List<GroupItemEntity> queryAllGroupLiveEntitiesBody(SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT * FROM groupAlarm");
        try {
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int groupNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_name");
            int sortOrderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sort_order");
            ArrayList arrayList = new ArrayList();
            while (statement.step()) {
                int id = (int) statement.getLong(idIndex);
                String groupName = statement.isNull(groupNameIndex) ? null : statement.getText(groupNameIndex);
                arrayList.add(new GroupItemEntity(id, groupName, (int) statement.getLong(sortOrderIndex)));
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    private static GroupItemEntity queryGroupEntityByIdBody(int id, SQLiteConnection connection) {
        GroupItemEntity groupItemEntity = null;
        // Returns null when no row has this id.
        SQLiteStatement statement = connection.prepare("SELECT * FROM groupAlarm where _id = ?");
        try {
            statement.bindLong(1, id);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int groupNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_name");
            int sortOrderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sort_order");
            if (statement.step()) {
                groupItemEntity = new GroupItemEntity((int) statement.getLong(idIndex), statement.isNull(groupNameIndex) ? null : statement.getText(groupNameIndex), (int) statement.getLong(sortOrderIndex));
            }
            return groupItemEntity;
        } finally {
            statement.close();
        }
    }

    private static String queryGroupNameByIdBody(int id, SQLiteConnection connection) {
        String groupName = null;
        SQLiteStatement statement = connection.prepare("SELECT group_name FROM groupAlarm where _id = ?");
        try {
            statement.bindLong(1, id);
            // Null results when no row matches and when the stored name is NULL; the two cases
            // can't be told apart from the return value.
            if (statement.step() && !statement.isNull(0)) {
                groupName = statement.getText(0);
            }
            return groupName;
        } finally {
            statement.close();
        }
    }

    private static List<GroupItemEntity> queryGroupsMatchingNameBody(String groupName, SQLiteConnection connection) {
        // Case-insensitive substring match. For example, "work" matches "Work days" and
        // "Homework". A null argument makes the pattern NULL, which matches no row. A % or _
        // inside the argument acts as a LIKE wildcard.
        SQLiteStatement statement = connection.prepare("SELECT * FROM groupAlarm WHERE group_name LIKE '%' || ? || '%' COLLATE NOCASE");
        try {
            if (groupName == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, groupName);
            }
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int groupNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "group_name");
            int sortOrderIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sort_order");
            ArrayList arrayList = new ArrayList();
            while (statement.step()) {
                int id = (int) statement.getLong(idIndex);
                String name = statement.isNull(groupNameIndex) ? null : statement.getText(groupNameIndex);
                arrayList.add(new GroupItemEntity(id, name, (int) statement.getLong(sortOrderIndex)));
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    private Long insertGroupEntityBody(GroupItemEntity groupItemEntity, SQLiteConnection connection) {
        // Returns the row id of the inserted row, boxed so it fits the lambda's Object result.
        return Long.valueOf(this.__insertAdapterOfGroupItemEntity.insertAndReturnId(connection, groupItemEntity));
    }

    private static Object setGroupSortOrderBody(int sortOrder, int id, SQLiteConnection connection) {
        // Changes only sort_order. An id with no row changes nothing.
        SQLiteStatement statement = connection.prepare("UPDATE groupAlarm SET sort_order = ? WHERE _id = ?");
        try {
            statement.bindLong(1, sortOrder);
            statement.bindLong(2, id);
            statement.step();
            return null;
        } finally {
            statement.close();
        }
    }

    private Object updateGroupEntityBody(GroupItemEntity groupItemEntity, SQLiteConnection connection) {
        // handle binds all four parameters and runs the update; the count of changed rows is not
        // passed back to the caller.
        this.__updateAdapterOfGroupItemEntity.handle(connection, groupItemEntity);
        return null;
    }

    public static List<Class<?>> getRequiredConverters() {
        // None of the bindings here goes through a type converter.
        return Collections.EMPTY_LIST;
    }

    @Override
    public boolean checkIfIdExists(final int id) {
        // The flags mark the work as read-only and not in a transaction; the call blocks the
        // calling thread until the query ends.
        return (Boolean) DBUtil.performBlocking(this.__db, true, false, connection -> GroupDao_Impl.checkGroupIdExists(id, connection));
    }

    @Override
    public GroupItemEntity checkIfSameGroupExist(final String groupName) {
        return (GroupItemEntity) DBUtil.performBlocking(this.__db, true, false, connection -> GroupDao_Impl.queryGroupByName(groupName, connection));
    }

    @Override
    public void deleteAll() {
        // Writes pass read-only false and in-transaction true, so a failing statement leaves the
        // table unchanged.
        DBUtil.performBlocking(this.__db, false, true, connection -> GroupDao_Impl.deleteAllGroups(connection));
    }

    @Override
    public void deleteById(final int id) {
        DBUtil.performBlocking(this.__db, false, true, connection -> GroupDao_Impl.deleteGroupById(id, connection));
    }

    @Override
    public void deleteByFirstKey(final int firstKey) {
        DBUtil.performBlocking(this.__db, false, true, connection -> GroupDao_Impl.deleteGroupsBeforeFirstKey(firstKey, connection));
    }

    @Override
    public List<GroupItemEntity> findGroupsByName(final String groupName) {
        return (List) DBUtil.performBlocking(this.__db, true, false, connection -> GroupDao_Impl.queryGroupsMatchingName(groupName, connection));
    }

    @Override
    public List<GroupItemEntity> getAllGroupEntities() {
        return (List) DBUtil.performBlocking(this.__db, true, false, connection -> GroupDao_Impl.queryAllGroupEntities(connection));
    }

    @Override
    public LiveData<List<GroupItemEntity>> getAllGroupLiveEntities() {
        // The query does not run here. It runs when the LiveData is observed, and again each time
        // the tracker reports a change to groupAlarm. The false flag means the query is not
        // wrapped in a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"groupAlarm"}, false, connection -> GroupDao_Impl.queryAllGroupLiveEntities(connection));
    }

    @Override
    public int getCount() {
        // The Integer result is unboxed to int.
        return (Integer) DBUtil.performBlocking(this.__db, true, false, connection -> GroupDao_Impl.queryCount(connection));
    }

    @Override
    public GroupItemEntity getGroupEntityById(final int id) {
        return (GroupItemEntity) DBUtil.performBlocking(this.__db, true, false, connection -> GroupDao_Impl.queryGroupEntityById(id, connection));
    }

    @Override
    public String getGroupNameById(final int id) {
        return (String) DBUtil.performBlocking(this.__db, true, false, connection -> GroupDao_Impl.queryGroupNameById(id, connection));
    }

    @Override
    public long insert(final GroupItemEntity groupItemEntity) {
        // The Long from insertAndReturnId is unboxed into the long the interface returns.
        return (Long) DBUtil.performBlocking(this.__db, false, true, connection -> GroupDao_Impl.insertGroupEntity(this, groupItemEntity, connection));
    }

    @Override
    public void update(final GroupItemEntity groupItemEntity) {
        DBUtil.performBlocking(this.__db, false, true, connection -> GroupDao_Impl.updateGroupEntity(this, groupItemEntity, connection));
    }

    @Override
    public void updateGroupSortOrder(final int id, final int sortOrder) {
        // The helper takes sortOrder before id, the reverse of this method's parameters; swapping
        // them would write the id into sort_order.
        DBUtil.performBlocking(this.__db, false, true, connection -> GroupDao_Impl.setGroupSortOrder(sortOrder, id, connection));
    }
}
