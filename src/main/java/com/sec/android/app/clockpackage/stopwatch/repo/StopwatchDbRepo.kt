/*
 * Wraps a StopwatchDao for reading, inserting, counting and clearing lap records. Inserting,
 * counting and clearing run on Dispatchers.IO, while getLapHistory and getLastLapItem call the DAO
 * directly.
 */
package com.sec.android.app.clockpackage.stopwatch.repo

import com.sec.android.app.clockpackage.common.util.Log
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchDao
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StopwatchDbRepo(private val stopwatchDao: StopwatchDao) {
    /**
     * This call does not suspend and does not switch to IO, so whatever the DAO returns is passed
     * back unchanged.
     */
    fun getLapHistory() = stopwatchDao.getLapHistory()

    suspend fun getLastLapItem() = stopwatchDao.getLastLapItem()

    suspend fun insertLap(item: StopwatchItem) {
        Log.d(TAG, "insertLap()")
        withContext(Dispatchers.IO) {
            stopwatchDao.insertLap(item)
        }
    }

    suspend fun getLapCount(): Int = withContext(Dispatchers.IO) {
        return@withContext stopwatchDao.getLapCount()
    }

    suspend fun deleteLapHistory() {
        withContext(Dispatchers.IO) {
            stopwatchDao.deleteAll()
        }
    }

    companion object {
        private const val TAG = "StopwatchDbRepo"
    }
}
