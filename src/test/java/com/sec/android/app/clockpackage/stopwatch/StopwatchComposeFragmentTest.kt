/*
 * Hosts the Compose stopwatch fragment in a Hilt-capable test activity and drives it through a
 * StopwatchScreen, using taps and advances of virtual time. Each step checks the time shown, the
 * shared StopwatchData state and the laps saved in the Room database. The sequence is start, two
 * laps, pause, resume, pause and reset. The laps must stay stored after the reset.
 */
package com.sec.android.app.clockpackage.stopwatch

import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.fragment.app.FragmentActivity
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.stopwatch.StopwatchScreen.Companion.advance
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchDatabase
import com.sec.android.app.clockpackage.stopwatch.ui.fragment.StopwatchComposeFragment
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StopwatchComposeFragmentTest {
    /** Stands for the app's missing tab screen: a Hilt activity that shows the stopwatch tab. */
    class Host : FragmentActivity(), GeneratedComponentManagerHolder {
        /**
         * Lazy, so one manager is made on first use and reused for the activity's lifetime.
         */
        private val manager by lazy { ActivityComponentManager(this) }
        override fun componentManager() = manager
        override fun generatedComponent(): Any = manager.generatedComponent()
    }

    @Test
    fun startLapPauseResumeResetKeepsTheLapsInTheDatabase() {
        StopwatchScreen.framesTakeNoTime()
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        // commitNow adds the fragment synchronously, so its compose view exists for the lookup
        // below.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, StopwatchComposeFragment()).commitNow()
        advance(100)
        // The compose view's first child is the Compose root that StopwatchScreen reads and taps.
        val screen = StopwatchScreen(activity.findViewById<ViewGroup>(R.id.stopwatch_compose_view).getChildAt(0) as RootForTest)

        screen.tap("stopwatch_startButton")
        advance(1500)
        assertTrue(screen.time(), screen.time().startsWith("1.5"))
        // The first lap is taken at about 1.5 s and the second at about 3.5 s, followed by a
        // pause.
        screen.tap("stopwatch_lapButton")
        advance(2000)
        screen.tap("stopwatch_lapButton")
        screen.tap("stopwatch_stopButton")
        assertEquals(2, StopwatchData.stopwatchState)
        val paused = screen.time()
        advance(3000)
        // While paused, 3 s of virtual time must not change the display.
        assertEquals(paused, screen.time())
        assertTrue(paused, paused.startsWith("3."))

        val dao = StopwatchDatabase.getDatabase(activity).dao()
        // Waits for the emission that holds both laps, not just the flow's first value.
        val laps = runBlocking { dao.getLapHistory().first { it.size == 2 } }
        // Newest first: the second lap's difference is 2 s (3.5 − 1.5), shown as "00:00:02", and
        // the first lap's 1.5 s shows as "00:00:01".
        assertEquals(listOf("00:00:02", "00:00:01"), laps.map { it.mTimeDiff })
        assertEquals(2, StopwatchData.lapCount)

        screen.tap("stopwatch_resumeButton")
        advance(1000)
        // Resuming from about 3.5 s and running 1 s more gives a display starting "4.".
        assertTrue(screen.time(), screen.time().startsWith("4."))
        screen.tap("stopwatch_stopButton")
        screen.tap("stopwatch_resetButton")
        // After reset the state is 3 and the display reads "0sec".
        assertEquals(3, StopwatchData.stopwatchState)
        assertEquals("0sec", screen.time())
        // the laps stay in the database until the next start, for the "view previous laps" menu
        assertEquals(2, runBlocking { dao.getLapCount() })
    }
}
