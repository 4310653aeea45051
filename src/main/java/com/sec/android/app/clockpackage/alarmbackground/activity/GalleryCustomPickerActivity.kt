/*
 * Shows the images of one media bucket as a grid of thumbnails and hands the chosen alarm's next
 * alert time, title and layout id to the grid's adapter. onCreate inflates the layout, checks that
 * every required child view exists, wraps them in its binding, reads the alarm and bucket
 * extras from the intent, builds the GalleryItemListAdapter and starts a load. Loading runs in a
 * main-dispatcher coroutine. The progress bar shows first, and updateContentVisibility(false) then
 * reveals either the grid or the no-items text. A configuration change recomputes the thumbnail
 * size and column count and reloads, while onDestroy undoes the back callback and
 * content observer set up earlier.
 */
package com.sec.android.app.clockpackage.alarmbackground.activity

import com.samsung.android.sem.semExitMultiWindowMode
import android.content.res.Configuration
import android.database.ContentObserver
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Size
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.window.OnBackInvokedCallback
import android.window.OnBackInvokedDispatcher

import androidx.core.graphics.Insets
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.CollapsingToolbarLayout
import com.sec.android.app.clockpackage.alarmbackground.R
import com.sec.android.app.clockpackage.alarmbackground.databinding.ActivityGalleryCustomPickerBinding
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgCommonUtils
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgFileUtils
import com.sec.android.app.clockpackage.alarmbackground.utils.DataSourceGallery
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.ClockViewModel
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.GalleryItemClickInterface
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.GalleryItemListAdapter
import com.sec.android.app.clockpackage.alarmbackground.viewmodel.ItemViewHolder
import com.sec.android.app.clockpackage.common.activity.ClockActivity
import com.sec.android.app.clockpackage.common.util.AnalyticsLogger
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.CommonUtil
import com.sec.android.app.clockpackage.common.util.DeviceUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryCustomPickerActivity : ClockActivity(), GalleryItemClickInterface {
    /**
     * Set to this in onCreate and used as the context for grid sizing and for the adapter; the
     * `!!` in setupGridLayout throws if it runs before that assignment.
     */
    private var activity: GalleryCustomPickerActivity? = null
    private lateinit var mGalleryItemAdapter: GalleryItemListAdapter
    /**
     * Holds -1 when the intent carries no alert time, and is passed to the adapter unchanged.
     */
    private var alarmNextAlertTime: Long? = null
    private var alarmTitle: String? = null
    /**
     * Assigned only after all seven child views are found, so updateContentVisibility and
     * onInsetsUpdate throw if they run before onCreate has finished building it.
     */
    private lateinit var mGalleryCustomPickerBinding: ActivityGalleryCustomPickerBinding
    /**
     * Stays -1 unless the intent carries "bucket_id", whose default is also -1; every loadItems
     * call passes it to the adapter.
     */
    private var bucketId = -1
    private var bucketName: String? = null
    private var collapsingToolbar: CollapsingToolbarLayout? = null
    private lateinit var mContentObserver: ContentObserver
    /**
     * Recomputed from getThumbnailSize(this, 6) in onCreate and on every configuration change; its
     * width sets the column count.
     */
    private var itemSize: Size = Size(0, 0)
    /**
     * The initial 2 is always overwritten in onCreate by "layout_id", which falls back to 0 there.
     */
    private var layoutId = 2
    private var backCallback: OnBackInvokedCallback? = null
    private var backInvokedDispatcher: OnBackInvokedDispatcher? = null
    private var progressBar: ProgressBar? = null
    private var recyclerView: RecyclerView? = null
    private var loadJob: Job? = null

    /**
     * Column count is (window width minus twice the side padding) divided by (thumbnail width plus
     * twice the card margin), passed through spanCountFor. For example, a 1080 px window with 24
     * px padding leaves 1032, and 300 px cards with 8 px margins take 316 each, so spanCountFor
     * gets about 3.27.
     */
    private fun setupGridLayout() {
        val activity = this.activity
        val width = this.itemSize.width
        activity!!
        // As many cards per row as fit into the window width
        val spanCount = maxOf(1, AlarmBgCommonUtils.getColumnCount(activity, width))
        val gridLayoutManager = GridLayoutManager(activity, spanCount)
        this.recyclerView!!.layoutManager = gridLayoutManager
        // Runs after the layout manager is set, so the common list layout is applied to the grid
        // that has just been configured.
        CommonUtil.applyListLayout(this, this.recyclerView, 0, null, 60)
    }

    /**
     * True gives the loading state: progress bar visible and list gone. False hides
     * the progress bar and shows the grid only when the adapter holds at least one item;
     * otherwise the no-items text is shown. The early returns keep each branch from touching the
     * other branch's views.
     */
    private fun updateContentVisibility(isLoading: Boolean) {
        if (isLoading) {
            val view: View? = this.progressBar
            if (view != null) {
                view.visibility = View.VISIBLE
            }
            val recyclerView: View? = this.recyclerView
            if (recyclerView != null) {
                recyclerView.visibility = View.GONE
                return
            }
            return
        }
        val view: View? = this.progressBar
        if (view != null) {
            view.visibility = View.GONE
        }
        val recyclerView: RecyclerView? = this.recyclerView
        if (recyclerView != null) {
            // A missing adapter or an empty item list falls through to the no-items text.
            if (recyclerView.adapter != null) {
                val adapter = this.recyclerView?.adapter
                if ((adapter as GalleryItemListAdapter).itemCount > 0) {
                    recyclerView.visibility = View.VISIBLE
                    this.mGalleryCustomPickerBinding.noItems.visibility = View.GONE
                    return
                }
            }
            recyclerView.visibility = View.GONE
            this.mGalleryCustomPickerBinding.noItems.visibility = View.VISIBLE
        }
    }

    /**
     * Every call launches a new coroutine. The visibility switch runs only after the adapter's
     * loadItems returns, so the grid or the empty text replaces the progress bar only once loading
     * is done.
     */
    private fun loadItems() {
        loadJob?.cancel()
        loadJob = lifecycleScope.launch {
            // Reloads the images of the chosen bucket, then shows them in place of the progress bar.
            // Bucket id -1 (or 0) is the whole gallery.
            val items = withContext(Dispatchers.IO) {
                DataSourceGallery(this@GalleryCustomPickerActivity).getFolderBucketData(if (bucketId != -1) bucketId else 0)
            }
            mGalleryItemAdapter.update(items)
            updateContentVisibility(false)
        }
    }

    override fun isNeedToApplyFullScreenInsets(): Boolean {
        return true
    }

    override fun isNeedToApplyInsets(): Boolean {
        return false
    }

    /**
     * The thumbnail size is recomputed before setupGridLayout, which divides by itemSize.width,
     * and the items are reloaded afterwards.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        ClockLog.d(TAG, "onConfigurationChanged()")
        this.requestedOrientation = DeviceUtils.getOrientation(this)
        this.itemSize = AlarmBgFileUtils.getThumbnailSize(this, 6)
        setupGridLayout()
        loadItems()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        ClockLog.d(TAG, "onCreate()")
        this.requestedOrientation = DeviceUtils.getOrientation(this)
        // Inflated with no parent and not attached, then handed to setContentViewBindingObject
        // once every required child is confirmed.
        this.mGalleryCustomPickerBinding = ActivityGalleryCustomPickerBinding.inflate(layoutInflater)
        setContentView(this.mGalleryCustomPickerBinding.root)
        setSupportActionBar(this.mGalleryCustomPickerBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
                                    this.activity = this
                                    // The callback is registered with priority -2 only when a
                                    // dispatcher exists, and onDestroy unregisters it from the
                                    // same stored dispatcher.
                                    this.backCallback = OnBackInvokedCallback { finish() }
                                    val backInvokedDispatcher = this.onBackInvokedDispatcher
                                    this.backInvokedDispatcher = backInvokedDispatcher
                                    if (backInvokedDispatcher != null) {
                                        backInvokedDispatcher.registerOnBackInvokedCallback(
                                            -2,
                                            this.backCallback!!
                                        )
                                    }
                                    // Makes sure the picker's view model exists for this activity
                                    // Missing extras give an alert time of -1, layout id 0, bucket
                                    // -1 and null strings.
                                    this.alarmNextAlertTime =
                                        this.intent.getLongExtra("alarm_next_alert_time", -1)
                                    this.alarmTitle = this.intent.getStringExtra("alarm_title")
                                    this.layoutId = this.intent.getIntExtra("layout_id", 0)
                                    this.bucketId = this.intent.getIntExtra("bucket_id", -1)
                                    this.bucketName = this.intent.getStringExtra("bucket_name")
                                    this.itemSize = AlarmBgFileUtils.getThumbnailSize(this, 6)
                                    // A missing or empty bucket name becomes the gallery category
                                    // string, and that name titles both the toolbar and the
                                    // collapsing toolbar.
                                    if (TextUtils.isEmpty(this.bucketName)) {
                                        this.bucketName =
                                            resources.getString(R.string.alarm_bg_category_gallery)
                                    }
                                    ClockLog.d(TAG, "intiViews()")
                                    this.recyclerView = this.mGalleryCustomPickerBinding.deletableRecyclerView
                                    this.progressBar = this.mGalleryCustomPickerBinding.loadingProgress
                                    this.mGalleryCustomPickerBinding.toolbar.setTitle(this.bucketName)
                                    this.collapsingToolbar =
                                        this.mGalleryCustomPickerBinding.collapsingToolbar
                                    // The progress state is shown before the grid is configured
                                    // and the load begins.
                                    updateContentVisibility(true)
                                    ClockLog.i(TAG, "onReady()")
                                    setupGridLayout()
                                    this.recyclerView!!.setHasFixedSize(true)
                                    this.recyclerView!!.isNestedScrollingEnabled = false
                                    this.recyclerView!!.isDrawingCacheEnabled = true
                                    val activity = this.activity
                                    val width = this.itemSize.width
                                    val height = this.itemSize.height
                                    val galleryItemViewModel =
                                        ViewModelProvider(this)[ClockViewModel::class.java]
                                    this.mGalleryItemAdapter =
                                        GalleryItemListAdapter(
                                            activity, width, height,
                                            galleryItemViewModel,
                                            this.alarmNextAlertTime, this.alarmTitle,
                                            this.layoutId, this
                                        )
                                    // Dispatchers.Main posts the launched coroutine rather than
                                    // running it at once, so its body runs after onCreate returns,
                                    // by which time the adapter below is attached to the list.
                                    loadItems()
                                    this.recyclerView?.adapter = this.mGalleryItemAdapter
                                    // Watches the external image collection, including descendant
                                    // URIs; onDestroy unregisters the observer only if it was
                                    // created.
                                    this.mContentObserver = object : ContentObserver(Handler(Looper.getMainLooper())) {
                                        override fun onChange(selfChange: Boolean, uri: Uri?) {
                                            loadItems()
                                        }
                                    }
                                    contentResolver.registerContentObserver(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        true, this.mContentObserver
                                    )
                                    this.collapsingToolbar!!.title = this.bucketName
    }

    override fun onDestroy() {
        super.onDestroy()
        this.recyclerView = null
        val backInvokedDispatcher = this.backInvokedDispatcher
        if (backInvokedDispatcher != null) {
            // backCallback is always set before the dispatcher is stored, so the `!!` holds
            // whenever this branch runs.
            backInvokedDispatcher.unregisterOnBackInvokedCallback(this.backCallback!!)
        }
        this.backInvokedDispatcher = null
        this.backCallback = null
        // The check covers an onCreate that threw on a missing view before the observer was
        // created.
        if (this::mContentObserver.isInitialized) {
            contentResolver.unregisterContentObserver(this.mContentObserver)
        }
    }

    /**
     * The top inset is read before calling super and becomes the app bar's top padding. The bottom
     * inset becomes the list's bottom margin, and the layout params are reassigned so that the new
     * margin takes effect.
     */
    override fun onInsetsUpdate(insets: Insets) {
        val topInset: Int = insets.top
        super.onInsetsUpdate(insets)
        this.mGalleryCustomPickerBinding.alertBgAppBar.setPadding(0, topInset, 0, 0)
        val recyclerView: View = this.mGalleryCustomPickerBinding.deletableRecyclerView
        val marginLayoutParams = recyclerView.layoutParams as ViewGroup.MarginLayoutParams
        marginLayoutParams.bottomMargin = insets.bottom
        recyclerView.layoutParams = marginLayoutParams
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // For this item id, one analytics event is sent with screen 205 and event 2201, and then
        // the activity finishes; super is still called for every item.
        if (item.itemId == android.R.id.home) {
            AnalyticsLogger.insertLog("205", "2201")
            this.finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the picker leaves multi-window mode each time it returns in
        // that mode.
        if (this.isInMultiWindowMode()) {
            ClockLog.i(TAG, "Exit from Multi window")
            semExitMultiWindowMode()
        }
    }

    /** A tap on a picture or video returns it to the background library, as a gallery pick. */
    override fun doClick(holder: ItemViewHolder, position: Int, bucketData: DataSourceGallery.BucketData) {
        setResult(RESULT_OK, AlarmBgCommonUtils.getPreviewResultIntent(bucketData, alarmNextAlertTime, alarmTitle))
        finish()
    }

    companion object {
        const val DEFAULT_INT = 0
        private const val TAG = "GalleryCustomPickerActivity"
    }

}
