/*
 * Drives the stopwatch view model directly with StopwatchActions, using the shared
 * StopwatchManager and a StopwatchDbRepo over the app database's dao. Running state, lap counts
 * and lap marks live in the static StopwatchData, which the tests read after each action, and the
 * main looper's clock supplies elapsed time. Lap rows reach the database off the main thread, so
 * waitFor polls until they have landed before a reset runs. The first test covers run, lap, stop,
 * reset and restoring the last run; the second covers which laps are marked longest and shortest.
 */
package com.sec.android.app.clockpackage.stopwatch

import android.os.Looper
import com.sec.android.app.clockpackage.stopwatch.domain.StopwatchActions
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchDatabase
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchDbRepo
import com.sec.android.app.clockpackage.stopwatch.repo.StopwatchManager
import com.sec.android.app.clockpackage.stopwatch.viewmodel.StopwatchViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StopwatchViewModelTest {

    @Test
    fun runLapStopResetAndRestoreTheLastRun() {
        val app = RuntimeEnvironment.getApplication()
        // getInstance returns one shared manager; setContext gives it the application before any
        // action reaches it.
        val manager = StopwatchManager.getInstance().apply { setContext(app) }
        val repo = StopwatchDbRepo(StopwatchDatabase.getDatabase(app).dao())
        val viewModel = StopwatchViewModel(repo, manager)
        val looper = shadowOf(Looper.getMainLooper())

        viewModel.handleStopwatchActions(StopwatchActions.OnStopwatchStart, app)
        // The lap is taken at 1.5 s and reads 00:00:01, because the shown time drops the fraction.
        looper.idleFor(Duration.ofMillis(1500))
        viewModel.handleStopwatchActions(StopwatchActions.OnAddLap, app)
        assertEquals(1, StopwatchData.lapCount)
        assertEquals("00:00:01", viewModel.getLatestLapInfo()!!.mTime)
        looper.idleFor(Duration.ofMillis(2000))
        // The stop comes 2 s after the lap, 3.5 s in all. The time view's first three fields read
        // 0, 0, 3, and the lap view's read 0, 0, 2, the split since the lap.
        viewModel.handleStopwatchActions(StopwatchActions.OnStopwatchStop, app)
        assertEquals(2, StopwatchData.stopwatchState)
        assertEquals(listOf(0, 0, 3), viewModel.stopwatchTimeViewTime.value.take(3))
        assertEquals(listOf(0, 0, 2), viewModel.stopwatchLapTimeViewTime.value.take(3))
        // Another 5 s of idling while stopped must leave elapsedMillis exactly where the stop put
        // it.
        val stoppedAt = StopwatchData.elapsedMillis
        looper.idleFor(Duration.ofMillis(5000))
        assertEquals(stoppedAt, StopwatchData.elapsedMillis)

        // the lap is written to the history table in the background
        waitFor { runBlocking { repo.getLapCount() } == 1 }
        // The reset runs only after the lap row is in the table, because the restore below reads
        // the run back from there.
        viewModel.handleStopwatchActions(StopwatchActions.OnStopwatchReset, app)
        assertEquals(listOf(0, 0, 0, 0), viewModel.stopwatchTimeViewTime.value)
        assertEquals(0, StopwatchData.lapCount)

        // The restore completes asynchronously, hence the wait for state 2. It brings back the
        // stopped run with its one lap and its stopped time.
        viewModel.handleStopwatchActions(StopwatchActions.OnRestorePreviousLapList, app)
        waitFor { StopwatchData.stopwatchState == 2 }
        assertEquals(1, StopwatchData.lapCount)
        assertEquals(stoppedAt, StopwatchData.elapsedMillis)
        // The angle follows elapsed time at 360 degrees per 60000 ms: a stop at 3500 ms gives 3500
        // / 60000 * 360 = 21 degrees.
        assertEquals(stoppedAt / 60000f * 360f, StopwatchData.angle, 0.01f)
    }

    @Test
    fun longestAndShortestSplitsAreMarkedFromTheSecondLap() {
        val app = RuntimeEnvironment.getApplication()
        val manager = StopwatchManager.getInstance().apply { setContext(app) }
        val repo = StopwatchDbRepo(StopwatchDatabase.getDatabase(app).dao())
        val viewModel = StopwatchViewModel(repo, manager)
        val looper = shadowOf(Looper.getMainLooper())
        viewModel.handleStopwatchActions(StopwatchActions.OnStopwatchStart, app)
        // The splits are 1.5 s, 2 s and 0.5 s, so lap 2 is the longest and lap 3 the shortest. The
        // indices checked below count laps from 1.
        for (split in listOf(1500L, 2000L, 500L)) {
            looper.idleFor(Duration.ofMillis(split))
            viewModel.handleStopwatchActions(StopwatchActions.OnAddLap, app)
            // After a single lap there is nothing to compare, so no longest lap is marked and the
            // index stays 0.
            if (split == 1500L) assertEquals(0, StopwatchData.maxLapIndex)
        }
        assertEquals(2, StopwatchData.maxLapIndex)
        assertEquals(3, StopwatchData.minLapIndex)
        // The test waits for all three rows, so no write is still pending when the reset runs.
        waitFor { runBlocking { repo.getLapCount() } == 3 }
        viewModel.handleStopwatchActions(StopwatchActions.OnStopwatchReset, app)
        // The reset clears the longest-lap mark back to 0.
        assertEquals(0, StopwatchData.maxLapIndex)
    }

    /**
     * Tries up to 300 times, idling the main looper and then sleeping 10 ms between checks. Work
     * on other threads gets about 3 s of real time before the test fails.
     */
    private fun waitFor(condition: () -> Boolean) {
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }
}
