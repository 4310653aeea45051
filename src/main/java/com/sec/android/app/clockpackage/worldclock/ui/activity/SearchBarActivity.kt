/*
 * Hosts the world-clock city search screen, wiring a SearchView's text field to a SearchController
 * and a SearchBarListView that shows results and the current-location list. onCreate builds the
 * views, then picks the controller by DeviceUtils.isSseSearchSupported: AlarmAlertSnoozeBinding
 * when true, AlarmBgDao otherwise. Both controllers and the list view share one SearchState, which
 * holds the last query, the list flags and the input-method manager. When showMnc is set without
 * SSE support, findLocationByMnc looks up cities on an IO coroutine and returns to the main
 * thread. It then either returns a single city through returnSelectedCity or lists the candidates.
 * Window-inset callbacks keep the floating bottom bar and the list padding clear of the keyboard.
 */
package com.sec.android.app.clockpackage.worldclock.ui.activity

import android.app.SearchManager
import android.app.SearchableInfo
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.appcompat.app.ActionBar
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.appcompat.widget.seslSetSviEnabled
import androidx.appcompat.widget.setUseFloatingToolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope

import com.sec.android.app.clockpackage.worldclock.search.CityFinder
import com.sec.android.app.clockpackage.worldclock.model.CityInfo
import com.sec.android.app.clockpackage.worldclock.model.CityInfoProvider

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingBottomLayout
import com.google.android.material.oneui.floatingactioncontainer.FloatingToolbarLayout
import com.samsung.android.sem.semIsDefaultFontStyle
import com.sec.android.app.clockpackage.common.activity.ClockActivity
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.common.util.StateUtils
import com.sec.android.app.clockpackage.worldclock.callback.SearchListListener
import com.sec.android.app.clockpackage.worldclock.search.LegacySearchController
import com.sec.android.app.clockpackage.worldclock.search.SearchController
import com.sec.android.app.clockpackage.worldclock.search.SearchInputFilter
import com.sec.android.app.clockpackage.worldclock.search.SearchState
import com.sec.android.app.clockpackage.worldclock.search.SseSearchController
import com.sec.android.app.clockpackage.worldclock.ui.view.SearchBarListView
import com.sec.android.app.clockpackage.worldclock.view.WorldClockSearchNavigationInsetsCallback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.sec.android.app.clockpackage.worldclock.R

class SearchBarActivity : ClockActivity() {
    var actionBar: ActionBar? = null
    var activityContext: SearchBarActivity? = null
    /**
     * Last bottom IME inset seen by applyWindowInsets; onConfigurationChanged resets it to 0.
     */
    var bottomInset = DEFAULT_VALUE
    var collapsingToolbar: CollapsingToolbarLayout? = null
    var coordinatorLayout: CoordinatorLayout? = null
    var currentLocationCountry: String? = null
    var currentLocationList: ArrayList<String>? = null
    var floatingBottomLayout: FloatingBottomLayout? = null
    var floatingToolbar: FloatingToolbarLayout? = null
    var fromWhere: String? = ""
    var isSearchActive: Boolean = false
    var loadJob: Job? = null
    /**
     * Restored from the saved-state key "previousList" and handed to the list view in onCreate;
     * onSaveInstanceState writes back the list view's copy, not this field.
     */
    var previousList: ArrayList<String> = ArrayList()
    var results: List<Any?> = emptyList()
    var searchBarListView: SearchBarListView? = null
    var searchController: SearchController? = null
    var searchEditText: EditText? = null
    var searchView: SearchView? = null
    var searchableInfo: SearchableInfo? = null
    /**
     * Single state object shared by reference with the controller and the list view, so their
     * changes are visible here; lastString starts empty.
     */
    val searchState: SearchState = SearchState(DEFAULT_VALUE).apply { this.lastString = "" }
    var showMnc: Boolean = false
    val tag: String = "SearchBarActivity"
    var toolbar: Toolbar? = null
    var appBarLayout: AppBarLayout? = null

    companion object {
        const val DEFAULT_VALUE = 0

        /**
         * Must run off the main thread, as onCreate does with Dispatchers.IO, because it switches
         * to Dispatchers.Main itself before touching views. A single resolved id returns that city
         * and finishes the activity. Two or more ids produce a name list: with 3 ids where one has
         * no name, 2 names are shown. If cityIds is null an empty list is shown.
         */
        suspend fun findLocationByMnc(activity: SearchBarActivity, context: Context) {
            val citiesInSameCountry = ArrayList<String>()
            var onlyCity: CityInfo? = null
            val cityFinder = CityFinder(context)
            // Clear the current-location mark on every known city before searching again
            if (CityInfoProvider.cityMap != null) {
                CityInfoProvider.cities?.forEach { it?.isCurrentLocation = false }
            }
            // cityIds is read only after findCities, so the lookup has to run first.
            cityFinder.findCities()
            val cityIds = cityFinder.cityIds ?: emptyList()
            ClockLog.log(activity.tag, "findLocationByMncLegacy() - city count: ${cityIds.size}")
            for (cityId in cityIds) {
                val cityName = CityInfoProvider.getCityName(cityId) ?: continue
                val city = CityInfoProvider.cityMap?.get(cityName) ?: continue
                // The test uses the raw id count, not the number resolved: one id whose name or
                // map entry is missing leaves onlyCity null, and an empty list is shown.
                if (cityIds.size == 1) {
                    onlyCity = city
                } else if (cityIds.size > 1) {
                    citiesInSameCountry.add(cityName)
                }
            }
            withContext(Dispatchers.Main) {
                val city = onlyCity
                if (city != null) {
                    returnSelectedCity(activity, city, true)
                } else {
                    activity.currentLocationList = citiesInSameCountry
                    activity.searchBarListView?.refreshList(citiesInSameCountry)
                }
            }
        }

        /**
         * result becomes the city's isCurrentLocation flag before the city is put into the result
         * Intent. A SearchBarRunnable with argument 1 is posted to the main looper 300 ms later.
         * The activity finishes right away with result code -1 and extras "city" and "uniqueid".
         */
        fun returnSelectedCity(activity: SearchBarActivity, targetCity: CityInfo?, result: Boolean) {
            targetCity?.isCurrentLocation = result
            Handler(Looper.getMainLooper()).postDelayed({ activity.hideInputMethod() }, 300L)
            val returnData = Intent().apply {
                putExtra("city", targetCity)
                putExtra("uniqueid", targetCity?.uniqueId)
            }
            activity.setResult(-1, returnData)
            activity.finish()
        }
    }

    /**
     * The current-location list stays flagged as showing only when showMnc is set, a country is
     * known and SSE search is supported; otherwise the flag is cleared. Without SSE the list is
     * then refilled from currentLocationList.
     */
    fun onSearchKeyPressed() {
        if (!this.showMnc || this.currentLocationCountry == null || !DeviceUtils.isSseSearchSupported(this)) {
            this.searchState.isCurrentLocationListShowing = false
        }
        this.searchEditText?.let {
            setCursorEnabled(true)
            it.requestFocus()
        }
        if (!DeviceUtils.isSseSearchSupported(this.activityContext!!)) {
            this.searchBarListView?.refreshList(this.currentLocationList)
        }
    }

    /**
     * With SSE support and a non-empty saved query, the search is run again so results match the
     * new configuration. Otherwise the list is rebuilt from currentLocationList, which may be
     * null.
     */
    fun refreshAfterConfigChange() {
        val trim = this.searchState.lastString
        if (DeviceUtils.isSseSearchSupported(this) && trim.length > 0) {
            ClockLog.log(this.tag, "Refreshing SSE search after configuration change")
            this.searchController?.search(trim)
        } else {
            this.searchBarListView?.refreshList(this.currentLocationList)
        }
    }

    /**
     * Long-click follows cursor visibility; focus is only requested when enabling, and disabling
     * does not clear focus.
     */
    fun setCursorEnabled(isEnabled: Boolean) {
        this.searchEditText?.run {
            isCursorVisible = isEnabled
            isLongClickable = isEnabled
            if (isEnabled) {
                requestFocus()
            }
        }
    }

    /**
     * Uses !! on the list view and app bar, so it must not run before onCreate finds them or after
     * onDestroy nulls them. Assigning DEFAULT_VALUE (0) as visibility equals View.VISIBLE.
     */
    fun showDropdownList() {
        ClockLog.log(this.tag, "showDropdownList()")
        CommonUtil.adjustView(this, this.searchBarListView!!.dropdownView, DEFAULT_VALUE, null, 60)
        this.appBarLayout!!.visibility = DEFAULT_VALUE
        this.coordinatorLayout!!.visibility = DEFAULT_VALUE
        // The run block executes only when the left side of the elvis is null, which includes
        // actionBar being null. In that case the toolbar is installed as the support action bar
        // and the result is cached.
        this.actionBar?.show() ?: run {
            setSupportActionBar(this.toolbar)
            this.actionBar = getSupportActionBar()
            this.actionBar?.setDisplayHomeAsUpEnabled(true)
        }
        this.searchBarListView!!.visibility = DEFAULT_VALUE
        this.searchState.isDropdownShowing = true
        this.searchEditText?.isCursorVisible = true
        this.searchBarListView!!.onDropdownShown()
    }

    /**
     * Lifts the floating bar by the IME inset minus the system bar and cutout inset, never below 0. For
     * example, 900 and 120 give 780: the bar moves up 780 px. With a 160 px bar, the list gets 940
     * px bottom padding so its last rows stay reachable.
     */
    fun applyWindowInsets(insets: WindowInsetsCompat) {
        val floatingLayout = this.floatingBottomLayout
        val imeInset = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val systemBarAndCutoutInset = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()).bottom
        if (floatingLayout != null) {
            val imeExposure = (imeInset - systemBarAndCutoutInset).coerceAtLeast(DEFAULT_VALUE).toFloat()
            floatingLayout.translationY = -imeExposure
            searchBarListView?.let { listView ->
                val bottomPadding = floatingLayout.height + imeExposure.toInt()
                listView.listContainer?.setPadding(DEFAULT_VALUE, 0, 0, bottomPadding)
            }
        }
        // The raw IME inset is stored, not the clamped difference used for translation.
        this.bottomInset = imeInset
    }

    // Keeps the floating bottom bar above the keyboard while the IME is shown
    fun updateFloatingBottomElevation() {
        // Throws if coordinator_layout is missing. A null root inset counts as keyboard hidden,
        // which sets elevation back to 0.
        val rootView = findViewById<View>(R.id.coordinator_layout)!!
        val insets = ViewCompat.getRootWindowInsets(rootView)
        if (insets?.isVisible(WindowInsetsCompat.Type.ime()) ?: false) {
            this.floatingBottomLayout?.bringToFront()
            this.floatingBottomLayout?.elevation = 10.0f
        } else {
            this.floatingBottomLayout?.elevation = 0.0f
        }
    }

    /**
     * Returns false; onCreate registers its own insets listener on coordinator_layout and an
     * insets animation callback on the floating bar.
     */
    override fun isNeedToApplyInsets(): Boolean = false

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The list or search is refreshed first, then the bar's translation and the stored inset
        // go back to 0 until new insets arrive.
        refreshAfterConfigChange()
        this.floatingBottomLayout?.translationY = 0f
        this.bottomInset = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        // Restored before setContentView because the list view receives previousList later in
        // onCreate.
        this.previousList = savedInstanceState?.getStringArrayList("previousList") ?: ArrayList<String>()
        setContentView(R.layout.worldclock_search_bar_layout)
        this.activityContext = this
        this.fromWhere = this.intent.getStringExtra("fromWhere")
        this.showMnc = this.intent.getBooleanExtra("showMnc", false)
        this.currentLocationCountry = this.intent.getStringExtra("current_location_country")
        // Only when opened from the brief widget does the window get the extra flags plus
        // show-when-locked and turn-screen-on.
        if ("menu_worldclock_brief_widget" == this.fromWhere) {
            this.window?.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON)
            setShowWhenLocked(true)
            setTurnScreenOn(true)
        }
        this.searchState.lastString = savedInstanceState?.getString("lastString") ?: ""
        val state = this.searchState
        // A restored flag wins. On a fresh start, the current-location list shows only with
        // showMnc, SSE support and a known country, the same three conditions onSearchKeyPressed
        // checks.
        if (savedInstanceState != null) {
            state.isCurrentLocationListShowing = savedInstanceState.getBoolean("isCurrentLocationListShowing")
        } else {
            state.isCurrentLocationListShowing = this.showMnc && DeviceUtils.isSseSearchSupported(this) && this.currentLocationCountry != null
        }
        // Null on a fresh start, so the later refreshList calls receive null until a lookup fills
        // it.
        this.currentLocationList = savedInstanceState?.getStringArrayList("currentLocationList")
        this.coordinatorLayout = findViewById<CoordinatorLayout>(R.id.coordinator_layout)
        this.appBarLayout = findViewById<AppBarLayout>(R.id.worldclock_app_bar)
        this.toolbar = findViewById<Toolbar>(R.id.toolbar)
        this.collapsingToolbar = findViewById<CollapsingToolbarLayout>(R.id.collapsing_toolbar)
        this.floatingBottomLayout = findViewById<FloatingBottomLayout>(R.id.floating_bottom_container_worldclock)
        this.floatingToolbar = findViewById<FloatingToolbarLayout>(R.id.sesl_floating_toolbar_layout)
        val searchManager = this.activityContext!!.getSystemService("search") as SearchManager
        this.searchableInfo = searchManager.getSearchableInfo(componentName)
        this.searchView = findViewById<SearchView>(R.id.worldclock_bottom_search_box)
        // The window stops fitting system windows, so insets reach the listeners registered at the
        // end of onCreate.
        this.window.setDecorFitsSystemWindows(false)
        this.appBarLayout!!.addOnOffsetChangedListener { _, _ -> updateFloatingBottomElevation() }
        this.coordinatorLayout?.visibility = DEFAULT_VALUE
        this.searchView?.apply {
            visibility = DEFAULT_VALUE
            this@SearchBarActivity.searchEditText = findViewById<EditText>(R.id.search_src_text)
            this@SearchBarActivity.searchEditText?.privateImeOptions = "disableImage=true"

            if (StateUtils.isCustomTheme(this@SearchBarActivity.activityContext!!)) {
                setBackgroundResource(R.drawable.worldclock_search_bar_background_shape_theme)
            }
            // Enables SVI only when the SEP version, the SVI package version and the locale support it
            seslSetSviEnabled(true)
            setSearchableInfo(this@SearchBarActivity.searchableInfo)
            setImeOptions(getImeOptions() or EditorInfo.IME_FLAG_NO_EXTRACT_UI)
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String?): Boolean {
                    hideInputMethod()
                    return true
                }

                override fun onQueryTextChange(newText: String?): Boolean = false
            })
            val context = this@SearchBarActivity.activityContext!!
            this@SearchBarActivity.searchEditText?.let {
                it.isCursorVisible = true
                it.isLongClickable = true
            }
            // Typeface.defaultFromStyle is called with style 1. That typeface is used when it
            // exists and the system font style is not the default. Otherwise the bundled semibold
            // font is created at weight 600.
            val typeface = Typeface.defaultFromStyle(1)
            this@SearchBarActivity.searchEditText?.let { text ->
                if (typeface != null && !semIsDefaultFontStyle()) {
                    text.typeface = typeface
                } else {
                    text.typeface = Typeface.create(context.resources.getFont(R.font.newsec600semibold), 600, false)
                }
                text.inputType = 540673
                text.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                text.hint = context.resources.getString(R.string.search_bar_hint)
                text.setHintTextColor(context.resources.getColor(R.color.worldclock_hinttext_tint_color, null))
                text.setTextColor(context.resources.getColor(R.color.worldclock_search_textcolor, null))
                text.onFocusChangeListener = View.OnFocusChangeListener { _, _ -> }
                // The single SearchInputFilter replaces any existing filters on the field.
                text.filters = arrayOf<InputFilter>(SearchInputFilter(context))
                text.setOnClickListener { setCursorEnabled(true) }
                text.setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) hideInputMethod()
                    actionId == EditorInfo.IME_ACTION_SEARCH
                }
            }
            // Replaces the focus listener created with argument 1 inside the block above, so the
            // listener created with 0 stays in effect.
            this@SearchBarActivity.searchEditText?.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus && !this@SearchBarActivity.searchState.isDropdownShowing) showDropdownList()
            }
        }

        // In toolbar-search mode, the SearchView is moved out of its parent into the toolbar at
        // full width and height 0, centred vertically. The floating toolbar is then turned off.
        if (DeviceUtils.useToolbarSearch()) {
            val toolbar = this.toolbar
            val view = this.searchView
            if (toolbar != null && view != null) {
                val parent = view.parent as? ViewGroup
                parent?.removeView(view)
                val params = Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, 0).apply {
                    gravity = Gravity.CENTER_VERTICAL
                }
                toolbar.addView(view, params)
                this.floatingToolbar?.setToolbarShown(false, true)
                this.appBarLayout?.setUseFloatingToolbar(false)
            }
        }

        this.searchBarListView = findViewById<SearchBarListView>(R.id.search_bar_list_view)
        this.searchBarListView?.setMPreviousList(this.previousList)
        // The controller gets the same searchState as the list view. Only the SSE variant also
        // needs the app bar, the list view and the country.
        val searchControllerImpl: SearchController = if (DeviceUtils.isSseSearchSupported(this)) {
            SseSearchController(this, this.searchState, this.appBarLayout, this.searchBarListView, this.currentLocationCountry)
        } else {
            LegacySearchController(this, this.searchState, this.searchEditText)
        }
        this.searchController = searchControllerImpl
        // Every text change in the field goes to the chosen controller through the watcher.
        this.searchEditText?.doAfterTextChanged { searchControllerImpl.search(it.toString()) }
        this.searchBarListView?.setInitialSseCountryCode(this.currentLocationCountry)
        this.searchBarListView?.initialize(this, this.fromWhere, this.searchState, object : SearchListListener {
            override fun onClick(view: View?, position: Int) {
                val label = this@SearchBarActivity.searchBarListView?.getItem(position) ?: return
                returnSelectedCity(this@SearchBarActivity, CityInfoProvider.cityMap?.get(label), false)
            }
        }, this.searchEditText)
        // Outside toolbar mode, both floating containers track the list's RecyclerView, and the
        // SearchView is passed to the bottom container as a view list.
        if (!DeviceUtils.useToolbarSearch()) {
            val fab = this.floatingBottomLayout
            val floatingToolbar = this.floatingToolbar
            if (fab != null && floatingToolbar != null) {
                this.searchBarListView?.recyclerView?.let { recyclerView ->
                    fab.setRecyclerView(recyclerView)
                    floatingToolbar.setRecyclerView(recyclerView)
                }
                searchView?.let { view ->
                    fab.setFloatingViews(listOf<View>(view))
                }
            }
        }
        // Runs before any lookup or list refresh, so SearchState already holds the input-method
        // manager.
        initInputMethod()
        // Without SSE, a network-based lookup starts with the progress view showing. When showMnc
        // is off, the list is filled at once. With showMnc and SSE support, neither branch runs,
        // and the SSE controller handles that case.
        if (this.showMnc && !DeviceUtils.isSseSearchSupported(this)) {
            val context: Context = this.activityContext!!
            // Show the progress view while the cities for the current network are looked up
            this.searchBarListView?.apply {
                isLoading = true
                progressView?.visibility = View.VISIBLE
                recyclerView?.visibility = View.GONE
                emptyViewStub?.visibility = View.GONE
            }
            lifecycleScope.launch(Dispatchers.IO) {
                findLocationByMnc(this@SearchBarActivity, context)
            }
        } else if (!this.showMnc) {
            this.searchBarListView?.refreshList(this.currentLocationList)
        }
        // A SEARCH intent query is applied only on a fresh start, so a restored query is not
        // replaced by the launching intent.
        if (savedInstanceState == null && "android.intent.action.SEARCH" == this.intent.getAction()) {
            val intentQueryText = this.intent.getStringExtra("query")
            if (intentQueryText != null) {
                this.searchView?.setQueryHint(this.resources.getString(R.string.search_bar_hint))
                this.searchView?.setQuery(intentQueryText, false)
            }
        }
        if (savedInstanceState != null) {
            // On restore, the runnable is posted through the list view's queue so it runs after
            // the current setup pass.
            this.searchBarListView?.post { this.searchBarListView?.refreshList(this.previousList) }
        }
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.coordinator_layout)) { _, insets -> applyWindowInsets(insets); insets }
        this.floatingBottomLayout?.let {
            it.setWindowInsetsAnimationCallback(WorldClockSearchNavigationInsetsCallback(it, WindowInsetsCompat.Type.systemBars(), WindowInsetsCompat.Type.ime()))
        }
        val rootView = findViewById<View>(R.id.coordinator_layout)
        // doOnLayout runs at once if the root is already laid out, otherwise after its next
        // layout. The job is kept so onDestroy can cancel it.
        this.loadJob = lifecycleScope.launch {
            rootView.doOnLayout { updateFloatingBottomElevation() }
        }
    }

    /**
     * Focus and the selection callback are cleared before the view and controller fields are set
     * to null, so the destroyed activity's views are no longer reachable through them. Methods
     * that use !! on these fields must not run after this.
     */
    override fun onDestroy() {
        this.searchEditText?.let {
            it.clearFocus()
            it.customSelectionActionModeCallback = null
        }
        this.searchView?.clearFocus()
        this.activityContext = null
        this.coordinatorLayout = null
        this.appBarLayout = null
        this.collapsingToolbar = null
        this.toolbar = null
        this.searchBarListView = null
        this.fromWhere = null
        this.searchEditText = null
        this.actionBar = null
        this.searchController = null
        this.loadJob?.cancel(null)
        this.searchView = null
        this.floatingToolbar = null
        this.floatingBottomLayout = null
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Keycode 84 is always handled. Keycode 34 is handled only with Ctrl held. Handled keys
        // return true, so super never sees them.
        if (keyCode == 34 || keyCode == 84) {
            if (keyCode != 34 || event.isCtrlPressed) {
                onSearchKeyPressed()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent is called first so this.intent reads the new intent. Unlike onCreate, no
        // saved-state check applies here.
        setIntent(intent)
        if ("android.intent.action.SEARCH" == this.intent.action) {
            val intentQueryText = this.intent.getStringExtra("query")
            if (intentQueryText != null) {
                this.searchView?.setQueryHint(this.resources.getString(R.string.search_bar_hint))
                this.searchView?.setQuery(intentQueryText, false)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // For the home (up) item, result code DEFAULT_VALUE (0) is set and event 1241 is logged for the
        // screen id found for "113". It is sent only when that id is non-null, then the activity
        // finishes; super is still called either way.
        if (item.itemId == android.R.id.home) {
            setResult(DEFAULT_VALUE)
            val screenId = CommonUtil.getScreenId(this, "113")
            ClockLog.log("Clock_SA", "screenID = $screenId / event = 1241")
            if (screenId != null) {
                ClockUtils.insertSaLog(screenId, "1241")
            }
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        updateFloatingBottomElevation()
    }

    /**
     * Keys match those read in onCreate. currentLocationList is written only when non-null, so a
     * restore then reads null. The !! on searchBarListView throws if the view was never found.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putStringArrayList("previousList", this.searchBarListView!!.getMPreviousList())
        outState.putString("lastString", this.searchState.lastString)
        outState.putBoolean("isCurrentLocationListShowing", this.searchState.isCurrentLocationListShowing)
        this.currentLocationList?.let {
            outState.putStringArrayList("currentLocationList", it)
        }
    }

    /**
     * Creates the input-method manager only once per SearchState; later calls keep the stored
     * instance.
     */
    fun hideInputMethod() {
        this.searchState.inputMethodManager?.hideSoftInputFromWindow(window.decorView.windowToken, 0)
    }

    private fun initInputMethod() {
        val context = this.activityContext!!
        if (this.searchState.inputMethodManager == null) {
            ClockLog.log(this.tag, "initInputMethod")
            this.searchState.inputMethodManager = context.getSystemService("input_method") as InputMethodManager
        }
    }
}
