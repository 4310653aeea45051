/*
 * Room entity for one row of a search history table, holding the searched text, a timestamp and a
 * music type number. Its id is left at 0 so that Room assigns a new key on insert.
 */
package com.sec.android.app.clockpackage.alarm.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = SpotifySearchEntity.TABLE_NAME)
class SpotifySearchEntity(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    @ColumnInfo(name = SEARCH_STRING) var searchString: String = "",
    @ColumnInfo(name = TIME_STAMP) var timeStamp: Long = 0,
    @ColumnInfo(name = MUSIC_TYPE) var mMusicType: Int = 0
) {
    companion object {
        const val TABLE_NAME = "searchhistory"
        private const val ID = "id"
        private const val SEARCH_STRING = "searchstring"
        private const val TIME_STAMP = "timestamp"
        /**
         * Only MUSIC_TYPE and TABLE_NAME are public, so code outside this class can name only
         * these columns.
         */
        const val MUSIC_TYPE = "musicType"
    }
}
