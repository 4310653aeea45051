/*
 * Feeds a hand-written JSON answer to the weather parser and checks the city objects it returns,
 * one per entry, in input order. The country property is overridden to KR and the weather unit
 * preference is set to 1 first. A last call shows that a malformed answer makes the parser return
 * null rather than a partial list.
 */
package com.sec.android.app.clockpackage.worldclock.weather

import android.content.Context
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemProperties

@RunWith(RobolectricTestRunner::class)
class JapanAndKoreaWeatherParserTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun koreanAnswerGivesEachCityItsWeatherInTheWorldClocksUnitAndMarksTheSkippedCode() {
        ShadowSystemProperties.override("ro.csc.countryiso_code", "KR")
        // commit() writes synchronously, so the unit is already stored when the parser reads
        // preferences below.
        app.getSharedPreferences("ClocksTabStatus", Context.MODE_PRIVATE).edit().putInt("WeatherUnit", 1).commit()
        val answer = JSONArray("""[
            {"code":"KR_000001","wx":12,"dayOrNight":"N","temp":20,"urls":{"hourly":"https://weather.example/seoul"},
             "detailinfo":{"sunrise":{"value":"05:31"},"sunset":{"value":"19:52"}}},
            {"code":"IN_000026","wx":3}]""")

        val cities = JapanAndKoreaWeatherParser().parseWeatherData(answer, app)!!

        assertEquals(2, cities.size)
        val seoul = cities[0]
        assertEquals(12, seoul.weatherIconNum)
        assertEquals(false, seoul.dayOrNight)
        // With unit 1, the 20 in the answer is expected as 68, which is 20 × 9 / 5 + 32, the
        // Celsius-to-Fahrenheit conversion.
        assertEquals(68f, seoul.currentTemperature, 0.01f)
        assertEquals("https://weather.example/seoul", seoul.mobileLink)
        assertEquals("05:31", seoul.sunriseTime)
        assertEquals("19:52", seoul.sunsetTime)
        assertEquals(2, seoul.currentState)
        // The second entry has a non-KR code and only a wx of 3. It still yields a city, but with
        // icon -2 rather than 3, and with the same currentState as Seoul.
        assertEquals(-2, cities[1].weatherIconNum)
        assertEquals(2, cities[1].currentState)
        // an entry that lacks a key spoils the whole answer
        assertTrue(JapanAndKoreaWeatherParser().parseWeatherData(JSONArray("""[{"code":"KR_1","wx":1}]"""), app) == null)
    }
}
