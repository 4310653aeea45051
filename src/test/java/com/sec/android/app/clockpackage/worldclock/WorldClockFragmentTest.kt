package com.sec.android.app.clockpackage.worldclock

import android.content.Intent
import android.os.Looper
import android.view.ActionMode
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.worldclock.model.WorldclockDBManager
import com.sec.android.app.clockpackage.worldclock.ui.fragment.WorldClockFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WorldClockFragmentTest {

    /** The world clock tab lists the saved cities, follows a city-change broadcast, and opens the picker on an add-city request. */
    @Test
    fun listsSavedCitiesAndFollowsBroadcasts() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        CityManager.initCity(activity)
        WorldclockDBManager.saveDB(activity, CityManager.findCity_objectByName("Tokyo / Japan"))
        val fragment = WorldClockFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.worldclock_list)
        assertEquals(listOf("Tokyo / Japan"), rowsWhen(list, 1))

        WorldclockDBManager.saveDB(activity, CityManager.findCity_objectByName("Paris / France"))
        activity.sendBroadcast(Intent("com.sec.android.app.clockpackage.worldclock.NOTIFY_CITYINFO_CHANGE"))
        assertEquals(listOf("Paris / France", "Tokyo / Japan"), rowsWhen(list, 2))

        activity.sendBroadcast(Intent("com.sec.android.app.clockpackage.world.WORLD_ADDCITY_SET"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(WCCities::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    /** A long press on a city opens the delete mode, whose app bar counts it; Delete removes the city. */
    @Test
    fun deleteModeRemovesTheCity() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        CityManager.initCity(activity)
        WorldclockDBManager.saveDB(activity, CityManager.findCity_objectByName("Tokyo / Japan"))
        WorldclockDBManager.saveDB(activity, CityManager.findCity_objectByName("Paris / France"))
        val fragment = WorldClockFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.worldclock_list)
        rowsWhen(list, 2)

        list.getChildAt(1).performLongClick()
        val selected = fragment.requireView().findViewById<TextView>(R.id.worldclock_selected_city_text)
        assertEquals("1 selected", selected.text.toString())
        activity.actionMode!!.menu.performIdentifierAction(activity.actionMode!!.menu.getItem(0).itemId, 0)
        assertEquals(listOf("Paris / France"), rowsWhen(list, 1))
        assertEquals(View.GONE, selected.visibility)
    }

    /** A host that keeps the action mode the screen starts, as the window's action bar would show it. */
    class HostActivity : FragmentActivity() {
        var actionMode: ActionMode? = null
        override fun onActionModeStarted(mode: ActionMode) {
            super.onActionModeStarted(mode)
            actionMode = mode
        }
    }

    /** The list is read on the IO dispatcher; waits until it holds [count] rows, then reads their city names. */
    private fun rowsWhen(list: RecyclerView, count: Int): List<String> {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (list.adapter?.itemCount == count) break
            Thread.sleep(10)
        }
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.worldclock_row_city).text.toString() }
    }
}
