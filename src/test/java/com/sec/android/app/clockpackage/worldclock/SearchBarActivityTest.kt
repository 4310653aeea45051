package com.sec.android.app.clockpackage.worldclock

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.worldclock.model.CityInfo
import com.sec.android.app.clockpackage.worldclock.ui.activity.SearchBarActivity
import com.sec.android.app.clockpackage.worldclock.viewmodel.KoreanMatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SearchBarActivityTest {

    private fun search(query: String): SearchBarActivity {
        val intent = Intent(Intent.ACTION_SEARCH).setClassName("com.sec.android.app.clockpackage",
            SearchBarActivity::class.java.name).putExtra("query", query)
        val activity = Robolectric.buildActivity(SearchBarActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    /**
     * Opened for the current location where the device search engine is installed, the screen
     * lists the cities of the given country before anything is typed.
     */
    @Test
    fun currentLocationListsTheCountrysCities() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.samsung.android.app.galaxyfinder" })
        val intent = Intent().setClassName("com.sec.android.app.clockpackage", SearchBarActivity::class.java.name)
            .putExtra("showMnc", true).putExtra("current_location_country", "au")
        val activity = Robolectric.buildActivity(SearchBarActivity::class.java, intent).setup().get()
        val labels = (0 until list(activity).adapter!!.itemCount).map { activity.searchBarListView!!.getItem(it)!! }
        assertTrue(labels.any { it.startsWith("Sydney") } && labels.any { it.startsWith("Perth") })
        assertTrue(labels.none { it.startsWith("London") })
    }

    private fun list(activity: SearchBarActivity): RecyclerView =
        activity.findViewById(com.sec.android.app.clockpackage.R.id.dropdown_list_view)

    /** A search query lists the matching city; a tap on it returns the city to the caller. */
    @Test
    fun queryListsCityAndTapReturnsIt() {
        val activity = search("Londo")
        val rv = list(activity)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        assertEquals(1, rv.adapter!!.itemCount)
        val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue((row.findViewById<TextView>(com.sec.android.app.clockpackage.R.id.auto_list_city_name)).text.startsWith("London"))

        row.findViewById<View>(com.sec.android.app.clockpackage.R.id.auto_list_layout).performClick()
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(45, result.resultIntent.getIntExtra("uniqueid", -1))
        @Suppress("DEPRECATION")
        assertEquals("London", result.resultIntent.getParcelableExtra<CityInfo>("city")!!.cityName)
        assertTrue(activity.isFinishing)
    }

    /** A query that no city holds shows the "no results" view instead of the list. */
    @Test
    fun unknownQueryShowsNoResults() {
        val activity = search("Qzxqzx")
        assertEquals(0, list(activity).adapter!!.itemCount)
        assertEquals(View.GONE, list(activity).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(com.sec.android.app.clockpackage.R.id.no_city_text).visibility)
    }

    /**
     * Opened for the current location without the device search engine and with no network
     * country, the lookup finds no city: the progress view goes instead of spinning on.
     */
    @Test
    fun currentLocationWithoutANetworkCountryEndsTheLookup() {
        val intent = Intent().setClassName("com.sec.android.app.clockpackage", SearchBarActivity::class.java.name)
            .putExtra("showMnc", true)
        val list = Robolectric.buildActivity(SearchBarActivity::class.java, intent).setup().get().searchBarListView!!
        val end = System.nanoTime() + 10_000_000_000L
        while (list.isLoading && System.nanoTime() < end) {
            Thread.sleep(10)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(View.GONE, list.progressView!!.visibility)
    }

    /** An initial consonant in the query still matches its syllable where the search slides. */
    @Test
    fun consonantQueryMatchesAfterARepeatedSyllable() {
        assertEquals(1, KoreanMatcher.match("\uac00\uac00\uac00\ub098", "\uac00\u3131\ub098"))
    }
}
