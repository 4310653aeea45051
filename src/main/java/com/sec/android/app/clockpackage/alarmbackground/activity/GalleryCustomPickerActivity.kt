/*
 * Shows the images of one media bucket as a grid of thumbnails and hands the chosen alarm's next
 * alert time, title and layout id to the grid's adapter. onCreate inflates the layout, checks that
 * every required child view exists, wraps them in the m_2 binding, reads the alarm and bucket
 * extras from the intent, builds the GalleryItemListAdapter and starts a load. Loading runs in a
 * main-dispatcher coroutine. The progress bar shows first, and updateContentVisibility(false) then
 * reveals either the grid or the no-items text. A configuration change recomputes the thumbnail
 * size and column count and reloads, while onDestroy undoes the back callback, scroll listener and
 * content observer set up earlier.
 */
package com.sec.android.app.clockpackage.alarmbackground.activity

import android.content.res.Configuration
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Size
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.window.OnBackInvokedDispatcher

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import analytics.AnalyticsSessionProvider

import callback.BackCallback

import com.bumptech.glide.load.engine.m_2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.sec.android.app.clockpackage.alarmbackground.utils.AlarmBgFileUtils
import com.sec.android.app.clockpackage.common.activity.ClockActivity
import com.sec.android.app.clockpackage.common.util.DeviceUtils
import com.sec.android.app.clockpackage.common.util.ClockLog
import com.sec.android.app.clockpackage.common.util.CommonUtil

import event.SaEventBuilder

import androidx.core.graphics.Insets

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import observer.VolumeSettingsObserver

import res.DimenResources
import res.IdResources
import res.LayoutResources
import res.StringResources

import scroll.ScrollListenerHolder

import util.CloseUtil
import androidx.viewbinding.ViewBindings

import com.sec.android.app.clockpackage.alarmbackground.viewmodel.GalleryItemListAdapter
import viewmodel.GalleryItemViewModel
import viewmodel.PickerViewModel

class GalleryCustomPickerActivity : ClockActivity() {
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
    private lateinit var mGalleryCustomPickerBinding: m_2
    /**
     * Stays -1 unless the intent carries "bucket_id", whose default is also -1; every loadItems
     * call passes it to the adapter.
     */
    private var bucketId = -1
    private var bucketName: String? = null
    private var collapsingToolbar: CollapsingToolbarLayout? = null
    private lateinit var mContentObserver: VolumeSettingsObserver
    /**
     * Recomputed from getThumbnailSize(this, 6) in onCreate and on every configuration change; its
     * width sets the column count.
     */
    private var itemSize: Size = Size(0, 0)
    /**
     * The initial 2 is always overwritten in onCreate by "layout_id", which falls back to 0 there.
     */
    private var layoutId = 2
    private var backCallback: BackCallback? = null
    private var backInvokedDispatcher: OnBackInvokedDispatcher? = null
    private var progressBar: ProgressBar? = null
    private var recyclerView: RecyclerView? = null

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
        val spanCount = CloseUtil.spanCountFor(
            (AlarmBgFileUtils.getWindowSize(activity).width
                    - activity.resources.getDimensionPixelSize(DimenResources.lib_detail_outside_padding_side) * 2.0f)
                    / (activity.resources.getDimensionPixelSize(DimenResources.alert_bg_item_card_horizontal_margin) * 2 + width)
        )
        val gridLayoutManager = GridLayoutManager(spanCount)
        gridLayoutManager.v1(1)
        this.recyclerView!!.layoutManager = gridLayoutManager
        // Runs after the layout manager is set, so the common list layout is applied to the grid
        // that has just been configured.
        CommonUtil.applyListLayout(this, this.recyclerView, 0, null, 60)
    }

    /**
     * True gives the loading state: progress bar visible and list set to visibility 8. False sets
     * the progress bar to 8 and shows the grid only when the adapter holds at least one item;
     * otherwise the no-items text is shown. The early returns keep each branch from touching the
     * other branch's views.
     */
    private fun updateContentVisibility(z: Boolean) {
        if (z) {
            val view: View? = this.progressBar
            if (view != null) {
                view.visibility = View.VISIBLE
            }
            val recyclerView: View? = this.recyclerView
            if (recyclerView != null) {
                recyclerView.visibility = 8
                return
            }
            return
        }
        val view2: View? = this.progressBar
        if (view2 != null) {
            view2.visibility = 8
        }
        val recyclerView2: RecyclerView? = this.recyclerView
        if (recyclerView2 != null) {
            // A missing adapter or an empty item list falls through to the no-items text.
            if (recyclerView2.adapter != null) {
                val adapter = this.recyclerView?.adapter
                if ((adapter as GalleryItemListAdapter).items.size > 0) {
                    val recyclerView5: View? = this.recyclerView
                    if (recyclerView5 != null) {
                        recyclerView5.visibility = View.VISIBLE
                    }
                    (this.mGalleryCustomPickerBinding.A as TextView).visibility = 8
                    return
                }
            }
            val recyclerView6: View? = this.recyclerView
            if (recyclerView6 != null) {
                recyclerView6.visibility = 8
            }
            (this.mGalleryCustomPickerBinding.A as TextView).visibility = View.VISIBLE
        }
    }

    /**
     * Every call launches a new coroutine. The visibility switch runs only after the adapter's
     * loadItems returns, so the grid or the empty text replaces the progress bar only once loading
     * is done.
     */
    private fun loadItems() {
        CoroutineScope(Dispatchers.Main).launch {
            // Reloads the images of the chosen bucket, then shows them in place of the progress bar
            mGalleryItemAdapter.loadItems(bucketId)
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
        val inflate = layoutInflater.inflate(
            LayoutResources.activity_gallery_custom_picker,
            null,
            false
        )
        // Each lookup first stores its id here, so the exception at the end names the resource of
        // the first view that could not be found.
        var missingId = IdResources.alert_bg_app_bar
        val appBarLayout = ViewBindings.findChildViewById<android.view.View>(inflate, missingId) as AppBarLayout?
        if (appBarLayout != null) {
            missingId = IdResources.alert_bg_coordinator_layout
            if (ViewBindings.findChildViewById<android.view.View>(inflate, missingId) as CoordinatorLayout? != null) {
                missingId = IdResources.collapsing_toolbar
                val collapsingToolbarLayout =
                    ViewBindings.findChildViewById<android.view.View>(inflate, missingId) as CollapsingToolbarLayout?
                if (collapsingToolbarLayout != null) {
                    missingId = IdResources.deletable_recycler_view
                    val itemList = ViewBindings.findChildViewById<android.view.View>(inflate, missingId) as RecyclerView?
                    if (itemList != null) {
                        missingId = IdResources.loading_progress
                        val loadingProgress = ViewBindings.findChildViewById<android.view.View>(inflate, missingId) as ProgressBar?
                        if (loadingProgress != null) {
                            missingId = IdResources.no_items
                            val noItems = ViewBindings.findChildViewById<android.view.View>(inflate, missingId) as TextView?
                            if (noItems != null) {
                                missingId = IdResources.toolbar
                                val toolbar = ViewBindings.findChildViewById<android.view.View>(inflate, missingId) as Toolbar?
                                if (toolbar != null) {
                                    val rootLayout = inflate as ConstraintLayout
                                    this.mGalleryCustomPickerBinding = m_2(
                                        rootLayout,
                                        appBarLayout,
                                        collapsingToolbarLayout,
                                        itemList,
                                        loadingProgress,
                                        noItems,
                                        toolbar,
                                        9
                                    )
                                    setContentViewBindingObject(rootLayout)
                                    this.activity = this
                                    // The callback is registered with priority -2 only when a
                                    // dispatcher exists, and onDestroy unregisters it from the
                                    // same stored dispatcher.
                                    this.backCallback = BackCallback(this, 2)
                                    val backInvokedDispatcher = this.onBackInvokedDispatcher
                                    this.backInvokedDispatcher = backInvokedDispatcher
                                    if (backInvokedDispatcher != null) {
                                        backInvokedDispatcher.registerOnBackInvokedCallback(
                                            -2,
                                            this.backCallback!!
                                        )
                                    }
                                    // Makes sure the picker's view model exists for this activity
                                    ViewModelProvider(this)[PickerViewModel::class.java]
                                    // Missing extras give an alert time of -1, layout id 0, bucket
                                    // -1 and null strings.
                                    this.alarmNextAlertTime =
                                        this.intent.getLongExtra("alarm_next_alert_time", -1)
                                    this.alarmTitle = this.intent.getStringExtra("alarm_title")
                                    this.layoutId = this.intent.getIntExtra("layout_id", 0)
                                    this.bucketId = this.intent.getIntExtra("bucket_id", -1)
                                    this.bucketName = this.intent.getStringExtra("bucket_name")
                                    this.itemSize = AlarmBgFileUtils.getThumbnailSize(this, 6)
                                    val str = this.bucketName
                                    // A missing or empty bucket name becomes the gallery category
                                    // string, and that name titles both the toolbar and the
                                    // collapsing toolbar.
                                    if (str == null || TextUtils.isEmpty(str)) {
                                        this.bucketName =
                                            resources.getString(StringResources.alarm_bg_category_gallery)
                                    }
                                    ClockLog.d(TAG, "intiViews()")
                                    this.recyclerView = this.mGalleryCustomPickerBinding.y as RecyclerView
                                    this.progressBar = this.mGalleryCustomPickerBinding.z as ProgressBar
                                    (this.mGalleryCustomPickerBinding.B as Toolbar).setTitle(this.bucketName)
                                    this.collapsingToolbar =
                                        this.mGalleryCustomPickerBinding.d as CollapsingToolbarLayout
                                    // The progress state is shown before the grid is configured
                                    // and the load begins.
                                    updateContentVisibility(true)
                                    ClockLog.i(TAG, "onReady()")
                                    setupGridLayout()
                                    this.recyclerView!!.N0(true)
                                    this.recyclerView!!.setHasFixedSize(true)
                                    this.recyclerView!!.isNestedScrollingEnabled = false
                                    this.recyclerView!!.isDrawingCacheEnabled = true
                                    val activity = this.activity
                                    val width = this.itemSize.width
                                    val height = this.itemSize.height
                                    val galleryItemViewModel =
                                        ViewModelProvider(this)[GalleryItemViewModel::class.java]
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
                                    val recyclerView6 = this.recyclerView
                                    if (recyclerView6 != null) {
                                        recyclerView6.adapter = this.mGalleryItemAdapter
                                    }
                                    (this.mGalleryCustomPickerBinding.c as AppBarLayout).a(
                                        AppBarLayout.OnOffsetChangedListener { _, _ -> }
                                    )
                                    // Watches the external image collection, including descendant
                                    // URIs; onDestroy unregisters the observer only if it was
                                    // created.
                                    this.mContentObserver = VolumeSettingsObserver(this)
                                    contentResolver.registerContentObserver(
                                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                        true, this.mContentObserver
                                    )
                                    this.collapsingToolbar!!.title = this.bucketName
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one of the child view lookups returned null; missingId still holds the
        // id that failed.
        throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(missingId)))
    }

    /**
     * Removes the scroll listener stored in the list's tag through C0 and clears the tag before
     * dropping the list reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        val recyclerView2 = this.recyclerView
        // Drops the scroll listener kept in the list's tag
        val scrollListenerHolder =
            recyclerView2?.getTag(IdResources.recyclerView) as ScrollListenerHolder?
        if (scrollListenerHolder != null) {
            recyclerView2?.C0(scrollListenerHolder.scrollListener)
            recyclerView2?.setTag(IdResources.recyclerView, null)
        }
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
     * The top inset is read before calling super, then added to the app bar through o(i() + top,
     * true) and passed to s. The bottom inset becomes the list's bottom margin, and the layout
     * params are reassigned so that the new margin takes effect.
     */
    override fun onInsetsUpdate(insets: Insets) {
        val i2: Int = insets.top
        super.onInsetsUpdate(insets)
        val appBarLayout = this.mGalleryCustomPickerBinding.c as AppBarLayout
        appBarLayout.o(appBarLayout.i() + i2, true)
        appBarLayout.s(i2)
        val recyclerView = this.mGalleryCustomPickerBinding.y as RecyclerView
        recyclerView.k2.m = recyclerView
        recyclerView.k2.m(true, false, false)
        recyclerView.invalidate()
        val recyclerView2: View = this.mGalleryCustomPickerBinding.y as RecyclerView
        val marginLayoutParams = recyclerView2.layoutParams as ViewGroup.MarginLayoutParams
        marginLayoutParams.bottomMargin = insets.bottom
        recyclerView2.layoutParams = marginLayoutParams
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // For this item id, one analytics event is sent with screen 205 and event 2201, and then
        // the activity finishes; super is still called for every item.
        if (item.itemId == 16908332) {
            ClockLog.d("Clock_SA", "screenID = 205 / event = 2201")
            val analytics = AnalyticsSessionProvider.getInstance()
            val eventBuilder = SaEventBuilder(9)
            eventBuilder.setScreenId("205")
            eventBuilder.setEventId("2201")
            analytics.sendEvent(eventBuilder.build())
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

    companion object {
        const val DEFAULT_INT = 0
        private const val TAG = "GalleryCustomPickerActivity"
    }

}
