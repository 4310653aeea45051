/*
 * Keeps a history of music search strings for each music type in a database, reached through one
 * shared DAO that set must store before the other calls do anything. Until the DAO is set, every
 * change is skipped and searchHistory returns an empty list. Adding, inserting and clearing run as
 * ThreadPool jobs and return at once, deleting by id blocks the caller until it is done, and
 * searchHistory queries on the calling thread.
 */
package com.sec.android.app.clockpackage.alarm.repo

import android.content.Context

import com.sec.android.app.clockpackage.alarm.model.SpotifySearchDao
import com.sec.android.app.clockpackage.alarm.model.SpotifySearchDatabase
import com.sec.android.app.clockpackage.alarm.model.SpotifySearchEntity
import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.common.util.ThreadPool

import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import java.util.ArrayList
import java.util.Calendar

object SpotifySearchRepo {
    private const val TAG = "SpotifySearchRepo"

    /**
     * Null until set runs, and it stays null if getDatabase returns null; every method checks it
     * before use.
     */
    var sSpotifySearchDao: SpotifySearchDao? = null

    @JvmStatic
    fun set(context: Context) {
        val db: SpotifySearchDatabase?
        db = SpotifySearchDatabase.getDatabase(context)
        sSpotifySearchDao = db?.spotifySearchDao()
    }


    /**
     * Runs on the calling thread, so the row is gone when this returns.
     */
    private fun deleteSearchItem(searchedName: String?, musicType: Int) {
        if (sSpotifySearchDao != null) {
            sSpotifySearchDao!!.deleteBySearchString(searchedName, musicType)
        }
    }

    @JvmStatic
    fun deleteSearchItem(id: Int) {
        // runBlocking holds the calling thread until the launched delete has finished, so the row
        // is gone when this returns.
        runBlocking {
            launch {
                if (sSpotifySearchDao != null) {
                    sSpotifySearchDao!!.deleteById(id)
                }
            }.join()
        }
    }

    @JvmStatic
    fun addSearchItem(searchString: String?, musicType: Int) {
        // Any earlier row with the same string and type is removed before the new one is inserted.
        // This keeps a single entry per search, with the current time.
        // Both run in one pool job, so the delete has finished before the insert is queued.
        ThreadPool.getInstance().submit(object : ThreadPool.Job<Any?> {
            override fun run(jc: ThreadPool.JobContext): Any? {
                deleteSearchItem(searchString, musicType)
                insertSearchItem(searchString, musicType)
                return null
            }
        })
    }

    @JvmStatic
    fun deleteAllSearchItem() {
        // Removes the rows of every music type, not just one type, and the method returns before
        // the job has run.
        ThreadPool.getInstance().submit(object : ThreadPool.Job<Any?> {
            override fun run(jc: ThreadPool.JobContext): Any? {
                if (sSpotifySearchDao != null) {
                    sSpotifySearchDao!!.deleteAll()
                }
                return null
            }
        })
    }

    @JvmStatic
    fun insertSearchItem(searchString: String?, musicType: Int) {
        // The timestamp is taken when the job runs, not when this method is called. A null
        // searchString throws inside the job, so no row is inserted.
        ThreadPool.getInstance().submit(object : ThreadPool.Job<Any?> {
            override fun run(jc: ThreadPool.JobContext): Any? {
                if (sSpotifySearchDao != null) {
                    sSpotifySearchDao!!.insert(
                        SpotifySearchEntity(
                            0,
                            searchString!!,
                            Calendar.getInstance().timeInMillis,
                            musicType
                        )
                    )
                }
                return null
            }
        })
    }

    /**
     * Runs the query on the calling thread. A non-empty result has a "Recent search" row added at
     * the front and a "Clear search" row added at the end, so three stored searches come back as
     * five rows. Those two rows are built with the no-argument constructor and only searchString
     * is set on them.
     */
    @JvmStatic
    fun searchHistory(musicType: Int): List<SpotifySearchEntity?>? {
        val dao = sSpotifySearchDao
        if (dao != null) {
            val searchData =
                dao.getSearchItem(musicType) as ArrayList<SpotifySearchEntity?>
            Log.secD(TAG, "searchData = $searchData")
            if (searchData.isEmpty()) {
                return ArrayList()
            } else {
                // Header and footer rows around the history entries
                val entity = SpotifySearchEntity()
                entity.searchString = "Recent search"
                searchData.add(0, entity)
                val clearEntity = SpotifySearchEntity()
                clearEntity.searchString = "Clear search"
                searchData.add(clearEntity)

                return searchData
            }
        } else
            return ArrayList()
    }


}
