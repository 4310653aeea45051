/*
 * Runs the world clock tab. onViewCreated loads the city data, builds the app-bar controller and
 * the city list, subscribes them to the view model's cities, 24-hour flag and add-city counter,
 * and then registers the broadcast handler. onResume reloads the cities and the zone name.
 * onDestroyView undoes this in reverse, and the two view helpers stay null until the next
 * onViewCreated. Each city row is a plain RecyclerView row whose time string is fixed when it is
 * bound, so rows show a new minute only when they are rebound.
 */
package com.sec.android.app.clockpackage.worldclock.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.common.activity.ClockFragment
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.Const
import com.sec.android.app.clockpackage.worldclock.CityManager
import com.sec.android.app.clockpackage.worldclock.R
import com.sec.android.app.clockpackage.worldclock.WCCities
import com.sec.android.app.clockpackage.worldclock.model.ListItem
import com.sec.android.app.clockpackage.worldclock.ui.view.WorldClockAppBarContentView
import com.sec.android.app.clockpackage.worldclock.viewmodel.WorldClockViewModel
import com.sec.android.app.clockpackage.worldclock.viewmodel.helper.WorldClockBroadcastHandler
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The world clock tab: the local time on top and the saved cities with their time below. A long
 * press on a city opens the delete mode for it; an add-city request opens the city picker. The
 * menu opens the time-zone converter in the fragment's place.
 * The broadcast handler keeps it in step with time, city and weather-setting changes.
 */
class WorldClockFragment : ClockFragment() {

    /**
     * Scoped to the fragment, not its view, so the saved cities and the add-city counter outlive a
     * view rebuild.
     */
    private val worldClockViewModel: WorldClockViewModel by viewModels()
    /**
     * Created once per fragment instance; it is registered and unregistered with each view, not
     * with the fragment.
     */
    private val broadcastHandler = WorldClockBroadcastHandler(this)
    private var actionMode: ActionMode? = null
    /**
     * The -1 means nothing has been observed yet. LiveData hands the current value to a new
     * observer, so that first value is only recorded. For example, if the counter stands at 3 when
     * the view is built, 3 is stored and no picker opens; a later 4 opens it. The field survives
     * onDestroyView, so a value that changed while the view was gone opens the picker on the next
     * build.
     */
    private var addCityRequestsSeen = -1

    /**
     * Non-null only between onViewCreated and onDestroyView; the broadcast handler reads it
     * null-safely.
     */
    internal var timeDisplayController: TimeDisplayController? = null
        private set
    var worldClockListView: WorldClockListView? = null
        private set

    fun getViewModel(): WorldClockViewModel = worldClockViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this, onCreateOptionsMenu is never called.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.add(0, MENU_TIME_ZONE_CONVERTER, 0, R.string.time_zone_converter)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != MENU_TIME_ZONE_CONVERTER) return super.onOptionsItemSelected(item)
        ClockUtils.insertSaLog(Const.SCREEN_WORLDCLOCK_FRAGMENT, Const.EVENT_WORLDCLOCK_FRAGMENT_MORE_TIME_ZONE_CONVERTER)
        // `id` is the container this fragment sits in, so the converter takes its place, and the
        // back stack entry lets Back return here.
        parentFragmentManager.beginTransaction().replace(id, TimeZoneConverterFragment()).addToBackStack(null).commit()
        return true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.worldclock_fragment_main, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        CityManager.initCity(requireContext())
        timeDisplayController = TimeDisplayController(view.findViewById(R.id.worldclock_app_bar_content))
        val list = WorldClockListView(view.findViewById(R.id.worldclock_list)) { startDeleteMode(it) }
        worldClockListView = list
        val noCities = view.findViewById<TextView>(R.id.no_cities_text)
        // Bound to viewLifecycleOwner, so updates stop at onDestroyView. The view model starts
        // with an empty list, so "no cities" shows until the load started in onResume delivers.
        worldClockViewModel.cities.observe(viewLifecycleOwner) {
            list.setItems(it)
            noCities.visibility = if (it.isEmpty()) View.VISIBLE else View.GONE
        }
        // timePattern reads this flag at bind time, so every row is rebound along with the app
        // bar.
        worldClockViewModel.is24HourFormat.observe(viewLifecycleOwner) {
            timeDisplayController?.updateTimeFormat()
            list.updateTime()
        }
        worldClockViewModel.addCityRequest.observe(viewLifecycleOwner) {
            if (addCityRequestsSeen >= 0 && it != addCityRequestsSeen) {
                startActivity(Intent(requireContext(), WCCities::class.java))
            }
            addCityRequestsSeen = it
        }
        broadcastHandler.register(requireContext())
    }

    override fun onResume() {
        super.onResume()
        worldClockViewModel.refreshList()
        timeDisplayController?.refreshTime()
    }

    override fun onDestroyView() {
        // Unregistering first keeps late broadcasts from reaching the list. The action mode is
        // ended before the controller is cleared so its destroy callback can still restore the
        // local time.
        broadcastHandler.unregister()
        finishActionMode()
        timeDisplayController = null
        worldClockListView = null
        super.onDestroyView()
    }

    fun onTimeTick() = broadcastHandler.onTimeTick()

    /**
     * Safe to call with no mode open; onDestroyActionMode also clears the field.
     */
    fun finishActionMode() {
        actionMode?.finish()
        actionMode = null
    }

    private fun startDeleteMode(item: ListItem) {
        // Only one city can be in delete mode; any earlier mode is closed first.
        finishActionMode()
        actionMode = requireActivity().startActionMode(object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                mode.title = item.topLabel
                // Each mode holds exactly one city, so the count is always 1.
                timeDisplayController?.showSelectedCount(1)
                menu.add(0, MENU_DELETE, 0, R.string.delete)
                return true
            }

            // The menu is built once in onCreateActionMode and never changes.
            override fun onPrepareActionMode(mode: ActionMode, menu: Menu) = false

            override fun onActionItemClicked(mode: ActionMode, menuItem: MenuItem): Boolean {
                if (menuItem.itemId != MENU_DELETE) return false
                // The view model deletes by uniqueId and then reloads the list, which reaches
                // setItems through the cities observer.
                worldClockViewModel.deleteCities(listOf(item.uniqueId))
                mode.finish()
                return true
            }

            override fun onDestroyActionMode(mode: ActionMode) {
                // Runs however the mode ends (delete, Back or finishActionMode), so the field and
                // app bar are always reset.
                actionMode = null
                timeDisplayController?.showLocalTime()
            }
        })
    }

    /**
     * A null value counts as 12-hour. For example, 14:05 formats as "2:05 PM" under "h:mm a" and
     * as "14:05" under "HH:mm".
     */
    private fun timePattern() = if (worldClockViewModel.is24HourFormat.value == true) "HH:mm" else "h:mm a"

    /** The app bar above the list: the local time and zone, or the selection count in delete mode. */
    internal inner class TimeDisplayController(private val appBar: WorldClockAppBarContentView) {

        /** The app bar picks the AM/PM marker once when built; a changed setting shows or hides it. */
        fun updateTimeFormat() {
            // In delete mode the local clock is hidden, so the marker is left alone; showLocalTime
            // calls this again after showing the clock.
            if (appBar.localTimeClock.visibility == View.VISIBLE) {
                appBar.ampmClock.visibility = if (worldClockViewModel.is24HourFormat.value == true) View.GONE else View.VISIBLE
            }
        }

        /** The zone name follows a time or time zone change; the clocks tick on their own. */
        fun refreshTime() = appBar.updateTimeZoneInfo()

        fun showSelectedCount(count: Int) = appBar.setSelectedCount(count)

        fun showLocalTime() {
            appBar.selectedCityText.visibility = View.GONE
            appBar.localTimeClock.visibility = View.VISIBLE
            appBar.localTimezoneInfo.visibility = View.VISIBLE
            updateTimeFormat()
            refreshTime()
        }
    }

    /** The saved cities, each with the time in its zone. */
    inner class WorldClockListView(private val recyclerView: RecyclerView, private val onLongPress: (ListItem) -> Unit) {
        private var items: List<ListItem> = emptyList()

        private val adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.worldclock_fragment_row, parent, false)
            ) {}

            override fun getItemCount() = items.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = items[position]
                // A new formatter is made for each bind, set to the row city's zone. The time is
                // taken at bind time, so it changes only when the row is rebound.
                val format = SimpleDateFormat(timePattern(), Locale.getDefault()).apply { timeZone = item.timeZone }
                holder.itemView.findViewById<TextView>(R.id.worldclock_row_city).text = item.topLabel
                holder.itemView.findViewById<TextView>(R.id.worldclock_row_time).text = format.format(Date(System.currentTimeMillis()))
                // Reset on each bind, so a recycled row reports the item it now shows.
                holder.itemView.setOnLongClickListener { onLongPress(item); true }
            }
        }

        init {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = adapter
        }

        fun setItems(newItems: List<ListItem>) {
            items = newItems
            adapter.notifyDataSetChanged()
        }

        /**
         * Rebinds every row so each re-reads the clock and the pattern; with no items, nothing
         * happens.
         */
        fun updateTime() = adapter.notifyItemRangeChanged(0, items.size)
    }

    companion object {
        private const val MENU_DELETE = 1
        private const val MENU_TIME_ZONE_CONVERTER = 2
    }
}
