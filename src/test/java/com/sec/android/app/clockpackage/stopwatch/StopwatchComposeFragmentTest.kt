package com.sec.android.app.clockpackage.stopwatch

import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.FragmentActivity
import com.sec.android.app.clockpackage.R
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StopwatchComposeFragmentTest {
    /** Stands for the app's missing tab screen: a Hilt activity that shows the stopwatch tab. */
    class Host : FragmentActivity(), GeneratedComponentManagerHolder {
        private val manager by lazy { ActivityComponentManager(this) }
        override fun componentManager() = manager
        override fun generatedComponent(): Any = manager.generatedComponent()
    }

    private val looper = shadowOf(Looper.getMainLooper())
    private lateinit var root: RootForTest

    private fun nodes(node: SemanticsNode = root.semanticsOwner.unmergedRootSemanticsNode): List<SemanticsNode> =
        listOf(node) + node.children.flatMap { nodes(it) }

    private fun tagged(tag: String) = nodes().filter { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    private fun text(tag: String) = tagged(tag).joinToString("|") { n ->
        nodes(n).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.joinToString("") }

    /** What the time view reads out: the digits themselves are hidden from accessibility. */
    private fun time() = root.measureAndLayoutForTest().let { tagged("stopwatch_sec").first() }.parent!!.config[SemanticsProperties.ContentDescription].joinToString()

    /** Moves the clock on by ms, then runs what is due: the stopwatch's tick, then a frame. */
    private fun advance(ms: Long) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms))
        looper.idle()
    }

    private fun tap(tag: String) {
        val button = tagged(tag).single()
        nodes(button).first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        advance(20)
    }

    @Test
    fun startLapPauseResumeResetKeepsTheLapsInTheDatabase() {
        // Frames take no time: else each one moves the clock on, the running stopwatch ticks again
        // and the looper never idles.
        ShadowChoreographer.setFrameDelay(Duration.ZERO)
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, StopwatchComposeFragment()).commitNow()
        advance(100)
        root = (activity.findViewById<ViewGroup>(R.id.stopwatch_compose_view)).getChildAt(0) as RootForTest

        tap("stopwatch_startButton")
        advance(1500)
        assertTrue(time(), time().startsWith("1.5"))
        tap("stopwatch_lapButton")
        advance(2000)
        tap("stopwatch_lapButton")
        tap("stopwatch_stopButton")
        assertEquals(2, StopwatchData.stopwatchState)
        val paused = time()
        advance(3000)
        assertEquals(paused, time())
        assertTrue(paused, paused.startsWith("3."))

        val dao = StopwatchDatabase.getDatabase(activity).dao()
        val laps = runBlocking { dao.getLapHistory().first { it.size == 2 } }
        assertEquals(listOf("00:00:02", "00:00:01"), laps.map { it.mTimeDiff })
        advance(0)
        assertEquals("02|01", text("stopwatch_index"))

        tap("stopwatch_resumeButton")
        advance(1000)
        assertTrue(time(), time().startsWith("4."))
        tap("stopwatch_stopButton")
        tap("stopwatch_resetButton")
        assertEquals(3, StopwatchData.stopwatchState)
        assertEquals("0sec", time())
        // the laps stay in the database until the next start, for the "view previous laps" menu
        assertEquals(2, runBlocking { dao.getLapCount() })
    }
}
