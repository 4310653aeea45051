/*
 * The open delegate the app's hand-written Room databases share: creates the given tables,
 * drops them by name, and starts change tracking on each opened connection. Subclasses give
 * the version, identity, table names and CREATE statements.
 */
package com.sec.android.app.clockpackage.alarm.model;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public abstract class SchemaOpenDelegate extends RoomOpenDelegate {
    private final String[] tables;
    private final String[] creates;

    protected SchemaOpenDelegate(int version, String identityHash, String[] tables, String... creates) {
        super(version, identityHash, identityHash);
        this.tables = tables;
        this.creates = creates;
    }

    // Each database's _Impl starts its invalidation tracker here.
    protected abstract void onConnectionOpened(SQLiteConnection connection);

    @Override
    public void createAllTables(SQLiteConnection connection) {
        for (String create : creates) {
            SQLite.execSQL(connection, create);
        }
    }

    @Override
    public void dropAllTables(SQLiteConnection connection) {
        for (String table : tables) {
            SQLite.execSQL(connection, "DROP TABLE IF EXISTS `" + table + "`");
        }
    }

    @Override
    public void onCreate(SQLiteConnection connection) {
    }

    @Override
    public void onOpen(SQLiteConnection connection) {
        onConnectionOpened(connection);
    }

    @Override
    public void onPreMigrate(SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
    }

    @Override
    public void onPostMigrate(SQLiteConnection connection) {
    }

    @Override
    public ValidationResult onValidateSchema(SQLiteConnection connection) {
        return new ValidationResult(true, null);
    }
}
