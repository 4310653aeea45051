/*
 * Robolectric tests of WeatherApi against a fake weather app. Before each test, the package, a
 * search activity and the app's content provider are registered, and the provider is filled with
 * two cities and a settings row. One test reads current-location weather, temperature scale and
 * AQI support. The other sends the sync broadcast, waits for observeChange to emit it, then
 * deletes the provider's weather rows and expects Paris to still be found.
 */
package com.samsung.android.weather.api

import android.content.ComponentName
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import org.robolectric.RuntimeEnvironment
import com.samsung.android.weather.api.command.impl.UiAction
import com.samsung.android.weather.api.entity.weather.TempUnit
import com.samsung.android.weather.api.internal.WeatherContentQueries
import com.samsung.android.weather.api.receiver.ACTION_WEATHER_DATA_SYNC
import com.samsung.android.weather.host.WeatherAppProvider
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.app.Application

@RunWith(RobolectricTestRunner::class)
class WeatherApiTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val weatherPkg = "com.samsung.android.weather"
    private lateinit var host: WeatherAppProvider

    /** The weather app (a version with the synced-data api) is installed and knows Seoul (here) and Paris. */
    @Before
    fun installWeatherApp() {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = weatherPkg
            // This version code is the installed package's version. The test class comment
            // describes it as one that has the synced-data api.
            longVersionCode = 90000
            applicationInfo = ApplicationInfo().apply { packageName = weatherPkg; enabled = true }
        })
        val search = ComponentName(weatherPkg, "$weatherPkg.SearchActivity")
        // The activity is registered and given the search action's filter, so an intent for that
        // action resolves to the weather package.
        pm.addActivityIfNotPresent(search)
        pm.addIntentFilterForActivity(search, IntentFilter(UiAction.ACTION_GO_TO_SEARCH))
        // Registers the provider under the authority "$weatherPkg.api", so queries to that
        // authority in this process reach host.
        host = Robolectric.setupContentProvider(WeatherAppProvider::class.java, "$weatherPkg.api")
        val uri = WeatherContentQueries.uri(app, WeatherContentQueries.TABLE_WEATHER)
        // Seoul is stored under key "cityId:current" with priority 0, and the current-location
        // test expects this row. Paris gets key "paris", which getWeather looks up later.
        host.insert(uri, row("cityId:current", 0, "Seoul", 21, 4))
        host.insert(uri, row("paris", 1, "Paris", 9, 12))
        host.insert(WeatherContentQueries.uri(app, WeatherContentQueries.TABLE_SETTING), ContentValues().apply {
            // The stored unit value is read back as FAHRENHEIT, and support_aqi 1 is read back as
            // true.
            put("temp_scale", TempUnit.FAHRENHEIT.value); put("support_aqi", 1)
            put("support_fine_dust", 0); put("support_ultra_fine_dust", 0)
        })
    }

    /**
     * Every row gets the same zone, "Asia/Seoul", and the same update_time, 1000.
     */
    private fun row(key: String, priority: Int, city: String, temp: Int, expansion: Int) = ContentValues().apply {
        put("key", key); put("priority", priority); put("city_name", city); put("temp", temp)
        put("expansion_code", expansion); put("time_zone", "Asia/Seoul"); put("update_time", 1000L)
    }

    /** The alarm screens ask for the current location's weather: the weather app's answer comes back. */
    @Test
    fun currentLocationWeatherAndScaleComeFromTheWeatherApp() {
        val weather = WeatherApi.getCurrentLocationWeather(app)!!
        assertEquals("Seoul", weather.location.cityName)
        assertEquals(21, weather.currentObservation.condition.temp.value)
        assertEquals(4, weather.currentObservation.condition.expansionCode)
        assertEquals(TempUnit.FAHRENHEIT, WeatherApi.getTempScale(app))
        assertEquals(true, WeatherApi.supportAQI(app))
    }

    /** The weather app's sync broadcast: the data is copied and observers hear of it; the copy answers after the app's data is gone. */
    @Test
    fun syncBroadcastCopiesDataAndNotifiesObservers() = runBlocking {
        // The collector starts before the broadcast. The 10 s timeout makes the test fail instead
        // of hanging if no change arrives.
        val change = async { withTimeout(10_000) { WeatherApi.observeChange().first() } }
        // yield lets the async block reach first() and subscribe before the broadcast goes out, so
        // the emission is not missed.
        yield()
        app.sendBroadcast(Intent(ACTION_WEATHER_DATA_SYNC))
        // Runs the queued main-thread work, so the receiver handles the broadcast before the
        // await.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(ACTION_WEATHER_DATA_SYNC, change.await().action)

        // A null selection deletes every weather row, so Paris can come only from the copy made
        // during the sync.
        host.delete(WeatherContentQueries.uri(app, WeatherContentQueries.TABLE_WEATHER), null, null)
        assertEquals("Paris", WeatherApi.getWeather(app, "paris")!!.location.cityName)
    }
}
