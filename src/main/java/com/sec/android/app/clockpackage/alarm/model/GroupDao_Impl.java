package com.sec.android.app.clockpackage.alarm.model;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DAO over the groupAlarm table (columns _id, group_name, sort_order). Each interface method at
 * the bottom hands a static helper to z.c_2.a0. Reads pass the flags true, false and writes pass
 * false, true; a new method should follow the same pattern for its kind.
 */
public final class GroupDao_Impl implements GroupDao {
    private final RoomDatabase __db;
    private final EntityInsertAdapter<GroupItemEntity> __insertAdapterOfGroupItemEntity;
    private final EntityDeleteOrUpdateAdapter<GroupItemEntity> __updateAdapterOfGroupItemEntity;

    public GroupDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertAdapterOfGroupItemEntity = new EntityInsertAdapter<GroupItemEntity>() {
            @Override
            public void bind(f8.c_2 statement, GroupItemEntity groupItemEntity) {
                statement.c(1, groupItemEntity.getId());
                if (groupItemEntity.getGroupName() == null) {
                    statement.e(2);
                } else {
                    statement.E(2, groupItemEntity.getGroupName());
                }
                statement.c(3, groupItemEntity.getSortOrder());
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so an integer primary key gets a fresh
                // rowid. OR REPLACE means a row that conflicts, for example one with the same
                // nonzero id, is deleted and replaced instead of failing. This makes insert double
                // as an overwrite.
                return "INSERT OR REPLACE INTO `groupAlarm` (`_id`,`group_name`,`sort_order`) VALUES (nullif(?, 0),?,?)";
            }
        };
        this.__updateAdapterOfGroupItemEntity = new EntityDeleteOrUpdateAdapter<GroupItemEntity>() {
            @Override
            public void bind(f8.c_2 statement, GroupItemEntity groupItemEntity) {
                statement.c(1, groupItemEntity.getId());
                if (groupItemEntity.getGroupName() == null) {
                    statement.e(2);
                } else {
                    statement.E(2, groupItemEntity.getGroupName());
                }
                statement.c(3, groupItemEntity.getSortOrder());
                // The last parameter is the key of the WHERE clause.
                statement.c(4, groupItemEntity.getId());
            }

            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation fail this statement rather than replace
                // another row, unlike the insert above.
                return "UPDATE OR ABORT `groupAlarm` SET `_id` = ?,`group_name` = ?,`sort_order` = ? WHERE `_id` = ?";
            }
        };
    }

    public static Boolean checkGroupIdExists(int id, f8.a_2 connection) {
        return checkGroupIdExistsBody(id, connection);
    }

    public static GroupItemEntity queryGroupByName(String groupName, f8.a_2 connection) {
        return queryGroupByNameBody(groupName, connection);
    }

    public static List queryGroupsMatchingName(String groupName, f8.a_2 connection) {
        return queryGroupsMatchingNameBody(groupName, connection);
    }

    private static Boolean checkGroupIdExistsBody(int id, f8.a_2 connection) {
        f8.c_2 statement = connection.u0("SELECT COUNT(*) FROM groupAlarm WHERE _id = ?");
        try {
            statement.c(1, id);
            // COUNT(*) yields one row even when nothing matches, so any nonzero count means the id
            // exists. For example, a count of 1 gives true and 0 gives false.
            return statement.p0() ? (int) statement.getLong(0) != 0 : false;
        } finally {
            // Closing in finally releases the statement even when binding or reading throws. Every
            // helper in this class follows the same rule.
            statement.close();
        }
    }

    public static Object deleteAllGroups(f8.a_2 connection) {
        return deleteAllGroupsBody(connection);
    }

    public static Object deleteGroupsBeforeFirstKey(int firstKey, f8.a_2 connection) {
        return deleteGroupsBeforeFirstKeyBody(firstKey, connection);
    }

    private static Object deleteAllGroupsBody(f8.a_2 connection) {
        f8.c_2 statement = connection.u0("DELETE FROM groupAlarm");
        try {
            statement.p0();
            return null;
        } finally {
            statement.close();
        }
    }

    private static Object deleteGroupByIdBody(int id, f8.a_2 connection) {
        f8.c_2 statement = connection.u0("DELETE FROM groupAlarm where _id = ?");
        try {
            statement.c(1, id);
            statement.p0();
            return null;
        } finally {
            statement.close();
        }
    }

    private static Object deleteGroupsBeforeFirstKeyBody(int firstKey, f8.a_2 connection) {
        // The comparison is strict. With firstKey 5, ids 1 to 4 are removed and 5 is kept.
        f8.c_2 statement = connection.u0("DELETE FROM groupAlarm WHERE _id < ?");
        try {
            statement.c(1, firstKey);
            statement.p0();
            return null;
        } finally {
            statement.close();
        }
    }

    public static GroupItemEntity queryGroupEntityById(int id, f8.a_2 connection) {
        return queryGroupEntityByIdBody(id, connection);
    }

    private static Integer getCountBody(f8.a_2 connection) {
        f8.c_2 statement = connection.u0("SELECT COUNT(_id) FROM groupAlarm");
        try {
            // COUNT(_id) skips rows whose _id is NULL. The long result is narrowed to int.
            return statement.p0() ? (int) statement.getLong(0) : 0;
        } finally {
            statement.close();
        }
    }

    public static Integer queryCount(f8.a_2 connection) {
        return getCountBody(connection);
    }

    public static String queryGroupNameById(int id, f8.a_2 connection) {
        return queryGroupNameByIdBody(id, connection);
    }

    public static List queryAllGroupEntities(f8.a_2 connection) {
        return queryAllGroupEntitiesBody(connection);
    }

    public static List<GroupItemEntity> queryAllGroupLiveEntities(f8.a_2 connection) {
        return queryAllGroupLiveEntitiesBody(connection);
    }

    public static Long insertGroupEntity(GroupDao_Impl impl, GroupItemEntity groupItemEntity, f8.a_2 connection) {
        return impl.insertGroupEntityBody(groupItemEntity, connection);
    }

    public static Object deleteGroupById(int id, f8.a_2 connection) {
        return deleteGroupByIdBody(id, connection);
    }

    public static Object updateGroupEntity(GroupDao_Impl impl, GroupItemEntity groupItemEntity, f8.a_2 connection) {
        return impl.updateGroupEntityBody(groupItemEntity, connection);
    }

    public static Object setGroupSortOrder(int sortOrder, int id, f8.a_2 connection) {
        return setGroupSortOrderBody(sortOrder, id, connection);
    }

    private static GroupItemEntity queryGroupByNameBody(String groupName, f8.a_2 connection) {
        GroupItemEntity groupItemEntity = null;
        f8.c_2 statement = connection.u0("SELECT * FROM groupAlarm WHERE group_name = ?");
        try {
            // Binding NULL makes the condition group_name = NULL, which matches no row in SQL, so
            // a null name always returns null.
            if (groupName == null) {
                statement.e(1);
            } else {
                statement.E(1, groupName);
            }
            int idIndex = ul.a_2.B(statement, "_id");
            int groupNameIndex = ul.a_2.B(statement, "group_name");
            int sortOrderIndex = ul.a_2.B(statement, "sort_order");
            // Only one row is used. If several groups share the name, one of them is returned with
            // no defined order, and no match leaves the result null.
            if (statement.p0()) {
                groupItemEntity = new GroupItemEntity((int) statement.getLong(idIndex), statement.isNull(groupNameIndex) ? null : statement.R(groupNameIndex), (int) statement.getLong(sortOrderIndex));
            }
            return groupItemEntity;
        } finally {
            statement.close();
        }
    }

    private static List<GroupItemEntity> queryAllGroupEntitiesBody(f8.a_2 connection) {
        f8.c_2 statement = connection.u0("SELECT * FROM groupAlarm");
        try {
            int idIndex = ul.a_2.B(statement, "_id");
            int groupNameIndex = ul.a_2.B(statement, "group_name");
            int sortOrderIndex = ul.a_2.B(statement, "sort_order");
            ArrayList arrayList = new ArrayList();
            while (statement.p0()) {
                int id = (int) statement.getLong(idIndex);
                String groupName = statement.isNull(groupNameIndex) ? null : statement.R(groupNameIndex);
                arrayList.add(new GroupItemEntity(id, groupName, (int) statement.getLong(sortOrderIndex)));
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    /**
     * Runs the same SELECT and mapping as queryAllGroupEntitiesBody; a change to the columns or
     * mapping in one should be made in the other.
     */
    private static List<GroupItemEntity> queryAllGroupLiveEntitiesBody(f8.a_2 connection) {
        f8.c_2 statement = connection.u0("SELECT * FROM groupAlarm");
        try {
            int idIndex = ul.a_2.B(statement, "_id");
            int groupNameIndex = ul.a_2.B(statement, "group_name");
            int sortOrderIndex = ul.a_2.B(statement, "sort_order");
            ArrayList arrayList = new ArrayList();
            while (statement.p0()) {
                int id = (int) statement.getLong(idIndex);
                String groupName = statement.isNull(groupNameIndex) ? null : statement.R(groupNameIndex);
                arrayList.add(new GroupItemEntity(id, groupName, (int) statement.getLong(sortOrderIndex)));
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    private static GroupItemEntity queryGroupEntityByIdBody(int id, f8.a_2 connection) {
        GroupItemEntity groupItemEntity = null;
        f8.c_2 statement = connection.u0("SELECT * FROM groupAlarm where _id = ?");
        try {
            statement.c(1, id);
            int idIndex = ul.a_2.B(statement, "_id");
            int groupNameIndex = ul.a_2.B(statement, "group_name");
            int sortOrderIndex = ul.a_2.B(statement, "sort_order");
            if (statement.p0()) {
                // A NULL group_name is kept as null rather than read as a string; _id and
                // sort_order are narrowed from long to int.
                groupItemEntity = new GroupItemEntity((int) statement.getLong(idIndex), statement.isNull(groupNameIndex) ? null : statement.R(groupNameIndex), (int) statement.getLong(sortOrderIndex));
            }
            return groupItemEntity;
        } finally {
            statement.close();
        }
    }

    private static String queryGroupNameByIdBody(int id, f8.a_2 connection) {
        String groupName = null;
        f8.c_2 statement = connection.u0("SELECT group_name FROM groupAlarm where _id = ?");
        try {
            statement.c(1, id);
            // Column 0 is group_name because it is the only selected column. Null is returned both
            // for a missing row and for a stored NULL name.
            if (statement.p0() && !statement.isNull(0)) {
                groupName = statement.R(0);
            }
            return groupName;
        } finally {
            statement.close();
        }
    }

    private static List<GroupItemEntity> queryGroupsMatchingNameBody(String groupName, f8.a_2 connection) {
        // The argument is wrapped in wildcards, so "work" matches "Workday" and "homework". A null
        // argument makes the pattern NULL and returns an empty list. Characters % and _ in the
        // argument act as wildcards too.
        f8.c_2 statement = connection.u0("SELECT * FROM groupAlarm WHERE group_name LIKE '%' || ? || '%' COLLATE NOCASE");
        try {
            if (groupName == null) {
                statement.e(1);
            } else {
                statement.E(1, groupName);
            }
            int idIndex = ul.a_2.B(statement, "_id");
            int groupNameIndex = ul.a_2.B(statement, "group_name");
            int sortOrderIndex = ul.a_2.B(statement, "sort_order");
            ArrayList arrayList = new ArrayList();
            while (statement.p0()) {
                int id = (int) statement.getLong(idIndex);
                String name = statement.isNull(groupNameIndex) ? null : statement.R(groupNameIndex);
                arrayList.add(new GroupItemEntity(id, name, (int) statement.getLong(sortOrderIndex)));
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    private Long insertGroupEntityBody(GroupItemEntity groupItemEntity, f8.a_2 connection) {
        // The insert adapter's id comes back as a long. With an id of 0, that is the key the
        // database assigned.
        return Long.valueOf(this.__insertAdapterOfGroupItemEntity.insertAndReturnId(connection, groupItemEntity));
    }

    private static Object setGroupSortOrderBody(int sortOrder, int id, f8.a_2 connection) {
        f8.c_2 statement = connection.u0("UPDATE groupAlarm SET sort_order = ? WHERE _id = ?");
        try {
            statement.c(1, sortOrder);
            // Parameter 1 is the sort order and 2 the id, matching the SQL. The helper takes
            // sortOrder first, unlike updateGroupSortOrder.
            statement.c(2, id);
            statement.p0();
            return null;
        } finally {
            statement.close();
        }
    }

    private Object updateGroupEntityBody(GroupItemEntity groupItemEntity, f8.a_2 connection) {
        this.__updateAdapterOfGroupItemEntity.handle(connection, groupItemEntity);
        return null;
    }

    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed because every column maps to an int or a String.
        return Collections.EMPTY_LIST;
    }

    @Override
    public boolean checkIfIdExists(final int id) {
        return (Boolean) z.c_2.a0(this.__db, true, false, connection -> GroupDao_Impl.checkGroupIdExists(id, connection));
    }

    @Override
    public GroupItemEntity checkIfSameGroupExist(final String groupName) {
        return (GroupItemEntity) z.c_2.a0(this.__db, true, false, connection -> GroupDao_Impl.queryGroupByName(groupName, connection));
    }

    @Override
    public void deleteAll() {
        z.c_2.a0(this.__db, false, true, connection -> GroupDao_Impl.deleteAllGroups(connection));
    }

    @Override
    public void deleteById(final int id) {
        z.c_2.a0(this.__db, false, true, connection -> GroupDao_Impl.deleteGroupById(id, connection));
    }

    @Override
    public void deleteByFirstKey(final int firstKey) {
        z.c_2.a0(this.__db, false, true, connection -> GroupDao_Impl.deleteGroupsBeforeFirstKey(firstKey, connection));
    }

    @Override
    public List<GroupItemEntity> findGroupsByName(final String groupName) {
        return (List) z.c_2.a0(this.__db, true, false, connection -> GroupDao_Impl.queryGroupsMatchingName(groupName, connection));
    }

    @Override
    public List<GroupItemEntity> getAllGroupEntities() {
        return (List) z.c_2.a0(this.__db, true, false, connection -> GroupDao_Impl.queryAllGroupEntities(connection));
    }

    @Override
    public LiveData<List<GroupItemEntity>> getAllGroupLiveEntities() {
        // groupAlarm is the only table the query reads. Any table added to
        // queryAllGroupLiveEntitiesBody belongs in this array as well.
        return this.__db.getInvalidationTracker().b(new String[]{"groupAlarm"}, connection -> GroupDao_Impl.queryAllGroupLiveEntities(connection));
    }

    @Override
    public int getCount() {
        return (Integer) z.c_2.a0(this.__db, true, false, connection -> GroupDao_Impl.queryCount(connection));
    }

    @Override
    public GroupItemEntity getGroupEntityById(final int id) {
        return (GroupItemEntity) z.c_2.a0(this.__db, true, false, connection -> GroupDao_Impl.queryGroupEntityById(id, connection));
    }

    @Override
    public String getGroupNameById(final int id) {
        return (String) z.c_2.a0(this.__db, true, false, connection -> GroupDao_Impl.queryGroupNameById(id, connection));
    }

    @Override
    public long insert(final GroupItemEntity groupItemEntity) {
        return (Long) z.c_2.a0(this.__db, false, true, connection -> GroupDao_Impl.insertGroupEntity(this, groupItemEntity, connection));
    }

    @Override
    public void update(final GroupItemEntity groupItemEntity) {
        z.c_2.a0(this.__db, false, true, connection -> GroupDao_Impl.updateGroupEntity(this, groupItemEntity, connection));
    }

    @Override
    public void updateGroupSortOrder(final int id, final int sortOrder) {
        // The arguments are swapped here on purpose. The interface takes (id, sortOrder) but the
        // helper takes (sortOrder, id). An unknown id updates nothing.
        z.c_2.a0(this.__db, false, true, connection -> GroupDao_Impl.setGroupSortOrder(sortOrder, id, connection));
    }
}
