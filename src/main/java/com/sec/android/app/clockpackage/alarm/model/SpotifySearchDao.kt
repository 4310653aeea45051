/*
 * Declares storage for saved search entries: insert, read all entries or those of one music type,
 * and delete by id, by search string within a music type, by music type, or all at once.
 */
package com.sec.android.app.clockpackage.alarm.model

interface SpotifySearchDao {
    fun insert(spotifySearchEntity: SpotifySearchEntity?)

    fun getSearchItem(musicType: Int): List<SpotifySearchEntity>

    fun getAll(): List<SpotifySearchEntity>

    fun deleteById(id: Int)

    /**
     * A matching string is removed only within the given music type.
     */
    fun deleteBySearchString(searchString: String?, musicType: Int)

    fun deleteAll()

    fun deleteAllByMusicType(musicType: Int)
}
