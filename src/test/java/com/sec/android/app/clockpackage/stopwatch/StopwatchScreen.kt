package com.sec.android.app.clockpackage.stopwatch

import android.os.Looper
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Reads and taps the Compose stopwatch screen through its semantics, as a screen reader would. */
class StopwatchScreen(private val root: RootForTest) {
    private val looper = shadowOf(Looper.getMainLooper())

    private fun nodes(node: SemanticsNode = root.semanticsOwner.unmergedRootSemanticsNode): List<SemanticsNode> =
        listOf(node) + node.children.flatMap { nodes(it) }

    private fun tagged(tag: String) = nodes().filter { it.config.getOrNull(SemanticsProperties.TestTag) == tag }

    /** What the time view reads out: the digits themselves are hidden from accessibility. */
    fun time() = tagged("stopwatch_sec").first().parent!!.config[SemanticsProperties.ContentDescription].joinToString()

    fun tap(tag: String) {
        nodes(tagged(tag).single()).first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!.invoke()
        advance(20)
    }

    companion object {
        /**
         * Frames take no time: else each one moves the clock on, the running stopwatch ticks again
         * and the looper never idles.
         */
        fun framesTakeNoTime() = ShadowChoreographer.setFrameDelay(Duration.ZERO)

        /** Moves the clock on by ms, then runs what is due: the stopwatch's tick, then a frame. */
        fun advance(ms: Long) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(ms))
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
