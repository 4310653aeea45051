/*
 * Opens the stopwatch cover activity and drives it both with Ctrl+Shift+N key presses and with
 * taps on its Compose buttons. The same key event starts the stopwatch, records a lap while it
 * runs, and is not handled while paused. The checks read the display and the shared StopwatchData
 * state.
 */
package com.sec.android.app.clockpackage.stopwatch

import android.view.KeyEvent
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.stopwatch.StopwatchScreen.Companion.advance
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import com.sec.android.app.clockpackage.stopwatch.ui.activity.StopwatchDigitalCoverActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StopwatchDigitalCoverActivityTest {
    /**
     * A key-down of N with Ctrl and Shift held, made from scratch for each press.
     */
    private fun ctrlShiftN() = KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_N, 0, KeyEvent.META_CTRL_ON or KeyEvent.META_SHIFT_ON)

    @Test
    fun coverScreenRunsTheStopwatchFromItsButtonsAndTheKeyboard() {
        StopwatchScreen.framesTakeNoTime()
        val activity = Robolectric.buildActivity(StopwatchDigitalCoverActivity::class.java).setup().get()
        advance(100)
        val screen = StopwatchScreen(activity.findViewById<ViewGroup>(R.id.stopwatch_compose_view).getChildAt(0) as RootForTest)

        // Ctrl+Shift+N starts the stopwatch, then records a lap while it runs
        assertTrue(activity.dispatchKeyEvent(ctrlShiftN()))
        advance(2000)
        // After 2000 ms of virtual time the cover shows "2sec".
        assertEquals("2sec", screen.time())
        // The second press, while the stopwatch runs, records lap 1.
        assertTrue(activity.dispatchKeyEvent(ctrlShiftN()))
        assertEquals(1, StopwatchData.lapCount)

        screen.tap("stopwatch_stopButton")
        assertEquals(2, StopwatchData.stopwatchState)
        // the key does nothing to a paused stopwatch
        assertEquals(false, activity.dispatchKeyEvent(ctrlShiftN()))
        // Reset from pause gives state 3 and "0sec".
        screen.tap("stopwatch_resetButton")
        assertEquals(3, StopwatchData.stopwatchState)
        assertEquals("0sec", screen.time())
    }
}
