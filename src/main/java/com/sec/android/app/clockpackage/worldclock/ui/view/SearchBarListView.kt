/*
 * The result list of the city search screen: one row per "city / country" label with its GMT
 * offset, a progress view while the current location is looked up, and a "no cities" view when a
 * query finds nothing. A tap on a row goes to the listener given in initialize.
 */
package com.sec.android.app.clockpackage.worldclock.ui.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.worldclock.R
import com.sec.android.app.clockpackage.worldclock.callback.SearchListListener
import com.sec.android.app.clockpackage.worldclock.common.TimeZoneFinder
import com.sec.android.app.clockpackage.worldclock.databinding.WorldclockSearchBarListLayoutBinding
import com.sec.android.app.clockpackage.worldclock.model.CityInfoProvider
import com.sec.android.app.clockpackage.worldclock.search.SearchState
import com.sec.android.app.clockpackage.worldclock.viewmodel.SearchListViewHolder
import java.util.Locale
import kotlin.math.abs

/**
 * refreshList replaces mPreviousList and the adapter reads that list directly, so
 * getItem(position) always matches the row at that position.
 */
class SearchBarListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val binding = WorldclockSearchBarListLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    val dropdownView: View = binding.dropdownListLayout
    val listContainer: View? = binding.dropdownListView
    val recyclerView: RecyclerView? = binding.dropdownListView
    /**
     * Looked up by id and may be null if the layout lacks it; all uses are null-safe.
     */
    val progressView: View? = binding.root.findViewById(R.id.search_progress)
    /**
     * Reassigned in refreshList because a ViewStub is replaced once it inflates.
     */
    var emptyViewStub: View? = binding.noCityViewStub
    var isLoading = false

    /** The labels listed last; kept across a restart of the screen. */
    private var mPreviousList: ArrayList<String> = ArrayList()
    /**
     * Must be set before initialize. Without it getCountryCityList returns null and the
     * current-location list comes up empty.
     */
    private var sseCountryCode: String? = null
    private var state: SearchState? = null
    private var listener: SearchListListener? = null
    private val adapter = ResultAdapter()

    init {
        binding.dropdownListView.layoutManager = LinearLayoutManager(context)
        binding.dropdownListView.adapter = adapter
    }

    fun setInitialSseCountryCode(countryCode: String?) {
        sseCountryCode = countryCode
    }

    fun initialize(activity: Activity, fromWhere: String?, searchState: SearchState, clickListener: SearchListListener, editText: EditText?) {
        state = searchState
        listener = clickListener
        if (searchState.isCurrentLocationListShowing) refreshList(getCountryCityList())
    }

    /** The cities of the country the screen was opened for, or null when there is none. */
    fun getCountryCityList(): ArrayList<String>? {
        // The city names load lazily on first use. The code is uppercased with Locale.US so "us"
        // and "US" find the same key in any device locale. Ids that have no name are dropped.
        val code = sseCountryCode ?: return null
        if (!CityInfoProvider.isLoaded) CityInfoProvider.loadCities(context)
        val ids = TimeZoneFinder(context).isoCode2CitiesMap[code.uppercase(Locale.US)] ?: return null
        return ids.mapNotNull { CityInfoProvider.getCityName(it) }.toCollection(ArrayList())
    }

    fun refreshList(list: ArrayList<String>?) {
        // Any refresh ends the loading state and hides the progress view.
        isLoading = false
        progressView?.visibility = View.GONE
        val labels = list ?: ArrayList()
        // Copied, so later changes to the caller's list do not change the shown rows.
        mPreviousList = ArrayList(labels)
        state?.resultCount = labels.size
        adapter.notifyDataSetChanged()
        // The "no cities" view needs a typed query. With lastString "xyz" and 0 results it shows;
        // with an empty query the empty list stays visible instead.
        val noResult = labels.isEmpty() && !state?.lastString.isNullOrEmpty()
        recyclerView?.visibility = if (noResult) View.GONE else View.VISIBLE
        emptyViewStub?.visibility = if (noResult) View.VISIBLE else View.GONE
        // A ViewStub replaces itself on first show; the inflated view takes its place here.
        emptyViewStub = binding.root.findViewById(R.id.noCityViewStub) ?: binding.root.findViewById(R.id.no_city_layout)
    }

    fun getMPreviousList(): ArrayList<String> = mPreviousList

    /**
     * Keeps the given list itself and does not notify the adapter; rows change on the next rebind.
     */
    fun setMPreviousList(list: ArrayList<String>) {
        mPreviousList = list
    }

    /**
     * Returns null for an out-of-range position rather than throwing.
     */
    fun getItem(position: Int): String? = mPreviousList.getOrNull(position)

    fun onDropdownShown() {
        recyclerView?.scrollToPosition(0)
    }

    private inner class ResultAdapter : RecyclerView.Adapter<SearchListViewHolder>() {
        override fun getItemCount(): Int = mPreviousList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchListViewHolder =
            SearchListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.worldclock_search_bar_list_item_layout, parent, false))

        override fun onBindViewHolder(holder: SearchListViewHolder, position: Int) {
            val label = mPreviousList[position]
            holder.autoListCityName.text = label
            // The offset is looked up by the full label; a label missing from cityMap leaves the
            // GMT text null.
            holder.autoListCityGmt?.text = CityInfoProvider.cityMap?.get(label)?.let { gmtText(it.getGmtOffset()) }
            holder.itemSubHeader?.visibility = View.GONE
            holder.autoListCityDivider?.visibility = if (position == mPreviousList.size - 1) View.GONE else View.VISIBLE
            // The position is read at click time, so it reflects any moves since the row was
            // bound.
            holder.autoListLayout.setOnClickListener { listener?.onClick(it, holder.bindingAdapterPosition) }
        }
    }

    private fun gmtText(offsetMillis: Int): String {
        // For example, -12,600,000 ms gives 210 minutes, formatted "GMT-03:30". Zero gives
        // "GMT+00:00" because only negative offsets get a minus.
        val minutes = abs(offsetMillis) / 60000
        return String.format(Locale.US, "GMT%s%02d:%02d", if (offsetMillis < 0) "-" else "+", minutes / 60, minutes % 60)
    }
}
