/*
 * Runs a search screen that queries a media browser and hands one chosen item back to the caller.
 * onCreate builds the toolbar and inflates two stubbed lists, one for search results and one for
 * recent searches, and shows the recent searches first. onResume connects the browser and onPause
 * releases it. Typed text passes from onQueryTextChange to performSearch, which does one of three things: it parks
 * the query while the browser is disconnected, shows recent searches for empty text, or sends the
 * query to searchBrowser with requests kept at least 500 ms apart through one shared main-thread
 * handler. Leaving through the options item or a touch outside calls finishWithResult, which
 * releases the browser and returns resultData as marshalled parcel bytes.
 */
package com.sec.android.app.clockpackage.alarm.ui.activity

import android.content.Intent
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
import com.sec.android.app.clockpackage.alarm.databinding.ActivitySpotifySearchBinding
import com.sec.android.app.clockpackage.alarm.model.AlarmLogger
import com.sec.android.app.clockpackage.alarm.model.MediaBrowserHelper
import com.sec.android.app.clockpackage.alarm.model.MusicPlayer
import com.sec.android.app.clockpackage.alarm.model.SpotifyItem
import com.sec.android.app.clockpackage.alarm.repo.SpotifySearchRepo
import com.sec.android.app.clockpackage.alarm.ui.RecentSearchListAdapter
import com.sec.android.app.clockpackage.alarm.ui.SpotifyDataAdapter
import com.sec.android.app.clockpackage.alarm.ui.view.SpacingDecoration
import com.sec.android.app.clockpackage.alarm.ui.view.SpotifySearchView
import com.sec.android.app.clockpackage.alarm.utils.SpotifyUtil
import com.sec.android.app.clockpackage.common.util.AnalyticsSessionProvider
import com.sec.android.app.clockpackage.common.util.ClockUtils
import com.sec.android.app.clockpackage.common.util.CrashHandler
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.CommonUtil

import java.lang.ref.WeakReference

class SpotifySearchActivity : Hilt_SpotifySearchActivity(), SearchView.OnQueryTextListener {
    /** Written by the activity component's injector. */
    @JvmField var mPlayer: MusicPlayer? = null

    var binding: ActivitySpotifySearchBinding? = null
    private var searchView: SpotifySearchView? = null
    /**
     * The same list instance is handed to SearchResultAdapter in onCreate, so it is always cleared
     * in place and never reassigned.
     */
    internal val searchResults = ArrayList<SpotifyItem>()
    /**
     * onDestroy casts every element to ArrayList before clearing it, so any element of another
     * type would throw there.
     */
    private var sectionLists = ArrayList<Any>()
    internal var resultAdapter: SpotifyDataAdapter? = null
    private var recentAdapter: RecentSearchListAdapter? = null
    /**
     * The tapped result (SearchItemClickListener). When this is null, finishWithResult returns
     * result code 0 with no intent.
     */
    internal var resultData: SpotifyItem? = null
    private var currentActivity: SpotifySearchActivity? = null
    internal var pendingQuery: String? = ""
    internal var hasPendingQuery = false
    /**
     * Starts at construction time, so a search within 500 ms of creation is deferred rather than
     * sent at once.
     */
    private var lastSearchTime = System.currentTimeMillis()
    /**
     * performSearch clears it before each post, so at most one delayed search waits at a time.
     * onPause and onDestroy clear it as well.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var backCallback: BackCallback? = null
    private var backInvokedDispatcher: OnBackInvokedDispatcher? = null
    private var browserCallback: BrowserConnectionCallback? = null
    private val listener = SearchItemClickListener(this)
    /** Plays a tapped result as a preview (SearchItemClickListener). */
    internal var browserSession: MusicPlayer? = null
    private var emptyText: TextView? = null
    private var resultsStub: ViewStub? = null
    private var resultsView: RecyclerView? = null
    private var recentStub: ViewStub? = null
    private var recentView: RecyclerView? = null
    companion object {
        const val defaultIndex = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySpotifySearchBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        val context = applicationContext
        // The store needs its context before showRecentSearches reads from it at the end of
        // onCreate.
        SpotifySearchRepo.set(context)
        // Must be set before the adapters are built, because they dereference it with !!.
        currentActivity = this
        val toolbar = binding?.toolbar
        // Clear the toolbar's content insets.
        toolbar!!.setContentInsetsRelative(0, 0)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The search box: typed text reaches onQueryTextChange, a submitted query onQueryTextSubmit.
        searchView = SpotifySearchView(this).also {
            it.setOnQueryTextListener(this)
            binding!!.childConstraint.addView(it)
        }
        emptyText = binding?.noCityText
        resultsStub = binding?.searchResultStub
        // Each stub can be inflated only once, so this runs only here. The cast throws if the stub
        // is absent.
        resultsView = resultsStub?.inflate() as RecyclerView
        resultAdapter = SpotifyDataAdapter(currentActivity!!, searchResults, listener)
        resultsView?.setAdapter(resultAdapter)
        resultsView?.setLayoutManager(LinearLayoutManager(this))
        resultsView?.addItemDecoration(SpacingDecoration(1))

        recentStub = binding?.historyResultStub
        recentView = recentStub?.inflate() as RecyclerView
        recentView?.setLayoutManager(LinearLayoutManager(this))
        recentView?.addItemDecoration(SpacingDecoration(0))

        showRecentSearches()
        backCallback = BackCallback(this, 24)
        backInvokedDispatcher = onBackInvokedDispatcher
        // The same callback instance is unregistered in onDestroy, which relies on it still being
        // non-null there.
        backInvokedDispatcher?.registerOnBackInvokedCallback(-2, backCallback!!)
    }

    /**
     * Creates the connection callback on first use and reuses it afterwards. The WeakReference
     * keeps the callback from holding the activity alive. A NullPointerException or
     * IllegalStateException is logged and swallowed, and lastSearchTime then stays unchanged. If
     * the browser is null, the call is skipped but the time is still updated.
     */
    fun searchBrowser(query: String?) {
        try {
            if (browserCallback == null) {
                browserCallback = BrowserConnectionCallback(WeakReference(this), 0)
            }
            MediaBrowserHelper.getInstance().browser?.search(query!!, null, browserCallback!!)
            lastSearchTime = System.currentTimeMillis()
        } catch (e: NullPointerException) {
            ClockLog.error("SpotifySearchActivity", e.toString())
        } catch (e: IllegalStateException) {
            ClockLog.error("SpotifySearchActivity", e.toString())
        }
    }

    /**
     * Called from both onPause and finishWithResult, so finishing while resumed runs it, then
     * onPause runs it again.
     */
    private fun releaseBrowser() {
        browserSession?.release()
        resultAdapter?.refreshPlayerState(2)
        MediaBrowserHelper.getInstance().releaseInstance()
    }

    /**
     * Runs on every resume and creates a fresh session. It connects nothing once onDestroy has
     * cleared currentActivity.
     */
    private fun connectBrowser() {
        browserSession = MusicPlayer()
        currentActivity?.let {
            MediaBrowserHelper.getInstance().getMediaBrowserRemote(it, SearchItemClickListener(this), SpotifyUtil.rootHints, false, "com.spotify.music")
        }
    }

    private fun showResultsStub() {
        recentStub?.setVisibility(View.GONE)
        resultsStub?.setVisibility(View.VISIBLE)
    }

    /**
     * Shows the query in the search view, records it as recent and puts the cursor at its end, so
     * "jazz" gives selection 4. If the view or its text field is missing, or the query is null,
     * the query is kept as pending instead.
     */
    fun setSearchText(query: String?) {
        if (searchView != null) {
            searchView!!.setQuery(query, false)
            (searchView?.getAutoCompleteTextView())?.setText(query)
            SpotifySearchRepo.addSearchItem(query, 1)
            if (query != null) {
                val length = query.length
                val textView = searchView?.getAutoCompleteTextView()
                if (textView != null) {
                    textView.setSelection(length)
                    return
                }
            }
        }
        // Keep the query until the search view can show it
        hasPendingQuery = true
        pendingQuery = query
    }

    /**
     * Stores the query as pending and returns while the browser is disconnected. Empty text clears
     * the results and switches back to recent searches. Otherwise the query is sent now or later
     * depending on the time since the last sent search.
     */
    internal fun performSearch(query: String?) {
        if (!MediaBrowserHelper.getInstance().isBrowserConnected) {
            hasPendingQuery = true
            pendingQuery = query
            return
        }
        resultAdapter?.setSelectedItemIndex(-1)
        if (TextUtils.isEmpty(query)) {
            searchResults.clear()
            resultAdapter?.setSelectedItemIndex(-1)
            resultAdapter?.notifyDataSetChanged()
            showRecentSearches()
            return
        }
        showResultsStub()
        resultAdapter?.setHighlightText(query.orEmpty())
        val delay = System.currentTimeMillis() - this.lastSearchTime
        // Installs the process-wide default uncaught exception handler unless a CrashHandler is
        // already installed.
        if (Thread.getDefaultUncaughtExceptionHandler() !is CrashHandler) {
            Thread.setDefaultUncaughtExceptionHandler(CrashHandler())
        }
        if (MediaBrowserHelper.getInstance().browser != null) {
            // Searches are at least 500 ms apart; a newer query replaces a waiting one
            if (500L <= delay) {
                searchBrowser(query)
            } else {
                // Removes every pending message on this handler, not only earlier searches.
                this.handler.removeCallbacksAndMessages(null)
                this.handler.postDelayed({ searchBrowser(query) }, 500L - delay)
            }
        }
        // Updated even when the browser is null and nothing was sent.
        pendingQuery = query
    }

    /**
     * The browser is released before the result is built, and finish always follows.
     */
    internal fun finishWithResult() {
        releaseBrowser()
        val item = resultData
        if (item != null) {
            val resultIntent = Intent()
            val parcel = Parcel.obtain()
            item.writeTo(parcel)
            parcel.setDataPosition(0)
            // The extra carries raw bytes, so the receiver must unmarshall them and read the
            // fields in the order writeToParcel wrote them.
            resultIntent.putExtra("com.samsung.sec.android.clockpackage.alarm.SPOTIFY_DATA", parcel.marshall())
            // marshall has already copied the data into a byte array, so the parcel can be
            // returned to the pool here.
            parcel.recycle()
            resultIntent.putExtra("alarm_volume_value", 11)
            setResult(RESULT_OK, resultIntent)
            ClockLog.info("SpotifySearchActivity", "sendActivityResult = " + item)
        } else {
            setResult(RESULT_CANCELED, null)
            ClockLog.info("SpotifySearchActivity", "sendActivityResult = 0")
        }
        finish()
    }

    /**
     * For non-empty text, stale results are cleared and the preview stopped (the connection stays
     * for the search) before the results list is shown. performSearch then repeats its own empty
     * and connection checks. Returns false.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        resultAdapter?.setSelectedItemIndex(-1)
        if (!TextUtils.isEmpty(newText)) {
            searchResults.clear()
            browserSession?.stop()
            resultAdapter?.setSelectedItemIndex(-1)
            resultAdapter?.notifyDataSetChanged()
            showResultsStub()
        } else {
            showRecentSearches()
        }
        resultAdapter?.setHighlightText(newText)
        performSearch(newText)
        return false
    }

    /**
     * Records the query as recent, keeps the cursor at its end and drops focus. Returns true.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        resultAdapter?.resetPlay()
        if (searchView != null) {
            (searchView!!.getAutoCompleteTextView())?.setSelection(query.length)
        }
        SpotifySearchRepo.addSearchItem(query, 1)
        searchView?.clearFocus()
        return true
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // Only the search action is handled, and an empty or missing "query" extra is ignored.
        if (Intent.ACTION_SEARCH == intent.action) {
            val query = intent.getStringExtra("query")
            if (!TextUtils.isEmpty(query)) {
                setSearchText(query)
            }
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        var keyCode = event.keyCode
        // Report these key and scan code pairs as volume up / volume down
        if (keyCode == KeyEvent.KEYCODE_ZOOM_IN && event.scanCode == 546) {
            keyCode = KeyEvent.KEYCODE_VOLUME_UP
        } else if (keyCode == KeyEvent.KEYCODE_ZOOM_OUT && event.scanCode == 545) {
            keyCode = KeyEvent.KEYCODE_VOLUME_DOWN
        }
        AlarmLogger.logValue(keyCode, "dispatchKeyEvent () keyCode = ", "SpotifySearchActivity")
        return super.dispatchKeyEvent(event)
    }

    override fun onResume() {
        super.onResume()
        connectBrowser()
    }

    /**
     * Dropping the handler messages here keeps a delayed search from firing while the browser is
     * released.
     */
    protected override fun onPause() {
        super.onPause()
        releaseBrowser()
        handler.removeCallbacksAndMessages(null)
    }

    public override fun onStop() {
        super.onStop()
        // searchBrowser recreates the callback on its next call.
        browserCallback = null
    }

    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacksAndMessages(null)
        browserCallback = null
        currentActivity = null
        sectionLists.forEach { (it as ArrayList<*>).clear() }
        sectionLists.clear()
        searchResults.clear()
        searchView?.clearViews()
        searchView = null
        // Relies on backCallback registered in onCreate, since !! throws if it is null.
        backInvokedDispatcher?.unregisterOnBackInvokedCallback(backCallback!!)
        backInvokedDispatcher = null
        backCallback = null
        resultsStub = null
        recentStub = null
        resultsView = null
        recentView = null
        emptyText = null
        recentAdapter = null
        binding = null
        resultAdapter = null
        // The session may already have been released by releaseBrowser, and this releases it once
        // more.
        browserSession?.release()
        browserSession = null
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        ClockLog.debug("SpotifySearchActivity", "onCreateOptionsMenu :")
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == 16908332) {
            // The analytics event is sent only when a screen id is found. The screen still
            // finishes either way.
            val screenId = CommonUtil.getScreenId(currentActivity, "303")
            ClockLog.verbose("Clock_SA", "screenID = $screenId / event = 3031")
            if (screenId != null) {
                ClockUtils.insertSaLog(screenId, "3031", AnalyticsSessionProvider.getSessionDetail())
            }
            finishWithResult()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * hasItems decides whether the empty message shows and which views take focus. isRecent picks
     * which message text is used.
     */
    internal fun updateEmptyState(hasItems: Boolean, isRecent: Boolean) {
        if (hasItems) {
            emptyText?.setVisibility(View.GONE)
        } else {
            emptyText?.setVisibility(View.VISIBLE)
        }
        emptyText?.setText(if (isRecent) resources.getString(R.string.no_recent_search) else resources.getString(R.string.spotify_no_result))
        if (hasItems) {
            resultsView?.setImportantForAccessibility(0)
            resultsView?.setFocusable(true)
            recentView?.setImportantForAccessibility(0)
            recentView?.setFocusable(true)
        } else {
            recentView?.setImportantForAccessibility(2)
            recentView?.setFocusable(false)
            resultsView?.setImportantForAccessibility(2)
            resultsView?.setFocusable(false)
            emptyText?.setFocusable(true)
            emptyText?.setImportantForAccessibility(1)
        }
    }

    /**
     * Rebuilds the recent adapter from the store on every call. It needs currentActivity to be
     * non-null, so calling it after onDestroy throws.
     */
    fun showRecentSearches() {
        val recentList = SpotifySearchRepo.searchHistory(1).orEmpty().filterNotNull()
        val factory = ListenerFactory(this, 17)

        // Runs before the adapter swap, so the empty message matches the list about to be shown.
        updateEmptyState(!recentList.isEmpty(), true)
        val context = currentActivity!!
        recentAdapter = RecentSearchListAdapter(context, recentList, factory)
        recentView?.setAdapter(recentAdapter)
        recentAdapter?.notifyDataSetChanged()
        recentStub?.setVisibility(View.VISIBLE)
        resultsStub?.setVisibility(View.GONE)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Refreshes the recent list after the configuration changes. The results list is left as
        // it is.
        recentAdapter?.notifyDataSetChanged()
    }

    override fun onTouchOutsidePopOver() {
        // Ends the screen the same way as the options item, returning resultData if it is set.
        finishWithResult()
    }
}
