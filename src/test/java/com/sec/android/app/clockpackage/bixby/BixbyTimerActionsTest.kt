/*
 * Drives the timer action handlers as the capsule does and reads the single JSON reply each call
 * gives. timerAction sends deep-link actions in background mode, and reply wraps handlers with
 * other signatures. Both idle the main looper for 300 ms of simulated time before reading. Timers
 * are looked up by name in the repository's map. Later actions pass the name in another letter
 * case, "tea" for "Tea", and must still find it. Other checks cover created timers' states,
 * remaining time, the list/detail flag, cancel from a screen launch, and dismiss, which fails
 * while no alert rings.
 */
package com.sec.android.app.clockpackage.bixby

import android.app.Application
import android.net.Uri
import com.sec.android.app.clockpackage.ClockPackage
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.timer.util.TimerUtils
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import android.content.Intent
import android.content.pm.PackageInfo
import androidx.fragment.app.FragmentActivity
import com.sec.android.app.clockpackage.timer.ui.fragment.TimerFragmentHelper
import org.robolectric.Robolectric
import org.junit.Assert.assertTrue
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

    /**
     * params mirrors query parameters: each key maps to a list of string values.
     */
    private fun timerAction(action: String, params: Map<String, List<String>>): JSONObject {
        val replies = mutableListOf<String?>()
        BixbyTimerActionHandler.handleTimerDeeplinkAction(app, params, BixbyResponseCallback { replies.add(it) }, action, BixbyTimerActionHandler.Mode.BACKGROUND)
        // idleFor advances the looper clock by 300 ms and runs every task that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // single() fails on zero or several replies, so each action must answer exactly once.
        return JSONObject(replies.single()!!)
    }

    @Test
    fun startANamedTimerOfThreeMinutesThenStopIt() {
        // 0 h, 3 min, 0 s gives 3*60*1000 = 180000 ms, the expected original input time.
        val tea = mapOf("title" to listOf("Tea"), "hour" to listOf("0"), "minute" to listOf("3"), "second" to listOf("0"))
        assertEquals("success", timerAction("StartTimerBackground", tea).getString("result"))
        val started = TimerDbRepo.getInstance().getTimersFromMap().single { it.mTimerName == "Tea" }
        assertEquals(180_000L, started.mTimerOriginalInputTime)
        // The stored state moves from 1 after start to 2 after stop, and the stop reply lists the
        // timer as "Stopped".
        assertEquals(1, started.mTimerState)

        // The lowercase "tea" still has to find the timer stored as "Tea".
        val stopped = timerAction("StopTimerBackground", mapOf("title" to listOf("tea")))
        assertEquals(2, TimerDbRepo.getInstance().getTimer(started.mTimerID.toInt())!!.mTimerState)
        val listed = stopped.getJSONArray("timers").getJSONObject(0)
        assertEquals("Tea", listed.getString("title"))
        assertEquals("Stopped", listed.getString("timerState"))
    }

    @Test
    fun cancelEndsTheRunningTimerAsTheTimersOwnCancelDoes() {
        val repo = TimerDbRepo.getInstance()
        // Only minute is given, so hour and second are left out of the parameters for a 5-minute
        // timer.
        timerAction("StartTimerBackground", mapOf("title" to listOf("Bread"), "minute" to listOf("5")))
        val bread = repo.getTimersFromMap().single { it.mTimerName == "Bread" }.mTimerID.toInt()
        timerAction("CancelTimerBackground", mapOf("title" to listOf("bread")))
        assertNull(repo.getTimerItem(bread)) // deleted, as the notification's Cancel does; before, it ran on

        // Bixby's launch of the timer screen with CancelTimer: every timer goes
        timerAction("StartTimerBackground", mapOf("title" to listOf("Jam"), "minute" to listOf("5")))
        // The agent package is installed in the shadow package manager before setBixbyAction reads
        // the launch intent that carries CancelTimer.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.samsung.android.bixby.agent" })
        val launch = Intent(app, FragmentActivity::class.java).putExtra("StopwatchTimerAction", "CancelTimer")
        // buildActivity without setup only constructs the activity with its intent attached. No
        // lifecycle callbacks run.
        TimerFragmentHelper.setBixbyAction(Robolectric.buildActivity(FragmentActivity::class.java, launch).get())
        // The map must be empty, so "Jam" and every other stored timer must be gone.
        assertTrue(repo.getTimersFromMap().isEmpty())
    }

    /**
     * Same collect-idle-parse steps as timerAction, for handlers whose argument lists differ.
     */
    private fun reply(call: (BixbyResponseCallback) -> Unit): JSONObject {
        val replies = mutableListOf<String?>()
        call(BixbyResponseCallback { replies.add(it) })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        return JSONObject(replies.single()!!)
    }

    @Test
    fun createTwoTimersThenAskWhatIsLeftOfOne() {
        // The two lists pair by index: 60000 with "Soup" and 120000 with "Eggs". The reply must
        // list both timers.
        val created = reply { BixbyTimerActionHandler.handleCreateTimers(app,
            mapOf("originalDurationMs" to listOf("60000", "120000"), "timerName" to listOf("Soup", "Eggs")), it) }
        assertEquals("success", created.getString("result"))
        assertEquals(2, created.getJSONArray("timers").length())
        assertEquals(1, TimerDbRepo.getInstance().getTimersFromMap().single { it.mTimerName == "Soup" }.mTimerState)

        val left = reply { BixbyTimerActionHandler.handleGetTimerRemainingTime(app, mapOf("title" to listOf("soup")), it) }
        val soup = left.getJSONArray("remainingTimeDetails").getJSONObject(0)
        assertEquals("Soup", soup.getString("timername"))
        assertEquals("Started", soup.getString("timerState"))
        // "Soup" is a 60000 ms (one minute) timer, and the test expects periodMinutes 1 when asked
        // right after creation.
        assertEquals(1, soup.getJSONObject("timeValue").getInt("periodMinutes"))
    }

    @Test
    fun createdTimersTakeTheirOwnStatesAndNames() {
        reply { BixbyTimerActionHandler.handleCreateTimers(app, mapOf("originalDurationMs" to listOf("60000", "120000"),
            "timerName" to listOf("Oats", "Beans"), "timerState" to listOf("Started", "Stopped")), it) }
        assertEquals(2, TimerDbRepo.getInstance().getTimersFromMap().single { it.mTimerName == "Beans" }.mTimerState)
    }

    @Test
    fun punchOutLinkOpensTheTimerTabAndStartsTheTimer() {
        // hour 0, minute 2 and second 0 give 120000 ms. The link must open tab 3 and leave the
        // timer in state 1.
        BixbyTimerActionHandler.handleTimerPunchOutAction(app, Uri.parse("bixby://timer/StartTimer?hour=0&minute=2&second=0&title=Pasta"))
        shadowOf(Looper.getMainLooper()).idle()

        val opened = shadowOf(app).nextStartedActivity
        assertEquals(ClockPackage::class.java.name, opened.component!!.className)
        assertEquals(3, opened.getIntExtra("clockpackage.select.tab", -1))
        val pasta = TimerDbRepo.getInstance().getTimersFromMap().single { it.mTimerName == "Pasta" }
        assertEquals(120_000L, pasta.mTimerOriginalInputTime)
        assertEquals(1, pasta.mTimerState)
    }

    @Test
    fun timerStateTellsTheCapsuleAboutTheTimers() {
        timerAction("StartTimerBackground", mapOf("title" to listOf("Rice"), "minute" to listOf("10")))
        val state = reply { BixbyTimerActionHandler.handleGetTimerState(app, "GetTimerState", mapOf("title" to listOf("Rice")), it) }
        assertEquals("success", state.getString("result"))
        assertEquals("Rice", state.getJSONArray("timers").getJSONObject(0).getString("title"))
        // The count check is a lower bound, so it passes with "Rice" alone or with other active
        // timers too.
        assertTrue(state.getInt("ActiveTimersCount") >= 1)
        assertFalse(state.getBoolean("AnyTimersAlerted"))
    }

    @Test
    fun showTheTimerListThenOneTimersDetail() {
        // Both list and detail open tab 3, while isListVisible turns from true to false.
        assertEquals("success", reply { BixbyTimerActionHandler.handleShowTimerList(app, it) }.getString("result"))
        assertEquals(3, shadowOf(app).nextStartedActivity.getIntExtra("clockpackage.select.tab", -1))
        assertTrue(TimerUtils.isListVisible(app))

        assertEquals("success", reply { BixbyTimerActionHandler.handleShowTimerDetail(app, it) }.getString("result"))
        assertEquals(3, shadowOf(app).nextStartedActivity.getIntExtra("clockpackage.select.tab", -1))
        assertFalse(TimerUtils.isListVisible(app))
    }

    @Test
    fun dismissEndsTheTimerAlertOnlyWhileOneRings() {
        // With no alert flagged, dismiss must answer "failure".
        assertEquals("failure", reply { BixbyTimerActionHandler.handleDismissTimerAction(app, it) }.getString("result"))

        ClockUtils.sIsTimerAlertStarted = true
        try {
            assertEquals("success", reply { BixbyTimerActionHandler.handleDismissTimerAction(app, it) }.getString("result"))
            assertTrue(shadowOf(app).broadcastIntents.any { it.action == "com.sec.android.clockpackage.timer.FINISH_ALERT" })
        } finally {
            // finally puts the static flag back to false even when an assert fails, so later tests
            // start with no alert flagged.
            ClockUtils.sIsTimerAlertStarted = false
        }
    }
}
