/*
 * Lets the user search YouTube Music media through a shared media-browser connection and returns
 * the chosen result to the caller as marshalled Parcel bytes. onCreate builds two list panes, one
 * for live results and one for saved recent searches, and the code switches between them as the
 * query text changes. onResume opens the browser connection and onPause releases it, so searches
 * run only while the activity is in the foreground. Typed text flows through onQueryTextChange into searchSpotify,
 * which throttles browser searches. Closing through the home button or a touch outside ends in
 * sendResultAndFinish, which sets the activity result from the selected row.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.text.TextUtils
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewStub
import android.content.Intent
import android.widget.TextView
import android.window.OnBackInvokedDispatcher
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sec.android.app.clockpackage.alarm.R
import com.sec.android.app.clockpackage.alarm.callback.BackCallback
import com.sec.android.app.clockpackage.alarm.callback.BrowserConnectionCallback
import com.sec.android.app.clockpackage.alarm.callback.ListenerFactory
import com.sec.android.app.clockpackage.alarm.callback.SearchItemClickListener
import com.sec.android.app.clockpackage.alarm.databinding.ActivityYtmusicSearchBinding
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.alarm.model.MediaBrowserHelper
import com.sec.android.app.clockpackage.alarm.model.MusicPlayer
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem
import com.sec.android.app.clockpackage.alarm.repo.SpotifySearchRepo
import com.sec.android.app.clockpackage.alarm.ui.RecentSearchListAdapter
import com.sec.android.app.clockpackage.alarm.ui.YTMusicDataAdapter
import com.sec.android.app.clockpackage.alarm.ui.view.SpacingDecoration
import com.sec.android.app.clockpackage.alarm.ui.view.SpotifySearchView
import com.sec.android.app.clockpackage.alarm.utils.YTMusicUtil
import com.sec.android.app.clockpackage.common.util.AnalyticsSessionProvider
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.CrashHandler
import com.sec.android.app.clockpackage.common.util.ClockLog
import java.lang.ref.WeakReference

class YTMusicSearchActivity : Hilt_YTMusicSearchActivity(), SearchView.OnQueryTextListener {
    /** Written by the activity component's injector. */
    @JvmField var mPlayer: MusicPlayer? = null

    private lateinit var binding: ActivityYtmusicSearchBinding

    /**
     * Points at this activity only between onCreate and onDestroy; showRecentSearches and onCreate
     * dereference it with !!, so they must not run outside that window.
     */
    private var activity: YTMusicSearchActivity? = null

    private var backCallback: BackCallback? = null

    private var backDispatcher: OnBackInvokedDispatcher? = null

    private var browserCallback: BrowserConnectionCallback? = null

    /** Plays a tapped result as a preview (SearchItemClickListener). */
    internal var searchSession: MusicPlayer? = null

    /**
     * Holds the latest query handed to searchSpotify, including one that arrives before the
     * browser is connected.
     */
    internal var pendingQuery: String? = ""

    /**
     * Starts at construction time, so a search issued within 500 ms of the activity being created
     * is already delayed by the throttle.
     */
    private var lastSearchTime = System.currentTimeMillis()

    /**
     * Runs on the main looper, so delayed searches post back to the UI thread; onPause and
     * onDestroy drop every pending post.
     */
    private val handler = Handler(Looper.getMainLooper())

    private val searchItemClickListener = SearchItemClickListener(this)

    internal var searchView: SpotifySearchView? = null

    internal var hasPendingQuery = false

    private var pendingItems: ArrayList<Any?> =  ArrayList<Any?>()

    /**
     * The result adapter is built over this same list instance, so clearing it here also empties
     * the adapter's data.
     */
    internal val resultList = ArrayList<SpotifyItem>()

    private var searchStub: ViewStub? = null

    private var searchRecyclerView: RecyclerView? = null

    private var recentSearchStub: ViewStub? = null

    private var recentRecyclerView: RecyclerView? = null

    private var emptyText: TextView? = null

    private var recentSearchAdapter: RecentSearchListAdapter? = null

    internal lateinit var searchResultAdapter: YTMusicDataAdapter

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)

        if ("android.intent.action.SEARCH" == intent.action) {
            intent.getStringExtra("query")?.takeIf { it.isNotEmpty() }?.let {
                applyQuery(it)
            }
        }
    }

    /**
     * The method returns early only when the search view, its text field and the query are all
     * non-null. Otherwise the query is kept as pending. For example, if the search view has not
     * been assigned yet, nothing is shown and only hasPendingQuery and pendingQuery change.
     */
    internal fun applyQuery(query: String?) {
        val sv = searchView
        if (sv != null) {
            sv.setQuery(query, false)
            sv.getAutoCompleteTextView()?.setText(query)
            SpotifySearchRepo.addSearchItem(query, 2)
            val selectionSet = query?.let { q ->
                q.length.let {
                    searchView?.getAutoCompleteTextView()?.setSelection(it)
                }
            }
            if (selectionSet != null) {
                return
            }
        }
        hasPendingQuery = true
        pendingQuery = query
    }

    /**
     * This uses the lateinit searchResultAdapter, so it must run only after onCreate has assigned
     * it. onPause calls it as well.
     */
    private fun releaseSearch() {
        searchSession?.release()
        searchResultAdapter.refreshPlayerState(2)
        MediaBrowserHelper.getInstance().release()
    }

    /**
     * Each call replaces searchSession with a new MusicPlayer without releasing the old one;
     * releaseSearch, called from onPause, closes the current one.
     */
    private fun connectBrowser() {
        searchSession = MusicPlayer()
        activity?.let {
            MediaBrowserHelper.getInstance().getMediaBrowserRemote(it, SearchItemClickListener(this), YTMusicUtil.rootHints, false, "com.google.android.apps.youtube.music")
        }
    }

    private fun showSearchStub() {
        recentSearchStub?.visibility = View.GONE
        searchStub?.visibility = View.VISIBLE
    }

    /**
     * Nothing is searched while the browser is disconnected; the query is only recorded. An empty
     * query clears the results and shows the recent-searches pane instead of searching.
     */
    internal fun searchSpotify(query: String?) {
        if (!MediaBrowserHelper.getInstance().isBrowserConnected) {
            hasPendingQuery = true
            pendingQuery = query
            return
        }

        searchResultAdapter.setSelectedItemIndex(-1)
        if (TextUtils.isEmpty(query)) {
            resultList.clear()
            searchResultAdapter.setSelectedItemIndex(-1)
            searchResultAdapter.notifyDataSetChanged()
            showRecentSearches()
            return
        }
        showSearchStub()
        searchResultAdapter.setHighlightText(query.orEmpty())

        // Worked example: if the previous search ran 200 ms ago, diff is 200, so the query is
        // posted to run 300 ms later. Any earlier delayed post is removed first, so only the last
        // query in a quick burst survives.
        val diff = System.currentTimeMillis() - lastSearchTime
        // Installs the process-wide uncaught-exception handler unless a CrashHandler is already installed.
        if (Thread.getDefaultUncaughtExceptionHandler() !is CrashHandler) {
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler())
        }
        if (MediaBrowserHelper.getInstance().browser != null) {
            // At most one browser search per 500 ms; a faster query is posted with the remaining delay.
            if (500 <= diff) {
                searchBrowser(query)
            } else {
                handler.removeCallbacksAndMessages(null)
                handler.postDelayed({ searchBrowser(query) }, 500L - diff)
            }
        }
        // Recorded even when the search was only scheduled for later or no browser was
        // available.
        pendingQuery = query
    }

    /** Asks the app's media browser for the query; its answer fills the result list. */
    private fun searchBrowser(query: String?) {
        try {
            if (browserCallback == null) {
                // Created once and reused for later searches; onStop and onDestroy set it
                // back to null, so the next search creates a new one.
                browserCallback = BrowserConnectionCallback(WeakReference(this), 1)
            }
            MediaBrowserHelper.getInstance().browser?.search(query!!, null, browserCallback!!)
            lastSearchTime = System.currentTimeMillis()
        } catch (e: NullPointerException) {
            ClockLog.error("YTMusicSearchActivity", e.toString())
        } catch (e: IllegalStateException) {
            ClockLog.error("YTMusicSearchActivity", e.toString())
        }
    }

    /**
     * Returns true after moving the cursor to the end, saving the query to recent searches and
     * dropping focus from the search view.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        searchResultAdapter.resetPlay()
        searchView?.getAutoCompleteTextView()?.setSelection(query.length)
        SpotifySearchRepo.addSearchItem(query, 2)
        searchView?.clearFocus()
        return true
    }

    /**
     * For non-empty text, the old results and the session are cleared before the result pane is
     * shown. Empty text shows the recent-searches pane. searchSpotify then repeats its own empty
     * check once the browser is connected. The method returns false.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        searchResultAdapter.setSelectedItemIndex(-1)
        if (!TextUtils.isEmpty(newText)) {
            resultList.clear()
            searchSession?.stop()
            searchResultAdapter.setSelectedItemIndex(-1)
            searchResultAdapter.notifyDataSetChanged()
            recentSearchStub?.visibility = View.GONE
            searchStub?.visibility = View.VISIBLE
        } else {
            showRecentSearches()
        }
        searchResultAdapter.setHighlightText(newText)
        searchSpotify(newText)
        return false
    }

    override fun onTouchOutsidePopOver() {
        sendResultAndFinish()
    }

    /**
     * The selection must be a valid index into resultList. A value of -1, or an index left over
     * after the list was cleared, yields a canceled result with no data.
     */
    internal fun sendResultAndFinish() {
        releaseSearch()
        val selected = searchResultAdapter.getSelectedItemIndex()
        if (selected != -1 && selected < resultList.size) {
            val item = resultList[selected]
            val resultIntent = Intent()
            // The item is written into a Parcel and sent as raw marshalled bytes, so the receiver
            // has to unmarshall them with the same field order that writeTo uses.
            val parcel = Parcel.obtain()
            item.writeTo(parcel)
            parcel.setDataPosition(0)
            resultIntent.putExtra("com.samsung.sec.android.clockpackage.alarm.SPOTIFY_DATA", parcel.marshall())
            parcel.recycle()
            resultIntent.putExtra("alarm_volume_value", 11)
            setResult(RESULT_OK, resultIntent)
            ClockLog.info("YTMusicSearchActivity", "sendActivityResult = $item")
        } else {
            // Zero is RESULT_CANCELED, the same value as DEFAULT_RESULT_CODE.
            setResult(RESULT_CANCELED, null)
            ClockLog.info("YTMusicSearchActivity", "sendActivityResult = 0")
        }
        finish()
    }

    /**
     * The empty-state text is shown first and is hidden only when the loaded history has entries.
     * A new adapter is created on every call, so the list always reflects the store as it is when
     * the method runs.
     */
    internal fun showRecentSearches() {
        emptyText?.text = resources.getString(R.string.no_recent_search)
        emptyText?.visibility = View.VISIBLE
        val historyItems = SpotifySearchRepo.searchHistory(2).orEmpty().filterNotNull()
        val clickListener = ListenerFactory(this, 19)
        if (!historyItems.isEmpty()) {
            emptyText?.visibility = View.GONE
        }
        recentSearchAdapter = RecentSearchListAdapter(this.activity!!, historyItems, clickListener)
        recentRecyclerView?.setAdapter(recentSearchAdapter)
        recentSearchAdapter?.notifyDataSetChanged()
        recentSearchStub?.visibility = View.VISIBLE
        searchStub?.visibility = View.GONE
    }

    /**
     * The remapped key code is used only for the log line. The original event goes to super
     * unchanged.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        var keyCode = event.keyCode
        // Zoom keys with these scan codes are logged as volume up/down.
        if (keyCode == KeyEvent.KEYCODE_ZOOM_IN && event.scanCode == 546) {
            keyCode = KeyEvent.KEYCODE_VOLUME_UP
        } else if (keyCode == KeyEvent.KEYCODE_ZOOM_OUT && event.scanCode == 545) {
            keyCode = KeyEvent.KEYCODE_VOLUME_DOWN
        }

        AlarmLogger.logValue(keyCode, "dispatchKeyEvent () keyCode = ", "YTMusicSearchActivity")
        return super.dispatchKeyEvent(event)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        ClockLog.debug("YTMusicSearchActivity", "onCreateOptionsMenu :")
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Order matters here: the binding must exist before its views are used, and activity must be
     * set before either adapter or showRecentSearches needs it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityYtmusicSearchBinding.inflate(getLayoutInflater()).also {
            binding = it
        }

        setContentView(binding.getRoot())
        SpotifySearchRepo.set(this.applicationContext)
        this.activity = this

        binding.toolbar.let { toolbar ->
            // Clear the toolbar's content insets.
            toolbar.setContentInsetsRelative(0, 0)
            setSupportActionBar(toolbar)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }
        // The search box: typed text reaches onQueryTextChange, a submitted query onQueryTextSubmit.
        searchView = SpotifySearchView(this).also {
            it.setOnQueryTextListener(this)
            binding.childConstraint.addView(it)
        }

        emptyText = binding.noCityText
        searchStub = binding.searchResultStub
        
        // Both stubs are inflated straight away. Later visibility changes made through the stub
        // references reach the inflated lists, because a ViewStub forwards setVisibility to its
        // inflated view.
        binding.searchResultStub.inflate().also {
            searchRecyclerView = it as RecyclerView
        }
        
        searchResultAdapter = YTMusicDataAdapter(this.activity!!, resultList, searchItemClickListener)
        searchRecyclerView?.setAdapter(searchResultAdapter)
        LinearLayoutManager(this).also {
            searchRecyclerView?.setLayoutManager(it)
        }
        
        searchRecyclerView?.addItemDecoration(SpacingDecoration(3))
        recentSearchStub = binding.historyResultStub
        
        binding.historyResultStub.inflate().also {
             val historyView = it as RecyclerView
            historyView.also {
                recentRecyclerView = historyView
            }
        }
        
        LinearLayoutManager(this).also {
            recentRecyclerView?.setLayoutManager(it)
        }
        
        recentRecyclerView?.addItemDecoration(SpacingDecoration(2))
        // Recent searches are the starting pane, until the user types text.
        showRecentSearches()

        backCallback = BackCallback(this, 27)
        backDispatcher = getOnBackInvokedDispatcher()
        // getOnBackInvokedDispatcher exists only from API 33 onward. The same callback instance is
        // unregistered in onDestroy.
        backDispatcher?.let { dispatcher ->
            val cb = backCallback
             dispatcher.registerOnBackInvokedCallback(-2, cb!!)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        recentSearchAdapter?.notifyDataSetChanged()
    }

    /**
     * Clears the pending posts before the views and the activity reference go away, so that no
     * delayed search runs against a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        browserCallback = null
        releaseConnection()
        this.activity = null
        pendingItems.clear()
        resultList.clear()
        searchView = null
        backDispatcher?.let { dispatcher ->
            val cb = backCallback
             dispatcher.unregisterOnBackInvokedCallback(cb!!)
        }
        this.backDispatcher = null
        this.backCallback = null
        searchStub = null
        recentSearchStub = null
        searchRecyclerView = null
        recentRecyclerView = null
        emptyText = null
        recentSearchAdapter = null
        searchSession?.release()
        searchSession = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The analytics event is sent only when a screen id could be resolved. The result is then
        // delivered the same way as for a touch outside the pop-over.
        if (item.itemId == android.R.id.home) {
            val screenId = CommonUtil.getScreenId(this.activity, "303")
            ClockLog.verbose("Clock_SA", "screenID = $screenId / event = 3031")
            ClockUtils.insertSaLog(screenId, "3031", AnalyticsSessionProvider.getSessionDetail())
            sendResultAndFinish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Every scheduled search is dropped here, so a query still waiting in the throttle is lost
     * when the activity pauses.
     */
    override fun onPause() {
        super.onPause()
        releaseSearch()
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Reconnects on every resume, which balances the release done in onPause.
        connectBrowser()
    }

    override fun onStop() {
        super.onStop()
        browserCallback = null
        releaseConnection()
    }

    /**
     * Lets the media-browser connection go unless the picker below has taken it over: it reconnects
     * in its onStart, which comes before this screen's onStop.
     */
    private fun releaseConnection() {
        if (MediaBrowserHelper.getInstance().mConnectionListener is SearchItemClickListener) {
            MediaBrowserHelper.getInstance().releaseInstance()
        }
    }

    companion object {
        const val DEFAULT_RESULT_CODE = 0
    }
}
