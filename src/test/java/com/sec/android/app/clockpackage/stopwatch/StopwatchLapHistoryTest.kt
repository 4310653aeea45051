/*
 * Exercises the stopwatch lap repository on the Room database: inserting, counting, listing newest
 * first, reading the last lap, and clearing all laps.
 */
package com.sec.android.app.clockpackage.stopwatch

import com.sec.android.app.clockpackage.stopwatch.model.StopwatchDatabase
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchItem
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchDbRepo
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StopwatchLapHistoryTest {

    @Test
    fun lapsAreKeptNewestFirstUntilDeleted() = runBlocking {
        val db = StopwatchDatabase.getDatabase(RuntimeEnvironment.getApplication())
        val repo = StopwatchDbRepo(db.dao())
        // The database may already hold laps, so it is cleared first to make the counts exact.
        repo.deleteLapHistory()
        repo.insertLap(StopwatchItem(1, 1500, "00:00:01", ".50", "00:00:01", ".50"))
        // The second lap's total is 3.5 s and its difference from the first lap is 2 s, so
        // "00:00:02" is what the last-lap lookup must return.
        repo.insertLap(StopwatchItem(2, 3500, "00:00:03", ".50", "00:00:02", ".00"))

        assertEquals(2, repo.getLapCount())
        // Listed newest first, so the ids come back as 2, then 1.
        assertEquals(listOf(2L, 1L), repo.getLapHistory().first().map { it.mStopwatchId })
        assertEquals("00:00:02", repo.getLastLapItem()!!.mTimeDiff)

        repo.deleteLapHistory()
        assertEquals(0, repo.getLapCount())
        // With no laps stored, the last-lap lookup gives null.
        assertNull(repo.getLastLapItem())
    }
}
