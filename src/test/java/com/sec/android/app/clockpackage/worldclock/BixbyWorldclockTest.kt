/*
 * Runs a city-time question from the Bixby rule to the listed row. Before each test, a loopback
 * HTTP server is started and the weather server-address setting is pointed at it. Its handlers
 * record every query, answer searches from the places table and return weather details for the
 * place ids asked for. Each test starts a rule, builds BixbyWorldclock from the intent the start
 * listener launched, and pumps the main looper while requests run on other threads. The checks
 * cover the row, the queries sent, and the responses and result parameters the BixbyApi instance
 * recorded.
 */
package com.sec.android.app.clockpackage.worldclock

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.samsung.android.sdk.bixby.BixbyApi
import com.samsung.android.sdk.bixby.data.CHObject
import com.samsung.android.sdk.bixby.data.Parameter
import com.samsung.android.sdk.bixby.data.State
import com.sec.android.app.clockpackage.R
import com.sec.android.app.clockpackage.worldclock.viewmodel.BixbyWorldclock
import com.sec.android.app.clockpackage.worldclock.weather.WeatherUrlManager
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Duration
import java.util.Collections

/**
 * Bixby asks for the time in a city: the start listener opens BixbyWorldclock, which asks the
 * weather server (a small local one here, reached through the server-address setting) for the
 * city's place and weather, lists it and tells Bixby the time.
 */
@RunWith(RobolectricTestRunner::class)
class BixbyWorldclockTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val bixby = BixbyApi.getInstance()
    /**
     * Synchronized because the server's handler thread adds queries while the test thread reads
     * them.
     */
    private val requests: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private lateinit var server: HttpServer

    /** place id, city, state, country code, country, zone, °C, icon code, phrase */
    private val places = listOf(
        listOf("gb-london", "London", null, "GB", "United Kingdom", "Europe/London", 12, 26, "Cloudy"),
        listOf("ca-london", "London", "ON", "CA", "Canada", "America/Toronto", -3, 16, "Snow"),
    )

    @Before
    fun startWeatherServer() {
        // Port 0 takes any free loopback port, which is read back below for the address; a backlog
        // of 0 uses the system default.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // Contexts match by path prefix, so every detail request under /v3/aggcommon/ reaches the
        // second handler.
        server.createContext("/v3/location/search") { answer(it, search(query(it)["query"])) }
        server.createContext("/v3/aggcommon/") { answer(it, detail(query(it))) }
        server.start()
        app.getSharedPreferences(WeatherUrlManager.PREFS_NAME, 0).edit()
            .putString(WeatherUrlManager.KEY_SERVER_URL, "http://localhost:${server.address.port}").commit()
        // With this unit setting, the first test expects units=m in the detail query.
        app.getSharedPreferences("ClocksTabStatus", 0).edit().putInt("WeatherUnit", 0).commit()
    }

    @After
    fun stopWeatherServer() = server.stop(0)

    @Test
    fun cityQuestionListsTheCityWithItsWeatherAndTellsTheTime() {
        // Counting the responses first lets the checks below look only at those this test adds.
        val answered = bixby.responses.size
        bixby.startRule(cityState("London", "GB"))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(BixbyWorldclock::class.java.name, intent.component!!.className)

        val activity = Robolectric.buildActivity(BixbyWorldclock::class.java, intent).setup().get()
        val list = activity.findViewById<ListView>(R.id.bixby_worldclock_list)
        waitFor { list.adapter != null }

        // The search answers both Londons, but only the GB one is listed and its weather fetched,
        // as the country code asks.
        assertEquals(1, list.adapter.count)
        val row = list.adapter.getView(0, null, list)
        assertEquals("London", row.findViewById<TextView>(R.id.bixby_worldclock_item_cityname).text.toString())
        assertEquals("United Kingdom", row.findViewById<TextView>(R.id.bixby_worldclock_item_country_name).text.toString())
        assertEquals("12", row.findViewById<TextView>(R.id.bixby_item_weather_temperature).text.toString())
        // The query doubles as the failure message. The ';' after the id is what detail splits on.
        assertTrue(requests.last(), requests.last().contains("placeid=gb-london;&units=m"))
        assertEquals(listOf(BixbyApi.ResponseResults.SUCCESS), bixby.responses.drop(answered))
        // The spoken time must look like H:MM or HH:MM.
        assertTrue(bixby.nlgRequests.last().resultParams["Time"]!!.matches(Regex("\\d{1,2}:\\d\\d")))
    }

    @Test
    fun unknownCityIsSearchedAgainWithoutTypeThenReportedNotFound() {
        val answered = bixby.responses.size
        bixby.startRule(cityState("Atlantis", null))
        val activity = Robolectric.buildActivity(BixbyWorldclock::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Both searches get 404: the first asks for cities only, and the retry drops locationType.
        waitFor { requests.size == 2 }
        assertTrue(requests[0].contains("locationType=city") && !requests[1].contains("locationType"))

        // Moving the looper clock 7 seconds lets delayed main-thread work after the failed
        // searches run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bixby_no_result_found_vi_view).visibility)
        assertEquals(listOf(BixbyApi.ResponseResults.FAILURE), bixby.responses.drop(answered))
    }

    private fun cityState(city: String, countryCode: String?) = State("Clock_2014", "WorldClockCityQnA", true).apply {
        paramMap["CityName"] = Parameter(city)
        if (countryCode != null) {
            // The country arrives as a CHObject under countryCode, not as the parameter's own
            // value.
            paramMap["CountryName"] = Parameter(null).apply { chObjects.add(CHObject("countryCode", countryCode)) }
        }
    }

    /** Runs the main looper until the condition holds; the requests run on their own threads. */
    private fun waitFor(condition: () -> Boolean) {
        // A 30 s deadline. Each pass idles the main looper so results posted from request threads
        // are handled, then sleeps 10 ms.
        val end = System.nanoTime() + 30_000_000_000L
        while (!condition() && System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        // One last idle and check, so a condition still false at the deadline fails with the
        // message.
        assertTrue("no answer in time", condition())
    }

    private fun query(exchange: HttpExchange): Map<String, String> {
        requests.add(exchange.requestURI.rawQuery)
        // Keys are taken raw and only values are URL-decoded. A part without '=' maps to itself as
        // both key and value.
        return exchange.requestURI.rawQuery.split("&").associate {
            it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8")
        }
    }

    private fun search(city: String?): String? {
        // An unknown city matches nothing and returns null, which answer sends as 404.
        val found = places.filter { it[1] == city }
        if (found.isEmpty()) return null
        // The search result is column-wise: one array per field, with an entry per matching place,
        // and a missing state becomes JSON null.
        fun column(index: Int) = JSONArray(found.map { it[index] ?: JSONObject.NULL })
        return JSONObject().put("location", JSONObject()
            .put("placeId", column(0)).put("city", column(1)).put("adminDistrictCode", column(2))
            .put("countryCode", column(3)).put("address", column(4))).toString()
    }

    private fun detail(query: Map<String, String>): String = JSONArray(
        query["placeid"]!!.split(";").filter { it.isNotEmpty() }.map { id ->
            val place = places.first { it[0] == id }
            val celsius = place[6] as Int
            JSONObject().put("id", id).put("link", "https://weather.example/$id")
                .put("v3-location-point", JSONObject().put("location", JSONObject()
                    .put("city", place[1]).put("country", place[4]).put("countryCode", place[3])
                    .put("ianaTimeZone", place[5])))
                .put("v3-wx-observations-current", JSONObject()
                    .put("temperature", if (query["units"] == "e") celsius * 9 / 5 + 32 else celsius)
                    .put("iconCode", place[7]).put("wxPhraseLong", place[8]).put("dayOrNight", "D"))
        }).toString()

    private fun answer(exchange: HttpExchange, body: String?) {
        val bytes = (body ?: "{}").toByteArray()
        // A null body is sent as 404 with "{}"; the declared length matches the bytes written.
        exchange.sendResponseHeaders(if (body == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }
}
