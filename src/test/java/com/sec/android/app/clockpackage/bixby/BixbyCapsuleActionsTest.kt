/*
 * Calls the action handlers directly with a callback that collects each reply string. It then
 * checks the started activity, the sent broadcasts and static state objects. Replies are parsed
 * with org.json and checked for their result, description and state fields. Tests that change the
 * stopwatch idle the main looper before reading its state.
 */
package com.sec.android.app.clockpackage.bixby

import android.app.Application
import android.net.Uri
import com.sec.android.app.clockpackage.timer.model.TimerData
import com.sec.android.app.clockpackage.ClockPackage
import com.sec.android.app.clockpackage.bixby.callback.BixbyResponseCallback
import org.json.JSONObject
import android.os.Looper
import com.sec.android.app.clockpackage.common.util.BixbyConstants
import com.sec.android.app.clockpackage.stopwatch.model.StopwatchData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Bixby capsule (the host) calls the action handlers and reads their JSON replies. */
@RunWith(RobolectricTestRunner::class)
class BixbyCapsuleActionsTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun openClockOnTheTimerTab() {
        // Collecting replies into a list lets single() check that the handler replied exactly
        // once.
        val replies = mutableListOf<String?>()
        // The two "3" arguments are expected back as tab 3 on the started activity and as position
        // 3 on the position broadcast.
        BixbyCommonActionHandler.handleOpenClockAction(app, "3", "3", BixbyResponseCallback { replies.add(it) })

        // nextStartedActivity takes the most recent started intent from the shadow application.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(ClockPackage::class.java.name, started.component!!.className)
        assertEquals(3, started.getIntExtra("clockpackage.select.tab", -1))
        // single() fails if the position broadcast is missing or sent more than once.
        val moved = shadowOf(app).broadcastIntents.single { it.action == "android.appwidget.taskwidget.clock.CHANGE_POSITION_FOR_BIXBY" }
        assertEquals(3, moved.getIntExtra("android.appwidget.taskwidget.clock.TASK_WIDGET_POSITION", -1))
        val reply = JSONObject(replies.single()!!)
        assertEquals("success", reply.getString("result"))
        assertEquals("OpenClock", reply.getString("description"))
    }

    @Test
    fun startTheStopwatchThenAskItsState() {
        val replies = mutableListOf<String?>()
        BixbyStopwatchActionHandler.handleStopwatchAction(app, BixbyConstants.ACTION_START_STOPWATCH, BixbyResponseCallback { replies.add(it) })
        shadowOf(Looper.getMainLooper()).idle()

        // After start, the static state reads 1, and the status query below reports the same
        // stopwatch as "Running".
        assertEquals(1, StopwatchData.stopwatchState)
        assertEquals(2, shadowOf(app).nextStartedActivity.getIntExtra("clockpackage.select.tab", -1))
        assertEquals("success", JSONObject(replies.single()!!).getString("result"))

        BixbyStopwatchActionHandler.handleGetStopWatchStatus { replies.add(it) }
        assertEquals("Running", JSONObject(replies.last()!!).getString("StopwatchState"))
    }

    @Test
    fun punchOutOpensTheAlarmTabOnTheAlarmAndKeepsTheTimerAsked() {
        // The query parameters become: clockType 0 as tab 0, alarmId 12 as the highlight extra,
        // and timerID 5 as the static current timer id.
        BixbyCommonActionHandler.handleOpenClockPunchOutAction(app, Uri.parse("clock://open?clockType=0&alarmId=12&timerID=5"))

        val started = shadowOf(app).nextStartedActivity
        assertEquals(ClockPackage::class.java.name, started.component!!.className)
        assertEquals(0, started.getIntExtra("clockpackage.select.tab", -1))
        assertEquals(12, started.getIntExtra("highlight_alarm_id", -1))
        assertEquals(5, TimerData.sTimerCurrentId)
    }

    @Test
    fun openTheAlarmVolumeScreen() {
        val replies = mutableListOf<String?>()
        BixbyCommonActionHandler.handleOpenVolumeActivityAction(app, BixbyResponseCallback { replies.add(it) })

        assertEquals("com.sec.android.app.clockpackage.alarm.ui.activity.AlarmVolumeActivity",
            shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals("OpenVolumeActivity", JSONObject(replies.single()!!).getString("description"))
    }

    @Test
    fun stopwatchPunchOutLinksStartAndResetIt() {
        // The action constant is appended as the uri's path, the same constant the direct call
        // takes.
        BixbyStopwatchActionHandler.handleStopwatchPunchOutAction(app, Uri.parse("bixby://stopwatch/" + BixbyConstants.ACTION_START_STOPWATCH))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, StopwatchData.stopwatchState)

        BixbyStopwatchActionHandler.handleStopwatchPunchOutAction(app, Uri.parse("bixby://stopwatch/" + BixbyConstants.ACTION_RESET_STOPWATCH))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, StopwatchData.stopwatchState) // reset
    }
}
