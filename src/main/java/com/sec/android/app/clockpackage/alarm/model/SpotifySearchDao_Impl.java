package com.sec.android.app.clockpackage.alarm.model;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * DAO over the searchhistory table (columns id, searchstring, timestamp, musicType). Reads pass
 * the flags true, false to z.c_2.a0 and writes pass false, true.
 */
public final class SpotifySearchDao_Impl implements SpotifySearchDao {
    private final RoomDatabase __db;
    private final EntityInsertAdapter<SpotifySearchEntity> __insertAdapterOfSpotifySearchEntity;

    public SpotifySearchDao_Impl(RoomDatabase database) {
        this.__db = database;
        this.__insertAdapterOfSpotifySearchEntity = new EntityInsertAdapter<SpotifySearchEntity>() {
            @Override
            public void bind(f8.c_2 statement, SpotifySearchEntity spotifySearchEntity) {
                statement.c(1, spotifySearchEntity.getId());
                if (spotifySearchEntity.getSearchString() == null) {
                    statement.e(2);
                } else {
                    statement.E(2, spotifySearchEntity.getSearchString());
                }
                statement.c(3, spotifySearchEntity.getTimeStamp());
                statement.c(4, spotifySearchEntity.getMMusicType());
            }

            @Override
            public String createQuery() {
                // An id of 0 becomes NULL through nullif, so an integer primary key assigns a new
                // one. OR ABORT differs from the groupAlarm insert: reusing an existing nonzero id
                // fails the insert instead of replacing the row.
                return "INSERT OR ABORT INTO `searchhistory` (`id`,`searchstring`,`timestamp`,`musicType`) VALUES (nullif(?, 0),?,?,?)";
            }
        };
    }

    public static Object deleteSearchByMusicType(int musicType, f8.a_2 connection) {
        return deleteSearchByMusicTypeBody(musicType, connection);
    }

    public static Object deleteSearchByString(String searchString, int musicType, f8.a_2 connection) {
        return deleteSearchByStringBody(searchString, musicType, connection);
    }

    public static Object deleteAllSearches(f8.a_2 connection) {
        return deleteAllSearchesBody(connection);
    }

    public static List queryAllSearchItems(f8.a_2 connection) {
        return queryAllSearchItemsBody(connection);
    }

    private static Object deleteAllSearchesBody(f8.a_2 connection) {
        f8.c_2 statement = connection.u0("DELETE FROM searchhistory");
        try {
            statement.p0();
            return null;
        } finally {
            statement.close();
        }
    }

    private static Object deleteSearchByIdBody(int id, f8.a_2 connection) {
        f8.c_2 statement = connection.u0("DELETE FROM searchhistory WHERE id = ?");
        try {
            statement.c(1, id);
            statement.p0();
            return null;
        } finally {
            statement.close();
        }
    }

    private static Object deleteSearchByMusicTypeBody(int musicType, f8.a_2 connection) {
        // Removes every row of that music type at once. Rows of other types are kept.
        f8.c_2 statement = connection.u0("DELETE FROM searchhistory WHERE musicType = ?");
        try {
            statement.c(1, musicType);
            statement.p0();
            return null;
        } finally {
            statement.close();
        }
    }

    private static Object deleteSearchByStringBody(String searchString, int musicType, f8.a_2 connection) {
        // Both conditions must hold, so the same string saved under another music type survives. A
        // null string makes searchstring = NULL, which deletes nothing.
        f8.c_2 statement = connection.u0("DELETE FROM searchhistory WHERE searchstring = ?  AND musicType = ?");
        try {
            if (searchString == null) {
                statement.e(1);
            } else {
                statement.E(1, searchString);
            }
            statement.c(2, musicType);
            statement.p0();
            return null;
        } finally {
            statement.close();
        }
    }

    private static List<SpotifySearchEntity> queryAllSearchItemsBody(f8.a_2 connection) {
        // Largest timestamp comes first. Rows with equal timestamps have no defined order relative
        // to each other.
        f8.c_2 statement = connection.u0("SELECT * FROM searchhistory ORDER BY timestamp DESC");
        try {
            int idIndex = ul.a_2.B(statement, "id");
            int searchStringIndex = ul.a_2.B(statement, "searchstring");
            int timeStampIndex = ul.a_2.B(statement, "timestamp");
            int musicTypeIndex = ul.a_2.B(statement, "musicType");
            ArrayList arrayList = new ArrayList();
            while (statement.p0()) {
                SpotifySearchEntity spotifySearchEntity = new SpotifySearchEntity();
                // The id is narrowed to int, while the timestamp is kept as a full long.
                spotifySearchEntity.setId((int) statement.getLong(idIndex));
                spotifySearchEntity.setSearchString(statement.isNull(searchStringIndex) ? null : statement.R(searchStringIndex));
                spotifySearchEntity.setTimeStamp(statement.getLong(timeStampIndex));
                spotifySearchEntity.setMMusicType((int) statement.getLong(musicTypeIndex));
                arrayList.add(spotifySearchEntity);
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    private static List<SpotifySearchEntity> querySearchItemsBody(int musicType, f8.a_2 connection) {
        // Same ordering and mapping as queryAllSearchItemsBody, filtered to one music type. A type
        // with no rows gives an empty list, not null.
        f8.c_2 statement = connection.u0("SELECT * FROM searchhistory WHERE musicType = ? ORDER BY timestamp DESC ");
        try {
            statement.c(1, musicType);
            int idIndex = ul.a_2.B(statement, "id");
            int searchStringIndex = ul.a_2.B(statement, "searchstring");
            int timeStampIndex = ul.a_2.B(statement, "timestamp");
            int musicTypeIndex = ul.a_2.B(statement, "musicType");
            ArrayList arrayList = new ArrayList();
            while (statement.p0()) {
                SpotifySearchEntity spotifySearchEntity = new SpotifySearchEntity();
                spotifySearchEntity.setId((int) statement.getLong(idIndex));
                spotifySearchEntity.setSearchString(statement.isNull(searchStringIndex) ? null : statement.R(searchStringIndex));
                spotifySearchEntity.setTimeStamp(statement.getLong(timeStampIndex));
                spotifySearchEntity.setMMusicType((int) statement.getLong(musicTypeIndex));
                arrayList.add(spotifySearchEntity);
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    private Object insertSearchEntityBody(SpotifySearchEntity spotifySearchEntity, f8.a_2 connection) {
        // Nothing is returned, so the key assigned for an id of 0 is not reported to the caller.
        this.__insertAdapterOfSpotifySearchEntity.insert(connection, spotifySearchEntity);
        return null;
    }

    public static Object deleteSearchById(int id, f8.a_2 connection) {
        return deleteSearchByIdBody(id, connection);
    }

    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed because every column maps to an int, a long or a String.
        return Collections.EMPTY_LIST;
    }

    public static Object insertSearchEntity(SpotifySearchDao_Impl impl, SpotifySearchEntity spotifySearchEntity, f8.a_2 connection) {
        return impl.insertSearchEntityBody(spotifySearchEntity, connection);
    }

    public static List querySearchItems(int musicType, f8.a_2 connection) {
        return querySearchItemsBody(musicType, connection);
    }

    @Override
    public void deleteAll() {
        z.c_2.a0(this.__db, false, true, connection -> SpotifySearchDao_Impl.deleteAllSearches(connection));
    }

    @Override
    public void deleteAllByMusicType(final int musicType) {
        z.c_2.a0(this.__db, false, true, connection -> SpotifySearchDao_Impl.deleteSearchByMusicType(musicType, connection));
    }

    @Override
    public void deleteById(final int id) {
        z.c_2.a0(this.__db, false, true, connection -> SpotifySearchDao_Impl.deleteSearchById(id, connection));
    }

    @Override
    public void deleteBySearchString(final String searchString, final int musicType) {
        z.c_2.a0(this.__db, false, true, connection -> SpotifySearchDao_Impl.deleteSearchByString(searchString, musicType, connection));
    }

    @Override
    public void insert(final SpotifySearchEntity spotifySearchEntity) {
        z.c_2.a0(this.__db, false, true, connection -> SpotifySearchDao_Impl.insertSearchEntity(this, spotifySearchEntity, connection));
    }

    @Override
    public List<SpotifySearchEntity> getAll() {
        return (List) z.c_2.a0(this.__db, true, false, connection -> SpotifySearchDao_Impl.queryAllSearchItems(connection));
    }

    @Override
    public List<SpotifySearchEntity> getSearchItem(final int musicType) {
        return (List) z.c_2.a0(this.__db, true, false, connection -> SpotifySearchDao_Impl.querySearchItems(musicType, connection));
    }
}
