package com.sec.android.app.clockpackage.bixby

import android.app.Application
import android.os.Looper
import com.sec.android.app.clockpackage.bixby.callback.BixbyResponseCallback
import com.sec.android.app.clockpackage.timer.repo.TimerDbRepo
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The Bixby capsule (the host) starts and stops a named timer in the background and reads the replies. */
@RunWith(RobolectricTestRunner::class)
class BixbyTimerActionsTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    private fun timerAction(action: String, params: Map<String, List<String>>): JSONObject {
        val replies = mutableListOf<String?>()
        BixbyTimerActionHandler.handleTimerDeeplinkAction(app, params, BixbyResponseCallback { replies.add(it) }, action, BixbyTimerActionHandler.Mode.BACKGROUND)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return JSONObject(replies.single()!!)
    }

    @Test
    fun startANamedTimerOfThreeMinutesThenStopIt() {
        val tea = mapOf("title" to listOf("Tea"), "hour" to listOf("0"), "minute" to listOf("3"), "second" to listOf("0"))
        assertEquals("success", timerAction("StartTimerBackground", tea).getString("result"))
        val started = TimerDbRepo.getInstance().getTimersFromMap().single { it.mTimerName == "Tea" }
        assertEquals(180_000L, started.mTimerOriginalInputTime)
        assertEquals(1, started.mTimerState)

        val stopped = timerAction("StopTimerBackground", mapOf("title" to listOf("tea")))
        assertEquals(2, TimerDbRepo.getInstance().getTimer(started.mTimerID.toInt())!!.mTimerState)
        val listed = stopped.getJSONArray("timers").getJSONObject(0)
        assertEquals("Tea", listed.getString("title"))
        assertEquals("Stopped", listed.getString("timerState"))
    }
}
