/*
 * Feeds Bixby rule states into the BixbyApi singleton and checks how the clock's start listener
 * answers: which activity it launches, the state id of the last NLG request, and the response
 * results. BixbyApi's response list is shared across tests. Each test therefore counts it first
 * and compares only the responses added after its own startRule call.
 */
package com.sec.android.app.clockpackage.common.callback

import android.app.Application
import com.samsung.android.sdk.bixby.BixbyApi
import com.samsung.android.sdk.bixby.data.Parameter
import com.samsung.android.sdk.bixby.data.State
import com.sec.android.app.clockpackage.ClockPackage
import com.sec.android.app.clockpackage.worldclock.util.WorldclockUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Bixby starts a rule: the app's start listener (registered when the app starts) answers it. */
@RunWith(RobolectricTestRunner::class)
class ClockBixbyStartStateListenerTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val bixby = BixbyApi.getInstance()

    @Test
    fun tabStateOpensTheClockOnThatTab() {
        val answered = bixby.responses.size
        bixby.startRule(State("Clock_3001", "Stopwatch", true))

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ClockPackage::class.java.name, intent.component!!.className)
        // The Stopwatch state opens tab 2, the same tab extra the ShowStopwatch routine action
        // produces.
        assertEquals(2, intent.getIntExtra("clockpackage.select.tab", -1))
        assertEquals("Stopwatch", bixby.nlgRequests.last().stateId)
        assertEquals(listOf(BixbyApi.ResponseResults.SUCCESS), bixby.responses.drop(answered))
    }

    @Test
    fun cityQuestionWithoutAnyCityFailsWithoutAScreen() {
        val answered = bixby.responses.size
        // An empty CityName gives a city question with no city: the rule must fail, launch nothing
        // and leave the world clock's Bixby flag false.
        bixby.startRule(State("Clock_2014", "WorldClockCityQnA", true).apply { paramMap["CityName"] = Parameter("") })

        assertNull(shadowOf(app).nextStartedActivity)
        assertFalse(WorldclockUtils.isRunningBixbyWorldclock)
        assertEquals("WorldClockCityQnA", bixby.nlgRequests.last().stateId)
        assertEquals(listOf(BixbyApi.ResponseResults.FAILURE), bixby.responses.drop(answered))
    }
}
