/*
 * Stores and reads search history rows in the searchhistory table as SpotifySearchEntity objects.
 * As in the group DAO, each interface method passes a lambda to DBUtil.performBlocking. The lambda
 * calls a public static wrapper, which forwards to a private body that prepares, binds, steps and
 * closes one statement. Reads build each entity through its setters, and every write returns null.
 * The only state is the database and the insert adapter made in the constructor.
 */
package com.sec.android.app.clockpackage.alarm.model;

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
 * DAO over the searchhistory table (columns id, searchstring, timestamp, musicType). Reads pass
 * the flags true, false to DBUtil.performBlocking and writes pass false, true.
 */
public final class SpotifySearchDao_Impl implements SpotifySearchDao {
    private final RoomDatabase __db;
    /**
     * Builds and binds the INSERT statement; used only by insertSearchEntityBody.
     */
    private final EntityInsertAdapter<SpotifySearchEntity> __insertAdapterOfSpotifySearchEntity;

    public SpotifySearchDao_Impl(RoomDatabase database) {
        this.__db = database;
        // Created once and reused for every insert on this instance.
        this.__insertAdapterOfSpotifySearchEntity = new EntityInsertAdapter<SpotifySearchEntity>() {
            @Override
            public void bind(SQLiteStatement statement, SpotifySearchEntity spotifySearchEntity) {
                statement.bindLong(1, spotifySearchEntity.getId());
                if (spotifySearchEntity.getSearchString() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindText(2, spotifySearchEntity.getSearchString());
                }
                statement.bindLong(3, spotifySearchEntity.getTimeStamp());
                // Positions 1 to 4 follow the column order of the INSERT: id, searchstring,
                // timestamp, musicType.
                statement.bindLong(4, spotifySearchEntity.getMMusicType());
            }

            @Override
            public String createQuery() {
                // An id of 0 becomes NULL through nullif, so the database assigns it. OR ABORT
                // makes a conflicting row stop the insert instead of replacing the existing row.
                return "INSERT OR ABORT INTO `searchhistory` (`id`,`searchstring`,`timestamp`,`musicType`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
    }

    public static Object deleteSearchByMusicType(int musicType, SQLiteConnection connection) {
        return deleteSearchByMusicTypeBody(musicType, connection);
    }

    public static Object deleteSearchByString(String searchString, int musicType, SQLiteConnection connection) {
        return deleteSearchByStringBody(searchString, musicType, connection);
    }

    public static Object deleteAllSearches(SQLiteConnection connection) {
        return deleteAllSearchesBody(connection);
    }

    public static List queryAllSearchItems(SQLiteConnection connection) {
        return queryAllSearchItemsBody(connection);
    }

    private static Object deleteAllSearchesBody(SQLiteConnection connection) {
        // Removes every row, whatever its music type.
        SQLiteStatement statement = connection.prepare("DELETE FROM searchhistory");
        try {
            statement.step();
            return null;
        } finally {
            statement.close();
        }
    }

    private static Object deleteSearchByIdBody(int id, SQLiteConnection connection) {
        // An id that matches no row deletes nothing.
        SQLiteStatement statement = connection.prepare("DELETE FROM searchhistory WHERE id = ?");
        try {
            statement.bindLong(1, id);
            statement.step();
            return null;
        } finally {
            statement.close();
        }
    }

    private static Object deleteSearchByMusicTypeBody(int musicType, SQLiteConnection connection) {
        // Removes the history for one music type and leaves the other types' rows alone.
        SQLiteStatement statement = connection.prepare("DELETE FROM searchhistory WHERE musicType = ?");
        try {
            statement.bindLong(1, musicType);
            statement.step();
            return null;
        } finally {
            statement.close();
        }
    }

    private static Object deleteSearchByStringBody(String searchString, int musicType, SQLiteConnection connection) {
        // Both conditions must hold. For example, ("jazz", 1) removes "jazz" only where musicType
        // is 1. A null searchString binds NULL, and searchstring = NULL matches nothing.
        SQLiteStatement statement = connection.prepare("DELETE FROM searchhistory WHERE searchstring = ?  AND musicType = ?");
        try {
            if (searchString == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, searchString);
            }
            statement.bindLong(2, musicType);
            statement.step();
            return null;
        } finally {
            statement.close();
        }
    }

    private static List<SpotifySearchEntity> queryAllSearchItemsBody(SQLiteConnection connection) {
        // Newest first by timestamp; rows with equal timestamps come back in no fixed order.
        SQLiteStatement statement = connection.prepare("SELECT * FROM searchhistory ORDER BY timestamp DESC");
        try {
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int searchStringIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "searchstring");
            int timeStampIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timestamp");
            int musicTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "musicType");
            ArrayList arrayList = new ArrayList();
            while (statement.step()) {
                // Each row gets a new entity filled through setters; id and musicType are cast
                // from long to int, and timestamp stays long.
                SpotifySearchEntity spotifySearchEntity = new SpotifySearchEntity();
                spotifySearchEntity.setId((int) statement.getLong(idIndex));
                spotifySearchEntity.setSearchString(statement.isNull(searchStringIndex) ? null : statement.getText(searchStringIndex));
                spotifySearchEntity.setTimeStamp(statement.getLong(timeStampIndex));
                spotifySearchEntity.setMMusicType((int) statement.getLong(musicTypeIndex));
                arrayList.add(spotifySearchEntity);
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    private static List<SpotifySearchEntity> querySearchItemsBody(int musicType, SQLiteConnection connection) {
        // Same mapping as the unfiltered query, restricted to one musicType and kept newest first.
        SQLiteStatement statement = connection.prepare("SELECT * FROM searchhistory WHERE musicType = ? ORDER BY timestamp DESC ");
        try {
            statement.bindLong(1, musicType);
            int idIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int searchStringIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "searchstring");
            int timeStampIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timestamp");
            int musicTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "musicType");
            ArrayList arrayList = new ArrayList();
            while (statement.step()) {
                SpotifySearchEntity spotifySearchEntity = new SpotifySearchEntity();
                spotifySearchEntity.setId((int) statement.getLong(idIndex));
                spotifySearchEntity.setSearchString(statement.isNull(searchStringIndex) ? null : statement.getText(searchStringIndex));
                spotifySearchEntity.setTimeStamp(statement.getLong(timeStampIndex));
                spotifySearchEntity.setMMusicType((int) statement.getLong(musicTypeIndex));
                arrayList.add(spotifySearchEntity);
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    private Object insertSearchEntityBody(SpotifySearchEntity spotifySearchEntity, SQLiteConnection connection) {
        // Unlike the group DAO's insert, the new row id is not returned.
        this.__insertAdapterOfSpotifySearchEntity.insert(connection, spotifySearchEntity);
        return null;
    }

    public static Object deleteSearchById(int id, SQLiteConnection connection) {
        return deleteSearchByIdBody(id, connection);
    }

    public static List<Class<?>> getRequiredConverters() {
        // No column here needs a type converter.
        return Collections.EMPTY_LIST;
    }

    /**
     * Takes the instance so the static path can reach its insert adapter.
     */
    public static Object insertSearchEntity(SpotifySearchDao_Impl impl, SpotifySearchEntity spotifySearchEntity, SQLiteConnection connection) {
        return impl.insertSearchEntityBody(spotifySearchEntity, connection);
    }

    public static List querySearchItems(int musicType, SQLiteConnection connection) {
        return querySearchItemsBody(musicType, connection);
    }

    @Override
    public void deleteAll() {
        // The flags mark writes as not read-only and run inside a transaction; the call blocks
        // until it ends.
        DBUtil.performBlocking(this.__db, false, true, connection -> SpotifySearchDao_Impl.deleteAllSearches(connection));
    }

    @Override
    public void deleteAllByMusicType(final int musicType) {
        DBUtil.performBlocking(this.__db, false, true, connection -> SpotifySearchDao_Impl.deleteSearchByMusicType(musicType, connection));
    }

    @Override
    public void deleteById(final int id) {
        DBUtil.performBlocking(this.__db, false, true, connection -> SpotifySearchDao_Impl.deleteSearchById(id, connection));
    }

    @Override
    public void deleteBySearchString(final String searchString, final int musicType) {
        DBUtil.performBlocking(this.__db, false, true, connection -> SpotifySearchDao_Impl.deleteSearchByString(searchString, musicType, connection));
    }

    @Override
    public void insert(final SpotifySearchEntity spotifySearchEntity) {
        // Passes this so the static helper can use the instance's insert adapter.
        DBUtil.performBlocking(this.__db, false, true, connection -> SpotifySearchDao_Impl.insertSearchEntity(this, spotifySearchEntity, connection));
    }

    @Override
    public List<SpotifySearchEntity> getAll() {
        // The read-only flags without a transaction; an empty table gives an empty list, never
        // null.
        return (List) DBUtil.performBlocking(this.__db, true, false, connection -> SpotifySearchDao_Impl.queryAllSearchItems(connection));
    }

    @Override
    public List<SpotifySearchEntity> getSearchItem(final int musicType) {
        // Returns only rows whose musicType equals the argument, newest first.
        return (List) DBUtil.performBlocking(this.__db, true, false, connection -> SpotifySearchDao_Impl.querySearchItems(musicType, connection));
    }
}
