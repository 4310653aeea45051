/*
 * Drives the clock's voice-assistant handling through BixbyApi: each test delivers a State with
 * deliverState and checks how the app reacts. For the AboutClock state, the app starts
 * AboutThisServiceActivity, asks for spoken output for that state, and records one SUCCESS
 * response. The AlarmEdit state is passed instead to the ClockBixbyStateListener registered
 * through BixbyEMControl.setAlarmMainListener.
 */
package com.sec.android.app.clockpackage.bixby

import android.app.Application
import com.samsung.android.sdk.bixby.BixbyApi
import com.samsung.android.sdk.bixby.data.State
import com.sec.android.app.clockpackage.AboutThisServiceActivity
import com.sec.android.app.clockpackage.common.callback.ClockBixbyStateListener
import com.sec.android.app.clockpackage.common.util.BixbyEMControl
import com.samsung.android.sdk.bixby.data.ParamFilling
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Bixby (the host) hands the app a rule's states; the app answers through the Bixby API. */
@RunWith(RobolectricTestRunner::class)
class BixbyVoiceTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val bixby = BixbyApi.getInstance()

    @Test
    fun aboutClockStateOpensAboutAndSaysSo() {
        // The number of responses already recorded is noted first, so the last assertion compares
        // only the responses added by this delivery.
        val answered = bixby.responses.size
        // The app registered its state listener when it started.
        bixby.deliverState(State("Clock_1017", "AboutClock", true))

        // The started activity's component class name shows that the about screen was opened.
        assertEquals(AboutThisServiceActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals("AboutClock", bixby.nlgRequests.last().stateId)
        assertEquals(listOf(BixbyApi.ResponseResults.SUCCESS), bixby.responses.drop(answered))
    }

    @Test
    fun otherStatesGoToTheScreenThatListens() {
        val received = mutableListOf<String>()
        BixbyEMControl.setAlarmMainListener(object : ClockBixbyStateListener {
            override fun onStateReceived(state: State) { received.add(state.stateId) }
            override fun onParamFillingReceived(paramFilling: ParamFilling) = true
        })
        try {
            bixby.deliverState(State("Clock_1002", "AlarmEdit", false))
        } finally {
            // The listener is cleared in finally so it cannot receive states delivered by other
            // tests, even when deliverState throws.
            BixbyEMControl.setAlarmMainListener(null)
        }
        assertEquals(listOf("AlarmEdit"), received)
    }
}
