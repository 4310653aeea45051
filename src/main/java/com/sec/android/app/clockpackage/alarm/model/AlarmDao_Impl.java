/*
 * Converts between rows of the SQLite alarm table and AlarmItem objects for the AlarmDao
 * interface, using Room's connection and statement API. Most public methods build any SQL whose
 * length varies and then hand a lambda to DBUtil.performBlocking, which supplies a connection and
 * returns the lambda's value. That lambda calls a static run* entry point, which calls a private
 * worker that prepares, binds, steps and closes one statement. getAlarmsLiveData goes through the
 * invalidation tracker and getByQuery calls the database directly. Whole-item writes go through
 * two adapters built once in the constructor; they bind the same 33 columns in the same order, and
 * together with __db they are the only state. Most reads filter on single bits of the dailybrief
 * column and rebuild each AlarmItem column by column after looking up column positions by name.
 */
package com.sec.android.app.clockpackage.alarm.model;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Implementation of AlarmDao over the alarm table. Each public method wraps its work in a task
 * passed to DBUtil.performBlocking together with the database. Reads pass true, false and writes pass false,
 * true. The static methods run one statement on a given connection and close it before returning.
 */
public final class AlarmDao_Impl implements AlarmDao {
    /**
     * The database that every call reaches: performBlocking, the invalidation tracker behind the
     * live list, and the raw getByQuery all go through it. It is set once in the constructor and
     * never replaced, so one DAO instance always talks to one database.
     */
    private final RoomDatabase __db;
    /**
     * Built once and reused for every insert. It holds the INSERT OR REPLACE text and the binder
     * that copies the 33 AlarmItem fields onto its placeholders, so insert(AlarmItem,
     * SQLiteConnection) only has to pass it a connection and an item.
     */
    private final EntityInsertAdapter<AlarmItem> __insertAdapterOfAlarmItem;
    /**
     * Shared by update and updateAll. Its statement needs one binding more than the insert: after
     * the 33 column values, the row's own id fills the WHERE clause.
     */
    private final EntityDeleteOrUpdateAdapter<AlarmItem> __updateAdapterOfAlarmItem;

    /**
     * Only stores the database and creates the two adapter objects. No SQL runs here; the adapters
     * hold their SQL text and binders until a write method hands them a connection.
     */
    public AlarmDao_Impl(RoomDatabase database) {
        this.__db = database;
        // Binding order must match the column list in createQuery below: placeholder n receives
        // the nth column. A placeholder left unbound is written as NULL by SQLite, so adding a
        // column means adding both a name in the SQL and a bind call at the matching index.
        this.__insertAdapterOfAlarmItem = new EntityInsertAdapter<AlarmItem>() {
            @Override
            public void bind(SQLiteStatement statement, AlarmItem alarmItem) {
                // Index 1 is wrapped as nullif(?, 0) in the SQL, so an item whose mId is still 0
                // reaches the table with a NULL _id instead of the literal 0. Any other mId is
                // written as given.
                statement.bindLong(1, (long) alarmItem.mId);
                statement.bindLong(2, (long) alarmItem.mActivate);
                // createtime and alerttime are bound straight from long fields. Every other
                // integer value in this binder is an int widened to long, so it cannot exceed the
                // int range on the way in.
                statement.bindLong(3, alarmItem.mCreateTime);
                statement.bindLong(4, alarmItem.mAlarmAlertTime);
                statement.bindLong(5, (long) alarmItem.mAlarmTime);
                statement.bindLong(6, (long) alarmItem.mRepeatType);
                statement.bindLong(7, (long) alarmItem.mNotificationType);
                // The boolean is stored as 1 or 0. Readers turn any non-zero snzactive back into
                // true, so a stored 2 would come back as true and be rewritten as 1 on the next
                // save.
                statement.bindLong(8, alarmItem.mSnoozeActivate ? 1 : 0);
                statement.bindLong(9, (long) alarmItem.mSnoozeDuration);
                statement.bindLong(10, (long) alarmItem.mSnoozeRepeat);
                statement.bindLong(11, (long) alarmItem.mSnoozeDoneCount);
                statement.bindLong(12, (long) alarmItem.mDailyBriefing);
                // Column 13 is sbdactive, and it is filled from mSortOrder. The readers store
                // sbdactive back into mSortOrder, so the value survives a write and a read
                // unchanged.
                statement.bindLong(13, (long) alarmItem.mSortOrder);
                statement.bindLong(14, (long) alarmItem.mSubdueDuration);
                statement.bindLong(15, (long) alarmItem.mSubdueTone);
                statement.bindLong(16, (long) alarmItem.mAlarmSoundType);
                statement.bindLong(17, (long) alarmItem.mAlarmSoundTone);
                statement.bindLong(18, (long) alarmItem.mAlarmVolume);
                // sbduri is bound as an integer from the int field mSubdueUri. The sound URI text
                // goes to alarmuri at index 20 instead.
                statement.bindLong(19, (long) alarmItem.mSubdueUri);
                String soundUri = alarmItem.mSoundUri;
                // Text fields may be null. bindNull stores SQL NULL, and the readers test isNull
                // before getText, so a null field is still null after a write and a read.
                if (soundUri == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindText(20, soundUri);
                }
                String alarmName = alarmItem.mAlarmName;
                if (alarmName == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindText(21, alarmName);
                }
                // The three location values are read through getters rather than direct field
                // access. Latitude and longitude are the only values bound with bindDouble.
                statement.bindLong(22, (long) alarmItem.getMLocationActivate());
                statement.bindDouble(23, alarmItem.getMLatitude());
                statement.bindDouble(24, alarmItem.getMLongitude());
                // Column 25, locationtext, is filled from the path field read just above, and
                // column 26, map, is filled from mUUId. Every reader maps these two columns back
                // to the same two fields.
                String spotifyMusicPath = alarmItem.mSpotifyMusicPath;
                if (spotifyMusicPath == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindText(25, spotifyMusicPath);
                }
                String uuid = alarmItem.mUUId;
                if (uuid == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindText(26, uuid);
                }
                statement.bindLong(27, (long) alarmItem.mVibrationPattern);
                statement.bindLong(28, (long) alarmItem.mBedtimeAlarmTime);
                statement.bindLong(29, (long) alarmItem.mVibrationIntensity);
                statement.bindLong(30, (long) alarmItem.mAlarmBgCategory);
                statement.bindLong(31, (long) alarmItem.mAlarmBgId);
                statement.bindLong(32, (long) alarmItem.mAlarmBgLayoutId);
                // This is the last of 33 bindings. It matches the 33 placeholders of the VALUES
                // list: nullif(?, 0) followed by 32 plain markers.
                statement.bindLong(33, (long) alarmItem.mAlarmGroupId);
            }

            @Override
            public String createQuery() {
                // OR REPLACE makes a row that collides on a uniqueness constraint get removed and
                // replaced by this one, instead of the insert failing. The backticks quote each
                // name exactly as written, including the mixed-case vibrationIntensity.
                return "INSERT OR REPLACE INTO `alarm` (`_id`,`active`,`createtime`,`alerttime`,`alarmtime`,`repeattype`,`notitype`,`snzactive`,`snzduration`,`snzrepeat`,`snzcount`,`dailybrief`,`sbdactive`,`sbdduration`,`sbdtone`,`alarmsound`,`alarmtone`,`volume`,`sbduri`,`alarmuri`,`name`,`locationactive`,`latitude`,`longitude`,`locationtext`,`map`,`vibrationpattern`,`bedalarmtime`,`vibrationIntensity`,`alarm_bg_category`,`alarm_bg_id`,`alarm_bg_layout_id`,`alarm_group_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
        // Uses the same 33 bindings in the same order as the insert adapter. A column added to one
        // binder has to be added to both binders and to both SQL strings, or the two paths will
        // write different data.
        this.__updateAdapterOfAlarmItem = new EntityDeleteOrUpdateAdapter<AlarmItem>() {
            @Override
            public void bind(SQLiteStatement statement, AlarmItem alarmItem) {
                // Index 1 sets _id to the item's own mId, which is the same value bound at 34 for
                // the WHERE clause, so an update never changes a row's key.
                statement.bindLong(1, (long) alarmItem.mId);
                statement.bindLong(2, (long) alarmItem.mActivate);
                statement.bindLong(3, alarmItem.mCreateTime);
                statement.bindLong(4, alarmItem.mAlarmAlertTime);
                statement.bindLong(5, (long) alarmItem.mAlarmTime);
                statement.bindLong(6, (long) alarmItem.mRepeatType);
                statement.bindLong(7, (long) alarmItem.mNotificationType);
                statement.bindLong(8, alarmItem.mSnoozeActivate ? 1 : 0);
                statement.bindLong(9, (long) alarmItem.mSnoozeDuration);
                statement.bindLong(10, (long) alarmItem.mSnoozeRepeat);
                statement.bindLong(11, (long) alarmItem.mSnoozeDoneCount);
                statement.bindLong(12, (long) alarmItem.mDailyBriefing);
                statement.bindLong(13, (long) alarmItem.mSortOrder);
                statement.bindLong(14, (long) alarmItem.mSubdueDuration);
                statement.bindLong(15, (long) alarmItem.mSubdueTone);
                statement.bindLong(16, (long) alarmItem.mAlarmSoundType);
                statement.bindLong(17, (long) alarmItem.mAlarmSoundTone);
                statement.bindLong(18, (long) alarmItem.mAlarmVolume);
                statement.bindLong(19, (long) alarmItem.mSubdueUri);
                String soundUri = alarmItem.mSoundUri;
                if (soundUri == null) {
                    statement.bindNull(20);
                } else {
                    statement.bindText(20, soundUri);
                }
                String alarmName = alarmItem.mAlarmName;
                if (alarmName == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindText(21, alarmName);
                }
                statement.bindLong(22, (long) alarmItem.getMLocationActivate());
                statement.bindDouble(23, alarmItem.getMLatitude());
                statement.bindDouble(24, alarmItem.getMLongitude());
                String spotifyMusicPath = alarmItem.mSpotifyMusicPath;
                if (spotifyMusicPath == null) {
                    statement.bindNull(25);
                } else {
                    statement.bindText(25, spotifyMusicPath);
                }
                String uuid = alarmItem.mUUId;
                if (uuid == null) {
                    statement.bindNull(26);
                } else {
                    statement.bindText(26, uuid);
                }
                statement.bindLong(27, (long) alarmItem.mVibrationPattern);
                statement.bindLong(28, (long) alarmItem.mBedtimeAlarmTime);
                statement.bindLong(29, (long) alarmItem.mVibrationIntensity);
                statement.bindLong(30, (long) alarmItem.mAlarmBgCategory);
                statement.bindLong(31, (long) alarmItem.mAlarmBgId);
                statement.bindLong(32, (long) alarmItem.mAlarmBgLayoutId);
                statement.bindLong(33, (long) alarmItem.mAlarmGroupId);
                // Binding 34 fills WHERE `_id` = ?, so only the row carrying this id is touched.
                // If no row has it, the statement runs without error and changes nothing.
                statement.bindLong(34, (long) alarmItem.mId);
            }

            @Override
            public String createQuery() {
                // OR REPLACE applies when the new values break a uniqueness constraint held by
                // another row: that row is removed instead of the update aborting.
                return "UPDATE OR REPLACE `alarm` SET `_id` = ?,`active` = ?,`createtime` = ?,`alerttime` = ?,`alarmtime` = ?,`repeattype` = ?,`notitype` = ?,`snzactive` = ?,`snzduration` = ?,`snzrepeat` = ?,`snzcount` = ?,`dailybrief` = ?,`sbdactive` = ?,`sbdduration` = ?,`sbdtone` = ?,`alarmsound` = ?,`alarmtone` = ?,`volume` = ?,`sbduri` = ?,`alarmuri` = ?,`name` = ?,`locationactive` = ?,`latitude` = ?,`longitude` = ?,`locationtext` = ?,`map` = ?,`vibrationpattern` = ?,`bedalarmtime` = ?,`vibrationIntensity` = ?,`alarm_bg_category` = ?,`alarm_bg_id` = ?,`alarm_bg_layout_id` = ?,`alarm_group_id` = ? WHERE `_id` = ?";
            }
        };
    }

    // Entry points used by the task objects that run each query on a connection.
    public static List<AlarmItem> runGetAlarmsLiveData(SQLiteConnection connection) {
        // This is static so it can be passed as a method reference to createLiveData. It forwards
        // to a select with the same unfiltered SQL as getAllAlarms.
        return getAlarmsLiveData(connection);
    }

    public static List<AlarmItem> runGetBedtimeAlarmByFirstKey(int firstKey, SQLiteConnection connection) {
        return getBedtimeAlarmByFirstKey(firstKey, connection);
    }

    /**
     * Parameters come group first and alarm second, the reverse of the public
     * moveAlarmToGroup(alarmId, groupId). The lambda in that method puts them in this order, so a
     * new caller has to watch the order.
     */
    public static Object runMoveAlarmToGroup(int groupId, int alarmId, SQLiteConnection connection) {
        return moveAlarmToGroup(groupId, alarmId, connection);
    }

    public static List<AlarmItem> runGetActiveSleepSchedules(SQLiteConnection connection) {
        return getActiveSleepSchedules(connection);
    }

    public static Integer runDeleteAllBedtime(SQLiteConnection connection) {
        return deleteAllBedtime(connection);
    }

    public static Integer runDeleteByFirstKey(int firstKey, SQLiteConnection connection) {
        return deleteByFirstKey(firstKey, connection);
    }

    public static List<AlarmItem> runAlarmListExcludingCurrentGroup(int groupId, SQLiteConnection connection) {
        return alarmListExcludingCurrentGroup(groupId, connection);
    }

    /**
     * The DAO is passed in explicitly because the adapters it uses are instance fields, while
     * these entry points are static and receive only the connection from performBlocking.
     */
    public static Integer runUpdate(AlarmDao_Impl dao, AlarmItem alarmItem, SQLiteConnection connection) {
        return dao.update(alarmItem, connection);
    }

    public static Integer runUpdateAll(AlarmDao_Impl dao, List<AlarmItem> list, SQLiteConnection connection) {
        return dao.updateAll(list, connection);
    }

    public static List<AlarmItem> runGetOtherBedtimeAlarms(int id, SQLiteConnection connection) {
        return getOtherBedtimeAlarms(id, connection);
    }

    /**
     * When getAlarmById finds no row, its null passes through unchanged to the public
     * getAlarmById(int).
     */
    public static AlarmItem runGetAlarmById(int id, SQLiteConnection connection) {
        return getAlarmById(id, connection);
    }

    /**
     * Takes SQL that has already been built with one placeholder per list element. The text and
     * the list must agree in size: more ids than placeholders makes binding fail, and fewer would
     * leave the extra placeholders NULL.
     */
    public static Integer runDeleteByIds(String sql, ArrayList<Integer> ids, SQLiteConnection connection) {
        return deleteByIds(sql, ids, connection);
    }

    /**
     * The SQL must hold one placeholder per array element, or exactly one when ids is null, as
     * getSelectedBedtimeAlarms(int[]) builds it.
     */
    public static List<AlarmItem> runGetSelectedBedtimeAlarms(String sql, int[] ids, SQLiteConnection connection) {
        return getSelectedBedtimeAlarms(sql, ids, connection);
    }

    public static Integer runDeleteBedtimeAlarmByFirstKey(int firstKey, SQLiteConnection connection) {
        return deleteBedtimeAlarmByFirstKey(firstKey, connection);
    }

    /**
     * Returns a boxed Long so the result can pass through the generic value of performBlocking;
     * insert(AlarmItem) unboxes it.
     */
    public static Long runInsert(AlarmDao_Impl dao, AlarmItem alarmItem, SQLiteConnection connection) {
        return dao.insert(alarmItem, connection);
    }

    public static AlarmItem runGetBedtimeAlarmById(int id, SQLiteConnection connection) {
        return getBedtimeAlarmById(id, connection);
    }

    public static List<AlarmItem> runGetByFirstKey(int firstKey, SQLiteConnection connection) {
        return getByFirstKey(firstKey, connection);
    }

    public static Integer runDeleteById(int id, SQLiteConnection connection) {
        return deleteById(id, connection);
    }

    public static List<AlarmItem> runGetWorkdayAlarms(SQLiteConnection connection) {
        return getWorkdayAlarms(connection);
    }

    public static List<AlarmItem> runGetAllAlarms(SQLiteConnection connection) {
        return getAllAlarms(connection);
    }

    public static List<AlarmItem> runGetAllBedtimeAlarms(SQLiteConnection connection) {
        return getAllBedtimeAlarms(connection);
    }

    /**
     * Builds the IN list with one ? per element, runs it in a write transaction, and returns the
     * number of rows removed. For example, ids [4, 9, 12] give DELETE FROM alarm WHERE _id IN
     * (?,?,?). A null list throws at size() before any database work. An empty list yields IN (),
     * which SQLite accepts and which removes nothing.
     */
    @Override // com.sec.android.app.clockpackage.alarm.model.AlarmDao
    public int deleteByIds(ArrayList<Integer> ids) {
        StringBuilder builder = new StringBuilder("DELETE FROM alarm WHERE _id IN (");
        // The placeholder count comes from the same list that runDeleteByIds binds later, so the
        // two agree as long as the list is not changed between here and the call.
        StringUtil.appendPlaceholders(builder, (int) ids.size());
        builder.append(")");
        // The lambda captures sql, so the string is built once on the calling thread before
        // performBlocking runs the task.
        String sql = builder.toString();
        return ((Integer) DBUtil.performBlocking(this.__db, false, true, connection -> runDeleteByIds(sql, ids, connection))).intValue();
    }

    /**
     * Inserts or replaces one row in a write transaction and returns the row id that
     * insertAndReturnId reports. The item's mId field is not updated here, so a caller that needs
     * the new id must use the return value.
     */
    @Override // com.sec.android.app.clockpackage.alarm.model.AlarmDao
    public long insert(AlarmItem alarmItem) {
        return ((Long) DBUtil.performBlocking(this.__db, false, true, connection -> runInsert(this, alarmItem, connection))).longValue();
    }

    /**
     * Returns how many rows the update adapter changed for this item, which is 0 when no row has
     * item.mId. The call runs in a write transaction and blocks until it is done.
     */
    @Override // com.sec.android.app.clockpackage.alarm.model.AlarmDao
    public int update(AlarmItem alarmItem) {
        return ((Integer) DBUtil.performBlocking(this.__db, false, true, connection -> runUpdate(this, alarmItem, connection))).intValue();
    }

    /**
     * Updates each list element inside one write transaction and returns the change count from
     * handleMultiple. If any element throws, the exception leaves performBlocking and the earlier
     * updates in the same transaction are not committed.
     */
    @Override // com.sec.android.app.clockpackage.alarm.model.AlarmDao
    public int updateAll(List<AlarmItem> list) {
        return ((Integer) DBUtil.performBlocking(this.__db, false, true, connection -> runUpdateAll(this, list, connection))).intValue();
    }

    /**
     * Sets alarm_group_id on one row. For example, moveAlarmToGroup(7, 3) runs UPDATE alarm SET
     * alarm_group_id = 3 WHERE _id = 7. Nothing is returned, and an alarmId that matches no row
     * changes nothing without raising an error.
     */
    @Override // com.sec.android.app.clockpackage.alarm.model.AlarmDao
    public void moveAlarmToGroup(int alarmId, int groupId) {
        DBUtil.performBlocking(this.__db, false, true, connection -> runMoveAlarmToGroup(groupId, alarmId, connection));
    }

    /**
     * Runs on the connection that insert(AlarmItem) received from performBlocking, inside its
     * transaction. The adapter prepares its SQL on this connection, binds the item and steps once.
     */
    private Long insert(AlarmItem alarmItem, SQLiteConnection connection) {
        return Long.valueOf(this.__insertAdapterOfAlarmItem.insertAndReturnId(connection, alarmItem));
    }

    /**
     * handle binds all 34 values, including the id for the WHERE clause, then reports how many
     * rows changed.
     */
    private Integer update(AlarmItem alarmItem, SQLiteConnection connection) {
        return Integer.valueOf(this.__updateAdapterOfAlarmItem.handle(connection, alarmItem));
    }

    /**
     * handleMultiple applies the same statement to each element in list order. An empty list
     * changes nothing and gives 0.
     */
    private Integer updateAll(List<AlarmItem> list, SQLiteConnection connection) {
        return Integer.valueOf(this.__updateAdapterOfAlarmItem.handleMultiple(connection, list));
    }

    /**
     * Returns null only because performBlocking needs a value even for an operation with no
     * result. The public caller discards it.
     */
    private static Object moveAlarmToGroup(int groupId, int alarmId, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("UPDATE alarm SET alarm_group_id = ? WHERE _id = ?");
        try {
            statement.bindLong(1, (long) groupId);
            statement.bindLong(2, (long) alarmId);
            // A single step runs the UPDATE. Nothing is read back, so this path, unlike the
            // deletes, does not report a changed-row count.
            statement.step();
            return null;
        } finally {
            statement.close();
        }
    }

    /**
     * Deletes the rows whose _id equals id and returns how many were removed, which is 0 when none
     * matched.
     */
    private static Integer deleteById(int id, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("DELETE FROM alarm WHERE _id = ?");
        try {
            statement.bindLong(1, (long) id);
            statement.step();
            // The changed-row count is read right after step, on the same connection and before
            // any other statement runs, so it reflects this DELETE alone.
            return SQLiteConnectionUtil.getTotalChangedRows(connection);
        } finally {
            statement.close();
        }
    }

    /**
     * Binds the ids in list order to placeholders 1 through n. A null element is bound as NULL,
     * which an IN test never matches, so it removes nothing but still fills its slot. For example,
     * [4, null, 12] removes rows 4 and 12 and reports 2 if both existed.
     */
    private static Integer deleteByIds(String sql, ArrayList<Integer> ids, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            // SQLite parameter indexes start at 1, so the counter starts there and moves up once
            // per element, null or not.
            int index = 1;
            Iterator<Integer> iterator = ids.iterator();
            while (iterator.hasNext()) {
                Integer id = iterator.next();
                if (id == null) {
                    statement.bindNull(index);
                } else {
                    statement.bindLong(index, (long) id.intValue());
                }
                index++;
            }
            statement.step();
            return SQLiteConnectionUtil.getTotalChangedRows(connection);
        } finally {
            statement.close();
        }
    }

    /**
     * Removes rows below firstKey whose dailybrief has bit 131072 set. In SQLite, & binds tighter
     * than !=, so the test reads as (dailybrief & 131072) != 0. For example, with firstKey 10, a
     * row with _id 4 and dailybrief 131072 goes, while a row with _id 4 and dailybrief 262144
     * stays, and a row with _id 12 stays whatever its flags.
     */
    private static Integer deleteBedtimeAlarmByFirstKey(int firstKey, SQLiteConnection connection) {
        // Unlike getBedtimeAlarmByFirstKey, this tests only bit 131072, so a row below the key
        // that has only 262144 set is kept.
        SQLiteStatement statement = connection.prepare("DELETE FROM alarm WHERE _id < ? AND dailybrief & 131072 != 0");
        try {
            statement.bindLong(1, (long) firstKey);
            statement.step();
            return SQLiteConnectionUtil.getTotalChangedRows(connection);
        } finally {
            statement.close();
        }
    }

    /**
     * Deletes rows below firstKey that have neither bit 131072 nor bit 262144 set in dailybrief,
     * and returns the count. For example, with firstKey 5, a row with _id 2 and dailybrief 8 is
     * deleted, while a row with _id 3 and dailybrief 262152 (262144 + 8) stays because its 262144
     * bit is set.
     */
    private static Integer deleteByFirstKey(int firstKey, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("DELETE FROM alarm WHERE _id < ? AND dailybrief & 131072 = 0 AND dailybrief & 262144 = 0");
        try {
            statement.bindLong(1, (long) firstKey);
            statement.step();
            return SQLiteConnectionUtil.getTotalChangedRows(connection);
        } finally {
            statement.close();
        }
    }

    /**
     * Removes every row with bit 131072 set, whatever its id, and returns the count. The SQL has
     * no placeholder, so nothing is bound before step.
     */
    private static Integer deleteAllBedtime(SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("DELETE FROM alarm WHERE dailybrief & 131072 != 0");
        try {
            statement.step();
            return SQLiteConnectionUtil.getTotalChangedRows(connection);
        } finally {
            statement.close();
        }
    }

    /**
     * Selects rows whose dailybrief has bit 8 set. For a single bit, & 8 = 8 is the same test as &
     * 8 != 0. For example, dailybrief 9 (8 + 1) matches and 7 does not.
     */
    private static List<AlarmItem> getWorkdayAlarms(SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT * FROM alarm WHERE dailybrief & 8 = 8");
        try {
            // Column positions are looked up by name once, before stepping, so SELECT * works
            // whatever order the table's columns are in. A missing column throws here, before any
            // row is read.
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int activeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "active");
            int createTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createtime");
            int alertTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alerttime");
            int alarmTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmtime");
            int repeatTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "repeattype");
            int notiTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notitype");
            int snzActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzactive");
            int snzDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzduration");
            int snzRepeatIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzrepeat");
            int snzCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzcount");
            int dailyBriefIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dailybrief");
            int sbdActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdactive");
            int sbdDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdduration");
            int sbdToneIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdtone");
            int alarmSoundIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmsound");
            int alarmToneIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmtone");
            int volumeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "volume");
            int sbdUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbduri");
            int alarmUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmuri");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int locationActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "locationactive");
            int latitudeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "latitude");
            int longitudeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "longitude");
            int locationTextIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "locationtext");
            int mapIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "map");
            int vibrationPatternIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vibrationpattern");
            int bedAlarmTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bedalarmtime");
            int vibrationIntensityIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vibrationIntensity");
            int bgCategoryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_category");
            int bgIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_id");
            int bgLayoutIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_layout_id");
            int groupIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_group_id");
            // The list starts empty, so a query with no matching rows returns an empty list, never
            // null.
            ArrayList arrayList = new ArrayList();
            // step returns true while a row is available and false once the results run out, which
            // ends the loop. Each true creates a separate AlarmItem, so list entries never share
            // state.
            while (statement.step()) {
                AlarmItem alarmItem = new AlarmItem();
                // Integer columns are read as long and narrowed with (int), which keeps only the
                // low 32 bits: a stored 4294967297 would arrive as 1. createtime and alerttime are
                // kept as long without narrowing.
                alarmItem.mId = (int) statement.getLong(idIndex);
                alarmItem.mActivate = (int) statement.getLong(activeIndex);
                alarmItem.mCreateTime = statement.getLong(createTimeIndex);
                alarmItem.mAlarmAlertTime = statement.getLong(alertTimeIndex);
                alarmItem.mAlarmTime = (int) statement.getLong(alarmTimeIndex);
                alarmItem.mRepeatType = (int) statement.getLong(repeatTypeIndex);
                alarmItem.mNotificationType = (int) statement.getLong(notiTypeIndex);
                boolean snoozeActive = false;
                // snzactive is narrowed to int before the zero test, so any value whose low 32
                // bits are not all zero reads as true.
                if (((int) statement.getLong(snzActiveIndex)) != 0) {
                    snoozeActive = true;
                }
                alarmItem.mSnoozeActivate = snoozeActive;
                alarmItem.mSnoozeDuration = (int) statement.getLong(snzDurationIndex);
                alarmItem.mSnoozeRepeat = (int) statement.getLong(snzRepeatIndex);
                alarmItem.mSnoozeDoneCount = (int) statement.getLong(snzCountIndex);
                alarmItem.mDailyBriefing = (int) statement.getLong(dailyBriefIndex);
                // sbdactive is read into mSortOrder, mirroring the binders, which write mSortOrder
                // into sbdactive.
                alarmItem.mSortOrder = (int) statement.getLong(sbdActiveIndex);
                alarmItem.mSubdueDuration = (int) statement.getLong(sbdDurationIndex);
                alarmItem.mSubdueTone = (int) statement.getLong(sbdToneIndex);
                alarmItem.mAlarmSoundType = (int) statement.getLong(alarmSoundIndex);
                alarmItem.mAlarmSoundTone = (int) statement.getLong(alarmToneIndex);
                alarmItem.mAlarmVolume = (int) statement.getLong(volumeIndex);
                alarmItem.mSubdueUri = (int) statement.getLong(sbdUriIndex);
                // isNull is checked first, so a NULL alarmuri leaves the field null rather than
                // relying on what getText returns for NULL.
                if (statement.isNull(alarmUriIndex)) {
                    alarmItem.mSoundUri = null;
                } else {
                    alarmItem.mSoundUri = statement.getText(alarmUriIndex);
                }
                if (statement.isNull(nameIndex)) {
                    alarmItem.mAlarmName = null;
                } else {
                    alarmItem.mAlarmName = statement.getText(nameIndex);
                }
                // Location values go through setters, matching the getters the binders use when
                // writing.
                alarmItem.setMLocationActivate((int) statement.getLong(locationActiveIndex));
                alarmItem.setMLatitude(statement.getDouble(latitudeIndex));
                alarmItem.setMLongitude(statement.getDouble(longitudeIndex));
                // locationtext fills the path field and map fills mUUId, the same pairing the
                // binders use in reverse.
                if (statement.isNull(locationTextIndex)) {
                    alarmItem.mSpotifyMusicPath = null;
                } else {
                    alarmItem.mSpotifyMusicPath = statement.getText(locationTextIndex);
                }
                if (statement.isNull(mapIndex)) {
                    alarmItem.mUUId = null;
                } else {
                    alarmItem.mUUId = statement.getText(mapIndex);
                }
                alarmItem.mVibrationPattern = (int) statement.getLong(vibrationPatternIndex);
                alarmItem.mBedtimeAlarmTime = (int) statement.getLong(bedAlarmTimeIndex);
                alarmItem.mVibrationIntensity = (int) statement.getLong(vibrationIntensityIndex);
                alarmItem.mAlarmBgCategory = (int) statement.getLong(bgCategoryIndex);
                alarmItem.mAlarmBgId = (int) statement.getLong(bgIdIndex);
                alarmItem.mAlarmBgLayoutId = (int) statement.getLong(bgLayoutIdIndex);
                alarmItem.mAlarmGroupId = (int) statement.getLong(groupIdIndex);
                arrayList.add(alarmItem);
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    /**
     * Runs the IN query built by the public method. When ids is null the SQL has exactly one
     * placeholder and it is bound to NULL, so _id IN (NULL) matches no row and an empty list comes
     * back. Otherwise ids[0] binds to 1, ids[1] to 2, and so on.
     */
    private static List<AlarmItem> getSelectedBedtimeAlarms(String sql, int[] ids, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            int index = 1;
            // This branch has to mirror the placeholder count chosen by
            // getSelectedBedtimeAlarms(int[]), which asks for one placeholder when ids is null;
            // binding nothing here would still leave that slot NULL, but binding more would fail.
            if (ids == null) {
                statement.bindNull(1);
            } else {
                // For example, ids {3, 8} bind 3 to placeholder 1 and 8 to placeholder 2, leaving
                // index at 3 after the loop.
                for (int id : ids) {
                    statement.bindLong(index, (long) id);
                    index++;
                }
            }
            // The column lookups come after binding. They read only result column names, which do
            // not depend on the bound values.
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int activeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "active");
            int createTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createtime");
            int alertTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alerttime");
            int alarmTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmtime");
            int repeatTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "repeattype");
            int notiTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notitype");
            int snzActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzactive");
            int snzDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzduration");
            int snzRepeatIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzrepeat");
            int snzCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzcount");
            int dailyBriefIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dailybrief");
            int sbdActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdactive");
            int sbdDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdduration");
            int sbdToneIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdtone");
            int alarmSoundIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmsound");
            int alarmToneIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmtone");
            int volumeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "volume");
            int sbdUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbduri");
            int alarmUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmuri");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int locationActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "locationactive");
            int latitudeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "latitude");
            int longitudeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "longitude");
            int locationTextIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "locationtext");
            int mapIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "map");
            int vibrationPatternIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vibrationpattern");
            int bedAlarmTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bedalarmtime");
            int vibrationIntensityIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vibrationIntensity");
            int bgCategoryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_category");
            int bgIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_id");
            int bgLayoutIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_layout_id");
            int groupIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_group_id");
            // An array whose ids match no row that has bit 131072 still yields this empty list,
            // not null.
            ArrayList arrayList = new ArrayList();
            while (statement.step()) {
                AlarmItem alarmItem = new AlarmItem();
                // _id, active and the other integer columns use getLong; for a NULL cell SQLite
                // returns 0, so NULL integers arrive as 0, not as an error.
                alarmItem.mId = (int) statement.getLong(idIndex);
                alarmItem.mActivate = (int) statement.getLong(activeIndex);
                alarmItem.mCreateTime = statement.getLong(createTimeIndex);
                alarmItem.mAlarmAlertTime = statement.getLong(alertTimeIndex);
                alarmItem.mAlarmTime = (int) statement.getLong(alarmTimeIndex);
                alarmItem.mRepeatType = (int) statement.getLong(repeatTypeIndex);
                alarmItem.mNotificationType = (int) statement.getLong(notiTypeIndex);
                boolean snoozeActive = false;
                if (((int) statement.getLong(snzActiveIndex)) != 0) {
                    // Any non-zero snzactive sets the flag; zero or NULL leaves it false.
                    snoozeActive = true;
                }
                alarmItem.mSnoozeActivate = snoozeActive;
                alarmItem.mSnoozeDuration = (int) statement.getLong(snzDurationIndex);
                alarmItem.mSnoozeRepeat = (int) statement.getLong(snzRepeatIndex);
                alarmItem.mSnoozeDoneCount = (int) statement.getLong(snzCountIndex);
                alarmItem.mDailyBriefing = (int) statement.getLong(dailyBriefIndex);
                alarmItem.mSortOrder = (int) statement.getLong(sbdActiveIndex);
                alarmItem.mSubdueDuration = (int) statement.getLong(sbdDurationIndex);
                alarmItem.mSubdueTone = (int) statement.getLong(sbdToneIndex);
                alarmItem.mAlarmSoundType = (int) statement.getLong(alarmSoundIndex);
                alarmItem.mAlarmSoundTone = (int) statement.getLong(alarmToneIndex);
                alarmItem.mAlarmVolume = (int) statement.getLong(volumeIndex);
                alarmItem.mSubdueUri = (int) statement.getLong(sbdUriIndex);
                // Each text column gets its own null check, so a row may carry a name but no sound
                // URI, or the reverse.
                if (statement.isNull(alarmUriIndex)) {
                    alarmItem.mSoundUri = null;
                } else {
                    alarmItem.mSoundUri = statement.getText(alarmUriIndex);
                }
                if (statement.isNull(nameIndex)) {
                    alarmItem.mAlarmName = null;
                } else {
                    alarmItem.mAlarmName = statement.getText(nameIndex);
                }
                alarmItem.setMLocationActivate((int) statement.getLong(locationActiveIndex));
                // latitude and longitude are read with getDouble, the reading side of the
                // bindDouble calls in the adapters.
                alarmItem.setMLatitude(statement.getDouble(latitudeIndex));
                alarmItem.setMLongitude(statement.getDouble(longitudeIndex));
                if (statement.isNull(locationTextIndex)) {
                    alarmItem.mSpotifyMusicPath = null;
                } else {
                    alarmItem.mSpotifyMusicPath = statement.getText(locationTextIndex);
                }
                if (statement.isNull(mapIndex)) {
                    alarmItem.mUUId = null;
                } else {
                    alarmItem.mUUId = statement.getText(mapIndex);
                }
                alarmItem.mVibrationPattern = (int) statement.getLong(vibrationPatternIndex);
                alarmItem.mBedtimeAlarmTime = (int) statement.getLong(bedAlarmTimeIndex);
                alarmItem.mVibrationIntensity = (int) statement.getLong(vibrationIntensityIndex);
                alarmItem.mAlarmBgCategory = (int) statement.getLong(bgCategoryIndex);
                alarmItem.mAlarmBgId = (int) statement.getLong(bgIdIndex);
                alarmItem.mAlarmBgLayoutId = (int) statement.getLong(bgLayoutIdIndex);
                // alarm_group_id is the last column read. Any AlarmItem state outside these 33
                // columns keeps whatever new AlarmItem() gave it.
                alarmItem.mAlarmGroupId = (int) statement.getLong(groupIdIndex);
                arrayList.add(alarmItem);
            }
            return arrayList;
        } finally {
            // Closing in finally releases the statement even when a column lookup throws partway
            // through.
            statement.close();
        }
    }

    /**
     * Selects rows below firstKey whose dailybrief has neither bit 131072 nor bit 262144, the same
     * condition deleteByFirstKey uses. Reading and then deleting with one key therefore sees the
     * same set if nothing writes in between. For example, firstKey 6 over rows with ids 2, 5, 6
     * and 9 considers only 2 and 5.
     */
    private static List<AlarmItem> getByFirstKey(int firstKey, SQLiteConnection connection) {
        // Each & test is compared with 0 separately, so both bits must be clear; a dailybrief of
        // 393216 (131072 + 262144) fails both tests.
        SQLiteStatement statement = connection.prepare("SELECT * FROM alarm WHERE _id < ? AND dailybrief & 131072 = 0 AND dailybrief & 262144 = 0");
        try {
            // The key is bound before the first step; binding after stepping would not affect the
            // rows already being produced.
            statement.bindLong(1, (long) firstKey);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int activeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "active");
            int createTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createtime");
            int alertTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alerttime");
            int alarmTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmtime");
            int repeatTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "repeattype");
            int notiTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notitype");
            int snzActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzactive");
            int snzDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzduration");
            int snzRepeatIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzrepeat");
            int snzCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzcount");
            int dailyBriefIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dailybrief");
            int sbdActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdactive");
            int sbdDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdduration");
            int sbdToneIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdtone");
            int alarmSoundIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmsound");
            int alarmToneIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmtone");
            int volumeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "volume");
            int sbdUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbduri");
            int alarmUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmuri");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int locationActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "locationactive");
            int latitudeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "latitude");
            int longitudeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "longitude");
            int locationTextIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "locationtext");
            int mapIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "map");
            int vibrationPatternIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vibrationpattern");
            int bedAlarmTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bedalarmtime");
            int vibrationIntensityIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vibrationIntensity");
            int bgCategoryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_category");
            int bgIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_id");
            int bgLayoutIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_layout_id");
            int groupIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_group_id");
            // Rows come back in whatever order SQLite produces, since the SQL has no ORDER BY, so
            // callers should not rely on id order.
            ArrayList arrayList = new ArrayList();
            while (statement.step()) {
                AlarmItem alarmItem = new AlarmItem();
                alarmItem.mId = (int) statement.getLong(idIndex);
                alarmItem.mActivate = (int) statement.getLong(activeIndex);
                alarmItem.mCreateTime = statement.getLong(createTimeIndex);
                alarmItem.mAlarmAlertTime = statement.getLong(alertTimeIndex);
                alarmItem.mAlarmTime = (int) statement.getLong(alarmTimeIndex);
                alarmItem.mRepeatType = (int) statement.getLong(repeatTypeIndex);
                alarmItem.mNotificationType = (int) statement.getLong(notiTypeIndex);
                boolean snoozeActive = false;
                if (((int) statement.getLong(snzActiveIndex)) != 0) {
                    snoozeActive = true;
                }
                alarmItem.mSnoozeActivate = snoozeActive;
                // Snooze duration, repeat and done-count are plain int copies with no range check;
                // whatever integer is stored is returned.
                alarmItem.mSnoozeDuration = (int) statement.getLong(snzDurationIndex);
                alarmItem.mSnoozeRepeat = (int) statement.getLong(snzRepeatIndex);
                alarmItem.mSnoozeDoneCount = (int) statement.getLong(snzCountIndex);
                alarmItem.mDailyBriefing = (int) statement.getLong(dailyBriefIndex);
                alarmItem.mSortOrder = (int) statement.getLong(sbdActiveIndex);
                alarmItem.mSubdueDuration = (int) statement.getLong(sbdDurationIndex);
                alarmItem.mSubdueTone = (int) statement.getLong(sbdToneIndex);
                alarmItem.mAlarmSoundType = (int) statement.getLong(alarmSoundIndex);
                alarmItem.mAlarmSoundTone = (int) statement.getLong(alarmToneIndex);
                alarmItem.mAlarmVolume = (int) statement.getLong(volumeIndex);
                alarmItem.mSubdueUri = (int) statement.getLong(sbdUriIndex);
                if (statement.isNull(alarmUriIndex)) {
                    alarmItem.mSoundUri = null;
                } else {
                    alarmItem.mSoundUri = statement.getText(alarmUriIndex);
                }
                if (statement.isNull(nameIndex)) {
                    alarmItem.mAlarmName = null;
                } else {
                    alarmItem.mAlarmName = statement.getText(nameIndex);
                }
                alarmItem.setMLocationActivate((int) statement.getLong(locationActiveIndex));
                alarmItem.setMLatitude(statement.getDouble(latitudeIndex));
                alarmItem.setMLongitude(statement.getDouble(longitudeIndex));
                // A NULL locationtext leaves the path field null.
                if (statement.isNull(locationTextIndex)) {
                    alarmItem.mSpotifyMusicPath = null;
                } else {
                    alarmItem.mSpotifyMusicPath = statement.getText(locationTextIndex);
                }
                if (statement.isNull(mapIndex)) {
                    alarmItem.mUUId = null;
                } else {
                    alarmItem.mUUId = statement.getText(mapIndex);
                }
                // Vibration and background values are narrowed exactly like the other int columns
                // above.
                alarmItem.mVibrationPattern = (int) statement.getLong(vibrationPatternIndex);
                alarmItem.mBedtimeAlarmTime = (int) statement.getLong(bedAlarmTimeIndex);
                alarmItem.mVibrationIntensity = (int) statement.getLong(vibrationIntensityIndex);
                alarmItem.mAlarmBgCategory = (int) statement.getLong(bgCategoryIndex);
                alarmItem.mAlarmBgId = (int) statement.getLong(bgIdIndex);
                alarmItem.mAlarmBgLayoutId = (int) statement.getLong(bgLayoutIdIndex);
                alarmItem.mAlarmGroupId = (int) statement.getLong(groupIdIndex);
                arrayList.add(alarmItem);
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    /**
     * Returns the row with this id only if its dailybrief has bit 131072. A row that exists
     * without that bit gives null, the same result as a missing id.
     */
    private static AlarmItem getBedtimeAlarmById(int id, SQLiteConnection connection) {
        AlarmItem alarmItem;
        // Both conditions are joined with AND, so the id match and the bit test must both hold.
        SQLiteStatement statement = connection.prepare("SELECT * FROM alarm WHERE _id = ? AND dailybrief & 131072 != 0");
        try {
            statement.bindLong(1, (long) id);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int activeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "active");
            int createTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createtime");
            int alertTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alerttime");
            int alarmTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmtime");
            int repeatTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "repeattype");
            int notiTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notitype");
            int snzActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzactive");
            int snzDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzduration");
            int snzRepeatIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzrepeat");
            int snzCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzcount");
            int dailyBriefIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dailybrief");
            int sbdActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdactive");
            int sbdDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdduration");
            int sbdToneIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdtone");
            int alarmSoundIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmsound");
            int alarmToneIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmtone");
            int volumeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "volume");
            int sbdUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbduri");
            int alarmUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmuri");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int locationActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "locationactive");
            int latitudeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "latitude");
            int longitudeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "longitude");
            int locationTextIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "locationtext");
            int mapIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "map");
            int vibrationPatternIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vibrationpattern");
            int bedAlarmTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bedalarmtime");
            int vibrationIntensityIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vibrationIntensity");
            int bgCategoryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_category");
            int bgIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_id");
            int bgLayoutIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_layout_id");
            int groupIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_group_id");
            // A single step instead of a loop: true means a row was found and is copied, false
            // leaves the result null. Only the first matching row is read.
            if (statement.step()) {
                AlarmItem row = new AlarmItem();
                row.mId = (int) statement.getLong(idIndex);
                row.mActivate = (int) statement.getLong(activeIndex);
                row.mCreateTime = statement.getLong(createTimeIndex);
                row.mAlarmAlertTime = statement.getLong(alertTimeIndex);
                row.mAlarmTime = (int) statement.getLong(alarmTimeIndex);
                row.mRepeatType = (int) statement.getLong(repeatTypeIndex);
                row.mNotificationType = (int) statement.getLong(notiTypeIndex);
                // The zero test is written inline here; it gives the same result as the if-based
                // flag in the list readers.
                row.mSnoozeActivate = ((int) statement.getLong(snzActiveIndex)) != 0;
                row.mSnoozeDuration = (int) statement.getLong(snzDurationIndex);
                row.mSnoozeRepeat = (int) statement.getLong(snzRepeatIndex);
                row.mSnoozeDoneCount = (int) statement.getLong(snzCountIndex);
                row.mDailyBriefing = (int) statement.getLong(dailyBriefIndex);
                row.mSortOrder = (int) statement.getLong(sbdActiveIndex);
                row.mSubdueDuration = (int) statement.getLong(sbdDurationIndex);
                row.mSubdueTone = (int) statement.getLong(sbdToneIndex);
                row.mAlarmSoundType = (int) statement.getLong(alarmSoundIndex);
                row.mAlarmSoundTone = (int) statement.getLong(alarmToneIndex);
                row.mAlarmVolume = (int) statement.getLong(volumeIndex);
                row.mSubdueUri = (int) statement.getLong(sbdUriIndex);
                // Text columns are handled as in the list readers: NULL stays null and anything
                // else is read as text.
                if (statement.isNull(alarmUriIndex)) {
                    row.mSoundUri = null;
                } else {
                    row.mSoundUri = statement.getText(alarmUriIndex);
                }
                if (statement.isNull(nameIndex)) {
                    row.mAlarmName = null;
                } else {
                    row.mAlarmName = statement.getText(nameIndex);
                }
                row.setMLocationActivate((int) statement.getLong(locationActiveIndex));
                row.setMLatitude(statement.getDouble(latitudeIndex));
                row.setMLongitude(statement.getDouble(longitudeIndex));
                if (statement.isNull(locationTextIndex)) {
                    row.mSpotifyMusicPath = null;
                } else {
                    row.mSpotifyMusicPath = statement.getText(locationTextIndex);
                }
                if (statement.isNull(mapIndex)) {
                    row.mUUId = null;
                } else {
                    row.mUUId = statement.getText(mapIndex);
                }
                row.mVibrationPattern = (int) statement.getLong(vibrationPatternIndex);
                row.mBedtimeAlarmTime = (int) statement.getLong(bedAlarmTimeIndex);
                row.mVibrationIntensity = (int) statement.getLong(vibrationIntensityIndex);
                row.mAlarmBgCategory = (int) statement.getLong(bgCategoryIndex);
                row.mAlarmBgId = (int) statement.getLong(bgIdIndex);
                row.mAlarmBgLayoutId = (int) statement.getLong(bgLayoutIdIndex);
                row.mAlarmGroupId = (int) statement.getLong(groupIdIndex);
                alarmItem = row;
            } else {
                // Reached when the select returns no row, for either a missing id or a row without
                // the bit.
                alarmItem = null;
            }
            return alarmItem;
        } finally {
            statement.close();
        }
    }

    /**
     * Selects rows below firstKey that have either bit 131072 or bit 262144 set. Within the ids
     * below the key, this is the exact complement of getByFirstKey, so the two lists together
     * cover every row in that range once.
     */
    private static List<AlarmItem> getBedtimeAlarmByFirstKey(int firstKey, SQLiteConnection connection) {
        // The parentheses matter: without them AND would bind tighter than OR, and a row with bit
        // 262144 and an id at or above firstKey would also match. For example, with firstKey 10,
        // _id 15 and dailybrief 262144 is excluded as written but would be included without the
        // parentheses.
        SQLiteStatement statement = connection.prepare("SELECT * FROM alarm WHERE _id < ? AND (dailybrief & 131072 != 0 OR dailybrief & 262144 != 0)");
        try {
            // The single placeholder takes firstKey. Rows with an id equal to firstKey are
            // excluded because the test is strictly less than.
            statement.bindLong(1, (long) firstKey);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int activeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "active");
            int createTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createtime");
            int alertTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alerttime");
            int alarmTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmtime");
            int repeatTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "repeattype");
            int notiTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notitype");
            int snzActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzactive");
            int snzDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzduration");
            int snzRepeatIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzrepeat");
            int snzCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzcount");
            int dailyBriefIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dailybrief");
            int sbdActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdactive");
            int sbdDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdduration");
            int sbdToneIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdtone");
            int alarmSoundIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmsound");
            int alarmToneIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmtone");
            int volumeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "volume");
            int sbdUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbduri");
            int alarmUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmuri");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int locationActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "locationactive");
            int latitudeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "latitude");
            int longitudeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "longitude");
            int locationTextIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "locationtext");
            int mapIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "map");
            int vibrationPatternIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vibrationpattern");
            int bedAlarmTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bedalarmtime");
            int vibrationIntensityIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vibrationIntensity");
            int bgCategoryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_category");
            int bgIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_id");
            int bgLayoutIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_layout_id");
            int groupIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_group_id");
            // This method can return an empty list, for example when every row below firstKey has
            // both bits clear.
            ArrayList arrayList = new ArrayList();
            while (statement.step()) {
                AlarmItem alarmItem = new AlarmItem();
                alarmItem.mId = (int) statement.getLong(idIndex);
                alarmItem.mActivate = (int) statement.getLong(activeIndex);
                alarmItem.mCreateTime = statement.getLong(createTimeIndex);
                alarmItem.mAlarmAlertTime = statement.getLong(alertTimeIndex);
                alarmItem.mAlarmTime = (int) statement.getLong(alarmTimeIndex);
                alarmItem.mRepeatType = (int) statement.getLong(repeatTypeIndex);
                alarmItem.mNotificationType = (int) statement.getLong(notiTypeIndex);
                boolean snoozeActive = false;
                if (((int) statement.getLong(snzActiveIndex)) != 0) {
                    snoozeActive = true;
                }
                alarmItem.mSnoozeActivate = snoozeActive;
                alarmItem.mSnoozeDuration = (int) statement.getLong(snzDurationIndex);
                alarmItem.mSnoozeRepeat = (int) statement.getLong(snzRepeatIndex);
                alarmItem.mSnoozeDoneCount = (int) statement.getLong(snzCountIndex);
                // dailybrief is copied whole, so callers can see which of the two bits made the
                // row qualify.
                alarmItem.mDailyBriefing = (int) statement.getLong(dailyBriefIndex);
                alarmItem.mSortOrder = (int) statement.getLong(sbdActiveIndex);
                alarmItem.mSubdueDuration = (int) statement.getLong(sbdDurationIndex);
                alarmItem.mSubdueTone = (int) statement.getLong(sbdToneIndex);
                alarmItem.mAlarmSoundType = (int) statement.getLong(alarmSoundIndex);
                alarmItem.mAlarmSoundTone = (int) statement.getLong(alarmToneIndex);
                alarmItem.mAlarmVolume = (int) statement.getLong(volumeIndex);
                alarmItem.mSubdueUri = (int) statement.getLong(sbdUriIndex);
                if (statement.isNull(alarmUriIndex)) {
                    alarmItem.mSoundUri = null;
                } else {
                    alarmItem.mSoundUri = statement.getText(alarmUriIndex);
                }
                if (statement.isNull(nameIndex)) {
                    alarmItem.mAlarmName = null;
                } else {
                    alarmItem.mAlarmName = statement.getText(nameIndex);
                }
                // The setter takes the narrowed int; a stored locationactive outside the int range
                // is cut to its low 32 bits like the other columns.
                alarmItem.setMLocationActivate((int) statement.getLong(locationActiveIndex));
                alarmItem.setMLatitude(statement.getDouble(latitudeIndex));
                alarmItem.setMLongitude(statement.getDouble(longitudeIndex));
                if (statement.isNull(locationTextIndex)) {
                    alarmItem.mSpotifyMusicPath = null;
                } else {
                    alarmItem.mSpotifyMusicPath = statement.getText(locationTextIndex);
                }
                if (statement.isNull(mapIndex)) {
                    alarmItem.mUUId = null;
                } else {
                    alarmItem.mUUId = statement.getText(mapIndex);
                }
                alarmItem.mVibrationPattern = (int) statement.getLong(vibrationPatternIndex);
                alarmItem.mBedtimeAlarmTime = (int) statement.getLong(bedAlarmTimeIndex);
                alarmItem.mVibrationIntensity = (int) statement.getLong(vibrationIntensityIndex);
                alarmItem.mAlarmBgCategory = (int) statement.getLong(bgCategoryIndex);
                alarmItem.mAlarmBgId = (int) statement.getLong(bgIdIndex);
                alarmItem.mAlarmBgLayoutId = (int) statement.getLong(bgLayoutIdIndex);
                alarmItem.mAlarmGroupId = (int) statement.getLong(groupIdIndex);
                arrayList.add(alarmItem);
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    /**
     * Returns every row with bit 131072 set except the one with the given id. For example, if
     * those rows have ids 2, 5 and 9, id 5 gives 2 and 9, and an id that matches none of them
     * returns all three.
     */
    private static List<AlarmItem> getOtherBedtimeAlarms(int id, SQLiteConnection connection) {
        // != leaves out only the one id; rows without bit 131072 never appear, whatever their id.
        SQLiteStatement statement = connection.prepare("SELECT * FROM alarm WHERE _id != ? AND dailybrief & 131072 != 0");
        try {
            statement.bindLong(1, (long) id);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int activeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "active");
            int createTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createtime");
            int alertTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alerttime");
            int alarmTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmtime");
            int repeatTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "repeattype");
            int notiTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notitype");
            int snzActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzactive");
            int snzDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzduration");
            int snzRepeatIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzrepeat");
            int snzCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzcount");
            int dailyBriefIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dailybrief");
            int sbdActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdactive");
            int sbdDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdduration");
            int sbdToneIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdtone");
            int alarmSoundIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmsound");
            int alarmToneIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmtone");
            int volumeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "volume");
            int sbdUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbduri");
            int alarmUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmuri");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int locationActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "locationactive");
            int latitudeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "latitude");
            int longitudeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "longitude");
            int locationTextIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "locationtext");
            int mapIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "map");
            int vibrationPatternIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vibrationpattern");
            int bedAlarmTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bedalarmtime");
            int vibrationIntensityIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vibrationIntensity");
            int bgCategoryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_category");
            int bgIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_id");
            int bgLayoutIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_layout_id");
            int groupIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_group_id");
            // The list holds only the other rows; the row for the given id is never included, even
            // when it is the only one with the bit.
            ArrayList arrayList = new ArrayList();
            while (statement.step()) {
                AlarmItem alarmItem = new AlarmItem();
                alarmItem.mId = (int) statement.getLong(idIndex);
                alarmItem.mActivate = (int) statement.getLong(activeIndex);
                alarmItem.mCreateTime = statement.getLong(createTimeIndex);
                alarmItem.mAlarmAlertTime = statement.getLong(alertTimeIndex);
                alarmItem.mAlarmTime = (int) statement.getLong(alarmTimeIndex);
                alarmItem.mRepeatType = (int) statement.getLong(repeatTypeIndex);
                alarmItem.mNotificationType = (int) statement.getLong(notiTypeIndex);
                // The flag starts false and is raised only for a non-zero snzactive, so a NULL
                // value stays false.
                boolean snoozeActive = false;
                if (((int) statement.getLong(snzActiveIndex)) != 0) {
                    snoozeActive = true;
                }
                alarmItem.mSnoozeActivate = snoozeActive;
                alarmItem.mSnoozeDuration = (int) statement.getLong(snzDurationIndex);
                alarmItem.mSnoozeRepeat = (int) statement.getLong(snzRepeatIndex);
                alarmItem.mSnoozeDoneCount = (int) statement.getLong(snzCountIndex);
                alarmItem.mDailyBriefing = (int) statement.getLong(dailyBriefIndex);
                alarmItem.mSortOrder = (int) statement.getLong(sbdActiveIndex);
                alarmItem.mSubdueDuration = (int) statement.getLong(sbdDurationIndex);
                alarmItem.mSubdueTone = (int) statement.getLong(sbdToneIndex);
                alarmItem.mAlarmSoundType = (int) statement.getLong(alarmSoundIndex);
                alarmItem.mAlarmSoundTone = (int) statement.getLong(alarmToneIndex);
                alarmItem.mAlarmVolume = (int) statement.getLong(volumeIndex);
                alarmItem.mSubdueUri = (int) statement.getLong(sbdUriIndex);
                if (statement.isNull(alarmUriIndex)) {
                    alarmItem.mSoundUri = null;
                } else {
                    alarmItem.mSoundUri = statement.getText(alarmUriIndex);
                }
                if (statement.isNull(nameIndex)) {
                    alarmItem.mAlarmName = null;
                } else {
                    alarmItem.mAlarmName = statement.getText(nameIndex);
                }
                alarmItem.setMLocationActivate((int) statement.getLong(locationActiveIndex));
                alarmItem.setMLatitude(statement.getDouble(latitudeIndex));
                alarmItem.setMLongitude(statement.getDouble(longitudeIndex));
                if (statement.isNull(locationTextIndex)) {
                    alarmItem.mSpotifyMusicPath = null;
                } else {
                    alarmItem.mSpotifyMusicPath = statement.getText(locationTextIndex);
                }
                if (statement.isNull(mapIndex)) {
                    alarmItem.mUUId = null;
                } else {
                    alarmItem.mUUId = statement.getText(mapIndex);
                }
                // The remaining integer fields are copied after the two text columns; their order
                // here does not matter, because each read uses its own looked-up index.
                alarmItem.mVibrationPattern = (int) statement.getLong(vibrationPatternIndex);
                alarmItem.mBedtimeAlarmTime = (int) statement.getLong(bedAlarmTimeIndex);
                alarmItem.mVibrationIntensity = (int) statement.getLong(vibrationIntensityIndex);
                alarmItem.mAlarmBgCategory = (int) statement.getLong(bgCategoryIndex);
                alarmItem.mAlarmBgId = (int) statement.getLong(bgIdIndex);
                alarmItem.mAlarmBgLayoutId = (int) statement.getLong(bgLayoutIdIndex);
                alarmItem.mAlarmGroupId = (int) statement.getLong(groupIdIndex);
                arrayList.add(alarmItem);
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    /**
     * Runs the same unfiltered SELECT * as getAllAlarms. It is kept as a separate static so
     * createLiveData can call it on every refresh of the live list.
     */
    private static List<AlarmItem> getAlarmsLiveData(SQLiteConnection connection) {
        // No WHERE clause: every row of the table is returned, bedtime and other flag bits
        // included.
        SQLiteStatement statement = connection.prepare("SELECT * FROM alarm");
        try {
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int activeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "active");
            int createTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createtime");
            int alertTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alerttime");
            int alarmTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmtime");
            int repeatTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "repeattype");
            int notiTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notitype");
            int snzActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzactive");
            int snzDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzduration");
            int snzRepeatIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzrepeat");
            int snzCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzcount");
            int dailyBriefIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dailybrief");
            int sbdActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdactive");
            int sbdDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdduration");
            int sbdToneIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdtone");
            int alarmSoundIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmsound");
            int alarmToneIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmtone");
            int volumeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "volume");
            int sbdUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbduri");
            int alarmUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmuri");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int locationActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "locationactive");
            int latitudeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "latitude");
            int longitudeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "longitude");
            int locationTextIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "locationtext");
            int mapIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "map");
            int vibrationPatternIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vibrationpattern");
            int bedAlarmTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bedalarmtime");
            int vibrationIntensityIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vibrationIntensity");
            int bgCategoryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_category");
            int bgIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_id");
            int bgLayoutIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_layout_id");
            int groupIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_group_id");
            // Each refresh builds a new list, so an observer never sees a list that changes after
            // it was delivered.
            ArrayList arrayList = new ArrayList();
            while (statement.step()) {
                AlarmItem alarmItem = new AlarmItem();
                alarmItem.mId = (int) statement.getLong(idIndex);
                alarmItem.mActivate = (int) statement.getLong(activeIndex);
                alarmItem.mCreateTime = statement.getLong(createTimeIndex);
                alarmItem.mAlarmAlertTime = statement.getLong(alertTimeIndex);
                alarmItem.mAlarmTime = (int) statement.getLong(alarmTimeIndex);
                alarmItem.mRepeatType = (int) statement.getLong(repeatTypeIndex);
                alarmItem.mNotificationType = (int) statement.getLong(notiTypeIndex);
                boolean snoozeActive = false;
                if (((int) statement.getLong(snzActiveIndex)) != 0) {
                    snoozeActive = true;
                }
                // The flag is stored after the null-safe zero test above.
                alarmItem.mSnoozeActivate = snoozeActive;
                alarmItem.mSnoozeDuration = (int) statement.getLong(snzDurationIndex);
                alarmItem.mSnoozeRepeat = (int) statement.getLong(snzRepeatIndex);
                alarmItem.mSnoozeDoneCount = (int) statement.getLong(snzCountIndex);
                alarmItem.mDailyBriefing = (int) statement.getLong(dailyBriefIndex);
                alarmItem.mSortOrder = (int) statement.getLong(sbdActiveIndex);
                alarmItem.mSubdueDuration = (int) statement.getLong(sbdDurationIndex);
                alarmItem.mSubdueTone = (int) statement.getLong(sbdToneIndex);
                alarmItem.mAlarmSoundType = (int) statement.getLong(alarmSoundIndex);
                alarmItem.mAlarmSoundTone = (int) statement.getLong(alarmToneIndex);
                alarmItem.mAlarmVolume = (int) statement.getLong(volumeIndex);
                alarmItem.mSubdueUri = (int) statement.getLong(sbdUriIndex);
                if (statement.isNull(alarmUriIndex)) {
                    alarmItem.mSoundUri = null;
                } else {
                    alarmItem.mSoundUri = statement.getText(alarmUriIndex);
                }
                if (statement.isNull(nameIndex)) {
                    alarmItem.mAlarmName = null;
                } else {
                    alarmItem.mAlarmName = statement.getText(nameIndex);
                }
                // Location values go through the setters here as in every reader.
                alarmItem.setMLocationActivate((int) statement.getLong(locationActiveIndex));
                alarmItem.setMLatitude(statement.getDouble(latitudeIndex));
                alarmItem.setMLongitude(statement.getDouble(longitudeIndex));
                if (statement.isNull(locationTextIndex)) {
                    alarmItem.mSpotifyMusicPath = null;
                } else {
                    alarmItem.mSpotifyMusicPath = statement.getText(locationTextIndex);
                }
                if (statement.isNull(mapIndex)) {
                    alarmItem.mUUId = null;
                } else {
                    alarmItem.mUUId = statement.getText(mapIndex);
                }
                alarmItem.mVibrationPattern = (int) statement.getLong(vibrationPatternIndex);
                alarmItem.mBedtimeAlarmTime = (int) statement.getLong(bedAlarmTimeIndex);
                alarmItem.mVibrationIntensity = (int) statement.getLong(vibrationIntensityIndex);
                alarmItem.mAlarmBgCategory = (int) statement.getLong(bgCategoryIndex);
                alarmItem.mAlarmBgId = (int) statement.getLong(bgIdIndex);
                alarmItem.mAlarmBgLayoutId = (int) statement.getLong(bgLayoutIdIndex);
                alarmItem.mAlarmGroupId = (int) statement.getLong(groupIdIndex);
                arrayList.add(alarmItem);
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    /**
     * Reads every row into memory at once. The list has one entry per row present when the select
     * runs.
     */
    private static List<AlarmItem> getAllAlarms(SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT * FROM alarm");
        try {
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int activeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "active");
            int createTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createtime");
            int alertTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alerttime");
            int alarmTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmtime");
            int repeatTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "repeattype");
            int notiTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notitype");
            int snzActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzactive");
            int snzDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzduration");
            int snzRepeatIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzrepeat");
            int snzCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzcount");
            int dailyBriefIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dailybrief");
            int sbdActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdactive");
            int sbdDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdduration");
            int sbdToneIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdtone");
            int alarmSoundIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmsound");
            int alarmToneIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmtone");
            int volumeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "volume");
            int sbdUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbduri");
            int alarmUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmuri");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int locationActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "locationactive");
            int latitudeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "latitude");
            int longitudeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "longitude");
            int locationTextIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "locationtext");
            int mapIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "map");
            int vibrationPatternIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vibrationpattern");
            int bedAlarmTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bedalarmtime");
            int vibrationIntensityIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vibrationIntensity");
            int bgCategoryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_category");
            int bgIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_id");
            int bgLayoutIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_layout_id");
            int groupIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_group_id");
            // An empty table gives an empty list.
            ArrayList arrayList = new ArrayList();
            while (statement.step()) {
                AlarmItem alarmItem = new AlarmItem();
                alarmItem.mId = (int) statement.getLong(idIndex);
                alarmItem.mActivate = (int) statement.getLong(activeIndex);
                alarmItem.mCreateTime = statement.getLong(createTimeIndex);
                alarmItem.mAlarmAlertTime = statement.getLong(alertTimeIndex);
                alarmItem.mAlarmTime = (int) statement.getLong(alarmTimeIndex);
                alarmItem.mRepeatType = (int) statement.getLong(repeatTypeIndex);
                alarmItem.mNotificationType = (int) statement.getLong(notiTypeIndex);
                boolean snoozeActive = false;
                if (((int) statement.getLong(snzActiveIndex)) != 0) {
                    snoozeActive = true;
                }
                alarmItem.mSnoozeActivate = snoozeActive;
                alarmItem.mSnoozeDuration = (int) statement.getLong(snzDurationIndex);
                alarmItem.mSnoozeRepeat = (int) statement.getLong(snzRepeatIndex);
                alarmItem.mSnoozeDoneCount = (int) statement.getLong(snzCountIndex);
                // dailybrief is stored unchanged, so callers can test any of its bits themselves.
                alarmItem.mDailyBriefing = (int) statement.getLong(dailyBriefIndex);
                alarmItem.mSortOrder = (int) statement.getLong(sbdActiveIndex);
                alarmItem.mSubdueDuration = (int) statement.getLong(sbdDurationIndex);
                alarmItem.mSubdueTone = (int) statement.getLong(sbdToneIndex);
                alarmItem.mAlarmSoundType = (int) statement.getLong(alarmSoundIndex);
                alarmItem.mAlarmSoundTone = (int) statement.getLong(alarmToneIndex);
                alarmItem.mAlarmVolume = (int) statement.getLong(volumeIndex);
                alarmItem.mSubdueUri = (int) statement.getLong(sbdUriIndex);
                if (statement.isNull(alarmUriIndex)) {
                    alarmItem.mSoundUri = null;
                } else {
                    alarmItem.mSoundUri = statement.getText(alarmUriIndex);
                }
                if (statement.isNull(nameIndex)) {
                    alarmItem.mAlarmName = null;
                } else {
                    alarmItem.mAlarmName = statement.getText(nameIndex);
                }
                alarmItem.setMLocationActivate((int) statement.getLong(locationActiveIndex));
                alarmItem.setMLatitude(statement.getDouble(latitudeIndex));
                alarmItem.setMLongitude(statement.getDouble(longitudeIndex));
                if (statement.isNull(locationTextIndex)) {
                    alarmItem.mSpotifyMusicPath = null;
                } else {
                    alarmItem.mSpotifyMusicPath = statement.getText(locationTextIndex);
                }
                if (statement.isNull(mapIndex)) {
                    alarmItem.mUUId = null;
                } else {
                    alarmItem.mUUId = statement.getText(mapIndex);
                }
                alarmItem.mVibrationPattern = (int) statement.getLong(vibrationPatternIndex);
                alarmItem.mBedtimeAlarmTime = (int) statement.getLong(bedAlarmTimeIndex);
                alarmItem.mVibrationIntensity = (int) statement.getLong(vibrationIntensityIndex);
                alarmItem.mAlarmBgCategory = (int) statement.getLong(bgCategoryIndex);
                alarmItem.mAlarmBgId = (int) statement.getLong(bgIdIndex);
                alarmItem.mAlarmBgLayoutId = (int) statement.getLong(bgLayoutIdIndex);
                alarmItem.mAlarmGroupId = (int) statement.getLong(groupIdIndex);
                arrayList.add(alarmItem);
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    /**
     * No flag filter, so any row with this id is returned, or null if there is none.
     */
    private static AlarmItem getAlarmById(int id, SQLiteConnection connection) {
        AlarmItem alarmItem;
        SQLiteStatement statement = connection.prepare("SELECT * FROM alarm WHERE _id = ?");
        try {
            // The id is the only bound value; the column lookups below do not depend on it.
            statement.bindLong(1, (long) id);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int activeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "active");
            int createTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createtime");
            int alertTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alerttime");
            int alarmTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmtime");
            int repeatTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "repeattype");
            int notiTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notitype");
            int snzActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzactive");
            int snzDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzduration");
            int snzRepeatIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzrepeat");
            int snzCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzcount");
            int dailyBriefIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dailybrief");
            int sbdActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdactive");
            int sbdDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdduration");
            int sbdToneIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdtone");
            int alarmSoundIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmsound");
            int alarmToneIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmtone");
            int volumeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "volume");
            int sbdUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbduri");
            int alarmUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmuri");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int locationActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "locationactive");
            int latitudeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "latitude");
            int longitudeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "longitude");
            int locationTextIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "locationtext");
            int mapIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "map");
            int vibrationPatternIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vibrationpattern");
            int bedAlarmTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bedalarmtime");
            int vibrationIntensityIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vibrationIntensity");
            int bgCategoryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_category");
            int bgIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_id");
            int bgLayoutIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_layout_id");
            int groupIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_group_id");
            // A single step reads at most the first matching row.
            if (statement.step()) {
                AlarmItem row = new AlarmItem();
                row.mId = (int) statement.getLong(idIndex);
                row.mActivate = (int) statement.getLong(activeIndex);
                row.mCreateTime = statement.getLong(createTimeIndex);
                row.mAlarmAlertTime = statement.getLong(alertTimeIndex);
                row.mAlarmTime = (int) statement.getLong(alarmTimeIndex);
                row.mRepeatType = (int) statement.getLong(repeatTypeIndex);
                row.mNotificationType = (int) statement.getLong(notiTypeIndex);
                row.mSnoozeActivate = ((int) statement.getLong(snzActiveIndex)) != 0;
                row.mSnoozeDuration = (int) statement.getLong(snzDurationIndex);
                row.mSnoozeRepeat = (int) statement.getLong(snzRepeatIndex);
                row.mSnoozeDoneCount = (int) statement.getLong(snzCountIndex);
                row.mDailyBriefing = (int) statement.getLong(dailyBriefIndex);
                row.mSortOrder = (int) statement.getLong(sbdActiveIndex);
                row.mSubdueDuration = (int) statement.getLong(sbdDurationIndex);
                row.mSubdueTone = (int) statement.getLong(sbdToneIndex);
                row.mAlarmSoundType = (int) statement.getLong(alarmSoundIndex);
                row.mAlarmSoundTone = (int) statement.getLong(alarmToneIndex);
                row.mAlarmVolume = (int) statement.getLong(volumeIndex);
                row.mSubdueUri = (int) statement.getLong(sbdUriIndex);
                if (statement.isNull(alarmUriIndex)) {
                    row.mSoundUri = null;
                } else {
                    row.mSoundUri = statement.getText(alarmUriIndex);
                }
                if (statement.isNull(nameIndex)) {
                    row.mAlarmName = null;
                } else {
                    row.mAlarmName = statement.getText(nameIndex);
                }
                row.setMLocationActivate((int) statement.getLong(locationActiveIndex));
                row.setMLatitude(statement.getDouble(latitudeIndex));
                row.setMLongitude(statement.getDouble(longitudeIndex));
                if (statement.isNull(locationTextIndex)) {
                    row.mSpotifyMusicPath = null;
                } else {
                    row.mSpotifyMusicPath = statement.getText(locationTextIndex);
                }
                if (statement.isNull(mapIndex)) {
                    row.mUUId = null;
                } else {
                    row.mUUId = statement.getText(mapIndex);
                }
                row.mVibrationPattern = (int) statement.getLong(vibrationPatternIndex);
                row.mBedtimeAlarmTime = (int) statement.getLong(bedAlarmTimeIndex);
                row.mVibrationIntensity = (int) statement.getLong(vibrationIntensityIndex);
                row.mAlarmBgCategory = (int) statement.getLong(bgCategoryIndex);
                row.mAlarmBgId = (int) statement.getLong(bgIdIndex);
                row.mAlarmBgLayoutId = (int) statement.getLong(bgLayoutIdIndex);
                row.mAlarmGroupId = (int) statement.getLong(groupIdIndex);
                alarmItem = row;
            } else {
                // Reached when no row has the id. The public caller passes this null on.
                alarmItem = null;
            }
            return alarmItem;
        } finally {
            statement.close();
        }
    }

    /**
     * Selects every row with bit 131072 set, in any id range. getOtherBedtimeAlarms returns this
     * set minus one id, and deleteAllBedtime removes exactly this set.
     */
    private static List<AlarmItem> getAllBedtimeAlarms(SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT * FROM alarm WHERE dailybrief & 131072 != 0");
        try {
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int activeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "active");
            int createTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createtime");
            int alertTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alerttime");
            int alarmTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmtime");
            int repeatTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "repeattype");
            int notiTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notitype");
            int snzActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzactive");
            int snzDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzduration");
            int snzRepeatIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzrepeat");
            int snzCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzcount");
            int dailyBriefIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dailybrief");
            int sbdActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdactive");
            int sbdDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdduration");
            int sbdToneIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdtone");
            int alarmSoundIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmsound");
            int alarmToneIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmtone");
            int volumeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "volume");
            int sbdUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbduri");
            int alarmUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmuri");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int locationActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "locationactive");
            int latitudeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "latitude");
            int longitudeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "longitude");
            int locationTextIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "locationtext");
            int mapIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "map");
            int vibrationPatternIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vibrationpattern");
            int bedAlarmTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bedalarmtime");
            int vibrationIntensityIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vibrationIntensity");
            int bgCategoryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_category");
            int bgIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_id");
            int bgLayoutIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_layout_id");
            int groupIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_group_id");
            // Stays empty when no row has the bit.
            ArrayList arrayList = new ArrayList();
            while (statement.step()) {
                AlarmItem alarmItem = new AlarmItem();
                alarmItem.mId = (int) statement.getLong(idIndex);
                alarmItem.mActivate = (int) statement.getLong(activeIndex);
                alarmItem.mCreateTime = statement.getLong(createTimeIndex);
                alarmItem.mAlarmAlertTime = statement.getLong(alertTimeIndex);
                alarmItem.mAlarmTime = (int) statement.getLong(alarmTimeIndex);
                alarmItem.mRepeatType = (int) statement.getLong(repeatTypeIndex);
                alarmItem.mNotificationType = (int) statement.getLong(notiTypeIndex);
                boolean snoozeActive = false;
                if (((int) statement.getLong(snzActiveIndex)) != 0) {
                    snoozeActive = true;
                }
                alarmItem.mSnoozeActivate = snoozeActive;
                alarmItem.mSnoozeDuration = (int) statement.getLong(snzDurationIndex);
                alarmItem.mSnoozeRepeat = (int) statement.getLong(snzRepeatIndex);
                alarmItem.mSnoozeDoneCount = (int) statement.getLong(snzCountIndex);
                // Every row returned has bit 131072 set in this field, because the WHERE clause
                // guarantees it.
                alarmItem.mDailyBriefing = (int) statement.getLong(dailyBriefIndex);
                alarmItem.mSortOrder = (int) statement.getLong(sbdActiveIndex);
                alarmItem.mSubdueDuration = (int) statement.getLong(sbdDurationIndex);
                alarmItem.mSubdueTone = (int) statement.getLong(sbdToneIndex);
                alarmItem.mAlarmSoundType = (int) statement.getLong(alarmSoundIndex);
                alarmItem.mAlarmSoundTone = (int) statement.getLong(alarmToneIndex);
                alarmItem.mAlarmVolume = (int) statement.getLong(volumeIndex);
                alarmItem.mSubdueUri = (int) statement.getLong(sbdUriIndex);
                if (statement.isNull(alarmUriIndex)) {
                    alarmItem.mSoundUri = null;
                } else {
                    alarmItem.mSoundUri = statement.getText(alarmUriIndex);
                }
                if (statement.isNull(nameIndex)) {
                    alarmItem.mAlarmName = null;
                } else {
                    alarmItem.mAlarmName = statement.getText(nameIndex);
                }
                alarmItem.setMLocationActivate((int) statement.getLong(locationActiveIndex));
                alarmItem.setMLatitude(statement.getDouble(latitudeIndex));
                alarmItem.setMLongitude(statement.getDouble(longitudeIndex));
                if (statement.isNull(locationTextIndex)) {
                    alarmItem.mSpotifyMusicPath = null;
                } else {
                    alarmItem.mSpotifyMusicPath = statement.getText(locationTextIndex);
                }
                if (statement.isNull(mapIndex)) {
                    alarmItem.mUUId = null;
                } else {
                    alarmItem.mUUId = statement.getText(mapIndex);
                }
                alarmItem.mVibrationPattern = (int) statement.getLong(vibrationPatternIndex);
                alarmItem.mBedtimeAlarmTime = (int) statement.getLong(bedAlarmTimeIndex);
                alarmItem.mVibrationIntensity = (int) statement.getLong(vibrationIntensityIndex);
                alarmItem.mAlarmBgCategory = (int) statement.getLong(bgCategoryIndex);
                alarmItem.mAlarmBgId = (int) statement.getLong(bgIdIndex);
                alarmItem.mAlarmBgLayoutId = (int) statement.getLong(bgLayoutIdIndex);
                alarmItem.mAlarmGroupId = (int) statement.getLong(groupIdIndex);
                arrayList.add(alarmItem);
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    /**
     * Filters on bit 1048576 (1 << 20) of dailybrief, a bit that no other query here tests. The
     * active column is not consulted, so rows are returned whatever their active value.
     */
    private static List<AlarmItem> getActiveSleepSchedules(SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT * FROM alarm WHERE dailybrief & 1048576 != 0");
        try {
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int activeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "active");
            int createTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createtime");
            int alertTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alerttime");
            int alarmTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmtime");
            int repeatTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "repeattype");
            int notiTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notitype");
            int snzActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzactive");
            int snzDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzduration");
            int snzRepeatIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzrepeat");
            int snzCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzcount");
            int dailyBriefIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dailybrief");
            int sbdActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdactive");
            int sbdDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdduration");
            int sbdToneIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdtone");
            int alarmSoundIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmsound");
            int alarmToneIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmtone");
            int volumeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "volume");
            int sbdUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbduri");
            int alarmUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmuri");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int locationActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "locationactive");
            int latitudeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "latitude");
            int longitudeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "longitude");
            int locationTextIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "locationtext");
            int mapIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "map");
            int vibrationPatternIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vibrationpattern");
            int bedAlarmTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bedalarmtime");
            int vibrationIntensityIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vibrationIntensity");
            int bgCategoryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_category");
            int bgIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_id");
            int bgLayoutIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_layout_id");
            int groupIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_group_id");
            // An empty list means no row carries bit 1048576.
            ArrayList arrayList = new ArrayList();
            while (statement.step()) {
                AlarmItem alarmItem = new AlarmItem();
                alarmItem.mId = (int) statement.getLong(idIndex);
                alarmItem.mActivate = (int) statement.getLong(activeIndex);
                alarmItem.mCreateTime = statement.getLong(createTimeIndex);
                alarmItem.mAlarmAlertTime = statement.getLong(alertTimeIndex);
                alarmItem.mAlarmTime = (int) statement.getLong(alarmTimeIndex);
                alarmItem.mRepeatType = (int) statement.getLong(repeatTypeIndex);
                alarmItem.mNotificationType = (int) statement.getLong(notiTypeIndex);
                boolean snoozeActive = false;
                if (((int) statement.getLong(snzActiveIndex)) != 0) {
                    snoozeActive = true;
                }
                alarmItem.mSnoozeActivate = snoozeActive;
                alarmItem.mSnoozeDuration = (int) statement.getLong(snzDurationIndex);
                alarmItem.mSnoozeRepeat = (int) statement.getLong(snzRepeatIndex);
                alarmItem.mSnoozeDoneCount = (int) statement.getLong(snzCountIndex);
                // The copied dailybrief keeps bit 1048576 together with any other bits the row
                // has.
                alarmItem.mDailyBriefing = (int) statement.getLong(dailyBriefIndex);
                alarmItem.mSortOrder = (int) statement.getLong(sbdActiveIndex);
                alarmItem.mSubdueDuration = (int) statement.getLong(sbdDurationIndex);
                alarmItem.mSubdueTone = (int) statement.getLong(sbdToneIndex);
                alarmItem.mAlarmSoundType = (int) statement.getLong(alarmSoundIndex);
                alarmItem.mAlarmSoundTone = (int) statement.getLong(alarmToneIndex);
                alarmItem.mAlarmVolume = (int) statement.getLong(volumeIndex);
                alarmItem.mSubdueUri = (int) statement.getLong(sbdUriIndex);
                if (statement.isNull(alarmUriIndex)) {
                    alarmItem.mSoundUri = null;
                } else {
                    alarmItem.mSoundUri = statement.getText(alarmUriIndex);
                }
                if (statement.isNull(nameIndex)) {
                    alarmItem.mAlarmName = null;
                } else {
                    alarmItem.mAlarmName = statement.getText(nameIndex);
                }
                alarmItem.setMLocationActivate((int) statement.getLong(locationActiveIndex));
                alarmItem.setMLatitude(statement.getDouble(latitudeIndex));
                alarmItem.setMLongitude(statement.getDouble(longitudeIndex));
                if (statement.isNull(locationTextIndex)) {
                    alarmItem.mSpotifyMusicPath = null;
                } else {
                    alarmItem.mSpotifyMusicPath = statement.getText(locationTextIndex);
                }
                if (statement.isNull(mapIndex)) {
                    alarmItem.mUUId = null;
                } else {
                    alarmItem.mUUId = statement.getText(mapIndex);
                }
                alarmItem.mVibrationPattern = (int) statement.getLong(vibrationPatternIndex);
                alarmItem.mBedtimeAlarmTime = (int) statement.getLong(bedAlarmTimeIndex);
                alarmItem.mVibrationIntensity = (int) statement.getLong(vibrationIntensityIndex);
                alarmItem.mAlarmBgCategory = (int) statement.getLong(bgCategoryIndex);
                alarmItem.mAlarmBgId = (int) statement.getLong(bgIdIndex);
                alarmItem.mAlarmBgLayoutId = (int) statement.getLong(bgLayoutIdIndex);
                alarmItem.mAlarmGroupId = (int) statement.getLong(groupIdIndex);
                arrayList.add(alarmItem);
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    /**
     * Returns rows in any group other than groupId whose dailybrief lacks bit 131072; a row with
     * only bit 262144 still qualifies. For example, groupId 2 over rows in groups 1, 2 and 3
     * returns the rows in groups 1 and 3 that lack the bit.
     */
    private static List<AlarmItem> alarmListExcludingCurrentGroup(int groupId, SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT * FROM alarm WHERE alarm_group_id != ? AND dailybrief & 131072 = 0");
        try {
            // groupId fills the != test. A groupId that no row uses excludes nothing on that
            // condition, so only the bit filter applies.
            statement.bindLong(1, (long) groupId);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "_id");
            int activeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "active");
            int createTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "createtime");
            int alertTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alerttime");
            int alarmTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmtime");
            int repeatTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "repeattype");
            int notiTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notitype");
            int snzActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzactive");
            int snzDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzduration");
            int snzRepeatIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzrepeat");
            int snzCountIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "snzcount");
            int dailyBriefIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "dailybrief");
            int sbdActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdactive");
            int sbdDurationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdduration");
            int sbdToneIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbdtone");
            int alarmSoundIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmsound");
            int alarmToneIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmtone");
            int volumeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "volume");
            int sbdUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "sbduri");
            int alarmUriIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarmuri");
            int nameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
            int locationActiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "locationactive");
            int latitudeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "latitude");
            int longitudeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "longitude");
            int locationTextIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "locationtext");
            int mapIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "map");
            int vibrationPatternIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vibrationpattern");
            int bedAlarmTimeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bedalarmtime");
            int vibrationIntensityIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vibrationIntensity");
            int bgCategoryIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_category");
            int bgIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_id");
            int bgLayoutIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_bg_layout_id");
            int groupIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "alarm_group_id");
            // Empty when every row is in groupId or has bit 131072.
            ArrayList arrayList = new ArrayList();
            while (statement.step()) {
                AlarmItem alarmItem = new AlarmItem();
                alarmItem.mId = (int) statement.getLong(idIndex);
                alarmItem.mActivate = (int) statement.getLong(activeIndex);
                alarmItem.mCreateTime = statement.getLong(createTimeIndex);
                alarmItem.mAlarmAlertTime = statement.getLong(alertTimeIndex);
                alarmItem.mAlarmTime = (int) statement.getLong(alarmTimeIndex);
                alarmItem.mRepeatType = (int) statement.getLong(repeatTypeIndex);
                alarmItem.mNotificationType = (int) statement.getLong(notiTypeIndex);
                boolean snoozeActive = false;
                if (((int) statement.getLong(snzActiveIndex)) != 0) {
                    snoozeActive = true;
                }
                alarmItem.mSnoozeActivate = snoozeActive;
                alarmItem.mSnoozeDuration = (int) statement.getLong(snzDurationIndex);
                alarmItem.mSnoozeRepeat = (int) statement.getLong(snzRepeatIndex);
                alarmItem.mSnoozeDoneCount = (int) statement.getLong(snzCountIndex);
                alarmItem.mDailyBriefing = (int) statement.getLong(dailyBriefIndex);
                alarmItem.mSortOrder = (int) statement.getLong(sbdActiveIndex);
                alarmItem.mSubdueDuration = (int) statement.getLong(sbdDurationIndex);
                alarmItem.mSubdueTone = (int) statement.getLong(sbdToneIndex);
                alarmItem.mAlarmSoundType = (int) statement.getLong(alarmSoundIndex);
                alarmItem.mAlarmSoundTone = (int) statement.getLong(alarmToneIndex);
                alarmItem.mAlarmVolume = (int) statement.getLong(volumeIndex);
                alarmItem.mSubdueUri = (int) statement.getLong(sbdUriIndex);
                if (statement.isNull(alarmUriIndex)) {
                    alarmItem.mSoundUri = null;
                } else {
                    alarmItem.mSoundUri = statement.getText(alarmUriIndex);
                }
                if (statement.isNull(nameIndex)) {
                    alarmItem.mAlarmName = null;
                } else {
                    alarmItem.mAlarmName = statement.getText(nameIndex);
                }
                alarmItem.setMLocationActivate((int) statement.getLong(locationActiveIndex));
                alarmItem.setMLatitude(statement.getDouble(latitudeIndex));
                alarmItem.setMLongitude(statement.getDouble(longitudeIndex));
                if (statement.isNull(locationTextIndex)) {
                    alarmItem.mSpotifyMusicPath = null;
                } else {
                    alarmItem.mSpotifyMusicPath = statement.getText(locationTextIndex);
                }
                if (statement.isNull(mapIndex)) {
                    alarmItem.mUUId = null;
                } else {
                    alarmItem.mUUId = statement.getText(mapIndex);
                }
                alarmItem.mVibrationPattern = (int) statement.getLong(vibrationPatternIndex);
                alarmItem.mBedtimeAlarmTime = (int) statement.getLong(bedAlarmTimeIndex);
                alarmItem.mVibrationIntensity = (int) statement.getLong(vibrationIntensityIndex);
                alarmItem.mAlarmBgCategory = (int) statement.getLong(bgCategoryIndex);
                alarmItem.mAlarmBgId = (int) statement.getLong(bgIdIndex);
                alarmItem.mAlarmBgLayoutId = (int) statement.getLong(bgLayoutIdIndex);
                // alarm_group_id is read back even though the filter used it, so callers can see
                // which other group each row belongs to.
                alarmItem.mAlarmGroupId = (int) statement.getLong(groupIdIndex);
                arrayList.add(alarmItem);
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    /**
     * Runs in a write transaction and returns the number of rows removed, which is 0 when none
     * qualified.
     */
    @Override // com.sec.android.app.clockpackage.alarm.model.AlarmDao
    public int deleteBedtimeAlarmByFirstKey(int firstKey) {
        return ((Integer) DBUtil.performBlocking(this.__db, false, true, connection -> runDeleteBedtimeAlarmByFirstKey(firstKey, connection))).intValue();
    }

    /**
     * Blocks the calling thread while a read-only connection runs the select, without a
     * transaction because only one statement runs.
     */
    @Override // com.sec.android.app.clockpackage.alarm.model.AlarmDao
    public List<AlarmItem> getAllBedtimeAlarms() {
        return (List) DBUtil.performBlocking(this.__db, true, false, AlarmDao_Impl::runGetAllBedtimeAlarms);
    }

    /**
     * The raw List cast matches the element type the worker builds; the call blocks like the other
     * reads.
     */
    @Override // com.sec.android.app.clockpackage.alarm.model.AlarmDao
    public List<AlarmItem> getWorkdayAlarms() {
        return (List) DBUtil.performBlocking(this.__db, true, false, AlarmDao_Impl::runGetWorkdayAlarms);
    }

    /**
     * Uses a method reference because no argument has to be captured. It runs in a write
     * transaction and returns the count.
     */
    @Override // com.sec.android.app.clockpackage.alarm.model.AlarmDao
    public int deleteAllBedtime() {
        return ((Integer) DBUtil.performBlocking(this.__db, false, true, AlarmDao_Impl::runDeleteAllBedtime)).intValue();
    }

    /**
     * The lambda captures groupId and passes it to the static entry point on the connection
     * performBlocking provides.
     */
    @Override // com.sec.android.app.clockpackage.alarm.model.AlarmDao
    public List<AlarmItem> alarmListExcludingCurrentGroup(int groupId) {
        return (List) DBUtil.performBlocking(this.__db, true, false, connection -> runAlarmListExcludingCurrentGroup(groupId, connection));
    }

    /**
     * Removes the same rows that getByFirstKey(firstKey) would return at that moment, inside a
     * write transaction.
     */
    @Override // com.sec.android.app.clockpackage.alarm.model.AlarmDao
    public int deleteByFirstKey(int firstKey) {
        return ((Integer) DBUtil.performBlocking(this.__db, false, true, connection -> runDeleteByFirstKey(firstKey, connection))).intValue();
    }

    /**
     * Returns 0 when the id is absent, 1 when a row was removed.
     */
    @Override // com.sec.android.app.clockpackage.alarm.model.AlarmDao
    public int deleteById(int id) {
        return ((Integer) DBUtil.performBlocking(this.__db, false, true, connection -> runDeleteById(id, connection))).intValue();
    }

    /**
     * Read-only and blocking, like the other list reads.
     */
    @Override // com.sec.android.app.clockpackage.alarm.model.AlarmDao
    public List<AlarmItem> getActiveSleepSchedules() {
        return (List) DBUtil.performBlocking(this.__db, true, false, AlarmDao_Impl::runGetActiveSleepSchedules);
    }

    /**
     * Returns null when no row has the id, so callers must check before using the result.
     */
    @Override // com.sec.android.app.clockpackage.alarm.model.AlarmDao
    public AlarmItem getAlarmById(int id) {
        return (AlarmItem) DBUtil.performBlocking(this.__db, true, false, connection -> runGetAlarmById(id, connection));
    }

    /**
     * Does not query now. The returned LiveData runs runGetAlarmsLiveData when it is observed and
     * again after writes invalidate the alarm table, the only table named in the array. The false
     * argument means each recompute runs without a transaction.
     */
    @Override // com.sec.android.app.clockpackage.alarm.model.AlarmDao
    public LiveData<List<AlarmItem>> getAlarmsLiveData() {
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"alarm"}, false, AlarmDao_Impl::runGetAlarmsLiveData);
    }

    /**
     * Blocks until the whole table is read; the live version above avoids blocking by computing on
     * demand.
     */
    @Override // com.sec.android.app.clockpackage.alarm.model.AlarmDao
    public List<AlarmItem> getAllAlarms() {
        return (List) DBUtil.performBlocking(this.__db, true, false, AlarmDao_Impl::runGetAllAlarms);
    }

    /**
     * Blocking read of the rows below firstKey that have either bit set.
     */
    @Override // com.sec.android.app.clockpackage.alarm.model.AlarmDao
    public List<AlarmItem> getBedtimeAlarmByFirstKey(int firstKey) {
        return (List) DBUtil.performBlocking(this.__db, true, false, connection -> runGetBedtimeAlarmByFirstKey(firstKey, connection));
    }

    /**
     * Returns null when the row is missing or lacks bit 131072.
     */
    @Override // com.sec.android.app.clockpackage.alarm.model.AlarmDao
    public AlarmItem getBedtimeAlarmById(int id) {
        return (AlarmItem) DBUtil.performBlocking(this.__db, true, false, connection -> runGetBedtimeAlarmById(id, connection));
    }

    /**
     * Blocking read of the rows below firstKey that have both bits clear, the same set
     * deleteByFirstKey removes.
     */
    @Override // com.sec.android.app.clockpackage.alarm.model.AlarmDao
    public List<AlarmItem> getByFirstKey(int firstKey) {
        return (List) DBUtil.performBlocking(this.__db, true, false, connection -> runGetByFirstKey(firstKey, connection));
    }

    /**
     * Runs the caller's query directly through the database, outside performBlocking. The caller
     * owns the returned Cursor and must close it, and no rows are converted to AlarmItem here.
     */
    @Override // com.sec.android.app.clockpackage.alarm.model.AlarmDao
    public Cursor getByQuery(SupportSQLiteQuery query) {
        return this.__db.query(query);
    }

    /**
     * Blocking read of the rows with bit 131072, excluding the given id.
     */
    @Override // com.sec.android.app.clockpackage.alarm.model.AlarmDao
    public List<AlarmItem> getOtherBedtimeAlarms(int id) {
        return (List) DBUtil.performBlocking(this.__db, true, false, connection -> runGetOtherBedtimeAlarms(id, connection));
    }

    /**
     * Builds one placeholder per id, or one for a null array, then appends the bit filter. For
     * example, ids {3, 8} give SELECT * FROM alarm WHERE _id IN (?,?) AND dailybrief & 131072 !=
     * 0, which returns only those of rows 3 and 8 that carry the bit.
     */
    @Override // com.sec.android.app.clockpackage.alarm.model.AlarmDao
    public List<AlarmItem> getSelectedBedtimeAlarms(int[] ids) {
        StringBuilder builder = new StringBuilder("SELECT * FROM alarm WHERE _id IN (");
        // A null array must give 1, not 0, because the worker binds NULL at index 1 in that case.
        // An empty array gives 0 placeholders, binds nothing, and IN () matches no row.
        StringUtil.appendPlaceholders(builder, ids == null ? 1 : ids.length);
        builder.append(") AND dailybrief & 131072 != 0");
        // The finished SQL is captured by the lambda and handed to the worker together with the
        // same array, so placeholder count and bound values come from one source.
        String sql = builder.toString();
        return (List) DBUtil.performBlocking(this.__db, true, false, connection -> runGetSelectedBedtimeAlarms(sql, ids, connection));
    }

    /**
     * Returns an empty list because every column maps directly to a primitive, boolean or String
     * field, which the binders and readers handle without a type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
