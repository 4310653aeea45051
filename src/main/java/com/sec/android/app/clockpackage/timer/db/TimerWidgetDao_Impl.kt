/*
 * Implements TimerWidgetDao on a RoomDatabase by pairing each public method with a private run
 * helper that does the SQL on a connection. Entity writes use Room insert, delete, update and
 * upsert adapters built once in init, while the query helpers prepare, bind, step and close their
 * own statements. Each suspend method hands its helper to performSuspending. Writes run as
 * non-read-only transactions and reads run read-only without a transaction, while the per-type
 * listing is wrapped in createFlow over the timerWidget table. Rows are mapped back to
 * TimerWidgetItem by reading columns looked up by name.
 */
package com.sec.android.app.clockpackage.timer.db

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.sec.android.app.clockpackage.timer.model.TimerWidgetItem
import androidx.room.util.performSuspending
import androidx.room.coroutines.createFlow
import kotlinx.coroutines.flow.Flow
import androidx.room.util.getColumnIndex

public class TimerWidgetDao_Impl(
    __db: RoomDatabase
) : TimerWidgetDao {
    /**
     * Every call runs on this database, and performSuspending and createFlow take their
     * connections from it.
     */
    private val __db: RoomDatabase

    /**
     * Used by insert: writes one full row with INSERT OR REPLACE, so an existing row with the same
     * key is dropped and rewritten.
     */
    private val __insertAdapterOfTimerWidgetItem: EntityInsertAdapter<TimerWidgetItem>

    /**
     * Used by delete: it keys on appWidgetId alone, so the item's other fields play no part in
     * which row is removed.
     */
    private val __deleteAdapterOfTimerWidgetItem: EntityDeleteOrUpdateAdapter<TimerWidgetItem>

    /**
     * Used by update: it rewrites every column of the row whose appWidgetId equals the item's, and
     * OR ABORT stops the statement if a constraint clashes.
     */
    private val __updateAdapterOfTimerWidgetItem: EntityDeleteOrUpdateAdapter<TimerWidgetItem>

    /**
     * Used by upsert: it tries the plain insert first and, when that fails on a unique-key
     * conflict, runs the update half instead.
     */
    private val __upsertAdapterOfTimerWidgetItem: EntityUpsertAdapter<TimerWidgetItem>

    init {
        this.__db = __db
        this.__insertAdapterOfTimerWidgetItem = object : EntityInsertAdapter<TimerWidgetItem>() {
            protected override fun createQuery(): String {
                return "INSERT OR REPLACE INTO `timerWidget` (`appWidgetId`,`inputMillis`,`widgetType`,`uuid`) VALUES (?,?,?,?)"
            }

            // Placeholders are 1-based: 1 is appWidgetId, 2 is inputMills written to column
            // inputMillis, 3 is widgetType, and 4 is uuid, which is bound as SQL NULL when the
            // item has none.
            protected override fun bind(statement: SQLiteStatement, entity: TimerWidgetItem) {
                statement.bindLong(1, entity.appWidgetId.toLong())
                statement.bindLong(2, entity.inputMills)
                statement.bindLong(3, entity.widgetType.toLong())
                if (entity.uuid == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, entity.uuid)
                }
            }
        }
        this.__deleteAdapterOfTimerWidgetItem =
            object : EntityDeleteOrUpdateAdapter<TimerWidgetItem>() {
                protected override fun createQuery(): String {
                    // One placeholder, filled with the item's appWidgetId by bind below.
                    return "DELETE FROM `timerWidget` WHERE `appWidgetId` = ?"
                }

                protected override fun bind(statement: SQLiteStatement, entity: TimerWidgetItem) {
                    statement.bindLong(1, entity.appWidgetId.toLong())
                }
            }
        this.__updateAdapterOfTimerWidgetItem =
            object : EntityDeleteOrUpdateAdapter<TimerWidgetItem>() {
                protected override fun createQuery(): String {
                    return "UPDATE OR ABORT `timerWidget` SET `appWidgetId` = ?,`inputMillis` = ?,`widgetType` = ?,`uuid` = ? WHERE `appWidgetId` = ?"
                }

                protected override fun bind(statement: SQLiteStatement, entity: TimerWidgetItem) {
                    statement.bindLong(1, entity.appWidgetId.toLong())
                    statement.bindLong(2, entity.inputMills)
                    statement.bindLong(3, entity.widgetType.toLong())
                    if (entity.uuid == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindText(4, entity.uuid)
                    }
                    // The fifth placeholder reuses the item's appWidgetId for the WHERE. SET
                    // therefore writes the same id back, and update can't move a row to a new id.
                    statement.bindLong(5, entity.appWidgetId.toLong())
                }
            }
        this.__upsertAdapterOfTimerWidgetItem = EntityUpsertAdapter<TimerWidgetItem>(
            object : EntityInsertAdapter<TimerWidgetItem>() {
                protected override fun createQuery(): String {
                    // There is no conflict clause, so a duplicate key raises the constraint error
                    // that the upsert adapter catches before switching to the update statement
                    // below.
                    return "INSERT INTO `timerWidget` (`appWidgetId`,`inputMillis`,`widgetType`,`uuid`) VALUES (?,?,?,?)"
                }

                protected override fun bind(statement: SQLiteStatement, entity: TimerWidgetItem) {
                    statement.bindLong(1, entity.appWidgetId.toLong())
                    statement.bindLong(2, entity.inputMills)
                    statement.bindLong(3, entity.widgetType.toLong())
                    if (entity.uuid == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindText(4, entity.uuid)
                    }
                }
            },
            object : EntityDeleteOrUpdateAdapter<TimerWidgetItem>() {
                protected override fun createQuery(): String {
                    // Unlike the standalone update adapter, this one has no OR ABORT clause. Its
                    // WHERE uses the same appWidgetId bound in slot 5.
                    return "UPDATE `timerWidget` SET `appWidgetId` = ?,`inputMillis` = ?,`widgetType` = ?,`uuid` = ? WHERE `appWidgetId` = ?"
                }

                protected override fun bind(statement: SQLiteStatement, entity: TimerWidgetItem) {
                    statement.bindLong(1, entity.appWidgetId.toLong())
                    statement.bindLong(2, entity.inputMills)
                    statement.bindLong(3, entity.widgetType.toLong())
                    if (entity.uuid == null) {
                        statement.bindNull(4)
                    } else {
                        statement.bindText(4, entity.uuid)
                    }
                    statement.bindLong(5, entity.appWidgetId.toLong())
                }
            })
    }

    public override suspend fun insert(item: TimerWidgetItem) {
        // isReadOnly is false and inTransaction is true, so each write runs inside its own write
        // transaction. The same pattern repeats in every write method below.
        return performSuspending(
            this.__db,
            false,
            true
        ) { _connection ->
            runInsert(item, _connection)
        }
    }

    public override suspend fun upsert(item: TimerWidgetItem) {
        return performSuspending(
            this.__db,
            false,
            true
        ) { _connection ->
            runUpsert(item, _connection)
        }
    }

    public override suspend fun delete(item: TimerWidgetItem) {
        return performSuspending(
            this.__db,
            false,
            true
        ) { _connection ->
            runDelete(item, _connection)
        }
    }

    public override suspend fun update(item: TimerWidgetItem) {
        return performSuspending(
            this.__db,
            false,
            true
        ) { _connection ->
            runUpdate(item, _connection)
        }
    }

    public override suspend fun deleteAll() {
        // Removes every row of every widget type, running the same statement as deleteAll's query.
        return performSuspending(
            this.__db,
            false,
            true
        ) { _connection ->
            runDeleteAll(_connection)
        }
    }

    public override suspend fun updateUuidForId(appWidgetId: Int, uuid: String?) {
        // Arguments go to the helper as uuid and then appWidgetId, matching the order of the
        // placeholders in its SQL.
        return performSuspending(
            this.__db,
            false,
            true
        ) { _connection ->
            runUpdateUuidForId(
                uuid,
                appWidgetId,
                _connection
            )
        }
    }

    public override suspend fun getTimerWidgetForId(
        appWidgetId: Int,
        type: Int
    ): TimerWidgetItem? {
        // isReadOnly is true and inTransaction is false, so the lookup uses a read connection
        // without opening a transaction. The other read methods do the same.
        return performSuspending(
            this.__db,
            true,
            false
        ) { _connection ->
            runGetTimerWidgetForId(
                appWidgetId,
                type,
                _connection
            )
        }
    }

    public override suspend fun deleteById(appWidgetId: Int, widgetType: Int) {
        return performSuspending(
            this.__db,
            false,
            true
        ) { _connection ->
            runDeleteById(appWidgetId, widgetType, _connection)
        }
    }

    public override suspend fun updateInputMillisForId(appWidgetId: Int, millis: Long) {
        return performSuspending(
            this.__db,
            false,
            true
        ) { _connection ->
            runUpdateInputMillisForId(
                millis,
                appWidgetId,
                _connection
            )
        }
    }

    public override fun getAllItemsForWidgetType(type: Int): Flow<MutableList<TimerWidgetItem>> {
        // createFlow watches the timerWidget table. The query runs on first collection and again
        // after any committed change to that table, even a change to rows of another widget type.
        return createFlow(this.__db, false, arrayOf<String>("timerWidget")) { _connection ->
            runGetAllItemsForWidgetType(type, _connection)
        }
    }

    public override suspend fun getItemByUUID(uuid: String?): TimerWidgetItem? {
        return performSuspending(
            this.__db,
            true,
            false
        ) { _connection ->
            runGetItemByUUID(uuid, _connection)
        }
    }

    public override suspend fun isAppWidgetIdPresentInDb(appWidgetId: Int): Int? {
        return performSuspending(
            this.__db,
            true,
            false
        ) { _connection ->
            runIsAppWidgetIdPresentInDb(
                appWidgetId,
                _connection
            )
        }
    }

    private fun runInsert(item: TimerWidgetItem, _connection: SQLiteConnection) {
        // If a row with the item's appWidgetId already exists, it is replaced rather than raising
        // an error.
        this.__insertAdapterOfTimerWidgetItem.insert(_connection, item)
    }

    private fun runUpsert(item: TimerWidgetItem, _connection: SQLiteConnection) {
        this.__upsertAdapterOfTimerWidgetItem.upsert(_connection, item)
    }

    private fun runDelete(item: TimerWidgetItem, _connection: SQLiteConnection) {
        // handle runs the adapter's statement once for the item, and the returned count of changed
        // rows is dropped, so a missing row passes silently. runUpdate below works the same way.
        this.__deleteAdapterOfTimerWidgetItem.handle(_connection, item)
    }

    private fun runUpdate(item: TimerWidgetItem, _connection: SQLiteConnection) {
        this.__updateAdapterOfTimerWidgetItem.handle(_connection, item)
    }

    private fun runDeleteAll(_connection: SQLiteConnection) {
        // The statement starts as null, so the finally block can tell whether prepare succeeded.
        // The same pattern is used by every helper below.
        var _stmt: SQLiteStatement? = null
        try {
            _stmt = _connection.prepare("DELETE FROM timerWidget")
            // A single step runs a DELETE to completion, and the finally block closes the
            // statement even if step throws.
            _stmt.step()
        } finally {
            _stmt?.close()
        }
    }

    private fun runUpdateUuidForId(
        uuid: String?,
        appWidgetId: Int,
        _connection: SQLiteConnection
    ) {
        var _stmt: SQLiteStatement? = null
        try {
            // uuid goes to ?1 and appWidgetId goes to ?2.
            _stmt = _connection.prepare("UPDATE timerWidget SET uuid = ? WHERE appWidgetId = ?")
            var _argIndex: Int = 1
            // A null uuid is bound as SQL NULL, which clears the column in the matched rows.
            if (uuid == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindText(_argIndex, uuid)
            }

            _argIndex = 2
            _stmt.bindLong(_argIndex, appWidgetId.toLong())
            _stmt.step()
        } finally {
            if (_stmt != null) {
                _stmt.close()
            }
        }
    }

    /**
     * Binds id and type, then reads the first matching row at most. For example, (7, 1) binds 7 to
     * ?1 and 1 to ?2, and the result is null if step finds no row.
     */
    private fun runGetTimerWidgetForId(
        appWidgetId: Int,
        type: Int,
        _connection: SQLiteConnection
    ): TimerWidgetItem? {
        var _stmt: SQLiteStatement? = null
        try {
            _stmt =
                _connection.prepare("SELECT * FROM timerWidget WHERE appWidgetId = ? AND widgetType = ?")
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, appWidgetId.toLong())
            _argIndex = 2
            _stmt.bindLong(_argIndex, type.toLong())
            // Columns are looked up by name because SELECT * order follows the table definition.
            val _columnIndexOfAppWidgetId: Int = getColumnIndex(_stmt, "appWidgetId")
            val _columnIndexOfInputMillis: Int =
                getColumnIndex(_stmt, "inputMillis")
            val _columnIndexOfWidgetType: Int =
                getColumnIndex(_stmt, "widgetType")
            val _columnIndexOfUuid: Int = getColumnIndex(_stmt, "uuid")
            val _result: TimerWidgetItem?
            if (_stmt.step()) {
                // SQLite integers come back as Long and are narrowed with toInt for the Int
                // fields, while inputMills stays a Long.
                val _tmpAppWidgetId: Int = _stmt.getLong(_columnIndexOfAppWidgetId).toInt()
                val _tmpInputMills: Long = _stmt.getLong(_columnIndexOfInputMillis)
                val _tmpWidgetType: Int = _stmt.getLong(_columnIndexOfWidgetType).toInt()
                val _tmpUuid: String?
                if (_stmt.isNull(_columnIndexOfUuid)) {
                    _tmpUuid = null
                } else {
                    _tmpUuid = _stmt.getText(_columnIndexOfUuid)
                }

                _result = TimerWidgetItem(_tmpAppWidgetId, _tmpInputMills, _tmpWidgetType, _tmpUuid!!)
            } else {
                _result = null
            }

            return _result
        } finally {
            if (_stmt != null) {
                _stmt.close()
            }
        }
    }

    /**
     * Deletes only the row where both id and type match, whereas delete(item) keys on appWidgetId
     * alone.
     */
    private fun runDeleteById(
        appWidgetId: Int,
        widgetType: Int,
        _connection: SQLiteConnection
    ) {
        var _stmt: SQLiteStatement? = null
        try {
            _stmt =
                _connection.prepare("DELETE FROM timerWidget WHERE appWidgetId = ? AND widgetType = ?")
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, appWidgetId.toLong())
            _argIndex = 2
            _stmt.bindLong(_argIndex, widgetType.toLong())
            _stmt.step()
        } finally {
            if (_stmt != null) {
                _stmt.close()
            }
        }
    }

    private fun runUpdateInputMillisForId(
        millis: Long,
        appWidgetId: Int,
        _connection: SQLiteConnection
    ) {
        var _stmt: SQLiteStatement? = null
        try {
            // millis is bound to ?1 and appWidgetId to ?2, and every row with that appWidgetId
            // gets the new value.
            _stmt =
                _connection.prepare("UPDATE timerWidget SET inputMillis = ? WHERE appWidgetId = ?")
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, millis)
            _argIndex = 2
            _stmt.bindLong(_argIndex, appWidgetId.toLong())
            _stmt.step()
        } finally {
            if (_stmt != null) {
                _stmt.close()
            }
        }
    }

    /**
     * Collects every row of the given type into a new list, in the order SQLite returns them. When
     * nothing matches, the list is empty rather than null.
     */
    private fun runGetAllItemsForWidgetType(type: Int, _connection: SQLiteConnection): MutableList<TimerWidgetItem> {
        var _stmt: SQLiteStatement? = null
        try {
            _stmt = _connection.prepare("SELECT * FROM timerWidget WHERE widgetType = ?")
            val _argIndex: Int = 1
            _stmt.bindLong(_argIndex, type.toLong())
            val _columnIndexOfAppWidgetId: Int =
                getColumnIndex(_stmt, "appWidgetId")
            val _columnIndexOfInputMillis: Int =
                getColumnIndex(_stmt, "inputMillis")
            val _columnIndexOfWidgetType: Int =
                getColumnIndex(_stmt, "widgetType")
            val _columnIndexOfUuid: Int = getColumnIndex(_stmt, "uuid")
            val _result: MutableList<TimerWidgetItem> = ArrayList<TimerWidgetItem>()
            // Each step moves to the next row, and the loop ends when step returns false.
            while (_stmt.step()) {
                val _item: TimerWidgetItem
                val _tmpAppWidgetId: Int =
                    _stmt.getLong(_columnIndexOfAppWidgetId).toInt()
                val _tmpInputMills: Long = _stmt.getLong(_columnIndexOfInputMillis)
                val _tmpWidgetType: Int =
                    _stmt.getLong(_columnIndexOfWidgetType).toInt()
                val _tmpUuid: String?
                if (_stmt.isNull(_columnIndexOfUuid)) {
                    _tmpUuid = null
                } else {
                    _tmpUuid = _stmt.getText(_columnIndexOfUuid)
                }

                _item = TimerWidgetItem(_tmpAppWidgetId, _tmpInputMills, _tmpWidgetType, _tmpUuid!!)
                _result.add(_item)
            }

            return _result
        } finally {
            if (_stmt != null) {
                _stmt.close()
            }
        }
    }

    /**
     * Binds the uuid as text, or as NULL when it is null. Because = NULL never matches in SQL, a
     * null uuid makes step return false and the method returns null.
     */
    private fun runGetItemByUUID(uuid: String?, _connection: SQLiteConnection): TimerWidgetItem? {
        var _stmt: SQLiteStatement? = null
        try {
            _stmt = _connection.prepare("SELECT * FROM timerWidget WHERE uuid = ?")
            var _argIndex: Int = 1
            if (uuid == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindText(_argIndex, uuid)
            }

            val _columnIndexOfAppWidgetId: Int = getColumnIndex(_stmt, "appWidgetId")
            val _columnIndexOfInputMillis: Int =
                getColumnIndex(_stmt, "inputMillis")
            val _columnIndexOfWidgetType: Int =
                getColumnIndex(_stmt, "widgetType")
            val _columnIndexOfUuid: Int = getColumnIndex(_stmt, "uuid")
            // Only the first match is read, so any further rows with the same uuid are ignored.
            if (_stmt.step()) {
                val _result: TimerWidgetItem
                val _tmpAppWidgetId: Int = _stmt.getLong(_columnIndexOfAppWidgetId).toInt()
                val _tmpInputMills: Long = _stmt.getLong(_columnIndexOfInputMillis)
                val _tmpWidgetType: Int =
                    _stmt.getLong(_columnIndexOfWidgetType).toInt()
                val _tmpUuid: String?
                if (_stmt.isNull(_columnIndexOfUuid)) {
                    _tmpUuid = null
                } else {
                    _tmpUuid = _stmt.getText(_columnIndexOfUuid)
                }

                _result = TimerWidgetItem(_tmpAppWidgetId, _tmpInputMills, _tmpWidgetType, _tmpUuid!!)
                return _result
            }

            return null
        } finally {
            if (_stmt != null) {
                _stmt.close()
            }
        }
    }

    /**
     * Returns the number of rows with this appWidgetId, for example 0 when it is absent and 1 when
     * one row exists. COUNT(*) without GROUP BY yields exactly one row, so step succeeds and the
     * count is read from result column 0.
     */
    private fun runIsAppWidgetIdPresentInDb(appWidgetId: Int, _connection: SQLiteConnection): Int? {
        var _stmt: SQLiteStatement? = null
        try {
            _stmt =
                _connection.prepare("SELECT COUNT(*) FROM timerWidget WHERE appWidgetId = ?")
            val _argIndex: Int = 1
            _stmt.bindLong(_argIndex, appWidgetId.toLong())
            val _result: Int?
            if (_stmt.step()) {
                if (_stmt.isNull(0)) {
                    _result = null
                } else {
                    _result = _stmt.getLong(0).toInt()
                }
            } else {
                _result = null
            }

            return _result
        } finally {
            if (_stmt != null) {
                _stmt.close()
            }
        }
    }

    public companion object {
        /**
         * Reports no type converters, since every column is bound and read directly as a Long or
         * as text.
         */
        @JvmStatic
        public fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
